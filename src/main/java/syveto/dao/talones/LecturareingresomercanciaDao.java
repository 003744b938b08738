/*
 * Reads and writes rows of the talones.lecturareingresomercancia table, whose rows are identified
 * by the pair cla_talon and etiqueta. Each public method opens its own connection through
 * persistencia for the injected server name, runs one statement and closes everything in a finally
 * block. Most methods first clear lastQuery and then fill it with the statement text and its bound
 * values, so getLastQuery reports on the latest call on this instance. SQL failures are logged and
 * turned into -1 or null rather than thrown. edit reads the stored row with find before updating,
 * and the join variant of findBy chains getMapFromRS through the DAOs named in a JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Lecturareingresomercancia;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for Lecturareingresomercancia so other DAOs can reach it
 * through the injector during join mapping.
 */
public class LecturareingresomercanciaDao implements GenericDao<Lecturareingresomercancia> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the statement text of the most recent call, with values filled in, for logging and for
     * callers; every call on this instance overwrites it, so it must be read right after the call
     * of interest.
     */
    protected String lastQuery = "";

    /**
     * Built by Guice; the server name bound under the given name is passed to persistencia.connect
     * on every call, so all statements of this instance go to that one server.
     */
    @Inject
    public LecturareingresomercanciaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
	

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.lecturareingresomercancia";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.lecturareingresomercancia";
    private static final String FIND_BY_ID = "SELECT * FROM talones.lecturareingresomercancia WHERE cla_talon = ? AND etiqueta = ? ";
    /**
     * Placeholders follow the table's column order, so create must bind the eleven values in
     * exactly that order.
     */
    private static final String INSERT = "INSERT INTO talones.lecturareingresomercancia VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.lecturareingresomercancia WHERE cla_talon = ? AND etiqueta = ? ";
    /**
     * The nine SET columns come first and the two key columns last; edit binds its values in this
     * same order.
     */
    private static final String UPDATE = "UPDATE talones.lecturareingresomercancia SET bahia = ?, idpersonal = ?, totaletiquetas = ?, escaneado = ?, fecha_escaneo = ?, tieneincidencia = ?, tipoincidencia = ?, empaque = ?, contiene = ? WHERE cla_talon = ? AND etiqueta = ?";

    /**
     * Returns the row count from executeUpdate, normally 1 for the inserted row, not a generated
     * key; returns -1 when the insert raises an SQLException, such as a duplicate key.
     */
    @Override
    public long create(Lecturareingresomercancia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getEtiqueta());
            pp.setString(i++, o.getBahia());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getTotaletiquetas());
            pp.setInt(i++, o.getEscaneado());
            // A null scan date is bound as SQL NULL; otherwise the java.util.Date is rebuilt as a
            // Timestamp from its millisecond value.
            pp.setTimestamp(i++, o.getFecha_escaneo() != null ? new java.sql.Timestamp(o.getFecha_escaneo().getTime()) : null);
            pp.setInt(i++, o.getTieneincidencia());
            pp.setInt(i++, o.getTipoincidencia());
            pp.setString(i++, o.getEmpaque());
            pp.setString(i++, o.getContiene());
            // Set before execution so that a failing insert is logged with the exact values that
            // were sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

    /**
     * Returns -1 without touching the database when find gives null, either because no row has
     * this key or because the lookup failed; otherwise returns the update count or -1 on error.
     */
    @Override
    public int edit(Lecturareingresomercancia obj) {
        lastQuery = "";
        // The stored row is kept so that, after a successful update, getShortUpdate can record
        // only the columns that really changed.
        Lecturareingresomercancia original = find(obj);
        if (original != null) {
            Lecturareingresomercancia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setString(i++, o.getBahia());
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setInt(i++, o.getTotaletiquetas());
                    pp.setInt(i++, o.getEscaneado());
                    pp.setTimestamp(i++, o.getFecha_escaneo() != null ? new java.sql.Timestamp(o.getFecha_escaneo().getTime()) : null);
                    pp.setInt(i++, o.getTieneincidencia());
                    pp.setInt(i++, o.getTipoincidencia());
                    pp.setString(i++, o.getEmpaque());
                    pp.setString(i++, o.getContiene());
                    pp.setString(i++, o.getCla_talon());
                    // The key is bound last for the WHERE clause and is never in the SET list, so
                    // edit cannot change which row a record belongs to.
                    pp.setInt(i++, o.getEtiqueta());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // executeUpdate does not return a negative count, so this holds whenever no
                    // exception occurred; lastQuery then becomes the short form, or an empty
                    // string when no field differed.
                    if (key >= 0) {
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Deletes by the composite key and returns the number of rows removed, 0 when nothing matched,
     * or -1 on an SQLException.
     */
    @Override
    public int remove(Lecturareingresomercancia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getEtiqueta());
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
    public Lecturareingresomercancia find(Lecturareingresomercancia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getEtiqueta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row is read, since the key pair should select at most one row.
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
        // Without a JoinBuilder there is no query text, so an empty list is returned and lastQuery
        // keeps its previous value.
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from index 1, so their order must match the
                    // placeholders in the prepared criteria.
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
                // Every row gets a fresh iterator over the join list, starting index 1 and no
                // current join, so getMapFromRS begins again at the first alias for each row.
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
    public List<Lecturareingresomercancia> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Lecturareingresomercancia o = null;
        List<Lecturareingresomercancia> list = new ArrayList<>();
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
    public List<Lecturareingresomercancia> findAll() {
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Lecturareingresomercancia getEntityFromRS(ResultSet rs) throws SQLException {
        Lecturareingresomercancia o = null;
        if (rs != null) {
            o = new Lecturareingresomercancia();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setEtiqueta(rs.getInt("etiqueta"));
            o.setBahia(rs.getString("bahia"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setTotaletiquetas(rs.getInt("totaletiquetas"));
            o.setEscaneado(rs.getInt("escaneado"));
            o.setFecha_escaneo(rs.getTimestamp("fecha_escaneo"));
            o.setTieneincidencia(rs.getInt("tieneincidencia"));
            o.setTipoincidencia(rs.getInt("tipoincidencia"));
            o.setEmpaque(rs.getString("empaque"));
            o.setContiene(rs.getString("contiene"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Lecturareingresomercancia o = null;
        // With no result set or no iterator nothing is mapped and null is returned; findBy then
        // skips the row.
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Lecturareingresomercancia();
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setEtiqueta(rs.getInt(alias + ".etiqueta"));
            index++;
            o.setBahia(rs.getString(alias + ".bahia"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setTotaletiquetas(rs.getInt(alias + ".totaletiquetas"));
            index++;
            o.setEscaneado(rs.getInt(alias + ".escaneado"));
            index++;
            o.setFecha_escaneo(rs.getTimestamp(alias + ".fecha_escaneo"));
            index++;
            o.setTieneincidencia(rs.getInt(alias + ".tieneincidencia"));
            index++;
            o.setTipoincidencia(rs.getInt(alias + ".tipoincidencia"));
            index++;
            o.setEmpaque(rs.getString(alias + ".empaque"));
            index++;
            o.setContiene(rs.getString(alias + ".contiene"));
            index++;
            // The same iterator is passed on, so each join is consumed exactly once along the
            // chain.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so the whole row fails; findBy
                    // catches this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join is looked up by class in the Guice injector, so that
                // class must have a binding there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map; the DAOs before it add their
                // models to it as the calls return.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the fields whose values differ between before and after,
     * with the values filled in; it is for the record in lastQuery and is never executed.
     */
    private String getShortUpdate(Lecturareingresomercancia before, Lecturareingresomercancia after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE talones.lecturareingresomercancia SET ";
        // String fields are compared with equals on the stored value, int fields with !=.
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getEtiqueta() != after.getEtiqueta()) {
            temp += "etiqueta = ?, ";
            lista.add(after.getEtiqueta());
        }
        if (!before.getBahia().equals(after.getBahia())) {
            temp += "bahia = ?, ";
            lista.add(after.getBahia());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getTotaletiquetas() != after.getTotaletiquetas()) {
            temp += "totaletiquetas = ?, ";
            lista.add(after.getTotaletiquetas());
        }
        if (before.getEscaneado() != after.getEscaneado()) {
            temp += "escaneado = ?, ";
            lista.add(after.getEscaneado());
        }
        // The scan date needs two checks. The first catches a stored date that differs from the
        // new one, including a new null. The second catches a stored null replaced by a date. For
        // example, before null and after T skips the first check and matches the second, while
        // both null match neither.
        if (before.getFecha_escaneo() != null && !before.getFecha_escaneo().equals(after.getFecha_escaneo())) {
            temp += "fecha_escaneo = ?, ";
            lista.add(after.getFecha_escaneo());
        } else if (before.getFecha_escaneo() != after.getFecha_escaneo() && (before.getFecha_escaneo() == null || after.getFecha_escaneo() == null)) {
            temp += "fecha_escaneo = ?, ";
            lista.add(after.getFecha_escaneo());
        }
        if (before.getTieneincidencia() != after.getTieneincidencia()) {
            temp += "tieneincidencia = ?, ";
            lista.add(after.getTieneincidencia());
        }
        if (before.getTipoincidencia() != after.getTipoincidencia()) {
            temp += "tipoincidencia = ?, ";
            lista.add(after.getTipoincidencia());
        }
        if (!before.getEmpaque().equals(after.getEmpaque())) {
            temp += "empaque = ?, ";
            lista.add(after.getEmpaque());
        }
        if (!before.getContiene().equals(after.getContiene())) {
            temp += "contiene = ?, ";
            lista.add(after.getContiene());
        }
        // When no field changed the SET list is empty, and an empty string is returned instead of
        // an incomplete statement.
        if (!temp.equals("UPDATE talones.lecturareingresomercancia SET ")) {
            // Drops the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cla_talon = ? AND etiqueta = ?";
            // The WHERE values come from the new object, and they are added after the SET values
            // to match the placeholder order.
            lista.add(after.getCla_talon());
            lista.add(after.getEtiqueta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
