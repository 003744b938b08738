/*
 * Reads and writes rows of siat.almacen. Each public method opens its own connection with
 * persistencia.connect(server), prepares one statement, binds values in JDBC's 1-based order, and
 * closes the result set, statement and connection in finally. Before executing, most methods store
 * a readable copy of the SQL in lastQuery, so the text of a failed statement reaches the SEVERE
 * log; errors come back as -1 or null rather than exceptions. edit calls find first and afterwards
 * replaces lastQuery with an UPDATE that lists only the changed columns. The join variant of
 * findBy builds each ModelMap by chaining getMapFromRS through DAOs obtained from the injector.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Almacen;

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

public class AlmacenDao implements GenericDao<Almacen> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state shared by every call on this DAO; reset to empty at the start of each data
     * method, so after a call it holds that call's SQL, or stays empty if preparing the statement
     * failed first.
     */
    protected String lastQuery = "";
    /**
     * Default query for getCount; any criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.almacen"; //NOI18N
    private static final String FIND_BY_BASE = "SELECT * FROM siat.almacen"; //NOI18N
    private static final String FIND_BY_ID = "SELECT * FROM siat.almacen WHERE idalmacen = ? ";
    /**
     * No column list is given, so the seven values fill the table's columns in their declared
     * order, and create must bind them in that same order.
     */
    private static final String INSERT = "INSERT INTO siat.almacen VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.almacen WHERE idalmacen = ? ";
    /**
     * The key is the seventh and last placeholder, so edit binds idalmacen after all the data
     * columns.
     */
    private static final String UPDATE = "UPDATE siat.almacen SET nombre = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ?, idtaller = ? WHERE idalmacen = ?";

    /**
     * The server name comes from the Guice binding named "Server205" and is passed to Persistencia
     * on every connect.
     */
    @Inject
    public AlmacenDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Almacen almacen) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, almacen.getIdalmacen());
            pp.setString(i++, almacen.getNombre());
            pp.setInt(i++, almacen.getEstatus());
            pp.setInt(i++, almacen.getIdpersonal());
            // Converts through epoch milliseconds so only the date part is bound; a null date is
            // bound as SQL NULL.
            pp.setDate(i++, almacen.getFecha() != null ? new java.sql.Date(almacen.getFecha().getTime()) : null);
            pp.setTime(i++, almacen.getHora() != null ? new java.sql.Time(almacen.getHora().getTime()) : null);
            pp.setInt(i++, almacen.getIdtaller());
            // Built before executeUpdate so the catch block can log the statement with its real
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // Despite its name, key holds the affected row count from executeUpdate, not a
            // generated key, so a successful single-row insert returns 1.
            long key =  ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells a failure apart from a statement that ran and changed no rows.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    
    @Override
    public int edit(Almacen obj) {
        lastQuery = "";
        // find uses its own connection and resets lastQuery; the stored row is needed later for
        // getShortUpdate. A missing id or a failed lookup both make edit return -1 without running
        // the UPDATE.
        Almacen original = find (obj);
        if(original == null){
            return -1;
        }
        Almacen almacen = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setString(i++, almacen.getNombre());
            pp.setInt(i++, almacen.getEstatus());
            pp.setInt(i++, almacen.getIdpersonal());
            pp.setDate(i++, almacen.getFecha() != null ? new java.sql.Date(almacen.getFecha().getTime()) : null);
            pp.setTime(i++, almacen.getHora() != null ? new java.sql.Time(almacen.getHora().getTime()) : null);
            pp.setInt(i++, almacen.getIdtaller());
            pp.setInt(i++, almacen.getIdalmacen());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
            int key =  ps.executeUpdate();
            // executeUpdate returns a non-negative count, so after any successful run lastQuery
            // becomes the diff-only UPDATE, even when no row matched; with no changed fields it
            // becomes "".
            if(key >= 0){
                lastQuery = getShortUpdate(original, almacen);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int remove(Almacen almacen) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id is read from the argument; its other fields play no part in the delete.
            pp.setInt(i++, almacen.getIdalmacen());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Almacen find(Almacen almacen) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, almacen.getIdalmacen());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // An id with no row yields null, which edit treats as "not found".
            if (!rs.next()) {
                return null;
            }
            // The parameter is replaced by a fresh object built from the row, so the caller's
            // instance is left unchanged.
            almacen = this.getEntityFromRS(rs);
            return almacen;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without connecting and without resetting
        // lastQuery.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap map = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With values, the criteria follow " WHERE "; without values, the criteria text is
            // appended as is, so it must supply any separator it needs.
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
                // Each row starts at index 1 with a new iterator over the join list, so the first
                // join's alias labels this DAO's columns and the rest of the chain consumes the
                // following joins.
                map = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (map != null) {
                    list.add(map);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Almacen> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Almacen almacen = null;
        List<Almacen> list = new ArrayList<Almacen>();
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
                almacen = this.getEntityFromRS(rs);
                if (almacen != null) {
                    list.add(almacen);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals an error, while an empty list means the query ran and matched no rows.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Almacen> findAll() {
        // Null criteria run FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }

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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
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
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database clock rather than the JVM's; lastQuery is not touched here, and
            // the logged text is this literal.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Timestamp extends java.util.Date, so it is returned directly, fraction of a second
            // included.
            java.util.Date currentDate = rs.getTimestamp(1);
            return currentDate;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unqualified column names, so the caller must already have called
     * next; null is returned only for a null result set.
     */
    @Override
    public Almacen getEntityFromRS(ResultSet rs) throws SQLException {
        Almacen almacen = null;
        if (rs != null) {
            almacen = new Almacen();
            almacen.setIdalmacen(rs.getInt("idalmacen"));
            almacen.setNombre(rs.getString("nombre"));
            almacen.setEstatus(rs.getInt("estatus"));
            almacen.setIdpersonal(rs.getInt("idpersonal"));
            almacen.setFecha(rs.getDate("fecha"));
            almacen.setHora(rs.getTime("hora"));
            almacen.setIdtaller(rs.getInt("idtaller"));
            return almacen;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap modelMap = null;
        Almacen almacen = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            almacen = new Almacen();
            almacen.setIdalmacen(rs.getInt(alias + ".idalmacen"));
            index++;
            almacen.setNombre(rs.getString(alias + ".nombre"));
            index++;
            almacen.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            almacen.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            almacen.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            almacen.setHora(rs.getTime(alias + ".hora"));
            index++;
            almacen.setIdtaller(rs.getInt(alias + ".idtaller"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is resolved from the class the Join names and continues the same
                // row and iterator, filling its own model first.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                modelMap = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier DAO then adds to.
                modelMap = new ModelMap(new HashMap<String, Object>());
            }
            // Added after the recursive call returns, so models enter the map from the end of the
            // chain back to the first.
            modelMap.addModel(alias, almacen);
        }
        return modelMap;
    }

    /**
     * Builds an UPDATE holding only the columns whose values differ, using the new values.
     * Example: nombre "A" to "B" and estatus 1 to 2 give "UPDATE siat.almacen SET nombre = ?,
     * estatus = ? WHERE idalmacen = ?" formatted with B, 2 and the id; no change at all gives "".
     */
    private String getShortUpdate(Almacen before, Almacen after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.almacen SET ";
        // In edit, before was fetched by after's id, so this branch does not fire there.
        if(before.getIdalmacen() != after.getIdalmacen()){
           temp += "idalmacen = ?, "; 
           lista.add(after.getIdalmacen());
        }
        if(!before.getNombre().equals(after.getNombre())){
           temp += "nombre = ?, "; 
           lista.add(after.getNombre());
        }
        if(before.getEstatus() != after.getEstatus()){
           temp += "estatus = ?, "; 
           lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
           temp += "idpersonal = ?, "; 
           lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs, including a new null; the
        // second covers a null old date with a non-null new one; two nulls add nothing.
        if ((before.getFecha()!= null)&&(!before.getFecha().equals(after.getFecha()))) {
           temp += "fecha = ?, "; 
           lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
           temp += "fecha = ?, "; 
           lista.add(after.getFecha());
        }
        // Same two-branch null handling as fecha, applied to hora.
        if ((before.getHora() != null)&&(!before.getHora().equals(after.getHora()))) {
           temp += "hora = ?, "; 
           lista.add(after.getHora());
        }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
           temp += "hora = ?, "; 
           lista.add(after.getHora());
        }
        if(before.getIdtaller() != after.getIdtaller()){
           temp += "idtaller = ?, "; 
           lista.add(after.getIdtaller());
        }
        if(!temp.equals("UPDATE siat.almacen SET ")){
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idalmacen = ?";
            // The id is added last to match the closing WHERE placeholder.
            lista.add(after.getIdalmacen());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    
}
