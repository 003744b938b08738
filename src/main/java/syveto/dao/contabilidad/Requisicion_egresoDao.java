/*
 * Maps rows of contabilidad.requisicion_egreso to Requisicion_egreso objects over JDBC, offering
 * insert, update, delete, lookup by foliorequisicion, criteria searches, joined searches and
 * counts. Each public method opens its own connection through Persistencia for the injected server
 * name, binds values through PreparedParams or setObject, and closes the statement, result set and
 * connection in finally. The field lastQuery holds a rendered text of the statement the latest
 * call built, and is what SQL errors are logged with. Failures are caught, logged and reported as
 * -1 or null rather than thrown. Joined searches chain through getMapFromRS of each DAO named in a
 * JoinBuilder, so one ModelMap gathers one model per alias.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Requisicion_egreso;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao, the same type getMapFromRS casts injector instances to when it hands a
 * join on to the next DAO, so this class can take part in such a chain.
 */
public class Requisicion_egresoDao implements GenericDao<Requisicion_egreso> {

    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call; it is set once in the constructor and
     * never changes afterwards.
     */
    protected String server;
    /**
     * Rendered text of the statement most recently built, with parameter values filled in by
     * DBUtils. One instance shares it across all calls, so it only reflects the latest call, and
     * most methods reset it to empty first. It is logged on SQL errors and returned by
     * getLastQuery.
     */
    protected String lastQuery = "";

    /**
     * Base statement for getCount(cb); criteria text is appended to it the same way findBy appends
     * to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.requisicion_egreso";
    /**
     * Has no WHERE clause, so findBy adds " WHERE " itself when the criteria carry values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.requisicion_egreso";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.requisicion_egreso WHERE foliorequisicion = ? ";
    /**
     * Thirty positional placeholders and no column list, so the binding order in create must
     * follow the table's column order; it is the same order getEntityFromRS reads the columns in.
     */
    private static final String INSERT = "INSERT INTO contabilidad.requisicion_egreso VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.requisicion_egreso WHERE foliorequisicion = ? ";
    /**
     * Twenty-nine SET columns plus the key in WHERE, so thirty parameters in all; foliorequisicion
     * is not in SET, so edit cannot change a row's key.
     */
    private static final String UPDATE = "UPDATE contabilidad.requisicion_egreso SET concepto = ?, sucursalsolicita = ?, fechapago = ?, idproveedor = ?, formapago = ?, subtotal = ?, iva = ?, retiva = ?, isr = ?, retcedular = ?, total = ?, observaciones = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonal = ?, idbancobeneficiario = ?, nocuentabeneficiario = ?, sucursalbeneficiario = ?, referenciabeneficiario = ?, idtiporequisicion = ?, iddepto = ?, idpresupuesto = ?, idempleado = ?, tarjeta = ?, fechainicio = ?, fechafin = ?, moneda = ?, tipocambio = ? WHERE foliorequisicion = ?";

