/*
 * Reads and writes rows of the talones.cotizacionguiasprepagadas table over plain JDBC, keyed by
 * the three integer columns idcotizacion, idcliente and idmovimiento. Each public operation opens
 * its own connection through the injected Persistencia for the configured server, binds parameters
 * in a fixed column order, executes, and closes everything in a finally block. Before executing,
 * each of the data methods stores a readable copy of its SQL with the values filled in, in the
 * shared lastQuery field, and that text goes to the log when a SQLException is caught. Failures do
 * not propagate: they come back as -1 or null. The edit method first calls find to load the stored
 * row, and after the update it swaps lastQuery for a statement listing only the changed columns,
 * built by getShortUpdate. The join variant of findBy maps each row through getMapFromRS, which
 * hands the same ResultSet down a chain of DAOs taken from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cotizacionguiasprepagadas;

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
 * One instance holds one server name and one lastQuery, so calls that share an instance overwrite
 * each other's recorded query text.
 */
public class CotizacionguiasprepagadasDao implements GenericDao<Cotizacionguiasprepagadas>{
    /**
     * Source of a new Connection for every call; this class closes each connection it obtains.
     */
    protected Persistencia persistencia;
    /**
     * Injected server name, passed unchanged to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters inlined, for logging and for
     * getLastQuery; most methods reset it to an empty string on entry.
     */
    protected String lastQuery = "";

    /**
     * getCount(cb) appends the criteria to this statement, and the two-argument getCount reads the
     * first column of the first row as the count.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.cotizacionguiasprepagadas";
    /**
     * Base for findBy(cb) and findAll, which may append " WHERE " plus the criteria from
     * CriteriaBuilder.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.cotizacionguiasprepagadas";
    /**
     * Parameter order is idcotizacion, idcliente, idmovimiento; find and remove bind them in that
     * order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.cotizacionguiasprepagadas WHERE idcotizacion = ? AND idcliente = ? AND idmovimiento = ? ";
    /**
     * The statement has no column list and 31 placeholders, so create must bind every column in
     * the table's own column order; adding a column to the table or reordering it breaks this
     * statement.
     */
    private static final String INSERT = "INSERT INTO talones.cotizacionguiasprepagadas VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.cotizacionguiasprepagadas WHERE idcotizacion = ? AND idcliente = ? AND idmovimiento = ? ";
    /**
     * Binds 28 SET values and then the 3 key columns, which makes 31 parameters; edit relies on
     * this exact order, so any change here must also be made in edit.
     */
    private static final String UPDATE = "UPDATE talones.cotizacionguiasprepagadas SET codigopostalorigen = ?, codigopostaldestino = ?, quimico = ?, tipoentrega = ?, pesokg = ?, largo = ?, ancho = ?, alto = ?, pesomercancia = ?, totalguias = ?, regioncporigen = ?, regioncpdestino = ?, zona = ?, flete = ?, maniobra = ?, entrega = ?, cdp = ?, seguro = ?, costounitario = ?, fechaalta = ?, horaalta = ?, idpersonalsucursal = ?, idsucursal = ?, estatus = ?, idciudadorigen = ?, idciudaddestino = ?, idestadodestino = ?, idestadoorigen = ? WHERE idcotizacion = ? AND idcliente = ? AND idmovimiento = ?";

