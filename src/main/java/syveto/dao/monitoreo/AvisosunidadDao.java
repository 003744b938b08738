/*
 * Maps rows of the monitoreo.avisosunidad table to Avisosunidad objects and back over plain JDBC.
 * Each call asks Persistencia for a fresh connection to the injected server and closes its
 * statement, result set and connection in a finally block. Writes bind the thirty columns in table
 * order through PreparedParams; plain reads go through getEntityFromRS, while joined reads go
 * through getMapFromRS, which hands the same row on to the DAO of each later join. Filtered reads
 * and counts append a CriteriaBuilder fragment to a base query and bind its values by position.
 * Most methods reset lastQuery and then store a text form of the SQL they run, which is logged on
 * failure and returned by getLastQuery. The CRUD and query methods log SQL failures and return -1
 * or null instead of throwing.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Avisosunidad;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Holds no cached rows: the only mutable state is lastQuery, which every method that writes it
 * overwrites, so getLastQuery only reflects the most recent such call on this instance.
 */
public class AvisosunidadDao implements GenericDao<Avisosunidad> {

    /**
     * Source of connections; each method asks it for one connection and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; it is fixed at construction by the
     * injector.
     */
    protected String server;
    /**
     * Text of the last statement built, with its parameter values, used both as the log message on
     * failure and as the value of getLastQuery.
     */
    protected String lastQuery = "";

    /**
     * Default count query; getCount(CriteriaBuilder) appends the criteria fragment to it exactly
     * as findBy does to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.avisosunidad";

    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.avisosunidad";

    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.avisosunidad WHERE idavisounidad = ? ";

    /**
     * Thirty placeholders with no column list, so the values bound in create must follow the
     * table's own column order, beginning with idavisounidad.
     */
    private static final String INSERT = "INSERT INTO monitoreo.avisosunidad VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM monitoreo.avisosunidad WHERE idavisounidad = ? ";

    /**
     * Twenty-nine SET placeholders followed by the key in the WHERE clause; getShortUpdate also
     * cuts this string at "SET" and at "WHERE" to build its shorter text.
     */
    private static final String UPDATE = "UPDATE monitoreo.avisosunidad SET clave = ?, idunidad = ?, idtipounidad = ?, idaviso = ?, consecutivo = ?, observaciones = ?, fechahorainicio = ?, fechahorafin = ?, tipo = ?, valor = ?, enviado_e_mail = ?, idpersonal = ?, fechahoracaptura = ?, reportar_a = ?, estatus = ?, ubicacion_actual = ?, noeconomico = ?, tiporegistro = ?, idactividad = ?, agrupar = ?, idciudadincidencia = ?, fechahoraatendiendo = ?, fechahoracierre = ?, folio_viaje = ?, fecha_suceso = ?, hora_suceso = ?, iddestino = ?, circuito = ?, idtipoviaje = ? WHERE idavisounidad = ?";

