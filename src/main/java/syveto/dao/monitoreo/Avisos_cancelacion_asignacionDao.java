/*
 * Stores and reads rows of table monitoreo.avisos_cancelacion_asignacion over JDBC and turns each
 * row into an Avisos_cancelacion_asignacion. Each operation opens its own connection by calling
 * persistencia.connect with the injected server name. It binds values in column order and keeps a
 * text form of the SQL in lastQuery. It closes the result set, statement and connection in a
 * finally block. SQLExceptions are logged with lastQuery and reported to the caller as -1 or null
 * rather than thrown. edit calls find first and uses the stored row to build a shorter lastQuery
 * through getShortUpdate, and findBy with a JoinBuilder passes each row to getMapFromRS, which
 * hands off to the DAOs of the following joins. The instance holds two mutable fields, lastQuery
 * and IGNORE, that carry over from one call to the next.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Avisos_cancelacion_asignacion;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/*
 * Clase Avisos_cancelacion_asignacionDao para la tabla avisos_cancelacion_asignacion
 */
@SuppressWarnings({"ValueOfIncrementOrDecrementUsed", "CallToThreadDumpStack"})
public class Avisos_cancelacion_asignacionDao implements GenericDao<Avisos_cancelacion_asignacion> {

    // Source of connections. Every database method asks it for a new connection to server and
    // closes that connection itself before returning.
    protected Persistencia persistencia;
    // Name passed to persistencia.connect, injected through the binding named "Server13".
    protected String server;
    // Text of the most recent statement. create, edit, remove, find, both findBy methods and
    // getCount reset it to "" on entry. getCurrentDate leaves it alone. It is passed to the logger
    // when a call fails and is exposed by getLastQuery.
    protected String lastQuery = "";
    // When true, create runs INSERT IGNORE instead of INSERT. Only setIGNORE changes it after
    // construction, and the value stays in effect for every later create on this instance.
    protected boolean IGNORE = false;

    /*
     * Constructor utilizado por guice para crear la instancia del dao
     */
    @Inject
    public Avisos_cancelacion_asignacionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    // After a successful edit this holds getShortUpdate's text, which is "" when no column
    // differed from the stored row. After the other calls it holds the full statement text.
    public String getLastQuery() {
        return lastQuery;
    }

