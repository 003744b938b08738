/*
 * Reads and writes rows of the camiones.permisosoperadores table through JDBC, turning each row
 * into a Permisosoperadores object and back. Every public operation gets its own connection from
 * the injected Persistencia for the named server. It binds parameters in a fixed column order,
 * runs one statement, and closes the result set, statement and connection in a finally block.
 * Before running, most operations store a rendered copy of their SQL in lastQuery, which is logged
 * when an exception is caught and can be read through getLastQuery. Failures come back as return
 * values, not exceptions: -1 for writes and counts, null for lookups and lists. edit calls find
 * first, and findBy with a JoinBuilder works with getMapFromRS to chain through other DAOs and
 * build one ModelMap per joined row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Permisosoperadores;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao for Permisosoperadores; between calls an instance holds no connection,
 * only the injected Persistencia, the server name and the text of the last statement.
 */
public class PermisosoperadoresDao implements GenericDao<Permisosoperadores> {

    /**
     * Source of connections; connect(server) is called once per operation and that connection is
     * closed before the same method returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect, injected from the binding named Server13.
     */
    protected String server;
    /**
     * Text of the most recent statement, reset to "" at the start of every operation except
     * getCurrentDate and passed to the logger on failure; being an instance field, each later call
     * on the same DAO replaces it.
     */
    protected String lastQuery = "";
    //variables utlizadas para realizar las busquedas.
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.permisosoperadores";
    /**
     * Base select for findBy(CriteriaBuilder); criteria text is appended to it, with or without a
     * WHERE.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.permisosoperadores";
    /**
     * Single-row lookup, bound from getIdpermisooperador.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.permisosoperadores WHERE idpermisooperador = ? ";
    /**
     * There is no column list, so values bind by table column position: the first column receives
     * null, and the 24 placeholders must follow the table's column order exactly as create sets
     * them.
     */
    private static final String INSERT = "INSERT INTO camiones.permisosoperadores VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Deletes by key alone; every other field of the object given to remove is ignored.
     */
    private static final String DELETE = "DELETE FROM camiones.permisosoperadores WHERE idpermisooperador = ? ";
    /**
     * 24 SET placeholders plus the key in the WHERE make 25 in all; edit binds them in this order,
     * with getIdpermisooperador last.
     */
    private static final String UPDATE = "UPDATE camiones.permisosoperadores SET idoperador = ?, unidad = ?, estatus = "
                    + "?, fechainicio = ?, horainicio = ?, fechafin = ?, horafin = ?, fecha = ?, hora = ?, motivo"
                    + " = ?, observacionessolicitud = ?, idpersonal = ?, idoficina = ?, idautorizo = ?, fechaaut"
                    + "orizo = ?, horaautorizo = ?, observacionesautorizacion = ?, idpersonalcita = ?, fechacita "
                    + "= ?, horacita = ?, idoficinacita = ?, iddeptocita = ?, cumplimiento = ?, idsucursal = ? WHERE "
                    + "idpermisooperador = ?";

