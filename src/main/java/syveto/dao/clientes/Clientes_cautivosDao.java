/*
 * Maps Clientes_cautivos objects to and from rows of clientes.clientes_cautivos over JDBC, with
 * insert, full update, delete, lookup by the idcliente/idoficina pair, criteria searches, counts
 * and joined reads. Each method that reaches the database gets a new Connection from
 * persistencia.connect(server) and closes the statement, result set and connection in its finally
 * block, so no JDBC resource outlives a call. Most query methods clear lastQuery first and then
 * store the SQL text with its parameters filled in, which is what the error log records and what
 * getLastQuery returns. edit calls find before writing and then replaces lastQuery with a
 * statement that lists only the changed columns, built by getShortUpdate. getMapFromRS reads one
 * aliased entity from a joined row and hands the row on to the DAO of the next Join, so one result
 * row becomes a ModelMap of several models.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Clientes_cautivos;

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
 * GenericDao implementation for Clientes_cautivos, built by Guice through the injected
 * constructor; failures show up as -1 or null return values rather than exceptions, except the
 * RuntimeException in getMapFromRS.
 */
public class Clientes_cautivosDao implements GenericDao<Clientes_cautivos> {

    /**
     * Source of connections; every database call asks it for a fresh Connection for server and
     * closes that Connection itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on each call, injected from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * SQL text of the last statement, with its parameter values filled in for logging. An instance
     * holds one value, so if several threads share the instance it reflects whichever call wrote
     * last.
     */
    protected String lastQuery = "";
    /**
     * Base text for getCount(cb); criteria are appended to it exactly as in findBy, with " WHERE "
     * only when the criteria carry values.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.clientes_cautivos";
    /**
     * No WHERE clause here, so findBy adds " WHERE " itself when the criteria have bound values,
     * and findAll uses this text unchanged to read the whole table.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.clientes_cautivos";
    /**
     * The row key is the pair idcliente (bound as int) and idoficina (bound as string), in that
     * order; find, remove and the trailing part of UPDATE all bind the pair the same way.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.clientes_cautivos WHERE idcliente = ? AND idoficina = ? ";
    /**
     * No column list is given, so the 71 placeholders (8 on the first line, 13 on each of the next
     * four, 11 on the last) bind by position to the table's column order; the setter order in
     * create must follow the table definition exactly.
     */
    private static final String INSERT = "INSERT INTO clientes.clientes_cautivos VALUES (?,?,?,?,?,?,?,?," +
            "?,?,?,?,?,?,?,?,?,?,?,?,?," +
            "?,?,?,?,?,?,?,?,?,?,?,?,?," +
            "?,?,?,?,?,?,?,?,?,?,?,?,?," +
            "?,?,?,?,?,?,?,?,?,?,?,?,?," +
            "?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Deletes by the same two-part key as FIND_BY_ID; remove binds idcliente first, then
     * idoficina.
     */
    private static final String DELETE = "DELETE FROM clientes.clientes_cautivos WHERE idcliente = ? AND idoficina = ? ";
    /**
     * Sets 69 columns and then matches the key in the WHERE clause, 71 placeholders in total; edit
     * binds the 69 values in this column order and the two key values last.
     */
    private static final String UPDATE = "UPDATE clientes.clientes_cautivos SET folio = ?, rfc = ?, razonsocial = ?, calle = ?, noexterior = ?, " +
            "nointerior = ?, colonia = ?, delegacion = ?, cod_pos = ?, idciudad = ?, telefono1 = ?, telefono2 = ?, telefono3 = ?, poliza = ?, " +
            "esnacional = ?, dependencia = ?, tipocliente = ?, web = ?, fechaalta = ?, horaalta = ?, altapor = ?, fechanacimiento = ?, fechamod = ?, " +
            "horamod = ?, status = ?, email = ?, producto_transportado = ?, ventasxmes = ?, jefe_embarque = ?, tel_jefe_embarque = ?, " +
            "email_jefe_embarque = ?, radio_jefe_embarque = ?, jefe_cuentasxpagar = ?, tel_jefe_cuentasxpagar = ?, email_jefe_cuentasxpagar = ?, " +
            "radio_jefe_cuentasxpagar = ?, metodopago = ?, persona_solicita_credito = ?, puesto_persona_solicita_credito = ?, " +
            "tel_persona_solicita_credito = ?, email_persona_solicita_credito = ?, politicas = ?, comentarios = ?, credito_recomendado = ?, " +
            "credito_aprobado = ?, dias_credito = ?, nombre_propietario = ?, calle_propietario = ?, noexterior_propietario = ?, " +
            "nointerior_propietario = ?, colonia_propietario = ?, delegacion_propietario = ?, idciudad_propietario = ?, telefono_propietario = ?, " +
            "email_propietario = ?, radio_propietario = ?, capital_negocio = ?, pasivo = ?, tiempo_establecido = ?, " +
            "registro_camara_comercio = ?, giro_negocio = ?, iddiarevision = ?, horario_revision = ?, iddiapago = ?, " +
            "horario_pago = ?, frecuencia_pago = ?, ejecutivo_cuenta = ?, ejecutivo_venta = ?, idcuenta = ? " +
            "WHERE idcliente = ? AND idoficina = ?";

