/*
 * JDBC data access for the callcenter.estatusfolio_callcenter table: insert, update, delete,
 * lookup by id, criteria-based listing, counting, and mapping rows of multi-table joins into a
 * ModelMap. Every method that runs SQL opens its own connection through
 * persistencia.connect(server), runs one prepared statement and closes the result set, statement
 * and connection in finally. Most of these methods set the shared lastQuery field to the rendered
 * SQL before executing, so the catch block can log the statement that failed. Failures are logged
 * and signalled by returning -1 or null rather than by throwing. The join path chains getMapFromRS
 * calls across DAOs, one per Join in the JoinBuilder.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Estatusfolio_callcenter;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Estatusfolio_callcenterDao implements GenericDao<Estatusfolio_callcenter> {

    protected Persistencia persistencia;
    protected String server;

    /**
     * Rendered SQL of the latest statement run through this instance. All methods of the instance
     * share it, so it only reflects the call that last set it.
     */
    protected String lastQuery = "";

    @Inject
    public Estatusfolio_callcenterDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Best read right after a call. After a successful edit it holds the shortened update that
     * getShortUpdate builds, not the full UPDATE.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Base for getCount(cb). Criteria text is appended to it with or without " WHERE ", as
     * getCount(cb, query) decides.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.estatusfolio_callcenter";

    private static final String FIND_BY_BASE = "SELECT * FROM callcenter.estatusfolio_callcenter";

    private static final String FIND_BY_ID = "SELECT * FROM callcenter.estatusfolio_callcenter WHERE "
        + "idestatusfolio_callcenter = ? ";

    /**
     * There is no column list, so the values must follow the table's column order. The leading
     * null lets the database assign the id, and the four placeholders are nombre, idpersonal,
     * fechamod and horamod.
     */
    private static final String INSERT = "INSERT INTO callcenter.estatusfolio_callcenter VALUES (null,?,?,?,?)";

    private static final String DELETE = "DELETE FROM callcenter.estatusfolio_callcenter WHERE "
        + "idestatusfolio_callcenter = ? ";

    /**
     * The five placeholders are bound in this order by edit. The fifth, the id, selects the row.
     */
    private static final String UPDATE = "UPDATE callcenter.estatusfolio_callcenter SET "
        + "nombre = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idestatusfolio_callcenter = ?";

    @Override
    public long create(Estatusfolio_callcenter o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the assigned
            // id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdpersonal());
            // The date is rebuilt from its millisecond value as a java.sql.Date, and a null date
            // is bound as null. Horamod is handled the same way as a java.sql.Time.
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is overwritten by the generated id if the
            // result set has a row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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
    }

    @Override
    public int edit(Estatusfolio_callcenter obj) {
        lastQuery = "";
        Estatusfolio_callcenter original = find(obj);
        if (original == null) {
            return -1;
        }
        Estatusfolio_callcenter o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
            pp.setInt(i++, o.getIdestatusfolio_callcenter());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate returns a non-negative count for an UPDATE, so after a successful run
            // lastQuery is replaced by the changed-columns form. That form is "" when nothing
            // differs.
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
    }

    @Override
    public int remove(Estatusfolio_callcenter o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestatusfolio_callcenter());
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

    @Override
    public Estatusfolio_callcenter find(Estatusfolio_callcenter o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestatusfolio_callcenter());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With no bound values, the criteria text is appended directly and must carry any
                // keyword it needs. With values, " WHERE " is inserted before it.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally in list order to placeholders 1..n, so their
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
                // Each row starts at column index 1 with a fresh iterator over the joins. The
                // first Join supplies the alias for this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Estatusfolio_callcenter> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estatusfolio_callcenter o = null;
        List<Estatusfolio_callcenter> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Estatusfolio_callcenter> findAll() {
        // Passing null skips criteria entirely, so the plain FIND_BY_BASE query runs.
        return this.findBy(null);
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
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Estatusfolio_callcenter getEntityFromRS(ResultSet rs) throws SQLException {
        Estatusfolio_callcenter o = null;
        if (rs != null) {
            o = new Estatusfolio_callcenter();
            o.setIdestatusfolio_callcenter(rs.getInt("idestatusfolio_callcenter"));
            o.setNombre(rs.getString("nombre"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatusfolio_callcenter o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is non-null when an earlier DAO in the chain passed the Join for this table.
            // On the first call the alias comes from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estatusfolio_callcenter();
            o.setIdestatusfolio_callcenter(rs.getInt(alias + ".idestatusfolio_callcenter"));
            // index advances once per column, 1 to 6 for five columns, and is only handed on to
            // the next DAO, because columns are read by alias name.
            ++index;
            o.setNombre(rs.getString(alias + ".nombre"));
            ++index;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            ++index;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class cannot be mapped, so the chain stops here with an
                    // unchecked exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Obtains the next DAO from the Guice injector by its class. The same iterator is
                // passed on, so that DAO continues from the next join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);

        }
        return mc;
    }

    /**
     * Builds an UPDATE listing only the columns whose values differ, with the new values, and
     * returns it rendered. It returns "" when nothing changed. The result is only stored in
     * lastQuery and is never executed.
     */
    private String getShortUpdate(Estatusfolio_callcenter before, Estatusfolio_callcenter after)
        throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE callcenter.estatusfolio_callcenter SET ";
        if (before.getIdestatusfolio_callcenter() != after.getIdestatusfolio_callcenter()) {
            temp += "idestatusfolio_callcenter = ?, ";
            lista.add(after.getIdestatusfolio_callcenter());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a non-null old date that differs, including a new null. The
        // else-if catches an old null with a new non-null. For example, null then a date goes
        // through the second branch, and null then null adds nothing.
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
        if (!temp.equals("UPDATE callcenter.estatusfolio_callcenter SET ")) {
            // Drops the trailing ", " left by the last appended column before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idestatusfolio_callcenter = ?";
            lista.add(after.getIdestatusfolio_callcenter());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
