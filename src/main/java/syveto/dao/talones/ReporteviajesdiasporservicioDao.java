/*
 * Maps rows of the talones.reporteviajesdiasporservicio table to Reporteviajesdiasporservicio
 * objects and back over plain JDBC. Each public method opens its own connection from Persistencia
 * for the injected server name, binds parameters through PreparedParams and closes the statement,
 * result set and connection in a finally block. The composite key fecha, idreporte and
 * tiposervicio picks out one row for find, edit and remove. Before running, most methods store a
 * readable copy of their SQL in lastQuery, which getLastQuery exposes and the error log prints.
 * findBy with a JoinBuilder walks a chain of joined DAOs through getMapFromRS to build one
 * ModelMap per row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Reporteviajesdiasporservicio;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * The DAO keeps no connection between calls, so a new instance needs only the two injected values;
 * lastQuery is its only per-call state.
 */
public class ReporteviajesdiasporservicioDao implements GenericDao<Reporteviajesdiasporservicio> {

    protected Persistencia persistencia;
    /**
     * Server name handed to Persistencia.connect on every call; it comes from the Guice binding
     * named Server23.
     */
    protected String server;
    /**
     * Written by nearly every call, so it reflects only the most recent operation on this
     * instance; the empty string marks a call that has not reached its binding step.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT ="SELECT COUNT(*) FROM talones.reporteviajesdiasporservicio";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.reporteviajesdiasporservicio";
    private static final String FIND_BY_ID = "SELECT * FROM talones.reporteviajesdiasporservicio WHERE fecha = ? AND idreporte = ? AND tiposervicio = ? ";
    /**
     * No column list is given, so the 29 placeholders bind by the table's physical column order;
     * create must set values in exactly that order, ending with tiposervicio.
     */
    private static final String INSERT = "INSERT INTO talones.reporteviajesdiasporservicio VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.reporteviajesdiasporservicio WHERE fecha = ? AND idreporte = ? AND tiposervicio = ? ";
    /**
     * The three key columns appear only in the WHERE clause, so this statement can never change
     * fecha, idreporte or tiposervicio; edit binds the 26 SET values first and the key last.
     */
    private static final String UPDATE = "UPDATE talones.reporteviajesdiasporservicio SET numerocircuito = ?, serie = ?, horariosalida = ?, toalrecoleccion = ?, totalmaniobras = ?, totalcdp = ?, totalflete = ?, totalreal = ?, totaldocumentado = ?, observaciones = ?, totalseguro = ?, totalcapufe = ?, totalentrega = ?, totalferry = ?, totaldescuento = ?, totalolrvc = ?, totalimporteotros = ?, totalgps = ?, totalsubtotal = ?, totaliva = ?, totalretenciones = ?, totalotraslineas = ?, promedioventa = ?, totalotrosorigen = ?, totalotrosdestino = ?, totalguiasrecoleccion = ? WHERE fecha = ? AND idreporte = ? AND tiposervicio = ?";
    

