/*
 * Reads and writes rows of the bancos.estadocuenta_confirmacion table, keyed by idestadocuenta,
 * over plain JDBC. Every public data method follows the same cycle: it gets a fresh connection
 * from persistencia for the injected server name, prepares and binds a statement, runs it and
 * closes the statement, result set and connection in a finally block. The text of the statement,
 * with its values filled in, is kept in lastQuery, so a caller can read it after the call returns.
 * SQL errors are logged with that text and never rethrown; callers see -1 or null instead. The
 * IGNORE flag set on the instance decides which INSERT form later create calls use.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Estadocuenta_confirmacion;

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

public class Estadocuenta_confirmacionDao implements GenericDao<Estadocuenta_confirmacion> {

    /**
     * Supplies a new connection on every call; each method closes it again before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect; the constructor receives it from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Overwritten by every data method except getCurrentDate. Most of them reset it to empty
     * first, so it never carries text left over from an earlier call.
     */
    protected String lastQuery = "";

    /**
     * False from the constructor. While true, create sends INSERT IGNORE, so MySQL skips a
     * duplicate-key row and reports 0 affected rows instead of raising an error.
     */
    protected boolean IGNORE;

    /**
     * es posible usar
     * {@link DBUtils#getQueryFromprepareStatement(java.lang.String, java.util.List)
     * } para instanciar la query con los parametros y poder probar la query en
     * BD.
     *
     * @return query echa por la clase.
     */
    public String getLastQuery() {
        // After a successful edit this holds the reduced UPDATE built by getShortUpdate, not the
        // full statement that was run.
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.estadocuenta_confirmacion";
    private static final String FIND_BY_BASE = "SELECT * FROM bancos.estadocuenta_confirmacion";
    private static final String FIND_BY_ID = "SELECT * FROM bancos.estadocuenta_confirmacion WHERE idestadocuenta = ? ";
    /**
     * The values are positional with no column list, so the table's column order must match the
     * binding order in create: idestadocuenta, estatus, fechaalta, horaalta, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO bancos.estadocuenta_confirmacion VALUES (?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bancos.estadocuenta_confirmacion VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bancos.estadocuenta_confirmacion WHERE idestadocuenta = ? ";
    /**
     * The key is bound last and is not in the SET list, so edit can never change idestadocuenta.
     */
    private static final String UPDATE = "UPDATE bancos.estadocuenta_confirmacion SET estatus = ?, fechaalta = ?, horaalta = ?, fechamod = ?, horamod = ? "
            + "WHERE idestadocuenta = ?";

    /**
     * Built by Guice; IGNORE starts false, so plain INSERT is the default.
     */
    @Inject
    public Estadocuenta_confirmacionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    @Override
    public long create(Estadocuenta_confirmacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            // The counter follows the placeholder order of INSERT, so reordering these calls would
            // put values into the wrong columns.
            int i = 1;
            pp.setString(i++, o.getIdestadocuenta());
            pp.setInt(i++, o.getEstatus());
            // java.util.Date values are turned into java.sql.Date or java.sql.Time through their
            // millisecond value; a null field is passed on as null.
            pp.setDate(i++, (o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null));
            pp.setTime(i++, (o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null));
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
            // lastQuery is set before execution, so if executeUpdate fails, the log records the
            // statement that was attempted.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            long key = ps.executeUpdate();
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

    @Override
    public int edit(Estadocuenta_confirmacion obj) {
        lastQuery = "";
        // find resets and then sets lastQuery itself, and it opens and closes its own connection
        // before this method opens a second one.
        Estadocuenta_confirmacion original = find(obj);
        if (original != null) {
            Estadocuenta_confirmacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null));
                pp.setTime(i++, (o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null));
                pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
                // The key fills the WHERE placeholder, which is the sixth and last.
                pp.setString(i++, o.getIdestadocuenta());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of 0 or more, so after any successful run
                // lastQuery is replaced by a reduced UPDATE. For example, if only estatus changed
                // from 1 to 2, it holds an UPDATE that sets estatus alone. If no field differs, it
                // ends up empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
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
        return -1;
    }

    @Override
    public int remove(Estadocuenta_confirmacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdestadocuenta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

    @Override
    public Estadocuenta_confirmacion find(Estadocuenta_confirmacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdestadocuenta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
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
            // There are three forms. A null cb runs the join as is. A cb with values gets " WHERE
            // " plus its prepared criteria. A cb with a null or empty value list has its criteria
            // text appended directly.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (!(cb.getValuesList() == null || cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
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
                // Each row starts a fresh iterator over the join list with no current join, so the
                // first join's alias is used for this table's columns.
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

    @Override
    public List<Estadocuenta_confirmacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estadocuenta_confirmacion o = null;
        List<Estadocuenta_confirmacion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (!(cb.getValuesList() == null || cb.getValuesList().isEmpty())) {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Estadocuenta_confirmacion> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE with no filter, so every row is read.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String queryBase) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(queryBase);
            } else if (!(cb.getValuesList() == null || cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(queryBase + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(queryBase + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(queryBase + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = queryBase + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = queryBase;
            }
            rs = ps.executeQuery();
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table using GET_COUNT as the base query.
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
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Estadocuenta_confirmacion getEntityFromRS(ResultSet rs) throws SQLException {
        Estadocuenta_confirmacion o = null;
        if (rs != null) {
            o = new Estadocuenta_confirmacion();
            o.setIdestadocuenta(rs.getString("idestadocuenta"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estadocuenta_confirmacion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO's getMapFromRS called this one; on the first call it
            // is null, and the alias comes from the first join.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estadocuenta_confirmacion();
            o.setIdestadocuenta(rs.getString(alias + ".idestadocuenta"));
            // The columns are read by name, so index is not used for reading. It only moves from
            // its start value up by six before it is passed to the next DAO, for example from 1 to
            // 7.
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Example with joins [a, b]: this DAO reads columns a.*, the iterator yields b, and
            // b's DAO reads b.* and builds the map. This method then adds its own object under
            // "a".
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class cannot be mapped, so the whole findBy call fails
                    // and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        } else {
            return null;
        }
        return mc;
    }

    /**
     * Builds an UPDATE text with only the columns whose values differ between before and after,
     * for lastQuery only; it is never executed.
     */
    private String getShortUpdate(Estadocuenta_confirmacion before, Estadocuenta_confirmacion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bancos.estadocuenta_confirmacion SET ";
        if (!before.getIdestadocuenta().equals(after.getIdestadocuenta())) {
            temp += "idestadocuenta = ?, ";
            lista.add(after.getIdestadocuenta());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // For nullable columns, the first test covers a non-null old value that differs from the
        // new one, including a new null. The else branch covers an old null with a new non-null
        // value. When both are null, they are the same reference and nothing is added.
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta()) {
            if (before.getFechaalta() == null || after.getFechaalta() == null) {
                temp += "fechaalta = ?, ";
                lista.add(after.getFechaalta());
            }
        }
        if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (before.getHoraalta() != after.getHoraalta()) {
            if (before.getHoraalta() == null || after.getHoraalta() == null) {
                temp += "horaalta = ?, ";
                lista.add(after.getHoraalta());
            }
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // If no column differs, the prefix is unchanged and the method returns an empty string.
        if (!temp.equals("UPDATE bancos.estadocuenta_confirmacion SET ")) {
            // Removes the trailing ", " after the last column. For example, estatus and horamod
            // changing gives "SET estatus = ?, horamod = ? WHERE idestadocuenta = ?" with the new
            // values and the key in that order.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idestadocuenta = ?";
            lista.add(after.getIdestadocuenta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The value stays on the instance and applies to every later create call until it is set
     * again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
