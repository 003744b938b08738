/*
 * Reads and writes rows of syveto.configuracion_respaldobd, one row per idoficina. Each row maps
 * to a Configuracion_respaldobd holding three path strings, a scheduled time and a minutes value.
 * Each query method builds a prepared statement from a fixed SQL constant or from a
 * CriteriaBuilder/JoinBuilder and binds values in placeholder order. It records the rendered SQL
 * in lastQuery before executing, and turns SQL failures into a logged -1 or null instead of
 * throwing. edit depends on find to load the stored row, and after a successful update it rewrites
 * lastQuery to list only the changed columns. getMapFromRS passes each joined row along the DAOs
 * of the joined tables so that together they fill one ModelMap.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Configuracion_respaldobd;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for syveto.configuracion_respaldobd, keyed by idoficina. Every method opens its own
 * connection on the injected server and closes it before returning, so instances hold no open
 * resources between calls.
 */
public class Configuracion_respaldobdDao implements GenericDao<Configuracion_respaldobd> {

    /**
     * Source of connections: every method asks it for a fresh connection to server and closes that
     * connection in its own finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the last statement, with parameters filled in. Every CRUD and query method
     * except getCurrentDate clears it first, so it stays empty when preparing the statement fails
     * before rendering.
     */
    protected String lastQuery = "";
    /**
     * Base for getCount(cb); criteria text is appended to it, with or without " WHERE " depending
     * on whether values are bound.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.configuracion_respaldobd";
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.configuracion_respaldobd";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.configuracion_respaldobd WHERE idoficina = ? ";
    /**
     * Positional insert with no column list, so the six values must follow the table's column
     * order: idoficina, rutamysql, ruta7zip, rutadestino, horaprogramada, minutostermino.
     */
    private static final String INSERT = "INSERT INTO syveto.configuracion_respaldobd VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.configuracion_respaldobd WHERE idoficina = ? ";
    /**
     * The key is the sixth placeholder, so edit binds idoficina last; this statement never changes
     * idoficina itself.
     */
    private static final String UPDATE = "UPDATE syveto.configuracion_respaldobd SET rutamysql = ?, ruta7zip = ?, rutadestino = ?, horaprogramada = ?, minutostermino = ? WHERE idoficina = ?";

    @Inject
    public Configuracion_respaldobdDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * The return value is the executeUpdate row count (1 for a successful insert), not a generated
     * key. It is -1 on SQLException.
     */
    @Override
    public long create(Configuracion_respaldobd o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getRutamysql());
            pp.setString(i++, o.getRuta7zip());
            pp.setString(i++, o.getRutadestino());
            // Wraps the date's millisecond value in java.sql.Time for the TIME column; a null time
            // is passed as null to PreparedParams.
            pp.setTime(i++, o.getHoraprogramada() != null ? new Time(o.getHoraprogramada().getTime()) : null);
            pp.setInt(i++, o.getMinutostermino());
            // Rendered before executing so that, if executeUpdate throws, the log entry carries
            // the full statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
     * Returns -1 when no row with obj's idoficina exists, and also when the update throws.
     * Otherwise it returns the affected row count.
     */
    @Override
    public int edit(Configuracion_respaldobd obj) {
        lastQuery = "";
        // find runs on its own connection, closed before the update connection opens, and it
        // overwrites lastQuery with its SELECT.
        Configuracion_respaldobd original = find(obj);
        if (original != null) {
            Configuracion_respaldobd o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getRutamysql());
                pp.setString(i++, o.getRuta7zip());
                pp.setString(i++, o.getRutadestino());
                pp.setTime(i++, o.getHoraprogramada() != null ? new Time(o.getHoraprogramada().getTime()) : null);
                pp.setInt(i++, o.getMinutostermino());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so after any successful run
                // lastQuery becomes the short form. For example, if only rutadestino changed, it
                // becomes an UPDATE setting just rutadestino with idoficina in the WHERE clause;
                // if nothing changed, it becomes empty.
                if (key >= 0) {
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
            return -1;
        }
    }

