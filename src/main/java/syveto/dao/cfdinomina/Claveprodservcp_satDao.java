/*
 * Reads and writes rows of the cfdinomina.claveprodservcp_sat table over JDBC. Each operation gets
 * a fresh connection from persistencia for the injected server name, binds values through
 * PreparedParams, and closes the result set, statement and connection in its finally block. SQL
 * errors are logged along with the rendered query and reported as -1 or null rather than thrown.
 * edit calls find first and then replaces lastQuery with a statement that lists only the changed
 * columns. The join variant of findBy builds one ModelMap per row by walking the JoinBuilder's
 * joins through getMapFromRS, handing each later join to that join's own DAO.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Claveprodservcp_sat;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Claveprodservcp_satDao implements GenericDao<Claveprodservcp_sat> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL of the latest operation with its parameters filled in, for logging and
	 * getLastQuery. Every operation except getCurrentDate overwrites it, so it only describes the
	 * most recent call on this instance.
	 */
	protected String lastQuery = "";

	/**
	 * When true, create uses INSERT IGNORE instead of INSERT. The constructor resets it to false,
	 * so it has to be enabled through setIGNORE.
	 */
	protected boolean IGNORE = false;

	/**
	 * Default query for getCount(cb); criteria text is appended to it the same way as in findBy.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.claveprodservcp_sat";
	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.claveprodservcp_sat";

	private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.claveprodservcp_sat WHERE idclaveprodservcp = ? ";
	/**
	 * The leading null leaves the key column to the database. The ten placeholders follow the
	 * table's column order, so the binding order in create must match it exactly.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.claveprodservcp_sat VALUES (null,?,?,?,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO cfdinomina.claveprodservcp_sat VALUES (null,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM cfdinomina.claveprodservcp_sat WHERE idclaveprodservcp = ? ";
	/**
	 * Ten SET placeholders, then the id as the eleventh parameter for the WHERE clause; edit binds
	 * the id last for this reason.
	 */
	private static final String UPDATE = "UPDATE cfdinomina.claveprodservcp_sat SET claveprodservcp = ?, descripcion = ?, palabras_similares = ?, inicio_vigencia = ?, fin_vigencia = ?, version_reg = ?, revision = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idclaveprodservcp = ?";

	/**
	 * Built by Guice; the server name comes from the binding named "Server13" and is passed to
	 * persistencia.connect on every call.
	 */
	@Inject
	public Claveprodservcp_satDao(Persistencia persistencia,
			@Named("Server13") String server) {

		this.persistencia = persistencia;
		this.server = server;

		this.IGNORE = false;

	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the generated key when the driver reports one. Otherwise it returns the affected-row
	 * count from executeUpdate, for example 1 for a single-row insert without a key, or 0 when
	 * INSERT IGNORE skips the row. Returns -1 on SQLException.
	 */
	@Override
	public long create(Claveprodservcp_sat o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if (isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE,
						Statement.RETURN_GENERATED_KEYS);
			else
				ps = conn.prepareStatement(INSERT,
						Statement.RETURN_GENERATED_KEYS);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getClaveprodservcp());
			pp.setString(i++, o.getDescripcion());
			pp.setString(i++, o.getPalabras_similares());
			// Date fields are converted to java.sql.Date through their epoch milliseconds, which
			// keeps only the date part in the column; a null field is bound as SQL NULL.
			pp.setDate(i++, (o.getInicio_vigencia() != null ? new Date(
					o.getInicio_vigencia().getTime()) : null));
			pp.setDate(i++, (o.getFin_vigencia() != null ? new Date(o
					.getFin_vigencia().getTime()) : null));
			pp.setString(i++, o.getVersion_reg());
			pp.setString(i++, o.getRevision());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod()
					.getTime()) : null));
			pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod()
					.getTime()) : null));

			// The rendered query is stored before execution so the catch block can log the
			// statement that failed.
			if (isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,
						pp.getParamLIst());
			else
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
						pp.getParamLIst());

			// key starts as the row count and is only overwritten if the generated-keys result set
			// has a row.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next())
				key = rs.getLong(1);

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
	 * Looks the row up by id first. If find returns null, because the row is missing or the lookup
	 * failed, the method returns -1 without issuing the UPDATE. Otherwise it returns the number of
	 * rows updated.
	 */
	@Override
	public int edit(Claveprodservcp_sat obj) {

		lastQuery = "";

		// find also resets and sets lastQuery, so on success lastQuery is overwritten twice more
		// below.
		Claveprodservcp_sat original = find(obj);
		if (original != null) {
			Claveprodservcp_sat o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setString(i++, o.getClaveprodservcp());
				pp.setString(i++, o.getDescripcion());
				pp.setString(i++, o.getPalabras_similares());
				pp.setDate(i++, (o.getInicio_vigencia() != null ? new Date(
						o.getInicio_vigencia().getTime()) : null));
				pp.setDate(i++, (o.getFin_vigencia() != null ? new Date(o
						.getFin_vigencia().getTime()) : null));
				pp.setString(i++, o.getVersion_reg());
				pp.setString(i++, o.getRevision());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++,
						(o.getFechamod() != null ? new Date(o.getFechamod()
								.getTime()) : null));
				pp.setTime(i++,
						(o.getHoramod() != null ? new Time(o.getHoramod()
								.getTime()) : null));

				pp.setInt(i++, o.getIdclaveprodservcp());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
						pp.getParamLIst());

				int key = ps.executeUpdate();
				// After a successful update, lastQuery is replaced by the diff statement from
				// getShortUpdate, which is empty when no field differs from the stored row.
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
	 * Deletes by id only; the other fields of o are ignored. Returns the number of rows deleted (0
	 * if the id does not exist), or -1 on SQLException.
	 */
	@Override
	public int remove(Claveprodservcp_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdclaveprodservcp());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
					pp.getParamLIst());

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
	 * Only the id of o is used. On a hit it returns a newly built entity, not the argument. It
	 * returns null both when no row matches and on SQLException, so callers cannot tell those
	 * cases apart.
	 */
	@Override
	public Claveprodservcp_sat find(Claveprodservcp_sat o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdclaveprodservcp());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
					pp.getParamLIst());

			rs = ps.executeQuery();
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

	/**
	 * A null JoinBuilder yields an empty list without touching the database. Any exception,
	 * including a Join with no DAO, makes the method return null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

		if (jb == null)
			return new ArrayList<ModelMap>();

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {

			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else {
				// " WHERE " is inserted only when the criteria carry bound values. Otherwise the
				// criteria text is appended directly to the join SQL, so it must supply its own
				// leading space or keyword, e.g. an ORDER BY clause.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE "
							+ cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString()
							+ cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {

				if (cb.getValuesList() != null) {
					// Values are bound positionally from 1, in the order the CriteriaBuilder lists
					// them, matching the placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);

					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}

			} else {
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator positioned at the first join, so this entity is
				// read under the first join's alias and the remaining joins are consumed in order.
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
	 * Same criteria rule as the join variant, applied to FIND_BY_BASE. Rows are mapped by
	 * unqualified column names through getEntityFromRS, and null is returned on SQLException.
	 */
	@Override
	public List<Claveprodservcp_sat> findBy(CriteriaBuilder cb) {

		lastQuery = "";
		Claveprodservcp_sat o = null;
		List<Claveprodservcp_sat> list = new ArrayList<Claveprodservcp_sat>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
							+ cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE
							+ cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {

				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);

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
	public List<Claveprodservcp_sat> findAll() {
		return findBy(null);
	}

	/**
	 * The query must return the count in its first column. The method returns 0 if the query
	 * yields no row and -1 on SQLException.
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
			else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE "
							+ cb.getPreparedCriteria());
				else
					ps = conn
							.prepareStatement(query + cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {

				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);

					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}

			} else {
				lastQuery = query;
			}

			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);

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
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the database server's clock rather than the JVM's, and leaves lastQuery untouched.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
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

	/**
	 * Reads the row under the cursor by plain column names, so the caller must have already
	 * advanced it with next(). Returns null only when rs is null.
	 */
	@Override
	public Claveprodservcp_sat getEntityFromRS(ResultSet rs) throws SQLException {
		Claveprodservcp_sat o = null;

		if (rs != null) {
			o = new Claveprodservcp_sat();

			o.setIdclaveprodservcp(rs.getInt("idclaveprodservcp"));

			o.setClaveprodservcp(rs.getString("claveprodservcp"));

			o.setDescripcion(rs.getString("descripcion"));

			o.setPalabras_similares(rs.getString("palabras_similares"));

			o.setInicio_vigencia(rs.getDate("inicio_vigencia"));

			o.setFin_vigencia(rs.getDate("fin_vigencia"));

			o.setVersion_reg(rs.getString("version_reg"));

			o.setRevision(rs.getString("revision"));

			o.setIdpersonal(rs.getInt("idpersonal"));

			o.setFechamod(rs.getDate("fechamod"));

			o.setHoramod(rs.getTime("horamod"));


			return o;
		}

		return null;
	}

	/**
	 * Reads this entity's columns qualified by the alias, taken from actual or else from the next
	 * join. Then it recurses into the next join's DAO, which the injector obtains, using the same
	 * iterator. The innermost call creates the ModelMap, and each level adds its model as the
	 * calls return. Example with joins A then B: this DAO reads alias A, B's DAO reads alias B,
	 * creates the map and adds B, then A is added. index rises by 11 per entity but lookups here
	 * use names.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,
			Iterator<Join> join, Join actual) throws SQLException,
			InstantiationException, IllegalAccessException {

		ModelMap mc = null;
		Claveprodservcp_sat o = null;

		if (rs != null && join != null) {
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Claveprodservcp_sat();

			o.setIdclaveprodservcp(rs.getInt(alias + ".idclaveprodservcp"));
			index++;

			o.setClaveprodservcp(rs.getString(alias + ".claveprodservcp"));
			index++;

			o.setDescripcion(rs.getString(alias + ".descripcion"));
			index++;

			o.setPalabras_similares(rs.getString(alias + ".palabras_similares"));
			index++;

			o.setInicio_vigencia(rs.getDate(alias + ".inicio_vigencia"));
			index++;

			o.setFin_vigencia(rs.getDate(alias + ".fin_vigencia"));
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


			// A Join without a DAO class stops mapping with a RuntimeException, which the join
			// findBy catches and turns into a null result.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() != null) {
					GenericDao dao = (GenericDao) InjectorContainer
							.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}

			mc.addModel(alias, o);
		}

		return mc;
	}

	/**
	 * Builds a readable UPDATE listing only the columns whose values differ, with the new values,
	 * for lastQuery; it is never executed. For dates, the first branch covers a non-null old value
	 * that changed. The second covers exactly one side being null: an old null with a new date
	 * still produces "inicio_vigencia = ?".
	 */
	private String getShortUpdate(Claveprodservcp_sat before, Claveprodservcp_sat after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE cfdinomina.claveprodservcp_sat SET ";

		if (before.getIdclaveprodservcp() != after.getIdclaveprodservcp()) {
			temp += "idclaveprodservcp = ?, ";
			lista.add(after.getIdclaveprodservcp());
		}

		if (!before.getClaveprodservcp().equals(after.getClaveprodservcp())) {
			temp += "claveprodservcp = ?, ";
			lista.add(after.getClaveprodservcp());
		}

		if (!before.getDescripcion().equals(after.getDescripcion())) {
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}

		if (!before.getPalabras_similares().equals(after.getPalabras_similares())) {
			temp += "palabras_similares = ?, ";
			lista.add(after.getPalabras_similares());
		}

		if ((before.getInicio_vigencia() != null && !before.getInicio_vigencia().equals(after.getInicio_vigencia()))) {
			temp += "inicio_vigencia = ?, ";
			lista.add(after.getInicio_vigencia());
		} else if (before.getInicio_vigencia() != after.getInicio_vigencia() && (before.getInicio_vigencia() == null || after.getInicio_vigencia() == null)) {
			temp += "inicio_vigencia = ?, ";
			lista.add(after.getInicio_vigencia());
		}

		if ((before.getFin_vigencia() != null && !before.getFin_vigencia().equals(after.getFin_vigencia()))) {
			temp += "fin_vigencia = ?, ";
			lista.add(after.getFin_vigencia());
		} else if (before.getFin_vigencia() != after.getFin_vigencia() && (before.getFin_vigencia() == null || after.getFin_vigencia() == null)) {
			temp += "fin_vigencia = ?, ";
			lista.add(after.getFin_vigencia());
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

		if ((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}

		if ((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}


		// When no column changed, the prefix is unchanged and "" is returned. Otherwise the
		// trailing ", " (two characters) is cut and a WHERE on the new id is appended.
		if (!temp.equals("UPDATE cfdinomina.claveprodservcp_sat SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idclaveprodservcp = ?";
			lista.add(after.getIdclaveprodservcp());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}



	/**
	 * Checked twice in create, once to pick the statement and once to pick which SQL text is
	 * logged.
	 */
	public boolean isIGNORE() {
		return IGNORE;
	}

	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}


}
