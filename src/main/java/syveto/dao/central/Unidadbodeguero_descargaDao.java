/*
 * Maps rows of the talones.unidadbodeguero_descarga table to Unidadbodeguero_descarga objects and
 * back, with insert, update, delete, key lookup, criteria search, join search and count. Each
 * public method opens its own connection through Persistencia for the injected server name, binds
 * parameters in a fixed column order, runs one statement and closes statement, result set and
 * connection in a finally block. Every method except getCurrentDate first resets lastQuery and
 * then stores the SQL text with its values filled in, so the logger and later getLastQuery calls
 * see the most recent statement. SQL errors are logged and turned into -1 or null, never rethrown.
 * edit reads the stored row through find before writing, and then replaces lastQuery with a
 * smaller UPDATE that lists only the columns that differ.
 */
package syveto.dao.central;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.central.Unidadbodeguero_descarga;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Generic DAO for the composite key (idoficina_sucursal, idunidadbodeguero); every key-based
 * statement binds these two values in this order.
 */
public class Unidadbodeguero_descargaDao implements GenericDao<Unidadbodeguero_descarga> {

    /**
     * Connection source; connect(server) is called once per public method, and that connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect to choose the database; it is fixed at construction
     * time.
     */
    protected String server;
    /**
     * SQL text of the most recent statement on this instance, with the parameters filled in; it is
     * reset to "" at the start of most methods and read by the error log and getLastQuery.
     */
    protected String lastQuery = "";
    /**
     * Base text that getCount(cb) and getCount() pass to getCount(cb, query), which may append "
     * WHERE " plus the criteria.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.unidadbodeguero_descarga";
    /**
     * Unfiltered select; findBy(cb) appends criteria to it, and findAll uses it alone.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.unidadbodeguero_descarga";
    /**
     * Two placeholders, bound in this order as idoficina_sucursal (string) then idunidadbodeguero
     * (int).
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.unidadbodeguero_descarga WHERE idoficina_sucursal = ? AND idunidadbodeguero = ? ";
    /**
     * No column list, so the 42 placeholders match the table's column order by position; create
     * binds the 42 values in exactly the order getEntityFromRS reads them, and any change to the
     * table's columns needs a matching change here.
     */
    private static final String INSERT = "INSERT INTO talones.unidadbodeguero_descarga VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.unidadbodeguero_descarga WHERE idoficina_sucursal = ? AND idunidadbodeguero = ? ";
    /**
     * 40 SET placeholders followed by the 2 key placeholders, 42 in all; edit binds every non-key
     * field first and the key pair last, so both key columns are only matched, never changed.
     */
    private static final String UPDATE = "UPDATE talones.unidadbodeguero_descarga SET unidad = ?, idcortina = ?, idbodeguero = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ?, tipo = ?, cargacapacidad = ?, fechacierre = ?, horacierre = ?, idviaje = ?, idoficina = ?, idoperador = ?, tipo_unidad = ?, tipo_sucursal = ?, origen_viaje = ?, flete = ?, total_talones = ?, total_bultos = ?, horario_llegada_programada = ?, horario_real_llegada = ?, estatus_llegada = ?, horario_recuperacion = ?, diferencia_asignacion_llegada = ?, inicio_fisica = ?, fin_fisica = ?, diferencia_llegada_fisica = ?, diferencia_asignacion_fisica = ?, tiempo_fisica = ?, estatus_descarga = ?, motivo_descarga_tarde = ?, diferencia_descarga_fisica_cierre = ?, tiempo_total_dercarga = ?, estatus_descarga_total = ?, tipo_agrupacion = ?, procesado = ?, fecha_procesamiento = ?, dia_llegada_programada = ?, no_circuito = ? WHERE idoficina_sucursal = ? AND idunidadbodeguero = ?";

