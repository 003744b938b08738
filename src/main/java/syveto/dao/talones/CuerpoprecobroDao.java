/*
 * Reads and writes rows of talones.cuerpoprecobro, keyed by idprecobro, idoficina and cla_talon,
 * through JDBC prepared statements. Each operation opens its own connection from Persistencia for
 * the injected server name and closes it, with its statement and result set, in a finally block,
 * so no connection outlives a call. Every method except getCurrentDate and the two result-set
 * mappers first clears lastQuery and then stores a readable rendering of the SQL it runs, which
 * the error log reuses. SQLExceptions become -1 or null return values, except in getEntityFromRS
 * and getMapFromRS, which pass them to the caller.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cuerpoprecobro;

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

public class CuerpoprecobroDao implements GenericDao<Cuerpoprecobro>{


	protected Persistencia persistencia;
	protected String server; 
	/**
	 * Holds only the rendering from the most recent call on this instance, since every call
	 * overwrites it.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.cuerpoprecobro";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.cuerpoprecobro";
	/**
	 * Parameters bind in key order: idprecobro as int, then idoficina and cla_talon as strings;
	 * DELETE and UPDATE bind the same way.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM talones.cuerpoprecobro WHERE idprecobro = ? AND idoficina = ? AND cla_talon = ? ";
	/**
	 * No column list is given, so the three values must follow the table's own column order.
	 */
	private static final String INSERT = "INSERT INTO talones.cuerpoprecobro VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM talones.cuerpoprecobro WHERE idprecobro = ? AND idoficina = ? AND cla_talon = ? ";
	private static final String UPDATE = "UPDATE talones.cuerpoprecobro SET idprecobro = idprecobro WHERE idprecobro = ? AND idoficina = ? AND cla_talon = ?";

	/**
	 * Built by Guice, which supplies the server name bound under "Server23"; that name is passed
	 * to every connect call.
	 */
	@Inject
	public CuerpoprecobroDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/**
	 * 
	 * @return lastQuery
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * 
	 * @param o
	 * @return long
	 */
	@Override
	public long create(Cuerpoprecobro o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try{
		    ps = conn.prepareStatement(INSERT);
		    PreparedParams pp = new PreparedParams(ps);
		    int i = 1;
		    pp.setInt(i++, o.getIdprecobro());
		    pp.setString(i++, o.getIdoficina());
		    pp.setString(i++, o.getCla_talon());
		    // Rendered before execution so that a failing statement is still logged with its
		    // values.
		    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the affected-row count, not a generated key, so a successful
			// insert yields 1.
			long key = ps.executeUpdate();
			return key;			
		}catch(SQLException ex){
	        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
	        DBUtils.close(rs);
	        DBUtils.close(ps);
	        DBUtils.close(conn);
		}
	}
	
	/**
	 * 
	 * @param obj
	 * @return int
	 */
	@Override
	public int edit(Cuerpoprecobro obj) {
		lastQuery = "";
		// find runs on its own connection and also clears lastQuery; when no row has obj's key,
		// the method returns -1 without touching the table.
		Cuerpoprecobro original = find(obj);
		
		if (original!=null){
			Cuerpoprecobro o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
		    Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE); 
			    PreparedParams pp = new PreparedParams(ps);
			    int i = 1;
			    pp.setInt(i++, o.getIdprecobro());
			    pp.setString(i++, o.getIdoficina());
			    pp.setString(i++, o.getCla_talon());
			    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			    int key = ps.executeUpdate();
			    // On success lastQuery is replaced by a statement listing only the columns that
			    // differ; it becomes empty whenever the stored values equal obj's as Java compares
			    // them.
			    if(key >= 0){ lastQuery = getShortUpdate(original, o); }
			    return key;			
			}catch(SQLException ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
		        DBUtils.close(ps);
	            DBUtils.close(conn);
			}
		}else{
			return -1;
		}
	}

	/**
	 * 
	 * @param o
	 * @return int
	 */
	@Override
	public int remove(Cuerpoprecobro o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try{
		    ps = conn.prepareStatement(DELETE);
		    PreparedParams pp = new PreparedParams(ps);
		    int i = 1;
		    pp.setInt(i++, o.getIdprecobro());
		    pp.setString(i++, o.getIdoficina());
		    pp.setString(i++, o.getCla_talon());
		    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns how many rows matched the full key, so 0 means nothing was deleted.
			int key = ps.executeUpdate();
			return key;			
		}catch(SQLException ex){
	        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
	        DBUtils.close(rs);
	        DBUtils.close(ps);
	        DBUtils.close(conn);
		}
	}

	/**
	 * 
	 * @param o
	 * @return Cuerpoprecobro
	 */
	@Override
	public Cuerpoprecobro find(Cuerpoprecobro o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try{
		    ps = conn.prepareStatement(FIND_BY_ID);
		    PreparedParams pp = new PreparedParams(ps);
		    int i = 1;
		    pp.setInt(i++, o.getIdprecobro());
		    pp.setString(i++, o.getIdoficina());
		    pp.setString(i++, o.getCla_talon());
		    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// A missing row and an SQL error both give null, so callers cannot tell them apart
			// from the result alone.
			if(!rs.next()){ return null; }
			// Only the first matching row is mapped.
			o = getEntityFromRS(rs);
			return o; 
		}catch(SQLException ex){
	        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
	        DBUtils.close(ps);
	        DBUtils.close(rs);
	        DBUtils.close(conn);
		}
	}

	/**
	 * 
	 * @param cb
	 * @param jb
	 * @return List<ModelMap>
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null join builder returns an empty list before any connection is opened.
		if(jb==null){ return new ArrayList<>(); }
		lastQuery = "";
		ModelMap mm = null; 
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    
		try{
			if(cb==null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				// Criteria with no bound values are appended as written, with no WHERE; with
				// values, " WHERE " is inserted between the join SQL and the criteria.
				if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					// Values bind in list order to the ? markers, starting at 1.
					for(Object value: cb.getValuesList()){ ps.setObject(i++, value); } 
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()){ 
				// Each row gets a fresh iterator so the recursive mapping starts again at the
				// first join, with column index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null){ list.add(mm); }
			} 
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
	        DBUtils.close(ps);
	        DBUtils.close(rs);
	        DBUtils.close(conn);
		}
	}
	
	/**
	 * 
	 * @param cb
	 * @return List<Cuerpoprecobro>
	 */
	@Override
	public List<Cuerpoprecobro> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Cuerpoprecobro o = null;
		List<Cuerpoprecobro> list = new ArrayList<Cuerpoprecobro>();
		PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    
		try{
			// Same WHERE rule as the join variant, applied to the plain SELECT * base.
			if(cb==null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value: cb.getValuesList()){ ps.setObject(i++, value); } 
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()){ 
				o = getEntityFromRS(rs);
				if(o!=null){ list.add(o); }
			} 
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
	        DBUtils.close(ps);
	        DBUtils.close(rs);
	        DBUtils.close(conn);
		}
	}

	/**
	 * 
	 * @return List<Cuerpoprecobro>
	 */
	@Override
	public List<Cuerpoprecobro> findAll() {
		// Null criteria selects every row without filtering.
		return findBy(null);
	}

	/**
	 * 
	 * @return int
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		// query supplies the SELECT COUNT part and criteria are appended by the same WHERE rule as
		// findBy.
		lastQuery = "";
		PreparedStatement ps = null;
	    ResultSet rs = null;
	    int rows = 0;
	    Connection conn = persistencia.connect(server);
	    
	    try{
	    	if(cb==null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value: cb.getValuesList()){ ps.setObject(i++, value); } 
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			// A result with no row leaves the count at 0; an SQL error gives -1.
			if(rs.next()){ rows =  rs.getInt(1); }
			return rows;
	    }catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
	        DBUtils.close(ps);
	        DBUtils.close(rs);
	        DBUtils.close(conn);
		}
	}
	
	/**
	 * 
	 * @return int
	 */
	@Override
	public int getCount(CriteriaBuilder cb){
		return getCount(cb, GET_COUNT);
	}
	
	/**
	 * 
	 * @return int
	 */
	@Override
	public int getCount(){
		return getCount(null);
	}
	
	/**
	 * 
	 * @return Date
	 */
	@Override
	public Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try{
		    // The time comes from the database server, not the JVM clock.
		    ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP" );
	    	rs = ps.executeQuery();
			if(!rs.next()){ return null; }
			Date o = rs.getTimestamp(1);
			return o; 
		}catch(SQLException ex){
	        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
	        DBUtils.close(ps);
	        DBUtils.close(rs);
	        DBUtils.close(conn);
		}
	}
	
	/**
	 * 
	 * @param rs
	 * @return Cuerpoprecobro
	 */
	@Override
	public Cuerpoprecobro getEntityFromRS(ResultSet rs) throws SQLException {
		// Reads unqualified column names from the row the cursor is on, so the caller must already
		// have called next.
		Cuerpoprecobro o = null;
		if(rs!=null){
			o = new Cuerpoprecobro();
			o.setIdprecobro(rs.getInt("idprecobro"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setCla_talon(rs.getString("cla_talon"));
			return o;
		}
		return null;
	}
	
	/**
	 * 
	 * @param rs
	 * @param index
	 * @param join
	 * @param actual 
	 * @return ModelMap
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		// Maps one row across a chain of joined tables by recursion: each DAO reads its own
		// columns, hands the iterator to the DAO of the next join, and adds its entity to the map
		// that the last DAO creates.
		ModelMap mc = null;
		Cuerpoprecobro o = null;
		if(rs!=null && join!=null){
			String alias = null;
			// A non-null actual is the join a previous DAO already took from the iterator; the
			// first call passes null and takes the first join itself.
			if(actual!=null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Cuerpoprecobro();
			// Column labels are qualified by the join alias, so the join SQL must expose them as
			// alias.column.
			o.setIdprecobro(rs.getInt(alias + ".idprecobro"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			// index advances once per column read, 1 to 4 here, and is handed to the next DAO; it
			// is not used to read columns in this class.
			index++;
			if (join.hasNext()){
				Join j = join.next();
				if(j.getDao()==null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// Example with joins a then b: the call for a reads a.*, resolves b's DAO from the
				// injector and calls it with actual=b; b finds no further join, creates the empty
				// map and adds its entity under "b", then this call adds its entity under "a".
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias,  o);
		}
		return mc;
	}
	
	/**
	 * Builds an UPDATE that names only the fields whose values differ between before and after;
	 * before's two string fields must be non-null because equals is called on them.
	 */
	private String getShortUpdate(Cuerpoprecobro before, Cuerpoprecobro after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.cuerpoprecobro SET ";
		
		if(!(before.getIdprecobro()==after.getIdprecobro())){
			temp += "idprecobro = ?, ";
			lista.add(after.getIdprecobro());
		}
		
    	if(!before.getIdoficina().equals(after.getIdoficina())){
    		temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
    	
    	if(!before.getCla_talon().equals(after.getCla_talon())){
    		temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		
		if(!temp.equals("UPDATE talones.cuerpoprecobro SET ")){
			// Drops the trailing ", " left by the last SET entry.
			temp = temp.substring(0, temp.length()-2);
			// Example: only idoficina changes from "A" to "B", giving "SET idoficina = ? WHERE
			// ...", with the list holding "B" followed by after's three key values.
			temp += " WHERE idprecobro = ? AND idoficina = ? AND cla_talon = ?";
			lista.add(after.getIdprecobro());
			lista.add(after.getIdoficina());
			lista.add(after.getCla_talon());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// When no field differs, an empty string is returned instead of an UPDATE.
		return "";
	}

}
