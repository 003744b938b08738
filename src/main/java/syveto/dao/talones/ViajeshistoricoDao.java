/*
 * Reads and writes rows of the talones.viajeshistorico table over JDBC, mapping each row to and
 * from a Viajeshistorico whose composite key is idviaje, idoficina, fechamod and horamod. Each
 * public operation opens its own connection through Persistencia for the injected server name,
 * binds parameters, runs one statement, and closes the result set, statement and connection in a
 * finally block. Failures are logged through LoggerUtils and turned into sentinel returns (-1,
 * null) instead of being rethrown. Every operation except getCurrentDate first clears lastQuery
 * and then stores a readable rendering of the SQL it ran, so callers can read it back through
 * getLastQuery after the call. Join queries build one ModelMap per row by chaining getMapFromRS
 * calls across the DAOs named in a JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Viajeshistorico;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for Viajeshistorico, so it can also be reached generically as
 * one link in a join chain resolved through InjectorContainer.
 */
public class ViajeshistoricoDao implements GenericDao<Viajeshistorico> {

    /**
     * Source of connections; each method calls connect(server) and owns the connection until its
     * finally block closes it.
     */
    protected Persistencia persistencia;
    /**
     * Connection target name passed to persistencia.connect; injected under the name "Server23".
     */
    protected String server;
    /**
     * Text of the last SQL built by this instance, shared by all methods, so a later call on the
     * same instance replaces what an earlier call left here.
     */
    protected String lastQuery = "";
    /**
     * Default count query used by getCount(cb) and getCount(); criteria are appended to it the
     * same way the find methods append theirs.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.viajeshistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.viajeshistorico";
    /**
     * The four key columns here, in DELETE, and at the end of UPDATE, form the composite key; all
     * of them must be bound for a row to match.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.viajeshistorico WHERE idviaje = ? AND idoficina = ? AND fechamod = ? AND horamod = ? ";
    /**
     * No column list is given, so the values bound in create must follow the table's physical
     * column order exactly.
     */
    private static final String INSERT = "INSERT INTO talones.viajeshistorico VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.viajeshistorico WHERE idviaje = ? AND idoficina = ? AND fechamod = ? AND horamod = ? ";
    /**
     * The key columns are absent from SET, so edit can never change idviaje, idoficina, fechamod
     * or horamod; the bind order in edit must match this SET list and then the four WHERE keys.
     */
    private static final String UPDATE = "UPDATE talones.viajeshistorico SET folio = ?, idcatalogo_viajes = ?, idruta = ?, idoficinaorigen = ?, idoficinadestino = ?, serecogera = ?, seentregara = ?, idunidad = ?, tipounidad = ?, idremolque = ?, idoperador = ?, idcliente = ?, idoficinacliente = ?, estatus = ?, idautorizo = ?, observaciones = ?, idpersonal = ?, fechaviaje = ?, horaviaje = ?, tiporuta = ?, gdiesel = ?, viaticos = ?, excedente = ?, casetas = ?, numerocircuito = ?, serie = ?, fechacarga = ?, horacarga = ? WHERE idviaje = ? AND idoficina = ? AND fechamod = ? AND horamod = ?";

