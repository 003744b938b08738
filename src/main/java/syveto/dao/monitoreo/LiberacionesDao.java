/*
 * Maps rows of the monitoreo.liberaciones table to Liberaciones objects and back over JDBC:
 * create, update, delete, lookup by idliberacion_nosuc, criteria searches, joined searches and
 * counts. Each database method opens its own connection through the injected Persistencia for the
 * configured server name. It closes the result set, statement and connection in a finally block,
 * so no connection outlives a call. Most methods store a parameter-filled rendering of their SQL
 * in lastQuery, which callers read through getLastQuery, and the next call overwrites it. Failures
 * are logged and reported as -1 or null rather than thrown, except in getEntityFromRS and
 * getMapFromRS.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Liberaciones;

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
import java.util.List;
import java.util.logging.Level;

/**
 * Implementing GenericDao lets other DAOs in a join chain call getMapFromRS on this class without
 * knowing its concrete type.
 */
public class LiberacionesDao implements GenericDao<Liberaciones> {

    /**
     * Source of connections; connect(server) is called once per database method, and the
     * connection is closed at the end of that method.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, injected from the binding named Server13.
     */
    protected String server;
    /**
     * Shared across calls on this instance and reset to empty at the start of most methods; it
     * stays empty when a method fails before rendering its SQL or when edit finds no changed
     * column.
     */
    protected String lastQuery = "";

    /**
     * Default query for getCount(cb); criteria are appended to it the same way findBy appends
     * them.
     */
    private static final String GET_COUNT =  "SELECT COUNT(*) FROM monitoreo.liberaciones";
    /**
     * Has no WHERE clause so that findBy can append either " WHERE " plus criteria or the criteria
     * text alone.
     */
    private static final String FIND_BY_BASE =  "SELECT * FROM monitoreo.liberaciones";

    private static final String FIND_BY_ID =  "SELECT * FROM monitoreo.liberaciones WHERE idliberacion_nosuc = ? ";

    /**
     * No column list is given, so values bind in table column order: the first column receives SQL
     * null and the 17 placeholders take the 17 values bound in create, in that same order. Adding
     * or reordering a column means changing both this string and create.
     */
    private static final String INSERT =  "INSERT INTO monitoreo.liberaciones VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE =  "DELETE FROM monitoreo.liberaciones WHERE idliberacion_nosuc = ? ";

    /**
     * The 17 SET placeholders are followed by the key in the WHERE clause, so edit binds 18 values
     * and the key must be bound last.
     */
    private static final String UPDATE =  "UPDATE monitoreo.liberaciones SET idunidad = ?, noeconomico = ?, idtipounidad = ?, idoperador = ?, estatus = ?, "
        + "idviaje = ?, idoficinaviaje = ?, fecharemo = ?, horaremo = ?, liberacion = ?, fechaentradasuc = ?, idsucursal = ?, procesolib = ?, "
        + "fechaprocesolib = ?, horaprocesolib = ?, incidencialiberacion = ?, cumpliotiempolib = ? "
        + "WHERE idliberacion_nosuc = ?";

