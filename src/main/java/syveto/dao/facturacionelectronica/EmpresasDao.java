/*
 * Reads and writes rows of facturacionelectronica.empresas as Empresas objects through plain JDBC.
 * Each public method opens its own connection to the server chosen at injection time and closes it
 * in a finally block. create, edit and remove bind columns by position. find and both findBy
 * variants turn result rows back into objects, the join variant by chaining getMapFromRS across
 * the DAOs a JoinBuilder names. Each data method clears lastQuery first and then stores readable
 * text of its SQL, so getLastQuery reflects only the most recent call on this instance.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Empresas;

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

public class EmpresasDao implements GenericDao<Empresas> {
    /**
     * Source of connections. connect(server) is called once per public method, and that method's
     * finally block closes the connection.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect. It is injected from the "Server13" binding, so every
     * statement of this DAO goes to that one server.
     */
    protected String server;
    /**
     * Readable text of the last statement, shared by all methods of the instance. It is cleared at
     * the start of each data method, so it stays empty when a call fails before its parameters are
     * bound.
     */
    protected String lastQuery = "";
    /**
     * Base count query. getCount(cb) appends criteria to it using the same WHERE rule as findBy.
     */
    private static final String GET_COUNT =  "SELECT COUNT(*) FROM facturacionelectronica.empresas";
    private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.empresas";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idempresa = ? ";
    /**
     * There is no column list, so the 24 placeholders must follow the table's physical column
     * order. create binds them in that order, starting with idempresa.
     */
    private static final String INSERT = "INSERT INTO facturacionelectronica.empresas VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM facturacionelectronica.empresas WHERE idempresa = ? ";
    /**
     * 23 SET placeholders followed by the key. edit binds them in exactly this order and binds
     * idempresa last.
     */
    private static final String UPDATE = "UPDATE facturacionelectronica.empresas SET razonsocial = ?, apepaterno = ?, apematerno = ?, nombre = ?, calle = ?, noexterior = ?, nointerior = ?, colonia = ?, delegacion = ?, cp = ?, idciudad = ?, estatus = ?, telefono = ?, altapor = ?, fechaalta = ?, fechamod = ?, rfc = ?, regimenfiscal = ?, usuariopac = ?, passpac = ?, idregimenfiscal = ?, tipopac = ?, curp = ? WHERE idempresa = ?";
    
    /**
     * Guice builds the DAO and supplies the persistence layer and the named server string. Nothing
     * is opened here.
     */
    @Inject
    public EmpresasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the text recorded by the most recent data method. After a successful edit it is the
     * changed-columns form from getShortUpdate, which can be an empty string.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }
    
    /**
     * Inserts o using its own idempresa, so the caller supplies the key. The result is
     * executeUpdate's row count (1 for one inserted row), not a generated key, and -1 when the
     * statement fails.
     */
    @Override
    public long create(Empresas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdempresa());
            pp.setString(i++, o.getRazonsocial());
            pp.setString(i++, o.getApepaterno());
            pp.setString(i++, o.getApematerno());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getCalle());
            pp.setString(i++, o.getNoexterior());
            pp.setString(i++, o.getNointerior());
            pp.setString(i++, o.getColonia());
            pp.setString(i++, o.getDelegacion());
            pp.setString(i++, o.getCp());
            pp.setInt(i++, o.getIdciudad());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getTelefono());
            pp.setInt(i++, o.getAltapor());
            // fechaalta is bound as java.sql.Date and keeps only the date part, while fechamod is
            // bound as a Timestamp and keeps the time. A null date is bound as null in both cases.
            pp.setDate(i++, o.getFechaalta()!= null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTimestamp(i++, o.getFechamod() != null ? new java.sql.Timestamp(o.getFechamod().getTime()) : null);
            pp.setString(i++, o.getRfc());
            pp.setString(i++, o.getRegimenfiscal());
            pp.setString(i++, o.getUsuariopac());
            pp.setString(i++, o.getPasspac());
            pp.setInt(i++, o.getIdregimenfiscal());
            pp.setInt(i++, o.getTipopac());
            pp.setString(i++, o.getCurp());
            // Recorded before execution, so the text is already set if executeUpdate throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            // Log the statement without parameter values so the PAC password is not written to the log
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, INSERT, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }
    
    /**
     * Updates the row with obj's idempresa after loading the stored row through find. Returns -1
     * when no such row exists or the update fails, otherwise the affected row count.
     */
    @Override
    public int edit(Empresas obj) {
        lastQuery = "";
        // The stored row serves two purposes: it rejects unknown keys, and it is the "before" side
        // for getShortUpdate. Note that find overwrites lastQuery, which is why it is cleared
        // again only by this method's own assignments below.
        Empresas original = find(obj);
        Empresas o = null;
        if(original != null) {
            o = obj;
        }
        else {
            return -1;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key = -1;
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getRazonsocial());
            pp.setString(i++, o.getApepaterno());
            pp.setString(i++, o.getApematerno());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getCalle());
            pp.setString(i++, o.getNoexterior());
            pp.setString(i++, o.getNointerior());
            pp.setString(i++, o.getColonia());
            pp.setString(i++, o.getDelegacion());
            pp.setString(i++, o.getCp());
            pp.setInt(i++, o.getIdciudad());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getTelefono());
            pp.setInt(i++, o.getAltapor());
            pp.setDate(i++, o.getFechaalta()!= null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTimestamp(i++, o.getFechamod() != null ? new java.sql.Timestamp(o.getFechamod().getTime()) : null);
            pp.setString(i++, o.getRfc());
            pp.setString(i++, o.getRegimenfiscal());
            pp.setString(i++, o.getUsuariopac());
            pp.setString(i++, o.getPasspac());
            pp.setInt(i++, o.getIdregimenfiscal());
            pp.setInt(i++, o.getTipopac());
            pp.setString(i++, o.getCurp());
            // The key is bound last to fill the WHERE placeholder that follows the 23 SET columns.
            pp.setInt(i++, o.getIdempresa());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // On success the full statement text is replaced by one listing only the changed
            // columns. For example, if only telefono changed, it becomes "UPDATE ... SET telefono
            // = ? WHERE idempresa = ?" with both values filled in. If nothing differs, it becomes
            // "".
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
        } catch (SQLException ex) {
            // Log the statement without parameter values so the PAC password is not written to the log
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, UPDATE, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }
    
    /**
     * Deletes by idempresa only and ignores every other field of o. Returns the row count, which
     * is 0 when no row has that key, or -1 on failure.
     */
    @Override
    public int remove(Empresas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key = -1;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdempresa());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            // Unlike create and edit, this logs lastQuery, which already holds the bound key.
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }
    
    /**
     * Looks up the row by idempresa and builds a new Empresas from the first row. Returns null
     * when no row matches or the query fails. The argument is only read for its key; the method
     * reassigns its local variable and never calls a setter on it.
     */
    @Override
    public Empresas find(Empresas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdempresa());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            }
            else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }
    
    /**
     * Runs the select text produced by the JoinBuilder and turns each row into a ModelMap holding
     * one model per join alias. A null JoinBuilder returns an empty list without connecting. Any
     * exception is logged and makes the result null, including the RuntimeException raised for a
     * join with no DAO.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is inserted only when the criteria carry bound values. With no values, the
            // criteria text is appended as is, so it must bring its own leading keyword and
            // spacing.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, which must match the order of the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // The logged text is built separately from the prepared SQL and includes "
                    // WHERE " whenever a values list exists, even an empty one.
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
                // Each row gets a fresh iterator and starts at column index 1. Passing null as the
                // current join makes getMapFromRS take the first join's alias for the Empresas
                // columns, so the first join in the builder must describe this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            // Returning inside try still runs the finally block, so resources are closed before
            // the list reaches the caller.
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Same flow as the join variant, but it uses FIND_BY_BASE and maps rows with getEntityFromRS.
     * A null builder selects every row. If an SQLException occurs the result is null, not an empty
     * list.
     */
    @Override
    public List<Empresas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Empresas o = null;
        List<Empresas> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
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
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Empresas> findAll() {
        // Null criteria makes findBy run the bare select with no WHERE and no bound values.
        return findBy(null);
    }
    
    /**
     * Counts rows with any caller-supplied count query plus criteria, using the same WHERE rule as
     * findBy. Returns the first column of the first row, 0 when the query yields no row, and -1 on
     * failure.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            }
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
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
                // For SELECT COUNT(*) this is the single count value. A query with more columns
                // contributes only its first column here.
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        // Applies the criteria to the fixed COUNT(*) query over the whole table.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        // Null criteria counts every row of the table.
        return getCount(null);
    }
    
    /**
     * Returns the database's CURRENT_TIMESTAMP as a java.sql.Timestamp (a java.util.Date
     * subclass), or null when the query fails or returns no row. It does not touch lastQuery.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            }
            else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }
    
    /**
     * Maps the current row by unqualified column names, which match FIND_BY_BASE results, and does
     * not move the cursor. Per JDBC, getInt yields 0 for SQL NULL, so null numeric columns become
     * 0. A null result set gives null.
     */
    @Override
    public Empresas getEntityFromRS(ResultSet rs) throws SQLException {
        Empresas o = null;
        if (rs != null) {
            o = new Empresas();
            o.setIdempresa(rs.getInt("idempresa"));
            o.setRazonsocial(rs.getString("razonsocial"));
            o.setApepaterno(rs.getString("apepaterno"));
            o.setApematerno(rs.getString("apematerno"));
            o.setNombre(rs.getString("nombre"));
            o.setCalle(rs.getString("calle"));
            o.setNoexterior(rs.getString("noexterior"));
            o.setNointerior(rs.getString("nointerior"));
            o.setColonia(rs.getString("colonia"));
            o.setDelegacion(rs.getString("delegacion"));
            o.setCp(rs.getString("cp"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setEstatus(rs.getInt("estatus"));
            o.setTelefono(rs.getString("telefono"));
            o.setAltapor(rs.getInt("altapor"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setFechamod(rs.getTimestamp("fechamod"));
            o.setRfc(rs.getString("rfc"));
            o.setRegimenfiscal(rs.getString("regimenfiscal"));
            o.setUsuariopac(rs.getString("usuariopac"));
            o.setPasspac(rs.getString("passpac"));
            o.setIdregimenfiscal(rs.getInt("idregimenfiscal"));
            o.setTipopac(rs.getInt("tipopac"));
            o.setCurp(rs.getString("curp"));
            return o;
        }
        return null;
    }
    
    /**
     * Builds this table's model from alias-qualified columns, then passes the same row to the next
     * join's DAO, recursing until the iterator runs out. The deepest call creates the ModelMap,
     * and each level adds its own model under its alias as the calls return, so one map ends up
     * with one entry per join.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Empresas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller that already took this join from the iterator passes it as actual. At the
            // head of the chain, actual is null and the next join is pulled from the shared
            // iterator here, which also advances it for the code below.
            if (actual != null) {
                alias = actual.getAlias();
            }
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Empresas();
            o.setIdempresa(rs.getInt(alias + ".idempresa"));
            // index advances once per field read, 24 times in all. A call that starts at 1
            // therefore hands 25 to the next DAO. The reads themselves use alias labels, not
            // index.
            index++;
            o.setRazonsocial(rs.getString(alias + ".razonsocial"));
            index++;
            o.setApepaterno(rs.getString(alias + ".apepaterno"));
            index++;
            o.setApematerno(rs.getString(alias + ".apematerno"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setCalle(rs.getString(alias + ".calle"));
            index++;
            o.setNoexterior(rs.getString(alias + ".noexterior"));
            index++;
            o.setNointerior(rs.getString(alias + ".nointerior"));
            index++;
            o.setColonia(rs.getString(alias + ".colonia"));
            index++;
            o.setDelegacion(rs.getString(alias + ".delegacion"));
            index++;
            o.setCp(rs.getString(alias + ".cp"));
            index++;
            o.setIdciudad(rs.getInt(alias + ".idciudad"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setTelefono(rs.getString(alias + ".telefono"));
            index++;
            o.setAltapor(rs.getInt(alias + ".altapor"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setFechamod(rs.getTimestamp(alias + ".fechamod"));
            index++;
            o.setRfc(rs.getString(alias + ".rfc"));
            index++;
            o.setRegimenfiscal(rs.getString(alias + ".regimenfiscal"));
            index++;
            o.setUsuariopac(rs.getString(alias + ".usuariopac"));
            index++;
            o.setPasspac(rs.getString(alias + ".passpac"));
            index++;
            o.setIdregimenfiscal(rs.getInt(alias + ".idregimenfiscal"));
            index++;
            o.setTipopac(rs.getInt(alias + ".tipopac"));
            index++;
            o.setCurp(rs.getString(alias + ".curp"));
            index++;
            // The next join's DAO class is instantiated through the injector, which supplies its
            // own dependencies. A join without a DAO class aborts the mapping of the whole row.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
                else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }
            else {
                // This is the last join in the chain. An empty map is created here and filled by
                // each level as the recursion unwinds.
                mc = new ModelMap(new HashMap());
            }
            // Because this runs after the recursive call, models are added from the last join back
            // to the first.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE that lists only columns whose values differ between before and
     * after, with values filled in by DBUtils. The result only becomes lastQuery and is never
     * executed. Strings are compared with before's equals and ints with !=.
     */
    private String getShortUpdate(Empresas before, Empresas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE facturacionelectronica.empresas SET ";
        // Called from edit, before was loaded with the same key that after carries, so this branch
        // does not add idempresa there.
        if (before.getIdempresa() != after.getIdempresa()) {
            temp = temp + "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }
        if (!before.getRazonsocial().equals(after.getRazonsocial())) {
            temp = temp + "razonsocial = ?, ";
            lista.add(after.getRazonsocial());
        }
        if (!before.getApepaterno().equals(after.getApepaterno())) {
            temp = temp + "apepaterno = ?, ";
            lista.add(after.getApepaterno());
        }
        if (!before.getApematerno().equals(after.getApematerno())) {
            temp = temp + "apematerno = ?, ";
            lista.add(after.getApematerno());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp = temp + "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getCalle().equals(after.getCalle())) {
            temp = temp + "calle = ?, ";
            lista.add(after.getCalle());
        }
        if (!before.getNoexterior().equals(after.getNoexterior())) {
            temp = temp + "noexterior = ?, ";
            lista.add(after.getNoexterior());
        }
        if (!before.getNointerior().equals(after.getNointerior())) {
            temp = temp + "nointerior = ?, ";
            lista.add(after.getNointerior());
        }
        if (!before.getColonia().equals(after.getColonia())) {
            temp = temp + "colonia = ?, ";
            lista.add(after.getColonia());
        }
        if (!before.getDelegacion().equals(after.getDelegacion())) {
            temp = temp + "delegacion = ?, ";
            lista.add(after.getDelegacion());
        }
        if (!before.getCp().equals(after.getCp())) {
            temp = temp + "cp = ?, ";
            lista.add(after.getCp());
        }
        if (before.getIdciudad() != after.getIdciudad()) {
            temp = temp + "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getTelefono().equals(after.getTelefono())) {
            temp = temp + "telefono = ?, ";
            lista.add(after.getTelefono());
        }
        if (before.getAltapor() != after.getAltapor()) {
            temp = temp + "altapor = ?, ";
            lista.add(after.getAltapor());
        }
        // Dates are compared with null handling. For example, a null before and a non-null after
        // skips the first test and passes the second. Two nulls fail both tests because before !=
        // after is false, so the column is not listed.
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp = temp + "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        else if (before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
            temp = temp + "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        // Same null-aware rule as fechaalta, applied to fechamod.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (!before.getRfc().equals(after.getRfc())) {
            temp = temp + "rfc = ?, ";
            lista.add(after.getRfc());
        }
        if (!before.getRegimenfiscal().equals(after.getRegimenfiscal())) {
            temp = temp + "regimenfiscal = ?, ";
            lista.add(after.getRegimenfiscal());
        }
        if (!before.getUsuariopac().equals(after.getUsuariopac())) {
            temp = temp + "usuariopac = ?, ";
            lista.add(after.getUsuariopac());
        }
        if (!before.getPasspac().equals(after.getPasspac())) {
            temp = temp + "passpac = ?, ";
            lista.add(after.getPasspac());
        }
        if (before.getIdregimenfiscal() != after.getIdregimenfiscal()) {
            temp = temp + "idregimenfiscal = ?, ";
            lista.add(after.getIdregimenfiscal());
        }
        if (before.getTipopac() != after.getTipopac()) {
            temp = temp + "tipopac = ?, ";
            lista.add(after.getTipopac());
        }
        if (!before.getCurp().equals(after.getCurp())) {
            temp = temp + "curp = ?, ";
            lista.add(after.getCurp());
        }
        // Every listed column leaves a trailing ", ", and the last two characters are cut before
        // the WHERE. If the text still equals the bare prefix, no column changed and the method
        // returns "".
        if (!temp.equals("UPDATE facturacionelectronica.empresas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idempresa = ?";
            // The key is added last to match the position of the WHERE placeholder.
            lista.add(after.getIdempresa());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
