/*
 * Reads and writes rows of the personal.depositosaoperadoreshost table over JDBC, mapping each row
 * to a Depositosaoperadoreshost with five columns. Each public operation opens its own connection
 * through persistencia for the injected server name, prepares one statement, stores a readable
 * rendering of the SQL in lastQuery, and closes statement, result set and connection in finally.
 * SQL failures are logged and turned into sentinel results: -1 for writes and counts, null for
 * lookups and lists. edit calls find first and afterwards rewrites lastQuery to show only the
 * changed columns. The joined findBy hands each row to getMapFromRS, which passes the row to the
 * DAO of each further join through the injector.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Depositosaoperadoreshost;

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
import java.util.Objects;
import java.util.logging.Level;

public class DepositosaoperadoreshostDao implements GenericDao<Depositosaoperadoreshost> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Per-instance text of the last statement built, reset to "" at the start of every method
     * except getCurrentDate and the two row mappers, so concurrent calls on one instance overwrite
     * each other's value.
     */
    protected String lastQuery = "";

    /**
     * Default count query used by getCount(cb); criteria are appended to it the same way findBy
     * appends them.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.depositosaoperadoreshost";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.depositosaoperadoreshost";
    private static final String FIND_BY_ID = "SELECT * FROM personal.depositosaoperadoreshost WHERE iddepositosaoperadores = ? ";
    /**
     * Values are positional, so the four placeholders must follow the table's column order after
     * the first column, which receives null; create binds idpersonal, fecha, hora and referencia
     * in that order.
     */
    private static final String INSERT = "INSERT INTO personal.depositosaoperadoreshost VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.depositosaoperadoreshost WHERE iddepositosaoperadores = ? ";
    /**
     * The key placeholder comes last, so edit binds the id fifth, after the four SET values.
     */
    private static final String UPDATE = "UPDATE personal.depositosaoperadoreshost SET idpersonal = ?, fecha = ?, hora = ?, referencia = ? WHERE iddepositosaoperadores = ?";

    /**
     * Guice supplies the connection name bound as "Server13"; every method passes it to
     * persistencia.connect.
     */
    @Inject
    public DepositosaoperadoreshostDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one, otherwise the affected row count, and
     * -1 on SQLException.
     */
    @Override
    public long create(Depositosaoperadoreshost o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdpersonal());
            // Date and time are rebuilt from the millisecond value of the java.util.Date, and null
            // stays null so the column is written as SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getReferencia());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the row count and is replaced only if getGeneratedKeys yields a row; a
            // successful insert with generated key 57 returns 57, and without a key row it returns
            // 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 when find yields null, which happens both for a missing id and for a failed
     * lookup; find also overwrites lastQuery before the update runs.
     */
    @Override
    public int edit(Depositosaoperadoreshost obj) {
        lastQuery = "";
        Depositosaoperadoreshost o;
        Depositosaoperadoreshost original = find(obj);
        if (original != null) {
            o = obj;
        } else {
            return -1;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getReferencia());
            // Binds the id from obj, so the row matched is the one find just loaded.
            pp.setInt(i++, o.getIddepositosaoperadores());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // A successful executeUpdate returns zero or more rows, so after any successful run
            // lastQuery holds the diff-only statement, or "" when no field changed.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Deletes by id only, ignoring the other fields; returns 0 when no row matched and -1 on
     * SQLException.
     */
    @Override
    public int remove(Depositosaoperadoreshost o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIddepositosaoperadores());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up by the argument's id and returns a new object built from the row, or null when
     * there is no row or the query fails; the caller's object is not modified.
     */
    @Override
    public Depositosaoperadoreshost find(Depositosaoperadoreshost o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIddepositosaoperadores());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder gives an empty list with no query; any exception, including the
     * RuntimeException from getMapFromRS, gives null instead.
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
            // Three shapes: no criteria; bound values, with WHERE inserted before the criteria
            // text; no values, with the criteria text appended directly, so it must carry its own
            // leading space and keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // Sólo se agrega WHERE si hay valores
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so their order must
                    // match the placeholders in getPreparedCriteria.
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
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // every row walks the whole join chain from its first join.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same criteria handling as the joined findBy but over FIND_BY_BASE, returning plain entities;
     * only SQLException is caught here.
     */
    @Override
    public List<Depositosaoperadoreshost> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Depositosaoperadoreshost o = null;
        List<Depositosaoperadoreshost> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // Sólo se agrega WHERE si hay valores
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Depositosaoperadoreshost> findAll() {
        // A null criteria selects every row; the result is null on a failed query.
        return findBy(null);
    }

    /**
     * query must be a complete SELECT whose first column is the count; returns 0 when no row comes
     * back and -1 on SQLException.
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
                // Sólo se agrega WHERE si hay valores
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()
    {
        return getCount(null);
    }

    /**
     * Asks the database for its own CURRENT_TIMESTAMP, so the value follows the database server's
     * clock; the Timestamp is returned as java.util.Date, or null on failure or no row.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads by unqualified column name from the current row, so the caller must already have moved
     * the cursor with next().
     */
    @Override
    public Depositosaoperadoreshost getEntityFromRS(ResultSet rs) throws java.sql.SQLException {
        Depositosaoperadoreshost o = null;
        if (rs != null) {
            o = new Depositosaoperadoreshost();
            o.setIddepositosaoperadores(rs.getInt("iddepositosaoperadores"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setReferencia(rs.getString("referencia"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Builds the row's models from the end of the join chain backwards. The alias comes from
     * actual when this DAO was reached through a join, else from the iterator's next join. index
     * advances once per column read (five here) and is passed on. If more joins remain, the next
     * join's DAO is fetched from the injector and continues on the same row and iterator; the last
     * DAO creates the empty ModelMap. Example with joins A (this table) and B: A's columns are
     * read, index goes from 1 to 6, B's DAO adds B and returns the map, then A is added under its
     * alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws java.sql.SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Depositosaoperadoreshost o = null;
        Join j;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }
            o = new Depositosaoperadoreshost();

            o.setIddepositosaoperadores(rs.getInt(alias + ".iddepositosaoperadores"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setReferencia(rs.getString(alias + ".referencia"));
            index++;

            if (join.hasNext()) {
                j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class stops the whole row walk; the joined findBy
                    // catches this and returns null.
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

    /**
     * Renders, for lastQuery only, an UPDATE listing just the columns whose values differ, with
     * the after values and after's id. If only referencia changes from "A" to "B", the result
     * shows "SET referencia = ? WHERE iddepositosaoperadores = ?" bound with "B" and the id.
     */
    private String getShortUpdate(Depositosaoperadoreshost before, Depositosaoperadoreshost after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.depositosaoperadoreshost SET ";
        if (before.getIddepositosaoperadores() != after.getIddepositosaoperadores()) {
            temp += "iddepositosaoperadores = ?, ";
            lista.add(after.getIddepositosaoperadores());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!Objects.equals(before.getReferencia(), after.getReferencia())) {
            temp += "referencia = ?, ";
            lista.add(after.getReferencia());
        }

        // Compares against the bare prefix to detect that no column was added; otherwise the
        // trailing ", " is cut before WHERE, and "" means nothing changed.
        if (!temp.equals("UPDATE personal.depositosaoperadoreshost SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddepositosaoperadores = ?";
            lista.add(after.getIddepositosaoperadores());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
