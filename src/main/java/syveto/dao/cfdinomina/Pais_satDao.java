/*
 * Provides JDBC access to the cfdinomina.pais_sat table. It inserts, updates, deletes and looks up
 * rows, runs criteria queries and counts, and maps join results into ModelMap objects. Each method
 * that queries the database opens its own connection from Persistencia for the injected server
 * name and closes it in a finally block. The shared lastQuery field is overwritten with the
 * parameter-filled SQL of the latest call, so read it right after that call. SQL failures are
 * logged and turned into -1 or null rather than thrown, and edit relies on find and getShortUpdate
 * to record only the changed columns.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Pais_sat;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Pais_satDao implements GenericDao<Pais_sat> {

	/**
	 * Connection source; every database method calls connect(server) on it and closes the returned
	 * connection in its finally block.
	 */
	protected Persistencia persistencia;

	/**
	 * Injected under the name "Server13" and passed to persistencia.connect to choose which
	 * database each call uses.
	 */
	protected String server;

	/**
	 * Readable SQL of the latest statement with its parameters filled in by DBUtils; most methods
	 * reset it to "" first, and after edit it holds only the changed columns.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.pais_sat";

	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.pais_sat";

	private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.pais_sat WHERE idpais = ? ";
	
	/**
	 * The first value is null and the other 13 placeholders follow the bind order in create, so it
	 * depends on the table's column order; create reads the new key back through getGeneratedKeys.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.pais_sat VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM cfdinomina.pais_sat WHERE idpais = ? ";

	/**
	 * Thirteen SET placeholders and then idpais as the 14th in the WHERE clause; edit binds in
	 * exactly this order.
	 */
	private static final String UPDATE = "UPDATE cfdinomina.pais_sat SET pais = ?, descripcion = ?, formato_codigopostal = ?, formato_registroidentidadtributaria = ?, validacion_registroidentidadtributaria = ?, agrupaciones = ?, fechaini_vigencia = ?, fechafin_vigencia = ?, version_reg = ?, revision = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idpais = ?";

	/**
	 * Built by Guice, which supplies the Persistencia instance and the named server string.
	 */
	@Inject
	public Pais_satDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Pais_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		PreparedParams pp = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getPais());
			pp.setString(i++, o.getDescripcion());
			pp.setString(i++, o.getFormato_codigopostal());
			pp.setString(i++, o.getFormato_registroidentidadtributaria());
			pp.setInt(i++, o.getValidacion_registroidentidadtributaria());
			pp.setString(i++, o.getAgrupaciones());
			pp.setDate(i++, (o.getFechaini_vigencia() != null ? new java.sql.Date(o.getFechaini_vigencia().getTime()) : null));
			pp.setDate(i++, (o.getFechafin_vigencia() != null ? new java.sql.Date(o.getFechafin_vigencia().getTime()) : null));
			pp.setString(i++, o.getVersion_reg());
			pp.setString(i++, o.getRevision());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
			pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));

			// Set before executing so that a failure log shows the statement that was attempted.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
					pp.getParamLIst());
			
			// Holds the affected-row count (normally 1) until a generated key replaces it below.
			long key = ps.executeUpdate();

			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Pais_sat obj) {
		lastQuery = "";
		Pais_sat original = find(obj);
		if (original != null) {
			Pais_sat o = obj;
			PreparedStatement ps = null;
			PreparedParams pp = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				
				ps = conn.prepareStatement(UPDATE);
				pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getPais());
				pp.setString(i++, o.getDescripcion());
				pp.setString(i++, o.getFormato_codigopostal());
				pp.setString(i++, o.getFormato_registroidentidadtributaria());
				pp.setInt(i++, o.getValidacion_registroidentidadtributaria());
				pp.setString(i++, o.getAgrupaciones());
				pp.setDate(i++, (o.getFechaini_vigencia() != null ? new java.sql.Date(o.getFechaini_vigencia().getTime()) : null));
				pp.setDate(i++, (o.getFechafin_vigencia() != null ? new java.sql.Date(o.getFechafin_vigencia().getTime()) : null));
				pp.setString(i++, o.getVersion_reg());
				pp.setString(i++, o.getRevision());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
				pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
				// idpais is bound last because it fills the WHERE placeholder after the 13 SET
				// values.
				pp.setInt(i++, o.getIdpais());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
	
				// A successful executeUpdate never returns a negative count, so lastQuery is
				// always replaced by the shorter diff; if nothing differs it becomes "", even
				// though the full UPDATE still ran.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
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
	public int remove(Pais_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		PreparedParams pp = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpais());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
					pp.getParamLIst());

			int key = ps.executeUpdate();

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Pais_sat find(Pais_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		PreparedParams pp = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpais());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
					pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) {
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
			} else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " +
						cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() +
						cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order to placeholders 1..n, so the list must match
					// the order of the ? marks in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(
								jb.toString() + " WHERE " +
								cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() +
								cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator is passed for each row so that every row walks the join list
				// from its first entry, starting at column index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Pais_sat> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Pais_sat o = null;
		List<Pais_sat> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +
						cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE +
						cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(
								FIND_BY_BASE + " WHERE " +
								cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE +
								cb.getPreparedCriteria();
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
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Pais_sat> findAll() {
		// A null criteria makes findBy run FIND_BY_BASE with no filter, returning every row.
		return findBy(null);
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
			} else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " +
						cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query +
						cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +
							cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query +
							cb.getPreparedCriteria();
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
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of pais_sat, filtered by cb when it is non-null.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		// Counts every row, because a null criteria adds no WHERE clause.
		return getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		java.util.Date o = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Pais_sat getEntityFromRS(ResultSet rs) throws SQLException {
		Pais_sat o = null;
		if (rs != null) {
			o = new Pais_sat();
			o.setIdpais(rs.getInt("idpais"));
			o.setPais(rs.getString("pais"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setFormato_codigopostal(rs.getString("formato_codigopostal"));
			o.setFormato_registroidentidadtributaria(rs.getString("formato_registroidentidadtributaria"));
			o.setValidacion_registroidentidadtributaria(rs.getInt("validacion_registroidentidadtributaria"));
			o.setAgrupaciones(rs.getString("agrupaciones"));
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
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
			Join actual) throws SQLException, InstantiationException,
			IllegalAccessException {
		ModelMap mc = null;
		Pais_sat o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Pais_sat();
			o.setIdpais(rs.getInt(alias + ".idpais")); //0
			index++;
			o.setPais(rs.getString(alias + ".pais")); //1
			index++;
			o.setDescripcion(rs.getString(alias + ".descripcion")); //2
			index++;
			o.setFormato_codigopostal(rs.getString(alias + ".formato_codigopostal")); //3
			index++;
			o.setFormato_registroidentidadtributaria(rs.getString(alias + ".formato_registroidentidadtributaria")); //4
			index++;
			o.setValidacion_registroidentidadtributaria(rs.getInt(alias + ".validacion_registroidentidadtributaria")); //5
			index++;
			o.setAgrupaciones(rs.getString(alias + ".agrupaciones")); //6
			index++;
			o.setFechaini_vigencia(rs.getDate(alias + ".fechaini_vigencia")); //7
			index++;
			o.setFechafin_vigencia(rs.getDate(alias + ".fechafin_vigencia")); //8
			index++;
			o.setVersion_reg(rs.getString(alias + ".version_reg")); //9
			index++;
			o.setRevision(rs.getString(alias + ".revision")); //10
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal")); //11
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod")); //12
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod")); //13
			index++;
			// Every Join after the first must name a DAO class, because that class is resolved
			// through the injector to continue the chain.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The DAO is obtained from the Guice injector by class, so it must be bound or
				// injectable there. It shares the same ResultSet and iterator, which keeps the
				// cursor and the join position in step.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a descriptive UPDATE that lists only the columns whose values differ between the
	 * stored row and the new object, set to the new values. It is rendered by DBUtils into text
	 * for lastQuery and never executed. For example, if only descripcion changed, it yields
	 * "UPDATE cfdinomina.pais_sat SET descripcion = ? WHERE idpais = ?" with both values filled
	 * in.
	 */
	private String getShortUpdate(Pais_sat before, Pais_sat after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE cfdinomina.pais_sat SET ";

		// before was loaded with after's idpais, so this branch normally adds nothing.
		if (before.getIdpais() != after.getIdpais()) {
			temp += "idpais = ?, ";
			lista.add(after.getIdpais());
		}

		// String columns are compared with equals called on the stored value.
		if (!before.getPais().equals(after.getPais())) {
			temp += "pais = ?, ";
			lista.add(after.getPais());
		}

		if (!before.getDescripcion().equals(after.getDescripcion())) {
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}

		if (!before.getFormato_codigopostal().equals(after.getFormato_codigopostal())) {
			temp += "formato_codigopostal = ?, ";
			lista.add(after.getFormato_codigopostal());
		}

		if (!before.getFormato_registroidentidadtributaria().equals(after.getFormato_registroidentidadtributaria())) {
			temp += "formato_registroidentidadtributaria = ?, ";
			lista.add(after.getFormato_registroidentidadtributaria());
		}

		if (before.getValidacion_registroidentidadtributaria() != after.getValidacion_registroidentidadtributaria()) {
			temp += "validacion_registroidentidadtributaria = ?, ";
			lista.add(after.getValidacion_registroidentidadtributaria());
		}

		if (!before.getAgrupaciones().equals(after.getAgrupaciones())) {
			temp += "agrupaciones = ?, ";
			lista.add(after.getAgrupaciones());
		}

		// Dates need two tests: the first catches any change when the stored value is set,
		// including a new null, and the second catches a stored null replaced by a value. If both
		// are null the references are equal, so nothing is listed; a null changed to a date fails
		// the first test but passes the second.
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

		// If the text still equals the bare prefix, no column changed and "" is returned.
		// Otherwise the trailing ", " (two characters) is cut, the WHERE clause is added, and
		// idpais becomes the last parameter.
		if (!temp.equals("UPDATE cfdinomina.pais_sat SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idpais = ?";
			lista.add(after.getIdpais());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

}
