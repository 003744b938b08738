/*
 * Reads and writes rows of the camiones.solicitudAutorizacion table as SolicitudAutorizacion
 * objects through JDBC, and also returns row counts, the database clock and multi-entity join
 * rows. Each query method opens its own connection with persistencia.connect(server), binds
 * parameters through PreparedParams or setObject, and closes the result set, statement and
 * connection in finally. Most methods first reset lastQuery and then store in it the SQL with its
 * values filled in, which is what gets logged on an SQLException and what getLastQuery returns.
 * Failures are reported by returning -1 or null instead of throwing. edit depends on find and
 * getShortUpdate, and the join form of findBy chains getMapFromRS across DAOs obtained from the
 * Guice injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.SolicitudAutorizacion;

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

/**
 * The instance holds mutable state in lastQuery and IGNORE that each call reads or overwrites, so
 * results of getLastQuery refer to whichever call on this instance ran last.
 */
public class SolicitudAutorizacionDao implements GenericDao<SolicitudAutorizacion> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * SQL text of the latest operation with its bound values rendered in; reset to empty at the
     * start of most public methods.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; it is read twice per create, once
     * for the statement and once for the logged text.
     */
    protected boolean IGNORE = false;

    /**
     * Guice supplies the Persistencia and the string bound under the name "Server13", which is the
     * key passed to persistencia.connect on every call.
     */
    @Inject
    public SolicitudAutorizacionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * After a successful edit this holds the shortened update from getShortUpdate, not the full
     * UPDATE that was executed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.solicitudAutorizacion";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.solicitudAutorizacion";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.solicitudAutorizacion WHERE idsolicitudAutorizacion = ? ";
    /**
     * No column list is given, so the table's column order must be: generated id (sent as null),
     * then idRevision, idAutorizacion, idPersonalSolicita, porcentajeSugerido, estatus, fechaAlta,
     * horaAlta, matching the binding order in create.
     */
    private static final String INSERT = "INSERT INTO camiones.solicitudAutorizacion VALUES (null,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.solicitudAutorizacion VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.solicitudAutorizacion WHERE idsolicitudAutorizacion = ? ";
    /**
     * The eighth placeholder is the id in the WHERE clause, so edit binds the id last.
     */
    private static final String UPDATE = "UPDATE camiones.solicitudAutorizacion SET idRevision = ?, idAutorizacion = ?, idPersonalSolicita = ?, porcentajeSugerido = ?, estatus = ?, fechaAlta = ?, horaAlta = ? WHERE idsolicitudAutorizacion = ?";

    @Override
    public long create(SolicitudAutorizacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Placeholder positions run from 1 to 7 in the same order as the INSERT column layout.
            int i = 1;
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            pp.setLong(i++, o.getIdRevision());
            pp.setLong(i++, o.getIdAutorizacion());
            pp.setString(i++, o.getIdPersonalSolicita());
            pp.setDouble(i++, o.getPorcentajeSugerido());
            pp.setInt(i++, o.getEstatus());
            // The java.util.Date values are rebuilt as java.sql.Date and java.sql.Time from their
            // millisecond value; a null date or time is passed through as null.
            pp.setDate(i++, o.getFechaAlta() != null ? new java.sql.Date(o.getFechaAlta().getTime()) : null);
            pp.setTime(i++, o.getHoraAlta() != null ? new java.sql.Time(o.getHoraAlta().getTime()) : null);
            // The logged text is built only after all seven values are bound, so it shows the real
            // values.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key starts as the update count and is replaced only if a generated-key row exists.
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
    public int edit(SolicitudAutorizacion obj) {
        lastQuery = "";
        // Only the id of obj is used for this lookup; the loaded row is kept as the before image
        // for getShortUpdate.
        SolicitudAutorizacion original = find(obj);
        if (original != null) {
            SolicitudAutorizacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                int i = 1;
                PreparedParams pp = new PreparedParams(ps);
                pp.setLong(i++, o.getIdRevision());
                pp.setLong(i++, o.getIdAutorizacion());
                pp.setString(i++, o.getIdPersonalSolicita());
                pp.setDouble(i++, o.getPorcentajeSugerido());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechaAlta() != null ? new java.sql.Date(o.getFechaAlta().getTime()) : null);
                pp.setTime(i++, o.getHoraAlta() != null ? new java.sql.Time(o.getHoraAlta().getTime()) : null);
                pp.setLong(i++, o.getIdsolicitudAutorizacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so after any successful update
                // lastQuery is replaced by the changed-columns form, which is an empty string when
                // no field differed.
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
    public int remove(SolicitudAutorizacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            int i = 1;
            PreparedParams pp = new PreparedParams(ps);
            pp.setLong(i++, o.getIdsolicitudAutorizacion());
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
    public SolicitudAutorizacion find(SolicitudAutorizacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            int i = 1;
            PreparedParams pp = new PreparedParams(ps);
            pp.setLong(i++, o.getIdsolicitudAutorizacion());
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
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three SQL shapes: no criteria runs the join text alone; criteria with no values
            // appends the criteria text directly, so that text must carry its own leading keyword
            // and spacing; criteria with values are placed after " WHERE ".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so the placeholders in getPreparedCriteria
                    // must appear in the same order as getValuesList.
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
                // Armar el mapa de modelos de la fila con getMapFromRS para despues agregarlo a la lista.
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
    public List<SolicitudAutorizacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        SolicitudAutorizacion o = null;
        List<SolicitudAutorizacion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                // Llenar el objeto con el metodo getEntityFromRS(rs) para despues agregarlo a la lista.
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
    public List<SolicitudAutorizacion> findAll() {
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
        // Counts rows of this table only, using GET_COUNT as the base.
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
            java.util.Date o = null;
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
    public SolicitudAutorizacion getEntityFromRS(ResultSet rs) throws SQLException {
        SolicitudAutorizacion o = null;
        if (rs != null) {
            o = new SolicitudAutorizacion();
            o.setIdsolicitudAutorizacion(rs.getLong("idsolicitudAutorizacion"));
            o.setIdRevision(rs.getLong("idRevision"));
            o.setIdAutorizacion(rs.getLong("idAutorizacion"));
            o.setIdPersonalSolicita(rs.getString("idPersonalSolicita"));
            o.setPorcentajeSugerido(rs.getDouble("porcentajeSugerido"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechaAlta(rs.getDate("fechaAlta"));
            o.setHoraAlta(rs.getTime("horaAlta"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        SolicitudAutorizacion o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new SolicitudAutorizacion();
            o.setIdsolicitudAutorizacion(rs.getLong(alias + ".idsolicitudAutorizacion"));
            // Each of the eight columns advances index once, so the next DAO receives the position
            // just after this entity's columns.
            index++;
            o.setIdRevision(rs.getLong(alias + ".idRevision"));
            index++;
            o.setIdAutorizacion(rs.getLong(alias + ".idAutorizacion"));
            index++;
            o.setIdPersonalSolicita(rs.getString(alias + ".idPersonalSolicita"));
            index++;
            o.setPorcentajeSugerido(rs.getDouble(alias + ".porcentajeSugerido"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechaAlta(rs.getDate(alias + ".fechaAlta"));
            index++;
            o.setHoraAlta(rs.getTime(alias + ".horaAlta"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class aborts the whole findBy, which logs the exception and
                // returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is resolved by class from the Guice injector, so it gets its own
                // Persistencia and server binding.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns whose values differ between the stored row and the
     * new object, with values rendered by DBUtils. For example, if only estatus changes from 1 to
     * 2, the text sets just estatus and ends with the WHERE on the id. Since before was loaded by
     * after's id, the id branch does not fire when called from edit.
     */
    private String getShortUpdate(SolicitudAutorizacion before, SolicitudAutorizacion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.solicitudAutorizacion SET ";
        if (before.getIdsolicitudAutorizacion() != after.getIdsolicitudAutorizacion()) {
            temp += "idsolicitudAutorizacion = ?, ";
            lista.add(after.getIdsolicitudAutorizacion());
        }
        if (before.getIdRevision() != after.getIdRevision()) {
            temp += "idRevision = ?, ";
            lista.add(after.getIdRevision());
        }
        if (before.getIdAutorizacion() != after.getIdAutorizacion()) {
            temp += "idAutorizacion = ?, ";
            lista.add(after.getIdAutorizacion());
        }
        // Compared by content with equals, unlike the numeric fields, which use !=.
        if (!before.getIdPersonalSolicita().equals(after.getIdPersonalSolicita())) {
            temp += "idPersonalSolicita = ?, ";
            lista.add(after.getIdPersonalSolicita());
        }
        // Plain != on doubles, so any bitwise-different value, even one that differs only by
        // rounding, counts as a change.
        if (before.getPorcentajeSugerido() != after.getPorcentajeSugerido()) {
            temp += "porcentajeSugerido = ?, ";
            lista.add(after.getPorcentajeSugerido());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch catches a non-null before value that differs from after, including
        // after being null. The else branch catches before null with after non-null. When both are
        // null, neither branch adds the column.
        if (before.getFechaAlta() != null && !before.getFechaAlta().equals(after.getFechaAlta())) {
                temp += "fechaAlta = ?, ";
                lista.add(after.getFechaAlta());
            } else if (before.getFechaAlta() != after.getFechaAlta() && (before.getFechaAlta() == null || after.getFechaAlta() == null)) {
                temp += "fechaAlta = ?, ";
                lista.add(after.getFechaAlta());
            }
        // Same null-aware comparison as fechaAlta, applied to the time-of-day field.
        if (before.getHoraAlta() != null && !before.getHoraAlta().equals(after.getHoraAlta())) {
                temp += "horaAlta = ?, ";
                lista.add(after.getHoraAlta());
            } else if (before.getHoraAlta() != after.getHoraAlta() && (before.getHoraAlta() == null || after.getHoraAlta() == null)) {
                temp += "horaAlta = ?, ";
                lista.add(after.getHoraAlta());
            }
        // Any added column leaves a trailing ", " that the two-character cut removes before the id
        // condition is appended as the last value.
        if (!temp.equals("UPDATE camiones.solicitudAutorizacion SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsolicitudAutorizacion = ?";
            lista.add(after.getIdsolicitudAutorizacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means nothing changed; edit then stores this as lastQuery.
        return "";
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
        this.IGNORE = IGNORE;
    }
}
