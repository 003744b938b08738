/*
 * Stores and reads rows of the talones.compraguiasprepagadas table through JDBC, turning each row
 * into a Compraguiasprepagadas object and back. Each public method opens its own connection from
 * the injected Persistencia for the configured server name, runs one prepared statement, and
 * closes the result set, statement and connection in a finally block. Before executing, most
 * methods save the statement text with its bound values in lastQuery, so a failure is logged with
 * the exact query and callers can read it afterwards. Errors come back as sentinel returns, not
 * exceptions: -1 for writes and counts, null for lookups and lists. Join queries pass one shared
 * result set down a chain of DAOs through getMapFromRS.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Compraguiasprepagadas;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Per-call state lives in lastQuery, so the value read from getLastQuery belongs to whichever
 * method ran last on this instance.
 */
public class CompraguiasprepagadasDao implements GenericDao<Compraguiasprepagadas> {

    /**
     * Supplies connections; connect is called once per data method with the server name below, and
     * the connection is closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name bound under "Server23" and handed to every connect call as the connection
     * target.
     */
    protected String server;
    /**
     * Text of the most recent statement with parameter values filled in by DBUtils. Most methods
     * reset it to empty on entry, so it stays empty if preparing the statement fails before the
     * text is built.
     */
    protected String lastQuery = "";
    /**
     * Constants for default sql methods
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.compraguiasprepagadas";
    /**
     * Base select with no clause; findBy adds " WHERE " plus the criteria, or the criteria alone,
     * to this text.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.compraguiasprepagadas";
    /**
     * Also used by edit, through find, to load the current row before it is overwritten.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.compraguiasprepagadas WHERE idcompra = ? ";
    /**
     * The INSERT gives no column list, so the values must follow the table's column order exactly.
     * The leading null fills the first column, which the other statements call idcompra, and
     * create reads the key back through generated keys.
     */
    private static final String INSERT = "INSERT INTO talones.compraguiasprepagadas VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.compraguiasprepagadas WHERE idcompra = ? ";
    /**
     * The placeholders are in the order edit binds them: the 26 data columns, then idcompra for
     * the WHERE clause last.
     */
    private static final String UPDATE = "UPDATE talones.compraguiasprepagadas SET idcotizacion = ?, idcliente = ?, foliocompra = ?, folioguiaprepagada = ?, totalguias = ?, totalguiasutilizadas = ?, pesomercancia = ?, preciounitario = ?, importe = ?, idtransaccion = ?, numerotarjeta = ?, banco = ?, codigoautorizacion = ?, fechacompra = ?, horacompra = ?, idfactura = ?, fechafactura = ?, idpoliza = ?, estatus = ?, fechavigencia = ?, iva = ?, total = ?, tipotarjeta = ?, idrespuestasecure = ?, idrespuestapayworks = ?, retencioniva = ? WHERE idcompra = ?";

