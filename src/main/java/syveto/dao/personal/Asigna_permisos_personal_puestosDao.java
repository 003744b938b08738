/*
 * Reads and writes rows of the personal.asigna_permisos_personal_puestos table, whose rows are
 * keyed by the pair idpersonal and idpuesto. Each public method opens its own connection through
 * the injected Persistencia for the configured server, runs one prepared statement and closes the
 * statement, result set and connection in a finally block. Failures are logged and turned into -1
 * or null rather than thrown, except in the join mapper. Every call except getCurrentDate
 * overwrites the shared lastQuery field with a readable copy of the SQL it ran, so getLastQuery
 * only describes the most recent call on this instance. Join queries chain through getMapFromRS,
 * which hands the same result set on to the DAO of each following join.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Asigna_permisos_personal_puestos;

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

/**
 * Implements the GenericDao contract for the six-column entity whose fields appear in table order:
 * idpersonal, idpuesto, estatus, fechamod, horamod and idpersonalmod.
 */
public class Asigna_permisos_personal_puestosDao implements GenericDao<Asigna_permisos_personal_puestos> {

    /**
     * Supplies a fresh Connection for each call, given the server name below.
     */
    protected Persistencia persistencia;
    /**
     * Injected under the name "Server13" and passed unchanged to every persistencia.connect call.
     */
    protected String server;
    /**
     * Holds the SQL text, with parameters filled in, of the last statement a method prepared. It
     * is reset to the empty string at the start of each data method and is what gets logged on
     * failure.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT. The flag persists across calls until
     * setIGNORE changes it.
     */
    protected boolean IGNORE = false;

    /**
     * Guice supplies both arguments, and the flag starts false so plain INSERT is the default.
     */
    @Inject
    public Asigna_permisos_personal_puestosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    /*********Inicio Queries*********/
    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM "
            + "personal.asigna_permisos_personal_puestos";
    /**
     * Unfiltered select that the criteria-based findBy extends with a WHERE clause or a raw
     * criteria suffix.
     */
    private static final String FIND_BY_BASE =
            "SELECT * FROM personal.asigna_permisos_personal_puestos";
    /**
     * Composite-key lookup; parameters are idpersonal then idpuesto.
     */
    private static final String FIND_BY_ID =
            "SELECT * FROM personal.asigna_permisos_personal_puestos WHERE idpersonal = ? AND idpuesto = ? ";
    /**
     * Has no column list, so the six parameters must follow the table's column order exactly, as
     * create binds them.
     */
    private static final String INSERT =
            "INSERT INTO personal.asigna_permisos_personal_puestos VALUES (?,?,?,?,?,?)";
    /**
     * Same as INSERT, but a duplicate key is skipped by the database instead of raising an error,
     * giving an update count of 0.
     */
    private static final String INSERT_IGNORE =
            "INSERT IGNORE INTO personal.asigna_permisos_personal_puestos VALUES (?,?,?,?,?,?)";
    private static final String DELETE =
            "DELETE FROM personal.asigna_permisos_personal_puestos WHERE idpersonal = ? AND idpuesto = ? ";
    /**
     * Only the four non-key columns are updated, and the key pair is bound last in the WHERE
     * clause, so edit cannot move a row to a different key.
     */
    private static final String UPDATE =
            "UPDATE personal.asigna_permisos_personal_puestos SET estatus = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idpersonal = ? AND idpuesto = ?";

