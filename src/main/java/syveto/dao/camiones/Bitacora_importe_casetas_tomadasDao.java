/*
 * Maps rows of camiones.bitacora_importe_casetas_tomadas, keyed by the pair idviaje and idunidad,
 * to Bitacora_importe_casetas_tomadas objects and back over plain JDBC. Each public method opens
 * its own connection from persistencia for the injected server name, binds parameters through
 * PreparedParams or setObject, and closes result set, statement and connection in a finally block.
 * Before running, every statement is rendered with its values into lastQuery, which is also what
 * gets logged on failure. Criteria-based reads, counts and joins share one pattern for building
 * the SQL, and getMapFromRS chains into other DAOs to fill one ModelMap per joined row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Bitacora_importe_casetas_tomadas;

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
 * @description clase Dao para la entidad de Bitacora_importe_casetas_tomadas
 *
 */
public class Bitacora_importe_casetas_tomadasDao implements GenericDao<Bitacora_importe_casetas_tomadas> {

    /**
     * Source of connections; every method calls connect(server) on it and releases the connection
     * itself.
     */
    protected Persistencia    persistencia;	
    /**
     * Connection target passed to persistencia.connect, injected under the name "Server13".
     */
    protected String  server;
    /**
     * Text of the most recent statement with its values filled in; reset to empty at the start of
     * most methods and read back through getLastQuery.
     */
    protected String lastQuery = "";           
    /**
     * Instance-wide switch read by create: while true, every insert uses the INSERT IGNORE form
     * until it is set back.
     */
    protected boolean IGNORE = false;
    
    //Constants
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.bitacora_importe_casetas_tomadas";
    /**
     * Unfiltered select that criteria text is appended to by findBy and that findAll runs as is.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.bitacora_importe_casetas_tomadas";
    
    /**
     * Lookup by the composite key; find binds idviaje first and idunidad second.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.bitacora_importe_casetas_tomadas WHERE "                                                  
                                            + "idviaje = ? AND idunidad = ? ";
    
    /**
     * Has no column list, so the five values must be bound in the table's column order, which
     * create does as idviaje, idunidad, importe, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO camiones.bitacora_importe_casetas_tomadas VALUES (?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.bitacora_importe_casetas_tomadas VALUES (?,?,?,?,?)";
    
   
    
    /**
     * Deletes at most the one row matching the composite key.
     */
    private static final String DELETE = "DELETE FROM camiones.bitacora_importe_casetas_tomadas WHERE "
                                            + "idviaje = ? AND idunidad = ? ";
    
    /**
     * Only importe and the two modification columns are written; the key columns serve solely to
     * pick the row.
     */
    private static final String UPDATE = "UPDATE camiones.bitacora_importe_casetas_tomadas SET "
                                            + "importe = ?, fechamod = ?, horamod = ? WHERE idviaje = ? AND idunidad = ?";

    
    
