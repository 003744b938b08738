/*
 * Reads and writes rows of the talones.tipotalon table over JDBC and maps them to Tipotalon
 * objects or, for joined queries, to ModelMap entries. Each database method gets its own
 * connection from persistencia for the injected server name, runs one prepared statement, and
 * closes the result set, statement and connection in finally. Most methods first clear lastQuery
 * and then store the executed SQL with its values filled in, so callers read getLastQuery right
 * after a call. SQL errors are logged and turned into -1 or null instead of being thrown. Joined
 * rows are built by getMapFromRS, which hands each further join to another DAO taken from the
 * injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Tipotalon;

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

public class TipotalonDao implements GenericDao<Tipotalon>{
    
    /**
     * Source of connections; every method calls connect(server) itself, so no connection stays
     * open between calls.
     */
    protected Persistencia persistencia;
    /**
     * lastQuery is instance state written by almost every method, so two calls running at once on
     * the same instance overwrite each other's value.
     */
    protected String server, lastQuery;
    
    
    /**
     * Default base query for getCount(cb); criteria are appended to it the same way findBy appends
     * them to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.tipotalon";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.tipotalon";
    
    
    private static final String FIND_BY_ID = "SELECT * FROM talones.tipotalon WHERE idtipotalon = ? ";
    
    /**
     * No column list is given, so the seven placeholders must follow the table's column order;
     * create binds them as idtipotalon, nombre, estatus, observaciones, idpersonal, fechamod,
     * horamod.
     */
    private static final String INSERT = "INSERT INTO talones.tipotalon VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.tipotalon WHERE idtipotalon = ? ";
    /**
     * The six SET values are bound first and the id last as parameter 7; edit binds them in
     * exactly this order.
     */
    private static final String UPDATE = "UPDATE talones.tipotalon SET "
        + "nombre = ?, "
        + "estatus = ?, "
        + "observaciones = ?, "
        + "idpersonal = ?, "
        + "fechamod = ?, "
        + "horamod = ? "
        + "WHERE idtipotalon = ?";

    
    /**
     * The server name comes from the binding named "Server23". lastQuery starts as "" so
     * getLastQuery has no null before the first call.
     */
    @Inject
    public TipotalonDao(
            Persistencia persistencia, 
            @Named("Server23") String server){
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }
    
    
    public String getLastQuery() {
        return lastQuery;
    }

    
    /**
     * The returned value is the executeUpdate row count (1 when the row is inserted), not a
     * generated key, because idtipotalon is taken from the object; -1 means a SQLException was
     * logged.
     */
    @Override
    public long create(Tipotalon o) {
        this.lastQuery = "";
        PreparedStatement ps  = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdtipotalon());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            // Dates are copied by milliseconds into java.sql.Date and java.sql.Time; a null field
            // is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            
            
            // lastQuery is filled before execution so the log in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
             
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            // rs is never assigned in this method, so null is passed to DBUtils.close here.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    
    /**
     * Calls find first to load the stored row. When no row matches, or find fails, it returns -1
     * without updating. That find call opens and closes its own connection before this method
     * opens a second one.
     */
    @Override
    public int edit(Tipotalon obj) {
        this.lastQuery = "";
        Tipotalon original = this.find(obj);
        if (original != null) {
            Tipotalon o = obj;
            PreparedStatement ps  = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                
                pp.setInt(i++, o.getIdtipotalon());
                
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count that is never negative, so after any run without
                // an exception lastQuery is replaced by the shorter diff statement. If no field
                // differs from the stored row, lastQuery ends up "".
                if (key >= 0) {
                    this.lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }
    
    
    /**
     * Deletes by idtipotalon only; the other fields of o are ignored. Returns the number of rows
     * deleted (0 when the id is absent) or -1 on error.
     */
    @Override
    public int remove(Tipotalon o) {
        this.lastQuery = "";
        PreparedStatement ps  = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdtipotalon());
            
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
        
        
    /**
     * Only o's idtipotalon is read. The result is a new object built from the first matching row.
     * No match and a SQL error both give null, so callers cannot tell them apart.
     */
    @Override
    public Tipotalon find(Tipotalon o) {
        this.lastQuery = "";
        PreparedStatement ps  = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdtipotalon());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    /**
     * A null jb returns an empty list before any connection is opened and before lastQuery is
     * cleared. The statement text is jb.toString(). " WHERE " is inserted only when the criteria
     * have values; otherwise the criteria text is appended unchanged.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound positionally from 1 in list order, so their order must
                    // match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) 
                        ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator over the join list and a null actual, so the
                // chain always starts again with the first join's alias and index 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) list.add(mm);
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    
    /**
     * Same criteria handling as the join variant, but over FIND_BY_BASE and mapped with
     * getEntityFromRS. No matching rows gives an empty list, and a SQL error gives null.
     */
    @Override
    public List<Tipotalon> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Tipotalon o = null;
        List<Tipotalon> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) 
                        ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()){
                o = this.getEntityFromRS(rs);
                if(o != null) list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    
    @Override
    public List<Tipotalon> findAll() {
        return this.findBy(null);
    }

        
    /**
     * The query may be any SELECT whose first column is an integer. The result is 0 when it
     * returns no row and -1 on a SQL error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) 
                        ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    this.lastQuery = query + cb.getPreparedCriteria();
            }else
                lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    
    @Override
    public int getCount() {
        return this.getCount(null);
    }
    
    
    /**
     * Reads the time from the database server's clock, not the JVM's. Unlike the other methods, it
     * leaves lastQuery untouched and logs the literal SQL on failure.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    
    /**
     * Reads the row the cursor is already on by unqualified column names; it does not call next,
     * so the caller must have positioned rs. A null rs gives null.
     */
    @Override
    public Tipotalon getEntityFromRS(ResultSet rs) throws SQLException{
        Tipotalon o = null;
        if(rs != null){
            o = new Tipotalon();
            
            o.setIdtipotalon(rs.getInt("idtipotalon"));
            
            
            o.setNombre(rs.getString("nombre"));
            
            
            o.setEstatus(rs.getInt("estatus"));
            
            
            o.setObservaciones(rs.getString("observaciones"));
            
            
            o.setIdpersonal(rs.getInt("idpersonal"));
            
            
            o.setFechamod(rs.getDate("fechamod"));
            
            
            o.setHoramod(rs.getTime("horamod"));
            
            
            return o;
        }else
            return null;
    }
    
    
    /**
     * Builds one link of a join chain. The alias comes from actual when given; otherwise this call
     * takes the first Join from the iterator. Columns are read as alias.column, and index grows by
     * 7 before being passed on.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Tipotalon o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
                o = new Tipotalon(); 
                
                
                o.setIdtipotalon(rs.getInt(alias + ".idtipotalon"));
                index++;
                
                
                o.setNombre(rs.getString(alias + ".nombre"));
                index++;
                
                
                o.setEstatus(rs.getInt(alias + ".estatus"));
                index++;
                
                
                o.setObservaciones(rs.getString(alias + ".observaciones"));
                index++;
                
                
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                index++;
                
                
                o.setFechamod(rs.getDate(alias + ".fechamod"));
                index++;
                
                
                o.setHoramod(rs.getTime(alias + ".horamod"));
                index++;
                
                
                // Any remaining Join is handed to its DAO, taken from the injector, with the same
                // iterator. Each DAO therefore consumes one join, the last one creates the
                // ModelMap, and each adds its model while the calls return. With joins [t, p],
                // this reads t.*, the next DAO reads p.* and adds p, then this adds t.
                if(join.hasNext()){
                    Join j = join.next();
                    if(j.getDao() == null)
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    GenericDao dao = InjectorContainer.getInject().getInstance((Class<? extends GenericDao>) j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else
                    mc = new ModelMap(new HashMap<>());
                mc.addModel(alias, o);
        }
        return mc;
    }
    
    
    /**
     * Builds an UPDATE that lists only the columns whose values differ, taking values from after
     * and the WHERE id from after. Ints are compared with !=, strings with Objects.equals, and
     * dates and times with equals plus explicit null checks.
     */
    private String getShortUpdate(Tipotalon before, Tipotalon after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.tipotalon SET ";
        if (before.getIdtipotalon()!= after.getIdtipotalon()) {
            temp = temp + "idtipotalon = ?, ";
            lista.add(after.getIdtipotalon());
        }
        if (!Objects.equals(before.getNombre(), after.getNombre())) {
            temp = temp + "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus()!= after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonal()!= after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // When before is non-null, equals decides. Otherwise the else branch catches a
        // null-to-value change: before null and after set means the references differ, so the
        // column is included. When both are null, null == null and the column is skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp = temp + "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp = temp + "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // If no column was added, the text still equals the prefix and "" is returned. Otherwise
        // the trailing ", " (two characters) is cut before the WHERE is appended. For example, a
        // change to nombre alone gives "UPDATE talones.tipotalon SET nombre = ? WHERE idtipotalon
        // = ?" with both values filled in.
        if (!temp.equals("UPDATE talones.tipotalon SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idtipotalon = ?";
            lista.add(after.getIdtipotalon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
    
}
