/*
 * Provides the JDBC data access for rows of the personal.detadepartamentos table, which has the
 * two text columns iddepto and abreviacion. Every operation gets a connection from the injected
 * Persistencia for the configured server, runs one prepared statement and closes everything in a
 * finally block. On SQLException it logs and returns a sentinel: -1 for counts and updates, null
 * for lookups. Each operation first clears lastQuery and then records the SQL it ran with its
 * values filled in, so callers and logs can read the statement afterwards. Join queries are mapped
 * by chaining getMapFromRS across the DAOs named in a JoinBuilder.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Detadepartamentos;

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

public class DetadepartamentosDao implements GenericDao<Detadepartamentos> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared per-instance state: reset to an empty string at the start of most operations and then
     * set to the interpolated SQL of that call, so its value reflects only the most recent call on
     * this instance.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.detadepartamentos";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.detadepartamentos";
    private static final String FIND_BY_ID = "SELECT * FROM personal.detadepartamentos WHERE iddepto = ? ";
    /**
     * Positional insert: values must be bound in table column order, iddepto first and then
     * abreviacion.
     */
    private static final String INSERT = "INSERT INTO personal.detadepartamentos VALUES (?,?)";
    private static final String DELETE = "DELETE FROM personal.detadepartamentos WHERE iddepto = ? ";
    private static final String UPDATE = "UPDATE personal.detadepartamentos SET abreviacion = ? WHERE iddepto = ?";

    /**
     * The server name comes from the "Server13" binding and is passed to persistencia.connect on
     * every call, so each operation opens and closes its own connection.
     */
    @Inject
    public DetadepartamentosDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Detadepartamentos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIddepto());
            pp.setString(i++, o.getAbreviacion());
            // Built before execution so that a failure log already carries the exact statement
            // with its bound values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
    public int edit(Detadepartamentos obj) {
        lastQuery = "";
        // Loads the stored row by iddepto first. With no match it returns -1 without opening a
        // second connection, and otherwise keeps that row to diff against obj.
        Detadepartamentos original = find(obj);
        if (original == null) {
            return -1;
        }
        Detadepartamentos o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getAbreviacion());
            pp.setString(i++, o.getIddepto());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // On success lastQuery is replaced by a statement listing only the changed columns.
            // For example, with abreviacion changed from "A" to "B", it becomes the UPDATE setting
            // only abreviacion, keyed by iddepto. If nothing differs, it becomes "".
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
        return -1;
    }

    @Override
    public int remove(Detadepartamentos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIddepto());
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
    public Detadepartamentos find(Detadepartamentos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIddepto());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is used. With no match the method falls through to
            // return null, the same result as an error.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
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
        // A missing JoinBuilder yields an empty list without touching the database, whereas a
        // query failure later yields null.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // When the criteria carry no values, the criteria text is appended directly
                // without the WHERE keyword. When values exist, " WHERE " is inserted between the
                // join SQL and the criteria.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are filled in list order starting at index 1, so the value list
                    // must match the order of ? marks in the prepared criteria.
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
                // Each row gets a fresh iterator over the join list, so the chain of DAOs restarts
                // at the first join for every row; rows mapped to null are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Detadepartamentos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detadepartamentos o = null;
        List<Detadepartamentos> list = new ArrayList<Detadepartamentos>();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Detadepartamentos> findAll() {
        // A null builder makes findBy run the base SELECT with no criteria.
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
        // Uses this table's COUNT(*) as the base query.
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
    public Detadepartamentos getEntityFromRS(ResultSet rs) throws SQLException {
        Detadepartamentos o = null;
        if (rs != null) {
            o = new Detadepartamentos();
            o.setIddepto(rs.getString("iddepto"));
            o.setAbreviacion(rs.getString("abreviacion"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detadepartamentos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from a previous DAO, actual is the join already taken from the iterator.
            // When this is the first call, actual is null and the first join is taken here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            o = new Detadepartamentos();
            // Column labels such as "d.iddepto" for alias d assume that the join SQL exposes
            // prefixed labels for the DAO at each position.
            o.setIddepto(rs.getString(alias + ".iddepto"));
            index++;
            o.setAbreviacion(rs.getString(alias + ".abreviacion"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Each further join must name a DAO class; the instance is obtained from the
                    // Guice injector.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Arma un UPDATE solo con los campos modificados
    private String getShortUpdate(Detadepartamentos before, Detadepartamentos after) throws SQLException {
        // The result is only an interpolated string for lastQuery and is never executed. Each
        // changed field adds "col = ?, " and its new value, in the same order as the placeholders.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE personal.detadepartamentos SET ";
        if (!before.getIddepto().equals(after.getIddepto())) {
            temp += "iddepto = ?, ";
            lista.add(after.getIddepto());
        }
        if (!before.getAbreviacion().equals(after.getAbreviacion())) {
            temp += "abreviacion = ?, ";
            lista.add(after.getAbreviacion());

        }
        // Neither field differs, so there is nothing to report and an empty string is returned.
        if (temp.equals("UPDATE personal.detadepartamentos SET ")) {
            return "";
        }
        // Strips the trailing ", " from the last column. For example, "SET abreviacion = ?, "
        // becomes "SET abreviacion = ?" before the WHERE clause is added.
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE iddepto = ?";
        // The key value is appended last to match the final placeholder in the WHERE clause.
        lista.add(after.getIddepto());

        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
