/*
 * Reads and writes rows of the remolques.admin_remolques table over JDBC. Each public method gets
 * its own connection from persistencia for the injected server name, prepares a statement, binds
 * parameters in placeholder order, and closes the result set, statement and connection in finally.
 * Every query method first clears lastQuery, then stores the SQL with its values filled in, so a
 * caught SQLException is logged with that text and callers can read it back with getLastQuery. The
 * CRUD and query methods catch the exception and signal failure by returning -1 or null.
 * getMapFromRS builds joined results by handing the same ResultSet and Join iterator along a chain
 * of DAOs taken from the injector.
 */
package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Admin_remolques;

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

public class Admin_remolquesDao implements GenericDao<Admin_remolques> {
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state that every call overwrites, so it only ever describes the most recent
     * operation on this DAO instance.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.admin_remolques";
    private static final String FIND_BY_BASE = "SELECT * FROM remolques.admin_remolques";
    private static final String FIND_BY_ID = "SELECT * FROM remolques.admin_remolques WHERE idadmin_remolques = ? ";
    /**
     * Positional insert that relies on the table's column order: the first column gets null, then
     * idoficina and estatus in that order.
     */
    private static final String INSERT = "INSERT INTO remolques.admin_remolques VALUES (null,?,?)";
    private static final String DELETE = "DELETE FROM remolques.admin_remolques WHERE idadmin_remolques = ? ";
    /**
     * Placeholders are bound by edit in this order: idoficina, estatus, then the id that selects
     * the row.
     */
    private static final String UPDATE = "UPDATE remolques.admin_remolques SET idoficina = ?, estatus = ? WHERE idadmin_remolques = ?";
    
