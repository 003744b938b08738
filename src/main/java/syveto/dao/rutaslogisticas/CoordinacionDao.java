/*
 * Reads and writes rows of the rutaslogisticas.coordinacion table over JDBC and maps them to
 * Coordinacion objects or to joined ModelMap results. Each public data method opens its own
 * connection with persistencia.connect(server), binds parameters through a prepared statement, and
 * closes the result set, statement and connection in finally. Before each statement runs, a
 * readable copy of the SQL with its values is stored in lastQuery, so the failure log and
 * getLastQuery show it. SQL errors are logged and returned as -1 or null instead of being thrown.
 * The instance fields lastQuery and IGNORE are shared by every call on one instance, so concurrent
 * callers overwrite each other's lastQuery.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Coordinacion;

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

public class CoordinacionDao implements GenericDao<Coordinacion> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement text with its parameter values filled in. Most methods reset it to
     * "" on entry, but getCurrentDate leaves it unchanged.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of a plain INSERT. No other method reads it.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.coordinacion";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.coordinacion";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE id_coordinacion = ? ";
    /**
     * Uses positional VALUES, so the table's column order must be id, tipo_unidad, estatus,
     * id_ruta, id_oficina, id_personal, fecha_mod. The null goes to the first column, and the six
     * placeholders are bound in that order by create.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.coordinacion VALUES (null,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.coordinacion VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.coordinacion WHERE id_coordinacion = ? ";
    /**
     * The seventh placeholder is the row id, bound last by edit after the six data columns.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.coordinacion SET tipo_unidad = ?, estatus = ?, id_ruta = ?, id_oficina = ?, id_personal = ?, fecha_mod = ? WHERE id_coordinacion = ?";

    /**
     * Guice supplies the connection source and the server name bound as "Server23". That name is
     * passed to persistencia.connect on every call.
     */
    @Inject
    public CoordinacionDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;//ponemos esto por default en la instanciacion pero se puede cambiar con el setter
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the first generated key when the driver reports one. Otherwise it returns the update
     * count from executeUpdate, for example 0 when no row was inserted. Returns -1 on an
     * SQLException. The id_coordinacion of o is not sent.
     */
    @Override
    public long create(Coordinacion o) {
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
            pp.setInt(i++, o.getTipo_unidad());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getId_ruta());
            pp.setString(i++, o.getId_oficina());
            pp.setInt(i++, o.getId_personal());
            // A null fecha_mod is written as SQL NULL. Otherwise it is converted to a Timestamp
            // that keeps the milliseconds.
            pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
            // The same SQL text chosen for prepareStatement is rendered here, so the logged
            // statement matches the one that runs.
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

    /**
     * Loads the stored row first through find, which opens and closes its own connection. If the
     * row does not exist, or any SQL step fails, the method returns -1. Otherwise it returns the
     * update count, and lastQuery describes only the columns that changed.
     */
    @Override
    public int edit(Coordinacion obj) {
        lastQuery = "";
        // The lookup also sets lastQuery to the SELECT. The lines that follow overwrite it with
        // the full UPDATE and then with the short form.
        Coordinacion original = find(obj);
        if (original != null) {
            Coordinacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipo_unidad());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getId_ruta());
                pp.setString(i++, o.getId_oficina());
                pp.setInt(i++, o.getId_personal());
                pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
                pp.setInt(i++, o.getId_coordinacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full UPDATE text with the diff against the stored row. For
                    // example, if only estatus went from 1 to 2 on id 5, the text is "UPDATE ...
                    // SET estatus = 2 WHERE id_coordinacion = 5". If nothing differed, lastQuery
                    // becomes "".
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

    /**
     * Deletes by id_coordinacion alone and ignores every other field of o. Returns the number of
     * rows removed (0 if the id is absent) or -1 on an SQLException.
     */
    @Override
    public int remove(Coordinacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_coordinacion());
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

    /**
     * Only the id of o is used as the key. On a hit it returns a new object built from the row,
     * and o itself is not modified. Returns null both when the row is missing and when the query
     * fails.
     */
    @Override
    public Coordinacion find(Coordinacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_coordinacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SQL text produced by jb, optionally followed by criteria. A null jb gives an empty
     * list. Any Exception, including the RuntimeException thrown by getMapFromRS, is logged and
     * yields null.
     */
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
        Connection conn = this.persistencia.connect(server);
        try {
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
                    // Values are bound in list order starting at index 1, so they must match the
                    // order of the ? marks in the prepared criteria.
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
                // Each row gets a fresh iterator over the join list. The first join's alias is
                // therefore always used to read this DAO's columns, and the other joins are read
                // in list order.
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

    /**
     * Same criteria handling as the join variant, but against SELECT * on this table alone,
     * mapping each row with getEntityFromRS. It returns null, not an empty list, when an
     * SQLException occurs.
     */
    @Override
    public List<Coordinacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Coordinacion o = null;
        List<Coordinacion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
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
    public List<Coordinacion> findAll() {
        // A null CriteriaBuilder selects every row with no WHERE clause.
        return findBy(null);
    }

    /**
     * query is the caller's base SELECT, and criteria are appended to it as in findBy. Returns the
     * first column of the first row, 0 when the result is empty, or -1 on an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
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
        // Counts rows of this table that match cb, using the COUNT(*) base statement.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's current timestamp, not the JVM clock. It gives null if no row
     * comes back or the query fails.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", java.lang.Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by column name and does not move the cursor, so callers must call next
     * first. A SQL NULL in an int column comes back as 0 from getInt. A null rs yields null.
     */
    @Override
    public Coordinacion getEntityFromRS(ResultSet rs) throws SQLException {
        Coordinacion o = null;
        if (rs != null) {
            o = new Coordinacion();
            o.setId_coordinacion(rs.getInt("id_coordinacion"));
            o.setTipo_unidad(rs.getInt("tipo_unidad"));
            o.setEstatus(rs.getInt("estatus"));
            o.setId_ruta(rs.getInt("id_ruta"));
            o.setId_oficina(rs.getString("id_oficina"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Coordinacion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called recursively, actual is the join already taken from the iterator by the
            // caller. At the top level, the next join is pulled here instead. If neither exists,
            // alias stays null and the column labels start with "null.".
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Coordinacion();
            o.setId_coordinacion(rs.getInt(alias + ".id_coordinacion"));
            // index advances by one per column read, seven in total, and is passed on to the next
            // DAO. The columns themselves are read by label, not by position.
            index++;
            o.setTipo_unidad(rs.getInt(alias + ".tipo_unidad"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setId_ruta(rs.getInt(alias + ".id_ruta"));
            index++;
            o.setId_oficina(rs.getString(alias + ".id_oficina"));
            index++;
            o.setId_personal(rs.getInt(alias + ".id_personal"));
            index++;
            o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name a DAO class, because the recursion needs it
                // to map that join's columns.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO instance comes from the shared Guice injector, so it is built with that
                // class's own injected dependencies.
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
     * Builds the UPDATE text that lists only the fields that differ between the stored row and the
     * new values, rendered with the new values inlined. It returns "" when no field differs.
     */
    private String getShortUpdate(Coordinacion before, Coordinacion after) throws SQLException {
        ArrayList<Object> lista = new java.util.ArrayList<>();
        String temp = "UPDATE rutaslogisticas.coordinacion SET ";
        if (before.getId_coordinacion() != after.getId_coordinacion()) {
            temp += "id_coordinacion = ?, ";
            lista.add(after.getId_coordinacion());
        }
        // The numeric fields are compared with !=, while id_oficina and fecha_mod use equals.
        if (before.getTipo_unidad() != after.getTipo_unidad()) {
            temp += "tipo_unidad = ?, ";
            lista.add(after.getTipo_unidad());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getId_ruta() != after.getId_ruta()) {
            temp += "id_ruta = ?, ";
            lista.add(after.getId_ruta());
        }
        if (!before.getId_oficina().equals(after.getId_oficina())) {
            temp += "id_oficina = ?, ";
            lista.add(after.getId_oficina());
        }
        if (before.getId_personal() != after.getId_personal()) {
            temp += "id_personal = ?, ";
            lista.add(after.getId_personal());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // value of null. The second covers a stored null replaced by a date. When both dates are
        // null, no column is added.
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        // The text differs from the prefix only if at least one column was appended. In that case
        // the trailing ", " is cut off before the WHERE clause and the id is added as the last
        // value.
        if (!temp.equals("UPDATE rutaslogisticas.coordinacion SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_coordinacion = ?";
            lista.add(after.getId_coordinacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Read by create on each call, so a change made through setIGNORE applies to the next insert.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
    
    
}
