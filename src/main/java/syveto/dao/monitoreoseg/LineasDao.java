/*
 * Reads and writes rows of the monitoreoseg.lineas table, where each row has an idlinea key, a
 * nombre and an abreviacion. Each method that runs SQL opens its own connection through
 * Persistencia to the injected server, runs one statement, and closes the result set, statement
 * and connection in its finally block. Rows are turned into Lineas objects by getEntityFromRS, or
 * into ModelMap entries by getMapFromRS when a JoinBuilder chains several DAOs. SQL failures are
 * logged together with the text kept in lastQuery and reported as -1 or null rather than thrown.
 * edit calls find first, so an update needs the stored row to exist.
 */
package syveto.dao.monitoreoseg;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreoseg.Lineas;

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
 * Implements GenericDao for Lineas so that other DAOs in a join chain can obtain it from the
 * injector and call getMapFromRS on it.
 */
public class LineasDao implements GenericDao<Lineas> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the readable SQL, with parameters filled in, of the latest call on this instance; each
     * new call overwrites it and it is handed to the logger when that call fails.
     */
    protected String lastQuery = "";

    /**
     * The server name comes from the injection binding named "Server13" and is passed to
     * persistencia.connect on every call.
     */
    @Inject
    public LineasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;

    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreoseg.lineas";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreoseg.lineas";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreoseg.lineas WHERE idlinea = ? ";
    /**
     * The null fills the first column and the two placeholders take nombre and abreviacion in that
     * order; create reads the new key back as a generated key.
     */
    private static final String INSERT = "INSERT INTO monitoreoseg.lineas VALUES (null,?,?)";
    private static final String DELETE = "DELETE FROM monitoreoseg.lineas WHERE idlinea = ? ";
    private static final String UPDATE = "UPDATE monitoreoseg.lineas SET nombre = ?, abreviacion = ? WHERE idlinea = ?";

    /**
     * Returns the generated idlinea, or -1 on an SQL error.
     */
    @Override
    public long create(Lineas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getAbreviacion());
            // The query text is built before executing so that a failure in executeUpdate is
            // logged with the statement that caused it.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count and is replaced by the generated key when the
            // driver returns one; an insert of one row that yields id 42 returns 42, and one with
            // no generated keys returns 1.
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
     * Returns the number of updated rows, or -1 when the row is not found or an SQL error occurs.
     */
    @Override
    public int edit(Lineas obj) {
        lastQuery = "";
        // find matches only on obj's idlinea; it returns null both for an unknown id and for a
        // failed query, so either case ends in -1 with no UPDATE sent.
        Lineas original = this.find(obj);
        if (original != null) {
            Lineas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getAbreviacion());
                // The id is bound last because it fills the WHERE placeholder that follows the two
                // SET placeholders.
                pp.setLong(i++, o.getIdlinea());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After a successful update, lastQuery is replaced by getShortUpdate's
                    // statement, which lists only the columns that differ from the stored row, or
                    // is "" when none differ.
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
        }return -1;
    }

    /**
     * Deletes by idlinea only; returns the affected row count (0 when no row has that id) or -1 on
     * error.
     */
    @Override
    public int remove(Lineas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdlinea());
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
     * Only the argument's idlinea is read; the result is a new Lineas built from the row, and null
     * is returned for a missing row as well as for an SQL error.
     */
    @Override
    public Lineas find(Lineas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdlinea());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
     * An absent JoinBuilder gives an empty list without opening a connection; a query failure
     * gives null, so callers can tell the two apart.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList();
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended as is, so it must carry its own leading space and keyword, such
                // as an ORDER BY clause.
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are bound in the order of the values list, starting at 1; for
                    // criteria "l.idlinea = ?" with values [5] the statement ends in " WHERE
                    // l.idlinea = ?" with 5 in slot 1.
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
                // Each row restarts the join chain with a new iterator, column index 1 and no
                // current join, so the first join in the builder becomes the root alias.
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
     * Uses the same WHERE rules as the join variant, but over the plain table SELECT, mapping each
     * row with getEntityFromRS.
     */
    @Override
    public List<Lineas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Lineas o = null;
        List<Lineas> list = new ArrayList<>();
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

    /**
     * Null criteria selects every row with no WHERE clause.
     */
    @Override
    public List<Lineas> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SELECT COUNT text; the first column of the first row is returned, 0 if no
     * row comes back, -1 on error.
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

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database clock rather than the JVM; the returned value is a
     * java.sql.Timestamp, a subclass of Date, and is null on error or when no row is returned.
     */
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

    /**
     * Reads the current row by unqualified column names, so the caller must already have called
     * next(); it returns null only when rs is null.
     */
    @Override
    public Lineas getEntityFromRS(ResultSet rs) throws SQLException {
        Lineas o = null;
        if (rs != null) {
            o = new Lineas();
            o.setIdlinea(rs.getLong("idlinea"));
            o.setNombre(rs.getString("nombre"));
            o.setAbreviacion(rs.getString("abreviacion"));
            return o;
        }
        return null;
    }

    /**
     * Builds one ModelMap per row across a chain of joins: this level reads its own three columns,
     * passes the shared iterator to the next join's DAO, and adds its Lineas under its alias once
     * the deeper levels return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Lineas o = null;
        if ((rs != null) && (join != null)) {
            String alias = null;
            // actual is set when a previous DAO in the chain passed this join on; when it is null
            // this DAO is the root and takes the first join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Lineas();
            // Columns are read by "alias.column" names, so the SELECT built by the JoinBuilder has
            // to expose them under those labels.
            o.setIdlinea(rs.getLong(alias + ".idlinea"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setAbreviacion(rs.getString(alias + ".abreviacion"));
            // index advances by three, one for each column read, and is passed on to the next DAO,
            // which receives 4 when this level started at 1.
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO is created from the class stored in the join, and recursion
                    // continues with the same iterator, so each join is used once in order.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class stops mapping the whole row; findBy catches this
                    // and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The innermost level creates the empty map, and each level adds its model on the
                // way back, so the root alias is added last.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between before and
     * after, with the parameters filled in, for use as lastQuery.
     */
    private String getShortUpdate(Lineas before, Lineas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreoseg.lineas SET ";
        /**
         * ************** -> PK idlinea
         */
        if (before.getIdlinea() != after.getIdlinea()) {
            temp += "idlinea = ?, ";
            lista.add(after.getIdlinea());
        }

        /**
         * ************** -> string nombre
         */
        if (!before.getNombre().equals(after.getNombre())) {
            // For before nombre "A" and after nombre "B" with the same abreviacion, the result is
            // "UPDATE monitoreoseg.lineas SET nombre = 'B' WHERE idlinea = …" with the id filled
            // in.
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }

        /**
         * ************** -> string abreviacion
         */
        if (!before.getAbreviacion().equals(after.getAbreviacion())) {
            temp += "abreviacion = ?, ";
            lista.add(after.getAbreviacion());
        }
        // The text still equal to the bare prefix means no column differed, and then "" is
        // returned instead of an incomplete statement.
        if (!temp.equals("UPDATE monitoreoseg.lineas SET ")) {
            // Strips the trailing ", " left by the last SET entry.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idlinea = ?";
            // The WHERE value is after's idlinea, bound after the changed column values in the
            // same order as the placeholders.
            lista.add(after.getIdlinea());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
