/*
 * Reads and writes rows of the talones.motivosmodificaviaje table over plain JDBC, mapping each
 * row to a Motivosmodificaviaje by column name. Each public database method opens its own
 * connection through persistencia for the injected server name, binds values, and closes the
 * result set, statement and connection in a finally block. Before executing, the methods render
 * their SQL with bound values into lastQuery, which callers read back through getLastQuery. SQL
 * failures are logged with that text and returned as -1 or null instead of being thrown. The join
 * read walks a chain of DAOs so that each result row becomes one ModelMap keyed by alias.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Motivosmodificaviaje;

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
 * Implements the generic CRUD contract for one entity type; several methods delegate to each
 * other, e.g. findAll to findBy(null) and getCount() to getCount(null, GET_COUNT).
 */
public class MotivosmodificaviajeDao implements GenericDao<Motivosmodificaviaje> {
    /**
     * Source of connections; connect is called once per operation, and the connection is closed
     * again in the same method.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, bound by injection to the name Server23.
     */
    protected String server;
    /**
     * Text of the most recent statement with its values filled in, or an empty string; each call
     * resets it first, so read it right after the call you care about.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.motivosmodificaviaje";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.motivosmodificaviaje";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idmotivo = ? ";
    /**
     * No column list, so the eight placeholders must follow the table's own column order, which
     * create binds as idmotivo, idpersonal, fechamod, horamod, nombre, estatus,
     * necesitaautorizacion, permiso.
     */
    private static final String INSERT = "INSERT INTO talones.motivosmodificaviaje VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.motivosmodificaviaje WHERE idmotivo = ? ";
    /**
     * The key column is the last placeholder, so edit binds idmotivo after the seven data columns.
     */
    private static final String UPDATE = "UPDATE talones.motivosmodificaviaje SET idpersonal = ?, fechamod = ?, horamod = ?, nombre = ?, estatus = ?, necesitaautorizacion = ?, permiso = ? WHERE idmotivo = ?";
    
    @Inject
    public MotivosmodificaviajeDao(Persistencia persistencia, @Named("Server23") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count reported by executeUpdate, which is 1 for a single inserted row, or -1
     * when the insert raises an SQLException.
     */
    @Override
    public long create(Motivosmodificaviaje o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo());
            pp.setInt(i++, o.getIdpersonal());
            // The model's date is converted through its millisecond value into the JDBC type; a
            // null date is bound as null rather than dereferenced.
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getNecesitaautorizacion());
            pp.setInt(i++, o.getPermiso());
            // The rendered SQL is stored before execution so that the log entry in the catch block
            // shows the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
    
