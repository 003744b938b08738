/*
 * Reads and writes rows of the monitoreo.seguimiento_siniestro table over JDBC for the
 * Seguimiento_siniestro model. Each database method opens its own connection from persistencia for
 * the injected server name, binds parameters in column order, stores the SQL with its values
 * filled in as lastQuery, executes, and closes the result set, statement and connection in
 * finally. Rows become entities through getEntityFromRS, or become ModelMaps through getMapFromRS
 * when a JoinBuilder describes several joined tables. SQL failures are logged together with
 * lastQuery and reported as -1 or null rather than thrown. lastQuery is per-instance state that
 * every call overwrites, so callers must read it right after the call they care about.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Seguimiento_siniestro;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao so that other DAOs can reach getMapFromRS on this class through the
 * injector when building joined results.
 */
public class Seguimiento_siniestroDao implements GenericDao<Seguimiento_siniestro> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement with its parameters written in, for logging; most methods reset it
     * to an empty string first, but getCurrentDate never touches it.
     */
    protected String lastQuery = "";

    private final static String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.seguimiento_siniestro";
    private final static String FIND_BY_BASE = "SELECT * FROM monitoreo.seguimiento_siniestro";
    private final static String FIND_BY_ID = "SELECT * FROM monitoreo.seguimiento_siniestro WHERE idseguimiento_siniestro = ? ";
    /**
     * The first column gets null so the database supplies the key, which create then reads back;
     * the six placeholders must keep the table's column order, which create follows.
     */
    private final static String INSERT = "INSERT INTO monitoreo.seguimiento_siniestro VALUES (null,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM monitoreo.seguimiento_siniestro WHERE idseguimiento_siniestro = ? ";
    /**
     * The seventh placeholder is the row id in the WHERE clause, so edit binds the id last.
     */
    private final static String UPDATE = "UPDATE monitoreo.seguimiento_siniestro SET idsiniestro = ?, seguimiento = ?, tipo = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idseguimiento_siniestro = ?";

    // <editor-fold defaultstate="collapsed" desc="Constructor">
    @Inject
    public Seguimiento_siniestroDao(Persistencia persistencia, @Named("Server13") String server) {
        // The server name is passed to persistencia.connect on every call; no connection is kept
        // between calls.
        this.persistencia = persistencia;
        this.server = server;
    }
    // </editor-fold>

    public String getLastQuery() {
        return lastQuery;
    }

    // <editor-fold defaultstate="collapsed" desc="CRUD">
    @Override
    public long create(Seguimiento_siniestro o) {
        // Returns the generated id, or the affected-row count if the driver returns no key, or -1
        // on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the new id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS); // Agregar Return_Generated_keys

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro());
            pp.setString(i++, o.getSeguimiento());
            pp.setInt(i++, o.getTipo());
            // A java.util date becomes a java.sql.Date; a null date is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            // lastQuery is set before execution so a failed insert is logged with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Starts as the affected-row count and is replaced by the generated key when one comes
            // back; for example, one row inserted with key 57 returns 57, not 1.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys(); // Recuperar la llave autoincremetada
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
    public int edit(Seguimiento_siniestro obj) {
        lastQuery = "";
        // find opens its own connection and resets lastQuery; it returns null when no row has this
        // id or when the query fails, and then edit returns -1 without running the UPDATE.
        Seguimiento_siniestro original = find(obj);
        if (original != null) {

            Seguimiento_siniestro o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdsiniestro());
                pp.setString(i++, o.getSeguimiento());
                pp.setInt(i++, o.getTipo());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdseguimiento_siniestro());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // The count is 0 if the row was deleted between find and this update.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full statement with one listing only changed columns; when
                    // nothing changed this leaves lastQuery empty.
                    lastQuery = getShortUpdate(original, o); // Realizar diferencial para el log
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
        // A missing row gives the same -1 as an SQL failure.
        return -1;
    }

    @Override
    public int remove(Seguimiento_siniestro o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdseguimiento_siniestro());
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
    public Seguimiento_siniestro find(Seguimiento_siniestro o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdseguimiento_siniestro());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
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
        return o;
    }
// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Finders">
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
            // " WHERE " is added only when the criteria carry values; otherwise the criteria text
            // is appended as is, and a null cb runs the join with no filter.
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
                // Each row gets a fresh iterator over the join list starting at column index 1, so
                // the first join's alias names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Seguimiento_siniestro> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Seguimiento_siniestro o = null;
        List<Seguimiento_siniestro> list = new ArrayList<>();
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Seguimiento_siniestro> findAll() {
        // A null criteria runs FIND_BY_BASE with no filter, returning every row.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Applies the criteria to a COUNT over this table.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row of the table.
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

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Get & Set Entity">
    @Override
    public Seguimiento_siniestro getEntityFromRS(ResultSet rs) throws SQLException {
        Seguimiento_siniestro o = null;
        if (rs != null) {
            o = new Seguimiento_siniestro();

            o.setIdseguimiento_siniestro(rs.getInt("idseguimiento_siniestro"));
            o.setIdsiniestro(rs.getInt("idsiniestro"));
            o.setSeguimiento(rs.getString("seguimiento"));
            o.setTipo(rs.getInt("tipo"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Seguimiento_siniestro o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Seguimiento_siniestro();
            o.setIdseguimiento_siniestro(rs.getInt(alias + ".idseguimiento_siniestro"));
            index++;
            o.setIdsiniestro(rs.getInt(alias + ".idsiniestro"));
            index++;
            o.setSeguimiento(rs.getString(alias + ".seguimiento"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                // A join after the first must name its DAO class, since it is instantiated from
                // that class.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The injector supplies the DAO for the joined table, which continues the chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
// </editor-fold>

    private String getShortUpdate(Seguimiento_siniestro before, Seguimiento_siniestro after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.seguimiento_siniestro SET ";

        // Int fields are compared with !=; since edit loads before by the id of after, the id
        // normally matches and is not listed.
        if (before.getIdseguimiento_siniestro() != after.getIdseguimiento_siniestro()) {
            temp += "idseguimiento_siniestro = ?, ";
            lista.add(after.getIdseguimiento_siniestro());
        }

        if (before.getIdsiniestro() != after.getIdsiniestro()) {
            temp += "idsiniestro = ?, ";
            lista.add(after.getIdsiniestro());
        }

        // Objects.equals treats two nulls as equal and one null as a change.
        if (!Objects.equals(before.getSeguimiento(), after.getSeguimiento())) {
            temp += "seguimiento = ?, ";
            lista.add(after.getSeguimiento());
        }

        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }

        // The first branch covers a non-null old date that differs, including a new null; the
        // else-if covers a null old date with a non-null new one.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // Something changed, so the trailing ", " is cut by dropping the last two characters
        // before the WHERE is added.
        if (!temp.equals("UPDATE monitoreo.seguimiento_siniestro SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idseguimiento_siniestro = ?";
            lista.add(after.getIdseguimiento_siniestro());
            return DBUtils.getQueryFromprepareStatement(temp, lista); // Devuelve el PreparedString
        }

        // No column changed, so the update log entry is empty.
        return "";
    }
}
