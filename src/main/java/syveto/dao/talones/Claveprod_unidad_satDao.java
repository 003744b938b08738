/*
 * Reads and writes rows of the talones.claveprod_unidad_sat table, where a row is identified by
 * the three columns idcampo_talon, idempresa and idtipo_servicio. Each method that touches the
 * database takes its own connection from the persistence layer for the injected server name,
 * prepares a statement, records the rendered SQL in lastQuery, and closes statement, result set
 * and connection in its finally block. SQL failures are logged with that text and become -1 or
 * null rather than being thrown. edit calls find first and then replaces lastQuery with a
 * statement that lists only the changed columns. getMapFromRS fills one entity per join alias and
 * hands the same result set on to the DAO of the next join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Claveprod_unidad_sat;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements the generic DAO contract for Claveprod_unidad_sat. lastQuery is shared instance state
 * that every call overwrites, so after a call it reflects only the most recent statement.
 */
public class Claveprod_unidad_satDao implements GenericDao<Claveprod_unidad_sat> {

    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; it comes from the injector binding
     * named "Server23".
     */
    protected String server;
    /**
     * Rendered SQL of the last statement, with parameter values filled in, kept for logging and
     * for callers through getLastQuery.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.claveprod_unidad_sat";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.claveprod_unidad_sat";
    /**
     * Placeholder order is idcampo_talon, idempresa, idtipo_servicio; find and remove bind the key
     * in exactly this order.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idcampo_talon = ? AND idempresa = ? AND idtipo_servicio = ? ";
    /**
     * Has no column list, so the eleven values must follow the table's column order; create binds
     * them in that order, starting with idcampo_talon and ending with horamod.
     */
    private static final String INSERT = "INSERT INTO talones.claveprod_unidad_sat VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.claveprod_unidad_sat WHERE idcampo_talon = ? AND idempresa = ? AND idtipo_servicio = ? ";
    /**
     * The three key columns appear only in the WHERE clause, so this statement never changes a
     * row's key; edit binds the eight SET values first and the key last.
     */
    private static final String UPDATE = "UPDATE talones.claveprod_unidad_sat SET idclaveprodserv_sat = ?, idclaveunidad_sat = ?, descclaveprodserv_sat = ?, descclaveunidad_sat = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcampo_talon = ? AND idempresa = ? AND idtipo_servicio = ?";

