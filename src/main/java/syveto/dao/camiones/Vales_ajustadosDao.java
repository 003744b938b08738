/*
 * Reads and writes rows of the camiones.vales_ajustados table over JDBC; each row is keyed by the
 * text column idvale and carries the date column fechamod and the time column horamod. Each
 * database-touching method opens its own connection through Persistencia for the injected server
 * name, prepares a statement and runs it, then closes the result set, statement and connection in
 * finally. Most of them store the SQL with its values inlined in lastQuery before running it. SQL
 * errors are logged with that text and turned into -1 or null rather than thrown. lastQuery is
 * per-instance state that every such call overwrites, so it only describes the most recent call on
 * this instance.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Vales_ajustados;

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

public class Vales_ajustadosDao implements GenericDao<Vales_ajustados> {

    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect on every call; it comes from the Guice
     * binding named "Server13".
     */
    protected String server;
    /**
     * Reset to "" at the start of each statement-building method, so if preparing the statement
     * fails, the log entry carries an empty query.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.vales_ajustados";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.vales_ajustados";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.vales_ajustados WHERE idvale = ? ";
    /**
     * Positional insert with no column list, so the three values must follow the table's column
     * order: idvale, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO camiones.vales_ajustados VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.vales_ajustados WHERE idvale = ? ";
    /**
     * Only the two date/time columns are written; idvale serves solely as the row selector.
     */
    private static final String UPDATE = "UPDATE camiones.vales_ajustados SET fechamod = ?, horamod = ? WHERE idvale = ?";

    @Inject
    public Vales_ajustadosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Vales_ajustados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdvale());
            // java.util.Date values are narrowed to java.sql.Date and Time by copying their
            // millisecond value; a null field stays null instead of failing on getTime().
            pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate yields the affected row count, not a generated key, so a successful
            // insert returns 1.
            long key = ps.executeUpdate();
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

    @Override
    public int edit(Vales_ajustados obj) {
        lastQuery = "";
        // The stored row is loaded first so the changed columns can be worked out later; if no row
        // has this idvale, or the lookup fails, edit returns -1 without opening a second
        // connection. find also overwrites lastQuery.
        Vales_ajustados original = find(obj);
        if (original != null) {
            Vales_ajustados o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
                pp.setString(i++, o.getIdvale());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success, the full UPDATE text in lastQuery is replaced by one naming only the
                // columns that differ from the stored row; when nothing differs, getShortUpdate
                // returns "" and lastQuery ends up empty.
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
        return -1;
    }

    @Override
    public int remove(Vales_ajustados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdvale());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows, which is 0 when no row has this idvale.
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

    @Override
    public Vales_ajustados find(Vales_ajustados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdvale());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // An absent id gives null, the same result as an SQL error; only the first matching
            // row is mapped.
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without touching the database, whereas an error
        // later gives null.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended straight after the join query.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position starting at 1, in list order, so they must
                    // match the order of the ? markers in getPreparedCriteria().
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
                // Each row gets a fresh iterator over the join list, so mapping always starts at
                // the first join; index starts at 1 for the first column.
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

    @Override
    public List<Vales_ajustados> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Vales_ajustados o = null;
        List<Vales_ajustados> list = new ArrayList<>();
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
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Vales_ajustados> findAll() {
        // A null builder takes the cb == null branch, so the base SELECT runs with no filter.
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // With no criteria, the count query is GET_COUNT unchanged.
        return getCount((CriteriaBuilder) null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server, not from the JVM clock; lastQuery is not
            // touched here.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Timestamp extends java.util.Date, so the driver's value is returned as is, with its
            // time-of-day part.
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

    @Override
    public Vales_ajustados getEntityFromRS(ResultSet rs) throws SQLException {
        Vales_ajustados o = null;
        if (rs != null) {
            o = new Vales_ajustados();
            o.setIdvale(rs.getString("idvale"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Vales_ajustados o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Vales_ajustados();
            o.setIdvale(rs.getString(alias + ".idvale"));
            // index moves past the three columns read here and is passed on to the next DAO,
            // though this method itself reads by name.
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is built through the shared Guice injector, so
                // it must be bound there; the raw GenericDao type lets any entity DAO continue the
                // chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between the stored
     * row and the new object. For example, before (id "V1", D1, T1) and after (id "V1", D2, T1)
     * give "UPDATE camiones.vales_ajustados SET fechamod = ? WHERE idvale = ?" with D2 and "V1"
     * inlined. before comes from find, so its idvale is taken to be non-null.
     */
    private String getShortUpdate(Vales_ajustados before, Vales_ajustados after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.vales_ajustados SET ";
        if (!before.getIdvale().equals(after.getIdvale())) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        // The first test uses equals when the old value is non-null; the else branch catches a
        // null old value paired with a non-null new one. Two nulls count as unchanged.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Comparing against the bare prefix tells whether any column was appended.
        if (!temp.equals("UPDATE camiones.vales_ajustados SET ")) {
            // Drops the trailing ", " left by the last column added, then appends the key
            // condition, whose value goes last to match the marker order.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idvale = ?";
            lista.add(after.getIdvale());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No differing column yields "", not an UPDATE with an empty SET list.
        return "";
    }
}
