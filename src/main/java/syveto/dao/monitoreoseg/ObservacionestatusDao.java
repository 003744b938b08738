/*
 * Reads and writes rows of the monitoreoseg.observacionestatus table (idobs, tipo, nombre) as
 * Observacionestatus objects. Each database method opens its own connection through persistencia
 * for the injected server name, runs one statement and closes everything in finally. The shared
 * lastQuery field keeps the rendered SQL of the latest call for logging and for callers. SQL
 * errors are logged and reported as -1 or null instead of thrown. The join variant of findBy
 * builds one ModelMap per row by chaining getMapFromRS through the DAOs named in a JoinBuilder.
 */
package syveto.dao.monitoreoseg;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreoseg.Observacionestatus;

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

public class ObservacionestatusDao implements GenericDao<Observacionestatus> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Overwritten by almost every call on this instance, so it only describes the most recent
	 * operation; getCurrentDate never changes it.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreoseg.observacionestatus";

	private static final String FIND_BY_BASE = "SELECT * FROM monitoreoseg.observacionestatus";

	private static final String FIND_BY_ID = "SELECT * FROM monitoreoseg.observacionestatus WHERE idobs = ? ";

	/**
	 * The VALUES list is positional, so the table's column order must match; the first column gets
	 * null and its generated value is read back by create.
	 */
	private static final String INSERT = "INSERT INTO monitoreoseg.observacionestatus VALUES (null,?,?)";

	private static final String DELETE = "DELETE FROM monitoreoseg.observacionestatus WHERE idobs = ? ";

	private static final String UPDATE = "UPDATE monitoreoseg.observacionestatus SET tipo = ?, nombre = ? WHERE idobs = ?";
	
	/**
	 * The Server13 name is stored and handed to persistencia.connect on every call, so all queries
	 * of this DAO go to that one server.
	 */
	@Inject
	public ObservacionestatusDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}
	
	/**
	 * key starts as the executeUpdate row count and is replaced by the first generated key when
	 * the driver returns one; e.g. count 1 with generated key 42 returns 42, while no key row
	 * leaves 1. Returns -1 on SQLException.
	 */
	@Override
	public long create(Observacionestatus o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
		
			int i = 1;
			pp.setInt(i++, o.getTipo());
			pp.setString(i++, o.getNombre());
	
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();			
			rs = ps.getGeneratedKeys();

	        if (rs.next()){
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
	 * Loads the stored row first so it can tell what changed; if no row has obj's idobs it returns
	 * -1 without running the update, and lastQuery then holds the SELECT text from find.
	 */
	@Override
	public int edit(Observacionestatus obj) {
		lastQuery = "";
		Observacionestatus original = find(obj);
		if (original != null){
			Observacionestatus o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				
				int i = 1;
				pp.setInt(i++, o.getTipo());
				pp.setString(i++, o.getNombre());
				pp.setLong(i++, o.getIdobs());
				
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();				
				// After a successful update lastQuery is replaced by the shorter statement listing
				// only changed columns, which is "" when nothing differed.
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
		} 
		return -1;
	}

	/**
	 * Only idobs of the argument is used; returns the number of deleted rows, so 0 means no match
	 * and -1 means an SQL error.
	 */
	@Override
	public int remove(Observacionestatus o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdobs());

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
	 * Only o.getIdobs() is read; the result is a new object built from the row, or null when no
	 * row matches or the query fails.
	 */
	@Override
	public Observacionestatus find(Observacionestatus o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdobs());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			if (!rs.next()) {
				return null;
			}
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
	 * With a null JoinBuilder it returns an empty list without connecting or touching lastQuery; a
	 * failure anywhere, including a Join without a DAO class, yields null instead.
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
				// A criteria with no bound values is appended as is, without " WHERE ", so its
				// text must already be valid after the join SQL.
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order, so they must match the order of the ? marks
					// in getPreparedCriteria.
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
				// Every row starts at column index 1 with a fresh iterator and no current Join, so
				// the first Join's alias is used for this table's columns.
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

	/**
	 * Same WHERE composition as the join variant but over the plain table; an empty list means no
	 * rows, while null means an SQL error.
	 */
	@Override
	public List<Observacionestatus> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Observacionestatus o = null;
		List<Observacionestatus> list = new ArrayList<Observacionestatus>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Passing null criteria runs FIND_BY_BASE unfiltered and returns every row.
	 */
	@Override
	public List<Observacionestatus> findAll() {
		return findBy(null);
	}

	/**
	 * query is the base COUNT statement and criteria is appended to it; e.g. criteria "tipo = ?"
	 * with values [5] runs "SELECT COUNT(*) FROM monitoreoseg.observacionestatus WHERE tipo = ?"
	 * with 5 bound. Gives 0 when no row comes back and -1 on error.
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
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
	 * Asks the database rather than the JVM clock for the time; the value is a java.sql.Timestamp,
	 * which is a Date.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			Date o;
			if (!rs.next()) {
				return null;
			}
			o = rs.getTimestamp(1);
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
	 * Reads the row the cursor is already on by unqualified column names; the caller must have
	 * called rs.next() first. A null ResultSet gives null.
	 */
	@Override
	public Observacionestatus getEntityFromRS(ResultSet rs) throws SQLException {
		Observacionestatus o = null;
		if (rs != null) {
			o = new Observacionestatus();
			o.setIdobs(rs.getLong("idobs"));
			o.setTipo(rs.getInt("tipo"));
			o.setNombre(rs.getString("nombre"));
			return o;
		}
		return null;
	}

	/**
	 * Fills this entity from alias-qualified labels, then recurses into the next Join's DAO with
	 * the same iterator. The innermost call creates the ModelMap and each level adds its model
	 * while unwinding; e.g. joins with aliases "o" then "e" give a map holding "e" first, then
	 * "o".
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Observacionestatus o = null;

		if (rs != null && join != null) {
			String alias = null;
			// A Join passed in by the previous DAO supplies the alias; otherwise this is the first
			// level and it takes the first Join from the iterator.
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			
			o = new Observacionestatus();
			// index advances once per column read (three here) and is passed on, although columns
			// in this method are read by label rather than by index.
			o.setIdobs(rs.getLong(alias + ".idobs")); index ++;
			o.setTipo(rs.getInt(alias + ".tipo")); index ++;
			o.setNombre(rs.getString(alias + ".nombre")); index ++;

			if (join.hasNext()) {
				//buscar el siguiente
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO comes from the injector by class, so every DAO in the JoinBuilder
				// must be bindable there.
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
	 * Produces text for lastQuery only and is never executed; it lists just the columns whose
	 * values differ. For example, tipo 1 to 2 with the same nombre gives "UPDATE
	 * monitoreoseg.observacionestatus SET tipo = ? WHERE idobs = ?" rendered with [2, idobs].
	 * before.getNombre() must be non-null.
	 */
	private String getShortUpdate(Observacionestatus before, Observacionestatus after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE monitoreoseg.observacionestatus SET ";
		
		if (before.getIdobs() !=  after.getIdobs()) {
			temp += "idobs = ?, ";
			lista.add(after.getIdobs());
		}
		if (before.getTipo() !=  after.getTipo()) {
			temp += "tipo = ?, ";
			lista.add(after.getTipo());
		}
		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		
		
		if (!temp.equals("UPDATE monitoreoseg.observacionestatus SET ")) {
			// Strips the trailing ", " left by the last column added before appending the WHERE
			// clause.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idobs = ?";
			lista.add(after.getIdobs());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			// An empty string signals that the update changed no column.
			return ""; 
		}
	}

}
