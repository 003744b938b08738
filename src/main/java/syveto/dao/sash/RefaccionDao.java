/*
 * Maps rows of the sash.refaccion table to Refaccion objects and back, through plain JDBC prepared
 * statements. Each public method opens its own connection from the injected Persistencia for the
 * configured server, runs one statement, and closes the result set, statement and connection in a
 * finally block. Errors are logged and turned into -1 or null return values. Every call first
 * resets lastQuery and then stores the SQL it ran, with parameter values filled in, so callers can
 * read it back. The only state shared between calls is that lastQuery field.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Refaccion;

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

public class RefaccionDao implements GenericDao<Refaccion>{

	/**
	 * Source of connections; connect is called once per operation with the server name below.
	 */
	protected Persistencia persistencia;
    /**
     * Name of the target server passed to every persistencia.connect call, injected under the
     * "Server13" binding.
     */
    protected String server;
    /**
     * Holds the most recently executed SQL with values substituted, or a shorter form after an
     * edit; it is overwritten by each call, so read it right after the call you care about.
     */
    protected String lastQuery = "";
 
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM sash.refaccion";
    private static final String FIND_BY_BASE = "SELECT * FROM sash.refaccion";
	private static final String FIND_BY_ID = "SELECT * FROM sash.refaccion WHERE idrefaccion = ? ";
	/**
	 * The first column gets null and the three placeholders fill the remaining columns in table
	 * order, so the parameter order in create must match the table's column order.
	 */
	private static final String INSERT = "INSERT INTO sash.refaccion VALUES (null,?,?,?)";
	private static final String DELETE = "DELETE FROM sash.refaccion WHERE idrefaccion = ? ";
	private static final String UPDATE = "UPDATE sash.refaccion SET nombre = ?, capacidad = ?, unidad_medida = ? WHERE idrefaccion = ?";
	/**
	 * Prepended to the criteria text only when the criteria carry bound values; criteria without
	 * values are appended as they are.
	 */
	private static final String CRITERIA_PREFIX = " WHERE ";
    

    @Inject
    public RefaccionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

   
    @Override
    public long create(Refaccion o) {    	
        lastQuery = "";
  
        PreparedStatement ps = null;
        ResultSet rs = null;
       
        
        Connection conn = persistencia.connect(server);
        try {
        	ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
		  	PreparedParams pp = new PreparedParams(ps);
		  	int i = 1;
		  
		  	pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getCapacidad());
			pp.setString(i++, o.getUnidad_medida());
		  	lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
		  	
            // executeUpdate returns the affected row count; it stays the result only when the
            // driver returns no generated key, so a successful insert without a key returns 1
            // rather than an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                // Replaces the row count with the generated id from the first key column.
                key = rs.getLong(1);
            }
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Refaccion obj) {    	
        lastQuery = "";
        // The current row is loaded first so the logged query can list only changed columns; if no
        // row has this id, the method returns -1 without running the update.
        Refaccion original = find(obj);

        if (original != null) {
      
        	Refaccion o = obj;
        	PreparedStatement ps = null;
        	ResultSet rs = null;
  
        	Connection conn = persistencia.connect(server);
        	try {  
        		ps = conn.prepareStatement(UPDATE);
  
        		PreparedParams pp = new PreparedParams(ps); 
        		int i = 1;
        	
        		pp.setString(i++, o.getNombre());
        		pp.setInt(i++, o.getCapacidad());
        		pp.setString(i++, o.getUnidad_medida());
        		// The id is the last placeholder because it belongs to the WHERE clause of UPDATE.
        		pp.setInt(i++, o.getIdrefaccion());
	
        		lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
  
        		int key = ps.executeUpdate();
        	
        		if (key >= 0){
        			// After the update runs, the full statement in lastQuery is replaced by one
        			// holding only the changed columns, which is an empty string when nothing
        			// differed.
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
    public int remove(Refaccion o) {    	
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
  
        Connection conn = persistencia.connect(server);
        try {  
        	ps = conn.prepareStatement(DELETE);
  
        	PreparedParams pp = new PreparedParams(ps); 
        	int i = 1;
  		
        	pp.setInt(i++, o.getIdrefaccion());
	
        	lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
  
        	// Returns the number of deleted rows, so 0 means no row had that id; -1 is reserved
        	// for a SQL error.
        	int key = ps.executeUpdate();

			return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Refaccion find(Refaccion o) {    	
        lastQuery = "";
    	PreparedStatement ps = null;
        ResultSet rs = null;
  
        Connection conn = persistencia.connect(server);
        try {
        	       	
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps); 
            int i = 1;
            // Only the id of the argument is read; the other fields of o play no part in the
            // lookup.
            pp.setInt(i++, o.getIdrefaccion());
   
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
  
            rs = ps.executeQuery();
            if (rs.next()) {
            	// A new object built from the row replaces the argument, so the caller's instance
            	// is not filled in.
            	o = getEntityFromRS(rs);
            } else {
                return null;
            }

            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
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
        // Without a join description there are no aliases to read columns by, so an empty list is
        // returned before any connection is opened.
        if(jb==null){return new ArrayList<>();}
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
                // With values, the criteria form a condition, e.g. "nombre = ?" becomes "<join>
                // WHERE nombre = ?"; with an empty list the criteria text is appended as is, e.g.
                // an ordering clause.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + CRITERIA_PREFIX + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
                       
            //fill prepared statement
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order starting at index 1, matching the order
                        // of the placeholders in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + CRITERIA_PREFIX + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
       
            rs = ps.executeQuery();              
            
            while (rs.next()) {
                
            	// Each row gets a fresh iterator over the joins and starts at column index 1, so
            	// the chain of DAOs reads the same aliases on every row.
            	mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null); 
                if(mm!=null){
                    list.add(mm);
                }
            } 
            
            return list;
           
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            // On any exception, including failures from the injector or the join chain, the result
            // is null rather than an empty list, so callers can tell an error from no matches.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Refaccion> findBy(CriteriaBuilder cb) {    	
        lastQuery = "";
        
        Refaccion o = null;
        List<Refaccion> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
  
        Connection conn = persistencia.connect(server);

        try {
            
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + CRITERIA_PREFIX + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
                       
            //fill prepared statement
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + CRITERIA_PREFIX + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
       
            rs = ps.executeQuery();              
            
            while (rs.next()) {
                
            	o = getEntityFromRS(rs); 
                if(o!=null){
                    list.add(o);
                }
            } 
            
            return list;
           
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            // A SQL error yields null, while a query with no matching rows yields an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Refaccion> findAll() {    	
        // Null criteria make findBy use the bare base query with no WHERE clause.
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
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + CRITERIA_PREFIX + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
                       
            //fill prepared statement
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + CRITERIA_PREFIX + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
       
            rs = ps.executeQuery();              
            
            if (rs.next()) {
       
            	// If the query returns no row, rows keeps its initial 0; a SQL error returns -1
            	// instead.
            	rows = rs.getInt(1);
               
            } 
            
            return rows;
           
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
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
    	// Counts over the whole refaccion table, filtered by cb when it is given.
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

            // Asks the database for its own clock, so the value follows the server's time rather
            // than the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (rs.next()) {

                // A Timestamp is a Date subclass, so it is returned directly and keeps sub-second
                // precision.
                Date o = rs.getTimestamp(1);
       
                return o;

            } else {
                return null;
            }
           

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Refaccion getEntityFromRS(ResultSet rs) throws SQLException {    	
        Refaccion o = null;

        if (rs != null) {

            o = new Refaccion();

           
			o.setIdrefaccion(rs.getInt("idrefaccion"));
			o.setNombre(rs.getString("nombre"));
			o.setCapacidad(rs.getInt("capacidad"));
			o.setUnidad_medida(rs.getString("unidad_medida"));
           
        } else {
            return null;
        }

        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {    	
        
        ModelMap mc = null;
        Refaccion o = null;
        Join j;
        
        if (rs != null && join != null) {
            
            String alias = null;
            
            // A caller that has already taken this join from the iterator passes it as actual; at
            // the head of the chain actual is null and the alias comes from the first join.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    j = join.next();
                    alias = j.getAlias();
                }
            }
           
            o = new Refaccion();
			o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
			// index advances once per column read, so after the four Refaccion columns the next
			// DAO receives index plus 4, e.g. 1 becomes 5.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setCapacidad(rs.getInt(alias + ".capacidad"));
			index++;
			o.setUnidad_medida(rs.getString(alias + ".unidad_medida"));
			index++;
            
             if(join.hasNext()){
                    j = join.next();
                    
                    if(j.getDao() != null){
                        // The next join names its DAO class; the instance comes from the Guice
                        // injector, and that DAO consumes the join it was given before looking
                        // further down the iterator.
                        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                        mc = dao.getMapFromRS(rs, index, join, j);
                    }else{
                        // A join without a DAO class cannot be mapped, so it fails the whole row
                        // and is caught in findBy, which then returns null.
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                }else{
                    // Last join in the chain: the map is created here and filled as the recursion
                    // returns, so models are added from the last alias back to the first.
                    mc = new ModelMap(new HashMap<>());
                }
             
             // Each model is stored under the alias it was read with, e.g. joins r then c give a
             // map holding c's model and then r's.
             mc.addModel(alias, o);
        } 
        
        return mc;
    }
    
    /**
     * Renders an UPDATE that sets only the columns whose values differ between the two objects,
     * with values filled in; the strings are compared with equals and the numbers with !=.
     */
    private String getShortUpdate(Refaccion before, Refaccion after) throws SQLException{

    	ArrayList<Object> lista = new ArrayList<>();
    	String temp = "UPDATE sash.refaccion SET ";
      // When called from edit, before was loaded by after's id, so the ids are equal and this
      // branch adds nothing there.
      if(before.getIdrefaccion() != after.getIdrefaccion()){
		temp += "idrefaccion = ?, ";
		lista.add(after.getIdrefaccion());
	  }
       if(!before.getNombre().equals(after.getNombre())){
		temp += "nombre = ?, ";
		lista.add(after.getNombre());
	  }
       if(before.getCapacidad() != after.getCapacidad()){
		temp += "capacidad = ?, ";
		lista.add(after.getCapacidad());
	  }
       if(!before.getUnidad_medida().equals(after.getUnidad_medida())){
		temp += "unidad_medida = ?, ";
		lista.add(after.getUnidad_medida());
	  }     
	  
	  // If no column changed, the text still equals the bare prefix and an empty string is
	  // returned instead of an UPDATE without a SET list.
	  if(!temp.equals("UPDATE sash.refaccion SET ")) {

		// Drops the trailing ", " left by the last column added, e.g. "SET nombre = ?, " becomes
		// "SET nombre = ?".
		temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idrefaccion = ?";
		// The id is added last so it binds to the WHERE placeholder after all SET values.
		lista.add(after.getIdrefaccion());
	  	return DBUtils.getQueryFromprepareStatement(temp, lista);
	  }else return "";

	}
 
}
