/*
 * JDBC data access for the personal.gastos table. Each method opens its own connection for the
 * injected server name, runs one prepared statement, and closes the result set, statement and
 * connection in finally. The CRUD and query methods reset lastQuery and then store a readable
 * rendering of the SQL with its bound values; that text is logged on SQLException and can be read
 * afterwards through getLastQuery. SQL failures come back as return values (-1 for writes and
 * counts, null for reads) rather than as exceptions. edit reads the stored row through find before
 * it updates, and getMapFromRS hands off to other DAOs taken from the injector to build rows from
 * joined queries.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Gastos;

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

public class GastosDao implements GenericDao<Gastos> {
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared mutable state: every call overwrites it, so concurrent calls on one instance
	 * overwrite each other's value.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.gastos";
	private static final String FIND_BY_BASE = "SELECT * FROM personal.gastos";
	private static final String FIND_BY_ID = "SELECT * FROM personal.gastos " +
				"WHERE idgasto = ? ";
	/**
	 * Binds by position with no column list, so it relies on the table's columns being ordered
	 * idgasto, nombre, idcuenta, polizaautomatica, the order create binds them; the id comes from
	 * the caller.
	 */
	private static final String INSERT = "INSERT INTO personal.gastos VALUES (?,?,?,?)";
	private static final String DELETE = "DELETE FROM personal.gastos " +
				"WHERE idgasto = ? ";
	private static final String UPDATE = "UPDATE personal.gastos " +
				"SET nombre = ?, idcuenta = ?, polizaautomatica = ? " +
				"WHERE idgasto = ?";
	
	@Inject
	public GastosDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the affected-row count from executeUpdate (1 for a single inserted row), not a
	 * generated key, or -1 on SQLException.
	 */
	@Override
	public long create(Gastos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdgasto());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getIdcuenta());
			pp.setInt(i++, o.getPolizaautomatica());
			// Rendered before execution so that the log entry in the catch block shows the
			// statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	@Override
	public int edit(Gastos obj) {
		lastQuery = "";
		// find resets and replaces lastQuery, so when no row matches, -1 is returned and lastQuery
		// still holds the lookup query.
		Gastos original = find(obj);
		Gastos o;
		int key;
		
		if (original != null) {
			o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				//fields
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getIdcuenta());
				pp.setInt(i++, o.getPolizaautomatica());
				//id
				pp.setInt(i++, o.getIdgasto());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so after a successful update
				// lastQuery always becomes the short form listing only changed columns, or "" when
				// nothing changed.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else {
			return -1;
		}
		
		return key;
	}

	@Override
	public int remove(Gastos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdgasto());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	@Override
	public Gastos find(Gastos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdgasto());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// No matching row gives null, and the finally block still closes the resources.
			if (!rs.next()) {
				return null;
			}
			// Replaces only the local reference with a new object built from the row, so the
			// caller's argument is not modified.
			o = getEntityFromRS(rs);
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a join builder there is no SELECT to run, so an empty list comes back without
		// touching the database.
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
				// " WHERE " is inserted only when there are values to bind; otherwise the criteria
				// text is appended directly and must supply its own spacing and keyword.
				if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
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
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row is mapped with a fresh iterator over the join list starting at index 1,
				// so the first join supplies this table's alias and the rest are handed down the
				// chain.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	@Override
	public List<Gastos> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Gastos o = null;
		List<Gastos> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Gastos> findAll() {
		// A null builder makes findBy run the bare SELECT with no filter.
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
				if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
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
	 * Reads the timestamp from the database server rather than the local clock, and leaves
	 * lastQuery untouched.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			Date o = rs.getTimestamp(1);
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
	public Gastos getEntityFromRS(ResultSet rs) throws SQLException {
		Gastos o;
		if (rs != null) {
			o = new Gastos();
			o.setIdgasto(rs.getInt("idgasto"));
			o.setNombre(rs.getString("nombre"));
			o.setIdcuenta(rs.getString("idcuenta"));
			o.setPolizaautomatica(rs.getInt("polizaautomatica"));
		} else {
			return null;
		}
		return o;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Gastos o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			//Base sql
			o = new Gastos();
			o.setIdgasto(rs.getInt(alias + ".idgasto"));
			// Columns are read by alias-qualified name, so index only counts this table's four
			// columns before it is passed to the next DAO.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setIdcuenta(rs.getString(alias + ".idcuenta"));
			index++;
			o.setPolizaautomatica(rs.getInt(alias + ".polizaautomatica"));
			index++;
			
			if (join.hasNext()) {
				Join j = join.next();
				// A join without a DAO class cannot be mapped, so the whole row fails instead of
				// silently dropping that table.
				if (j.getDao() == null) {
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
	
	/**
	 * Builds the rendered UPDATE text for logging only from the columns whose values differ. Each
	 * changed column appends "col = ?, " and its new value; the trailing ", " is then cut off.
	 * Example: only nombre changing from "A" to "B" gives "UPDATE personal.gastos SET nombre = ?
	 * WHERE idgasto = ?", rendered with "B" and the id.
	 */
	private String getShortUpdate(Gastos before, Gastos after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE personal.gastos SET ";
		if (before.getIdgasto() != after.getIdgasto()) {
			temp += "idgasto = ?, ";
			lista.add(after.getIdgasto());
		}
		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if (!before.getIdcuenta().equals(after.getIdcuenta())) {
			temp += "idcuenta = ?, ";
			lista.add(after.getIdcuenta());
		}
		if (before.getPolizaautomatica() != after.getPolizaautomatica()) {
			temp += "polizaautomatica = ?, ";
			lista.add(after.getPolizaautomatica());
		}
		// An unchanged prefix means no column differed, so an empty string is returned instead of
		// an invalid statement.
		if (!temp.equals("UPDATE personal.gastos SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idgasto = ?";
			lista.add(after.getIdgasto());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
	
}
