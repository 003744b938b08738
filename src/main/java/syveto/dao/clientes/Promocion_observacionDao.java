/*
 * Reads and writes rows of the clientes.promocion_observacion table over JDBC, where each row is
 * keyed by the pair idobservacion and idpromocion. Each database call opens its own connection
 * through Persistencia for the injected server name, binds parameters through PreparedParams, and
 * closes the result set, statement and connection in a finally block. Most calls first record a
 * readable copy of their SQL with the values filled in; getLastQuery exposes it, and the
 * SQLException log uses it. Rows become entities through getEntityFromRS, or, for joined queries,
 * through getMapFromRS, which hands each later join to the DAO that join names. The public query
 * and update methods log SQL failures and return -1 or null rather than throwing.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Promocion_observacion;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Promocion_observacionDao implements GenericDao<Promocion_observacion> { 
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call, fixed at construction.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement, shared by all methods of one instance; each call
     * resets it to empty first, so after an early failure it stays empty.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocion_observacion";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.promocion_observacion";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.promocion_observacion WHERE idobservacion = ? AND idpromocion = ? ";
    /**
     * The first column gets null, and the five placeholders follow the order bound in create:
     * idpromocion, observacion, fechamod, horamod, idpersonal.
     */
    private static final String INSERT = "INSERT INTO clientes.promocion_observacion VALUES (null,?,?,?,?,?)"; 
    private static final String DELETE = "DELETE FROM clientes.promocion_observacion WHERE idobservacion = ? AND idpromocion = ? ";
    /**
     * Only the four non-key columns are written; the two key columns in WHERE select the row, so
     * this statement never changes an entry's keys.
     */
    private static final String UPDATE = "UPDATE clientes.promocion_observacion SET observacion = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idobservacion = ? AND idpromocion = ?";

    /**
     * Guice supplies both values.
     */
    @Inject
    public Promocion_observacionDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    } 

    /**
     * Returns the first generated key when the driver reports one; otherwise key still holds the
     * executeUpdate row count, e.g. 1 for a single insert. Returns -1 on SQLException.
     */
    @Override
    public long create(Promocion_observacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdpromocion());
            pp.setString(i++, o.getObservacion());
            // java.util dates are converted through their millisecond value; a null date or time
            // is bound as null instead of throwing.
            pp.setDate(i++, o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()):null);
            pp.setInt(i++,o.getIdpersonal());             
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            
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
     * Loads the stored row first; if it isn't found, or that lookup fails, returns -1 without
     * running the UPDATE, the same value used for an SQL error. Otherwise returns the affected-row
     * count.
     */
    @Override
    public int edit(Promocion_observacion obj) {
        lastQuery = "";
        Promocion_observacion original = find(obj);
        if(original != null){
            Promocion_observacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{  
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                 
                pp.setString(i++, o.getObservacion());
                pp.setDate(i++, o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()):null);
                pp.setInt(i++,o.getIdpersonal());                 
                pp.setInt(i++, o.getIdobservacion());
                pp.setInt(i++, o.getIdpromocion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so on success lastQuery is
                // replaced by the changed-columns-only text from getShortUpdate, which is empty
                // when nothing differs from the stored row.
                if(key>=0) lastQuery = getShortUpdate(original, o);
                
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
        else return -1;
    }

    /**
     * Returns the number of deleted rows, 0 when no row matches the key pair, or -1 on
     * SQLException.
     */
    @Override
    public int remove(Promocion_observacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdobservacion());
            pp.setInt(i++, o.getIdpromocion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
     * Only the two key fields of o are read; the result is a new entity built from the row, not o
     * itself. Returns null both when no row matches and on SQLException.
     */
    @Override
    public Promocion_observacion find(Promocion_observacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdobservacion());
            pp.setInt(i++, o.getIdpromocion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()) return null;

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
     * The SELECT and its joins come from jb.toString(), and cb adds an optional condition. Returns
     * an empty list when jb is null, and null on any exception, including the RuntimeException
     * getMapFromRS throws for a join without a DAO class.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb==null) return new ArrayList<>(); //No returns results if JoinBuilder is null
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try{
            // WHERE is inserted only when cb has bound values; when the values list is null or
            // empty, the prepared criteria text is appended directly to the query.
            if(cb==null) ps = conn.prepareStatement(jb.toString());
            else if(!(cb.getValuesList()==null || cb.getValuesList().isEmpty())) ps = conn.prepareStatement(jb.toString() +" WHERE "+ cb.getPreparedCriteria());
            else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null ){
                        // Values are bound in list order starting at parameter 1, so they must
                        // match the order of the placeholders in getPreparedCriteria.
                        for(Object value:cb.getValuesList()){  
                            ps.setObject(i++, value);                                
                        }  
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else lastQuery = jb.toString();                 
            rs = ps.executeQuery();   

            while(rs.next()){
                // Each row gets a fresh iterator over the join list, so mapping restarts at the
                // first join with the column index at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null)list.add(mm);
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
     * Uses the same criteria rules as the joined version, applied to the plain table SELECT; a
     * null cb returns every row. Returns null rather than a list on SQLException.
     */
    @Override
    public List<Promocion_observacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Promocion_observacion o = null;
        List<Promocion_observacion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb==null) ps = conn.prepareStatement(FIND_BY_BASE);
            else if(!(cb.getValuesList()==null || cb.getValuesList().isEmpty())) ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria());
            else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null ){
                        for(Object value:cb.getValuesList()){  
                            ps.setObject(i++, value);                                
                        }  
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else lastQuery = FIND_BY_BASE;                 
            rs = ps.executeQuery();   

            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null) list.add(o);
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
     * Null criteria means the base SELECT runs with no condition.
     */
    @Override
    public List<Promocion_observacion> findAll() {
        return findBy(null);
    }
    
    /**
     * query must be a SELECT whose first column holds the count; cb's criteria are appended with
     * the same WHERE rule as findBy. Returns 0 if no row comes back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb==null) ps = conn.prepareStatement(query);
            else if(!(cb.getValuesList()==null || cb.getValuesList().isEmpty())) ps = conn.prepareStatement(query +" WHERE "+ cb.getPreparedCriteria());
            else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null ){
                        for(Object value:cb.getValuesList()){  
                            ps.setObject(i++, value);                                
                        }  
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else lastQuery = query + cb.getPreparedCriteria();
            }
            else lastQuery = query;                 
            rs = ps.executeQuery();   
            
            if(rs.next()) rows = rs.getInt(1);
       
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

    @Override
    public int getCount(CriteriaBuilder cb){
       // Counts rows of this table only, using GET_COUNT as the base query.
       return getCount(cb, GET_COUNT);
    }
    
    
    @Override
    public int getCount(){
        // Null criteria counts the whole table.
        return getCount(null);
    }    

    /**
     * Takes the time from the database's CURRENT_TIMESTAMP, so it follows the server's clock;
     * returns null if no row comes back or on SQLException.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if(!rs.next()) return null;            
            java.util.Date o = rs.getTimestamp(1);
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
     * Reads the current row by column name, so the caller must already have moved rs onto a row
     * with next(). Returns null only when rs is null. Integer columns holding SQL NULL read as 0
     * through getInt.
     */
    @Override
    public Promocion_observacion getEntityFromRS(ResultSet rs) throws SQLException{
        Promocion_observacion o = null;                
        if(rs!=null){
            o =new Promocion_observacion();
            
            o.setIdobservacion(rs.getInt("idobservacion")); 
            o.setIdpromocion(rs.getInt("idpromocion")); 
            o.setObservacion(rs.getString("observacion")); 
            o.setFechamod(rs.getDate("fechamod")); 
            o.setHoramod(rs.getTime("horamod")); 
            o.setIdpersonal(rs.getInt("idpersonal")); 
            
            return o;            
        }
        return null;
    }

    /**
     * Builds one entity from columns prefixed with an alias, then follows the join chain. The
     * alias comes from actual when a previous DAO made the call, or from the next join when the
     * chain starts. Each later join's DAO is fetched from the Guice injector and continues with
     * the same iterator, so the chain runs once per row. The last DAO in the chain creates the
     * ModelMap, and each caller adds its own model as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Promocion_observacion o = null;
        if(rs!=null && join!=null){
            String alias = null;             
            if(actual!=null) alias = actual.getAlias(); //Origen manual                
            else if(join.hasNext()){ //Origen forzado
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Promocion_observacion();
            // index moves by one per column, six per entity; e.g. starting at 1, the next DAO
            // receives 7. The columns themselves are read by aliased name, not by index.
            o.setIdobservacion(rs.getInt(alias+".idobservacion")); index++;
            o.setIdpromocion(rs.getInt(alias+".idpromocion")); index++;
            o.setObservacion(rs.getString(alias+".observacion")); index++;
            o.setFechamod(rs.getDate(alias+".fechamod")); index++;
            o.setHoramod(rs.getTime(alias+".horamod")); index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal")); index++;

            // A join with no DAO class stops the mapping with a RuntimeException.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()!=null){                    
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);                    
                }
                else throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            else{
                mc = new ModelMap(new HashMap<>());                    
            }
            
            // Runs after the recursive call returns, so the first join's model is added to the map
            // last.
            mc.addModel(alias, o);
            
        }
        return mc;
    }

    /**
     * Builds display text for an UPDATE that names only the columns whose values differ between
     * before and after, with after's values filled in. Returns an empty string when no column
     * changed. The text only goes into lastQuery and is never executed.
     */
    private String getShortUpdate(Promocion_observacion before, Promocion_observacion after) throws SQLException{
        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.promocion_observacion SET ";
        
        if(before.getIdobservacion()!=after.getIdobservacion()){
            temp += "idobservacion = ?, ";
            lista.add(after.getIdobservacion()); 
        }
        if(before.getIdpromocion()!=after.getIdpromocion()){
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion()); 
        }
        if(!before.getObservacion().equals(after.getObservacion())){
            temp += "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        // Dates and times need two branches: the first catches a non-null value that changed or
        // became null, the second catches null becoming non-null; both null counts as unchanged.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal()); 
        }

        if(!temp.equals("UPDATE clientes.promocion_observacion SET ")){
            // Drops the comma and space left after the last column. Example: if only observacion
            // changed, the text becomes SET observacion = ? WHERE idobservacion = ? AND
            // idpromocion = ?, with three values in lista in that order.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idobservacion = ? AND idpromocion = ?";
            lista.add(after.getIdobservacion());
            lista.add(after.getIdpromocion());

            return DBUtils.getQueryFromprepareStatement(temp,lista);            
        }
        else return "";        
    }
}
