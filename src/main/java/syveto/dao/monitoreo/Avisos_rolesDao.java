/*
 * Reads and writes rows of the monitoreo.avisos_roles table over JDBC, getting a fresh connection
 * from Persistencia for the injected server name on every call. Each operation binds its
 * parameters through PreparedParams, stores a readable rendering of the SQL in lastQuery, and
 * closes the result set, statement and connection in a finally block. Failures are logged and
 * reported as -1 or null rather than thrown. getEntityFromRS turns a plain row into an entity,
 * while getMapFromRS walks a JoinBuilder's join list and hands off to each joined table's DAO, so
 * one joined row becomes a ModelMap keyed by alias. lastQuery and the IGNORE flag are per-instance
 * state, so they reflect the most recent calls on that instance.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Avisos_roles;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Avisos_rolesDao implements GenericDao<Avisos_roles> {

    /**
     * Gives out a new connection for the named server on each call; no connection is held between
     * calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Most data methods reset this to "" and then fill it with the statement text and its values
     * inlined, so after a failure it holds the statement that failed, or "" if preparing it threw
     * first. getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    /**
     * Read by create at call time: when true, duplicate-key rows are skipped through INSERT IGNORE
     * instead of failing.
     */
    protected boolean IGNORE = false;
    /**
     * Default base query for getCount(cb); criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM "+"monitoreo."+"avisos_roles";
    private static final String FIND_BY_BASE = "SELECT * FROM "+"monitoreo."+"avisos_roles";
    private static final String FIND_BY_ID   = "SELECT * FROM "+"monitoreo."+"avisos_roles WHERE id_aviso_rol = ? ";
    /**
     * The leading null lets the database assign id_aviso_rol; the three placeholders take
     * id_aviso, id_rol and accion in the table's column order.
     */
    private static final String INSERT       = "INSERT INTO "+"monitoreo."+"avisos_roles VALUES (null,?,?,?)";
    private static final String INSERT_IGNORE       = "INSERT IGNORE INTO "+"monitoreo."+"avisos_roles VALUES (null,?,?,?)";
    private static final String DELETE       = "DELETE FROM "+"monitoreo."+"avisos_roles WHERE id_aviso_rol = ? ";
    /**
     * The key placeholder comes last, so it must be bound after the three data columns.
     */
    private static final String UPDATE       = "UPDATE "+"monitoreo."+"avisos_roles SET id_aviso = ?, id_rol = ?, accion = ? WHERE id_aviso_rol = ?";

    /**
     * The server name is injected under the name "Server13", and IGNORE starts off false.
     */
    @Inject
    public Avisos_rolesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Returns the generated id_aviso_rol when the driver reports one; otherwise the affected row
     * count; -1 on SQLException. Example: an insert that is given key 57 returns 57.
     */
    @Override
    public long create(Avisos_roles o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The same flag picks both the prepared statement and the logged text, so lastQuery
            // matches what ran.
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            }else{
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            // The counter advances after each bind, so the values land on placeholders 1, 2 and 3
            // in order.
            int i = 1;
            pp.setInt(i++,o.getId_aviso());
            pp.setLong(i++,o.getId_rol());
            pp.setInt(i++,o.getAccion());
            
            if(isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // Holds the affected row count at first and is replaced by the generated key when the
            // driver returns one.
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

    /**
     * Updates only if find locates a row with the same id_aviso_rol; if no row exists, or the
     * lookup fails, it returns -1 without touching the table.
     */
    @Override
    public int edit(Avisos_roles obj) {
        lastQuery = "";
        // find resets lastQuery and sets it to its SELECT; the UPDATE text below replaces that.
        Avisos_roles original = find(obj);
        if (original != null) {
            Avisos_roles o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getId_aviso());
                pp.setLong(i++,o.getId_rol());
                pp.setInt(i++,o.getAccion());
                // Binds the key last to match the WHERE placeholder of UPDATE.
                pp.setInt(i++,o.getId_aviso_rol());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery lists only the changed columns. Example: stored accion 1,
                // new accion 2, other fields equal, id 9 gives an update of accion only with 2 and
                // 9 filled in; it is "" when nothing differs.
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

    /**
     * Deletes by id_aviso_rol alone, ignoring the other fields of o; returns rows deleted (0 when
     * the id is absent) or -1 on SQLException.
     */
    @Override
    public int remove(Avisos_roles o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId_aviso_rol());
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

    /**
     * Returns a new entity built from the row, not the argument; null both when no row matches and
     * on SQLException, so callers cannot tell the two apart.
     */
    @Override
    public Avisos_roles find(Avisos_roles o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId_aviso_rol());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                o = getEntityFromRS(rs);
                return o;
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

    /**
     * The SELECT text comes from jb.toString(); a null jb gives an empty list without touching the
     * database, and any exception, including one raised while mapping joins, gives null.
     */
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
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                // Values are bound in list order to placeholders 1..n of the criteria text.
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first join taken names this table's alias.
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

    /**
     * Same criteria handling as the join variant but over a plain SELECT *, mapped with
     * getEntityFromRS; no match gives an empty list, SQLException gives null.
     */
    @Override
    public List<Avisos_roles> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Avisos_roles o = null;
        List<Avisos_roles> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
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
    public List<Avisos_roles> findAll() {
        // A null criteria selects every row through FIND_BY_BASE with no WHERE.
        return findBy(null);
    }

    /**
     * The caller's query is the base text that criteria is appended to; the result is the first
     * column of the first row, 0 if no row comes back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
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
        // Counts every row with GET_COUNT and no criteria.
        return getCount((CriteriaBuilder)null);
    }

    /**
     * Asks the database server for its timestamp rather than reading the JVM clock; null if no row
     * comes back or on SQLException.
     */
    @Override
    public Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                Date o = rs.getTimestamp(1);
                return o;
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

    /**
     * Reads the row under the cursor by unqualified column names and does not move the cursor, so
     * the caller must call next first.
     */
    @Override
    public Avisos_roles getEntityFromRS(ResultSet rs) throws SQLException {
        Avisos_roles o = null;
        if (rs != null) {
            o = new Avisos_roles();
            o.setId_aviso_rol(rs.getInt("id_aviso_rol"));
            o.setId_aviso(rs.getInt("id_aviso"));
            o.setId_rol(rs.getLong("id_rol"));
            o.setAccion(rs.getInt("accion"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds the map recursively: the alias comes from actual when a previous DAO passed it,
     * otherwise from the next join. Columns are read as alias.column labels, and index advances by
     * four per table before it is passed on. Example: joins [a, b] read a's columns, move index 1
     * to 5, take b and call b's DAO with index 5. The innermost call creates the ModelMap, and
     * each level adds its model under its alias on the way back. Null rs or join gives null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Avisos_roles o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Avisos_roles();
            o.setId_aviso_rol(rs.getInt(alias + ".id_aviso_rol"));
            index++;
            o.setId_aviso(rs.getInt(alias + ".id_aviso"));
            index++;
            o.setId_rol(rs.getLong(alias + ".id_rol"));
            index++;
            o.setAccion(rs.getInt(alias + ".accion"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null){
                    // A join with no DAO class cannot continue the chain, so the build stops with
                    // an unchecked exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The injector supplies the joined table's DAO, which keeps reading the same row
                // and the same iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds text for logging only, never executed: a SET entry for each field whose value differs
     * between the stored row and the new object, with after's values inlined by DBUtils.
     */
    private String getShortUpdate(Avisos_roles before, Avisos_roles after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE " + "monitoreo." + "avisos_roles SET ";
        if (before.getId_aviso_rol() != after.getId_aviso_rol()) {
            temp += "id_aviso_rol = ?, ";
            lista.add(after.getId_aviso_rol());
        }
        if (before.getId_aviso() != after.getId_aviso()) {
            temp += "id_aviso = ?, ";
            lista.add(after.getId_aviso());
        }
        if (before.getId_rol() != after.getId_rol()) {
            temp += "id_rol = ?, ";
            lista.add(after.getId_rol());
        }
        if (before.getAccion() != after.getAccion()) {
            temp += "accion = ?, ";
            lista.add(after.getAccion());
        }
        // The text still equals the bare prefix only when no field changed; otherwise the trailing
        // ", " is cut and the key condition added.
        if (!temp.equals("UPDATE " + "monitoreo." + "avisos_roles SET ")) {
            temp = temp.substring(0, (temp.length() - 2));
            temp += " WHERE id_aviso_rol = ?";
            lista.add(after.getId_aviso_rol());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Stays in effect for every later create on this instance until changed again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
