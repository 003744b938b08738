/*
 * Reads and writes rows of the contasucursales.saldos_historico table through JDBC prepared
 * statements. Each public method opens its own connection with persistencia.connect(server) and
 * closes the statement, result set and connection in a finally block. The lastQuery field holds
 * the most recent SQL with its parameter values inlined; it is what gets logged when an
 * SQLException is caught, and those methods then return -1 or null instead of throwing. edit first
 * reads the stored row through find, then overwrites lastQuery with a shorter UPDATE listing only
 * the changed columns. Join queries build one ModelMap per row by chaining getMapFromRS through
 * the DAO of each join.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Saldos_historico;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implementing GenericDao lets the join code get this class from the injector and call
 * getMapFromRS on it like any other DAO.
 */
public class Saldos_historicoDao implements GenericDao<Saldos_historico> {

    /**
     * Source of connections; every method asks it for a fresh one and never keeps it past the
     * call.
     */
    protected Persistencia persistencia;
    /**
     * Key passed to persistencia.connect, supplied by the injection binding named "Server13".
     */
    protected String server;
    /**
     * One value per instance, overwritten by every call that records a query, so it only describes
     * the latest call made on this object.
     */
    protected String lastQuery = "";
    /**
     * Counting base used by getCount(cb); criteria text is appended after it.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.saldos_historico";
    /**
     * Selection base used by findBy(cb); criteria text is appended after it.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM contasucursales.saldos_historico";

    @Inject
    public Saldos_historicoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After edit this is the changed-columns UPDATE, or "" when no column differed; after other
     * calls it is the full statement text.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * Single placeholder: the idhistorico key.
     */
    private final static String FIND_BY_ID =
            "SELECT * FROM contasucursales.saldos_historico WHERE idhistorico = ? ";
    /**
     * No column list is given, so the twelve placeholders follow the table's column order after
     * the key, which gets null; create reads the generated key back.
     */
    private final static String INSERT =
            "INSERT INTO contasucursales.saldos_historico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE =
            "DELETE FROM contasucursales.saldos_historico WHERE idhistorico = ? ";
    /**
     * Thirteen placeholders; the key is the last one, so edit must bind it after the twelve data
     * columns.
     */
    private final static String UPDATE =
            "UPDATE contasucursales.saldos_historico SET idcuenta = ?, mes = ?, anio = ?, "
            + "saldo_inicial = ?, cargos = ?, abonos = ?, idpersonal = ?, fechamod = ?, horamod = ?, "
            + "fecha_historico = ?, hora_historico = ?, ip_instruccion = ? WHERE idhistorico = ?";

