/*
 * Reads and writes rows of syveto.sistemas_servicios over JDBC, mapping each row either to a
 * Sistemas_servicios entity or, for join queries, into a ModelMap keyed by table alias. Most
 * public methods store the SQL they build in lastQuery, with parameters inlined by DBUtils, so a
 * caller can read it through getLastQuery right after the call. lastQuery is shared instance
 * state, so each later call overwrites it. The CRUD and query methods catch SQL errors, log them
 * together with lastQuery, and return -1 or null. edit calls find first and, on success, replaces
 * lastQuery with an UPDATE that lists only the changed columns, built by getShortUpdate.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Sistemas_servicios;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for syveto.sistemas_servicios, keyed by the composite of idsistema_servicio, idsistema and
 * idservicio. Every method opens its own connection on the injected server and closes it in
 * finally, so no connection outlives a call.
 */
public class Sistemas_serviciosDao implements GenericDao<Sistemas_servicios> {

    /**
     * Source of connections; every method calls connect(server) before its try block and hands the
     * connection to DBUtils.close in finally.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement built, with values inlined. Most methods reset it to empty on
     * entry, so a failure before the statement is built leaves it empty. getCurrentDate never sets
     * it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.sistemas_servicios";
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.sistemas_servicios";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.sistemas_servicios WHERE idsistema_servicio = ? AND idsistema = ? AND idservicio = ? ";
    /**
     * The leading null fills the first column by position. The four placeholders take idsistema,
     * idservicio, fecha and estatus, in the order create binds them.
     */
    private static final String INSERT = "INSERT INTO syveto.sistemas_servicios VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.sistemas_servicios WHERE idsistema_servicio = ? AND idsistema = ? AND idservicio = ? ";
    /**
     * Only fecha and estatus are set. The three key columns appear only in the WHERE clause, so
     * edit can never change a row's key.
     */
    private static final String UPDATE = "UPDATE syveto.sistemas_servicios SET fecha = ?, estatus = ? WHERE idsistema_servicio = ? AND idsistema = ? AND idservicio = ?";

    @Inject
    public Sistemas_serviciosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Sistemas_servicios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys to return anything below.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsistema());
            pp.setInt(i++, o.getIdservicio());
            // Converts the entity's java.util.Date to java.sql.Date for the driver. A null fecha
            // is bound as null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            // lastQuery is set before execution so that a failing statement is still the one
            // logged in the catch block.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced only if a generated key row
            // comes back.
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
    public int edit(Sistemas_servicios obj) {
        lastQuery = "";
        // find resets lastQuery and opens and closes its own connection, so the lookup and the
        // update run on separate connections.
        Sistemas_servicios original = find(obj);
        if (original != null) {
            Sistemas_servicios o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdsistema_servicio());
                pp.setInt(i++, o.getIdsistema());
                pp.setInt(i++, o.getIdservicio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more for DML, so the short form
                // replaces lastQuery for any count, including 0.
                if (key >= 0) {
                    // Diffs the stored row against obj. For example, if only estatus changes from
                    // 1 to 2, lastQuery becomes an UPDATE setting just estatus, plus the key
                    // condition. If nothing differs, lastQuery is the empty string.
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
        return -1;
    }

    @Override
    public int remove(Sistemas_servicios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsistema_servicio());
            pp.setInt(i++, o.getIdsistema());
            pp.setInt(i++, o.getIdservicio());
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
    public Sistemas_servicios find(Sistemas_servicios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsistema_servicio());
            pp.setInt(i++, o.getIdsistema());
            pp.setInt(i++, o.getIdservicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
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
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //<editor-fold defaultstate="collapsed" desc="valida si la lista de valores a utilizar es nula o vacia">
            if (cb == null) {
                // With no criteria, the join's SQL text runs as is.
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // " WHERE " is added only when there are values to bind. Otherwise the criteria
                // text is appended directly, so it must supply its own leading space and keyword.
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            //</editor-fold>
            //<editor-fold defaultstate="collapsed" desc="asigna valor de criterios (si no son nulos) a preparedStatement.">
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values bind in list order to placeholders 1..n, so the list must match
                        // the placeholder order in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            //</editor-fold>
            rs = ps.executeQuery();
            while (rs.next()) {
                // Se obtiene la clase principal del join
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
    public List<Sistemas_servicios> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Sistemas_servicios o = null;
        List<Sistemas_servicios> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //<editor-fold defaultstate="collapsed" desc="valida si la lista de valores a utilizar es nula o vacia">
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            //</editor-fold>
            //<editor-fold defaultstate="collapsed" desc="asigna valor de criterios (si no son nulos) a preparedStatement.">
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
            //</editor-fold>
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
    public List<Sistemas_servicios> findAll() {
        // A null builder selects FIND_BY_BASE with no clause, returning every row.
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
            //<editor-fold defaultstate="collapsed" desc="valida si la lista de valores a utilizar es nula o vacia">
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            //</editor-fold>
            //<editor-fold defaultstate="collapsed" desc="asigna valor de criterios (si no son nulos) a preparedStatement.">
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
            //</editor-fold>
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
        // Counts rows of this table under the given criteria.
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
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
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
    public Sistemas_servicios getEntityFromRS(ResultSet rs) throws SQLException {
        Sistemas_servicios o = null;
        if (rs != null) {
            o = new Sistemas_servicios();
            o.setIdsistema_servicio(rs.getInt("idsistema_servicio"));
            o.setIdsistema(rs.getInt("idsistema"));
            o.setIdservicio(rs.getInt("idservicio"));
            o.setFecha(rs.getDate("fecha"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc;
        Sistemas_servicios o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Sistemas_servicios();
            o.setIdsistema_servicio(rs.getInt(alias + ".idsistema_servicio"));
            index++;
            o.setIdsistema(rs.getInt(alias + ".idsistema"));
            index++;
            o.setIdservicio(rs.getInt(alias + ".idservicio"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            //<editor-fold defaultstate="collapsed" desc="obtencion de unidades internas (de existir el dao respectivo)">
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join with no DAO class cannot be mapped, so it is raised as a
                    // RuntimeException instead of being skipped.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            //</editor-fold>
            mc.addModel(alias, o);
            return mc;
        }
        return null;
    }

    /**
     * Builds a readable UPDATE containing only the fields whose values differ between before and
     * after. Integer fields are compared with !=.
     */
    private String getShortUpdate(Sistemas_servicios before, Sistemas_servicios after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.sistemas_servicios SET ";
        if (before.getIdsistema_servicio() != after.getIdsistema_servicio()) {
            temp += "idsistema_servicio = ?, ";
            lista.add(after.getIdsistema_servicio());
        }
        if (before.getIdsistema() != after.getIdsistema()) {
            temp += "idsistema = ?, ";
            lista.add(after.getIdsistema());
        }
        if (before.getIdservicio() != after.getIdservicio()) {
            temp += "idservicio = ?, ";
            lista.add(after.getIdservicio());
        }
        // A non-null old fecha is included when it does not equal the new one, which covers a new
        // null.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // If temp still equals the bare prefix, no field changed and the method returns the empty
        // string.
        if (!temp.equals("UPDATE syveto.sistemas_servicios SET ")) {
            // Drops the trailing ", " left by the last SET entry.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsistema_servicio = ? AND idsistema = ? AND idservicio = ?";
            // The key values come from after and are appended last, matching the order of the
            // WHERE placeholders.
            lista.add(after.getIdsistema_servicio());
            lista.add(after.getIdsistema());
            lista.add(after.getIdservicio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
