/*
 * Reads and writes rows of camiones.gastosefectivo, where each row is keyed by idorigen, iddestino
 * and idtipounidad and carries an importe amount. The table methods each open a connection from
 * Persistencia for the injected server name, run one prepared statement, and close the statement,
 * result set and connection in a finally block. Before executing, they render their SQL with its
 * parameters into lastQuery. That text goes to the logger on failure and stays readable through
 * getLastQuery afterwards. Errors come back as return values: -1 for writes and counts, null for
 * lookups and lists.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Gastosefectivo;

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

public class GastosefectivoDao implements GenericDao<Gastosefectivo> {

    /**
     * Source of connections. connect is called with the server name on every operation, so no
     * connection is held between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name bound by Guice under the name Server13, passed to persistencia.connect.
     */
    protected String server;
    /**
     * Per-instance mutable state. Each table method resets it to an empty string, then fills it
     * before executing, so it describes only the latest call on this instance.
     */
    protected String lastQuery = "";

    @Inject
    public GastosefectivoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.gastosefectivo";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.gastosefectivo";

    /**
     * The three key columns together identify one row. FIND_BY_ID and DELETE bind them in the same
     * order: idorigen, iddestino, idtipounidad.
     */
    private static final String FIND_BY_ID
            = "SELECT * FROM camiones.gastosefectivo WHERE idorigen = ? AND iddestino = ? AND idtipounidad = ? ";

    /**
     * Has no column list, so the four values bind positionally to the table's column order. create
     * binds idorigen, iddestino, idtipounidad, importe in that sequence.
     */
    private static final String INSERT = "INSERT INTO camiones.gastosefectivo"
            + " VALUES (?,?,?,?)";

    private static final String DELETE
            = "DELETE FROM camiones.gastosefectivo WHERE idorigen = ? AND iddestino = ? AND idtipounidad = ? ";

    /**
     * Only importe is written. The key columns appear only in the WHERE clause, so edit cannot
     * move a row to a different key.
     */
    private static final String UPDATE
            = "UPDATE camiones.gastosefectivo SET importe = ? WHERE idorigen = ? AND iddestino = ? AND idtipounidad = ?";

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count reported by executeUpdate, normally 1, or -1 when an SQLException is
     * caught and logged.
     */
    @Override
    public long create(Gastosefectivo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdorigen());
            pp.setInt(i++, o.getIddestino());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setDouble(i++, o.getImporte());
            // Rendered before execution so that the log call in the catch block can include the
            // statement that failed.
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

    /**
     * Runs find first with the same key, so a row must already exist; a missing row returns -1
     * without touching the database. Otherwise the result is the updated row count, or -1 on
     * SQLException.
     */
    @Override
    public int edit(Gastosefectivo obj) {
        lastQuery = "";
        Gastosefectivo original = find(obj);
        if (original != null) {
            Gastosefectivo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The order matches UPDATE: importe for SET comes first, then the three key
                // columns for WHERE.
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getIdorigen());
                pp.setInt(i++, o.getIddestino());
                pp.setInt(i++, o.getIdtipounidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key >= 0) {
                    // Replaces the full rendered UPDATE with a version listing only the changed
                    // columns. When nothing changed, getShortUpdate returns an empty string and
                    // lastQuery ends up empty.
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
        } else {
            return -1;
        }
    }

    /**
     * Deletes by the three key columns only; importe on the argument is ignored. Returns the
     * deleted row count, which is 0 when no row matches, or -1 on SQLException.
     */
    @Override
    public int remove(Gastosefectivo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdorigen());
            pp.setInt(i++, o.getIddestino());
            pp.setInt(i++, o.getIdtipounidad());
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

    /**
     * Returns a new entity built from the first matching row. It returns null both when no row
     * matches and when an SQLException occurs, so callers such as edit cannot tell the two apart.
     */
    @Override
    public Gastosefectivo find(Gastosefectivo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdorigen());
            pp.setInt(i++, o.getIddestino());
            pp.setInt(i++, o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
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
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The SQL text comes from the JoinBuilder's toString. A null criteria runs it
            // unfiltered. Non-empty values add " WHERE " before the prepared criteria, and
            // otherwise the criteria text is appended as is.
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
                    // Values bind in list order to placeholders 1..n. The criteria text must
                    // contain exactly as many placeholders as values.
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
                // Each row starts a fresh iterator over the join list, and passing null as the
                // current join makes getMapFromRS take the first join's alias itself. Column index
                // 1 is the starting position handed along the chain.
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
    public List<Gastosefectivo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Gastosefectivo o = null;
        List<Gastosefectivo> list = new ArrayList<>();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Delegates to findBy with a null criteria, so the result is every row, or null on error.
     */
    @Override
    public List<Gastosefectivo> findAll() {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows in this table with GET_COUNT, optionally filtered by the criteria.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's clock rather than the JVM's. The result is the Timestamp, a Date
     * subclass, or null on error; lastQuery is not changed.
     */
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Gastosefectivo getEntityFromRS(ResultSet rs) throws SQLException {
        Gastosefectivo o = null;
        if (rs != null) {
            o = new Gastosefectivo();
            o.setIdorigen(rs.getInt("idorigen"));
            o.setIddestino(rs.getInt("iddestino"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setImporte(rs.getDouble("importe"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Gastosefectivo o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Gastosefectivo();
            o.setIdorigen(rs.getInt(alias + ".idorigen"));
            index++;
            o.setIddestino(rs.getInt(alias + ".iddestino"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be followed, so the chain stops with a
                // RuntimeException instead of an injector failure.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The cast to the raw GenericDao lets any entity's DAO continue the chain,
                // whatever its type parameter.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last level creates the map. Every earlier level adds its model to this
                // same instance as the recursion unwinds.
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a readable UPDATE that lists only the columns that changed
private String getShortUpdate(Gastosefectivo before, Gastosefectivo after) throws SQLException {
        // Each differing field appends "column = ?, " and its new value. The trailing comma and
        // space are cut off by the substring at the end. Example: originals with importe 100.0 and
        // 150.0 and equal keys give "UPDATE camiones.gastosefectivo SET importe = ? WHERE idorigen
        // = ? AND iddestino = ? AND idtipounidad = ?" with values [150.0, idorigen, iddestino,
        // idtipounidad].
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE camiones.gastosefectivo SET ";
        if (before.getIdorigen() != after.getIdorigen()) {
            temp += "idorigen = ?, ";
            lista.add(after.getIdorigen());
        }
        if (before.getIddestino() != after.getIddestino()) {
            temp += "iddestino = ?, ";
            lista.add(after.getIddestino());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        // The amounts are compared with != on doubles, so any difference in value produces a SET
        // entry.
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }                    
        // Text still equal to the bare prefix means no field changed, and the method returns an
        // empty string instead of an UPDATE with no SET clause.
        if(!temp.equals("UPDATE camiones.gastosefectivo SET ")) {
            temp = temp.substring(0, temp.length()-2);
            // The WHERE values come from the new object. Because edit looked up the original by
            // those same keys, they also identify the row that was updated.
            temp += " WHERE idorigen = ? AND iddestino = ? AND idtipounidad = ?";
            lista.add(after.getIdorigen());
            lista.add(after.getIddestino());
            lista.add(after.getIdtipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);            
        } else {
            return "";
        }
    }    

}
