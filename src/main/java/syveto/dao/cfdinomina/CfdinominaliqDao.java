/*
 * Reads and writes rows of table cfdinomina.cfdinominaliq over JDBC, mapping each row to and from
 * a Cfdinominaliq whose identity is the five-column key idper_fac, idempresa, tabla, idtipo and
 * idnomina_liq. Each public method opens its own connection from the injected Persistencia for the
 * injected server name, binds parameters in placeholder order, and closes the result set,
 * statement and connection in a finally block. The one piece of shared state is lastQuery, which
 * query methods reset and then set to the SQL text with its values filled in, so a caller can read
 * it after the call. SQL failures are logged through LoggerUtils and returned as -1 or null rather
 * than thrown. For joined queries, getMapFromRS hands each row on to the DAO of the next join, so
 * several DAOs together fill one ModelMap.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Cfdinominaliq;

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

public class CfdinominaliqDao implements GenericDao<Cfdinominaliq> {

    /**
     * Source of connections; every method asks it for a connection to server once and closes that
     * connection itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection target injected under the name "Server13" and passed to persistencia.connect on
     * every call.
     */
    protected String server;
    /**
     * SQL text of the most recent statement, with parameter values inlined by DBUtils; it is reset
     * to "" at the start of each query method, so an error raised before the text is built is
     * logged with an empty query.
     */
    protected String lastQuery = "";

    @Inject
    public CfdinominaliqDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the shortened update from getShortUpdate rather than the
     * full UPDATE that actually ran.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * Base for getCount(cb); criteria are appended to it in the same way findBy appends them.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.cfdinominaliq";
    /**
     * Base for findBy(cb); with null criteria it returns every row of the table.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.cfdinominaliq";

    /**
     * Placeholders follow the key order idper_fac, idempresa, tabla, idtipo, idnomina_liq, and
     * find, remove and edit bind in exactly that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.cfdinominaliq WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? ";

    /**
     * No column list is given, so the 21 placeholders map to the table's columns in their declared
     * order; create binds the five key fields, then the date and time fields, the numbers and
     * finally the three strings, and that sequence must match the table.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.cfdinominaliq VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM cfdinomina.cfdinominaliq WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? ";
    /**
     * Sets the 16 non-key columns and uses the key only in the WHERE clause, so edit can change a
     * row's data but never its key.
     */
    private static final String UPDATE = "UPDATE cfdinomina.cfdinominaliq SET fechamod = ?, horamod = ?, fechapago = ?, fechainicialpago = ?, fechafinalpago = ?, diaspagados = ?, idperiodicidad = ?, salariobase = ?, sdi = ?, totalgravadoper = ?, totalexcentoper = ?, totalgravadoded = ?, totalexcentoded = ?, puesto = ?, clave_entfed = ?, curpemisor = ? WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ?";

    @Override
    public long create(Cfdinominaliq o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters are 1-based; each i++ moves to the next placeholder, so reordering
            // the set calls shifts every value after the moved one into the wrong column.
            int i = 1;
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getIdempresa());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdnomina_liq());
            // java.util.Date fields are converted to java.sql.Date through their epoch
            // milliseconds; the null check passes null on rather than calling getTime() on a
            // missing value.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            // horamod keeps its time of day by being wrapped as java.sql.Time from the same
            // millisecond value.
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setDate(i++, o.getFechapago() != null ? new Date(o.getFechapago().getTime()) : null);
            pp.setDate(i++, o.getFechainicialpago() != null ? new Date(o.getFechainicialpago().getTime()) : null);
            pp.setDate(i++, o.getFechafinalpago() != null ? new Date(o.getFechafinalpago().getTime()) : null);
            pp.setDouble(i++, o.getDiaspagados());
            pp.setInt(i++, o.getIdperiodicidad());
            pp.setDouble(i++, o.getSalariobase());
            pp.setDouble(i++, o.getSdi());
            pp.setDouble(i++, o.getTotalgravadoper());
            pp.setDouble(i++, o.getTotalexcentoper());
            pp.setDouble(i++, o.getTotalgravadoded());
            pp.setDouble(i++, o.getTotalexcentoded());
            pp.setString(i++, o.getPuesto());
            pp.setString(i++, o.getClave_entfed());
            pp.setString(i++, o.getCurpemisor());
            // Built before executing so that the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Cfdinominaliq obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery, so it must finish
        // before this method starts building its own statement.
        Cfdinominaliq original = find(obj);
        if (original != null) {
            Cfdinominaliq o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding follows the UPDATE text: the 16 SET values first in column order, then
                // the five key values for the WHERE clause.
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setDate(i++, o.getFechapago() != null ? new Date(o.getFechapago().getTime()) : null);
                pp.setDate(i++, o.getFechainicialpago() != null ? new Date(o.getFechainicialpago().getTime()) : null);
                pp.setDate(i++, o.getFechafinalpago() != null ? new Date(o.getFechafinalpago().getTime()) : null);
                pp.setDouble(i++, o.getDiaspagados());
                pp.setInt(i++, o.getIdperiodicidad());
                pp.setDouble(i++, o.getSalariobase());
                pp.setDouble(i++, o.getSdi());
                pp.setDouble(i++, o.getTotalgravadoper());
                pp.setDouble(i++, o.getTotalexcentoper());
                pp.setDouble(i++, o.getTotalgravadoded());
                pp.setDouble(i++, o.getTotalexcentoded());
                pp.setString(i++, o.getPuesto());
                pp.setString(i++, o.getClave_entfed());
                pp.setString(i++, o.getCurpemisor());
                // Key values come last because their placeholders sit in the WHERE clause after
                // all the SET placeholders.
                pp.setString(i++, o.getIdper_fac());
                pp.setInt(i++, o.getIdempresa());
                pp.setString(i++, o.getTabla());
                pp.setInt(i++, o.getIdtipo());
                pp.setInt(i++, o.getIdnomina_liq());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more, so this runs after every successful update.
                // Example: if only salariobase changed, lastQuery becomes an update setting
                // salariobase alone, filtered by the key; if nothing changed, getShortUpdate
                // returns "" and lastQuery ends up empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, obj);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null, meaning no row with this key exists or the lookup
        // itself failed.
        return -1;
    }

    @Override
    public int remove(Cfdinominaliq o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getIdempresa());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdnomina_liq());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Cfdinominaliq find(Cfdinominaliq o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getIdempresa());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdnomina_liq());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The cursor must be advanced before reading; an empty result means no row has this
            // key.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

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
            // Three forms: no criteria gives the bare join; criteria with values add " WHERE "
            // plus the prepared criteria; criteria without values are appended as they are, with
            // no WHERE keyword added.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                // select sin where
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from index 1, so their count and order must
                    // match the ? marks in getPreparedCriteria().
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
                // A fresh iterator per row means each row walks the join chain from its first
                // join; 1 is the starting column position passed down the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Cfdinominaliq> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cfdinominaliq o = null;
        List<Cfdinominaliq> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                // select sin where
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Binding starts at parameter 1 and follows the order of cb's values list.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Cfdinominaliq> findAll() {
        // Null criteria select the bare FIND_BY_BASE, so this returns every row, or null on error.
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                // select sin where
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            // A plain COUNT(*) always returns one row, but a caller-supplied query might not,
            // which leaves rows at 0.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Delegates with GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Cfdinominaliq getEntityFromRS(ResultSet rs) throws SQLException {
        Cfdinominaliq o = null;
        if (rs != null) {
            o = new Cfdinominaliq();
            o.setIdper_fac(rs.getString("idper_fac"));
            o.setIdempresa(rs.getInt("idempresa"));
            o.setTabla(rs.getString("tabla"));
            o.setIdtipo(rs.getInt("idtipo"));
            o.setIdnomina_liq(rs.getInt("idnomina_liq"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setFechapago(rs.getDate("fechapago"));
            o.setFechainicialpago(rs.getDate("fechainicialpago"));
            o.setFechafinalpago(rs.getDate("fechafinalpago"));
            o.setDiaspagados(rs.getDouble("diaspagados"));
            o.setIdperiodicidad(rs.getInt("idperiodicidad"));
            o.setSalariobase(rs.getDouble("salariobase"));
            o.setSdi(rs.getDouble("sdi"));
            o.setTotalgravadoper(rs.getDouble("totalgravadoper"));
            o.setTotalexcentoper(rs.getDouble("totalexcentoper"));
            o.setTotalgravadoded(rs.getDouble("totalgravadoded"));
            o.setTotalexcentoded(rs.getDouble("totalexcentoded"));
            o.setPuesto(rs.getString("puesto"));
            o.setClave_entfed(rs.getString("clave_entfed"));
            o.setCurpemisor(rs.getString("curpemisor"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cfdinominaliq o = null;
        // With no result set or iterator it returns null, and findBy skips null maps.
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            }
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cfdinominaliq();
            // Lookups use the "alias.column" label, so the join SQL must expose columns under
            // those labels; index is counted but plays no part in the reads.
            o.setIdper_fac(rs.getString(alias + ".idper_fac"));
            // index rises once per column, 21 times in all, so a call that starts at 1 hands 22 to
            // the next DAO.
            index++;
            o.setIdempresa(rs.getInt(alias + ".idempresa"));
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            o.setIdtipo(rs.getInt(alias + ".idtipo"));
            index++;
            o.setIdnomina_liq(rs.getInt(alias + ".idnomina_liq"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setFechapago(rs.getDate(alias + ".fechapago"));
            index++;
            o.setFechainicialpago(rs.getDate(alias + ".fechainicialpago"));
            index++;
            o.setFechafinalpago(rs.getDate(alias + ".fechafinalpago"));
            index++;
            o.setDiaspagados(rs.getDouble(alias + ".diaspagados"));
            index++;
            o.setIdperiodicidad(rs.getInt(alias + ".idperiodicidad"));
            index++;
            o.setSalariobase(rs.getDouble(alias + ".salariobase"));
            index++;
            o.setSdi(rs.getDouble(alias + ".sdi"));
            index++;
            o.setTotalgravadoper(rs.getDouble(alias + ".totalgravadoper"));
            index++;
            o.setTotalexcentoper(rs.getDouble(alias + ".totalexcentoper"));
            index++;
            o.setTotalgravadoded(rs.getDouble(alias + ".totalgravadoded"));
            index++;
            o.setTotalexcentoded(rs.getDouble(alias + ".totalexcentoded"));
            index++;
            o.setPuesto(rs.getString(alias + ".puesto"));
            index++;
            o.setClave_entfed(rs.getString(alias + ".clave_entfed"));
            index++;
            o.setCurpemisor(rs.getString(alias + ".curpemisor"));
            index++;
            // All DAOs share one iterator, and each consumes one join, so the chain is as long as
            // the join list.
            if (join.hasNext()) {
                GenericDao dao;
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class named on the join is instantiated through the Guice injector
                    // held by InjectorContainer; a join with no DAO class stops mapping with a
                    // RuntimeException.
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                }
                else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                // The end of the chain starts an empty map; since models are added as the
                // recursion unwinds, the deepest join's model is stored first.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares stored and new values field by field and builds an UPDATE that sets only the
     * changed columns, using the new values and filtering by the new object's key; returns "" when
     * nothing differs. The text is only formatted through DBUtils and stored for logging, never
     * executed.
     */
    private String getShortUpdate(Cfdinominaliq before, Cfdinominaliq after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE cfdinomina.cfdinominaliq SET ";
        // Key fields are compared as well, although edit only calls this after find has matched
        // the same key.
        if (!before.getIdper_fac().equals(after.getIdper_fac())) {
            temp += "idper_fac = ?, ";
            lista.add(after.getIdper_fac());
        }
        if (before.getIdempresa() != after.getIdempresa()) {
            temp += "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (before.getIdtipo() != after.getIdtipo()) {
            temp += "idtipo = ?, ";
            lista.add(after.getIdtipo());
        }
        if (before.getIdnomina_liq() != after.getIdnomina_liq()) {
            temp += "idnomina_liq = ?, ";
            lista.add(after.getIdnomina_liq());
        }
        // Two-step check for nullable dates: when before is set, equals also catches an after of
        // null; the else branch catches before being null while after is set. Example: null then a
        // date lists the column, while null then null lists nothing.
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
        if (before.getFechapago() != null && !before.getFechapago().equals(after.getFechapago())) {
            temp += "fechapago = ?, ";
            lista.add(after.getFechapago());
        } else if (before.getFechapago() != after.getFechapago() && (before.getFechapago() == null || after.getFechapago() == null)) {
            temp += "fechapago = ?, ";
            lista.add(after.getFechapago());
        }
        if (before.getFechainicialpago() != null && !before.getFechainicialpago().equals(after.getFechainicialpago())) {
            temp += "fechainicialpago = ?, ";
            lista.add(after.getFechainicialpago());
        } else if (before.getFechainicialpago() != after.getFechainicialpago() && (before.getFechainicialpago() == null || after.getFechainicialpago() == null)) {
            temp += "fechainicialpago = ?, ";
            lista.add(after.getFechainicialpago());
        }
        if (before.getFechafinalpago() != null && !before.getFechafinalpago().equals(after.getFechafinalpago())) {
            temp += "fechafinalpago = ?, ";
            lista.add(after.getFechafinalpago());
        } else if (before.getFechafinalpago() != after.getFechafinalpago() && (before.getFechafinalpago() == null || after.getFechafinalpago() == null)) {
            temp += "fechafinalpago = ?, ";
            lista.add(after.getFechafinalpago());
        }
        // Primitive doubles are compared exactly, so 1000.0 against 1000.0 is unchanged, while any
        // difference at all, however small, lists the column.
        if (before.getDiaspagados() != after.getDiaspagados()) {
            temp += "diaspagados = ?, ";
            lista.add(after.getDiaspagados());
        }
        if (before.getIdperiodicidad() != after.getIdperiodicidad()) {
            temp += "idperiodicidad = ?, ";
            lista.add(after.getIdperiodicidad());
        }
        if (before.getSalariobase() != after.getSalariobase()) {
            temp += "salariobase = ?, ";
            lista.add(after.getSalariobase());
        }
        if (before.getSdi() != after.getSdi()) {
            temp += "sdi = ?, ";
            lista.add(after.getSdi());
        }
        if (before.getTotalgravadoper() != after.getTotalgravadoper()) {
            temp += "totalgravadoper = ?, ";
            lista.add(after.getTotalgravadoper());
        }
        if (before.getTotalexcentoper() != after.getTotalexcentoper()) {
            temp += "totalexcentoper = ?, ";
            lista.add(after.getTotalexcentoper());
        }
        if (before.getTotalgravadoded() != after.getTotalgravadoded()) {
            temp += "totalgravadoded = ?, ";
            lista.add(after.getTotalgravadoded());
        }
        if (before.getTotalexcentoded() != after.getTotalexcentoded()) {
            temp += "totalexcentoded = ?, ";
            lista.add(after.getTotalexcentoded());
        }
        // Strings are compared with equals called on the stored value.
        if (!before.getPuesto().equals(after.getPuesto())) {
            temp += "puesto = ?, ";
            lista.add(after.getPuesto());
        }
        if (!before.getClave_entfed().equals(after.getClave_entfed())) {
            temp += "clave_entfed = ?, ";
            lista.add(after.getClave_entfed());
        }
        if (!before.getCurpemisor().equals(after.getCurpemisor())) {
            temp += "curpemisor = ?, ";
            lista.add(after.getCurpemisor());
        }
        // Any change has lengthened temp past its starting text; the last two characters cut off
        // the trailing ", ", so "SET sdi = ?, " becomes "SET sdi = ?" before the WHERE clause is
        // added.
        if (!temp.equals("UPDATE cfdinomina.cfdinominaliq SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE " + "idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ?";
            // Key values are appended after the SET values so the list order matches the
            // placeholders in the finished text.
            lista.add(after.getIdper_fac());
            lista.add(after.getIdempresa());
            lista.add(after.getTabla());
            lista.add(after.getIdtipo());
            lista.add(after.getIdnomina_liq());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
