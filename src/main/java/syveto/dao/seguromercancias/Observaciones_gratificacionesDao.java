/*
 * Reads and writes rows of the seguromercancias.observaciones_gratificaciones table over JDBC,
 * mapping each row to an Observaciones_gratificaciones entity or, for join queries, into a
 * ModelMap shared with other DAOs. Each database method opens its own connection from Persistencia
 * for the injected server name, runs one prepared statement, and closes everything in finally.
 * Before execution each call (except getCurrentDate) stores the SQL with its bound values in
 * lastQuery for logging; SQL failures are logged with that text and reported as -1 or null instead
 * of being thrown. edit depends on find to load the stored row first, and after updating it
 * replaces lastQuery with a statement naming only the changed columns.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Observaciones_gratificaciones;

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
import java.util.Objects;
import java.util.logging.Level;

public class Observaciones_gratificacionesDao implements GenericDao<Observaciones_gratificaciones> {    

    /**
     * Source of connections by server name; every call opens a fresh connection and closes it
     * before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Per-instance record of the last statement built, overwritten by each call except
     * getCurrentDate, so it only describes the most recent operation on this instance.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.observaciones_gratificaciones";

    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.observaciones_gratificaciones";

    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.observaciones_gratificaciones WHERE idobservaciones_gratificaciones = ? ";

    /**
     * No column list is given, so the seven placeholders must follow the table's physical column
     * order; create binds the key first and then the six data columns to match.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.observaciones_gratificaciones VALUES (?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM seguromercancias.observaciones_gratificaciones WHERE idobservaciones_gratificaciones = ? ";

    /**
     * The six data columns are bound first and the key last, the reverse of the INSERT layout.
     */
    private static final String UPDATE = "UPDATE seguromercancias.observaciones_gratificaciones SET idseg_gratificaciones = ?, estatus = ?, observaciones = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idobservaciones_gratificaciones = ?";

    @Inject
    public Observaciones_gratificacionesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the shortened UPDATE from getShortUpdate rather than the
     * full statement, and it is "" when no column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Observaciones_gratificaciones o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdobservaciones_gratificaciones());
            pp.setInt(i++, o.getIdseg_gratificaciones());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            // A null date is bound as SQL NULL; otherwise the java.util.Date is rebuilt as
            // java.sql.Date from its millisecond value, and the time field below is handled the
            // same way.
            pp.setDate(i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
            pp.setTime(i++, o.getHora()!=null?new Time(o.getHora().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the affected row count.
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // The connection is obtained before the try, so it is still closed here when preparing
            // or executing the statement fails.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Observaciones_gratificaciones obj) {
        lastQuery="";
        // find returns null both for a missing row and for an SQL error, so either case returns -1
        // without attempting the update; the lookup uses its own separate connection.
        Observaciones_gratificaciones original = find(obj);
        if(original==null){
            return -1;
        }
        Observaciones_gratificaciones o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdseg_gratificaciones());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
            pp.setTime(i++, o.getHora()!=null?new Time(o.getHora().getTime()):null);
            pp.setInt(i++, o.getIdobservaciones_gratificaciones());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // executeUpdate returns a non-negative count on success, so this branch runs after
            // every successful update, even one that matched zero rows.
            if(key>=0){
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int remove(Observaciones_gratificaciones o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdobservaciones_gratificaciones());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Observaciones_gratificaciones find(Observaciones_gratificaciones o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdobservaciones_gratificaciones());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null){
            return new ArrayList<>();
        } 
        lastQuery="";        
        
        ModelMap mm = null;        
        List<ModelMap> list = new ArrayList<>();        
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {            
            if(cb==null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // " WHERE " is inserted only when there are values to bind; with no values the
                // criteria text is appended directly, so it must begin with its own keyword and
                // leading space, for example an ORDER BY clause.
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());               
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());                                   
                }    
            }       
            int i = 1;
            if(cb!=null){
                if (cb.getValuesList()!=null) {
                    // Values are bound in list order from index 1, so they must line up with the ?
                    // markers in getPreparedCriteria; for example criteria "estatus = ?" with
                    // values [3] binds 3 to parameter 1.
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }   
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                   
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }            
            rs=ps.executeQuery();         
            
            while(rs.next()) {
                // A new iterator per row restarts the join chain, so every row is read from column
                // 1 with the first join's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Observaciones_gratificaciones> findBy(CriteriaBuilder cb) {
        lastQuery="";        
        
        Observaciones_gratificaciones o = null;        
        List<Observaciones_gratificaciones> list = new ArrayList<>();        
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {            
            if(cb==null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());               
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());                                   
                }    
            }       
            int i = 1;
            if(cb!=null){
                if (cb.getValuesList()!=null) {
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }   
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                   
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }            
            rs=ps.executeQuery();         
            
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o!=null){
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Observaciones_gratificaciones> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";        
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        
        Connection conn = persistencia.connect(server);
        try {            
            if(cb==null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());               
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());                                   
                }    
            }       
            int i = 1;
            if(cb!=null){
                if (cb.getValuesList()!=null) {
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }      
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                     
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;            
            }            
            rs = ps.executeQuery();                  
            if (rs.next()) { 
                rows=rs.getInt(1);
            }            
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // With criteria "estatus = ?" and values [3], this runs "SELECT COUNT(*) FROM ... WHERE
        // estatus = ?" with 3 bound.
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
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Observaciones_gratificaciones getEntityFromRS(ResultSet rs) throws SQLException{
        Observaciones_gratificaciones o = null;        
        if(rs!=null){                
            o = new Observaciones_gratificaciones();
            o.setIdobservaciones_gratificaciones(rs.getInt("idobservaciones_gratificaciones"));
            o.setIdseg_gratificaciones(rs.getInt("idseg_gratificaciones"));
            o.setEstatus(rs.getInt("estatus"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Observaciones_gratificaciones o = null;        
        if(rs!=null && join!=null){ 
            String alias = null;
            if(actual!=null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Observaciones_gratificaciones();
            o.setIdobservaciones_gratificaciones(rs.getInt(index++));
            o.setIdseg_gratificaciones(rs.getInt(index++));
            o.setEstatus(rs.getInt(index++));
            o.setObservaciones(rs.getString(index++));
            o.setIdpersonal(rs.getInt(index++));
            o.setFecha(rs.getDate(index++));
            o.setHora(rs.getTime(index++));
            if(join.hasNext()){
                Join j = join.next();
                // A join without a DAO class cannot be mapped; findBy with a JoinBuilder catches
                // this and returns null.
                if(j.getDao()==null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }            
    
    /**
     * Builds an UPDATE naming only the columns whose values differ between the stored and the new
     * entity, with the new values inlined. It is used only to fill lastQuery and is never
     * executed. Numbers are compared with != and text with Objects.equals; when nothing differs
     * the result is "".
     */
    private String getShortUpdate(Observaciones_gratificaciones before, Observaciones_gratificaciones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.observaciones_gratificaciones SET ";
        // In edit, before was loaded using after's id, so on that path this clause is never
        // produced.
        if (before.getIdobservaciones_gratificaciones() != after.getIdobservaciones_gratificaciones()) {
            temp = temp + "idobservaciones_gratificaciones = ?, ";
            lista.add(after.getIdobservaciones_gratificaciones());
        }
        if (before.getIdseg_gratificaciones() != after.getIdseg_gratificaciones()) {
            temp = temp + "idseg_gratificaciones = ?, ";
            lista.add(after.getIdseg_gratificaciones());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a set date that changed or was cleared. The second catches the
        // remaining case of a null date that became set, because before != after with one side
        // null. When both are null neither branch matches.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        }
        // If the text still equals the bare prefix, no column differed.
        if(!temp.equals("UPDATE seguromercancias.observaciones_gratificaciones SET ")){
            // Drops the trailing ", " left by the last clause: "SET estatus = ?, " becomes "SET
            // estatus = ?", then the WHERE is appended and the id is added as the last value.
            temp = temp.substring(0, temp.length()-2);
            temp = temp + " WHERE idobservaciones_gratificaciones = ?";    
            lista.add(after.getIdobservaciones_gratificaciones());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }        
    }
}
