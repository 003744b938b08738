/*
 * Reads and writes rows of the rutaslogisticas.coordinacion_sucursales table over JDBC, opening
 * one connection per call from the injected Persistencia for the configured server name. Each
 * query method clears lastQuery, binds parameters through PreparedParams or setObject, stores a
 * readable copy of the SQL in lastQuery, runs it, and closes the result set, statement and
 * connection in finally. SQL failures are logged together with lastQuery and reported as -1 or
 * null instead of being thrown. edit first calls find to load the stored row, then getShortUpdate
 * to rewrite lastQuery with only the changed columns. The per-instance IGNORE flag picks which
 * INSERT form create uses.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Coordinacion_sucursales;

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

public class Coordinacion_sucursalesDao implements GenericDao<Coordinacion_sucursales> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Readable SQL of the latest statement with its parameters filled in, exposed by getLastQuery
     * and passed to the logger on failure; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    //Cuando es TRUE ignora los errores de integridad y
    //procede a ejecutar el resto del query;
    protected boolean IGNORE = false;

    /**
     * Default base for getCount(cb); criteria text is appended to it the same way findBy appends
     * to FIND_BY_BASE.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.coordinacion_sucursales";
    private final static String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.coordinacion_sucursales";
    private final static String FIND_BY_ID = "SELECT * FROM rutaslogisticas.coordinacion_sucursales"
            + " WHERE id = ? ";
    /**
     * Values are positional: id is given as null so the database supplies the key that create
     * reads back, then id_coordinacion, id_oficina and orden, so the table's column order must
     * match this list.
     */
    private final static String INSERT = "INSERT INTO rutaslogisticas.coordinacion_sucursales"
            + " VALUES (null,?,?,?)";
    /**
     * MySQL INSERT IGNORE skips a row that would break a unique or primary key and reports zero
     * affected rows instead of raising an error.
     */
    private final static String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.coordinacion_sucursales"
            + " VALUES (null,?,?,?)";
    private final static String DELETE = "DELETE FROM rutaslogisticas.coordinacion_sucursales"
            + " WHERE id = ? ";
    /**
     * All three data columns are always written; id is the fourth parameter and only selects the
     * row.
     */
    private final static String UPDATE = "UPDATE rutaslogisticas.coordinacion_sucursales SET"
            + " id_coordinacion = ?, id_oficina = ?, orden = ?"
            + " WHERE id = ?";

    /**
     * Guice supplies the Persistencia and the string bound under the name "Server23"; that string
     * is what every method passes to connect.
     */
    @Inject
    public Coordinacion_sucursalesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Coordinacion_sucursales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            // The parameter index must follow the order of the ? marks in INSERT and
            // INSERT_IGNORE.
            int i = 1;
            pp.setInt(i++, o.getId_coordinacion());
            pp.setString(i++, o.getId_oficina());
            pp.setInt(i++, o.getOrden());

            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(
                        INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(
                        INSERT, pp.getParamLIst());
            }
            // key first holds the affected-row count (0 when INSERT IGNORE skips a duplicate); a
            // generated-key row overwrites it, so callers usually get the new id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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
    public int edit(Coordinacion_sucursales obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery before this method opens a
        // second connection.
        Coordinacion_sucursales original = find(obj);
        if (original != null) {
            Coordinacion_sucursales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_coordinacion());
                pp.setString(i++, o.getId_oficina());
                pp.setInt(i++, o.getOrden());
                // id goes last because it fills the WHERE placeholder after the three SET values.
                pp.setInt(i++, o.getId());
                lastQuery = DBUtils.getQueryFromprepareStatement(
                        UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // JDBC reports an UPDATE count as zero or more, so every completed update replaces
                // lastQuery with the diff-only statement, which is an empty string when no field
                // changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // 0 is possible if the row disappeared between find and this UPDATE.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Coordinacion_sucursales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(
                    DELETE, pp.getParamLIst());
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

    @Override
    public Coordinacion_sucursales find(Coordinacion_sucursales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(
                    FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            // Three SQL shapes: join text alone when cb is null, join text plus " WHERE " and the
            // prepared criteria when values exist, and otherwise the criteria text appended
            // directly with no WHERE inserted.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null
                    && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString()
                        + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order, so the placeholders in the
                    // criteria text must appear in that same order.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = (jb.toString());
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator over the join list is passed for every row, so each row walks
                // the joins from the first one again.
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
    public List<Coordinacion_sucursales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Coordinacion_sucursales o = null;
        List<Coordinacion_sucursales> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null
                    && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE
                        + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = (FIND_BY_BASE);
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Coordinacion_sucursales> findAll() {
        // With null criteria the statement is the bare SELECT * over the whole table.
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
                if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = (query + cb.getPreparedCriteria());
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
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
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Coordinacion_sucursales getEntityFromRS(ResultSet rs) throws SQLException {
        Coordinacion_sucursales o = null;
        if (rs != null) {
            o = new Coordinacion_sucursales();
            o.setId(rs.getInt("id"));
            o.setId_coordinacion(rs.getInt("id_coordinacion"));
            o.setId_oficina(rs.getString("id_oficina"));
            o.setOrden(rs.getInt("orden"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Coordinacion_sucursales o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual!=null){
                alias=actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Coordinacion_sucursales();
            o.setId(rs.getInt(alias + ".id"));
            // index grows by one per column read, four here, and is passed on to the next DAO;
            // columns are read by label, so index only tracks position.
            index++;
            o.setId_coordinacion(rs.getInt(alias + ".id_coordinacion"));
            index++;
            o.setId_oficina(rs.getString(alias + ".id_oficina"));
            index++;
            o.setOrden(rs.getInt(alias + ".orden"));
            index++;
            // Example with joins a then b: the top call consumes a and reads a's columns, consumes
            // b, and calls b's DAO with actual set to b; that DAO finds no further join, creates
            // the HashMap-backed map and adds b, and on return this call adds a under its alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class aborts the whole row mapping, and findBy then
                    // logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE listing only the columns whose value differs between the stored row and the
     * edited object, each written as "col = ?, ". Example: if only orden changes from 3 to 5, the
     * result is the SQL "SET orden = ? WHERE id = ?" rendered by DBUtils with 5 and the row id
     * filled in.
     */
    private String getShortUpdate(Coordinacion_sucursales before, Coordinacion_sucursales after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.coordinacion_sucursales SET ";
        if (before.getId() != after.getId()) {
            temp += "id = ?, ";
            lista.add(after.getId());
        }
        if (before.getId_coordinacion() != after.getId_coordinacion()) {
            temp += "id_coordinacion = ?, ";
            lista.add(after.getId_coordinacion());
        }
        // id_oficina is a String, so its contents are compared with equals.
        if (!before.getId_oficina().equals(after.getId_oficina())) {
            temp += "id_oficina = ?, ";
            lista.add(after.getId_oficina());
        }
        if (before.getOrden() != after.getOrden()) {
            temp += "orden = ?, ";
            lista.add(after.getOrden());
        }
        // If temp still equals the bare prefix, no column changed and an empty string is returned;
        // otherwise the last two characters, the trailing ", ", are cut before WHERE is added.
        if (!temp.equals("UPDATE rutaslogisticas.coordinacion_sucursales SET ")) {
            temp = temp.substring(0, (temp.length() - 2));
            temp += " WHERE id = ?";
            lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    /**
     * The flag lives on this instance and stays set across calls until changed; the constructor
     * starts it as false.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
