/*
 * Reads and writes rows of the bitacorasinhouse.viajes_evidencias table, where each row is a pair
 * of integers, id_viaje and id_evidencia, and lookups, updates and deletes match on both. Each
 * public method asks the injected Persistencia for a fresh connection to the configured server,
 * binds values through PreparedParams or setObject, and closes the result set, statement and
 * connection in its finally block. Before running a statement, most methods store a copy of it
 * with its values filled in into lastQuery. The catch blocks log that text, and getLastQuery
 * returns it, so it always reflects the latest call on this instance. SQL failures are logged and
 * reported to the caller as -1 or null instead of being thrown.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Viajes_evidencias;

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

public class Viajes_evidenciasDao implements GenericDao <Viajes_evidencias> {

    /**
     * Supplies a new connection on every call; each method closes its connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection target passed to persistencia.connect, injected from the binding named Server23.
     */
    protected String server;
    /**
     * Holds the most recent statement with its values inlined, for logging and getLastQuery; most
     * methods reset it to empty on entry, but getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT_IGNORE instead of INSERT; the constructor sets it to false and
     * only setIGNORE changes it.
     */
    protected boolean IGNORE = false;
    
    /**
     * Base query for getCount(cb); criteria are appended by getCount(cb, query).
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.viajes_evidencias";
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.viajes_evidencias";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.viajes_evidencias WHERE id_viaje = ? AND id_evidencia = ?";
    /**
     * No column list is given, so values are bound in table column order: id_viaje first, then
     * id_evidencia.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.viajes_evidencias VALUES (?,?)";
    /**
     * With IGNORE, a row the server rejects, for example a duplicate key, is skipped instead of
     * raising an error, so the update count can be 0.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.viajes_evidencias VALUES (?,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.viajes_evidencias WHERE id_viaje = ? AND id_evidencia = ?";
    /**
     * The first pair of placeholders sets the new values and the last pair selects the existing
     * row.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.viajes_evidencias SET id_viaje = ?, id_evidencia = ? WHERE id_viaje = ? AND id_evidencia = ?";

    @Inject
    public Viajes_evidenciasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Inserts one row and returns the update count from executeUpdate, not a generated key: 1 when
     * inserted, 0 when skipped under IGNORE, -1 on SQLException.
     */
    @Override
    public long create(Viajes_evidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken before the try, so anything thrown by connect reaches the caller
        // instead of the log.
        Connection conn = persistencia.connect(server);
        try {
            if (this.isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE);
            }else{
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId_viaje());
            pp.setInt(i++,o.getId_evidencia());
            
            // lastQuery is filled before execution so the catch block logs the statement that
            // failed.
            if (this.isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            } 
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
     * Updates a row matched by obj's own ids and returns the update count, or -1 when no row
     * matches or on error. Because find looks up obj's ids, original carries the same ids as obj.
     * For example, obj (5, 9) finds stored (5, 9), the UPDATE sets (5, 9) where (5, 9), and
     * getShortUpdate then yields an empty string.
     */
    @Override
    public int edit(Viajes_evidencias obj) {
        lastQuery = "";
        // find resets lastQuery and uses and closes its own connection before this method opens a
        // second one.
        Viajes_evidencias original = this.find(obj);
        if (original != null){
            Viajes_evidencias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getId_viaje());
                pp.setInt(i++,o.getId_evidencia());
                
                pp.setInt(i++,original.getId_viaje());
                pp.setInt(i++,original.getId_evidencia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a non-negative count, the full statement in lastQuery is replaced by the
                // short form that lists only changed columns, which may be empty.
                if (key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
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
        // Reached when find returned null, which covers both a missing row and a failed lookup.
        return -1;
    }

    /**
     * Deletes by both ids and returns the number of rows removed: 0 when nothing matches, -1 on
     * SQLException.
     */
    @Override
    public int remove(Viajes_evidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps); 
            int i = 1;
            pp.setInt(i++,o.getId_viaje());
            pp.setInt(i++,o.getId_evidencia());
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
     * Returns a new instance built from the matching row, not the argument; null when no row
     * matches or on SQLException.
     */
    @Override
    public Viajes_evidencias find(Viajes_evidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId_viaje());
            pp.setInt(i++,o.getId_evidencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; any further rows are ignored.
            if (rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }else{
                return null;
            }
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
     * Runs the join query text from jb, optionally followed by criteria, and turns each row into a
     * ModelMap keyed by alias. A null jb gives an empty list. Any Exception, including the
     * RuntimeException raised inside getMapFromRS, is logged and gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
    
        if (jb == null){
            return new ArrayList<>();
        }else{
        
        
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                if (cb == null){
                    ps = conn.prepareStatement(jb.toString());
                }else{
                    // " WHERE " is inserted only when there are values to bind; otherwise the
                    // criteria text is appended directly with no separator.
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    }else{
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if (cb != null){
                    if (cb.getValuesList() != null){
                        // Values are bound in list order to the placeholders, starting at position
                        // 1.
                        for (Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery = jb.toString();
                }

                rs = ps.executeQuery();
                while (rs.next()) {
                    // A new iterator is passed for each row because getMapFromRS advances it along
                    // the join chain; column position starts at 1.
                    mm = getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
                    if (mm != null){
                        list.add(mm);
                    }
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
    }

    /**
     * Same criteria handling as the join variant, but each row maps straight to an entity; null on
     * SQLException.
     */
    @Override
    public List<Viajes_evidencias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Viajes_evidencias o = null;
        List<Viajes_evidencias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // With no criteria, every row of the table is returned.
            if (cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null){
                    list.add(o);
                }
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
     * Passes null criteria, so the result is every row in the table.
     */
    @Override
    public List<Viajes_evidencias> findAll() {
        return findBy(null);
    }

    /**
     * The query must return the count in the first column of its first row. Returns 0 when no row
     * comes back and -1 on SQLException; criteria are joined as in findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if (cb == null){
                ps = conn.prepareStatement(query);
            }else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()){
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
            if (rs.next()){
                rows = rs.getInt(1);
            }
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
    /**
     * Counts the table's rows that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row in the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the clock from the database server, so times come from the server and not from this
     * JVM. The Timestamp is returned as a Date, and null comes back when there is no row or on
     * error.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()){
                Date o = rs.getTimestamp(1);
                return o;
            }else{
                return null;
            }
        } catch (SQLException ex) {
            // The literal SQL is logged because this method never sets lastQuery.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by column label, so the caller must already have positioned rs with
     * next(); JDBC getInt turns SQL NULL into 0.
     */
    @Override
    public Viajes_evidencias getEntityFromRS (ResultSet rs) throws SQLException {
        Viajes_evidencias o = null;
        if (rs != null){
            o = new Viajes_evidencias();
            o.setId_viaje(rs.getInt("id_viaje"));
            o.setId_evidencia(rs.getInt("id_evidencia"));
            return o;
        }else{
            return null;
        }    
    }
    
    /**
     * Builds one row of a join by walking the DAOs in the join list. This table reads its two
     * columns under its alias and adds 2 to index. If another join follows, the injector supplies
     * that join's DAO, which is called with the same iterator and the new index. The deepest DAO
     * creates the ModelMap, and each level adds its entity under its own alias on the way back.
     * Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS (ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Viajes_evidencias o = null;
        if (rs != null && join != null){
            String alias = null;
            // actual is set when the previous DAO in the chain has already taken this join from
            // the iterator; at the head of the chain the first join is taken here instead.
            if (actual != null){
                alias = actual.getAlias();
            }else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Viajes_evidencias();
            o.setId_viaje(rs.getInt(alias + ".id_viaje"));
            // index tracks how many columns have been used so far so later DAOs know where their
            // columns start; the reads here use alias-qualified labels, not index.
            index ++;
            o.setId_evidencia(rs.getInt(alias + ".id_evidencia"));
            index ++;
            if (join.hasNext()){
                Join j = join.next();
                if (j.getDao() == null){
                    // A join without a DAO class stops the mapping with an unchecked exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO comes from the Guice injector, so its own constructor dependencies, such
                // as its server name, are injected.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
                
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE that lists just the columns that changed. Example: before (5, 9)
     * and after (5, 12) give "SET id_evidencia = ? WHERE id_viaje = ? AND id_evidencia = ?" with
     * 12, 5 and 12 inlined. If nothing changed, it returns an empty string.
     */
    private String getShortUpdate(Viajes_evidencias before, Viajes_evidencias after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.viajes_evidencias SET ";
        if (before.getId_viaje() != after.getId_viaje()){
            temp += "id_viaje = ?, ";
            lista.add(after.getId_viaje());
        }
        if (before.getId_evidencia() != after.getId_evidencia()){
            temp += "id_evidencia = ?, ";
            lista.add(after.getId_evidencia());
        }
        // Matching the bare prefix means no column changed.
        if (!temp.equals("UPDATE bitacorasinhouse.viajes_evidencias SET ")){
            // Drops the trailing ", "; for example "SET id_viaje = ?, " becomes "SET id_viaje =
            // ?".
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE id_viaje = ? AND id_evidencia = ?";
            // The WHERE values come from after, so the logged statement names the row by its new
            // key.
            lista.add(after.getId_viaje());
            lista.add(after.getId_evidencia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
    public boolean isIGNORE() {
        return IGNORE;
    }
    /**
     * Affects every later create call on this instance until it is changed again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
