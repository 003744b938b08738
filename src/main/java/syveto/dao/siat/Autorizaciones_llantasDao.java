/*
 * Reads and writes rows of siat.autorizaciones_llantas through JDBC prepared statements, mapping
 * each row to an Autorizaciones_llantas entity or, for joined queries, to a ModelMap keyed by
 * table alias. Every public call opens its own connection from Persistencia for the injected
 * server name and closes the result set, statement and connection in a finally block. The instance
 * field lastQuery is shared state: most methods reset it first and then fill it with the rendered
 * SQL, so the catch blocks can log it and callers can read it through getLastQuery. edit calls
 * find before updating, and on success replaces lastQuery with a statement listing only the
 * changed columns. SQL errors are logged and reported as -1 or null instead of being thrown.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Autorizaciones_llantas;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Only one lastQuery exists per instance, so each call overwrites the text left by the previous
 * call, including the inner find call made by edit.
 */
public class Autorizaciones_llantasDao implements GenericDao<Autorizaciones_llantas> {
    /**
     * Source of connections; every method passes server to connect and closes the connection
     * itself.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the latest call with its parameters filled in; getCurrentDate leaves it
     * unchanged.
     */
    protected String lastQuery = "";
    
    /**
     * Base query for getCount; criteria are appended to it the same way as in findBy.
     */
    private static final String GET_COUNT="SELECT COUNT(*) FROM siat.autorizaciones_llantas";;
    private static final String FIND_BY_BASE = "SELECT * FROM siat.autorizaciones_llantas";
    private static final String FIND_BY_ID = "SELECT * FROM siat.autorizaciones_llantas" +
            " WHERE idautorizacionllanta = ? ";
    /**
     * The leading null fills the first column, so the six bound values must follow the table's
     * column order in the order create binds them.
     */
    private static final String INSERT = "INSERT INTO siat.autorizaciones_llantas" +
            " VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.autorizaciones_llantas" +
            " WHERE idautorizacionllanta = ? ";
    /**
     * Bind order is the six data columns, then the key as the seventh parameter for the WHERE
     * clause.
     */
    private static final String UPDATE = "UPDATE siat.autorizaciones_llantas SET" +
            " idmovimiento = ?, idtipo = ?, idautoriza1 = ?, idautoriza2 = ?, fecha = ?, hora = ?" +
            " WHERE idautorizacionllanta = ?";

