/*
 * Provides JDBC create, read, update, delete and count operations on the siat.motivosentrada
 * table, one row per Motivosentrada. Each operation opens a connection through persistencia for
 * the injected server name, prepares a statement, and records a readable copy of the SQL in
 * lastQuery before running it. Resources are closed in finally blocks. SQL errors are logged and
 * reported as -1 or null rather than thrown. The JoinBuilder overload of findBy builds one
 * ModelMap per row by chaining getMapFromRS through the DAO of each join, each DAO reading the
 * next run of columns.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Motivosentrada;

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

public class MotivosentradaDao implements GenericDao<Motivosentrada>{
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the latest call on this instance, with parameters filled in, so callers and
     * the error log can see what ran. Most operations reset it to empty at the start, so it always
     * reflects the latest call on the shared instance.
     */
    protected String lastQuery = "";
    
    private final static String GET_COUNT = "SELECT COUNT(*) FROM siat.motivosentrada";
    private final static String FIND_BY_BASE = "SELECT * FROM siat.motivosentrada";
    private final static String FIND_BY_ID = "SELECT * FROM siat.motivosentrada WHERE idmotivoentrada = ? ";
    /**
     * Has no column list, so the three placeholders must follow the table's column order: id,
     * name, status, which is the order create binds them.
     */
    private final static String INSERT = "INSERT INTO siat.motivosentrada VALUES (?,?,?)";
    private final static String DELETE = "DELETE FROM siat.motivosentrada WHERE idmotivoentrada = ? ";
    /**
     * The key is the third placeholder, which is why edit binds name and status before the id.
     */
    private final static String UPDATE = "UPDATE siat.motivosentrada SET nombreentrada = ?, estatus = ? WHERE idmotivoentrada = ?";
  
  
    
    @Inject
    public MotivosentradaDao(Persistencia persistencia, @Named("Server205") String server){
        this.persistencia = persistencia;
        this.server = server;
    }   
    
    /**
     * After a successful edit this holds the shortened update from getShortUpdate, or an empty
     * string if no column changed.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Motivosentrada o) {
        lastQuery = "";
        PreparedStatement ps = null;        
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivoentrada());
            pp.setString(i++, o.getNombreentrada());
            pp.setInt(i++, o.getEstatus());
            // Set before executing so the log call in the catch block can show the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();            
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
    public int edit(Motivosentrada obj) {
        lastQuery = "";
        // Loads the stored row by the same id. If no row exists, or the lookup fails, nothing is
        // updated and -1 is returned. The loaded copy is also the "before" state compared in
        // getShortUpdate.
        Motivosentrada original = find(obj);
        if(original != null){
            Motivosentrada o = obj;
            PreparedStatement ps = null;        
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombreentrada());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdmotivoentrada());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // A successful executeUpdate never returns a negative count, so this branch runs
                // after every update. For example, if estatus changes from 1 to 0 and the name
                // stays the same, lastQuery becomes an update of estatus alone.
                if(key >= 0){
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
        }
        return -1;
        
    }

    @Override
    public int remove(Motivosentrada o) {
        lastQuery = "";
        PreparedStatement ps = null;        
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivoentrada());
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
    public Motivosentrada find(Motivosentrada o) {
        lastQuery = "";
        PreparedStatement ps = null;        
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivoentrada());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }else{
                return null;
            }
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
            return new ArrayList();
        }else{
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList();        
            PreparedStatement ps = null;        
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // If the criteria carry no values, their text is appended directly, so it must
                // bring its own keywords. If they carry values, " WHERE " is inserted and the
                // values are bound in list order.
                if(cb == null){
                    ps = conn.prepareStatement(jb.toString());
                }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }else{
                        ps = conn.prepareStatement(jb.toString() + " WHERE " +
                                cb.getPreparedCriteria());
                        }            
                int i = 1;
                if(cb != null){
                    if(cb.getValuesList() == null){
                        lastQuery = jb.toString() + cb.getPreparedCriteria();

                    }else{
                        for(Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +
                                cb.getPreparedCriteria(), cb.getValuesList());
                    }                
                }else{
                    lastQuery = jb.toString();        
                }
                rs = ps.executeQuery();
                while(rs.next()){
                    // A fresh iterator over the join list is passed for every row, so each row
                    // starts the chain again at the first join and at column 1.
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
    }

    @Override
    public List<Motivosentrada> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Motivosentrada o = null;
        List<Motivosentrada> list = new ArrayList();        
        PreparedStatement ps = null;        
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +
                        cb.getPreparedCriteria());
            }  
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() == null){
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }else{
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +
                                cb.getPreparedCriteria(), cb.getValuesList());
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            return list;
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
    public List<Motivosentrada> findAll() {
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
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + " WHERE " +
                        cb.getPreparedCriteria());
            }  
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() == null){
                    lastQuery = query + cb.getPreparedCriteria();
                }else{
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +
                                cb.getPreparedCriteria(), cb.getValuesList());
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){                
                rows = rs.getInt(1);
            }                         
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{        
            DBUtils.close(ps);
            DBUtils.close(rs);  
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with GET_COUNT, so the criteria are applied against siat.motivosentrada.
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
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();            
            if(rs.next()){
                Date o = rs.getTimestamp(1);
                return o;
            }else{
                return null;
            }                         
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", 
                    Thread.currentThread().getStackTrace());
            return null;
        }finally{            
            DBUtils.close(ps);
            DBUtils.close(rs);  
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Motivosentrada getEntityFromRS(ResultSet rs) throws SQLException{
        Motivosentrada o = null;
        if(rs != null){
        o = new Motivosentrada();
        o.setIdmotivoentrada(rs.getInt("idmotivoentrada"));
        o.setNombreentrada(rs.getString("nombreentrada"));
        o.setEstatus(rs.getInt("estatus"));
        return o;
    }else{
        return null;
        }
    }

    /**
     * Reads this table's three columns by position, starting at index, so the join SQL must select
     * them in table order at that offset. For example, as the first of two joins it reads columns
     * 1 to 3 and hands index 4 to the next join's DAO.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, 
            Iterator<Join> join, Join actual)throws SQLException, 
                InstantiationException, IllegalAccessException{
        
        ModelMap mc = null;
        Motivosentrada o = null;
        GenericDao dao = null;
        Join j;
        String alias = null;
        if(rs == null || join == null){
            return null;
        }else{           
            // The previous DAO in the chain passes the join it consumed as actual. Only the first
            // call takes its alias by consuming the first join from the iterator.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                j = join.next();
                alias = j.getAlias();
            }
            
            o = new Motivosentrada(); 
                o.setIdmotivoentrada(rs.getInt(index++));
                o.setNombreentrada(rs.getString(index++));
                o.setEstatus(rs.getInt(index++));

            // Every DAO shares one iterator, so each takes the next join and advances it. The last
            // DAO in the chain creates the empty map, and each earlier DAO adds its entity to it
            // on return.
            if(join.hasNext()){
                j = join.next();
                if(j.getDao() == null){
                    // Aborts the whole row. The JoinBuilder overload of findBy catches this and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                
                // The next join's dao reads the following columns of the same row
                dao = (GenericDao) InjectorContainer.getInject().
                    getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap());
            }
            // Entities are keyed by alias, so two joins with the same alias would leave only the
            // entity of the one added last, which is the earlier join in the chain.
            mc.addModel(alias, o);
        }
        return mc;
        
    }
    
    /**
     * Builds an update that names only the columns that differ between the two objects, with
     * values filled in by DBUtils, and returns an empty string when nothing differs. edit loads
     * before by after's id, so in that call the id comparison finds them equal.
     */
    private String getShortUpdate(Motivosentrada before, Motivosentrada after)throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();

        String temp = "UPDATE siat.motivosentrada" + " SET ";
        
        if(before.getIdmotivoentrada() != after.getIdmotivoentrada()){
            temp += "idmotivoentrada = ?, ";
            lista.add(after.getIdmotivoentrada());
        }
        if(!before.getNombreentrada().equals(after.getNombreentrada())){
            temp += "nombreentrada = ?, ";
            lista.add(after.getNombreentrada());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

       // The text differs from the bare prefix only if at least one column was appended. In that
       // case the trailing ", " is cut off and the key condition with after's id is added as the
       // last parameter.
       if(!temp.equals("UPDATE siat.motivosentrada" + " SET ")){
           temp = temp.substring(0, temp.length()-2);
           temp += " WHERE idmotivoentrada = ?";
           lista.add(after.getIdmotivoentrada());
           return DBUtils.getQueryFromprepareStatement(temp, lista);
       }
       
       return "";

    }
    
}