    /**
     * Guice supplies the Persistencia and the server name; the object keeps both for its lifetime
     * and opens no connection here.
     */
    @Inject
    public Clientes_cautivosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After create, remove, find or the findBy/getCount methods this is the full statement; after
     * a successful edit it is the shorter diff statement from getShortUpdate, or "" when nothing
     * changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts every field of o as a new row and returns the count from executeUpdate, or -1 if any
     * SQLException occurs while preparing, binding or executing.
     */
    @Override
    public long create(Clientes_cautivos o) {

        // Cleared first so that a failure while preparing the statement logs an empty string
        // rather than the text from an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        // Obtained outside the try so the finally block can always close it, whichever way the
        // method leaves.
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(INSERT);

            // PreparedParams sets each value on ps and also records it, so getParamLIst can later
            // rebuild the readable SQL for lastQuery.
            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions start at 1 and advance with every i++; for example idcliente
            // goes to 1, idoficina to 2, folio to 3 and idcuenta to 71.
            int i = 1;
            // The key pair comes first because the table's column order, which the unlisted INSERT
            // follows, begins with idcliente and idoficina.
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getFolio());
            pp.setString(i++, o.getRfc());
            pp.setString(i++, o.getRazonsocial());
            pp.setString(i++, o.getCalle());
            pp.setString(i++, o.getNoexterior());
            pp.setString(i++, o.getNointerior());
            pp.setString(i++, o.getColonia());
            pp.setString(i++, o.getDelegacion());
            pp.setString(i++, o.getCod_pos());
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getTelefono1());
            pp.setString(i++, o.getTelefono2());
            pp.setString(i++, o.getTelefono3());
            pp.setString(i++, o.getPoliza());
            pp.setInt(i++, o.getEsnacional());
            pp.setInt(i++, o.getDependencia());
            pp.setInt(i++, o.getTipocliente());
            pp.setString(i++, o.getWeb());
            // java.util.Date values become java.sql.Date through their epoch milliseconds; a null
            // field is passed to setDate as null rather than being converted.
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            // Times use the same pattern with java.sql.Time; a null horaalta is passed on as null.
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setInt(i++, o.getAltapor());
            pp.setDate(i++, o.getFechanacimiento() != null ? new java.sql.Date(o.getFechanacimiento().getTime()) : null);
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getStatus());
            pp.setString(i++, o.getEmail());
            pp.setString(i++, o.getProducto_transportado());
            // Money-like values are bound as double, so fractional amounts go through floating
            // point.
            pp.setDouble(i++, o.getVentasxmes());
            pp.setString(i++, o.getJefe_embarque());
            pp.setString(i++, o.getTel_jefe_embarque());
            pp.setString(i++, o.getEmail_jefe_embarque());
            pp.setString(i++, o.getRadio_jefe_embarque());
            pp.setString(i++, o.getJefe_cuentasxpagar());
            pp.setString(i++, o.getTel_jefe_cuentasxpagar());
            pp.setString(i++, o.getEmail_jefe_cuentasxpagar());
            pp.setString(i++, o.getRadio_jefe_cuentasxpagar());
            pp.setInt(i++, o.getMetodopago());
            pp.setString(i++, o.getPersona_solicita_credito());
            pp.setString(i++, o.getPuesto_persona_solicita_credito());
            pp.setString(i++, o.getTel_persona_solicita_credito());
            pp.setString(i++, o.getEmail_persona_solicita_credito());
            pp.setString(i++, o.getPoliticas());
            pp.setString(i++, o.getComentarios());
            pp.setDouble(i++, o.getCredito_recomendado());
            pp.setDouble(i++, o.getCredito_aprobado());
            pp.setInt(i++, o.getDias_credito());
            pp.setString(i++, o.getNombre_propietario());
            pp.setString(i++, o.getCalle_propietario());
            pp.setString(i++, o.getNoexterior_propietario());
            pp.setString(i++, o.getNointerior_propietario());
            pp.setString(i++, o.getColonia_propietario());
            pp.setString(i++, o.getDelegacion_propietario());
            pp.setInt(i++, o.getIdciudad_propietario());
            pp.setString(i++, o.getTelefono_propietario());
            pp.setString(i++, o.getEmail_propietario());
            pp.setString(i++, o.getRadio_propietario());
            pp.setDouble(i++, o.getCapital_negocio());
            pp.setDouble(i++, o.getPasivo());
            pp.setInt(i++, o.getTiempo_establecido());
            pp.setString(i++, o.getRegistro_camara_comercio());
            pp.setString(i++, o.getGiro_negocio());
            pp.setInt(i++, o.getIddiarevision());
            pp.setString(i++, o.getHorario_revision());
            pp.setInt(i++, o.getIddiapago());
            pp.setString(i++, o.getHorario_pago());
            pp.setInt(i++, o.getFrecuencia_pago());
            pp.setInt(i++, o.getEjecutivo_cuenta());
            pp.setInt(i++, o.getEjecutivo_venta());
            pp.setString(i++, o.getIdcuenta());
            
            // Built before executing so that the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of rows inserted, which is widened to long here and
            // returned as is.
            long key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            // The exception, the statement text and the current stack are logged at SEVERE, and
            // the caller only sees -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // rs is never assigned in this method, so this close receives null; the statement is
            // closed before its connection.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Rewrites every non-key column of the row matching obj's idcliente and idoficina, and returns
     * the executeUpdate count, or -1 when the row cannot be found or a SQLException occurs.
     */
    @Override
    public int edit(Clientes_cautivos obj) {

        lastQuery = "";
        // find uses its own connection and resets lastQuery; it returns null both when no row
        // matches and when it fails, and either case ends edit with -1 before any update runs.
        Clientes_cautivos original = find(obj);
        if (original == null) {
            return -1;
        }

        // o is the same object as obj; the values written come from the caller's object, while
        // original holds what the database had before the update.
        Clientes_cautivos o = obj;

        PreparedStatement ps = null;
        ResultSet rs = null;
        // This is a second connection, separate from the one find already opened and closed.
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(UPDATE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Binding starts with folio, the first SET column; the key fields are bound only at
            // the end, for the WHERE clause.
            pp.setString(i++, o.getFolio());
            pp.setString(i++, o.getRfc());
            pp.setString(i++, o.getRazonsocial());
            pp.setString(i++, o.getCalle());
            pp.setString(i++, o.getNoexterior());
            pp.setString(i++, o.getNointerior());
            pp.setString(i++, o.getColonia());
            pp.setString(i++, o.getDelegacion());
            pp.setString(i++, o.getCod_pos());
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getTelefono1());
            pp.setString(i++, o.getTelefono2());
            pp.setString(i++, o.getTelefono3());
            pp.setString(i++, o.getPoliza());
            pp.setInt(i++, o.getEsnacional());
            pp.setInt(i++, o.getDependencia());
            pp.setInt(i++, o.getTipocliente());
            pp.setString(i++, o.getWeb());
            // Same null-preserving conversion as in create, so a null date clears the column.
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setInt(i++, o.getAltapor());
            pp.setDate(i++, o.getFechanacimiento() != null ? new java.sql.Date(o.getFechanacimiento().getTime()) : null);
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getStatus());
            pp.setString(i++, o.getEmail());
            pp.setString(i++, o.getProducto_transportado());
            pp.setDouble(i++, o.getVentasxmes());
            pp.setString(i++, o.getJefe_embarque());
            pp.setString(i++, o.getTel_jefe_embarque());
            pp.setString(i++, o.getEmail_jefe_embarque());
            pp.setString(i++, o.getRadio_jefe_embarque());
            pp.setString(i++, o.getJefe_cuentasxpagar());
            pp.setString(i++, o.getTel_jefe_cuentasxpagar());
            pp.setString(i++, o.getEmail_jefe_cuentasxpagar());
            pp.setString(i++, o.getRadio_jefe_cuentasxpagar());
            pp.setInt(i++, o.getMetodopago());
            pp.setString(i++, o.getPersona_solicita_credito());
            pp.setString(i++, o.getPuesto_persona_solicita_credito());
            pp.setString(i++, o.getTel_persona_solicita_credito());
            pp.setString(i++, o.getEmail_persona_solicita_credito());
            pp.setString(i++, o.getPoliticas());
            pp.setString(i++, o.getComentarios());
            pp.setDouble(i++, o.getCredito_recomendado());
            pp.setDouble(i++, o.getCredito_aprobado());
            pp.setInt(i++, o.getDias_credito());
            pp.setString(i++, o.getNombre_propietario());
            pp.setString(i++, o.getCalle_propietario());
            pp.setString(i++, o.getNoexterior_propietario());
            pp.setString(i++, o.getNointerior_propietario());
            pp.setString(i++, o.getColonia_propietario());
            pp.setString(i++, o.getDelegacion_propietario());
            pp.setInt(i++, o.getIdciudad_propietario());
            pp.setString(i++, o.getTelefono_propietario());
            pp.setString(i++, o.getEmail_propietario());
            pp.setString(i++, o.getRadio_propietario());
            pp.setDouble(i++, o.getCapital_negocio());
            pp.setDouble(i++, o.getPasivo());
            pp.setInt(i++, o.getTiempo_establecido());
            pp.setString(i++, o.getRegistro_camara_comercio());
            pp.setString(i++, o.getGiro_negocio());
            pp.setInt(i++, o.getIddiarevision());
            pp.setString(i++, o.getHorario_revision());
            pp.setInt(i++, o.getIddiapago());
            pp.setString(i++, o.getHorario_pago());
            pp.setInt(i++, o.getFrecuencia_pago());
            pp.setInt(i++, o.getEjecutivo_cuenta());
            pp.setInt(i++, o.getEjecutivo_venta());
            pp.setString(i++, o.getIdcuenta());
            // Positions 70 and 71 feed the WHERE clause, so the key itself is never changed by
            // this statement.
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            
            
            // Holds the full statement in case executeUpdate throws and the catch block logs it.
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            // The count is 0 if the row disappeared between the find call and this update.
            int key = ps.executeUpdate();

            // For a non-negative count lastQuery becomes the diff between original and o, so it
            // names only the columns whose values changed; when nothing changed it becomes "".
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

    /**
     * Deletes the row with o's idcliente and idoficina; only those two fields of o are read.
     * Returns the number of rows deleted, 0 when nothing matches, or -1 on SQLException.
     */
    @Override
    public int remove(Clientes_cautivos o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());

            // The readable statement is stored before execution so a failure can be logged with
            // it.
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
     * Looks up the row whose key matches o's idcliente and idoficina and returns a new object
     * filled from that row; other fields of o are ignored.
     */
    @Override
    public Clientes_cautivos find(Clientes_cautivos o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            // Only the two key values are bound, idcliente first and idoficina second, following
            // FIND_BY_ID.
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null; only the first row is read if several match.
            if (!rs.next()) {
                return null;
            }
            // The parameter is reassigned to the new object built from the row, so the caller's
            // own instance is not modified.
            o = getEntityFromRS(rs);

            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A SQLException also gives null, so callers such as edit cannot tell a failure from a
            // missing row.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT produced by jb's toString, optionally with criteria from cb, and turns each
     * row into a ModelMap holding one model per join alias. Returns an empty list when jb is null
     * and null on any exception.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder there is no SELECT text to run, so an empty list is returned before
        // any connection is opened.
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
            // Three shapes of SQL: the join text alone; join text plus criteria text with no WHERE
            // added when the criteria have no values; or join text, " WHERE ", then the criteria.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                // When the values list is null or empty, the criteria text is appended as is, so
                // whatever getPreparedCriteria returns must read correctly straight after the join
                // text.
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            // Values are bound by setObject in list order starting at 1, so the list must line up
            // with the ? marks in the criteria text.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // With values present, the logged text is rebuilt with the same " WHERE " join
                    // used when preparing, and the values are filled in.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            // Each row gets a fresh iterator from getJoinList and starts at column index 1, so
            // every row walks the whole join chain from the first Join.
            rs = ps.executeQuery();
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // getMapFromRS returns null only when rs or the iterator is null, so in practice
                // every row adds one map.
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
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
     * Returns every row of clientes.clientes_cautivos that matches cb, each as a new
     * Clientes_cautivos, or null on SQLException; a null cb selects all rows.
     */
    @Override
    public List<Clientes_cautivos> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Clientes_cautivos o = null;
        List<Clientes_cautivos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // SQL is chosen the same way as in the join variant, with FIND_BY_BASE as the fixed
            // prefix.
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
                    // Values are bound in list order starting at position 1.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    // With a null values list there are no parameters to fill in, so the logged
                    // text is just the prefix plus the criteria text.
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else
                lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();
            // Each row is mapped by unqualified column names through getEntityFromRS; an empty
            // result gives an empty list, not null.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null here, as opposed to an empty list, tells the caller that the query failed.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    /**
     * Passing null criteria makes findBy run FIND_BY_BASE with no WHERE clause, so every row is
     * loaded into memory.
     */
    @Override
    public List<Clientes_cautivos> findAll() {
        return findBy(null);
    }

    /**
     * Runs query, optionally extended by cb's criteria, and returns the int in the first column of
     * the first row. For example, if getPreparedCriteria returned "status = ?" with values [5],
     * the SQL would be GET_COUNT + " WHERE status = ?" with 5 bound at position 1.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 when the query returns no row at all.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // query must be complete SQL when cb is null, because it is prepared exactly as given.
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
            } else
                lastQuery = query;

            rs = ps.executeQuery();
            // Only the first column of the first row is read; a query that returns several rows
            // still yields just that one value.
            if (rs.next()) {
                rows = rs.getInt(1);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 separates a failed query from a real count of 0.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts rows of clientes.clientes_cautivos, using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria means GET_COUNT runs unchanged, giving the count of the whole table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result follows the database server's clock
     * rather than the JVM's; returns null on failure. lastQuery is left untouched.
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
            // java.sql.Timestamp extends java.util.Date, so the value is returned as is, without
            // conversion.
            java.util.Date o = rs.getTimestamp(1);

            return o;

        } catch (SQLException ex) {
            // No lastQuery is kept for this call, so the fixed statement text is logged directly.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds one Clientes_cautivos from the current row using unqualified column names; it does
     * not advance the cursor, so the caller must already have called next(). A null rs gives null.
     */
    @Override
    public Clientes_cautivos getEntityFromRS(ResultSet rs) throws SQLException {

        Clientes_cautivos o = null;
        if (rs != null) {
            o = new Clientes_cautivos();
            // getInt and getDouble return 0 for SQL NULL under JDBC, so a NULL numeric column
            // reads as 0 here, while string, date and time columns stay null.
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFolio(rs.getString("folio"));
            o.setRfc(rs.getString("rfc"));
            o.setRazonsocial(rs.getString("razonsocial"));
            o.setCalle(rs.getString("calle"));
            o.setNoexterior(rs.getString("noexterior"));
            o.setNointerior(rs.getString("nointerior"));
            o.setColonia(rs.getString("colonia"));
            o.setDelegacion(rs.getString("delegacion"));
            o.setCod_pos(rs.getString("cod_pos"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setTelefono1(rs.getString("telefono1"));
            o.setTelefono2(rs.getString("telefono2"));
            o.setTelefono3(rs.getString("telefono3"));
            o.setPoliza(rs.getString("poliza"));
            o.setEsnacional(rs.getInt("esnacional"));
            o.setDependencia(rs.getInt("dependencia"));
            o.setTipocliente(rs.getInt("tipocliente"));
            o.setWeb(rs.getString("web"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setAltapor(rs.getInt("altapor"));
            o.setFechanacimiento(rs.getDate("fechanacimiento"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setStatus(rs.getInt("status"));
            o.setEmail(rs.getString("email"));
            o.setProducto_transportado(rs.getString("producto_transportado"));
            o.setVentasxmes(rs.getDouble("ventasxmes"));
            o.setJefe_embarque(rs.getString("jefe_embarque"));
            o.setTel_jefe_embarque(rs.getString("tel_jefe_embarque"));
            o.setEmail_jefe_embarque(rs.getString("email_jefe_embarque"));
            o.setRadio_jefe_embarque(rs.getString("radio_jefe_embarque"));
            o.setJefe_cuentasxpagar(rs.getString("jefe_cuentasxpagar"));
            o.setTel_jefe_cuentasxpagar(rs.getString("tel_jefe_cuentasxpagar"));
            o.setEmail_jefe_cuentasxpagar(rs.getString("email_jefe_cuentasxpagar"));
            o.setRadio_jefe_cuentasxpagar(rs.getString("radio_jefe_cuentasxpagar"));
            o.setMetodopago(rs.getInt("metodopago"));
            o.setPersona_solicita_credito(rs.getString("persona_solicita_credito"));
            o.setPuesto_persona_solicita_credito(rs.getString("puesto_persona_solicita_credito"));
            o.setTel_persona_solicita_credito(rs.getString("tel_persona_solicita_credito"));
            o.setEmail_persona_solicita_credito(rs.getString("email_persona_solicita_credito"));
            o.setPoliticas(rs.getString("politicas"));
            o.setComentarios(rs.getString("comentarios"));
            o.setCredito_recomendado(rs.getDouble("credito_recomendado"));
            o.setCredito_aprobado(rs.getDouble("credito_aprobado"));
            o.setDias_credito(rs.getInt("dias_credito"));
            o.setNombre_propietario(rs.getString("nombre_propietario"));
            o.setCalle_propietario(rs.getString("calle_propietario"));
            o.setNoexterior_propietario(rs.getString("noexterior_propietario"));
            o.setNointerior_propietario(rs.getString("nointerior_propietario"));
            o.setColonia_propietario(rs.getString("colonia_propietario"));
            o.setDelegacion_propietario(rs.getString("delegacion_propietario"));
            o.setIdciudad_propietario(rs.getInt("idciudad_propietario"));
            o.setTelefono_propietario(rs.getString("telefono_propietario"));
            o.setEmail_propietario(rs.getString("email_propietario"));
            o.setRadio_propietario(rs.getString("radio_propietario"));
            o.setCapital_negocio(rs.getDouble("capital_negocio"));
            o.setPasivo(rs.getDouble("pasivo"));
            o.setTiempo_establecido(rs.getInt("tiempo_establecido"));
            o.setRegistro_camara_comercio(rs.getString("registro_camara_comercio"));
            o.setGiro_negocio(rs.getString("giro_negocio"));
            o.setIddiarevision(rs.getInt("iddiarevision"));
            o.setHorario_revision(rs.getString("horario_revision"));
            o.setIddiapago(rs.getInt("iddiapago"));
            o.setHorario_pago(rs.getString("horario_pago"));
            o.setFrecuencia_pago(rs.getInt("frecuencia_pago"));
            o.setEjecutivo_cuenta(rs.getInt("ejecutivo_cuenta"));
            o.setEjecutivo_venta(rs.getInt("ejecutivo_venta"));
            o.setIdcuenta(rs.getString("idcuenta"));
        }

        return o;
    }

    /**
     * Reads one Clientes_cautivos from a joined row using column labels "alias.column", then
     * passes the row, the column index and the same join iterator to the DAO of the next Join. The
     * resulting ModelMap holds one model per alias in the chain.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Clientes_cautivos o = null;

        // With a null rs or iterator nothing is read and null is returned, which findBy then
        // skips.
        if (rs != null && join != null) {

            String alias = null;

            // When called as a later link in the chain, actual is the Join the previous DAO
            // already took from the iterator; at the head of the chain the first Join is taken
            // here, which advances the shared iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            // Every label is the alias, a dot and the column name, so the SELECT built by
            // JoinBuilder must expose its columns under such labels.
            o = new Clientes_cautivos();
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            // index only counts the columns this entity used; its 71 reads take a starting value
            // of 1 to 72, which is passed on to the next DAO. Values are actually read by label,
            // not by index.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setRfc(rs.getString(alias + ".rfc"));
            index++;
            o.setRazonsocial(rs.getString(alias + ".razonsocial"));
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
            o.setCod_pos(rs.getString(alias + ".cod_pos"));
            index++;
            o.setIdciudad(rs.getInt(alias + ".idciudad"));
            index++;
            o.setTelefono1(rs.getString(alias + ".telefono1"));
            index++;
            o.setTelefono2(rs.getString(alias + ".telefono2"));
            index++;
            o.setTelefono3(rs.getString(alias + ".telefono3"));
            index++;
            o.setPoliza(rs.getString(alias + ".poliza"));
            index++;
            o.setEsnacional(rs.getInt(alias + ".esnacional"));
            index++;
            o.setDependencia(rs.getInt(alias + ".dependencia"));
            index++;
            o.setTipocliente(rs.getInt(alias + ".tipocliente"));
            index++;
            o.setWeb(rs.getString(alias + ".web"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setAltapor(rs.getInt(alias + ".altapor"));
            index++;
            o.setFechanacimiento(rs.getDate(alias + ".fechanacimiento"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setStatus(rs.getInt(alias + ".status"));
            index++;
            o.setEmail(rs.getString(alias + ".email"));
            index++;
            o.setProducto_transportado(rs.getString(alias + ".producto_transportado"));
            index++;
            o.setVentasxmes(rs.getDouble(alias + ".ventasxmes"));
            index++;
            o.setJefe_embarque(rs.getString(alias + ".jefe_embarque"));
            index++;
            o.setTel_jefe_embarque(rs.getString(alias + ".tel_jefe_embarque"));
            index++;
            o.setEmail_jefe_embarque(rs.getString(alias + ".email_jefe_embarque"));
            index++;
            o.setRadio_jefe_embarque(rs.getString(alias + ".radio_jefe_embarque"));
            index++;
            o.setJefe_cuentasxpagar(rs.getString(alias + ".jefe_cuentasxpagar"));
            index++;
            o.setTel_jefe_cuentasxpagar(rs.getString(alias + ".tel_jefe_cuentasxpagar"));
            index++;
            o.setEmail_jefe_cuentasxpagar(rs.getString(alias + ".email_jefe_cuentasxpagar"));
            index++;
            o.setRadio_jefe_cuentasxpagar(rs.getString(alias + ".radio_jefe_cuentasxpagar"));
            index++;
            o.setMetodopago(rs.getInt(alias + ".metodopago"));
            index++;
            o.setPersona_solicita_credito(rs.getString(alias + ".persona_solicita_credito"));
            index++;
            o.setPuesto_persona_solicita_credito(rs.getString(alias + ".puesto_persona_solicita_credito"));
            index++;
            o.setTel_persona_solicita_credito(rs.getString(alias + ".tel_persona_solicita_credito"));
            index++;
            o.setEmail_persona_solicita_credito(rs.getString(alias + ".email_persona_solicita_credito"));
            index++;
            o.setPoliticas(rs.getString(alias + ".politicas"));
            index++;
            o.setComentarios(rs.getString(alias + ".comentarios"));
            index++;
            o.setCredito_recomendado(rs.getDouble(alias + ".credito_recomendado"));
            index++;
            o.setCredito_aprobado(rs.getDouble(alias + ".credito_aprobado"));
            index++;
            o.setDias_credito(rs.getInt(alias + ".dias_credito"));
            index++;
            o.setNombre_propietario(rs.getString(alias + ".nombre_propietario"));
            index++;
            o.setCalle_propietario(rs.getString(alias + ".calle_propietario"));
            index++;
            o.setNoexterior_propietario(rs.getString(alias + ".noexterior_propietario"));
            index++;
            o.setNointerior_propietario(rs.getString(alias + ".nointerior_propietario"));
            index++;
            o.setColonia_propietario(rs.getString(alias + ".colonia_propietario"));
            index++;
            o.setDelegacion_propietario(rs.getString(alias + ".delegacion_propietario"));
            index++;
            o.setIdciudad_propietario(rs.getInt(alias + ".idciudad_propietario"));
            index++;
            o.setTelefono_propietario(rs.getString(alias + ".telefono_propietario"));
            index++;
            o.setEmail_propietario(rs.getString(alias + ".email_propietario"));
            index++;
            o.setRadio_propietario(rs.getString(alias + ".radio_propietario"));
            index++;
            o.setCapital_negocio(rs.getDouble(alias + ".capital_negocio"));
            index++;
            o.setPasivo(rs.getDouble(alias + ".pasivo"));
            index++;
            o.setTiempo_establecido(rs.getInt(alias + ".tiempo_establecido"));
            index++;
            o.setRegistro_camara_comercio(rs.getString(alias + ".registro_camara_comercio"));
            index++;
            o.setGiro_negocio(rs.getString(alias + ".giro_negocio"));
            index++;
            o.setIddiarevision(rs.getInt(alias + ".iddiarevision"));
            index++;
            o.setHorario_revision(rs.getString(alias + ".horario_revision"));
            index++;
            o.setIddiapago(rs.getInt(alias + ".iddiapago"));
            index++;
            o.setHorario_pago(rs.getString(alias + ".horario_pago"));
            index++;
            o.setFrecuencia_pago(rs.getInt(alias + ".frecuencia_pago"));
            index++;
            o.setEjecutivo_cuenta(rs.getInt(alias + ".ejecutivo_cuenta"));
            index++;
            o.setEjecutivo_venta(rs.getInt(alias + ".ejecutivo_venta"));
            index++;
            o.setIdcuenta(rs.getString(alias + ".idcuenta"));
            index++;

            // The same iterator continues down the chain, so each later DAO sees only the joins
            // after the ones already consumed.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join with no dao class cannot be resolved, so the whole row fails with a
                // RuntimeException, which findBy's catch turns into a null result.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO instance comes from the shared Guice injector, using the class held in
                // the Join; the raw GenericDao type lets any entity's DAO continue the chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last link of the chain creates the map that every earlier link then fills.
                mc = new ModelMap(new HashMap<>());
            }

            // Models are added as the recursion unwinds, so the deepest join's model goes in first
            // and this one goes in after it, stored under its alias.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Compares the row as it was (before, from find) with the values just written (after) and
     * returns a readable UPDATE that names only the columns that differ, with values filled in, or
     * "" when none differ. Used by edit only, to set lastQuery.
     */
    private String getShortUpdate(Clientes_cautivos before, Clientes_cautivos after) throws SQLException {
    	
    	// Collects the new values in the same order their "column = ?" pieces are appended, so
    	// DBUtils can fill the placeholders correctly.
    	ArrayList<Object> lista = new ArrayList<Object>();
    	String temp = "UPDATE clientes.clientes_cautivos SET ";

		// Primitive int and double fields are compared with !=; doubles therefore count as changed
		// on any difference, however small.
		if (before.getIdcliente() != after.getIdcliente()) {
			temp = temp + "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		// String fields are compared with equals on the before value.
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp = temp + "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (!before.getFolio().equals(after.getFolio())) {
			temp = temp + "folio = ?, ";
			lista.add(after.getFolio());
		}
		if (!before.getRfc().equals(after.getRfc())) {
			temp = temp + "rfc = ?, ";
			lista.add(after.getRfc());
		}
		if (!before.getRazonsocial().equals(after.getRazonsocial())) {
			temp = temp + "razonsocial = ?, ";
			lista.add(after.getRazonsocial());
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
		if (!before.getCod_pos().equals(after.getCod_pos())) {
			temp = temp + "cod_pos = ?, ";
			lista.add(after.getCod_pos());
		}
		if (before.getIdciudad() != after.getIdciudad()) {
			temp = temp + "idciudad = ?, ";
			lista.add(after.getIdciudad());
		}
		if (!before.getTelefono1().equals(after.getTelefono1())) {
			temp = temp + "telefono1 = ?, ";
			lista.add(after.getTelefono1());
		}
		if (!before.getTelefono2().equals(after.getTelefono2())) {
			temp = temp + "telefono2 = ?, ";
			lista.add(after.getTelefono2());
		}
		if (!before.getTelefono3().equals(after.getTelefono3())) {
			temp = temp + "telefono3 = ?, ";
			lista.add(after.getTelefono3());
		}
		if (!before.getPoliza().equals(after.getPoliza())) {
			temp = temp + "poliza = ?, ";
			lista.add(after.getPoliza());
		}
		if (before.getEsnacional() != after.getEsnacional()) {
			temp = temp + "esnacional = ?, ";
			lista.add(after.getEsnacional());
		}
		if (before.getDependencia() != after.getDependencia()) {
			temp = temp + "dependencia = ?, ";
			lista.add(after.getDependencia());
		}
		if (before.getTipocliente() != after.getTipocliente()) {
			temp = temp + "tipocliente = ?, ";
			lista.add(after.getTipocliente());
		}
		if (!before.getWeb().equals(after.getWeb())) {
			temp = temp + "web = ?, ";
			lista.add(after.getWeb());
		}
		// Dates need two branches. This one covers before non-null and unequal to after, including
		// after being null, since equals(null) is false.
		if (before.getFechaalta() !=null && !before.getFechaalta().equals(after.getFechaalta())) {
			temp = temp + "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		} else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
			temp = temp + "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}
		// Same two-branch rule as fechaalta, applied to the time field.
		if (before.getHoraalta() !=null && !before.getHoraalta().equals(after.getHoraalta())) {
			temp = temp + "horaalta = ?, ";
			lista.add(after.getHoraalta());
		} else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
			temp = temp + "horaalta = ?, ";
			lista.add(after.getHoraalta());
		}
		if (before.getAltapor() != after.getAltapor()) {
			temp = temp + "altapor = ?, ";
			lista.add(after.getAltapor());
		}
		// Same null-aware comparison, so changes from a value to null and from null to a value are
		// both listed.
		if (before.getFechanacimiento() != null && !before.getFechanacimiento().equals(after.getFechanacimiento())) {
			temp = temp + "fechanacimiento = ?, ";
			lista.add(after.getFechanacimiento());
		} else if(before.getFechanacimiento() != after.getFechanacimiento() && (before.getFechanacimiento() == null || after.getFechanacimiento() == null)) {
			temp = temp + "fechanacimiento = ?, ";
			lista.add(after.getFechanacimiento());
		}
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if (before.getStatus() != after.getStatus()) {
			temp = temp + "status = ?, ";
			lista.add(after.getStatus());
		}
		if (!before.getEmail().equals(after.getEmail())) {
			temp = temp + "email = ?, ";
			lista.add(after.getEmail());
		}
		if (!before.getProducto_transportado().equals(after.getProducto_transportado())) {
			temp = temp + "producto_transportado = ?, ";
			lista.add(after.getProducto_transportado());
		}
		// Exact double comparison: for example 1500.0 against 1500.0 is unchanged, while 1500.0
		// against 1500.01 adds ventasxmes to the statement.
		if (before.getVentasxmes() != after.getVentasxmes()) {
			temp = temp + "ventasxmes = ?, ";
			lista.add(after.getVentasxmes());
		}
		if (!before.getJefe_embarque().equals(after.getJefe_embarque())) {
			temp = temp + "jefe_embarque = ?, ";
			lista.add(after.getJefe_embarque());
		}
		if (!before.getTel_jefe_embarque().equals(after.getTel_jefe_embarque())) {
			temp = temp + "tel_jefe_embarque = ?, ";
			lista.add(after.getTel_jefe_embarque());
		}
		if (!before.getEmail_jefe_embarque().equals(after.getEmail_jefe_embarque())) {
			temp = temp + "email_jefe_embarque = ?, ";
			lista.add(after.getEmail_jefe_embarque());
		}
		if (!before.getRadio_jefe_embarque().equals(after.getRadio_jefe_embarque())) {
			temp = temp + "radio_jefe_embarque = ?, ";
			lista.add(after.getRadio_jefe_embarque());
		}
		if (!before.getJefe_cuentasxpagar().equals(after.getJefe_cuentasxpagar())) {
			temp = temp + "jefe_cuentasxpagar = ?, ";
			lista.add(after.getJefe_cuentasxpagar());
		}
		if (!before.getTel_jefe_cuentasxpagar().equals(after.getTel_jefe_cuentasxpagar())) {
			temp = temp + "tel_jefe_cuentasxpagar = ?, ";
			lista.add(after.getTel_jefe_cuentasxpagar());
		}
		if (!before.getEmail_jefe_cuentasxpagar().equals(after.getEmail_jefe_cuentasxpagar())) {
			temp = temp + "email_jefe_cuentasxpagar = ?, ";
			lista.add(after.getEmail_jefe_cuentasxpagar());
		}
		if (!before.getRadio_jefe_cuentasxpagar().equals(after.getRadio_jefe_cuentasxpagar())) {
			temp = temp + "radio_jefe_cuentasxpagar = ?, ";
			lista.add(after.getRadio_jefe_cuentasxpagar());
		}
		if (before.getMetodopago() != after.getMetodopago()) {
			temp = temp + "metodopago = ?, ";
			lista.add(after.getMetodopago());
		}
		if (!before.getPersona_solicita_credito().equals(after.getPersona_solicita_credito())) {
			temp = temp + "persona_solicita_credito = ?, ";
			lista.add(after.getPersona_solicita_credito());
		}
		if (!before.getPuesto_persona_solicita_credito().equals(after.getPuesto_persona_solicita_credito())) {
			temp = temp + "puesto_persona_solicita_credito = ?, ";
			lista.add(after.getPuesto_persona_solicita_credito());
		}
		if (!before.getTel_persona_solicita_credito().equals(after.getTel_persona_solicita_credito())) {
			temp = temp + "tel_persona_solicita_credito = ?, ";
			lista.add(after.getTel_persona_solicita_credito());
		}
		if (!before.getEmail_persona_solicita_credito().equals(after.getEmail_persona_solicita_credito())) {
			temp = temp + "email_persona_solicita_credito = ?, ";
			lista.add(after.getEmail_persona_solicita_credito());
		}
		if (!before.getPoliticas().equals(after.getPoliticas())) {
			temp = temp + "politicas = ?, ";
			lista.add(after.getPoliticas());
		}
		if (!before.getComentarios().equals(after.getComentarios())) {
			temp = temp + "comentarios = ?, ";
			lista.add(after.getComentarios());
		}
		if (before.getCredito_recomendado() != after.getCredito_recomendado()) {
			temp = temp + "credito_recomendado = ?, ";
			lista.add(after.getCredito_recomendado());
		}
		if (before.getCredito_aprobado() != after.getCredito_aprobado()) {
			temp = temp + "credito_aprobado = ?, ";
			lista.add(after.getCredito_aprobado());
		}
		if (before.getDias_credito() != after.getDias_credito()) {
			temp = temp + "dias_credito = ?, ";
			lista.add(after.getDias_credito());
		}
		if (!before.getNombre_propietario().equals(after.getNombre_propietario())) {
			temp = temp + "nombre_propietario = ?, ";
			lista.add(after.getNombre_propietario());
		}
		if (!before.getCalle_propietario().equals(after.getCalle_propietario())) {
			temp = temp + "calle_propietario = ?, ";
			lista.add(after.getCalle_propietario());
		}
		if (!before.getNoexterior_propietario().equals(after.getNoexterior_propietario())) {
			temp = temp + "noexterior_propietario = ?, ";
			lista.add(after.getNoexterior_propietario());
		}
		if (!before.getNointerior_propietario().equals(after.getNointerior_propietario())) {
			temp = temp + "nointerior_propietario = ?, ";
			lista.add(after.getNointerior_propietario());
		}
		if (!before.getColonia_propietario().equals(after.getColonia_propietario())) {
			temp = temp + "colonia_propietario = ?, ";
			lista.add(after.getColonia_propietario());
		}
		if (!before.getDelegacion_propietario().equals(after.getDelegacion_propietario())) {
			temp = temp + "delegacion_propietario = ?, ";
			lista.add(after.getDelegacion_propietario());
		}
		if (before.getIdciudad_propietario() != after.getIdciudad_propietario()) {
			temp = temp + "idciudad_propietario = ?, ";
			lista.add(after.getIdciudad_propietario());
		}
		if (!before.getTelefono_propietario().equals(after.getTelefono_propietario())) {
			temp = temp + "telefono_propietario = ?, ";
			lista.add(after.getTelefono_propietario());
		}
		if (!before.getEmail_propietario().equals(after.getEmail_propietario())) {
			temp = temp + "email_propietario = ?, ";
			lista.add(after.getEmail_propietario());
		}
		if (!before.getRadio_propietario().equals(after.getRadio_propietario())) {
			temp = temp + "radio_propietario = ?, ";
			lista.add(after.getRadio_propietario());
		}
		if (before.getCapital_negocio() != after.getCapital_negocio()) {
			temp = temp + "capital_negocio = ?, ";
			lista.add(after.getCapital_negocio());
		}
		if (before.getPasivo() != after.getPasivo()) {
			temp = temp + "pasivo = ?, ";
			lista.add(after.getPasivo());
		}
		if (before.getTiempo_establecido() != after.getTiempo_establecido()) {
			temp = temp + "tiempo_establecido = ?, ";
			lista.add(after.getTiempo_establecido());
		}
		if (!before.getRegistro_camara_comercio().equals(after.getRegistro_camara_comercio())) {
			temp = temp + "registro_camara_comercio = ?, ";
			lista.add(after.getRegistro_camara_comercio());
		}
		if (!before.getGiro_negocio().equals(after.getGiro_negocio())) {
			temp = temp + "giro_negocio = ?, ";
			lista.add(after.getGiro_negocio());
		}
		if (before.getIddiarevision() != after.getIddiarevision()) {
			temp = temp + "iddiarevision = ?, ";
			lista.add(after.getIddiarevision());
		}
		if (!before.getHorario_revision().equals(after.getHorario_revision())) {
			temp = temp + "horario_revision = ?, ";
			lista.add(after.getHorario_revision());
		}
		if (before.getIddiapago() != after.getIddiapago()) {
			temp = temp + "iddiapago = ?, ";
			lista.add(after.getIddiapago());
		}
		if (!before.getHorario_pago().equals(after.getHorario_pago())) {
			temp = temp + "horario_pago = ?, ";
			lista.add(after.getHorario_pago());
		}
		if (before.getFrecuencia_pago() != after.getFrecuencia_pago()) {
			temp = temp + "frecuencia_pago = ?, ";
			lista.add(after.getFrecuencia_pago());
		}
		if (before.getEjecutivo_cuenta() != after.getEjecutivo_cuenta()) {
			temp = temp + "ejecutivo_cuenta = ?, ";
			lista.add(after.getEjecutivo_cuenta());
		}
		if (before.getEjecutivo_venta() != after.getEjecutivo_venta()) {
			temp = temp + "ejecutivo_venta = ?, ";
			lista.add(after.getEjecutivo_venta());
		}
		if (!before.getIdcuenta().equals(after.getIdcuenta())) {
			temp = temp + "idcuenta = ?, ";
			lista.add(after.getIdcuenta());
		}
		

		// Any appended column makes temp differ from the bare prefix; otherwise there is nothing
		// to report.
		if(!temp.equals("UPDATE clientes.clientes_cautivos SET ")) {
			// Drops the trailing ", " left by the last piece; for example "... SET rfc = ?, status
			// = ?, " becomes "... SET rfc = ?, status = ?".
			temp = temp.substring(0, temp.length()-2); 
			temp = temp + " WHERE idcliente = ? AND idoficina = ?";
			// The key values are added last to match the two WHERE placeholders; with only rfc and
			// status changed the list would be [rfc, status, idcliente, idoficina].
			lista.add(after.getIdcliente());
			lista.add(after.getIdoficina());
			// Returns readable text only; this statement is never executed against the database.
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			// NO HAY CAMBIOS QUE REALIZAR
			return "";
		}
    }
}