    /**
     * Needs the row to exist already: it loads the stored version first, and returns -1 without
     * touching the database if find yields null.
     */
    @Override
    public int edit(Motivosmodificaviaje obj){
        lastQuery = "";
        // find resets lastQuery and uses its own connection, which is closed before the update
        // connection below is opened.
        Motivosmodificaviaje original = find(obj);
        
        if(original != null){
            Motivosmodificaviaje o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getNecesitaautorizacion());
                pp.setInt(i++, o.getPermiso());
                pp.setInt(i++, o.getIdmotivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // executeUpdate returns 0 when no row matched the key, so a 0 here still reaches
                // the diff below.
                int key = ps.executeUpdate();
                if(key >= 0){
                    // Replaces the full statement with one that lists only changed columns; if
                    // nothing changed, lastQuery ends up as an empty string.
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
        else
            return -1;
    }
    
    /**
     * Deletes by idmotivo alone, so only the key of the argument needs to be set; it returns the
     * deleted row count, 0 if no row matched.
     */
    @Override
    public int remove(Motivosmodificaviaje o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo());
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
    
    /**
     * Looks up by idmotivo only, and returns a new object built from the row rather than the
     * argument, or null when no row exists or the query fails.
     */
    @Override
    public Motivosmodificaviaje find(Motivosmodificaviaje o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            
            // The key is expected to be unique, so only the first row is read.
            if(rs.next()){
                o = getEntityFromRS(rs);
            }
            else
                return null;
            
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * A null JoinBuilder yields an empty list without opening a connection; the JoinBuilder's text
     * supplies the SELECT and joined tables, and the criteria are appended after it.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }
            else{
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended as it stands, so it must carry its own leading space or
                // keyword.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Placeholders are filled in the order of the criteria's value list, starting
                    // at index 1.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            
            while(rs.next()){
                // Each row starts a fresh walk of the join list at column index 1; a new iterator
                // is taken per row because the walk consumes it.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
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
    
    /**
     * Same criteria handling as the join variant, but over the base SELECT on this table alone; a
     * null CriteriaBuilder returns every row, and an SQLException returns null rather than an
     * empty list.
     */
    @Override
    public List<Motivosmodificaviaje> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Motivosmodificaviaje o = null;
        List<Motivosmodificaviaje> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "+cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(FIND_BY_BASE +cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = FIND_BY_BASE +cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Motivosmodificaviaje> findAll(){
        return findBy(null);
    }
    
    /**
     * Counts with a caller-supplied query prefix, adding the criteria the same way findBy does;
     * the result is the first column of the first row, 0 if no row comes back, and -1 on an
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            
            if(rs.next()){
                rows = rs.getInt(1);
            }
            
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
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
    
    /**
     * Reads the time from the database server rather than from the JVM clock; the returned object
     * is the Timestamp from the driver, or null if no row or an error occurs.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            else
                return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads the row the cursor is already on, without moving it, using unqualified column labels;
     * it throws SQLException instead of logging, so callers handle failures.
     */
    @Override
    public Motivosmodificaviaje getEntityFromRS(ResultSet rs) throws SQLException{
        Motivosmodificaviaje o = null;
        
        if(rs != null){
            o = new Motivosmodificaviaje();
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setNecesitaautorizacion(rs.getInt("necesitaautorizacion"));
            o.setPermiso(rs.getInt("permiso"));
            return o;
        }
        else
            return null;
    }
    
    /**
     * Builds this table's model from the current row using alias-qualified labels, then hands off
     * to the next DAO in the join chain. The alias comes from actual when a previous DAO passed
     * its join in, or else from the next join in the iterator, as on the first call.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws 
            SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Motivosmodificaviaje o = null;
        
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Motivosmodificaviaje();
            o.setIdmotivo(rs.getInt(alias+".idmotivo"));
            // index is advanced once per column read, so a call made with index 1 passes 9 to the
            // next DAO, the start of that table's columns.
            index ++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index ++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index ++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index ++;
            o.setNombre(rs.getString(alias+".nombre"));
            index ++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index ++;
            o.setNecesitaautorizacion(rs.getInt(alias+".necesitaautorizacion"));
            index ++;
            o.setPermiso(rs.getInt(alias+".permiso"));
            index ++;

            // If more joins remain, the DAO class of the next join is obtained from the injector
            // and recurses with the same iterator; the last DAO in the chain creates the empty
            // map.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // Models are added on the way back out of the recursion, so every DAO in the chain
                // puts its object into the single map made by the last one.
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE naming only the columns whose values differ between the stored and the new
     * object, for logging. Example: if only nombre changes from "A" to "B", it renders "UPDATE
     * talones.motivosmodificaviaje SET nombre = ? WHERE idmotivo = ?" with values "B" and the id.
     * If no column differs, it returns an empty string.
     */
    private String getShortUpdate(final Motivosmodificaviaje before, final Motivosmodificaviaje after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.motivosmodificaviaje SET ";
        if(before.getIdmotivo() != after.getIdmotivo()){
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch handles a non-null old value that differs from the new one, including a
        // new null; the else-if catches the remaining change, an old null with a new non-null
        // value, and leaves two nulls as unchanged.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // equals is called on the stored name, so this comparison requires that name to be
        // non-null.
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getNecesitaautorizacion() != after.getNecesitaautorizacion()){
            temp += "necesitaautorizacion = ?, ";
            lista.add(after.getNecesitaautorizacion());
        }
        if(before.getPermiso() != after.getPermiso()){
            temp += "permiso = ?, ";
            lista.add(after.getPermiso());
        }
        if(!temp.equals("UPDATE talones.motivosmodificaviaje SET ")){
            // Trims the trailing ", " left by the last column added before the WHERE clause is
            // appended.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idmotivo = ?";
            // The key is added last to match the final placeholder in the WHERE clause.
            lista.add(after.getIdmotivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
}