    /**
     * The named server string is passed to persistencia.connect on every call, so all operations
     * of this instance go to the same server.
     */
    @Inject
    public Admin_remolquesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the generated key when the driver reports one; otherwise it returns the update
     * count, and -1 on SQLException. For example, a driver that reports key 57 yields 57, while
     * one that reports no key yields 1 for the single inserted row.
     */
    @Override
    public long create(Admin_remolques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try { 
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            
            // The index climbs with each bind, so the order of these setters must match the order
            // of the ? marks in INSERT.
            int i = 1;
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getEstatus());
            
            // Set before executing, so a failing statement is logged with its rendered SQL.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            // Obtenemos la llave autogenerada por el insert
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks the row up first with find, which opens a separate connection, using obj's id. If no
     * row has that id, nothing is updated and the method returns -1. Otherwise it returns the
     * number of rows affected.
     */
    @Override
    public int edit(Admin_remolques obj) {
        lastQuery = "";
        // find also resets lastQuery, so the snapshot taken here is the database state just before
        // the update.
        Admin_remolques original = find(obj);
        if (original != null) {
            Admin_remolques o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {            
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                int i = 1;
                    pp.setString(i++, o.getIdoficina());
                    pp.setInt(i++, o.getEstatus());
                    pp.setInt(i++, o.getIdadmin_remolques());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by a statement listing only the
                // columns that changed, or by "" when obj matched the stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key; // Retornamos el numero de registros afectados
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by id alone, so the other fields of o are ignored. Returns 0 when no row has that id
     * and -1 on SQLException.
     */
    @Override
    public int remove(Admin_remolques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
                pp.setInt(i++, o.getIdadmin_remolques());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key; // Retornamos el numero de registros afectados
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the id of o is used. The result is a newly built entity, not the argument, and null
     * means either that no row matched or that a SQLException occurred.
     */
    @Override
    public Admin_remolques find(Admin_remolques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);	
            
            int i = 1;            
                pp.setInt(i++, o.getIdadmin_remolques());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Uses jb.toString() as the base SELECT. A null jb returns an empty list, while a failure
     * returns null. When cb has bound values, its criteria follow " WHERE ". When cb has no
     * values, the criteria text is appended directly, so it must bring its own leading space and
     * keyword.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb !=null){
                if (cb.getValuesList()!= null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row restarts the join chain with a fresh iterator and index 1. The first
                // Join's alias names this table's columns in the row.
                mm = getMapFromRS(rs, 1,jb.getJoinList().iterator(),null);
                if (mm != null){list.add(mm);}
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    } 
    
    /**
     * Assembles SQL the same three ways as the join variant, over SELECT * of this table. It
     * returns entities, which is an empty list when no row matches and null on SQLException.
     */
    @Override
    public List<Admin_remolques> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Admin_remolques o = null;
        List<Admin_remolques> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb !=null){
                if (cb.getValuesList()!= null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
      
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null){list.add(o);}
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }    
    
    /**
     * Passing null selects every row with no condition.
     */
    @Override
    public List<Admin_remolques> findAll() {
        return findBy(null);
    }
    
    /**
     * query is the base COUNT statement, and cb is added the same way as in findBy. The method
     * reads the first column of the first row, so it returns 0 if no row comes back and -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb !=null){
                if (cb.getValuesList()!= null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows of this table that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    /**
     * A null criteria makes the query count every row.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its clock instead of the JVM's. The returned Timestamp is a
     * java.util.Date subclass, and null means no row came back or the query failed.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Reads the row the cursor is on by plain column names, so the caller must already have
     * advanced rs with next(). It returns null only when rs itself is null.
     */
    @Override
    public Admin_remolques getEntityFromRS(ResultSet rs) throws SQLException {
        Admin_remolques o = null;
        if (rs != null) {
            o = new Admin_remolques();
                o.setIdadmin_remolques(rs.getInt("idadmin_remolques"));
                o.setIdoficina(rs.getString("idoficina"));
                o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    /**
     * Takes the alias from actual when another DAO in the chain passes it in; otherwise it
     * consumes the next Join. Columns are read as alias.column. If joins remain, the next Join's
     * DAO fills its part first, and this model is then added to the map that comes back. Example
     * with joins [a, b]: this reads a.*, b's DAO reads b.* and creates the map, then this adds its
     * model under "a".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Admin_remolques o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Admin_remolques();
                o.setIdadmin_remolques(rs.getInt(alias+".idadmin_remolques"));
                // index moves past this table's three columns and is passed on to the next DAO.
                // The reads here go by alias-qualified name, not by index.
                index++;
                o.setIdoficina(rs.getString(alias+".idoficina"));
                index++;
                o.setEstatus(rs.getInt(alias+".estatus"));
                index++;
                
            if (join.hasNext()) {
                Join j = join.next();
                // Each Join after the first must name a DAO class, because that class is
                // instantiated through the injector to read its share of the row.
                if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao  = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{mc = new ModelMap(new HashMap<>());}
            mc.addModel(alias, o); 
            return mc;
        }
        return null;
    }
    
    /**
     * Compares before and after field by field and renders an UPDATE naming only the differing
     * columns, or "" when none differ. Example: equal idoficina and estatus changing from 1 to 2
     * gives "... SET estatus = ? WHERE idadmin_remolques = ?" with values [2, id], rendered by
     * DBUtils.
     */
    private String getShortUpdate(Admin_remolques before, Admin_remolques after) throws SQLException {
        ArrayList lista = new ArrayList<Object>();
        String temp = "UPDATE remolques.admin_remolques SET ";
        // Under edit, before was looked up by after's id, so the two ids match and this branch is
        // not taken there.
        if (!(before.getIdadmin_remolques() == after.getIdadmin_remolques())) {
            temp += "idadmin_remolques = ?, ";
            lista.add(after.getIdadmin_remolques());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!(before.getEstatus() == after.getEstatus())) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // Only a column list that grew past the bare prefix gets a WHERE clause; otherwise there
        // is nothing to describe.
        if (!temp.equals("UPDATE remolques.admin_remolques SET ")) {
            // Removes the trailing ", " left by the last column added.
            temp = temp.substring(0, (temp.length() - 2));
                temp += " WHERE idadmin_remolques = ?";
                lista.add(after.getIdadmin_remolques());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
