/*
 * Reads and writes rows of the monitoreo.eventos_unidad table as Eventos_unidad objects through
 * plain JDBC. Each public method opens its own connection from persistencia for the configured
 * server, builds a prepared statement, stores the rendered SQL in lastQuery, and closes the result
 * set, statement and connection in a finally block. Database errors are logged and turned into -1
 * or null return values instead of being thrown. edit first calls find to load the stored row, and
 * after the update it replaces lastQuery with a statement naming only the changed columns. The
 * join variant of findBy passes each row through a chain of getMapFromRS calls on DAOs taken from
 * the injector, and builds one ModelMap per row.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Eventos_unidad;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Every method writes the same lastQuery field, so getLastQuery reflects whichever call on this
 * instance set it last.
 */
public class Eventos_unidadDao implements GenericDao<Eventos_unidad> {

    /**
     * Supplies connections, and server is passed to it on every call to choose which connection to
     * open.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last SQL with its parameters filled in, used in error logs and exposed through
     * getLastQuery. Most methods reset it to empty first, so a failure before rendering leaves it
     * empty. getCurrentDate never touches it.
     */
    protected String lastQuery = "";
    /**
     * Default base statement for the getCount overloads; criteria text is appended to it in the
     * same way findBy does.
     */
    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM monitoreo.eventos_unidad"; // Consulta para obtener el número de registros en la tabla
    /**
     * findBy(cb) appends either " WHERE " plus the criteria or the bare criteria text to this.
     */
    private static final String FIND_BY_BASE
            = "SELECT * FROM monitoreo.eventos_unidad"; // Consulta base para todos las demas SELECTs
    private static final String FIND_BY_ID
            = "SELECT * FROM monitoreo.eventos_unidad WHERE ideventos_unidad = ? ";
    /**
     * The INSERT names no columns, so the placeholders follow the table's column order. create
     * must bind values in exactly that order. The leading null leaves the key column to the
     * database, which create then reads back as a generated key.
     */
    private static final String INSERT
            = "INSERT INTO monitoreo.eventos_unidad VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE
            = "DELETE FROM monitoreo.eventos_unidad WHERE ideventos_unidad = ? ";
    /**
     * The key is the final placeholder, so edit binds it after all the SET values.
     */
    private static final String UPDATE
            = "UPDATE monitoreo.eventos_unidad SET idviaje = ?, idtipoviaje = ?, idevento = ?, idciudadevento = ?, observaciones = ?, estatus_evento = ?, fechahoracaptura = ?, idpersonal = ?, fechahoramod = ?, idoficinaviaje = ?, estatus = ?, hora_incidencia = ?, consecutivo = ?, idunidad = ?, idtipounidad = ?, noeconomico = ?, folioviaje = ?, idruta = ?, fechahorareal = ?, fechahoracierre = ?, idoperador = ?, numerocircuito = ?, serie = ?, idgeocerca = ?, revision = ? WHERE ideventos_unidad = ?";