    /**
     * Guice supplies the Persistencia and the string bound under the name "Server23".
     */
    @Inject
    public CotizacionguiasprepagadasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns whatever the last call on this instance left behind, including an empty string after
     * an edit that changed nothing.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row built from all fields of o and returns the row count from executeUpdate
     * (normally 1). On a SQLException it logs the error and returns -1.
     */
    @Override
    public long create(Cotizacionguiasprepagadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Holds the affected-row count, not a generated key; it stays -1 only if executeUpdate is
        // never reached.
        long key = -1;
        // The connection is obtained outside the try, so the finally block below closes it on
        // every path.
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions start at 1, as JDBC requires; each set call uses i and then
            // advances it.
            int i = 1;

            pp.setInt(i++, o.getIdcotizacion());
            pp.setInt(i++, o.getIdcliente());
            pp.setInt(i++, o.getIdmovimiento());
            pp.setString(i++, o.getCodigopostalorigen());
            pp.setString(i++, o.getCodigopostaldestino());
            pp.setInt(i++, o.getQuimico());
            pp.setInt(i++, o.getTipoentrega());
            pp.setDouble(i++, o.getPesokg());
            pp.setDouble(i++, o.getLargo());
            pp.setDouble(i++, o.getAncho());
            pp.setDouble(i++, o.getAlto());
            pp.setDouble(i++, o.getPesomercancia());
            pp.setInt(i++, o.getTotalguias());
            pp.setString(i++, o.getRegioncporigen());
            pp.setString(i++, o.getRegioncpdestino());
            pp.setInt(i++, o.getZona());
            pp.setDouble(i++, o.getFlete());
            pp.setDouble(i++, o.getManiobra());
            pp.setDouble(i++, o.getEntrega());
            pp.setDouble(i++, o.getCdp());
            pp.setDouble(i++, o.getSeguro());
            pp.setDouble(i++, o.getCostounitario());
            // A null date is bound as SQL NULL; otherwise the java.util.Date is turned into
            // java.sql.Date by its millisecond value, and the same is done for the time below.
            pp.setDate(i++, o.getFechaalta()!=null?new Date(o.getFechaalta().getTime()):null);
            pp.setTime(i++, o.getHoraalta()!=null?new Time(o.getHoraalta().getTime()):null);
            pp.setInt(i++, o.getIdpersonalsucursal());
            pp.setString(i++, o.getIdsucursal());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdciudadorigen());
            pp.setInt(i++, o.getIdciudaddestino());
            pp.setString(i++, o.getIdestadodestino());
            pp.setString(i++, o.getIdestadoorigen());
            
