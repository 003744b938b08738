/*
 * Reads and writes rows of the bitacorasinhouse.historico_bitacora_viajes table through JDBC
 * prepared statements, mapping each row to a Historico_bitacora_viajes with four fields. Each
 * query method opens its own connection from persistencia for the configured server and closes the
 * result set, statement and connection in a finally block. Before running, a method stores the SQL
 * with its parameters filled in into lastQuery, so a failure can be logged with that text;
 * failures return -1 or null instead of throwing. edit first reloads the row through find and
 * afterwards swaps lastQuery for a statement listing only the changed columns. findBy with a
 * JoinBuilder hands each row along a chain of DAOs through getMapFromRS.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Historico_bitacora_viajes;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * lastQuery and IGNORE are instance fields that each call reads or overwrites, so what
 * getLastQuery returns and which insert create runs depend on the order of calls on the same
 * instance.
 */
public class Historico_bitacora_viajesDao implements GenericDao<Historico_bitacora_viajes> {

    /**
     * Source of connections; connect(server) is called once per operation, and the connection is
     * closed at the end of that operation.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server23" and passed to every connect call.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement, used for logging and getLastQuery; create, edit,
     * remove, find, both findBy and getCount reset it to "" first, while getCurrentDate leaves it
     * unchanged.
     */
    protected String lastQuery = "";
    /**
     * When true, create runs INSERT IGNORE instead of INSERT.
     */
    protected boolean IGNORE = false;

    @Inject
    public Historico_bitacora_viajesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * After a successful edit this holds the changed-columns UPDATE, or "" if no field differed
     * from the stored row.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base for getCount(cb); any criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM "
            + "bitacorasinhouse.historico_bitacora_viajes";

    /**
     * Has no WHERE clause, so findBy adds " WHERE " itself when the criteria carry values.
     */
    private static final String FIND_BY_BASE = "SELECT"
           + " * "
            + "FROM bitacorasinhouse.historico_bitacora_viajes";

    private static final String FIND_BY_ID = "SELECT"
           + " * "
            + "FROM bitacorasinhouse.historico_bitacora_viajes "
            + "WHERE"
            + " id_historico_viaje = ? ";

    /**
     * The first value is null so the key column is generated; the three placeholders are bound as
     * id_viaje, id_personal, fecha_modificacion and rely on the table's column order.
     */
    private static final String INSERT
            = "INSERT INTO bitacorasinhouse.historico_bitacora_viajes "
            + "VALUES (null,?,?,?)";

    /**
     * With INSERT IGNORE, MySQL reports a row that cannot be inserted as a warning and inserts
     * nothing, so executeUpdate returns 0 instead of an SQLException being thrown.
     */
    private static final String INSERT_IGNORE
            = "INSERT IGNORE INTO bitacorasinhouse.historico_bitacora_viajes "
            + "VALUES (null,?,?,?)";

    private static final String DELETE = "DELETE FROM bitacorasinhouse.historico_bitacora_viajes "
            + "WHERE"
            + " id_historico_viaje = ? ";

