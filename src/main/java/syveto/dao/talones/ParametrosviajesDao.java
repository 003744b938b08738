/*
 * Reads and writes rows of talones.parametrosviajes, each an id with a nombre and valor, over JDBC
 * connections taken from the injected Persistencia for one named server. Every public data method
 * opens its own connection and binds parameters. It records the expanded SQL in lastQuery before
 * running it and closes the result set, statement and connection in finally. SQL failures are
 * logged with that query and returned as -1 or null rather than thrown. Plain queries map rows
 * through getEntityFromRS, while join queries pass each row to getMapFromRS, which chains into the
 * DAOs named by the JoinBuilder to fill one ModelMap per row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Parametrosviajes;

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

public class ParametrosviajesDao implements GenericDao<Parametrosviajes>  {

	/**
	 * Source of connections: each data method asks it for a new one by server name and closes it
	 * before returning.
	 */
	protected Persistencia persistencia;

	/**
	 * Name passed to persistencia.connect, injected from the binding named Server23.
	 */
	protected String server;

	/**
	 * SQL of the latest call with its parameter values filled in, used in error logs and returned
	 * by getLastQuery. Most data methods reset it to empty first, so it reflects only this
	 * instance's most recent call.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.parametrosviajes";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.parametrosviajes";
	private static final String FIND_BY_ID = "SELECT * FROM talones.parametrosviajes WHERE idparametro = ? ";
	/**
	 * Values bind by position, so create must bind idparametro, nombre and valor in the table's
	 * column order.
	 */
	private static final String INSERT = "INSERT INTO talones.parametrosviajes VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM talones.parametrosviajes WHERE idparametro = ? ";
	private static final String UPDATE = "UPDATE talones.parametrosviajes SET nombre = ?, valor = ? WHERE idparametro = ?";

	@Inject
	public ParametrosviajesDao(Persistencia persistencia,
			@Named("Server23")String server
			) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return this.lastQuery;
	}
	
	/**
	 * Inserts o and returns the row count from executeUpdate, normally 1, rather than a generated
	 * key; returns -1 if the statement fails.
	 */
	@Override
	public long create(Parametrosviajes o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;

			pp.setInt(i++, o.getIdparametro());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getValor());

			// Set before executing so that a failure is logged with the exact values that were
			// sent.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

	}

	/**
	 * Updates nombre and valor for the row with obj's id, but only after find confirms that row
	 * exists; a missing row or a failed lookup returns -1 without sending the UPDATE.
	 */
	@Override
	public int edit(Parametrosviajes obj) {
		lastQuery = "";
		Parametrosviajes original = find(obj);
		if (original != null) {

			Parametrosviajes o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;

				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getValor());
				// The id binds last because it fills the WHERE placeholder after the two SET
				// columns.
				pp.setInt(i++, o.getIdparametro());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();
				// On success lastQuery is replaced by an UPDATE that lists only the columns
				// differing from the row read before the change; if nothing differed it becomes
				// empty.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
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

	/**
	 * Deletes by id alone, ignoring o's other fields; returns the rows deleted, 0 when the id is
	 * absent, or -1 on error.
	 */
	@Override
	public int remove(Parametrosviajes o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getIdparametro());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

	}

	/**
	 * Returns a new entity built from the row with o's id, or null when no row matches or the
	 * query fails; o itself is never changed.
	 */
	@Override
	public Parametrosviajes find(Parametrosviajes o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getIdparametro());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}

	/**
	 * Runs the join SQL rendered by jb, optionally filtered by cb, and turns each row into a
	 * ModelMap keyed by join alias. A null jb yields an empty list. Any exception, including one
	 * raised while creating a joined DAO, yields null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<ModelMap>();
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
				// With bound values the criteria is taken as a bare condition and prefixed with
				// WHERE; otherwise it is appended directly with no separator.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
				}
			}

			int i = 1;

			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator for each row lets getMapFromRS walk the whole join chain again,
				// starting from index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}

	/**
	 * Builds the same query shape as the join variant but on the base SELECT and returns entities;
	 * a null cb selects every row, which findAll relies on.
	 */
	@Override
	public List<Parametrosviajes> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Parametrosviajes o = null;
		List<Parametrosviajes> list = new ArrayList<Parametrosviajes>();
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
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}

	@Override
	public List<Parametrosviajes> findAll() {
		return findBy(null);
	}

	/**
	 * Runs query with cb's criteria appended as in findBy and returns the first column of the
	 * first row. Returns 0 if no row comes back and -1 on an SQL error.
	 */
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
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
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database for CURRENT_TIMESTAMP, so callers get the server's clock, not the JVM's;
	 * lastQuery is left as it was.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}


    /**
     * Reads columns by their unqualified names, so it suits results like FIND_BY_BASE and
     * FIND_BY_ID rather than aliased join output.
     */
    @Override
    public Parametrosviajes getEntityFromRS(ResultSet rs) throws SQLException {
		Parametrosviajes o = null;
		if (rs != null) {
			o = new Parametrosviajes();
        o.setIdparametro(rs.getInt("idparametro"));
        o.setNombre(rs.getString("nombre"));
        o.setValor(rs.getString("valor"));
			return o;
		}
		return null;
	}

    /**
     * Builds this entity from alias-qualified columns, then recurses through the remaining joins.
     * When actual is null, the first join is taken from the iterator to supply the alias; each
     * later DAO receives its own join as actual. The deepest level creates the ModelMap, and each
     * level adds its entity under its alias as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
		    throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Parametrosviajes o = null;

		if (rs != null && join != null) {

			String alias = null;

			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}

			o = new Parametrosviajes();
        o.setIdparametro(rs.getInt(alias + ".idparametro"));
        // index advances once per column, three in all, and goes on to the next DAO, although
        // columns here are read by name.
        index++;
        o.setNombre(rs.getString(alias + ".nombre"));
        index++;
        o.setValor(rs.getString(alias + ".valor"));
        index++;

			if (join.hasNext()) {
				Join j = join.next();

				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}

				// The joined DAO's class comes from the join and is instantiated through the
				// injector.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap());
			}
			mc.addModel(alias, o);

		}
		return mc;
	}

	// Builds an UPDATE containing only the changed columns, for logging
	private String getShortUpdate(Parametrosviajes before, Parametrosviajes after) throws SQLException {
		// Example: before nombre A, valor 1 and after nombre B, valor 1 gives UPDATE
		// talones.parametrosviajes SET nombre = ? WHERE idparametro = ?, with B and the id then
		// filled in by DBUtils.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.parametrosviajes SET ";
		
        if (before.getIdparametro() != after.getIdparametro()) {
					temp += "idparametro = ?, ";
			lista.add(after.getIdparametro());
}
        if (!before.getNombre().equals(after.getNombre())) {
					temp += "nombre = ?, ";
			lista.add(after.getNombre());
}
        if (!before.getValor().equals(after.getValor())) {
					temp += "valor = ?, ";
			lista.add(after.getValor());
}
		// Each changed column leaves a trailing comma and space, which the substring strips before
		// adding WHERE; if temp still equals the bare prefix, no column changed and an empty
		// string is returned.
		if (!temp.equals("UPDATE talones.parametrosviajes SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idparametro = ?";
			lista.add(after.getIdparametro());
			temp = DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			temp = "";
		}
		return temp;
	}
	
	
}
