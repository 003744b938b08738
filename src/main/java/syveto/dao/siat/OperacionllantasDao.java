/*
 * Maps rows of the siat.operacionllantas table to Operacionllantas objects and back, covering
 * insert, update, delete, lookup by idoperacion, criteria searches, counts and join-based row
 * maps. Every database method opens its own connection to the injected server through
 * Persistencia, runs one prepared statement, and closes the result set, statement and connection
 * in a finally block. Before executing, methods store the SQL with its bound values in lastQuery,
 * which the error log uses and getLastQuery exposes. SQL failures are logged and returned as -1 or
 * null instead of being thrown. Join queries build one ModelMap per row by chaining getMapFromRS
 * through the DAO named by each Join.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Operacionllantas;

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

public class OperacionllantasDao implements GenericDao<Operacionllantas> {

    /**
     * Source of connections, and server is the name passed to it. Each method asks for a fresh
     * connection rather than keeping one open.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Readable SQL text of the latest statement with its values filled in. Most methods reset it
     * to an empty string first, so it never carries text from an earlier call into a later log
     * entry.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.operacionllantas";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.operacionllantas";
    private static final String FIND_BY_ID = "SELECT * FROM siat.operacionllantas "
            + "WHERE idoperacion = ? ";
    /**
     * No column list, so the six placeholders follow the table's column order, which create binds
     * as idoperacion, nombre, procesa_en_actividad, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO siat.operacionllantas "
            + "VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.operacionllantas WHERE idoperacion = ? ";
    /**
     * idoperacion is the last placeholder, so edit binds the five SET values first and the id
     * sixth.
     */
    private static final String UPDATE = "UPDATE siat.operacionllantas "
            + "SET nombre = ?, procesa_en_actividad = ?, idpersonal = ?, fechamod = ?, horamod = ? "
            + "WHERE idoperacion = ?";

    @Inject
    public OperacionllantasDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Operacionllantas object) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;        
            pp.setInt(i++,object.getIdoperacion());        
            pp.setString(i++,object.getNombre());        
            pp.setInt(i++,object.getProcesa_en_actividad());        
            pp.setInt(i++,object.getIdpersonal());        
            // The java.util.Date values are rebuilt as java.sql.Date and java.sql.Time from their
            // millisecond values; a null field is bound as null.
            pp.setDate(i++,object.getFechamod() != null ? new Date(object.getFechamod().getTime()) : null);        
            pp.setTime(i++,object.getHoramod() != null ? new Time(object.getHoramod().getTime()) : null);        
            // Built before execution so that the log entry in the catch block shows the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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

    @Override
    public int edit(Operacionllantas obj) {
        lastQuery = "";
        // The current row is read first, through a separate connection, both to skip the update
        // when no row exists and to compare old and new values afterwards.
        Operacionllantas original = find(obj);
        if(original != null){
            Operacionllantas object = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;        
                pp.setString(i++,object.getNombre());        
                pp.setInt(i++,object.getProcesa_en_actividad());        
                pp.setInt(i++,object.getIdpersonal());        
                pp.setDate(i++,object.getFechamod() != null ? new Date(object.getFechamod().getTime()) : null);        
                pp.setTime(i++,object.getHoramod() != null ? new Time(object.getHoramod().getTime()) : null);        
                pp.setInt(i++,object.getIdoperacion());        
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After the update, lastQuery holds only the changed columns, or an empty
                    // string when nothing differed.
                    lastQuery = getShortUpdate(original, object);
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
        return -1;
    }

    @Override
    public int remove(Operacionllantas object) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;        
            pp.setInt(i++,object.getIdoperacion());        
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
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

    @Override
    public Operacionllantas find(Operacionllantas object) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;        
            pp.setInt(i++,object.getIdoperacion());        
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                object = getEntityFromRS(rs);
            } else {
                return null;
            }
            return object;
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder joins) {
        if (joins == null) {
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
                // The join builder's text is used as the whole SELECT.
                ps = conn.prepareStatement(joins.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind; criteria without
                // values are appended directly to the SELECT.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(joins.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(joins.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order, so their order must match the
                    // placeholders in the prepared criteria.
                    for (Object val : cb.getValuesList()) {
                        ps.setObject(i++, val);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(joins.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = joins.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = joins.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator for each row, so every row walks the join chain from its first
                // entry, starting at column index 1 with no referencing join.
                mm = getMapFromRS(rs, 1, joins.getJoinList().iterator(), null);
                if (mm != null) {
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
    public List<Operacionllantas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Operacionllantas object = null;
        List<Operacionllantas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object val : cb.getValuesList()) {
                        ps.setObject(i++, val);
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
                object = getEntityFromRS(rs);
                if (object != null) {
                    list.add(object);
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
    public List<Operacionllantas> findAll() {
        // A null criteria selects every row of the table.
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
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object val : cb.getValuesList()) {
                        ps.setObject(i++, val);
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
   }


    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of siat.operacionllantas that match cb; a null cb counts the whole table.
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
            if (rs.next()) {
                java.util.Date object = rs.getTimestamp(1);

                return object;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Operacionllantas getEntityFromRS(ResultSet rs) throws SQLException {
        Operacionllantas object = null;
        if (rs != null) {
            object = new Operacionllantas();
            object.setIdoperacion(rs.getInt("idoperacion"));
            object.setNombre(rs.getString("nombre"));
            object.setProcesa_en_actividad(rs.getInt("procesa_en_actividad"));
            object.setIdpersonal(rs.getInt("idpersonal"));
            object.setFechamod(rs.getDate("fechamod"));
            object.setHoramod(rs.getTime("horamod"));

        } else {
            return null;
        }
        return object;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int i, Iterator<Join> list, Join referencedBy) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Operacionllantas object = null;
        String alias = null;
        GenericDao dao;
        Join join = null;
        if (rs != null && list != null) {
            if (referencedBy != null) {
                alias = referencedBy.getAlias();
            } else if (list.hasNext()) {
                join = list.next();
                alias = join.getAlias();
            }
            object = new Operacionllantas();
            object.setIdoperacion(rs.getInt(alias + ".idoperacion"));
            i++;
            object.setNombre(rs.getString(alias + ".nombre"));
            i++;
            object.setProcesa_en_actividad(rs.getInt(alias + ".procesa_en_actividad"));
            i++;
            object.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            i++;
            object.setFechamod(rs.getDate(alias + ".fechamod"));
            i++;
            object.setHoramod(rs.getTime(alias + ".horamod"));
            i++;
            // Another join remains: its DAO is obtained from the injector and called with that
            // join as referencedBy. The last DAO in the chain creates the ModelMap, and each level
            // adds its own model to it as the calls return. Example with joins [o, p]: this DAO
            // reads o's columns while i goes from 1 to 7, p's DAO is called with i = 7, creates
            // the map and adds p, and this DAO then adds o.
            if (list.hasNext()) {
                join = list.next();
                if (join.getDao() == null) {
                       throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                dao = (GenericDao) InjectorContainer.getInject().getInstance(join.getDao());
                mc = dao.getMapFromRS(rs, i, list, join);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, object);
        }
        return mc;
    }

    /**
     * Builds readable UPDATE text listing only the fields that differ between before and after,
     * for logging. Example: only nombre changes from "A" to "B" for id 5, giving "UPDATE
     * siat.operacionllantas SET nombre = ? WHERE idoperacion = ?" with values ["B", 5] filled in
     * through DBUtils.
     */
    private String getShortUpdate(Operacionllantas before, Operacionllantas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = UPDATE;
        // Keeps the text up to and including "SET" from the UPDATE constant.
        temp = temp.substring(0, temp.indexOf("SET") + 3);
        temp += " ";
        if (before.getIdoperacion() != after.getIdoperacion()) {
            temp += "idoperacion = ?, ";
            lista.add(after.getIdoperacion());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getProcesa_en_actividad() != after.getProcesa_en_actividad()) {
            temp += "procesa_en_actividad = ?, ";
            lista.add(after.getProcesa_en_actividad());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old value that differs from the new one. The else-if
        // covers an old null paired with a new non-null value. When both are null, the references
        // are equal and no column is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // The text still equal to the bare prefix means no field changed, so an empty string is
        // returned. Otherwise the trailing ", " is cut off before the WHERE clause is added.
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 3) + " ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoperacion = ?";
            lista.add(after.getIdoperacion());
            return  DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }
}
