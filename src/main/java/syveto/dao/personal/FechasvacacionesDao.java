/*
 * Reads and writes rows of personal.fechasvacaciones, keyed by the pair idsolicitudvacaciones and
 * fecha. Each public method opens its own connection through persistencia using the injected
 * server name, binds parameters in column order, stores the rendered SQL in lastQuery before
 * executing, and closes its statement, result set and connection in finally. Failures are logged
 * and reported as -1 or null rather than thrown. edit loads the stored row through find before
 * updating it. findBy with a JoinBuilder builds one ModelMap per row by chaining getMapFromRS
 * through the DAOs named in the join list.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Fechasvacaciones;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class FechasvacacionesDao implements GenericDao<Fechasvacaciones> {

	protected Persistencia persistencia;
	/**
	 * Connection name handed to persistencia.connect on every call, injected under the name
	 * "Server13".
	 */
	protected String server;
	/**
	 * SQL text with its parameters filled in, from whichever call last set it. Most methods reset
	 * it to "" first, but getCurrentDate leaves it unchanged.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.fechasvacaciones";
	private static final String FIND_BY_BASE = "SELECT * FROM personal.fechasvacaciones";
	private static final String FIND_BY_ID = "SELECT * FROM personal.fechasvacaciones WHERE idsolicitudvacaciones = ? AND fecha = ?";
	/**
	 * No column list is given, so the four placeholders follow the table's column order, matching
	 * the bind order idsolicitudvacaciones, fecha, idpersonal, estatus used in create.
	 */
	private static final String INSERT = "INSERT INTO personal.fechasvacaciones VALUES (?,?,?,?)";
	private static final String DELETE = "DELETE FROM personal.fechasvacaciones WHERE idsolicitudvacaciones = ? AND fecha = ?";
	/**
	 * The first four placeholders take the new values and the last two take the stored key, so an
	 * update can move a row to a new key.
	 */
	private static final String UPDATE = "UPDATE personal.fechasvacaciones SET idsolicitudvacaciones = ?, fecha = ?, idpersonal = ?, estatus = ? WHERE idsolicitudvacaciones = ? AND fecha = ?";

        @Inject
	public FechasvacacionesDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}

	@Override
	public long create(Fechasvacaciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsolicitudvacaciones());
			// The java.util.Date is turned into a java.sql.Date through its epoch milliseconds,
			// and a null fecha is passed on as null.
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getEstatus());
			// Rendered before execution so the catch block can log the exact statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the count of affected rows, so a successful insert yields 1
			// rather than a generated key.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Fechasvacaciones obj) {
		lastQuery = "";
		// find resets lastQuery and looks the row up by obj's key. If no row matches, or the
		// lookup fails, edit returns -1 without issuing an UPDATE.
		Fechasvacaciones original = find(obj);
		if (original != null) {
			Fechasvacaciones o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdsolicitudvacaciones());
				pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getEstatus());
				// The WHERE values come from the row read back by find, not from obj.
				pp.setInt(i++, original.getIdsolicitudvacaciones());
				pp.setDate(i++, original.getFecha() != null ? new Date(original.getFecha().getTime()) : null);
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns zero or more on success, so after any successful update
				// lastQuery becomes the shorter diff form. If no column differs, it becomes "".
				if (key >= 0) {
					lastQuery = this.getShortUpdate(original, obj);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Fechasvacaciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsolicitudvacaciones());
			// Deletes by the composite key and returns the affected row count, which is 0 when
			// nothing matched.
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Fechasvacaciones find(Fechasvacaciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsolicitudvacaciones());
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// A missing row returns null, the same result as a failure, so callers cannot tell the
			// two apart from the return value.
			if (!rs.next()) {
				return null;
			}
			// Only the first row is read, and the parameter o is replaced by a new entity built
			// from it.
			o = this.getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder yields an empty list without opening a connection.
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
				// " WHERE " is inserted only when the criteria carry values. Otherwise the
				// criteria text is appended directly after the join SQL.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement((jb.toString() + " WHERE ") + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement((jb.toString() + " WHERE ") + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a fresh iterator over the join list, with actual null, so the
				// first join's alias names this table's columns.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Fechasvacaciones> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Fechasvacaciones o = null;
		List<Fechasvacaciones> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					// Same composition as the join variant, but the base is FIND_BY_BASE and each
					// row becomes a Fechasvacaciones via getEntityFromRS.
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
				o = this.getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Fechasvacaciones> findAll() {
		// With null criteria the plain FIND_BY_BASE select runs, returning every row, or null on
		// error.
		return this.findBy(null);
	}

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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		return this.getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return this.getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Fechasvacaciones getEntityFromRS(ResultSet rs)
			throws SQLException {
		Fechasvacaciones o = null;
		if (rs != null) {
			o = new Fechasvacaciones();
			o.setIdsolicitudvacaciones(rs.getInt("idsolicitudvacaciones"));
			o.setFecha(rs.getDate("fecha"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setEstatus(rs.getInt("estatus"));
		} else {
			return null;
		}
		return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Fechasvacaciones o = null;
		if (rs == null || join == null) {
			return null;
		}
		String alias = null;
		// When called from a previous DAO in the chain, actual carries this table's join. On the
		// first call the alias comes from consuming the next join in the iterator. If there is
		// none, alias stays null and the column labels start with "null.".
		if (actual != null) {
			alias = actual.getAlias();
		} else {
			if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
		}
		o = new Fechasvacaciones();
		o.setIdsolicitudvacaciones(rs.getInt(alias + ".idsolicitudvacaciones"));
		// index advances by one per column read and is handed to the next DAO, although the reads
		// here use column labels rather than positions.
		index++;
		o.setFecha(rs.getDate(alias + ".fecha"));
		index++;
		o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
		index++;
		o.setEstatus(rs.getInt(alias + ".estatus"));
		index++;
		// If joins remain, the next one is consumed and its DAO is obtained from the injector.
		// That DAO is called with the same iterator, so it reads its own columns and recurses
		// further down the chain.
		if (join.hasNext()) {
			Join j = join.next();
			if (j.getDao() == null) {
				throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			}
			GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
			mc = dao.getMapFromRS(rs, index, join, j);
		} else {
			// Only the last DAO in the chain creates the map. Each earlier DAO adds its model on
			// the way back, so the root table's entity is added last.
			mc = new ModelMap(new HashMap<>());
		}
		mc.addModel(alias, o);
		return mc;
	}

	/**
	 * Renders an UPDATE that lists only the columns that differ, used as the logged lastQuery. For
	 * example, if only estatus goes from 1 to 2, this gives "UPDATE personal.fechasvacaciones SET
	 * estatus = ? WHERE idsolicitudvacaciones = ? AND fecha = ?" rendered with [2] and the row's key.
	 * With no differences it returns "".
	 */
	private String getShortUpdate(Fechasvacaciones before, Fechasvacaciones after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE personal.fechasvacaciones SET ";
		if (before.getIdsolicitudvacaciones() != after.getIdsolicitudvacaciones()) {
			temp += "idsolicitudvacaciones = ?, ";
			lista.add(after.getIdsolicitudvacaciones());
		}
		// When before has a fecha, equals decides whether it changed. The else branch covers
		// exactly one side being null: for example, null to a date is listed, while null to null
		// is skipped.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (!temp.equals("UPDATE personal.fechasvacaciones SET ")) {
			// Removes the trailing ", " left by the last listed column before the WHERE clause is
			// appended.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idsolicitudvacaciones = ? AND fecha = ?";
			// The rendered WHERE uses after's key, while the executed UPDATE bound original's key.
			lista.add(after.getIdsolicitudvacaciones());
			lista.add(after.getFecha());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
