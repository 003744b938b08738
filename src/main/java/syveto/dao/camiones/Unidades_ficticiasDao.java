/*
 * Reads and writes rows of the camiones.unidades_ficticias table, which are keyed by the pair
 * idunidad and idtipounidad and carry one more integer column, idtipounidad_uso. Each database
 * operation opens its own connection through the injected Persistencia for the named server. It
 * runs one prepared statement and closes the statement, result set and connection in its finally
 * block. Most calls also overwrite lastQuery with the executed SQL, its parameters filled in, so
 * getLastQuery reports only the latest call on this instance. SQL failures are logged rather than
 * thrown and come back as -1 or null, while join reads chain through getMapFromRS across the DAOs
 * named in a JoinBuilder.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Unidades_ficticias;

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

public class Unidades_ficticiasDao implements GenericDao<Unidades_ficticias> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to empty at the start of each query method except getCurrentDate, then set to the SQL
     * with its bound values inlined, which is also the text the error log receives.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.unidades_ficticias";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.unidades_ficticias";
    /**
     * Both key columns are matched, so at most the row identified by the pair is read; DELETE and
     * UPDATE use the same WHERE shape.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.unidades_ficticias WHERE idunidad = ? AND idtipounidad = ? ";
    /**
     * Values are positional with no column list, so the bind order in create (idunidad,
     * idtipounidad, idtipounidad_uso) must follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.unidades_ficticias VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.unidades_ficticias WHERE idunidad = ? AND idtipounidad = ? ";
    /**
     * Only idtipounidad_uso is written; the two key columns appear solely in the WHERE clause, so
     * edit cannot change a row's key.
     */
    private static final String UPDATE = "UPDATE camiones.unidades_ficticias SET idtipounidad_uso = ? WHERE idunidad = ? AND idtipounidad = ?";

    /**
     * Guice supplies the Persistencia and the string bound under the name Server13, which is
     * passed to connect on every call instead of holding an open connection.
     */
    @Inject
    public Unidades_ficticiasDao(Persistencia persistencia, @Named ("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return this.lastQuery;
    }
    
    @Override
    public long create(Unidades_ficticias o){
        lastQuery = "";
        PreparedStatement ps = null;           
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try {
            int i;            
            ps = conn.prepareStatement(INSERT);            
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdtipounidad_uso());
            // lastQuery is filled before execution so the logger in the catch block can show the
            // failing statement.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
           // executeUpdate returns the affected row count, so a successful insert yields 1 rather
           // than a generated key.
           long key = ps.executeUpdate();
            return key;
        } 
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }          
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int edit(Unidades_ficticias obj){        
        lastQuery = "";
        // The stored row is loaded first; if no row has the key pair, -1 is returned without
        // running the UPDATE, and the loaded row later feeds getShortUpdate.
        Unidades_ficticias original = find(obj);
        if(original != null) {           
            final Unidades_ficticias o = obj;          
            PreparedStatement ps = null;
            ResultSet rs = null;  
            Connection conn = persistencia.connect(server);
            try  {
                int i;                
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);                
                i = 1;
                pp.setInt(i++, o.getIdtipounidad_uso());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key >= 0) {
                    // lastQuery is replaced by the changed-columns form; since find looked the row
                    // up by the same key pair, only a change of idtipounidad_uso can show, and an
                    // unchanged row leaves lastQuery empty.
                    this.lastQuery = getShortUpdate(original, o);                    
                }
                return key;
            } 
            catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
            finally  {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Unidades_ficticias o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try {
            int i;            
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the deleted row count, 0 when the key pair matches nothing, and -1 only
            // after a logged SQLException.
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)  {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally  {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public Unidades_ficticias find(Unidades_ficticias o){      
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i;            
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();            
            // No matching row gives null, the same value returned after a logged SQLException, so
            // callers cannot tell the two apart.
            if (!rs.next()) {
                return null;
            }            
            // The argument supplies only the key values; the returned object is a new instance
            // built from the row.
            o = getEntityFromRS(rs);            
            return o;
            
        } 
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }         
        finally {            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){        
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
        // connection is opened.
        if (jb == null) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try {
            int i;            
            // WHERE is inserted only when the criteria carry bound values; otherwise the criteria
            // text is appended directly after the JoinBuilder's SQL.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());                
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from index 1, so they must match the order of
                    // the placeholders in getPreparedCriteria.
                    for(Object value: cb.getValuesList()) {  
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
           while(rs.next()) {               
                // Each row gets a fresh iterator over the join list, column index 1 and no current
                // join, so the first join's alias names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if (mm != null) list.add(mm);                
            }
            return list;            
        } 
        catch (Exception ex) {
            // Any exception, including the reflection exceptions getMapFromRS may throw and its
            // RuntimeException for a join without a DAO, is logged here and the method returns
            // null instead of a list.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } 
        finally {            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
     
    @Override
    public List<Unidades_ficticias> findBy(CriteriaBuilder cb) {        
        lastQuery = "";
        Unidades_ficticias o = null;
        List<Unidades_ficticias> list = new ArrayList<Unidades_ficticias>();
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try {
            int i;            
            // A null CriteriaBuilder selects the whole table, which is how findAll works.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());                
            }
            else {
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());                
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
           while(rs.next()){               
                // Rows are mapped by column name through getEntityFromRS, which never returns null
                // for a non-null result set.
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
            }
            return list;
            
        } 
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }         
        finally {            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);      
        }
        return null;
    }

    @Override
    public List<Unidades_ficticias> findAll(){
        // Returns every row, or null after a logged SQLException.
        return findBy(null);
    }

   @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // rows stays 0 when the query returns no row, while -1 is returned after a logged
        // SQLException.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            int i;            
            if (cb == null) {
                // The query argument is the base text, so any SELECT whose first column is a count
                // gets the same criteria handling as findBy.
                ps = conn.prepareStatement(query);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());                
            }
            else {
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());                
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()){
                rows = rs.getInt(1);
            }            
            return rows;
        } 
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }         
        finally {            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);      
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        // With a null builder this counts all rows of the table.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The timestamp comes from the database server's clock, not the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            // No row and a logged SQLException both give null.
            if (!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally  {            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Unidades_ficticias getEntityFromRS(ResultSet rs) throws SQLException {
        Unidades_ficticias o = null;
        // The caller must already have moved the cursor to a row; columns are read by unqualified
        // name, matching the single-table queries here.
        if(rs != null){
            o = new Unidades_ficticias();
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdtipounidad_uso(rs.getInt("idtipounidad_uso"));
            return o;
        }
        return null;
    }    
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Unidades_ficticias o = null;
        String alias = null;        

        // Each DAO in the chain reads its own columns from the shared row, hands the same iterator
        // to the next join's DAO, and adds its model to the map on the way back.
        if(rs != null && join != null){
            // actual is non-null when the previous DAO already took this join from the iterator;
            // on the first call it is null and the join is taken here.
            if (actual != null) {
                alias = actual.getAlias();
            }
            else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Unidades_ficticias();
            // Columns are read by alias-qualified name, so the JoinBuilder's SQL must expose
            // labels such as u.idunidad.
            o.setIdunidad(rs.getInt(alias+".idunidad"));
            // index advances by the three columns read and is forwarded to the next DAO, although
            // reads here use names, not positions.
            index++;
            o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
            index++;
            o.setIdtipounidad_uso(rs.getInt(alias+".idtipounidad_uso"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();                
                
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }                

                // The next DAO is resolved by class from the Guice injector; for joins u then t,
                // this DAO maps u starting at index 1 and calls t's DAO with index 4 and join t.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());                
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {                
                // The last join in the chain creates the empty map that each earlier DAO fills as
                // the recursion returns.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The model is keyed by its join alias in the returned map.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds a readable UPDATE containing only the columns that changed
    private String getShortUpdate(Unidades_ficticias before, Unidades_ficticias after) throws SQLException {
        // With idtipounidad_uso 2 before and 5 after, only the third test matches, giving a SET
        // list of idtipounidad_uso = ? whose trailing comma and space are cut, then the WHERE is
        // added and 5, idunidad and idtipounidad are inlined.
        ArrayList<Object> lista = new ArrayList<Object>();
        
        String temp = "UPDATE camiones.unidades_ficticias SET ";
        
        if(before.getIdunidad() != after.getIdunidad()){
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }

        if(before.getIdtipounidad() != after.getIdtipounidad()){
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }

        if(before.getIdtipounidad_uso() != after.getIdtipounidad_uso()){
            temp += "idtipounidad_uso = ?, ";
            lista.add(after.getIdtipounidad_uso());
        }
        
        // An unchanged prefix means no column differs, so the empty string is returned instead of
        // an UPDATE with an empty SET list.
        if (!temp.equals("UPDATE camiones.unidades_ficticias SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idunidad = ? AND idtipounidad = ?";
            lista.add(after.getIdunidad());
            lista.add(after.getIdtipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";        
    }
    
}
