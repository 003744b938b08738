/*
 * Maps rows of the contabilidad.deposito_talon table to Deposito_talon objects and back over JDBC,
 * keyed by the three columns cla_talon, no_documento and idoficina. Each database method takes a
 * fresh connection from persistencia for the injected server name, runs a single statement and
 * closes the statement, result set and connection in its finally block. SQL failures are logged
 * and reported as -1 or null instead of being thrown. The shared lastQuery field holds the text of
 * the most recent statement with its parameters filled in, and edit relies on find before writing.
 * Join reads are chained through getMapFromRS, which hands the result set on to the DAO of the
 * next join.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Deposito_talon;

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

public class Deposito_talonDao implements GenericDao<Deposito_talon> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten at the start of most database methods and read back through getLastQuery, so it
     * only reflects the latest call made on this instance.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.deposito_talon";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.deposito_talon";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.deposito_talon WHERE cla_talon = ? AND no_documento = ? AND idoficina = ? ";
    /**
     * No column list, so the seven parameters in create must follow the table's column order:
     * no_depo, cla_talon, no_documento, idpersonal, fechamod, horamod, idoficina.
     */
    private static final String INSERT = "INSERT INTO contabilidad.deposito_talon VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.deposito_talon WHERE cla_talon = ? AND no_documento = ? AND idoficina = ? ";
    /**
     * Only the four non-key columns are set; the three key columns are used solely in the WHERE
     * clause.
     */
    private static final String UPDATE = "UPDATE contabilidad.deposito_talon SET no_depo = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE cla_talon = ? AND no_documento = ? AND idoficina = ?";

    /**
     * Built by Guice; the server name comes from the binding named "Server13" and is passed to
     * persistencia.connect on every call.
     */
    @Inject
    public Deposito_talonDao(Persistencia persistencia, @Named("Server13") String serveer) {
        this.persistencia = persistencia;
        this.server = serveer;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, not a generated key, so a successful insert gives
     * 1 and an SQLException gives -1.
     */
    @Override
    public long create(Deposito_talon o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getNo_depo());
            pp.setString(i++, o.getCla_talon());
            pp.setLong(i++, o.getNo_documento());
            pp.setInt(i++, o.getIdpersonal());
            // The util date is copied into a java.sql.Date through its millisecond time, and a
            // null field is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getIdoficina());
            // Set before executing so that the log written in the catch block shows the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first, with the same key as obj, and returns -1 without updating when
     * find returns null, whether the row is missing or the lookup failed.
     */
    @Override
    public int edit(Deposito_talon obj) {
        lastQuery = "";
        // find resets lastQuery, so the value logged below comes only from this method.
        Deposito_talon original = find(obj);
        if (original != null) {
            Deposito_talon o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getNo_depo());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getCla_talon());
                pp.setLong(i++, o.getNo_documento());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // For DML statements executeUpdate returns zero or more, so any run that does not
                // throw replaces the full statement text with the short diff from getShortUpdate.
                // That diff is "" when no column changed.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by key only and returns the rows removed: 0 when nothing matches, -1 on
     * SQLException.
     */
    @Override
    public int remove(Deposito_talon o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setLong(i++, o.getNo_documento());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses only the key fields of o and returns a new object read from the row. Both a missing row
     * and a failed query give null, so callers cannot tell them apart.
     */
    @Override
    public Deposito_talon find(Deposito_talon o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setLong(i++, o.getNo_documento());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder yields an empty list. Because this catches Exception, a RuntimeException
     * thrown while building maps also ends in null.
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
            } else {
                // WHERE is inserted only when the criteria carry values; otherwise the prepared
                // criteria text is appended directly after the join SQL.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so they must match the
                    // order of the placeholders in getPreparedCriteria.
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
                // Each row gets a new iterator over the join list, so the first join's alias is
                // taken again for this table on every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // getMapFromRS returns null only when its result set or iterator is null; such
                // rows are skipped.
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same WHERE rules as the join variant, applied to the plain table select; each row is mapped
     * through getEntityFromRS.
     */
    @Override
    public List<Deposito_talon> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Deposito_talon o = null;
        List<Deposito_talon> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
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
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria makes findBy run FIND_BY_BASE with no WHERE clause, which returns every row.
     */
    @Override
    public List<Deposito_talon> findAll() {
        return findBy(null);
    }

    /**
     * Runs the given count query with the optional criteria and returns the first column of the
     * first row, 0 if no row comes back, and -1 on SQLException.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table that match cb; a null cb counts all rows.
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
     * Reads the database server's clock rather than the local one. lastQuery is left untouched,
     * and the fixed SQL text is logged on failure.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by plain column name, so the caller must already have moved the cursor
     * with next(). SQL NULL in the numeric columns comes back as 0, per JDBC getLong and getInt.
     */
    @Override
    public Deposito_talon getEntityFromRS(ResultSet rs) throws SQLException {
        Deposito_talon o = null;
        if (rs != null) {
            o = new Deposito_talon();
            o.setNo_depo(rs.getLong("no_depo"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setNo_documento(rs.getLong("no_documento"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdoficina(rs.getString("idoficina"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * The alias comes from actual when one is passed, otherwise from the next join in the
     * iterator. The row's columns are read qualified by that alias, and index is advanced once per
     * column, seven in all, then handed to the DAO of the following join. That DAO is resolved
     * from the injector and called with the same iterator, and the innermost call creates the
     * ModelMap. Each level then adds its own object under its alias on the way back. For example,
     * with joins t then x, this call reads t.*, moves index from 1 to 8, and adds "t" after the x
     * DAO returns.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Deposito_talon o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Deposito_talon();
            o.setNo_depo(rs.getLong(alias + ".no_depo"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setNo_documento(rs.getLong(alias + ".no_documento"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            // With no further join this is the last table in the chain, so it starts the empty map
            // that the outer levels fill.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Every join after the first must name a DAO class; otherwise the row cannot
                    // be mapped and findBy returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a logging-only UPDATE that lists just the columns whose value differs between before
     * and after, with values filled in. Longs and ints are compared with !=, and the strings with
     * equals, so before must have non-null cla_talon and idoficina.
     */
    private String getShortUpdate(Deposito_talon before, Deposito_talon after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.deposito_talon SET ";
        if (before.getNo_depo() != after.getNo_depo()) {
            temp += "no_depo = ?, ";
            lista.add(after.getNo_depo());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getNo_documento() != after.getNo_documento()) {
            temp += "no_documento = ?, ";
            lista.add(after.getNo_documento());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // When before has a date, equals decides. When before is null, the else branch catches a
        // change to a non-null value. If both are null, != is false and the column is skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same null-aware comparison as fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // If any column was added, the trailing ", " (two characters) is cut off and the key taken
        // from after is appended. If nothing differs, the result is "", which becomes lastQuery in
        // edit.
        if (!temp.equals("UPDATE contabilidad.deposito_talon SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cla_talon = ? AND no_documento = ? AND idoficina = ?";
            lista.add(after.getCla_talon());
            lista.add(after.getNo_documento());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