    /**
     * Guice supplies both arguments; the string is bound by name, so the injector needs a binding
     * named Server23.
     */
    @Inject
    public CompraguiasprepagadasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the statement recorded by the last call; after edit this is the shortened
     * change-only update, which can be empty.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one purchase and returns its generated key. If the driver returns no key row, it
     * returns the row count from executeUpdate instead, and -1 on SQLException. The argument's
     * idcompra is ignored because the insert passes null for that column.
     */
    @Override
    public long create(Compraguiasprepagadas compra) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // Positional counter: each setter takes the next index, so adding, removing or
            // reordering a line shifts every later parameter and must still match the column order
            // of INSERT.
            int i = 1;
            pp.setInt(i++, compra.getIdcotizacion());
            pp.setInt(i++, compra.getIdcliente());
            pp.setString(i++, compra.getFoliocompra());
            pp.setString(i++, compra.getFolioguiaprepagada());
            pp.setInt(i++, compra.getTotalguias());
            pp.setInt(i++, compra.getTotalguiasutilizadas());
            pp.setDouble(i++, compra.getPesomercancia());
            pp.setDouble(i++, compra.getPreciounitario());
            pp.setDouble(i++, compra.getImporte());
            pp.setString(i++, compra.getIdtransaccion());
            pp.setString(i++, compra.getNumerotarjeta());
            pp.setString(i++, compra.getBanco());
            pp.setString(i++, compra.getCodigoautorizacion());
            // java.util.Date values become java.sql.Date or java.sql.Time through their
            // millisecond value; a null date is passed on as null instead of failing on getTime.
            pp.setDate(i++, compra.getFechacompra() != null ? new Date(compra.getFechacompra().getTime()) : null);
            pp.setTime(i++, compra.getHoracompra() != null ? new Time(compra.getHoracompra().getTime()) : null);
            pp.setInt(i++, compra.getIdfactura());
            pp.setDate(i++, compra.getFechafactura() != null ? new Date(compra.getFechafactura().getTime()) : null);
            pp.setInt(i++, compra.getIdpoliza());
            pp.setInt(i++, compra.getEstatus());
            pp.setDate(i++, compra.getFechavigencia() != null ? new Date(compra.getFechavigencia().getTime()) : null);
            pp.setDouble(i++, compra.getIva());
            pp.setDouble(i++, compra.getTotal());
            pp.setInt(i++, compra.getTipotarjeta());
            pp.setInt(i++, compra.getIdrespuestasecure());
            pp.setInt(i++, compra.getIdrespuestapayworks());
            pp.setDouble(i++, compra.getRetencioniva());
            // Saved before execution so the catch block logs the statement that failed, with its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the affected row count first, normally 1, as a fallback in case no generated
            // key comes back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // Example: if the database assigns key 1502, getGeneratedKeys yields one row and the
            // method returns 1502; with no key row it returns the count, 1.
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
     * Overwrites every data column of the row whose idcompra matches obj and returns the row
     * count, or -1. It first loads the current row through find, which uses its own connection. If
     * that lookup returns null, because the row is absent or the query failed, nothing is written.
     */
    @Override
    public int edit(Compraguiasprepagadas obj) {
        lastQuery = "";
        // The loaded copy is kept so the statement recorded afterwards lists only changed columns;
        // find also resets lastQuery, which is set again below.
        Compraguiasprepagadas original = find(obj);
        if (original != null) {
            Compraguiasprepagadas compra = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, compra.getIdcotizacion());
                pp.setInt(i++, compra.getIdcliente());
                pp.setString(i++, compra.getFoliocompra());
                pp.setString(i++, compra.getFolioguiaprepagada());
                pp.setInt(i++, compra.getTotalguias());
                pp.setInt(i++, compra.getTotalguiasutilizadas());
                pp.setDouble(i++, compra.getPesomercancia());
                pp.setDouble(i++, compra.getPreciounitario());
                pp.setDouble(i++, compra.getImporte());
                pp.setString(i++, compra.getIdtransaccion());
                pp.setString(i++, compra.getNumerotarjeta());
                pp.setString(i++, compra.getBanco());
                pp.setString(i++, compra.getCodigoautorizacion());
                pp.setDate(i++, compra.getFechacompra() != null ? new Date(compra.getFechacompra().getTime()) : null);
                pp.setTime(i++, compra.getHoracompra() != null ? new Time(compra.getHoracompra().getTime()) : null);
                pp.setInt(i++, compra.getIdfactura());
                pp.setDate(i++, compra.getFechafactura() != null ? new Date(compra.getFechafactura().getTime()) : null);
                pp.setInt(i++, compra.getIdpoliza());
                pp.setInt(i++, compra.getEstatus());
                pp.setDate(i++, compra.getFechavigencia() != null ? new Date(compra.getFechavigencia().getTime()) : null);
                pp.setDouble(i++, compra.getIva());
                pp.setDouble(i++, compra.getTotal());
                pp.setInt(i++, compra.getTipotarjeta());
                pp.setInt(i++, compra.getIdrespuestasecure());
                pp.setInt(i++, compra.getIdrespuestapayworks());
                pp.setDouble(i++, compra.getRetencioniva());
                // The id goes last because the WHERE placeholder follows all 26 SET placeholders
                // in UPDATE.
                pp.setInt(i++, compra.getIdcompra());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // executeUpdate returns a row count, so the branch runs after every completed
                // update. It replaces the full statement in lastQuery with the diff from
                // getShortUpdate, which is empty when no value changed.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, compra);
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
        // Reached when find returned null: no row with that id, or the lookup itself failed.
        return -1;
    }