    /**
     * Built by Guice; the server name comes from the binding named Server13.
     */
    @Inject
    public LiberacionesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds the SQL of the most recent call, e.g. the short UPDATE after a successful edit, or the
     * failing statement after an error.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver supplies one, otherwise the affected-row count,
     * and -1 on SQLException.
     */
    @Override
    public long create(Liberaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Requesting generated keys is what allows the id filled in for the null first column
            // to be read back below.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdunidad());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdviaje());
            pp.setInt(i++, o.getIdoficinaviaje());
            // Copies the millisecond value into the JDBC type setDate expects; a null date is
            // bound as null instead of failing on getTime.
            pp.setDate(i++, o.getFecharemo() != null ? new java.sql.Date(o.getFecharemo().getTime()) : null);
            pp.setTime(i++, o.getHoraremo()!= null ? new java.sql.Time(o.getHoraremo().getTime()) : null);
            pp.setString(i++, o.getLiberacion());
            pp.setTimestamp(i++, o.getFechaentradasuc() != null ? new java.sql.Timestamp(o.getFechaentradasuc().getTime()) : null);
            pp.setString(i++, o.getIdsucursal());
            pp.setInt(i++, o.getProcesolib());
            pp.setDate(i++, o.getFechaprocesolib() != null ? new java.sql.Date(o.getFechaprocesolib().getTime()) : null);
            pp.setTime(i++, o.getHoraprocesolib()!= null ? new java.sql.Time(o.getHoraprocesolib().getTime()) : null);
            pp.setString(i++, o.getIncidencialiberacion());
            pp.setInt(i++, o.getCumpliotiempolib());
            // Rendered before executing, so a failure logged in the catch block shows the full
            // statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Starts as the row count and is replaced below only when a generated key row exists.
            // Example: one row inserted with generated id 42 returns 42; with no key row it
            // returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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
     * Loads the stored row first and returns -1 without writing when no row has the given
     * idliberacion_nosuc; the stored copy is later compared with obj to build the logged
     * statement.
     */
    @Override
    public int edit(Liberaciones obj) {
        lastQuery = "";
        // find resets and overwrites lastQuery; this method overwrites it again below.
        Liberaciones original = find(obj);
        if (original != null) {
            Liberaciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdunidad());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdviaje());
                pp.setInt(i++, o.getIdoficinaviaje());
                pp.setDate(i++, o.getFecharemo() != null ? new java.sql.Date(o.getFecharemo().getTime()) : null);
                pp.setTime(i++, o.getHoraremo()!= null ? new java.sql.Time(o.getHoraremo().getTime()) : null);
                pp.setString(i++, o.getLiberacion());
                pp.setTimestamp(i++, o.getFechaentradasuc() != null ? new java.sql.Timestamp(o.getFechaentradasuc().getTime()) : null);
                pp.setString(i++, o.getIdsucursal());
                pp.setInt(i++, o.getProcesolib());
                pp.setDate(i++, o.getFechaprocesolib() != null ? new java.sql.Date(o.getFechaprocesolib().getTime()) : null);
                pp.setTime(i++, o.getHoraprocesolib()!= null ? new java.sql.Time(o.getHoraprocesolib().getTime()) : null);
                pp.setString(i++, o.getIncidencialiberacion());
                pp.setInt(i++, o.getCumpliotiempolib());
                // The key fills the WHERE placeholder, the eighteenth parameter.
                pp.setInt(i++, o.getIdliberacion_nosuc());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update runs, lastQuery holds only the changed columns rather than the
                // full 18-value statement; it becomes empty when nothing differed.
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
        // Reached when find returned null, either because no row matched or because the lookup
        // failed.
        return -1;
    }

