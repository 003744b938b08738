/*
 * Reads and writes rows of the talones.tipodepago table, each an integer idtipopago and a tipopago
 * string, through JDBC. Every public method opens its own connection from the injected
 * Persistencia for the configured server, runs one statement, and closes the result set, statement
 * and connection in finally. Most methods first reset lastQuery and then store a readable copy of
 * their SQL with the bound values, so the error log and getLastQuery show the latest statement run
 * on this instance. Errors are logged and reported as -1 or null instead of being thrown. The join
 * form of findBy builds each row's ModelMap through getMapFromRS, which passes the row on to the
 * DAOs named in the JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Tipodepago;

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

public class TipodepagoDao implements GenericDao<Tipodepago> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds only the text of the latest call on this instance; each method except getCurrentDate
     * sets it back to empty first.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.tipodepago";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.tipodepago";
    private static final String FIND_BY_ID = "SELECT * FROM talones.tipodepago WHERE idtipopago = ? ";
    /**
     * The first column gets null and the single placeholder takes tipopago; create then reads a
     * generated key back from the driver.
     */
    private static final String INSERT = "INSERT INTO talones.tipodepago VALUES (null,?)";
    private static final String DELETE = "DELETE FROM talones.tipodepago WHERE idtipopago = ? ";
    private static final String UPDATE = "UPDATE talones.tipodepago SET tipopago = ? WHERE idtipopago = ?";

    /**
     * Guice supplies the Persistencia and the string bound under that name; the string is passed
     * to connect on every call, so all methods use the same server.
     */
    @Inject
    public TipodepagoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one. Otherwise it returns the
     * executeUpdate row count (for example 1), and it returns -1 on SQLException.
     */
    @Override
    public long create(Tipodepago o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getTipopago());
            // Built before execution so that a failing insert is logged with its own statement and
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Starts as the affected-row count and is replaced only if getGeneratedKeys yields a
            // row.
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
     * Loads the stored row first. If no row has this id, or the lookup fails, it returns -1 and
     * sends no UPDATE. Because find also resets lastQuery, the order of these steps decides what
     * is logged.
     */
    @Override
    public int edit(Tipodepago obj) {
        lastQuery = "";
        Tipodepago original = find(obj);
        if (original != null) {

            Tipodepago o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getTipopago());

                // The id is the WHERE parameter, so the row is located by the argument's own id
                // and only tipopago can change.
                pp.setInt(i++, o.getIdtipopago());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by getShortUpdate's text, which
                // lists only the columns that changed. If tipopago is the same as before, that
                // text is empty.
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
     * Only the id of the argument is used. It returns the number of rows deleted: 0 when the id is
     * absent and -1 on SQLException.
     */
    @Override
    public int remove(Tipodepago o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipopago());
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
     * Only the argument's id is read. The result is a new object built from the row, or null both
     * when no row matches and when the query fails.
     */
    @Override
    public Tipodepago find(Tipodepago o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipopago());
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
     * A null JoinBuilder returns an empty list without opening a connection. A query error or a
     * failed join mapping returns null instead, so callers can tell the two cases apart.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // jb.toString() provides the SELECT with its joins. " WHERE " is inserted only when
            // the criteria carry values; otherwise the prepared criteria text is appended as it
            // is.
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
                    // Values are bound in list order to the placeholders, starting at 1, so the
                    // criteria text and its value list must match one to one.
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
                // Each row starts from a fresh iterator with index 1 and no current join, so the
                // first join's alias selects this table's columns and later joins are handed to
                // their DAOs.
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
     * Same query assembly as the join form, but over the bare table. Rows are mapped by
     * unqualified column names, and null is returned on SQLException.
     */
    @Override
    public List<Tipodepago> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipodepago o = null;
        List<Tipodepago> list = new ArrayList<>();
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
    public List<Tipodepago> findAll() {
        // With null criteria the query is FIND_BY_BASE alone, so every row of the table is
        // returned.
        return findBy(null);
    }

    /**
     * The caller supplies the base query, and criteria are added the way findBy adds them. For
     * example, values [5] with criteria "idtipopago > ?" run COUNT(*) ... WHERE idtipopago > ?
     * with 5 bound. The first column of the first row is returned, 0 if there is no row, and -1 on
     * error.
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
     * Takes the time from the database server rather than the JVM clock. It leaves lastQuery
     * untouched and logs the literal statement on failure.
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
     * Reads the current row and does not advance the cursor, so the caller must already have
     * called next(). A null ResultSet gives null.
     */
    @Override
    public Tipodepago getEntityFromRS(ResultSet rs) throws SQLException {
        Tipodepago o = null;
        if (rs != null) {
            o = new Tipodepago();
            o.setIdtipopago(rs.getInt("idtipopago"));
            o.setTipopago(rs.getString("tipopago"));

            return o;
        }
        return null;
    }

    /**
     * Used inside a join chain. When called recursively, the alias comes from the join passed in
     * as actual. On the first call, it comes from the next join in the iterator.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipodepago o = null;
        if ((rs != null) && (join != null)) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipodepago();
            // Columns are read by label in the form alias.column. index is counted up once per
            // column only so that the next DAO receives the running position.
            o.setIdtipopago(rs.getInt(alias + ".idtipopago"));
            index++;

            o.setTipopago(rs.getString(alias + ".tipopago"));
            index++;

            // Each later join is handled by its own DAO, resolved from the injector, which shares
            // the same iterator. The last DAO in the chain creates the ModelMap, and each caller
            // adds its model on the way back, so the deepest join's model is added first.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            }
            else {
               mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that names only the fields that differ between the two objects. When called
     * from edit, both ids are equal because the original was found by that id, so only tipopago
     * can appear.
     */
    private String getShortUpdate(Tipodepago before, Tipodepago after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.tipodepago SET ";
        if (before.getIdtipopago() != after.getIdtipopago()) {
            temp += "idtipopago = ?, ";
            lista.add(after.getIdtipopago());
        }
        if (!before.getTipopago().equals(after.getTipopago())) {
            temp += "tipopago = ?, ";
            lista.add(after.getTipopago());
        }
        // If any column was added, the trailing ", " is cut off with substring(length - 2) and the
        // id is bound last for the WHERE. For example, a change from A to B on id 3 yields SET
        // tipopago = ? WHERE idtipopago = ? with B and 3.
        if (!temp.equals("UPDATE talones.tipodepago SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipopago = ?";
            lista.add(after.getIdtipopago());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