    /**
     * Writes all three non-key columns regardless of which changed; the key is bound last for the
     * WHERE placeholder.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.historico_bitacora_viajes "
            + "SET "
            + "id_viaje = ?, "
            + "id_personal = ?, "
            + "fecha_modificacion = ? "
            + "WHERE"
            + " id_historico_viaje = ?";

    @Override
    public long create(Historico_bitacora_viajes o) {
        lastQuery = "";
        long key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // IGNORE is read here and again when building lastQuery, so both use the same
            // statement as long as the flag is not changed in between.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);

            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                
            pp.setInt(i++, o.getId_viaje());
            pp.setInt(i++, o.getId_personal());
            // A null date is bound as SQL NULL; otherwise the millisecond value is carried into a
            // Timestamp.
            pp.setTimestamp(i++, o.getFecha_modificacion() != null ? new java.sql.Timestamp(o.getFecha_modificacion().getTime()) : null);

            // lastQuery is filled before execution so that the log entry of a failing statement
            // shows its bound values.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the affected-row count and is replaced by the generated id if the
            // driver returns one; an insert that gets id 57 returns 57, and an ignored insert with
            // no generated key returns 0.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // Any SQLException, including a duplicate key on a plain INSERT, is logged and
            // reported as -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Historico_bitacora_viajes obj) {
        lastQuery = "";
        int key;
        // find serves as an existence check and captures the stored values for getShortUpdate; a
        // missing row or a failed lookup returns -1 without running the UPDATE.
        Historico_bitacora_viajes original = find(obj);
        if (original != null) {
            Historico_bitacora_viajes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                  
                pp.setInt(i++, o.getId_viaje());
                pp.setInt(i++, o.getId_personal());
                pp.setTimestamp(i++, o.getFecha_modificacion() != null ? new java.sql.Timestamp(o.getFecha_modificacion().getTime()) : null);
                pp.setInt(i++, o.getId_historico_viaje());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // Once the UPDATE succeeds, the full text is replaced by the changed-columns
                // version; if only id_personal went from 3 to 8 on id 12, it becomes the UPDATE of
                // id_personal with 8 and 12 bound.
                if (key >= 0) {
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
        return -1;
    }

    @Override
    public int remove(Historico_bitacora_viajes o) {
        lastQuery = "";
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                
            pp.setInt(i++, o.getId_historico_viaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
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
    public Historico_bitacora_viajes find(Historico_bitacora_viajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                
            pp.setInt(i++, o.getId_historico_viaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        int i = 1;
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the value list is non-empty; otherwise the
                // criteria text is appended directly, so it has to carry its own leading space and
                // keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must match the order of placeholders
                    // in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list with index 1 and no current
                // join, so getMapFromRS takes the first join's alias for this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
    public List<Historico_bitacora_viajes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        int i = 1;
        Historico_bitacora_viajes o = null;
        List<Historico_bitacora_viajes> list = new ArrayList<Historico_bitacora_viajes>();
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
            i = 1;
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
            return null;
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Historico_bitacora_viajes> findAll() {
        // Passing null selects every row with no WHERE clause.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        int i = 1;
        int rows = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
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
            i = 1;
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row of the table.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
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
    public Historico_bitacora_viajes getEntityFromRS(ResultSet rs) throws SQLException {
        Historico_bitacora_viajes o = null;
        if (rs != null) {
            o = new Historico_bitacora_viajes();
            o.setId_historico_viaje(rs.getInt("id_historico_viaje"));
            o.setId_viaje(rs.getInt("id_viaje"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setFecha_modificacion(rs.getTimestamp("fecha_modificacion"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Historico_bitacora_viajes o = null;
        if (rs != null && join != null) {
            String alias =null;
            // A DAO called by the previous link gets its join as actual; the first call passes
            // null and takes the first join from the iterator.
            if (actual !=null)
            {
                alias = actual.getAlias();
            }
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Historico_bitacora_viajes();
            o.setId_historico_viaje(rs.getInt(alias+".id_historico_viaje"));
            // index advances by four, one per column, and is passed to the next DAO; columns here
            // are read by alias name, not by index.
            index++;
            o.setId_viaje(rs.getInt(alias+".id_viaje"));
            index++;
            o.setId_personal(rs.getInt(alias+".id_personal"));
            index++;
            o.setFecha_modificacion(rs.getTimestamp(alias+".fecha_modificacion"));
            index++;
              
            // The same iterator is passed on, so each DAO consumes exactly one join; the DAO class
            // is resolved through the injector, and a join without one raises a RuntimeException.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement with only the columns that changed, for logging
    private String getShortUpdate(Historico_bitacora_viajes before, Historico_bitacora_viajes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.historico_bitacora_viajes "
                + "SET ";
        // The key and both ids are compared by value, so a changed field adds its column and its
        // new value to the parameter list.
        if (before.getId_historico_viaje() != after.getId_historico_viaje()) {
            temp += "id_historico_viaje = ?, ";
            lista.add(after.getId_historico_viaje());
        }
        if (before.getId_viaje() != after.getId_viaje()) {
            temp += "id_viaje = ?, ";
            lista.add(after.getId_viaje());
        }
        if (before.getId_personal() != after.getId_personal()) {
            temp += "id_personal = ?, ";
            lista.add(after.getId_personal());
        }
        // The first branch catches a non-null stored date that differs from the new value,
        // including a new null; the second catches a stored null replaced by a date, and two nulls
        // count as unchanged.
        if (before.getFecha_modificacion() != null && !before.getFecha_modificacion().equals(after.getFecha_modificacion())) {
            temp += "fecha_modificacion = ?, ";
            lista.add(after.getFecha_modificacion());
        } else if (before.getFecha_modificacion() != after.getFecha_modificacion() && (before.getFecha_modificacion() == null || after.getFecha_modificacion() == null)) {
            temp += "fecha_modificacion = ?, ";
            lista.add(after.getFecha_modificacion());
        }
        // If no column was added, temp still equals the bare prefix and "" is returned; otherwise
        // the trailing ", " is cut and the key of the new values is bound to the WHERE.
        if (!temp.equals("UPDATE bitacorasinhouse.historico_bitacora_viajes SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_historico_viaje = ?";
            lista.add(after.getId_historico_viaje());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    
    
    /**
     * create reads this flag twice, once to choose the statement and once for the logged text.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The flag stays set for every later create on this instance until it is reset.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
