/*
 * Data access for the seguromercancias.evidenciascliente table: insert, update, delete, lookup by
 * idevidencia, criteria and join queries, row counts and the database clock. Each method that runs
 * SQL opens its own connection from persistencia for server, binds parameters through
 * PreparedParams or setObject, and records the filled-in SQL in lastQuery before executing so
 * failures can be logged with it. Statement, result set and connection are closed in finally, and
 * SQLExceptions are logged and turned into -1 or null rather than rethrown. edit first reads the
 * stored row through find, then swaps lastQuery for a changed-columns-only UPDATE built by
 * getShortUpdate. getMapFromRS walks a join chain across DAOs obtained from the injector to build
 * one ModelMap per row.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Evidenciascliente;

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

/**
 * Holds no connection between calls; the only state that changes after construction is lastQuery,
 * which every SQL-running call overwrites.
 */
public class EvidenciasclienteDao implements GenericDao<Evidenciascliente>{
    
    /**
     * Supplies a new connection on each call through connect(server); server is the name injected
     * under the "Server13" binding.
     */
    protected Persistencia persistencia;
    protected String server;
    
    /**
     * Filled-in text of the most recent statement, reset to empty at the start of most calls and
     * passed to the error log when a call fails.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.evidenciascliente";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.evidenciascliente";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.evidenciascliente WHERE idevidencia = ? ";
    /**
     * The first value is null and the key is read back with getGeneratedKeys; the ten placeholders
     * follow the column order that create binds in.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.evidenciascliente VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.evidenciascliente WHERE idevidencia = ? ";
    /**
     * Eleven placeholders, with idevidencia last as the WHERE key; edit binds them in exactly this
     * order.
     */
    private static final String UPDATE = "UPDATE seguromercancias.evidenciascliente SET idreclamacion = ?, urlarchivo = ?, nombre = ?, extesion = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, ajustepolitico = ?, tipopersona = ?, tipoarchivo = ? WHERE idevidencia = ?";
    
    
    /**
     * Built by Guice; the server name is what every call passes to persistencia.connect.
     */
    @Inject
    public EvidenciasclienteDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the short UPDATE listing only changed columns, or an
     * empty string when nothing differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the generated key when the driver supplies one; otherwise the executeUpdate row
     * count (for example 1) is returned, and -1 after an SQLException.
     */
    @Override
    public long create(Evidenciascliente o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the new
            // idevidencia.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            
            PreparedParams pp = new PreparedParams(ps);
            
            // JDBC parameters are 1-based; the post-increment keeps each setter aligned with the
            // next placeholder, so reordering setters shifts every column.
            int i = 1;
            
            pp.setInt(i++, o.getIdreclamacion());
            pp.setString(i++, o.getUrlarchivo());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getExtesion());
            pp.setInt(i++, o.getIdpersonalalta());
            // The model carries java.util dates, which are converted to java.sql.Date and
            // java.sql.Time; a null field is bound as null.
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setInt(i++, o.getAjustepolitico());
            pp.setString(i++, o.getTipopersona());
            pp.setString(i++, o.getTipoarchivo());
                        
            // Recorded before execution so a failing insert is logged with its full text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // key holds the affected-row count until a generated key, if present, replaces it.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
                key = rs.getLong(1);            
            
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns -1 when no row with this idevidencia exists or the update fails; otherwise the
     * number of rows updated.
     */
    @Override
    public int edit(Evidenciascliente obj) {
        lastQuery = "";
        // find uses only idevidencia, runs on its own connection, closes it, and resets lastQuery
        // before this method sets it again.
        Evidenciascliente original = find(obj);
        if(original != null){
            Evidenciascliente o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                
                PreparedParams pp = new PreparedParams(ps);
            
                int i = 1;
                
                pp.setInt(i++, o.getIdreclamacion());
                pp.setString(i++, o.getUrlarchivo());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getExtesion());
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                pp.setInt(i++, o.getAjustepolitico());
                pp.setString(i++, o.getTipopersona());
                pp.setString(i++, o.getTipoarchivo());
                pp.setInt(i++, o.getIdevidencia());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            
                int key = ps.executeUpdate();
                // A row count is zero or more, so this branch runs after every executed update,
                // even one that matched no rows.
                if(key >= 0){                    
                    lastQuery = getShortUpdate(original,o);                    
                }
                
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idevidencia alone; returns the number of rows removed (0 when none matched) or -1
     * on SQLException.
     */
    @Override
    public int remove(Evidenciascliente o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdevidencia());
                        
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * Returns a new object built from the matching row, or null when no row matches or the query
     * fails; the argument itself is not changed.
     */
    @Override
    public Evidenciascliente find(Evidenciascliente o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdevidencia());
                        
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            
            // Reassigns only the local parameter, so the caller's object keeps its old values.
            o = getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
    }
    
