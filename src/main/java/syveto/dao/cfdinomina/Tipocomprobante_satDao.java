/*
 * Reads and writes rows of the cfdinomina.tipocomprobante_sat table through JDBC and maps them to
 * Tipocomprobante_sat objects or, for join queries, to ModelMap entries keyed by table alias. Each
 * query or update method gets a fresh connection from persistencia for the injected server name,
 * runs one prepared statement, and closes the result set, statement and connection in its finally
 * block. Most of these methods first reset the shared lastQuery field and then fill it with the
 * SQL text and its bound values, so a logged failure shows the statement that failed. Errors are
 * logged and reported as -1 or null rather than thrown. edit calls find before updating, then
 * swaps lastQuery for a shorter UPDATE that names only the changed columns.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Tipocomprobante_sat;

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

public class Tipocomprobante_satDao implements GenericDao<Tipocomprobante_sat> {
	protected Persistencia persistencia;
	/**
	 * Name of the database to connect to, injected from the "Server13" binding and passed to
	 * persistencia.connect on every call.
	 */
	protected String server;
	/**
	 * Holds the SQL of the most recent call with its parameters filled in; calls overwrite it, so
	 * it describes only the last statement run on this instance.
	 */
	protected String lastQuery = "";

	// CONSTANTES
	private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.tipocomprobante_sat";
	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.tipocomprobante_sat";
	private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.tipocomprobante_sat WHERE idtipocomprobante = ? ";
	/**
	 * No column list is given, so the values must follow the table's column order; the leading
	 * null fills the key column and the ten placeholders match the ten setters in create.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.tipocomprobante_sat VALUES (null,?,?,?,?,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM cfdinomina.tipocomprobante_sat WHERE idtipocomprobante = ? ";
	/**
	 * The ten SET placeholders are bound in this order by edit, and the eleventh, the key, is
	 * bound last for the WHERE clause.
	 */
	private static final String UPDATE = "UPDATE cfdinomina.tipocomprobante_sat SET tipocomprobante = ?, descripcion = ?, valormaximo = ?, fechaini_vigencia = ?, fechafin_vigencia = ?, version_reg = ?, revision = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtipocomprobante = ?";

	/**
	 * Guice supplies both arguments when this DAO is resolved through the injector, as
	 * getMapFromRS does for joined DAOs.
	 */
	@Inject
	public Tipocomprobante_satDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the generated key of the new row; if the driver returns no key row, the update count
	 * is returned instead, and -1 on SQLException.
	 */
	@Override
	public long create(Tipocomprobante_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS makes getGeneratedKeys below return the key the database
			// assigned to the null first column.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setString(i++, o.getTipocomprobante());
			pp.setString(i++, o.getDescripcion());
			pp.setInt(i++, o.getValormaximo());
			// java.util.Date values are wrapped as java.sql.Date for JDBC; a null date is bound as
			// null.
			pp.setDate(i++, o.getFechaini_vigencia() != null ? new java.sql.Date(o.getFechaini_vigencia().getTime()) : null);
			pp.setDate(i++, o.getFechafin_vigencia() != null ? new java.sql.Date(o.getFechafin_vigencia().getTime()) : null);
			pp.setString(i++, o.getVersion_reg());
			pp.setString(i++, o.getRevision());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the row count, e.g. 1, and is replaced when a generated key exists,
			// e.g. 42, so the caller gets 42.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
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

	/**
	 * Returns -1 when no row has the object's id or on SQLException; otherwise the number of rows
	 * the UPDATE changed.
	 */
	@Override
	public int edit(Tipocomprobante_sat obj) {
		lastQuery = "";
		// find opens and closes its own connection before this method opens one, and its stored
		// copy is compared with obj afterwards to build the short log query.
		Tipocomprobante_sat original = find(obj);
		if (original != null) {
			Tipocomprobante_sat o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;

				pp.setString(i++, o.getTipocomprobante());
				pp.setString(i++, o.getDescripcion());
				pp.setInt(i++, o.getValormaximo());
				pp.setDate(i++, o.getFechaini_vigencia() != null ? new java.sql.Date(o.getFechaini_vigencia().getTime()) : null);
				pp.setDate(i++, o.getFechafin_vigencia() != null ? new java.sql.Date(o.getFechafin_vigencia().getTime()) : null);
				pp.setString(i++, o.getVersion_reg());
				pp.setString(i++, o.getRevision());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

				// The key is bound last because it fills the WHERE placeholder after the ten SET
				// values.
				pp.setInt(i++, o.getIdtipocomprobante());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// A successful executeUpdate never returns a negative count, so after any
				// successful update lastQuery holds the diff query; it is empty when no compared
				// field changed.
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
		} else
			return -1;

	}

	/**
	 * Only the id of the argument is used; returns the rows deleted, 0 when none matched, or -1 on
	 * SQLException.
	 */
	@Override
	public int remove(Tipocomprobante_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getIdtipocomprobante());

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

	/**
	 * Only getIdtipocomprobante is read from the argument; the result is a new object built from
	 * the first matching row, or null when there is none or the query fails.
	 */
	@Override
	public Tipocomprobante_sat find(Tipocomprobante_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getIdtipocomprobante());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// The loop body returns on its first pass, so it acts as a single check for a first
			// row.
			while (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * @param cb parametro opcional para filtrar sql
	 * @param jb       parametro opcional para agregar tablas realcionadas mediante
	 *                 sql join
	 * @return regresa consulta del objeto segun de acuerdo a los parametros
	 *         proporcionados
	 * @see JoinBuilder
	 * @see CriteriaBuilder
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
		// connection is opened.
		if (jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// With no criteria the join SQL runs alone; criteria that carry no values are appended
			// as they are; criteria with values get " WHERE " inserted before them.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order starting at placeholder 1, so their order
					// must match the placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()) {
				// A new iterator is taken for each row so the join chain starts again at the first
				// join, with column index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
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

	/**
	 * @param cb parametro opcional para filtrar sql
	 * @return regresa consulta del objeto segun de acuerdo a los parametros
	 *         proporcionados
	 * @see CriteriaBuilder
	 */
	@Override
	public List<Tipocomprobante_sat> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Tipocomprobante_sat o = null;
		List<Tipocomprobante_sat> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			} else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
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
	public List<Tipocomprobante_sat> findAll() {
		// A null criteria runs FIND_BY_BASE with no filter, returning every row.
		return findBy(null);
	}

	/**
	 * query must be a statement whose first column of the first row is the count; criteria are
	 * appended to it as in findBy. Returns 0 when no row comes back and -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(query);
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else
					lastQuery = query + cb.getPreparedCriteria();
			} else
				lastQuery = query;
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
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
		// For example, getCount(null) runs GET_COUNT unfiltered and returns the table's row count.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the time from the database server rather than the JVM clock; this method does not
	 * touch lastQuery.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			while (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the current row by plain column name; JDBC getInt yields 0 for SQL NULL, so null ints
	 * arrive as 0.
	 */
	@Override
	public Tipocomprobante_sat getEntityFromRS(final ResultSet rs) throws SQLException {
		Tipocomprobante_sat o = null;
		if (rs != null) {
			o = new Tipocomprobante_sat();
			o.setIdtipocomprobante(rs.getInt("idtipocomprobante"));
			o.setTipocomprobante(rs.getString("tipocomprobante"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setValormaximo(rs.getInt("valormaximo"));
			o.setFechaini_vigencia(rs.getDate("fechaini_vigencia"));
			o.setFechafin_vigencia(rs.getDate("fechafin_vigencia"));
			o.setVersion_reg(rs.getString("version_reg"));
			o.setRevision(rs.getString("revision"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		} else
			return null;
	}

	/**
	 * alias comes from actual when a previous DAO passed this join on, otherwise from the next
	 * join in the iterator, when this table is first in the chain. After reading its columns as
	 * alias.column, it hands the same row and iterator to the DAO of the next join, which creates
	 * the map further down the chain. Example with joins t1 (this) and t2: t1 columns are read,
	 * t2's DAO reads t2 columns and returns a new map, then t1's object is added under "t1".
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Tipocomprobante_sat o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Tipocomprobante_sat();
			o.setIdtipocomprobante(rs.getInt(alias + ".idtipocomprobante"));
			// index advances once per column read, from 1 to 12 after the eleven columns, and is
			// passed to the next DAO even though columns here are read by name.
			index++;
			o.setTipocomprobante(rs.getString(alias + ".tipocomprobante"));
			index++;
			o.setDescripcion(rs.getString(alias + ".descripcion"));
			index++;
			o.setValormaximo(rs.getInt(alias + ".valormaximo"));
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
			if (join.hasNext()) {
				Join j = join.next();
				// A join without a DAO class cannot be resolved, so the whole findBy call fails
				// and returns null.
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else
				mc = new ModelMap(new HashMap<>());
			// The model is added after the rest of the chain returns, so aliases are added from
			// the last join back to the first.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds, for logging only, an UPDATE that lists just the columns whose values differ between
	 * the stored row and the new object; it is never executed. ints are compared with !=, Strings
	 * with equals, and dates as handled below.
	 */
	private String getShortUpdate(Tipocomprobante_sat before, Tipocomprobante_sat after)
			throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE cfdinomina.tipocomprobante_sat SET ";
		if (before.getIdtipocomprobante() != after.getIdtipocomprobante()) {
			temp = temp + "idtipocomprobante = ?, ";
			lista.add(after.getIdtipocomprobante());
		}
		if (!before.getTipocomprobante().equals(after.getTipocomprobante())) {
			temp = temp + "tipocomprobante = ?, ";
			lista.add(after.getTipocomprobante());
		}
		if (!before.getDescripcion().equals(after.getDescripcion())) {
			temp = temp + "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		if (before.getValormaximo() != after.getValormaximo()) {
			temp = temp + "valormaximo = ?, ";
			lista.add(after.getValormaximo());
		}
		// When either date is null the reference check flags a change only if exactly one side is
		// null; when both are present equals compares their values.
		if (before.getFechaini_vigencia() == null || after.getFechaini_vigencia() == null) {
			if (before.getFechaini_vigencia() != after.getFechaini_vigencia()) {
				temp = temp + "fechaini_vigencia = ?, ";
				lista.add(after.getFechaini_vigencia());
			}
		} else if (!before.getFechaini_vigencia().equals(after.getFechaini_vigencia())) {
			temp = temp + "fechaini_vigencia = ?, ";
			lista.add(after.getFechaini_vigencia());
		}
		if (before.getFechafin_vigencia() == null || after.getFechafin_vigencia() == null) {
			if (before.getFechafin_vigencia() != after.getFechafin_vigencia()) {
				temp = temp + "fechafin_vigencia = ?, ";
				lista.add(after.getFechafin_vigencia());
			}
		} else if (!before.getFechafin_vigencia().equals(after.getFechafin_vigencia())) {
			temp = temp + "fechafin_vigencia = ?, ";
			lista.add(after.getFechafin_vigencia());
		}
		if (!before.getVersion_reg().equals(after.getVersion_reg())) {
			temp = temp + "version_reg = ?, ";
			lista.add(after.getVersion_reg());
		}
		if (!before.getRevision().equals(after.getRevision())) {
			temp = temp + "revision = ?, ";
			lista.add(after.getRevision());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp = temp + "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getFechamod() == null || after.getFechamod() == null) {
			if (before.getFechamod() != after.getFechamod()) {
				temp = temp + "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		} else if (!before.getFechamod().equals(after.getFechamod())) {
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() == null || after.getHoramod() == null) {
			if (before.getHoramod() != after.getHoramod()) {
				temp = temp + "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		} else if (!before.getHoramod().equals(after.getHoramod())) {
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		// If any column was added, the trailing ", " is cut off and the key clause appended; e.g.
		// only revision changed gives "... SET revision = ? WHERE idtipocomprobante = ?" with
		// values [new revision, id]. With no change the result is "".
		if (!temp.equals("UPDATE cfdinomina.tipocomprobante_sat SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idtipocomprobante = ?";
			lista.add(after.getIdtipocomprobante());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else
			return "";
	}
}
