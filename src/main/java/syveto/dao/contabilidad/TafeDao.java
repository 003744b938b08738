/*
 * Provides JDBC create, read, update, delete and count operations for the contabilidad.tafe table,
 * which has the columns no_talon, fecha and idoficina. Every operation opens its own connection
 * from persistencia for the injected server name and closes the statement, result set and
 * connection in a finally block, so no connection outlives a call. Each operation first resets
 * lastQuery and then fills it with the SQL and its bound values, which the error log uses and
 * getLastQuery exposes. Failures are logged, not rethrown, and show up as -1 or null return
 * values. Join queries are mapped into ModelMap objects by chaining getMapFromRS across the DAOs
 * named in a JoinBuilder.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Tafe;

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

public class TafeDao implements GenericDao<Tafe> {

    /**
     * Source of connections; connect is called with server at the start of every operation.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by all methods of this instance with no synchronization, so it only reflects the most
     * recent operation that ran on it.
     */
    protected String lastQuery = "";

    @Inject
    public TafeDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * Base statement for getCount(cb); criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.tafe";
    /**
     * Base statement for findBy(cb) and findAll.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.tafe";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.tafe WHERE  ";
    /**
     * Has no column list, so the three placeholders must follow the table's column order, which
     * the binding in create gives as no_talon, fecha, idoficina.
     */
    private static final String INSERT = "INSERT INTO contabilidad.tafe VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.tafe WHERE  ";
    private static final String UPDATE = "UPDATE contabilidad.tafe SET no_talon = ?, fecha = ?, idoficina = ? WHERE ";

    /**
     * Returns the affected row count from executeUpdate, not a generated key, or -1 when the
     * insert throws SQLException.
     */
    @Override
    public long create(Tafe o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        long key = -1;

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getNo_talon());
            // Converts java.util.Date to java.sql.Date through its millisecond value, so any time
            // of day is handed to the driver as a SQL DATE; a null fecha is bound as null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setString(i++, o.getIdoficina());

            // Built before execution so that, if executeUpdate throws, the logged query already
            // holds the bound values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (java.sql.SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Looks up the stored row first and returns -1 without touching the database again if find
     * returns null; otherwise returns the update count or -1 on SQLException.
     */
    @Override
    public int edit(Tafe obj) {
        lastQuery = "";
        // The row found here is the "before" state that getShortUpdate compares against.
        Tafe original = this.find(obj);
        if (original != null) {
            Tafe o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            int key = -1;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setLong(i++, o.getNo_talon());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setString(i++, o.getIdoficina());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                if (key >= 0) {
                    // On success the logged query is replaced by one listing only the changed
                    // columns, which is an empty string when nothing differed.
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (java.sql.SQLException ex) {
                LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }

    /**
     * Returns the executeUpdate count, or -1 when the statement throws SQLException; lastQuery is
     * set before execution so the failure log carries it.
     */
    @Override
    public int remove(Tafe o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        int key = -1;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;


            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (java.sql.SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return key;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Maps only the first row of the result; returns null when there is no row or on SQLException,
     * and the argument is replaced by a new Tafe rather than filled in.
     */
    @Override
    public Tafe find(Tafe o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;


            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
        } catch (java.sql.SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs a join query and turns each row into a ModelMap holding one model per join alias;
     * returns an empty list for a null JoinBuilder and null when anything throws.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A missing JoinBuilder yields an empty list without opening a connection.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind; otherwise the prepared
                // criteria text is appended directly after the join SQL.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            // Values are bound in list order starting at index 1, so they must match the order of
            // the placeholders in the prepared criteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = (jb.toString());
            }
            rs = ps.executeQuery();
            while (rs.next()) {

                // Each row gets a fresh iterator over the join list and a starting index of 1, so
                // the first join always supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same criteria handling as the join variant, but each row is mapped with unqualified column
     * names through getEntityFromRS; returns null on SQLException.
     */
    @Override
    public List<Tafe> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tafe o;
        List<Tafe> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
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
        } catch (java.sql.SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passing null criteria runs FIND_BY_BASE with no WHERE clause and no parameters.
     */
    @Override
    public List<Tafe> findAll() {
        return findBy(null);
    }

    /**
     * Appends the criteria to an arbitrary count query and returns the integer in the first column
     * of the first row.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = (DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList()));
                } else {
                    lastQuery = (query + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // An empty result leaves rows at 0; -1 is reserved for a failed query.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (java.sql.SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of contabilidad.tafe only, using GET_COUNT as the base.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server rather than the JVM clock; returns null when no row
     * comes back or the query fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // A Timestamp is a java.util.Date subclass, so it is returned without conversion
                // and keeps its time-of-day part.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (java.sql.SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is already on and does not advance it, so callers must call next
     * first; it returns null only when rs is null.
     */
    @Override
    public Tafe getEntityFromRS(ResultSet rs) throws SQLException {
        Tafe o;
        if (rs != null) {
            o = new Tafe();
            o.setNo_talon(rs.getLong("no_talon"));
            o.setFecha(rs.getDate("fecha"));
            o.setIdoficina(rs.getString("idoficina"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from columns labelled alias.column, then hands the same result set
     * and iterator to the next join's DAO, so one row produces one ModelMap shared by every join.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tafe o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO the current join is passed in; on the first call the
            // alias is taken from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tafe();
            o.setNo_talon(rs.getLong(alias + ".no_talon"));
            // index advances once per column read, three in all, so a chain starting at 1 hands 4
            // to the next DAO.
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            // the next joined dao builds the rest of the map recursively
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is created through the injector from the class stored on the join,
                // and it keeps consuming the same iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map that every earlier level then
                // adds to.
                mc = new ModelMap(new HashMap<>());
            }
            // Runs after the recursive call returns, so the deepest join's model is added first
            // and this table's model last.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a loggable UPDATE listing only the columns whose values differ, with the new values
     * filled in; it is used only for lastQuery and is never executed.
     */
    private String getShortUpdate(Tafe before, Tafe after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.tafe SET ";
        if (before.getNo_talon() != after.getNo_talon()) {
            temp += "no_talon = ?, ";
            lista.add(after.getNo_talon());
        }

        // The first branch handles a non-null old date that differs; the second catches a null old
        // date with a non-null new one, since old null and new null are equal references and skip
        // both.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }

        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }


        // Removes the trailing ", " left by the last changed column, e.g. "SET idoficina = ?, "
        // becomes "SET idoficina = ?" before " WHERE " is added.
        if (!temp.equals("UPDATE contabilidad.tafe SET ")) {
            temp = temp.substring(0, (temp.length() - 2));
            temp += " WHERE ";
            return com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column changed between the two objects.
        return "";
    }
}
