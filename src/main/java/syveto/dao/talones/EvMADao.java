/*
 * Reads and writes EvMA records (cla_talon, idevidencia, valor) in a table under the talones
 * schema whose name is "ev" followed by the suffix given to setTabla. Every query template holds
 * the #&tabla&# marker, which each call swaps for that suffix before preparing the statement. Each
 * operation opens its own connection from Persistencia, binds parameters through PreparedParams or
 * setObject, and closes everything in finally. It also stores the executed SQL, with its values
 * filled in, in lastQuery. Most table operations throw if setTabla was never called; the join
 * query and getCurrentDate do not use the suffix.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.EvMA;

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

public class EvMADao implements GenericDao<EvMA>{

  /**
   * Hands out a connection for the server name on each call; this class never keeps a connection
   * between calls.
   */
  protected Persistencia persistencia;
    protected String server;
    /**
     * Printable SQL of the most recent operation, with its values filled in by DBUtils. It is
     * reset to "" at the start of each table operation and passed to the logger on failure. Calls
     * on one instance share it.
     */
    protected String lastQuery = "";
    /**
     * Table-name suffix; null until setTabla runs, and every table operation except the join query
     * rejects null.
     */
    protected String tabla;
    
    
    // querys
    private static final String GET_COUNT 			= "SELECT COUNT(*) FROM talones.ev#&tabla&#";		
    private static final String FIND_BY_BASE 		= "SELECT * FROM talones.ev#&tabla&#";
    private static final String FIND_BY_ID 			= FIND_BY_BASE + " WHERE cla_talon = ? AND idevidencia = ? ";
    /**
     * Values are bound by position, so the table's column order must be cla_talon, idevidencia,
     * valor, matching the binding order in create.
     */
    private static final String INSERT 				= "INSERT INTO talones.ev#&tabla&# VALUES (?,?,?)";
    private static final String DELETE 				= "DELETE FROM talones.ev#&tabla&# WHERE cla_talon = ? AND idevidencia = ? ";
    /**
     * Only valor is changed; the two key columns pick the row.
     */
    private static final String UPDATE 				= "UPDATE talones.ev#&tabla&# SET valor = ? WHERE cla_talon = ? AND idevidencia = ?";
    
    @Inject
    public EvMADao(Persistencia persistencia,@Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Null or empty input is stored as the literal "NULL", so after any call tabla is never null
     * and the null checks elsewhere pass; for example, setTabla("") makes queries target
     * talones.evNULL.
     */
    public void setTabla(String tabla){
        if(tabla != null && !tabla.equals(""))
            this.tabla = tabla;
        else
            this.tabla = "NULL";
    }
    
    @Override
    public long create(EvMA o) {
        // The null check runs before a connection is opened, so a missing suffix fails fast
        // without touching the database.
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");  
        }
        
        lastQuery = "";
        PreparedStatement ps  = null;
        ResultSet    rs  = null;
        Connection   conn = persistencia.connect(server);
        
        try{
            
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));                        
            PreparedParams pp = new PreparedParams(ps);
            
             int i = 1;
             pp.setString(i++,o.getCla_talon());
             pp.setInt(i++,o.getIdevidencia());
             pp.setString(i++,o.getValor());

             // Built after the parameters are bound so that the logged text carries the same
             // values as the statement.
             lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());

             // Returns the affected-row count from executeUpdate, widened to long, not a generated
             // key; -1 signals an SQLException.
             long key = ps.executeUpdate();                        
            return key;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
    }

    @Override
    public int edit(EvMA obj) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");  
        }
        
        lastQuery = "";
        // Loads the stored row by the same key as obj, so the later change summary can compare old
        // and new values. If no row matches, or the lookup fails, the method returns -1 without
        // issuing an UPDATE. find also overwrites lastQuery here.
        EvMA original = find(obj);
        
        if(original != null){
    EvMA o = obj;
        PreparedStatement ps  = null;
        ResultSet    rs  = null;
        Connection   conn = persistencia.connect(server);
        
            try {
            
            ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
             int i = 1;
             // Binding order follows the UPDATE template: valor first, then the two WHERE keys.
             pp.setString(i++,o.getValor());pp.setString(i++,o.getCla_talon());pp.setInt(i++,o.getIdevidencia());
             
             lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
             
             int key = ps.executeUpdate();
             if(key >= 0){
	     // Replaces the full UPDATE text with one that lists only the changed columns. It becomes
	     // "" when getShortUpdate finds no difference.
	     lastQuery = getShortUpdate(original,o);
             }

             return key;
             
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(EvMA o) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");  
        }
        lastQuery = "";
        PreparedStatement ps  = null;
        ResultSet    rs  = null;
        Connection   conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
             int i = 1;
			// cla_talon binds to the first placeholder and idevidencia to the second, as in the
			// DELETE template.
			pp.setString(i++,o.getCla_talon());pp.setInt(i++,o.getIdevidencia());
             
             lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.
             replaceFirst("#&tabla&#", tabla)
             , pp.getParamLIst());

             int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }	
    
    @Override
    public EvMA find(EvMA o) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");  
        }
        lastQuery = "";
        
        PreparedStatement ps  = null;
        ResultSet    rs  = null;
        Connection   conn = persistencia.connect(server);
        try {
            
            // Uses the composite key cla_talon plus idevidencia; only the first returned row is
            // read.
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
             int i = 1;
             
             pp.setString(i++,o.getCla_talon());pp.setInt(i++,o.getIdevidencia());
             
             
             lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.
             replaceFirst("#&tabla&#", tabla),pp.getParamLIst());
             
             rs = ps.executeQuery();
            
            if(rs.next()){
                // Builds a new EvMA from the row. The caller's object is not changed, because only
                // the local reference is reassigned.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }

             return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
     
    
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
	
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
        // connection is opened.
        if(jb == null)
            return new ArrayList<ModelMap>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();

        PreparedStatement ps  = null;
        ResultSet    rs  = null;
        Connection   conn = persistencia.connect(server);

        try {

            // jb.toString() supplies the whole SELECT. " WHERE " is added only when the criteria
            // carry values. Otherwise the criteria text is appended as it is, so it must bring its
            // own leading keyword or spacing.
            if(cb == null)                                
                ps = conn.prepareStatement(jb.toString());           
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())           
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());           
            else            
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());  
            
            int i = 1;
            if(cb != null){
			if(cb.getValuesList() != null){
			   // Values bind in list order starting at index 1, so their order must match the
			   // placeholders produced by getPreparedCriteria.
			   for (Object value : cb.getValuesList()) {
			     ps.setObject(i++, value);					 
			    }		    
			lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + 
			cb.getPreparedCriteria(), cb.getValuesList());
			}else {
			 lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
            }else{
		        lastQuery = jb.toString();
		    }

            rs = ps.executeQuery();		    
            while(rs.next()){
                // Each row gets a fresh iterator over the join list, so the alias chain starts
                // again at the first join for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if(mm != null){
                    list.add(mm);
                }				    
            }

            return list;		
        } catch(Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }
    
    
    @Override
    public List<EvMA> findBy(CriteriaBuilder cb) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");  
        }
        lastQuery = "";
        EvMA o = null;
        List<EvMA> list = new ArrayList<EvMA>();
        PreparedStatement ps  = null;
        ResultSet    rs  = null;
        Connection   conn = persistencia.connect(server);
        try {
            // Same three-way SQL build as the join query, but with the EvMA table as the base
            // SELECT.
            if(cb == null)                                
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())            
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            
            int i = 1;
            if(cb != null){
			if(cb.getValuesList() != null){
			   for (Object value : cb.getValuesList()) {
			     ps.setObject(i++, value);					 
			    }
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) 
			+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
			}else {
			 lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
			}
            }else{
		        lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
		    }

            rs = ps.executeQuery();
            
            while(rs.next()){
                // getEntityFromRS returns null only for a null ResultSet, so in practice every row
                // is added.
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    
    @Override
    public List<EvMA> findAll() {
        // A null criteria takes the no-WHERE branch of findBy and returns every row of the current
        // table.
        return findBy(null);
    }
 
	
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");  
        }
        lastQuery = "";
        PreparedStatement ps  = null;
        ResultSet    rs  = null;
        int     rows = 0;
        Connection   conn = persistencia.connect(server);
        try {        
            if(cb == null)                                
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));           
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())            
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());            
            else            
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());           
            
            int i = 1;
            if(cb != null){
		    if(cb.getValuesList() != null){
			for (Object value : cb.getValuesList()) {		      
			 ps.setObject(i++, value);					 
		      }
		    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + 
		    cb.getPreparedCriteria(),cb.getValuesList());		    
                    }else {
			lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
			}
            }else{
		        lastQuery = query.replaceFirst("#&tabla&#", tabla);
		}
            rs = ps.executeQuery();          
            if(rs.next())
                rows = rs.getInt(1);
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
    public int getCount(CriteriaBuilder cb){
        // Counts with SELECT COUNT(*) on the current table, filtered by cb when it is given.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Asks the database, not the JVM, for the time. The value is a java.sql.Timestamp, which is a
     * Date, and null comes back if no row is returned or the query fails.
     */
    @Override
    public Date getCurrentDate(){
        
        PreparedStatement ps  = null;
        ResultSet    rs  = null;
        Connection   conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            
            if(rs.next()){
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    

    @Override
    public EvMA getEntityFromRS(ResultSet rs) throws SQLException {
        EvMA o = null;
        if(rs != null){
            o = new EvMA();
                            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdevidencia(rs.getInt("idevidencia"));
            		o.setValor(rs.getString("valor"));
            return o;
        } else {
            return null;
        }
    }
	
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        
        ModelMap mc = null;
        EvMA o = null;

        if(rs != null && join != null){
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else {
                if(join.hasNext()){
                   Join j = join.next();
                   alias = j.getAlias();
                }            
            }            
            o = new EvMA();
			
										o.setCla_talon(rs.getString(alias + ".cla_talon"));
	       index++;
											o.setIdevidencia(rs.getInt(alias + ".idevidencia"));
	       index++;
											o.setValor(rs.getString(alias + ".valor"));
	       index++;
								
            // If more joins follow, the DAO class named by the next Join is taken from the
            // injector and maps its own columns from the same row. The innermost call creates the
            // ModelMap, and each level adds its model while the recursion unwinds. For example,
            // with joins A then B, B's model goes into the map before A's.
            if(join.hasNext()){
                Join j  = join.next();    
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias,o);
        }
            return mc;
    }
        /**
         * Builds an UPDATE text that lists only the columns whose values differ between before and
         * after, for use in lastQuery; it is never executed.
         */
        private String getShortUpdate(EvMA before,EvMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        // The table name is concatenated directly here rather than through the marker template.
        String temp = "UPDATE talones.ev"+ tabla + " SET ";
        
        if(!before.getCla_talon().equals(after.getCla_talon())){
            temp += "cla_talon = ?, ";			
            lista.add(after.getCla_talon());
        }
        if(before.getIdevidencia()!=after.getIdevidencia()){
            temp += "idevidencia = ?, ";			
            lista.add(after.getIdevidencia());
        }
        if(!before.getValor().equals(after.getValor())){
            temp += "valor = ?, ";			
            lista.add(after.getValor());
        }
        // If no column was appended, the text still equals the bare prefix and "" is returned.
        // Otherwise the trailing ", " is cut and the key filter added. For example, if only valor
        // changed from "a" to "b", the result is UPDATE talones.ev<suffix> SET valor = ? WHERE
        // cla_talon = ? AND idevidencia = ?, with "b" and the after keys filled in by DBUtils.
        if(!temp.equals("UPDATE talones.ev"+ tabla + " SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE cla_talon = ? AND idevidencia = ?";
            lista.add(after.getCla_talon());lista.add(after.getIdevidencia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";        
       
    }
}
