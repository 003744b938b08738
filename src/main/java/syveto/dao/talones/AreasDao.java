/*
 * Reads and writes rows of the talones.areas table and maps its idarea, nombre and estatus columns
 * to Areas objects. Every statement method opens its own connection from the injected Persistencia
 * for the injected server name, runs one prepared statement and closes everything in finally, so
 * no connection is kept between calls. The statement methods store a rendered copy of the SQL they
 * run in lastQuery, which goes into the log on failure and can be read afterwards. SQL failures
 * are logged and returned as -1 or null, not thrown. Criteria queries append CriteriaBuilder text
 * to a base SELECT, and getMapFromRS chains through other DAOs to build one ModelMap per joined
 * row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Areas;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class AreasDao implements GenericDao<Areas> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the rendered SQL of the latest statement built on this instance; each statement method
     * overwrites it.
     */
    protected String lastQuery = "";
    /**
     * GET_COUNT and FIND_BY_BASE are bases that criteria text gets appended to, so they carry no
     * WHERE of their own.
     */
    private static final String GET_COUNT   = "SELECT COUNT(*) FROM talones.areas";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.areas";
    private static final String FIND_BY_ID  = "SELECT * FROM talones.areas WHERE idarea = ? ";
    /**
     * Positional VALUES, so the table's column order must be idarea, nombre, estatus, matching the
     * order of the setters in create.
     */
    private static final String INSERT      = "INSERT INTO talones.areas VALUES (?,?,?)";
    private static final String DELETE      = "DELETE FROM talones.areas WHERE idarea = ? ";
    private static final String UPDATE      = "UPDATE talones.areas SET nombre = ?, estatus = ? WHERE idarea = ?";

    @Inject
    public AreasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate (1 for one inserted row), not a generated
     * key, or -1 after logging an SQLException.
     */
    @Override
    public long create(Areas o) {
     lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn=persistencia.connect(server);
        try {
            ps=conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdarea());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());

            // Rendered before execution so a failure log shows the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
    public int edit(Areas obj) {
        lastQuery = "";
        // find runs its own SELECT on a separate connection and overwrites lastQuery; a null
        // result, whether no row has this idarea or the lookup failed, skips the UPDATE.
        Areas original = find(obj);
        if (original != null) {
            Areas o = obj;
             PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try 
            {
                ps=conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                // idarea is bound only in the WHERE, so edit cannot change a row's key.
                pp.setInt(i++, o.getIdarea());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                 // A successful executeUpdate yields zero or more, so here lastQuery is replaced
                 // by the diff-only UPDATE from getShortUpdate, which is "" when no column differs
                 // from the stored row.
                 if(key>=0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        } else {
            // Reached when find returned null, so -1 here means either no such row or a failed
            // lookup.
            return -1;
        }
    }

        @Override
    public int remove(Areas o) {
      lastQuery = "";
         PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn=persistencia.connect(server);
        try 
        {
            ps=conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdarea());
       
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);

        }
     }

    @Override
    public Areas find(Areas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn=persistencia.connect(server);
        try {
            ps=conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdarea());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o=getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn=persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // With bound values " WHERE " goes before the criteria; otherwise the criteria
                // text is appended directly with no separator, so it must carry its own leading
                // space and keyword.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order from index 1, so their number and order must
                    // match the placeholders in the criteria.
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
            while(rs.next()){
                // Each row gets a fresh iterator over the join list and no current join, so the
                // first Join in the list supplies the alias for this DAO's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Areas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Areas o = null;
        List<Areas> list = new ArrayList<Areas>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn=persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    // Example: if the criteria text were "estatus = ?" with values [1], the
                    // statement is "SELECT * FROM talones.areas WHERE estatus = ?" and lastQuery
                    // shows it with 1 filled in.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Areas> findAll() {
        // A null builder runs FIND_BY_BASE with no filter.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn=persistencia.connect(server);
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
                // Only column 1 of the first row is read.
                rows = rs.getInt(1);
            }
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
        // Uses GET_COUNT as the base, so the count covers talones.areas filtered by cb.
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
        Connection conn=persistencia.connect(server);
        try {
            ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                Date o=rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Areas getEntityFromRS(ResultSet rs) throws SQLException {
        Areas o = null;
        if (rs != null) {
            o = new Areas();
                    o.setIdarea(rs.getInt("idarea"));
                    o.setNombre(rs.getString("nombre"));
                    o.setEstatus(rs.getInt("estatus")); 
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Areas o = null;
        if(rs != null && join != null){
            String alias = null;
            // actual is set when a preceding DAO in the chain called this one; otherwise this is
            // the start of the chain and the alias comes from the first Join.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Areas();
            // Labels are alias-qualified: with alias "a" this reads "a.idarea", "a.nombre" and
            // "a.estatus", so the join SELECT must expose those labels.
            o.setIdarea(rs.getInt(alias + ".idarea"));
            // index moves by one per column read and is passed on to the next DAO; columns here
            // are read by label, not by index.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            // Example with joins [a for this table, b for another]: this call reads the a columns,
            // the DAO of b reads the b columns, finds no further join, creates the empty map and
            // adds its model under b; this call then adds Areas under a.
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    // A Join without a DAO class cannot be resolved through InjectorContainer, so
                    // mapping stops here.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call returns, so models later in the chain are placed in
            // the map first.
            mc.addModel(alias, o);
        }
        return  mc;
    }

    // Arma un UPDATE solo con las columnas que cambiaron, para dejarlo en lastQuery
    private String getShortUpdate(Areas before, Areas after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.areas SET ";

        // In edit, before was found by after's idarea, so this branch adds nothing on that path.
        if (before.getIdarea() != after.getIdarea()) {
            temp += "idarea = ?, ";
            lista.add(after.getIdarea());
        }

        // Compared by value with equals called on before's name, so before's nombre must be
        // non-null.
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        
        // Each changed column added "col = ?, ", so the trailing ", " is cut off. Example: only
        // estatus changed from 1 to 0 gives "UPDATE talones.areas SET estatus = ? WHERE idarea =
        // ?" with values [0, idarea].
        if (!temp.equals("UPDATE talones.areas SET ")) {

            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idarea = ?";
            lista.add(after.getIdarea());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No column changed, so there is no UPDATE to show and edit leaves lastQuery empty.
            return "";
        }
    }
}
