/*
 * Reads and writes rows of the compras2012.tipotarifa table over JDBC. Each operation opens its
 * own connection to the injected server through Persistencia, binds values through PreparedParams
 * or setObject, and closes the result set, statement and connection in finally. Before running,
 * most operations record the statement text, with values filled in, in lastQuery so callers can
 * read it afterwards through getLastQuery. Query methods catch SQL errors, log them with that
 * text, and return -1 or null instead of throwing. Joined reads chain through getMapFromRS, where
 * each DAO in a JoinBuilder's list adds its own entity to one shared ModelMap.
 */
package syveto.dao.compras2012;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.compras2012.Tipotarifa;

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

public class TipotarifaDao implements GenericDao<Tipotarifa> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Every operation except getCurrentDate resets this to an empty string first, so after a
     * failure that happens before binding it stays empty rather than showing an older statement.
     */
    protected String lastQuery = "";

    /**
     * The server name bound under "Server13" is passed to persistencia.connect on every call, so
     * all operations of one instance use the same database.
     */
    @Inject
    public TipotarifaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM compras2012.tipotarifa";
    private static final String FIND_BY_BASE = "SELECT * FROM compras2012.tipotarifa";

    private static final String FIND_BY_ID = "SELECT * FROM compras2012.tipotarifa WHERE idtipotarifa = ? ";

    /**
     * Positional insert with no column list: the three binds in create must follow the table's
     * column order, which is id, description, then status.
     */
    private static final String INSERT = "INSERT INTO compras2012.tipotarifa VALUES (?,?,?)";

    private static final String DELETE = "DELETE FROM compras2012.tipotarifa WHERE idtipotarifa = ? ";

    /**
     * The key is never changed by this statement; the id is bound last and only selects the row.
     */
    private static final String UPDATE = "UPDATE compras2012.tipotarifa SET descripcion = ?, estatus = ? WHERE idtipotarifa = ?";

    @Override
    public long create(Tipotarifa o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // The id comes from the caller and is not generated by the database.
            pp.setInt(i++, o.getIdtipotarifa());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getEstatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate returns the affected row count, not a generated key, so a successful
            // insert yields 1 and an SQLException yields -1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),
                    Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());

            return -1;

        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Tipotarifa obj) {
        lastQuery = "";
        Tipotarifa original;
        Tipotarifa o = obj;

        // Loads the stored row first. If no row has this id, or the lookup fails, edit returns -1
        // without issuing the UPDATE. The loaded row is kept as the "before" side of the logged
        // diff.
        original = find(obj);
        if (original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getEstatus());

                pp.setInt(i++, o.getIdtipotarifa());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // A row count from executeUpdate is zero or more, so once the update has run,
                // lastQuery is replaced by the shorter statement from getShortUpdate. That
                // statement is empty when no field differed from the stored row.
                if (key >= 0) {
                    // The stored description is compared with equals, so it must be non-null at
                    // this point or a NullPointerException escapes, because only SQLException is
                    // caught.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),
                        Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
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
    public int remove(Tipotarifa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Only the id of the argument is used; its other fields do not affect which row is
            // deleted.
            pp.setInt(i++, o.getIdtipotarifa());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),
                    Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns a new object built from the row, not the argument, or null when no row matches or
     * the query fails.
     */
    @Override
    public Tipotarifa find(Tipotarifa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdtipotarifa());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),
                    Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned and
        // lastQuery is left as it was.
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
            // The statement text depends on the criteria. With null criteria, only the join's SQL
            // runs. If the values list has entries, " WHERE " is inserted before the criteria.
            // Otherwise the criteria text is appended with no separator. For example, one value 5
            // produces the join SQL, then " WHERE ", then the criteria with its single ? bound to
            // 5.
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
                    // Values are bound in list order starting at index 1, so they must match the
                    // order of the ? markers in getPreparedCriteria.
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
                // For each row, the chain restarts with index 1, a fresh iterator over the join
                // list and no current join, so the first join supplies the first alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(),
                    Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Tipotarifa> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Tipotarifa o = null;
        List<Tipotarifa> list = new ArrayList<Tipotarifa>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Uses the same three-way clause building as the join version, applied to the plain
            // SELECT over this table.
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
            LoggerUtils.printLog(getClass(),
                    Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Tipotarifa> findAll() {
        // Null criteria selects every row with no WHERE clause.
        return findBy(null);
    }

    /**
     * The statement in query must return the count in its first column. The result is 0 when no
     * row comes back and -1 on an SQL error.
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
            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),
                    Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table under the criteria, using the fixed COUNT(*) statement.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database server rather than from the JVM. lastQuery is not touched
     * here, and any error is logged with the literal statement.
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
                // java.sql.Timestamp extends java.util.Date, so the value is returned without
                // conversion.
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),
                    Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is on by column name, so the caller must already have called next.
     * A null result set yields null.
     */
    @Override
    public Tipotarifa getEntityFromRS(ResultSet rs) throws SQLException {

        Tipotarifa o = null;
        if (rs != null) {
            o = new Tipotarifa();

            o.setIdtipotarifa(rs.getInt("idtipotarifa"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setEstatus(rs.getInt("estatus"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Builds this table's part of a joined row. The alias comes from actual when a previous DAO in
     * the chain passes it in; otherwise it comes from the next join in the iterator. Columns are
     * read by labels of the form alias.column. If more joins follow, the next join's DAO class is
     * resolved through the injector and builds the map first, and this entity is added to it
     * afterwards under its alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;

        Tipotarifa o = null;

        if (rs != null && join != null) {

            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Tipotarifa();

            o.setIdtipotarifa(rs.getInt(alias + ".idtipotarifa"));
            // Reads use labels, not this index. The index is advanced by one per column, 1 to 4
            // here, and passed on to the next DAO in the chain.
            index++;

            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;

            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() == null) {
                    // A join without a DAO class cannot be resolved, so the whole joined read is
                    // stopped with an unchecked exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                // The last join in the chain creates the empty map that every earlier DAO then
                // adds its model to.
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);

        } else {
            // A null result set or iterator yields null, and findBy then skips that row.
            return mc;
        }

        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ, for logging. For example,
     * if estatus changes from 1 to 2 for id 7, the result is "UPDATE compras2012.tipotarifa SET
     * estatus = ? WHERE idtipotarifa = ?" with 2 and 7 filled in.
     */
    private String getShortUpdate(Tipotarifa before, Tipotarifa after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<Object>();

        String temp = "UPDATE compras2012.tipotarifa SET ";

        if (before.getIdtipotarifa() != after.getIdtipotarifa()) {
            temp += "idtipotarifa = ?, ";
            lista.add(after.getIdtipotarifa());
        }

        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (!temp.equals("UPDATE compras2012.tipotarifa SET ")) {
            // Removes the trailing ", " left by the last changed column before the WHERE is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipotarifa = ?";
            lista.add(after.getIdtipotarifa());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // When no field changed, there is no statement to show, so the logged query is empty.
            return "";
        }
    }

}
