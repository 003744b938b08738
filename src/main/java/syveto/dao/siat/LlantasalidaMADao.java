/*
 * Data access for the siat.llantasalida family of tables, where a suffix chosen at runtime picks
 * the physical table. Each method opens its own connection through the injected persistence
 * object, splices the current suffix into a fixed SQL template, binds integer key or value
 * columns, and closes statement, result set and connection in a finally block. The key is the four
 * columns idsalida, idordenservicio, idactividad and estatus, which find, edit and remove all bind
 * in that order. setTabla must be called before the table-bound methods, or they throw. Each call
 * also leaves a readable copy of its SQL in lastQuery for logging and callers.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.LlantasalidaMA;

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

public class LlantasalidaMADao implements GenericDao<LlantasalidaMA> {

    /**
     * Supplies connections by server name; every method asks for a fresh connection and closes it
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the name "Server205", passed to persistencia.connect on each
     * call.
     */
    protected String server;
    /**
     * Readable form of the last SQL built, with parameters filled in, or "" after a call resets
     * it. It is shared instance state, so two threads using one DAO overwrite each other's value.
     */
    protected String lastQuery = "";
    /**
     * Suffix appended to "siat.llantasalida" in place of the #&tabla&# marker. For example, a
     * suffix of "X" targets siat.llantasalidaX. It stays null until setTabla runs.
     */
    protected String tabla;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.llantasalida#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.llantasalida#&tabla&#";
    /**
     * Matches exactly one key, so find reads at most the first row returned.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idsalida = ? "
            + "AND idordenservicio = ? "
            + "AND idactividad = ? "
            + "AND estatus = ? ";
    /**
     * Gives no column list, so the nine placeholders must follow the table's own column order,
     * which create binds in entity order.
     */
    private static final String INSERT = "INSERT INTO siat.llantasalida#&tabla&# VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.llantasalida#&tabla&# WHERE idsalida = ? "
            + "AND idordenservicio = ? "
            + "AND idactividad = ? "
            + "AND estatus = ? ";
    /**
     * Updates only the five non-key columns; the four key columns in the WHERE clause cannot be
     * changed through edit.
     */
    private static final String UPDATE = "UPDATE siat.llantasalida#&tabla&# SET "
            + "cantidadsalida = ?, "
            + "cantidadseriadas = ?, "
            + "yaseriadas = ?, "
            + "idoperacion = ?, "
            + "canceladas = ? "
            + "WHERE idsalida = ? "
            + "AND idordenservicio = ? "
            + "AND idactividad = ? "
            + "AND estatus = ?";

    @Inject
    public LlantasalidaMADao(Persistencia persistencia, @Named("Server205") String server) {

        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Null or "" is turned into the literal text "NULL", so later calls pass the null check and
     * target siat.llantasalidaNULL rather than throwing.
     */
    public void setTabla(String tabla) {
        if (tabla != null && !tabla.equals("")) {
            this.tabla = tabla;
        } else {
            this.tabla = "NULL";
        }
    }

    @Override
    public long create(LlantasalidaMA o) {

        // Guards against an unset suffix; without it, replaceFirst would get a null replacement
        // and fail with a less clear exception.
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // replaceFirst treats its second argument as a regex replacement, so a suffix
            // containing '$' or '\' would be read as a group reference or escape.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);

            // The binding order here must match the INSERT column order; swapping two calls writes
            // values into the wrong columns without any error.
            int i = 1;
            pp.setInt(i++, o.getIdsalida());
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getCantidadsalida());
            pp.setInt(i++, o.getCantidadseriadas());
            pp.setInt(i++, o.getYaseriadas());
            pp.setInt(i++, o.getIdoperacion());
            pp.setInt(i++, o.getCanceladas());
            pp.setInt(i++, o.getEstatus());

            // lastQuery is set before execution, so on failure the logged text is the statement
            // that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());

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

    @Override
    public int edit(LlantasalidaMA obj) {

        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        // find reuses this DAO and resets lastQuery itself; it also opens and closes its own
        // connection before this method opens a second one.
        LlantasalidaMA original = this.find(obj);
        if (original != null) {
            LlantasalidaMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", this.tabla));

                PreparedParams pp = new PreparedParams(ps);
                // The first five bindings fill the SET list and the last four fill the WHERE key,
                // matching the placeholder order in UPDATE.
                int i = 1;
                pp.setInt(i++, o.getCantidadsalida());
                pp.setInt(i++, o.getCantidadseriadas());
                pp.setInt(i++, o.getYaseriadas());
                pp.setInt(i++, o.getIdoperacion());
                pp.setInt(i++, o.getCanceladas());

                pp.setInt(i++, o.getIdsalida());
                pp.setInt(i++, o.getIdordenservicio());
                pp.setInt(i++, o.getIdactividad());
                pp.setInt(i++, o.getEstatus());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so on success lastQuery is always
                // replaced by the shorter change-only statement. That text is "" when no column
                // changed.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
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

    @Override
    public int remove(LlantasalidaMA o) {

        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdsalida());
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getEstatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());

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

    @Override
    public LlantasalidaMA find(LlantasalidaMA o) {

        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdsalida());
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getEstatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());

            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            // Only the first row is read; the full four-column key is expected to match a single
            // row.
            o = this.getEntityFromRS(rs);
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

            // " WHERE " is added only when the criteria carries bound values. With an empty or
            // missing value list, the criteria text is appended as is, so it must supply its own
            // leading keyword or spacing.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            // Parameters are bound in the order of cb's value list, which must match the order of
            // '?' in getPreparedCriteria.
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

                // A fresh iterator over the join list is passed for each row, so each row's map is
                // built by walking the whole chain from the first join.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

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

    @Override
    public List<LlantasalidaMA> findBy(CriteriaBuilder cb) {

        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        LlantasalidaMA o = null;
        List<LlantasalidaMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla);
            }

            rs = ps.executeQuery();

            while (rs.next()) {

                o = this.getEntityFromRS(rs);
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
    public List<LlantasalidaMA> findAll() {
        // Delegates with null criteria, so it needs setTabla like the other table-bound methods.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            // The count stays 0 if the query returns no row; -1 is reserved for a logged
            // SQLException.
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
        // GET_COUNT counts every row of the current table, narrowed by cb when given.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Returns the database server's clock, not the JVM's, as a Timestamp, which is a subclass of
     * Date. It does not use tabla, so it works before setTabla.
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

    @Override
    public LlantasalidaMA getEntityFromRS(ResultSet rs) throws SQLException {
        LlantasalidaMA o = null;

        if (rs != null) {
            o = new LlantasalidaMA();
            o.setIdsalida(rs.getInt("idsalida"));
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setCantidadsalida(rs.getInt("cantidadsalida"));
            o.setCantidadseriadas(rs.getInt("cantidadseriadas"));
            o.setYaseriadas(rs.getInt("yaseriadas"));
            o.setIdoperacion(rs.getInt("idoperacion"));
            o.setCanceladas(rs.getInt("canceladas"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        LlantasalidaMA o = null;

        if (rs != null && join != null) {
            // If actual is null and the iterator is empty, alias stays null and the column names
            // become "null.idsalida" and similar.
            String alias = null;

            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            // Columns are read by "alias.column" label, so the join SQL must expose labels in that
            // form for every field.
            o = new LlantasalidaMA();
            o.setIdsalida(rs.getInt(alias + ".idsalida"));
            // index is advanced once per column read, nine in all, so a call starting at 1 passes
            // 10 to the next DAO, even though reads here use labels rather than positions.
            index++;
            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
            index++;
            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            index++;
            o.setCantidadsalida(rs.getInt(alias + ".cantidadsalida"));
            index++;
            o.setCantidadseriadas(rs.getInt(alias + ".cantidadseriadas"));
            index++;
            o.setYaseriadas(rs.getInt(alias + ".yaseriadas"));
            index++;
            o.setIdoperacion(rs.getInt(alias + ".idoperacion"));
            index++;
            o.setCanceladas(rs.getInt(alias + ".canceladas"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;

            // The shared iterator is advanced here, so the next DAO continues from the following
            // join instead of starting again.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Each join after the first must name a DAO class; a null one stops the whole
                    // row with this exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The alias is the map key, so two joins with the same alias leave only one model
            // under that key.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ, used just for
     * lastQuery after edit. For example, if only canceladas changes from 0 to 2, the result sets
     * canceladas to 2 and keeps the four-column WHERE key. If nothing differs, it returns "".
     */
    private String getShortUpdate(LlantasalidaMA before, LlantasalidaMA after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.llantasalida" + tabla + " SET ";

        // Key columns are compared too, but since edit's find selected by those four values, they
        // match in practice and only the five non-key columns appear.
        if (before.getIdsalida() != after.getIdsalida()) {
            temp += "idsalida = ?, ";
            lista.add(after.getIdsalida());
        }

        if (before.getIdordenservicio() != after.getIdordenservicio()) {
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }

        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }

        if (before.getCantidadsalida() != after.getCantidadsalida()) {
            temp += "cantidadsalida = ?, ";
            lista.add(after.getCantidadsalida());
        }

        if (before.getCantidadseriadas() != after.getCantidadseriadas()) {
            temp += "cantidadseriadas = ?, ";
            lista.add(after.getCantidadseriadas());
        }

        if (before.getYaseriadas() != after.getYaseriadas()) {
            temp += "yaseriadas = ?, ";
            lista.add(after.getYaseriadas());
        }

        if (before.getIdoperacion() != after.getIdoperacion()) {
            temp += "idoperacion = ?, ";
            lista.add(after.getIdoperacion());
        }

        if (before.getCanceladas() != after.getCanceladas()) {
            temp += "canceladas = ?, ";
            lista.add(after.getCanceladas());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }


        // Comparing against the bare prefix tells whether any column was added; the substring then
        // drops the trailing ", " left by the last column.
        if (!temp.equals("UPDATE siat.llantasalida" + tabla + " SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsalida = ? AND idordenservicio = ? AND idactividad = ? AND estatus = ?";
            // The WHERE values are appended after the changed values, matching the order of '?' in
            // the finished text.
            lista.add(after.getIdsalida());
            lista.add(after.getIdordenservicio());
            lista.add(after.getIdactividad());
            lista.add(after.getEstatus());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }
}
