/*
 * Reads and writes rows of talones.errores3dsecure, each holding an Iderror key, an integer error
 * code and a description. Every public operation asks Persistencia for a connection to the
 * injected server name and hands that connection, its statement and its result set to
 * DBUtils.close in finally. Most operations prepare SQL from the constants, or from criteria
 * appended to a base query, and bind parameters in order. They then record the rendered SQL in
 * lastQuery. SQL failures are logged with lastQuery and returned as -1 or null rather than thrown.
 * edit calls find first so it can compare the stored row with the new one, and getMapFromRS chains
 * through the DAOs named in a JoinBuilder to build one ModelMap per result row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Errores3dsecure;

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
import java.util.Objects;
import java.util.logging.Level;

public class Errores3dsecureDao implements GenericDao<Errores3dsecure> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the latest operation, with parameter values filled in; most methods reset it
     * to "" on entry, and it is the text logged when a call fails.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.errores3dsecure";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.errores3dsecure";
    private static final String FIND_BY_ID = "SELECT * FROM talones.errores3dsecure WHERE Iderror = ? ";
    /**
     * Values are positional: the first column gets null and the two placeholders fill the next two
     * columns in table order, so the table's column order must stay matched to the binding order
     * in create.
     */
    private static final String INSERT = "INSERT INTO talones.errores3dsecure VALUES (null,?,?)";
    private static final String DELETE = "DELETE FROM talones.errores3dsecure WHERE Iderror = ? ";
    private static final String UPDATE = "UPDATE talones.errores3dsecure SET error = ?, descripcion = ? WHERE Iderror = ?";

    @Inject
    public Errores3dsecureDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * @return the lastQuery
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Errores3dsecure o) {
        // Cleared first so a failure before rendering logs an empty query rather than the previous
        // call's SQL.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getError());
            pp.setString(i++, o.getDescripcion());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key starts as the affected-row count and is replaced only if the driver returns a
            // generated key; with no key row, the method returns the count instead (1 for a single
            // insert).
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
                key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            // -1 signals failure to callers, since a generated key or row count is never negative.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Errores3dsecure obj) {
        lastQuery = "";
        // The stored row is loaded first, both to refuse updates of missing rows (returning -1)
        // and to diff old against new values afterwards.
        Errores3dsecure original = find(obj);
        Errores3dsecure o;

        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getError());
                pp.setString(i++, o.getDescripcion());
                // Iderror is bound last because it fills the WHERE placeholder of UPDATE; error
                // and descripcion take the first two.
                pp.setInt(i++, o.getIderror());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After a successful update, lastQuery is replaced by a statement naming only
                    // the changed columns, which is "" when nothing differed.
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
    public int remove(Errores3dsecure o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Deletes by Iderror alone; the other fields of o are ignored and the returned row
            // count is 0 when no such row exists.
            pp.setInt(i++, o.getIderror());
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
    public Errores3dsecure find(Errores3dsecure o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the Iderror of o is used as the lookup key.
            pp.setInt(i++, o.getIderror());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row and an SQL error both yield null, so callers cannot tell them apart by
            // the result.
            if (!rs.next()) {
                return null;
            }
            // The argument is replaced by a new entity built from the current row, so the caller's
            // object is left unchanged.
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

        // Without a JoinBuilder there is no base SELECT, so an empty list is returned without
        // opening a connection.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;

        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is inserted only when there are bound values; otherwise the prepared
                // criteria text is appended as is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from index 1, so their order must match the
                    // placeholders in getPreparedCriteria.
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
                // A fresh iterator is taken for each row, so each row walks the join chain again
                // from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null on failure, unlike the empty list returned for no matching rows.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant, but against the fixed single-table SELECT,
     * mapping each row by unqualified column names.
     */
    @Override
    public List<Errores3dsecure> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Errores3dsecure o = null;

        List<Errores3dsecure> list = new ArrayList<>();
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
    public List<Errores3dsecure> findAll() {
        // A null CriteriaBuilder selects every row through FIND_BY_BASE.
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
                // rows stays 0 if the query yields no row; -1 is kept for SQL errors.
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
        // GET_COUNT supplies the base statement, so only the criteria vary.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Devuelve la fecha actual del servidor SQL utilizando CURRENT_TIMESTAMP.
     * Si algo falla al consultar la base de datos, se devuelve null
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Uses no table and does not touch lastQuery, so the log records the literal statement
            // instead.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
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
    public Errores3dsecure getEntityFromRS(ResultSet rs) throws SQLException {
        Errores3dsecure o = null;
        if (rs != null) {
            o = new Errores3dsecure();
            o.setIderror(rs.getInt("Iderror"));
            o.setError(rs.getInt("error"));
            o.setDescripcion(rs.getString("descripcion"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Errores3dsecure o = null;
        GenericDao dao;
        String alias = null;

        if (rs != null && join != null) {

            // When called from another DAO in the chain, actual is that DAO's join; on the first
            // call the alias comes from the iterator's first join instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Errores3dsecure();
            o.setIderror(rs.getInt(alias + ".Iderror"));
            // index is advanced by this table's three columns and passed to the next DAO; this
            // method itself reads columns by name, not by index.
            index++;
            o.setError(rs.getInt(alias + ".error"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                // Each later join must name a DAO class so the injector can build it.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last table in the chain creates the map that every earlier DAO adds its
                // model to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a loggable UPDATE naming only the columns whose values differ. Example: before error
     * 5 and descripcion "a", after error 7, the same description and Iderror 3, giving "UPDATE
     * talones.errores3dsecure SET error = ? WHERE Iderror = ?" rendered with 7 and 3.
     */
    private String getShortUpdate(Errores3dsecure before, Errores3dsecure after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.errores3dsecure SET ";

        if (before.getIderror() != after.getIderror()) {
            temp += "Iderror = ?, ";
            lista.add(after.getIderror());
        }
        if (before.getError() != after.getError()) {
            temp += "error = ?, ";
            lista.add(after.getError());
        }
        // Objects.equals treats two null descriptions as equal and avoids a NullPointerException
        // when either side is null.
        if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }

        // The prefix left unchanged means no column differed, so "" is returned instead of an
        // UPDATE with an empty SET list.
        if (!temp.equals("UPDATE talones.errores3dsecure SET ")) {
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);

            temp += " WHERE Iderror = ?";
            lista.add(after.getIderror());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
