/*
 * Reads and writes rows of the remo.noentrega_seguridad table, whose six columns are keyed by
 * idnoentrega_talones. Each public method gets its own connection from persistencia for the
 * injected server name, runs one prepared statement, and closes the result set, statement and
 * connection in finally. An SQLException is logged and becomes -1 or null instead of being thrown.
 * Each operation except getCurrentDate first resets lastQuery and then stores in it the SQL with
 * its parameters filled in, so callers can read it afterwards. For joined queries, getMapFromRS
 * passes the row along a chain of DAOs taken from the injector.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Noentrega_seguridad;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO de la tabla noentrega_seguridad
 * @table noentrega_seguridad
 * @schema remo
 */  
public class Noentrega_seguridadDao implements GenericDao<Noentrega_seguridad> {
					
	/**
	 * Hands out the connections; server is the name passed to every connect call.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * One value per instance that each operation overwrites, so it only shows the statement of the
	 * most recent call on this DAO.
	 */
	protected String lastQuery = "";	

//#REGION PREPARED QUERYS
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM remo.noentrega_seguridad";
	/**
	 * Used alone or as the prefix that criteria text is appended to in findBy(cb).
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM remo.noentrega_seguridad";
	private static final String FIND_BY_ID = "SELECT * FROM remo.noentrega_seguridad WHERE idnoentrega_talones = ? ";
	/**
	 * The values are positional, so create must bind all six in the table's column order.
	 */
	private static final String INSERT = "INSERT INTO remo.noentrega_seguridad VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM remo.noentrega_seguridad WHERE idnoentrega_talones = ? ";
	/**
	 * The key is not in the SET list; it is bound last, for the WHERE clause.
	 */
	private static final String UPDATE = "UPDATE remo.noentrega_seguridad SET idunidad = ?, idtipounidad = ?, noeconomico = ?, fecha = ?, hora = ? WHERE idnoentrega_talones = ?";
	
//#ENDREGION PREPARED QUERYS
	
	
	@Inject
	public Noentrega_seguridadDao(Persistencia persistencia, @Named("Server13") String server) {
		// The server name comes from the @Named("Server13") injection binding.
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

//#REGION CRUD OPERATIONS

	
	@Override
	public long create(Noentrega_seguridad o) {
		// If prepareStatement fails, lastQuery is still "" when the error is logged.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);        
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			//set
			int i = 1;
			pp.setInt(i++, o.getIdnoentrega_talones());
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setString(i++, o.getNoeconomico());
			// Converts java.util.Date to java.sql.Date through epoch milliseconds; a null date is
			// passed on as null.
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// In JDBC, executeUpdate returns the number of affected rows, not a generated key, so
			// a one-row insert returns 1; -1 means an SQLException was logged.
			long key = ps.executeUpdate();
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
	public int edit(Noentrega_seguridad obj) {
		lastQuery = "";		
		// Loads the stored row by key first; if it is missing or the lookup failed, nothing is
		// updated and -1 is returned. This lookup also overwrites lastQuery, which the UPDATE text
		// replaces below.
		Noentrega_seguridad original = find(obj);
		
		if (original != null) {			
			Noentrega_seguridad o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				//set
				int i = 1;
									
				pp.setInt(i++, o.getIdunidad());
				pp.setInt(i++, o.getIdtipounidad());
				pp.setString(i++, o.getNoeconomico());
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
				//Where
				pp.setInt(i++, o.getIdnoentrega_talones());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());			
				int key = ps.executeUpdate();

				// On success, lastQuery becomes the shorter statement listing only the changed
				// columns, or "" if no column differs.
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

	@Override
	public int remove(Noentrega_seguridad o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			//Where
			int i = 1;
			// Only the key of o is used; its other fields are ignored.
			pp.setInt(i++, o.getIdnoentrega_talones());
			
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

	@Override
	public Noentrega_seguridad find(Noentrega_seguridad o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			//Where
			int i = 1;
			pp.setInt(i++, o.getIdnoentrega_talones());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first row matching the key is mapped.
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
			// Returns a new entity built from the row, not the argument passed in.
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
			// If cb has values, " WHERE " is inserted before the criteria. If not, the criteria
			// text is appended as is, so it must bring its own leading space or keyword.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			//Set
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();		
			while (rs.next()) {
				// Each row starts at index 1 with a fresh iterator over the join list, so the
				// first join supplies this table's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}			
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// null signals failure; a query with no matches returns an empty list.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Noentrega_seguridad> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Noentrega_seguridad o = null;
		List<Noentrega_seguridad> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {			
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				// Example: values [5] with criteria "idunidad = ?" gives "SELECT * FROM
				// remo.noentrega_seguridad WHERE idunidad = ?", and 5 is bound to parameter 1.
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			//Set
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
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
			// null on failure, unlike the empty list returned when no rows match.
			return null;
		} finally {
			DBUtils.close(ps);			
			DBUtils.close(rs);
			DBUtils.close(conn);			
		}
		return list;
	}

	@Override
	public List<Noentrega_seguridad> findAll() {
		// Null criteria runs FIND_BY_BASE unchanged, so every row is returned.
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
			//Set
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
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
		}finally {
			DBUtils.close(ps);			
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table, optionally filtered by cb.
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the clock of the database server, not the JVM. It leaves lastQuery untouched and
	 * returns a java.sql.Timestamp, which is a java.util.Date.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			java.util.Date o;
			if (rs.next()) {
				o = rs.getTimestamp(1);
			} else {
				return null;
			}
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

	
//#ENDREGION CRUD OPERATIONS

//#REGION AUXILIAR METHODS
	
	@Override
	public Noentrega_seguridad getEntityFromRS(ResultSet rs) throws SQLException {
		// Reads columns by their plain names, as FIND_BY_ID and FIND_BY_BASE return them. In JDBC,
		// a NULL int column gives 0 and a NULL date or time gives null.
		Noentrega_seguridad o = null;					
		if (rs != null) {
			o = new Noentrega_seguridad();
								
			o.setIdnoentrega_talones(rs.getInt("idnoentrega_talones"));
	
			o.setIdunidad(rs.getInt("idunidad"));
	
			o.setIdtipounidad(rs.getInt("idtipounidad"));
	
			o.setNoeconomico(rs.getString("noeconomico"));
	
			o.setFecha(rs.getDate("fecha"));
	
			o.setHora(rs.getTime("hora"));
	
			return o;
		}
		return null;		

	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {		
		ModelMap mc = null;
		Noentrega_seguridad o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();		
			}

			o = new Noentrega_seguridad();					
								
			o.setIdnoentrega_talones(rs.getInt(alias + ".idnoentrega_talones"));
			// index is raised once per column read (six in total) and passed down the chain,
			// although this method reads columns by label.
			index ++; 
	
			o.setIdunidad(rs.getInt(alias + ".idunidad"));
			index ++; 
	
			o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
			index ++; 
	
			o.setNoeconomico(rs.getString(alias + ".noeconomico"));
			index ++; 
	
			o.setFecha(rs.getDate(alias + ".fecha"));
			index ++; 
	
			o.setHora(rs.getTime(alias + ".hora"));
			index ++; 
			
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// A Join in the chain must name a DAO class, or the whole join mapping fails.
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

	/*
	 * Determina que campos de las dos entidades han sido modificados y prepara una sentencia de update con esos datos
	 * */		
	private String getShortUpdate(Noentrega_seguridad before, Noentrega_seguridad after) throws SQLException {	
		// Builds text only, for lastQuery; the statement is never executed. Example: before
		// idunidad 3, after 4, all else equal, gives "UPDATE remo.noentrega_seguridad SET idunidad
		// = ? WHERE idnoentrega_talones = ?" filled with [4, key].
		ArrayList<Object> lista = new ArrayList<>();		
		
		String temp = "UPDATE remo.noentrega_seguridad SET ";
	
		// original was loaded by after's key, so this normally finds no difference.
		if (before.getIdnoentrega_talones() != after.getIdnoentrega_talones()) {
			temp += "idnoentrega_talones = ?, ";
			lista.add(after.getIdnoentrega_talones());
		}
		
		if (before.getIdunidad() != after.getIdunidad()) {
			temp += "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		
		if (before.getIdtipounidad() != after.getIdtipounidad()) {
			temp += "idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
		}
		
		// A null-safe comparison: null to null counts as unchanged, and null to a value counts as
		// changed.
		if (before.getNoeconomico() == null ? after.getNoeconomico() != null : !before.getNoeconomico().equals(after.getNoeconomico())) {
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		
		// The first branch covers a non-null old date that differs, including a new null. The
		// second covers an old null replaced by a value. When both are null, before != after is
		// false, so no column is added.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		
		// Same null handling as fecha, applied to hora.
		if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		} else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		
		if (!temp.equals("UPDATE remo.noentrega_seguridad SET ")) {
			// Removes the trailing ", " left by the last SET item before adding the WHERE clause.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idnoentrega_talones = ?";
			lista.add(after.getIdnoentrega_talones());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			// "" means no column changed.
			return "";
		}
	}

//#ENDREGION AUXILIAR METHODS
	
}
