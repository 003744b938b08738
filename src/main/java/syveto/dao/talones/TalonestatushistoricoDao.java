/*
 * Data access for rows of talones.talonestatushistorico, each identified by five key columns
 * (cla_talon, idstatus, fecha, hora, idoficina). It covers inserts, updates, deletes, lookups by
 * key or by criteria, counts, and mapping joined rows into a ModelMap. Every database method opens
 * its own connection with persistencia.connect(server) and binds parameters through
 * PreparedParams. It stores a readable copy of the SQL it ran in lastQuery and closes its
 * statement, result set and connection in finally. A SQLException is logged with that SQL and
 * turned into -1, 0 rows or null rather than thrown, so callers must check return values.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talonestatushistorico;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao so other DAOs can build a join chain through getMapFromRS, resolving this
 * class through the injector.
 */
public class TalonestatushistoricoDao implements GenericDao<Talonestatushistorico> {

    /**
     * Source of connections; each call takes a fresh connection for the named server and closes it
     * before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every method: each database call except getCurrentDate resets it and then replaces
     * it. getLastQuery therefore reports only the most recent call on this instance.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.talonestatushistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.talonestatushistorico";
    /**
     * The five placeholders are the key columns. find, remove and UPDATE bind them in this same
     * order: cla_talon, idstatus, fecha, hora, idoficina.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.talonestatushistorico " +
            "WHERE cla_talon = ? " +
            "AND idstatus = ? " +
            "AND fecha = ? " +
            "AND hora = ? " +
            "AND idoficina = ? ";
    /**
     * Positional insert with no column list, so the seven values bound in create must follow the
     * table's column order exactly.
     */
    private static final String INSERT = "INSERT INTO talones.talonestatushistorico " +
            "VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.talonestatushistorico " +
            "WHERE cla_talon = ? " +
            "AND idstatus = ? " +
            "AND fecha = ? " +
            "AND hora = ? " +
            "AND idoficina = ? ";
    /**
     * Only idpersonal and observaciones are written. The key columns appear only in WHERE, so edit
     * cannot move a row to a different key.
     */
    private static final String UPDATE = "UPDATE talones.talonestatushistorico " +
            "SET idpersonal = ?, " +
            "observaciones = ? " +
            "WHERE cla_talon = ? " +
            "AND idstatus = ? " +
            "AND fecha = ? " +
            "AND hora = ? " +
            "AND idoficina = ?";

