/*
 * Reads and writes rows of the siat.detalle_llantas_inventario table over JDBC, mapping each row
 * to a Detalle_llantas_inventario and back. Every public method gets its own connection from
 * persistencia for the injected server name, prepares one statement, and closes the result set,
 * statement and connection in a finally block. The SQL text with its values filled in is kept in
 * lastQuery, which the catch blocks pass to the logger; failures come back as -1 or null instead
 * of as exceptions. edit calls find to load the stored row, runs the full UPDATE, then replaces
 * lastQuery with a statement naming only the changed columns. The join form of findBy turns each
 * row into a ModelMap through getMapFromRS, which reads this table's columns by alias and hands
 * the rest of the join chain to the next join's dao.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Detalle_llantas_inventario;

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

public class Detalle_llantas_inventarioDao implements GenericDao<Detalle_llantas_inventario> {

    /**
     * Supplies connections; each call opens one with connect(server) and closes it before
     * returning.
     */
    protected Persistencia persistencia;
    /**
     * Name bound to "Server205" by the injector and passed to every connect call.
     */
    protected String server;
    /**
     * Text of the last statement built by this instance, with its values substituted; most methods
     * reset it to "" first, so it holds whatever the latest call wrote.
     */
    protected String lastQuery = "";
    /**
     * Base query for getCount(cb); criteria text is appended after it, with " WHERE " only when
     * the criteria has values.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM siat.detalle_llantas_inventario";
    private final static String FIND_BY_BASE = "SELECT * FROM siat.detalle_llantas_inventario";
    private final static String FIND_BY_ID = "SELECT * FROM siat.detalle_llantas_inventario WHERE id_detalle_llantas_inventario = ? ";
    /**
     * No column list is given, so the null (for the generated id) and the five placeholders must
     * follow the table's column order, and create binds them in that order.
     */
    private final static String INSERT = "INSERT INTO siat.detalle_llantas_inventario VALUES (null,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM siat.detalle_llantas_inventario WHERE id_detalle_llantas_inventario = ? ";
    /**
     * The id is the sixth and last parameter, after the five SET values.
     */
    private final static String UPDATE = "UPDATE siat.detalle_llantas_inventario SET posicion = ?, eje = ?, idllanta = ?, numero_serie = ?, id_inventario_taller = ? WHERE id_detalle_llantas_inventario = ?";

    @Inject
    public Detalle_llantas_inventarioDao(Persistencia persistencia, @Named(value = "Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns "" after an edit that changed no column, because getShortUpdate then returns an
     * empty string.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Detalle_llantas_inventario o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the id the
            // database assigned.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1; i++ keeps the bind order equal to the placeholder
            // order.
            int i = 1;
            pp.setInt(i++, o.getPosicion());
            pp.setInt(i++, o.getEje());
            pp.setString(i++, o.getIdllanta());
            pp.setString(i++, o.getNumero_serie());
            pp.setInt(i++, o.getId_inventario_taller());
            // Set before executing so that, if execution fails, the catch block logs the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the affected row count at first; it is returned only if the driver gives back
            // no key row. Example: a new row with id 57 returns 57; with no key row it returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // Prefer the generated id over the affected row count
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells the caller the insert failed.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Detalle_llantas_inventario obj) {
        lastQuery = "";
        // Loads the stored row by obj's id, on a separate connection; if no row has that id the
        // method returns -1 before preparing the update. find also overwrites lastQuery.
        Detalle_llantas_inventario original = this.find(obj);
        if (original == null) {
            return -1;
        }
        Detalle_llantas_inventario o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getPosicion());
            pp.setInt(i++, o.getEje());
            pp.setString(i++, o.getIdllanta());
            pp.setString(i++, o.getNumero_serie());
            pp.setInt(i++, o.getId_inventario_taller());
            pp.setInt(i++, o.getId_detalle_llantas_inventario());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            // Number of rows matched by the id; 0 if the row vanished after find.
            int key = ps.executeUpdate();
            // A row count from executeUpdate is never negative, so every successful update swaps
            // lastQuery for the change-only form built from the row before and after.
            if (key >= 0) {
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

    @Override
    public int remove(Detalle_llantas_inventario o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of o is read; its other fields do not affect which row is deleted.
            pp.setInt(i++, o.getId_detalle_llantas_inventario());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // 1 when a row was deleted, 0 when no row had that id.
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
    public Detalle_llantas_inventario find(Detalle_llantas_inventario o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id field of the argument is used in the lookup.
            pp.setInt(i++, o.getId_detalle_llantas_inventario());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // An unknown id returns null, the same value returned after an SQLException.
            if (!rs.next()) {
                return null;
            }
            // The argument is rebound to a new object built from the row; the caller's instance is
            // left as it was.
            o = this.getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no join description there is nothing to select, so an empty list is returned
        // without opening a connection or touching lastQuery.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                // jb.toString() supplies the SELECT with its joins; criteria text is appended to
                // it below.
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when there are values to bind; otherwise the criteria
                // text is appended directly after the join SQL.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, matching the order of the placeholders in
                    // getPreparedCriteria.
                    for (Object obj : cb.getValuesList()) {
                        ps.setObject(i++, obj);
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
                // A fresh iterator per row restarts the join chain, so each row's map is built
                // from the first join onward, starting at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached only after an exception: null means failure, while a query with no matching rows
        // returns an empty list.
        return null;
    }

    @Override
    public List<Detalle_llantas_inventario> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Detalle_llantas_inventario o = null;
        List<Detalle_llantas_inventario> list = new ArrayList<>();
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                // With no criteria every row of the table is selected.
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
                    for (Object obj : cb.getValuesList()) {
                        ps.setObject(i++, obj);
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
                // getEntityFromRS reads plain column names, so this works only on FIND_BY_BASE
                // results without joins.
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null on failure, as opposed to the empty list returned when no rows match.
        return null;
    }

    @Override
    public List<Detalle_llantas_inventario> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE unchanged, returning every row.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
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
                    for (Object obj : cb.getValuesList()) {
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // A result with no rows leaves rows at 0.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // -1 signals an SQLException, distinct from a real count of 0.
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // A null criteria counts every row of the table.
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            // Timestamp extends java.util.Date, so it is returned without conversion.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Detalle_llantas_inventario getEntityFromRS(ResultSet rs) throws SQLException {
        Detalle_llantas_inventario o = null;
        if (rs != null) {
            o = new Detalle_llantas_inventario();
            o.setId_detalle_llantas_inventario(rs.getInt("id_detalle_llantas_inventario"));
            o.setPosicion(rs.getInt("posicion"));
            o.setEje(rs.getInt("eje"));
            o.setIdllanta(rs.getString("idllanta"));
            o.setNumero_serie(rs.getString("numero_serie"));
            o.setId_inventario_taller(rs.getInt("id_inventario_taller"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detalle_llantas_inventario o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Detalle_llantas_inventario();
            o.setId_detalle_llantas_inventario(rs.getInt(alias + ".id_detalle_llantas_inventario"));
            // index moves past each of the six columns read here, so a call starting at 1 passes 7
            // on to the next dao.
            index++;
            o.setPosicion(rs.getInt(alias + ".posicion"));
            index++;
            o.setEje(rs.getInt(alias + ".eje"));
            index++;
            o.setIdllanta(rs.getString(alias + ".idllanta"));
            index++;
            o.setNumero_serie(rs.getString(alias + ".numero_serie"));
            index++;
            o.setId_inventario_taller(rs.getInt(alias + ".id_inventario_taller"));
            index++;
            // Delegate the next join to its own dao, which builds the rest of the map
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a dao class cannot be mapped; this exception reaches findBy,
                    // which catches Exception and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last dao in the chain creates the empty map that the earlier daos fill in as
                // the recursion returns.
                mc = new ModelMap(new HashMap<>());
            }
            // Because this runs after the recursion returns, the deepest join's model is added
            // first and this table's model last.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE listing only the columns that changed, for logging
    private String getShortUpdate(Detalle_llantas_inventario before, Detalle_llantas_inventario after) throws SQLException {
        // Collects the new values in the same order the SET placeholders are appended, with the id
        // added last for the WHERE clause.
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE siat.detalle_llantas_inventario SET ";
        // When called from edit this never matches, since before was found using after's id.
        if (before.getId_detalle_llantas_inventario() != after.getId_detalle_llantas_inventario()) {
            temp += "id_detalle_llantas_inventario = ?, ";
            lista.add(after.getId_detalle_llantas_inventario());
        }
        if (before.getPosicion() != after.getPosicion()) {
            temp += "posicion = ?, ";
            lista.add(after.getPosicion());
        }
        if (before.getEje() != after.getEje()) {
            temp += "eje = ?, ";
            lista.add(after.getEje());
        }
        if (!before.getIdllanta().equals(after.getIdllanta())) {
            temp += "idllanta = ?, ";
            lista.add(after.getIdllanta());
        }
        if (!before.getNumero_serie().equals(after.getNumero_serie())) {
            temp += "numero_serie = ?, ";
            lista.add(after.getNumero_serie());
        }
        if (before.getId_inventario_taller() != after.getId_inventario_taller()) {
            temp += "id_inventario_taller = ?, ";
            lista.add(after.getId_inventario_taller());
        }
        // Any appended column leaves a trailing ", ", which the two-character cut removes.
        // Example: only eje changed from 2 to 3 gives "UPDATE siat.detalle_llantas_inventario SET
        // eje = ? WHERE id_detalle_llantas_inventario = ?" with values [3, id].
        if (!temp.equals("UPDATE siat.detalle_llantas_inventario SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_detalle_llantas_inventario = ?";
            lista.add(after.getId_detalle_llantas_inventario());
        } else {
            // When no column differs there is no statement to log, so an empty string is returned.
            return "";
        }
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
