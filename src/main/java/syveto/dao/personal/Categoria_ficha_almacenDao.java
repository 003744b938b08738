/*
 * Implements the generic DAO contract for the personal.categoria_ficha_almacen table over plain
 * JDBC, mapping rows to Categoria_ficha_almacen objects. Each public operation opens its own
 * connection through Persistencia using the injected server name, binds parameters through
 * PreparedParams or setObject, and closes the result set, statement and connection in a finally
 * block. Every operation first clears lastQuery and then stores a readable copy of the SQL it
 * runs, so callers can read it back or see it in the error log. SQL failures are logged and turned
 * into -1 or null rather than thrown. Create, edit and remove report their outcome through that
 * numeric return value.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Categoria_ficha_almacen;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Categoria_ficha_almacenDao implements GenericDao<Categoria_ficha_almacen> {

    /**
     * Source of connections; connect(server) is called once per operation and the connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Readable SQL of the most recent operation, shared by all calls on this instance; each call
     * overwrites it, and it is what gets logged on failure.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses the IGNORE form of the insert, so rows the database rejects as
     * duplicates are skipped instead of raising an error.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.categoria_ficha_almacen";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.categoria_ficha_almacen";
    private static final String FIND_BY_ID = "SELECT * FROM personal.categoria_ficha_almacen WHERE id_categoria = ? ";
    /**
     * The first value is null so the database assigns id_categoria; the two placeholders are
     * nombre_categoria and fechamod, in the table's column order.
     */
    private static final String INSERT = "INSERT INTO personal.categoria_ficha_almacen VALUES (null,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO personal.categoria_ficha_almacen VALUES (null,?,?)";
    private static final String DELETE = "DELETE FROM personal.categoria_ficha_almacen WHERE id_categoria = ? ";
    private static final String UPDATE = "UPDATE personal.categoria_ficha_almacen SET nombre_categoria = ?, fechamod = ? WHERE id_categoria = ?";

    
    /**
     * Guice supplies the persistence layer and the connection name bound as "Server13"; IGNORE
     * starts false, so inserts are plain unless setIGNORE(true) is called.
     */
    @Inject
    public Categoria_ficha_almacenDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Categoria_ficha_almacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The same IGNORE flag is read twice, so the statement that runs and the logged text
            // always match unless the flag changes in between.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre_categoria());
            // A null fechamod is bound as SQL NULL; otherwise the Date is converted to a
            // Timestamp, keeping milliseconds.
            pp.setTimestamp(i++, o.getFechamod() != null ? new Timestamp(o.getFechamod().getTime()) : null);
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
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

    @Override
    public int edit(Categoria_ficha_almacen obj) {
        lastQuery = "";
        Categoria_ficha_almacen o;
        // The loaded original is kept so the logged query can show only the columns that actually
        // changed.
        Categoria_ficha_almacen original = find(obj);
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
            pp.setString(i++, o.getNombre_categoria());
            pp.setTimestamp(i++, o.getFechamod() != null ? new Timestamp(o.getFechamod().getTime()) : null);
            // id_categoria binds last because it fills the WHERE placeholder, after the two SET
            // values.
            pp.setInt(i++, o.getId_categoria());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            if (key >= 0) {
                // Replaces the full UPDATE text with the shorter diff from getShortUpdate, which
                // is an empty string when nothing differs.
                lastQuery = getShortUpdate(original,o);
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
    public int remove(Categoria_ficha_almacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_categoria());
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

    @Override
    public Categoria_ficha_almacen find(Categoria_ficha_almacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_categoria());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
            // With no criteria the join SQL runs as is; with bound values, " WHERE " is inserted
            // before the criteria; with no values, the criteria text is appended directly and must
            // carry its own leading space.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // A fresh iterator is taken for each row, so the join chain restarts at the first
                // join each time and every row yields one ModelMap.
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
    public List<Categoria_ficha_almacen> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Categoria_ficha_almacen o = null;
        List<Categoria_ficha_almacen> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    // Because FIND_BY_BASE ends without a space, the WHERE keyword carries its own
                    // surrounding spaces here.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Categoria_ficha_almacen> findAll() {
        // Passing null criteria selects every row with no WHERE clause.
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
        // Counts rows in this table only, using GET_COUNT as the base.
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
            } else {
                return null;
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
    public Categoria_ficha_almacen getEntityFromRS(ResultSet rs) throws SQLException {
        Categoria_ficha_almacen o = null;
        if (rs != null) {
            o = new Categoria_ficha_almacen();
            o.setId_categoria(rs.getInt("id_categoria"));
            o.setNombre_categoria(rs.getString("nombre_categoria"));
            o.setFechamod(rs.getTimestamp("fechamod"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Categoria_ficha_almacen o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first call passes actual as null and takes the first join from the iterator;
            // later links receive the join their caller already consumed.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Categoria_ficha_almacen();
            o.setId_categoria(rs.getInt(alias + ".id_categoria"));
            // index advances by one per column read, three per entity; for example, it enters at 1
            // and is passed on as 4 to the next join's DAO, although the columns themselves are
            // read by label.
            index++;
            o.setNombre_categoria(rs.getString(alias + ".nombre_categoria"));
            index++;
            o.setFechamod(rs.getTimestamp(alias + ".fechamod"));
            index++;
            // Recursion moves down the iterator, so the last DAO in the chain creates the empty
            // ModelMap and each earlier DAO adds its model as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is resolved from the Guice injector by the class stored in the
                // join, so each joined table maps its own columns.
                GenericDao dao = (GenericDao) (InjectorContainer.getInject().getInstance(j.getDao()));
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    
    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between the stored
     * row and the new object, for logging; returns an empty string when nothing changed.
     */
    private String getShortUpdate(Categoria_ficha_almacen before, Categoria_ficha_almacen after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.categoria_ficha_almacen SET ";
        // Ids are compared with !=, which works because getId_categoria is set through rs.getInt
        // and compared as a primitive here.
        if (before.getId_categoria() != after.getId_categoria()) {
            temp += "id_categoria = ?, ";
            lista.add(after.getId_categoria());
        }
        if (!before.getNombre_categoria().equals(after.getNombre_categoria())) {
            temp += "nombre_categoria = ?, ";
            lista.add(after.getNombre_categoria());
        }
        // Covers a non-null old date that differs from the new one, including a new value of null.
        if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        
        // If no column was added, the text still equals the bare prefix and the method returns "".
        if (!temp.equals("UPDATE personal.categoria_ficha_almacen SET ")) {
            // Cuts the trailing ", " left by the last SET entry before appending the WHERE on the
            // new id.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_categoria = ?";
            lista.add(after.getId_categoria());
        }
        else {
            return "";
        }
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

    /**
     * Read by create on every insert to choose between the plain and IGNORE statements.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
