/*
 * JDBC data access for the contabilidad.talones_saldados table, whose rows are identified by the
 * four columns no_talon, idoficina, fechamod and horamod. Each method that runs SQL opens its own
 * connection with persistencia.connect(server), binds values in placeholder order and records
 * readable SQL in lastQuery before executing. On SQLException it logs that text, returns -1 or
 * null, and closes the statement, result set and connection in finally. edit first calls find to
 * load the stored row, then uses getShortUpdate to replace lastQuery with an UPDATE listing only
 * the changed columns. The join form of findBy passes one Join iterator through getMapFromRS of
 * this and other DAOs to assemble one ModelMap per row.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Talones_saldados;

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
import java.util.List;
import java.util.logging.Level;

public class Talones_saldadosDao implements GenericDao<Talones_saldados> {

    /**
     * Connection source; every query method asks it for a new connection and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection target injected under the name "Server13" and passed to persistencia.connect on
     * each call.
     */
    protected String server;
    /**
     * Shared by all methods on this instance: most reset it to "" and then set it just before
     * executing, so after a failure it holds the statement that failed and after success the last
     * statement run.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.talones_saldados";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.talones_saldados";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.talones_saldados WHERE "
        + "no_talon = ? AND idoficina = ? AND fechamod = ? AND horamod = ? ";
    /**
     * Positional insert with no column list, so the table's column order must match the binding
     * order in create: no_talon, idoficina, fechamod, horamod, abono, importe, idpersonal.
     */
    private static final String INSERT = "INSERT INTO contabilidad.talones_saldados VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.talones_saldados WHERE "
        + "no_talon = ? AND idoficina = ? AND fechamod = ? AND horamod = ? ";
    /**
     * Only abono, importe and idpersonal are written; the four key columns appear solely in the
     * WHERE clause, so edit cannot move a row to a different key.
     */
    private static final String UPDATE = "UPDATE contabilidad.talones_saldados SET abono = ?, "
        + "importe = ?, idpersonal = ? WHERE no_talon = ? AND idoficina = ? AND fechamod = ? AND "
        + "horamod = ?";

    /**
     * Built by Guice; the server string comes from the binding named "Server13".
     */
    @Inject
    public Talones_saldadosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate (1 for a single inserted row), not a
     * generated key, or -1 when the insert throws SQLException.
     */
    @Override
    public long create(Talones_saldados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getNo_talon());
            pp.setString(i++, o.getIdoficina());
            // java.util dates are converted through their millisecond value into java.sql.Date and
            // java.sql.Time; a null date or time is bound as null.
            pp.setDate(i++, o.getFechamod() != null
                ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null
                ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setDouble(i++, o.getAbono());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getIdpersonal());
            // Rendered before execution so the catch block can log the exact statement that was
            // attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
     * Returns -1 without touching the database when find cannot load a row with the same key.
     * Otherwise it returns the updated-row count, or -1 on SQLException.
     */
    @Override
    public int edit(Talones_saldados obj) {
        lastQuery = "";
        // find also resets and overwrites lastQuery; that value is replaced below by the full
        // UPDATE text.
        Talones_saldados original = find(obj);
        if (original != null) {
            Talones_saldados o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getAbono());
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getIdpersonal());
                // Key values come after the three SET values to match UPDATE's placeholder order:
                // abono, importe, idpersonal, then no_talon, idoficina, fechamod, horamod.
                pp.setLong(i++, o.getNo_talon());
                pp.setString(i++, o.getIdoficina());
                pp.setDate(i++, o.getFechamod() != null
                    ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null
                    ? new java.sql.Time(o.getHoramod().getTime()) : null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate returns zero or more when it completes, so the short form replaces
                // the full text whenever the update runs without exception. If no field differs,
                // lastQuery becomes "".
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
        } else {
            return -1;
        }
    }

    /**
     * Deletes by the four-column key and returns the deleted-row count: 0 when no row matches, -1
     * on SQLException.
     */
    @Override
    public int remove(Talones_saldados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getNo_talon());
            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, o.getFechamod() != null
                ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null
                ? new java.sql.Time(o.getHoramod().getTime()) : null);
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
     * Uses only the key fields of the argument. It returns a new entity built from the first
     * matching row, or null when there is no row or the query fails. The argument object itself is
     * not changed.
     */
    @Override
    public Talones_saldados find(Talones_saldados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getNo_talon());
            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, o.getFechamod() != null
                ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null
                ? new java.sql.Time(o.getHoramod().getTime()) : null);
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
     * Returns an empty list when jb is null and null on any exception. That includes a
     * RuntimeException from getMapFromRS when a join has no DAO class.
     */
    @Override
    public java.util.List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        java.util.List<ModelMap> list = new java.util.ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs jb's SELECT as is; criteria with values adds " WHERE
            // " and the prepared criteria; criteria with a null or empty value list appends the
            // criteria text directly, so that text must supply its own leading keyword or spacing.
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
                    // Values bind in list order starting at 1. For example, values [5, "A"] with
                    // criteria "t.no_talon = ? AND t.idoficina = ?" fill placeholders 1 and 2.
                    for (Object o : cb.getValuesList()) {
                        ps.setObject(i++, o);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                        cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is taken for every row because getMapFromRS consumes it while
                // walking the joins; column reading starts from index 1.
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
     * Same SQL assembly as the join form but over FIND_BY_BASE. It returns an empty list when
     * nothing matches and null on SQLException. Rows for which getEntityFromRS returns null are
     * skipped.
     */
    @Override
    public java.util.List<Talones_saldados> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Talones_saldados o = null;
        List<Talones_saldados> list = new ArrayList<>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                        cb.getValuesList());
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
     * Delegates with null criteria, so the plain SELECT * runs with no WHERE clause.
     */
    @Override
    public java.util.List<Talones_saldados> findAll() {
        return findBy(null);
    }

    /**
     * query is a base count statement to which the same WHERE rules as findBy are applied. The
     * result is column 1 of the first row, 0 if the query yields no row, and -1 on SQLException.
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
                    for (Object o : cb.getValuesList()) {
                        ps.setObject(i++, o);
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
     * Counts over the whole table with GET_COUNT, narrowed by cb when it is not null.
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
     * Takes the time from the database server's clock rather than the JVM's. The Timestamp is
     * returned as a java.util.Date, or null on failure; lastQuery is left unchanged.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is on, so the caller must already have called rs.next(). By JDBC
     * rules, SQL NULL in the numeric columns comes back as 0.
     */
    @Override
    public Talones_saldados getEntityFromRS(ResultSet rs) throws SQLException {
        Talones_saldados o = null;
        if (rs != null) {
            o = new Talones_saldados();
            o.setNo_talon(rs.getLong("no_talon"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setAbono(rs.getDouble("abono"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * The alias is taken from actual when called as a later link in a join chain, or else from the
     * next Join on the first call. The seven columns are read by alias-qualified labels, so for
     * alias "ts" the first read is "ts.no_talon". If more joins remain, that join's DAO builds the
     * map first and this entity is added under its alias. For two joins, the final ModelMap holds
     * one model per alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, java.util.Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Talones_saldados o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Talones_saldados();
            o.setNo_talon(rs.getLong(alias + ".no_talon"));
            // index counts the seven columns consumed here, so a chain started at 1 passes 8 to
            // the next DAO. Reads in this method go by label, not by index.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setAbono(rs.getDouble(alias + ".abono"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class stops the whole mapping; in findBy(cb, jb) this
                // exception is caught and the result is null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is taken from the Guice injector by class and receives the same
                // iterator, so each link advances it by one Join.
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
     * Compares the stored row (before) with the requested values (after) and lists only the
     * columns that differ, each with its new value. The WHERE clause uses after's key. For
     * example, if only abono changes from 100.0 to 150.0, the result is the SET abono = ? form
     * with 150.0 followed by the four key values. It returns "" when nothing differs.
     */
    private String getShortUpdate(Talones_saldados before, Talones_saldados after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.talones_saldados SET ";
        if (before.getNo_talon() != after.getNo_talon()) {
            temp += "no_talon = ?, ";
            lista.add(after.getNo_talon());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // First branch: before has a date and it differs from after's, including when after's is
        // null. Else branch: before is null and after is not. When both are null, the != test is
        // false and the column is left out.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null-aware test as fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Numeric fields are compared with !=, so any difference in value counts as a change.
        if (before.getAbono() != after.getAbono()) {
            temp += "abono = ?, ";
            lista.add(after.getAbono());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // At least one column was added, so the trailing ", " (two characters) is cut before the
        // WHERE clause is appended.
        if (!temp.equals("UPDATE contabilidad.talones_saldados SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE no_talon = ? AND idoficina = ? AND fechamod = ? AND horamod = ?";
            lista.add(after.getNo_talon());
            lista.add(after.getIdoficina());
            lista.add(after.getFechamod());
            lista.add(after.getHoramod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
