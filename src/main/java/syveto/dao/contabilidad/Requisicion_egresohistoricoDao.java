/*
 * Maps rows of the contabilidad.requisicion_egresohistorico table to Requisicion_egresohistorico
 * objects and back over plain JDBC. Each database method gets a fresh connection from persistencia
 * for the injected server name. It binds parameters in column order through PreparedParams, stores
 * the rendered SQL in lastQuery before executing, and hands the result set, statement and
 * connection to DBUtils.close in a finally block. Failures are logged with that SQL and returned
 * as -1 or null rather than thrown. edit relies on find to load the stored row first and then
 * replaces lastQuery with a changes-only UPDATE from getShortUpdate, while the join-aware findBy
 * passes each row down a chain of getMapFromRS calls across DAOs obtained from the injector.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Requisicion_egresohistorico;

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
 * Implements the GenericDao contract for one table; the instance keeps no connection between
 * calls, only the server name and the text of the last statement.
 */
public class Requisicion_egresohistoricoDao implements GenericDao<Requisicion_egresohistorico> {
    /**
     * Source of connections; connect(server) is called once per database method and the connection
     * is handed back to DBUtils.close before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; filled from the binding named "Server13".
     */
    protected String server;
    /**
     * Overwritten at the start of most database methods, so it describes only the most recent call
     * on this instance; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    /**
     * Base for getCount(cb); getCount appends any criteria, so this text ends without a WHERE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.requisicion_egresohistorico";
    /**
     * Base for findBy(cb) and findAll; selects every column, which getEntityFromRS then reads by
     * unqualified name.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.requisicion_egresohistorico";
    /**
     * Used by find, and so indirectly by edit to load the stored row before updating.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.requisicion_egresohistorico WHERE idhistorico = ? ";
    /**
     * No column list is named, so the placeholders follow the table's physical column order; the
     * leading null fills the idhistorico slot, which create never binds and instead reads back as
     * a generated key.
     */
    private static final String INSERT = "INSERT INTO contabilidad.requisicion_egresohistorico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.requisicion_egresohistorico WHERE idhistorico = ? ";
    /**
     * The SET list has the same order as the INSERT placeholders, and the idhistorico placeholder
     * comes last, which is why edit binds getIdhistorico after tipocambio.
     */
    private static final String UPDATE = "UPDATE contabilidad.requisicion_egresohistorico SET foliorequisicion = ?, concepto = ?, sucursalsolicita = ?, fechapago = ?, idproveedor = ?, formapago = ?, subtotal = ?, iva = ?, retiva = ?, isr = ?, retcedular = ?, total = ?, observaciones = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonal = ?, idbancobeneficiario = ?, nocuentabeneficiario = ?, sucursalbeneficiario = ?, referenciabeneficiario = ?, idtiporequisicion = ?, iddepto = ?, fecha_historico = ?, hora_historico = ?, ip_instruccion = ?, idpresupuesto = ?, idempleado = ?, tarjeta = ?, fechainicio = ?, fechafin = ?, moneda = ?, tipocambio = ? WHERE idhistorico = ?";