    /*********Fin Queries*********/
    @Override
    public long create(Asigna_permisos_personal_puestos o) {
        // Returns the update count from executeUpdate, normally 1, and not a generated key; -1
        // means an SQLException was logged. Both fechamod and horamod are converted to java.sql
        // types through getTime, and a null value is passed on as null.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (this.isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            }
            else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++ , o.getIdpersonal());
            pp.setInt(i++ , o.getIdpuesto());
            pp.setInt(i++ , o.getEstatus());
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++ , o.getIdpersonalmod());
            // lastQuery is built from the same statement text chosen above, so the logged SQL
            // shows INSERT or INSERT IGNORE to match what actually ran.
            if (this.isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }
            else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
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

    @Override
    public int edit(Asigna_permisos_personal_puestos obj) {
        // The stored row is loaded first so the change can be described afterwards. If no row
        // exists for the key, -1 is returned and no UPDATE is run. Note that find also rewrites
        // lastQuery.
        lastQuery = "";
        final Asigna_permisos_personal_puestos original = find(obj);
        if (original != null) {
            final Asigna_permisos_personal_puestos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding order follows UPDATE: four SET values, then idpersonal and idpuesto for
                // the WHERE clause.
                pp.setInt(i++ , o.getEstatus());
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++ , o.getIdpersonalmod());
                pp.setInt(i++ , o.getIdpersonal());
                pp.setInt(i++ , o.getIdpuesto());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update, lastQuery is replaced by an UPDATE listing only the columns
                // that differ from the loaded row. If nothing differs, lastQuery becomes the empty
                // string.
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Asigna_permisos_personal_puestos o) {
        // Deletes by the composite key only; the other fields of o are ignored. Returns the number
        // of rows removed, which is 0 when the key is absent, or -1 after a logged SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++ , o.getIdpersonal());
            pp.setInt(i++ , o.getIdpuesto());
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

    @Override
    public Asigna_permisos_personal_puestos find(Asigna_permisos_personal_puestos o) {
        // Only the key fields of o are read. The result is a new entity built from the first
        // matching row, or null when there is no row. An SQLException also yields null, so only
        // the log tells those two cases apart.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++ , o.getIdpersonal());
            pp.setInt(i++ , o.getIdpuesto());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
     * Runs a join query whose SELECT/FROM text comes from jb.toString(). Each row becomes a
     * ModelMap holding one model per join alias. A null JoinBuilder returns an empty list without
     * connecting.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else {
                // WHERE is added only when criteria carry bound values. Otherwise the prepared
                // criteria text is appended directly with no separator, so it must begin with its
                // own spacing and keyword.
                if (cb.getValuesList() != null && ! cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally from 1, in list order, so they must match the
                    // order of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is passed for each row, so every row's mapping starts again at
                // the first join, and column index 1 is where this entity's columns begin.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Asigna_permisos_personal_puestos> findBy(CriteriaBuilder cb) {
        // Same WHERE and suffix rules as the join variant, but over the plain table select,
        // mapping each row with getEntityFromRS. It returns an empty list when nothing matches and
        // null on SQLException.
        lastQuery = "";
        Asigna_permisos_personal_puestos o = null;
        List list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else {
                if (cb.getValuesList() != null && ! cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else {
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
                }
                else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else {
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

    @Override
    public List<Asigna_permisos_personal_puestos> findAll() {
        // A null criteria selects the whole table through FIND_BY_BASE.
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
            }
            else {
                if (cb.getValuesList() != null && ! cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else {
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
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else {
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
     * Counts table rows matching the criteria using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database server, not the JVM, for its current timestamp and returns it as a
     * java.sql.Timestamp. It returns null if no row comes back or an SQLException occurs, and it
     * leaves lastQuery unchanged.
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
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
     * Maps the row the cursor already points at, using unqualified column names, so the caller
     * must have called next(). Through JDBC getInt, SQL NULL in an int column becomes 0, while
     * fechamod and horamod stay null. A null ResultSet yields null.
     */
    @Override
    public Asigna_permisos_personal_puestos getEntityFromRS(ResultSet rs) throws SQLException {
        Asigna_permisos_personal_puestos o = null;
        if (rs != null) {
            o = new Asigna_permisos_personal_puestos();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdpuesto(rs.getInt("idpuesto"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Maps one row of a join query in which every column is labelled alias.column. This DAO's
     * alias comes from actual when a caller in the chain passes its Join. Otherwise it comes from
     * the first join taken off the iterator. When joins remain, the next Join's DAO class is
     * created by the injector and called with the same row, iterator and that Join. The last DAO
     * in the chain creates the ModelMap, and each level adds its own model under its alias as the
     * calls return. Null rs or join gives null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Asigna_permisos_personal_puestos o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            }
            else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias =  j.getAlias();
                }
            }
            o = new Asigna_permisos_personal_puestos();
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index is advanced once per column read, six in all, and passed on as the next DAO's
            // starting position. The reads here use column labels, not the index.
            index++;
            o.setIdpuesto(rs.getInt(alias + ".idpuesto"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name a DAO class, otherwise the whole findBy
                // call fails with this exception.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE naming only columns whose values changed, for logging. For example,
     * if only estatus went from 1 to 0, the result is the UPDATE with SET estatus = ? WHERE
     * idpersonal = ? AND idpuesto = ?, rendered with the values 0, idpersonal and idpuesto. When
     * no column differs, it returns an empty string.
     */
    private String getShortUpdate(Asigna_permisos_personal_puestos before, Asigna_permisos_personal_puestos after) throws SQLException {
        ArrayList lista = new ArrayList<>();
        String temp = "UPDATE personal.asigna_permisos_personal_puestos SET ";
        // Int fields are compared with !=, so any difference in value adds the column and its new
        // value.
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdpuesto() != after.getIdpuesto()) {
            temp += "idpuesto = ?, ";
            lista.add(after.getIdpuesto());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Nullable date comparison in three cases. If before is non-null, equals decides. If both
        // are null, or the same object, the empty branch skips the column. If only before is null,
        // the third branch adds it, for example when before is null and after is a date, so the
        // column is set to that date.
        if (before.getFechamod() != null && ! before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if (before.getFechamod() == after.getFechamod()) {
            
        }
        else if (before.getFechamod() == null || after.getFechamod() == null) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same three-case null handling as fechamod, applied to horamod.
        if (before.getHoramod() != null && ! before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if (before.getHoramod() == after.getHoramod()) {
            
        }
        else if (before.getHoramod() == null || after.getHoramod() == null) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // Comparing with the bare prefix detects that no column was added. When one was, the
        // trailing comma and space, two characters, are cut before appending the key WHERE clause.
        if (! temp.equals("UPDATE personal.asigna_permisos_personal_puestos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ? AND idpuesto = ?";
            lista.add(after.getIdpersonal());
            lista.add(after.getIdpuesto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Read by create twice, once to choose the statement and once to render lastQuery, so both
     * always agree within a single call.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects every later create on this instance, not just the next one.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
