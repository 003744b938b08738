/*
 * Maps rows of the webmexic_monitor.referencias_geo table to Referencias_geo objects and back
 * through JDBC, as the GenericDao for that entity. Each public operation opens its own connection
 * from the injected Persistencia for the configured server name, binds values through prepared
 * statements, and closes the result set, statement and connection in a finally block. Failures are
 * logged with the rendered SQL and returned as -1 or null instead of being thrown. lastQuery is
 * instance state that each call except getCurrentDate overwrites, so it only describes the latest
 * operation. getMapFromRS can hand off to other DAOs to read joined rows.
 */
package syveto.serversf.dao.webmexic_monitor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serversf.model.webmexic_monitor.Referencias_geo;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Referencias_geoDao implements GenericDao<Referencias_geo> {

	protected Persistencia persistencia;
	/**
	 * Name passed to persistencia.connect on every call, injected from the binding named
	 * "ServerSF".
	 */
	protected String server;
	/**
	 * SQL of the latest statement with its parameters filled in, used in error logs and exposed by
	 * getLastQuery; all calls on one instance share and overwrite it.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM webmexic_monitor.referencias_geo";
	private static final String FIND_BY_BASE = "SELECT * FROM webmexic_monitor.referencias_geo";
	private static final String FIND_BY_ID = "SELECT * FROM webmexic_monitor.referencias_geo WHERE id = ? ";
	/**
	 * Relies on the table's column order: the first column gets null and create reads the
	 * generated key back, and the seven placeholders follow in the order create binds them.
	 */
	private static final String INSERT = "INSERT INTO webmexic_monitor.referencias_geo VALUES (null,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM webmexic_monitor.referencias_geo WHERE id = ? ";
	/**
	 * The seven data columns are parameters 1 to 7 and id is parameter 8, matching the binding
	 * order in edit.
	 */
	private static final String UPDATE = "UPDATE webmexic_monitor.referencias_geo SET POSTAL_CODE = ?, COLONY_NAME = ?, CITY_NAME = ?, STATE_ABBR = ?, STATE_NAME = ?, LATITUDE = ?, LONGITUDE = ? WHERE id = ?";

	@Inject
	public Referencias_geoDao(Persistencia persistencia, @Named("ServerSF") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Referencias_geo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getPOSTAL_CODE());
			pp.setString(i++, o.getCOLONY_NAME());
			pp.setString(i++, o.getCITY_NAME());
			pp.setString(i++, o.getSTATE_ABBR());
			pp.setString(i++, o.getSTATE_NAME());
			pp.setDouble(i++, o.getLATITUDE());
			pp.setDouble(i++, o.getLONGITUDE());
			// Set before execution so that a failure logs the statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			// Holds the affected row count until a generated key, if any, replaces it below.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();

			if (rs.next())
				key = rs.getLong(1);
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
	public int edit(Referencias_geo obj) {
		lastQuery = "";
		Referencias_geo original = find(obj);
		if (original != null) {
			Referencias_geo o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setString(i++, o.getPOSTAL_CODE());
				pp.setString(i++, o.getCOLONY_NAME());
				pp.setString(i++, o.getCITY_NAME());
				pp.setString(i++, o.getSTATE_ABBR());
				pp.setString(i++, o.getSTATE_NAME());
				pp.setDouble(i++, o.getLATITUDE());
				pp.setDouble(i++, o.getLONGITUDE());
				pp.setLong(i++, o.getId());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();

				// executeUpdate returns 0 or more, so this runs whenever execution succeeds, and
				// lastQuery then lists only the changed columns, or is empty when nothing changed.
				if(key >= 0){
				lastQuery = getShortUpdate(original, o);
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
	public int remove(Referencias_geo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setLong(i++, o.getId());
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
	public Referencias_geo find(Referencias_geo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setLong(i++, o.getId());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			} else {
				return null;
			}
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
		if(jb==null)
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
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

			int i = 1;

			// Values are bound in list order starting at parameter 1, so their order must match
			// the placeholders in the criteria.
			if (cb != null) {
				if (cb.getValuesList() != null) {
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
				// A fresh iterator and column 1 are used for each row, so every row walks the
				// whole join chain from the first Join.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

				if (mm != null)
					list.add(mm);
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
	public List<Referencias_geo> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Referencias_geo o = null;
		List<Referencias_geo> list = new ArrayList<Referencias_geo>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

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

				if (o != null)
					list.add(o);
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
	public List<Referencias_geo> findAll() {
		// Null criteria make findBy run FIND_BY_BASE unchanged.
		return findBy(null);
	}

	/* get Count methods Start */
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
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());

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
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();

			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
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
	public Referencias_geo getEntityFromRS(ResultSet rs) throws SQLException {
		Referencias_geo o = null;

		if (rs != null) {
			o = new Referencias_geo();

			o.setId(rs.getLong("id"));
			o.setPOSTAL_CODE(rs.getString("POSTAL_CODE"));
			o.setCOLONY_NAME(rs.getString("COLONY_NAME"));
			o.setCITY_NAME(rs.getString("CITY_NAME"));
			o.setSTATE_ABBR(rs.getString("STATE_ABBR"));
			o.setSTATE_NAME(rs.getString("STATE_NAME"));
			o.setLATITUDE(rs.getDouble("LATITUDE"));
			o.setLONGITUDE(rs.getDouble("LONGITUDE"));

			return o;
		}

		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Referencias_geo mreferencias_geo = null;

		if (rs != null && join != null) {
			String alias = null;

			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			mreferencias_geo = new Referencias_geo();
			mreferencias_geo.setId(rs.getLong(index++));
			mreferencias_geo.setPOSTAL_CODE(rs.getString(index++));
			mreferencias_geo.setCOLONY_NAME(rs.getString(index++));
			mreferencias_geo.setCITY_NAME(rs.getString(index++));
			mreferencias_geo.setSTATE_ABBR(rs.getString(index++));
			mreferencias_geo.setSTATE_NAME(rs.getString(index++));
			mreferencias_geo.setLATITUDE(rs.getDouble(index++));
			mreferencias_geo.setLONGITUDE(rs.getDouble(index++));

			if (join.hasNext()) {
				Join j = join.next();

				// A Join with no DAO class cannot be mapped. This RuntimeException reaches
				// findBy's catch, which logs it and returns null.
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

				// The DAO is obtained from the injector by the class the Join names and continues
				// with the same iterator, so each Join is used once.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}

			mc.addModel(alias, mreferencias_geo);
		}

		return mc;
	}

	/**
	 * Builds a loggable UPDATE that names only the fields that differ. Strings are compared with
	 * Objects.equals, so null to null counts as unchanged, and the doubles with !=. For example,
	 * if only CITY_NAME changed, the result is "UPDATE ... SET CITY_NAME = ? WHERE id = ?"
	 * rendered with the new city and the id. Returns an empty string when nothing differs.
	 */
	private String getShortUpdate(Referencias_geo before, Referencias_geo after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE webmexic_monitor.referencias_geo SET ";

		if (before.getId() != after.getId()) {
			temp += "id = ?, ";
			lista.add(after.getId());
		}

		if (!Objects.equals(before.getPOSTAL_CODE(), after.getPOSTAL_CODE())) {
			temp += "POSTAL_CODE = ?, ";
			lista.add(after.getPOSTAL_CODE());
		}

		if (!Objects.equals(before.getCOLONY_NAME(), after.getCOLONY_NAME())) {
			temp += "COLONY_NAME = ?, ";
			lista.add(after.getCOLONY_NAME());
		}

		if (!Objects.equals(before.getCITY_NAME(), after.getCITY_NAME())) {
			temp += "CITY_NAME = ?, ";
			lista.add(after.getCITY_NAME());
		}

		if (!Objects.equals(before.getSTATE_ABBR(), after.getSTATE_ABBR())) {
			temp += "STATE_ABBR = ?, ";
			lista.add(after.getSTATE_ABBR());
		}

		if (!Objects.equals(before.getSTATE_NAME(), after.getSTATE_NAME())) {
			temp += "STATE_NAME = ?, ";
			lista.add(after.getSTATE_NAME());
		}

		if (before.getLATITUDE() != after.getLATITUDE()) {
			temp += "LATITUDE = ?, ";
			lista.add(after.getLATITUDE());
		}

		if (before.getLONGITUDE() != after.getLONGITUDE()) {
			temp += "LONGITUDE = ?, ";
			lista.add(after.getLONGITUDE());
		}

		// Still matching the prefix means no assignment was added.
		if (!temp.equals("UPDATE webmexic_monitor.referencias_geo SET ")) {
			// Removes the ", " that follows the last assignment before the WHERE clause is added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id = ?";
			lista.add(after.getId());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}

		return "";
	}
}
