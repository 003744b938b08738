/*
 * Maps rows of the syveto.divisionales table to Divisionales objects and back using plain JDBC
 * prepared statements. Each public data method opens its own connection through the injected
 * Persistencia for the configured server and closes the statement, result set and connection in a
 * finally block. Before running SQL, each method except getCurrentDate stores a readable copy of
 * the statement, with its values filled in, in lastQuery. The catch blocks hand that text to the
 * logger, and callers can read it afterwards. Most failures are logged and reported as -1 or null
 * instead of being thrown, and getMapFromRS lets several DAOs fill one ModelMap from a joined row
 * by passing a shared join iterator along a chain.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Divisionales;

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

/**
 * An instance holds lastQuery as mutable state, so getLastQuery returns whatever the most recent
 * call on that same instance left there.
 */
public class DivisionalesDao implements GenericDao<Divisionales>{

	protected Persistencia persistencia ;
	protected String server ;
	/**
	 * Most data methods reset this to an empty string first, so after a call it holds only that
	 * call's SQL, or stays empty if the call failed before building it.
	 */
	protected String lastQuery = "" ;
	
	/**
	 * Guice supplies the server name bound as "Server13", and every method passes it to
	 * persistencia.connect.
	 */
	@Inject
	public DivisionalesDao(Persistencia persistencia, @Named("Server13") String server ) {
		this.persistencia = persistencia ;
		this.server = server ;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	private static final String GET_COUNT				= "SELECT COUNT(*) FROM syveto.divisionales";
	
	private static final String FIND_BY_BASE 			= "SELECT * FROM syveto.divisionales" ;

	private static final String FIND_BY_ID 				= "SELECT * FROM syveto.divisionales WHERE idoficina = ? " ;

	/**
	 * The statement has no column list, so the six values are matched to the table's own column
	 * order; create must bind them in that same order.
	 */
	private static final String INSERT 					= "INSERT INTO syveto.divisionales VALUES (?,?,?,?,?,?)" ;

	private static final String DELETE 					= "DELETE FROM syveto.divisionales WHERE idoficina = ? " ;

	/**
	 * The key column idoficina is the last placeholder, so edit binds it sixth, after the five
	 * data columns.
	 */
	private static final String UPDATE = "UPDATE syveto.divisionales SET " +
		"nombre = ?, " +
		"estatus = ?, " +
		"idgerente = ?, " +
		"idgteadmivo = ?, " +
		"idauditor = ? " +
	"WHERE idoficina = ?";
	
	/**
	 * Returns the row count from executeUpdate (1 for a single inserted row), not a generated key,
	 * and returns -1 on SQLException.
	 */
	@Override
	public long create(Divisionales o) {		
		lastQuery = "";
      	PreparedStatement ps = null;
      	ResultSet rs = null;
      	Connection conn = persistencia.connect(server);
      	try {
         	ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// JDBC parameters are 1-based, and each setter uses i and then advances it, so
			// reordering these lines changes which placeholder each value fills.
			int i = 1 ;
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdgerente());
			pp.setInt(i++, o.getIdgteadmivo());
			pp.setInt(i++, o.getIdauditor());

			// Built before executing so that the catch block logs the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst()) ;

			long key = ps.executeUpdate();			
			return key ;
      	} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()) ;
			return -1 ;
      	} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
      	}
	}
	
	/**
	 * The current row is loaded through find first; if no row has this idoficina, or the lookup
	 * fails, -1 is returned and no UPDATE runs. Because find also writes lastQuery, the SELECT
	 * text is later replaced.
	 */
	@Override
	public int edit(Divisionales obj) {
		lastQuery = "";
		Divisionales o = obj;
		Divisionales original = find(o) ;
      	if (original != null) {
	      	PreparedStatement ps = null;
	      	ResultSet rs = null;
	      	Connection conn = persistencia.connect(server);
	      	try {
	         	ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1 ;
				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdgerente());
				pp.setInt(i++, o.getIdgteadmivo());
				pp.setInt(i++, o.getIdauditor());
				pp.setString(i++, o.getIdoficina());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst()) ;

				int key = ps.executeUpdate();
				
				// On success, lastQuery is swapped for getShortUpdate's version listing only
				// changed columns. For example, if only nombre went from A to B, it becomes
				// "UPDATE syveto.divisionales SET nombre = ? WHERE idoficina = ?" filled with B
				// and the id, or empty if nothing changed.
				if (key >= 0)
					lastQuery = getShortUpdate(original, o);
					
	         	return key ;
	      	} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()) ;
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
	public int remove(Divisionales o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1 ;
			pp.setString(i++, o.getIdoficina());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst()) ;

			int key = ps.executeUpdate();

			return key ;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()) ;
			return -1 ;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);            
		}
	}

	@Override
	public Divisionales find(Divisionales o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1 ;
			pp.setString(i++, o.getIdoficina());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst()) ;

			rs = ps.executeQuery();
			if (!rs.next())
				return null;

			o = getEntityFromRS(rs) ;
			return o ;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()) ;
			return null ;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null)
			return new ArrayList<ModelMap>() ;
		lastQuery = "";
		ModelMap mm = null ;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// With no criteria the join SQL runs as is. With a non-empty value list, " WHERE " is
			// inserted, so values [5] with criteria "estatus = ?" give "... WHERE estatus = ?".
			// Otherwise the criteria text is appended directly with no separator added.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1 ;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()){
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList()) ;
				} else 
					lastQuery = jb.toString() + cb.getPreparedCriteria() ;
			} else
				lastQuery = jb.toString() ;
		
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row starts the chain at index 1 with a fresh iterator over the joins; the
				// first join supplies this DAO's alias and the rest are consumed by the chained
				// DAOs. Rows that map to null are skipped.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null) ;
				if(mm != null){
					list.add(mm) ;
				}
			}
			return list ;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()) ;
			return null ;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Divisionales> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Divisionales o = null;
		List<Divisionales> list = new ArrayList<Divisionales>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1 ;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()){
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList()) ;
				} else 
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria() ;
			} else
				lastQuery = FIND_BY_BASE ;
		
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null){
					list.add(o) ;
				}
			}
			return list ;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()) ;
			return null ;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Divisionales> findAll() {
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
			int i = 1 ;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()){
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList()) ;
				} else 
					lastQuery = query + cb.getPreparedCriteria() ;
			} else
				lastQuery = query ;
		
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()) ;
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
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		String SELECT_STATEMENT = "SELECT CURRENT_TIMESTAMP";
		try {
			ps = conn.prepareStatement(SELECT_STATEMENT);
			rs = ps.executeQuery();
			if (!rs.next()){
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o ;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, SELECT_STATEMENT, Thread.currentThread().getStackTrace()) ;
			return null ;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);            
		}
	}

	@Override
	public Divisionales getEntityFromRS(ResultSet rs) throws SQLException{
		Divisionales o = null ; 
		if(rs != null){
			o = new Divisionales() ;
			o.setIdoficina(rs.getString("idoficina"));
			o.setNombre(rs.getString("nombre"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdgerente(rs.getInt("idgerente"));
			o.setIdgteadmivo(rs.getInt("idgteadmivo"));
			o.setIdauditor(rs.getInt("idauditor"));

			return o ;
		}
		return o ;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null ;
		Divisionales o = null ; 
		if(rs != null && join != null){
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias() ;
			} else if (join.hasNext()){
				Join j = join.next() ;
				alias = j.getAlias() ;
			}
			o = new Divisionales();
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			// index counts the six columns this entity contributes and is passed on to the next
			// DAO; it is not used for reading here. For example, starting at 1, it reaches 7.
			index++ ;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++ ;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++ ;
			o.setIdgerente(rs.getInt(alias + ".idgerente"));
			index++ ;
			o.setIdgteadmivo(rs.getInt(alias + ".idgteadmivo"));
			index++ ;
			o.setIdauditor(rs.getInt(alias + ".idauditor"));
			index++ ;

			// Each remaining join names a DAO class that is fetched from the Guice injector; that
			// DAO builds the map, and this entity is added afterwards. For example, with joins d
			// and g, d reads its columns, g's DAO creates the ModelMap, and d's object is added
			// under "d".
			if (join.hasNext()) {
				Join j = join.next() ;
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao()) ;
				mc = dao.getMapFromRS(rs, index, join, j) ;
			} else {
				mc = new ModelMap(new HashMap<String, Object>()) ;
			}
			mc.addModel(alias, o);
		}
		return mc ;
	}

	/*
	 * Implementación particular del Dao
	 */

	private String getShortUpdate(Divisionales before, Divisionales after) throws SQLException {
		// Builds a log-only UPDATE naming only the columns whose values differ between before and
		// after, comparing strings with equals and ints with !=. The values are collected in the
		// same order as their placeholders.
		ArrayList<Object> lista = new ArrayList<Object>() ;
		String temp = "UPDATE syveto.divisionales SET " ;

 		if(!before.getIdoficina().equals(after.getIdoficina())) {
 			temp += "idoficina = ?, " ;
 			lista.add(after.getIdoficina()) ;
 		}
 		if(!before.getNombre().equals(after.getNombre())) {
 			temp += "nombre = ?, " ;
 			lista.add(after.getNombre()) ;
 		}
 		if(before.getEstatus() != after.getEstatus()) {
 			temp += "estatus = ?, " ;
 			lista.add(after.getEstatus()) ;
 		}
 		if(before.getIdgerente() != after.getIdgerente()) {
 			temp += "idgerente = ?, " ;
 			lista.add(after.getIdgerente()) ;
 		}
 		if(before.getIdgteadmivo() != after.getIdgteadmivo()) {
 			temp += "idgteadmivo = ?, " ;
 			lista.add(after.getIdgteadmivo()) ;
 		}
 		if(before.getIdauditor() != after.getIdauditor()) {
 			temp += "idauditor = ?, " ;
 			lista.add(after.getIdauditor()) ;
 		}

 		// If no column was appended, the text still equals the prefix and an empty string is
 		// returned. Otherwise the trailing ", " is cut, so "nombre = ?, estatus = ?, " becomes
 		// "nombre = ?, estatus = ?", and after's id is added last for the WHERE placeholder.
 		if (!temp.equals("UPDATE syveto.divisionales SET ")) {
 			temp = temp.substring(0, temp.length() - 2) ;
 			temp += " WHERE idoficina = ?" ;
			lista.add(after.getIdoficina()) ;
			 
			return DBUtils.getQueryFromprepareStatement(temp, lista) ;
 		} else {
 			return "" ;
 		}
 	}
 }
