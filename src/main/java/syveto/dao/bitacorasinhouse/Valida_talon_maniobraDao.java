/*
 * Reads and writes rows of bitacorasinhouse.valida_talon_maniobra, each identified by the pair
 * idcliente and idoficina and carrying two integer columns, maniobra_completo and
 * maniobra_paqueteria. Each method that touches the database opens its own connection through
 * persistencia.connect(server), binds parameters in column order, stores the SQL with its values
 * filled in into lastQuery, executes, and closes statement, result set and connection in finally.
 * Errors are logged with that text and turned into -1 or null instead of being thrown. The join
 * variant of findBy builds ModelMap results by chaining getMapFromRS across DAOs fetched from the
 * injector, one DAO per join alias. The IGNORE flag switches create between a plain insert and
 * INSERT IGNORE.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Valida_talon_maniobra;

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

public class Valida_talon_maniobraDao implements GenericDao<Valida_talon_maniobra> {

    /**
     * Supplies a connection for each call; every method closes the connection it obtained before
     * returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection target name injected from the "Server23" binding and passed to every connect
     * call.
     */
    protected String server;
    /**
     * SQL text of the most recent call with values substituted, used in error logs and exposed by
     * getLastQuery; each call resets and overwrites it, so it only describes the last operation
     * run on this instance.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE so a row whose key already exists is skipped instead of
     * raising an error.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM bitacorasinhouse.valida_talon_maniobra";
    /**
     * Criteria are appended to this, with " WHERE " only when the criteria carry bound values.
     */
    private static final String FIND_BY_BASE
            = "SELECT * FROM bitacorasinhouse.valida_talon_maniobra";
    private static final String FIND_BY_ID
            = "SELECT * FROM bitacorasinhouse.valida_talon_maniobra "
            + "WHERE idcliente = ? "
            + "AND idoficina = ? ";
    /**
     * No column list is given, so the four values fill the table's columns in their declared
     * order; create binds idcliente, idoficina, maniobra_completo, maniobra_paqueteria in that
     * order.
     */
    private static final String INSERT
            = "INSERT INTO bitacorasinhouse.valida_talon_maniobra VALUES (?,?,?,?)";
    private static final String INSERT_IGNORE
            = "INSERT IGNORE INTO bitacorasinhouse.valida_talon_maniobra VALUES (?,?,?,?)";

    private static final String DELETE
            = "DELETE FROM bitacorasinhouse.valida_talon_maniobra "
            + "WHERE idcliente = ? "
            + "AND idoficina = ? ";

    /**
     * Only the two value columns are set; the key columns are bound last to pick the row.
     */
    private static final String UPDATE
            = "UPDATE bitacorasinhouse.valida_talon_maniobra "
            + "SET maniobra_completo = ?, "
            + "maniobra_paqueteria = ? "
            + "WHERE idcliente = ? "
            + "AND idoficina = ?";

    @Inject
    public Valida_talon_maniobraDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /*Save or Insert*/
    @Override
    public long create(Valida_talon_maniobra o) {
        // Cleared first so a failure before the SQL is built logs an empty query rather than the
        // previous call's text.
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
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getManiobra_completo());
            pp.setInt(i++, o.getManiobra_paqueteria());
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // executeUpdate returns the affected row count, not a generated key; with INSERT
            // IGNORE a duplicate key yields 0 rather than an exception.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 separates a failed insert from an ignored one, which returns 0.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Valida_talon_maniobra obj) {
        lastQuery = "";
        // Loads the stored row with the same key; its values are needed to build the short update
        // text, and a missing row ends the method with -1 without running the UPDATE.
        Valida_talon_maniobra original = find(obj);
        if (original != null) {
            Valida_talon_maniobra o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getManiobra_completo());
                pp.setInt(i++, o.getManiobra_paqueteria());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Parameter order follows the UPDATE text: the two new values first, then
                // idcliente and idoficina for the WHERE clause.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full statement with one naming only changed columns. For
                    // example, stored (5, "A", 0, 1) edited to (5, "A", 1, 1) leaves an update of
                    // maniobra_completo alone; if nothing differs, lastQuery becomes "".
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
        // Reached when find returned null, so a missing row and a lookup error both give -1 here.
        return -1;
    }

    @Override
    public int remove(Valida_talon_maniobra o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Number of rows deleted; 0 when no row matches the key pair.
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
    public Valida_talon_maniobra find(Valida_talon_maniobra o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read, so a key pair matching several rows returns the first
            // one the database delivers.
            if (rs.next()) {
                // Returns a fresh object built from the row, not the argument passed in.
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null is returned both for no match and for an SQL error.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned and
        // no connection is opened.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        // The criteria text is appended after the join SQL; " WHERE " is inserted only when there
        // are values to bind, otherwise the criteria text is appended as it comes.
        if (cb == null) {
            ps = conn.prepareStatement(jb.toString());
        } else {
            if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
        }
        int i = 1;
        if (cb != null) {
            if (cb.getValuesList() != null) {
                // Values are bound in list order starting at position 1, matching the placeholders
                // in getPreparedCriteria.
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, (value));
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
            // Each row starts the chain at index 1 with a new iterator, so the first join's alias
            // selects this table's columns and later joins are handled by their own DAOs.
            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if (mm != null) {
                list.add(mm);
            }
        }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals failure, while a query with no rows returns an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Valida_talon_maniobra> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Valida_talon_maniobra o = null;
        List<Valida_talon_maniobra> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // A null builder runs the plain SELECT over the whole table.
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
                        ps.setObject(i++, (value));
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
                // getEntityFromRS only returns null for a null result set, so every row read here
                // is added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null on error, an empty list when nothing matched.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Valida_talon_maniobra> findAll() {
        // A null builder skips every criteria branch, so all rows are returned.
        return this.findBy(null);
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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, (value));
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
                // If the query returns no row, rows stays 0.
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks a failure, since a real count is never negative.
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
            // Asks the database for its clock, so the result reflects the server's time and zone
            // rather than the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // The Timestamp is returned as a Date, keeping its sub-second part.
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
    public Valida_talon_maniobra getEntityFromRS(ResultSet rs) throws SQLException {
        Valida_talon_maniobra o = null;
        if (rs != null) {
            o = new Valida_talon_maniobra();
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setManiobra_completo(rs.getInt("maniobra_completo"));
            o.setManiobra_paqueteria(rs.getInt("maniobra_paqueteria"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Valida_talon_maniobra o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first DAO takes its alias from the iterator; later ones receive it from the
            // caller, which already advanced the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Valida_talon_maniobra();
            // Columns are read by "alias.column" labels; index is advanced once per column only so
            // the next DAO knows where this table's four columns end.
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setManiobra_completo(rs.getInt(alias + ".maniobra_completo"));
            index++;
            o.setManiobra_paqueteria(rs.getInt(alias + ".maniobra_paqueteria"));
            index++;
            // When more joins remain, the next DAO reads the same row with the same iterator; the
            // ModelMap is created by the last DAO in the chain and each DAO adds its model on the
            // way back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be resolved through the injector, so
                    // building the map stops with this exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // The model is stored under its alias, so each joined table appears once per row keyed
            // by its alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE listing only the columns whose values differ between before and after, with
     * after's values, and fills in the values for logging; the WHERE clause uses after's key. For
     * before (5, "A", 0, 1) and after (5, "A", 1, 2) it lists maniobra_completo = 1 and
     * maniobra_paqueteria = 2.
     */
    private String getShortUpdate(Valida_talon_maniobra before, Valida_talon_maniobra after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.valida_talon_maniobra "
                + "SET ";
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getManiobra_completo() != after.getManiobra_completo()) {
            temp += "maniobra_completo = ?, ";
            lista.add(after.getManiobra_completo());
        }
        if (before.getManiobra_paqueteria() != after.getManiobra_paqueteria()) {
            temp += "maniobra_paqueteria = ?, ";
            lista.add(after.getManiobra_paqueteria());
        }
        // If the text still equals the bare prefix, no column changed and an empty string is
        // returned.
        if (!temp.equals("UPDATE bitacorasinhouse.valida_talon_maniobra "
                + "SET ")) {
            // Drops the trailing ", " left by the last added column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcliente = ? AND idoficina = ?";
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects every later create call on this instance until it is set again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
