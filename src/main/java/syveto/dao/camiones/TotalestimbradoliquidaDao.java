/*
 * Reads and writes rows of the camiones.totalestimbradoliquida table through plain JDBC, keyed by
 * the pair idliquidacion and tabla. Each public method opens its own connection from persistencia
 * for the injected server name, binds parameters with PreparedParams or setObject, runs one
 * statement, and closes the statement, result set and connection in a finally block. Most
 * operations clear lastQuery first and then store a readable rendering of the SQL they run, which
 * is also passed to the logger on failure. Errors are not rethrown: row-count methods return -1
 * and lookups return null. Plain queries are mapped by getEntityFromRS, and join queries built by
 * JoinBuilder are mapped by getMapFromRS.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Totalestimbradoliquida;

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

public class TotalestimbradoliquidaDao implements GenericDao<Totalestimbradoliquida> {

    /**
     * Source of connections. connect(server) is called once per method invocation, so no
     * connection is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect; the injector supplies it under the name Server13.
     */
    protected String server;
    /**
     * Holds the rendering of the most recent statement with its parameter values filled in. Each
     * call overwrites it, so it only ever reflects the latest call made on this instance.
     */
    protected String lastQuery = "";

    /**
     * Default base query for getCount(cb); criteria text is appended after it the same way findBy
     * appends it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.totalestimbradoliquida";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.totalestimbradoliquida";
    /**
     * The key is the pair (idliquidacion, tabla); find, remove and edit all bind these two values
     * in this order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.totalestimbradoliquida"
            + " WHERE idliquidacion = ? AND tabla = ? ";
    /**
     * Has no column list, so the six values are bound in the order create uses: idliquidacion,
     * tabla, sueldoneto, importecheque, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO camiones.totalestimbradoliquida"
            + " VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.totalestimbradoliquida"
            + " WHERE idliquidacion = ? AND tabla = ? ";
    /**
     * Key columns are not set here. edit binds the four data columns first and the two key values
     * last.
     */
    private static final String UPDATE = "UPDATE camiones.totalestimbradoliquida"
            + " SET sueldoneto = ?, importecheque = ?, fechamod = ?, horamod = ?"
            + " WHERE idliquidacion = ? AND tabla = ?";

    @Inject
    public TotalestimbradoliquidaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Totalestimbradoliquida o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTabla());
            pp.setDouble(i++, o.getSueldoneto());
            pp.setDouble(i++, o.getImportecheque());
            // fechamod and horamod are converted from java.util values through getTime(), and a
            // null field is bound as SQL null.
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
            // Recorded before execution so the catch block logs the statement that failed.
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

    @Override
    public int edit(Totalestimbradoliquida obj) {
        lastQuery = "";
        Totalestimbradoliquida original = find(obj);
        if (original != null) {
            Totalestimbradoliquida o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getSueldoneto());
                pp.setDouble(i++, o.getImportecheque());
                pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
                pp.setInt(i++, o.getIdliquidacion());
                pp.setString(i++, o.getTabla());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update runs, lastQuery is replaced by a statement listing only the
                // columns whose values differ from the loaded row. When nothing changed, lastQuery
                // becomes an empty string.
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
        return -1;
    }

    @Override
    public int remove(Totalestimbradoliquida o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTabla());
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
    public Totalestimbradoliquida find(Totalestimbradoliquida o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTabla());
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
                    // Placeholders are filled in list order starting at 1, so the values list must
                    // follow the order of the ? marks in the criteria.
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
                // A fresh iterator over the join list is created for every row, because
                // getMapFromRS consumes it while walking the chain of joins.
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
    public List<Totalestimbradoliquida> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Totalestimbradoliquida o = null;
        List<Totalestimbradoliquida> list = new ArrayList<>();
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
    public List<Totalestimbradoliquida> findAll() {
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
    public Totalestimbradoliquida getEntityFromRS(ResultSet rs) throws SQLException {
        Totalestimbradoliquida o;
        if (rs != null) {
            o = new Totalestimbradoliquida();
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setTabla(rs.getString("tabla"));
            o.setSueldoneto(rs.getDouble("sueldoneto"));
            o.setImportecheque(rs.getDouble("importecheque"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Totalestimbradoliquida o = null;
        if (rs == null || join == null) {
            return mc;
        }
        String alias = null;
        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }
        o = new Totalestimbradoliquida();
        o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
        // index advances once per column read, six times here, and is handed on to the next DAO.
        // The reads themselves use column labels, not index.
        index++;
        o.setTabla(rs.getString(alias + ".tabla"));
        index++;
        o.setSueldoneto(rs.getDouble(alias + ".sueldoneto"));
        index++;
        o.setImportecheque(rs.getDouble(alias + ".importecheque"));
        index++;
        o.setFechamod(rs.getDate(alias + ".fechamod"));
        index++;
        o.setHoramod(rs.getTime(alias + ".horamod"));
        index++;
        if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao() != null) {
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // A join without a DAO class cannot be mapped, so the walk stops here.
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
        } else {
            mc = new ModelMap(new HashMap());
        }
        mc.addModel(alias, o);
        return mc;
    }

    private String getShortUpdate(Totalestimbradoliquida before, Totalestimbradoliquida after) throws SQLException {
        // Builds a readable UPDATE that sets only the fields differing between before and after.
        // For example, if only sueldoneto changes from 100.0 to 120.0, the result renders "UPDATE
        // camiones.totalestimbradoliquida SET sueldoneto = ? WHERE idliquidacion = ? AND tabla =
        // ?" with the values 120.0, the id and tabla. With no differences it returns an empty
        // string.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.totalestimbradoliquida SET ";
        if (before.getIdliquidacion() != after.getIdliquidacion()) {
            temp += "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (before.getSueldoneto() != after.getSueldoneto()) {
            temp += "sueldoneto = ?, ";
            lista.add(after.getSueldoneto());
        }
        if (before.getImportecheque() != after.getImportecheque()) {
            temp += "importecheque = ?, ";
            lista.add(after.getImportecheque());
        }
        // The two branches together count a date as changed in two cases: before is non-null and
        // unequal to after, or exactly one of the two is null. Two nulls count as unchanged.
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
        if (!temp.equals("UPDATE camiones.totalestimbradoliquida SET ")) {
            // Drops the trailing ", " left by the last appended column before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idliquidacion = ? AND tabla = ?";
            // The key values are taken from after, matching the key that edit bound in its UPDATE.
            lista.add(after.getIdliquidacion());
            lista.add(after.getTabla());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
