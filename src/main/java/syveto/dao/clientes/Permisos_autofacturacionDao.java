/*
 * Reads and writes rows of clientes.permisos_autofacturacion, where a row is identified by the
 * pair idpersonal and permiso. Each public method opens its own connection through Persistencia
 * for the injected server name and runs one prepared statement. It closes the statement, result
 * set and connection in finally, and logs any SQL error with lastQuery, returning -1 or null
 * instead of throwing. Filtered reads join a base SELECT, or a JoinBuilder's SQL, with a
 * CriteriaBuilder's prepared criteria and bound values. Join reads build one entity per alias by
 * chaining getMapFromRS through the DAO named by each join. lastQuery is instance state rewritten
 * by every call, so it only reflects the latest call made on the instance.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Permisos_autofacturacion;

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

public class Permisos_autofacturacionDao  implements GenericDao<Permisos_autofacturacion> {
    protected  Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call; the constructor receives it from the
     * binding named "Server13".
     */
    protected String server;
    /**
     * Rendered SQL of the latest statement with its values filled in, used for error logs and
     * readable through getLastQuery.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.permisos_autofacturacion";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.permisos_autofacturacion";
    private static final String FIND_BY_ID = 
        "SELECT * FROM clientes.permisos_autofacturacion WHERE idpersonal = ? AND permiso = ? ";
    /**
     * Has no column list, so the five values bound in create must follow the table's column order:
     * idpersonal, permiso, estatus, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO clientes.permisos_autofacturacion VALUES (?,?,?,?,?)";
    private static final String DELETE = 
        "DELETE FROM clientes.permisos_autofacturacion WHERE idpersonal = ? AND permiso = ? ";
    /**
     * Only estatus and the modification date and time are written; the two key columns sit in the
     * WHERE clause, and edit binds them last.
     */
    private static final String UPDATE = 
        "UPDATE clientes.permisos_autofacturacion SET estatus = ?, fechamod = ?, horamod = ? WHERE idpersonal = ? AND permiso = ?";  
  

    @Inject
    public Permisos_autofacturacionDao(Persistencia persistencia, @Named("Server13") String server) {    
        this.persistencia= persistencia;
        this.server= server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Permisos_autofacturacion o) {
        // Cleared first so that a failure before rendering does not log the previous call's SQL.
        lastQuery = "" ;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);    
        try {  
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i= 1;
            pp.setInt(i++, o.getIdpersonal());
		    pp.setInt(i++, o.getPermiso());
		    pp.setInt(i++, o.getEstatus());
		    // The java.util value is converted to java.sql.Date; a null is passed on as null and
		    // not converted.
		    pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
		    pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            // Rendered before execution so that the catch block logs the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the number of rows inserted, not a generated key, so the caller
            // gets a row count.
            long key = ps.executeUpdate();  
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;  
    }

    /**
     * Updates by key only when a row with that key already exists, and returns the executeUpdate
     * row count. It returns -1 when no row is found or on an SQLException.
     */
    @Override  
    public int edit(Permisos_autofacturacion obj) {
        lastQuery = "" ;
        // find opens and closes its own connection and rewrites lastQuery before this method goes
        // on; the row read here is what getShortUpdate compares against.
        Permisos_autofacturacion original = find(obj);
        if(original != null){
            Permisos_autofacturacion o = obj;    
    		PreparedStatement ps = null; 		
    		ResultSet rs = null; 
    		Connection conn = persistencia.connect(server);    
            try {    
                ps = conn.prepareStatement(UPDATE); 
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEstatus());
		        pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
		        pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
                pp.setInt(i++, o.getIdpersonal());
		        pp.setInt(i++, o.getPermiso());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so lastQuery is replaced whenever
                // the statement runs.
                if(key >= 0){
                    // Replaces the full UPDATE text with one listing only the columns that differ
                    // from the stored row, or with "" when nothing differs.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;  
            } catch (SQLException ex) {  
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }finally{  
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
    		}
        }
        return -1;    
    }

    /**
     * Deletes by the idpersonal and permiso pair and returns the number of rows deleted, 0 when no
     * row has that key, or -1 on an SQLException.
     */
    @Override  
    public int remove(Permisos_autofacturacion o) {
        lastQuery = "" ;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);  
        try { 
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i= 1;
            pp.setInt(i++, o.getIdpersonal());
		    pp.setInt(i++, o.getPermiso());
		     lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;  
        } catch (SQLException ex) {  
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{  
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;    
    }

    /**
     * The argument only supplies the two key values; the result is a new entity built from the
     * row, or null when no row matches or the query fails.
     */
    @Override  
    public Permisos_autofacturacion find(Permisos_autofacturacion o) {
        lastQuery = "";
        PreparedStatement ps = null;       
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try { 
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i= 1;
            pp.setInt(i++, o.getIdpersonal());
		    pp.setInt(i++, o.getPermiso());
		     lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();   
            // Only the first row is read, since the key pair selects at most one row.
            if(rs.next()){
                o = getEntityFromRS(rs);
            }else {
                o = null ;
            }
            return o;
        } catch (SQLException ex) { 
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{  
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null; 
    }

    /**
     * Runs the JoinBuilder's SQL text, optionally filtered, and turns each result row into a
     * ModelMap holding one entity per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without touching the database.
        if(jb == null){
            return new ArrayList<ModelMap>() ;
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
   		PreparedStatement ps = null; 		
   		ResultSet rs = null; 
		Connection conn = persistencia.connect(server);
        try {
           // " WHERE " is inserted only when there are values to bind; with a non-null but empty
           // values list, the criteria text is appended directly after the base SQL.
           if (cb == null) {
                ps = conn.prepareStatement(jb.toString());         
       		}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString()  + " WHERE "+cb.getPreparedCriteria());
            }else{
      	        ps = conn.prepareStatement(jb.toString()  + cb.getPreparedCriteria());	  
       	    }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order starting at parameter 1, so they must match
                    // the order of the "?" marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString()  + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator is taken for each row, so every row walks the join list from
                // its first entry, starting at column index 1 with no current join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm  != null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
		} 
        return null;
    }

    /**
     * Same filtering rules as the join variant, but against the plain table SELECT, with each row
     * mapped by getEntityFromRS.
     */
    @Override  
    public List<Permisos_autofacturacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Permisos_autofacturacion o = null;
        List<Permisos_autofacturacion> list = new ArrayList<>() ;    
   		PreparedStatement ps = null; 		
   		ResultSet rs = null; 
		Connection conn = persistencia.connect(server);
        try {
            // A null CriteriaBuilder selects every row of the table.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);         
       		} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE  + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE  + cb.getPreparedCriteria());	  
       	    }
            int i = 1;   
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE  + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if (o  != null){
                    list.add(o);
                }                    
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
		} 
        return null;
    }
    /**
     * A null CriteriaBuilder makes findBy run the unfiltered base query.
     */
    @Override
    public List<Permisos_autofacturacion> findAll() {  
        return findBy(null);
    }
    
    /**
     * query is the base counting statement; the criteria are added with the same WHERE rules as
     * findBy, and the first column of the first row is returned.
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
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria() );
            }else{
       	        ps = conn.prepareStatement(query + cb.getPreparedCriteria());		
       	    }
       	    int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
       	    rs = ps.executeQuery();
            // With no result row the count stays 0; -1 is returned only after an SQLException.
            if(rs.next())       
       	    	rows = rs.getInt(1);
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
       	}finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts with the table's COUNT(*) statement as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {        
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {  
        return getCount(null);   
    }
    
    /**
     * Reads the timestamp from the database server, not the JVM clock; it returns null when no row
     * comes back or the query fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null; 		
	    ResultSet rs = null;     
	    Connection conn = persistencia.connect(server);
        try {  
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");                           
            rs = ps.executeQuery();  
            if (rs.next()){
                java.util.Date o = rs.getTimestamp(1);    
                return o;
            }
        } catch (SQLException ex) {  
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
	    } 
        return null;
    }

    /**
     * Reads the row the cursor is on without moving it, so the caller must already have called
     * next; columns are read by name, so their order in the SELECT does not matter.
     */
    @Override
	public Permisos_autofacturacion getEntityFromRS(ResultSet rs) throws SQLException {
	    Permisos_autofacturacion o = null;
	    if(rs != null){
	        o = new Permisos_autofacturacion();
		    o.setIdpersonal(rs.getInt("idpersonal"));
		    o.setPermiso(rs.getInt("permiso"));
		    o.setEstatus(rs.getInt("estatus"));
		    o.setFechamod(rs.getDate("fechamod"));
		    o.setHoramod(rs.getTime("horamod"));
	        return o;
	    }
	    return null;
	}
    
    /**
     * Builds this table's entity from alias-qualified columns, then hands the rest of the join
     * chain to the next join's DAO. It returns the ModelMap that the chain produces with this
     * entity added.
     */
    @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
	    Permisos_autofacturacion o = null;
	    if(rs != null && join != null){
            String alias = null;
            // When called by another DAO the current join is passed in; the first call takes the
            // alias from the next join in the iterator instead.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Permisos_autofacturacion();
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index advances once per column read, five in all, so with index 1 the next DAO in
            // the chain receives index 6.
            index++;
            o.setPermiso(rs.getInt(alias + ".permiso"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Each remaining join consumes one iterator step here, so the chain ends when the
            // iterator runs out.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is created through the Guice injector from the class stored on the
                // join and continues with the same result set, iterator and index.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index, join, j);
            }else{
                // The last link creates the empty ModelMap; each link then adds its entity on the
                // way back, so the innermost join's entity is added first.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
	    }
	    return mc;
	}
    
    /**
     * Renders an UPDATE that sets only the columns whose values differ between the two entities,
     * with the key taken from after, or returns "" when none differ.
     */
    private String getShortUpdate(Permisos_autofacturacion before, Permisos_autofacturacion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.permisos_autofacturacion SET ";

        // On the edit path the stored row was found with after's key values, so the two key
        // columns match and normally drop out here.
        if(before.getIdpersonal() !=  after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getPermiso() !=  after.getPermiso()){
            temp += "permiso = ?, ";
            lista.add(after.getPermiso());
        }
        if(before.getEstatus() !=  after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Covers the case where the old date is set and differs from the new one, including when
        // the new one is null.
        if(before.getFechamod() !=  null && !before.getFechamod().equals(after.getFechamod()) ){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() !=  after.getFechamod() && (before.getFechamod() ==  null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() !=  null && !before.getHoramod().equals(after.getHoramod()) ){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() !=  after.getHoramod() && (before.getHoramod() ==  null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Example: only estatus changed from 1 to 2, giving "SET estatus = ?, ", which is trimmed
        // and gets the key clause, with values [2, idpersonal, permiso].
        if(!temp.equals("UPDATE clientes.permisos_autofacturacion SET ")){
            // Removes the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idpersonal = ? AND permiso = ?";
            lista.add(after.getIdpersonal());
            lista.add(after.getPermiso());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        return "";
    }
}