    /**
     * Returns the new row's generated key; on SQLException it logs and returns -1.
     */
    public long create(Saldos_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        PreparedParams pp;
        int i;
        ResultSet rs = null;
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed, or getGeneratedKeys below has no key to return.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            pp = new PreparedParams(ps);
            // Placeholders are numbered from 1; each setter uses i and then advances it, so the
            // order of these calls must match the column order in INSERT.
            i = 1;
            pp.setString(i++, o.getIdcuenta());
            pp.setInt(i++, o.getMes());
            pp.setInt(i++, o.getAnio());
            pp.setDouble(i++, o.getSaldo_inicial());
            pp.setDouble(i++, o.getCargos());
            pp.setDouble(i++, o.getAbonos());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are rebuilt as java.sql.Date (and as java.sql.Time below) from
            // their millisecond value; a null field is passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setDate(i++, o.getFecha_historico() != null ? new java.sql.Date(o.getFecha_historico().getTime()) : null);
            pp.setTime(i++, o.getHora_historico() != null ? new java.sql.Time(o.getHora_historico().getTime()) : null);
            pp.setString(i++, o.getIp_instruccion());
            // Recorded before execution so that a failure in executeUpdate is logged with the
            // exact statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count; if the driver returns no generated key row,
            // that count, e.g. 1, is what the method returns.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Resources are closed in the reverse order of creation.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the number of rows updated, or -1 when no row with obj's key exists or an
     * SQLException occurs.
     */
    public int edit(Saldos_historico obj) {
        lastQuery = "";
        // find uses its own connection and resets lastQuery, so the read and the update run on
        // separate connections.
        Saldos_historico original = find(obj);
        if (original != null) {
            Saldos_historico o = obj;
            PreparedStatement ps = null;
            PreparedParams pp;
            int i;
            ResultSet rs = null;
            int key = -1;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);
                i = 1;
                pp.setString(i++, o.getIdcuenta());
                pp.setInt(i++, o.getMes());
                pp.setInt(i++, o.getAnio());
                pp.setDouble(i++, o.getSaldo_inicial());
                pp.setDouble(i++, o.getCargos());
                pp.setDouble(i++, o.getAbonos());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setDate(i++, o.getFecha_historico() != null ? new java.sql.Date(o.getFecha_historico().getTime()) : null);
                pp.setTime(i++, o.getHora_historico() != null ? new java.sql.Time(o.getHora_historico().getTime()) : null);
                pp.setString(i++, o.getIp_instruccion());
                // The key is bound last, to the WHERE idhistorico placeholder.
                pp.setLong(i++, o.getIdhistorico());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate does not return negative counts, so this runs after every update
                // without an exception, including one that matched 0 rows.
                if (key >= 0) {
                    // Replaces the full statement with the changed-columns form; if no field
                    // differs from the stored row, lastQuery becomes "".
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(
                        this.getClass(),
                        Level.SEVERE,
                        ex,
                        lastQuery,
                        Thread.currentThread().getStackTrace());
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
     * Deletes by o's idhistorico alone; other fields are ignored. Returns the number of rows
     * deleted (0 if the key is absent) or -1 on SQLException.
     */
    public int remove(Saldos_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        PreparedParams pp;
        int i;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);
            i = 1;
            pp.setLong(i++, o.getIdhistorico());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up by o's idhistorico and returns a new entity built from the row. The caller's object
     * is not filled in; the local variable is reassigned. Returns null when no row matches or an
     * SQLException occurs.
     */
    public Saldos_historico find(Saldos_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        PreparedParams pp;
        int i;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);
            i = 1;
            pp.setLong(i++, o.getIdhistorico());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row is read; the key is expected to match at most one row.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by jb, with optional criteria, and returns one ModelMap per
     * row. A null jb gives an empty list without connecting. Because Exception is caught, a
     * RuntimeException from getMapFromRS also ends in a logged null result.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        int i;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With bound values, " WHERE " goes between the base text and the criteria. With a
            // null or empty value list, the criteria text is appended with no separator at all.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order at positions 1..n, matching the placeholders
                    // in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // The logged text uses the WHERE form whenever the value list is non-null,
                    // even when it is empty.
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
                // Each row gets a fresh iterator over the join list, starting at index 1 with no
                // current join. The first join's alias therefore labels this table's columns, and
                // later joins are handed to their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Returns the table's rows as entities, filtered by cb; a null cb selects every row. Returns
     * null on SQLException.
     */
    public List<Saldos_historico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Saldos_historico o = null;
        List<Saldos_historico> list = new ArrayList<>();
        PreparedStatement ps = null;
        int i;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three-way choice as the join variant: no criteria, " WHERE " plus criteria when
            // values exist, or criteria appended with no separator.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            i = 1;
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * A null criteria builder means no WHERE clause, so every row is returned.
     */
    public List<Saldos_historico> findAll() {
        return findBy(null);
    }

    /**
     * query is the counting base, and cb's criteria are added to it in the same way as in findBy.
     * Returns the first column of the first row, 0 if the query yields no row, or -1 on
     * SQLException.
     */
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        int i;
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
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // COUNT(*) yields one row, so only the first is read.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of saldos_historico matching cb.
     */
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of the table.
     */
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its current timestamp, so the value follows the server's clock, not
     * the JVM's. Returns null on no row or SQLException, and leaves lastQuery unchanged.
     */
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // Timestamp is a subclass of java.util.Date, so it is returned as is.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is on by column name, so the caller must already have called
     * next(). Per JDBC, SQL NULL in the numeric columns becomes 0, and in the date, time and text
     * columns it becomes null. A null rs gives null.
     */
    public Saldos_historico getEntityFromRS(ResultSet rs) throws SQLException {
        Saldos_historico o = null;
        if (rs != null) {
            o = new Saldos_historico();
            o.setIdhistorico(rs.getLong("idhistorico"));
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setMes(rs.getInt("mes"));
            o.setAnio(rs.getInt("anio"));
            o.setSaldo_inicial(rs.getDouble("saldo_inicial"));
            o.setCargos(rs.getDouble("cargos"));
            o.setAbonos(rs.getDouble("abonos"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setFecha_historico(rs.getDate("fecha_historico"));
            o.setHora_historico(rs.getTime("hora_historico"));
            o.setIp_instruccion(rs.getString("ip_instruccion"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds a ModelMap for the current row by recursion along the join chain. This DAO takes its
     * alias from actual or from the next join, and reads its thirteen columns by "alias.column"
     * labels. If another join follows, that join's DAO continues with the same iterator. The last
     * DAO in the chain creates the empty map, and each level adds its entity under its alias as
     * the calls return.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Saldos_historico o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Saldos_historico();
            o.setIdhistorico(rs.getLong(alias + ".idhistorico"));
            // Columns are read by label, so index only tracks position: it enters as 1 for the
            // first table and leaves as 14 for the next DAO.
            index++;
            o.setIdcuenta(rs.getString(alias + ".idcuenta"));
            index++;
            o.setMes(rs.getInt(alias + ".mes"));
            index++;
            o.setAnio(rs.getInt(alias + ".anio"));
            index++;
            o.setSaldo_inicial(rs.getDouble(alias + ".saldo_inicial"));
            index++;
            o.setCargos(rs.getDouble(alias + ".cargos"));
            index++;
            o.setAbonos(rs.getDouble(alias + ".abonos"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setFecha_historico(rs.getDate(alias + ".fecha_historico"));
            index++;
            o.setHora_historico(rs.getTime(alias + ".hora_historico"));
            index++;
            o.setIp_instruccion(rs.getString(alias + ".ip_instruccion"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be resolved, so the whole findBy call fails.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The injector builds the next DAO, which consumes one more join from the shared
                // iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: this level creates the map that every earlier level adds to.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        } else {
            return null;
        }
        return mc;
    }

    /**
     * Builds, for logging only, an UPDATE naming just the columns whose values differ between
     * before and after, with after's values inlined, or "" when nothing differs. If only mes
     * changes from 3 to 4, the text before substitution is "UPDATE
     * contasucursales.saldos_historico SET mes = ? WHERE idhistorico = ?" with parameters [4,
     * key].
     */
    private String getShortUpdate(Saldos_historico before, Saldos_historico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contasucursales.saldos_historico SET ";
        // edit fetched before by after's key, so the two keys normally match and this column is
        // left out.
        if (before.getIdhistorico() != after.getIdhistorico()) {
            temp += "idhistorico = ?, ";
            lista.add(after.getIdhistorico());
        }
        // before's idcuenta must be non-null here, or equals throws a NullPointerException that
        // edit does not catch.
        if (!before.getIdcuenta().equals(after.getIdcuenta())) {
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if (before.getMes() != after.getMes()) {
            temp += "mes = ?, ";
            lista.add(after.getMes());
        }
        if (before.getAnio() != after.getAnio()) {
            temp += "anio = ?, ";
            lista.add(after.getAnio());
        }
        // Doubles are compared exactly, so any difference at all, however small, counts as a
        // change.
        if (before.getSaldo_inicial() != after.getSaldo_inicial()) {
            temp += "saldo_inicial = ?, ";
            lista.add(after.getSaldo_inicial());
        }
        if (before.getCargos() != after.getCargos()) {
            temp += "cargos = ?, ";
            lista.add(after.getCargos());
        }
        if (before.getAbonos() != after.getAbonos()) {
            temp += "abonos = ?, ";
            lista.add(after.getAbonos());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before that differs, including an after of null. The
        // else-if covers a null before with a non-null after. Both null adds nothing. The same
        // pattern repeats for the other date and time columns.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getFecha_historico() != null && !before.getFecha_historico().equals(after.getFecha_historico())) {
            temp += "fecha_historico = ?, ";
            lista.add(after.getFecha_historico());
        } else if (before.getFecha_historico() != after.getFecha_historico() && (before.getFecha_historico() == null || after.getFecha_historico() == null)) {
            temp += "fecha_historico = ?, ";
            lista.add(after.getFecha_historico());
        }
        if (before.getHora_historico() != null && !before.getHora_historico().equals(after.getHora_historico())) {
            temp += "hora_historico = ?, ";
            lista.add(after.getHora_historico());
        } else if (before.getHora_historico() != after.getHora_historico() && (before.getHora_historico() == null || after.getHora_historico() == null)) {
            temp += "hora_historico = ?, ";
            lista.add(after.getHora_historico());
        }
        // As with idcuenta, before's ip_instruccion must be non-null for this comparison.
        if (!before.getIp_instruccion().equals(after.getIp_instruccion())) {
            temp += "ip_instruccion = ?, ";
            lista.add(after.getIp_instruccion());
        }
        // If the text still equals the bare prefix, no column was added, so there is nothing to
        // log.
        if (!temp.equals("UPDATE contasucursales.saldos_historico SET ")) {
            // Drops the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idhistorico = ?";
            // The key goes last to match the WHERE placeholder appended just above.
            lista.add(after.getIdhistorico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
