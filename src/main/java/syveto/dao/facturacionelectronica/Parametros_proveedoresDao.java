/*
 * Reads and writes rows of the facturacionelectronica.parametros_proveedores table, where each row
 * is keyed by the pair idparametro and idproveedor and holds an integer valor. Every public method
 * opens its own connection with persistencia.connect(server), binds parameters in placeholder
 * order, runs one statement and closes the statement, result set and connection in a finally
 * block. SQL failures are logged and turned into -1 or null instead of being thrown. The lastQuery
 * field is shared by all methods and holds the SQL text of the latest call. edit depends on find
 * and getShortUpdate, and getMapFromRS passes join result rows on to other DAOs.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Parametros_proveedores;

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

public class Parametros_proveedoresDao implements GenericDao<Parametros_proveedores> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the latest statement with its parameter values filled in, for logging and for
	 * getLastQuery; most methods reset it to empty first, but getCurrentDate leaves it unchanged.
	 */
	protected String lastQuery = "";

	/**
	 * The server name is injected under the name "Server13" and passed to connect on every call to
	 * choose the database.
	 */
	@Inject
	public Parametros_proveedoresDao(Persistencia persistencia, @Named(value = "Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.parametros_proveedores";

	private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.parametros_proveedores";

	/**
	 * Placeholders are bound in key order, idparametro first and idproveedor second, by find.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM "
			+ "facturacionelectronica.parametros_proveedores WHERE "
			+ "idparametro = ? AND idproveedor = ? ";
	
	/**
	 * Values are given by position, so the table's column order must match the binding order in
	 * create: idparametro, idproveedor, valor.
	 */
	private static final String INSERT = "INSERT INTO facturacionelectronica.parametros_proveedores VALUES (?,?,?)";

	private static final String DELETE = "DELETE FROM facturacionelectronica.parametros_proveedores WHERE "
			+ "idparametro = ? AND idproveedor = ? ";

	/**
	 * Only valor is written and the key columns are used solely in the WHERE clause, so edit can
	 * never move a row to another key.
	 */
	private static final String UPDATE = "UPDATE facturacionelectronica.parametros_proveedores SET "
			+ "valor = ? WHERE "
			+ "idparametro = ? AND idproveedor = ?";

	@Override
	public long create(Parametros_proveedores o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setInt(i++, o.getIdproveedor());
			pp.setInt(i++, o.getValor());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the number of rows inserted, not a generated key, so a
			// successful insert gives 1.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 marks an SQL error, which keeps it apart from any row count.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Parametros_proveedores obj) {
		lastQuery = "";
		// The current row is loaded first, both to reject a missing key with -1 before any UPDATE
		// runs and to compare old against new values afterwards.
		Parametros_proveedores original = find(obj);
		if (original != null) {
			Parametros_proveedores o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				// The binding order valor, idparametro, idproveedor follows the placeholder order
				// of UPDATE.
				pp.setInt(i++, o.getValor());
				pp.setInt(i++, o.getIdparametro());
				pp.setInt(i++, o.getIdproveedor());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// lastQuery is replaced by a statement that lists only the changed columns. For
				// example, stored valor 5 and new valor 7 give SET valor = ? with 7 bound; if
				// nothing changed, lastQuery becomes an empty string.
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
		} else {
			return -1;
		}
	}

	@Override
	public int remove(Parametros_proveedores o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setInt(i++, o.getIdproveedor());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns the number of rows deleted, which is 0 when no row has that key.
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
	public Parametros_proveedores find(Parametros_proveedores o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setInt(i++, o.getIdproveedor());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// A missing row and an SQL error both return null, so callers cannot tell them apart.
			if (!rs.next()) {
				return null;
			}
			// Only the parameter variable is reassigned; the caller's object is left unmodified
			// and a new entity is returned.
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
		// A null join builder returns an empty list without opening a connection.
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// There are three cases: without criteria the join SQL runs as it is; with bound
			// values the criteria follow " WHERE "; with no values the criteria text is added
			// directly, with no separator.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order to placeholders 1 to n, so they must match
					// the order of ? in getPreparedCriteria.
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
				// Each row gets a fresh iterator, because getMapFromRS uses up join entries as it
				// passes through the chain.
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
	public List<Parametros_proveedores> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Parametros_proveedores o = null;
		List<Parametros_proveedores> list = new ArrayList<Parametros_proveedores>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Uses the same three-way choice of WHERE clause as the join variant, built on a plain
			// SELECT * of this table.
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Parametros_proveedores> findAll() {
		// A null criteria selects every row of the table.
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
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
			// The timestamp comes from the database server's clock, not from the JVM.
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
	public Parametros_proveedores getEntityFromRS(ResultSet rs) throws SQLException {
		Parametros_proveedores o = null;
		if (rs != null) {
			o = new Parametros_proveedores();
			o.setIdparametro(rs.getInt("idparametro"));
			o.setIdproveedor(rs.getInt("idproveedor"));
			o.setValor(rs.getInt("valor"));
			return o;
		}
		return null;

	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Parametros_proveedores o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Parametros_proveedores();
			o.setIdparametro(rs.getInt(alias + ".idparametro"));
			// index moves forward by one per column, three in all, and is passed down the chain,
			// even though the values here are read by name.
			index++;
			o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
			index++;
			o.setValor(rs.getInt(alias + ".valor"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE text for logging that names only the fields that differ between before and
	 * after, with the values from after bound.
	 */
	private String getShortUpdate(Parametros_proveedores before, Parametros_proveedores after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE facturacionelectronica.parametros_proveedores SET ";
		if (before.getIdparametro() != after.getIdparametro()) {
			temp += "idparametro = ?, ";
			lista.add(after.getIdparametro());
		}
		if (before.getIdproveedor() != after.getIdproveedor()) {
			temp += "idproveedor = ?, ";
			lista.add(after.getIdproveedor());
		}
		if (before.getValor() != after.getValor()) {
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}
		if (temp.equals("UPDATE facturacionelectronica.parametros_proveedores SET ")) {
			return "";
		} else {
			// Removes the trailing ", " left by the last SET item.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idparametro = ? AND idproveedor = ?";
			// The WHERE values are taken from after; edit finds before by the same key, so the two
			// keys match.
			lista.add(after.getIdparametro());
			lista.add(after.getIdproveedor());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
	}
}