   /**
    * Constructor de clase
    * @param persistencia
    * @param server 
    */
    @Inject
    public Bitacora_importe_casetas_tomadasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        // Starts every instance in plain insert mode.
        IGNORE = false;
    }
    
    /**
     * Holds the statement of whichever method ran last on this instance, so one shared instance
     * will mix statements from different callers.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    
    public long create(Bitacora_importe_casetas_tomadas o) {
        // Cleared first so that a failure before rendering leaves an empty string rather than the
        // previous call's statement.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
        try 
        {
        	// The flag chooses between the two insert statements here and again below, so the
        	// logged text matches the statement that runs.
        	if(this.isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE);
           else
                ps = conn.prepareStatement(INSERT);
               
           PreparedParams pp = new PreparedParams(ps);
           
           int i = 1; 
           
	
	// The counter i gives consecutive placeholder positions, 1 through 5, matching the column
	// order of INSERT.
	pp.setInt(i++, o.getIdviaje());
	pp.setInt(i++, o.getIdunidad());
	pp.setDouble(i++, o.getImporte());
	
	// The entity holds java.util values; they are converted to java.sql.Date and java.sql.Time
	// through their milliseconds, and a null passes through as SQL NULL.
	pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
	pp.setTime(i++, o.getHoramod()  != null ? new Time(o.getHoramod().getTime())  : null);            
                
            if(this.isIGNORE())
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
        
            // Holds the affected-row count, not a generated key: 1 for a stored row, and it can be
            // 0 when the ignore form skips a duplicate key.
            long key = ps.executeUpdate();
           return key;
               
         } 
        catch (SQLException ex) {
     				LoggerUtils.printLog(this.getClass(),  
                                     Level.SEVERE, 
                                     ex, 
                                     this.lastQuery, 
                                     Thread.currentThread().getStackTrace());
                // Callers tell a failed insert from a successful one by this -1, since the
                // exception is only logged.
                return -1;
         } 
        finally {
            		// rs is never assigned in this method, so the first close receives null.
            		DBUtils.close(rs);
            		DBUtils.close(ps);
            		DBUtils.close(conn);
        	}
    }

    @Override
    public int edit(Bitacora_importe_casetas_tomadas obj) {
        this.lastQuery = "";
        // Loads the stored row with the same key first; when none exists the method returns -1
        // without running the update.
        Bitacora_importe_casetas_tomadas original = this.find(obj);
        if(original != null) 
        {
            // Uses the incoming object as the new state while original keeps the stored one for
            // the change summary.
            Bitacora_importe_casetas_tomadas o = obj;
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                            	        	
     	       ps = conn.prepareStatement(UPDATE);
               PreparedParams pp = new PreparedParams(ps);
               int i = 1; 
	
	// Binding order follows UPDATE: importe, fechamod, horamod, then idviaje and idunidad for the
	// WHERE clause.
	pp.setDouble(i++, o.getImporte());
	
	pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
	pp.setTime(i++, o.getHoramod()  != null ? new Time(o.getHoramod().getTime())  : null);            
                
                pp.setInt(i++, o.getIdviaje());
                pp.setInt(i++, o.getIdunidad());
				
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // When the update runs, lastQuery is swapped for a statement listing only the
                // columns that differ from the stored row, or for an empty string when nothing
                // differs.
                if(key >= 0)
                    this.lastQuery = getShortUpdate(original, o);               
                      
               return key;
               
         } 
         catch (SQLException ex) {
     				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
     				return -1;
            	}
         finally {
            		DBUtils.close(rs);
            		DBUtils.close(ps);
            		DBUtils.close(conn);
        	     }
    	} 
        // Reached only when find returned null, meaning no row has this key or the lookup failed.
        return -1;
    }

    @Override
    public int remove(Bitacora_importe_casetas_tomadas o) {
         this.lastQuery = "";
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = persistencia.connect(server);
         try 
         {
	        ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                
				int i = 1;
								
				pp.setInt(i++, o.getIdviaje());
				pp.setInt(i++, o.getIdunidad());
				
				// Binds only the two key fields of o; its other fields have no effect on the
				// delete.
				this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Row count: 1 when the key existed, 0 when it did not, and -1 from the catch
                // block on a SQL error.
                return key;
               
         } 
         catch (SQLException ex) {
     				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
         } 
         finally { 
            		DBUtils.close(rs);
            		DBUtils.close(ps);
            		DBUtils.close(conn);
        	}
    	
    }

    @Override
    public Bitacora_importe_casetas_tomadas find(Bitacora_importe_casetas_tomadas o) {
        
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                         
						
	      ps = conn.prepareStatement(FIND_BY_ID);
                
				int i = 1;
				
				PreparedParams pp = new PreparedParams(ps);
				
				
				pp.setInt(i++, o.getIdviaje());
				pp.setInt(i++, o.getIdunidad());
				
				this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
			 // Only the first row is read; null is returned both when no row matches and, from the
			 // catch block, on a SQL error.
			 if(!rs.next())
				return null;

			 // Replaces the argument reference with a new object built from the row, so the
			 // caller's object is left unchanged.
			 o = getEntityFromRS(rs);
                
             return o;
         } 
         catch (SQLException ex) {
     			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                 return null;
         } 
         finally { 
            		DBUtils.close(ps);
            		DBUtils.close(rs);
            		DBUtils.close(conn);
        	}
        
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        //Validacion de existencia del JoinBuilder antes de construir la consulta
        if(jb==null)
            return new ArrayList<ModelMap>();
        
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        		        
		        // cb null runs the join SQL unfiltered; a criteria object with no values has its
		        // text appended as is, so that text must carry its own clause keyword; with
		        // values, the text is placed after " WHERE ".
		        if(cb == null)
		        {
		            ps = conn.prepareStatement(jb.toString());
		        }
                else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                {
		        	ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
		        }
		        else
		        {
		        	ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
		        }
		        
                int i = 1;
		        if(cb != null)
		        {
		            if(cb.getValuesList() != null)
		            {
		                for (Object value : cb.getValuesList()) {
		                    // Values are bound by position in list order, so their order has to
		                    // match the placeholders in getPreparedCriteria.
		                    ps.setObject(i++, value);
		                }
		                this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		            }
		            else
		            {
		            	this.lastQuery = jb.toString() + cb.getPreparedCriteria();
		            }
		            
		        }

		        else
	            {
	            	this.lastQuery = jb.toString();
	            }
		        
		        rs = ps.executeQuery();
		        
	            while (rs.next()) {
	                // Each row starts a fresh iterator over the join list, so the first join's
	                // alias is taken from the iterator because actual is null; column index starts
	                // at 1.
	                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
		            if(mm != null)
		                list.add(mm);
		        }
	            return list;
         } 
         catch (Exception ex) {
     				LoggerUtils.printLog(this.getClass(), Level.SEVERE,  ex, this.lastQuery, Thread.currentThread().getStackTrace());
                 return null;
         } 
         finally { 
        		DBUtils.close(ps);
        		DBUtils.close(rs);
        		DBUtils.close(conn);
        	} 
    
    }

    @Override
    public List<Bitacora_importe_casetas_tomadas> findBy(CriteriaBuilder cb) {
        
        this.lastQuery = "";
        Bitacora_importe_casetas_tomadas o = null;
        List<Bitacora_importe_casetas_tomadas> list = new ArrayList<Bitacora_importe_casetas_tomadas>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        
    	
		        // Uses the same three-way choice of SQL as the join variant, with FIND_BY_BASE in
		        // place of the join text.
		        if(cb == null)
		        {
		            ps = conn.prepareStatement(FIND_BY_BASE);
		        }
			    else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
	            {
		 			ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			    else
	            {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
                
                int i = 1;
                if(cb != null)
                {
                    if(cb.getValuesList() != null)
                    {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                       this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                    {
                        this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }
                        
                }
                else
                {
                    this.lastQuery = FIND_BY_BASE;
                }

               
                rs = ps.executeQuery();
                while (rs.next()) {
                    // getEntityFromRS reads the row the cursor is on, so it must be called only
                    // after next has returned true.
                    o = getEntityFromRS(rs);
                    if(o != null)
                        list.add(o);
                	}
				return list;
         } 
         catch (SQLException ex) {
     			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                 // Null here signals a SQL error, while no matching rows gives an empty list.
                 return null;
         } 
         finally { 
        		DBUtils.close(ps);
        		DBUtils.close(rs);
        		DBUtils.close(conn);
        	}
    
    }

    @Override
    public List<Bitacora_importe_casetas_tomadas> findAll() {
        // Passing null selects the unfiltered FIND_BY_BASE branch and returns every row.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
       	this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
        int rows = 0;
		Connection conn = persistencia.connect(server);
         try {
                if(cb == null)
                {
                    ps = conn.prepareStatement(query);
                }
                else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
                else 
                {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());    
                }
                
                
                int i = 1;
                if(cb != null)
                {
                    if(cb.getValuesList() != null)
                    {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                       this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                    {
                        this.lastQuery = query + cb.getPreparedCriteria();
                    }
                        
                }
                else
                {
                    this.lastQuery = query;
                }
                
                rs = ps.executeQuery();
                // Takes the first column of the first row; rows stays 0 if the query returns
                // nothing, and -1 marks a SQL error.
                if (rs.next())
                    rows = rs.getInt(1);
                
                return rows;
       
        } 
         catch (SQLException ex) {
     			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                 return -1;
         } 
         finally { 
            		DBUtils.close(ps);
            		DBUtils.close(rs);
            		DBUtils.close(conn);
        	}
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only, with GET_COUNT as the base query.
        return this.getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        // Reads the clock of the database server behind server rather than the JVM clock;
        // lastQuery is not changed here.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
         try 
         {
	        ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                
            rs = ps.executeQuery();
			 if(!rs.next())
				return null;

			 java.util.Date o = rs.getTimestamp(1);                
             return o;
         } 
         catch (SQLException ex) {
     			// The fixed SQL text is logged directly since no lastQuery was set for this call.
     			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
                 return null;
         } 
         finally { 
        		DBUtils.close(ps);
        		DBUtils.close(rs);
        		DBUtils.close(conn);
       	}
    }
    
    @Override
    public Bitacora_importe_casetas_tomadas getEntityFromRS(ResultSet rs) throws SQLException {
        Bitacora_importe_casetas_tomadas o = null;
        // Reads unqualified column names from the current row, so it fits queries on this table
        // alone; join results go through getMapFromRS instead.
        if(rs != null)
        {       
            o = new Bitacora_importe_casetas_tomadas();	
	o.setIdviaje(rs.getInt("idviaje"));
	o.setIdunidad(rs.getInt("idunidad"));
	o.setImporte(rs.getDouble("importe"));
	o.setFechamod(rs.getDate("fechamod"));
	o.setHoramod(rs.getTime("horamod"));
        }
        else
        {
            // A null result set yields null rather than an empty entity.
            return null;
        }
        

        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
    InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Bitacora_importe_casetas_tomadas o = null;
 
 		// Returns null unless both the result set and the join iterator are given.
 		if(rs != null && join != null){
 		    String alias = null;
                    // The alias comes from the Join the previous DAO handed over, or, at the start
                    // of the chain, from the next element of the iterator.
                    if(actual!= null)
                    {
                        alias = actual.getAlias();
                    }
                    else
                    {
                         if(join.hasNext())
                         {
                             Join j = join.next();
                             alias =  j.getAlias();
                         }
                    }
                 o = new Bitacora_importe_casetas_tomadas();	
		
	// Columns are read by alias-qualified labels such as "alias.idviaje", so the join SQL has to
	// expose them under those labels.
	o.setIdviaje(rs.getInt(alias+".idviaje"));
	// index only counts the five columns read here; it moves from n to n + 5 before being passed
	// to the next DAO, and is not used for reading in this method.
	index++;
	o.setIdunidad(rs.getInt(alias+".idunidad"));
	index++;
	o.setImporte(rs.getDouble(alias+".importe"));
	index++;
	o.setFechamod(rs.getDate(alias+".fechamod"));
	index++;
	o.setHoramod(rs.getTime(alias+".horamod"));
	index++;
	

	// Any remaining join is handled by its own DAO, fetched from the injector, which reads its
	// columns from the same row and continues down the iterator.
	if(join.hasNext())
         {
             Join j = join.next();
             if(j.getDao() == null)
                 throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
             // The same iterator is passed on, so each join is used once per row, in list order.
             GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
             mc = dao.getMapFromRS(rs, index, join, j);
         }
         else
         {
             // The last DAO in the chain creates the map, and each DAO adds its entity on the way
             // back, so one map holds every joined entity under its alias.
             mc = new ModelMap(new HashMap<String,Object>());
         }
         mc.addModel(alias, o);
         return mc;
        }
 		else
        {
            
            return null;
        }
        
    }
    
    /**
     * Builds a readable UPDATE listing only the fields that changed between before and after, used
     * as the logged text after edit; it is never executed.
     */
    private String getShortUpdate(Bitacora_importe_casetas_tomadas before, Bitacora_importe_casetas_tomadas after)
                                throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<Object>();
        // Starts from the bare SET prefix; the comparison below relies on this exact text to tell
        // whether any column was added.
        String temp = "UPDATE camiones.bitacora_importe_casetas_tomadas SET ";
        

		// edit loads before with the same key as after, so in that path the two key comparisons
		// find no difference.
		if(before.getIdviaje() != after.getIdviaje())
		{
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if(before.getIdunidad() != after.getIdunidad())
		{
			temp += "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		if(before.getImporte() != after.getImporte())
		{
			temp += "importe = ?, ";
			lista.add(after.getImporte());
		}
		// The first branch covers a non-null old date that differs, including a new null; the
		// second covers a null old date with a non-null new one; two nulls add nothing.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		// Same two-branch null handling as fechamod, applied to the time column.
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
                
                
                if(!temp.equals("UPDATE camiones.bitacora_importe_casetas_tomadas SET "))
                {
                    // Drops the trailing ", " after the last column. For example, importe 120.0
                    // changed to 150.0 with both dates unchanged gives "SET importe = ? WHERE
                    // idviaje = ? AND idunidad = ?" with values 150.0 and the two keys.
                    temp = temp.substring(0,temp.length() - 2);
                    temp += " WHERE idviaje = ? AND idunidad = ?";
                    lista.add(after.getIdviaje());
					lista.add(after.getIdunidad());
					
                    return DBUtils.getQueryFromprepareStatement(temp, lista);
                }
        // No changed column gives an empty string, so lastQuery after such an edit is empty.
        return "";
    }
    
	
	public boolean isIGNORE() {
	return IGNORE;
	}

	/**
	 * Stays in effect for every later create on this instance, so callers that enable it should
	 * set it back to false afterwards.
	 */
	public void setIGNORE(boolean IGNORE) {
	this.IGNORE = IGNORE;
	}

}