    @Inject
    public ReporteviajesdiasporservicioDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text of the last call with parameters filled in, the condensed diff after a
     * successful edit, or an empty string when the call failed before binding.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Reporteviajesdiasporservicio o) {
        // Reset first so a failure before binding logs an empty query instead of one from an
        // earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // java.util.Date is turned into java.sql.Date through its millisecond value; a null
            // fecha is bound as null instead of failing in getTime.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdreporte());
            pp.setInt(i++, o.getNumerocircuito());
            pp.setString(i++, o.getSerie());
            pp.setString(i++, o.getHorariosalida());
            pp.setDouble(i++, o.getToalrecoleccion());
            pp.setDouble(i++, o.getTotalmaniobras());
            pp.setDouble(i++, o.getTotalcdp());
            pp.setDouble(i++, o.getTotalflete());
            pp.setDouble(i++, o.getTotalreal());
            pp.setDouble(i++, o.getTotaldocumentado());
            pp.setString(i++, o.getObservaciones());
            pp.setDouble(i++, o.getTotalseguro());
            pp.setDouble(i++, o.getTotalcapufe());
            pp.setDouble(i++, o.getTotalentrega());
            pp.setDouble(i++, o.getTotalferry());
            pp.setDouble(i++, o.getTotaldescuento());
            pp.setDouble(i++, o.getTotalolrvc());
            pp.setDouble(i++, o.getTotalimporteotros());
            pp.setDouble(i++, o.getTotalgps());
            pp.setDouble(i++, o.getTotalsubtotal());
            pp.setDouble(i++, o.getTotaliva());
            pp.setDouble(i++, o.getTotalretenciones());
            pp.setDouble(i++, o.getTotalotraslineas());
            pp.setDouble(i++, o.getPromedioventa());
            pp.setDouble(i++, o.getTotalotrosorigen());
            pp.setDouble(i++, o.getTotalotrosdestino());
            pp.setDouble(i++, o.getTotalguiasrecoleccion());
            pp.setInt(i++, o.getTiposervicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the affected-row count, so a successful insert returns 1; it is
            // not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Errors are logged with the query text and turned into -1, so callers must check the
            // return value because nothing is thrown.
            return -1;
        } finally {
            // rs is never assigned here; closing it is part of the shared cleanup pattern used
            // across the class.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Reporteviajesdiasporservicio obj) {
        lastQuery = "";
        // The current row is loaded first by the key of obj; if it is missing, the method returns
        // -1 without opening a second connection, and the copy is later compared with obj to build
        // the logged diff.
        Reporteviajesdiasporservicio original = this.find(obj);
        if (original != null) {
            // o and obj are the same reference; the new values are read from the caller's object.
            Reporteviajesdiasporservicio o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setInt(i++, o.getNumerocircuito());
                    pp.setString(i++, o.getSerie());
                    pp.setString(i++, o.getHorariosalida());
                    pp.setDouble(i++, o.getToalrecoleccion());
                    pp.setDouble(i++, o.getTotalmaniobras());
                    pp.setDouble(i++, o.getTotalcdp());
                    pp.setDouble(i++, o.getTotalflete());
                    pp.setDouble(i++, o.getTotalreal());
                    pp.setDouble(i++, o.getTotaldocumentado());
                    pp.setString(i++, o.getObservaciones());
                    pp.setDouble(i++, o.getTotalseguro());
                    pp.setDouble(i++, o.getTotalcapufe());
                    pp.setDouble(i++, o.getTotalentrega());
                    pp.setDouble(i++, o.getTotalferry());
                    pp.setDouble(i++, o.getTotaldescuento());
                    pp.setDouble(i++, o.getTotalolrvc());
                    pp.setDouble(i++, o.getTotalimporteotros());
                    pp.setDouble(i++, o.getTotalgps());
                    pp.setDouble(i++, o.getTotalsubtotal());
                    pp.setDouble(i++, o.getTotaliva());
                    pp.setDouble(i++, o.getTotalretenciones());
                    pp.setDouble(i++, o.getTotalotraslineas());
                    pp.setDouble(i++, o.getPromedioventa());
                    pp.setDouble(i++, o.getTotalotrosorigen());
                    pp.setDouble(i++, o.getTotalotrosdestino());
                    pp.setDouble(i++, o.getTotalguiasrecoleccion());
                    // The key is bound last because the WHERE placeholders follow the 26 SET
                    // placeholders in UPDATE.
                    pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                    pp.setInt(i++, o.getIdreporte());
                    pp.setInt(i++, o.getTiposervicio());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // executeUpdate never returns a negative count, so after any successful run
                    // lastQuery is replaced by the short diff, which is empty when no field
                    // changed, even if zero rows matched.
                    if (key >= 0) {
                        lastQuery = this.getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            // Same -1 as an SQL failure, so callers cannot tell a missing row from a database
            // error.
            return -1;
        }
    }

    @Override
    public int remove(Reporteviajesdiasporservicio o) {
        // Deletes by the full composite key and returns the deleted-row count, 0 when no row
        // matched or -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdreporte());
            pp.setInt(i++, o.getTiposervicio());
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
     * Looks up one row by fecha, idreporte and tiposervicio taken from o; other fields of o are
     * ignored and o itself is not changed.
     */
    @Override
    public Reporteviajesdiasporservicio find(Reporteviajesdiasporservicio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdreporte());
            pp.setInt(i++, o.getTiposervicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row is read; the key is expected to be unique, so further rows
                // are not checked.
                o = this.getEntityFromRS(rs);
            } else {
                // null covers both "not found" and the SQLException case below, so edit treats
                // both as a missing row.
                return null;
            }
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
     * Returns rows as ModelMaps keyed by join alias; jb.toString() supplies the whole SELECT with
     * its joins and cb adds the filter.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list is returned; a failure
        // later returns null instead.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn;
        conn = persistencia.connect(server);
        try {
            try {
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
                        // Values bind in list order to the placeholders of getPreparedCriteria,
                        // starting at index 1.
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
                    // Each row starts a fresh iterator over the join list and index 1, so every
                    // row is decoded through the full join chain from the first alias.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same WHERE handling as the join version, but over FIND_BY_BASE and mapped by plain column
     * names through getEntityFromRS; a null cb selects the whole table.
     */
    @Override
    public List<Reporteviajesdiasporservicio> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Reporteviajesdiasporservicio o = null;
        List<Reporteviajesdiasporservicio> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
                    o = this.getEntityFromRS(rs);
                    // getEntityFromRS returns null only for a null ResultSet, so in this loop
                    // every row is added.
                    if (o != null) {
                        list.add(o);
                    }
                }
                return list;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                // null on error versus an empty list for no matches; callers must handle both.
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Delegates with a null criteria, so the unfiltered SELECT * runs and a failure returns null.
     */
    @Override
    public List<Reporteviajesdiasporservicio> findAll() {
        return this.findBy(null);
    }

    /**
     * query must be a SELECT whose first column is the count; the WHERE rules match findBy, so a
     * caller-supplied query must not already contain its own WHERE when cb has values.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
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
                // If the query yields no rows, 0 is returned; -1 signals an SQL error.
                if (rs.next()) {
                    rows = rs.getInt(1);
                }
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table matching cb using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result follows the database server's clock
     * and time zone rather than the JVM's; lastQuery is not touched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // A java.sql.Timestamp is returned as java.util.Date, so it keeps its nanoseconds
                // field and Timestamp behaviour for callers.
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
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
     * Reads the current row by unqualified column names without moving the cursor, so the caller
     * must have called next() already; SQL NULL numbers become 0 through getInt and getDouble.
     */
    @Override
    public Reporteviajesdiasporservicio getEntityFromRS(ResultSet rs) throws SQLException {
        Reporteviajesdiasporservicio o = null;
        if (rs != null) {
            o = new Reporteviajesdiasporservicio();
            o.setFecha(rs.getDate("fecha"));
            o.setIdreporte(rs.getInt("idreporte"));
            o.setNumerocircuito(rs.getInt("numerocircuito"));
            o.setSerie(rs.getString("serie"));
            o.setHorariosalida(rs.getString("horariosalida"));
            o.setToalrecoleccion(rs.getDouble("toalrecoleccion"));
            o.setTotalmaniobras(rs.getDouble("totalmaniobras"));
            o.setTotalcdp(rs.getDouble("totalcdp"));
            o.setTotalflete(rs.getDouble("totalflete"));
            o.setTotalreal(rs.getDouble("totalreal"));
            o.setTotaldocumentado(rs.getDouble("totaldocumentado"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setTotalseguro(rs.getDouble("totalseguro"));
            o.setTotalcapufe(rs.getDouble("totalcapufe"));
            o.setTotalentrega(rs.getDouble("totalentrega"));
            o.setTotalferry(rs.getDouble("totalferry"));
            o.setTotaldescuento(rs.getDouble("totaldescuento"));
            o.setTotalolrvc(rs.getDouble("totalolrvc"));
            o.setTotalimporteotros(rs.getDouble("totalimporteotros"));
            o.setTotalgps(rs.getDouble("totalgps"));
            o.setTotalsubtotal(rs.getDouble("totalsubtotal"));
            o.setTotaliva(rs.getDouble("totaliva"));
            o.setTotalretenciones(rs.getDouble("totalretenciones"));
            o.setTotalotraslineas(rs.getDouble("totalotraslineas"));
            o.setPromedioventa(rs.getDouble("promedioventa"));
            o.setTotalotrosorigen(rs.getDouble("totalotrosorigen"));
            o.setTotalotrosdestino(rs.getDouble("totalotrosdestino"));
            o.setTotalguiasrecoleccion(rs.getDouble("totalguiasrecoleccion"));
            o.setTiposervicio(rs.getInt("tiposervicio"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Reporteviajesdiasporservicio o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null and the alias comes from the next join in the list;
            // on a recursive call the caller has already consumed that Join and passes it as
            // actual.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Reporteviajesdiasporservicio();
            // Columns are read as alias.column, so the join SQL must expose labels of that form or
            // the lookup fails with SQLException.
            o.setFecha(rs.getDate(alias + ".fecha"));
            // index counts one step per column read but is not used for reading here; after the 29
            // columns a call that starts at 1 passes 30 to the next DAO.
            index++;
            o.setIdreporte(rs.getInt(alias + ".idreporte"));
            index++;
            o.setNumerocircuito(rs.getInt(alias + ".numerocircuito"));
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setHorariosalida(rs.getString(alias + ".horariosalida"));
            index++;
            o.setToalrecoleccion(rs.getDouble(alias + ".toalrecoleccion"));
            index++;
            o.setTotalmaniobras(rs.getDouble(alias + ".totalmaniobras"));
            index++;
            o.setTotalcdp(rs.getDouble(alias + ".totalcdp"));
            index++;
            o.setTotalflete(rs.getDouble(alias + ".totalflete"));
            index++;
            o.setTotalreal(rs.getDouble(alias + ".totalreal"));
            index++;
            o.setTotaldocumentado(rs.getDouble(alias + ".totaldocumentado"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setTotalseguro(rs.getDouble(alias + ".totalseguro"));
            index++;
            o.setTotalcapufe(rs.getDouble(alias + ".totalcapufe"));
            index++;
            o.setTotalentrega(rs.getDouble(alias + ".totalentrega"));
            index++;
            o.setTotalferry(rs.getDouble(alias + ".totalferry"));
            index++;
            o.setTotaldescuento(rs.getDouble(alias + ".totaldescuento"));
            index++;
            o.setTotalolrvc(rs.getDouble(alias + ".totalolrvc"));
            index++;
            o.setTotalimporteotros(rs.getDouble(alias + ".totalimporteotros"));
            index++;
            o.setTotalgps(rs.getDouble(alias + ".totalgps"));
            index++;
            o.setTotalsubtotal(rs.getDouble(alias + ".totalsubtotal"));
            index++;
            o.setTotaliva(rs.getDouble(alias + ".totaliva"));
            index++;
            o.setTotalretenciones(rs.getDouble(alias + ".totalretenciones"));
            index++;
            o.setTotalotraslineas(rs.getDouble(alias + ".totalotraslineas"));
            index++;
            o.setPromedioventa(rs.getDouble(alias + ".promedioventa"));
            index++;
            o.setTotalotrosorigen(rs.getDouble(alias + ".totalotrosorigen"));
            index++;
            o.setTotalotrosdestino(rs.getDouble(alias + ".totalotrosdestino"));
            index++;
            o.setTotalguiasrecoleccion(rs.getDouble(alias + ".totalguiasrecoleccion"));
            index++;
            o.setTiposervicio(rs.getInt(alias + ".tiposervicio"));
            index++;
            
            // Any join left in the iterator means another table in the row; its DAO class is taken
            // from the Join and instantiated through the Guice injector.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A missing DAO class is reported as a RuntimeException; findBy with a
                    // JoinBuilder catches it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance((Class<?>) j.getDao());
                // The shared iterator is passed on, so each DAO consumes exactly one Join and
                // recursion ends when the list runs out.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Last table in the chain: it starts the map that outer calls fill in as the
                // recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            // The model goes in under its alias, so two joins with the same alias would overwrite
            // one another in the map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the columns whose values differ between before and
     * after, for logging; it is never executed.
     */
    private String getShortUpdate(Reporteviajesdiasporservicio before, Reporteviajesdiasporservicio after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.reporteviajesdiasporservicio SET ";
        // Dates compare with equals when before has one; the second branch catches the null cases,
        // e.g. before null and after set, or before set and after null, while both null adds
        // nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()) {
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        // Primitive fields compare with !=, so for doubles a change as small as 0.1 versus
        // 0.10000001 counts as a difference.
        if (before.getIdreporte() != after.getIdreporte()) {
            temp += "idreporte = ?, ";
            lista.add(after.getIdreporte());
        }
        if (before.getNumerocircuito() != after.getNumerocircuito()) {
            temp += "numerocircuito = ?, ";
            lista.add(after.getNumerocircuito());
        }
        // String fields compare through before's value, so before must have a non-null serie,
        // horariosalida and observaciones here.
        if (!before.getSerie().equals(after.getSerie())) {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if (!before.getHorariosalida().equals(after.getHorariosalida())) {
            temp += "horariosalida = ?, ";
            lista.add(after.getHorariosalida());
        }
        if (before.getToalrecoleccion() != after.getToalrecoleccion()) {
            temp += "toalrecoleccion = ?, ";
            lista.add(after.getToalrecoleccion());
        }
        if (before.getTotalmaniobras() != after.getTotalmaniobras()) {
            temp += "totalmaniobras = ?, ";
            lista.add(after.getTotalmaniobras());
        }
        if (before.getTotalcdp() != after.getTotalcdp()) {
            temp += "totalcdp = ?, ";
            lista.add(after.getTotalcdp());
        }
        if (before.getTotalflete() != after.getTotalflete()) {
            temp += "totalflete = ?, ";
            lista.add(after.getTotalflete());
        }
        if (before.getTotalreal() != after.getTotalreal()) {
            temp += "totalreal = ?, ";
            lista.add(after.getTotalreal());
        }
        if (before.getTotaldocumentado() != after.getTotaldocumentado()) {
            temp += "totaldocumentado = ?, ";
            lista.add(after.getTotaldocumentado());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getTotalseguro() != after.getTotalseguro()) {
            temp += "totalseguro = ?, ";
            lista.add(after.getTotalseguro());
        }
        if (before.getTotalcapufe() != after.getTotalcapufe()) {
            temp += "totalcapufe = ?, ";
            lista.add(after.getTotalcapufe());
        }
        if (before.getTotalentrega() != after.getTotalentrega()) {
            temp += "totalentrega = ?, ";
            lista.add(after.getTotalentrega());
        }
        if (before.getTotalferry() != after.getTotalferry()) {
            temp += "totalferry = ?, ";
            lista.add(after.getTotalferry());
        }
        if (before.getTotaldescuento() != after.getTotaldescuento()) {
            temp += "totaldescuento = ?, ";
            lista.add(after.getTotaldescuento());
        }
        if (before.getTotalolrvc() != after.getTotalolrvc()) {
            temp += "totalolrvc = ?, ";
            lista.add(after.getTotalolrvc());
        }
        if (before.getTotalimporteotros() != after.getTotalimporteotros()) {
            temp += "totalimporteotros = ?, ";
            lista.add(after.getTotalimporteotros());
        }
        if (before.getTotalgps() != after.getTotalgps()) {
            temp += "totalgps = ?, ";
            lista.add(after.getTotalgps());
        }
        if (before.getTotalsubtotal() != after.getTotalsubtotal()) {
            temp += "totalsubtotal = ?, ";
            lista.add(after.getTotalsubtotal());
        }
        if (before.getTotaliva() != after.getTotaliva()) {
            temp += "totaliva = ?, ";
            lista.add(after.getTotaliva());
        }
        if (before.getTotalretenciones() != after.getTotalretenciones()) {
            temp += "totalretenciones = ?, ";
            lista.add(after.getTotalretenciones());
        }
        if (before.getTotalotraslineas() != after.getTotalotraslineas()) {
            temp += "totalotraslineas = ?, ";
            lista.add(after.getTotalotraslineas());
        }
        if (before.getPromedioventa() != after.getPromedioventa()) {
            temp += "promedioventa = ?, ";
            lista.add(after.getPromedioventa());
        }
        if (before.getTotalotrosorigen() != after.getTotalotrosorigen()) {
            temp += "totalotrosorigen = ?, ";
            lista.add(after.getTotalotrosorigen());
        }
        if (before.getTotalotrosdestino() != after.getTotalotrosdestino()) {
            temp += "totalotrosdestino = ?, ";
            lista.add(after.getTotalotrosdestino());
        }
        if (before.getTotalguiasrecoleccion() != after.getTotalguiasrecoleccion()) {
            temp += "totalguiasrecoleccion = ?, ";
            lista.add(after.getTotalguiasrecoleccion());
        }
        if (before.getTiposervicio() != after.getTiposervicio()) {
            temp += "tiposervicio = ?, ";
            lista.add(after.getTiposervicio());
        }
        // The text still equals the bare prefix only when nothing differed; in that case an empty
        // string is returned and edit stores it as lastQuery.
        if (!temp.equals("UPDATE talones.reporteviajesdiasporservicio SET ")) {
            // Drops the trailing ", " left by the last column added, e.g. "serie = ?, " becomes
            // "serie = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE fecha = ? AND idreporte = ? AND tiposervicio = ?";
            // Key values are taken from after and added after the SET values, so the list order
            // matches the placeholder order of the assembled text.
            lista.add(after.getFecha());
            lista.add(after.getIdreporte());
            lista.add(after.getTiposervicio());

            // Placeholders are filled in for display only; the result is a string for lastQuery.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
