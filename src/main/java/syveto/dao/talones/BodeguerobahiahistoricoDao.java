/*
 * Reads and writes rows of the talones.bodeguerobahiahistorico table through plain JDBC,
 * implementing the GenericDao contract. Each public method asks persistencia for its own
 * connection to the injected server, runs one prepared statement, and closes the result set,
 * statement and connection in finally. SQLExceptions are logged together with lastQuery and turned
 * into -1 or null instead of being thrown. lastQuery is per-instance state that most methods reset
 * and then fill with the rendered SQL, so calls on a shared instance overwrite each other's value.
 * Joined queries map each row through getMapFromRS, which hands the rest of the join chain to the
 * DAOs obtained from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Bodeguerobahiahistorico;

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

public class BodeguerobahiahistoricoDao implements GenericDao<Bodeguerobahiahistorico> {

    /**
     * Supplies a fresh connection on every call; every method that opens one closes it in its own
     * finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered text of the latest statement with its parameters filled in; it goes into error logs
     * and is exposed by getLastQuery. After a successful edit it holds the changed-columns-only
     * update, and getCurrentDate never touches it.
     */
    protected String lastQuery = "";

    /**
     * Default base query for getCount(cb); criteria text is appended to it there.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.bodeguerobahiahistorico";

    private static final String FIND_BY_BASE = "SELECT * FROM talones.bodeguerobahiahistorico";

    private static final String FIND_BY_ID = "SELECT * FROM talones.bodeguerobahiahistorico " +
            "WHERE idbodeguerobahia = ? ";

    /**
     * Positional insert that depends on the table's column order: create binds idbodeguerobahia,
     * idbodeguero, idbahia, idpersonal, fechamod, horamod, estatus in that order.
     */
    private static final String INSERT = "INSERT INTO talones.bodeguerobahiahistorico " +
            "VALUES (?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM talones.bodeguerobahiahistorico " +
            "WHERE idbodeguerobahia = ? ";

    /**
     * The key comes last here, so edit binds idbodeguerobahia as the seventh parameter after the
     * six data columns.
     */
    private static final String UPDATE = "UPDATE talones.bodeguerobahiahistorico " +
            "SET idbodeguero = ?, idbahia = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ? " +
            "WHERE idbodeguerobahia = ?";

    @Inject
    public BodeguerobahiahistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Bodeguerobahiahistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbodeguerobahia());
            pp.setInt(i++, o.getIdbodeguero());
            pp.setInt(i++, o.getIdbahia());
            pp.setInt(i++, o.getIdpersonal());
            // Converts to java.sql.Date while keeping the milliseconds; a null date is handed to
            // PreparedParams as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            // Set before execution so that a failing insert is logged with the exact statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
    public int edit(Bodeguerobahiahistorico obj) {
        lastQuery = "";
        Bodeguerobahiahistorico original = find(obj);
        if (original != null) {
            Bodeguerobahiahistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdbodeguero());
            pp.setInt(i++, o.getIdbahia());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdbodeguerobahia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A count of 0 still passes this test, so lastQuery is replaced by the diff
                // against the loaded row. For example, if only estatus changes from 1 to 2, it is
                // built from "UPDATE talones.bodeguerobahiahistorico SET estatus = ? WHERE
                // idbodeguerobahia = ?" with values [2, id]. It is "" if no column differs.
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
    public int remove(Bodeguerobahiahistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbodeguerobahia());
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

    @Override
    public Bodeguerobahiahistorico find(Bodeguerobahiahistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbodeguerobahia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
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
            // Three shapes: no criteria; non-empty values, which put " WHERE " before the
            // criteria; or criteria appended directly, in which case the criteria text must begin
            // with its own separator, such as a leading space.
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
                    // Values are bound by position from 1 in list order, so they must match the
                    // order of the placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list, so the first join's alias
                // names this table's columns and the remaining joins are mapped by their DAOs.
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
    public List<Bodeguerobahiahistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Bodeguerobahiahistorico o = null;
        List<Bodeguerobahiahistorico> list = new ArrayList<>();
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
    public List<Bodeguerobahiahistorico> findAll() {
        // Null criteria select every row without a filter.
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
        return getCount(null);
    }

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

    @Override
    public Bodeguerobahiahistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Bodeguerobahiahistorico o = null;
        if (rs != null) {
            o = new Bodeguerobahiahistorico();
        o.setIdbodeguerobahia(rs.getInt("idbodeguerobahia"));
        o.setIdbodeguero(rs.getInt("idbodeguero"));
        o.setIdbahia(rs.getInt("idbahia"));
        o.setIdpersonal(rs.getInt("idpersonal"));
        o.setFechamod(rs.getDate("fechamod"));
        o.setHoramod(rs.getTime("horamod"));
        o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Bodeguerobahiahistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Bodeguerobahiahistorico();
            o.setIdbodeguerobahia(rs.getInt(alias + ".idbodeguerobahia"));
            // index is advanced once per column even though reads go by label, so it tells the
            // next DAO where this table's columns end: starting at 1, it is 8 when passed on.
            ++index;
            o.setIdbodeguero(rs.getInt(alias + ".idbodeguero"));
            ++index;
            o.setIdbahia(rs.getInt(alias + ".idbahia"));
            ++index;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            ++index;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            ++index;
            // Delegate the next joined table to its own DAO, which builds the map
            if (join.hasNext()) {
                // Consumes the next join, so each DAO in the chain takes exactly one entry from
                // the shared iterator.
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is instantiated through the Guice injector and
                // used through the raw GenericDao type.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            } else {
                // The last table in the chain creates the map. Each earlier DAO adds its own
                // entity after the recursive call returns, giving one model per join, keyed by
                // alias.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE text containing only the columns that changed, used as the logged query
    private String getShortUpdate(Bodeguerobahiahistorico before, Bodeguerobahiahistorico after) throws SQLException {
        // New values in the same order as the placeholders added to temp, with the id appended
        // last for the WHERE clause.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.bodeguerobahiahistorico SET ";
        if (before.getIdbodeguerobahia() != after.getIdbodeguerobahia()) {
            temp += "idbodeguerobahia = ?, ";
            lista.add(after.getIdbodeguerobahia());
        }
        if (before.getIdbodeguero() != after.getIdbodeguero()) {
            temp += "idbodeguero = ?, ";
            lista.add(after.getIdbodeguero());
        }
        if (before.getIdbahia() != after.getIdbahia()) {
            temp += "idbahia = ?, ";
            lista.add(after.getIdbahia());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a non-null old date that differs from the new one, including a
        // new null. The second catches a null old date with a non-null new one. When both dates
        // are null, nothing is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() &&
                (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null-aware comparison as fechamod. For example, before null and after 10:00 skip
        // the first branch and match the second.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() &&
                (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // When no column differed, temp still equals the prefix and "" is returned. Otherwise the
        // trailing ", " (two characters) is cut, so "SET estatus = ?, " becomes "SET estatus = ?"
        // before the WHERE clause is appended.
        if (!temp.equals("UPDATE talones.bodeguerobahiahistorico SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idbodeguerobahia = ?";
            lista.add(after.getIdbodeguerobahia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }   
}