            // The query text is recorded before execution so that the catch block can log the
            // exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate returns the number of rows inserted.
            key = ps.executeUpdate();

            
        } catch (SQLException ex) {
            // Passing the stack trace lets the log show where the call came from, next to the
            // failing SQL.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only when executeUpdate returned normally; the catch path has already returned
        // -1.
        return key;
    }

    /**
     * Updates every non-key column of the row that matches obj's three keys. Returns the row
     * count, or -1 when the row is not found or the update fails.
     */
    @Override
    public int edit(Cotizacionguiasprepagadas obj) {
        lastQuery = "";
        // find queries by obj's own keys, so when it returns a row, that row has the same key
        // values; a lookup failure or a missing row leaves original null and skips the update.
        Cotizacionguiasprepagadas original = find(obj);

        // When original is null, no connection is opened and the method returns -1.
        if (original != null) {
            Cotizacionguiasprepagadas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;

            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getCodigopostalorigen());
                pp.setString(i++, o.getCodigopostaldestino());
                pp.setInt(i++, o.getQuimico());
                pp.setInt(i++, o.getTipoentrega());
                pp.setDouble(i++, o.getPesokg());
                pp.setDouble(i++, o.getLargo());
                pp.setDouble(i++, o.getAncho());
                pp.setDouble(i++, o.getAlto());
                pp.setDouble(i++, o.getPesomercancia());
                pp.setInt(i++, o.getTotalguias());
                pp.setString(i++, o.getRegioncporigen());
                pp.setString(i++, o.getRegioncpdestino());
                pp.setInt(i++, o.getZona());
                pp.setDouble(i++, o.getFlete());
                pp.setDouble(i++, o.getManiobra());
                pp.setDouble(i++, o.getEntrega());
                pp.setDouble(i++, o.getCdp());
                pp.setDouble(i++, o.getSeguro());
                pp.setDouble(i++, o.getCostounitario());
                pp.setDate(i++, o.getFechaalta()!=null?new Date(o.getFechaalta().getTime()):null);
                pp.setTime(i++, o.getHoraalta()!=null?new Time(o.getHoraalta().getTime()):null);
                pp.setInt(i++, o.getIdpersonalsucursal());
                pp.setString(i++, o.getIdsucursal());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdciudadorigen());
                pp.setInt(i++, o.getIdciudaddestino());
                pp.setString(i++, o.getIdestadodestino());
                pp.setString(i++, o.getIdestadoorigen());
                // The key values come last because they fill the WHERE placeholders after the 28
                // SET values.
                pp.setInt(i++, o.getIdcotizacion());
                pp.setInt(i++, o.getIdcliente());
                pp.setInt(i++, o.getIdmovimiento());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // The row count is taken as returned; 0 means the row vanished between the find
                // and this update.
                key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced with a statement that names
                // only the changed columns. If nothing differed, lastQuery becomes an empty
                // string.
                if(key >= 0)
                   lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                // Logs the full UPDATE text; execution then leaves the finally block and reaches
                // the return -1 below.
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Shared exit for both a missing row and a failed update.
        return -1;
    }

    /**
     * Deletes the row matching o's three keys and returns the number of rows deleted: 0 if none
     * matched, -1 on a SQLException. Only the key fields of o are read.
     */
    @Override
    public int remove(Cotizacionguiasprepagadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Key order must match the DELETE statement: idcotizacion, idcliente, idmovimiento.
            pp.setInt(i++, o.getIdcotizacion());
            pp.setInt(i++, o.getIdcliente());
            pp.setInt(i++, o.getIdmovimiento());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // With a full composite key, the count is expected to be 0 or 1.
            key = ps.executeUpdate();

            
       } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Looks up one row by o's three keys and returns a new entity built from it. The argument
     * itself is never changed, because the local variable is simply reassigned. Returns null when
     * no row matches or a SQLException occurs.
     */
    @Override
    public Cotizacionguiasprepagadas find(Cotizacionguiasprepagadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Only the key fields of o are used, so a caller can pass an object with just those
            // three set.
            pp.setInt(i++, o.getIdcotizacion());
            pp.setInt(i++, o.getIdcliente());
            pp.setInt(i++, o.getIdmovimiento());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // Returning inside the try still runs the finally block, so the statement and
            // connection are closed on this path too.
            if (!rs.next()) 
                return null;

            // Only the first row is read; with the full key there should be at most one.
            o = getEntityFromRS(rs);
       } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs the JoinBuilder's SELECT, optionally filtered, and turns each row into a ModelMap that
     * holds one model per join alias. Returns an empty list when jb is null and null on any
     * exception.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // This early return happens before lastQuery is reset, so a call with a null jb leaves the
        // previous query text in place.
        if (jb == null)
            return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            // " WHERE " is inserted only when the criteria carry values; with an empty or null
            // value list, the criteria text is appended directly, so it must supply its own
            // leading keyword or space.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            int i = 1;

            // Values are bound in list order, so they must match the order of the placeholders in
            // getPreparedCriteria.
            if (cb != null) {
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            
            while (rs.next()) {
                // A fresh iterator is taken for every row, so each row's mapping starts again at
                // the first join and consumes the joins in builder order.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
        } catch (Exception ex) {
            // The catch is broader here than in the other methods because getMapFromRS also throws
            // InstantiationException and IllegalAccessException. Any of these leads to a null
            // return, unlike the empty list returned for a null jb.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Selects rows from this table alone, filtered by cb when given, and maps each row with
     * getEntityFromRS. Returns an empty list when nothing matches and null on a SQLException.
     */
    @Override
    public List<Cotizacionguiasprepagadas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cotizacionguiasprepagadas o = null;
        List<Cotizacionguiasprepagadas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Uses the same three-way choice as the join variant: no criteria, criteria with
            // values behind " WHERE ", or criteria text appended as is.
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

            int i = 1;

            if (cb != null) {
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            // All parameters are bound before execution; a mismatch between the placeholder count
            // and the value count raises a SQLException, which is logged, and the method returns
            // null.
            rs = ps.executeQuery();

            // getEntityFromRS returns null only for a null ResultSet, so in practice every row is
            // added.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
       } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passing null takes the no-criteria branch, so every row in the table is returned.
     */
    @Override
    public List<Cotizacionguiasprepagadas> findAll() {
        return findBy(null);
    }

    /**
     * Runs the given COUNT-style query, optionally filtered by cb, and returns the integer in the
     * first column of the first row. Returns 0 if no row comes back and -1 on a SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows=0;
        Connection conn = persistencia.connect(server);

        try {
            // Builds the statement the same way findBy does, so the query must be a complete
            // SELECT to which criteria can be appended.
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());

            int i = 1;

            if (cb != null) {
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            // For a plain COUNT(*), exactly one row comes back, holding the count; rows stays 0
            // only if the query returns nothing.
            if(rs.next())
                rows = rs.getInt(1);       

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts rows of this table that match cb, using GET_COUNT as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of the table; a null cb skips all filtering.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its CURRENT_TIMESTAMP, so the result follows the database server's
     * clock and not the JVM's. lastQuery is left untouched by this method.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // A fixed statement with no parameters, so no PreparedParams or query recording is
            // needed.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) 
                return null;

            java.util.Date o = rs.getTimestamp(1);
            return o;

        } catch (SQLException ex) {
            // The literal SQL is logged because lastQuery is not set here.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds an entity from the ResultSet's current row by column name; the caller must already
     * have moved the cursor with next(). Returns null only for a null ResultSet.
     */
    @Override
    public Cotizacionguiasprepagadas getEntityFromRS(ResultSet rs) throws SQLException {
        Cotizacionguiasprepagadas o = null;
        // No row-position check is made; calling this before next() makes the getters throw a
        // SQLException.
        if (rs != null) {
            o = new Cotizacionguiasprepagadas();

            // JDBC getInt and getDouble return 0 for SQL NULL, so a null numeric column cannot be
            // told apart from a stored zero.
            o.setIdcotizacion(rs.getInt("idcotizacion"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdmovimiento(rs.getInt("idmovimiento"));
            o.setCodigopostalorigen(rs.getString("codigopostalorigen"));
            o.setCodigopostaldestino(rs.getString("codigopostaldestino"));
            o.setQuimico(rs.getInt("quimico"));
            o.setTipoentrega(rs.getInt("tipoentrega"));
            o.setPesokg(rs.getDouble("pesokg"));
            o.setLargo(rs.getDouble("largo"));
            o.setAncho(rs.getDouble("ancho"));
            o.setAlto(rs.getDouble("alto"));
            o.setPesomercancia(rs.getDouble("pesomercancia"));
            o.setTotalguias(rs.getInt("totalguias"));
            o.setRegioncporigen(rs.getString("regioncporigen"));
            o.setRegioncpdestino(rs.getString("regioncpdestino"));
            o.setZona(rs.getInt("zona"));
            o.setFlete(rs.getDouble("flete"));
            o.setManiobra(rs.getDouble("maniobra"));
            o.setEntrega(rs.getDouble("entrega"));
            o.setCdp(rs.getDouble("cdp"));
            o.setSeguro(rs.getDouble("seguro"));
            o.setCostounitario(rs.getDouble("costounitario"));
            // Dates and times keep their java.sql subtypes, and a SQL NULL becomes null here.
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdpersonalsucursal(rs.getInt("idpersonalsucursal"));
            o.setIdsucursal(rs.getString("idsucursal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdciudadorigen(rs.getInt("idciudadorigen"));
            o.setIdciudaddestino(rs.getInt("idciudaddestino"));
            o.setIdestadodestino(rs.getString("idestadodestino"));
            o.setIdestadoorigen(rs.getString("idestadoorigen"));

            return o;
        }
        return null;
    }

    /**
     * Maps one table's columns from a joined row into a model and chains to the next join's DAO,
     * which builds the ModelMap. Models are added in reverse order, so the last join creates the
     * map and each earlier DAO then adds its own model under its alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cotizacionguiasprepagadas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first call passes a null actual and takes the first join from the iterator;
            // later calls receive the join that the previous DAO already consumed.
            if(actual != null){
                alias = actual.getAlias();
            }else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            // Every column is read by the qualified name alias.column, so the join SQL must expose
            // columns under those labels.
            o = new Cotizacionguiasprepagadas();

            o.setIdcotizacion(rs.getInt(alias+".idcotizacion"));
            // index is advanced once per column, 31 times in all: a call that starts at 1 passes
            // 32 to the next DAO. It is not used to read columns here.
            index++;
            o.setIdcliente(rs.getInt(alias+".idcliente"));
            index++;
            o.setIdmovimiento(rs.getInt(alias+".idmovimiento"));
            index++;
            o.setCodigopostalorigen(rs.getString(alias+".codigopostalorigen"));
            index++;
            o.setCodigopostaldestino(rs.getString(alias+".codigopostaldestino"));
            index++;
            o.setQuimico(rs.getInt(alias+".quimico"));
            index++;
            o.setTipoentrega(rs.getInt(alias+".tipoentrega"));
            index++;
            o.setPesokg(rs.getDouble(alias+".pesokg"));
            index++;
            o.setLargo(rs.getDouble(alias+".largo"));
            index++;
            o.setAncho(rs.getDouble(alias+".ancho"));
            index++;
            o.setAlto(rs.getDouble(alias+".alto"));
            index++;
            o.setPesomercancia(rs.getDouble(alias+".pesomercancia"));
            index++;
            o.setTotalguias(rs.getInt(alias+".totalguias"));
            index++;
            o.setRegioncporigen(rs.getString(alias+".regioncporigen"));
            index++;
            o.setRegioncpdestino(rs.getString(alias+".regioncpdestino"));
            index++;
            o.setZona(rs.getInt(alias+".zona"));
            index++;
            o.setFlete(rs.getDouble(alias+".flete"));
            index++;
            o.setManiobra(rs.getDouble(alias+".maniobra"));
            index++;
            o.setEntrega(rs.getDouble(alias+".entrega"));
            index++;
            o.setCdp(rs.getDouble(alias+".cdp"));
            index++;
            o.setSeguro(rs.getDouble(alias+".seguro"));
            index++;
            o.setCostounitario(rs.getDouble(alias+".costounitario"));
            index++;
            o.setFechaalta(rs.getDate(alias+".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias+".horaalta"));
            index++;
            o.setIdpersonalsucursal(rs.getInt(alias+".idpersonalsucursal"));
            index++;
            o.setIdsucursal(rs.getString(alias+".idsucursal"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdciudadorigen(rs.getInt(alias+".idciudadorigen"));
            index++;
            o.setIdciudaddestino(rs.getInt(alias+".idciudaddestino"));
            index++;
            o.setIdestadodestino(rs.getString(alias+".idestadodestino"));
            index++;
            o.setIdestadoorigen(rs.getString(alias+".idestadoorigen"));
            index++;
            
            // Example with joins a then b: the first call takes a, reads a.* and then takes b from
            // the same iterator. It hands b to b's DAO, which finds the iterator empty, creates
            // the map, adds its model under b and returns. This call then adds its own model under
            // a.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                // The next DAO is created by the Guice injector from the class stored in the Join,
                // so it receives its own injected Persistencia and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject()
                        .getInstance(j.getDao());
                // The same ResultSet and iterator are shared, so the downstream DAO reads the same
                // row and continues from the next join.
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // Only the DAO of the last join in the chain creates the map; every DAO upstream
                // adds its model to this same instance.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are keyed by alias, so two joins with the same alias leave only one of their
            // models in the map.
            mc.addModel(alias, o);
        }
        return mc;
    }

   /**
    * Compares the stored row with the edited object and builds an UPDATE text, with values
    * inlined, that sets only the columns that differ. It returns an empty string when nothing
    * changed. The result is only used as lastQuery; it is never executed.
    */
   private String getShortUpdate(Cotizacionguiasprepagadas before, Cotizacionguiasprepagadas after) throws SQLException{
      ArrayList lista = new ArrayList();
      String temp = "UPDATE talones.cotizacionguiasprepagadas SET ";
      
      // The key comparisons never match when called from edit, because original was loaded with
      // obj's own keys.
      if(before.getIdcotizacion() != after.getIdcotizacion()){
          temp += "idcotizacion = ?, ";
          lista.add(after.getIdcotizacion());
      }
      if(before.getIdcliente() != after.getIdcliente()){
          temp += "idcliente = ?, ";
          lista.add(after.getIdcliente());
      }
      if(before.getIdmovimiento() != after.getIdmovimiento()){
          temp += "idmovimiento = ?, ";
          lista.add(after.getIdmovimiento());
      }
      // String fields are compared with equals called on the stored value, so these comparisons
      // need the stored value to be non-null.
      if(!before.getCodigopostalorigen().equals(after.getCodigopostalorigen())){
          temp += "codigopostalorigen = ?, ";
          lista.add(after.getCodigopostalorigen());
      }
      if(!before.getCodigopostaldestino().equals(after.getCodigopostaldestino())){
          temp += "codigopostaldestino = ?, ";
          lista.add(after.getCodigopostaldestino());
      }
      if(before.getQuimico() != after.getQuimico()){
          temp += "quimico = ?, ";
          lista.add(after.getQuimico());
      }
      if(before.getTipoentrega() != after.getTipoentrega()){
          temp += "tipoentrega = ?, ";
          lista.add(after.getTipoentrega());
      }
      // Doubles are compared with !=, so any difference in the stored double, however small,
      // counts as a change.
      if(before.getPesokg() != after.getPesokg()){
          temp += "pesokg = ?, ";
          lista.add(after.getPesokg());
      }
      if(before.getLargo() != after.getLargo()){
          temp += "largo = ?, ";
          lista.add(after.getLargo());
      }
      if(before.getAncho() != after.getAncho()){
          temp += "ancho = ?, ";
          lista.add(after.getAncho());
      }
      if(before.getAlto() != after.getAlto()){
          temp += "alto = ?, ";
          lista.add(after.getAlto());
      }
      if(before.getPesomercancia() != after.getPesomercancia()){
          temp += "pesomercancia = ?, ";
          lista.add(after.getPesomercancia());
      }
      if(before.getTotalguias() != after.getTotalguias()){
          temp += "totalguias = ?, ";
          lista.add(after.getTotalguias());
      }
      if(!before.getRegioncporigen().equals(after.getRegioncporigen())){
          temp += "regioncporigen = ?, ";
          lista.add(after.getRegioncporigen());
      }
      if(!before.getRegioncpdestino().equals(after.getRegioncpdestino())){
          temp += "regioncpdestino = ?, ";
          lista.add(after.getRegioncpdestino());
      }
      if(before.getZona() != after.getZona()){
          temp += "zona = ?, ";
          lista.add(after.getZona());
      }
      if(before.getFlete() != after.getFlete()){
          temp += "flete = ?, ";
          lista.add(after.getFlete());
      }
      if(before.getManiobra() != after.getManiobra()){
          temp += "maniobra = ?, ";
          lista.add(after.getManiobra());
      }
      if(before.getEntrega() != after.getEntrega()){
          temp += "entrega = ?, ";
          lista.add(after.getEntrega());
      }
      if(before.getCdp() != after.getCdp()){
          temp += "cdp = ?, ";
          lista.add(after.getCdp());
      }
      if(before.getSeguro() != after.getSeguro()){
          temp += "seguro = ?, ";
          lista.add(after.getSeguro());
      }
      if(before.getCostounitario() != after.getCostounitario()){
          temp += "costounitario = ?, ";
          lista.add(after.getCostounitario());
      }
      // Date fields are compared in a null-aware way. The first branch covers a stored value that
      // is non-null and differs from the new one, including a new null. The next branch covers a
      // stored null replaced by a value. Both null counts as unchanged.
      if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){
          temp += "fechaalta = ?, ";
          lista.add(after.getFechaalta());
      }else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)){
          temp += "fechaalta = ?, ";
          lista.add(after.getFechaalta());
      }
      // Uses the same null-aware comparison as the date above, applied to the time field.
      if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())){
          temp += "horaalta = ?, ";
          lista.add(after.getHoraalta());
      }else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)){
          temp += "horaalta = ?, ";
          lista.add(after.getHoraalta());
      }
      if(before.getIdpersonalsucursal() != after.getIdpersonalsucursal()){
          temp += "idpersonalsucursal = ?, ";
          lista.add(after.getIdpersonalsucursal());
      }
      if(!before.getIdsucursal().equals(after.getIdsucursal())){
          temp += "idsucursal = ?, ";
          lista.add(after.getIdsucursal());
      }
      if(before.getEstatus() != after.getEstatus()){
          temp += "estatus = ?, ";
          lista.add(after.getEstatus());
      }
      if(before.getIdciudadorigen() != after.getIdciudadorigen()){
          temp += "idciudadorigen = ?, ";
          lista.add(after.getIdciudadorigen());
      }
      if(before.getIdciudaddestino() != after.getIdciudaddestino()){
          temp += "idciudaddestino = ?, ";
          lista.add(after.getIdciudaddestino());
      }
      if(!before.getIdestadodestino().equals(after.getIdestadodestino())){
          temp += "idestadodestino = ?, ";
          lista.add(after.getIdestadodestino());
      }
      if(!before.getIdestadoorigen().equals(after.getIdestadoorigen())){
          temp += "idestadoorigen = ?, ";
          lista.add(after.getIdestadoorigen());
      }
      
      // Anything beyond the fixed prefix means at least one column was added.
      if(!temp.equals("UPDATE talones.cotizacionguiasprepagadas SET ")){
          // Drops the trailing ", " left after the last column. Example: if only flete changed
          // from 100.0 to 120.0, the text becomes "... SET flete = ?", and the value list is 120.0
          // followed by the three keys.
          temp = temp.substring(0, temp.length()-2);
          // The keys are taken from after and added to the list after all SET values, in the order
          // of the WHERE placeholders.
          temp += " WHERE idcotizacion = ? AND idcliente = ? AND idmovimiento = ?";
          lista.add(after.getIdcotizacion());
          lista.add(after.getIdcliente());
          lista.add(after.getIdmovimiento());
          return DBUtils.getQueryFromprepareStatement(temp, lista);
      }else{
          // The empty result becomes lastQuery in edit, marking an update that changed no column.
          return "";
      }
     
    }
}