    /**
     * Guice builds the instance and supplies both the persistence object and the named server
     * string.
     */
    @Inject
    public Claveprod_unidad_satDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a failed call this may still be the empty string each method starts with, if the
     * failure came before the SQL text was rendered.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the count from executeUpdate, e.g. 1 for one inserted row, not a generated key;
     * returns -1 if any SQLException occurs.
     */
    @Override
    public long create(Claveprod_unidad_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcampo_talon());
            pp.setInt(i++, o.getIdclaveprodserv_sat());
            pp.setInt(i++, o.getIdclaveunidad_sat());
            pp.setString(i++, o.getDescclaveprodserv_sat());
            pp.setString(i++, o.getDescclaveunidad_sat());
            pp.setInt(i++, o.getIdempresa());
            pp.setInt(i++, o.getIdtipo_servicio());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts the model's java.util.Date to java.sql.Date through its epoch milliseconds;
            // a null date is bound as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // Set before execution so that the log written in the catch block shows the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns the updated row count, or -1 when no row matches the key or an SQLException occurs.
     */
    @Override
    public int edit(Claveprod_unidad_sat obj) {
        lastQuery = "";
        // Loads the stored row first; it is needed both to return -1 early for a missing key and
        // to compute the changed-column text afterwards. find resets lastQuery itself.
        Claveprod_unidad_sat original = find(obj);
        if (original != null) {

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding order must match UPDATE: the eight SET columns, then the three key
                // columns for the WHERE clause.
                pp.setInt(i++, obj.getIdclaveprodserv_sat());
                pp.setInt(i++, obj.getIdclaveunidad_sat());
                pp.setString(i++, obj.getDescclaveprodserv_sat());
                pp.setString(i++, obj.getDescclaveunidad_sat());
                pp.setInt(i++, obj.getEstatus());
                pp.setInt(i++, obj.getIdpersonal());
                pp.setDate(i++, obj.getFechamod() != null ? new Date(obj.getFechamod().getTime()) : null);
                pp.setTime(i++, obj.getHoramod() != null ? new Time(obj.getHoramod().getTime()) : null);
                pp.setInt(i++, obj.getIdcampo_talon());
                pp.setInt(i++, obj.getIdempresa());
                pp.setInt(i++, obj.getIdtipo_servicio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Whenever executeUpdate returns a count, including 0, lastQuery is replaced by
                // the short form, which is the empty string if no field differs from the stored
                // row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, obj);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Claveprod_unidad_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcampo_talon());
            pp.setInt(i++, o.getIdempresa());
            pp.setInt(i++, o.getIdtipo_servicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Claveprod_unidad_sat find(Claveprod_unidad_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcampo_talon());
            pp.setInt(i++, o.getIdempresa());
            pp.setInt(i++, o.getIdtipo_servicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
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
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // Three statement shapes: no criteria runs the join text as is; criteria with values
            // are joined with " WHERE "; criteria without values are appended directly with no
            // WHERE keyword.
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
                    // Criteria values are bound positionally, starting at 1, in the order of the
                    // criteria's value list.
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
                // Each row starts at index 1 with a fresh iterator over the join list, so the
                // first join supplies this table's alias; rows mapped to null are skipped.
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
    public List<Claveprod_unidad_sat> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Claveprod_unidad_sat o = null;
        List<Claveprod_unidad_sat> list = new ArrayList<>();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Claveprod_unidad_sat> findAll() {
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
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
        String query = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Claveprod_unidad_sat getEntityFromRS(ResultSet rs) throws SQLException {
        Claveprod_unidad_sat o = null;
        if (rs != null) {
            o = new Claveprod_unidad_sat();
            o.setIdcampo_talon(rs.getInt("idcampo_talon"));
            o.setIdclaveprodserv_sat(rs.getInt("idclaveprodserv_sat"));
            o.setIdclaveunidad_sat(rs.getInt("idclaveunidad_sat"));
            o.setDescclaveprodserv_sat(rs.getString("descclaveprodserv_sat"));
            o.setDescclaveunidad_sat(rs.getString("descclaveunidad_sat"));
            o.setIdempresa(rs.getInt("idempresa"));
            o.setIdtipo_servicio(rs.getInt("idtipo_servicio"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Claveprod_unidad_sat o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Claveprod_unidad_sat();
            o.setIdcampo_talon(rs.getInt(alias + ".idcampo_talon"));
            index++;
            o.setIdclaveprodserv_sat(rs.getInt(alias + ".idclaveprodserv_sat"));
            index++;
            o.setIdclaveunidad_sat(rs.getInt(alias + ".idclaveunidad_sat"));
            index++;
            o.setDescclaveprodserv_sat(rs.getString(alias + ".descclaveprodserv_sat"));
            index++;
            o.setDescclaveunidad_sat(rs.getString(alias + ".descclaveunidad_sat"));
            index++;
            o.setIdempresa(rs.getInt(alias + ".idempresa"));
            index++;
            o.setIdtipo_servicio(rs.getInt(alias + ".idtipo_servicio"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // When joins remain, the next join's DAO class is resolved through the injector and
            // called with that join as actual, on the same row; its ModelMap is returned and this
            // level then adds its own model under its alias. The last join in the chain creates
            // the empty ModelMap.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join with no DAO class cannot be mapped, so mapping stops with a
                    // RuntimeException that findBy(cb, jb) catches and logs.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a descriptive UPDATE listing only the columns whose values differ between the stored
     * row and the new one, with values taken from after, and renders it through DBUtils for
     * lastQuery; the statement is never executed. Returns the empty string when nothing differs.
     */
    private String getShortUpdate(Claveprod_unidad_sat before, Claveprod_unidad_sat after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE talones.claveprod_unidad_sat SET ";
        if (before.getIdcampo_talon() != after.getIdcampo_talon()) {
            temp = temp + "idcampo_talon = ?, ";
            lista.add(after.getIdcampo_talon());
        }
        if (before.getIdclaveprodserv_sat() != after.getIdclaveprodserv_sat()) {
            temp = temp + "idclaveprodserv_sat = ?, ";
            lista.add(after.getIdclaveprodserv_sat());
        }
        if (before.getIdclaveunidad_sat() != after.getIdclaveunidad_sat()) {
            temp = temp + "idclaveunidad_sat = ?, ";
            lista.add(after.getIdclaveunidad_sat());
        }
        // Objects.equals handles null descriptions on either side, so null against null counts as
        // unchanged.
        if (!Objects.equals(before.getDescclaveprodserv_sat(), after.getDescclaveprodserv_sat())) {
            temp = temp + "descclaveprodserv_sat = ?, ";
            lista.add(after.getDescclaveprodserv_sat());
        }
        if (!Objects.equals(before.getDescclaveunidad_sat(), after.getDescclaveunidad_sat())) {
            temp = temp + "descclaveunidad_sat = ?, ";
            lista.add(after.getDescclaveunidad_sat());
        }
        if (before.getIdempresa() != after.getIdempresa()) {
            temp = temp + "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }
        if (before.getIdtipo_servicio() != after.getIdtipo_servicio()) {
            temp = temp + "idtipo_servicio = ?, ";
            lista.add(after.getIdtipo_servicio());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a non-null before value that differs from after, including an
        // after of null; the else branch catches before null with after non-null. Both null counts
        // as unchanged.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (!temp.equals("UPDATE talones.claveprod_unidad_sat SET ")) {
            // Drops the trailing ", " left by the last appended column, then adds the key
            // condition. For example, if only estatus changed, the text becomes "UPDATE
            // talones.claveprod_unidad_sat SET estatus = ? WHERE idcampo_talon = ? AND idempresa =
            // ? AND idtipo_servicio = ?" with four values in lista.
            temp = temp.substring(0, (temp.length() - 2));
            temp = temp + " WHERE idcampo_talon = ? AND idempresa = ? AND idtipo_servicio = ?";
            // Key values are taken from after and added after the SET values, so their positions
            // in lista line up with the placeholders in the WHERE clause.
            lista.add(after.getIdcampo_talon());
            lista.add(after.getIdempresa());
            lista.add(after.getIdtipo_servicio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);

        }
        return "";
    }
}
