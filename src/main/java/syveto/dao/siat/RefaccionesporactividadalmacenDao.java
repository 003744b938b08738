/*
 * Maps rows of the table siat.refaccionesporactividadalmacen, keyed by idordenservicio,
 * idactividad and idrefaccion and carrying idalmacen, to model objects and back through plain
 * JDBC. Each data method opens its own connection from the injected Persistencia for the
 * configured server name, binds parameters, runs one statement and closes the result set,
 * statement and connection in a finally block. Before running, most methods store a filled-in text
 * of their SQL in lastQuery, which getLastQuery exposes and which is passed to the logger when a
 * statement fails. Failures are logged and reported through sentinel values: -1 for writes and
 * counts, null for lookups and lists. Join reads chain getMapFromRS across the DAOs named in a
 * JoinBuilder, so each row yields one model per alias.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Refaccionesporactividadalmacen;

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

public class RefaccionesporactividadalmacenDao implements GenericDao<Refaccionesporactividadalmacen> {

    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect on every call, injected under the name
     * Server205.
     */
    protected String server;
    /**
     * Text of the last statement this instance built; each data method resets it to empty first,
     * and as an instance field it is shared by all calls on the same object.
     */
    protected String lastQuery = "";

    //<editor-fold defaultstate="collapsed" desc="Constructor">
    @Inject
    public RefaccionesporactividadalmacenDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Variables">
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.refaccionesporactividadalmacen";

    /**
     * Base query for findBy(cb); when the criteria carry no values their text is appended with no
     * WHERE, so that text must supply its own separating clause.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.refaccionesporactividadalmacen";
    private static final String FIND_BY_ID = "SELECT * FROM siat.refaccionesporactividadalmacen "
            + "WHERE idordenservicio = ? AND idactividad = ? AND idrefaccion = ? ";
    /**
     * No column list is given, so the four values are bound by position and create must set them
     * in table column order: idordenservicio, idactividad, idrefaccion, idalmacen.
     */
    private static final String INSERT = "INSERT INTO siat.refaccionesporactividadalmacen "
            + "VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.refaccionesporactividadalmacen "
            + "WHERE idordenservicio = ? AND idactividad = ? AND idrefaccion = ? ";
    /**
     * Only idalmacen is changed; the three key columns identify the row to update.
     */
    private static final String UPDATE = "UPDATE siat.refaccionesporactividadalmacen "
            + "SET idalmacen = ? "
            + "WHERE idordenservicio = ? AND idactividad = ? AND idrefaccion = ?";

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Métodos">
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Refaccionesporactividadalmacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // Stays -1 unless executeUpdate completes, so callers get -1 on any SQLException.
        long key = -1;
        try {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdrefaccion());
            pp.setInt(i++, o.getIdalmacen());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Holds the affected row count from executeUpdate (1 for a normal single-row insert),
            // not a generated key.
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Refaccionesporactividadalmacen obj) {
        lastQuery = "";
        // Loads the stored row with the same three keys; when none exists, edit returns -1 without
        // running the update.
        Refaccionesporactividadalmacen original = find(obj);
        if (original != null) {
            Refaccionesporactividadalmacen o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int key = -1;
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdalmacen());

                pp.setInt(i++, o.getIdordenservicio());
                pp.setInt(i++, o.getIdactividad());
                pp.setInt(i++, o.getIdrefaccion());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // Row count of the update; 0 when the row was deleted between the find and this
                // statement.
                key = ps.executeUpdate();

                // executeUpdate returns a non-negative count, so on every successful update
                // lastQuery is replaced by a text naming only the changed columns. Since find
                // matched the same three keys, only idalmacen can differ: stored 3 and new 5 give
                // an update setting idalmacen to 5; an unchanged value leaves lastQuery empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);

            }
            return key;
        }
        return -1;
    }

    @Override
    public int remove(Refaccionesporactividadalmacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key = -1;
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdrefaccion());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Returns how many rows were deleted, 0 when no row matched the three keys.
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Refaccionesporactividadalmacen find(Refaccionesporactividadalmacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the three key fields of the argument are read; the returned object is a new one
            // built from the row, or null.
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdrefaccion());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // The key columns select at most one row, so only the first is read; no row gives
            // null, the same value as an SQL error.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder yields an empty list without touching the database, whereas a query
        // error yields null, so callers can tell the two apart.
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // The join builder's text serves as the whole SELECT including its joins; criteria
                // are appended to it as in findBy(cb).
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so the placeholders in the criteria text
                    // must appear in the same order.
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
                // A fresh iterator is passed for each row because the chain of getMapFromRS calls
                // consumes it; column counting starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (mm == null) {
                    continue;
                }

                list.add(mm);
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Refaccionesporactividadalmacen> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Refaccionesporactividadalmacen o = null;
        List<Refaccionesporactividadalmacen> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // Without criteria the whole table is read; findAll relies on this.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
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
                // getEntityFromRS returns null only for a null result set, so each row read here
                // is added to the list.
                o = getEntityFromRS(rs);

                if (o == null) {
                    continue;
                }

                list.add(o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Refaccionesporactividadalmacen> findAll() {
        // Passing null criteria runs FIND_BY_BASE unfiltered.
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
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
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

            // A query with no row leaves the count at 0; an SQL error gives -1.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table matching the criteria; getCount() passes null and counts them
        // all.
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
        Date o;
        try {
            // Reads the time from the database server's clock rather than the local one; lastQuery
            // is not touched here.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (rs.next()) {
                // The JDBC Timestamp is returned as a java.util.Date.
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public Refaccionesporactividadalmacen getEntityFromRS(ResultSet rs) throws SQLException {
        Refaccionesporactividadalmacen o = null;

        if (rs == null) {
            return null;
        }

        o = new Refaccionesporactividadalmacen();
        o.setIdordenservicio(rs.getInt("idordenservicio"));
        o.setIdactividad(rs.getInt("idactividad"));
        o.setIdrefaccion(rs.getInt("idrefaccion"));
        o.setIdalmacen(rs.getInt("idalmacen"));

        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Refaccionesporactividadalmacen o = null;

        if (rs == null || join == null) {
            return null;
        } else {
            String alias = null;
            // A previous DAO in the chain passes its join as actual; on the first call actual is
            // null and the first join is taken from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Refaccionesporactividadalmacen();

            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
            // Reads go by column name, but index advances by one per column read, four in all, and
            // is passed on to the next DAO; starting at 1 it reaches 5.
            index++;

            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            index++;

            o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
            index++;

            o.setIdalmacen(rs.getInt(alias + ".idalmacen"));
            index++;

            // For joins [a, b] the call for a reads a's columns, resolves b's DAO through the
            // injector and recurses with b as actual; the last DAO creates the empty ModelMap and
            // each level adds its model as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be followed, so the whole read fails and
                    // findBy(cb, jb) returns null.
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
     * Builds a readable UPDATE text with only the fields whose values differ between before and
     * after, used as lastQuery after edit.
     */
    private String getShortUpdate(Refaccionesporactividadalmacen before, Refaccionesporactividadalmacen after) throws SQLException {
        ArrayList lista = new ArrayList();

        String temp = "UPDATE siat.refaccionesporactividadalmacen SET ";
        if (before.getIdordenservicio() != after.getIdordenservicio()) {
            // Each changed field appends its assignment with a trailing comma and queues its new
            // value in the same order as its placeholder.
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }
        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if (before.getIdrefaccion() != after.getIdrefaccion()) {
            temp += "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
        }
        if (before.getIdalmacen() != after.getIdalmacen()) {
            temp += "idalmacen = ?, ";
            lista.add(after.getIdalmacen());
        }

        // If no field differs the text is still the bare prefix and an empty string is returned;
        // otherwise the last two characters, the trailing comma and space, are removed.
        if (!temp.equals("UPDATE siat.refaccionesporactividadalmacen SET ")) {
            temp = temp.substring(0, temp.length() - 2);
        } else {
            return "";
        }

        // The WHERE values come from after, appended after the SET values to match the placeholder
        // order.
        temp += " WHERE idordenservicio = ? AND idactividad = ? AND idrefaccion = ?";
        lista.add(after.getIdordenservicio());
        lista.add(after.getIdactividad());
        lista.add(after.getIdrefaccion());

        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    //</editor-fold>
}
