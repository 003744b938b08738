/*
 * Reads and writes rows of the contabilidad.obs_doc table, each mapped to an Obs_doc with six
 * fields, over JDBC connections that Persistencia opens for the injected server name. Each method
 * that runs a statement opens its own connection, binds parameters in column order, runs one
 * statement and hands statement, result set and connection to DBUtils.close in a finally block.
 * Failures are logged and become sentinel results: -1 for counts and updates, null for lookups and
 * lists. The readable text of the latest statement is kept in lastQuery, and edit replaces it with
 * an UPDATE naming only the changed columns. getMapFromRS walks the DAOs of a JoinBuilder so one
 * joined row becomes one ModelMap.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Obs_doc;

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

public class Obs_docDao implements GenericDao<Obs_doc> {

    /**
     * Source of connections; every statement asks it for a fresh one for server.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected from the binding named Server13.
     */
    protected String server;
    /**
     * Readable text of the latest statement, cleared and then set before each statement runs, so
     * after a failure it still holds the failing statement and is handed to the logger;
     * getCurrentDate leaves it alone.
     */
    protected String lastQuery = "";
    /**
     * Default base query for getCount; criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.obs_doc";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.obs_doc";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE  ";
    /**
     * Six placeholders filled in the table's column order, matching the six setters in create:
     * referencia, no_documento, idusuario, fecha, hora, observacion.
     */
    private static final String INSERT = "INSERT INTO contabilidad.obs_doc VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.obs_doc WHERE  ";
    /**
     * Binds the same six fields as INSERT, in the same order.
     */
    private static final String UPDATE = "UPDATE contabilidad.obs_doc SET referencia = ?, no_documento = ?, idusuario = ?, fecha = ?, hora = ?, observacion = ? WHERE ";

    @Inject
    public Obs_docDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Inserts o and returns the row count reported by executeUpdate, 1 for a single inserted row,
     * or -1 when the statement fails.
     */
    @Override
    public long create(Obs_doc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getReferencia());
            pp.setLong(i++, o.getNo_documento());
            pp.setInt(i++, o.getIdusuario());
            // Converts the java.util.Date to a java.sql.Date from its millisecond value so only
            // the type changes; a null fecha is bound as null.
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getObservacion());

            // Rendered before execution so the catch block can log the statement that failed.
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
     * Reads the stored row through find first; if none comes back it returns -1 without opening a
     * connection. Otherwise it writes every field of obj and returns the affected row count, or -1
     * on failure.
     */
    @Override
    public int edit(Obs_doc obj) {
        lastQuery = "";
        Obs_doc original = find(obj);
        if (original != null) {
            Obs_doc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getReferencia());
                pp.setLong(i++, o.getNo_documento());
                pp.setInt(i++, o.getIdusuario());
                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getObservacion());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After a successful run the logged text shrinks to the changed columns only;
                    // if nothing differs from the row read earlier, getShortUpdate yields an empty
                    // string.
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

    /**
     * Runs DELETE and returns the affected row count, or -1 when the statement fails.
     */
    @Override
    public int remove(Obs_doc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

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
     * Returns the first row of the FIND_BY_ID query mapped by getEntityFromRS, or null when no row
     * comes back or on error; edit relies on that null to skip the update.
     */
    @Override
    public Obs_doc find(Obs_doc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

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

    /**
     * Runs the SELECT text produced by jb, optionally filtered by cb, and turns each row into a
     * ModelMap through getMapFromRS. A null jb yields an empty list without touching the database,
     * while any exception yields null, so callers can tell no rows from failure.
     */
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
            // Three shapes: no criteria runs the join text as is; criteria with values put WHERE
            // before the prepared criteria; criteria without values append the criteria text
            // directly, with no WHERE added.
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
                    // Values bind to placeholders 1, 2, ... in list order, so their order must
                    // match the placeholders in getPreparedCriteria.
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
                // A new iterator per row is needed because getMapFromRS consumes it while walking
                // the joins; 1 is the first column position.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            // Catches Exception rather than only SQLException because building the map can also
            // throw reflection exceptions and the RuntimeException raised for a join without a DAO
            // class.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same three query shapes as the join variant, but over the plain table, mapping each row with
     * getEntityFromRS; returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Obs_doc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Obs_doc o = null;
        List<Obs_doc> list = new ArrayList<>();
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * A null criteria leaves FIND_BY_BASE without a WHERE, selecting every row.
     */
    @Override
    public List<Obs_doc> findAll() {
        return findBy(null);
    }

    /**
     * Appends cb's criteria to query the same way findBy does and returns the first column of the
     * first row. It returns 0 when the query yields no row and -1 on SQLException, so a caller
     * must check for a negative result before using it as a size.
     */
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row: null criteria leaves GET_COUNT unfiltered.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its own clock instead of the JVM's, so results line up with timestamps
     * the database itself produces; returns null on error or an empty result.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (rs.next()) {
                // A java.sql.Timestamp is a java.util.Date, so it is returned directly, keeping
                // its fractional seconds.
                java.util.Date o = rs.getTimestamp(1);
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

    /**
     * Maps the current row by unqualified column names; the caller must already have moved rs onto
     * a row. A null rs gives null.
     */
    @Override
    public Obs_doc getEntityFromRS(ResultSet rs) throws SQLException {
        Obs_doc o = null;
        if (rs != null) {
            o = new Obs_doc();
            o.setReferencia(rs.getLong("referencia"));
            o.setNo_documento(rs.getLong("no_documento"));
            o.setIdusuario(rs.getInt("idusuario"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setObservacion(rs.getString("observacion"));
            return o;
        }
        return null;
    }

    /**
     * Maps this table's six columns of the current row, then hands the rest of the row to the DAO
     * of the next join, so one call from findBy walks the whole join list recursively.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Obs_doc o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The alias comes from the join passed in by the previous DAO, or on the first call
            // from the next entry taken off the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Obs_doc();
            o.setReferencia(rs.getLong(alias + ".referencia"));
            // index counts columns consumed: each of the six reads adds one, so a call starting at
            // 1 passes 7 to the next DAO. The reads themselves go by alias-qualified label, not by
            // index.
            index++;
            o.setNo_documento(rs.getLong(alias + ".no_documento"));
            index++;
            o.setIdusuario(rs.getInt(alias + ".idusuario"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setObservacion(rs.getString(alias + ".observacion"));
            index++;
            // Example with joins aliased a and b: this call reads a's columns, takes b, gets b's
            // DAO from the injector and recurses with it; the last DAO in the chain creates the
            // empty ModelMap, and each level adds its model while unwinding, so b is added before
            // a.
            if (join.hasNext()) {
                Join j = join.next();
                // A join entry without a DAO class stops the whole mapping with a
                // RuntimeException, which findBy catches and turns into a null list.
                if (j.getDao() == null) {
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

    // Builds an UPDATE statement holding only the changed columns, used as the logged query
    private String getShortUpdate(Obs_doc before, Obs_doc after) throws SQLException {
        // Holds the new values in the order their placeholders are appended, so each value lines
        // up with its ? when DBUtils renders the text.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.obs_doc SET ";
        // Numeric fields are compared with !=, and a column is included only when before and after
        // differ.
        if (before.getReferencia() != after.getReferencia()) {
            temp += "referencia = ?, ";
            lista.add(after.getReferencia());
        }
        if (before.getNo_documento() != after.getNo_documento()) {
            temp += "no_documento = ?, ";
            lista.add(after.getNo_documento());
        }
        if (before.getIdusuario() != after.getIdusuario()) {
            temp += "idusuario = ?, ";
            lista.add(after.getIdusuario());
        }
        // Two branches cover dates: the first catches a non-null old value that differs, including
        // one replaced by null; the second catches a null old value replaced by a non-null one.
        // Example: before null and after set falls to the second branch, while both null matches
        // neither, so fecha is left out.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // Same null-aware rule written as one condition: a non-null old value is compared with
        // equals, and a null old value counts as changed only when the new value is non-null.
        if (before.getObservacion() != null ? !before.getObservacion().equals(after.getObservacion()) : after.getObservacion() != null) {
            temp += "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        // If any column was added, the trailing comma and space are cut by removing two
        // characters. Example: a change only in observacion gives UPDATE contabilidad.obs_doc SET
        // observacion = ? WHERE with one value, and with no changes the method returns an empty
        // string.
        if (!temp.equals("UPDATE contabilidad.obs_doc SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE ";
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
