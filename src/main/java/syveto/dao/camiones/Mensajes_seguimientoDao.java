/*
 * Maps rows of camiones.mensajes_seguimiento (idseguimiento, estatus, valor, fecha, hora) to
 * Mensajes_seguimiento objects and writes them back through JDBC. Each data method opens its own
 * connection from Persistencia for the injected server name, binds parameters, and closes the
 * result set, statement and connection in finally. SQL failures are logged together with the
 * statement text in lastQuery and become sentinel returns (-1 or null) instead of exceptions. edit
 * depends on find to load the stored row and on getShortUpdate to describe only what changed. The
 * JoinBuilder variant of findBy chains through getMapFromRS to other DAOs obtained from the
 * injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Mensajes_seguimiento;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Mensajes_seguimientoDao implements GenericDao<Mensajes_seguimiento> {

	/**
	 * Connection provider; every method passes it the server name to get a fresh connection.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the most recent statement with its parameters filled in, read through getLastQuery;
	 * most methods reset it to empty before building a new one, so it reflects only the latest
	 * call on this instance.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.mensajes_seguimiento";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.mensajes_seguimiento";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.mensajes_seguimiento WHERE idseguimiento = ? ";
	/**
	 * Positional insert with no column list, so the table's column order must match the bind order
	 * used in create: idseguimiento, estatus, valor, fecha, hora.
	 */
	private static final String INSERT = "INSERT INTO camiones.mensajes_seguimiento VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.mensajes_seguimiento WHERE idseguimiento = ? ";
	/**
	 * The key is the fifth placeholder, after the four data columns, and edit binds it last to
	 * match.
	 */
	private static final String UPDATE = "UPDATE camiones.mensajes_seguimiento SET estatus = ?, valor = ?, fecha = ?, hora = ? WHERE idseguimiento = ?";

	/**
	 * Guice supplies the server name bound under the name "Server13".
	 */
	@Inject
	public Mensajes_seguimientoDao(Persistencia persistencia, @Named("Server13") String server) {
		    this.persistencia = persistencia;
		    this.server = server;

	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the row count reported by executeUpdate, normally 1, or -1 when the insert throws
	 * SQLException.
	 */
	@Override
	public long create(Mensajes_seguimiento o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdseguimiento());
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getValor());
			// The java.util date and time are converted to JDBC types through their epoch
			// milliseconds; null is passed on to PreparedParams unchanged.
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			// Built before executing so the catch block can log the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Loads the stored row by idseguimiento first; when find returns null (no row or an error), no
	 * UPDATE runs and -1 is returned.
	 */
	@Override
	public int edit(Mensajes_seguimiento obj) {
		lastQuery = "";
		Mensajes_seguimiento original = find(obj);
		if (original != null) {
			Mensajes_seguimiento o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getValor());
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
				pp.setInt(i++, o.getIdseguimiento());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();

				// On success the logged text is replaced by a statement naming only the columns
				// that differ from the stored row; if nothing changed it becomes "".
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Only idseguimiento of the argument is used; returns rows deleted, 0 when no row matched, -1
	 * on SQLException.
	 */
	@Override
	public int remove(Mensajes_seguimiento o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdseguimiento());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {

			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Only idseguimiento of the argument is read; returns a new object built from the first
	 * matching row, or null when no row matches or the query fails.
	 */
	@Override
	public Mensajes_seguimiento find(Mensajes_seguimiento o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdseguimiento());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {

				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Returns an empty list for a null JoinBuilder, one ModelMap per row otherwise, or null when
	 * anything throws, since the catch takes any Exception including the reflective ones from
	 * getMapFromRS.
	 */
	@java.lang.SuppressWarnings("all")
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when the criteria has bound values; with an empty
				// value list the criteria text is appended directly after the join text.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order starting at 1, so the placeholders in
					// getPreparedCriteria must appear in that same order.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			
			
			rs = ps.executeQuery();
			while (rs.next()) {

				// A fresh iterator for each row makes every row walk the join chain from its first
				// entry.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Same criteria rules as the join variant but over the plain table select; empty list when no
	 * rows match, null on SQLException.
	 */
	@Override
	public List<Mensajes_seguimiento> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Mensajes_seguimiento o = null;
		List<Mensajes_seguimiento> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			while (rs.next()) {
				
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Mensajes_seguimiento> findAll() {
		// Null criteria selects every row of the table.
		return findBy(null);
	}

	/**
	 * query is the base SELECT the criteria is appended to; returns the first column of the first
	 * row, 0 when there is no row, -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			rows = -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the database server's clock rather than the JVM's; returns the Timestamp as a
	 * java.util.Date, or null on failure. It leaves lastQuery untouched.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Reads the row the cursor is on by column name, so the caller must already have called
	 * next(); SQL NULL in estatus or idseguimiento comes back as 0 per JDBC getInt.
	 */
	@Override
	public Mensajes_seguimiento getEntityFromRS(ResultSet rs) throws SQLException {
		Mensajes_seguimiento o = null;
		if (rs != null) {
			o = new Mensajes_seguimiento();

			o.setIdseguimiento(rs.getInt("idseguimiento"));
			o.setEstatus(rs.getInt("estatus"));
			o.setValor(rs.getString("valor"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			return o;
		}
		return null;
	}

	/**
	 * Builds one ModelMap for the current row by reading this table's columns under the join alias
	 * and recursing into the DAO of the next join, so each DAO in the chain consumes exactly one
	 * Join from the shared iterator.
	 */
	@java.lang.SuppressWarnings("all")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Mensajes_seguimiento o = null;
		if (rs != null && join != null) {
			String alias = null;

			// A recursive call supplies its Join as actual; the first call takes this table's Join
			// from the iterator instead.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Mensajes_seguimiento();
			o.setIdseguimiento(rs.getInt(alias + ".idseguimiento"));
			// index advances once per column read, so the next DAO receives the position just
			// after these five columns.
			index++;

			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;

			o.setValor(rs.getString(alias + ".valor"));
			index++;

			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;

			o.setHora(rs.getTime(alias + ".hora"));
			index++;

			// The map is created by the last DAO in the chain and each level adds its model on the
			// way back; with joins [m, t], this DAO reads m.*, t's DAO reads t.* and creates the
			// map, then m is added here.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// This exception reaches findBy's catch, which logs it and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	// Builds the UPDATE text with only the changed columns, used as the logged query
	private String getShortUpdate(Mensajes_seguimiento before, Mensajes_seguimiento after) throws SQLException {
		// Values collected in placeholder order, ending with the key for the WHERE clause.
		ArrayList lista = new ArrayList();
		String temp = "UPDATE camiones.mensajes_seguimiento SET ";
		if (before.getIdseguimiento() != after.getIdseguimiento()) {
			temp += "idseguimiento = ?, ";
			lista.add(after.getIdseguimiento());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (!Objects.equals(before.getValor(), after.getValor())) {
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}
		// The two branches together detect any fecha change: the first when the old value is set
		// and differs (including a new null), the second when only the old value is null; both
		// null adds nothing.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		// Same null-aware comparison as fecha, applied to hora.
		if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		} else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		// Strips the trailing ", " of the last SET entry; with only estatus changed from 1 to 2 on
		// id 7 this yields "UPDATE camiones.mensajes_seguimiento SET estatus = ? WHERE
		// idseguimiento = ?" filled with [2, 7].
		if (!temp.equals("UPDATE camiones.mensajes_seguimiento SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idseguimiento = ?";
			lista.add(after.getIdseguimiento());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// No column differed, so there is no statement to log.
		return "";
	}
}
