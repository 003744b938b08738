/*
 * Maps rows of the cfdinomina.complementocp_xml table, keyed by the pair cla_talon and cons_ccp,
 * to Complementocp_xml objects and back over JDBC. Each database method opens its own connection
 * from Persistencia for the injected server name, binds parameters in placeholder order and closes
 * the statement, result set and connection in finally. Each database method except getCurrentDate
 * first clears lastQuery, then stores a rendered copy of its SQL with values, and passes that text
 * to LoggerUtils when a SQLException occurs. These methods report failure by returning -1 or null
 * instead of throwing. edit reads the stored row through find before updating, and getMapFromRS
 * walks a join list, calling other DAOs from the injector, to fill one ModelMap per result row.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Complementocp_xml;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * lastQuery and IGNORE are per-instance state shared by every call on the same object, and each
 * database call overwrites lastQuery.
 */
public class Complementocp_xmlDao implements GenericDao<Complementocp_xml> {

    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call; the constructor takes it from the binding
     * named "Server13".
     */
    protected String server;
    /**
     * Rendered SQL of the most recent call, for logging and getLastQuery; reset to "" at the start
     * of each call.
     */
    protected String lastQuery = "";
    /**
     * Read twice by create, once to choose the statement and once to render lastQuery, so both use
     * the same variant.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.complementocp_xml";
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.complementocp_xml";
    /**
     * Placeholders are cla_talon then cons_ccp; find and remove bind in that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.complementocp_xml WHERE cla_talon = ? "
            + "AND cons_ccp = ? ";
    /**
     * Positional VALUES with seven placeholders, so the table's column order must match create's
     * binding order: cla_talon, cons_ccp, xml, foliosat, fecha, hora, tipodocumento.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.complementocp_xml VALUES (?,?,?,?,?,?,?)";
    /**
     * With INSERT IGNORE a row whose key already exists is skipped instead of raising an error, so
     * create returns 0 for it rather than -1.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO cfdinomina.complementocp_xml VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM cfdinomina.complementocp_xml WHERE cla_talon = ? "
            + "AND cons_ccp = ? ";
    /**
     * The five data columns come first and the two key columns last, matching edit's binding
     * order; the key columns cannot be changed by this statement.
     */
    private static final String UPDATE = "UPDATE cfdinomina.complementocp_xml SET xml = ?, foliosat = ?, fecha = ?, "
            + "hora = ?, tipodocumento = ? WHERE cla_talon = ? AND cons_ccp = ?";

    @Inject
    public Complementocp_xmlDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the update count from executeUpdate rather than a generated key: 1 for an inserted
     * row, 0 for a duplicate skipped in IGNORE mode, and -1 on SQLException.
     */
    @Override
    public long create(Complementocp_xml o) {
        long key;
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getCons_ccp());
            pp.setString(i++, o.getXml());
            pp.setString(i++, o.getFoliosat());
            // java.util.Date values are converted to java.sql.Date and java.sql.Time through their
            // millisecond value, and null is passed through as SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getTipodocumento());
            // lastQuery is set before executeUpdate so the log written in the catch block shows
            // the statement that failed.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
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