    /**
     * Deletes by idcompra only, ignoring the object's other fields. Returns the number of rows
     * deleted, 0 when no row had that id, or -1 on SQLException.
     */
    @Override
    public int remove(Compraguiasprepagadas compra) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, compra.getIdcompra());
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
     * Looks up one row by the argument's idcompra and returns a new object built from it; the
     * argument's fields are not changed. Returns null both when no row matches and when the query
     * fails, so only the log tells the two apart.
     */
    @Override
    public Compraguiasprepagadas find(Compraguiasprepagadas compra) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, compra.getIdcompra());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first returned row is read; any further rows are ignored.
            if (rs.next()) {
                compra = getEntityFromRS(rs);
                return compra;
            }
            return null;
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
     * Runs a join query whose select text comes from jb.toString(), optionally narrowed by cb, and
     * returns one ModelMap per row with a model for each join alias. A null jb gives an empty list
     * without touching the database. Any failure, including errors raised while walking the join
     * chain, gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap map = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases. With no criteria, the join text runs as is. Criteria with bound values
            // are joined with " WHERE ". Criteria with a null or empty value list are appended
            // directly, with no WHERE, so that text has to supply its own separator.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            // Values are bound in list order starting at 1, which must match the order of the ?
            // marks in getPreparedCriteria.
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
                // A fresh iterator over the join list is made for every row because getMapFromRS
                // uses it up while walking the chain; the column index starts at 1, and null maps
                // are skipped.
                map = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (map != null) {
                    list.add(map);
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
     * Uses the same three-way clause building as the join version but over FIND_BY_BASE and
     * returns full entities. A null cb selects every row; no matches gives an empty list, and a
     * failure gives null.
     */
    @Override
    public List<Compraguiasprepagadas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Compraguiasprepagadas compra = null;
        List<Compraguiasprepagadas> list = new ArrayList<>();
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
                compra = getEntityFromRS(rs);
                if (compra != null) {
                    list.add(compra);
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
     * The single null argument resolves to findBy(CriteriaBuilder), since the join overload takes
     * two arguments, so every row of the table is returned.
     */
    @Override
    public List<Compraguiasprepagadas> findAll() {
        return findBy(null);
    }

    /**
     * Adds the criteria to query the same way findBy does and returns the integer in the first
     * column of the first row. The query must therefore be a select whose first column is the
     * count; it returns 0 when no row comes back and -1 on SQLException.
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

    /**
     * Counts rows matching cb with GET_COUNT; a null cb counts the whole table.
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
     * Reads CURRENT_TIMESTAMP from the database, so the result follows the database server's clock
     * rather than the JVM's. It returns the java.sql.Timestamp typed as java.util.Date, or null on
     * failure, and leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String sql = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date fecha = rs.getTimestamp(1);
                return fecha;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, sql, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row the cursor is on, so the caller must have called next first. Columns are read
     * by plain name, so the query must expose unqualified names, as SELECT * does. JDBC returns 0
     * for a NULL numeric column and null for a NULL string, date or time.
     */
    @Override
    public Compraguiasprepagadas getEntityFromRS(ResultSet rs) throws SQLException {
        Compraguiasprepagadas compra = null;
        if (rs != null) {
            compra = new Compraguiasprepagadas();
            compra.setIdcompra(rs.getInt("idcompra"));
            compra.setIdcotizacion(rs.getInt("idcotizacion"));
            compra.setIdcliente(rs.getInt("idcliente"));
            compra.setFoliocompra(rs.getString("foliocompra"));
            compra.setFolioguiaprepagada(rs.getString("folioguiaprepagada"));
            compra.setTotalguias(rs.getInt("totalguias"));
            compra.setTotalguiasutilizadas(rs.getInt("totalguiasutilizadas"));
            compra.setPesomercancia(rs.getDouble("pesomercancia"));
            compra.setPreciounitario(rs.getDouble("preciounitario"));
            compra.setImporte(rs.getDouble("importe"));
            compra.setIdtransaccion(rs.getString("idtransaccion"));
            compra.setNumerotarjeta(rs.getString("numerotarjeta"));
            compra.setBanco(rs.getString("banco"));
            compra.setCodigoautorizacion(rs.getString("codigoautorizacion"));
            compra.setFechacompra(rs.getDate("fechacompra"));
            compra.setHoracompra(rs.getTime("horacompra"));
            compra.setIdfactura(rs.getInt("idfactura"));
            compra.setFechafactura(rs.getDate("fechafactura"));
            compra.setIdpoliza(rs.getInt("idpoliza"));
            compra.setEstatus(rs.getInt("estatus"));
            compra.setFechavigencia(rs.getDate("fechavigencia"));
            compra.setIva(rs.getDouble("iva"));
            compra.setTotal(rs.getDouble("total"));
            compra.setTipotarjeta(rs.getInt("tipotarjeta"));
            compra.setIdrespuestasecure(rs.getInt("idrespuestasecure"));
            compra.setIdrespuestapayworks(rs.getInt("idrespuestapayworks"));
            compra.setRetencioniva(rs.getDouble("retencioniva"));
            return compra;
        }
        return null;
    }

    /**
     * Builds this table's model from one row of a join query and continues down the join chain. On
     * the first call, actual is null and the next Join from the iterator supplies the alias; when
     * a previous DAO calls it, actual is the Join that DAO already took. Columns are read by
     * alias-qualified labels, so the join SQL must expose them under names such as alias.idcompra.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap result = null;
        Compraguiasprepagadas compra = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            compra = new Compraguiasprepagadas();
            compra.setIdcompra(rs.getInt(alias + ".idcompra"));
            // index counts the 27 columns read here but is not used to read them; it is only
            // passed on, so with a start of 1 the next DAO receives 28.
            index++;
            compra.setIdcotizacion(rs.getInt(alias + ".idcotizacion"));
            index++;
            compra.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            compra.setFoliocompra(rs.getString(alias + ".foliocompra"));
            index++;
            compra.setFolioguiaprepagada(rs.getString(alias + ".folioguiaprepagada"));
            index++;
            compra.setTotalguias(rs.getInt(alias + ".totalguias"));
            index++;
            compra.setTotalguiasutilizadas(rs.getInt(alias + ".totalguiasutilizadas"));
            index++;
            compra.setPesomercancia(rs.getDouble(alias + ".pesomercancia"));
            index++;
            compra.setPreciounitario(rs.getDouble(alias + ".preciounitario"));
            index++;
            compra.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            compra.setIdtransaccion(rs.getString(alias + ".idtransaccion"));
            index++;
            compra.setNumerotarjeta(rs.getString(alias + ".numerotarjeta"));
            index++;
            compra.setBanco(rs.getString(alias + ".banco"));
            index++;
            compra.setCodigoautorizacion(rs.getString(alias + ".codigoautorizacion"));
            index++;
            compra.setFechacompra(rs.getDate(alias + ".fechacompra"));
            index++;
            compra.setHoracompra(rs.getTime(alias + ".horacompra"));
            index++;
            compra.setIdfactura(rs.getInt(alias + ".idfactura"));
            index++;
            compra.setFechafactura(rs.getDate(alias + ".fechafactura"));
            index++;
            compra.setIdpoliza(rs.getInt(alias + ".idpoliza"));
            index++;
            compra.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            compra.setFechavigencia(rs.getDate(alias + ".fechavigencia"));
            index++;
            compra.setIva(rs.getDouble(alias + ".iva"));
            index++;
            compra.setTotal(rs.getDouble(alias + ".total"));
            index++;
            compra.setTipotarjeta(rs.getInt(alias + ".tipotarjeta"));
            index++;
            compra.setIdrespuestasecure(rs.getInt(alias + ".idrespuestasecure"));
            index++;
            compra.setIdrespuestapayworks(rs.getInt(alias + ".idrespuestapayworks"));
            index++;
            compra.setRetencioniva(rs.getDouble(alias + ".retencioniva"));
            index++;
            //Leyendo los datos del join
            if (join.hasNext()) {
                // Another join remains: its DAO class is resolved through InjectorContainer's
                // injector and called with the same iterator and this Join as actual, so it reads
                // with that alias without taking another element.
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // Recursion ends at the last join, and each DAO adds its model as the calls
                // return. Example with joins aliased a then b: this DAO reads a, the next reads b,
                // creates the map and adds b, then this call adds a.
                result = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier DAO adds its model
                // to.
                result = new ModelMap(new HashMap<>());
            }
            result.addModel(alias, compra);
        }
        return result;
    }

    /**
     * Builds an UPDATE that lists only the columns whose value differs between before and after,
     * with values filled in by DBUtils, for recording in lastQuery; it is never executed. Returns
     * the empty string when no column changed.
     */
    private String getShortUpdate(Compraguiasprepagadas before, Compraguiasprepagadas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.compraguiasprepagadas SET ";
        // idcompra is compared too, but edit loads before by that same id, so in that flow the ids
        // match and the column is left out.
        if (before.getIdcompra() != after.getIdcompra()) {
            temp += "idcompra = ?, ";
            lista.add(after.getIdcompra());
        }
        if (before.getIdcotizacion() != after.getIdcotizacion()) {
            temp += "idcotizacion = ?, ";
            lista.add(after.getIdcotizacion());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        // Strings are compared with equals called on the stored value, while int columns use !=.
        if (!before.getFoliocompra().equals(after.getFoliocompra())) {
            temp += "foliocompra = ?, ";
            lista.add(after.getFoliocompra());
        }
        if (!before.getFolioguiaprepagada().equals(after.getFolioguiaprepagada())) {
            temp += "folioguiaprepagada = ?, ";
            lista.add(after.getFolioguiaprepagada());
        }
        if (before.getTotalguias() != after.getTotalguias()) {
            temp += "totalguias = ?, ";
            lista.add(after.getTotalguias());
        }
        if (before.getTotalguiasutilizadas() != after.getTotalguiasutilizadas()) {
            temp += "totalguiasutilizadas = ?, ";
            lista.add(after.getTotalguiasutilizadas());
        }
        // Doubles are compared exactly with !=, so a value that differs only by rounding, such as
        // 0.30000000000000004 against 0.3, counts as changed.
        if (before.getPesomercancia() != after.getPesomercancia()) {
            temp += "pesomercancia = ?, ";
            lista.add(after.getPesomercancia());
        }
        if (before.getPreciounitario() != after.getPreciounitario()) {
            temp += "preciounitario = ?, ";
            lista.add(after.getPreciounitario());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (!before.getIdtransaccion().equals(after.getIdtransaccion())) {
            temp += "idtransaccion = ?, ";
            lista.add(after.getIdtransaccion());
        }
        if (!before.getNumerotarjeta().equals(after.getNumerotarjeta())) {
            temp += "numerotarjeta = ?, ";
            lista.add(after.getNumerotarjeta());
        }
        if (!before.getBanco().equals(after.getBanco())) {
            temp += "banco = ?, ";
            lista.add(after.getBanco());
        }
        if (!before.getCodigoautorizacion().equals(after.getCodigoautorizacion())) {
            temp += "codigoautorizacion = ?, ";
            lista.add(after.getCodigoautorizacion());
        }
        // Null-aware date check. The first branch covers a non-null old value that differs,
        // including a new null. The else-if covers an old null with a new non-null value, because
        // the references then differ and one side is null. When both are null, neither branch
        // runs.
        if (before.getFechacompra() != null && !before.getFechacompra().equals(after.getFechacompra())) {
            temp += "fechacompra = ?, ";
            lista.add(after.getFechacompra());
        } else if (before.getFechacompra() != after.getFechacompra() && (before.getFechacompra() == null || after.getFechacompra() == null)) {
            temp += "fechacompra = ?, ";
            lista.add(after.getFechacompra());
        }
        if (before.getHoracompra() != null && !before.getHoracompra().equals(after.getHoracompra())) {
            temp += "horacompra = ?, ";
            lista.add(after.getHoracompra());
        } else if (before.getHoracompra() != after.getHoracompra() && (before.getHoracompra() == null || after.getHoracompra() == null)) {
            temp += "horacompra = ?, ";
            lista.add(after.getHoracompra());
        }
        if (before.getIdfactura() != after.getIdfactura()) {
            temp += "idfactura = ?, ";
            lista.add(after.getIdfactura());
        }
        if (before.getFechafactura() != null && !before.getFechafactura().equals(after.getFechafactura())) {
            temp += "fechafactura = ?, ";
            lista.add(after.getFechafactura());
        } else if (before.getFechafactura() != after.getFechafactura() && (before.getFechafactura() == null || after.getFechafactura() == null)) {
            temp += "fechafactura = ?, ";
            lista.add(after.getFechafactura());
        }
        if (before.getIdpoliza() != after.getIdpoliza()) {
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getFechavigencia() != null && !before.getFechavigencia().equals(after.getFechavigencia())) {
            temp += "fechavigencia = ?, ";
            lista.add(after.getFechavigencia());
        } else if (before.getFechavigencia() != after.getFechavigencia() && (before.getFechavigencia() == null || after.getFechavigencia() == null)) {
            temp += "fechavigencia = ?, ";
            lista.add(after.getFechavigencia());
        }
        if (before.getIva() != after.getIva()) {
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        if (before.getTotal() != after.getTotal()) {
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }
        if (before.getTipotarjeta() != after.getTipotarjeta()) {
            temp += "tipotarjeta = ?, ";
            lista.add(after.getTipotarjeta());
        }
        if (before.getIdrespuestasecure() != after.getIdrespuestasecure()) {
            temp += "idrespuestasecure = ?, ";
            lista.add(after.getIdrespuestasecure());
        }
        if (before.getIdrespuestapayworks() != after.getIdrespuestapayworks()) {
            temp += "idrespuestapayworks = ?, ";
            lista.add(after.getIdrespuestapayworks());
        }
        if (before.getRetencioniva() != after.getRetencioniva()) {
            temp += "retencioniva = ?, ";
            lista.add(after.getRetencioniva());
        }
        // Comparing against the bare prefix shows whether any column was appended.
        if (!temp.equals("UPDATE talones.compraguiasprepagadas SET ")) {
            // Drops the trailing ", " left by the last column. Example: if only estatus changed
            // from 1 to 2, the result is "UPDATE talones.compraguiasprepagadas SET estatus = ?
            // WHERE idcompra = ?" bound with 2 and the id.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcompra = ?";
            // The id is added last to match the WHERE placeholder that follows all SET values.
            lista.add(after.getIdcompra());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
