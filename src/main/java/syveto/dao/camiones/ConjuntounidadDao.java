/*
 * Reads and writes rows of the camiones.conjuntounidad table, which is keyed by the pair
 * idconjunto and idunidad and also holds a fechamod date. Each database method opens its own
 * connection through persistencia for the injected server name, binds parameters in order, and
 * stores the rendered SQL in lastQuery before running it. It closes the result set, statement and
 * connection in finally. A SQLException is logged with that SQL, and the method then returns -1 or
 * null instead of throwing. edit calls find before it updates, the count and findAll overloads
 * delegate to the general forms, and getMapFromRS passes each joined row on to other DAOs taken
 * from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Conjuntounidad;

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

public class ConjuntounidadDao implements GenericDao<Conjuntounidad> {

    /**
     * Supplies a new connection on every call; this class closes each one itself in finally.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect; it comes from the Guice binding named
     * "Server13".
     */
    protected String server;

    /**
     * Rendered SQL of the most recent call, used in error logs and exposed by getLastQuery. Most
     * methods reset it to "" on entry, and edit replaces it with a diff of the changed columns.
     */
    protected String lastQuery = "";

    @Inject
    public ConjuntounidadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.conjuntounidad";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.conjuntounidad";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.conjuntounidad WHERE idconjunto = ? AND idunidad = ? ";
    /**
     * Binds values by position with no column list, so the table's columns must be in the order
     * idconjunto, idunidad, fechamod.
     */
    private static final String INSERT = "INSERT INTO camiones.conjuntounidad VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.conjuntounidad WHERE idconjunto = ? AND idunidad = ? ";
    /**
     * Only fechamod is written; the two key columns stay in the WHERE clause, so edit cannot move
     * a row to new keys.
     */
    private static final String UPDATE = "UPDATE camiones.conjuntounidad SET fechamod = ? WHERE idconjunto = ? AND idunidad = ?";

    
    
    /**
     * Returns the affected-row count from executeUpdate rather than a generated key, so a
     * successful insert gives 1. It returns -1 after a logged SQLException.
     */
    public long create(Conjuntounidad o){
        lastQuery  = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdconjunto());
            pp.setInt(i++, o.getIdunidad());
            // Converts the java.util.Date to java.sql.Date using the same epoch milliseconds; a
            // null fechamod is bound as null.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            // Set before execution so that the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    

    /**
     * Returns -1 without updating when find returns null, which happens when no row has these keys
     * or the lookup failed. Otherwise it returns the row count. Because find also resets
     * lastQuery, the original has to be read first.
     */
    public int edit(Conjuntounidad obj){
        lastQuery  = "";
        Conjuntounidad original = find(obj);
        if (original == null) {
            return -1;
        }
        Conjuntounidad o = obj;

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setInt(i++, o.getIdconjunto());
            pp.setInt(i++, o.getIdunidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            if (key >= 0) {
                // Replaces the full UPDATE text with only the columns that differ. If fechamod is
                // unchanged, lastQuery ends up as "".
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    

    /**
     * Returns the number of rows deleted, so 0 means no row had this key pair.
     */
    public int remove(Conjuntounidad o){
        lastQuery  = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdconjunto());
            pp.setInt(i++, o.getIdunidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    

    /**
     * Reads only the two key fields of o and returns a new entity built from the first matching
     * row. It returns null both when no row matches and after an error.
     */
    public Conjuntounidad find(Conjuntounidad o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdconjunto());
            pp.setInt(i++, o.getIdunidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    

    /**
     * Builds the query from the join description instead of a fixed SELECT and returns one
     * ModelMap per row. A null jb gives an empty list, while a failure gives null, so callers can
     * tell the two apart.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound to the placeholders strictly in list order, so
                    // getPreparedCriteria must emit its ? marks in that same order.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Gets a fresh iterator for each row because getMapFromRS consumes the join list
                // as it walks the chain. The index starts at 1 and actual is null, so the first
                // join supplies the alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    

    /**
     * Same WHERE and binding rules as the join version but against FIND_BY_BASE. A null cb returns
     * every row, and null is returned on error.
     */
    public List<Conjuntounidad> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Conjuntounidad o = null;
        List<Conjuntounidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {                    
                    for (Object value : cb.getValuesList()) {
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
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    

    public List<Conjuntounidad> findAll(){
     return findBy(null);   
    }

    

    /**
     * query is the base count statement, and criteria are appended under the same rules as findBy.
     * It returns the first column of the first row, 0 if there is no row, and -1 on error.
     */
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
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
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    

    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }

    public int getCount(){
        return getCount(null);
    }

    

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value follows the database clock rather than
     * the JVM clock. It returns the java.sql.Timestamp as a java.util.Date and leaves lastQuery
     * untouched.
     */
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    

    /**
     * Reads the current row by unqualified column names, so the caller must already have moved the
     * cursor with next(). It creates no entity only when rs is null.
     */
    public Conjuntounidad getEntityFromRS(ResultSet rs) throws SQLException{
        Conjuntounidad o = null;
        if (rs != null) {
            o = new Conjuntounidad();
            o.setIdconjunto(rs.getInt("idconjunto"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setFechamod(rs.getDate("fechamod"));
            return o;
        }
        return null;
    }
    /**
     * Fills this entity from columns labelled alias.column, then hands the same row to the next
     * join's DAO, which builds the rest of the map recursively. For joins [A, B], this method
     * reads A, moves index from 1 to 4, and calls B's DAO. B's DAO creates the ModelMap, adds B
     * and returns, and then A is added under its alias. It returns null when rs or join is null.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Conjuntounidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is non-null when another DAO in the chain has already taken this class's join
            // from the iterator and passed it in.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();alias = j.getAlias();
            }            
            o = new Conjuntounidad();
            o.setIdconjunto(rs.getInt(alias + ".idconjunto"));
// Counts one position per column read, three for this entity; the value is passed down the chain
// but not used here to read columns.
index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class stops the whole mapping. Otherwise the DAO is taken
                // from the injector and given the same iterator, so it reads its own columns and
                // continues the chain.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    

    /**
     * Builds a readable UPDATE listing only the columns whose values differ, with the values
     * inlined by DBUtils, and returns "" when none differ. When called from edit, the keys came
     * from a lookup on those same keys, so in practice only fechamod shows up.
     */
    private String getShortUpdate(Conjuntounidad before, Conjuntounidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.conjuntounidad SET ";
        if (before.getIdconjunto() != after.getIdconjunto()) {
            temp += "idconjunto = ?, ";
            lista.add(after.getIdconjunto());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        // The first branch catches a non-null before value that differs from after, including
        // after being null. The else branch catches before being null while after is not. When
        // both are null, no column is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";            
            lista.add(after.getFechamod());
        }        
        if (!temp.equals("UPDATE camiones.conjuntounidad SET ")) {
            // Removes the trailing ", " left by the last column added, then targets the row by the
            // after object's keys.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idconjunto = ? AND idunidad = ?";

            lista.add(after.getIdconjunto());            
            lista.add(after.getIdunidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
 
}
