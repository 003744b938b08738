/*
 * Reads and writes rows of the talones.detallecompraguiasprepagadas table over JDBC and maps them
 * to and from Detallecompraguiasprepagadas objects, with each row identified by the pair idcompra
 * and idguia. Each method that runs SQL gets its own connection from persistencia for the injected
 * server name, runs one statement, and closes the statement, result set and connection in a
 * finally block. SQL failures are logged and returned as -1 or null instead of being thrown. Most
 * operations clear lastQuery first and then store the rendered SQL there, so a caller reads
 * getLastQuery right after the call; edit replaces that text with a changed-columns-only UPDATE
 * built by getShortUpdate. The JoinBuilder form of findBy passes each row to getMapFromRS, which
 * walks the join list and hands the same row on to the DAO named by the next Join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detallecompraguiasprepagadas;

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
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for this one entity. The only state that changes between
 * calls is lastQuery, which each operation overwrites, so its value always describes the most
 * recent call made on this instance.
 */
public class DetallecompraguiasprepagadasDao implements GenericDao<Detallecompraguiasprepagadas> {

    /**
     * Source of JDBC connections. Every operation calls connect(server) once and closes the
     * connection it receives before returning, so no connection is held between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on each call. Its value comes from the injector
     * binding named "Server23" in the constructor.
     */
    protected String server;
    /**
     * Text of the latest statement with its parameter values filled in, used for logging and
     * exposed through getLastQuery. It starts out empty, most operations reset it to empty before
     * building their statement, and it keeps its last value when a call fails.
     */
    protected String lastQuery = "";

    /**
     * Constructor injection: the injector supplies the Persistencia instance and the string bound
     * under the given name, and both are kept for the life of the DAO.
     */
    @Inject
    public DetallecompraguiasprepagadasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Should be read right after the operation it describes, because the next call on this DAO
     * overwrites it. After a successful edit it holds the shortened diff UPDATE, or an empty
     * string if no field changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Default query for getCount(cb). The criteria text is appended to it, so its single result
     * column is the count that getCount reads.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.detallecompraguiasprepagadas";

    /**
     * Base SELECT for findBy(cb) and findAll. Criteria are appended to it either after " WHERE "
     * or directly, depending on whether the criteria carry bound values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.detallecompraguiasprepagadas";

    /**
     * Lookup by the composite key. The idcompra placeholder comes first and idguia second, which
     * is the order find binds them.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.detallecompraguiasprepagadas WHERE idcompra = ? AND idguia = ? ";

    /**
     * Has no column list, so the values are matched to the table's columns by position. The order
     * of the setter calls in create must follow the table's column order exactly, and adding a
     * column means adding both a placeholder and a setter at the matching position.
     */
    private static final String INSERT = "INSERT INTO talones.detallecompraguiasprepagadas VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Deletes by the composite key. Only idcompra and idguia of the passed object are used.
     */
    private static final String DELETE = "DELETE FROM talones.detallecompraguiasprepagadas WHERE idcompra = ? AND idguia = ? ";

    /**
     * Sets every non-key column, and the two key columns appear only in the WHERE clause. This is
     * why edit binds idcompra and idguia last, after total, and why edit cannot change a row's
     * key.
     */
    private static final String UPDATE = "UPDATE talones.detallecompraguiasprepagadas SET folioguia = ?, cla_talon = ?, tipoentrega = ?, pesomercancia = ?, zona = ?, flete = ?, maniobra = ?, entrega = ?, cdp = ?, seguro = ?, quimico = ?, idsucursalrecupera = ?, rfcremitente = ?, razonsocialremitente = ?, apepaternoremitente = ?, apematernoremitente = ?, nombreremitente = ?, calleremitente = ?, noexteriorremitente = ?, nointeriorremitente = ?, coloniaremitente = ?, delegacionremitente = ?, cpremitente = ?, idciudadremitente = ?, telefonoremitente = ?, rfcdestinatario = ?, razonsocialdestinatario = ?, apepaternodestinatario = ?, apematernodestinatario = ?, nombredestinatario = ?, calledestinatario = ?, noexteriordestinatario = ?, nointeriordestinatario = ?, coloniadestinatario = ?, delegaciondestinatario = ?, cpdestinatario = ?, idciudaddestinatario = ?, telefonodestinatario = ?, idestadodestinatario = ?, idestadoremitente = ?, valordeclarado = ?, pesokg = ?, largo = ?, ancho = ?, alto = ?, excedentetalon = ?, cla_talonexcedente = ?, idpoliza = ?, pesocliente = ?, largocliente = ?, altocliente = ?, anchocliente = ?, impresion = ?, enviocorreo = ?, ctacorreoaplicada = ?, reimpresion = ?, idpersonalreimprime = ?, fechareimprime = ?, horareimprime = ?, subtotal = ?, iva = ?, retencion = ?, total = ? WHERE idcompra = ? AND idguia = ?";