    /**
     * Guice constructor injection; the server string comes from the binding named in the
     * annotation.
     */
    @Inject
    public Unidadbodeguero_descargaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit, this holds the short UPDATE built by getShortUpdate, or "" when no column
     * differed, rather than the full UPDATE that was actually run.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row built from all 42 fields and returns the update count from executeUpdate (1
     * for one inserted row), or -1 when a SQLException was logged.
     */
    @Override
    public long create(Unidadbodeguero_descarga o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtained outside the try block, so it is closed in the finally block whether or not
        // preparing or running the statement fails.
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            // Parameter position counter; each bind moves it on by one, so after the last field it
            // reaches 43 for the 42 placeholders.
            int i = 1;
            pp.setString(i++, o.getIdoficina_sucursal());
            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setString(i++, o.getUnidad());
            pp.setInt(i++, o.getIdcortina());
            pp.setInt(i++, o.getIdbodeguero());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // A java.util.Date is wrapped as java.sql.Date by its millisecond value, and a null
            // field is passed as a null parameter rather than causing an exception.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getCargacapacidad());
            pp.setDate(i++, o.getFechacierre() != null ? new java.sql.Date(o.getFechacierre().getTime()) : null);
            pp.setTime(i++, o.getHoracierre() != null ? new java.sql.Time(o.getHoracierre().getTime()) : null);
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getTipo_unidad());
            pp.setString(i++, o.getTipo_sucursal());
            pp.setString(i++, o.getOrigen_viaje());
            pp.setDouble(i++, o.getFlete());
            pp.setInt(i++, o.getTotal_talones());
            pp.setInt(i++, o.getTotal_bultos());
            // Timestamp columns keep full date and time; the same null check lets an unset value
            // reach the database as NULL.
            pp.setTimestamp(i++, o.getHorario_llegada_programada() != null ? new Timestamp(o.getHorario_llegada_programada().getTime()) : null);
            pp.setTimestamp(i++, o.getHorario_real_llegada() != null ? new Timestamp(o.getHorario_real_llegada().getTime()) : null);
            pp.setInt(i++, o.getEstatus_llegada());
            pp.setTimestamp(i++, o.getHorario_recuperacion() != null ? new Timestamp(o.getHorario_recuperacion().getTime()) : null);
            pp.setInt(i++, o.getDiferencia_asignacion_llegada());
            pp.setTimestamp(i++, o.getInicio_fisica() != null ? new Timestamp(o.getInicio_fisica().getTime()) : null);
            pp.setTimestamp(i++, o.getFin_fisica() != null ? new Timestamp(o.getFin_fisica().getTime()) : null);
            pp.setInt(i++, o.getDiferencia_llegada_fisica());
            pp.setInt(i++, o.getDiferencia_asignacion_fisica());
            pp.setInt(i++, o.getTiempo_fisica());
            pp.setInt(i++, o.getEstatus_descarga());
            pp.setInt(i++, o.getMotivo_descarga_tarde());
            pp.setInt(i++, o.getDiferencia_descarga_fisica_cierre());
            pp.setInt(i++, o.getTiempo_total_dercarga());
            pp.setInt(i++, o.getEstatus_descarga_total());
            pp.setInt(i++, o.getTipo_agrupacion());
            pp.setInt(i++, o.getProcesado());
            pp.setTimestamp(i++, o.getFecha_procesamiento() != null ? new Timestamp(o.getFecha_procesamiento().getTime()) : null);
            pp.setInt(i++, o.getDia_llegada_programada());
            pp.setInt(i++, o.getNo_circuito());

