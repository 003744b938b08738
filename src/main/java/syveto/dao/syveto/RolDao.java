/*
 * Implements the generic DAO contract for the syveto.rol table, mapping each row to a Rol entity
 * through plain JDBC. Each public method opens its own connection from the injected Persistencia
 * for the configured server and closes it in a finally block. Before running a statement, each
 * method that tracks it stores its expanded SQL in lastQuery, so log entries and getLastQuery show
 * the last statement attempted. Failures are logged and turned into -1 or null rather than
 * rethrown. Join queries are mapped recursively: getMapFromRS hands the shared join iterator to
 * the next table's DAO, which the injector resolves.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Rol;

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

public class RolDao implements GenericDao<Rol> {  
              
    /**
     * Source of connections; each call asks it for a fresh connection to server, and the finally
     * blocks close it again.
     */
    protected Persistencia persistencia;
    /**
     * Connection name injected under the "Server13" binding and passed to every
     * persistencia.connect call.
     */
    protected String server;
    /**
     * Per-instance text of the most recent statement, with parameters filled in; every tracked
     * method clears it first, so it reflects whichever call ran last on this instance.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.rol";
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.rol";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.rol WHERE idrol = ? ";
    /**
     * The first column is given as null and the key is read back through generated keys; the four
     * placeholders take nombre, idsistema, descripcion and rolmaestro in that order.
     */
    private static final String INSERT = "INSERT INTO syveto.rol VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.rol WHERE idrol = ? ";
    /**
     * Five placeholders: the four data columns in table order, then idrol for the WHERE clause.
     */
    private static final String UPDATE = "UPDATE syveto.rol SET nombre = ?, idsistema = ?, descripcion = ?, rolmaestro = ? WHERE idrol = ?";

    @Inject
    public RolDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;        
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Rol o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets the new idrol be read back once the insert has run.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdsistema());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getRolmaestro());
            // lastQuery is set before execution so a failing insert is logged with its full SQL.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count; it is replaced by the generated idrol when the
            // driver returns one, otherwise the count (normally 1) is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
                key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure, since valid keys and row counts are never negative.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Rol obj) {
        lastQuery = "";
        // The current row is loaded first; if no row has this idrol, nothing is updated and -1 is
        // returned. This find call also resets lastQuery and uses its own connection.
        Rol original = find(obj);
        if (original != null) {             
            Rol o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Setter order must match the UPDATE placeholders, with idrol bound last for the
                // WHERE clause.
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdsistema());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getRolmaestro());
                pp.setLong(i++, o.getIdrol());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, the full statement in lastQuery is replaced by one
                // listing only the changed columns, or by an empty string when nothing differed.
                if (key >= 0) 
                    lastQuery = getShortUpdate(original, o);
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
    public int remove(Rol o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Deletes by idrol only; other fields of o are ignored. The returned count is 0 when
            // no row matched.
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdrol());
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
    public Rol find(Rol o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idrol of the argument is used as the lookup key.
            pp.setLong(i++, o.getIdrol());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The argument reference is reused to hold the freshly read entity; null is returned
            // both when no row matches and on a SQL error, so callers cannot tell the two apart.
            if (rs.next()) o = getEntityFromRS(rs);
            else return null;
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
        // Without a join description there is no SQL to run, so an empty list is returned.
        if (jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            // Three shapes: join SQL alone; criteria text appended directly when it carries no
            // bound values; or criteria placed after " WHERE " when it has values to bind.
            if (cb == null) ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null){
                    // Values are bound positionally from 1 in list order, so they must follow the
                    // placeholder order inside getPreparedCriteria.
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so mapping starts again from
                // the first join; 1 is the starting column index passed down the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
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
    public List<Rol> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Rol o = null;
        List<Rol> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            // Same three query shapes as the join variant, built on SELECT * FROM syveto.rol.
            if (cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                // Rows are read by column name through getEntityFromRS, so the SELECT * column
                // order does not matter.
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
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
    public List<Rol> findAll() {
        // Passing a null criteria selects every row of syveto.rol.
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
            int i;
            // query must be a statement whose first column is the count; criteria are appended or
            // placed after " WHERE " by the same rules as findBy.
            if (cb == null) ps = conn.prepareStatement(query);
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery = query + cb.getPreparedCriteria();
            } else lastQuery = query;
            rs = ps.executeQuery();
            // Returns 0 when the query yields no row, and -1 on a SQL error.
            if (rs.next()) rows = rs.getInt(1);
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
        // Counts rows of syveto.rol that match the criteria; a null cb counts the whole table.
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
            // Asks the database, not the JVM, for the time, so values agree with timestamps the
            // database writes; the returned Timestamp is a java.util.Date subclass.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads by column name, matching the columns that SELECT * returns on syveto.rol.
     */
    @Override
    public Rol getEntityFromRS(ResultSet rs) throws SQLException {
        Rol o;
        // The caller must already have moved the cursor onto a row; a null result set yields null.
        if (rs != null) {
            o = new Rol();
            o.setIdrol(rs.getLong("idrol"));
            o.setNombre(rs.getString("nombre"));
            o.setIdsistema(rs.getInt("idsistema"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setRolmaestro(rs.getInt("rolmaestro"));
            return o;
        } else return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Rol o = null;
        // alias comes from the Join this DAO was called for, or, at the start of a chain, from the
        // next entry of the shared iterator. Columns are read by alias-qualified name such as
        // "r.idrol" when the alias is r.
        if (rs != null && join != null) {  
            String alias = null;
            if(actual != null) alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias(); 
            }
            o = new Rol();
            o.setIdrol(rs.getLong(alias + ".idrol"));
            // index is not used for reading; it is advanced once per column (five here) so the
            // next DAO in the chain receives the position after this table's columns.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setIdsistema(rs.getInt(alias + ".idsistema"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setRolmaestro(rs.getInt(alias + ".rolmaestro"));
            index++;
            // If more joins remain, the next one's DAO is resolved through the injector and
            // recursion continues on the same iterator; the innermost call creates the ModelMap,
            // and each level adds its own model as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot be mapped, so the chain stops with an
                // exception, which findBy logs.
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
            return mc;
        } else return null;
    }
    
    private String getShortUpdate(Rol before, Rol after) throws SQLException {
        // Builds a readable UPDATE from only the fields that differ, comparing strings with equals
        // and numbers with !=.
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE syveto.rol SET ";
        if (before.getIdrol() != after.getIdrol()) {
            temp += "idrol = ?, ";
            lista.add(after.getIdrol());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getIdsistema() != after.getIdsistema()) {
            temp += "idsistema = ?, ";
            lista.add(after.getIdsistema());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (before.getRolmaestro() != after.getRolmaestro()) {
            temp += "rolmaestro = ?, ";
            lista.add(after.getRolmaestro());
        }
        // For example, if only nombre changed from "A" to "B", temp is "UPDATE syveto.rol SET
        // nombre = ?, "; dropping the last two characters removes ", " and the result binds "B"
        // and the idrol. If no field changed, temp still equals the prefix and an empty string is
        // returned.
        if (!temp.equals("UPDATE syveto.rol SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idrol = ?";
            lista.add(after.getIdrol());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else return "";
    }   
}