    /**
     * Built by the Guice injector, which supplies the Persistencia binding and the string bound
     * under the name "Server13".
     */
    @Inject
    public AvisosunidadDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns whatever the last call left here, which is an empty string when that call failed
     * before building its statement or when edit found no changed column.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row with every column taken from the object, including idavisounidad, and
     * returns the count reported by executeUpdate, or -1 when any SQLException is raised.
     */
    @Override
    public long create(Avisosunidad o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained outside the try, so it is closed in finally only once this
        // line has returned normally.
        Connection conn = this.persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The index starts at 1 because JDBC parameters are one-based; each i++ moves to the
            // next placeholder, so inserting or removing a setter shifts every later column.
            int i = 1;
              pp.setInt(i++, o.getIdavisounidad());
              pp.setString(i++, o.getClave());
              pp.setInt(i++, o.getIdunidad());
              pp.setInt(i++, o.getIdtipounidad());
              pp.setInt(i++, o.getIdaviso());
              pp.setLong(i++, o.getConsecutivo());
              pp.setString(i++, o.getObservaciones());
              // java.util.Date values become java.sql.Timestamp through getTime(), keeping
              // milliseconds; a null date stays null instead of failing on getTime().
              pp.setTimestamp(i++, (o.getFechahorainicio() != null ? new Timestamp(o.getFechahorainicio().getTime()) : null));
              pp.setTimestamp(i++, (o.getFechahorafin() != null ? new Timestamp(o.getFechahorafin().getTime()) : null));
              pp.setInt(i++, o.getTipo());
              pp.setString(i++, o.getValor());
              pp.setInt(i++, o.getEnviado_e_mail());
              pp.setInt(i++, o.getIdpersonal());
              pp.setTimestamp(i++, (o.getFechahoracaptura() != null ? new Timestamp(o.getFechahoracaptura().getTime()) : null));
              pp.setInt(i++, o.getReportar_a());
              pp.setInt(i++, o.getEstatus());
              pp.setString(i++, o.getUbicacion_actual());
              pp.setString(i++, o.getNoeconomico());
              pp.setInt(i++, o.getTiporegistro());
              pp.setInt(i++, o.getIdactividad());
              pp.setInt(i++, o.getAgrupar());
              pp.setInt(i++, o.getIdciudadincidencia());
              pp.setTimestamp(i++, (o.getFechahoraatendiendo() != null ? new Timestamp(o.getFechahoraatendiendo().getTime()) : null));
              pp.setTimestamp(i++, (o.getFechahoracierre() != null ? new Timestamp(o.getFechahoracierre().getTime()) : null));
              pp.setString(i++, o.getFolio_viaje());
              // fecha_suceso is bound as a java.sql.Date and hora_suceso as a java.sql.Time, so
              // each field carries only the date part or only the time part in SQL.
              pp.setDate(i++, (o.getFecha_suceso() != null ? new java.sql.Date(o.getFecha_suceso().getTime()) : null));
              pp.setTime(i++, (o.getHora_suceso() != null ? new java.sql.Time(o.getHora_suceso().getTime()) : null));
              pp.setString(i++, o.getIddestino());
              pp.setInt(i++, o.getCircuito());
              pp.setInt(i++, o.getIdtipoviaje());
            // The logged text is built before executing, so a failing insert still reports the
            // exact values that were sent.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // For an INSERT, executeUpdate returns the number of affected rows, so a successful
            // call yields 1 here rather than a generated identifier.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
                    Thread.currentThread().getStackTrace());
            // Every SQLException, whether from prepareStatement, a setter or the execution, ends
            // here with -1 after being logged.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the stored row first and updates only when it exists; returns the executeUpdate row
     * count, or -1 when the row is missing or an SQLException occurs.
     */
    @Override
    public int edit(Avisosunidad obj) {
        this.lastQuery = "";
        // find runs on its own connection and overwrites lastQuery with the SELECT text; that
        // value is replaced again just before the UPDATE executes.
        Avisosunidad original = find(obj);
        if (original != null) {
            Avisosunidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                 pp.setString(i++, o.getClave());
                 pp.setInt(i++, o.getIdunidad());
                 pp.setInt(i++, o.getIdtipounidad());
                 pp.setInt(i++, o.getIdaviso());
                 pp.setLong(i++, o.getConsecutivo());
                 pp.setString(i++, o.getObservaciones());
                 pp.setTimestamp(i++, (o.getFechahorainicio() != null ? new Timestamp(o.getFechahorainicio().getTime()) : null));
                 pp.setTimestamp(i++, (o.getFechahorafin() != null ? new Timestamp(o.getFechahorafin().getTime()) : null));
                 pp.setInt(i++, o.getTipo());
                 pp.setString(i++, o.getValor());
                 pp.setInt(i++, o.getEnviado_e_mail());
                 pp.setInt(i++, o.getIdpersonal());
                 pp.setTimestamp(i++, (o.getFechahoracaptura() != null ? new Timestamp(o.getFechahoracaptura().getTime()) : null));
                 pp.setInt(i++, o.getReportar_a());
                 pp.setInt(i++, o.getEstatus());
                 pp.setString(i++, o.getUbicacion_actual());
                 pp.setString(i++, o.getNoeconomico());
                 pp.setInt(i++, o.getTiporegistro());
                 pp.setInt(i++, o.getIdactividad());
                 pp.setInt(i++, o.getAgrupar());
                 pp.setInt(i++, o.getIdciudadincidencia());
                 pp.setTimestamp(i++, (o.getFechahoraatendiendo() != null ? new Timestamp(o.getFechahoraatendiendo().getTime()) : null));
                 pp.setTimestamp(i++, (o.getFechahoracierre() != null ? new Timestamp(o.getFechahoracierre().getTime()) : null));
                 pp.setString(i++, o.getFolio_viaje());
                 pp.setDate(i++, (o.getFecha_suceso() != null ? new java.sql.Date(o.getFecha_suceso().getTime()) : null));
                 pp.setTime(i++, (o.getHora_suceso() != null ? new java.sql.Time(o.getHora_suceso().getTime()) : null));
                 pp.setString(i++, o.getIddestino());
                 pp.setInt(i++, o.getCircuito());
                 pp.setInt(i++, o.getIdtipoviaje());
                 // The key goes last because it fills the WHERE placeholder that follows the
                 // twenty-nine SET values.
                 pp.setInt(i++, o.getIdavisounidad());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update runs, the full statement in lastQuery is replaced by a text
                // that names only the columns that differ between the stored row and obj, or by an
                // empty string when none differ.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
                        Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null, either because no row has this idavisounidad or because
        // the lookup itself failed.
        return -1;
    }

    /**
     * Deletes by idavisounidad alone; the other fields of the object are ignored, and the result
     * is the number of rows removed, 0 when none matched, or -1 on an SQLException.
     */
    @Override
    public int remove(Avisosunidad o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
             pp.setInt(i++, o.getIdavisounidad());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
                    pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up one row by the idavisounidad of the given object and returns a new object built
     * from it, not the one passed in; returns null both when no row matches and when the query
     * fails.
     */
    @Override
    public Avisosunidad find(Avisosunidad o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdavisounidad());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // The cursor starts before the first row, so next() must succeed before
            // getEntityFromRS can read any column.
            if (!rs.next()) {
                return null;
            }
            // Only the first matching row is used; any further rows with the same id are not read.
            o = getEntityFromRS(rs);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs a joined query described by jb, optionally filtered by cb, and returns one ModelMap per
     * row holding an object for each alias of the join chain.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder there is no SQL to run, so an empty list is returned without opening
        // a connection or touching lastQuery.
        if (jb == null) {
            return new java.util.ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            // Three shapes of statement: no criteria runs the join text as it is; criteria with
            // values are placed after " WHERE "; criteria without values are appended directly, so
            // that fragment must supply its own leading space or keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;

            // Values are bound in the order the CriteriaBuilder lists them, which must match the
            // order of the placeholders in its prepared criteria text.
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (java.lang.Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row restarts from column index 1 with a fresh iterator over the join list,
                // so the first join always describes the first entity read from the row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // A null result means failure; a query that matches no rows still returns an empty
            // list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Selects every column of the table, optionally filtered by cb, and builds one Avisosunidad
     * per row; returns an empty list when nothing matches and null on an SQLException.
     */
    @Override
    public List<Avisosunidad> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Avisosunidad o = null;
        List<Avisosunidad> list = new ArrayList<Avisosunidad>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            // A null criteria reads the whole table; the two other branches follow the same WHERE
            // rule as the joined findBy above.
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
                    for (java.lang.Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }

            // getEntityFromRS reads columns by unqualified label, so this relies on FIND_BY_BASE
            // selecting from the single table.
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Delegates with a null criteria, so the statement is FIND_BY_BASE with nothing appended.
     */
    @Override
    public List<Avisosunidad> findAll() {
        return findBy(null);
    }

    /**
     * Runs the given counting query with the same criteria rules as findBy and returns the integer
     * in the first column of the first row, 0 when no row comes back, or -1 on an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);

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
                    for (java.lang.Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }

            rs = ps.executeQuery();
            // A COUNT query returns one row; if the driver returns none, rows keeps its initial 0.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts the table's rows that match cb by passing the default COUNT query to the general
     * overload.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    /**
     * Counts every row, because a null criteria skips both WHERE branches.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server rather
     * than the JVM clock; returns null if the query yields no row or fails, and leaves lastQuery
     * as it was.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // The statement is fixed text with no parameters, so the same string is used directly
            // as the log message.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Copies the current row into a new Avisosunidad using unqualified column labels; the caller
     * must already have positioned the cursor on a row, and a null result set yields null.
     */
    @Override
    public Avisosunidad getEntityFromRS(ResultSet rs) throws SQLException {
        Avisosunidad o = null;

        if (rs != null) {
            o = new Avisosunidad();
            // JDBC returns 0 from getInt and getLong for an SQL NULL, so numeric fields cannot
            // tell a stored 0 from a missing value, while the string and date fields keep null.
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
            o.setCircuito(rs.getInt("circuito"));
            o.setIdtipoviaje(rs.getInt("idtipoviaje"));
            return o;
        }
        return null;
    }

    /**
     * Reads this entity from the current joined row and then passes the same row and iterator to
     * the DAO of the next join, so one call walks the whole join chain.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Avisosunidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            // At the head of the chain actual is null and the alias comes from the first join; in
            // recursive calls the caller has already taken that join from the iterator and passes
            // it as actual.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            // Columns are read by label in the form alias.column, so the joined query must expose
            // labels of that form for this table.
            o = new Avisosunidad();
              o.setIdavisounidad(rs.getInt(alias + ".idavisounidad"));
              // index is increased once per column, thirty times in all, so a chain started at 1
              // hands 31 to the next DAO; the reads here use labels, not index.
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
              o.setCircuito(rs.getInt(alias + ".circuito"));
              index++;
              o.setIdtipoviaje(rs.getInt(alias + ".idtipoviaje"));
              index++;

            // Each remaining join names the DAO class that knows how to read its entity, and that
            // DAO continues the chain from the current iterator position.
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be read, so this stops the whole row with a
                // RuntimeException instead of returning a partial map.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO instance comes from the shared Guice injector, so it receives the same
                // kind of constructor injection as this class.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the ModelMap; each caller then adds its own
                // entity while the recursion unwinds, so the last alias is added first.
                mc = new ModelMap(new HashMap<String, java.lang.Object>());
            }
            // Models are stored under their join alias, so two joins that use the same alias would
            // collide in one map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a text UPDATE that lists only the columns whose values differ between before and
     * after, with the values from after, for use as the lastQuery of edit; returns an empty string
     * when no column differs.
     */
    private String getShortUpdate(Avisosunidad before, Avisosunidad after) throws SQLException {
        java.util.ArrayList<java.lang.Object> lista = new java.util.ArrayList<java.lang.Object>();
        // The prefix keeps UPDATE up to and including "SET" plus one space, so every changed
        // column can be appended as "name = ?, ".
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 3) + " ";

        // Primitive fields are compared with !=; String fields below use equals called on the
        // value from before.
        if (before.getIdavisounidad() != after.getIdavisounidad()) {
            temp += "idavisounidad = ?, ";
            lista.add(after.getIdavisounidad());
        }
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
        // For dates, the first branch catches a non-null before value that differs from after; the
        // second catches a change between null and a value, and two nulls match neither branch, so
        // nothing is appended.
        if (before.getFechahorainicio() != null && !before.getFechahorainicio().equals(after.getFechahorainicio())) {
            temp += "fechahorainicio = ?, ";
            lista.add(after.getFechahorainicio());
        } else if (before.getFechahorainicio() != after.getFechahorainicio() && (before.getFechahorainicio() == null || after.getFechahorainicio() == null)) {
            temp += "fechahorainicio = ?, ";
            lista.add(after.getFechahorainicio());
        }
        if (before.getFechahorafin() != null && !before.getFechahorafin().equals(after.getFechahorafin())) {
            temp += "fechahorafin = ?, ";
            lista.add(after.getFechahorafin());
        } else if (before.getFechahorafin() != after.getFechahorafin() && (before.getFechahorafin() == null || after.getFechahorafin() == null)) {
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
        if (before.getFechahoracaptura() != null && !before.getFechahoracaptura().equals(after.getFechahoracaptura())) {
            temp += "fechahoracaptura = ?, ";
            lista.add(after.getFechahoracaptura());
        } else if (before.getFechahoracaptura() != after.getFechahoracaptura() && (before.getFechahoracaptura() == null || after.getFechahoracaptura() == null)) {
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
        if (before.getFechahoraatendiendo() != null && !before.getFechahoraatendiendo().equals(after.getFechahoraatendiendo())) {
            temp += "fechahoraatendiendo = ?, ";
            lista.add(after.getFechahoraatendiendo());
        } else if (before.getFechahoraatendiendo() != after.getFechahoraatendiendo() && (before.getFechahoraatendiendo() == null || after.getFechahoraatendiendo() == null)) {
            temp += "fechahoraatendiendo = ?, ";
            lista.add(after.getFechahoraatendiendo());
        }
        if (before.getFechahoracierre() != null && !before.getFechahoracierre().equals(after.getFechahoracierre())) {
            temp += "fechahoracierre = ?, ";
            lista.add(after.getFechahoracierre());
        } else if (before.getFechahoracierre() != after.getFechahoracierre() && (before.getFechahoracierre() == null || after.getFechahoracierre() == null)) {
            temp += "fechahoracierre = ?, ";
            lista.add(after.getFechahoracierre());
        }
        if (!before.getFolio_viaje().equals(after.getFolio_viaje())) {
            temp += "folio_viaje = ?, ";
            lista.add(after.getFolio_viaje());
        }
        if (before.getFecha_suceso() != null && !before.getFecha_suceso().equals(after.getFecha_suceso())) {
            temp += "fecha_suceso = ?, ";
            lista.add(after.getFecha_suceso());
        } else if (before.getFecha_suceso() != after.getFecha_suceso() && (before.getFecha_suceso() == null || after.getFecha_suceso() == null)) {
            temp += "fecha_suceso = ?, ";
            lista.add(after.getFecha_suceso());
        }
        if (before.getHora_suceso() != null && !before.getHora_suceso().equals(after.getHora_suceso())) {
            temp += "hora_suceso = ?, ";
            lista.add(after.getHora_suceso());
        } else if (before.getHora_suceso() != after.getHora_suceso() && (before.getHora_suceso() == null || after.getHora_suceso() == null)) {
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

        // Comparing with the bare prefix tells whether any column was appended. For example, if
        // only estatus changed from 1 to 2, the text becomes "UPDATE monitoreo.avisosunidad SET
        // estatus = ? WHERE idavisounidad = ?" with the values 2 and the row's id.
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 3) + " ")) {
            // remove last comma
            temp = temp.substring(0, temp.length() - 2);
            // The tail is cut from UPDATE starting at "WHERE", so the key condition is identical
            // to the one in the full statement.
            temp += " " + UPDATE.substring(UPDATE.indexOf("WHERE"), UPDATE.length());
            // The id is added last because its placeholder comes after all of the SET
            // placeholders.
            lista.add(after.getIdavisounidad());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
