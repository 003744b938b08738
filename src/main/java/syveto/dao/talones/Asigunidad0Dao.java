/*
 * Reads and writes rows of talones.asigunidad0, which pair an idpersonal with an
 * idunidadbodeguero, and maps them to Asigunidad0 objects or, for joined queries, to ModelMap
 * entries. Each query method opens its own connection from Persistencia for the injected server
 * name, binds values to a prepared statement, and closes everything in finally. Before running
 * anything it writes a readable, value-filled rendering of the SQL into lastQuery, which the error
 * log and getLastQuery use. SQL errors are logged and returned as -1 or null instead of being
 * thrown. Joined reads chain through other DAOs' getMapFromRS, one join per DAO.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Asigunidad0;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Asigunidad0Dao implements GenericDao<Asigunidad0>{
    /**
     * Source of connections; connect(server) is called once per public query method and the
     * connection is closed in that method's finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every method on this instance, so it only reflects whichever call last set it;
     * most methods reset it to "" first so a failure does not show a stale statement.
     */
    protected String lastQuery = "";

    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.asigunidad0";
    private final static String FIND_BY_BASE = "SELECT * FROM talones.asigunidad0";
    private final static String FIND_BY_ID = "SELECT * FROM talones.asigunidad0 WHERE idpersonal = ? ";  
    
    /**
     * Values are positional with no column list, so the table's column order decides where each
     * bound value lands; create binds idpersonal first, then idunidadbodeguero.
     */
    private final static String INSERT = "INSERT INTO talones.asigunidad0 VALUES (?,?)";  
    private final static String DELETE = "DELETE FROM talones.asigunidad0 WHERE idpersonal = ? ";  
    private final static String UPDATE = "UPDATE talones.asigunidad0 SET idunidadbodeguero = ? WHERE idpersonal = ?";


    /**
     * Guice builds this DAO, passing the string bound under the name "Server13" as the server that
     * connect receives.
     */
    @Inject
    public Asigunidad0Dao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, not a generated key, so a normal insert
     * gives 1; any SQLException gives -1.
     */
    public long create(Asigunidad0 o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            // PreparedParams sets each value on ps and also keeps it, so getParamLIst can render
            // the statement for lastQuery before execution and the log shows the failing
            // statement.
            PreparedParams pp = new PreparedParams(ps);  
            int i = 1;
            pp.setInt(i++,o.getIdpersonal());
            pp.setInt(i++,o.getIdunidadbodeguero());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row through find, which uses its own connection and overwrites lastQuery;
     * if find yields null, from no match or a logged error, the method returns -1 without
     * updating. Only idunidadbodeguero is changed, keyed by idpersonal.
     */
    public int edit(Asigunidad0 obj) {
        this.lastQuery = "";
        int key;
        Asigunidad0 original = this.find(obj);
        Asigunidad0 o;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn;
        if (original != null) {
            o = obj;
            conn = persistencia.connect(this.server);
        } else {
            return -1;
        }
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The SET value is bound first and the WHERE key second, matching the placeholder
            // order in UPDATE.
            pp.setInt(i++,o.getIdunidadbodeguero());
            pp.setInt(i++,o.getIdpersonal());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate(); 
            // executeUpdate returns zero or more here, so even a zero-row update swaps lastQuery
            // for the diff. Example: stored (5, 3), new (5, 7) gives an update of
            // idunidadbodeguero to 7 where idpersonal is 5; identical values give "".
            if (key >= 0) {
                this.lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Deletes by idpersonal only and returns the number of rows removed: 0 when none matched, -1
     * on SQLException.
     */
    public int remove(Asigunidad0 o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdpersonal());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the argument's idpersonal is read; the result is a new object built from the first row.
     * Null means no row or a logged SQLException, and callers cannot tell which without the log.
     */
    public Asigunidad0 find(Asigunidad0 o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdpersonal());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder returns an empty list at once, leaving lastQuery untouched. A null
     * result, as opposed to an empty list, signals a failure that was logged.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            List<ModelMap> list = new ArrayList<ModelMap>();
            return list;
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria carry bound values; otherwise the
                // prepared criteria text is appended to the join SQL as is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so they must match the
                    // order of the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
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
                // A fresh iterator is taken for every row so the join chain restarts at its first
                // join; the starting column index is 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant but over FIND_BY_BASE. A null builder selects
     * every row, which is how findAll works. Returns null on SQLException.
     */
    public List<Asigunidad0> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Asigunidad0 o = null;
        List<Asigunidad0> list = new ArrayList<Asigunidad0>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    public List<Asigunidad0> findAll() {
        return this.findBy(null);
    }

    /**
     * The caller supplies the base SELECT and the criteria are appended by the same rules as
     * findBy. Returns the first column of the first row, 0 if no row comes back, and -1 on
     * SQLException.
     */
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database for its current timestamp, so the value follows the server's clock. Does
     * not touch lastQuery; a failure logs the literal statement and returns null.
     */
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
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
     * Reads the row the cursor is on by column name, so callers must have called next() first. Per
     * JDBC, getInt yields 0 for a SQL NULL column.
     */
    public Asigunidad0 getEntityFromRS(ResultSet rs) throws SQLException {
        Asigunidad0 o = null;
        if (rs != null) {
            o = new Asigunidad0(); 
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
            return o;
        }
        return null;
    }

    /**
     * Recursive mapper for one joined row. The first call, with actual null, takes its alias from
     * the iterator's next join; later calls receive their join in actual. Each level reads its two
     * columns as alias.column, then hands the same iterator to the DAO of the following join. The
     * deepest level creates the ModelMap, and each level adds its object under its alias as the
     * calls return. Example: joins [a, b] means this DAO reads a.idpersonal, b's DAO reads b's
     * columns and creates the map, then a is added.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Asigunidad0 o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Asigunidad0();
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index advances by the two columns read, though the reads themselves go by name.
            index++;
            o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class comes from the join and is instantiated through the shared
                    // injector, so it must be bound there.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class stops the mapping of the row; findBy catches this
                    // and returns null for the whole query.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the columns whose values differ between before and
     * after, keyed by after's idpersonal; it is used for lastQuery, not executed. Returns "" when
     * nothing differs.
     */
    private String getShortUpdate(Asigunidad0 before, Asigunidad0 after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.asigunidad0 SET ";
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdunidadbodeguero() != after.getIdunidadbodeguero()) {
            temp += "idunidadbodeguero = ?, ";
            lista.add(after.getIdunidadbodeguero());
        }
        if (!temp.equals("UPDATE talones.asigunidad0 SET ")) {
            // Drops the trailing ", " left by the last SET entry before the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2); 
            temp += " WHERE idpersonal = ?";
            lista.add(after.getIdpersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } 
        return "";
    }
}