            // The display text is built before the statement runs, so a failed insert is logged
            // together with the exact values that were tried.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // The variable is named key, but it holds the affected-row count from executeUpdate
            // and not a generated key.
            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            // The error is logged with lastQuery and the current stack trace; control then reaches
            // the finally block and the -1 below.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a caught SQLException, because the success path returns inside the
        // try block.
        return -1;
    }

    /**
     * Overwrites every non-key column of the row whose key matches obj. It returns the
     * affected-row count, or -1 when no row has that key or a SQLException was logged.
     */
    @Override
    public int edit(Unidadbodeguero_descarga obj) {
        lastQuery = "";
        // The stored row is read first; it both decides whether an update runs and serves as the
        // "before" state for getShortUpdate. find opens and closes its own connection and resets
        // lastQuery.
        Unidadbodeguero_descarga original = find(obj);
        // When no row matches, nothing is written and no connection is opened here, so edit never
        // inserts.
        if (original != null) {
            Unidadbodeguero_descarga o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getUnidad());
                pp.setInt(i++, o.getIdcortina());
                pp.setInt(i++, o.getIdbodeguero());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getCargacapacidad());
                pp.setDate(i++, o.getFechacierre() != null ? new java.sql.Date(o.getFechacierre().getTime()) : null);
                pp.setTime(i++, o.getHoracierre() != null ? new java.sql.Time(o.getHoracierre().getTime()) : null);
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getTipo_unidad());
                pp.setString(i++, o.getTipo_sucursal());
                pp.setString(i++, o.getOrigen_viaje());
                pp.setDouble(i++, o.getFlete());
                pp.setInt(i++, o.getTotal_talones());
                pp.setInt(i++, o.getTotal_bultos());
                pp.setTimestamp(i++, o.getHorario_llegada_programada() != null ? new Timestamp(o.getHorario_llegada_programada().getTime()) : null);
                pp.setTimestamp(i++, o.getHorario_real_llegada() != null ? new Timestamp(o.getHorario_real_llegada().getTime()) : null);
                pp.setInt(i++, o.getEstatus_llegada());
                pp.setTimestamp(i++, o.getHorario_recuperacion() != null ? new Timestamp(o.getHorario_recuperacion().getTime()) : null);
                pp.setInt(i++, o.getDiferencia_asignacion_llegada());
                pp.setTimestamp(i++, o.getInicio_fisica() != null ? new Timestamp(o.getInicio_fisica().getTime()) : null);
                pp.setTimestamp(i++, o.getFin_fisica() != null ? new Timestamp(o.getFin_fisica().getTime()) : null);
                pp.setInt(i++, o.getDiferencia_llegada_fisica());
                pp.setInt(i++, o.getDiferencia_asignacion_fisica());
                pp.setInt(i++, o.getTiempo_fisica());
                pp.setInt(i++, o.getEstatus_descarga());
                pp.setInt(i++, o.getMotivo_descarga_tarde());
                pp.setInt(i++, o.getDiferencia_descarga_fisica_cierre());
                pp.setInt(i++, o.getTiempo_total_dercarga());
                pp.setInt(i++, o.getEstatus_descarga_total());
                pp.setInt(i++, o.getTipo_agrupacion());
                pp.setInt(i++, o.getProcesado());
                pp.setTimestamp(i++, o.getFecha_procesamiento() != null ? new Timestamp(o.getFecha_procesamiento().getTime()) : null);
                pp.setInt(i++, o.getDia_llegada_programada());
                pp.setInt(i++, o.getNo_circuito());
                // The key pair comes last to fill the WHERE placeholders, positions 41 and 42.
                pp.setString(i++, o.getIdoficina_sucursal());
                pp.setInt(i++, o.getIdunidadbodeguero());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // The count is 0 when the key row was deleted between the find above and this
                // statement.
                int key = ps.executeUpdate();
                // executeUpdate returns a count that is never negative, so this branch runs on
                // every successful update and lastQuery ends up as the short diff text; for
                // example, changing only estatus gives an UPDATE with just "estatus = ?" filled
                // in.
                if (key >= 0) {
                    String shortUpdate = getShortUpdate(original, o);
                    lastQuery = shortUpdate;
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Shared by the no-such-row case and the logged-error case.
        return -1;
    }

    /**
     * Deletes by key alone, so only the two key fields of o need to be set; returns the
     * deleted-row count (0 if absent) or -1 on a logged error.
     */
    @Override
    public int remove(Unidadbodeguero_descarga o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIdoficina_sucursal());
            pp.setInt(i++, o.getIdunidadbodeguero());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Named key, but it holds the count of deleted rows.
            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Reads a row by key. The argument only supplies the key values; a new object with every
     * column is returned, and the argument is not filled in.
     */
    @Override
    public Unidadbodeguero_descarga find(Unidadbodeguero_descarga o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIdoficina_sucursal());
            pp.setInt(i++, o.getIdunidadbodeguero());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // The key is expected to be unique, so only the first row is read; an empty result
            // gives null.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Also null when a SQLException was logged, so callers cannot tell "not found" apart from
        // a failure by the return value alone.
        return null;
    }

    /**
     * Runs the SELECT text that the JoinBuilder produces and turns each row into a ModelMap that
     * holds one model per joined alias. A null JoinBuilder gives an empty list without touching
     * the database.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // This check comes before lastQuery is reset, so a call with a null JoinBuilder leaves the
        // previous lastQuery in place.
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
            // Three cases: no criteria runs the join as is; criteria with bound values are joined
            // with " WHERE "; criteria without values are appended as they stand, so any keyword
            // they need must already be in the criteria text.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;

            // Values are bound by position in list order, so their order must match the
            // placeholders in getPreparedCriteria.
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
                // Every row starts at column index 1 with a new iterator over the join list, so
                // getMapFromRS consumes the joins again from the start for each row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Null only after a logged failure; a query with no matches returns the empty list above.
        return null;
    }

    /**
     * Criteria search on this table alone; it uses the same three-way choice of statement text as
     * the join version, with FIND_BY_BASE as the prefix.
     */
    @Override
    public List<Unidadbodeguero_descarga> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Unidadbodeguero_descarga o = null;
        List<Unidadbodeguero_descarga> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // A null CriteriaBuilder selects every row; findAll depends on this.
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

            // getEntityFromRS returns null only for a null result set, so each row in practice
            // adds one object.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Passes null criteria, so every row of the table is loaded into memory in one list.
     */
    @Override
    public List<Unidadbodeguero_descarga> findAll() {
        return findBy(null);
    }

    /**
     * Runs the given count query, optionally filtered by criteria in the same way findBy builds
     * its text, and returns the integer in the first column of the first row.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // Stays 0 if the query returns no row; -1 is returned only after a logged SQLException.
        int rows = 0;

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

            // A COUNT(*) query returns exactly one row, so only the first column of that row is
            // read.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Uses the table's own COUNT(*) text as the prefix.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria reach the cb == null branch, so the plain GET_COUNT runs and counts every row.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its clock instead of using the JVM time; it returns null if no row
     * comes back or a SQLException is logged, and it does not change lastQuery.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // CURRENT_TIMESTAMP is evaluated by the database server, so the value follows that
            // server's clock and time zone settings.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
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
     * Builds one entity from the current row, reading columns by their unqualified names; the
     * caller must already have moved the cursor with next().
     */
    @Override
    public Unidadbodeguero_descarga getEntityFromRS(ResultSet rs) throws SQLException {
        Unidadbodeguero_descarga o = null;
        if (rs != null) {
            o = new Unidadbodeguero_descarga();
            o.setIdoficina_sucursal(rs.getString("idoficina_sucursal"));
            // By JDBC rules, getInt, getLong and getDouble return 0 for SQL NULL, so a NULL number
            // column comes back as 0 and is written back as 0 by create or edit.
            o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
            o.setUnidad(rs.getString("unidad"));
            o.setIdcortina(rs.getInt("idcortina"));
            o.setIdbodeguero(rs.getInt("idbodeguero"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setTipo(rs.getInt("tipo"));
            o.setCargacapacidad(rs.getInt("cargacapacidad"));
            o.setFechacierre(rs.getDate("fechacierre"));
            o.setHoracierre(rs.getTime("horacierre"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setTipo_unidad(rs.getInt("tipo_unidad"));
            o.setTipo_sucursal(rs.getString("tipo_sucursal"));
            o.setOrigen_viaje(rs.getString("origen_viaje"));
            o.setFlete(rs.getDouble("flete"));
            o.setTotal_talones(rs.getInt("total_talones"));
            o.setTotal_bultos(rs.getInt("total_bultos"));
            o.setHorario_llegada_programada(rs.getTimestamp("horario_llegada_programada"));
            o.setHorario_real_llegada(rs.getTimestamp("horario_real_llegada"));
            o.setEstatus_llegada(rs.getInt("estatus_llegada"));
            o.setHorario_recuperacion(rs.getTimestamp("horario_recuperacion"));
            o.setDiferencia_asignacion_llegada(rs.getInt("diferencia_asignacion_llegada"));
            o.setInicio_fisica(rs.getTimestamp("inicio_fisica"));
            o.setFin_fisica(rs.getTimestamp("fin_fisica"));
            o.setDiferencia_llegada_fisica(rs.getInt("diferencia_llegada_fisica"));
            o.setDiferencia_asignacion_fisica(rs.getInt("diferencia_asignacion_fisica"));
            o.setTiempo_fisica(rs.getInt("tiempo_fisica"));
            o.setEstatus_descarga(rs.getInt("estatus_descarga"));
            o.setMotivo_descarga_tarde(rs.getInt("motivo_descarga_tarde"));
            o.setDiferencia_descarga_fisica_cierre(rs.getInt("diferencia_descarga_fisica_cierre"));
            o.setTiempo_total_dercarga(rs.getInt("tiempo_total_dercarga"));
            o.setEstatus_descarga_total(rs.getInt("estatus_descarga_total"));
            o.setTipo_agrupacion(rs.getInt("tipo_agrupacion"));
            o.setProcesado(rs.getInt("procesado"));
            o.setFecha_procesamiento(rs.getTimestamp("fecha_procesamiento"));
            o.setDia_llegada_programada(rs.getInt("dia_llegada_programada"));
            o.setNo_circuito(rs.getInt("no_circuito"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Maps this table's part of a joined row, then hands the same result set and join iterator to
     * the DAO of the next join. Each DAO in the chain consumes one Join and adds its model under
     * its alias, so one call returns a map that holds every joined table.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Unidadbodeguero_descarga o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first call (actual == null) takes its alias from the next Join in the iterator;
            // recursive calls pass in the Join they already consumed, so each Join is read exactly
            // once.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            // Columns are read by alias-qualified labels such as "alias.unidad", so the join SQL
            // must expose them under those labels.
            o = new Unidadbodeguero_descarga();
            o.setIdoficina_sucursal(rs.getString(alias + ".idoficina_sucursal"));
            // index is not used to read values here; it counts the 42 columns of this table so the
            // next DAO receives the position after them, for example 1 on entry becomes 43.
            index++;
            o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));
            index++;
            o.setUnidad(rs.getString(alias + ".unidad"));
            index++;
            o.setIdcortina(rs.getInt(alias + ".idcortina"));
            index++;
            o.setIdbodeguero(rs.getInt(alias + ".idbodeguero"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setCargacapacidad(rs.getInt(alias + ".cargacapacidad"));
            index++;
            o.setFechacierre(rs.getDate(alias + ".fechacierre"));
            index++;
            o.setHoracierre(rs.getTime(alias + ".horacierre"));
            index++;
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setTipo_unidad(rs.getInt(alias + ".tipo_unidad"));
            index++;
            o.setTipo_sucursal(rs.getString(alias + ".tipo_sucursal"));
            index++;
            o.setOrigen_viaje(rs.getString(alias + ".origen_viaje"));
            index++;
            o.setFlete(rs.getDouble(alias + ".flete"));
            index++;
            o.setTotal_talones(rs.getInt(alias + ".total_talones"));
            index++;
            o.setTotal_bultos(rs.getInt(alias + ".total_bultos"));
            index++;
            o.setHorario_llegada_programada(rs.getTimestamp(alias + ".horario_llegada_programada"));
            index++;
            o.setHorario_real_llegada(rs.getTimestamp(alias + ".horario_real_llegada"));
            index++;
            o.setEstatus_llegada(rs.getInt(alias + ".estatus_llegada"));
            index++;
            o.setHorario_recuperacion(rs.getTimestamp(alias + ".horario_recuperacion"));
            index++;
            o.setDiferencia_asignacion_llegada(rs.getInt(alias + ".diferencia_asignacion_llegada"));
            index++;
            o.setInicio_fisica(rs.getTimestamp(alias + ".inicio_fisica"));
            index++;
            o.setFin_fisica(rs.getTimestamp(alias + ".fin_fisica"));
            index++;
            o.setDiferencia_llegada_fisica(rs.getInt(alias + ".diferencia_llegada_fisica"));
            index++;
            o.setDiferencia_asignacion_fisica(rs.getInt(alias + ".diferencia_asignacion_fisica"));
            index++;
            o.setTiempo_fisica(rs.getInt(alias + ".tiempo_fisica"));
            index++;
            o.setEstatus_descarga(rs.getInt(alias + ".estatus_descarga"));
            index++;
            o.setMotivo_descarga_tarde(rs.getInt(alias + ".motivo_descarga_tarde"));
            index++;
            o.setDiferencia_descarga_fisica_cierre(rs.getInt(alias + ".diferencia_descarga_fisica_cierre"));
            index++;
            o.setTiempo_total_dercarga(rs.getInt(alias + ".tiempo_total_dercarga"));
            index++;
            o.setEstatus_descarga_total(rs.getInt(alias + ".estatus_descarga_total"));
            index++;
            o.setTipo_agrupacion(rs.getInt(alias + ".tipo_agrupacion"));
            index++;
            o.setProcesado(rs.getInt(alias + ".procesado"));
            index++;
            o.setFecha_procesamiento(rs.getTimestamp(alias + ".fecha_procesamiento"));
            index++;
            o.setDia_llegada_programada(rs.getInt(alias + ".dia_llegada_programada"));
            index++;
            o.setNo_circuito(rs.getInt(alias + ".no_circuito"));
            index++;
            // A remaining Join means another table is in the row; the recursion continues until
            // the iterator is empty.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // The exception escapes this method; findBy(cb, jb) catches it, logs it and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is resolved through the Guice injector from the class stored in the
                // Join, so that DAO gets its own injected dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map; every earlier level then adds
                // its model to the map as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are added innermost first, and each one goes in under its own alias, so the
            // aliases in a JoinBuilder need to be distinct for each model to be kept.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a display-only UPDATE holding only the columns whose value differs between before and
     * after, filled in with after's values; it returns "" when nothing differs. The text is not
     * run and only ends up in lastQuery.
     */
    private String getShortUpdate(Unidadbodeguero_descarga before, Unidadbodeguero_descarga after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.unidadbodeguero_descarga SET ";

        // String fields are compared with equals called on before's value, so the comparison needs
        // a non-null value in before.
        if (!before.getIdoficina_sucursal().equals(after.getIdoficina_sucursal())) {
            temp += "idoficina_sucursal = ?, ";
            lista.add(after.getIdoficina_sucursal());
        }
        if (before.getIdunidadbodeguero() != after.getIdunidadbodeguero()) {
            temp += "idunidadbodeguero = ?, ";
            lista.add(after.getIdunidadbodeguero());
        }
        if (!before.getUnidad().equals(after.getUnidad())) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getIdcortina() != after.getIdcortina()) {
            temp += "idcortina = ?, ";
            lista.add(after.getIdcortina());
        }
        if (before.getIdbodeguero() != after.getIdbodeguero()) {
            temp += "idbodeguero = ?, ";
            lista.add(after.getIdbodeguero());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // For nullable date/time fields: if before has a value, equals decides; if before is null,
        // the column counts as changed only when after is non-null. For example null to a value is
        // listed, and null to null is not.
        if ((before.getFecha() != null) ? !before.getFecha().equals(after.getFecha()) : (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if ((before.getHora() != null) ? !before.getHora().equals(after.getHora()) : (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getCargacapacidad() != after.getCargacapacidad()) {
            temp += "cargacapacidad = ?, ";
            lista.add(after.getCargacapacidad());
        }
        if ((before.getFechacierre() != null) ? !before.getFechacierre().equals(after.getFechacierre()) : (before.getFechacierre() != after.getFechacierre() && (before.getFechacierre() == null || after.getFechacierre() == null))) {
            temp += "fechacierre = ?, ";
            lista.add(after.getFechacierre());
        }
        if ((before.getHoracierre() != null) ? !before.getHoracierre().equals(after.getHoracierre()) : (before.getHoracierre() != after.getHoracierre() && (before.getHoracierre() == null || after.getHoracierre() == null))) {
            temp += "horacierre = ?, ";
            lista.add(after.getHoracierre());
        }

        if (before.getIdviaje() != (after.getIdviaje())) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getTipo_unidad() != after.getTipo_unidad()) {
            temp += "tipo_unidad = ?, ";
            lista.add(after.getTipo_unidad());
        }
        if (!before.getTipo_sucursal().equals(after.getTipo_sucursal())) {
            temp += "tipo_sucursal = ?, ";
            lista.add(after.getTipo_sucursal());
        }
        if (!before.getOrigen_viaje().equals(after.getOrigen_viaje())) {
            temp += "origen_viaje = ?, ";
            lista.add(after.getOrigen_viaje());
        }
        // flete is a double compared with !=, so any difference in its value, however small, lists
        // the column.
        if (before.getFlete() != after.getFlete()) {
            temp += "flete = ?, ";
            lista.add(after.getFlete());
        }
        if (before.getTotal_talones() != after.getTotal_talones()) {
            temp += "total_talones = ?, ";
            lista.add(after.getTotal_talones());
        }
        if (before.getTotal_bultos() != after.getTotal_bultos()) {
            temp += "total_bultos = ?, ";
            lista.add(after.getTotal_bultos());
        }
        if ((before.getHorario_llegada_programada() != null) ? !before.getHorario_llegada_programada().equals(after.getHorario_llegada_programada()) : (before.getHorario_llegada_programada() != after.getHorario_llegada_programada() && (before.getHorario_llegada_programada() == null || after.getHorario_llegada_programada() == null))) {
            temp += "horario_llegada_programada = ?, ";
            lista.add(after.getHorario_llegada_programada());
        }
        if ((before.getHorario_real_llegada() != null) ? !before.getHorario_real_llegada().equals(after.getHorario_real_llegada()) : (before.getHorario_real_llegada() != after.getHorario_real_llegada() && (before.getHorario_real_llegada() == null || after.getHorario_real_llegada() == null))) {
            temp += "horario_real_llegada = ?, ";
            lista.add(after.getHorario_real_llegada());
        }
        if (before.getEstatus_llegada() != after.getEstatus_llegada()) {
            temp += "estatus_llegada = ?, ";
            lista.add(after.getEstatus_llegada());
        }
        if ((before.getHorario_recuperacion() != null) ? !before.getHorario_recuperacion().equals(after.getHorario_recuperacion()) : (before.getHorario_recuperacion() != after.getHorario_recuperacion() && (before.getHorario_recuperacion() == null || after.getHorario_recuperacion() == null))) {
            temp += "horario_recuperacion = ?, ";
            lista.add(after.getHorario_recuperacion());
        }
        if (before.getDiferencia_asignacion_llegada() != after.getDiferencia_asignacion_llegada()) {
            temp += "diferencia_asignacion_llegada = ?, ";
            lista.add(after.getDiferencia_asignacion_llegada());
        }
        if ((before.getInicio_fisica() != null) ? !before.getInicio_fisica().equals(after.getInicio_fisica()) : (before.getInicio_fisica() != after.getInicio_fisica() && (before.getInicio_fisica() == null || after.getInicio_fisica() == null))) {
            temp += "inicio_fisica = ?, ";
            lista.add(after.getInicio_fisica());
        }
        if ((before.getFin_fisica() != null) ? !before.getFin_fisica().equals(after.getFin_fisica()) : (before.getFin_fisica() != after.getFin_fisica() && (before.getFin_fisica() == null || after.getFin_fisica() == null))) {
            temp += "fin_fisica = ?, ";
            lista.add(after.getFin_fisica());
        }
        if (before.getDiferencia_llegada_fisica() != after.getDiferencia_llegada_fisica()) {
            temp += "diferencia_llegada_fisica = ?, ";
            lista.add(after.getDiferencia_llegada_fisica());
        }
        if (before.getDiferencia_asignacion_fisica() != after.getDiferencia_asignacion_fisica()) {
            temp += "diferencia_asignacion_fisica = ?, ";
            lista.add(after.getDiferencia_asignacion_fisica());
        }
        if (before.getTiempo_fisica() != after.getTiempo_fisica()) {
            temp += "tiempo_fisica = ?, ";
            lista.add(after.getTiempo_fisica());
        }
        if (before.getEstatus_descarga() != after.getEstatus_descarga()) {
            temp += "estatus_descarga = ?, ";
            lista.add(after.getEstatus_descarga());
        }
        if (before.getMotivo_descarga_tarde() != after.getMotivo_descarga_tarde()) {
            temp += "motivo_descarga_tarde = ?, ";
            lista.add(after.getMotivo_descarga_tarde());
        }
        if (before.getDiferencia_descarga_fisica_cierre() != after.getDiferencia_descarga_fisica_cierre()) {
            temp += "diferencia_descarga_fisica_cierre = ?, ";
            lista.add(after.getDiferencia_descarga_fisica_cierre());
        }
        if (before.getTiempo_total_dercarga() != after.getTiempo_total_dercarga()) {
            temp += "tiempo_total_dercarga = ?, ";
            lista.add(after.getTiempo_total_dercarga());
        }
        if (before.getEstatus_descarga_total() != after.getEstatus_descarga_total()) {
            temp += "estatus_descarga_total = ?, ";
            lista.add(after.getEstatus_descarga_total());
        }
        if (before.getTipo_agrupacion() != after.getTipo_agrupacion()) {
            temp += "tipo_agrupacion = ?, ";
            lista.add(after.getTipo_agrupacion());
        }
        if (before.getProcesado() != after.getProcesado()) {
            temp += "procesado = ?, ";
            lista.add(after.getProcesado());
        }
        if ((before.getFecha_procesamiento() != null) ? !before.getFecha_procesamiento().equals(after.getFecha_procesamiento()) : (before.getFecha_procesamiento() != after.getFecha_procesamiento() && (before.getFecha_procesamiento() == null || after.getFecha_procesamiento() == null))) {
            temp += "fecha_procesamiento = ?, ";
            lista.add(after.getFecha_procesamiento());
        }
        if (before.getDia_llegada_programada() != after.getDia_llegada_programada()) {
            temp += "dia_llegada_programada = ?, ";
            lista.add(after.getDia_llegada_programada());
        }
        if (before.getNo_circuito() != after.getNo_circuito()) {
            temp += "no_circuito = ?, ";
            lista.add(after.getNo_circuito());
        }
        // When no column was added the text still equals the bare prefix, and "" is returned so
        // that edit leaves lastQuery empty.
        if (!temp.equals("UPDATE talones.unidadbodeguero_descarga SET ")) {
            // Removes the trailing ", " left by the last column, so "SET unidad = ?, estatus = ?,
            // " becomes "SET unidad = ?, estatus = ?".
            temp = temp.substring(0, temp.length() - 2);
        } else {
            return "";
        }
        // The key values are taken from after; in edit they match before, because before was
        // looked up with after's key.
        temp += " WHERE idoficina_sucursal = ? AND idunidadbodeguero = ?";
        lista.add(after.getIdoficina_sucursal());
        lista.add(after.getIdunidadbodeguero());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

}