    /**
     * Crea un objeto compra guias prepagadas
     *
     * @param o
     * @return
     */
    @Override
    public long create(Detallecompraguiasprepagadas o) {
        // Reset so that a failure before the statement is rendered does not log or expose the text
        // of an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained before the try, so the finally block only covers the work
        // done after a connection exists.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Placeholders are numbered from 1. Each setter uses the current i and then increments
            // it, so adding or removing a setter in the middle shifts every later position.
            int i = 1;
            pp.setInt(i++, o.getIdcompra());
            pp.setInt(i++, o.getIdguia());
            pp.setString(i++, o.getFolioguia());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getTipoentrega());
            pp.setDouble(i++, o.getPesomercancia());
            pp.setInt(i++, o.getZona());
            pp.setDouble(i++, o.getFlete());
            pp.setDouble(i++, o.getManiobra());
            pp.setDouble(i++, o.getEntrega());
            pp.setDouble(i++, o.getCdp());
            pp.setDouble(i++, o.getSeguro());
            pp.setInt(i++, o.getQuimico());
            pp.setString(i++, o.getIdsucursalrecupera());
            pp.setString(i++, o.getRfcremitente());
            pp.setString(i++, o.getRazonsocialremitente());
            pp.setString(i++, o.getApepaternoremitente());
            pp.setString(i++, o.getApematernoremitente());
            pp.setString(i++, o.getNombreremitente());
            pp.setString(i++, o.getCalleremitente());
            pp.setString(i++, o.getNoexteriorremitente());
            pp.setString(i++, o.getNointeriorremitente());
            pp.setString(i++, o.getColoniaremitente());
            pp.setString(i++, o.getDelegacionremitente());
            pp.setString(i++, o.getCpremitente());
            pp.setInt(i++, o.getIdciudadremitente());
            pp.setString(i++, o.getTelefonoremitente());
            pp.setString(i++, o.getRfcdestinatario());
            pp.setString(i++, o.getRazonsocialdestinatario());
            pp.setString(i++, o.getApepaternodestinatario());
            pp.setString(i++, o.getApematernodestinatario());
            pp.setString(i++, o.getNombredestinatario());
            pp.setString(i++, o.getCalledestinatario());
            pp.setString(i++, o.getNoexteriordestinatario());
            pp.setString(i++, o.getNointeriordestinatario());
            pp.setString(i++, o.getColoniadestinatario());
            pp.setString(i++, o.getDelegaciondestinatario());
            pp.setString(i++, o.getCpdestinatario());
            pp.setInt(i++, o.getIdciudaddestinatario());
            pp.setString(i++, o.getTelefonodestinatario());
            pp.setInt(i++, o.getIdestadodestinatario());
            pp.setInt(i++, o.getIdestadoremitente());
            pp.setDouble(i++, o.getValordeclarado());
            pp.setDouble(i++, o.getPesokg());
            pp.setDouble(i++, o.getLargo());
            pp.setDouble(i++, o.getAncho());
            pp.setDouble(i++, o.getAlto());
            pp.setDouble(i++, o.getExcedentetalon());
            pp.setString(i++, o.getCla_talonexcedente());
            pp.setInt(i++, o.getIdpoliza());
            pp.setDouble(i++, o.getPesocliente());
            pp.setDouble(i++, o.getLargocliente());
            pp.setDouble(i++, o.getAltocliente());
            pp.setDouble(i++, o.getAnchocliente());
            pp.setInt(i++, o.getImpresion());
            pp.setInt(i++, o.getEnviocorreo());
            pp.setString(i++, o.getCtacorreoaplicada());
            pp.setInt(i++, o.getReimpresion());
            pp.setInt(i++, o.getIdpersonalreimprime());
            // The java.util.Date value is converted to java.sql.Date and java.sql.Time with the
            // same millisecond value. A null field is passed on as null instead of being
            // converted, which avoids calling getTime on null.
            pp.setDate(i++, o.getFechareimprime() != null ? new java.sql.Date(o.getFechareimprime().getTime()) : null);
            pp.setTime(i++, o.getHorareimprime() != null ? new java.sql.Time(o.getHorareimprime().getTime()) : null);
            pp.setDouble(i++, o.getSubtotal());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getRetencion());
            pp.setDouble(i++, o.getTotal());
            // The statement is rendered before it runs, so the log call in the catch block
            // includes the exact INSERT that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, widened here to long. A single
            // successful insert yields 1, not a generated key value.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure. A real row count is never negative, so callers can tell the two
            // apart.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Edita un objeto compra guias prepagadas
     *
     * @param obj
     * @return
     */    
    @Override
    public int edit(Detallecompraguiasprepagadas obj) {
        // Cleared here, but find overwrites it right away with the SELECT it runs.
        lastQuery = "";
        // Loads the stored row using obj's idcompra and idguia. The loaded copy is used later for
        // the diff in getShortUpdate. find opens and closes its own connection, so the read and
        // the write below run on separate connections.
        Detallecompraguiasprepagadas original = find(obj);
        // When no row has that key, or when find fails and returns null, no UPDATE is attempted
        // and the method falls through to return -1.
        if (original != null) {
            Detallecompraguiasprepagadas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setString(i++, o.getFolioguia());
                    pp.setString(i++, o.getCla_talon());
                    pp.setInt(i++, o.getTipoentrega());
                    pp.setDouble(i++, o.getPesomercancia());
                    pp.setInt(i++, o.getZona());
                    pp.setDouble(i++, o.getFlete());
                    pp.setDouble(i++, o.getManiobra());
                    pp.setDouble(i++, o.getEntrega());
                    pp.setDouble(i++, o.getCdp());
                    pp.setDouble(i++, o.getSeguro());
                    pp.setInt(i++, o.getQuimico());
                    pp.setString(i++, o.getIdsucursalrecupera());
                    pp.setString(i++, o.getRfcremitente());
                    pp.setString(i++, o.getRazonsocialremitente());
                    pp.setString(i++, o.getApepaternoremitente());
                    pp.setString(i++, o.getApematernoremitente());
                    pp.setString(i++, o.getNombreremitente());
                    pp.setString(i++, o.getCalleremitente());
                    pp.setString(i++, o.getNoexteriorremitente());
                    pp.setString(i++, o.getNointeriorremitente());
                    pp.setString(i++, o.getColoniaremitente());
                    pp.setString(i++, o.getDelegacionremitente());
                    pp.setString(i++, o.getCpremitente());
                    pp.setInt(i++, o.getIdciudadremitente());
                    pp.setString(i++, o.getTelefonoremitente());
                    pp.setString(i++, o.getRfcdestinatario());
                    pp.setString(i++, o.getRazonsocialdestinatario());
                    pp.setString(i++, o.getApepaternodestinatario());
                    pp.setString(i++, o.getApematernodestinatario());
                    pp.setString(i++, o.getNombredestinatario());
                    pp.setString(i++, o.getCalledestinatario());
                    pp.setString(i++, o.getNoexteriordestinatario());
                    pp.setString(i++, o.getNointeriordestinatario());
                    pp.setString(i++, o.getColoniadestinatario());
                    pp.setString(i++, o.getDelegaciondestinatario());
                    pp.setString(i++, o.getCpdestinatario());
                    pp.setInt(i++, o.getIdciudaddestinatario());
                    pp.setString(i++, o.getTelefonodestinatario());
                    pp.setInt(i++, o.getIdestadodestinatario());
                    pp.setInt(i++, o.getIdestadoremitente());
                    pp.setDouble(i++, o.getValordeclarado());
                    pp.setDouble(i++, o.getPesokg());
                    pp.setDouble(i++, o.getLargo());
                    pp.setDouble(i++, o.getAncho());
                    pp.setDouble(i++, o.getAlto());
                    pp.setDouble(i++, o.getExcedentetalon());
                    pp.setString(i++, o.getCla_talonexcedente());
                    pp.setInt(i++, o.getIdpoliza());
                    pp.setDouble(i++, o.getPesocliente());
                    pp.setDouble(i++, o.getLargocliente());
                    pp.setDouble(i++, o.getAltocliente());
                    pp.setDouble(i++, o.getAnchocliente());
                    pp.setInt(i++, o.getImpresion());
                    pp.setInt(i++, o.getEnviocorreo());
                    pp.setString(i++, o.getCtacorreoaplicada());
                    pp.setInt(i++, o.getReimpresion());
                    pp.setInt(i++, o.getIdpersonalreimprime());
                    pp.setDate(i++, o.getFechareimprime() != null? new java.sql.Date(o.getFechareimprime().getTime()): null);
                    pp.setTime(i++, o.getHorareimprime() != null? new java.sql.Time(o.getHorareimprime().getTime()): null);
                    pp.setDouble(i++, o.getSubtotal());
                    pp.setDouble(i++, o.getIva());
                    pp.setDouble(i++, o.getRetencion());
                    pp.setDouble(i++, o.getTotal());
                    // The key values fill the last two placeholders, for the WHERE clause. They
                    // select the row but are never changed by it.
                    pp.setInt(i++, o.getIdcompra());
                    pp.setInt(i++, o.getIdguia());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    // Row count of the UPDATE: 1 when the row matched, or 0 if it no longer
                    // matches at this point.
                    int key = ps.executeUpdate();
                    // After a successful run, the full UPDATE text is replaced with a version
                    // listing only the fields that differ between the stored row and obj. For
                    // example, if only flete went from 100.0 to 120.0, lastQuery ends up as the
                    // UPDATE with "flete = ?" rendered with 120.0 and the two keys. The full
                    // UPDATE with every column is still the one that was executed.
                    if (key >= 0) {
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    // On failure lastQuery still holds the full rendered UPDATE, because the
                    // replacement only happens after a successful execute.
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached only when find returned null. It uses the same -1 as a SQL error, so the caller
        // cannot tell "no such row" from "update failed" by the return value.
        return -1;
    }

    /**
     * Elimina un objeto compra guias prepagadas
     *
     * @param o
     * @return
     */
    @Override
    public int remove(Detallecompraguiasprepagadas o) {
        // Deletes by key alone; no other field of o is read. The method returns 1 when the pair
        // existed, 0 when it did not, and -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcompra());
            pp.setInt(i++, o.getIdguia());
            // Rendered before execution so the catch block can log the exact DELETE.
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
     * Obtiene un objeto compra guias prepagadas por medio del id
     *
     * @param o
     * @return
     */
    @Override
    public Detallecompraguiasprepagadas find(Detallecompraguiasprepagadas o) {
        // Only o's idcompra and idguia are read. The result is a new object filled from the
        // database, and the argument's fields are not changed, because o is only reassigned
        // locally.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcompra());
            pp.setInt(i++, o.getIdguia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // An empty result returns null, and so does an SQLException. The two cases are told
            // apart only by the log entry.
            if (!rs.next()) {
                return null;
            }
            // Only the first row is mapped. The cursor is already on it after next, which
            // getEntityFromRS requires.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            // Unlike create, these finally blocks close the statement before the result set.
            // Closing a statement in JDBC also closes its result set.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene una lista de compra guias prepagadas por medio de un criterio de consulta y una lista de joins
     *
     * @param cb
     * @param jb
     * @return
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder there is no SELECT to run, so an empty list is returned at once and
        // lastQuery keeps whatever the previous call left in it.
        if (jb == null) {            
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            try {
                // The SQL comes from jb.toString(). With no criteria it runs as is. With bound
                // values, " WHERE " is added before the prepared criteria, so a criteria text of
                // "idcompra = ?" with value 5 becomes the join SQL plus " WHERE idcompra = ?".
                // Criteria without values are appended with nothing in between, so that text must
                // bring its own leading space and keyword.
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
                        // Values are bound with setObject in list order, starting at position 1.
                        // Their order must match the order of the placeholders in
                        // getPreparedCriteria.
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
                    // A fresh iterator over the join list is created for each row, so every row
                    // walks the whole chain again from the first Join. actual is passed as null so
                    // that the first Join supplies the alias.
                    mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene una lista de compra guias prepagadas por medio de un criterio de consulta
     *
     * @param cb
     * @return
     */
    @Override
    public List<Detallecompraguiasprepagadas> findBy(CriteriaBuilder cb) {
        // Same three ways of building the SQL and the same binding as the join version, but
        // against FIND_BY_BASE, mapping each row by plain column names through getEntityFromRS. It
        // always clears lastQuery, even when cb is null.
        lastQuery = "";
        Detallecompraguiasprepagadas o = null;
        List<Detallecompraguiasprepagadas> list = new ArrayList<Detallecompraguiasprepagadas>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {        
            try {
                if (cb == null) {                
                    ps = conn.prepareStatement(this.FIND_BY_BASE);
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(this.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(this.FIND_BY_BASE + cb.getPreparedCriteria());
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
                // Each row becomes a separate new entity. Rows are added in the order the database
                // returns them, since no ordering is applied here unless the criteria add one.
                while (rs.next()) {                
                    o = this.getEntityFromRS(rs);
                    if (o != null) {
                        list.add(o);
                    }
                }
                return list;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                // null on SQLException and an empty list when nothing matched, so callers should
                // check for null before iterating.
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene una lista de compra guias prepagadas sin criterio de consulta
     *
     * @return
     */
    @Override
    public List<Detallecompraguiasprepagadas> findAll() {
        // A null criteria selects the plain FIND_BY_BASE with no WHERE, which returns every row of
        // the table.
        return this.findBy(null);
    }

    /**
     * Obtiene el conteo del total de objetos de compra guias prepagadas por medio de un criterio de consulta y un query
     *
     * @param cb
     * @param query
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // The query is a base SELECT supplied by the caller, and its first column of the first row
        // is taken as the count. Criteria are appended under the same rules as findBy: " WHERE "
        // only when the criteria carry bound values.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        java.sql.Connection conn = persistencia.connect(server);
        try {        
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
                // An empty result gives 0, and a SQL error gives -1. A caller testing for "nothing
                // found" must treat -1 separately, or it will be mistaken for a real result.
                if (rs.next()) {
                    rows = rs.getInt(1);
                } else {
                    return 0;
                }
                return rows;
            } catch (SQLException e) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, e, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene el total de objetos de compra guias prepagadas por medio de un criterio de consulta
     *
     * @param cb
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the default COUNT(*) query over this table, narrowed by cb when cb is given.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el total de objetos de compra guias prepagadas sin criterio de consulta
     *
     * @return
     */
    @Override
    public int getCount() {
        // With null criteria the count covers the whole table.
        return getCount(null);
    }

    /**
     *  Obtiene la fecha actual
     * @return Date
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Asks the database for its current timestamp, so the value follows the database server's
        // clock rather than the JVM's. It neither reads nor changes lastQuery, and it logs the
        // literal query text on failure.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // java.sql.Timestamp extends java.util.Date, so the value is returned as is. A SQL
            // NULL or an empty result gives null.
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
     * Obtiene un objeto compra guias prepagadas a partir del set de datos de un ResultSet
     * @param rs
     * @return
     * @throws SQLException
     */
    @Override
    public Detallecompraguiasprepagadas getEntityFromRS(ResultSet rs) throws SQLException {
        // Maps the row the cursor is on, so the caller must already have called next. Columns are
        // read by their plain names. For SQL NULL, getInt and getDouble return 0 under JDBC, so an
        // empty numeric column comes back as 0, while string, date and time columns stay null. A
        // null ResultSet gives null.
        Detallecompraguiasprepagadas o = null;
        if (rs != null) {
            o = new Detallecompraguiasprepagadas();
            o.setIdcompra(rs.getInt("idcompra")); 
            o.setIdguia(rs.getInt("idguia")); 
            o.setFolioguia(rs.getString("folioguia")); 
            o.setCla_talon(rs.getString("cla_talon")); 
            o.setTipoentrega(rs.getInt("tipoentrega")); 
            o.setPesomercancia(rs.getDouble("pesomercancia")); 
            o.setZona(rs.getInt("zona")); 
            o.setFlete(rs.getDouble("flete")); 
            o.setManiobra(rs.getDouble("maniobra")); 
            o.setEntrega(rs.getDouble("entrega")); 
            o.setCdp(rs.getDouble("cdp")); 
            o.setSeguro(rs.getDouble("seguro")); 
            o.setQuimico(rs.getInt("quimico")); 
            o.setIdsucursalrecupera(rs.getString("idsucursalrecupera")); 
            o.setRfcremitente(rs.getString("rfcremitente")); 
            o.setRazonsocialremitente(rs.getString("razonsocialremitente")); 
            o.setApepaternoremitente(rs.getString("apepaternoremitente")); 
            o.setApematernoremitente(rs.getString("apematernoremitente")); 
            o.setNombreremitente(rs.getString("nombreremitente")); 
            o.setCalleremitente(rs.getString("calleremitente")); 
            o.setNoexteriorremitente(rs.getString("noexteriorremitente")); 
            o.setNointeriorremitente(rs.getString("nointeriorremitente")); 
            o.setColoniaremitente(rs.getString("coloniaremitente")); 
            o.setDelegacionremitente(rs.getString("delegacionremitente")); 
            o.setCpremitente(rs.getString("cpremitente")); 
            o.setIdciudadremitente(rs.getInt("idciudadremitente")); 
            o.setTelefonoremitente(rs.getString("telefonoremitente")); 
            o.setRfcdestinatario(rs.getString("rfcdestinatario")); 
            o.setRazonsocialdestinatario(rs.getString("razonsocialdestinatario")); 
            o.setApepaternodestinatario(rs.getString("apepaternodestinatario")); 
            o.setApematernodestinatario(rs.getString("apematernodestinatario")); 
            o.setNombredestinatario(rs.getString("nombredestinatario")); 
            o.setCalledestinatario(rs.getString("calledestinatario")); 
            o.setNoexteriordestinatario(rs.getString("noexteriordestinatario")); 
            o.setNointeriordestinatario(rs.getString("nointeriordestinatario")); 
            o.setColoniadestinatario(rs.getString("coloniadestinatario")); 
            o.setDelegaciondestinatario(rs.getString("delegaciondestinatario")); 
            o.setCpdestinatario(rs.getString("cpdestinatario")); 
            o.setIdciudaddestinatario(rs.getInt("idciudaddestinatario")); 
            o.setTelefonodestinatario(rs.getString("telefonodestinatario")); 
            o.setIdestadodestinatario(rs.getInt("idestadodestinatario")); 
            o.setIdestadoremitente(rs.getInt("idestadoremitente")); 
            o.setValordeclarado(rs.getDouble("valordeclarado")); 
            o.setPesokg(rs.getDouble("pesokg")); 
            o.setLargo(rs.getDouble("largo")); 
            o.setAncho(rs.getDouble("ancho")); 
            o.setAlto(rs.getDouble("alto")); 
            o.setExcedentetalon(rs.getDouble("excedentetalon")); 
            o.setCla_talonexcedente(rs.getString("cla_talonexcedente")); 
            o.setIdpoliza(rs.getInt("idpoliza")); 
            o.setPesocliente(rs.getDouble("pesocliente")); 
            o.setLargocliente(rs.getDouble("largocliente")); 
            o.setAltocliente(rs.getDouble("altocliente")); 
            o.setAnchocliente(rs.getDouble("anchocliente")); 
            o.setImpresion(rs.getInt("impresion")); 
            o.setEnviocorreo(rs.getInt("enviocorreo")); 
            o.setCtacorreoaplicada(rs.getString("ctacorreoaplicada")); 
            o.setReimpresion(rs.getInt("reimpresion")); 
            o.setIdpersonalreimprime(rs.getInt("idpersonalreimprime")); 
            // getDate and getTime return java.sql subclasses of java.util.Date, so edit can send
            // these values back unchanged through the conversions used in create and edit.
            o.setFechareimprime(rs.getDate("fechareimprime")); 
            o.setHorareimprime(rs.getTime("horareimprime")); 
            o.setSubtotal(rs.getDouble("subtotal")); 
            o.setIva(rs.getDouble("iva")); 
            o.setRetencion(rs.getDouble("retencion")); 
            o.setTotal(rs.getDouble("total")); 
            return o;
        }
        return null;
    }

    /**
     * Maps this entity's columns from a joined row, then passes the same row to the DAO of the
     * next Join, sharing the iterator, so each level of the recursion consumes one Join. index
     * counts the columns consumed so far and is passed on to the next DAO. The last level creates
     * the ModelMap, and each level adds its entity to it as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detallecompraguiasprepagadas o = null;
        // A null ResultSet or iterator gives null without reading anything.
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, actual is the Join already taken for this table. When
            // called from findBy with actual null, the next Join from the iterator names this
            // table's alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Detallecompraguiasprepagadas();
            // Columns are looked up by labels of the form alias, dot, column name, for example
            // "d.idcompra" when the alias is "d". The joined query must therefore expose this
            // table's columns under labels of that form.
            o.setIdcompra(rs.getInt(alias + ".idcompra"));
            // index is only counted here, never used to read. There are 65 increments in total, so
            // a call starting at 1 hands 66 to the next DAO.
            index++;
            o.setIdguia(rs.getInt(alias + ".idguia"));
            index++;
            o.setFolioguia(rs.getString(alias + ".folioguia"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setTipoentrega(rs.getInt(alias + ".tipoentrega"));
            index++;
            o.setPesomercancia(rs.getDouble(alias + ".pesomercancia"));
            index++;
            o.setZona(rs.getInt(alias + ".zona"));
            index++;
            o.setFlete(rs.getDouble(alias + ".flete"));
            index++;
            o.setManiobra(rs.getDouble(alias + ".maniobra"));
            index++;
            o.setEntrega(rs.getDouble(alias + ".entrega"));
            index++;
            o.setCdp(rs.getDouble(alias + ".cdp"));
            index++;
            o.setSeguro(rs.getDouble(alias + ".seguro"));
            index++;
            o.setQuimico(rs.getInt(alias + ".quimico"));
            index++;
            o.setIdsucursalrecupera(rs.getString(alias + ".idsucursalrecupera"));
            index++;
            o.setRfcremitente(rs.getString(alias + ".rfcremitente"));
            index++;
            o.setRazonsocialremitente(rs.getString(alias + ".razonsocialremitente"));
            index++;
            o.setApepaternoremitente(rs.getString(alias + ".apepaternoremitente"));
            index++;
            o.setApematernoremitente(rs.getString(alias + ".apematernoremitente"));
            index++;
            o.setNombreremitente(rs.getString(alias + ".nombreremitente"));
            index++;
            o.setCalleremitente(rs.getString(alias + ".calleremitente"));
            index++;
            o.setNoexteriorremitente(rs.getString(alias + ".noexteriorremitente"));
            index++;
            o.setNointeriorremitente(rs.getString(alias + ".nointeriorremitente"));
            index++;
            o.setColoniaremitente(rs.getString(alias + ".coloniaremitente"));
            index++;
            o.setDelegacionremitente(rs.getString(alias + ".delegacionremitente"));
            index++;
            o.setCpremitente(rs.getString(alias + ".cpremitente"));
            index++;
            o.setIdciudadremitente(rs.getInt(alias + ".idciudadremitente"));
            index++;
            o.setTelefonoremitente(rs.getString(alias + ".telefonoremitente"));
            index++;
            o.setRfcdestinatario(rs.getString(alias + ".rfcdestinatario"));
            index++;
            o.setRazonsocialdestinatario(rs.getString(alias + ".razonsocialdestinatario"));
            index++;
            o.setApepaternodestinatario(rs.getString(alias + ".apepaternodestinatario"));
            index++;
            o.setApematernodestinatario(rs.getString(alias + ".apematernodestinatario"));
            index++;
            o.setNombredestinatario(rs.getString(alias + ".nombredestinatario"));
            index++;
            o.setCalledestinatario(rs.getString(alias + ".calledestinatario"));
            index++;
            o.setNoexteriordestinatario(rs.getString(alias + ".noexteriordestinatario"));
            index++;
            o.setNointeriordestinatario(rs.getString(alias + ".nointeriordestinatario"));
            index++;
            o.setColoniadestinatario(rs.getString(alias + ".coloniadestinatario"));
            index++;
            o.setDelegaciondestinatario(rs.getString(alias + ".delegaciondestinatario"));
            index++;
            o.setCpdestinatario(rs.getString(alias + ".cpdestinatario"));
            index++;
            o.setIdciudaddestinatario(rs.getInt(alias + ".idciudaddestinatario"));
            index++;
            o.setTelefonodestinatario(rs.getString(alias + ".telefonodestinatario"));
            index++;
            o.setIdestadodestinatario(rs.getInt(alias + ".idestadodestinatario"));
            index++;
            o.setIdestadoremitente(rs.getInt(alias + ".idestadoremitente"));
            index++;
            o.setValordeclarado(rs.getDouble(alias + ".valordeclarado"));
            index++;
            o.setPesokg(rs.getDouble(alias + ".pesokg"));
            index++;
            o.setLargo(rs.getDouble(alias + ".largo"));
            index++;
            o.setAncho(rs.getDouble(alias + ".ancho"));
            index++;
            o.setAlto(rs.getDouble(alias + ".alto"));
            index++;
            o.setExcedentetalon(rs.getDouble(alias + ".excedentetalon"));
            index++;
            o.setCla_talonexcedente(rs.getString(alias + ".cla_talonexcedente"));
            index++;
            o.setIdpoliza(rs.getInt(alias + ".idpoliza"));
            index++;
            o.setPesocliente(rs.getDouble(alias + ".pesocliente"));
            index++;
            o.setLargocliente(rs.getDouble(alias + ".largocliente"));
            index++;
            o.setAltocliente(rs.getDouble(alias + ".altocliente"));
            index++;
            o.setAnchocliente(rs.getDouble(alias + ".anchocliente"));
            index++;
            o.setImpresion(rs.getInt(alias + ".impresion"));
            index++;
            o.setEnviocorreo(rs.getInt(alias + ".enviocorreo"));
            index++;
            o.setCtacorreoaplicada(rs.getString(alias + ".ctacorreoaplicada"));
            index++;
            o.setReimpresion(rs.getInt(alias + ".reimpresion"));
            index++;
            o.setIdpersonalreimprime(rs.getInt(alias + ".idpersonalreimprime"));
            index++;
            o.setFechareimprime(rs.getDate(alias + ".fechareimprime"));
            index++;
            o.setHorareimprime(rs.getTime(alias + ".horareimprime"));
            index++;
            o.setSubtotal(rs.getDouble(alias + ".subtotal"));
            index++;
            o.setIva(rs.getDouble(alias + ".iva"));
            index++;
            o.setRetencion(rs.getDouble(alias + ".retencion"));
            index++;
            o.setTotal(rs.getDouble(alias + ".total"));
            index++;
            // Any Join left in the iterator belongs to the next table. Its DAO class is required,
            // and a Join without one stops the whole row with an exception, which findBy logs
            // before returning null.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is created through the injector from the class stored in the Join. It
                // receives this row, the updated index, the same iterator and that Join as its
                // actual, so it maps its own columns under that Join's alias.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());                
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // With no Join left, this level is the last in the chain and creates the map. With
                // joins [d, c], the DAO for c creates it and adds its entity first, then this
                // level adds its entity under "d".
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, only for lastQuery, an UPDATE text that lists just the columns whose values differ
     * between the stored row and the new object, rendered with the new values. The text is never
     * executed. Columns are added in a fixed order, and each one is written as "col = ?, " with
     * its new value appended to lista in the same order as its placeholder.
     */
    private String getShortUpdate(Detallecompraguiasprepagadas before, Detallecompraguiasprepagadas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.detallecompraguiasprepagadas SET ";

        // When called from edit, both key comparisons are always equal, because before was loaded
        // with after's keys, so neither key column is ever listed on that path.
        if (before.getIdcompra() != after.getIdcompra()) {
            temp += "idcompra = ?, ";
            lista.add(after.getIdcompra());
        }

        if (before.getIdguia() != after.getIdguia()) {
            temp += "idguia = ?, ";
            lista.add(after.getIdguia());
        }

        // Strings are compared with equals on the before value, while ints and doubles use !=
        // directly.
        if (!before.getFolioguia().equals(after.getFolioguia())) {
            temp += "folioguia = ?, ";
            lista.add(after.getFolioguia());
        }

        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }

        if (before.getTipoentrega() != after.getTipoentrega()) {
            temp += "tipoentrega = ?, ";
            lista.add(after.getTipoentrega());
        }

        // Doubles are compared exactly. Any change at all, such as 10.0 to 10.000001, lists the
        // column, and because NaN != NaN is true, a NaN in both objects is also listed.
        if (before.getPesomercancia()!= after.getPesomercancia()) {
            temp += "pesomercancia = ?, ";
            lista.add(after.getPesomercancia());
        }

        if (before.getZona() != after.getZona()) {
            temp += "zona = ?, ";
            lista.add(after.getZona());
        }

        if (before.getFlete() != after.getFlete()) {
            temp += "flete = ?, ";
            lista.add(after.getFlete());
        }

        if (before.getManiobra()!= after.getManiobra()) {
            temp += "maniobra = ?, ";
            lista.add(after.getManiobra());
        }

        if (before.getEntrega()!= after.getEntrega()) {
            temp += "entrega = ?, ";
            lista.add(after.getEntrega());
        }

        if (before.getCdp()!= after.getCdp()) {
            temp += "cdp = ?, ";
            lista.add(after.getCdp());
        }

        if (before.getSeguro()!= after.getSeguro()) {
            temp += "seguro = ?, ";
            lista.add(after.getSeguro());
        }

        if (before.getQuimico() != after.getQuimico()) {
            temp += "quimico = ?, ";
            lista.add(after.getQuimico());
        }

        if (!before.getIdsucursalrecupera().equals(after.getIdsucursalrecupera())) {
            temp += "idsucursalrecupera = ?, ";
            lista.add(after.getIdsucursalrecupera());
        }

        if (!before.getRfcremitente().equals(after.getRfcremitente())) {
            temp += "rfcremitente = ?, ";
            lista.add(after.getRfcremitente());
        }

        if (!before.getRazonsocialremitente().equals(after.getRazonsocialremitente())) {
            temp += "razonsocialremitente = ?, ";
            lista.add(after.getRazonsocialremitente());
        }

        if (!before.getApepaternoremitente().equals(after.getApepaternoremitente())) {
            temp += "apepaternoremitente = ?, ";
            lista.add(after.getApepaternoremitente());
        }

        if (!before.getApematernoremitente().equals(after.getApematernoremitente())) {
            temp += "apematernoremitente = ?, ";
            lista.add(after.getApematernoremitente());
        }

        if (!before.getNombreremitente().equals(after.getNombreremitente())) {
            temp += "nombreremitente = ?, ";
            lista.add(after.getNombreremitente());
        }

        if (!before.getCalleremitente().equals(after.getCalleremitente())) {
            temp += "calleremitente = ?, ";
            lista.add(after.getCalleremitente());
        }

        if (!before.getNoexteriorremitente().equals(after.getNoexteriorremitente())) {
            temp += "noexteriorremitente = ?, ";
            lista.add(after.getNoexteriorremitente());
        }

        if (!before.getNointeriorremitente().equals(after.getNointeriorremitente())) {
            temp += "nointeriorremitente = ?, ";
            lista.add(after.getNointeriorremitente());
        }

        if (!before.getColoniaremitente().equals(after.getColoniaremitente())) {
            temp += "coloniaremitente = ?, ";
            lista.add(after.getColoniaremitente());
        }

        if (!before.getDelegacionremitente().equals(after.getDelegacionremitente())) {
            temp += "delegacionremitente = ?, ";
            lista.add(after.getDelegacionremitente());
        }

        if (!before.getCpremitente().equals(after.getCpremitente())) {
            temp += "cpremitente = ?, ";
            lista.add(after.getCpremitente());
        }

        if (before.getIdciudadremitente() != after.getIdciudadremitente()) {
            temp += "idciudadremitente = ?, ";
            lista.add(after.getIdciudadremitente());
        }

        if (!before.getTelefonoremitente().equals(after.getTelefonoremitente())) {
            temp += "telefonoremitente = ?, ";
            lista.add(after.getTelefonoremitente());
        }

        if (!before.getRfcdestinatario().equals(after.getRfcdestinatario())) {
            temp += "rfcdestinatario = ?, ";
            lista.add(after.getRfcdestinatario());
        }

        if (!before.getRazonsocialdestinatario().equals(after.getRazonsocialdestinatario())) {
            temp += "razonsocialdestinatario = ?, ";
            lista.add(after.getRazonsocialdestinatario());
        }

        if (!before.getApepaternodestinatario().equals(after.getApepaternodestinatario())) {
            temp += "apepaternodestinatario = ?, ";
            lista.add(after.getApepaternodestinatario());
        }

        if (!before.getApematernodestinatario().equals(after.getApematernodestinatario())) {
            temp += "apematernodestinatario = ?, ";
            lista.add(after.getApematernodestinatario());
        }

        if (!before.getNombredestinatario().equals(after.getNombredestinatario())) {
            temp += "nombredestinatario = ?, ";
            lista.add(after.getNombredestinatario());
        }

        if (!before.getCalledestinatario().equals(after.getCalledestinatario())) {
            temp += "calledestinatario = ?, ";
            lista.add(after.getCalledestinatario());
        }

        if (!before.getNoexteriordestinatario().equals(after.getNoexteriordestinatario())) {
            temp += "noexteriordestinatario = ?, ";
            lista.add(after.getNoexteriordestinatario());
        }

        if (!before.getNointeriordestinatario().equals(after.getNointeriordestinatario())) {
            temp += "nointeriordestinatario = ?, ";
            lista.add(after.getNointeriordestinatario());
        }

        if (!before.getColoniadestinatario().equals(after.getColoniadestinatario())) {
            temp += "coloniadestinatario = ?, ";
            lista.add(after.getColoniadestinatario());
        }

        if (!before.getDelegaciondestinatario().equals(after.getDelegaciondestinatario())) {
            temp += "delegaciondestinatario = ?, ";
            lista.add(after.getDelegaciondestinatario());
        }

        if (!before.getCpdestinatario().equals(after.getCpdestinatario())) {
            temp += "cpdestinatario = ?, ";
            lista.add(after.getCpdestinatario());
        }

        if (before.getIdciudaddestinatario() != after.getIdciudaddestinatario()) {
            temp += "idciudaddestinatario = ?, ";
            lista.add(after.getIdciudaddestinatario());
        }

        if (!before.getTelefonodestinatario().equals(after.getTelefonodestinatario())) {
            temp += "telefonodestinatario = ?, ";
            lista.add(after.getTelefonodestinatario());
        }

        if (before.getIdestadodestinatario() != after.getIdestadodestinatario()) {
            temp += "idestadodestinatario = ?, ";
            lista.add(after.getIdestadodestinatario());
        }

        if (before.getIdestadoremitente() != after.getIdestadoremitente()) {
            temp += "idestadoremitente = ?, ";
            lista.add(after.getIdestadoremitente());
        }

        if (before.getValordeclarado()!= after.getValordeclarado()) {
            temp += "valordeclarado = ?, ";
            lista.add(after.getValordeclarado());
        }

        if (before.getPesokg()!= after.getPesokg()) {
            temp += "pesokg = ?, ";
            lista.add(after.getPesokg());
        }

        if (before.getLargo()!= after.getLargo()) {
            temp += "largo = ?, ";
            lista.add(after.getLargo());
        }

        if (before.getAncho()!= after.getAncho()) {
            temp += "ancho = ?, ";
            lista.add(after.getAncho());
        }

        if (before.getAlto()!= after.getAlto()) {
            temp += "alto = ?, ";
            lista.add(after.getAlto());
        }

        if (before.getExcedentetalon()!= after.getExcedentetalon()) {
            temp += "excedentetalon = ?, ";
            lista.add(after.getExcedentetalon());
        }

        if (!before.getCla_talonexcedente().equals(after.getCla_talonexcedente())) {
            temp += "cla_talonexcedente = ?, ";
            lista.add(after.getCla_talonexcedente());
        }

        if (before.getIdpoliza() != after.getIdpoliza()) {
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }

        if (before.getPesocliente()!= after.getPesocliente()) {
            temp += "pesocliente = ?, ";
            lista.add(after.getPesocliente());
        }

        if (before.getLargocliente()!= after.getLargocliente()) {
            temp += "largocliente = ?, ";
            lista.add(after.getLargocliente());
        }

        if (before.getAltocliente()!= after.getAltocliente()) {
            temp += "altocliente = ?, ";
            lista.add(after.getAltocliente());
        }

        if (before.getAnchocliente()!= after.getAnchocliente()) {
            temp += "anchocliente = ?, ";
            lista.add(after.getAnchocliente());
        }

        if (before.getImpresion() != after.getImpresion()) {
            temp += "impresion = ?, ";
            lista.add(after.getImpresion());
        }

        if (before.getEnviocorreo() != after.getEnviocorreo()) {
            temp += "enviocorreo = ?, ";
            lista.add(after.getEnviocorreo());
        }

        if (!before.getCtacorreoaplicada().equals(after.getCtacorreoaplicada())) {
            temp += "ctacorreoaplicada = ?, ";
            lista.add(after.getCtacorreoaplicada());
        }

        if (before.getReimpresion() != after.getReimpresion()) {
            temp += "reimpresion = ?, ";
            lista.add(after.getReimpresion());
        }

        if (before.getIdpersonalreimprime() != after.getIdpersonalreimprime()) {
            temp += "idpersonalreimprime = ?, ";
            lista.add(after.getIdpersonalreimprime());
        }

        // Covers date changes in both directions. The first branch handles a stored date that is
        // non-null and differs from the new one, including a new value of null. The else branch
        // catches the remaining case of a null stored date and a non-null new one. When both are
        // null, before != after is false, so nothing is added.
        if (before.getFechareimprime() != null && !before.getFechareimprime().equals(after.getFechareimprime())) {
            temp += "fechareimprime = ?, ";
            lista.add(after.getFechareimprime());
        } else if (before.getFechareimprime() != after.getFechareimprime() && (before.getFechareimprime() == null || after.getFechareimprime() == null)) {
            temp += "fechareimprime = ?, ";
            lista.add(after.getFechareimprime());
        }

        // Same two-branch null handling as fechareimprime, applied to the reprint time.
        if (before.getHorareimprime() != null && !before.getHorareimprime().equals(after.getHorareimprime())) {
            temp += "horareimprime = ?, ";
            lista.add(after.getHorareimprime());
        } else if (before.getHorareimprime() != after.getHorareimprime() && (before.getHorareimprime() == null || after.getHorareimprime() == null)) {
            temp += "horareimprime = ?, ";
            lista.add(after.getHorareimprime());
        }

        if (before.getSubtotal()!= after.getSubtotal()) {
            temp += "subtotal = ?, ";
            lista.add(after.getSubtotal());
        }

        if (before.getIva()!= after.getIva()) {
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }

        if (before.getRetencion()!= after.getRetencion()) {
            temp += "retencion = ?, ";
            lista.add(after.getRetencion());
        }

        if (before.getTotal()!= after.getTotal()) {
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }

        // If no column was added, the text is still just the prefix, and an empty string is
        // returned, so after a no-change edit lastQuery is "".
        if (!temp.equals("UPDATE talones.detallecompraguiasprepagadas SET ")) {
            // Cuts the trailing ", " left by the last column added. For example, "SET flete = ?, "
            // becomes "SET flete = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcompra = ? AND idguia = ?";
            // The key values go last in the list to fill the two WHERE placeholders, matching
            // their order in the text.
            lista.add(after.getIdcompra());
            lista.add(after.getIdguia());
            // The statement is only rendered as text with its values, not prepared or run, even
            // though the method declares SQLException.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