    /**
     * Returns the number of deleted rows, 0 when no row has the key, and -1 on SQLException.
     */
    @Override
    public int remove(Liberaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdliberacion_nosuc());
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
     * Returns a new object built from the stored row, null when no row matches, and null on
     * SQLException; only the key of the argument is read.
     */
    @Override
    public Liberaciones find(Liberaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdliberacion_nosuc());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key is expected to match at most one row; only the first row is read.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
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
     * The SELECT text, including its joins, comes from jb.toString(); each row becomes one
     * ModelMap holding one model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned without
        // opening a connection.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join SELECT alone; a non-empty value list gets "
            // WHERE " before the criteria; a null or empty list appends the criteria text
            // directly, so that text must supply its own leading space and keyword.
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
                    // Values bind from index 1 in list order, so the placeholders in
                    // getPreparedCriteria must appear in the same order as getValuesList.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), (List) cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the chain of DAOs restarts
                // at the first join. Column index 1 is passed as the start.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Returns null on error, unlike the empty list returned for a null JoinBuilder, so
            // callers can tell a failure from no rows.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same criteria handling as the joined findBy, but the SELECT is over this table alone, and
     * each row becomes a Liberaciones through getEntityFromRS.
     */
    @Override
    public List<Liberaciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Liberaciones o = null;
        List<Liberaciones> list = new ArrayList<Liberaciones>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), (List) cb.getValuesList());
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Null signals a failed query; an empty list means the query ran and matched nothing.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }


    /**
     * Null criteria selects FIND_BY_BASE with no WHERE clause.
     */
    @Override
    public List<Liberaciones> findAll() {
        return findBy(null);
    }

    /**
     * The query must return the count in its first column. The result is 0 when the query yields
     * no row and -1 on SQLException.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), (List) cb.getValuesList());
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
     * Counts the rows of this table that match the criteria.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria counts every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database server rather than the JVM clock; lastQuery is left
     * untouched. Returns null when no row comes back or on SQLException.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by plain column names, so the caller must already have moved the
     * cursor with next(). Integer columns that are SQL NULL come back as 0, following JDBC getInt.
     */
    @Override
    public Liberaciones getEntityFromRS(ResultSet rs) throws SQLException {
        Liberaciones o = null;
        if (rs != null) {
            o = new Liberaciones();
            o.setIdliberacion_nosuc(rs.getInt("idliberacion_nosuc"));
            o.setIdunidad(rs.getString("idunidad"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdviaje(rs.getInt("idviaje"));
            o.setIdoficinaviaje(rs.getInt("idoficinaviaje"));
            o.setFecharemo(rs.getDate("fecharemo"));
            o.setHoraremo(rs.getTime("horaremo"));
            o.setLiberacion(rs.getString("liberacion"));
            o.setFechaentradasuc(rs.getTimestamp("fechaentradasuc"));
            o.setIdsucursal(rs.getString("idsucursal"));
            o.setProcesolib(rs.getInt("procesolib"));
            o.setFechaprocesolib(rs.getDate("fechaprocesolib"));
            o.setHoraprocesolib(rs.getTime("horaprocesolib"));
            o.setIncidencialiberacion(rs.getString("incidencialiberacion"));
            o.setCumpliotiempolib(rs.getInt("cumpliotiempolib"));
            return o;
        }
        return null;
    }

    /**
     * Builds one link of a join chain for the current row. It reads this table's columns by
     * alias-qualified label, hands the row to the DAO of the next join, and adds its own model to
     * the map that comes back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, java.util.Iterator<syveto.core.Join> join, syveto.core.Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Liberaciones o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The previous DAO in the chain passes the join it consumed as actual; at the start of
            // the chain actual is null, so the first join is taken from the iterator to get this
            // table's alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                syveto.core.Join j = join.next();
                alias = j.getAlias();
            }
            o = new Liberaciones();
            o.setIdliberacion_nosuc(rs.getInt(alias + ".idliberacion_nosuc"));
            // index rises once per column read, 18 times in all, and is passed to the next DAO;
            // this method reads by label and does not use it itself.
            index++;
            o.setIdunidad(rs.getString(alias + ".idunidad"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdviaje(rs.getInt(alias + ".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getInt(alias + ".idoficinaviaje"));
            index++;
            o.setFecharemo(rs.getDate(alias + ".fecharemo"));
            index++;
            o.setHoraremo(rs.getTime(alias + ".horaremo"));
            index++;
            o.setLiberacion(rs.getString(alias + ".liberacion"));
            index++;
            o.setFechaentradasuc(rs.getTimestamp(alias + ".fechaentradasuc"));
            index++;
            o.setIdsucursal(rs.getString(alias + ".idsucursal"));
            index++;
            o.setProcesolib(rs.getInt(alias + ".procesolib"));
            index++;
            o.setFechaprocesolib(rs.getDate(alias + ".fechaprocesolib"));
            index++;
            o.setHoraprocesolib(rs.getTime(alias + ".horaprocesolib"));
            index++;
            o.setIncidencialiberacion(rs.getString(alias + ".incidencialiberacion"));
            index++;
            o.setCumpliotiempolib(rs.getInt(alias + ".cumpliotiempolib"));
            index++;
            // The next DAO is built by the Guice injector from the class recorded in the Join; the
            // shared iterator means each DAO consumes exactly one join.
            if (join.hasNext()) {
                syveto.core.Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last link of the chain creates the empty map. Each level then adds its model
                // while the calls return, so the deepest join is added first and the first join
                // last. Example: joins a then b: this DAO reads a, consumes b, b's DAO creates the
                // map and adds b, and this one adds a.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the text of an UPDATE that sets only the columns whose values differ between the
     * stored row and the edited object, for logging in lastQuery; nothing here runs against the
     * database. Returns an empty string when no column changed.
     */
    private String getShortUpdate(Liberaciones before, Liberaciones after) throws SQLException {
        java.util.ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE monitoreo.liberaciones SET ";
        // The key itself is compared too, so a changed idliberacion_nosuc appears in the SET list
        // while the WHERE clause uses the new value.
        if (before.getIdliberacion_nosuc() != after.getIdliberacion_nosuc()) {
            temp += "idliberacion_nosuc = ?, ";
            lista.add(after.getIdliberacion_nosuc());
        }
        // String columns are compared with equals called on the stored value.
        if (!before.getIdunidad().equals(after.getIdunidad())) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (before.getIdoficinaviaje() != after.getIdoficinaviaje()) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        // Dates need two checks. The first catches a non-null stored value that differs from the
        // new one, including a new null. The second catches a null stored value replaced by a
        // non-null one. When both are null the references are equal and the column is skipped.
        if ((before.getFecharemo() != null && !before.getFecharemo().equals(after.getFecharemo()))) {
            temp += "fecharemo = ?, ";
            lista.add(after.getFecharemo());
        } else  if (before.getFecharemo() != after.getFecharemo() && (before.getFecharemo() == null ||  after.getFecharemo() == null)) {
            temp += "fecharemo = ?, ";
            lista.add(after.getFecharemo());
        }
        if ((before.getHoraremo() != null && !before.getHoraremo().equals(after.getHoraremo()))) {
            temp += "horaremo = ?, ";
            lista.add(after.getHoraremo());
        } else  if (before.getHoraremo() != after.getHoraremo() && (before.getHoraremo() == null ||  after.getHoraremo() == null)) {
            temp += "horaremo = ?, ";
            lista.add(after.getHoraremo());
        }
        if (!before.getLiberacion().equals(after.getLiberacion())) {
            temp += "liberacion = ?, ";
            lista.add(after.getLiberacion());
        }
        if ((before.getFechaentradasuc() != null && !before.getFechaentradasuc().equals(after.getFechaentradasuc()))) {
            temp += "fechaentradasuc = ?, ";
            lista.add(after.getFechaentradasuc());
        } else  if (before.getFechaentradasuc() != after.getFechaentradasuc() && (before.getFechaentradasuc() == null ||  after.getFechaentradasuc() == null)) {
            temp += "fechaentradasuc = ?, ";
            lista.add(after.getFechaentradasuc());
        }
        if (!before.getIdsucursal().equals(after.getIdsucursal())) {
            temp += "idsucursal = ?, ";
            lista.add(after.getIdsucursal());
        }
        if (before.getProcesolib() != after.getProcesolib()) {
            temp += "procesolib = ?, ";
            lista.add(after.getProcesolib());
        }
        if ((before.getFechaprocesolib() != null && !before.getFechaprocesolib().equals(after.getFechaprocesolib()))) {
            temp += "fechaprocesolib = ?, ";
            lista.add(after.getFechaprocesolib());
        } else  if (before.getFechaprocesolib() != after.getFechaprocesolib() && (before.getFechaprocesolib() == null ||  after.getFechaprocesolib() == null)) {
            temp += "fechaprocesolib = ?, ";
            lista.add(after.getFechaprocesolib());
        }
        if ((before.getHoraprocesolib() != null && !before.getHoraprocesolib().equals(after.getHoraprocesolib()))) {
            temp += "horaprocesolib = ?, ";
            lista.add(after.getHoraprocesolib());
        } else  if (before.getHoraprocesolib() != after.getHoraprocesolib() && (before.getHoraprocesolib() == null ||  after.getHoraprocesolib() == null)) {
            temp += "horaprocesolib = ?, ";
            lista.add(after.getHoraprocesolib());
        }
        if (!before.getIncidencialiberacion().equals(after.getIncidencialiberacion())) {
            temp += "incidencialiberacion = ?, ";
            lista.add(after.getIncidencialiberacion());
        }
        if (before.getCumpliotiempolib() != after.getCumpliotiempolib()) {
            temp += "cumpliotiempolib = ?, ";
            lista.add(after.getCumpliotiempolib());
        }
        // When any column was added, the trailing ", " (two characters) is cut before the WHERE
        // clause. Example: only estatus changed from 1 to 2 on row 7 gives "UPDATE
        // monitoreo.liberaciones SET estatus = ? WHERE idliberacion_nosuc = ?" with values [2, 7].
        if (!temp.equals("UPDATE monitoreo.liberaciones SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idliberacion_nosuc = ?";
            lista.add(after.getIdliberacion_nosuc());
            // The key is added last so the value list lines up with the final WHERE placeholder.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
