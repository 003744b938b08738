/*
 * Reads and writes rows of the clientes.productos table over JDBC, mapping them to Productos
 * entities or, for join queries, to ModelMap entries keyed by alias. Each public method opens its
 * own connection from the injected Persistencia for the named server, runs one prepared statement
 * and closes the result set, statement and connection in finally. SQL failures are logged with the
 * last query text and come back as -1 or null, not as exceptions. Most methods reset lastQuery
 * first and fill it with the readable statement, so getLastQuery reflects only the most recent
 * call; edit calls find first, then overwrites what find left.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Productos;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao so that other DAOs can chain into getMapFromRS when building multi-table
 * join results.
 */
public class ProductosDao implements GenericDao<Productos> {

    /**
     * Supplies connections; each call to connect is paired with a close in the same method's
     * finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the latest statement, used in error logs and by callers after edit to see
     * what changed.
     */
    protected String lastQuery = "";

    /**
     * Base statement for the default getCount; criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.productos";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.productos";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.productos WHERE idproducto = ? ";
    /**
     * Positional insert, so it depends on the table's column order matching the binding order in
     * create: idproducto, nombre, idempaque, fechaalta, altapor.
     */
    private static final String INSERT = "INSERT INTO clientes.productos VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.productos WHERE idproducto = ? ";
    /**
     * The key is the last placeholder, which is why edit binds idproducto after the four data
     * columns.
     */
    private static final String UPDATE = "UPDATE clientes.productos SET nombre = ?, idempaque = ?, fechaalta = ?, altapor = ? WHERE idproducto = ?";

    /**
     * Built by Guice; the server name is whatever is bound under "Server13".
     */
    @Inject
    public ProductosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, 1 for a stored row, not a generated key; returns
     * -1 when the insert throws SQLException.
     */
    @Override
    public long create(Productos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdproducto());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdempaque());
            // Converts java.util.Date to java.sql.Date through its millisecond value; a null date
            // stays null so the column is set to NULL.
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setInt(i++, o.getAltapor());

            // Set before execution so the catch block can log the exact statement that failed.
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
     * Looks up the stored row first; when no row has that id, or the lookup fails, nothing is
     * written and -1 is returned. Otherwise every non-key column is overwritten.
     */
    @Override
    public int edit(Productos obj) {
        lastQuery = "";
        Productos original = find(obj);
        if (original != null) {
            Productos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;


                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdempaque());
                pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setInt(i++, o.getAltapor());
                pp.setInt(i++, o.getIdproducto());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by an update listing only the changed columns;
                // if only nombre changed it renders SET nombre = ? WHERE idproducto = ? with
                // values, and if nothing changed it becomes "".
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
     * Only the id of the argument is used; returns the number of deleted rows, 0 when the id does
     * not exist, -1 on SQLException.
     */
    @Override
    public int remove(Productos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdproducto());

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
     * Only getIdproducto is read from the argument; the result is a new entity built from the
     * first row, or null both when no row matches and when the query fails.
     */
    @Override
    public Productos find(Productos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdproducto());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
     * Uses the JoinBuilder's text as the SELECT and FROM part; a null JoinBuilder returns an empty
     * list without connecting, while any exception returns null.
     */
    @SuppressWarnings("UseSpecificCatch")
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when the criteria carries bound values; otherwise the
                // criteria text is appended directly, for example when it holds no condition.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at placeholder 1, so they must match
                    // the order of ? in getPreparedCriteria.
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
                // A fresh iterator per row makes each row start again at the first join, with
                // index 1 as the first column.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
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
     * Same statement composition as the join variant but over FIND_BY_BASE, mapping each row by
     * unqualified column names; returns null on SQLException.
     */
    @Override
    public List<Productos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Productos o = null;
        List<Productos> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Productos> findAll() {
        // A null criteria selects the whole table without a WHERE clause.
        return findBy(null);
    }

    /**
     * The query argument is a base count statement; the result is the first column of the first
     * row, 0 if no row comes back, -1 on SQLException.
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
     * Asks the database for its clock so stored timestamps follow the server rather than the JVM;
     * lastQuery is left unchanged here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // The Timestamp is returned as a java.util.Date without conversion.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
     * Reads the row the cursor is already on, so the caller must have called next; getInt yields 0
     * for SQL NULL columns.
     */
    @Override
    public Productos getEntityFromRS(ResultSet rs) throws SQLException {
        Productos o = null;
        if (rs != null) {
            o = new Productos();

            o.setIdproducto(rs.getInt("idproducto"));
            o.setNombre(rs.getString("nombre"));
            o.setIdempaque(rs.getInt("idempaque"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setAltapor(rs.getInt("altapor"));
            return o;
        }
        return null;
    }

    /**
     * Builds one Productos from alias-qualified columns, then hands the same row and iterator to
     * the DAO of the next join, recursing until the joins run out.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Productos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO earlier in the chain passes the join it consumed as actual; on the first call
            // the alias comes from the first join in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Productos();

            o.setIdproducto(rs.getInt(alias + ".idproducto"));
            // Counts the five columns consumed so the next DAO receives the position after them,
            // for example 1 becomes 6.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setIdempaque(rs.getInt(alias + ".idempaque"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setAltapor(rs.getInt(alias + ".altapor"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next join's DAO class is instantiated through the injector, and the
                    // shared iterator lets it continue the chain.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last entity in the chain creates the map that every earlier call then fills.
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the nested call returns, so the outermost model is added last and each
            // alias gets one entry.
            mc.addModel(alias, o);
        }
        return mc;
    }

    @SuppressWarnings("Convert2Diamond")
    private String getShortUpdate(Productos before, Productos after) throws SQLException {
        ArrayList lista = new ArrayList<Object>();

        String temp = "UPDATE clientes.productos SET ";
        // Both objects share the same id when called from edit, since before was loaded by after's
        // id.
        if (before.getIdproducto() != after.getIdproducto()) {
            temp += "idproducto = ?, ";
            lista.add(after.getIdproducto());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getIdempaque() != after.getIdempaque()) {
            temp += "idempaque = ?, ";
            lista.add(after.getIdempaque());
        }
        // The first branch handles a non-null old date that differs, including a new null; the
        // else branch covers an old null with a new date. Two null dates count as unchanged.
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else {
            if (before.getFechaalta() != after.getFechaalta()) {
                if (before.getFechaalta() == null || after.getFechaalta() == null) {
                    temp += "fechaalta = ?, ";
                    lista.add(after.getFechaalta());
                }
            }
        }
        if (before.getAltapor() != after.getAltapor()) {
            temp += "altapor = ?, ";
            lista.add(after.getAltapor());
        }
        // Anything beyond the prefix means a column was added; the trailing ", " is cut and the id
        // is appended as the final value.
        if (!temp.equals("UPDATE clientes.productos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idproducto = ?";
            lista.add(after.getIdproducto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
