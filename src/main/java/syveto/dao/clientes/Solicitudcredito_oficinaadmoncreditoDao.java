/*
 * Maps rows of the clientes.solicitudcredito_oficinaadmoncredito table to
 * Solicitudcredito_oficinaadmoncredito objects and back through JDBC. It covers insert, update,
 * delete, lookup by key, criteria searches, counts and join-aware row mapping. Each public
 * operation takes its own connection from the injected Persistencia for the configured server name
 * and closes its result set, statement and connection in a finally block. Most operations reset
 * lastQuery and then store the statement text with its values filled in, so callers can read
 * getLastQuery afterwards. SQL failures are logged and returned as -1 or null instead of being
 * thrown. edit relies on find to load the stored row and then on getShortUpdate to describe only
 * the columns that changed.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Solicitudcredito_oficinaadmoncredito;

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

public class Solicitudcredito_oficinaadmoncreditoDao implements GenericDao<Solicitudcredito_oficinaadmoncredito>{
    
    /**
     * Source of connections. Each operation asks it for a fresh connection with connect(server)
     * and closes that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Injected from the binding named "Server13" and passed on every connect call to choose the
     * database.
     */
    protected String server;
    /**
     * One value per instance holding the last statement text with its values filled in. Each call
     * replaces it, and the catch blocks pass it to the logger.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.solicitudcredito_oficinaadmoncredito";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.solicitudcredito_oficinaadmoncredito";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.solicitudcredito_oficinaadmoncredito WHERE idregistro_oficina_admon = ? ";
    /**
     * The first column gets null so the database assigns the key. The seven placeholders follow
     * the table's column order, which create binds as idsolicitud, idoficinaadmin, limitecredito,
     * idpersonal, fechamod, horamod, moneda.
     */
    private static final String INSERT = "INSERT INTO clientes.solicitudcredito_oficinaadmoncredito VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.solicitudcredito_oficinaadmoncredito WHERE idregistro_oficina_admon = ? ";
    /**
     * Seven SET placeholders in the same order as INSERT, then an eighth for the key in the WHERE
     * clause.
     */
    private static final String UPDATE = "UPDATE clientes.solicitudcredito_oficinaadmoncredito SET idsolicitud = ?, idoficinaadmin = ?, limitecredito = ?, idpersonal = ?, fechamod = ?, horamod = ?, moneda = ? WHERE idregistro_oficina_admon = ?";

    /**
     * Guice builds the instance, supplying the Persistencia and the server name bound under
     * "Server13".
     */
    @Inject
    public Solicitudcredito_oficinaadmoncreditoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    

    /**
     * After an edit whose row was not found, this still holds the lookup query that find left
     * behind.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /*************************INICIO OPERACIONES INSERT EDIT DELETE**************************/
    @Override
    public long create(Solicitudcredito_oficinaadmoncredito o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets the key assigned by the database be read back after
            // execution.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The counter advances once per bind, so the bind order must match the placeholder
            // order in INSERT.
            int i = 1;
            pp.setInt(i++, (Integer)o.getIdsolicitud());
            pp.setString(i++, o.getIdoficinaadmin());
            pp.setDouble(i++, (Double)o.getLimitecredito());
            pp.setInt(i++, (Integer)o.getIdpersonal());
            // Converts java.util.Date to java.sql.Date through epoch milliseconds. A null date is
            // bound as SQL NULL; horamod gets the same treatment as a Time.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date((o.getFechamod()).getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time((o.getHoramod()).getTime()) : null);
            pp.setInt(i++, (Integer)o.getMoneda());
            // Set before execution so that, if the statement fails, the catch block logs the exact
            // text that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            
            // key starts as the affected row count and is replaced by the generated key when the
            // driver returns one. For example, a new row with id 57 returns 57; if no key row
            // comes back, the count 1 is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure to callers, so it can never be confused with a real key or row
            // count.
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Solicitudcredito_oficinaadmoncredito obj){
        lastQuery = "";
        // The stored row serves both as the existence check and as the "before" state for
        // getShortUpdate. When it is missing, or find hit an error and returned null, edit returns
        // -1 without updating.
        Solicitudcredito_oficinaadmoncredito original = find(obj);
        if(original != null)
        {
            Solicitudcredito_oficinaadmoncredito o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, (Integer)o.getIdsolicitud());
                pp.setString(i++, o.getIdoficinaadmin());
                pp.setDouble(i++, (Double)o.getLimitecredito());
                pp.setInt(i++, (Integer)o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date((o.getFechamod()).getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time((o.getHoramod()).getTime()) : null);
                pp.setInt(i++, (Integer)o.getMoneda());
                // The key is bound last because it fills the WHERE placeholder.
                pp.setInt(i++, (Integer)o.getIdregistro_oficina_admon());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

                // executeUpdate returns the number of matched rows, which is 0 when the key no
                // longer exists.
                int key = ps.executeUpdate();
                if(key >= 0){
                    // Replaces the full UPDATE text with one naming only the changed columns. For
                    // example, if only limitecredito went from 1000 to 2000, the text is "... SET
                    // limitecredito = 2000 ... WHERE idregistro_oficina_admon = <key>". If nothing
                    // changed, the text is empty.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    
    @Override
    public int remove(Solicitudcredito_oficinaadmoncredito o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Only the key of the argument is used. The result is the deleted row count: 1
                // when the row existed, 0 when it did not.
                pp.setInt(i++, (Integer)o.getIdregistro_oficina_admon());
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

                int key = ps.executeUpdate();
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
    }
    /**************************FIN OPERACIONES INSERT EDIT DELETE*************************/
    /**************************INICIO OPERACIONES FIND CRITERIABUILDER********************/
    @Override
    public Solicitudcredito_oficinaadmoncredito find(Solicitudcredito_oficinaadmoncredito o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key field of the argument is read. The other fields play no part in the
            // lookup.
            pp.setInt(i++, (Integer)o.getIdregistro_oficina_admon());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
                
            rs = ps.executeQuery();
            // No matching row yields null, the same value returned on an SQL error, so callers
            // cannot tell the two apart.
            if(!rs.next()){
                return null;
            }
            // Reassigns the local parameter to a new object built from the row. The caller's
            // object is left unchanged.
            o = getEntityFromRS(rs);
            return o;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // Without a JoinBuilder there is no SQL to run, so an empty list comes back and lastQuery
        // is not touched.
        if(jb == null){
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes. With no criteria, the join SQL runs as is. With criteria but no
            // values, the criteria text is appended directly, so it must carry its own leading
            // keyword. With values, " WHERE " is inserted before the criteria.
            if(cb == null)
                 ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                 ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }else{
                 ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null){
                    // Values are bound positionally in list order, so their order must match the
                    // placeholders produced by getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator over the join list, so mapping always starts at
                // the first join's alias. getMapFromRS then walks the rest of the chain for that
                // same row.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
                if(mm != null) list.add(mm);
            }
            return list;
        }catch(Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**************************FIN OPERACIONES FIND CRITERIABUILDER***********************/
    @Override
    public List<Solicitudcredito_oficinaadmoncredito> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Solicitudcredito_oficinaadmoncredito o = null;
        List<Solicitudcredito_oficinaadmoncredito> list = new ArrayList<Solicitudcredito_oficinaadmoncredito>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                 ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                 ps = conn.prepareStatement(FIND_BY_BASE +cb.getPreparedCriteria());
            }else{
                 // Same three query shapes as the join variant, built on the plain table select.
                 ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            while(rs.next()){
                // Reads by bare column names, so this works only with FIND_BY_BASE-style selects,
                // not aliased joins.
                o = getEntityFromRS(rs);
                if(o != null) list.add(o);
            }
            return list;
            
        }  catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Solicitudcredito_oficinaadmoncredito> findAll(){ return findBy(null); }
    
    /*********************************INICIO GETCOUNT********************************/
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        // query is the caller's base SQL, and criteria are appended under the same three rules as
        // findBy. For example, criteria yielding "moneda = ?" with value 1 on GET_COUNT runs
        // "SELECT COUNT(*) FROM ... WHERE moneda = ?" bound to 1.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
                 if(cb == null)
                     ps = conn.prepareStatement(query);
                else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                     ps = conn.prepareStatement(query +cb.getPreparedCriteria());
                }else{
                     ps = conn.prepareStatement(query +" WHERE "+ cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb != null)
                {
                    if(cb.getValuesList() != null){
                        for(Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = query+cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery = query;
                }
                rs = ps.executeQuery();
                // Reads the first column of the first row. The result is 0 if no row comes back
                // and -1 on error.
                if(rs.next()){
                     rows = rs.getInt(1);
                }
                return rows;
        }  catch (SQLException ex) {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
             return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb){ return getCount(cb,GET_COUNT); }
    
    @Override
    public int getCount(){ return getCount(null); }
    /***********************************FIN GETCOUNT*********************************/
    /**********************************INICIO GETDATE********************************/
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Takes the time from the database server rather than the JVM clock. It does not touch
            // lastQuery; the log gets the fixed SQL.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");  
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);  
            return o;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs); 
            DBUtils.close(conn);
        }
    }
    /************************************FIN GETDATE*********************************/
    /********************************INICIO GETENTITYFROMRS**************************/
    @Override
    public Solicitudcredito_oficinaadmoncredito getEntityFromRS(ResultSet rs) throws SQLException{
        Solicitudcredito_oficinaadmoncredito o = null;
        // Reads only the row the cursor currently sits on, so callers must already have called
        // next(). A null result set yields null.
        if(rs != null)
        {
            o = new Solicitudcredito_oficinaadmoncredito();
            // By JDBC, getInt and getDouble return 0 for SQL NULL, so a missing numeric column
            // value becomes 0 here.
            o.setIdregistro_oficina_admon(rs.getInt("idregistro_oficina_admon"));
            o.setIdsolicitud(rs.getInt("idsolicitud"));
            o.setIdoficinaadmin(rs.getString("idoficinaadmin"));
            o.setLimitecredito(rs.getDouble("limitecredito"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setMoneda(rs.getInt("moneda"));
            return o;
        }
        return null; 
    }
    /*******************************FIN GETENTITYFROMRS*******************************/
    /*******************************INICIO GETMAPFROMRS*******************************/
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitudcredito_oficinaadmoncredito o = null;
        // actual is supplied when the previous DAO in a join chain hands over its Join. On the
        // first call it is null, and the first Join is taken from the iterator.
        if(rs != null && join != null){
            String alias = null;
            if (actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Solicitudcredito_oficinaadmoncredito();
            // Columnas leidas con el alias de la tabla
            o.setIdregistro_oficina_admon(rs.getInt(alias+".idregistro_oficina_admon"));
            // index advances once per column read, eight in all. A call starting at 1 passes 9 on
            // to the next DAO. Reads here go by label, so index is only carried along.
            index++;
            o.setIdsolicitud(rs.getInt(alias+".idsolicitud"));
            index++;
            o.setIdoficinaadmin(rs.getString(alias+".idoficinaadmin"));
            index++;
            o.setLimitecredito(rs.getDouble(alias+".limitecredito"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            o.setMoneda(rs.getInt(alias+".moneda"));
            index++;
            
            // When joins remain, the next Join's DAO class is resolved through the injector and
            // mapping recurses on the same row and iterator. The innermost level creates the
            // ModelMap, and each level adds its object on the way back, giving one entry per
            // alias.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    // A join without a DAO class stops mapping. findBy with a JoinBuilder catches
                    // this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias,o);
        }
        return mc;
    }
    /******************************FIN GETMAPFROMRS*******************************/
    /********************************INICIO UPDATE COMMON***********************************/
    private String getShortUpdate(Solicitudcredito_oficinaadmoncredito before, Solicitudcredito_oficinaadmoncredito after)
    throws SQLException{
        // Collects the new values in the same order as the placeholders appended to temp, so the
        // filled-in text lines up.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE clientes.solicitudcredito_oficinaadmoncredito SET ";
        if(before.getIdregistro_oficina_admon() != after.getIdregistro_oficina_admon()){
            temp+="idregistro_oficina_admon = ?, ";
            lista.add(after.getIdregistro_oficina_admon());
        }
        if(before.getIdsolicitud() != after.getIdsolicitud()){
            temp+="idsolicitud = ?, ";
            lista.add(after.getIdsolicitud());
        }
        if(!before.getIdoficinaadmin().equals(after.getIdoficinaadmin())){
            temp+="idoficinaadmin = ?, ";
            lista.add(after.getIdoficinaadmin());
        }
        if(before.getLimitecredito() != after.getLimitecredito()){
            temp+="limitecredito = ?, ";
            lista.add(after.getLimitecredito());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // A date counts as changed when the old value is non-null and unequal to the new one, or
        // when exactly one side is null. For example, old null and new set triggers the second
        // clause; both null matches neither.
        if((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) ||
        (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) ||
        (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getMoneda() != after.getMoneda()){
            temp+="moneda = ?, ";
            lista.add(after.getMoneda());
        }
        // At least one column was added. The trailing ", " (two characters) is cut, and the key
        // condition is appended using the new object's key. The result only feeds lastQuery and is
        // never executed.
        if(!temp.equals("UPDATE clientes.solicitudcredito_oficinaadmoncredito SET ")){
            temp = temp.substring(0, temp.length() - 2);
            
            temp += " WHERE idregistro_oficina_admon = ?";
            lista.add(after.getIdregistro_oficina_admon());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no field differed between the stored and the submitted row.
        return "";
    }
    /************************************FIN UPDATE COMMON**********************************/
}