    /**
     * Only the argument's idoficina is read. Returns the number of deleted rows, 0 when none
     * matched, or -1 on error.
     */
    @Override
    public int remove(Configuracion_respaldobd o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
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
     * Only the argument's idoficina is read and only the first matching row is used. Returns a new
     * entity, or null when no row matches or the query fails.
     */
    @Override
    public Configuracion_respaldobd find(Configuracion_respaldobd o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigns the local reference; the caller's object is left unmodified.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * jb supplies the SELECT with its joins. Returns an empty list when jb is null, and null on
     * any exception, including the RuntimeException getMapFromRS throws for a join without a DAO
     * class.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            // Three statement shapes. No criteria runs the join SQL as is. Criteria with bound
            // values get " WHERE " before getPreparedCriteria. Criteria without values have their
            // text appended directly, with no WHERE and no added space.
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
                    // Values bind in list order to the criteria placeholders, starting at
                    // parameter 1.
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
                // Each row gets a fresh iterator over jb's join list, so the first join's alias
                // always names this DAO's table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same three statement shapes as the join variant, built on FIND_BY_BASE. Returns an empty
     * list when no rows match and null on SQLException.
     */
    @Override
    public List<Configuracion_respaldobd> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Configuracion_respaldobd o = null;
        List<Configuracion_respaldobd> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Null criteria makes findBy run the bare SELECT * over the whole table.
     */
    @Override
    public List<Configuracion_respaldobd> findAll() {
        return findBy(null);
    }

    /**
     * query is the base COUNT statement and criteria are appended as in findBy. Returns the first
     * column of the first row, 0 when there is no row, or -1 on error.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server, not the JVM, and returns the driver's Timestamp
     * typed as Date. Null when there is no row or on error; lastQuery is left untouched.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            Date o;
            rs = ps.executeQuery();
            if (rs.next()) {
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
     * Reads the row the cursor is on by unqualified column names, so the caller must already have
     * called next. Returns null only when rs is null; by JDBC rules a SQL NULL minutostermino
     * reads as 0.
     */
    @Override
    public Configuracion_respaldobd getEntityFromRS(ResultSet rs) throws SQLException {
        Configuracion_respaldobd o = null;
        if (rs != null) {
            o = new Configuracion_respaldobd();
            o.setIdoficina(rs.getString("idoficina"));
            o.setRutamysql(rs.getString("rutamysql"));
            o.setRuta7zip(rs.getString("ruta7zip"));
            o.setRutadestino(rs.getString("rutadestino"));
            o.setHoraprogramada(rs.getTime("horaprogramada"));
            o.setMinutostermino(rs.getInt("minutostermino"));
            return o;
        }
        return null;
    }

    /**
     * Reads columns qualified by the table alias, so alias "c" reads "c.idoficina". For the first
     * table actual is null and the alias comes from the next join in the iterator. For later
     * tables the caller has already advanced the iterator and passes that Join in. Returns null
     * when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Configuracion_respaldobd o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Configuracion_respaldobd();
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            // Columns are read by label, but index still advances once per column (six in all, so
            // 1 becomes 7) before it is handed to the next DAO.
            index++;
            o.setRutamysql(rs.getString(alias + ".rutamysql"));
            index++;
            o.setRuta7zip(rs.getString(alias + ".ruta7zip"));
            index++;
            o.setRutadestino(rs.getString(alias + ".rutadestino"));
            index++;
            o.setHoraprogramada(rs.getTime(alias + ".horaprogramada"));
            index++;
            o.setMinutostermino(rs.getInt(alias + ".minutostermino"));
            index++;
            // Hand the remaining joins to the DAO of the next joined table
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The joined table's DAO class is obtained from the injector, which supplies its
                // dependencies such as Persistencia.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last table in the chain creates the ModelMap. As the calls return, each DAO
                // adds its model under its alias, so the map fills from the last join back to the
                // first.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement holding only the columns that changed
    private String getShortUpdate(Configuracion_respaldobd before, Configuracion_respaldobd after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE syveto.configuracion_respaldobd SET ";
        // Each string column is compared with equals on the stored value. Only columns whose
        // values differ are appended, each followed by ", ", with the new value added to lista in
        // the same order.
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getRutamysql().equals(after.getRutamysql())) {
            temp += "rutamysql = ?, ";
            lista.add(after.getRutamysql());
        }
        if (!before.getRuta7zip().equals(after.getRuta7zip())) {
            temp += "ruta7zip = ?, ";
            lista.add(after.getRuta7zip());
        }
        if (!before.getRutadestino().equals(after.getRutadestino())) {
            temp += "rutadestino = ?, ";
            lista.add(after.getRutadestino());
        }
        // Covers the time column with nulls. A stored non-null time that differs (including a new
        // null) is caught here. The else branch catches a null stored time with a non-null new
        // time: the references differ and one side is null. Two nulls, or two equal non-null
        // times, add nothing.
        if (before.getHoraprogramada() != null && !before.getHoraprogramada().equals(after.getHoraprogramada())) {
            temp += "horaprogramada = ?, ";
            lista.add(after.getHoraprogramada());
        } else {
            if (before.getHoraprogramada() != after.getHoraprogramada()) {
                if (before.getHoraprogramada() == null || after.getHoraprogramada() == null) {
                    temp += "horaprogramada = ?, ";
                    lista.add(after.getHoraprogramada());
                }
            }
        }
        if (before.getMinutostermino() != after.getMinutostermino()) {
            temp += "minutostermino = ?, ";
            lista.add(after.getMinutostermino());
        }
        // If no column was appended, the text still equals the bare prefix and an empty string is
        // returned. Otherwise the trailing ", " is cut and the key clause added. For example,
        // rutamysql and minutostermino changing give "SET rutamysql = ?, minutostermino = ? WHERE
        // idoficina = ?" with three values.
        if (!temp.equals("UPDATE syveto.configuracion_respaldobd SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ?";
            lista.add(after.getIdoficina());
            // The result only feeds lastQuery for logging; this statement is never executed.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