    /**
     * Built by Guice: the server name is the string bound under the name "Server13".
     */
    @Inject
    public Requisicion_egresoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Lets callers read the text of the statement the latest call built, for example after a
     * method returned -1 or null.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     *
     * @param o Objecto que se agregara a la BD
     * @return El numero de registros insertados, -1 si hubo algún error
     */
    @Override
    public long create(Requisicion_egreso o) {
        // Cleared first so that if prepareStatement fails, the log does not show the previous
        // call's statement.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // A new connection per call, released in finally whichever way the method ends.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters are 1-based, and each set call advances i by one, so the order of
            // the lines below is the column order of INSERT.
            int i = 1;

            pp.setString(i++, o.getFoliorequisicion());
            pp.setString(i++, o.getConcepto());
            pp.setString(i++, o.getSucursalsolicita());
            // A null date is bound as SQL null; otherwise the java.util.Date is rebuilt as
            // java.sql.Date from its epoch milliseconds. The other date columns follow the same
            // pattern.
            pp.setDate(i++, (o.getFechapago()!= null) ? new java.sql.Date(o.getFechapago().getTime()) : null);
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
            pp.setDate(i++, (o.getFechamod()!= null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            // horamod is the one column bound as java.sql.Time, matching the getTime read in
            // getEntityFromRS.
            pp.setTime(i++, (o.getHoramod()!= null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdbancobeneficiario());
            pp.setString(i++, o.getNocuentabeneficiario());
            pp.setString(i++, o.getSucursalbeneficiario());
            pp.setString(i++, o.getReferenciabeneficiario());
            pp.setInt(i++, o.getIdtiporequisicion());
            pp.setString(i++, o.getIddepto());
            // idpresupuesto is a long, the only setLong here, matching getLong when reading.
            pp.setLong(i++, o.getIdpresupuesto());
            pp.setInt(i++, o.getIdempleado());
            pp.setString(i++, o.getTarjeta());
            pp.setDate(i++, (o.getFechainicio()!= null) ? new java.sql.Date(o.getFechainicio().getTime()) : null);
            pp.setDate(i++, (o.getFechafin()!= null) ? new java.sql.Date(o.getFechafin().getTime()) : null);
            pp.setInt(i++, o.getMoneda());
            pp.setDouble(i++, o.getTipocambio());

            // Rendered before executing so that an insert that fails is logged with its actual
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the count of inserted rows, so despite its name key holds a
            // row count, not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // The SQLException is logged with the rendered statement and the current stack, then
            // turned into -1 for the caller.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza el objeto
     *
     * @param obj Objecto a modificar
     * @return Retorna uno si se actualizo el objeto, cero si no fue modificado
     * y -1 si hubo algún error
     */
    @Override
    public int edit(Requisicion_egreso obj) {
        lastQuery = "";
        // Loads the stored row by the same foliorequisicion; this call also sets lastQuery to its
        // SELECT. A null result, whether from a missing row or a read error, makes edit return -1
        // without running the update.
        Requisicion_egreso original = this.find(obj);
        if (original != null) {
            Requisicion_egreso o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getConcepto());//2
                pp.setString(i++, o.getSucursalsolicita());//3
                pp.setDate(i++, (o.getFechapago() != null) ? new java.sql.Date(o.getFechapago().getTime()) : null);//4
                pp.setInt(i++, o.getIdproveedor());//5
                pp.setInt(i++, o.getFormapago());//6
                pp.setDouble(i++, o.getSubtotal());//7
                pp.setDouble(i++, o.getIva());//8
                pp.setDouble(i++, o.getRetiva());//9
                pp.setDouble(i++, o.getIsr());//10
                pp.setDouble(i++, o.getRetcedular());//11
                pp.setDouble(i++, o.getTotal());//12
                pp.setString(i++, o.getObservaciones());//13
                pp.setInt(i++, o.getEstatus());//14
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);//15
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);//16
                pp.setInt(i++, o.getIdpersonal());//17
                pp.setInt(i++, o.getIdbancobeneficiario());//18
                pp.setString(i++, o.getNocuentabeneficiario());//19
                pp.setString(i++, o.getSucursalbeneficiario());//20
                pp.setString(i++, o.getReferenciabeneficiario());//21
                pp.setInt(i++, o.getIdtiporequisicion());//22
                pp.setString(i++, o.getIddepto());//23
                pp.setLong(i++, o.getIdpresupuesto());//24
                pp.setInt(i++, o.getIdempleado());//25
                pp.setString(i++, o.getTarjeta());//26
                pp.setDate(i++, (o.getFechainicio() != null) ? new java.sql.Date(o.getFechainicio().getTime()) : null);//27
                pp.setDate(i++, (o.getFechafin() != null) ? new java.sql.Date(o.getFechafin().getTime()) : null);//28
                pp.setInt(i++, o.getMoneda());//29
                pp.setDouble(i++, o.getTipocambio());//30

                // The key goes last because it fills the single placeholder in the WHERE clause
                // after the twenty-nine SET values.
                pp.setString(i++, o.getFoliorequisicion());

                // The full statement is kept in lastQuery until the update has run, so a failure
                // is logged with every bound value.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After the update, lastQuery is replaced by a shorter statement naming only
                    // the columns that differ from the stored row; if none differ it becomes an
                    // empty string.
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
            // The same -1 as an SQL error, so callers cannot tell a missing row from a failed
            // statement.
            return -1;
        }
    }

    /**
     * Elimina el objeto de la BD
     *
     * @param o Objecto a eliminar
     * @return Retorna uno si se actualizo el objeto, cero si no fue modificado
     * y -1 si hubo algún error
     */
    @Override
    public int remove(Requisicion_egreso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Only foliorequisicion is read from the argument; every other field is ignored.
            pp.setString(i++, o.getFoliorequisicion());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Rows deleted: 0 when no row has that foliorequisicion, -1 only through the catch
            // below.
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
     *
     * @param o Objeto que se buscara en la BD
     * @return El objeto encontrado, si no existe regresa null
     */
    @Override
    public Requisicion_egreso find(Requisicion_egreso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Only foliorequisicion of the argument is used as the search key.
            pp.setString(i++, o.getFoliorequisicion());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // An empty result gives null, the same value returned on an SQL error.
            if (!rs.next()) {
                return null;
            }
            // Reassigning the parameter only changes the local variable: a new object is built
            // from the row and returned, and the caller's argument is not filled in.
            o = getEntityFromRS(rs);
            return o;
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
     * Metodo que busca objetos en la BD
     *
     * @param cb Condiciones de la busqueda
     * @param jb Joins de la busqueda
     * @return Regresara ModelMap con todos los objetso relacionados modelo -->
     * objeto
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list comes back without
        // opening a connection; null is kept for errors.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes of SQL: no criteria runs the join text alone; criteria without values
            // are appended directly with no WHERE added; criteria with values get " WHERE "
            // between the join text and the criteria.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, so they must line up with the
                    // placeholders in getPreparedCriteria; for example, two values fill parameters
                    // 1 and 2.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // Rendered with the values filled in, for logging and getLastQuery only; the
                    // statement already prepared is what runs.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator over the joins with index 1 and no current
                // join, so the first Join in the list supplies this DAO's alias and later joins
                // are passed on to their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca el objeto con los argumentos hechos al CriteriaBuilder
     *
     * @param cb Condiciones de la busqueda para los objetos
     * @return La lista de objetos que concuerdan con el criterio
     */
    @Override
    public List<Requisicion_egreso> findBy(CriteriaBuilder cb) {
        // Same three query shapes as the joined search, but over FIND_BY_BASE, with each row
        // mapped by plain column name through getEntityFromRS.
        lastQuery = "";
        Requisicion_egreso o;
        List<Requisicion_egreso> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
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
            // Every row of the result becomes one object; no match gives an empty list, which is
            // distinct from the null returned on error.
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

    /**
     *
     * @return La lista de todos los objetos
     */
    @Override
    public List<Requisicion_egreso> findAll() {
        // A null criteria object makes findBy run FIND_BY_BASE with no WHERE clause, so every row
        // of the table is loaded.
        return findBy(null);
    }

    /**
     * Obtiene el numero de relaciones con ese objeto
     *
     * @param cb Condiciones de la busqueda para los objetos
     * @param query Query a realizar, puede contener de mas joins aparte del de
     * los models folios
     * @return El numero de objetos con esa relación
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // The query text comes from the caller and, as the method's own doc says, may carry extra
        // joins; criteria are appended to it by the same three rules as findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row at all.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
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

            // Only the first column of the first row is read, which fits a single COUNT(*) result.
            if (rs.next()) {
                rows = rs.getInt(1);
            }

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks an error, so a real count of 0 and a failure stay distinguishable.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene el numero de relaciones con ese objeto
     *
     * @param cb Condiciones de la busqueda para los objetos
     * @return El numero de objetos con esa relación
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of the table that match the criteria, using GET_COUNT as the base statement.
        return getCount(cb, GET_COUNT);
    }

    /**
     *
     * @return El numero de relaciones con ese objeto
     */
    @Override
    public int getCount() {
        // A null criteria object counts every row of the table.
        return getCount(null);
    }

    /**
     *
     * @return Fecha actual de la BD
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // Asks the database for its own clock instead of using the JVM's time; lastQuery is not
        // touched, and the log uses this text instead.
        String searchCurrentDate = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(searchCurrentDate);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // A Timestamp is a subclass of java.util.Date, so it can be returned directly while
            // keeping the time of day.
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, searchCurrentDate, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     *
     * @param rs Se procesara el objeto regresado por ese ResultSet
     * @return Se regresara un modelo de syveto con la información cargada
     * @throws SQLException Al procesar el objeto puede que algún atributo
     * arroje error al ser procesado
     */
    @Override
    public Requisicion_egreso getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the cursor is already on and never calls next, so callers must position
        // the result set first. Columns are read by plain name; by the JDBC getters, SQL NULL in a
        // numeric column becomes 0 and in a text or date column becomes null.
        Requisicion_egreso o = null;
        if (rs != null) {
            o = new Requisicion_egreso();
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
            o.setIdpresupuesto(rs.getLong("idpresupuesto"));
            o.setIdempleado(rs.getInt("idempleado"));
            o.setTarjeta(rs.getString("tarjeta"));
            o.setFechainicio(rs.getDate("fechainicio"));
            o.setFechafin(rs.getDate("fechafin"));
            o.setMoneda(rs.getInt("moneda"));
            o.setTipocambio(rs.getDouble("tipocambio"));
            return o;
        }
        return null;
    }

    /**
     * Builds this DAO's model from the current row and then passes the rest of the join chain to
     * the next DAO, so every DAO in the chain adds one model to the same ModelMap.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Requisicion_egreso o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A current join is given when a previous DAO handed on the chain; on the first call
            // it is null, and this DAO takes the first join from the iterator for its own alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Requisicion_egreso();
            // Columns are read by the label alias plus a dot plus the column name; for alias "r"
            // this is "r.foliorequisicion", so the query built by the JoinBuilder has to expose
            // columns under such labels.
            o.setFoliorequisicion(rs.getString(alias + ".foliorequisicion"));
            // index goes up once for each of the thirty columns, so a call that starts at 1 hands
            // 31 to the next DAO in the chain.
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

            // The iterator is shared with the next DAO, so each level takes exactly one join from
            // it; the DAO class named by that join is obtained from the Guice injector and
            // continues the recursion.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so the whole search stops here;
                    // findBy catches this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map, and each level adds its model
                // while the calls return, so models are added from the last alias back to the
                // first.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds only a text for lastQuery, never executed: it compares the stored row with the edited
     * object field by field and lists just the changed columns, with the edited values as
     * parameters.
     */
    private String getShortUpdate(Requisicion_egreso before, Requisicion_egreso after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.requisicion_egreso SET ";

        // Strings are compared with equals called on the stored value.
        if (!before.getFoliorequisicion().equals(after.getFoliorequisicion())) {
            temp += "foliorequisicion = ?, ";
            lista.add(after.getFoliorequisicion());
        }

        if (!before.getConcepto().equals(after.getConcepto())) {
            temp += "concepto = ?, ";
            lista.add(after.getConcepto());
        }

        if (!before.getSucursalsolicita().equals(after.getSucursalsolicita())) {
            temp += "sucursalsolicita = ?, ";
            lista.add(after.getSucursalsolicita());
        }

        // Dates have two tests. The first catches a stored date that differs from the new one or
        // was cleared; the second catches a stored null that now has a value, since the references
        // differ and one of them is null. Two nulls match neither test.
        if (before.getFechapago() != null && !before.getFechapago().equals(after.getFechapago())) {
            temp += "fechapago = ?, ";
            lista.add(after.getFechapago());
        } else if (before.getFechapago() != after.getFechapago() && (before.getFechapago() == null || after.getFechapago() == null)) {
            temp += "fechapago = ?, ";
            lista.add(after.getFechapago());
        }

        // Primitive fields are compared with !=; the doubles below are compared by exact value, so
        // a total of 100.0 stored and 100.0 sent counts as unchanged.
        if (before.getIdproveedor() != after.getIdproveedor()) {
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }

        if (before.getFormapago() != after.getFormapago()) {
            temp += "formapago = ?, ";
            lista.add(after.getFormapago());
        }

        if (before.getSubtotal() != after.getSubtotal()) {
            temp += "subtotal = ?, ";
            lista.add(after.getSubtotal());
        }

        if (before.getIva() != after.getIva()) {
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }

        if (before.getRetiva() != after.getRetiva()) {
            temp += "retiva = ?, ";
            lista.add(after.getRetiva());
        }

        if (before.getIsr() != after.getIsr()) {
            temp += "isr = ?, ";
            lista.add(after.getIsr());
        }

        if (before.getRetcedular() != after.getRetcedular()) {
            temp += "retcedular = ?, ";
            lista.add(after.getRetcedular());
        }

        if (before.getTotal() != after.getTotal()) {
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }

        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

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

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if (before.getIdbancobeneficiario() != after.getIdbancobeneficiario()) {
            temp += "idbancobeneficiario = ?, ";
            lista.add(after.getIdbancobeneficiario());
        }

        if (!before.getNocuentabeneficiario().equals(after.getNocuentabeneficiario())) {
            temp += "nocuentabeneficiario = ?, ";
            lista.add(after.getNocuentabeneficiario());
        }

        if (!before.getSucursalbeneficiario().equals(after.getSucursalbeneficiario())) {
            temp += "sucursalbeneficiario = ?, ";
            lista.add(after.getSucursalbeneficiario());
        }

        if (!before.getReferenciabeneficiario().equals(after.getReferenciabeneficiario())) {
            temp += "referenciabeneficiario = ?, ";
            lista.add(after.getReferenciabeneficiario());
        }

        if (before.getIdtiporequisicion() != after.getIdtiporequisicion()) {
            temp += "idtiporequisicion = ?, ";
            lista.add(after.getIdtiporequisicion());
        }

        if (!before.getIddepto().equals(after.getIddepto())) {
            temp += "iddepto = ?, ";
            lista.add(after.getIddepto());
        }

        if (before.getIdpresupuesto() != after.getIdpresupuesto()) {
            temp += "idpresupuesto = ?, ";
            lista.add(after.getIdpresupuesto());
        }

        if (before.getIdempleado() != after.getIdempleado()) {
            temp += "idempleado = ?, ";
            lista.add(after.getIdempleado());
        }

        if (!before.getTarjeta().equals(after.getTarjeta())) {
            temp += "tarjeta = ?, ";
            lista.add(after.getTarjeta());
        }

        if (before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio())) {
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        } else if (before.getFechainicio() != after.getFechainicio() && (before.getFechainicio() == null || after.getFechainicio() == null)) {
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }

        if (before.getFechafin() != null && !before.getFechafin().equals(after.getFechafin())) {
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        } else if (before.getFechafin() != after.getFechafin() && (before.getFechafin() == null || after.getFechafin() == null)) {
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        }

        if (before.getMoneda() != after.getMoneda()) {
            temp += "moneda = ?, ";
            lista.add(after.getMoneda());
        }

        if (before.getTipocambio() != after.getTipocambio()) {
            temp += "tipocambio = ?, ";
            lista.add(after.getTipocambio());
        }

        // When no column was appended, the text still equals the bare prefix and the method
        // returns an empty string. Otherwise the trailing ", " is cut off; for example, with only
        // concepto changed this gives "... SET concepto = ? WHERE foliorequisicion = ?" with the
        // parameters [concepto, foliorequisicion].
        if (!temp.equals("UPDATE contabilidad.requisicion_egreso SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE foliorequisicion = ?";
            lista.add(after.getFoliorequisicion());
            // The key parameter is added last to fill the WHERE placeholder, then DBUtils renders
            // the values into the text.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
