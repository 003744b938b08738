/*
 * Reads and writes rows of the personal.imagen_producto_almacen table over JDBC, and maps them
 * into Imagen_producto_almacen objects or, for join queries, into ModelMap entries keyed by table
 * alias. Each public database method opens its own connection for the injected server name through
 * Persistencia, runs one statement and closes the result set, statement and connection in finally.
 * On SQLException, the error is logged together with lastQuery and a sentinel is returned: -1 from
 * create, edit, remove and getCount, null from the finders and getCurrentDate. edit calls find
 * first to load the stored row, and its diff against the new values becomes the logged query text.
 * The IGNORE flag persists on the instance and changes which INSERT create uses.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Imagen_producto_almacen;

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

/**
 * Implements GenericDao, so getMapFromRS can obtain another DAO by class from the injector and
 * chain into it without knowing its concrete type.
 */
public class Imagen_producto_almacenDao implements GenericDao<Imagen_producto_almacen> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * SQL text of the latest statement with parameters filled in by DBUtils, passed to the logger
     * in catch blocks; instance state, so it holds whatever the most recent call on this object
     * wrote.
     */
    protected String lastQuery = "";
    /**
     * When true, create sends INSERT IGNORE instead of INSERT; it stays set for every later create
     * on this instance until changed.
     */
    protected boolean IGNORE = false;

    /**
     * Guice supplies the server name bound under "Server13"; every method passes it to
     * persistencia.connect to pick the database.
     */
    @Inject
    public Imagen_producto_almacenDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.imagen_producto_almacen";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.imagen_producto_almacen";
    private static final String FIND_BY_ID = "SELECT * FROM personal.imagen_producto_almacen WHERE idproducto = ? ";
    /**
     * No column list is given, so values follow table column order: the first column receives
     * null, then clave, img_producto and fechahora_mod from the three placeholders.
     */
    private static final String INSERT = "INSERT INTO personal.imagen_producto_almacen VALUES (null,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO personal.imagen_producto_almacen VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.imagen_producto_almacen WHERE idproducto = ? ";
    /**
     * Only the three data columns are set; idproducto is used solely to select the row, so it is
     * never changed by edit.
     */
    private static final String UPDATE = "UPDATE personal.imagen_producto_almacen SET clave = ?, img_producto = ?, fechahora_mod = ? WHERE idproducto = ?";

    @Override
    public long create(Imagen_producto_almacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getClave());
            pp.setString(i++, o.getImg_producto());
            // A null date is bound as SQL NULL; otherwise the Date's milliseconds become a
            // Timestamp so the time of day is kept.
            pp.setTimestamp(i++, (o.getFechahora_mod() != null) ? new Timestamp(o.getFechahora_mod().getTime()) : null);
            // The query text is recorded before executing, so a failing insert is logged with the
            // exact values that were sent.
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
    public int edit(Imagen_producto_almacen obj) {
        lastQuery = "";
        // find overwrites lastQuery and opens its own connection; the loaded row serves both as an
        // existence check and as the "before" state for getShortUpdate.
        Imagen_producto_almacen original = find(obj);
        if (original != null) {
            Imagen_producto_almacen o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getClave());
                pp.setString(i++, o.getImg_producto());
                pp.setTimestamp(i++, (o.getFechahora_mod() != null) ? new Timestamp(o.getFechahora_mod().getTime()) : null);
                pp.setInt(i++, o.getIdproducto());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count for an UPDATE, so after a successful
                // run lastQuery is replaced with only the changed columns, or with an empty string
                // when nothing differed.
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
        return -1;
    }

    @Override
    public int remove(Imagen_producto_almacen o) {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Imagen_producto_almacen find(Imagen_producto_almacen o) {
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
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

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
            // With no criteria the base text runs as is; with bound values " WHERE " joins base
            // and criteria; with a criteria object but no values, its text is appended directly.
            // For example, criteria "idproducto = ?" with values [5] gives base + " WHERE
            // idproducto = ?" bound to 5.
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
                // A new iterator is taken for every row because getMapFromRS advances it while
                // walking the join chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Imagen_producto_almacen> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Imagen_producto_almacen o = null;
        List<Imagen_producto_almacen> list = new ArrayList<Imagen_producto_almacen>();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Imagen_producto_almacen> findAll() {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the table's COUNT(*) text as the base query.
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
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Imagen_producto_almacen getEntityFromRS(ResultSet rs) throws SQLException {
        Imagen_producto_almacen o = null;
        if (rs != null) {
            o = new Imagen_producto_almacen();
            o.setIdproducto(rs.getInt("idproducto"));
            o.setClave(rs.getString("clave"));
            o.setImg_producto(rs.getString("img_producto"));
            o.setFechahora_mod(rs.getTimestamp("fechahora_mod"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Imagen_producto_almacen o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Imagen_producto_almacen();
            o.setIdproducto(rs.getInt(alias + ".idproducto"));
            // index counts this table's four columns (for example 1 becomes 5) and is passed on to
            // the next DAO. The reads here go by label rather than by position.
            index++;
            o.setClave(rs.getString(alias + ".clave"));
            index++;
            o.setImg_producto(rs.getString(alias + ".img_producto"));
            index++;
            o.setFechahora_mod(rs.getTimestamp(alias + ".fechahora_mod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class cannot be mapped, so the chain stops with an
                    // unchecked exception that findBy catches.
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
     * Builds, but does not run, an UPDATE that lists only the columns whose values differ, using
     * the after values and the after key. For example, if only clave goes from "A" to "B" on id 7,
     * the result is the SET clave = ? WHERE idproducto = ? text filled with "B" and 7. Returns an
     * empty string when nothing differs.
     */
    private String getShortUpdate(Imagen_producto_almacen before, Imagen_producto_almacen after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE personal.imagen_producto_almacen SET ";
        if (before.getIdproducto() != after.getIdproducto()) {
            temp += "idproducto = ?, ";
            lista.add(after.getIdproducto());
        }
        if (!before.getClave().equals(after.getClave())) {
            temp += "clave = ?, ";
            lista.add(after.getClave());
        }
        if (!before.getImg_producto().equals(after.getImg_producto())) {
            temp += "img_producto = ?, ";
            lista.add(after.getImg_producto());
        }
        // The first branch catches a non-null old date that no longer equals the new one,
        // including a new null. The second branch catches an old null with a new non-null date.
        // When both are null, no column is added.
        if (before.getFechahora_mod() != null && !before.getFechahora_mod().equals(after.getFechahora_mod())) {
            temp += "fechahora_mod = ?, ";
            lista.add(after.getFechahora_mod());
        } else if ((before.getFechahora_mod() != after.getFechahora_mod()) && (before.getFechahora_mod() == null || after.getFechahora_mod() == null)) {
            temp += "fechahora_mod = ?, ";
            lista.add(after.getFechahora_mod());
        }
        // If the text still equals the bare prefix, no column was appended.
        if (!temp.equals("UPDATE personal.imagen_producto_almacen SET ")) {
            // Removes the trailing ", " left by the last SET column appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idproducto = ?";
            lista.add(after.getIdproducto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        // create reads this twice, once to choose the statement and once to log the matching text,
        // so it should not change during a call.
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        // Affects only later create calls on this instance; edit, remove and the finders ignore
        // it.
        this.IGNORE = IGNORE;
    }

}