    /**
     * Guice builds this DAO, supplying the shared Persistencia and the server name bound to
     * "Server23".
     */
    @Inject
    public ViajeshistoricoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the update count from executeUpdate (1 for a single inserted
     * row), not a generated key; returns -1 when a SQLException is raised.
     */
    @Override
    public long create(Viajeshistorico o) {
        // Cleared first so that a failure before the rendering below leaves an empty string rather
        // than the previous call's query.
        lastQuery = "";      
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained outside the try, so it is closed only if the try block is
        // reached.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter indexes are 1-based in JDBC; i++ advances through the placeholders in the
            // same order as the table columns.
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getIdcatalogo_viajes());
            pp.setInt(i++, o.getIdruta());
            pp.setString(i++, o.getIdoficinaorigen());
            pp.setString(i++, o.getIdoficinadestino());
            pp.setInt(i++, o.getSerecogera());
            pp.setInt(i++, o.getSeentregara());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getTipounidad());
            pp.setInt(i++, o.getIdremolque());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdautorizo());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted to java.sql.Date or java.sql.Time through their
            // millisecond value; a null field is passed on as null instead of being dereferenced.
            pp.setDate(i++, ((o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, ((o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null));
            pp.setDate(i++, ((o.getFechaviaje() != null) ? new Date(o.getFechaviaje().getTime()) : null));
            pp.setTime(i++, ((o.getHoraviaje() != null) ? new Time(o.getHoraviaje().getTime()) : null));
            pp.setInt(i++, o.getTiporuta());
            pp.setDouble(i++, o.getGdiesel());
            pp.setDouble(i++, o.getViaticos());
            pp.setDouble(i++, o.getExcedente());
            pp.setDouble(i++, o.getCasetas());
            pp.setInt(i++, o.getNumerocircuito());
            pp.setString(i++, o.getSerie());
            pp.setDate(i++, ((o.getFechacarga() != null) ? new Date(o.getFechacarga().getTime()) : null));
            pp.setTime(i++, ((o.getHoracarga() != null) ? new Time(o.getHoracarga().getTime()) : null));
            // Rendered before execution so that the logged text on failure is the statement that
            // was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            // rs is never assigned here; closing it is a no-op kept in the same cleanup pattern as
            // the query methods.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the non-key columns of an existing row and returns the update count, or -1 when no
     * row with obj's key exists or a SQLException is raised.
     */
    @Override
    public int edit(Viajeshistorico obj) {
        lastQuery = "";
        // The current row is loaded first; it both guards against updating a missing key and
        // serves as the before state for the change summary below. This find call opens and closes
        // its own connection and overwrites lastQuery.
        Viajeshistorico original = find(obj);
        if (original != null) {
            // The local alias o keeps the binding code identical in form to create.
            Viajeshistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getFolio());
                pp.setInt(i++, o.getIdcatalogo_viajes());
                pp.setInt(i++, o.getIdruta());
                pp.setString(i++, o.getIdoficinaorigen());
                pp.setString(i++, o.getIdoficinadestino());
                pp.setInt(i++, o.getSerecogera());
                pp.setInt(i++, o.getSeentregara());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getTipounidad());
                pp.setInt(i++, o.getIdremolque());
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficinacliente());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdautorizo());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, ((o.getFechaviaje() != null) ? new Date(o.getFechaviaje().getTime()) : null));
                pp.setTime(i++, ((o.getHoraviaje() != null) ? new Time(o.getHoraviaje().getTime()) : null));
                pp.setInt(i++, o.getTiporuta());
                pp.setDouble(i++, o.getGdiesel());
                pp.setDouble(i++, o.getViaticos());
                pp.setDouble(i++, o.getExcedente());
                pp.setDouble(i++, o.getCasetas());
                pp.setInt(i++, o.getNumerocircuito());
                pp.setString(i++, o.getSerie());
                pp.setDate(i++, ((o.getFechacarga() != null) ? new Date(o.getFechacarga().getTime()) : null));
                pp.setTime(i++, ((o.getHoracarga() != null) ? new Time(o.getHoracarga().getTime()) : null));
                // Key values come last because they fill the WHERE placeholders that follow the 28
                // SET placeholders.
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficina());
                pp.setDate(i++, ((o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, ((o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null));
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // executeUpdate returns 0 when the key matched nothing, for example if the row was
                // removed between find and this statement.
                int key = ps.executeUpdate();
                // executeUpdate does not return negative counts, so this branch runs on every
                // completed update, including a count of 0.
                if (key >= 0) {
                    // Replaces the full UPDATE text with one listing only the columns that differ
                    // between original and o, or with "" when nothing differs; that summary is not
                    // executed.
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
        // Reached only when find returned null, that is no row for the key or a lookup error.
        return -1;
    }

    /**
     * Deletes the row matching o's four key fields and returns the number of rows removed, 0 when
     * none matched, or -1 on SQLException.
     */
    @Override
    public int remove(Viajeshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            // A null fechamod or horamod is bound as null, and a column = NULL comparison matches
            // no row in SQL, so such a key deletes nothing.
            pp.setDate(i++, ((o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, ((o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null));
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
     * Looks up one row by o's composite key and returns a new entity built from it, or null when
     * no row matches or a SQLException is raised; the argument itself is not modified.
     */
    @Override
    public Viajeshistorico find(Viajeshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, ((o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, ((o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null));
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; with the full key in the WHERE clause at most one row is
            // expected.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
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
     * Runs the join SQL produced by jb, optionally filtered by cb, and returns one ModelMap per
     * result row; returns an empty list when jb is null and null when any exception occurs, so
     * callers can tell no rows from failure.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the JoinBuilder text is the whole statement.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // A non-empty value list means the criteria carry placeholders and must follow
                // WHERE; otherwise the criteria text is appended as is, with no WHERE inserted.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally in list order, so the list order must match
                    // the placeholder order in getPreparedCriteria.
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
            // Each row gets a fresh iterator over the join list, starting at index 1 with no
            // current join, so the first join supplies this DAO's alias.
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
     * Same statement assembly as the join variant but over SELECT * of this table alone; returns a
     * list of entities, empty when nothing matches and null on SQLException.
     */
    @Override
    public List<Viajeshistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Viajeshistorico o = null;
        List<Viajeshistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // For example a value list [5] with criteria "idviaje = ?" yields SELECT * FROM
                // talones.viajeshistorico WHERE idviaje = ? with 5 bound at index 1.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS returns null only for a null result set, so in practice every
                // row is added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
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
     * Passing null criteria selects every row of the table through findBy.
     */
    @Override
    public List<Viajeshistorico> findAll() {
        return findBy(null);
    }

    /**
     * Runs a caller-supplied counting query with optional criteria and returns the integer in the
     * first column of the first row; returns 0 when the query yields no row and -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // query must be a complete SELECT whose first column holds the count; criteria are
                // appended to it the same way as in findBy.
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            if (rs.next()) {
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
     * Counts rows of the table that satisfy cb, using the table's COUNT(*) query as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of the table, since null criteria leave GET_COUNT unfiltered.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its CURRENT_TIMESTAMP, so the value follows the database server's
     * clock; returns null when no row comes back or a SQLException is raised, and leaves lastQuery
     * untouched.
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
                java.util.Date o;
                // The java.sql.Timestamp from the driver is returned directly as a java.util.Date,
                // keeping its sub-second precision.
                o = rs.getTimestamp(1);
                return o;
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
     * Builds an entity from the current row of rs using unqualified column names; the caller must
     * have positioned rs with next() first, and a null rs yields null.
     */
    @Override
    public Viajeshistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Viajeshistorico o = null;
        if (rs != null) {
            o = new Viajeshistorico();
            // For SQL NULL, getInt, getLong and getDouble return 0 under JDBC, so numeric fields
            // cannot distinguish NULL from zero; getString, getDate and getTime return null.
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFolio(rs.getString("folio"));
            o.setIdcatalogo_viajes(rs.getInt("idcatalogo_viajes"));
            o.setIdruta(rs.getInt("idruta"));
            o.setIdoficinaorigen(rs.getString("idoficinaorigen"));
            o.setIdoficinadestino(rs.getString("idoficinadestino"));
            o.setSerecogera(rs.getInt("serecogera"));
            o.setSeentregara(rs.getInt("seentregara"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setIdremolque(rs.getInt("idremolque"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdautorizo(rs.getInt("idautorizo"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setFechaviaje(rs.getDate("fechaviaje"));
            o.setHoraviaje(rs.getTime("horaviaje"));
            o.setTiporuta(rs.getInt("tiporuta"));
            o.setGdiesel(rs.getDouble("gdiesel"));
            o.setViaticos(rs.getDouble("viaticos"));
            o.setExcedente(rs.getDouble("excedente"));
            o.setCasetas(rs.getDouble("casetas"));
            o.setNumerocircuito(rs.getInt("numerocircuito"));
            o.setSerie(rs.getString("serie"));
            o.setFechacarga(rs.getDate("fechacarga"));
            o.setHoracarga(rs.getTime("horacarga"));
        }
        return o;
    }

    /**
     * Reads this table's columns from a join row under an alias prefix, then hands the rest of the
     * row to the next join's DAO; the returned ModelMap ends up holding one model per alias in the
     * chain.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Viajeshistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, actual is the join for this table; when called first
            // from findBy, the first join from the iterator supplies the alias and the iterator
            // advances past it.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }            
            o = new Viajeshistorico();
            // Columns are read by label alias + "." + column, for example "v.idviaje" for alias v,
            // so the join SQL must label its columns that way.
            o.setIdviaje(rs.getLong(alias + ".idviaje"));   
            // index counts columns consumed and is not used to read values here; after the 32
            // columns of this table a start of 1 becomes 33 for the next DAO.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));   
            index++;
            o.setFolio(rs.getString(alias + ".folio"));   
            index++;
            o.setIdcatalogo_viajes(rs.getInt(alias + ".idcatalogo_viajes"));   
            index++;
            o.setIdruta(rs.getInt(alias + ".idruta"));   
            index++;
            o.setIdoficinaorigen(rs.getString(alias + ".idoficinaorigen"));   
            index++;
            o.setIdoficinadestino(rs.getString(alias + ".idoficinadestino"));   
            index++;
            o.setSerecogera(rs.getInt(alias + ".serecogera"));   
            index++;
            o.setSeentregara(rs.getInt(alias + ".seentregara"));   
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));   
            index++;
            o.setTipounidad(rs.getInt(alias + ".tipounidad"));   
            index++;
            o.setIdremolque(rs.getInt(alias + ".idremolque"));   
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));   
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));   
            index++;
            o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));   
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));   
            index++;
            o.setIdautorizo(rs.getInt(alias + ".idautorizo"));   
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));   
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));   
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));   
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));   
            index++;
            o.setFechaviaje(rs.getDate(alias + ".fechaviaje"));   
            index++;
            o.setHoraviaje(rs.getTime(alias + ".horaviaje"));   
            index++;
            o.setTiporuta(rs.getInt(alias + ".tiporuta"));   
            index++;
            o.setGdiesel(rs.getDouble(alias + ".gdiesel"));   
            index++;
            o.setViaticos(rs.getDouble(alias + ".viaticos"));   
            index++;
            o.setExcedente(rs.getDouble(alias + ".excedente"));   
            index++;
            o.setCasetas(rs.getDouble(alias + ".casetas"));   
            index++;
            o.setNumerocircuito(rs.getInt(alias + ".numerocircuito"));   
            index++;
            o.setSerie(rs.getString(alias + ".serie"));   
            index++;
            o.setFechacarga(rs.getDate(alias + ".fechacarga"));   
            index++;
            o.setHoracarga(rs.getTime(alias + ".horacarga"));   
            index++;
            // The same iterator is passed down, so each DAO in the chain consumes the next join
            // and the recursion ends when the join list is exhausted.
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be resolved, so the chain stops here with an
                // unchecked exception, which findBy turns into a null result.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the Guice injector by class, so it receives its
                // own Persistencia and server bindings.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map; each earlier level adds its
                // model to the map returned from deeper levels.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are keyed by alias, so two joins with the same alias would leave only the
            // last model added.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between before and
     * after, for logging in lastQuery; it is rendered, not executed, and returns "" when no column
     * differs.
     */
    private String getShortUpdate(Viajeshistorico before, Viajeshistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.viajeshistorico SET ";
        // Primitive fields are compared with !=; doubles such as gdiesel are compared exactly, so
        // any difference in value counts as a change.
        if (before.getIdviaje() != after.getIdviaje()) {
            temp = temp + "idviaje = ?, ";
            lista.add(after.getIdviaje());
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
        if (before.getIdcatalogo_viajes() != after.getIdcatalogo_viajes()) {
            temp = temp + "idcatalogo_viajes = ?, ";
            lista.add(after.getIdcatalogo_viajes());
        }
        if (before.getIdruta() != after.getIdruta()) {
            temp = temp + "idruta = ?, ";
            lista.add(after.getIdruta());
        }
        if (!before.getIdoficinaorigen().equals(after.getIdoficinaorigen())) {
            temp = temp + "idoficinaorigen = ?, ";
            lista.add(after.getIdoficinaorigen());
        }
        if (!before.getIdoficinadestino().equals(after.getIdoficinadestino())) {
            temp = temp + "idoficinadestino = ?, ";
            lista.add(after.getIdoficinadestino());
        }
        if (before.getSerecogera() != after.getSerecogera()) {
            temp = temp + "serecogera = ?, ";
            lista.add(after.getSerecogera());
        }
        if (before.getSeentregara() != after.getSeentregara()) {
            temp = temp + "seentregara = ?, ";
            lista.add(after.getSeentregara());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp = temp + "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getTipounidad() != after.getTipounidad()) {
            temp = temp + "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if (before.getIdremolque() != after.getIdremolque()) {
            temp = temp + "idremolque = ?, ";
            lista.add(after.getIdremolque());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp = temp + "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp = temp + "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
            temp = temp + "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdautorizo() != after.getIdautorizo()) {
            temp = temp + "idautorizo = ?, ";
            lista.add(after.getIdautorizo());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch handles a non-null before value that differs (including an after value
        // of null); the second catches a null before with a non-null after. Both null gives before
        // != after false, so the column is skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getFechaviaje() != null && !before.getFechaviaje().equals(after.getFechaviaje())) {
            temp = temp + "fechaviaje = ?, ";
            lista.add(after.getFechaviaje());
        } else if (before.getFechaviaje() != after.getFechaviaje() && (before.getFechaviaje() == null || after.getFechaviaje() == null)) {
            temp = temp + "fechaviaje = ?, ";
            lista.add(after.getFechaviaje());
        }
        if (before.getHoraviaje() != null && !before.getHoraviaje().equals(after.getHoraviaje())) {
            temp = temp + "horaviaje = ?, ";
            lista.add(after.getHoraviaje());
        } else if (before.getHoraviaje() != after.getHoraviaje() && (before.getHoraviaje() == null || after.getHoraviaje() == null)) {
            temp = temp + "horaviaje = ?, ";
            lista.add(after.getHoraviaje());
        }
        if (before.getTiporuta() != after.getTiporuta()) {
            temp = temp + "tiporuta = ?, ";
            lista.add(after.getTiporuta());
        }
        if (before.getGdiesel() != after.getGdiesel()) {
            temp = temp + "gdiesel = ?, ";
            lista.add(after.getGdiesel());
        }
        if (before.getViaticos() != after.getViaticos()) {
            temp = temp + "viaticos = ?, ";
            lista.add(after.getViaticos());
        }
        if (before.getExcedente() != after.getExcedente()) {
            temp = temp + "excedente = ?, ";
            lista.add(after.getExcedente());
        }
        if (before.getCasetas() != after.getCasetas()) {
            temp = temp + "casetas = ?, ";
            lista.add(after.getCasetas());
        }
        if (before.getNumerocircuito() != after.getNumerocircuito()) {
            temp = temp + "numerocircuito = ?, ";
            lista.add(after.getNumerocircuito());
        }
        if (!before.getSerie().equals(after.getSerie())) {
            temp = temp + "serie = ?, ";
            lista.add(after.getSerie());
        }
        if (before.getFechacarga() != null && !before.getFechacarga().equals(after.getFechacarga())) {
            temp = temp + "fechacarga = ?, ";
            lista.add(after.getFechacarga());
        } else if (before.getFechacarga() != after.getFechacarga() && (before.getFechacarga() == null || after.getFechacarga() == null)) {
            temp = temp + "fechacarga = ?, ";
            lista.add(after.getFechacarga());
        }
        if (before.getHoracarga() != null && !before.getHoracarga().equals(after.getHoracarga())) {
            temp = temp + "horacarga = ?, ";
            lista.add(after.getHoracarga());
        } else if (before.getHoracarga() != after.getHoracarga() && (before.getHoracarga() == null || after.getHoracarga() == null)) {
            temp = temp + "horacarga = ?, ";
            lista.add(after.getHoracarga());
        }
        // Comparing against the bare prefix detects that no SET clause was added.
        if (!temp.equals("UPDATE talones.viajeshistorico SET ")) {
            // Drops the trailing ", " left by the last column. For example, if only folio and
            // estatus changed, the text becomes UPDATE talones.viajeshistorico SET folio = ?,
            // estatus = ? and the values list starts with the new folio and estatus.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idviaje = ? AND idoficina = ? AND fechamod = ? AND horamod = ?";
            // The four key values from after are appended last so they line up with the WHERE
            // placeholders after the changed-column values.
            lista.add(after.getIdviaje());
            lista.add(after.getIdoficina());
            lista.add(after.getFechamod());
            lista.add(after.getHoramod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
