/*
 * Provides JDBC access to the sash.tipo_refaccion table: insert, update, delete, lookup by key,
 * criteria-based listing, counting, join-row mapping and reading the database clock. Each public
 * method opens its own connection through persistencia for the injected server name, prepares one
 * statement, stores the rendered SQL in lastQuery, and closes the result set, statement and
 * connection in a finally block. SQLException is logged together with lastQuery and converted into
 * -1 or null, so callers must check return values instead of catching exceptions. getMapFromRS
 * walks a Join iterator and hands off to other DAOs obtained from the injector, so one joined row
 * becomes one ModelMap holding one model per alias.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Tipo_refaccion;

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

public class Tipo_refaccionDao implements GenericDao<Tipo_refaccion> {

    /**
     * Supplies a connection on every call; no connection is kept between calls, so this object
     * holds no open database resources between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server key passed to persistencia.connect on each call, bound through the "Server13"
     * injection name.
     */
    protected String server;
    /**
     * Reset to "" at the start of every method except getCurrentDate, then filled with the SQL
     * text with its parameters inlined; it is a single instance field, so concurrent calls on one
     * instance overwrite each other's value.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM sash.tipo_refaccion";
    private static final String FIND_BY_BASE = "SELECT * FROM sash.tipo_refaccion";
    private static final String FIND_BY_ID = "SELECT * FROM sash.tipo_refaccion WHERE idtipo_refaccion = ? ";
    /**
     * Relies on the table's column order: the key column first, receiving null so the database
     * generates it, then the two values bound in create.
     */
    private static final String INSERT = "INSERT INTO sash.tipo_refaccion VALUES (null,?,?)";
    private static final String DELETE = "DELETE FROM sash.tipo_refaccion WHERE idtipo_refaccion = ? ";
    /**
     * The key is bound last, after the two updated columns, matching the order of the
     * placeholders.
     */
    private static final String UPDATE = "UPDATE sash.tipo_refaccion SET idcatalogo_refacciones = ?, idcategoria = ? WHERE idtipo_refaccion = ?";

    @Inject
    public Tipo_refaccionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one; otherwise it returns the row count
     * from executeUpdate, and -1 on SQLException.
     */
    @Override
    public long create(Tipo_refaccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcatalogo_refacciones());
            pp.setInt(i++, o.getIdcategoria());
            // lastQuery is set before execution so that a failing insert is logged with its full
            // SQL.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count (1 for a single insert) and is replaced only
            // if a generated key row exists.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    /**
     * Loads the stored row through find first; if no row matches the key, it returns -1 without
     * issuing an UPDATE, and lastQuery is the SELECT text that find left behind.
     */
    @Override
    public int edit(Tipo_refaccion obj) {
        lastQuery = "";
        // find resets and overwrites lastQuery, which is why the UPDATE text is assigned
        // afterwards.
        Tipo_refaccion original = find(obj);
        if (original != null) {
            Tipo_refaccion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {

                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdcatalogo_refacciones());
                pp.setInt(i++, o.getIdcategoria());
                pp.setInt(i++, o.getIdtipo_refaccion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count, so this holds for any completed
                // update, including one that matched 0 rows.
                if (key >= 0) {
                    // Replaces the full UPDATE text with one naming only the changed columns, or
                    // "" when nothing differed; e.g. stored category 5 and new category 7 with the
                    // same catalogue yields an update that sets only idcategoria.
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

    /**
     * Deletes by key only; returns the number of rows removed, 0 when no row had that key, -1 on
     * SQLException.
     */
    @Override
    public int remove(Tipo_refaccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipo_refaccion());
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

    /**
     * Reads only the key of the argument and returns a new instance built from the row, or null
     * both when no row matches and when the query fails.
     */
    @Override
    public Tipo_refaccion find(Tipo_refaccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipo_refaccion());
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

    /**
     * A null JoinBuilder yields an empty list, but a query failure yields null, so callers must
     * handle both.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            // When the criteria has no values its text is appended directly with no WHERE, so it
            // must carry its own keyword in that case; with values, " WHERE " is inserted between
            // the join text and the criteria.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                } else {
                    // Values are bound positionally from 1 in list order, so their order must
                    // match the ? markers in getPreparedCriteria.
                    for (Object object : cb.getValuesList()) {
                        ps.setObject(i++, object);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((jb.toString() + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());

                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts with index 1 and a fresh iterator, so the first Join's alias is
                // always used for this table's columns.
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

    /**
     * Builds the SQL the same way as the join variant but on FIND_BY_BASE; no matching rows give
     * an empty list, a failed query gives null.
     */
    @Override
    public List<Tipo_refaccion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipo_refaccion o = null;
        List<Tipo_refaccion> list = new ArrayList<Tipo_refaccion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                } else {
                    for (Object object : cb.getValuesList()) {
                        ps.setObject(i++, object);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());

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

    /**
     * A null criteria makes findBy run FIND_BY_BASE with no filter.
     */
    @Override
    public List<Tipo_refaccion> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SELECT; the first column of the first row is returned as the count, 0 if
     * the result has no rows, -1 on SQLException.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = query + cb.getPreparedCriteria();
                } else {
                    for (Object object : cb.getValuesList()) {
                        ps.setObject(i++, object);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((query + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts over this table, optionally filtered by the criteria.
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
     * Asks the database for its own current timestamp, so the value follows the server clock, not
     * the JVM's; it leaves lastQuery untouched and returns null on error.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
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

    /**
     * Reads the current row by unqualified column names, so the caller must have already advanced
     * rs with next(); a null rs gives null.
     */
    @Override
    public Tipo_refaccion getEntityFromRS(ResultSet rs) throws SQLException {
        Tipo_refaccion o = null;
        if (rs != null) {
            o = new Tipo_refaccion();
            o.setIdtipo_refaccion(rs.getInt("idtipo_refaccion"));
            o.setIdcatalogo_refacciones(rs.getInt("idcatalogo_refacciones"));
            o.setIdcategoria(rs.getInt("idcategoria"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipo_refaccion o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Tipo_refaccion();
            o.setIdtipo_refaccion(rs.getInt(alias + "." + "idtipo_refaccion"));
            // index counts consumed columns and is not used for reading here; it is passed on so
            // the next DAO knows the position reached, e.g. starting at 1 it reaches 4 after these
            // three columns.
            index++;
            o.setIdcatalogo_refacciones(rs.getInt(alias + "." + "idcatalogo_refacciones"));
            index++;
            o.setIdcategoria(rs.getInt(alias + "." + "idcategoria"));
            index++;
            // With more joins, the next Join's DAO class is resolved through the injector and
            // called recursively on the same row and iterator; the last DAO in the chain creates
            // the ModelMap, and each caller adds its own model under its alias after the call
            // returns.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class stops the mapping with an unchecked exception,
                    // which the join findBy catches and logs.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;

    }

    /**
     * Compares the stored and new values field by field with != on the int values and renders an
     * UPDATE that sets only the differing columns, with the new values inlined.
     */
    private String getShortUpdate(Tipo_refaccion before, Tipo_refaccion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE sash.tipo_refaccion SET ";
        if (before.getIdtipo_refaccion() != after.getIdtipo_refaccion()) {
            temp += "idtipo_refaccion = ?, ";
            lista.add(after.getIdtipo_refaccion());
        }
        if (before.getIdcatalogo_refacciones() != after.getIdcatalogo_refacciones()) {
            temp += "idcatalogo_refacciones = ?, ";
            lista.add(after.getIdcatalogo_refacciones());
        }
        if (before.getIdcategoria() != after.getIdcategoria()) {
            temp += "idcategoria = ?, ";
            lista.add(after.getIdcategoria());
        }

        // Comparing against the bare prefix detects that no field changed, in which case "" is
        // returned instead of an UPDATE with an empty SET list.
        if (!temp.equals("UPDATE sash.tipo_refaccion SET ")) {
            // drop the trailing ", "
            temp = temp.substring(0, (temp.length() - 2));
            temp += " WHERE idtipo_refaccion = ?";
            // The WHERE key is taken from the new object, which is also the key find used to load
            // the stored row.
            lista.add(after.getIdtipo_refaccion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
