/*
 * Reads and writes rows of the camiones.historicoliquidaciones_sinfirma table over JDBC and maps
 * them to Historicoliquidaciones_sinfirma objects or, for joined queries, to ModelMap entries.
 * Each operation opens its own connection from persistencia for the configured server, binds
 * parameters through PreparedParams in column order, stores the rendered SQL in lastQuery before
 * executing, and closes everything in a finally block. Failures are logged with that SQL and
 * reported as -1 or null instead of being thrown. edit calls find first and then replaces
 * lastQuery with a changed-columns-only statement from getShortUpdate, while getMapFromRS chains
 * into the DAOs of later joins to fill one ModelMap per row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Historicoliquidaciones_sinfirma;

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
import java.util.Objects;
import java.util.logging.Level;

public class Historicoliquidaciones_sinfirmaDao implements GenericDao<Historicoliquidaciones_sinfirma> {

    /**
     * Source of connections: each method calls connect(server) once and closes that connection in
     * its own finally block, so no connection is held between calls.
     */
    protected Persistencia persistencia;

    /**
     * Name of the connection target, injected under the name Server13 and passed to every connect
     * call.
     */
    protected String server;

    /**
     * Holds the SQL text of the most recent operation on this instance, with parameter values
     * filled in. Most methods reset it to empty at the start and fill it before executing, so the
     * error log carries the statement that failed; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    /**
     * When true, create uses INSERT IGNORE instead of INSERT; it stays set on the instance and
     * affects every later create until changed.
     */
    protected boolean IGNORE = false;

    /**
     * Default base query for getCount(cb); any criteria are appended after it.
     */
    private static final String GET_COUNT
            = "SELECT"
            + " COUNT(*)"
            + " FROM camiones.historicoliquidaciones_sinfirma";

    /**
     * Has no WHERE clause, so the findBy methods append criteria directly after it.
     */
    private static final String FIND_BY_BASE
            = "SELECT"
            + " *"
            + " FROM camiones.historicoliquidaciones_sinfirma";

    private static final String FIND_BY_ID
            = "SELECT"
            + " *"
            + " FROM camiones.historicoliquidaciones_sinfirma"
            + " WHERE id_liqsinfirma = ? ";

    /**
     * Positional VALUES with 15 placeholders and no column list, so the bind order in create must
     * follow the table's column order, starting with id_liqsinfirma.
     */
    private static final String INSERT
            = "INSERT INTO camiones.historicoliquidaciones_sinfirma VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String INSERT_IGNORE
            = "INSERT IGNORE INTO camiones.historicoliquidaciones_sinfirma VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE
            = "DELETE FROM camiones.historicoliquidaciones_sinfirma"
            + " WHERE id_liqsinfirma = ? ";

    /**
     * Sets 14 columns and uses the 15th placeholder for the key, so edit binds id_liqsinfirma last
     * and never changes the key itself.
     */
    private static final String UPDATE
            = "UPDATE camiones.historicoliquidaciones_sinfirma"
            + " SET idoperador = ?, id_liquidacion = ?, noeconomico = ?, tabla = ?, fecha_registro = ?, hora_registro = ?, fecha_mod = ?, hora_mod = ?, estatus_firma = ?, idpersonal_mod = ?, fechamod = ?, horamod = ?, estatus = ?, estatus_unidad = ?"
            + " WHERE id_liqsinfirma = ?";

    /**
     * Built by Guice, which supplies the persistence service and the named server; IGNORE always
     * starts false for a new instance.
     */
    @Inject
    public Historicoliquidaciones_sinfirmaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * Returns whatever the last operation left there, which after a successful edit is the
     * diff-only UPDATE rather than the full one.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Historicoliquidaciones_sinfirma o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            // The post-increment counter keeps each bind at the next placeholder, so the order of
            // these calls must match the VALUES order exactly.
            int i = 1;
            pp.setInt(i++, o.getId_liqsinfirma());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getId_liquidacion());
            pp.setString(i++, o.getNoeconomico());
            pp.setString(i++, o.getTabla());
            // java.util.Date values are converted to java.sql.Date or java.sql.Time through their
            // millisecond value, and a null field is bound as SQL NULL instead of failing on
            // getTime.
            pp.setDate(i++, o.getFecha_registro() != null ? new java.sql.Date(o.getFecha_registro().getTime()) : null);
            pp.setTime(i++, o.getHora_registro() != null ? new java.sql.Time(o.getHora_registro().getTime()) : null);
            pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
            pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
            pp.setInt(i++, o.getEstatus_firma());
            pp.setInt(i++, o.getIdpersonal_mod());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getEstatus_unidad());
            // The rendered SQL is stored after all binds but before execution, so a failing insert
            // is logged with its values.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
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
    public int edit(Historicoliquidaciones_sinfirma obj) {
        lastQuery = "";
        // The current database row is loaded so getShortUpdate can compare old and new values
        // afterward; a null result skips the update entirely.
        Historicoliquidaciones_sinfirma original = find(obj);
        if (original != null) {
            Historicoliquidaciones_sinfirma o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getId_liquidacion());
                pp.setString(i++, o.getNoeconomico());
                pp.setString(i++, o.getTabla());
                pp.setDate(i++, o.getFecha_registro() != null ? new java.sql.Date(o.getFecha_registro().getTime()) : null);
                pp.setTime(i++, o.getHora_registro() != null ? new java.sql.Time(o.getHora_registro().getTime()) : null);
                pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
                pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
                pp.setInt(i++, o.getEstatus_firma());
                pp.setInt(i++, o.getIdpersonal_mod());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getEstatus_unidad());
                // The id is bound last because it fills the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getId_liqsinfirma());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After execution, lastQuery is replaced by the diff-only form. For example, if
                // only estatus went from 1 to 2, it becomes an UPDATE that sets estatus to 2 for
                // this id; if nothing differed, it becomes empty.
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Historicoliquidaciones_sinfirma o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_liqsinfirma());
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
    public Historicoliquidaciones_sinfirma find(Historicoliquidaciones_sinfirma o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_liqsinfirma());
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
            // " WHERE " is inserted only when the criteria carry bound values. With a null or
            // empty value list, the criteria text is appended as-is, so it must supply its own
            // leading space and keywords, as with an ORDER BY alone.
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
                    // Values are bound with setObject in list order from index 1, so they must
                    // follow the order of the ? marks in getPreparedCriteria.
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
                // A fresh iterator over the join list is taken for every row, so each row's
                // mapping starts again at the first join with the column index at 1.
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
    public List<Historicoliquidaciones_sinfirma> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Historicoliquidaciones_sinfirma o = null;
        List<Historicoliquidaciones_sinfirma> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Historicoliquidaciones_sinfirma> findAll() {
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
            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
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
    public Historicoliquidaciones_sinfirma getEntityFromRS(ResultSet rs) throws SQLException {
        Historicoliquidaciones_sinfirma o = null;
        if (rs != null) {
            o = new Historicoliquidaciones_sinfirma();
            o.setId_liqsinfirma(rs.getInt("id_liqsinfirma"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setId_liquidacion(rs.getInt("id_liquidacion"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setTabla(rs.getString("tabla"));
            o.setFecha_registro(rs.getDate("fecha_registro"));
            o.setHora_registro(rs.getTime("hora_registro"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            o.setEstatus_firma(rs.getInt("estatus_firma"));
            o.setIdpersonal_mod(rs.getInt("idpersonal_mod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));
            o.setEstatus_unidad(rs.getInt("estatus_unidad"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Historicoliquidaciones_sinfirma o = null;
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
            o = new Historicoliquidaciones_sinfirma();
            o.setId_liqsinfirma(rs.getInt(alias + ".id_liqsinfirma"));
            // index advances once per column, so a call entering at 1 leaves at 16 and passes that
            // on. The reads here use labels, not index, and the result is null if rs or join is
            // null.
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setId_liquidacion(rs.getInt(alias + ".id_liquidacion"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            o.setFecha_registro(rs.getDate(alias + ".fecha_registro"));
            index++;
            o.setHora_registro(rs.getTime(alias + ".hora_registro"));
            index++;
            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            index++;
            o.setEstatus_firma(rs.getInt(alias + ".estatus_firma"));
            index++;
            o.setIdpersonal_mod(rs.getInt(alias + ".idpersonal_mod"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setEstatus_unidad(rs.getInt(alias + ".estatus_unidad"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next join's DAO class is resolved through the Guice injector, so any DAO
                    // named in a JoinBuilder must be obtainable from that injector.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // This aborts the whole mapping; in findBy(cb, jb) it is caught as an
                    // Exception, so that call returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE listing only the columns that changed, for logging.
    private String getShortUpdate(Historicoliquidaciones_sinfirma before, Historicoliquidaciones_sinfirma after) throws SQLException {
        // Ints are compared with != and strings with Objects.equals, so null and non-null strings
        // count as different. The parameter values are collected in the same order as the SET
        // fragments so they line up with the ? marks.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.historicoliquidaciones_sinfirma SET ";
        if (before.getId_liqsinfirma() != after.getId_liqsinfirma()) {
            temp += "id_liqsinfirma = ?, ";
            lista.add(after.getId_liqsinfirma());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getId_liquidacion() != after.getId_liquidacion()) {
            temp += "id_liquidacion = ?, ";
            lista.add(after.getId_liquidacion());
        }
        if (!Objects.equals(before.getNoeconomico(), after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (!Objects.equals(before.getTabla(), after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        // Dates and times are handled in two steps. The first catches a non-null old value that is
        // not equal to the new one, including when the new value is null. The else branch catches
        // a null old value with a non-null new one, for example fecha_registro going from null to
        // a date. When both are null, neither step adds the column.
        if (before.getFecha_registro() != null && !before.getFecha_registro().equals(after.getFecha_registro())) {
            temp += "fecha_registro = ?, ";
            lista.add(after.getFecha_registro());
        } else if (before.getFecha_registro() != after.getFecha_registro()) {
            if (before.getFecha_registro() == null || after.getFecha_registro() == null) {
                temp += "fecha_registro = ?, ";
                lista.add(after.getFecha_registro());
            }
        }
        if (before.getHora_registro() != null && !before.getHora_registro().equals(after.getHora_registro())) {
            temp += "hora_registro = ?, ";
            lista.add(after.getHora_registro());
        } else if (before.getHora_registro() != after.getHora_registro()) {
            if (before.getHora_registro() == null || after.getHora_registro() == null) {
                temp += "hora_registro = ?, ";
                lista.add(after.getHora_registro());
            }
        }
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else if (before.getFecha_mod() != after.getFecha_mod()) {
            if (before.getFecha_mod() == null || after.getFecha_mod() == null) {
                temp += "fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
            }
        }
        if (before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        } else if (before.getHora_mod() != after.getHora_mod()) {
            if (before.getHora_mod() == null || after.getHora_mod() == null) {
                temp += "hora_mod = ?, ";
                lista.add(after.getHora_mod());
            }
        }
        if (before.getEstatus_firma() != after.getEstatus_firma()) {
            temp += "estatus_firma = ?, ";
            lista.add(after.getEstatus_firma());
        }
        if (before.getIdpersonal_mod() != after.getIdpersonal_mod()) {
            temp += "idpersonal_mod = ?, ";
            lista.add(after.getIdpersonal_mod());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getEstatus_unidad() != after.getEstatus_unidad()) {
            temp += "estatus_unidad = ?, ";
            lista.add(after.getEstatus_unidad());
        }
        // If no column differed, the string still equals the prefix and "" is returned. Otherwise
        // the trailing ", " (two characters) is cut, and the WHERE clause is appended with after's
        // id as the last parameter before rendering.
        if (!temp.equals("UPDATE camiones.historicoliquidaciones_sinfirma SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_liqsinfirma = ?";
            lista.add(after.getId_liqsinfirma());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Reports whether create will currently use INSERT IGNORE.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Changes the insert mode for all later create calls on this instance; it is not reset after
     * use.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
