/*
 * Reads and writes rows of talones.talones_retencion, keyed by cla_talon, through plain JDBC. Each
 * public method opens its own connection for the injected server name, runs one prepared
 * statement, and closes the statement, result set and connection in finally. Errors are logged
 * together with lastQuery and returned as -1 or null instead of being thrown. lastQuery is
 * instance state that each call resets and then fills with the rendered SQL, so calls sharing one
 * instance overwrite it. The JoinBuilder variant of findBy passes each row down a chain of DAOs
 * through getMapFromRS to build one ModelMap per row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talones_retencion;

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
import java.util.logging.Level;

public class Talones_retencionDao implements GenericDao<Talones_retencion> {
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL of the latest statement with its values filled in. After a successful edit it
	 * holds only the changed columns. getCurrentDate never sets it.
	 */
	protected String lastQuery = "";
	private final static String GET_COUNT = "SELECT COUNT(*) "
			+ "FROM talones.talones_retencion";
	private final static String FIND_BY_BASE = "SELECT * FROM talones.talones_retencion";
	private final static String FIND_BY_ID = "SELECT * FROM talones.talones_retencion "
			+ "WHERE cla_talon = ? ";
	/**
	 * The nine positional placeholders rely on the table's column order matching the bind order in
	 * create: cla_talon, tabla, conceptos_retencion, iva_retencion, importe_retencion,
	 * total_retencion, idpersonal, fechamod, horamod.
	 */
	private final static String INSERT = "INSERT INTO talones.talones_retencion "
			+ "VALUES (?,?,?,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM talones.talones_retencion "
			+ "WHERE cla_talon = ? ";
	/**
	 * cla_talon comes last, so edit binds it as parameter nine after the eight SET values.
	 */
	private final static String UPDATE = "UPDATE talones.talones_retencion SET "
			+ "tabla = ?, "
			+ "conceptos_retencion = ?, "
			+ "iva_retencion = ?, "
			+ "importe_retencion = ?, "
			+ "total_retencion = ?, "
			+ "idpersonal = ?, "
			+ "fechamod = ?, "
			+ "horamod = ? "
			+ "WHERE cla_talon = ?";

	@Inject
	public Talones_retencionDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Despite the variable name, the result is the executeUpdate row count (1 for one inserted
	 * row) or -1 on SQLException. No generated key is read.
	 */
	public long create(Talones_retencion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		long key = -1;
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getTabla());
			pp.setString(i++, o.getConceptos_retencion());
			pp.setDouble(i++, o.getIva_retencion());
			pp.setDouble(i++, o.getImporte_retencion());
			pp.setDouble(i++, o.getTotal_retencion());
			pp.setInt(i++, o.getIdpersonal());
			// The java.util values are converted to java.sql.Date and Time through their epoch
			// milliseconds, and a null field is bound as null.
			pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
			// lastQuery is rendered before execution, so a failed statement is logged with its
			// values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			key = -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	public int edit(Talones_retencion obj) {
		lastQuery = "";
		// The stored row is loaded first for two reasons: a missing row returns -1 without running
		// UPDATE, and the original is needed for the diff in getShortUpdate. find also resets
		// lastQuery.
		Talones_retencion original = this.find(obj);
		if (original != null) {
			Talones_retencion o = obj;
			int key = -1;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getTabla());
				pp.setString(i++, o.getConceptos_retencion());
				pp.setDouble(i++, o.getIva_retencion());
				pp.setDouble(i++, o.getImporte_retencion());
				pp.setDouble(i++, o.getTotal_retencion());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
				pp.setString(i++, o.getCla_talon());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				// On success lastQuery is replaced by the diff-only statement. For example, if
				// only total_retencion changed from 100.0 to 116.0, it holds a single SET
				// total_retencion bound to 116.0. If nothing changed, it is the empty string.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				key = -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
			return key;
		} else {
			return -1;
		}
	}

	/**
	 * Deletes by cla_talon alone and returns the affected row count, which is 0 when no row
	 * matched.
	 */
	public int remove(Talones_retencion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int key = -1;
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			key = -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	/**
	 * Only the cla_talon of the argument is used. The result is a new entity, or null when no row
	 * matches or the query fails.
	 */
	public Talones_retencion find(Talones_retencion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				o = null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			o = null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without opening a connection. Otherwise
		// jb.toString() supplies the whole SELECT with its joins.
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
				// WHERE is prefixed only when there are bound values. Otherwise the criteria text
				// is appended as it stands.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order starting at index 1, so they must match the
					// order of the placeholders in getPreparedCriteria.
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
				// Each row starts with a fresh iterator and a null current join, so the first
				// join's alias is used for this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Does the same as the join variant over a plain SELECT * of this table. It returns null on
	 * SQLException and an empty list when nothing matches.
	 */
	public List<Talones_retencion> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Talones_retencion o = null;
		List<Talones_retencion> list = new ArrayList<>();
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Passing null criteria runs FIND_BY_BASE with no WHERE, so every row is returned.
	 */
	public List<Talones_retencion> findAll() {
		return findBy(null);
	}

	/**
	 * The query must return the count in its first column. The result is 0 when the query yields
	 * no row and -1 on SQLException.
	 */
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}

	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database for its own clock rather than the JVM's and returns the Timestamp, or null
	 * on failure.
	 */
	public java.util.Date getCurrentDate() {
		java.util.Date o = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				o = rs.getTimestamp(1);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			o = null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	/**
	 * Reads the current row by column label, so the caller must already have advanced it with
	 * next(). SQL NULL in a numeric column becomes 0 through getDouble and getInt.
	 */
	public Talones_retencion getEntityFromRS(ResultSet rs) throws SQLException {
		Talones_retencion o = null;
		if (rs != null) {
			o = new Talones_retencion();
			o.setCla_talon(rs.getString("cla_talon"));
			o.setTabla(rs.getString("tabla"));
			o.setConceptos_retencion(rs.getString("conceptos_retencion"));
			o.setIva_retencion(rs.getDouble("iva_retencion"));
			o.setImporte_retencion(rs.getDouble("importe_retencion"));
			o.setTotal_retencion(rs.getDouble("total_retencion"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
		}
		return o;
	}

	/**
	 * Recursive step for joined rows. Each DAO reads its columns qualified by its alias, then
	 * fetches the next Join's DAO from the injector and passes on the same iterator, so the chain
	 * consumes the joins in order. With joins [a, b], the root call takes a, reads a.*, and calls
	 * b's DAO with actual set to b. That DAO finds the iterator empty, creates the ModelMap and
	 * adds b, and on return this level adds a.
	 */
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Talones_retencion o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Talones_retencion();
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			// index counts the columns consumed and is passed to the next DAO, but the values here
			// are read by label and not by position.
			index++;
			o.setTabla(rs.getString(alias + ".tabla"));
			index++;
			o.setConceptos_retencion(rs.getString(alias + ".conceptos_retencion"));
			index++;
			o.setIva_retencion(rs.getDouble(alias + ".iva_retencion"));
			index++;
			o.setImporte_retencion(rs.getDouble(alias + ".importe_retencion"));
			index++;
			o.setTotal_retencion(rs.getDouble(alias + ".total_retencion"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() != null) {
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					// A join without a DAO class aborts the whole row. findBy then logs the error
					// and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds the text of an UPDATE that lists only the changed fields. It is used only for
	 * lastQuery and is never executed. The doubles and idpersonal are compared with != and the
	 * strings with equals on the before value.
	 */
	private String getShortUpdate(Talones_retencion before, Talones_retencion after) throws SQLException {
		java.util.ArrayList<Object> lista = new java.util.ArrayList<Object>();
		String temp = "UPDATE talones.talones_retencion SET ";
		if (!before.getCla_talon().equals(after.getCla_talon())) {
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if (!before.getTabla().equals(after.getTabla())) {
			temp += "tabla = ?, ";
			lista.add(after.getTabla());
		}
		if (!before.getConceptos_retencion().equals(after.getConceptos_retencion())) {
			temp += "conceptos_retencion = ?, ";
			lista.add(after.getConceptos_retencion());
		}
		if (before.getIva_retencion() != after.getIva_retencion()) {
			temp += "iva_retencion = ?, ";
			lista.add(after.getIva_retencion());
		}
		if (before.getImporte_retencion() != after.getImporte_retencion()) {
			temp += "importe_retencion = ?, ";
			lista.add(after.getImporte_retencion());
		}
		if (before.getTotal_retencion() != after.getTotal_retencion()) {
			temp += "total_retencion = ?, ";
			lista.add(after.getTotal_retencion());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getFechamod() == null || before.getFechamod().equals(after.getFechamod())) {
			// only one of the two values being null counts as a change here
			if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		} else {
			// Reached when before holds a date that differs from after, including the case where
			// after is null.
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() == null || before.getHoramod().equals(after.getHoramod())) {
			// only one of the two values being null counts as a change here
			if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		} else {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// A changed field leaves a trailing ", " that is cut by two characters before the WHERE.
		// The key bound in the WHERE is the after value of cla_talon.
		if (!temp.equals("UPDATE talones.talones_retencion SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE cla_talon = ?";
			lista.add(after.getCla_talon());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
