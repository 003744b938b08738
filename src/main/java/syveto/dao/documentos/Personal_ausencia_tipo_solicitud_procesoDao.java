/*
 * Reads and writes rows of the documentos.personal_ausencia_tipo_solicitud_proceso table over
 * JDBC. Each data-access method opens its own connection from persistencia for the injected server
 * name, runs one prepared statement, and closes the result set, statement and connection in its
 * finally block. Every such call first clears lastQuery and then fills it with the statement text
 * (parameters filled in by DBUtils), so the logger in each catch block can report it. Failures are
 * logged and reported as -1 or null instead of being thrown. The join variant of findBy builds
 * ModelMap rows by chaining getMapFromRS through the DAOs that the JoinBuilder names.
 */
package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Personal_ausencia_tipo_solicitud_proceso;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Personal_ausencia_tipo_solicitud_procesoDao implements GenericDao<Personal_ausencia_tipo_solicitud_proceso> {

    /**
     * Connection source; no connection is kept between calls, each method asks for a new one and
     * closes it itself.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call; injected from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Rendered text of the most recent statement, reset to empty at the start of each data method;
     * edit replaces it with the changed-columns-only update built by getShortUpdate.
     */
    protected String lastQuery = "";
    /**
     * When true, create sends INSERT IGNORE instead of a plain INSERT; the flag stays set on this
     * instance until setIGNORE changes it.
     */
    protected boolean IGNORE = false;

    /**
     * Base text for getCount(cb) and getCount(); criteria are appended to it the same way findBy
     * appends them to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM documentos.personal_ausencia_tipo_solicitud_proceso";
    private static final String FIND_BY_BASE = "SELECT * FROM documentos.personal_ausencia_tipo_solicitud_proceso";
    private static final String FIND_BY_ID = "SELECT * FROM documentos.personal_ausencia_tipo_solicitud_proceso WHERE id_personal_ausencia_tipo_solicitud_proceso = ? ";
    /**
     * The null in the first column leaves the key to the database, and the seven markers follow
     * the binding order in create: tipo solicitud id, correo oficina puesto id, estatus,
     * nivel_ausencia, id_personal_mod, fecha_mod, hora_mod.
     */
    private static final String INSERT = "INSERT INTO documentos.personal_ausencia_tipo_solicitud_proceso VALUES (null,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO documentos.personal_ausencia_tipo_solicitud_proceso VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM documentos.personal_ausencia_tipo_solicitud_proceso WHERE id_personal_ausencia_tipo_solicitud_proceso = ? ";
    /**
     * Sets the same seven columns as INSERT in the same order; the row id is the eighth and last
     * parameter.
     */
    private static final String UPDATE = "UPDATE documentos.personal_ausencia_tipo_solicitud_proceso SET id_personal_tipo_solicitud_proceso = ?, id_correo_oficina_puesto = ?, estatus = ?, nivel_ausencia = ?, id_personal_mod = ?, fecha_mod = ?, hora_mod = ? WHERE id_personal_ausencia_tipo_solicitud_proceso = ?";    

    @Inject
    public Personal_ausencia_tipo_solicitud_procesoDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Personal_ausencia_tipo_solicitud_proceso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The same flag check picks the statement here and the matching text for lastQuery
            // below, so both always describe the same SQL.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_personal_tipo_solicitud_proceso());
            pp.setInt(i++, o.getId_correo_oficina_puesto());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getNivel_ausencia());
            pp.setInt(i++, o.getId_personal_mod());
            // The model's java.util.Date is rebuilt as java.sql.Date from its epoch milliseconds;
            // a null date is passed on as null.
            pp.setDate(i++, (o.getFecha_mod() != null) ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
            pp.setTime(i++, (o.getHora_mod() != null) ? new java.sql.Time(o.getHora_mod().getTime()) : null);
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // The row count is kept as a fallback; e.g. when the insert succeeds but the driver
            // returns no key, the method returns 1.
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

    @Override
    public int edit(Personal_ausencia_tipo_solicitud_proceso obj) {
        lastQuery = "";
        // find also clears and sets lastQuery, which is then overwritten by the update text below.
        Personal_ausencia_tipo_solicitud_proceso original = find(obj);
        if (original == null) {
            return -1;
        }
        Personal_ausencia_tipo_solicitud_proceso o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_personal_tipo_solicitud_proceso());
            pp.setInt(i++, o.getId_correo_oficina_puesto());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getNivel_ausencia());
            pp.setInt(i++, o.getId_personal_mod());
            pp.setDate(i++, (o.getFecha_mod() != null) ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
            pp.setTime(i++, (o.getHora_mod() != null) ? new java.sql.Time(o.getHora_mod().getTime()) : null);
            // The id is bound last because it fills the WHERE marker at the end of UPDATE.
            pp.setInt(i++, o.getId_personal_ausencia_tipo_solicitud_proceso());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate reports a row count, so after a successful call lastQuery becomes the
            // short form from getShortUpdate, which is an empty string when no column differs from
            // the stored row.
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

    @Override
    public int remove(Personal_ausencia_tipo_solicitud_proceso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_personal_ausencia_tipo_solicitud_proceso());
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

    @Override
    public Personal_ausencia_tipo_solicitud_proceso find(Personal_ausencia_tipo_solicitud_proceso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_personal_ausencia_tipo_solicitud_proceso());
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
                // With no bound values the criteria text is appended as is, with no WHERE, so it
                // must carry its own clause (for example an ORDER BY); with values, " WHERE " is
                // inserted before it.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so the list must match the
                    // order of the ? markers in the criteria text.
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
                // Each row starts a fresh iterator over the join list at index 1, so every row is
                // mapped through the full chain of joins.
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

    @Override
    public List<Personal_ausencia_tipo_solicitud_proceso> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Personal_ausencia_tipo_solicitud_proceso o = null;
        List<Personal_ausencia_tipo_solicitud_proceso> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
    public List<Personal_ausencia_tipo_solicitud_proceso> findAll() {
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
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Personal_ausencia_tipo_solicitud_proceso getEntityFromRS(ResultSet rs) throws SQLException {
        Personal_ausencia_tipo_solicitud_proceso o = null;
        if (rs != null) {
            o = new Personal_ausencia_tipo_solicitud_proceso();
            o.setId_personal_ausencia_tipo_solicitud_proceso(rs.getInt("id_personal_ausencia_tipo_solicitud_proceso"));
            o.setId_personal_tipo_solicitud_proceso(rs.getInt("id_personal_tipo_solicitud_proceso"));
            o.setId_correo_oficina_puesto(rs.getInt("id_correo_oficina_puesto"));
            o.setEstatus(rs.getInt("estatus"));
            o.setNivel_ausencia(rs.getInt("nivel_ausencia"));
            o.setId_personal_mod(rs.getInt("id_personal_mod"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Personal_ausencia_tipo_solicitud_proceso o = null;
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
            o = new Personal_ausencia_tipo_solicitud_proceso();
            o.setId_personal_ausencia_tipo_solicitud_proceso(rs.getInt(alias + ".id_personal_ausencia_tipo_solicitud_proceso"));
            // index goes up once per column read, eight in all, and is handed to the next DAO; the
            // columns themselves are looked up by name, not by this index.
            index++;
            o.setId_personal_tipo_solicitud_proceso(rs.getInt(alias + ".id_personal_tipo_solicitud_proceso"));
            index++;
            o.setId_correo_oficina_puesto(rs.getInt(alias + ".id_correo_oficina_puesto"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setNivel_ausencia(rs.getInt(alias + ".nivel_ausencia"));
            index++;
            o.setId_personal_mod(rs.getInt(alias + ".id_personal_mod"));
            index++;
            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name a DAO class, since that class is what the
                // injector instantiates to map its columns.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that all earlier levels add to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds the query text of an update that lists only the columns that changed.
    private String getShortUpdate(Personal_ausencia_tipo_solicitud_proceso before, Personal_ausencia_tipo_solicitud_proceso after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE documentos.personal_ausencia_tipo_solicitud_proceso SET ";
        // When called from edit, both objects carry the same id because original was loaded by
        // after's id, so this branch does not add a column there.
        if (before.getId_personal_ausencia_tipo_solicitud_proceso() != after.getId_personal_ausencia_tipo_solicitud_proceso()) {
            temp += "id_personal_ausencia_tipo_solicitud_proceso = ?, ";
            lista.add(after.getId_personal_ausencia_tipo_solicitud_proceso());
        }
        if (before.getId_personal_tipo_solicitud_proceso() != after.getId_personal_tipo_solicitud_proceso()) {
            temp += "id_personal_tipo_solicitud_proceso = ?, ";
            lista.add(after.getId_personal_tipo_solicitud_proceso());
        }
        if (before.getId_correo_oficina_puesto() != after.getId_correo_oficina_puesto()) {
            temp += "id_correo_oficina_puesto = ?, ";
            lista.add(after.getId_correo_oficina_puesto());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getNivel_ausencia() != after.getNivel_ausencia()) {
            temp += "nivel_ausencia = ?, ";
            lista.add(after.getNivel_ausencia());
        }
        if (before.getId_personal_mod() != after.getId_personal_mod()) {
            temp += "id_personal_mod = ?, ";
            lista.add(after.getId_personal_mod());
        }
        // The first branch catches a non-null stored date that differs, including a change to
        // null; the else branch catches a change from null to a value. Example: before null, after
        // set gives false here, then before != after with before null, so the column is listed;
        // both null are skipped.
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else {
            if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
                temp += "fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
            }
        }
        if (before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        } else {
            if (before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)) {
                temp += "hora_mod = ?, ";
                lista.add(after.getHora_mod());
            }
        }
        // Compared with the bare prefix to tell whether any column was added; the trailing ", " is
        // then cut before the WHERE is appended. Example: only estatus changed gives SET estatus =
        // ? WHERE id = ?, rendered with both values.
        if (!temp.equals("UPDATE documentos.personal_ausencia_tipo_solicitud_proceso SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_personal_ausencia_tipo_solicitud_proceso = ?";
            lista.add(after.getId_personal_ausencia_tipo_solicitud_proceso());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }

    /**
     * Read by create for both the statement choice and the logged text.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
