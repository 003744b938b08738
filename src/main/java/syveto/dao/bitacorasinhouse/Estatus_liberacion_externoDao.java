/*
 * Reads and writes rows of the bitacorasinhouse.estatus_liberacion_externo table, which has the
 * key column id_estatus_libexterno and the text column nombre_estatus_libexterno. Each database
 * operation gets its own connection from Persistencia for the injected server name and runs one
 * prepared statement. Rows become entities through getEntityFromRS, or become chained ModelMaps
 * through getMapFromRS when joins are used. The finally blocks close the result set, statement and
 * connection. SQL errors are logged and come back as -1 or null instead of being thrown. Two
 * instance fields hold state between calls: lastQuery, which holds a readable form of the latest
 * SQL, and IGNORE, which makes create use INSERT IGNORE.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Estatus_liberacion_externo;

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

public class Estatus_liberacion_externoDao implements GenericDao<Estatus_liberacion_externo> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Most operations reset this to empty and then set it to the SQL with its parameters filled in
     * before running it, so a failure log shows the statement that failed; getCurrentDate and the
     * row mappers leave it untouched.
     */
    protected String lastQuery = "";
    /**
     * Read by create on every call and kept until setIGNORE changes it, so one setting affects
     * every later insert made through this instance.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.estatus_liberacion_externo";
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.estatus_liberacion_externo";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.estatus_liberacion_externo " + "WHERE id_estatus_libexterno = ? ";
    /**
     * With no column list, values bind in table column order: null for the id so the database
     * assigns it, then the name; the table must therefore keep exactly these two columns in this
     * order.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.estatus_liberacion_externo " + "VALUES (null,?)";
    /**
     * Under MySQL's INSERT IGNORE, a row that would fail, for example on a duplicate key, is
     * skipped and the update count is 0 instead of an error being raised.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.estatus_liberacion_externo " + "VALUES (null,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.estatus_liberacion_externo " + "WHERE id_estatus_libexterno = ? ";
    private static final String UPDATE = "UPDATE bitacorasinhouse.estatus_liberacion_externo "
            + "SET nombre_estatus_libexterno = ? "
            + "WHERE id_estatus_libexterno = ?";

    /**
     * Guice supplies the persistence layer and the server name bound as "Server23"; every later
     * connection in this class uses that name.
     */
    @Inject
    public Estatus_liberacion_externoDao(Persistencia persistencia, @Named("Server23")
            String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key. If the driver returns no key row, it returns the update count
     * instead, and it returns -1 on SQLException. Example: an insert that assigns key 42 returns
     * 42, while a skipped INSERT IGNORE has count 0 and no key, so it returns 0.
     */
    @Override
    public long create(Estatus_liberacion_externo o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // connect is called before the try, so anything it throws goes straight to the caller and
        // the finally block does not run for it.
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getNombre_estatus_libexterno());

            // The text is built before executeUpdate so the catch block can log the exact insert
            // that failed.
            if (isIGNORE()) {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // The update count is kept as the fallback result for the case where getGeneratedKeys
            // yields no row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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
     * Loads the stored row by the object's id before updating. If there is no row, or the lookup
     * fails, it returns -1 without running the update. Otherwise it returns the update count, or
     * -1 on SQLException.
     */
    @Override
    public int edit(Estatus_liberacion_externo obj) {
        this.lastQuery = "";
        Estatus_liberacion_externo original = this.find(obj);

        if (original != null) {
            Estatus_liberacion_externo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // Parameters must be bound in placeholder order: the name for SET first, then the
                // id for WHERE.
                pp.setString(i++, o.getNombre_estatus_libexterno());

                pp.setInt(i++, o.getId_estatus_libexterno());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a count of zero or more, so this branch runs after every
                // completed update, including one that matched no rows, and replaces lastQuery
                // with the shorter form that lists only changed columns.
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
        } else {
            return -1;
        }
    }

    /**
     * Only the id of the argument is used. It returns the number of rows deleted, 0 when the id
     * does not exist, or -1 on SQLException.
     */
    @Override
    public int remove(Estatus_liberacion_externo o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getId_estatus_libexterno());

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
     * Same lookup as find, but it takes the raw id and catches every Exception. A missing row and
     * a failure both return null, so callers cannot tell them apart by the result.
     */
    public Estatus_liberacion_externo findByidEstatusLibExterno(int id_estatus_libexterno) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, id_estatus_libexterno);

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The id is the key, so at most the first row is read.
            if (!rs.next()) {
                return null;
            }
            Estatus_liberacion_externo o = getEntityFromRS(rs);
            return o;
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
     * Only the id of the argument is read. The result is a new entity built from the row, not the
     * object passed in, or null if there is no match or an SQLException occurs.
     */
    @Override
    public Estatus_liberacion_externo find(Estatus_liberacion_externo o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getId_estatus_libexterno());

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
     * Runs the select text produced by the JoinBuilder and maps each row through the join chain. A
     * null builder returns an empty list without opening a connection, while an exception returns
     * null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With bound values, " WHERE " is put before the criteria. Otherwise the criteria text
            // is appended as is, so it must bring its own leading space and keyword. Example:
            // criteria "a.id = ?" with values [5] becomes "... WHERE a.id = ?" with 5 bound to
            // parameter 1.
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
                    // JDBC parameters start at 1 and follow the order of the values list.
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
                // Each row gets a fresh iterator over the joins, so the chain is walked from the
                // first join every time; rows whose mapping returns null are dropped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same criteria rules as the join variant, applied to SELECT * on this table. It returns an
     * empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Estatus_liberacion_externo> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Estatus_liberacion_externo o = null;
        List<Estatus_liberacion_externo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null builder selects every row without any filter.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passing null criteria runs the plain SELECT * with no WHERE clause.
     */
    @Override
    public List<Estatus_liberacion_externo> findAll() {
        return findBy(null);
    }

    /**
     * Runs the given count query, adding the criteria in the same way as findBy. It reads the
     * first column of the first row, returns 0 if there is no row, and returns -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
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

    /**
     * Counts rows of this table with SELECT COUNT(*), filtered by the criteria when they are
     * given.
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
     * Asks the database server for its current timestamp instead of using the JVM clock. It
     * returns null if there is no row or an SQLException occurs.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unaliased column names, so the caller must already have moved the
     * cursor with next(). A null result set gives null.
     */
    @Override
    public Estatus_liberacion_externo getEntityFromRS(ResultSet rs) throws SQLException {
        Estatus_liberacion_externo o = null;
        if (rs != null) {
            o = new Estatus_liberacion_externo();
            o.setId_estatus_libexterno(rs.getInt("id_estatus_libexterno"));
            o.setNombre_estatus_libexterno(rs.getString("nombre_estatus_libexterno"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns under the join alias, then passes the same row and iterator to
     * the next join's DAO. The map is created at the end of the chain, and each level adds its
     * model while the calls return. Example: joins a (this table) then b: this reads a's columns,
     * b's DAO reads b's columns, finds no further join and creates the map holding b, and on
     * return a's entity is added.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatus_liberacion_externo o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A previous DAO in the chain passes the join it already took from the iterator, while
            // a first call passes null and takes the next join itself. If neither applies, alias
            // stays null and the column labels start with "null.".
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Estatus_liberacion_externo();
            o.setId_estatus_libexterno(rs.getInt(alias + ".id_estatus_libexterno"));
            // The index counts the columns read and is passed on to the next DAO, although the
            // values here are read by label rather than by position.
            index++;
            o.setNombre_estatus_libexterno(rs.getString(alias + ".nombre_estatus_libexterno"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                // A join with no DAO class cannot be mapped, so the whole mapping stops with a
                // RuntimeException.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                @SuppressWarnings("unchecked")
                GenericDao dao = (GenericDao) (InjectorContainer.getInject().getInstance(j.getDao()));
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The entity is added after the recursive call returns, so deeper joins are placed in
            // the map before this one.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * @param before
     * @param after
     * @return El comando update para efectuar los cambios
     * @throws SQLException
     */
    private String getShortUpdate(Estatus_liberacion_externo before, Estatus_liberacion_externo after) throws SQLException {
        // Builds a readable UPDATE that lists only the columns that differ, with the parameters
        // filled in, for lastQuery. Example: before name "A" and after name "B" with id 3 give a
        // SET on nombre_estatus_libexterno with B and a WHERE on id 3.
        ArrayList<Object> lista = new ArrayList<Object>();

        String temp = "UPDATE bitacorasinhouse.estatus_liberacion_externo " + "SET ";

        // When called from edit, the stored row was found by the after object's id, so the two ids
        // match and this clause is not added.
        if (before.getId_estatus_libexterno() != after.getId_estatus_libexterno()) {
            temp += "id_estatus_libexterno = ?, ";
            lista.add(after.getId_estatus_libexterno());
        }
        if (!before.getNombre_estatus_libexterno().equals(after.getNombre_estatus_libexterno())) {
            temp += "nombre_estatus_libexterno = ?, ";
            lista.add(after.getNombre_estatus_libexterno());
        }
        // The trailing ", " is cut only if at least one column changed; when nothing changed, an
        // empty string is returned.
        if (!temp.equals("UPDATE bitacorasinhouse.estatus_liberacion_externo " + "SET ")) {
            temp = temp.substring(0, temp.length() - 2);
        } else {
            return "";
        }
        // The WHERE id is bound last, after any SET values, which matches the order of the
        // placeholders.
        temp += " WHERE id_estatus_libexterno = ?";
        lista.add(after.getId_estatus_libexterno());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Changes only later create calls on this instance; other operations ignore the flag.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
