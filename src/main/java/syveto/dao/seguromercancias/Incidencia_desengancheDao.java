/*
 * Reads and writes rows of the seguromercancias.incidencia_desenganche table, which is keyed by
 * folio, and maps them to Incidencia_desenganche objects or to ModelMap entries for joined
 * queries. Each public method opens its own connection with persistencia.connect(server), prepares
 * and binds a statement, runs it and closes the result set, statement and connection in finally.
 * Methods do not throw SQLException: they log it with the current lastQuery and return -1 or null.
 * lastQuery is instance state shared by every call, so it holds the rendered SQL of the latest
 * call; after a successful edit it holds only the changed columns.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Incidencia_desenganche;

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
import java.util.logging.Level;

public class Incidencia_desengancheDao implements GenericDao<Incidencia_desenganche> {

    /**
     * Supplies a new connection to each method; it is asked for the database named by server.
     */
    protected Persistencia persistencia;
    /**
     * Connection target injected under the name "Server13" and passed to every
     * persistencia.connect call.
     */
    protected String server;
    /**
     * Rendered SQL with bound values, used in error logs and returned by getLastQuery; most
     * methods reset it to "" before building a statement.
     */
    protected String lastQuery = "";

    /**
     * Guice builds the DAO with the shared Persistencia and the named server string.
     */
    @Inject
    public Incidencia_desengancheDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Prefix used by getCount(cb); criteria text is appended to it at run time.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.incidencia_desenganche";

    /**
     * Has no WHERE clause so that findBy can append one only when criteria values exist.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.incidencia_desenganche";

    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.incidencia_desenganche "
            + "WHERE folio = ? ";

    /**
     * The INSERT names no columns, so the seven values bind by table column position, and create
     * binds them in that order: folio, fechainicio, horainicio, fechafin, horafin, desenganche,
     * enganche.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.incidencia_desenganche VALUES "
            + "(?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM seguromercancias.incidencia_desenganche "
            + "WHERE folio = ? ";

    /**
     * folio is the last placeholder and appears only in the WHERE clause, so edit cannot change a
     * row's key.
     */
    private static final String UPDATE = "UPDATE seguromercancias.incidencia_desenganche SET "
            + "fechainicio = ?, "
            + "horainicio = ?, "
            + "fechafin = ?, "
            + "horafin = ?, "
            + "desenganche = ?, "
            + "enganche = ? WHERE folio = ?";

    @Override
    public long create(Incidencia_desenganche o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getFolio());
            // java.util.Date fields are converted through getTime into java.sql.Date or
            // java.sql.Time; a null field is bound as SQL NULL.
            pp.setDate(i++, o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null);
            pp.setTime(i++, o.getHorainicio() != null ? new java.sql.Time(o.getHorainicio().getTime()) : null);
            pp.setDate(i++, o.getFechafin() != null ? new java.sql.Date(o.getFechafin().getTime()) : null);
            pp.setTime(i++, o.getHorafin() != null ? new java.sql.Time(o.getHorafin().getTime()) : null);
            pp.setString(i++, o.getDesenganche());
            pp.setString(i++, o.getEnganche());

            // Rendered before execution so the catch block can log the exact statement and values
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // The exception is swallowed here and control falls through to return -1.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Incidencia_desenganche obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery, so this lookup
        // finishes before the update connection is opened.
        Incidencia_desenganche original = find(obj);
        if (original != null) {
            Incidencia_desenganche o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++, o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null);
                pp.setTime(i++, o.getHorainicio() != null ? new java.sql.Time(o.getHorainicio().getTime()) : null);
                pp.setDate(i++, o.getFechafin() != null ? new java.sql.Date(o.getFechafin().getTime()) : null);
                pp.setTime(i++, o.getHorafin() != null ? new java.sql.Time(o.getHorafin().getTime()) : null);
                pp.setString(i++, o.getDesenganche());
                pp.setString(i++, o.getEnganche());

                // Binding folio last matches the WHERE placeholder, the seventh in UPDATE.
                pp.setString(i++, o.getFolio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // executeUpdate does not return a negative count, so after any successful run
                // lastQuery is replaced by the diff text; it becomes the empty string when no
                // column changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Incidencia_desenganche o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Incidencia_desenganche find(Incidencia_desenganche o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The argument is not modified; the local variable is rebound to the newly mapped
            // entity.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With criteria values the criteria text follows " WHERE "; without values it is
                // appended as is, with no WHERE keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind to placeholders 1..n in list order, so their order must match
                    // the placeholders in getPreparedCriteria.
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
                // Each row starts from a fresh iterator over the join list, index 1 and no current
                // Join, so this DAO takes the alias of the first Join; rows that map to null are
                // skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Incidencia_desenganche> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Incidencia_desenganche o = null;
        List<Incidencia_desenganche> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Incidencia_desenganche> findAll() {
        // Passes a null criteria, which runs FIND_BY_BASE with no WHERE clause.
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
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with COUNT(*) over the table, filtered by cb when it is not null.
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
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Incidencia_desenganche getEntityFromRS(ResultSet rs) throws SQLException {
        Incidencia_desenganche o = null;
        if (rs != null) {
            o = new Incidencia_desenganche();
            o.setFolio(rs.getString("folio"));
            o.setFechainicio(rs.getDate("fechainicio"));
            o.setHorainicio(rs.getTime("horainicio"));
            o.setFechafin(rs.getDate("fechafin"));
            o.setHorafin(rs.getTime("horafin"));
            o.setDesenganche(rs.getString("desenganche"));
            o.setEnganche(rs.getString("enganche"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Incidencia_desenganche o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Incidencia_desenganche();
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setFechainicio(rs.getDate(alias + ".fechainicio"));
            index++;
            o.setHorainicio(rs.getTime(alias + ".horainicio"));
            index++;
            o.setFechafin(rs.getDate(alias + ".fechafin"));
            index++;
            o.setHorafin(rs.getTime(alias + ".horafin"));
            index++;
            o.setDesenganche(rs.getString(alias + ".desenganche"));
            index++;
            o.setEnganche(rs.getString(alias + ".enganche"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // The DAO class of a Join is required because it is resolved through the
                    // injector to map that join's columns.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Obtains the DAO instance from the shared injector; the raw GenericDao type
                // allows any entity's DAO to continue the chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The DAO that maps the last Join creates the map, and each earlier DAO adds its
                // own model as the recursion unwinds.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE text containing only the columns that changed, used as the logged query.
    private String getShortUpdate(Incidencia_desenganche before, Incidencia_desenganche after) throws SQLException {
        // lista collects the after-values in the same order as the placeholders appended to temp,
        // with folio added last for the WHERE clause.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.incidencia_desenganche SET ";
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        // The first branch catches a non-null old value that differs, including a new value of
        // null; the else-if catches an old null with a new value. Both null are the same
        // reference, so neither branch runs. java.util.Date.equals compares milliseconds, so two
        // values on the same day but with different time parts count as changed.
        if (before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio())) {
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        } else if (before.getFechainicio() != after.getFechainicio() && (before.getFechainicio() == null || after.getFechainicio() == null)) {
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        if (before.getHorainicio() != null && !before.getHorainicio().equals(after.getHorainicio())) {
            temp += "horainicio = ?, ";
            lista.add(after.getHorainicio());
        } else if (before.getHorainicio() != after.getHorainicio() && (before.getHorainicio() == null || after.getHorainicio() == null)) {
            temp += "horainicio = ?, ";
            lista.add(after.getHorainicio());
        }
        if (before.getFechafin() != null && !before.getFechafin().equals(after.getFechafin())) {
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        } else if (before.getFechafin() != after.getFechafin() && (before.getFechafin() == null || after.getFechafin() == null)) {
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        }
        if (before.getHorafin() != null && !before.getHorafin().equals(after.getHorafin())) {
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        } else if (before.getHorafin() != after.getHorafin() && (before.getHorafin() == null || after.getHorafin() == null)) {
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        }
        // String columns are compared with equals and have no separate null branch.
        if (!before.getDesenganche().equals(after.getDesenganche())) {
            temp += "desenganche = ?, ";
            lista.add(after.getDesenganche());
        }
        if (!before.getEnganche().equals(after.getEnganche())) {
            temp += "enganche = ?, ";
            lista.add(after.getEnganche());
        }
        // When any column was added, the trailing ", " (two characters) is cut and the folio
        // filter appended. Example: only horafin changed gives "UPDATE
        // seguromercancias.incidencia_desenganche SET horafin = ? WHERE folio = ?" rendered with
        // two values.
        if (!temp.equals("UPDATE seguromercancias.incidencia_desenganche SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE folio = ?";
            lista.add(after.getFolio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No changed column yields an empty string, which edit stores as lastQuery.
        return "";
    }
}
