/*
 * Reads and writes rows of the bitacorasinhouse.clientes_inhouse table as Clientes_inhouse objects
 * over JDBC. Each method that runs SQL opens its own connection through persistencia for the
 * configured server, binds parameters, renders a readable copy of the SQL into lastQuery,
 * executes, and closes result set, statement and connection in finally. Failures are logged and
 * reported as -1 or null instead of being thrown. edit first loads the stored row through find,
 * and findBy with a JoinBuilder walks a chain of DAOs through getMapFromRS to build one ModelMap
 * per row.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Clientes_inhouse;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Clientes_inhouseDao implements GenericDao<Clientes_inhouse> {

	/**
	 * persistencia supplies connections, and server is the name handed to connect on every call;
	 * both are set once by injection.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered SQL of the most recent call, read through getLastQuery; every call on the instance
	 * overwrites it, so read it right after the call of interest.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create issues INSERT IGNORE instead of a plain INSERT.
	 */
	protected boolean IGNORE = false;

	private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.clientes_inhouse";

	private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.clientes_inhouse";

	private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.clientes_inhouse WHERE id_cliente_inhouse = ? ";

	/**
	 * The leading null lets the database assign the key; the positional VALUES list relies on the
	 * table's columns matching the bind order used in create.
	 */
	private static final String INSERT = "INSERT INTO bitacorasinhouse.clientes_inhouse VALUES (null,?,?,?,?,?)";

	private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.clientes_inhouse VALUES (null,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM bitacorasinhouse.clientes_inhouse WHERE id_cliente_inhouse = ? ";

	/**
	 * Parameter order is the five data columns followed by the key for the WHERE clause, matching
	 * the binds in edit.
	 */
	private static final String UPDATE = "UPDATE bitacorasinhouse.clientes_inhouse SET alias_inhouse = ?, estatus = ?, fecha_mod = ?, hora_mod = ?, id_personal_mod = ? WHERE id_cliente_inhouse = ?";
	
	@Inject
	public Clientes_inhouseDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Clientes_inhouse o) {
		// Cleared first so a failure before rendering logs an empty query rather than a stale one.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		
		try {
			if (this.isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
			else
				ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getAlias_inhouse());
			pp.setInt(i++, o.getEstatus());
			// Converts java.util.Date to java.sql.Date while keeping a null date as SQL NULL; the
			// time on the next line is handled the same way.
			pp.setDate(i++, o.getFecha_mod()!=null?new java.sql.Date(o.getFecha_mod().getTime()):null);
			pp.setTime(i++, o.getHora_mod()!=null?new java.sql.Time(o.getHora_mod().getTime()):null);
			pp.setInt(i++, o.getId_personal_mod());

                    // Rendered before executing so the failure log below can include the
                    // statement.
                    if (isIGNORE()) {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			} else {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}
			// Starts as the affected-row count and is replaced by the generated key if one comes
			// back; with INSERT IGNORE a skipped duplicate affects 0 rows, yields no key and
			// returns 0.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			// -1 marks a failed insert, distinct from any generated key or 0.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}	

	@Override
	public int edit(Clientes_inhouse obj) {
		lastQuery = "";
		// The row currently stored under the same id is loaded first; it is kept as original for
		// the change summary, while the caller's object supplies the new values.
		Clientes_inhouse o
		= null;
		o = find(obj);
		Clientes_inhouse original = o;
		o = obj;
		// A missing row and a failed lookup both give -1 without running the UPDATE; lastQuery
		// then holds the lookup query set by find.
		if (original == null) {
			return -1;
		}
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getAlias_inhouse());
			pp.setInt(i++, o.getEstatus());
			pp.setDate(i++, o.getFecha_mod()!=null?new java.sql.Date(o.getFecha_mod().getTime()):null);
			pp.setTime(i++, o.getHora_mod()!=null?new java.sql.Time(o.getHora_mod().getTime()):null);
			pp.setInt(i++, o.getId_personal_mod());
			pp.setInt(i++, o.getId_cliente_inhouse());

			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			// Returns the number of rows updated, so 0 means no row matched the id at execution
			// time.
			int key = ps.executeUpdate();
			// On success the full statement in lastQuery is replaced by one naming only changed
			// columns, or by "" if nothing differed; for example only estatus 1 to 2 on id 5 gives
			// roughly UPDATE ... SET estatus = 2 WHERE id_cliente_inhouse = 5.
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
	

	@Override
	public int remove(Clientes_inhouse o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			// Only the id of the argument is used; the other fields are ignored.
			pp.setInt(i++, o.getId_cliente_inhouse());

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

	@Override
	public Clientes_inhouse find(Clientes_inhouse o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getId_cliente_inhouse());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// No matching row returns null, the same value returned on a SQL error.
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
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
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without touching the database.
		if (jb == null) {
            return new ArrayList<ModelMap>();
        }
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// With bound values the criteria text is joined after " WHERE "; without them it
				// is appended as is, so it must carry its own leading space and keyword, such as
				// an ORDER BY clause.
				if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values bind in list order starting at position 1, so they must follow the
					// order of the ? marks in the criteria text.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				// Each row gets a fresh iterator, so mapping restarts at the first join with
				// column index 1.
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
	
	@Override
	public List<Clientes_inhouse> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Clientes_inhouse o
		= null;
		List<Clientes_inhouse> list = new ArrayList<Clientes_inhouse>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if ((cb.getValuesList()!=null) && (!cb.getValuesList().isEmpty())) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria());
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
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
	public List<Clientes_inhouse> findAll() {
		// A null criteria selects every row with the plain base query.
		return findBy(null);
	}
	
	
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(this.server);
		try {			
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {				
				if ((cb.getValuesList()!=null) && (!cb.getValuesList().isEmpty())) {
					ps = conn.prepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria());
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
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
		// Counts rows of the table, filtered by cb when given.
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return getCount(null);
	}	
	
	@Override
	public java.util.Date getCurrentDate() {
		java.util.Date o = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			// Reads the database server's clock rather than the local JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = rs.getTimestamp(1);
			return o;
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
	
	@Override
	public Clientes_inhouse getEntityFromRS(ResultSet rs) throws SQLException {
		Clientes_inhouse o
		= null;
		if (rs != null) {
			o	= new Clientes_inhouse();

			o.setId_cliente_inhouse(rs.getInt("id_cliente_inhouse"));
			o.setAlias_inhouse(rs.getString("alias_inhouse"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFecha_mod(rs.getDate("fecha_mod"));
			o.setHora_mod(rs.getTime("hora_mod"));
			o.setId_personal_mod(rs.getInt("id_personal_mod"));

			return o;
		}
		return null;
	}


	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Clientes_inhouse o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new  Clientes_inhouse();

			o.setId_cliente_inhouse(rs.getInt(alias + "." + "id_cliente_inhouse"));
			index++;
			o.setAlias_inhouse(rs.getString(alias + "." + "alias_inhouse"));
			index++;
			o.setEstatus(rs.getInt(alias + "." + "estatus"));
			index++;
			o.setFecha_mod(rs.getDate(alias + "." + "fecha_mod"));
			index++;
			o.setHora_mod(rs.getTime(alias + "." + "hora_mod"));
			index++;
			o.setId_personal_mod(rs.getInt(alias + "." + "id_personal_mod"));
			index++;

			if (join.hasNext()) {
				// The shared iterator is advanced here and passed on, so each DAO in the chain
				// consumes exactly one join.
				Join j = join.next();
				if (j.getDao()==null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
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
	 * Builds a statement listing only fields whose values differ between the stored and new
	 * objects, with the new values rendered in.
	 */
	private String getShortUpdate(Clientes_inhouse before, Clientes_inhouse after)
			throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE bitacorasinhouse.clientes_inhouse SET ";
		if (before.getId_cliente_inhouse() != after.getId_cliente_inhouse()) {
			temp += "id_cliente_inhouse = ?, ";
			lista.add(after.getId_cliente_inhouse());
		}
		if (!before.getAlias_inhouse().equals(after.getAlias_inhouse())) {
			temp += "alias_inhouse = ?, ";
			lista.add(after.getAlias_inhouse());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// Dates are compared in two steps: the first catches a non-null old value that differs,
		// including a new null; the second catches a null old value replaced by a non-null one,
		// and two nulls count as unchanged.
		if ((before.getFecha_mod() != null) 
							&& (!before.getFecha_mod().equals(after.getFecha_mod()))) {
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		} else if((before.getFecha_mod() != after.getFecha_mod())
				&& ((before.getFecha_mod() == null) || (after.getFecha_mod() == null))) {
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}
		if ((before.getHora_mod() != null) 
							&& (!before.getHora_mod().equals(after.getHora_mod()))) {
			temp += "hora_mod = ?, ";
			lista.add(after.getHora_mod());
		} else if((before.getHora_mod() != after.getHora_mod())
				&& ((before.getHora_mod() == null) || (after.getHora_mod() == null))) {
			temp += "hora_mod = ?, ";
			lista.add(after.getHora_mod());
		}
		if (before.getId_personal_mod() != after.getId_personal_mod()) {
			temp += "id_personal_mod = ?, ";
			lista.add(after.getId_personal_mod());
		}
		// If no field was added the SET clause is still empty and "" is returned; otherwise the
		// trailing ", " is cut off and the id goes last for the WHERE.
		if (!temp.equals("UPDATE bitacorasinhouse.clientes_inhouse SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id_cliente_inhouse = ?";
			lista.add(after.getId_cliente_inhouse());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

	public boolean isIGNORE() {
		return IGNORE;
	}
	/**
	 * Affects only later create calls on this instance; the constructor always starts it false.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}
}