    /**
     * The server name comes from the binding named "Server23" and is passed to every connect call.
     */
    @Inject
    public TalonestatushistoricoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the update count from executeUpdate (1 when the row is inserted), not a generated
     * key. It stays -1 if preparing or executing throws.
     */
    @Override
    public long create(Talonestatushistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;

        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdstatus());
            // The java.util.Date values are converted to java.sql.Date and java.sql.Time through
            // their millisecond value. A null field is bound as SQL NULL instead of causing a
            // NullPointerException.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getObservaciones());
            // The readable SQL is recorded before execution, so a failure logs the exact statement
            // that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            key = ps.executeUpdate();

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return key;
    }

    /**
     * Loads the stored row first. If no row matches obj's key, or the lookup fails, it returns -1
     * and runs no update. Otherwise it returns the number of rows updated, or -1 on SQLException.
     */
    @Override
    public int edit(Talonestatushistorico obj) {
        lastQuery = "";
        // find also overwrites lastQuery, but the update path below replaces it again.
        Talonestatushistorico original = find(obj);
        if (original != null) {
            Talonestatushistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;

            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                // Binding order follows UPDATE: the two SET values first, then the five key
                // columns of the WHERE clause.
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getObservaciones());
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getIdstatus());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate();

                // executeUpdate never returns a negative count, so whenever no exception occurs
                // lastQuery becomes the diff-only statement. For example, idpersonal changing from
                // 5 to 7 yields a statement that sets only idpersonal. If nothing differs,
                // lastQuery becomes "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

            } catch (SQLException ex) {
                key = -1;
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }

            return key;
        } else {
            return -1;
        }
    }

    /**
     * Deletes by the five key columns of o. It returns the number of rows deleted, which is 0 when
     * nothing matches, or -1 on SQLException.
     */
    @Override
    public int remove(Talonestatushistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;

        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdstatus());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();

        } catch (SQLException ex) {
            key = -1;
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return key;
    }

    /**
     * Only the key fields of o are read. The result is a new object built from the row, or null
     * when no row matches or the query fails. The argument itself is not modified; only the local
     * reference is reassigned.
     */
    @Override
    public Talonestatushistorico find(Talonestatushistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdstatus());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }

        } catch (SQLException ex) {
            o = null;
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs the join SQL produced by jb plus optional criteria and maps each row into a ModelMap
     * keyed by join alias. A null jb gives an empty list, while a failure gives null, so callers
     * can tell the two apart.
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

            // Three shapes: with no criteria the join SQL runs alone. Criteria with no values are
            // appended directly with no WHERE keyword. Criteria with values are joined with "
            // WHERE ".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are filled in list order starting at 1, so the values list must
                    // match the order of "?" in getPreparedCriteria.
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
                // A fresh iterator is passed for every row because getMapFromRS consumes joins
                // from it while walking the chain. The walk starts at index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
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
     * Same query-building rules as the join variant, applied to a plain SELECT * on this table and
     * mapped with getEntityFromRS. Returns null on SQLException.
     */
    @Override
    public List<Talonestatushistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Talonestatushistorico o = null;
        List<Talonestatushistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
     * A null CriteriaBuilder makes findBy run FIND_BY_BASE unchanged, returning every row of the
     * table.
     */
    @Override
    public List<Talonestatushistorico> findAll() {
        return findBy(null);
    }

    /**
     * query is the SQL prefix, and criteria are attached using the same three cases as findBy. The
     * count is read from the first column of the first row. It is 0 if the query returns no row
     * and -1 on SQLException.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            rows = -1;
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Uses the table's COUNT(*) statement as the prefix.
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
     * Asks the database for CURRENT_TIMESTAMP, so the value reflects the database server's clock
     * rather than the JVM's. It does not touch lastQuery and returns null on failure.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }

        } catch (SQLException ex) {
            o = null;
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Reads columns by their plain names, so it fits SELECT * results but not the aliased labels
     * of join queries. Under JDBC, getInt returns 0 for SQL NULL, so a NULL idstatus or idpersonal
     * becomes 0.
     */
    @Override
    public Talonestatushistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Talonestatushistorico o = null;

        if (rs != null) {
            o = new Talonestatushistorico();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdstatus(rs.getInt("idstatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setObservaciones(rs.getString("observaciones"));
        }
        return o;
    }

    /**
     * One step of a join chain. The first call, with actual null, takes this table's Join from the
     * iterator. A call made from another DAO passes the Join it already took as actual. Columns
     * are read by labels of the form alias.column.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Talonestatushistorico o = null;

        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Talonestatushistorico();
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // index counts the seven columns read here so the next DAO receives a position past
            // them. The reads themselves use labels, not index.
            index++;
            o.setIdstatus(rs.getInt(alias + ".idstatus"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;

            // Each DAO consumes one Join and hands the same iterator to the DAO of the next one,
            // so the chain ends at the last join. For joins [A, B], this DAO reads A and B's DAO
            // reads B. B's DAO finds the iterator empty, creates the map and adds B, then this DAO
            // adds A on return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // The next DAO is obtained from the injector by the class recorded in the
                    // Join, so that class must have an injector binding.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                // Only the last DAO in the chain creates the map; every earlier DAO adds its model
                // to that same map as the calls return.
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between before and
     * after, using after's values. The WHERE values come from after's key. It is used only for
     * logging in lastQuery and never executed. before.getCla_talon() and before.getIdoficina()
     * must be non-null because equals is called on them.
     */
    private String getShortUpdate(Talonestatushistorico before, Talonestatushistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp;

        temp = "UPDATE talones.talonestatushistorico SET ";
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getIdstatus() != after.getIdstatus()) {
            temp += "idstatus = ?, ";
            lista.add(after.getIdstatus());
        }
        // The two branches cover dates that may be null. The first branch catches a non-null
        // before that differs, including after being null. The else-if catches before null with
        // after non-null. For example, before null and after non-null fails the first test and
        // passes the second, so fecha is listed. Both null skips it.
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

        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Objects.equals lets either observaciones value be null without failing.
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // Compared against the bare prefix to detect whether any column was added. The substring
        // then drops the trailing ", " left by the last SET entry.
        if (!temp.equals("UPDATE talones.talonestatushistorico SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cla_talon = ? AND idstatus = ? AND fecha = ? AND hora = ? AND idoficina = ?";
            lista.add(after.getCla_talon());
            lista.add(after.getIdstatus());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string signals that before and after hold the same values.
        return "";
    }

}