    //region Constructores, geters, seters
    @Inject
    public Eventos_unidadDao(Persistencia persistencia, @Named("Server13") String server) {
        // Guice injects both arguments; server is whatever string is bound under the name
        // Server13.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the reduced update from getShortUpdate, or an empty string when no
     * field differed from the stored row.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    //endregion

    @Override
    public long create(Eventos_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened per call and closed in the finally block, so no connection is
        // kept between calls.
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets getGeneratedKeys below return the key the database
            // assigned to the new row.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // i advances after each bind, so a parameter's position is fixed by the order of these
            // calls. A new column needs a bind inserted at its matching place.
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setInt(i++, o.getIdtipoviaje());
            pp.setInt(i++, o.getIdevento());
            pp.setInt(i++, o.getIdciudadevento());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getEstatus_evento());
            // java.util.Date is converted to Timestamp through its millisecond value; a null date
            // is bound as SQL NULL.
            pp.setTimestamp(i++, (o.getFechahoracaptura() != null) ? new Timestamp(o.getFechahoracaptura().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setTimestamp(i++, (o.getFechahoramod() != null) ? new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getHora_incidencia());
            pp.setLong(i++, o.getConsecutivo());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setString(i++, o.getNoeconomico());
            pp.setString(i++, o.getFolioviaje());
            pp.setInt(i++, o.getIdruta());
            pp.setTimestamp(i++, (o.getFechahorareal() != null) ? new Timestamp(o.getFechahorareal().getTime()) : null);
            pp.setTimestamp(i++, (o.getFechahoracierre() != null) ? new Timestamp(o.getFechahoracierre().getTime()) : null);
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getNumerocircuito());
            pp.setString(i++, o.getSerie());
            pp.setInt(i++, o.getIdgeocerca());
            pp.setInt(i++, o.getRevision());
            // The SQL is rendered before execution so that the catch block can log the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count and is replaced only if the driver returns a
            // generated key. For example, 1 row inserted with key 57 returns 57; if no key row
            // comes back, the method returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 signals a failed insert to the caller, and the exception details go only to the
            // log.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Eventos_unidad obj) {
        lastQuery = "";
        // Loads the stored row by obj's id, and this call also overwrites lastQuery with its
        // SELECT. If no row matches, edit returns -1 without sending any update, and lastQuery
        // keeps that SELECT.
        Eventos_unidad original = find(obj);
        if (original != null) {
            Eventos_unidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdviaje());
                pp.setInt(i++, o.getIdtipoviaje());
                pp.setInt(i++, o.getIdevento());
                pp.setInt(i++, o.getIdciudadevento());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getEstatus_evento());
                pp.setTimestamp(i++, (o.getFechahoracaptura() != null) ? new Timestamp(o.getFechahoracaptura().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++, (o.getFechahoramod() != null) ? new Timestamp(o.getFechahoramod().getTime()) : null);
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getHora_incidencia());
                pp.setLong(i++, o.getConsecutivo());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setString(i++, o.getNoeconomico());
                pp.setString(i++, o.getFolioviaje());
                pp.setInt(i++, o.getIdruta());
                pp.setTimestamp(i++, (o.getFechahorareal() != null) ? new Timestamp(o.getFechahorareal().getTime()) : null);
                pp.setTimestamp(i++, (o.getFechahoracierre() != null) ? new Timestamp(o.getFechahoracierre().getTime()) : null);
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getNumerocircuito());
                pp.setString(i++, o.getSerie());
                pp.setInt(i++, o.getIdgeocerca());
                pp.setInt(i++, o.getRevision());
                // The id is bound last so it fills the WHERE placeholder at the end of UPDATE.
                pp.setInt(i++, o.getIdeventos_unidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so this branch runs on every
                // update that does not throw, including one that matched no rows. The full
                // statement text is replaced with the difference against original.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // Returns the number of rows updated; -1 means an SQL error or that find found no
                // stored row.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE,
                        ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Eventos_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of o is used; every other field of the argument is ignored.
            pp.setInt(i++, o.getIdeventos_unidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // 0 when no row has that id, 1 when the row was deleted.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Eventos_unidad find(Eventos_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id is read from the argument.
            pp.setInt(i++, o.getIdeventos_unidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Returns a new object built from the row. Reassigning o changes only the local
                // variable, so the caller's object is left as it was.
                o = getEntityFromRS(rs);
                return o;
            }
            // null both when the id is absent and when an SQL error occurs, so callers cannot tell
            // the two apart from the return value.
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list before any database work, and lastQuery is left
        // unchanged.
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
            // Three SQL shapes are built. With no criteria the join text runs alone. With a
            // non-empty values list, " WHERE " and the criteria are added. With a null or empty
            // list, the criteria text is appended directly, so any spacing or keyword must come
            // from getPreparedCriteria.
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
                    // Values are bound with setObject starting at position 1, in list order, which
                    // must match the order of placeholders in getPreparedCriteria.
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
                // Each row starts a fresh iterator over the join list, at index 1 and with no
                // current join, so this DAO takes the first join's alias for its own columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Eventos_unidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Eventos_unidad o = null;
        List<Eventos_unidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three SQL shapes as the join variant, built on FIND_BY_BASE.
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
                // Columns are read by their bare names, which works because FIND_BY_BASE selects
                // from the single table.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            // null on an SQL error, whereas a query with no matching rows returns an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Eventos_unidad> findAll() {
        // With null criteria findBy runs FIND_BY_BASE unfiltered, returning every row.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // The caller's query is used as the base text, and criteria are appended in the
                // same way as in findBy.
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
            // Reads the first column of the first row. rows stays 0 if the query returns no row,
            // and -1 is returned on an SQL error.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table, filtered by cb when cb is given.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Passing null criteria counts every row in the table.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Takes the time from the database's clock, not the JVM's, and returns it as a
            // Timestamp, which is a Date.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,
                    ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Eventos_unidad getEntityFromRS(ResultSet rs) throws SQLException {
        Eventos_unidad o = null;
        // The caller must already have moved the cursor onto a row with next(). A null result set
        // gives null.
        if (rs != null) {
            o = new Eventos_unidad();
            // JDBC returns 0 for SQL NULL through getInt and getLong, so null numeric columns
            // become 0, while strings and timestamps stay null.
            o.setIdeventos_unidad(rs.getInt("ideventos_unidad"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdtipoviaje(rs.getInt("idtipoviaje"));
            o.setIdevento(rs.getInt("idevento"));
            o.setIdciudadevento(rs.getInt("idciudadevento"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setEstatus_evento(rs.getInt("estatus_evento"));
            o.setFechahoracaptura(rs.getTimestamp("fechahoracaptura"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setEstatus(rs.getInt("estatus"));
            o.setHora_incidencia(rs.getString("hora_incidencia"));
            o.setConsecutivo(rs.getLong("consecutivo"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setFolioviaje(rs.getString("folioviaje"));
            o.setIdruta(rs.getInt("idruta"));
            o.setFechahorareal(rs.getTimestamp("fechahorareal"));
            o.setFechahoracierre(rs.getTimestamp("fechahoracierre"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setNumerocircuito(rs.getInt("numerocircuito"));
            o.setSerie(rs.getString("serie"));
            o.setIdgeocerca(rs.getInt("idgeocerca"));
            o.setRevision(rs.getInt("revision"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Eventos_unidad o = null;
        // With a null result set or iterator the method returns null, and findBy skips null maps.
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO calls this method, actual carries the alias. On the first call of a
            // row, the alias comes from the next join in the shared iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Eventos_unidad();
            // Columns are read by alias-qualified labels such as alias.ideventos_unidad, so the
            // join query must expose them under those labels.
            o.setIdeventos_unidad(rs.getInt(alias + ".ideventos_unidad"));
            // index is increased once for each of the 26 columns, so a chain started at 1 passes
            // 27 to the next DAO. The columns here are read by label, not by index.
            index++;
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            index++;
            o.setIdtipoviaje(rs.getInt(alias + ".idtipoviaje"));
            index++;
            o.setIdevento(rs.getInt(alias + ".idevento"));
            index++;
            o.setIdciudadevento(rs.getInt(alias + ".idciudadevento"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setEstatus_evento(rs.getInt(alias + ".estatus_evento"));
            index++;
            o.setFechahoracaptura(rs.getTimestamp(alias + ".fechahoracaptura"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setHora_incidencia(rs.getString(alias + ".hora_incidencia"));
            index++;
            o.setConsecutivo(rs.getLong(alias + ".consecutivo"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setFolioviaje(rs.getString(alias + ".folioviaje"));
            index++;
            o.setIdruta(rs.getInt(alias + ".idruta"));
            index++;
            o.setFechahorareal(rs.getTimestamp(alias + ".fechahorareal"));
            index++;
            o.setFechahoracierre(rs.getTimestamp(alias + ".fechahoracierre"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setNumerocircuito(rs.getInt(alias + ".numerocircuito"));
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setIdgeocerca(rs.getInt(alias + ".idgeocerca"));
            index++;
            o.setRevision(rs.getInt(alias + ".revision"));
            index++;
            // If a further join remains, its DAO class is resolved through the injector and
            // continues the chain on the same row. Each DAO consumes one Join from the shared
            // iterator.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // This exception reaches the catch block in findBy, which logs it and returns
                    // null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the ModelMap. Each earlier DAO adds its
                // own model to it as the calls return, so the innermost model is added first.
                mc = new ModelMap(new HashMap<>());
            }
            // The model is stored under the alias that was used to read its columns.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the text of an UPDATE that lists only the columns whose values differ between before
     * and after, using the after values and the id as the final parameter. It is never executed;
     * edit only stores the result in lastQuery. Numbers are compared with !=, strings with equals,
     * and dates with null-aware checks.
     */
    private String getShortUpdate(Eventos_unidad before, Eventos_unidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.eventos_unidad SET ";
        // When called from edit, original was loaded by after's id, so the ids match and this
        // column does not appear.
        if (before.getIdeventos_unidad() != after.getIdeventos_unidad()) {
            temp += "ideventos_unidad = ?, ";
            lista.add(after.getIdeventos_unidad());
        }
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (before.getIdtipoviaje() != after.getIdtipoviaje()) {
            temp += "idtipoviaje = ?, ";
            lista.add(after.getIdtipoviaje());
        }
        if (before.getIdevento() != after.getIdevento()) {
            temp += "idevento = ?, ";
            lista.add(after.getIdevento());
        }
        if (before.getIdciudadevento() != after.getIdciudadevento()) {
            temp += "idciudadevento = ?, ";
            lista.add(after.getIdciudadevento());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getEstatus_evento() != after.getEstatus_evento()) {
            temp += "estatus_evento = ?, ";
            lista.add(after.getEstatus_evento());
        }
        // The first branch covers a non-null before that differs, including a null after. The
        // else-if covers a null before with a non-null after. When both are null, != is false and
        // the column is skipped.
        if (before.getFechahoracaptura() != null && !before.getFechahoracaptura().equals(after.getFechahoracaptura())) {
            temp += "fechahoracaptura = ?, ";
            lista.add(after.getFechahoracaptura());
        } else if (before.getFechahoracaptura() != after.getFechahoracaptura() && (before.getFechahoracaptura() == null || after.getFechahoracaptura() == null)) {
            temp += "fechahoracaptura = ?, ";
            lista.add(after.getFechahoracaptura());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if (before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }
        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getHora_incidencia().equals(after.getHora_incidencia())) {
            temp += "hora_incidencia = ?, ";
            lista.add(after.getHora_incidencia());
        }
        if (before.getConsecutivo() != after.getConsecutivo()) {
            temp += "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (!before.getFolioviaje().equals(after.getFolioviaje())) {
            temp += "folioviaje = ?, ";
            lista.add(after.getFolioviaje());
        }
        if (before.getIdruta() != after.getIdruta()) {
            temp += "idruta = ?, ";
            lista.add(after.getIdruta());
        }
        if (before.getFechahorareal() != null && !before.getFechahorareal().equals(after.getFechahorareal())) {
            temp += "fechahorareal = ?, ";
            lista.add(after.getFechahorareal());
        } else if (before.getFechahorareal() != after.getFechahorareal() && (before.getFechahorareal() == null || after.getFechahorareal() == null)) {
            temp += "fechahorareal = ?, ";
            lista.add(after.getFechahorareal());
        }
        if (before.getFechahoracierre() != null && !before.getFechahoracierre().equals(after.getFechahoracierre())) {
            temp += "fechahoracierre = ?, ";
            lista.add(after.getFechahoracierre());
        } else if (before.getFechahoracierre() != after.getFechahoracierre() && (before.getFechahoracierre() == null || after.getFechahoracierre() == null)) {
            temp += "fechahoracierre = ?, ";
            lista.add(after.getFechahoracierre());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getNumerocircuito() != after.getNumerocircuito()) {
            temp += "numerocircuito = ?, ";
            lista.add(after.getNumerocircuito());
        }
        if (!before.getSerie().equals(after.getSerie())) {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if (before.getIdgeocerca() != after.getIdgeocerca()) {
            temp += "idgeocerca = ?, ";
            lista.add(after.getIdgeocerca());
        }
        if (before.getRevision() != after.getRevision()) {
            temp += "revision = ?, ";
            lista.add(after.getRevision());
        }
        // If nothing was appended, temp still equals the prefix and the method returns an empty
        // string. Otherwise the trailing ", " is cut off. For example, "SET estatus = ?, " becomes
        // "SET estatus = ?", the WHERE clause is added, and the parameters are the new estatus
        // followed by the id.
        if (!temp.equals("UPDATE monitoreo.eventos_unidad SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE ideventos_unidad = ?";
            lista.add(after.getIdeventos_unidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