    /**
     * The server string is the value bound under the name "Server205" and selects which database
     * connect opens.
     */
    @Inject
    public Autorizaciones_llantasDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one, otherwise the row count from
     * executeUpdate, and -1 on SQLException.
     */
    public long create(Autorizaciones_llantas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key;
        try {
            
            // RETURN_GENERATED_KEYS is required here, or getGeneratedKeys below has no key to
            // return.
            ps = conn.prepareStatement(this.INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmovimiento());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdautoriza1());
            pp.setInt(i++, o.getIdautoriza2());
            // A java.util.Date is narrowed to java.sql.Date by its millisecond value; a null date
            // is bound as null.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            // Rendered before execution so the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // key first holds the affected-row count, e.g. 1, and is replaced below only if a
            // generated key row exists.
            key = ps.executeUpdate();
            /**
             * Get the inserted id.
             */
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    /**
     * Updates the row whose key equals obj's key; returns the affected-row count, or -1 when no
     * such row exists or an SQLException occurs.
     */
    public int edit(Autorizaciones_llantas obj) {
        lastQuery = "";
        // find loads the current row, used both as the existence check and as the before image for
        // getShortUpdate; it also resets lastQuery.
        Autorizaciones_llantas original = find(obj);
        if (original != null) {
            Autorizaciones_llantas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int key;
            try {
                
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; 
            pp.setInt(i++, o.getIdmovimiento());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdautoriza1());
            pp.setInt(i++, o.getIdautoriza2());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            // The key is bound last to match the WHERE placeholder of UPDATE.
            pp.setInt(i++, o.getIdautorizacionllanta());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            
                key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so after a successful update
                // lastQuery becomes the changed-columns form, or empty when nothing differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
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
        return -1;
    }

    /**
     * Deletes by key alone; returns the number of rows deleted, 0 when the key is absent, or -1 on
     * SQLException.
     */
    public int remove(Autorizaciones_llantas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key;
        try {
            
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautorizacionllanta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            key = ps.executeUpdate();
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

    /**
     * Only the key of the argument is read; the result is a new entity built from the row, or null
     * when no row matches or the query fails.
     */
    public Autorizaciones_llantas find(Autorizaciones_llantas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautorizacionllanta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns an empty list without opening a connection when jb is null, and null on any
     * exception, including a RuntimeException raised while building join maps.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            // WHERE is inserted only when there are bound values; with none, the criteria text is
            // appended as is, e.g. "SELECT ... a" plus "a.idtipo = ?" with [3] gives "SELECT ... a
            // WHERE a.idtipo = ?".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            // Placeholders are filled in the order of the values list, starting at 1.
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
                // A fresh iterator over the join list is passed for each row, so every row starts
                // again from the first join with no current join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same composition as the join variant but over FIND_BY_BASE; each row becomes one entity, and
     * null is returned on SQLException.
     */
    public List<Autorizaciones_llantas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Autorizaciones_llantas o = null;
        List<Autorizaciones_llantas> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria builder selects every row with no WHERE clause.
     */
    public List<Autorizaciones_llantas> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SELECT COUNT statement; the result is the first column of the first row, 0
     * if no row comes back, or -1 on SQLException.
     */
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

    /**
     * Counts rows matching cb using GET_COUNT as the base query.
     */
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its current timestamp instead of using the local clock; returns null
     * on no row or on SQLException.
     */
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String query = "SELECT CURRENT_TIMESTAMP";
        try {
            
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }else{
                return null;
            }
        } catch (SQLException ex) {
            // Logs its own query text because lastQuery is not set by this method.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is currently on by column name, so the caller must have called next
     * first; returns null only when rs is null.
     */
    public Autorizaciones_llantas getEntityFromRS(ResultSet rs) throws SQLException {
            Autorizaciones_llantas o = null;
            if (rs != null) {
                o = new Autorizaciones_llantas();
                o.setIdautorizacionllanta(rs.getInt("idautorizacionllanta"));
                o.setIdmovimiento(rs.getInt("idmovimiento"));
                o.setIdtipo(rs.getInt("idtipo"));
                o.setIdautoriza1(rs.getInt("idautoriza1"));
                o.setIdautoriza2(rs.getInt("idautoriza2"));
                o.setFecha(rs.getDate("fecha"));
                o.setHora(rs.getTime("hora"));
            }else{
                return null;
            }
        return o;
    }

    /**
     * Builds one level of a joined result: takes the alias from actual, or from the next join when
     * actual is null, reads seven columns as alias.column, then recurses into the next join's DAO
     * so deeper tables fill the map before this model is added. For joins [a, b], this reads a.*,
     * b's DAO reads b.* and creates the empty map, adds b, and this adds a.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, 
            Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Autorizaciones_llantas o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Autorizaciones_llantas();
            o.setIdautorizacionllanta(rs.getInt(alias + ".idautorizacionllanta"));
            // index moves once per column read, so a level starting at 1 hands index 8 to the next
            // DAO; the reads here use column labels, not index.
            index++;
            o.setIdmovimiento(rs.getInt(alias + ".idmovimiento"));
            index++;
            o.setIdtipo(rs.getInt(alias + ".idtipo"));
            index++;
            o.setIdautoriza1(rs.getInt(alias + ".idautoriza1"));
            index++;
            o.setIdautoriza2(rs.getInt(alias + ".idautoriza2"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class stops the mapping; in findBy the exception reaches
                // the catch, is logged, and the result is null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next table comes from the injector, so it receives its own
                // constructor dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the map that every earlier level adds its
                // model to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for logging only, an UPDATE that lists just the columns whose values differ between
     * the stored row and the edited object, rendered with the new values.
     */
    private String getShortUpdate(Autorizaciones_llantas before, Autorizaciones_llantas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // Removing the column list and WHERE from UPDATE leaves "UPDATE
        // siat.autorizaciones_llantas SET " as the prefix that changed columns are appended to.
        String temp = UPDATE.replace("idmovimiento = ?, idtipo = ?, idautoriza1 = ?, idautoriza2 = ?, fecha = ?, hora = ?" +
            " WHERE idautorizacionllanta = ?","");
        // before was loaded by find using after's key, so in edit this branch does not add the key
        // column.
        if (before.getIdautorizacionllanta()!= after.getIdautorizacionllanta()) {
            temp += "idautorizacionllanta = ?, ";
            lista.add(after.getIdautorizacionllanta());
        }
        if (before.getIdmovimiento()!= after.getIdmovimiento()) {
            temp += "idmovimiento = ?, ";
            lista.add(after.getIdmovimiento());
        }
        if (before.getIdtipo()!= after.getIdtipo()) {
            temp += "idtipo = ?, ";
            lista.add(after.getIdtipo());
        }
        if (before.getIdautoriza1()!= after.getIdautoriza1()) {
            temp += "idautoriza1 = ?, ";
            lista.add(after.getIdautoriza1());
        }
        if (before.getIdautoriza2()!= after.getIdautoriza2()) {
            temp += "idautoriza2 = ?, ";
            lista.add(after.getIdautoriza2());
        }
        // Handles a stored non-null date that differs, including an after value of null; the else
        // branch covers a stored null with a non-null after value, and two nulls add nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if (before.getFecha() != after.getFecha() &&
                (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same null-aware comparison as fecha, applied to the time column.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if (before.getHora() != after.getHora() &&
                (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        //Remover la coma de sobra al final (Valido para todos)
        if(temp.equals(UPDATE.replace("idmovimiento = ?, idtipo = ?, idautoriza1 = ?, idautoriza2 = ?, fecha = ?, hora = ?" +
            " WHERE idautorizacionllanta = ?","")))
            return "";
        // Drops the trailing ", "; if only idtipo changed from 2 to 5, the result is "... SET
        // idtipo = ? WHERE idautorizacionllanta = ?" rendered with [5, key].
        temp=temp.substring(0,temp.length()-2);
        temp += " WHERE idautorizacionllanta = ?";
        // The key is appended last so it fills the WHERE placeholder after the changed values.
        lista.add(after.getIdautorizacionllanta());
        return DBUtils.getQueryFromprepareStatement(temp,lista);
    }
}
