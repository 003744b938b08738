/*
 * Maps rows of the bancos.loghistoricoremesas table to Loghistoricoremesas objects and back
 * through plain JDBC, implementing the GenericDao contract. Each method that runs SQL opens its
 * own connection from the injected Persistencia for the configured server name, then closes the
 * result set, statement and connection in finally, so no connection outlives a call. Most of these
 * methods first clear lastQuery and then store the SQL, rendered with its bound values, in it; the
 * error logger receives that text and callers can read it afterwards. SQLExceptions are logged and
 * turned into -1 or null rather than thrown to the caller. Join queries are resolved by chaining
 * getMapFromRS across the DAOs named in a JoinBuilder.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Loghistoricoremesas;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class LoghistoricoremesasDao implements GenericDao<Loghistoricoremesas> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the rendered SQL of the most recent call on this instance, or an empty string once a
     * call has reset it; any later call on the same instance overwrites it.
     */
    protected String lastQuery = "";
    /**
     * When true, create issues INSERT IGNORE instead of INSERT; the flag belongs to the instance,
     * so it stays set for every later create until it is switched off.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.loghistoricoremesas";
    private static final String FIND_BY_BASE = "SELECT * FROM bancos.loghistoricoremesas";
    private static final String FIND_BY_ID = "SELECT * FROM bancos.loghistoricoremesas WHERE idlog = ?";
    /**
     * There is no column list, so the ten placeholders follow the table's own column order, and
     * the setter order in create must match that order exactly.
     */
    private static final String INSERT = "INSERT INTO bancos.loghistoricoremesas VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bancos.loghistoricoremesas VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bancos.loghistoricoremesas WHERE idlog = ?";
    /**
     * Eleven placeholders: ten for the new column values, including the key itself, and a last one
     * for the key of the row to change.
     */
    private static final String UPDATE = "UPDATE bancos.loghistoricoremesas SET idlog = ?, idsolicitud = ?, idsolicitudsucursal = ?, mensaje_log = ?, idoficina = ?, tipo_origen_log = ?, fecha = ?, hora = ?, idpersonal = ?, usuario = ? WHERE idlog = ?";

    /**
     * Guice supplies both arguments; the named server string is passed unchanged to
     * persistencia.connect on every call.
     */
    @Inject
    public LoghistoricoremesasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns executeUpdate's affected-row count, not a generated key: 1 after
     * a normal insert, 0 when MySQL's INSERT IGNORE skips a duplicate, -1 after an SQLException.
     */
    @Override
    public long create(Loghistoricoremesas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdlog());
            pp.setLong(i++, o.getIdsolicitud());
            pp.setInt(i++, o.getIdsolicitudsucursal());
            pp.setString(i++, o.getMensaje_log());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getTipo_origen_log());
            // java.util.Date values are converted to java.sql.Date and java.sql.Time through their
            // epoch milliseconds; a null field is bound as null.
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
            pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
            pp.setString(i++, o.getIdpersonal());
            pp.setString(i++, o.getUsuario());
            // The text is rendered before execution, so a statement that fails is still the one
            // written to the log.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Updates a row only if one with the same idlog already exists; otherwise it returns -1
     * without opening a connection.
     */
    @Override
    public int edit(Loghistoricoremesas obj) {
        lastQuery = "";
        int key = -1;
        // find looks the row up by obj's idlog, so original is a fresh copy of the stored row and
        // serves both as the WHERE key and as the baseline for the change summary.
        Loghistoricoremesas o, original = find(obj);
        if (original != null) {
            o = obj;
        } else {
            return key;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdlog());
            pp.setLong(i++, o.getIdsolicitud());
            pp.setInt(i++, o.getIdsolicitudsucursal());
            pp.setString(i++, o.getMensaje_log());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getTipo_origen_log());
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
            pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
            pp.setString(i++, o.getIdpersonal());
            pp.setString(i++, o.getUsuario());
            // Binds the eleventh placeholder to the idlog of the stored row, so the row is matched
            // by the key read back from the database.
            pp.setLong(i++, original.getIdlog());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // executeUpdate never returns a negative count, so after any successful run lastQuery
            // is replaced by the shorter statement that lists only changed columns, or by an empty
            // string when nothing differed.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Deletes by idlog alone and ignores the other fields; returns the number of rows deleted, 0
     * when no row had that key, -1 on error.
     */
    @Override
    public int remove(Loghistoricoremesas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdlog());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Returns a new object filled from the first matching row, or null when there is no match or
     * the query fails; the argument is only used for its idlog.
     */
    @Override
    public Loghistoricoremesas find(Loghistoricoremesas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdlog());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs the join SELECT text produced by jb, optionally filtered by cb, and returns one
     * ModelMap per row that holds an entity for each join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned and
        // lastQuery keeps its previous value.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are bound values; otherwise the criteria
                // text is appended as is. For example, values [5] and criteria "idsolicitud = ?"
                // give "<join select> WHERE idsolicitud = ?" with 5 bound to parameter 1.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so their order must
                    // match the placeholders in getPreparedCriteria.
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
                // A fresh iterator is passed for each row because getMapFromRS consumes one join
                // per entity it builds.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // On failure the caller receives null, which keeps an error apart from a query that
            // matched no rows and returns an empty list.
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same WHERE and binding rules as the join variant, but against the plain table SELECT, with
     * each row mapped by getEntityFromRS; returns null on SQLException.
     */
    @Override
    public List<Loghistoricoremesas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Loghistoricoremesas o = null;
        List<Loghistoricoremesas> list = new ArrayList<Loghistoricoremesas>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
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
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passing a null builder runs the base SELECT with no filter, returning every row of the
     * table.
     */
    @Override
    public List<Loghistoricoremesas> findAll() {
        return findBy(null);
    }

    /**
     * Runs a count query built from the given base text plus optional criteria and returns the
     * first column of the first row; 0 when no row comes back, -1 on SQLException.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts through the fixed COUNT(*) statement on this table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * A null builder leaves the count query unfiltered, so this counts every row.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's clock rather than the JVM's; unlike the other query methods it
     * neither resets nor sets lastQuery.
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
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Reads the current row by unqualified column names, so it suits plain table SELECTs; numeric
     * columns that are SQL NULL come back as 0 from getLong and getInt. Returns null only when rs
     * itself is null.
     */
    @Override
    public Loghistoricoremesas getEntityFromRS(ResultSet rs) throws SQLException {
        Loghistoricoremesas o;
        if (rs != null) {
            o = new Loghistoricoremesas();
            o.setIdlog(rs.getLong("idlog"));
            o.setIdsolicitud(rs.getLong("idsolicitud"));
            o.setIdsolicitudsucursal(rs.getInt("idsolicitudsucursal"));
            o.setMensaje_log(rs.getString("mensaje_log"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setTipo_origen_log(rs.getString("tipo_origen_log"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonal(rs.getString("idpersonal"));
            o.setUsuario(rs.getString("usuario"));
        } else {
            o = null;
        }
        return o;
    }

    /**
     * Builds one link of a join chain: it reads this table's columns under an alias, then hands
     * the same row to the DAO of the next join, and the last link creates the ModelMap that every
     * earlier link adds its entity to.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Loghistoricoremesas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller that already took this join from the iterator passes it as actual; the
            // first call passes null and takes the first join here.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Loghistoricoremesas();
            // Columns are read by alias-qualified labels such as "a.idlog", so the join SELECT
            // must expose each column under that name.
            o.setIdlog(rs.getLong(alias + ".idlog"));
            // index is advanced once per column read, ten in all, so a chain started at 1 passes
            // 11 to the next DAO; this method itself reads by label, not by position.
            index++;
            o.setIdsolicitud(rs.getLong(alias + ".idsolicitud"));
            index++;
            o.setIdsolicitudsucursal(rs.getInt(alias + ".idsolicitudsucursal"));
            index++;
            o.setMensaje_log(rs.getString(alias + ".mensaje_log"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setTipo_origen_log(rs.getString(alias + ".tipo_origen_log"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdpersonal(rs.getString(alias + ".idpersonal"));
            index++;
            o.setUsuario(rs.getString(alias + ".usuario"));
            index++;
            // Each remaining join is handled by its own DAO, obtained from the injector through
            // the class the Join names, with the same iterator so the chain continues from there.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class cannot be mapped, so building stops with an
                    // unchecked exception, which findBy catches and turns into a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The end of the chain starts an empty map; each link then adds its entity on the
                // way back, so the map ends up holding one entry per alias.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a loggable UPDATE containing only the columns that changed.
    private String getShortUpdate(Loghistoricoremesas before, Loghistoricoremesas after) throws SQLException {
        // Starts from the fixed SET prefix; each differing column appends "column = ?, " and its
        // new value from after, so values line up with placeholders in order. For example, if only
        // usuario changed, the result renders "UPDATE bancos.loghistoricoremesas SET usuario = ?
        // WHERE idlog = ?" with the new usuario and the idlog.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE bancos.loghistoricoremesas SET ";
        if (before.getIdlog() != after.getIdlog()) {
            temp += "idlog = ?, ";
            lista.add(after.getIdlog());
        }
        if (before.getIdsolicitud() != after.getIdsolicitud()) {
            temp += "idsolicitud = ?, ";
            lista.add(after.getIdsolicitud());
        }
        if (before.getIdsolicitudsucursal() != after.getIdsolicitudsucursal()) {
            temp += "idsolicitudsucursal = ?, ";
            lista.add(after.getIdsolicitudsucursal());
        }
        if (!before.getMensaje_log().equals(after.getMensaje_log())) {
            temp += "mensaje_log = ?, ";
            lista.add(after.getMensaje_log());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getTipo_origen_log().equals(after.getTipo_origen_log())) {
            temp += "tipo_origen_log = ?, ";
            lista.add(after.getTipo_origen_log());
        }
        // The first test covers a non-null old date that differs from the new one; the second
        // covers a null old date replaced by a value. If both are null, before != after is false,
        // so the column is not listed.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same two-branch null handling as fecha, applied to the time column.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!before.getIdpersonal().equals(after.getIdpersonal())) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!before.getUsuario().equals(after.getUsuario())) {
            temp += "usuario = ?, ";
            lista.add(after.getUsuario());
        }
        // If the text still equals the bare prefix, no column differed and an empty string is
        // returned; otherwise the last two characters, the trailing ", ", are cut before the WHERE
        // clause is added.
        if (!temp.equals("UPDATE bancos.loghistoricoremesas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idlog = ?";
            // The key value is added last because the WHERE placeholder is the last one in the
            // text.
            lista.add(after.getIdlog());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    /**
     * Read by create both to choose the statement and to choose the text it logs, so the two
     * always match.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Changes how every later create on this instance behaves, until it is called again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
