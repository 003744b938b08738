/*
 * Reads and writes rows of remolques.refaccioninventario, whose three columns are folio,
 * idrefaccion and idestado, with folio used as the lookup key. Each public method opens its own
 * connection through persistencia.connect(server), prepares a statement and stores the rendered
 * SQL in lastQuery before running it. It then closes the statement, result set and connection in a
 * finally block. SQL failures are logged and returned as -1 or null rather than thrown. edit first
 * runs find, then overwrites lastQuery with an UPDATE that names only the changed columns. The
 * join variant of findBy builds each row's ModelMap by handing the shared ResultSet and Join
 * iterator to the DAO of each following join.
 */
package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Refaccioninventario;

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

public class RefaccioninventarioDao implements GenericDao<Refaccioninventario> {

    protected Persistencia persistencia;

    /**
     * Connection name passed to persistencia.connect on every call, injected from the binding
     * named "Server13".
     */
    protected String server;
    /**
     * Holds only the text of the latest statement this instance prepared, so the failure log can
     * show it; most methods reset it to "" first, and getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    /**
     * Constructor de Clase
     *
     * @param persistencia
     */
    @Inject
    public RefaccioninventarioDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.refaccioninventario";

    private static final String FIND_BY_BASE = "SELECT * FROM remolques.refaccioninventario";

    private static final String FIND_BY_ID = "SELECT * FROM remolques.refaccioninventario WHERE folio = ? ";

    /**
     * No column list is given, so the three placeholders fill the table's columns in their
     * declared order, and create binds folio, idrefaccion, idestado in that order.
     */
    private static final String INSERT = "INSERT INTO remolques.refaccioninventario " +
			"VALUES (?,?,?)";

    private static final String DELETE = "DELETE FROM remolques.refaccioninventario WHERE folio = ? ";

    /**
     * folio only appears in the WHERE clause, so edit can change idrefaccion and idestado but
     * never the key.
     */
    private static final String UPDATE = "UPDATE remolques.refaccioninventario "
            + "SET idrefaccion = ?, idestado = ? "
            + "WHERE folio = ?";

    @Override
    public long create(Refaccioninventario o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getIdrefaccion());
            pp.setInt(i++, o.getIdestado());

            // Rendered before executing so that a failing statement is logged with its parameter
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate returns the number of inserted rows, not a generated key, so success
            // is normally 1 and a SQLException gives -1.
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

    @Override
    public int edit(Refaccioninventario obj) {

        lastQuery = "";

        // find runs on its own connection, which it closes before the update connection opens; a
        // missing folio or a failed lookup yields null, and edit then returns -1 without updating.
        Refaccioninventario original = find(obj);
        if (original != null) {
            Refaccioninventario o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                // Binding order follows UPDATE: the two SET values first, then folio for the WHERE
                // clause.
                pp.setInt(i++, o.getIdrefaccion());
                pp.setInt(i++, o.getIdestado());
                pp.setString(i++, o.getFolio());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate returns a row count, so after any successful call this branch runs
                // and lastQuery becomes the shorter diff statement, or "" when no column differs.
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

    @Override
    public int remove(Refaccioninventario o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getFolio());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Number of rows deleted, which is 0 when no row has this folio.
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
    public Refaccioninventario find(Refaccioninventario o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getFolio());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read, and a new entity is returned in place of the
            // argument; null means no match or a SQL error.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }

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
        // A null JoinBuilder gives an empty list without touching the database, unlike a SQL
        // error, which gives null.
        if (jb != null) {

            lastQuery = "";

            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // No criteria runs the join SQL as is; criteria with values get " WHERE " before
                // the prepared criteria; criteria whose value list is null or empty have their
                // text appended with no separator.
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
                        // Values are bound to placeholders 1..n in list order, so
                        // getPreparedCriteria must place its question marks in that same order.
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
                    // A fresh iterator is taken for every row so each row's chain starts again at
                    // the first join; passing null as actual makes this DAO take the first join's
                    // alias for itself.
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
        } else {
            return new ArrayList<>();
        }

    }

    @Override
    public List<Refaccioninventario> findBy(CriteriaBuilder cb) {

        lastQuery = "";

        Refaccioninventario o = null;
        List<Refaccioninventario> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Refaccioninventario> findAll() {
        // Null criteria selects the whole table.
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
        // Counts rows of this table using the fixed COUNT(*) statement.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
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
    public Refaccioninventario getEntityFromRS(ResultSet rs) throws SQLException {
        Refaccioninventario o = null;

        if (rs != null) {
            o = new Refaccioninventario();

            o.setFolio(rs.getString("folio"));
            o.setIdrefaccion(rs.getInt("idrefaccion"));
            o.setIdestado(rs.getInt("idestado"));

            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Refaccioninventario o = null;

        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain handed over its join; otherwise this
            // DAO is first and takes the first join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Refaccioninventario();
            o.setFolio(rs.getString(alias + ".folio"));
            // index counts columns consumed so far and is passed on down the chain; the reads here
            // use column names, not this index.
            index++;

            o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
            index++;

            o.setIdestado(rs.getInt(alias + ".idestado"));
            index++;

            // Delega al dao del siguiente join para armar el resto del mapa
            if (join.hasNext()) {
                // The next join is consumed here, so the DAO it names continues from the following
                // one.
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The join's DAO class is resolved through the injector; that DAO reads its own
                // columns and returns the map, and this entity is added only after it returns.
                // With joins A then B, B's DAO creates the map and adds B, and then A is added.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Last join in the chain: this is where the shared map is created.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);

        }
        return mc;
    }

    /**
     * Builds, for logging only, an UPDATE that lists just the columns whose values differ; it is
     * never executed. For example, an idestado change from 2 to 5 gives "UPDATE
     * remolques.refaccioninventario SET idestado = ? WHERE folio = ?", rendered with 5 and the
     * folio.
     */
    private String getShortUpdate(Refaccioninventario before, Refaccioninventario after) throws SQLException {
        ArrayList lista = new ArrayList();

        String temp = "UPDATE remolques.refaccioninventario SET ";

        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (before.getIdrefaccion() != after.getIdrefaccion()) {
            temp += "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
        }
        if (before.getIdestado() != after.getIdestado()) {
            temp += "idestado = ?, ";
            lista.add(after.getIdestado());
        }

        // Text still equal to the bare prefix means no column changed, so "" is returned.
        if (!temp.equals("UPDATE remolques.refaccioninventario SET ")) {
            // Removes the trailing ", " left by the last added column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE folio = ?";
            // The WHERE value is the new object's folio, added last to match the placeholder
            // order.
            lista.add(after.getFolio());

            return DBUtils.getQueryFromprepareStatement(temp, lista);

        } else {
            return "";
        }

    }
}