    /**
     * Returns -1 without writing anything when find returns null, whether because no row has obj's
     * key or because the lookup failed.
     */
    @Override
    public int edit(Complementocp_xml obj) {
        Complementocp_xml original;
        Complementocp_xml o;
        int key;
        lastQuery = "";
        // find clears lastQuery and uses its own connection, so the read and the later update run
        // on separate connections.
        original = find(obj);
        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getXml());
                pp.setString(i++, o.getFoliosat());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getTipodocumento());
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getCons_ccp());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // A successful executeUpdate never returns a negative count, so lastQuery is
                // replaced even when 0 rows matched. For example, if only foliosat differs, it
                // becomes an UPDATE setting just foliosat; if nothing differs, it becomes "".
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

    /**
     * Deletes by the composite key alone, ignoring o's other fields, and returns the number of
     * rows deleted: 0 if none matched, -1 on SQLException.
     */
    @Override
    public int remove(Complementocp_xml o) {
        int key;
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getCons_ccp());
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

    /**
     * Only o's key fields are read. The result is a new object built from the first matching row,
     * not o itself, or null when no row matches or a SQLException occurs.
     */
    @Override
    public Complementocp_xml find(Complementocp_xml o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getCons_ccp());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
     * jb.toString() supplies the SELECT with its joins. A null jb yields an empty list, and any
     * exception, including the RuntimeException from getMapFromRS, yields null.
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
                    // Values are bound with setObject from index 1 in list order, so their order
                    // must match the placeholders in getPreparedCriteria().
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
                // Each row starts at column index 1 with a fresh iterator over the joins, so the
                // first join's alias names this table's columns.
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
     * Builds the query the same way as the join variant but on FIND_BY_BASE. A query with no
     * matches returns an empty list, while a SQLException returns null.
     */
    @Override
    public List<Complementocp_xml> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Complementocp_xml o = null;
        List<Complementocp_xml> list = new ArrayList<>();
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
     * Null criteria make findBy run FIND_BY_BASE unchanged, returning every row in the table.
     */
    @Override
    public List<Complementocp_xml> findAll() {
        return findBy(null);
    }

    /**
     * query must return the count in the first column of its first row. Returns 0 when no row
     * comes back and -1 on SQLException.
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
        // Counts rows of this table, filtered by cb when it is not null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's clock, not the JVM's; Timestamp extends java.util.Date.
     * lastQuery is left unchanged.
     */
    @Override
    public java.util.Date getCurrentDate() {
        java.util.Date o;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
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

    /**
     * Reads the row the cursor is on, by column name, so the caller must already have called
     * next(). JDBC getInt returns 0 for SQL NULL, so a NULL cons_ccp or tipodocumento becomes 0.
     */
    @Override
    public Complementocp_xml getEntityFromRS(ResultSet rs) throws SQLException {
        Complementocp_xml o = null;
        if (rs != null) {
            o = new Complementocp_xml();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setCons_ccp(rs.getInt("cons_ccp"));
            o.setXml(rs.getString("xml"));
            o.setFoliosat(rs.getString("foliosat"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setTipodocumento(rs.getInt("tipodocumento"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * The alias comes from actual when given, or else from the next join taken off the iterator.
     * Columns are read by labels of the form alias.column, so the join query must expose them that
     * way.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        String alias;
        ModelMap mc = null;
        Complementocp_xml o = null;
        if (rs != null && join != null) {
            alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Complementocp_xml();
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // index advances once per column read, seven in all, and is passed on to the next DAO
            // in the chain.
            index++;
            o.setCons_ccp(rs.getInt(alias + ".cons_ccp"));
            index++;
            o.setXml(rs.getString(alias + ".xml"));
            index++;
            o.setFoliosat(rs.getString(alias + ".foliosat"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setTipodocumento(rs.getInt(alias + ".tipodocumento"));
            index++;
            // Recursion follows the shared iterator. With joins [a, b] and a null actual, this
            // call takes a, reads its columns, takes b and calls b's DAO with index 8. That call
            // builds the ModelMap when the iterator is empty and adds b; on return this call adds
            // a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class named by the join is instantiated through the Guice injector
                    // from InjectorContainer.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Only the last DAO in the chain creates the map; every earlier level adds its
                // model to it on the way back.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE text listing only the columns whose values differ, taking values from after
     * and the WHERE keys from after. edit uses it only as the lastQuery text; it is never
     * executed.
     */
    private String getShortUpdate(Complementocp_xml before, Complementocp_xml after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.complementocp_xml SET ";
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getCons_ccp() != after.getCons_ccp()) {
            temp += "cons_ccp = ?, ";
            lista.add(after.getCons_ccp());
        }
        if (!Objects.equals(before.getXml(), after.getXml())) {
            temp += "xml = ?, ";
            lista.add(after.getXml());
        }
        if (!before.getFoliosat().equals(after.getFoliosat())) {
            temp += "foliosat = ?, ";
            lista.add(after.getFoliosat());
        }
        // The first branch covers a set fecha in before that differs from after, including a null
        // after. The second covers a null before with a set after. When both are null, no clause
        // is added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha()== null || after.getFecha()==null) ) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same null handling for hora as for fecha above.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora()== null || after.getHora()==null) ) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getTipodocumento() != after.getTipodocumento()) {
            temp += "tipodocumento = ?, ";
            lista.add(after.getTipodocumento());
        }
        // If no clause was appended, temp still equals the prefix and "" is returned. Otherwise
        // the trailing ", " is cut: "SET xml = ?, foliosat = ?, " becomes "SET xml = ?, foliosat =
        // ?", then the WHERE clause is added and the values list becomes [xml, foliosat,
        // cla_talon, cons_ccp].
        if (!temp.equals("UPDATE cfdinomina.complementocp_xml SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cla_talon = ? AND cons_ccp = ?";
            lista.add(after.getCla_talon());
            lista.add(after.getCons_ccp());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only later create calls on this instance; the constructor starts it at false.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
