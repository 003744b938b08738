/*
 * JDBC data access for the bitacorasinhouse.estatus_viaje table, whose rows hold an integer id and
 * a name. Each method that touches the database opens its own connection through
 * persistencia.connect(server), prepares a statement from the SQL constants or from a
 * CriteriaBuilder and JoinBuilder, and closes the result set, statement and connection in finally.
 * Most of these methods store the rendered SQL in lastQuery before executing, so a caller can read
 * it afterwards. Failures are logged together with lastQuery and turned into -1 or null returns
 * rather than thrown. The IGNORE flag, set before calling create, switches inserts to INSERT
 * IGNORE.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Estatus_viaje;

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

public class Estatus_viajeDao implements GenericDao<Estatus_viaje> {
    
    /**
     * Connection source; every database call asks it for a new connection to the server named by
     * the next field.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of most calls and then filled with the SQL text including bound
     * values. Calls on the same instance overwrite it, so read it right after the call it should
     * describe.
     */
    protected String lastQuery;
    /**
     * False after construction; while true, create issues INSERT IGNORE instead of a plain INSERT.
     */
    protected boolean IGNORE;
    
    @Inject
    public Estatus_viajeDao(Persistencia persistencia, @Named("Server23") String server){
        lastQuery = "";
        IGNORE = false;
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns "" when a call failed before the SQL was rendered. After a successful edit it holds
     * the changed-columns-only UPDATE.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.estatus_viaje";
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.estatus_viaje";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.estatus_viaje WHERE id_estatus_viaje = ? ";
    /**
     * The first column gets null so the database assigns the id; the single ? is the name, so
     * column order must be id then name.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.estatus_viaje VALUES (null,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.estatus_viaje VALUES (null,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.estatus_viaje WHERE id_estatus_viaje = ? ";
    /**
     * Parameter order is name first, then id, and edit binds them in that order.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.estatus_viaje SET nombre_estatus_viaje = ? WHERE id_estatus_viaje = ?";
    
    /**
     * Returns the generated id when the driver returns one. Otherwise it returns the affected-row
     * count, for example 0 when INSERT IGNORE skips a row and no key comes back. Returns -1 on
     * SQLException.
     */
    @Override
    public long create(Estatus_viaje o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setString(i++, o.getNombre_estatus_viaje()); 
            // lastQuery is rendered only after binding, because it needs the parameter list
            // collected by PreparedParams.
            if(isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key holds the row count until a generated key replaces it.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            } 
            return key;
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    } 
    
    /**
     * Reads the stored row by obj's id first; if there is none, it returns -1 without updating.
     * Note that find resets lastQuery to its own SELECT.
     */
    @Override
    public int edit(Estatus_viaje obj){
        lastQuery = "";
        Estatus_viaje original = find(obj);
        if (original == null) {
            return -1;
        }
        Estatus_viaje o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setString(i++, o.getNombre_estatus_viaje());
                pp.setInt(i++, o.getId_estatus_viaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // On success the full UPDATE text is replaced by a diff of original against obj; that
            // diff is "" when no field changed.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int remove(Estatus_viaje o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getId_estatus_viaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * Same lookup as find but takes the bare id. Unlike find, it catches any Exception. It returns
     * null both when no row matches and on error.
     */
    public Estatus_viaje findByidEstatusViaje(int id_estatus_viaje) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, id_estatus_viaje);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                Estatus_viaje o = getEntityFromRS(rs);
                return o;
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    @Override
    public Estatus_viaje find(Estatus_viaje o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getId_estatus_viaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }     

    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }  
            int i = 1;
            // Values are bound in list order starting at position 1, so they must match the order
            // of the ? marks in the criteria.
            if(cb != null){
                if(cb.getValuesList() != null ){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+cb.getPreparedCriteria(); 
                }
            } else {
                lastQuery = jb.toString(); 
            }
            rs = ps.executeQuery();
            while (rs != null && rs.next()) {
                // A fresh iterator is passed for every row because getMapFromRS consumes joins
                // from it while walking the chain. Row mapping starts at index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Estatus_viaje> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Estatus_viaje o = null;
        List<Estatus_viaje> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } 
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null ){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria(); 
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            // Rows are mapped by column name through getEntityFromRS, and a null entity is
            // skipped.
            while(rs != null && rs.next()){
                o = getEntityFromRS(rs);
                    if(o != null){
                        list.add(o);
                    }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Estatus_viaje> findAll(){
        return findBy(null);
    }
    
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
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } 
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null ){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria(); 
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    } 
    
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                Date o = rs.getTimestamp(1);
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

    @Override
    public Estatus_viaje getEntityFromRS(ResultSet rs) throws SQLException{
        Estatus_viaje o = null;
        if(rs != null){
            o = new Estatus_viaje();
                o.setId_estatus_viaje(rs.getInt("id_estatus_viaje"));
                o.setNombre_estatus_viaje(rs.getString("nombre_estatus_viaje"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatus_viaje o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estatus_viaje();
                // Columns are read by the label alias.column, so the join SQL must expose its
                // columns under those qualified labels.
                o.setId_estatus_viaje(rs.getInt(alias + ".id_estatus_viaje"));
                // index grows by one per column read (two here) and is handed on to the next DAO;
                // this method itself reads only by label.
                index++;
                o.setNombre_estatus_viaje(rs.getString(alias + ".nombre_estatus_viaje"));
                index++;
            // With joins [a, b]: the first call takes a and reads a.*. It then takes b, gets b's
            // DAO from the injector and recurses with actual=b. That call finds the iterator
            // empty, creates the map and adds b's model. Back here, a's model is added, so the map
            // fills from the last join back to the first.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null){
                    // A Join without a DAO class cannot be followed, so mapping stops with an
                    // unchecked exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds text for logging only; it is never executed. For example, before (3, "A") and after
     * (3, "B") gives SET nombre_estatus_viaje = ? WHERE id_estatus_viaje = ? rendered with ["B",
     * 3].
     */
    private String getShortUpdate(Estatus_viaje before, Estatus_viaje after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.estatus_viaje SET ";
            if(before.getId_estatus_viaje() != after.getId_estatus_viaje()){
                temp+="id_estatus_viaje = ?, ";
                lista.add(after.getId_estatus_viaje());
            }
            if(!before.getNombre_estatus_viaje().equals(after.getNombre_estatus_viaje())){ 
                temp+="nombre_estatus_viaje = ?, ";
                lista.add(after.getNombre_estatus_viaje());
            }
        // The text still equals the bare prefix when no field differed, and then "" is returned.
        if(!temp.equals("UPDATE bitacorasinhouse.estatus_viaje SET " )){
            // Drops the trailing ", " left by the last SET clause that was added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE id_estatus_viaje = ?";
            // The id value for the WHERE is added last, matching the final ? in the text.
            lista.add(after.getId_estatus_viaje());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The flag stays set on this instance for every later create until it is reset.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
