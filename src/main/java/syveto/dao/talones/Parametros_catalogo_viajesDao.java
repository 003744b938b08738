/*
 * Reads and writes rows of the talones.parametros_catalogo_viajes table, whose rows are identified
 * by the pair idparametro and idcatalogo_viajes, through one JDBC connection per call obtained
 * from Persistencia for the injected server name. Each public method clears lastQuery, binds
 * parameters through PreparedParams, renders the bound SQL into lastQuery for logging, runs the
 * statement and closes statement, result set and connection in finally. SQL errors are logged and
 * turned into -1 or null rather than thrown. The join-aware findBy hands each row to getMapFromRS,
 * which chains through the DAOs named in a JoinBuilder to build one ModelMap per row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Parametros_catalogo_viajes;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Parametros_catalogo_viajesDao implements GenericDao<Parametros_catalogo_viajes> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered SQL of the latest call on this instance; every method that runs a statement except
	 * getCurrentDate resets it to empty before doing anything else, so a failed call leaves
	 * whatever was rendered before the failure.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.parametros_catalogo_viajes";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.parametros_catalogo_viajes";
	private static final String FIND_BY_ID = "SELECT * FROM talones.parametros_catalogo_viajes WHERE idparametro = ? AND idcatalogo_viajes = ? ";
	/**
	 * No column list is given, so the two values fill the table's columns in their declared order.
	 */
	private static final String INSERT = "INSERT INTO talones.parametros_catalogo_viajes VALUES (?,?)";
	private static final String DELETE = "DELETE FROM talones.parametros_catalogo_viajes WHERE idparametro = ? AND idcatalogo_viajes = ? ";
	/**
	 * Assigns idparametro to itself, so a matching row keeps its values; only the two WHERE keys
	 * are bound.
	 */
	private static final String UPDATE = "UPDATE talones.parametros_catalogo_viajes SET idparametro = idparametro " + " WHERE idparametro = ? AND idcatalogo_viajes = ?";

	@Inject
	public Parametros_catalogo_viajesDao(Persistencia persistencia, @Named("Server23") String server) {
		// The server name is passed to persistencia.connect on every call; no connection is held
		// between calls.
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Parametros_catalogo_viajes o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// The connection is opened before the try, so a failure inside connect is not caught or
		// logged here.
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setInt(i++, o.getIdcatalogo_viajes());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the affected row count, not a generated key, so a successful
			// insert yields 1 and any SQLException yields -1.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int edit(Parametros_catalogo_viajes obj) {
		lastQuery = "";
		// The row must exist under obj's keys; if find returns null (no row or SQL error) no
		// update runs and -1 comes back.
		Parametros_catalogo_viajes original = find(obj);
		if (original != null) {
			Parametros_catalogo_viajes o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			String queryUpdate = "";
			try {
				ps = conn.prepareStatement(queryUpdate = UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdparametro());
				pp.setInt(i++, o.getIdcatalogo_viajes());
				lastQuery = DBUtils.getQueryFromprepareStatement(queryUpdate, pp.getParamLIst());
				int key = ps.executeUpdate();
				if(key >= 0) {
					// original was loaded by the same two keys that obj carries, so getShortUpdate
					// compares equal values and returns an empty string, leaving lastQuery empty
					// after the update.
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
	public int remove(Parametros_catalogo_viajes obj) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		String queryUpdate = "";
		Parametros_catalogo_viajes o = obj;
		try {
			ps = conn.prepareStatement(queryUpdate = DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setInt(i++, o.getIdcatalogo_viajes());
			lastQuery = DBUtils.getQueryFromprepareStatement(queryUpdate, pp.getParamLIst());
			// Returns the number of rows deleted, 0 when no row has both keys.
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public Parametros_catalogo_viajes find(Parametros_catalogo_viajes obj) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		Parametros_catalogo_viajes o = obj;
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setInt(i++, o.getIdcatalogo_viajes());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				// Only the first matching row is mapped; the pair of keys selects at most one row
				// if the pair is unique in the table.
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder gives an empty list, while a failure during the query gives null, so
		// callers must handle both.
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
			} else {
				// WHERE is added only when the criteria carry bound values; otherwise the prepared
				// criteria text is appended as is, for example an ORDER BY clause or nothing.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order starting at index 1, so their order must
					// match the placeholders in getPreparedCriteria.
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
				// A fresh iterator is passed for each row because getMapFromRS consumes joins from
				// it while descending the chain.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Parametros_catalogo_viajes> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Parametros_catalogo_viajes o = null;
		List<Parametros_catalogo_viajes> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				// Same WHERE rule as the join-aware findBy, applied to the plain SELECT * on this
				// table.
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
				// Columns are read by plain names, so criteria must not rename or alias them.
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Parametros_catalogo_viajes> findAll() {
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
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
			// Asks the database, not the JVM, for the time, so all callers see the server clock.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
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

	@Override
	public Parametros_catalogo_viajes getEntityFromRS(ResultSet rs) throws SQLException {
		Parametros_catalogo_viajes o = null;
		// A null result set yields null instead of an empty entity.
		if (rs != null) {
			o = new Parametros_catalogo_viajes();
			o.setIdparametro(rs.getInt("idparametro"));
			o.setIdcatalogo_viajes(rs.getInt("idcatalogo_viajes"));
			return o;
		}
		return null;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Parametros_catalogo_viajes o = null;
		GenericDao dao = null;
		if (rs != null && join != null) {
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			} else {
				if(join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Parametros_catalogo_viajes();
			o.setIdparametro(rs.getInt(alias + ".idparametro"));
			// index is advanced once per column read so the next DAO receives the position after
			// this table's two columns, although columns here are read by alias-qualified label.
			index++;
			o.setIdcatalogo_viajes(rs.getInt(alias + ".idcatalogo_viajes"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The last DAO in the chain creates the map; every earlier DAO adds its model into
				// that same map as the calls return.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Renders an UPDATE listing only the columns that differ between before and after, keyed by
	 * after's values. Example: before (3,7) and after (3,9) give SET idcatalogo_viajes = ? with
	 * values 9, 3, 9 in the WHERE. With no differences it returns an empty string.
	 */
	private String getShortUpdate(Parametros_catalogo_viajes before, Parametros_catalogo_viajes after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.parametros_catalogo_viajes SET ";
		if (before.getIdparametro() != after.getIdparametro()) {
			temp += "idparametro = ?, ";
			lista.add(after.getIdparametro());
		}
		if (before.getIdcatalogo_viajes() != after.getIdcatalogo_viajes()) {
			temp += "idcatalogo_viajes = ?, ";
			lista.add(after.getIdcatalogo_viajes());
		}
		if(!temp.equals("UPDATE talones.parametros_catalogo_viajes SET ")) {
			// Drops the trailing comma and space left by the last SET entry.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idparametro = ? AND idcatalogo_viajes = ?";
			lista.add(after.getIdparametro());
			lista.add(after.getIdcatalogo_viajes());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

}
