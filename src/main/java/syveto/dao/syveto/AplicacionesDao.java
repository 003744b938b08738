/*
 * Reads and writes rows of syveto.aplicaciones through plain JDBC, mapping each row to an
 * Aplicaciones with six columns: idaplicacion, nombre, descripcion, tipo, lenguaje and estatus.
 * Methods that run SQL each take a connection from the injected Persistencia for the configured
 * server. They prepare one fixed or criteria-built statement. Most of them record its text in
 * lastQuery before running it, so the SQLException handler can log the statement that failed. SQL
 * failures are logged and turned into sentinel results instead of being thrown: -1 for counts and
 * writes, and null for lookups. For joined queries, getMapFromRS reads this table's columns by
 * alias and hands the rest of the row to the DAO of the next join, building one ModelMap per row.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Aplicaciones;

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

/**
 * DAO for syveto.aplicaciones. Each call opens its own connection to the "Server13" server and
 * closes it in finally, so no connection or statement lives past one method.
 */
public class AplicacionesDao implements GenericDao<Aplicaciones> {

    /**
     * Supplies a fresh connection on each call through connect(server); the DAO keeps none between
     * calls.
     */
    protected Persistencia persistencia;
    /**
     * Name bound to "Server13" by the injector, passed to persistencia.connect on every SQL call.
     */
    protected String server;
    /**
     * Text of the most recent statement built by this instance. Each SQL method except
     * getCurrentDate resets it to "" first, so after a failure it holds the statement that failed,
     * or "" if the failure came before it was set. The field is overwritten by every call on the
     * instance.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.aplicaciones";
    /**
     * Base for findBy(cb); criteria text is appended directly after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.aplicaciones";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.aplicaciones WHERE idaplicacion = ? ";
    /**
     * The placeholders take the columns in table order, so create must bind them as idaplicacion,
     * nombre, descripcion, tipo, lenguaje, estatus.
     */
    private static final String INSERT = "INSERT INTO syveto.aplicaciones VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.aplicaciones WHERE idaplicacion = ? ";
    /**
     * The id is bound last because its placeholder sits in the WHERE clause, after the five SET
     * columns.
     */
    private static final String UPDATE = "UPDATE syveto.aplicaciones SET nombre = ?, descripcion = ?, tipo = ?, lenguaje = ?, estatus = ? WHERE idaplicacion = ?";

    @Inject
    public AplicacionesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Aplicaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdaplicacion());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getTipo());
            pp.setString(i++, o.getLenguaje());
            pp.setInt(i++, o.getEstatus());
            // Set before execution so the catch block can log the exact insert that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
    public int edit(Aplicaciones obj) {
        lastQuery = "";
        // Loads the stored row first, on its own connection, so the change can later be logged as
        // a diff. A missing row, or a failed lookup, returns -1 without running the UPDATE.
        Aplicaciones original = find(obj);
        if (original != null) {
            Aplicaciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getTipo());
                pp.setString(i++, o.getLenguaje());
                pp.setInt(i++, o.getEstatus());
                pp.setLong(i++, o.getIdaplicacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the column diff from getShortUpdate rather
                // than the full UPDATE text.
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
            return -1;
        }
    }

    @Override
    public int remove(Aplicaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdaplicacion());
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
    public Aplicaciones find(Aplicaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdaplicacion());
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
            return new ArrayList<>();
        }
        lastQuery = "";
        int i;
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // There are three shapes. No criteria runs jb as is. Criteria with bound values get "
            // WHERE " before the criteria text. Criteria without values are appended with no
            // separator.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order from parameter 1, matching the ? marks in the
                    // criteria text.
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
                // A fresh iterator is taken for each row because getMapFromRS consumes joins from
                // it; index starts at 1 for the first column.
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
    public List<Aplicaciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        int i;
        Aplicaciones o = null;
        List<Aplicaciones> list = new ArrayList<>();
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
            i = 1;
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
    public List<Aplicaciones> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        int i;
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
            i = 1;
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
        Date o;
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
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
    public Aplicaciones getEntityFromRS(ResultSet rs) throws SQLException {
        Aplicaciones o = null;
        if (rs != null) {
            o = new Aplicaciones();
            o.setIdaplicacion(rs.getLong("idaplicacion"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setTipo(rs.getInt("tipo"));
            o.setLenguaje(rs.getString("lenguaje"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Aplicaciones o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller that already took this DAO's join passes it as actual. On the first call,
            // the first join in the iterator belongs to this table.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Aplicaciones();
            // Columns are looked up by alias-qualified label, such as "a.nombre" for alias a.
            o.setIdaplicacion(rs.getLong(alias + ".idaplicacion"));
            // index counts the columns consumed: six reads move it from 1 to 7, and the next DAO
            // receives 7. The reads here go by label, not by index.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setLenguaje(rs.getString(alias + ".lenguaje"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;

            // Delegate the next join to its own dao so the map collects every joined model
            if (join.hasNext()) {
                // The join supplies the dao class, which is instantiated through the injector.
                // Passing j as actual tells that DAO which alias to read.
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the map; each DAO adds its model after the
                // recursive call returns, so the innermost join's model is added first.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Renders an UPDATE that lists only the changed columns, so the log shows what really changed.
     * If only nombre differs, the result is "UPDATE syveto.aplicaciones SET nombre = ? WHERE
     * idaplicacion = ?" with the new name and the id filled in. It returns "" when nothing
     * changed.
     */
    private String getShortUpdate(Aplicaciones before, Aplicaciones after) throws SQLException {
        // New values are collected in the order their columns are appended, so they line up with
        // the ? marks in temp.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.aplicaciones SET ";
        if (before.getIdaplicacion() != (after.getIdaplicacion())) {
            temp += "idaplicacion = ?, ";
            lista.add(after.getIdaplicacion());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (before.getTipo() != (after.getTipo())) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (!before.getLenguaje().equals(after.getLenguaje())) {
            temp += "lenguaje = ?, ";
            lista.add(after.getLenguaje());
        }
        if (before.getEstatus() != (after.getEstatus())) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // An unchanged prefix means no column differed. Otherwise the trailing ", " is cut and the
        // id is added for the WHERE. For example, if tipo goes from 1 to 2 and estatus from 0 to
        // 1, temp ends "tipo = ?, estatus = ?, ". It is trimmed to "tipo = ?, estatus = ?", and
        // lista holds 2, 1 and the id.
        if (!temp.equals("UPDATE syveto.aplicaciones SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idaplicacion = ?";
            lista.add(after.getIdaplicacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
