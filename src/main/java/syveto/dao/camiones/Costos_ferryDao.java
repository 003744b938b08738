/*
 * Reads and writes rows of camiones.costos_ferry, each holding a city id, a float cost and a
 * ferry-zone id keyed by idcostos_ferry, over a connection opened from Persistencia for the
 * injected server name. Every public operation opens its own connection, resets lastQuery and then
 * records the SQL with its bound values there, logs any SQLException and returns -1 or null
 * instead of throwing, and closes result set, statement and connection in finally. edit calls find
 * first to fetch the stored row, then getShortUpdate turns the difference into lastQuery. The
 * JoinBuilder variant of findBy walks the join list through getMapFromRS, which hands each further
 * join to the DAO that join names.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Costos_ferry;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Costos_ferryDao implements GenericDao<Costos_ferry>{
	
	protected Persistencia persistencia;
	protected String server;  
	/**
	 * Holds the SQL of the most recent call with its parameters filled in, as exposed by
	 * getLastQuery; since it is set before execution, after a failure it shows the statement that
	 * failed.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.costos_ferry";
	
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.costos_ferry";
	
	private static final String FIND_BY_ID =  
	   "SELECT * " +
	   "FROM camiones.costos_ferry " +
	   "WHERE idcostos_ferry = ? ";
	
	/**
	 * The leading null leaves the key column to the database; the three placeholders bind by
	 * position to the table's remaining columns, in the order create sets them.
	 */
	private static final String  INSERT = "INSERT INTO camiones.costos_ferry VALUES (null,?,?,?)";
	
    private static final String DELETE =  "DELETE FROM camiones.costos_ferry "+
		  "WHERE idcostos_ferry = ? ";
    
    private static final String UPDATE = 
		"UPDATE camiones.costos_ferry SET " +
		"idciudad = ?, " +
		"costo_ferry = ?, " +
		"idzona_ferry = ? " +
		"WHERE idcostos_ferry = ?"; 
    
	/**
	 * Guice supplies the connection source and the server name bound as Server13, which every
	 * method passes to persistencia.connect.
	 */
	@Inject    
    public Costos_ferryDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server; 
	} 
	
    
    public String getLastQuery(){
    	return lastQuery;
    }

    @Override
	public long create(Costos_ferry o) {
		lastQuery = "";
		PreparedStatement ps = null; 
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS lets the new row's key be read back after the insert.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1; 
			pp.setInt(i++, o.getIdciudad());
			pp.setFloat(i++, o.getCosto_ferry());
			pp.setInt(i++, o.getIdzona_ferry());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
			// key starts as the affected-row count and is replaced by the generated key when the
			// driver returns one; e.g. inserting a row that is given id 57 returns 57, while an
			// SQLException returns -1.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next())
				key = rs.getLong(1);

			return key;
		} catch (SQLException ex) {
			    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			    return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
    
	@Override
	public int edit(Costos_ferry obj) {
		lastQuery = "";
			//Primero que nada se extrae el registro original
        	Costos_ferry original = find(obj);
        	if(original!=null){
        	
        	Costos_ferry o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {			
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdciudad());
			pp.setFloat(i++, o.getCosto_ferry());
			pp.setInt(i++, o.getIdzona_ferry());
			// The id is bound last because it fills the WHERE placeholder after the three SET
			// columns.
			pp.setInt(i++, o.getIdcostos_ferry());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());			
			int key = ps.executeUpdate();
			// After execution lastQuery is replaced by a statement listing only the changed
			// columns, or by an empty string when none differ; e.g. changing only costo_ferry from
			// 10.0 to 12.5 yields an UPDATE that sets only costo_ferry.
			if(key>= 0)
				lastQuery = getShortUpdate(original, o);
			return key;
		} catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	    }
	    return -1;
	}
    
	@Override
	public int remove(Costos_ferry o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server); 
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;   
			// Only the argument's id is used; the result is the number of deleted rows, 0 when the
			// id is absent.
			pp.setInt(i++, o.getIdcostos_ferry());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());			
			int key = ps.executeUpdate(); 
			return key; 
		} catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Costos_ferry find(Costos_ferry o) { 
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {	
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1; 
			pp.setInt(i++, o.getIdcostos_ferry());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());			
			rs = ps.executeQuery();
			// An absent id yields null, the same value returned on SQLException, so the result
			// alone does not tell the two apart.
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
	   	} catch (SQLException ex) {
                        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
	   		return null;
	   	} finally{
	   		DBUtils.close(ps);
	   		DBUtils.close(rs);
	   		DBUtils.close(conn);	   	
	   	}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
        // connection is opened.
        if(jb==null)
           return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The SQL is the join text plus the criteria: when there are bound values a WHERE is
			// inserted before the criteria, otherwise the criteria text is appended directly with
			// no separator.
			if(cb==null)
	        	 ps = conn.prepareStatement(jb.toString());
	         else
	        	 if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
        	       ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria()); 
	        	 else
	        	   ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria()); 

	    	 int i = 1; 

        	 if(cb!=null)
				if(cb.getValuesList()!=null){
					  // Values bind in list order starting at 1, so their order must match the ?
					  // marks in getPreparedCriteria.
					  for(Object value: cb.getValuesList())
						  ps.setObject(i++,value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
			      lastQuery = jb.toString() + cb.getPreparedCriteria();
        	 else
        		lastQuery = jb.toString();

	    	 rs = ps.executeQuery();
	         while (rs.next()){
	        	 // Each row is mapped from column index 1 with a fresh iterator over the joins, so
	        	 // every row walks the whole join chain.
	        	 mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
	        	 if(mm!=null)
	        		 list.add(mm);
	         }
	         return list;
   	} catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    		return null;
	    	} finally{
	            DBUtils.close(ps);
			    DBUtils.close(rs);
		        DBUtils.close(conn);	   	
		    }	
	}
	
    @Override
	public List<Costos_ferry> findBy(CriteriaBuilder cb) {
		lastQuery = "";
	   	Costos_ferry o = null;
	   	List<Costos_ferry> list = new ArrayList<Costos_ferry>();
	   	PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
	   	try {
	    	 // Same SQL assembly as the join variant but on FIND_BY_BASE; a null builder selects
	    	 // every row, which is how findAll gets its result.
	    	 if(cb==null)
	        	 ps = conn.prepareStatement(FIND_BY_BASE);
	         else
	        	 if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
	               ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()); 
	             else
	        	   ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria()); 

	    	 int i = 1; 

        	 if(cb!=null)
				if(cb.getValuesList()!=null){
					  for(Object value: cb.getValuesList())
						  ps.setObject(i++,value);
						lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
			      lastQuery = FIND_BY_BASE + cb.getPreparedCriteria(); 
        	 else
        		 lastQuery = FIND_BY_BASE;

	    	 rs = ps.executeQuery();
	    	 while (rs.next()){
	    		  o = getEntityFromRS(rs);
	    		  if(o!=null)
	    	          list.add(o);
	    	}
	    } catch (SQLException ex) {	
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		    // null means an error, while a query that matches nothing returns an empty list.
		    return null;
	    } finally{
            DBUtils.close(ps);
		    DBUtils.close(rs);
	        DBUtils.close(conn);	   	
	    }
	    return list;
	} 
	
	@Override	
	public List<Costos_ferry> findAll(){
		return findBy(null);
    }
		
    @Override
    public int getCount(CriteriaBuilder cb, String query){
    	lastQuery = "";
   	   	PreparedStatement ps = null;
   		ResultSet rs = null;
   		int rows = 0; 
	    Connection conn = persistencia.connect(server);
	   	try {
	    	 if(cb==null)
	    		ps = conn.prepareStatement(query);
	         else
	        	 if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
	    	       ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
	             else
	            	ps = conn.prepareStatement(query + cb.getPreparedCriteria());
	    
	    	 int i = 1; 

        	 if(cb!=null)
				if(cb.getValuesList()!=null){
					  for(Object value: cb.getValuesList())
						  ps.setObject(i++,value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
			      lastQuery = query + cb.getPreparedCriteria(); 
        	 else
        		lastQuery = query; 
  
	        rs = ps.executeQuery();
	        if (rs.next()) { 
	             rows = rs.getInt(1);
	        }
            return  rows;
        } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return  -1;
        } finally{
        	DBUtils.close(ps);
		    DBUtils.close(rs);
		    DBUtils.close(conn);		
		}
    }
    
    @Override
    public int getCount(CriteriaBuilder cb){
    	return getCount(cb, GET_COUNT);
    }
	
    @Override
    public int getCount(){
    	return getCount(null);
    }

    @Override  
    public Date getCurrentDate(){
  	    PreparedStatement ps = null;
  	    ResultSet rs = null;
  	    Connection conn = persistencia.connect(server);
		 try {	
			 // The time comes from the database server's clock rather than the JVM's.
			 ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			 rs = ps.executeQuery();
			 if (!rs.next())
				return null;
			 else{
				Date o = rs.getTimestamp(1);
				return o;
	         }
		 } catch (SQLException ex) {
                        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		   } finally{
			   DBUtils.close(ps);
			   DBUtils.close(rs);
			   DBUtils.close(conn);		
		   }
	    }

	@Override
	public Costos_ferry getEntityFromRS(ResultSet rs) throws SQLException {
		Costos_ferry o = null;
		if (rs != null) {
			o = new Costos_ferry();
			
			o.setIdcostos_ferry(rs.getInt("idcostos_ferry"));
			o.setIdciudad(rs.getInt("idciudad"));
			o.setCosto_ferry(rs.getFloat("costo_ferry"));
			o.setIdzona_ferry(rs.getInt("idzona_ferry"));
			return o;
		}
		return null;
    }
    
    
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Costos_ferry o = null;
		if(rs!=null&&join!=null){
			String alias = null; 
			
			if(actual!=null)
				alias = actual.getAlias();
		    else
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();					
				}
		    o = new Costos_ferry();		
			 
			o.setIdcostos_ferry(rs.getInt(alias + ".idcostos_ferry"));
			index++;
			o.setIdciudad(rs.getInt(alias + ".idciudad"));
			index++;
			o.setCosto_ferry(rs.getFloat(alias + ".costo_ferry"));
			index++;
			o.setIdzona_ferry(rs.getInt(alias + ".idzona_ferry"));
			index++;
			
			// If another join remains, its DAO class is resolved through the injector and
			// continues reading the same row; a join without a DAO class stops with a
			// RuntimeException.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao()==null)
				  throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<String,Object>());
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds a readable UPDATE holding only the columns whose values differ between before and
	 * after, each set to after's value, with after's id in the WHERE; it returns an empty string
	 * when nothing changed.
	 */
	private String getShortUpdate(Costos_ferry before, Costos_ferry after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		
		String temp = "UPDATE camiones.costos_ferry SET ";
		
		if(before.getIdcostos_ferry()!=after.getIdcostos_ferry()){
			temp += "idcostos_ferry = ?, ";
			lista.add(after.getIdcostos_ferry());
		}
		if(before.getIdciudad()!=after.getIdciudad()){
			temp += "idciudad = ?, ";
			lista.add(after.getIdciudad());
		}
		if(before.getCosto_ferry()!=after.getCosto_ferry()){
			temp += "costo_ferry = ?, ";
			lista.add(after.getCosto_ferry());
		}
		if(before.getIdzona_ferry()!=after.getIdzona_ferry()){
			temp += "idzona_ferry = ?, ";
			lista.add(after.getIdzona_ferry());
		}
		if(!temp.equals("UPDATE camiones.costos_ferry SET ")){
		   // Cuts the trailing comma and space left by the last appended column.
		   temp = temp.substring(0, temp.length()-2);
		   temp += " WHERE idcostos_ferry = ?";
		   lista.add(after.getIdcostos_ferry());
		   return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