    /*
     * Create para la tabla avisos_cancelacion_asignacion
     */
    @Override
    public long create(Avisos_cancelacion_asignacion o) {
        // Cleared first so that a failure before the statement text is built logs an empty query,
        // not the previous call's.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Neither statement names its columns, so the 29 placeholders bind by table column
            // position. The leading null fills the first column, and the binds below must follow
            // the table's column order exactly. INSERT IGNORE is MySQL syntax that turns errors
            // such as a duplicate key into warnings, so the row is skipped instead of an exception
            // being raised.
            final String INSERT_IGNORE = "INSERT IGNORE INTO monitoreo.avisos_cancelacion_asignacion VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            final String INSERT = "INSERT INTO monitoreo.avisos_cancelacion_asignacion VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // IGNORE is read here and again before lastQuery is built, so both reads must agree
            // for the logged text to match the statement that actually runs.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            // i moves up by one for each bind, so adding or removing a field shifts the position
            // of every later bind.
            int i = 1;
            pp.setString(i++, o.getClave());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdaviso());
            pp.setLong(i++, o.getConsecutivo());
            pp.setString(i++, o.getObservaciones());
            // java.util dates are copied into java.sql.Timestamp with the same millisecond value,
            // and a null field is bound as SQL NULL. The same pattern is used for every date-time
            // column.
            pp.setTimestamp(i++, o.getFechahorainicio() != null ? new Timestamp(o.getFechahorainicio().getTime()) : null);
            pp.setTimestamp(i++, o.getFechahorafin() != null ? new Timestamp(o.getFechahorafin().getTime()) : null);
            pp.setInt(i++, o.getTipo());
            pp.setString(i++, o.getValor());
            pp.setInt(i++, o.getEnviado_e_mail());
            pp.setInt(i++, o.getIdpersonal());
            pp.setTimestamp(i++, o.getFechahoracaptura() != null ? new Timestamp(o.getFechahoracaptura().getTime()) : null);
            pp.setInt(i++, o.getReportar_a());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getUbicacion_actual());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getTiporegistro());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getAgrupar());
            pp.setInt(i++, o.getIdciudadincidencia());
            pp.setTimestamp(i++, o.getFechahoraatendiendo() != null ? new Timestamp(o.getFechahoraatendiendo().getTime()) : null);
            pp.setTimestamp(i++, o.getFechahoracierre() != null ? new Timestamp(o.getFechahoracierre().getTime()) : null);
            pp.setString(i++, o.getFolio_viaje());
            // fecha_suceso goes in as java.sql.Date and hora_suceso as java.sql.Time, both built
            // from getTime(), so the JDBC driver sends only the date part or only the time part
            // respectively.
            pp.setDate(i++, o.getFecha_suceso() != null ? new Date(o.getFecha_suceso().getTime()) : null);
            pp.setTime(i++, o.getHora_suceso() != null ? new Time(o.getHora_suceso().getTime()) : null);
            pp.setString(i++, o.getIddestino());
            pp.setLong(i++, o.getCircuito());
            pp.setInt(i++, o.getIdtipoviaje());
            // The text is built after every bind and before execution, so a failing executeUpdate
            // still logs the complete statement with its values.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the affected-row count and is then replaced by the generated key if
            // the driver returns one. For example, a new row given id 57 returns 57. An ignored
            // duplicate inserts 0 rows, and if no key row comes back the method returns that 0.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // Any SQLException from prepare, bind or execute ends here, and the caller receives
            // -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Runs on every path, including the return statements, so each call releases its
            // connection.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /*
     * Edit para la tabla avisos_cancelacion_asignacion
     */
    @Override
    public int edit(Avisos_cancelacion_asignacion obj) {
        // find runs first on its own connection and resets lastQuery again. Its result, loaded
        // from the database, is kept as original so the new values can be compared against what
        // was stored.
        lastQuery = "";
        final Avisos_cancelacion_asignacion original = find(obj);
        // When no row has obj's idavisounidad, or find failed and returned null, the method
        // returns -1 without issuing an UPDATE.
        if (original != null) {
            Avisos_cancelacion_asignacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Every column is rewritten from obj, not only the changed ones. idavisounidad
                // appears only in the WHERE clause, which makes 30 binds in total.
                final String UPDATE = "UPDATE monitoreo.avisos_cancelacion_asignacion SET clave = ?, idunidad = ?, idtipounidad = ?, idaviso = ?, consecutivo = ?, observaciones = ?, fechahorainicio = ?, fechahorafin = ?, tipo = ?, valor = ?, enviado_e_mail = ?, idpersonal = ?, fechahoracaptura = ?, reportar_a = ?, estatus = ?, ubicacion_actual = ?, noeconomico = ?, tiporegistro = ?, idactividad = ?, agrupar = ?, idciudadincidencia = ?, fechahoraatendiendo = ?, fechahoracierre = ?, folio_viaje = ?, fecha_suceso = ?, hora_suceso = ?, iddestino = ?, circuito = ?, idtipoviaje = ? WHERE idavisounidad = ?";
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getClave());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdaviso());
                pp.setLong(i++, o.getConsecutivo());
                pp.setString(i++, o.getObservaciones());
                pp.setTimestamp(i++, o.getFechahorainicio() != null ? new Timestamp(o.getFechahorainicio().getTime()) : null);
                pp.setTimestamp(i++, o.getFechahorafin() != null ? new Timestamp(o.getFechahorafin().getTime()) : null);
                pp.setInt(i++, o.getTipo());
                pp.setString(i++, o.getValor());
                pp.setInt(i++, o.getEnviado_e_mail());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++, o.getFechahoracaptura() != null ? new Timestamp(o.getFechahoracaptura().getTime()) : null);
                pp.setInt(i++, o.getReportar_a());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getUbicacion_actual());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getTiporegistro());
                pp.setInt(i++, o.getIdactividad());
                pp.setInt(i++, o.getAgrupar());
                pp.setInt(i++, o.getIdciudadincidencia());
                pp.setTimestamp(i++, o.getFechahoraatendiendo() != null ? new Timestamp(o.getFechahoraatendiendo().getTime()) : null);
                pp.setTimestamp(i++, o.getFechahoracierre() != null ? new Timestamp(o.getFechahoracierre().getTime()) : null);
                pp.setString(i++, o.getFolio_viaje());
                pp.setDate(i++, o.getFecha_suceso() != null ? new Date(o.getFecha_suceso().getTime()) : null);
                pp.setTime(i++, o.getHora_suceso() != null ? new Time(o.getHora_suceso().getTime()) : null);
                pp.setString(i++, o.getIddestino());
                pp.setLong(i++, o.getCircuito());
                pp.setInt(i++, o.getIdtipoviaje());
                // The key is bound last because its placeholder is the 30th, inside the WHERE
                // clause.
                pp.setInt(i++, o.getIdavisounidad()); // Primary Key
                // The full statement is recorded before execution so a failure logs every column
                // and value.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so once it returns the full text
                // is replaced by getShortUpdate's version listing only the changed columns. The
                // returned value is the affected-row count.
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
        } else {
            // The same -1 is returned for a missing row and for a find that failed, so callers
            // cannot tell the two apart.
            return -1;
        }
    }

    /*
     * remove para la tabla avisos_cancelacion_asignacion
     */
    @Override
    public int remove(Avisos_cancelacion_asignacion o) {
        // Only o's idavisounidad is used, and every other field is ignored. The result is the
        // number of rows deleted: 1 when the row exists, 0 when it does not, and -1 on
        // SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String DELETE = "DELETE FROM monitoreo.avisos_cancelacion_asignacion WHERE idavisounidad = ? ";
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdavisounidad());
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

    /*
     * Find para la tabla avisos_cancelacion_asignacion
     */
    @Override
    public Avisos_cancelacion_asignacion find(Avisos_cancelacion_asignacion o) {
        // Only getIdavisounidad is read from the argument. The returned object is a new instance
        // built by getEntityFromRS, not the argument filled in.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String FIND_BY_ID = "SELECT * FROM monitoreo.avisos_cancelacion_asignacion WHERE idavisounidad = ? ";
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdavisounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null means either no match or an SQL error, and the log entry is the only way to
            // tell them apart.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /*
     * FindBy para la tabla avisos_cancelacion_asignacion
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Returns an empty list without connecting when there is no join description.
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
            // The base SQL is jb.toString(). With no cb it runs as is. With a non-empty values
            // list, " WHERE " plus the prepared criteria is appended. With a null or empty values
            // list, the criteria text is appended directly with no WHERE added.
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
                    // Values are bound in list order from position 1 with setObject, so their
                    // order must match the placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list and a starting index of 1.
                // Because actual is null, getMapFromRS takes its own alias from the first Join, so
                // that Join must describe this table. Rows that map to null are dropped.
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

    /*
     * FindBy para la tabla avisos_cancelacion_asignacion
     */
    @Override
    public List<Avisos_cancelacion_asignacion> findBy(CriteriaBuilder cb) {
        // Builds its SQL the same three ways as the join version, starting from SELECT * of this
        // table, and maps each row by plain column name through getEntityFromRS.
        lastQuery = "";
        Avisos_cancelacion_asignacion o = null;
        List<Avisos_cancelacion_asignacion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String FIND_BY_BASE = "SELECT * FROM monitoreo.avisos_cancelacion_asignacion";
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
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals an SQL error. A query that matches nothing returns an empty list
            // instead.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /*
     * FindAll para la tabla avisos_cancelacion_asignacion
     */
    @Override
    public List<Avisos_cancelacion_asignacion> findAll() {
        // A null criteria builder leaves the SELECT * without a WHERE clause, so every row of the
        // table is returned.
        return findBy(null);
    }

    /*
     * GetCount para la tabla avisos_cancelacion_asignacion
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is SQL supplied by the caller that must return the count in the first column.
        // Criteria are appended to it the same way as in findBy. The result is 0 when no row comes
        // back and -1 on SQLException.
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
                // Only the first column of the first row is read. For example, SELECT COUNT(*)
                // over a table of 12 matching rows returns 12.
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

    // Counts the rows of this table that match cb, or every row when cb is null.
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, "SELECT COUNT(*) FROM monitoreo.avisos_cancelacion_asignacion");
    }

    /*
     * GetCount para la tabla avisos_cancelacion_asignacion
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    // Reads CURRENT_TIMESTAMP from the database, so the value comes from the database server's
    // clock, not the JVM's. lastQuery is not reset here, and the log on failure uses the fixed SQL
    // text. The result is null on error or when no row is returned.
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    // Reads the row the caller has already moved to with next(), using unqualified column names,
    // so it suits queries such as SELECT * on this table. Under JDBC, getInt and getLong return 0
    // for SQL NULL, while string, date and time fields stay null. A null ResultSet yields null.
    @Override
    public Avisos_cancelacion_asignacion getEntityFromRS(ResultSet rs) throws SQLException {
        Avisos_cancelacion_asignacion o = null;
        if (rs != null) {
            o = new Avisos_cancelacion_asignacion();
            o.setIdavisounidad(rs.getInt("idavisounidad"));
            o.setClave(rs.getString("clave"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdaviso(rs.getInt("idaviso"));
            o.setConsecutivo(rs.getLong("consecutivo"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFechahorainicio(rs.getTimestamp("fechahorainicio"));
            o.setFechahorafin(rs.getTimestamp("fechahorafin"));
            o.setTipo(rs.getInt("tipo"));
            o.setValor(rs.getString("valor"));
            o.setEnviado_e_mail(rs.getInt("enviado_e_mail"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahoracaptura(rs.getTimestamp("fechahoracaptura"));
            o.setReportar_a(rs.getInt("reportar_a"));
            o.setEstatus(rs.getInt("estatus"));
            o.setUbicacion_actual(rs.getString("ubicacion_actual"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setTiporegistro(rs.getInt("tiporegistro"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setAgrupar(rs.getInt("agrupar"));
            o.setIdciudadincidencia(rs.getInt("idciudadincidencia"));
            o.setFechahoraatendiendo(rs.getTimestamp("fechahoraatendiendo"));
            o.setFechahoracierre(rs.getTimestamp("fechahoracierre"));
            o.setFolio_viaje(rs.getString("folio_viaje"));
            o.setFecha_suceso(rs.getDate("fecha_suceso"));
            o.setHora_suceso(rs.getTime("hora_suceso"));
            o.setIddestino(rs.getString("iddestino"));
            o.setCircuito(rs.getLong("circuito"));
            o.setIdtipoviaje(rs.getInt("idtipoviaje"));
            return o;
        } else {
            return null;
        }
    }

    // Builds one entity from the columns labelled alias + "." + column and then continues along
    // the join chain. All entities of a row end up in one ModelMap keyed by alias. The last DAO in
    // the chain creates the map, and each earlier DAO adds its entity after the recursive call
    // returns.
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Avisos_cancelacion_asignacion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when the previous DAO in the chain passed its Join along. On the first
            // call it is null, and this DAO takes the next Join from the iterator as its own.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            // Columns are read by label, not by index. With alias "a", for example, the first read
            // is "a.idavisounidad".
            o = new Avisos_cancelacion_asignacion();
            o.setIdavisounidad(rs.getInt(alias + ".idavisounidad"));
            // index is raised once per column, 30 times, and is never used to read here. The next
            // DAO receives the incoming value plus 30, so a call that starts at 1 passes 31 on.
            index++;
            o.setClave(rs.getString(alias + ".clave"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setIdaviso(rs.getInt(alias + ".idaviso"));
            index++;
            o.setConsecutivo(rs.getLong(alias + ".consecutivo"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setFechahorainicio(rs.getTimestamp(alias + ".fechahorainicio"));
            index++;
            o.setFechahorafin(rs.getTimestamp(alias + ".fechahorafin"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setValor(rs.getString(alias + ".valor"));
            index++;
            o.setEnviado_e_mail(rs.getInt(alias + ".enviado_e_mail"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechahoracaptura(rs.getTimestamp(alias + ".fechahoracaptura"));
            index++;
            o.setReportar_a(rs.getInt(alias + ".reportar_a"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setUbicacion_actual(rs.getString(alias + ".ubicacion_actual"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setTiporegistro(rs.getInt(alias + ".tiporegistro"));
            index++;
            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            index++;
            o.setAgrupar(rs.getInt(alias + ".agrupar"));
            index++;
            o.setIdciudadincidencia(rs.getInt(alias + ".idciudadincidencia"));
            index++;
            o.setFechahoraatendiendo(rs.getTimestamp(alias + ".fechahoraatendiendo"));
            index++;
            o.setFechahoracierre(rs.getTimestamp(alias + ".fechahoracierre"));
            index++;
            o.setFolio_viaje(rs.getString(alias + ".folio_viaje"));
            index++;
            o.setFecha_suceso(rs.getDate(alias + ".fecha_suceso"));
            index++;
            o.setHora_suceso(rs.getTime(alias + ".hora_suceso"));
            index++;
            o.setIddestino(rs.getString(alias + ".iddestino"));
            index++;
            o.setCircuito(rs.getLong(alias + ".circuito"));
            index++;
            o.setIdtipoviaje(rs.getInt(alias + ".idtipoviaje"));
            index++;
            // The same iterator is shared down the chain, so each DAO consumes exactly one Join.
            // The next Join's DAO class is taken from the injector and called with that Join as
            // actual.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A Join with no DAO class stops the mapping for the whole row. findBy catches
                    // the exception and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // This DAO is the last in the chain, so it starts the map that the earlier DAOs
                // fill as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            // Entities are added in reverse join order, and two joins with the same alias would
            // share one key.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Compares two snapshots field by field and returns the text of an UPDATE that sets only the
    // columns that differ, with the values taken from after. The text is only assigned to
    // lastQuery and is never executed. For example, if estatus changes from 1 to 3 on row 10, the
    // statement is "... SET estatus = ? WHERE idavisounidad = ?" with the values [3, 10].
    private String getShortUpdate(Avisos_cancelacion_asignacion before, Avisos_cancelacion_asignacion after) throws SQLException {
        String temp = "";
        ArrayList<Object> lista = new ArrayList<>();
        String UPDATE = "UPDATE monitoreo.avisos_cancelacion_asignacion SET ";
        temp = UPDATE;
        // Primitive fields are compared with !=. When this method is called from edit, before was
        // looked up by after's key, so this branch does not fire.
        if (before.getIdavisounidad() != after.getIdavisounidad()) {
            temp += "idavisounidad = ?, ";
            lista.add(after.getIdavisounidad());
        }
        // String fields are compared with equals called on before's value.
        if (!before.getClave().equals(after.getClave())) {
            temp += "clave = ?, ";
            lista.add(after.getClave());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdaviso() != after.getIdaviso()) {
            temp += "idaviso = ?, ";
            lista.add(after.getIdaviso());
        }
        if (before.getConsecutivo() != after.getConsecutivo()) {
            temp += "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // This null-aware check applies to every date and time field. If before is non-null, the
        // field counts as changed when it is not equal to after. If before is null, it counts as
        // changed only when after is non-null. When both are null the column is left out.
        if (before.getFechahorainicio() != null ? !before.getFechahorainicio().equals(after.getFechahorainicio()) : before.getFechahorainicio() != after.getFechahorainicio() && (before.getFechahorainicio() == null || after.getFechahorainicio() == null)) {
            temp += "fechahorainicio = ?, ";
            lista.add(after.getFechahorainicio());
        }
        if (before.getFechahorafin() != null ? !before.getFechahorafin().equals(after.getFechahorafin()) : before.getFechahorafin() != after.getFechahorafin() && (before.getFechahorafin() == null || after.getFechahorafin() == null)) {
            temp += "fechahorafin = ?, ";
            lista.add(after.getFechahorafin());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (!before.getValor().equals(after.getValor())) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if (before.getEnviado_e_mail() != after.getEnviado_e_mail()) {
            temp += "enviado_e_mail = ?, ";
            lista.add(after.getEnviado_e_mail());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechahoracaptura() != null ? !before.getFechahoracaptura().equals(after.getFechahoracaptura()) : before.getFechahoracaptura() != after.getFechahoracaptura() && (before.getFechahoracaptura() == null || after.getFechahoracaptura() == null)) {
            temp += "fechahoracaptura = ?, ";
            lista.add(after.getFechahoracaptura());
        }
        if (before.getReportar_a() != after.getReportar_a()) {
            temp += "reportar_a = ?, ";
            lista.add(after.getReportar_a());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getUbicacion_actual().equals(after.getUbicacion_actual())) {
            temp += "ubicacion_actual = ?, ";
            lista.add(after.getUbicacion_actual());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getTiporegistro() != after.getTiporegistro()) {
            temp += "tiporegistro = ?, ";
            lista.add(after.getTiporegistro());
        }
        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if (before.getAgrupar() != after.getAgrupar()) {
            temp += "agrupar = ?, ";
            lista.add(after.getAgrupar());
        }
        if (before.getIdciudadincidencia() != after.getIdciudadincidencia()) {
            temp += "idciudadincidencia = ?, ";
            lista.add(after.getIdciudadincidencia());
        }
        if (before.getFechahoraatendiendo() != null ? !before.getFechahoraatendiendo().equals(after.getFechahoraatendiendo()) : before.getFechahoraatendiendo() != after.getFechahoraatendiendo() && (before.getFechahoraatendiendo() == null || after.getFechahoraatendiendo() == null)) {
            temp += "fechahoraatendiendo = ?, ";
            lista.add(after.getFechahoraatendiendo());
        }
        if (before.getFechahoracierre() != null ? !before.getFechahoracierre().equals(after.getFechahoracierre()) : before.getFechahoracierre() != after.getFechahoracierre() && (before.getFechahoracierre() == null || after.getFechahoracierre() == null)) {
            temp += "fechahoracierre = ?, ";
            lista.add(after.getFechahoracierre());
        }
        if (!before.getFolio_viaje().equals(after.getFolio_viaje())) {
            temp += "folio_viaje = ?, ";
            lista.add(after.getFolio_viaje());
        }
        if (before.getFecha_suceso() != null ? !before.getFecha_suceso().equals(after.getFecha_suceso()) : before.getFecha_suceso() != after.getFecha_suceso() && (before.getFecha_suceso() == null || after.getFecha_suceso() == null)) {
            temp += "fecha_suceso = ?, ";
            lista.add(after.getFecha_suceso());
        }
        if (before.getHora_suceso() != null ? !before.getHora_suceso().equals(after.getHora_suceso()) : before.getHora_suceso() != after.getHora_suceso() && (before.getHora_suceso() == null || after.getHora_suceso() == null)) {
            temp += "hora_suceso = ?, ";
            lista.add(after.getHora_suceso());
        }
        if (!before.getIddestino().equals(after.getIddestino())) {
            temp += "iddestino = ?, ";
            lista.add(after.getIddestino());
        }
        if (before.getCircuito() != after.getCircuito()) {
            temp += "circuito = ?, ";
            lista.add(after.getCircuito());
        }
        if (before.getIdtipoviaje() != after.getIdtipoviaje()) {
            temp += "idtipoviaje = ?, ";
            lista.add(after.getIdtipoviaje());
        }
        // temp still equals the bare prefix only when no column was appended. In that case the
        // method returns "".
        if (!temp.equals(UPDATE)) {
            // Cuts the ", " left after the last column before the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idavisounidad = ?";
            // The key placeholder comes last, so after's idavisounidad is appended after every
            // changed value.
            lista.add(after.getIdavisounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    // Read twice in create: once to choose the statement and once to build lastQuery.
    public boolean isIGNORE() {
        return IGNORE;
    }

    // true makes every later create on this instance use INSERT IGNORE until the flag is set back
    // to false.
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
