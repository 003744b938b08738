/*
 * Reads and writes rows of camiones.costo_promedio keyed by idpreliquidacion, and maps them to
 * Costo_promedio objects or, for joined queries, to ModelMap entries. Each public method opens its
 * own connection through persistencia for the injected server name and closes the statement,
 * result set and connection in its finally block. Most methods first reset lastQuery and then set
 * it to the SQL text with its values filled in by DBUtils, so a failure log or a later
 * getLastQuery call can show the statement. SQL errors are logged and turned into -1 or null
 * instead of being thrown. edit calls find before updating, and on success swaps lastQuery for a
 * statement listing only the columns that changed.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Costo_promedio;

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

public class Costo_promedioDao implements GenericDao<Costo_promedio> {

    /**
     * Supplies a fresh connection on every call; server is the name passed to connect, injected
     * under the name Server13.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Kept on the instance, so it reflects only the latest call that set it; getCurrentDate leaves
     * it untouched.
     */
    protected String lastQuery = "";

    /**
     * Default base query for getCount(cb); criteria text is appended to it like any other base
     * query.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.costo_promedio";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.costo_promedio";

    private static final String FIND_BY_ID = "SELECT * FROM camiones.costo_promedio WHERE idpreliquidacion = ? ";

    /**
     * No column list, so the four placeholders must follow the table's column order, which create
     * fills as idpreliquidacion, costo_promedio, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO camiones.costo_promedio VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.costo_promedio WHERE idpreliquidacion = ? ";
    /**
     * The key is the last placeholder, so edit binds idpreliquidacion after the three updated
     * values; this statement never changes the key itself.
     */
    private static final String UPDATE = "UPDATE camiones.costo_promedio SET costo_promedio = ?, fecha = ?, hora = ? WHERE idpreliquidacion = ?";

    @Inject
    public Costo_promedioDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Costo_promedio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpreliquidacion());
            pp.setDouble(i++, o.getCosto_promedio());
            // The java.util.Date is rebuilt as java.sql.Date from its epoch milliseconds; a null
            // fecha is passed through as null.
            pp.setDate(i++,   o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++,   o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            // Set before execution so that the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, not a generated key, so a normal
            // insert gives 1 and only a SQLException gives -1.
            long key = ps.executeUpdate();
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
    public int edit(Costo_promedio obj) {
        lastQuery = "";
        // The current row is needed both to confirm it exists and to compute the short update text
        // afterwards; if it is missing the method skips the update and returns -1.
        Costo_promedio original = find(obj);
        if (original != null) {
            Costo_promedio o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getCosto_promedio());
                pp.setDate(i++,   o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++,   o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                // Bound last to match the WHERE placeholder of UPDATE.
                pp.setInt(i++,    o.getIdpreliquidacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return negative counts, so any completed update, even one
                // touching zero rows, replaces lastQuery with the changed columns only, or with an
                // empty string when nothing differed.
                if (key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                // No return here; control falls through to the final return -1.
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
    public int remove(Costo_promedio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpreliquidacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Row count deleted, so 0 means no row had that idpreliquidacion.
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
    public Costo_promedio find(Costo_promedio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is read; the other fields play no part in the lookup.
            pp.setInt(i++, o.getIdpreliquidacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                // Null here and null on a SQLException look the same to callers.
                return null;
            }
            // Only the first matching row is mapped into the result.
            o = getEntityFromRS(rs);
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder returns an empty list without connecting or clearing lastQuery.
        if (jb == null){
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
                // With bound values the criteria text follows a WHERE keyword; otherwise it is
                // appended directly, so it must supply its own leading keyword and spacing.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at position 1, so they must follow
                    // the placeholder order in the criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list at column index 1, so the
                // first join's DAO maps its part first and hands on to the next.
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
    public List<Costo_promedio> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Costo_promedio o = null;
        List<Costo_promedio> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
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
            } else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Returns a non-null entity for every row, since rs is never null inside this
                // loop.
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
    public List<Costo_promedio> findAll() {
        // A null criteria object runs FIND_BY_BASE with no filter.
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
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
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
            } else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // Stays 0 if the query returns no rows; -1 is kept for SQL errors.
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
            // Asks the database for its clock rather than using the JVM's time.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Timestamp extends java.util.Date, so it is returned as is, keeping its time of day.
            java.util.Date o = rs.getTimestamp(1);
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
    public Costo_promedio getEntityFromRS(ResultSet rs) throws SQLException {
        Costo_promedio o = null;
        if (rs != null) {
            o = new Costo_promedio();
            o.setIdpreliquidacion(rs.getInt("idpreliquidacion"));
            o.setCosto_promedio(rs.getDouble("costo_promedio"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Costo_promedio o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller earlier in the chain passes the join that selected this DAO; a first call
            // takes the next join from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Costo_promedio();
            // Columns are looked up by alias.column labels, so the joined SELECT must expose them
            // under that form.
            o.setIdpreliquidacion(rs.getInt(alias + ".idpreliquidacion"));
            // index is not used to read values here; it only counts columns so the next DAO
            // receives the position after this table, e.g. 1 becomes 5.
            index++;
            o.setCosto_promedio(rs.getDouble(alias + ".costo_promedio"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is obtained from the injector and continues
                // mapping the same row with the shared iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain creates the map that each earlier DAO then fills as the
                // recursion unwinds.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Added under this table's alias, after the later joins have already added theirs.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the UPDATE text naming only columns whose values differ between before and after,
     * with values filled in for logging.
     */
    private String getShortUpdate(Costo_promedio before, Costo_promedio after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.costo_promedio SET ";

        if (before.getIdpreliquidacion()!= after.getIdpreliquidacion()) {
            temp += "idpreliquidacion = ?, ";
            lista.add(after.getIdpreliquidacion());
        }

        // Doubles are compared with !=, so any difference, however small, lists the column.
        if (before.getCosto_promedio()!= after.getCosto_promedio()) {
            temp += "costo_promedio = ?, ";
            lista.add(after.getCosto_promedio());
        }

        // DATE
        if (before.getFecha()!= null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha()!= after.getFecha()) {
            // Reached when before fecha is null or equal to after; this check stops equal but
            // distinct non-null dates from being listed, so only a change from null to a value
            // adds fecha.
            if (before.getFecha()== null || after.getFecha()== null){
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }

        // TIME
        if (before.getHora()!= null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora()!= after.getHora()) {
            // Same rule as for fecha: only a change from a null hora to a value adds the column
            // here.
            if (before.getHora()== null || after.getHora()== null){
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }

        // An unchanged SET clause means no column differed, so an empty string is returned.
        if (!temp.equals("UPDATE camiones.costo_promedio SET ")){
            // Drops the trailing comma and space; e.g. only a new costo_promedio gives SET
            // costo_promedio = ? WHERE idpreliquidacion = ? with values [new cost, id].
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idpreliquidacion = ?";
            lista.add(after.getIdpreliquidacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else return "";
    }
}