    /**
     * Guice constructor injection; the server string comes from the binding named Server13.
     */
    @Inject
    public PermisosoperadoresDao(Persistencia persistencia, 
                                 @Named("Server13") 
                                 String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns whatever the last operation left: the rendered statement, the short update from
     * edit, or "" when an operation was reset and failed before rendering.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the generated key, or -1 after a logged SQL failure.
     */
    @Override
    public long create(Permisosoperadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // connect runs before the try, so any exception it throws reaches the caller instead of
        // becoming -1.
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS asks the driver to hand back the key the database assigns to
            // the new row, read below.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1 and i++ moves to the next one per field, so adding
            // or removing a setter shifts every later column.
            int i = 1;
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getEstatus());
            // Each date or time field is rebuilt as java.sql.Date or java.sql.Time from its
            // millisecond value, and a null field is passed on as null.
            pp.setDate(i++, (o.getFechainicio() != null) ? new java.sql.Date(o.getFechainicio().getTime()) : null);
            pp.setTime(i++, (o.getHorainicio() != null) ? new java.sql.Time(o.getHorainicio().getTime()) : null);
            pp.setDate(i++, (o.getFechafin() != null) ? new java.sql.Date(o.getFechafin().getTime()) : null);
            pp.setTime(i++, (o.getHorafin() != null) ? new java.sql.Time(o.getHorafin().getTime()) : null);
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getMotivo());
            pp.setString(i++, o.getObservacionessolicitud());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdautorizo());
            pp.setDate(i++, (o.getFechaautorizo() != null) ? new java.sql.Date(o.getFechaautorizo().getTime()) : null);
            pp.setTime(i++, (o.getHoraautorizo() != null) ? new java.sql.Time(o.getHoraautorizo().getTime()) : null);
            pp.setString(i++, o.getObservacionesautorizacion());
            pp.setInt(i++, o.getIdpersonalcita());
            pp.setDate(i++, (o.getFechacita() != null) ? new java.sql.Date(o.getFechacita().getTime()) : null);
            pp.setTime(i++, (o.getHoracita() != null) ? new java.sql.Time(o.getHoracita().getTime()) : null);
            pp.setString(i++, o.getIdoficinacita());
            pp.setString(i++, o.getIddeptocita());
            pp.setInt(i++, o.getCumplimiento());
            pp.setString(i++, o.getIdsucursal());
            // Rendered before execution so that a failing executeUpdate is logged with the full
            // statement and its values.
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the update count, 1 for a single inserted row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // When the driver returns a generated-key row, its first column replaces the count;
            // otherwise the count is what the caller gets.
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Closing runs on both success and failure; rs is still null if the failure came
            // before getGeneratedKeys.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Overwrites every column of the row whose key is obj.getIdpermisooperador and returns the
     * driver's update count, or -1 when the row is not found or the update fails.
     */
    @Override
    public int edit(Permisosoperadores obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery; a null result (no row, or
        // a logged lookup error) skips the update and ends in -1.
        Permisosoperadores original = find(obj);
        if (original != null) {
            // o is the same object as obj, not a copy.
            Permisosoperadores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFechainicio() != null) ? new java.sql.Date(o.getFechainicio().getTime()) : null);
                pp.setTime(i++, (o.getHorainicio() != null) ? new java.sql.Time(o.getHorainicio().getTime()) : null);
                pp.setDate(i++, (o.getFechafin() != null) ? new java.sql.Date(o.getFechafin().getTime()) : null);
                pp.setTime(i++, (o.getHorafin() != null) ? new java.sql.Time(o.getHorafin().getTime()) : null);
                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getMotivo());
                pp.setString(i++, o.getObservacionessolicitud());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdautorizo());
                pp.setDate(i++, (o.getFechaautorizo() != null) ? new java.sql.Date(o.getFechaautorizo().getTime()) : null);
                pp.setTime(i++, (o.getHoraautorizo() != null) ? new java.sql.Time(o.getHoraautorizo().getTime()) : null);
                pp.setString(i++, o.getObservacionesautorizacion());
                pp.setInt(i++, o.getIdpersonalcita());
                pp.setDate(i++, (o.getFechacita() != null) ? new java.sql.Date(o.getFechacita().getTime()) : null);
                pp.setTime(i++, (o.getHoracita() != null) ? new java.sql.Time(o.getHoracita().getTime()) : null);
                pp.setString(i++, o.getIdoficinacita());
                pp.setString(i++, o.getIddeptocita());
                pp.setInt(i++, o.getCumplimiento());
                pp.setString(i++, o.getIdsucursal());
                // Bound last to fill the WHERE placeholder that follows the 24 SET values.
                pp.setInt(i++, o.getIdpermisooperador());
                // The full statement is rendered first, so a failing executeUpdate logs every
                // bound value.
                lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so after a completed update
                // lastQuery becomes the short form built from what differs between original and o,
                // or "" if nothing differs; e.g. only motivo changed to "b" on key 9 gives "UPDATE
                // camiones.permisosoperadores SET motivo = ? WHERE idpermisooperador = ?" rendered
                // with "b" and 9.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // The driver's update count is returned, not the key.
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
        // Reached only when find returned null; no connection was opened for the update.
        return -1;
    }

    /**
     * Deletes by key and returns the driver's update count: 0 when no row had that key, -1 after a
     * logged SQL failure.
     */
    @Override
    public int remove(Permisosoperadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        // rs never receives a result here; it stays null and is only handed to close.
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpermisooperador());
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
     * Looks up the row with o's key and returns a new object built from it; the caller's object is
     * left unchanged, and null means either no row or a logged SQL failure.
     */
    @Override
    public Permisosoperadores find(Permisosoperadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpermisooperador());
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; any further rows are ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            // All three are closed whatever the outcome, including the early returns above.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the select text of the JoinBuilder, filtered by cb when given, and returns one ModelMap
     * per row holding an entity for each join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list comes back and no
        // connection is opened; a null return instead signals a failure below.
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the join text is run as it is.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when there are values to bind; with an empty or null value
                // list the criteria text is appended right after the join text, with no separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {//si valueslist tiene datos necesito poner WHERE
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            // Values are bound with setObject in list order starting at 1, so their order has to
            // follow the ? marks in getPreparedCriteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {//se ponen los valores a la sentencia
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            // The statement runs only after every value is bound; the rendered text above is kept
            // for the log and getLastQuery.
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, starting at column index 1
                // with no current join, so getMapFromRS takes its first alias from the first join
                // every time.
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
     * Same criteria handling as the join variant but over FIND_BY_BASE, returning entities built
     * by getEntityFromRS; a null cb selects every row, and a SQL failure gives null.
     */
    @Override
    public List<Permisosoperadores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Permisosoperadores o = null;
        List<Permisosoperadores> list = new ArrayList<Permisosoperadores>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {//si valueslist tiene datos necesito poner WHERE
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            // Bound in list order from index 1, matching the ? marks in the criteria text.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {//se ponen los valores a la sentencia
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new object is built from column labels for each row.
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
     * Delegates with null criteria, which runs FIND_BY_BASE unfiltered: every row, or null on
     * failure.
     */
    @Override
    public List<Permisosoperadores> findAll() {
        return this.findBy(null);
    }

    /**
     * Runs query, extended by cb as in the findBy methods, and reads the first column of the first
     * row as the count; 0 when there is no row and -1 after a logged SQL failure.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the result has no row.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // Null criteria run query unchanged; getCount() reaches this with GET_COUNT to count
            // the whole table.
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {//si valueslist tiene datos necesito poner WHERE
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                // Values bind in list order from index 1, the same as in the findBy methods.
                if (cb.getValuesList() != null) {//se ponen los valores al preparedStatement
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses GET_COUNT as the base, so the criteria filter camiones.permisosoperadores directly.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria: counts every row in the table.
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result follows the database server's clock,
     * not the JVM's; null on no row or failure. It does not touch lastQuery, and the log gets the
     * literal query text.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // Timestamp extends java.util.Date, so it is returned as is.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
     * Maps the current row by unqualified column labels, so the caller must already have moved rs
     * onto a row with next(). Under standard JDBC, SQL NULL in an int column reads as 0 through
     * getInt, while null dates, times and strings stay null.
     */
    @Override
    public Permisosoperadores getEntityFromRS(ResultSet rs) throws SQLException {
        Permisosoperadores o;
        if (rs != null) {
            o = new Permisosoperadores();
            o.setIdpermisooperador(rs.getInt("idpermisooperador"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setUnidad(rs.getInt("unidad"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechainicio(rs.getDate("fechainicio"));
            o.setHorainicio(rs.getTime("horainicio"));
            o.setFechafin(rs.getDate("fechafin"));
            o.setHorafin(rs.getTime("horafin"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setMotivo(rs.getString("motivo"));
            o.setObservacionessolicitud(rs.getString("observacionessolicitud"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdautorizo(rs.getInt("idautorizo"));
            o.setFechaautorizo(rs.getDate("fechaautorizo"));
            o.setHoraautorizo(rs.getTime("horaautorizo"));
            o.setObservacionesautorizacion(rs.getString("observacionesautorizacion"));
            o.setIdpersonalcita(rs.getInt("idpersonalcita"));
            o.setFechacita(rs.getDate("fechacita"));
            o.setHoracita(rs.getTime("horacita"));
            o.setIdoficinacita(rs.getString("idoficinacita"));
            o.setIddeptocita(rs.getString("iddeptocita"));
            o.setCumplimiento(rs.getInt("cumplimiento"));
            o.setIdsucursal(rs.getString("idsucursal"));
            return o;
        }
        // Only reached with a null result set.
        return null;
    }

    /**
     * Builds this table's entity from the current row using alias-qualified labels, then hands the
     * same row and iterator to the next join's DAO. Chained this way, several DAOs fill one
     * ModelMap: the last one creates the map and each adds its own entity under its alias as the
     * calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int i, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Permisosoperadores o = null;
        // With a null rs or join iterator nothing is read and null is returned.
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when the previous DAO in the chain has already taken this join from
            // the iterator; on the first call it is null and the alias comes from the next join.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Permisosoperadores();
            // Labels are built as alias + "." + column, so with alias p this reads
            // p.idpermisooperador.
            o.setIdpermisooperador(rs.getInt(alias + ".idpermisooperador"));
            // i counts the columns this entity covers, one step per field: 25 steps, so a call
            // that starts at 1 passes 26 to the next DAO. The reads here use labels, not i.
            i++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            i++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            i++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            i++;
            o.setFechainicio(rs.getDate(alias + ".fechainicio"));
            i++;
            o.setHorainicio(rs.getTime(alias + ".horainicio"));
            i++;
            o.setFechafin(rs.getDate(alias + ".fechafin"));
            i++;
            o.setHorafin(rs.getTime(alias + ".horafin"));
            i++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            i++;
            o.setHora(rs.getTime(alias + ".hora"));
            i++;
            o.setMotivo(rs.getString(alias + ".motivo"));
            i++;
            o.setObservacionessolicitud(rs.getString(alias + ".observacionessolicitud"));
            i++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            i++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            i++;
            o.setIdautorizo(rs.getInt(alias + ".idautorizo"));
            i++;
            o.setFechaautorizo(rs.getDate(alias + ".fechaautorizo"));
            i++;
            o.setHoraautorizo(rs.getTime(alias + ".horaautorizo"));
            i++;
            o.setObservacionesautorizacion(rs.getString(alias + ".observacionesautorizacion"));
            i++;
            o.setIdpersonalcita(rs.getInt(alias + ".idpersonalcita"));
            i++;
            o.setFechacita(rs.getDate(alias + ".fechacita"));
            i++;
            o.setHoracita(rs.getTime(alias + ".horacita"));
            i++;
            o.setIdoficinacita(rs.getString(alias + ".idoficinacita"));
            i++;
            o.setIddeptocita(rs.getString(alias + ".iddeptocita"));
            i++;
            o.setCumplimiento(rs.getInt(alias + ".cumplimiento"));
            i++;
            o.setIdsucursal(rs.getString(alias + ".idsucursal"));
            i++;
            // A further join means another table's columns in the same row: its DAO class is
            // resolved through the Guice injector and called with this join as actual.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, i, join, j);
                } else {
                    // A join with no DAO class stops the mapping; findBy(cb, jb) catches this
                    // exception and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Last entity in the chain: an empty map is created here and filled as the calls
                // return.
                mc = new ModelMap(new HashMap());
            }
            // Each DAO adds its entity under its own alias after the deeper calls return, so the
            // map ends up with one entry per join.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a compact UPDATE naming only the columns whose values differ between before and
     * after, rendered with after's values, and returns "" when nothing differs. It is only
     * returned as text, not executed.
     */
    private String getShortUpdate(Permisosoperadores before, Permisosoperadores after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE camiones.permisosoperadores SET ";
        // Primitive-style fields are compared with !=, so any difference in value adds the column.
        if (before.getIdpermisooperador() != after.getIdpermisooperador()) {
            temp += "idpermisooperador = ?, ";
            lista.add(after.getIdpermisooperador());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Dates and times need two branches: the first catches a non-null before that differs from
        // after, including a null after; the second catches a null before with a non-null after.
        // Two nulls add nothing.
        if (before.getFechainicio() != null
                && !before.getFechainicio().equals(after.getFechainicio())) {
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        } else if (before.getFechainicio() != after.getFechainicio() && (before.getFechainicio() == null || after.getFechainicio() == null)) {
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        if (before.getHorainicio() != null
                && !before.getHorainicio().equals(after.getHorainicio())) {
            temp += "horainicio = ?, ";
            lista.add(after.getHorainicio());
        } else if (before.getHorainicio() != after.getHorainicio() && (before.getHorainicio() == null || after.getHorainicio() == null)) {
            temp += "horainicio = ?, ";
            lista.add(after.getHorainicio());
        }
        if (before.getFechafin() != null
                && !before.getFechafin().equals(after.getFechafin())) {
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        } else if (before.getFechafin() != after.getFechafin() && (before.getFechafin() == null || after.getFechafin() == null)) {
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        }
        if (before.getHorafin() != null
                && !before.getHorafin().equals(after.getHorafin())) {
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        } else if (before.getHorafin() != after.getHorafin() && (before.getHorafin() == null || after.getHorafin() == null)) {
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        }
        if (before.getFecha() != null
                && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null
                && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // Strings use Objects.equals, which handles a null on either side and treats two nulls as
        // equal.
        if (!Objects.equals(before.getMotivo(), after.getMotivo())) {
            temp += "motivo = ?, ";
            lista.add(after.getMotivo());
        }
        if (!Objects.equals(before.getObservacionessolicitud(), after.getObservacionessolicitud())) {
            temp += "observacionessolicitud = ?, ";
            lista.add(after.getObservacionessolicitud());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdautorizo() != after.getIdautorizo()) {
            temp += "idautorizo = ?, ";
            lista.add(after.getIdautorizo());
        }
        if (before.getFechaautorizo() != null
                && !before.getFechaautorizo().equals(after.getFechaautorizo())) {
            temp += "fechaautorizo = ?, ";
            lista.add(after.getFechaautorizo());
        } else if (before.getFechaautorizo() != after.getFechaautorizo() && (before.getFechaautorizo() == null || after.getFechaautorizo() == null)) {
            temp += "fechaautorizo = ?, ";
            lista.add(after.getFechaautorizo());
        }
        if (before.getHoraautorizo() != null
                && !before.getHoraautorizo().equals(after.getHoraautorizo())) {
            temp += "horaautorizo = ?, ";
            lista.add(after.getHoraautorizo());
        } else if (before.getHoraautorizo() != after.getHoraautorizo() && (before.getHoraautorizo() == null || after.getHoraautorizo() == null)) {
            temp += "horaautorizo = ?, ";
            lista.add(after.getHoraautorizo());
        }
        if (!Objects.equals(before.getObservacionesautorizacion(), after.getObservacionesautorizacion())) {
            temp += "observacionesautorizacion = ?, ";
            lista.add(after.getObservacionesautorizacion());
        }
        if (before.getIdpersonalcita() != after.getIdpersonalcita()) {
            temp += "idpersonalcita = ?, ";
            lista.add(after.getIdpersonalcita());
        }
        if (before.getFechacita() != null
                && !before.getFechacita().equals(after.getFechacita())) {
            temp += "fechacita = ?, ";
            lista.add(after.getFechacita());
        } else if (before.getFechacita() != after.getFechacita() && (before.getFechacita() == null || after.getFechacita() == null)) {
            temp += "fechacita = ?, ";
            lista.add(after.getFechacita());
        }
        if (before.getHoracita() != null
                && !before.getHoracita().equals(after.getHoracita())) {
            temp += "horacita = ?, ";
            lista.add(after.getHoracita());
        } else if (before.getHoracita() != after.getHoracita() && (before.getHoracita() == null || after.getHoracita() == null)) {
            temp += "horacita = ?, ";
            lista.add(after.getHoracita());
        }
        if (!Objects.equals(before.getIdoficinacita(), after.getIdoficinacita())) {
            temp += "idoficinacita = ?, ";
            lista.add(after.getIdoficinacita());
        }
        if (!Objects.equals(before.getIddeptocita(), after.getIddeptocita())) {
            temp += "iddeptocita = ?, ";
            lista.add(after.getIddeptocita());
        }
        if (before.getCumplimiento() != after.getCumplimiento()) {
            temp += "cumplimiento = ?, ";
            lista.add(after.getCumplimiento());
        }
        if (!Objects.equals(before.getIdsucursal(), after.getIdsucursal())) {
            temp += "idsucursal = ?, ";
            lista.add(after.getIdsucursal());
        }
        // Comparing with the bare prefix tells whether any column was added. If one was, the
        // trailing ", " is cut, the key condition is appended, and the key goes last in lista to
        // match the final ?. Example: idoperador 5 becoming 7 on key 12 turns "... SET idoperador
        // = ?, " into "... SET idoperador = ? WHERE idpermisooperador = ?", with lista [7, 12].
        if (!temp.equals("UPDATE camiones.permisosoperadores SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpermisooperador = ?";
            lista.add(after.getIdpermisooperador());
            return com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No difference found; edit stores this empty string as lastQuery.
        return "";
    }
}