    /**
     * Guice injects both arguments; no connection is opened here, only per operation.
     */
    @Inject
    public Requisicion_egresohistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the changes-only UPDATE from getShortUpdate, or an empty
     * string when no column differed, not the full UPDATE that actually ran.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts obj as a new row and returns its generated idhistorico; the id held by obj itself is
     * not bound.
     */
    @Override
    public long create(Requisicion_egresohistorico obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        PreparedParams pp;
        ResultSet rs = null;
        // Obtained outside the try, so the finally block closes it only once this line has
        // returned.
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to yield the id assigned
            // to the null first column.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            pp = new PreparedParams(ps);
            Requisicion_egresohistorico o = obj;
            // i counts JDBC parameter positions from 1 and each setter advances it, so reordering
            // these lines shifts every later value into the wrong column.
            int i = 1;
            pp.setString(i++, o.getFoliorequisicion());
            pp.setString(i++, o.getConcepto());
            pp.setString(i++, o.getSucursalsolicita());
            // A java.util.Date becomes a java.sql.Date or Time built from the same millisecond
            // value; a null is passed through as null.
            pp.setDate(i++, o.getFechapago() != null ? new java.sql.Date(o.getFechapago().getTime()) : null);
            pp.setInt(i++, o.getIdproveedor());
            pp.setInt(i++, o.getFormapago());
            pp.setDouble(i++, o.getSubtotal());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getRetiva());
            pp.setDouble(i++, o.getIsr());
            pp.setDouble(i++, o.getRetcedular());
            pp.setDouble(i++, o.getTotal());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdbancobeneficiario());
            pp.setString(i++, o.getNocuentabeneficiario());
            pp.setString(i++, o.getSucursalbeneficiario());
            pp.setString(i++, o.getReferenciabeneficiario());
            pp.setInt(i++, o.getIdtiporequisicion());
            pp.setString(i++, o.getIddepto());
            pp.setDate(i++, o.getFecha_historico() != null ? new java.sql.Date(o.getFecha_historico().getTime()) : null);
            pp.setTime(i++, o.getHora_historico() != null ? new java.sql.Time(o.getHora_historico().getTime()) : null);
            pp.setString(i++, o.getIp_instruccion());
            pp.setLong(i++, o.getIdpresupuesto());
            pp.setInt(i++, o.getIdempleado());
            pp.setString(i++, o.getTarjeta());
            pp.setDate(i++, o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null);
            pp.setDate(i++, o.getFechafin() != null ? new java.sql.Date(o.getFechafin().getTime()) : null);
            pp.setInt(i++, o.getMoneda());
            pp.setDouble(i++, o.getTipocambio());
            // Rendered before executing so the log call in catch reports the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the row count, typically 1, and is replaced by the generated key
            // only when the driver returns a keys row; with no keys row the method returns that
            // count, e.g. 1, instead of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks any SQLException, whether from preparing, binding or executing.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates every column of the row whose idhistorico matches obj and returns the JDBC update
     * count, or -1 when the row is not found or the statement fails.
     */
    @Override
    public int edit(Requisicion_egresohistorico obj) {
        int key;
        lastQuery = "";
        // Loads the stored row first; null means no row with that id or a failed lookup, and both
        // end at the -1 below without running the UPDATE. The find call also rewrites lastQuery.
        Requisicion_egresohistorico original = find(obj);
        if (original != null) {
            Requisicion_egresohistorico o = obj;
            PreparedStatement ps = null;
            PreparedParams pp;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getFoliorequisicion());
                pp.setString(i++, o.getConcepto());
                pp.setString(i++, o.getSucursalsolicita());
                pp.setDate(i++, o.getFechapago() != null ? new java.sql.Date(o.getFechapago().getTime()) : null);
                pp.setInt(i++, o.getIdproveedor());
                pp.setInt(i++, o.getFormapago());
                pp.setDouble(i++, o.getSubtotal());
                pp.setDouble(i++, o.getIva());
                pp.setDouble(i++, o.getRetiva());
                pp.setDouble(i++, o.getIsr());
                pp.setDouble(i++, o.getRetcedular());
                pp.setDouble(i++, o.getTotal());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdbancobeneficiario());
                pp.setString(i++, o.getNocuentabeneficiario());
                pp.setString(i++, o.getSucursalbeneficiario());
                pp.setString(i++, o.getReferenciabeneficiario());
                pp.setInt(i++, o.getIdtiporequisicion());
                pp.setString(i++, o.getIddepto());
                pp.setDate(i++, o.getFecha_historico() != null ? new java.sql.Date(o.getFecha_historico().getTime()) : null);
                pp.setTime(i++, o.getHora_historico() != null ? new java.sql.Time(o.getHora_historico().getTime()) : null);
                pp.setString(i++, o.getIp_instruccion());
                pp.setLong(i++, o.getIdpresupuesto());
                pp.setInt(i++, o.getIdempleado());
                pp.setString(i++, o.getTarjeta());
                pp.setDate(i++, o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null);
                pp.setDate(i++, o.getFechafin() != null ? new java.sql.Date(o.getFechafin().getTime()) : null);
                pp.setInt(i++, o.getMoneda());
                pp.setDouble(i++, o.getTipocambio());
                // Bound last to fill the WHERE placeholder at the end of UPDATE.
                pp.setInt(i++, o.getIdhistorico());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate returns a non-negative count when it succeeds, so after a
                // successful run lastQuery is replaced by the diff against original. Example: if
                // only concepto changed from "A" to "B" for id 7, lastQuery becomes an UPDATE
                // setting just concepto to B where idhistorico is 7.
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
        key = -1;
        return key;
    }

    /**
     * Deletes by idhistorico alone; no other field of obj is read. Returns the rows deleted, 0
     * when no row had that id, -1 on error.
     */
    @Override
    public int remove(Requisicion_egresohistorico obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        PreparedParams pp;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);
            Requisicion_egresohistorico o = obj;
            int i = 1;
            pp.setInt(i++, o.getIdhistorico());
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
     * Looks up a row by obj's idhistorico only and returns a new object built from it; the
     * argument is not modified, since only the local reference is reassigned.
     */
    @Override
    public Requisicion_egresohistorico find(Requisicion_egresohistorico obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        PreparedParams pp;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);
            Requisicion_egresohistorico o = obj;
            int i = 1;
            pp.setInt(i++, o.getIdhistorico());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, the same value returned on a SQL error; only the log
            // tells the two apart.
            if (!rs.next()) {
                return null;
            }
            obj = getEntityFromRS(rs);
            return obj;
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
     * Runs the join SQL produced by jb, with optional criteria from cb, and returns one ModelMap
     * per row holding each joined model under its alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list comes back and lastQuery
        // keeps its previous value.
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            // Three shapes: no cb runs the join SQL alone; cb with a null or empty value list
            // appends its criteria text directly with no WHERE, so that text must supply any
            // keyword it needs; cb with values inserts " WHERE " between the two.
            ps = cb == null ? conn.prepareStatement(jb.toString()) : cb.getValuesList() == null || cb.getValuesList().isEmpty() ? conn.prepareStatement(jb.toString() + cb.getPreparedCriteria()) : conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order from position 1, matching the ? marks in
                    // getPreparedCriteria from left to right.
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
                // Each row gets a fresh iterator over the join list, so the first Join supplies
                // this DAO's alias and the later ones are handed to the other DAOs in the chain;
                // index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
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
     * Same criteria handling as the join variant, applied to SELECT * of this table, with rows
     * mapped by unqualified column names.
     */
    @Override
    public List<Requisicion_egresohistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Requisicion_egresohistorico o = null;
        List<Requisicion_egresohistorico> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            // Example: criteria "estatus = ?" with values [2] runs FIND_BY_BASE + " WHERE estatus
            // = ?" with 2 bound at position 1.
            ps = cb == null ? conn.prepareStatement(FIND_BY_BASE) : cb.getValuesList() == null || cb.getValuesList().isEmpty() ? conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria()) : conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            i = 1;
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
            // Empty list when nothing matched; null only on SQLException.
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
     * No criteria, so every row of the table is loaded into one list.
     */
    @Override
    public List<Requisicion_egresohistorico> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column is the count; cb is appended exactly as in findBy.
     * Returns 0 if the result has no row, -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            ps = cb == null ? conn.prepareStatement(query) : cb.getValuesList() == null || cb.getValuesList().isEmpty() ? conn.prepareStatement(query + cb.getPreparedCriteria()) : conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            i = 1;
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
                // Reads the first column by position, so the name of the count column does not
                // matter.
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
     * Counts rows of this table matching cb.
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
     * Asks the database for CURRENT_TIMESTAMP, so the value comes from the database server's clock
     * rather than the JVM's; the Timestamp is returned as a java.util.Date, or null on no row or
     * error.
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
            // Logs the literal query because this method does not write lastQuery.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row the cursor is on, so the caller must already have called next(); a null rs
     * returns null. JDBC getInt, getLong and getDouble return 0 for SQL NULL, so a stored NULL and
     * a stored 0 map to the same value.
     */
    @Override
    public Requisicion_egresohistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Requisicion_egresohistorico o = null;
        if (rs != null) {
            o = new Requisicion_egresohistorico();
            o.setIdhistorico(rs.getInt("idhistorico"));
            o.setFoliorequisicion(rs.getString("foliorequisicion"));
            o.setConcepto(rs.getString("concepto"));
            o.setSucursalsolicita(rs.getString("sucursalsolicita"));
            o.setFechapago(rs.getDate("fechapago"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setFormapago(rs.getInt("formapago"));
            o.setSubtotal(rs.getDouble("subtotal"));
            o.setIva(rs.getDouble("iva"));
            o.setRetiva(rs.getDouble("retiva"));
            o.setIsr(rs.getDouble("isr"));
            o.setRetcedular(rs.getDouble("retcedular"));
            o.setTotal(rs.getDouble("total"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdbancobeneficiario(rs.getInt("idbancobeneficiario"));
            o.setNocuentabeneficiario(rs.getString("nocuentabeneficiario"));
            o.setSucursalbeneficiario(rs.getString("sucursalbeneficiario"));
            o.setReferenciabeneficiario(rs.getString("referenciabeneficiario"));
            o.setIdtiporequisicion(rs.getInt("idtiporequisicion"));
            o.setIddepto(rs.getString("iddepto"));
            o.setFecha_historico(rs.getDate("fecha_historico"));
            o.setHora_historico(rs.getTime("hora_historico"));
            o.setIp_instruccion(rs.getString("ip_instruccion"));
            o.setIdpresupuesto(rs.getLong("idpresupuesto"));
            o.setIdempleado(rs.getInt("idempleado"));
            o.setTarjeta(rs.getString("tarjeta"));
            o.setFechainicio(rs.getDate("fechainicio"));
            o.setFechafin(rs.getDate("fechafin"));
            o.setMoneda(rs.getInt("moneda"));
            o.setTipocambio(rs.getDouble("tipocambio"));
        }
        return o;
    }

    /**
     * Builds this table's model from one row of a joined query and continues the chain through the
     * remaining joins on the same row. The ModelMap is created by the last DAO in the chain, and
     * each DAO adds its model as the calls return, giving one model per alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Requisicion_egresohistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO passed this join along; on the first call it is null
            // and this DAO takes the next Join from the iterator as its own.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Requisicion_egresohistorico();
            // Columns are read by the label alias + "." + name, so the join SQL must expose them
            // under those qualified labels.
            o.setIdhistorico(rs.getInt(alias + ".idhistorico"));
            // index advances once per column read, 34 in all, so a chain started at 1 hands 35 to
            // the next DAO; the reads here use labels, not positions.
            index++;
            o.setFoliorequisicion(rs.getString(alias + ".foliorequisicion"));
            index++;
            o.setConcepto(rs.getString(alias + ".concepto"));
            index++;
            o.setSucursalsolicita(rs.getString(alias + ".sucursalsolicita"));
            index++;
            o.setFechapago(rs.getDate(alias + ".fechapago"));
            index++;
            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            o.setFormapago(rs.getInt(alias + ".formapago"));
            index++;
            o.setSubtotal(rs.getDouble(alias + ".subtotal"));
            index++;
            o.setIva(rs.getDouble(alias + ".iva"));
            index++;
            o.setRetiva(rs.getDouble(alias + ".retiva"));
            index++;
            o.setIsr(rs.getDouble(alias + ".isr"));
            index++;
            o.setRetcedular(rs.getDouble(alias + ".retcedular"));
            index++;
            o.setTotal(rs.getDouble(alias + ".total"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdbancobeneficiario(rs.getInt(alias + ".idbancobeneficiario"));
            index++;
            o.setNocuentabeneficiario(rs.getString(alias + ".nocuentabeneficiario"));
            index++;
            o.setSucursalbeneficiario(rs.getString(alias + ".sucursalbeneficiario"));
            index++;
            o.setReferenciabeneficiario(rs.getString(alias + ".referenciabeneficiario"));
            index++;
            o.setIdtiporequisicion(rs.getInt(alias + ".idtiporequisicion"));
            index++;
            o.setIddepto(rs.getString(alias + ".iddepto"));
            index++;
            o.setFecha_historico(rs.getDate(alias + ".fecha_historico"));
            index++;
            o.setHora_historico(rs.getTime(alias + ".hora_historico"));
            index++;
            o.setIp_instruccion(rs.getString(alias + ".ip_instruccion"));
            index++;
            o.setIdpresupuesto(rs.getLong(alias + ".idpresupuesto"));
            index++;
            o.setIdempleado(rs.getInt(alias + ".idempleado"));
            index++;
            o.setTarjeta(rs.getString(alias + ".tarjeta"));
            index++;
            o.setFechainicio(rs.getDate(alias + ".fechainicio"));
            index++;
            o.setFechafin(rs.getDate(alias + ".fechafin"));
            index++;
            o.setMoneda(rs.getInt(alias + ".moneda"));
            index++;
            o.setTipocambio(rs.getDouble(alias + ".tipocambio"));
            index++;
            // Example: joins [a for this DAO, b for another]. This call reads a's columns, takes b
            // and calls b's DAO with actual b; that DAO finds the iterator empty, creates the map
            // and adds its model under b, then this model is added under a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class is resolved through the injector for every row, and the raw
                // GenericDao cast means its model type is not checked here.
                mc = ((GenericDao) InjectorContainer.getInject().getInstance(j.getDao())).getMapFromRS(rs, index, join, j);
            } else {
                // Last in the chain: starts the map that every earlier DAO adds to as the calls
                // return.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for lastQuery only, an UPDATE text listing just the columns whose values differ
     * between original and obj; the returned string is never executed.
     */
    private String getShortUpdate(Requisicion_egresohistorico original, Requisicion_egresohistorico obj) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String str = "UPDATE contabilidad.requisicion_egresohistorico SET ";
        // Primitives compare with !=; the string checks below call equals on the original's value,
        // so those fields are expected non-null. Within edit, original was found by obj's
        // idhistorico, so this first branch adds nothing there.
        if (original.getIdhistorico() != obj.getIdhistorico()) {
            str = str + "idhistorico = ?, ";
            lista.add(Integer.valueOf(obj.getIdhistorico()));
        }
        if (!original.getFoliorequisicion().equals(obj.getFoliorequisicion())) {
            str = str + "foliorequisicion = ?, ";
            lista.add(obj.getFoliorequisicion());
        }
        if (!original.getConcepto().equals(obj.getConcepto())) {
            str = str + "concepto = ?, ";
            lista.add(obj.getConcepto());
        }
        if (!original.getSucursalsolicita().equals(obj.getSucursalsolicita())) {
            str = str + "sucursalsolicita = ?, ";
            lista.add(obj.getSucursalsolicita());
        }
        // Nullable dates compare in two steps. If original is null or equals obj, the inner test
        // adds the column only when exactly one side is null, so null to a value counts as a
        // change and null to null does not. Otherwise original is set and differs, obj being null
        // included, and the column is added.
        if (original.getFechapago() == null || original.getFechapago().equals(obj.getFechapago())) {
            if (original.getFechapago() != obj.getFechapago() && (original.getFechapago() == null || obj.getFechapago() == null)) {
                str = str + "fechapago = ?, ";
                lista.add(obj.getFechapago());
            }
        } else {
            str = str + "fechapago = ?, ";
            lista.add(obj.getFechapago());
        }
        if (original.getIdproveedor() != obj.getIdproveedor()) {
            str = str + "idproveedor = ?, ";
            lista.add(Integer.valueOf(obj.getIdproveedor()));
        }
        if (original.getFormapago() != obj.getFormapago()) {
            str = str + "formapago = ?, ";
            lista.add(Integer.valueOf(obj.getFormapago()));
        }
        // Doubles compare exactly, so a stored 0.30000000000000004 against 0.3 counts as a change.
        if (original.getSubtotal() != obj.getSubtotal()) {
            str = str + "subtotal = ?, ";
            lista.add(Double.valueOf(obj.getSubtotal()));
        }
        if (original.getIva() != obj.getIva()) {
            str = str + "iva = ?, ";
            lista.add(Double.valueOf(obj.getIva()));
        }
        if (original.getRetiva() != obj.getRetiva()) {
            str = str + "retiva = ?, ";
            lista.add(Double.valueOf(obj.getRetiva()));
        }
        if (original.getIsr() != obj.getIsr()) {
            str = str + "isr = ?, ";
            lista.add(Double.valueOf(obj.getIsr()));
        }
        if (original.getRetcedular() != obj.getRetcedular()) {
            str = str + "retcedular = ?, ";
            lista.add(Double.valueOf(obj.getRetcedular()));
        }
        if (original.getTotal() != obj.getTotal()) {
            str = str + "total = ?, ";
            lista.add(Double.valueOf(obj.getTotal()));
        }
        if (!original.getObservaciones().equals(obj.getObservaciones())) {
            str = str + "observaciones = ?, ";
            lista.add(obj.getObservaciones());
        }
        if (original.getEstatus() != obj.getEstatus()) {
            str = str + "estatus = ?, ";
            lista.add(Integer.valueOf(obj.getEstatus()));
        }
        // Same null-aware two-step test as fechapago; the remaining date and time columns follow
        // it too.
        if (original.getFechamod() == null || original.getFechamod().equals(obj.getFechamod())) {
            if (original.getFechamod() != obj.getFechamod() && (original.getFechamod() == null || obj.getFechamod() == null)) {
                str = str + "fechamod = ?, ";
                lista.add(obj.getFechamod());
            }
        } else {
            str = str + "fechamod = ?, ";
            lista.add(obj.getFechamod());
        }
        if (original.getHoramod() == null || original.getHoramod().equals(obj.getHoramod())) {
            if (original.getHoramod() != obj.getHoramod() && (original.getHoramod() == null || obj.getHoramod() == null)) {
                str = str + "horamod = ?, ";
                lista.add(obj.getHoramod());
            }
        } else {
            str = str + "horamod = ?, ";
            lista.add(obj.getHoramod());
        }
        if (original.getIdpersonal() != obj.getIdpersonal()) {
            str = str + "idpersonal = ?, ";
            lista.add(Integer.valueOf(obj.getIdpersonal()));
        }
        if (original.getIdbancobeneficiario() != obj.getIdbancobeneficiario()) {
            str = str + "idbancobeneficiario = ?, ";
            lista.add(Integer.valueOf(obj.getIdbancobeneficiario()));
        }
        if (!original.getNocuentabeneficiario().equals(obj.getNocuentabeneficiario())) {
            str = str + "nocuentabeneficiario = ?, ";
            lista.add(obj.getNocuentabeneficiario());
        }
        if (!original.getSucursalbeneficiario().equals(obj.getSucursalbeneficiario())) {
            str = str + "sucursalbeneficiario = ?, ";
            lista.add(obj.getSucursalbeneficiario());
        }
        if (!original.getReferenciabeneficiario().equals(obj.getReferenciabeneficiario())) {
            str = str + "referenciabeneficiario = ?, ";
            lista.add(obj.getReferenciabeneficiario());
        }
        if (original.getIdtiporequisicion() != obj.getIdtiporequisicion()) {
            str = str + "idtiporequisicion = ?, ";
            lista.add(Integer.valueOf(obj.getIdtiporequisicion()));
        }
        if (!original.getIddepto().equals(obj.getIddepto())) {
            str = str + "iddepto = ?, ";
            lista.add(obj.getIddepto());
        }
        if (original.getFecha_historico() == null || original.getFecha_historico().equals(obj.getFecha_historico())) {
            if (original.getFecha_historico() != obj.getFecha_historico() && (original.getFecha_historico() == null || obj.getFecha_historico() == null)) {
                str = str + "fecha_historico = ?, ";
                lista.add(obj.getFecha_historico());
            }
        } else {
            str = str + "fecha_historico = ?, ";
            lista.add(obj.getFecha_historico());
        }
        if (original.getHora_historico() == null || original.getHora_historico().equals(obj.getHora_historico())) {
            if (original.getHora_historico() != obj.getHora_historico() && (original.getHora_historico() == null || obj.getHora_historico() == null)) {
                str = str + "hora_historico = ?, ";
                lista.add(obj.getHora_historico());
            }
        } else {
            str = str + "hora_historico = ?, ";
            lista.add(obj.getHora_historico());
        }
        if (!original.getIp_instruccion().equals(obj.getIp_instruccion())) {
            str = str + "ip_instruccion = ?, ";
            lista.add(obj.getIp_instruccion());
        }
        if (original.getIdpresupuesto() != obj.getIdpresupuesto()) {
            str = str + "idpresupuesto = ?, ";
            lista.add(Long.valueOf(obj.getIdpresupuesto()));
        }
        if (original.getIdempleado() != obj.getIdempleado()) {
            str = str + "idempleado = ?, ";
            lista.add(Integer.valueOf(obj.getIdempleado()));
        }
        if (!original.getTarjeta().equals(obj.getTarjeta())) {
            str = str + "tarjeta = ?, ";
            lista.add(obj.getTarjeta());
        }
        if (original.getFechainicio() == null || original.getFechainicio().equals(obj.getFechainicio())) {
            if (original.getFechainicio() != obj.getFechainicio() && (original.getFechainicio() == null || obj.getFechainicio() == null)) {
                str = str + "fechainicio = ?, ";
                lista.add(obj.getFechainicio());
            }
        } else {
            str = str + "fechainicio = ?, ";
            lista.add(obj.getFechainicio());
        }
        if (original.getFechafin() == null || original.getFechafin().equals(obj.getFechafin())) {
            if (original.getFechafin() != obj.getFechafin() && (original.getFechafin() == null || obj.getFechafin() == null)) {
                str = str + "fechafin = ?, ";
                lista.add(obj.getFechafin());
            }
        } else {
            str = str + "fechafin = ?, ";
            lista.add(obj.getFechafin());
        }
        if (original.getMoneda() != obj.getMoneda()) {
            str = str + "moneda = ?, ";
            lista.add(Integer.valueOf(obj.getMoneda()));
        }
        if (original.getTipocambio() != obj.getTipocambio()) {
            str = str + "tipocambio = ?, ";
            lista.add(Double.valueOf(obj.getTipocambio()));
        }
        // Nothing differed, so the SET clause is empty and "" is returned instead of an incomplete
        // statement.
        if (str.equals("UPDATE contabilidad.requisicion_egresohistorico SET ")) {
            return "";
        }
        // Drops the trailing ", " left by the last column added.
        str = str.substring(0, str.length() - 2);
        str = str + " WHERE idhistorico = ?";
        // Added last to line up with the WHERE placeholder appended just above.
        lista.add(Integer.valueOf(obj.getIdhistorico()));
        return DBUtils.getQueryFromprepareStatement(str, lista);
    }
}
