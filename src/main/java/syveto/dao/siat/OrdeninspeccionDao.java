/*
 * Reads and writes rows of the siat.ordeninspeccion table and maps them to Ordeninspeccion objects
 * or, for joined queries, to ModelMap entries. Each row is keyed by the pair idordenservicio and
 * idporinspeccionar and carries one integer column, accidentado. Every public operation that
 * touches the database opens its own connection from persistencia for the injected server name,
 * runs one prepared statement, and closes statement, result set and connection in a finally block.
 * SQL errors are caught, logged with the rendered SQL, and turned into -1 or null instead of being
 * thrown. Joined reads chain through other GenericDao instances obtained from the injector, each
 * mapping its own alias.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Ordeninspeccion;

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

public class OrdeninspeccionDao implements GenericDao<Ordeninspeccion> {

    /**
     * Source of connections; connect(server) is called anew by each operation, and that connection
     * is closed again before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call, fixed at construction through the Guice
     * binding named Server205.
     */
    protected String server;
    /**
     * SQL of the latest operation with its parameters filled in, used in log messages and returned
     * by getLastQuery. Each operation resets it to empty first, so it stays empty if preparing
     * fails before rendering.
     */
    protected String lastQuery = "";

    /**
     * Ends without a WHERE clause because getCount may append criteria to it; FIND_BY_BASE is
     * extended the same way by findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.ordeninspeccion";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.ordeninspeccion";
    /**
     * The pair of key columns selects one row; FIND_BY_ID, DELETE and UPDATE all bind
     * idordenservicio before idporinspeccionar.
     */
    private static final String FIND_BY_ID = "SELECT * FROM siat.ordeninspeccion WHERE idordenservicio = ? AND idporinspeccionar = ? ";
    /**
     * Positional insert: the three values are bound as idordenservicio, idporinspeccionar,
     * accidentado, so this order must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO siat.ordeninspeccion VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM siat.ordeninspeccion WHERE idordenservicio = ? AND idporinspeccionar = ? ";
    /**
     * Only accidentado is changed here; the two key columns just select the row.
     */
    private static final String UPDATE = "UPDATE siat.ordeninspeccion SET accidentado = ? WHERE idordenservicio = ? AND idporinspeccionar = ?";

    /**
     * Guice supplies both arguments; no connection is opened here.
     */
    @Inject
    public OrdeninspeccionDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count reported by executeUpdate, not a generated key, or -1 when an
     * SQLException occurs.
     */
    @Override
    public long create(Ordeninspeccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdporinspeccionar());
            pp.setInt(i++, o.getAccidentado());
            // Rendered before execution so the log message carries the statement even when
            // executeUpdate fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

    /**
     * Looks the row up by its key pair first. If find returns null, because no row matches or the
     * lookup failed, nothing is updated and -1 is returned; otherwise the updated row count is
     * returned, or -1 on SQLException.
     */
    @Override
    public int edit(Ordeninspeccion obj) {
        lastQuery = "";
        // find also rewrites lastQuery with the SELECT it ran; the UPDATE rendering below replaces
        // it.
        Ordeninspeccion original = find(obj);
        if (original != null) {
            Ordeninspeccion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getAccidentado());
                pp.setInt(i++, o.getIdordenservicio());
                pp.setInt(i++, o.getIdporinspeccionar());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // After the update, lastQuery becomes the short form from getShortUpdate, which
                // lists only columns whose values differ from the stored row and is empty when
                // none differ.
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

    /**
     * Deletes by the key pair and returns how many rows were removed, so 0 means no row matched;
     * -1 on SQLException.
     */
    @Override
    public int remove(Ordeninspeccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdporinspeccionar());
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
     * Only the two key fields of the argument are read. The result is a fresh object built from
     * the stored row, or null when no row matches or the query fails; reassigning o does not alter
     * the caller's object.
     */
    @Override
    public Ordeninspeccion find(Ordeninspeccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdporinspeccionar());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // rs.next moves to the first row, and getEntityFromRS reads whatever row the cursor is
            // on, so this call must come first.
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
     * Runs the SELECT text produced by jb.toString, optionally filtered by cb, and maps each row
     * through getMapFromRS, starting with the first join. A null jb yields an empty list without
     * touching the database. Any exception, including the reflection and RuntimeException errors
     * raised while mapping, yields null rather than a partial list.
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
            // The SQL shape depends on cb. A null cb runs the base text alone, and a non-empty
            // values list puts WHERE before the prepared criteria. Otherwise the criteria text is
            // appended directly, so it must carry any keyword and spacing it needs.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            // Values are bound from index 1 in list order, so their order must match the
            // placeholders in getPreparedCriteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    Iterator<Object> it = cb.getValuesList().iterator();
                    Object value;
                    while (it.hasNext()) {
                        value = it.next();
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
                // A fresh iterator is taken for every row because getMapFromRS consumes it as it
                // walks the joins.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same SQL building and binding as the join variant, but on FIND_BY_BASE, mapping each row
     * with getEntityFromRS. A null cb returns every row. An SQLException returns null, which
     * callers must tell apart from an empty list.
     */
    @Override
    public List<Ordeninspeccion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ordeninspeccion o = null;
        List<Ordeninspeccion> list = new ArrayList<Ordeninspeccion>();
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
                    Iterator<Object> it = cb.getValuesList().iterator();
                    Object value;
                    while (it.hasNext()) {
                        value = it.next();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * A null criteria selects the bare FIND_BY_BASE query.
     */
    @Override
    public List<Ordeninspeccion> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column in its first row is the count, and criteria are
     * attached as in findBy. Returns 0 when no row comes back and -1 on SQLException. Example:
     * with GET_COUNT, values [5] and criteria text idordenservicio = ?, it runs SELECT COUNT(*)
     * FROM siat.ordeninspeccion WHERE idordenservicio = ? bound to 5.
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
                    Iterator<Object> it = cb.getValuesList().iterator();
                    Object value;
                    while (it.hasNext()) {
                        value = it.next();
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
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
     * Asks the database for CURRENT_TIMESTAMP, so the result follows the database server's clock
     * rather than the JVM's; null if no row comes back or an SQLException occurs.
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
     * Reads the current row by column name without moving the cursor, so callers must have called
     * rs.next first; returns null only when rs is null.
     */
    @Override
    public Ordeninspeccion getEntityFromRS(ResultSet rs) throws SQLException {
        Ordeninspeccion o = null;
        if (rs != null) {
            o = new Ordeninspeccion();
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setIdporinspeccionar(rs.getInt("idporinspeccionar"));
            o.setAccidentado(rs.getInt("accidentado"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ordeninspeccion o = null;
        // With a null rs or iterator, nothing is read and null is returned.
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO hands over the join it already took from the
            // iterator; on the first call this DAO takes the next join itself to learn its alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Ordeninspeccion();
            // Columns are read by the label alias.column, so the joined SELECT must expose them
            // under those names; index is advanced once per column and passed on to the next DAO.
            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
            index++;
            o.setIdporinspeccionar(rs.getInt(alias + ".idporinspeccionar"));
            index++;
            o.setAccidentado(rs.getInt(alias + ".accidentado"));
            index++;
            // Each DAO in the chain consumes one join. Example with joins [a, b]: this DAO reads
            // a's columns, resolves b's DAO class through the injector and calls it with b. That
            // DAO reads b's columns, finds no further join, creates the empty map and adds b.
            // Control then returns here and a is added, so one ModelMap holds both models keyed by
            // alias.
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be resolved through the injector, so mapping
                // stops with an exception that findBy catches and turns into null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a readable UPDATE with only the columns that changed, for logging in lastQuery.
    private String getShortUpdate(Ordeninspeccion before, Ordeninspeccion after) throws SQLException {
        ArrayList<Object> listaParams = null;
        listaParams = new ArrayList<Object>();
        String temp = "UPDATE siat.ordeninspeccion SET ";
        if (before.getIdordenservicio() != after.getIdordenservicio()) {
            temp += "idordenservicio = ?, ";
            listaParams.add(after.getIdordenservicio());
        }
        if (before.getIdporinspeccionar() != after.getIdporinspeccionar()) {
            temp += "idporinspeccionar = ?, ";
            listaParams.add(after.getIdporinspeccionar());
        }
        if (before.getAccidentado() != after.getAccidentado()) {
            temp += "accidentado = ?, ";
            listaParams.add(after.getAccidentado());
        }
        // If any column differed, the trailing comma and space are cut and the WHERE clause is
        // added with the key values from after. Example: before accidentado 0, after 1, same keys:
        // the text becomes UPDATE siat.ordeninspeccion SET accidentado = ? WHERE idordenservicio =
        // ? AND idporinspeccionar = ? with parameters [1, idordenservicio, idporinspeccionar].
        if (!temp.equals("UPDATE siat.ordeninspeccion SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idordenservicio = ? AND idporinspeccionar = ?";
            listaParams.add(after.getIdordenservicio());
            listaParams.add(after.getIdporinspeccionar());
            return DBUtils.getQueryFromprepareStatement(temp, listaParams);
        }
        // No column differs, so an empty string is returned and edit logs no statement.
        return "";
    }
}
