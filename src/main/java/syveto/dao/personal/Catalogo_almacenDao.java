/*
 * Gives data access to the personal.catalogo_almacen table over JDBC, mapping each row to a
 * Catalogo_almacen with an id, an image value and a modification timestamp. Every public operation
 * opens its own connection from the injected Persistencia for the configured server, binds
 * parameters through PreparedParams, and closes the result set, statement and connection in a
 * finally block. Each call first resets the shared lastQuery field and then stores the SQL with
 * its values filled in, so getLastQuery reports the most recent statement for logging. Failures
 * are logged and reported as -1 or null rather than thrown. getMapFromRS chains through the DAOs
 * named in a JoinBuilder to build one ModelMap per joined row.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Catalogo_almacen;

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
import java.util.Objects;
import java.util.logging.Level;

public class Catalogo_almacenDao implements GenericDao<Catalogo_almacen> {

    /**
     * Supplies a fresh connection per call; nothing keeps a connection between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name from the Guice binding named "Server13", passed to persistencia.connect on every
     * call.
     */
    protected String server;
    /**
     * Instance state shared by all methods, so each call overwrites what the previous one left and
     * one instance used from several threads mixes their queries.
     */
    protected String lastQuery = "";
    /**
     * Read only by create, where true switches to the INSERT IGNORE statement.
     */
    protected boolean IGNORE = false;
    private final static String GET_COUNT = "SELECT COUNT(*) FROM personal.catalogo_almacen";
    private final static String FIND_BY_BASE = "SELECT * FROM personal.catalogo_almacen";
    private final static String FIND_BY_ID = "SELECT * FROM personal.catalogo_almacen WHERE id_catalogo = ? ";
    /**
     * The leading null lets the database assign id_catalogo, so the table's column order must be
     * id, image, fechamod to match the two bound values.
     */
    private final static String INSERT = "INSERT INTO personal.catalogo_almacen VALUES (null,?,?)";
    private final static String INSERT_IGNORE = "INSERT IGNORE INTO personal.catalogo_almacen VALUES (null,?,?)";
    private final static String DELETE = "DELETE FROM personal.catalogo_almacen WHERE id_catalogo = ? ";
    private final static String UPDATE = "UPDATE personal.catalogo_almacen SET imagen_catalogo = ?, fechamod = ? WHERE id_catalogo = ?";

    @Inject
    public Catalogo_almacenDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Catalogo_almacen o) {
        // On failure the log gets this empty text or the partly built query, depending on where
        // the exception happened.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getImagen_catalogo());
            // A null fechamod is bound as SQL NULL instead of failing on getTime.
            pp.setTimestamp(i++, o.getFechamod() != null ? new Timestamp(o.getFechamod().getTime()) : null);
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // Starts as the update count and is replaced by the generated id when the driver
            // returns one; for example a new row gives a count of 1 that becomes the id 57, while
            // an ignored duplicate under INSERT IGNORE gives no key and returns 0.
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
    public int edit(Catalogo_almacen obj) {
        lastQuery = "";
        // Loads the stored row by obj's id before updating; the loaded copy is needed afterwards
        // to describe only the changed columns, and a missing row returns -1 without running any
        // UPDATE.
        Catalogo_almacen original = this.find(obj);
        if (original != null) {
            Catalogo_almacen o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getImagen_catalogo());
                pp.setTimestamp(i++, o.getFechamod() != null ? new Timestamp(o.getFechamod().getTime()) : null);
                // The id goes last because it fills the WHERE placeholder after the two SET
                // values.
                pp.setInt(i++, o.getId_catalogo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this holds even when no row
                // matched, and lastQuery is replaced by the short diff form, which is empty when
                // no column changed.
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
        } else {
            // Same value as a SQL error, so callers cannot tell a missing row from a failed update
            // by the result.
            return -1;
        }
    }

    @Override
    public int remove(Catalogo_almacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the given object is used; its other fields are ignored.
            pp.setInt(i++, o.getId_catalogo());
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
    public Catalogo_almacen find(Catalogo_almacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is read; a match returns a new entity built from the
            // row, not the argument with fields filled in.
            pp.setInt(i++, o.getId_catalogo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
        // A missing JoinBuilder gives an empty list, whereas a query failure below gives null.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when the criteria carry bound values; otherwise the criteria
                // text is appended as is, so it must supply its own leading space or keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, which must match the order of the
                    // placeholders in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is taken for every row so each row walks the join list from its
                // first entry.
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
    public List<Catalogo_almacen> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogo_almacen o = null;
        List<Catalogo_almacen> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same WHERE rule as the join query: only a non-empty value list causes WHERE to
                // be inserted.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Catalogo_almacen> findAll() {
        // A null criteria selects the plain base query, so every row of the table is returned.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 when the query yields no row; -1 is kept for errors.
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over the whole table prefix GET_COUNT, filtered by cb when it is given.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            // Reads the time from the database server, not from the JVM clock.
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Catalogo_almacen getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogo_almacen o = null;
        if (rs != null) {
            o = new Catalogo_almacen();
            o.setId_catalogo(rs.getInt("id_catalogo"));
            o.setImagen_catalogo(rs.getString("imagen_catalogo"));
            o.setFechamod(rs.getTimestamp("fechamod"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogo_almacen o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call no Join is passed and the alias comes from the first iterator
            // entry; nested calls receive their Join from the caller that already took it off the
            // iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogo_almacen();
            // Columns are looked up by the alias-qualified label, such as the alias followed by
            // .id_catalogo, so the join SQL must expose columns under those labels.
            o.setId_catalogo(rs.getInt(alias + ".id_catalogo"));
            // index advances by one per column read, three in total, and is passed on to the next
            // DAO; lookups here use labels, not this index.
            index++;
            o.setImagen_catalogo(rs.getString(alias + ".imagen_catalogo"));
            index++;
            o.setFechamod(rs.getTimestamp(alias + ".fechamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next join's DAO class is resolved through the Guice injector, so it must
                    // be bound there and implement GenericDao.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE text naming only the columns whose values differ between the stored row and
     * the new object, for logging in lastQuery rather than for execution.
     */
    private String getShortUpdate(Catalogo_almacen before, Catalogo_almacen after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.catalogo_almacen SET ";
        if (before.getId_catalogo() != after.getId_catalogo()) {
            temp = temp + "id_catalogo = ?, ";
            lista.add(after.getId_catalogo());
        }
        // Objects.equals treats two nulls as equal and avoids a null dereference when either image
        // is null.
        if (!Objects.equals(before.getImagen_catalogo(), after.getImagen_catalogo())) {
            temp = temp + "imagen_catalogo = ?, ";
            lista.add(after.getImagen_catalogo());
        }
        // This branch covers a stored timestamp that differs from the new one, including a new
        // null; the next branch covers a stored null replaced by a value.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Each added column ends with ", ", so the last two characters are cut before the WHERE
        // clause; for example a change only to the image gives SET imagen_catalogo = ? WHERE
        // id_catalogo = ? with two values.
        if (!temp.equals("UPDATE personal.catalogo_almacen SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE id_catalogo = ?";
            lista.add(after.getId_catalogo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No column differed, so there is nothing to report.
            return "";
        }
    }

    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        // Takes effect on the next create call and stays until changed, since the flag lives on
        // the instance.
        this.IGNORE = IGNORE;
    }
}
