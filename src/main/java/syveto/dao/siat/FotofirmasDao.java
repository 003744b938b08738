/*
 * Reads and writes rows of the siat.fotofirmas table over JDBC: insert, update, delete, lookup by
 * idfirma, criteria queries, counts and mapping of joined result rows. Each method that runs SQL
 * gets a connection from persistencia for the injected server name and closes its statement,
 * result set and connection in finally. The one shared state is lastQuery: each such method clears
 * it and then overwrites it with the SQL text and its parameters, and getLastQuery hands it out.
 * Failures are logged and returned as -1 or null instead of being thrown. edit calls find first to
 * load the stored row.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Fotofirmas;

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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class FotofirmasDao implements GenericDao<Fotofirmas>{
    protected  Persistencia persistencia;
    protected String server;
    /**
     * Holds one value per instance and is reset at the start of each database method, so it only
     * reflects the latest call; if an exception occurs before it is assigned, the log receives the
     * empty string.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.fotofirmas";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.fotofirmas";
    private static final String FIND_BY_ID = "SELECT * FROM siat.fotofirmas WHERE idfirma = ? ";
    /**
     * Has no column list, so it relies on the table's column order: the first column gets null,
     * and create reads the generated key back.
     */
    private static final String INSERT = "INSERT INTO siat.fotofirmas VALUES (null,?,?)";
    private static final String DELETE = "DELETE FROM siat.fotofirmas WHERE idfirma = ? ";
    private static final String UPDATE = "UPDATE siat.fotofirmas SET fotogeneral = ?, fechafoto = ? WHERE idfirma = ?";
    
    /**
     * The injected server string is passed to persistencia.connect on every database call, so it
     * decides which connection all statements run on.
     */
    @Inject
    public FotofirmasDao(Persistencia persistencia, @Named("Server205") String server) {
    this.persistencia = persistencia;
    this.server = server;
    }
    
    public String getLastQuery(){
         return lastQuery;
    }
    
     @Override
    public long create(Fotofirmas o){
        lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                        pp.setBlob(i++, o.getFotogeneral());
            pp.setDate(i++, o.getFechafoto()!=null?new Date(o.getFechafoto().getTime()):null);
            // Built before execution so that a failure logs the statement that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close( ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Fotofirmas obj){
        lastQuery ="";
        Fotofirmas o = obj;
        // find opens and closes its own connection, so the read and the update run on separate
        // connections; find also resets lastQuery.
        Fotofirmas original = find(o);
        if(original != null){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                        pp.setBlob(i++, o.getFotogeneral());
            pp.setDate(i++, o.getFechafoto()!=null?new Date(o.getFechafoto().getTime()):null);
            // Bound last to fill the WHERE placeholder after the two SET placeholders.
            pp.setInt(i++, o.getIdfirma());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key =  ps.executeUpdate();
            if(key>=0){
            lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close( ps);
            DBUtils.close(conn);
        }
        }
        return -1;
    }

    @Override
    public int remove(Fotofirmas o){
        lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfirma());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close( ps);
            DBUtils.close(conn);
        }
    }


    @Override
    public Fotofirmas find(Fotofirmas o){
        lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfirma());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close( ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
     
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb){
        if(jb==null){
            return new ArrayList();
        }
        lastQuery ="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are bound values; otherwise the criteria
                // text is appended directly and must bring its own spacing and keywords. With
                // values [5] and criteria "f.idfirma = ?" the SQL becomes jb + " WHERE f.idfirma =
                // ?".
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                else ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at parameter 1, so their order must
                    // match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                   lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                 lastQuery = jb.toString();
            }  
            rs = ps.executeQuery();
            while (rs.next()) {
                   // Each row is mapped from a fresh iterator over the join list with no current
                   // join, so the first join supplies this table's alias.
                   mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                   if(mm != null)
                     list.add(mm);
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
    public List<Fotofirmas> findBy(CriteriaBuilder cb) {
    lastQuery ="";
    Fotofirmas o = null;
    List<Fotofirmas > list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
    if (cb == null) {
    ps = conn.prepareStatement(FIND_BY_BASE);
    } else {
    if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "+cb.getPreparedCriteria());
        else ps = conn.prepareStatement(FIND_BY_BASE +cb.getPreparedCriteria());
            }
    int i = 1;
    if (cb != null) {
    if (cb.getValuesList() != null) {
    for (Object value : cb.getValuesList()) {
     ps.setObject(i++, value);
    }
         lastQuery = DBUtils.getQueryFromprepareStatement(
FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                       lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                    }
                }else{
                      lastQuery = FIND_BY_BASE;
                } 

            rs = ps.executeQuery();
            while (rs.next()) {
                   o = getEntityFromRS(rs);
                   if(o != null)
                     list.add(o);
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
    public List<Fotofirmas> findAll(){
       return findBy(null);
    }      
    
    @Override
    public int getCount(CriteriaBuilder cb,String query){
        lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query +" WHERE "+cb.getPreparedCriteria());
                else ps = conn.prepareStatement(query +cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query+cb.getPreparedCriteria();
                }
            } else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb){
       return getCount(cb, GET_COUNT);
    }  
    
     @Override
    public int getCount(){
        return  getCount(null);
    }  

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {      
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");     
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);                   
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close( ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
     @Override
    public Fotofirmas getEntityFromRS(ResultSet rs) throws SQLException{
    Fotofirmas o = null;
    if (rs != null) {
    o = new Fotofirmas();
    o.setIdfirma(rs.getInt("idfirma"));
            o.setFotogeneral(rs.getBlob("fotogeneral"));
   o.setFechafoto(rs.getDate("fechafoto"));
    return o;
    }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Fotofirmas o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null){
               alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Fotofirmas();
             o.setIdfirma(rs.getInt(alias+"."+"idfirma"));
            // index advances by one for each of the three columns read and is passed to the next
            // DAO, although the columns here are read by label.
            index++;
            o.setFotogeneral(rs.getBlob(alias+"."+"fotogeneral"));
            index++;
            o.setFechafoto(rs.getDate(alias+"."+"fechafoto"));
            index++;
           
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                 throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else mc = new ModelMap(new HashMap());
            mc.addModel(alias, o);
        }   
        return mc;
    }
    
    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between before and
     * after, uses the after values, and keys on after's idfirma. It returns "" when nothing
     * differs. Only lastQuery is built from it; it is not executed.
     */
    private String getShortUpdate(Fotofirmas before, Fotofirmas after) throws SQLException{
      ArrayList lista = new ArrayList();
      String temp = "UPDATE siat.fotofirmas SET ";
      if(before.getIdfirma() != after.getIdfirma()){
        temp+="idfirma = ?, ";
        lista.add(after.getIdfirma());
      }
      // Compares the blobs with equals when before is non-null, and counts a change from null to a
      // value.
      if(before.getFotogeneral() != null ? !before.getFotogeneral() .equals(after.getFotogeneral()) : after.getFotogeneral() != null){
        temp+="fotogeneral = ?, ";
        lista.add(after.getFotogeneral());
      }
      if(before.getFechafoto() != null && !before.getFechafoto() .equals(after.getFechafoto())){
        temp+="fechafoto = ?, ";
        lista.add(after.getFechafoto());
      }else if(before.getFechafoto() != after.getFechafoto() && (before.getFechafoto() == null ||after.getFechafoto()  == null)){
        temp+="fechafoto = ?, ";
        lista.add(after.getFechafoto());
      }    
      if(!temp.equals("UPDATE siat.fotofirmas SET ")){
       // Drops the trailing ", " before adding the WHERE clause. If only fechafoto changed, the
       // result is "UPDATE siat.fotofirmas SET fechafoto = ? WHERE idfirma = ?", rendered with
       // [newDate, id].
       temp = temp.substring(0,temp.length()-2);
       temp+=" WHERE idfirma = ?";
       lista.add(after.getIdfirma());
       return DBUtils.getQueryFromprepareStatement(temp,lista); 
      }
      return "";
    }
 

}
