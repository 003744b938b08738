/*
 * Reads and writes rows of the camiones.reqrequerimientosespeciales table, whose rows are
 * identified by the pair idrequerimientoesp and idrequerimiento, and maps them to
 * Reqrequerimientosespeciales objects. Each public method that runs SQL opens its own connection
 * from persistencia for the injected server name, runs one prepared statement and closes the
 * result set, statement and connection in finally. Before executing, the methods other than
 * getCurrentDate record the statement with its values filled in, in lastQuery, so a failure can be
 * logged with it. Errors are logged and turned into -1 or null rather than thrown. The join
 * variant of findBy hands column reading to getMapFromRS, which walks the DAOs listed in a
 * JoinBuilder.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Reqrequerimientosespeciales;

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

/**
 * Implements GenericDao, so another DAO earlier in a join chain can call getMapFromRS on this
 * class to read its columns.
 */
public class ReqrequerimientosespecialesDao implements GenericDao<Reqrequerimientosespeciales>{
    
    /**
     * Supplies a new connection for the server name on every call; each method closes that
     * connection before it returns.
     */
    protected Persistencia persistencia ;
    protected String server;
    /**
     * Holds the text of the last statement built on this instance, shared across all calls; each
     * method resets it first so a failure never logs an older query.
     */
    protected String lastQuery = "" ;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.reqrequerimientosespeciales";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.reqrequerimientosespeciales";
    /**
     * Both key columns are bound in this order, idrequerimientoesp first, by find, remove and
     * edit.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.reqrequerimientosespeciales WHERE idrequerimientoesp = ? AND idrequerimiento = ? ";
    /**
     * Has no column list, so the two bound values must follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.reqrequerimientosespeciales VALUES (?,?)";
    private static final String DELETE = "DELETE FROM camiones.reqrequerimientosespeciales WHERE idrequerimientoesp = ? AND idrequerimiento = ? ";    
    /**
     * Binds only the two key values, both in the WHERE clause; edit later replaces lastQuery with
     * the text built by getShortUpdate.
     */
    private static final String UPDATE = "UPDATE camiones.reqrequerimientosespeciales SET idrequerimientoesp = idrequerimientoesp WHERE idrequerimientoesp = ? AND idrequerimiento = ?";    

    /**
     * The server name comes from the binding named Server13 and is passed to persistencia on every
     * connect.
     */
    @Inject 
    public ReqrequerimientosespecialesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() { return lastQuery; }
    
    @Override
    public long create (Reqrequerimientosespeciales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened before the try, so finally can close it even when
        // prepareStatement fails.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdrequerimientoesp());
            pp.setInt(i++, o.getIdrequerimiento());            
            
            // Set before executing so the SQLException log below can include the filled-in INSERT.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());            
            // The value returned is the affected-row count from executeUpdate, not a generated
            // key; -1 means the insert failed.
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit (Reqrequerimientosespeciales obj) {
        lastQuery = "";
        // Reads the stored row first; when no row matches the keys, or the lookup fails, edit
        // returns -1 without opening a second connection.
        Reqrequerimientosespeciales original = find(obj);
        if (original != null) {
            Reqrequerimientosespeciales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setInt(i++, o.getIdrequerimientoesp());                 
                pp.setInt(i++, o.getIdrequerimiento());                 

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());            
                int key = ps.executeUpdate();                
                // executeUpdate returns zero or more, so after any completed update lastQuery
                // becomes getShortUpdate's text, which is empty when neither key differs from the
                // stored row.
                if (key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            }catch(SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }        
        }
        // Same result as an SQL error, so a caller cannot tell a missing row from a failure.
        return -1;
    } 
    
