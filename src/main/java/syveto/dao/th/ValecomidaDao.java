/*
 * JDBC access to the th.valecomida table, whose rows hold an integer id and a costo value mapped
 * onto Valecomida objects. Most methods ask persistencia for a connection to the injected server,
 * run one prepared statement and close the result set, statement and connection in finally. On
 * SQLException they log the failing SQL and return -1 or null instead of throwing. lastQuery is
 * instance state that each method resets and then fills with the SQL text with its values inlined,
 * so getLastQuery reports whichever call set it last. edit depends on find, and the join variant
 * of findBy walks a chain of DAOs through getMapFromRS.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Valecomida;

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

public class ValecomidaDao implements GenericDao<Valecomida> {

	protected Persistencia persistencia;
	protected String server;
	protected String lastQuery = "";
	/**
	 * The caller-supplied base for getCount(cb, query) is expected to be a full SELECT like this
	 * one, because criteria text is appended straight after it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM th.valecomida";
	private static final String FIND_BY_BASE = "SELECT * FROM th.valecomida";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idvalecomida = ? ";
	/**
	 * Having no column list, this statement depends on the table having exactly two columns with
	 * the id first. Passing null for the id lets the database assign it.
	 */
	private static final String INSERT = "INSERT INTO th.valecomida VALUES (null,?)";
	private static final String DELETE = "DELETE FROM th.valecomida WHERE idvalecomida = ? ";
	private static final String UPDATE = "UPDATE th.valecomida SET costo = ? WHERE idvalecomida = ?";

	
	/***************************************************************
	 * COSNTRUCTOR DE LA CLASE CON PERSISTENCIA INYECTADA POR GUICE.
	 ***************************************************************/
	@Inject
	public ValecomidaDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		// Every connection this DAO opens goes to this server name, injected under the "Server13"
		// binding.
		this.server = server;
	}
	
	/*************************************************
	 * GETTER PARA ACCEDER A LA ULTIMA QUERY EJECUTADA.
	 *************************************************/
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Valecomida o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS is needed so that getGeneratedKeys below can return the id the
			// database assigned.
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setDouble(i++, o.getCosto());
			// lastQuery is built before executing so that the log written in catch shows the
			// statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the update count. If the driver returns no generated key it stays
			// that count, e.g. 1, rather than an id; if a key row exists, e.g. 57, 57 is returned.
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

	@Override
	public int edit(Valecomida obj) {
		lastQuery = "";
		// The stored row is loaded first, both to confirm the id exists and to diff against it
		// afterwards. A missing row or a failed lookup returns -1 without running the UPDATE.
		Valecomida original = find(obj);
		if (original != null) {
			Valecomida o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setDouble(i++, o.getCosto());
				pp.setInt(i++, o.getIdvalecomida());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After success lastQuery is replaced with an UPDATE naming only the changed
				// columns. For example, costo 50.0 becoming 55.0 yields "UPDATE th.valecomida SET
				// costo = 55.0 WHERE idvalecomida = id"; if nothing changed it becomes empty.
				if (key >= 0)
					lastQuery = getShortUpdate(original, o);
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
	public int remove(Valecomida o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdvalecomida());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns the number of rows deleted, which is 0 when no row has that id.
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
	public Valecomida find(Valecomida o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdvalecomida());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// No matching row and an SQLException both yield null, so callers cannot tell them
			// apart.
			if (!rs.next()) {
				return null;
			}
			// The argument is used only for its id; a new object built from the row is returned.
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
		if (jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// When the criteria has values, " WHERE " is inserted before it. Otherwise the
			// criteria text is appended directly, so any separating space or keyword must come
			// from that text.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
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
			} else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list, so the first join's alias
				// maps this table and the column index starts at 1.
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
	public List<Valecomida> findBy(CriteriaBuilder cb) {
		 lastQuery = "";
		Valecomida o = null;
		List<Valecomida> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					// The values are bound in list order, matching the order of the placeholders
					// in the criteria.
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
	public List<Valecomida> findAll() {
		// A null criteria runs the bare SELECT * with no filter.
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
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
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
				} else
					lastQuery = query + cb.getPreparedCriteria();
			} else
				lastQuery = query;
			rs = ps.executeQuery();
			// Returns the first column of the first row, 0 if the query returns no rows, and -1 on
			// SQLException.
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
		// Counting with criteria uses the fixed COUNT(*) base, with WHERE logic as in getCount(cb,
		// query).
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
			// Reads the database server's clock rather than the JVM's. lastQuery is left untouched
			// here.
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
	public Valecomida getEntityFromRS(ResultSet rs) throws SQLException {
		Valecomida o;
		if (rs != null) {
			o = new Valecomida();
			o.setIdvalecomida(rs.getInt("idvalecomida"));
			o.setCosto(rs.getDouble("costo"));
			return o;
		} else
			return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Valecomida o = null;
		// With a null result set or iterator, this returns null and the join findBy skips that
		// row.
		if (rs != null && join != null) {
			String alias = null;
			// actual is set when a previous DAO in the chain already took this join from the
			// iterator. At the head of the chain, the next join is taken here instead.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Valecomida();
			o.setIdvalecomida(rs.getInt(alias + ".idvalecomida"));
			// index advances once per column read, even though columns are fetched by label, and
			// is passed on to the next DAO. For joins [a, b], this reads a.idvalecomida and
			// a.costo, moves index from 1 to 3, and hands b with index 3 onward.
			index++;
			o.setCosto(rs.getDouble(alias + ".costo"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next join's DAO class is resolved through the Guice injector and shares the
				// same iterator. The chain therefore recurses until the joins run out, and the
				// last DAO creates the empty ModelMap.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else
				mc = new ModelMap(new HashMap<>());
			// This model is added after the rest of the chain has filled the map, keyed by its
			// alias.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/********************************************************************************************
     * Metodo para obtener los cambios realizados a un objeto y anotarlos en prepared statement.
     * @param before Campos actuales.
     * @param after Campos nuevos.
     * @return La consulta de actualizacion con los cambios, unicamente los campos modificados.
	 *********************************************************************************************/
	private String getShortUpdate(Valecomida before, Valecomida after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE th.valecomida SET ";
		// Each field is compared, and only the changed ones are added to the SET clause, with
		// their new values queued in placeholder order.
		if (before.getIdvalecomida() != after.getIdvalecomida()) {
			temp += "idvalecomida = ?, ";
			lista.add(after.getIdvalecomida());
		}
		if (before.getCosto() != after.getCosto()) {
			temp += "costo = ?, ";
			lista.add(after.getCosto());
		}
		// The text differs from the prefix only if at least one field changed. The trailing ", "
		// is then cut and the WHERE clause is bound to the new id.
		if (!temp.equals("UPDATE th.valecomida SET ")) {
			temp = temp.substring(0, temp.length() - 2) + " WHERE idvalecomida = ?";
			lista.add(after.getIdvalecomida());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
	
}
