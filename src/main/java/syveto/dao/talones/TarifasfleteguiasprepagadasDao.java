/*
 * Reads and writes rows of the talones.tarifasfleteguiasprepagadas table, where each row holds a
 * kilos value and eight fletezona amounts keyed by idregistro. Every public method opens its own
 * connection through persistencia for the injected server name, binds parameters in column order,
 * runs one statement and closes the result set, statement and connection in finally. SQL failures
 * are logged and reported as -1 or null instead of being thrown. lastQuery is shared instance
 * state: most methods reset it and then store a readable copy of the SQL they ran, so getLastQuery
 * reflects only the most recent call on this instance.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Tarifasfleteguiasprepagadas;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class TarifasfleteguiasprepagadasDao implements GenericDao<Tarifasfleteguiasprepagadas> {

    /**
     * Supplies a new JDBC connection on each call to connect(server); each method closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection target handed to persistencia.connect; it is bound by Guice to the name
     * "Server23" and stays fixed for the life of this instance.
     */
    protected String server;

    /**
     * The statement text of the last call with its parameters filled in, used in log entries and
     * returned by getLastQuery; getCurrentDate is the one method here that leaves it unchanged.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); criteria text is appended to it the same way findBy appends criteria
     * to FIND_BY_BASE.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.tarifasfleteguiasprepagadas";
    private final static String FIND_BY_BASE = "SELECT * FROM talones.tarifasfleteguiasprepagadas";
    private static final String FIND_BY_ID = "SELECT * FROM talones.tarifasfleteguiasprepagadas"
            + " WHERE idregistro = ? ";
    /**
     * The first column receives null so the database assigns idregistro; the nine placeholders
     * follow the table's column order (kilos, then fletezona1 to fletezona8), so create must bind
     * them in exactly that order.
     */
    private static final String INSERT = "INSERT"
            + " INTO talones.tarifasfleteguiasprepagadas VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE"
            + " FROM talones.tarifasfleteguiasprepagadas WHERE idregistro = ? ";
    /**
     * Nine value placeholders followed by idregistro as the tenth, which edit binds last.
     */
    private static final String UPDATE = "UPDATE"
            + " talones.tarifasfleteguiasprepagadas SET"
            + " kilos = ?,"
            + " fletezona1 = ?,"
            + " fletezona2 = ?,"
            + " fletezona3 = ?,"
            + " fletezona4 = ?,"
            + " fletezona5 = ?,"
            + " fletezona6 = ?,"
            + " fletezona7 = ?,"
            + " fletezona8 = ?"
            + " WHERE idregistro = ?";

    @Inject
    public TarifasfleteguiasprepagadasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts o and returns the generated idregistro; o itself is not given the new id. Any
     * SQLException is logged and yields -1.
     */
    @Override
    public long create(Tarifasfleteguiasprepagadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setDouble(i++, o.getKilos());
            pp.setDouble(i++, o.getFletezona1());
            pp.setDouble(i++, o.getFletezona2());
            pp.setDouble(i++, o.getFletezona3());
            pp.setDouble(i++, o.getFletezona4());
            pp.setDouble(i++, o.getFletezona5());
            pp.setDouble(i++, o.getFletezona6());
            pp.setDouble(i++, o.getFletezona7());
            pp.setDouble(i++, o.getFletezona8());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count (1 for a single insert); that count is
            // returned unchanged only if the driver reports no generated key.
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

    /**
     * Updates the row whose idregistro matches obj, returning the executeUpdate row count, or -1
     * if the row is not found or an SQLException occurs.
     */
    @Override
    public int edit(Tarifasfleteguiasprepagadas obj) {
        lastQuery = "";
        // find runs first on its own connection and overwrites lastQuery; when it returns null (no
        // such row, or a lookup error) nothing is updated. The row it returns is also the "before"
        // state for getShortUpdate.
        Tarifasfleteguiasprepagadas original = find(obj);
        if (original != null) {
            Tarifasfleteguiasprepagadas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
            
                pp.setDouble(i++, o.getKilos());
                pp.setDouble(i++, o.getFletezona1());
                pp.setDouble(i++, o.getFletezona2());
                pp.setDouble(i++, o.getFletezona3());
                pp.setDouble(i++, o.getFletezona4());
                pp.setDouble(i++, o.getFletezona5());
                pp.setDouble(i++, o.getFletezona6());
                pp.setDouble(i++, o.getFletezona7());
                pp.setDouble(i++, o.getFletezona8());
                pp.setInt(i++, o.getIdregistro());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update, lastQuery is replaced by a statement naming only the changed
                // columns; when nothing changed it becomes "". Example: stored kilos 10 and
                // submitted kilos 12 with all else equal gives "UPDATE ... SET kilos = 12 WHERE
                // idregistro = <id>".
                if(key>=0)
                    lastQuery = getShortUpdate(original, o);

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
        return -1;
    }

    /**
     * Deletes by idregistro only, ignoring the other fields of o; returns the rows deleted (0 when
     * the id is absent) or -1 on SQLException.
     */
    @Override
    public int remove(Tarifasfleteguiasprepagadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdregistro());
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
     * Looks up a row using only o's idregistro and returns a new entity built from it; the
     * caller's object is never modified. Returns null both when no row matches and when the query
     * fails.
     */
    @Override
    public Tarifasfleteguiasprepagadas find(Tarifasfleteguiasprepagadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdregistro());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first matching row is read; idregistro identifies a single row.
                o = getEntityFromRS(rs);
            } else {
                o = null;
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
     * Runs the join query that jb renders and turns each row into a ModelMap holding one entity
     * per join alias. A null jb gives an empty list without touching the database; any exception,
     * including the reflection exceptions and RuntimeException from getMapFromRS, gives null, so
     * callers can tell a failure from an empty result.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With no bound values the criteria text is appended verbatim without " WHERE ",
                // so it must carry its own clause (for example an ORDER BY); with values the
                // criteria are treated as a condition and " WHERE " is inserted before them.
                if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position in list order, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list starting at index 1 with no
                // current join, so the first join's alias names this table's columns.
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
     * Selects whole rows of this table, filtered by cb when given, and returns them as entities;
     * null cb selects every row. The SQL is composed and bound the same way as in the join
     * version, and an SQLException yields null rather than an empty list.
     */
    @Override
    public List<Tarifasfleteguiasprepagadas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tarifasfleteguiasprepagadas o = null;
        List<Tarifasfleteguiasprepagadas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
     * Same as findBy with no criteria, so it also returns null on failure.
     */
    @Override
    public List<Tarifasfleteguiasprepagadas> findAll() {
        return findBy(null);
    }

    /**
     * Counts rows with the caller's query, adding cb's criteria by the same rules as findBy.
     * Returns the integer in the first column of the first row, 0 if there is no row, or -1 on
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
                ps = conn.prepareStatement(query);
            } else {
                if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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

    /**
     * Uses the built-in COUNT(*) query on this table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the current timestamp from the database server rather than from the JVM clock. The
     * java.sql.Timestamp is returned as a Date, or null if there is no row or the query fails.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            Date o = null;
            if (rs.next()) {
                o = rs.getTimestamp(1);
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
     * Maps the row at the current cursor position by column name, so the caller must already have
     * called rs.next(). A null rs gives null.
     */
    @Override
    public Tarifasfleteguiasprepagadas getEntityFromRS(ResultSet rs) throws SQLException {
        Tarifasfleteguiasprepagadas o = null;
        if (rs != null) {
            o = new Tarifasfleteguiasprepagadas();
            o.setIdregistro(rs.getInt("idregistro"));
            o.setKilos(rs.getDouble("kilos"));
            o.setFletezona1(rs.getDouble("fletezona1"));
            o.setFletezona2(rs.getDouble("fletezona2"));
            o.setFletezona3(rs.getDouble("fletezona3"));
            o.setFletezona4(rs.getDouble("fletezona4"));
            o.setFletezona5(rs.getDouble("fletezona5"));
            o.setFletezona6(rs.getDouble("fletezona6"));
            o.setFletezona7(rs.getDouble("fletezona7"));
            o.setFletezona8(rs.getDouble("fletezona8"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Builds one link of a join result: it reads this table's columns under an alias, hands the
     * same iterator to the DAO of the next join, and adds its entity to the map that comes back.
     * Example: for joins [A, B], this DAO reads A, gets B's DAO from the injector, B finds no
     * further join and creates the map, B adds its entity under B's alias, then this method adds
     * its entity under A's. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tarifasfleteguiasprepagadas o = null;
        if (rs != null) {
            if (join != null) {
                String alias = null;
                // A caller further along a join chain passes actual, whose alias names this table;
                // at the head of the chain the alias comes from consuming the first join. If
                // actual is null and the iterator is empty, alias stays null and the labels become
                // "null.idregistro" and so on.
                if (actual != null) {
                    alias = actual.getAlias();
                } else {
                    if (join.hasNext()) {
                        Join j = join.next();
                        alias = j.getAlias();
                    }
                }
                o = new Tarifasfleteguiasprepagadas();
                // Columns are read by "alias.column" label, so the join SQL must expose them under
                // those names; index goes up by one per column read (ten here) and is passed along
                // the chain, though the reads themselves use labels.
                o.setIdregistro(rs.getInt(alias + ".idregistro"));
                index++;
            o.setKilos(rs.getDouble(alias + ".kilos"));
            index++;
            o.setFletezona1(rs.getDouble(alias + ".fletezona1"));
            index++;
            o.setFletezona2(rs.getDouble(alias + ".fletezona2"));
            index++;
            o.setFletezona3(rs.getDouble(alias + ".fletezona3"));
            index++;
            o.setFletezona4(rs.getDouble(alias + ".fletezona4"));
            index++;
            o.setFletezona5(rs.getDouble(alias + ".fletezona5"));
            index++;
            o.setFletezona6(rs.getDouble(alias + ".fletezona6"));
            index++;
            o.setFletezona7(rs.getDouble(alias + ".fletezona7"));
            index++;
            o.setFletezona8(rs.getDouble(alias + ".fletezona8"));
            index++;
                if (join.hasNext()) {
                    Join j = join.next();
                    // The next join's DAO class is resolved through Guice, and the shared iterator
                    // lets each DAO consume one join in turn; a join with no DAO class stops the
                    // mapping with a RuntimeException.
                    if (j.getDao() != null) {
                        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                        mc = dao.getMapFromRS(rs, index, join, j);
                    } else {
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                } else {
                    // The last DAO in the chain creates the map; every earlier DAO adds its entity
                    // to it as the recursion returns.
                    mc = new ModelMap(new HashMap<String, Object>());
                }
                mc.addModel(alias, o);
            } else {
                return null;
            }
        }
        return mc;
    }

    /**
     * Renders an UPDATE listing only the columns whose values differ between before and after,
     * with after's values filled in, for use as lastQuery in edit; it does not run the statement.
     */
    private String getShortUpdate(Tarifasfleteguiasprepagadas before, Tarifasfleteguiasprepagadas after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE talones.tarifasfleteguiasprepagadas SET ";
        // The idregistro comparison is included, but edit fetches before by after's id, so in that
        // flow the ids match and this column is not added.
        if (before.getIdregistro() != after.getIdregistro()) {
            temp += "idregistro = ?, ";
            lista.add(after.getIdregistro());
        }
        if (before.getKilos() != after.getKilos()) {
            temp += "kilos = ?, ";
            lista.add(after.getKilos());
        }
        if (before.getFletezona1() != after.getFletezona1()) {
            temp += "fletezona1 = ?, ";
            lista.add(after.getFletezona1());
        }
        if (before.getFletezona2() != after.getFletezona2()) {
            temp += "fletezona2 = ?, ";
            lista.add(after.getFletezona2());
        }
        if (before.getFletezona3() != after.getFletezona3()) {
            temp += "fletezona3 = ?, ";
            lista.add(after.getFletezona3());
        }
        if (before.getFletezona4() != after.getFletezona4()) {
            temp += "fletezona4 = ?, ";
            lista.add(after.getFletezona4());
        }
        if (before.getFletezona5() != after.getFletezona5()) {
            temp += "fletezona5 = ?, ";
            lista.add(after.getFletezona5());
        }
        if (before.getFletezona6() != after.getFletezona6()) {
            temp += "fletezona6 = ?, ";
            lista.add(after.getFletezona6());
        }
        if (before.getFletezona7() != after.getFletezona7()) {
            temp += "fletezona7 = ?, ";
            lista.add(after.getFletezona7());
        }
        if (before.getFletezona8() != after.getFletezona8()) {
            temp += "fletezona8 = ?, ";
            lista.add(after.getFletezona8());
        }
        // The text still equals the bare prefix only when no column differed; in that case the
        // result is "".
        if (!temp.equals("UPDATE talones.tarifasfleteguiasprepagadas SET ")) {
            // Removes the trailing ", " left by the last column added, before the WHERE clause is
            // appended and the id is bound as its final parameter.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idregistro = ?";
            lista.add(after.getIdregistro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