    @Override
    public int remove (Reqrequerimientosespeciales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdrequerimientoesp()); 
            pp.setInt(i++, o.getIdrequerimiento()); 
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());            
            // Returns 0 when no row has both keys, and -1 on SQLException.
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }   

    @Override
    public Reqrequerimientosespeciales find (Reqrequerimientosespeciales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdrequerimientoesp());
            pp.setInt(i++, o.getIdrequerimiento());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());            
            rs = ps.executeQuery();
            // Only the first matching row is used; no row gives null, the same result as an error.
            if (!rs.next()) return null;
            
            // Builds a new object from the row; the argument passed in is not modified.
            o = getEntityFromRS(rs);
            return o;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);            
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {  
        // Returns before connecting, so a null JoinBuilder yields an empty list rather than null.
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list  = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Three cases: no criteria runs the join SQL as is; a non-empty value list adds "
            // WHERE " before the criteria; otherwise the criteria text is appended directly.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else  if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())                
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria() );
                else         
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria() );
            // Placeholders are filled in the order of the criteria value list, starting at index
            // 1.
            int i = 1;
            if (cb != null)
                if  (cb.getValuesList() != null) {
                    for (Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());                
                }else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();     
            else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            
            while(rs.next()) {
                // A fresh iterator is taken for every row because getMapFromRS consumes it while
                // walking the join chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
            }
            return list;
        }catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }  finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }     
    }
    
    @Override
    public List<Reqrequerimientosespeciales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Reqrequerimientosespeciales o = null;
        List<Reqrequerimientosespeciales> list  = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Same three cases as the join variant, with FIND_BY_BASE as the base query.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else  if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())                
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
                else         
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria() ); //FIND BY BASE
            int i = 1;
            if (cb != null)
                if  (cb.getValuesList() != null) {
                    for (Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());                
                }else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();     
            else
                lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            
            // getEntityFromRS reads the row the cursor is on, so rows are mapped one per next()
            // call.
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
            }
            return list;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }  finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }
    
    @Override
    public List<Reqrequerimientosespeciales> findAll () {
        // Null criteria makes findBy run FIND_BY_BASE unfiltered, returning every row, or null on
        // error.
        return findBy(null);
    }

    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
                
        try{
            if(cb == null)
                ps = conn.prepareStatement(query);
            else  if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria() );
                else 
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria()); 

            int i = 1;
            if (cb != null)
                if  (cb.getValuesList() != null) {
                    for (Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());                
                }else
                    lastQuery = query + cb.getPreparedCriteria();     
            else
                lastQuery = query;
            
            rs = ps.executeQuery();
            
            // Gives 0 when the query returns no row; -1 is returned only on SQLException.
            if (rs.next()) rows = rs.getInt(1);
                
            return rows;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }    finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }    
    }    
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table using GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }    
    
    @Override
    public int getCount() {
        // Null criteria counts every row in the table.
        return getCount(null);        
    }    
    
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Asks the database for its clock, so the value follows the database server's time.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())return null;
            
            // A java.sql.Timestamp is returned as a java.util.Date.
            Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }  finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }     
    }   
    
    @Override
    public Reqrequerimientosespeciales getEntityFromRS(ResultSet rs) throws SQLException {
        Reqrequerimientosespeciales o = null;
        if (rs != null) {
            o = new Reqrequerimientosespeciales();
            o.setIdrequerimientoesp(rs.getInt("idrequerimientoesp"));
            o.setIdrequerimiento(rs.getInt("idrequerimiento"));
            return o;            
        }
        return null;
    }      
 
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Reqrequerimientosespeciales o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, actual carries this table's join; at the start of a
            // chain the alias is taken from the iterator's first join.
            if(actual != null) alias = actual.getAlias();
            else {
                if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }     
            o = new Reqrequerimientosespeciales();
                        
                o.setIdrequerimientoesp(rs.getInt(alias + ".idrequerimientoesp"));
// index counts the columns consumed so far and is passed on to the next DAO; this method reads by
// alias and name, not by index.
index++;
                o.setIdrequerimiento(rs.getInt(alias + ".idrequerimiento"));
index++;
                    if (join.hasNext())
                    {
                        Join j = join.next();
                        // The error message says the DAO class cannot be null when building a join
                        // and to check the JoinBuilder.
                        if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                        // The next DAO is obtained from the injector container by its class and
                        // given the same result set, index and iterator.
                        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                        mc = dao.getMapFromRS(rs, index, join, j);
                    }
                    else
                       mc = new ModelMap(new HashMap<>());
            // With joins a then b, this DAO adds its object under a after b's DAO has returned a
            // map already holding b's object.
            mc.addModel(alias, o);        
        }
       return mc;
    }

    /**
     * Builds an UPDATE text listing only the columns that differ; for example, before (3,7) and
     * after (3,9) give "SET idrequerimiento = ? WHERE idrequerimientoesp = ? AND idrequerimiento =
     * ?" with values 9, 3, 9.
     */
    private String getShortUpdate(Reqrequerimientosespeciales before, Reqrequerimientosespeciales after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE camiones.reqrequerimientosespeciales SET ";
        if(before.getIdrequerimientoesp() != after.getIdrequerimientoesp()) {
            temp += "idrequerimientoesp = ?, ";
            lista.add(after.getIdrequerimientoesp());
        }
        
        if(before.getIdrequerimiento() != after.getIdrequerimiento()) {
            temp += "idrequerimiento = ?, ";
            lista.add(after.getIdrequerimiento());
        }
        
        if(!temp.equals("UPDATE camiones.reqrequerimientosespeciales SET ")) {
            // Removes the trailing ", " left by the last assignment added.
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idrequerimientoesp = ? AND idrequerimiento = ?";
            // The WHERE values are taken from the new object, not from the stored row.
            lista.add(after.getIdrequerimientoesp());
            lista.add(after.getIdrequerimiento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column differed.
        return ""; 
    }
    
    
}
