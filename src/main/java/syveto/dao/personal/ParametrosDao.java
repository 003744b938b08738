/*
 * Reads and writes rows of the personal.parametros table, whose columns are idparametro, nombre
 * and valor, mapping each row to a Parametros object. Every database method asks persistencia for
 * a new connection to the injected server name, runs one statement, and closes the result set,
 * statement and connection in its finally block. Before executing, most methods store the rendered
 * SQL in lastQuery, so after a failure it holds the statement that was being run. SQLExceptions
 * are logged rather than thrown, and the caller gets -1 or null instead. Criteria lookups append a
 * CriteriaBuilder's prepared SQL to a base query, and join lookups chain getMapFromRS through the
 * DAOs named in each Join.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Parametros;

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

/**
 * Data Access Object class.
 *
 */
public class ParametrosDao implements GenericDao<Parametros> {

    /**
     * Source of connections; every method calls connect(server) on it and closes what it gets
     * back.
     */
    protected Persistencia persistencia;
    /**
     * Server name, bound by Guice under "Server13", passed to every connect call.
     */
    protected String server;
    /**
     * Readable SQL of the most recent statement, overwritten by every call except getCurrentDate;
     * edit leaves it empty when no column changed.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb), which appends the criteria to it.
     */
    @SuppressWarnings("FieldNameHidesFieldInSuperclass")
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.parametros";
    /**
     * Base query for findBy(cb) and findAll.
     */
    @SuppressWarnings("FieldNameHidesFieldInSuperclass")
    private static final String FIND_BY_BASE = "SELECT * FROM personal.parametros";
    private static final String FIND_BY_ID = "SELECT * FROM personal.parametros WHERE idparametro = ? ";
    /**
     * Values are positional, so the table's column order must be idparametro, nombre, valor; the
     * id is sent as null and read back through the generated keys.
     */
    private static final String INSERT = "INSERT INTO personal.parametros VALUES (null,?,?)";
    private static final String DELETE = "DELETE FROM personal.parametros WHERE idparametro = ? ";
    /**
     * Parameter order is nombre, valor, then the id used in the WHERE clause, and edit binds them
     * in that order.
     */
    private static final String UPDATE = "UPDATE personal.parametros SET nombre = ?, valor = ? WHERE idparametro = ?";

    /**
     * Built by Guice, which supplies both the persistence object and the named server string.
     */
    @Inject
    public ParametrosDao(Persistencia ConnectionRepositoryRxIn,
            @Named("Server13") String serverIn) {
        persistencia = ConnectionRepositoryRxIn;
        server = serverIn;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the new idparametro when the driver reports a generated key, otherwise the
     * affected-row count, and -1 on SQLException.
     */
    @Override
    public long create(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getValor());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key holds the row count for now and is replaced below only if a generated key row
            // comes back.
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
     * Loads the stored row first so the log can show only the changed columns; returns the
     * updated-row count, or -1 when the row is not found, the lookup fails or the update fails.
     */
    @Override
    public int edit(Parametros obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery before this method opens a
        // second one.
        Parametros original = find(obj);
        if (original != null) {
            Parametros o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getValor());
                pp.setInt(i++, o.getIdparametro());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update the full statement in lastQuery is replaced by the
                // shorter form from getShortUpdate.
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
        return -1;
    }

    /**
     * Deletes by id only, so every other field of o is ignored; returns 0 when no row has that id
     * and -1 on SQLException.
     */
    @Override
    public int remove(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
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
     * Looks up the row whose id matches o's id and returns a new object, or null when no row
     * matches or the query fails.
     */
    @Override
    public Parametros find(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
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

    /**
     * Runs the SQL produced by jb.toString(), optionally filtered by cb, and turns each row into a
     * ModelMap holding one model per join alias. A null jb yields an empty list, and any exception
     * yields null.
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
            // When the values list is non-empty, " WHERE " is placed before the criteria;
            // otherwise the criteria text is appended directly to the base SQL.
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
                for (Object object : cb.getValuesList()) {
                    ps.setObject(i++, object);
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
                // Each row starts with a fresh iterator and column index 1, so the whole join
                // chain is walked again for every row.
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

    /**
     * Like the join variant, but maps every row straight to Parametros. For example, criteria
     * "nombre = ?" with values ["x"] prepares "SELECT * FROM personal.parametros WHERE nombre = ?"
     * and binds "x" at position 1. A null cb selects every row.
     */
    @Override
    public List<Parametros> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Parametros o = null;
        List<Parametros> list = new ArrayList<>();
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
                for (Object object : cb.getValuesList()) {
                    ps.setObject(i++, object);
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

    /**
     * Passing null takes the no-criteria branch of findBy, so every row is returned.
     */
    @Override
    public List<Parametros> findAll() {
        return findBy(null);
    }

    /**
     * Runs query, optionally filtered by cb, and returns the integer in the first column of the
     * first row. It returns 0 when no row comes back and -1 on SQLException, so query must begin
     * with a SELECT that yields a count.
     */
    @Override
    public int getCount(CriteriaBuilder cb, @SuppressWarnings("ParameterNameHidesMemberVariable") String query) {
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
                for (Object object : cb.getValuesList()) {
                    // Criteria values are bound in list order from parameter 1, so their order
                    // must match the placeholders in getPreparedCriteria.
                    ps.setObject(i++, object);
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
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row in the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database server rather than the JVM, returning null if no row comes
     * back or the query fails.
     */
    @Override
    public Date getCurrentDate() {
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
     * Reads the columns by name from the current row, so the caller must already have moved rs
     * onto a row with next.
     */
    @Override
    public Parametros getEntityFromRS(ResultSet rs) throws SQLException {
        Parametros o = null;
        if (rs != null) {
            o = new Parametros();
            o.setIdparametro(rs.getInt("idparametro"));
            o.setNombre(rs.getString("nombre"));
            o.setValor(rs.getString("valor"));
            return o;
        }
        return null;
    }

    /**
     * Builds one model from this row and then hands off to the next join's DAO. The alias comes
     * from actual when a previous DAO called this one, otherwise from the first join in the
     * iterator. Example: with joins [p, q] and index 1, this reads p.idparametro, p.nombre and
     * p.valor, raising index to 4. It then calls q's DAO with (rs, 4, join, q), and finally adds
     * its own model under "p" to the map that call returns.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Parametros o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join != null && join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Parametros();
            // Columns are read by alias-qualified name; index only counts columns consumed so it
            // can be passed on down the chain.
            o.setIdparametro(rs.getInt(alias + ".idparametro"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setValor(rs.getString(alias + ".valor"));
            index++;
            if (join != null && join.hasNext()) {
                Join j = join.next();
                // Each Join after the first must name a DAO class, which is fetched from the Guice
                // injector.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier DAO then adds its
                // model to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE that lists just the columns whose values differ, rendered with
     * their values. Example: before nombre "a", after nombre "b", same valor, id 7 gives "UPDATE
     * personal.parametros SET nombre = ? WHERE idparametro = ?" with ["b", 7] filled in. When
     * nothing differs it returns an empty string.
     */
    private String getShortUpdate(Parametros before, Parametros after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.parametros SET ";
        if (before.getIdparametro() != after.getIdparametro()) {
            temp += "idparametro = ?, ";
            lista.add(after.getIdparametro());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getValor().equals(after.getValor())) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if (temp.equals("UPDATE personal.parametros SET ")) {
            return "";
        }
        // Removes the trailing ", " left by the last changed column before the WHERE clause is
        // added.
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE idparametro = ?";
        lista.add(after.getIdparametro());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
