/*
 * Reads and writes rows of the table talones.clasifcatalogoviajes, where each row is keyed by the
 * pair idclasificacion and idcatalogo_viajes and carries one int column, tipo. Each public method
 * opens its own connection to the injected server through Persistencia and runs one prepared
 * statement. It then closes the result set, the statement and the connection in a finally block.
 * Rows become Clasifcatalogoviajes objects through getEntityFromRS, or become ModelMap entries
 * through getMapFromRS, which walks a JoinBuilder's joins and hands later aliases to other DAOs
 * taken from the injector. Most methods clear lastQuery and then store a readable copy of the SQL
 * they ran, so getLastQuery shows only the latest call on this instance.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Clasifcatalogoviajes;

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

public class ClasifcatalogoviajesDao implements GenericDao<Clasifcatalogoviajes> {

    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; it is injected under the name
     * "Server23".
     */
    protected String server;
    /**
     * Readable SQL of the most recent statement; it is shared by all methods of this instance and
     * also passed to the error log.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.clasifcatalogoviajes";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.clasifcatalogoviajes";
    /**
     * Binds idclasificacion first and idcatalogo_viajes second; find, DELETE and UPDATE's key part
     * all set their parameters in this same order.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE +
            " WHERE idclasificacion = ?"+" AND idcatalogo_viajes = ? ";
    /**
     * Has no column list, so the values are taken positionally; create binds idclasificacion,
     * idcatalogo_viajes and tipo in that order.
     */
    private static final String INSERT = "INSERT INTO talones.clasifcatalogoviajes VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM talones.clasifcatalogoviajes WHERE idclasificacion = ?"+" AND idcatalogo_viajes = ? ";
    /**
     * tipo is the first parameter and the two keys follow it, which is why edit sets tipo before
     * the keys.
     */
    private static final String UPDATE = "UPDATE talones.clasifcatalogoviajes SET tipo = ? WHERE idclasificacion = ? AND idcatalogo_viajes = ?";

    @Inject
    public ClasifcatalogoviajesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, which is 1 for a successful insert. It
     * returns -1 when an SQLException is caught and logged, for example on a duplicate key.
     */
    public long create(Clasifcatalogoviajes o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdclasificacion());
            pp.setInt(i++, o.getIdcatalogo_viajes());
            pp.setInt(i++, o.getTipo());

            // Built before execution so that the log message contains the statement even if
            // executeUpdate fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This value is the row count, not a generated key; no generated keys are requested.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1l;
    }

    /**
     * Loads the stored row first, so a missing key pair returns -1 without running the UPDATE. The
     * loaded row is also used to describe what changed.
     */
    public int edit(Clasifcatalogoviajes obj) {
        lastQuery = "";
        // find resets lastQuery and sets it to its SELECT; the lines below overwrite it.
        Clasifcatalogoviajes original = find(obj);

        if (original != null) {
            Clasifcatalogoviajes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                pp.setInt(i++, o.getTipo());
                // pk
                pp.setInt(i++, o.getIdclasificacion());
                pp.setInt(i++, o.getIdcatalogo_viajes());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns at least 0 on success, so a successful update always
                // replaces lastQuery with the shorter form. For example, if the stored tipo is 2
                // and obj has tipo 5, only tipo appears in it; if nothing changed, lastQuery
                // becomes "".
                if (key >= 0) {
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
        } else {
            return -1;
        }
    }

    /**
     * Returns the number of deleted rows: 0 when no row has this key pair, and -1 on an
     * SQLException.
     */
    public int remove(Clasifcatalogoviajes o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdclasificacion());
            pp.setInt(i++, o.getIdcatalogo_viajes());
            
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
     * Only the two key getters of the argument are read. The result is a new object built from the
     * row, or null when no row matches or an SQLException occurs.
     */
    public Clasifcatalogoviajes find(Clasifcatalogoviajes o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdclasificacion());
            pp.setInt(i++, o.getIdcatalogo_viajes());
            

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            o = getEntityFromRS(rs);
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

    /**
     * A null JoinBuilder returns an empty list without opening a connection. Any other failure
     * returns null, not an empty list.
     */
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

            // " WHERE " is inserted only when the criteria have bound values. Otherwise the
            // prepared criteria text is appended with no separator, so that text must supply its
            // own leading space.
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
                // Each row gets a fresh iterator over the joins, so the mapping always starts from
                // the first join with the index set to 1.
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

    /**
     * Assembles the SQL in the same way as the join variant, but on the plain SELECT * of this
     * table. Every row is mapped with getEntityFromRS.
     */
    public List<Clasifcatalogoviajes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Clasifcatalogoviajes o = null;
        List<Clasifcatalogoviajes> list = new ArrayList<>();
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
     * Passing null criteria runs the base SELECT with no filter.
     */
    public List<Clasifcatalogoviajes> findAll() {
        return findBy(null);
    }

    /**
     * query is the counting statement that the criteria are appended to. The method returns the
     * first column of the first row, 0 if the query yields no row, and -1 on an SQLException.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time is the database server's clock and not
     * the JVM's. This method leaves lastQuery untouched.
     */
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Reads the row at the cursor's current position by unqualified column names, so the caller
     * must already have called next(). Following JDBC getInt, an SQL NULL is read as 0. It returns
     * null only when rs is null.
     */
    public Clasifcatalogoviajes getEntityFromRS(ResultSet rs) throws SQLException {
        Clasifcatalogoviajes o = null;
        if (rs != null) {
            o = new Clasifcatalogoviajes();
            o.setIdclasificacion(rs.getInt("idclasificacion"));
            o.setIdcatalogo_viajes(rs.getInt("idcatalogo_viajes"));
            o.setTipo(rs.getInt("tipo"));
            return o;
        }
        return null;
    }

    /**
     * When called from findBy, actual is null and the first join supplies this table's alias. When
     * called from another DAO, actual is that DAO's current join. Columns are read as
     * alias.column, so the JoinBuilder's SQL must expose them under those labels.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Clasifcatalogoviajes o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Clasifcatalogoviajes();
            o.setIdclasificacion(rs.getInt(alias + ".idclasificacion"));
            // index grows by one for each column read and is only handed to the next DAO; the
            // columns here are read by label.
            index++;
            o.setIdcatalogo_viajes(rs.getInt(alias + ".idcatalogo_viajes"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            // Recursion goes down the join chain: the last DAO creates the ModelMap, and each
            // level adds its model on the way back. For joins [a, b], this call reads a's columns,
            // b's DAO reads b's columns and creates the map, then a is added here.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be resolved through the injector, so
                    // mapping stops with this exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the stored row with the new values field by field and lists only the columns that
     * differ. It returns "" when no column changed. For example, before tipo=1 and after tipo=3
     * give the values [3, idclasificacion, idcatalogo_viajes].
     */
    private String getShortUpdate(Clasifcatalogoviajes before, Clasifcatalogoviajes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.clasifcatalogoviajes SET ";

        // get updated columns
        if (before.getIdclasificacion() != after.getIdclasificacion()) {
            temp += "idclasificacion"+ " = ?, ";
            lista.add(after.getIdclasificacion());
        }
        if (before.getIdcatalogo_viajes() != after.getIdcatalogo_viajes()) {
            temp += "idcatalogo_viajes"+ " = ?, ";
            lista.add(after.getIdcatalogo_viajes());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo"+ " = ?, ";
            lista.add(after.getTipo());
        }

        // Still equal to the prefix means no column differed.
        if (!temp.equals("UPDATE talones.clasifcatalogoviajes SET ")) { // real update
            // Removes the trailing ", " that follows the last changed column.
            temp = temp.substring(0, temp.length() - 2);
            // The key values come from after; edit loaded before through find using these same
            // keys.
            temp += " WHERE idclasificacion" + " = ?" + " AND idcatalogo_viajes = ?";
            lista.add(after.getIdclasificacion());
            lista.add(after.getIdcatalogo_viajes());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
