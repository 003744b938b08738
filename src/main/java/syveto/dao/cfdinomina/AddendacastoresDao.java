/*
 * Reads and writes rows of cfdinomina.addendacastores over JDBC. Each database method opens its
 * own connection from persistencia for the injected server name and closes the statement, result
 * set and connection in finally. Rows are keyed by six columns (idper_fac, idempresa,
 * idnomina_liq, tabla, idtipo, idaddendacastores) and mapped to Addendacastores by
 * getEntityFromRS. For joined queries they go into a ModelMap by getMapFromRS, which hands the
 * same row on to the DAO of each following join. Most methods first reset lastQuery, then store
 * the text of the statement they run, and log SQL errors and return -1 or null instead of
 * throwing.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Addendacastores;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class AddendacastoresDao implements GenericDao<Addendacastores> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the most recent statement built by this instance. Each query method overwrites it,
     * starting from an empty string, so it only describes the call that ran last.
     */
    protected String lastQuery = "";
    /**
     * findBy and getCount append criteria to these base strings, either directly or after " WHERE
     * ", so the bases carry no WHERE clause of their own.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.addendacastores";
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.addendacastores";
    /**
     * The six placeholders here and in DELETE take the composite key in this order, and find and
     * remove bind them in the same order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.addendacastores WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? AND idaddendacastores = ? ";
    /**
     * The literal null sits where create's bindings skip idaddendacastores in the key order used
     * elsewhere, so the ten bound values must keep exactly this sequence. create requests
     * generated keys to read back any value the database assigns.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.addendacastores VALUES (?,?,?,?,?,null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM cfdinomina.addendacastores WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? AND idaddendacastores = ? ";
    /**
     * Only the five non-key columns are set, so edit never moves a row to another key. The eleven
     * placeholders are five values followed by the six key columns.
     */
    private static final String UPDATE = "UPDATE cfdinomina.addendacastores SET concepto = ?, importe = ?, iva = ?, iva_ret = ?, importetotal = ? WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? AND idaddendacastores = ?";

    /**
     * Guice supplies the Persistencia and the string bound under the name "Server13"; that string
     * is what every method passes to persistencia.connect.
     */
    @Inject
    public AddendacastoresDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts o and returns the first generated key if the driver returns one, otherwise the
     * update count. For example, an insert yielding key 57 returns 57, and one with no
     * generated-key row returns 1. Returns -1 after logging an SQLException; the idaddendacastores
     * of o is never bound.
     */
    @Override
    public long create(Addendacastores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getIdempresa());
            pp.setInt(i++, o.getIdnomina_liq());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipo());
            pp.setString(i++, o.getConcepto());
            pp.setDouble(i++, o.getImporte());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getIva_ret());
            pp.setDouble(i++, o.getImportetotal());
            // lastQuery is filled before execution so a failing insert is logged with its
            // statement text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected row count and is replaced only when a generated-key row
            // exists.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    /**
     * Loads the stored row with find first. If no row matches the key of obj, or the lookup fails,
     * nothing is updated and -1 is returned. Otherwise it returns the count from executeUpdate, 0
     * when no row matched at update time, or -1 after an SQLException.
     */
    @Override
    public int edit(Addendacastores obj) {
        lastQuery = "";
        // find resets lastQuery and opens and closes its own connection, so this lookup finishes
        // before the update's connection is opened.
        Addendacastores original = find(obj);
        if (original != null) {
            Addendacastores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getConcepto());
                pp.setDouble(i++, o.getImporte());
                pp.setDouble(i++, o.getIva());
                pp.setDouble(i++, o.getIva_ret());
                pp.setDouble(i++, o.getImportetotal());
                pp.setString(i++, o.getIdper_fac());
                pp.setInt(i++, o.getIdempresa());
                pp.setInt(i++, o.getIdnomina_liq());
                pp.setString(i++, o.getTabla());
                pp.setInt(i++, o.getIdtipo());
                pp.setInt(i++, o.getIdaddendacastores());
                // The full statement text is stored first so a failing update is logged with it.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the shorter text from getShortUpdate, which
                // lists only changed columns, or by "" when nothing differed.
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
     * Deletes the row matching the six key columns of o. Returns the number of rows removed, 0
     * when none matched, or -1 after logging an SQLException.
     */
    @Override
    public int remove(Addendacastores o) {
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
            pp.setInt(i++, o.getIdnomina_liq());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdaddendacastores());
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
     * Only the key getters of o are read. The result is a new entity built from the first matching
     * row, or null both when no row matches and when the query fails, so the return value alone
     * can't tell those apart.
     */
    @Override
    public Addendacastores find(Addendacastores o) {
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
            pp.setInt(i++, o.getIdnomina_liq());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdaddendacastores());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs the SELECT text produced by jb, optionally filtered by cb, and returns one ModelMap per
     * row holding every joined model under its alias. A null jb returns an empty list without
     * touching the database or lastQuery. Any exception, including those from getMapFromRS, is
     * logged and yields null.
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
            // Three statement shapes: no cb runs the join text as is. A cb with no values appends
            // its criteria text directly, with no WHERE. Otherwise " WHERE " goes between join and
            // criteria, and the values are bound in list order to placeholders 1, 2 and so on.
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
                // A fresh iterator over the join list is passed for each row, so mapping of every
                // row starts again from the first join.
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
     * Same three statement shapes as the join version but over FIND_BY_BASE, returning one entity
     * per row, an empty list when nothing matches, and null after an SQLException. For example, if
     * getPreparedCriteria returns "idempresa = ?" with values [3], the statement is FIND_BY_BASE +
     * " WHERE idempresa = ?" with 3 bound as parameter 1.
     */
    @Override
    public List<Addendacastores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Addendacastores o = null;
        List<Addendacastores> list = new ArrayList<>();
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
     * A null criteria makes findBy run FIND_BY_BASE unfiltered, loading every row of the table.
     */
    @Override
    public List<Addendacastores> findAll() {
        return findBy(null);
    }

    /**
     * Uses query as the base in place of FIND_BY_BASE, builds the statement the same way as
     * findBy, and returns the integer in column 1 of the first row. Returns 0 if the result has no
     * row and -1 after an SQLException, so the base must produce a count in its first column, as
     * GET_COUNT does.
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

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * The time comes from the database server, not the JVM clock. The value returned is a
     * java.sql.Timestamp, or null when no row comes back or the query fails; lastQuery is left as
     * it was.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by unqualified column names without calling next, so the caller must
     * already have positioned rs on a row. getInt and getDouble turn SQL NULL into 0 or 0.0 here.
     */
    @Override
    public Addendacastores getEntityFromRS(ResultSet rs) throws SQLException {

        Addendacastores o = null;
        if (rs == null) {
            return null;
        }

        o = new Addendacastores();
        o.setIdper_fac(rs.getString("idper_fac"));
        o.setIdempresa(rs.getInt("idempresa"));
        o.setIdnomina_liq(rs.getInt("idnomina_liq"));
        o.setTabla(rs.getString("tabla"));
        o.setIdtipo(rs.getInt("idtipo"));
        o.setIdaddendacastores(rs.getInt("idaddendacastores"));
        o.setConcepto(rs.getString("concepto"));
        o.setImporte(rs.getDouble("importe"));
        o.setIva(rs.getDouble("iva"));
        o.setIva_ret(rs.getDouble("iva_ret"));
        o.setImportetotal(rs.getDouble("importetotal"));
        return o;
    }

    /**
     * Maps this table's columns of the current row under one alias. If joins remain, it looks up
     * the next join's DAO class through the injector and calls its getMapFromRS with the same
     * iterator, so the chain walks the join list in order. With no join left it creates an empty
     * ModelMap; either way it adds its own model to the map after any nested call returns.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Addendacastores o = null;
        if (rs == null || join == null) {
            return null;
        }
        String alias = null;
        // As a later link, actual carries this table's join. As the first link, actual is null and
        // the first join taken from the iterator gives the alias, which also moves the iterator
        // past this table.
        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }
        o = new Addendacastores();
        o.setIdper_fac(rs.getString(alias + ".idper_fac"));
        // index is counted up once per column read, eleven times in all, so a call starting at 1
        // hands 12 to the next DAO. The columns themselves are read by alias-qualified label, not
        // by index.
        index++;
        o.setIdempresa(rs.getInt(alias + ".idempresa"));
        index++;
        o.setIdnomina_liq(rs.getInt(alias + ".idnomina_liq"));
        index++;
        o.setTabla(rs.getString(alias + ".tabla"));
        index++;
        o.setIdtipo(rs.getInt(alias + ".idtipo"));
        index++;
        o.setIdaddendacastores(rs.getInt(alias + ".idaddendacastores"));
        index++;
        o.setConcepto(rs.getString(alias + ".concepto"));
        index++;
        o.setImporte(rs.getDouble(alias + ".importe"));
        index++;
        o.setIva(rs.getDouble(alias + ".iva"));
        index++;
        o.setIva_ret(rs.getDouble(alias + ".iva_ret"));
        index++;
        o.setImportetotal(rs.getDouble(alias + ".importetotal"));
        index++;
        // The next join must name a DAO class. A join without one aborts the row with a
        // RuntimeException, which findBy(cb, jb) catches and turns into a null list.
        if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao() == null) {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            mc = new ModelMap(new HashMap<>());
        }
        mc.addModel(alias, o);
        return mc;
    }

    /**
     * Builds log text for an UPDATE setting only the columns whose values differ between before
     * and after, using after's values and after's six key columns in the WHERE. If only importe
     * changed from 100.0 to 120.0, it is built from "...SET importe = ? WHERE ..." with 120.0
     * followed by the six keys. Strings are compared with equals on before's values, so a null
     * idper_fac, tabla or concepto in before throws NullPointerException, which edit's
     * SQLException catch does not handle.
     */
    private String getShortUpdate(Addendacastores before, Addendacastores after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.addendacastores SET ";
        if (!(before.getIdper_fac().equals(after.getIdper_fac()))) {
            temp += "idper_fac = ?, ";
            lista.add(after.getIdper_fac());
        }
        if (!(before.getIdempresa() == after.getIdempresa())) {
            temp += "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }
        if (!(before.getIdnomina_liq() == after.getIdnomina_liq())) {
            temp += "idnomina_liq = ?, ";
            lista.add(after.getIdnomina_liq());
        }
        if (!(before.getTabla().equals(after.getTabla()))) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (!(before.getIdtipo() == after.getIdtipo())) {
            temp += "idtipo = ?, ";
            lista.add(after.getIdtipo());
        }
        if (!(before.getIdaddendacastores() == after.getIdaddendacastores())) {
            temp += "idaddendacastores = ?, ";
            lista.add(after.getIdaddendacastores());
        }
        if (!(before.getConcepto().equals(after.getConcepto()))) {
            temp += "concepto = ?, ";
            lista.add(after.getConcepto());
        }
        // Doubles are compared with ==, so any difference at all, however small, counts as a
        // change.
        if (!(before.getImporte() == after.getImporte())) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (!(before.getIva() == after.getIva())) {
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        if (!(before.getIva_ret() == after.getIva_ret())) {
            temp += "iva_ret = ?, ";
            lista.add(after.getIva_ret());
        }
        if (!(before.getImportetotal() == after.getImportetotal())) {
            temp += "importetotal = ?, ";
            lista.add(after.getImportetotal());
        }
        // Any appended assignment changes temp from the bare prefix; with none, "" is returned and
        // edit stores that as lastQuery.
        if (!temp.equals("UPDATE cfdinomina.addendacastores SET ")) {
            // Drops the trailing ", " left after the last appended assignment.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? AND idaddendacastores = ?";
            lista.add(after.getIdper_fac());
            lista.add(after.getIdempresa());
            lista.add(after.getIdnomina_liq());
            lista.add(after.getTabla());
            lista.add(after.getIdtipo());
            lista.add(after.getIdaddendacastores());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