    /**
     * Runs the join SQL from jb and maps each row into a ModelMap keyed by join alias; a null jb
     * gives an empty list before any connection is opened.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null)
            return new ArrayList<ModelMap>();
        
        lastQuery = "";        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);        
        try{
            // WHERE is added only when there are values to bind; with a null or empty list the
            // criteria text is appended with no separator, and with no cb the join SQL runs
            // unchanged.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            
            int i = 1;
            // Values bind in list order, so placeholder n in the criteria receives the nth list
            // entry; with two values, positions 1 and 2 are set.
            if(cb != null){
              if(cb.getValuesList() != null){
                for (Object value : cb.getValuesList())
                    ps.setObject(i++, value);
            
                // The logged text takes the WHERE form whenever the values list is non-null.
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
              }
              else{
                lastQuery = jb.toString() + cb.getPreparedCriteria();
              }
            }else{
              lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            
            while(rs.next()){
                // A new iterator each row makes the chain restart at the first join; index starts
                // at 1 and counts the columns consumed.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);            
        }
        return null;
    }
    
    /**
     * Same WHERE and binding rules as the join version, applied to FIND_BY_BASE; a null cb selects
     * every row.
     */
    @Override
    public List<Evidenciascliente> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Evidenciascliente o = null;
        List<Evidenciascliente> list = new ArrayList<Evidenciascliente>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
           
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
                        
            
            int i = 1;
            if(cb != null){
              if(cb.getValuesList() != null){
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
              }else
                lastQuery = FIND_BY_BASE +  cb.getPreparedCriteria();
            }else{
              lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            
            // Rows are mapped by column name, so the list follows the order the query returns.
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null criteria takes the branch that prepares FIND_BY_BASE as is.
     */
    @Override
    public List<Evidenciascliente> findAll() {
        return findBy(null);
    }

    /**
     * query must be a statement whose first column of the first row is the count; returns 0 when
     * no row comes back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
              if(cb.getValuesList() != null){
                for (Object value : cb.getValuesList())
                    ps.setObject(i++, value);
            
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
              }
              else{
                lastQuery = query + cb.getPreparedCriteria();
              }
            }else{
              lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){ 
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
        
    /**
     * Counts against the whole table, narrowed by cb when given.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    /**
     * Reads CURRENT_TIMESTAMP from the database on its own connection, so the time comes from the
     * server rather than the JVM; null when no row or on error.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String query = "SELECT CURRENT_TIMESTAMP";
        try{
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
    }
    
    /**
     * Reads the row the cursor is already on, so callers must call next first; returns null only
     * for a null result set, and getInt gives 0 for SQL NULL.
     */
    @Override
    public Evidenciascliente getEntityFromRS(ResultSet rs) throws SQLException{
        Evidenciascliente o = null;
        if(rs != null){
            o = new Evidenciascliente();
            o.setIdevidencia(rs.getInt("idevidencia"));
            o.setIdreclamacion(rs.getInt("idreclamacion"));
            o.setUrlarchivo(rs.getString("urlarchivo"));
            o.setNombre(rs.getString("nombre"));
            o.setExtesion(rs.getString("extesion"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setAjustepolitico(rs.getInt("ajustepolitico"));
            o.setTipopersona(rs.getString("tipopersona"));
            o.setTipoarchivo(rs.getString("tipoarchivo"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns as alias-qualified labels, then hands the same iterator to the
     * next join's DAO, so each level consumes one join and the deepest level creates the map. With
     * joins e and r, this call uses e, the r DAO is called with actual r, finds the iterator
     * empty, creates the map and adds r, and on return e is added.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException,IllegalAccessException{
        ModelMap mc = null;
        Evidenciascliente o = null;
        if(rs != null && join != null){
            String alias = null;
            // A join passed in as actual has already been taken from the iterator by the caller,
            // so only the first level advances it here.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Evidenciascliente();
            o.setIdevidencia(rs.getInt(alias + ".idevidencia"));
            // index ends up 11 higher and is passed on, though columns here are read by label
            // rather than position.
            index++;
            o.setIdreclamacion(rs.getInt(alias + ".idreclamacion"));
            index++;
            o.setUrlarchivo(rs.getString(alias + ".urlarchivo"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setExtesion(rs.getString(alias + ".extesion"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setAjustepolitico(rs.getInt(alias + ".ajustepolitico"));
            index++;
            o.setTipopersona(rs.getString(alias + ".tipopersona"));
            index++;
            o.setTipoarchivo(rs.getString(alias + ".tipoarchivo"));
            index++;
            
            GenericDao dao = null;
            // The next join's DAO class is instantiated through the injector and must implement
            // GenericDao for the cast.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            // Models are added after the deeper calls return, so the map holds one entry per alias
            // in the chain.
            mc.addModel(alias, o);
            
        }
        return mc;
    }
    
    // Builds an UPDATE listing only the columns that changed, used as the logged query
    private String getShortUpdate(Evidenciascliente before, Evidenciascliente after)throws SQLException{
        // Compares old and new values field by field: ints with !=, strings with equals called on
        // the stored value, and dates with a null-aware pair of checks; each changed column adds
        // its placeholder text and its new value in matching order.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE seguromercancias.evidenciascliente SET ";
        if(before.getIdevidencia() != after.getIdevidencia()){
            temp += "idevidencia = ?, ";
            lista.add(after.getIdevidencia());
        }
        if(before.getIdreclamacion() != after.getIdreclamacion()){
            temp += "idreclamacion = ?, ";
            lista.add(after.getIdreclamacion());
        }
        if(!before.getUrlarchivo().equals(after.getUrlarchivo())){
            temp += "urlarchivo = ?, ";
            lista.add(after.getUrlarchivo());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(!before.getExtesion().equals(after.getExtesion())){
            temp += "extesion = ?, ";
            lista.add(after.getExtesion());
        }
        if(before.getIdpersonalalta() != after.getIdpersonalalta()){
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        // The first branch covers a non-null stored date that differs; the second covers exactly
        // one side null, such as a stored null replaced by a date. Both null matches neither.
        if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)){
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        // Same two-branch rule as fechaalta, applied to the time of registration.
        if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())){
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)){
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if(before.getAjustepolitico() != after.getAjustepolitico()){
            temp += "ajustepolitico = ?, ";
            lista.add(after.getAjustepolitico());
        }
        if(!before.getTipopersona().equals(after.getTipopersona())){
            temp += "tipopersona = ?, ";
            lista.add(after.getTipopersona());
        }
        if(!before.getTipoarchivo().equals(after.getTipoarchivo())){
            temp += "tipoarchivo = ?, ";
            lista.add(after.getTipoarchivo());
        }
        // When at least one column was added, the trailing ", " (two characters) is cut and
        // idevidencia is bound last; with only nombre changed the result is SET nombre = ? WHERE
        // idevidencia = ? with two values.
        if(!temp.equals("UPDATE seguromercancias.evidenciascliente SET ")){
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idevidencia = ?";
            lista.add(after.getIdevidencia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }

}
