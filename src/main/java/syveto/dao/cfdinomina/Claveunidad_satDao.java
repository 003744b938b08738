/*
 * Reads and writes rows of the table cfdinomina.claveunidad_sat over JDBC, and can map them either
 * to Claveunidad_sat objects or into a ModelMap shared by joined queries. Each method that touches
 * the database gets its own connection from persistencia for the injected server name, binds
 * values with PreparedParams, and closes the result set, statement and connection in finally.
 * Before a statement runs, its rendered SQL is stored in lastQuery so the catch block can log it.
 * SQL failures are logged and reported as -1 or null instead of being thrown. edit calls find
 * first, and after the update it replaces lastQuery with a statement that lists only the changed
 * columns.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Claveunidad_sat;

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

public class Claveunidad_satDao implements GenericDao<Claveunidad_sat> {

	/**
	 * Source of connections; every query method asks it for a fresh connection and closes that
	 * connection before returning.
	 */
	protected Persistencia persistencia;
	/**
	 * Name passed to persistencia.connect, injected from the binding named "Server13".
	 */
	protected String server;
	/**
	 * Rendered text of the latest statement run through this instance; most methods reset it to ""
	 * on entry, while getCurrentDate leaves it as it was.
	 */
	protected String lastQuery = "";

	/**
	 * Base count query; getCount(cb) adds the criteria to it the same way findBy does.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) "
										+ 	"FROM cfdinomina.claveunidad_sat";
	/**
	 * Unfiltered select; findBy(cb) appends " WHERE " plus the criteria only when the criteria
	 * carry bound values.
	 */
	private static final String FIND_BY_BASE = "SELECT * "
											+ 	"FROM cfdinomina.claveunidad_sat";
	private static final String FIND_BY_ID = "SELECT * "
										   + 	"FROM cfdinomina.claveunidad_sat "
										   + 	"WHERE idclaveunidad = ? ";
	/**
	 * The leading null leaves idclaveunidad to the database, and create reads the generated value
	 * back. The 13 placeholders follow the table's column order because there is no column list,
	 * and create binds them in that order.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.claveunidad_sat "
									   + 	"VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM cfdinomina.claveunidad_sat "
									   + 	"WHERE idclaveunidad = ? ";
	/**
	 * Thirteen SET placeholders come first and the id comes last as the 14th, which is the order
	 * edit binds them in.
	 */
	private static final String UPDATE = "UPDATE cfdinomina.claveunidad_sat "
									   + 	"SET claveunidad = ?, "
									   + 	"nombre = ?, "
									   + 	"descripcion = ?, "
									   + 	"inicio_vigencia = ?, "
									   + 	"fin_vigencia = ?, "
									   + 	"simbolo = ?, "
									   + 	"fechaini_vigencia = ?, "
									   + 	"fechafin_vigencia = ?, "
									   + 	"version_reg = ?, "
									   + 	"revision = ?, "
									   + 	"idpersonal = ?, "
									   + 	"fechamod = ?, "
									   + 	"horamod = ? "
									   + 	"WHERE idclaveunidad = ?";

	@Inject
	public Claveunidad_satDao(Persistencia persistencia, @Named(value = "Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Claveunidad_sat o) {
		// Stays "" if preparing the statement fails, so the log then carries an empty query.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS lets the new id be read back after the insert.
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getClaveunidad());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getDescripcion());
			// Each java.util date becomes a java.sql.Date with the same millisecond value; a null
			// date is passed to PreparedParams as null.
			pp.setDate(i++, (o.getInicio_vigencia() != null ? new Date(o.getInicio_vigencia().getTime()) : null));
			pp.setDate(i++, (o.getFin_vigencia() != null ? new Date(o.getFin_vigencia().getTime()) : null));
			pp.setString(i++, o.getSimbolo());
			pp.setDate(i++, (o.getFechaini_vigencia() != null ? new Date(o.getFechaini_vigencia().getTime()) : null));
			pp.setDate(i++, (o.getFechafin_vigencia() != null ? new Date(o.getFechafin_vigencia().getTime()) : null));
			pp.setString(i++, o.getVersion_reg());
			pp.setString(i++, o.getRevision());
			// idpersonal is a primitive int, so it is always bound and never sent as null.
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
			pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key starts as the affected-row count and is replaced by the generated id when the
			// driver returns one. For example, one inserted row gives 1; if the generated key is
			// 57, the method returns 57, and with no key it returns 1.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next())
				key = rs.getLong(1);
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 marks a failed insert, because a successful insert returns a row count or id of
			// at least 0.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Claveunidad_sat obj) {
		lastQuery = "";
		// Loads the stored row by id before updating. This call overwrites lastQuery with the
		// SELECT, and when no row is found the method returns -1 without running any UPDATE.
		Claveunidad_sat original = this.find(obj);
		if (original != null) {
			Claveunidad_sat o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getClaveunidad());
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getDescripcion());
				pp.setDate(i++, (o.getInicio_vigencia() != null ? new Date(o.getInicio_vigencia().getTime()) : null));
				pp.setDate(i++, (o.getFin_vigencia() != null ? new Date(o.getFin_vigencia().getTime()) : null));
				pp.setString(i++, o.getSimbolo());
				pp.setDate(i++, (o.getFechaini_vigencia() != null ? new Date(o.getFechaini_vigencia().getTime()) : null));
				pp.setDate(i++, (o.getFechafin_vigencia() != null ? new Date(o.getFechafin_vigencia().getTime()) : null));
				pp.setString(i++, o.getVersion_reg());
				pp.setString(i++, o.getRevision());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
				pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
				// The id is bound last to fill the WHERE placeholder, the 14th.
				pp.setInt(i++, o.getIdclaveunidad());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// A successful update, even one that matches 0 rows, replaces the full UPDATE text
				// with one that names only the changed columns. If only nombre changed, lastQuery
				// becomes "UPDATE ... SET nombre = ? WHERE idclaveunidad = ?" with the values
				// filled in.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public int remove(Claveunidad_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id of the argument is used; its other fields play no part in the delete.
			// The return value is the number of rows deleted, 0 when none match.
			pp.setInt(i++, o.getIdclaveunidad());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Claveunidad_sat find(Claveunidad_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id of the argument is read. The result is a new object built from the row,
			// and the argument is not changed.
			pp.setInt(i++, o.getIdclaveunidad());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// A missing row and an SQL error both give null, so callers cannot tell them apart.
			if (!rs.next())
				return null;
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without opening a connection.
		if (jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when the criteria have bound values. Otherwise the
				// criteria text is appended as it is, so it has to bring its own leading space and
				// keyword.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound from index 1 in list order, which must match the order of
					// the ? marks in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row is mapped with a fresh iterator over the joins and no current join, so
				// the first join supplies this table's alias and column index 1 is the starting
				// point.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Claveunidad_sat> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Claveunidad_sat o = null;
		List<Claveunidad_sat> list = new ArrayList<Claveunidad_sat>();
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
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Columns are read by their plain names, so this overload only fits the
				// unqualified FIND_BY_BASE result.
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			// No matching rows give an empty list; only an SQL error gives null.
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Claveunidad_sat> findAll() {
		// Null criteria select FIND_BY_BASE with no filter.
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
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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
			// No result row leaves rows at 0; an SQL error returns -1 instead.
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts with the table's own COUNT(*) query.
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
			// Asks the database for its clock, so the value follows the database server's time,
			// not the JVM's. The returned Timestamp is a java.util.Date subclass.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Claveunidad_sat getEntityFromRS(ResultSet rs) throws SQLException {
		Claveunidad_sat o = null;
		// Reads the current row; the caller must already have advanced the cursor. Integer columns
		// that are SQL NULL come back as 0 from getInt.
		if (rs != null) {
			o = new Claveunidad_sat();
			o.setIdclaveunidad(rs.getInt("idclaveunidad"));
			o.setClaveunidad(rs.getString("claveunidad"));
			o.setNombre(rs.getString("nombre"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setInicio_vigencia(rs.getDate("inicio_vigencia"));
			o.setFin_vigencia(rs.getDate("fin_vigencia"));
			o.setSimbolo(rs.getString("simbolo"));
			o.setFechaini_vigencia(rs.getDate("fechaini_vigencia"));
			o.setFechafin_vigencia(rs.getDate("fechafin_vigencia"));
			o.setVersion_reg(rs.getString("version_reg"));
			o.setRevision(rs.getString("revision"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Claveunidad_sat o = null;
		// Part of a chain across DAOs: each DAO reads its own table's columns under its alias, and
		// the DAO registered for the next join continues on the same row.
		if (rs != null && join != null) {
			String alias = null;
			// actual is set when the previous DAO in the chain passes its join; on the first call
			// the alias comes from the first join taken off the iterator.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Claveunidad_sat();
			o.setIdclaveunidad(rs.getInt(alias + ".idclaveunidad"));
			// index counts the columns consumed, 14 per entity, so a call made with 1 passes 15 on
			// to the next DAO. The columns themselves are read by alias-qualified label, not by
			// index.
			index++;
			o.setClaveunidad(rs.getString(alias + ".claveunidad"));
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setDescripcion(rs.getString(alias + ".descripcion"));
			index++;
			o.setInicio_vigencia(rs.getDate(alias + ".inicio_vigencia"));
			index++;
			o.setFin_vigencia(rs.getDate(alias + ".fin_vigencia"));
			index++;
			o.setSimbolo(rs.getString(alias + ".simbolo"));
			index++;
			o.setFechaini_vigencia(rs.getDate(alias + ".fechaini_vigencia"));
			index++;
			o.setFechafin_vigencia(rs.getDate(alias + ".fechafin_vigencia"));
			index++;
			o.setVersion_reg(rs.getString(alias + ".version_reg"));
			index++;
			o.setRevision(rs.getString(alias + ".revision"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			// The next join's DAO is obtained from the Guice injector and continues with the same
			// iterator, which moves the chain one join forward.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// Only the last DAO in the chain creates the map. Each DAO then adds its model
				// under its alias as the recursion unwinds, so the deepest join is added first.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Compares the stored row with the edited one field by field and builds a SET list that names
	 * only the changed columns with their new values. Its rendered text goes into lastQuery and is
	 * never executed.
	 */
	private String getShortUpdate(Claveunidad_sat before, Claveunidad_sat after) throws SQLException {
		ArrayList lista = new ArrayList();
		String temp = "UPDATE cfdinomina.claveunidad_sat SET ";
		// Primitive int fields are compared with !=.
		if (before.getIdclaveunidad() != after.getIdclaveunidad()) {
			temp += "idclaveunidad = ?, ";
			lista.add(after.getIdclaveunidad());
		}
		if (!before.getClaveunidad().equals(after.getClaveunidad())) {
			temp += "claveunidad = ?, ";
			lista.add(after.getClaveunidad());
		}
		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if (!before.getDescripcion().equals(after.getDescripcion())) {
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		// Date fields are compared with nulls in mind. The first branch catches a non-null old
		// value that differs, including a new null. The second catches an old null that becomes
		// set. Two nulls are equal references and are skipped.
		if (before.getInicio_vigencia() != null && !before.getInicio_vigencia().equals(after.getInicio_vigencia())) {
			temp += "inicio_vigencia = ?, ";
			lista.add(after.getInicio_vigencia());
		} else if (before.getInicio_vigencia() != after.getInicio_vigencia() && (before.getInicio_vigencia() == null || after.getInicio_vigencia() == null)) {
			temp += "inicio_vigencia = ?, ";
			lista.add(after.getInicio_vigencia());
		}
		if (before.getFin_vigencia() != null && !before.getFin_vigencia().equals(after.getFin_vigencia())) {
			temp += "fin_vigencia = ?, ";
			lista.add(after.getFin_vigencia());
		} else if (before.getFin_vigencia() != after.getFin_vigencia() && (before.getFin_vigencia() == null || after.getFin_vigencia() == null)) {
			temp += "fin_vigencia = ?, ";
			lista.add(after.getFin_vigencia());
		}
		if (!before.getSimbolo().equals(after.getSimbolo())) {
			temp += "simbolo = ?, ";
			lista.add(after.getSimbolo());
		}
		if (before.getFechaini_vigencia() != null && !before.getFechaini_vigencia().equals(after.getFechaini_vigencia())) {
			temp += "fechaini_vigencia = ?, ";
			lista.add(after.getFechaini_vigencia());
		} else if (before.getFechaini_vigencia() != after.getFechaini_vigencia() && (before.getFechaini_vigencia() == null || after.getFechaini_vigencia() == null)) {
			temp += "fechaini_vigencia = ?, ";
			lista.add(after.getFechaini_vigencia());
		}
		if (before.getFechafin_vigencia() != null && !before.getFechafin_vigencia().equals(after.getFechafin_vigencia())) {
			temp += "fechafin_vigencia = ?, ";
			lista.add(after.getFechafin_vigencia());
		} else if (before.getFechafin_vigencia() != after.getFechafin_vigencia() && (before.getFechafin_vigencia() == null || after.getFechafin_vigencia() == null)) {
			temp += "fechafin_vigencia = ?, ";
			lista.add(after.getFechafin_vigencia());
		}
		if (!before.getVersion_reg().equals(after.getVersion_reg())) {
			temp += "version_reg = ?, ";
			lista.add(after.getVersion_reg());
		}
		if (!before.getRevision().equals(after.getRevision())) {
			temp += "revision = ?, ";
			lista.add(after.getRevision());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// When nothing changed, "" is returned, so lastQuery ends up empty after an edit that
		// changed no columns.
		if (temp.equals("UPDATE cfdinomina.claveunidad_sat SET ")) {
			return "";
		} else {
			// Removes the trailing ", " (two characters): "SET nombre = ?, " becomes "SET nombre =
			// ?" before the WHERE is added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idclaveunidad = ?";
			// The id is added last to fill the WHERE placeholder.
			lista.add(after.getIdclaveunidad());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
	}
}
