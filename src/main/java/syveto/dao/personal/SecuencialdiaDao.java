/*
 * Reads and writes rows of the personal.secuencialdia table, where each row pairs a fecha date,
 * used as the key, with an integer secuencialdia. Every data-access method asks persistencia for a
 * new connection to the injected server, binds parameters into a PreparedStatement, executes it
 * and closes the result set, statement and connection in its finally block. SQL failures are
 * logged and turned into -1 or null rather than thrown. lastQuery is shared instance state that
 * each call overwrites, so getLastQuery reports only the most recent statement on this instance.
 * getMapFromRS walks a JoinBuilder's joins, asking the injector for each joined table's DAO, so
 * that one result row becomes one ModelMap.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Secuencialdia;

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

public class SecuencialdiaDao implements GenericDao<Secuencialdia> {

    protected Persistencia persistencia;
    /**
     * Passed to persistencia.connect on every query, so all operations of this instance target the
     * same server.
     */
    protected String server;
    /**
     * Holds the SQL of the latest call with its parameter values filled in, for logging and for
     * getLastQuery; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    
    /**
     * Default base statement for getCount(cb); criteria text is appended to it the same way findBy
     * appends criteria to FIND_BY_BASE.
     */
    private static final String GET_COUNT = 
            "SELECT COUNT(*) FROM personal.secuencialdia";
    private static final String FIND_BY_BASE = 
            "SELECT * FROM personal.secuencialdia";

    private static final String FIND_BY_ID = 
            "SELECT * FROM personal.secuencialdia WHERE fecha = ? ";

    /**
     * Uses no column list, so the bind order in create (fecha first, then secuencialdia) must
     * match the table's column order.
     */
    private static final String INSERT = 
            "INSERT INTO personal.secuencialdia VALUES (?,?)";
    private static final String DELETE = 
            "DELETE FROM personal.secuencialdia WHERE fecha = ? ";
    /**
     * fecha appears only in the WHERE clause, so this statement can change secuencialdia but never
     * a row's date.
     */
    private static final String UPDATE = 
            "UPDATE personal.secuencialdia SET secuencialdia = ? "
            + "WHERE fecha = ?";

    @Inject
    public SecuencialdiaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Secuencialdia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken before the try, so closing it in finally also covers a failure
        // in prepareStatement.
        Connection conn = persistencia.connect(server);
        try {            
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            // A null fecha is bound as SQL null; otherwise the java.util.Date is converted to
            // java.sql.Date through its epoch milliseconds.
            pp.setDate(i++, o.getFecha()!=null ? 
                    new java.sql.Date(o.getFecha().getTime()) 
                    : null);
            pp.setInt(i++, o.getSecuencialdia());

            // Set before execution so that the log entry written on failure shows the statement
            // that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, 
                    pp.getParamLIst());
            // Holds the affected row count from executeUpdate, normally 1, not a generated key; -1
            // is returned only when an SQLException is caught.
            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), 
                    Level.SEVERE, ex, 
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Secuencialdia obj) {
        lastQuery = "";
        // The lookup uses only obj's fecha; when no row matches or the lookup fails, the method
        // returns -1 without issuing the UPDATE.
        Secuencialdia original = find(obj);
        if (original != null) {
            Secuencialdia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                // Binding order follows the UPDATE placeholders: the new secuencialdia first, then
                // fecha for the WHERE clause.
                pp.setInt(i++, o.getSecuencialdia());
                pp.setDate(i++, o.getFecha()!=null ? 
                        new java.sql.Date(o.getFecha().getTime()) 
                        : null);

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, 
                        pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After execution, lastQuery is replaced by a statement that lists only the
                    // changed columns; if nothing differs from the stored row, getShortUpdate
                    // returns "" and lastQuery ends up empty.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), 
                        Level.SEVERE, ex, 
                        lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Secuencialdia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setDate(i++, o.getFecha()!=null ? 
                    new java.sql.Date(o.getFecha().getTime()) 
                    : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, 
                    pp.getParamLIst());
            // Returns the number of rows deleted, so 0 means no row had that fecha.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), 
                    Level.SEVERE, ex, 
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Secuencialdia find(Secuencialdia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setDate(i++, o.getFecha()!=null ? 
                    new java.sql.Date(o.getFecha().getTime()) 
                    : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, 
                    pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), 
                    Level.SEVERE, ex, 
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list is returned and no
        // connection is opened.
        if (jb == null) return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // When cb has bound values, the join SQL and the criteria are joined with " WHERE ";
            // with no values the criteria text is appended directly and must supply its own
            // leading spacing and keywords.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() 
                        + " WHERE " 
                        + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() 
                        + cb.getPreparedCriteria());
            int i=1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    // Values are bound in list order from index 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for(Object value :  cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() 
                            + " WHERE " 
                            + cb.getPreparedCriteria(), 
                                cb.getValuesList());
                } else {
                    lastQuery = jb.toString() 
                            + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator over the join list, so the mapping always starts
                // again at the first join; the first join is the one taken for this table's own
                // alias.
                mm = getMapFromRS(rs, 1, 
                        jb.getJoinList().iterator(), 
                        null);
                if (mm != null) list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), 
                    Level.SEVERE, ex, 
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Secuencialdia> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Secuencialdia o = null;
        List<Secuencialdia> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE 
                        + " WHERE " 
                        + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE 
                        + cb.getPreparedCriteria());
            int i=1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    for(Object value :  cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE 
                            + " WHERE " 
                            + cb.getPreparedCriteria(), 
                                cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE 
                            + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), 
                    Level.SEVERE, ex, 
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Secuencialdia> findAll() {
        // A null builder selects FIND_BY_BASE unchanged, which returns every row.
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
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query 
                        + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query 
                        + cb.getPreparedCriteria());
            int i=1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    for(Object value :  cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query
                            + " WHERE " 
                            + cb.getPreparedCriteria(), 
                                cb.getValuesList());
                } else {
                    lastQuery = query
                            + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), 
                    Level.SEVERE, ex, 
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // For example, cb == null runs SELECT COUNT(*) FROM personal.secuencialdia exactly as
        // written.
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
            if (!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), 
                    Level.SEVERE, ex, 
                    query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Secuencialdia getEntityFromRS(ResultSet rs) throws SQLException {
        Secuencialdia o = null;
        if (rs != null) {
            o = new Secuencialdia();
            o.setFecha(rs.getDate("fecha"));
            o.setSecuencialdia(rs.getInt("secuencialdia"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, 
            int index, 
            Iterator<Join> join, 
            Join actual) 
            throws SQLException, 
            InstantiationException, 
            IllegalAccessException {
        ModelMap mc = null;
        Secuencialdia o = null;

        if (rs == null || join == null) return mc;

        String alias = null;
        if (actual != null){
            alias = actual.getAlias();
        } else if (join.hasNext()){
            Join j = join.next();
            alias = j.getAlias();
        }

        o = new Secuencialdia();
        o.setFecha(rs.getDate(alias + ".fecha"));
        index++;
        o.setSecuencialdia(rs.getInt(alias + ".secuencialdia"));
        index++;

        // With joins [s, t], this call reads s.fecha and s.secuencialdia and moves index from 1 to
        // 3. It then calls t's DAO with index 3 and the same iterator; the last DAO in the chain
        // creates the ModelMap, and each level adds its own model as the calls return.
        if (join.hasNext()){
            Join j = join.next();
            // Each join past the first must name a DAO class, because that class is what the
            // injector is asked for; a join without one stops the whole mapping.
            if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser "
                        + "nula al armar un join, verificar JoinBuilder.");
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            mc = new ModelMap(new HashMap<>());
        }

        mc.addModel(alias, o);
        
        return mc;
    }
    
    /**
     * Builds a readable UPDATE listing only the columns that differ between the stored row and the
     * new values, with the parameters filled in.
     */
    private String getShortUpdate(Secuencialdia before, 
            Secuencialdia after) throws SQLException {
        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.secuencialdia SET ";
        // The first branch catches a non-null before date that differs from after's; the second
        // catches exactly one of the two dates being null. When both are null, fecha is not
        // listed.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() 
                && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getSecuencialdia() != after.getSecuencialdia()) {
            temp += "secuencialdia = ?, ";
            lista.add(after.getSecuencialdia());
        }
        // If any column was added, the trailing ", " is cut off. For before (d, 5) and after (d,
        // 7) the result is "UPDATE personal.secuencialdia SET secuencialdia = ? WHERE fecha = ?"
        // with the parameters [7, d].
        if (!temp.equals("UPDATE personal.secuencialdia SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE fecha = ?";
            // The WHERE value is taken from after's fecha.
            lista.add(after.getFecha());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
