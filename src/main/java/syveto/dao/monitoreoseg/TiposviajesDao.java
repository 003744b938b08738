/*
 * JDBC data access for the monitoreoseg.tiposviajes table: insert, update, delete, lookup by id,
 * criteria and join queries, row counts and the database clock. Every public database method takes
 * a fresh connection from the injected Persistencia for the configured server and closes the
 * result set, statement and connection in its finally block. The shared lastQuery field is cleared
 * at the start of most calls, then set to the SQL with its values filled in, so getLastQuery and
 * the error log can show what ran. SQL failures are logged and reported as -1 or null instead of
 * being thrown. edit relies on find and getShortUpdate, and the join query relies on getMapFromRS,
 * which can hand off to other DAOs through the injector.
 */
package syveto.dao.monitoreoseg;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreoseg.Tiposviajes;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class TiposviajesDao implements GenericDao<Tiposviajes> {

    /**
     * Source of connections; each call asks it for a new one by the server name.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected under the key "Server13".
     */
    protected String server;
    /**
     * Last SQL text built by a call, with values inlined. It is overwritten by the next call on
     * this instance, so read it right after the call of interest.
     */
    protected String lastQuery;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreoseg.tiposviajes";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreoseg.tiposviajes";

    private static final String FIND_BY_ID = "SELECT * FROM monitoreoseg.tiposviajes"
        + " WHERE idtipoviaje = ? ";
    /**
     * No column list is given, so the five placeholders must follow the table's column order after
     * the first one: nombre, tiemporecorrido, estatus, fechamod, horamod. The first column is sent
     * as null, which leaves its value to the database.
     */
    private static final String INSERT = "INSERT INTO monitoreoseg.tiposviajes VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreoseg.tiposviajes"
        + " WHERE idtipoviaje = ? ";
    /**
     * Six placeholders with the id last; edit binds them in exactly this order.
     */
    private static final String UPDATE = "UPDATE monitoreoseg.tiposviajes SET nombre = ?, tiemporecorrido = ?, estatus = ?, fechamod = ?, horamod = ?"
        + " WHERE idtipoviaje = ?";

    @Inject
    public TiposviajesDao(Persistencia persistencia, @Named("Server13") String server) {
        lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Tiposviajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getTiemporecorrido());
            pp.setInt(i++, o.getEstatus());
            // Converts the java.util.Date to the SQL type; a null date is bound as null rather
            // than dereferenced.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Built before execution so that a failing insert is logged with its statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the row count (normally 1) until a generated key replaces it below.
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
    public int edit(Tiposviajes obj) {
        lastQuery = "";
        // find clears and resets lastQuery itself, so the value set here comes from the SELECT
        // until the UPDATE text replaces it.
        Tiposviajes original = find(obj);
        if (original != null) {
            Tiposviajes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getTiemporecorrido());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // Binds the id for the WHERE clause, the sixth placeholder.
                pp.setInt(i++, o.getIdtipoviaje());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full UPDATE with the diff-only form. It becomes "" when no
                    // field differs from the stored row.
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
    public int remove(Tiposviajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipoviaje());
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
    public Tiposviajes find(Tiposviajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipoviaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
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
            // Three shapes: no criteria gives the join SQL alone, and bound values add " WHERE "
            // plus the criteria. Otherwise the criteria text is appended as-is with no WHERE.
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
                    // Values are bound positionally from 1 in list order, so their order must
                    // match the ? marks in getPreparedCriteria.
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
                // Each row gets a fresh iterator, a start index of 1 and no current join, so the
                // first join's alias is applied to this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Tiposviajes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tiposviajes o = null;
        List<Tiposviajes> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Tiposviajes> findAll() {
        // A null criteria takes the branch with no WHERE clause, so every row is returned.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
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
            java.util.Date o = null;
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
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
    public Tiposviajes getEntityFromRS(ResultSet rs) throws SQLException {
        Tiposviajes o = null;
        if (rs != null) {
            o = new Tiposviajes();
            o.setIdtipoviaje(rs.getInt("idtipoviaje"));
            o.setNombre(rs.getString("nombre"));
            o.setTiemporecorrido(rs.getInt("tiemporecorrido"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tiposviajes o = null;
        if (rs != null && join != null) {
            Join j;
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }
            o = new Tiposviajes();
            // Columns are read by alias-qualified label, such as "t.nombre", so the join SQL must
            // expose them under those labels.
            o.setIdtipoviaje(rs.getInt(alias + ".idtipoviaje"));
            // index advances once per column (six here) but is only passed on to the next DAO;
            // reads here use labels.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setTiemporecorrido(rs.getInt(alias + ".tiemporecorrido"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Example with joins [t, v]: this call takes t, reads t's six columns (index 1 to 7),
            // then takes v, gets v's DAO from the injector and calls it with index 7 and actual v.
            // Whatever map that call returns then gets this entity added under "t".
            if (join.hasNext()) {
                j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class cannot be mapped, so the whole row fails and the
                    // join findBy returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last join creates the empty map that every level up the recursion fills on
                // return.
                HashMap<String, Object> hashMap = new HashMap<>();
                mc = new ModelMap(hashMap);
            }
            mc.addModel(alias, o);
            return mc;
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE listing just the columns whose values differ between the stored row
     * and the edited one, using after's values and after's id in the WHERE clause.
     */
    private String getShortUpdate(Tiposviajes before, Tiposviajes after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE monitoreoseg.tiposviajes SET ";
        if (before.getIdtipoviaje() != after.getIdtipoviaje()) {
            temp += "idtipoviaje = ?, ";
            lista.add(after.getIdtipoviaje());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getTiemporecorrido() != after.getTiemporecorrido()) {
            temp += "tiemporecorrido = ?, ";
            lista.add(after.getTiemporecorrido());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch catches a change from a non-null date, including one to null. The
        // second catches null to non-null, because != is true there and one side is null. Both
        // null means no change.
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
        // If the text still equals the bare prefix, nothing changed and "" is returned.
        if (!temp.equals("UPDATE monitoreoseg.tiposviajes SET ")) {
            // Drops the trailing ", " from the last column. Example: only estatus changed from 1
            // to 2 gives "SET estatus = ?" plus the WHERE clause, with values [2, id] filled in.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipoviaje = ?";
            lista.add(after.getIdtipoviaje());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
