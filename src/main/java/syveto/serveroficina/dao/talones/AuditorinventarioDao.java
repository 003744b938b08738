/*
 * Reads and writes rows of the talones.auditorinventario table, keyed by the pair idinventario and
 * idauditor, mapping each row to an Auditorinventario. Each method that touches the database opens
 * its own connection through Persistencia for the injected server name, runs one statement, and
 * closes the statement, result set and connection in finally. Most calls first reset the
 * instance-wide lastQuery, then fill it with the statement text and its parameter values, so
 * getLastQuery reports the latest call on this instance. SQL errors are logged with that text and
 * returned as -1 or null rather than thrown. edit reads the stored row through find before
 * updating it, and the join variant of findBy passes each row to getMapFromRS, which can hand the
 * remaining columns on to other DAOs.
 */
package syveto.serveroficina.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serveroficina.model.talones.Auditorinventario;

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

public class AuditorinventarioDao implements GenericDao<Auditorinventario>{
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call; it comes from the Guice binding named
     * ServerOficina.
     */
    protected String server;
    /**
     * Starts empty, so a call that fails before building its statement text leaves "" here for the
     * log and for getLastQuery.
     */
    protected String lastQuery ="";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.auditorinventario";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.auditorinventario" ;
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idinventario = ? AND idauditor = ? " ;
    /**
     * No column list is given, so the six values bind in the table's own column order; create
     * binds them as idinventario, idauditor, idtipoauditor, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO talones.auditorinventario VALUES (?,?,?,?,?,?)" ;
    private static final String DELETE = "DELETE FROM talones.auditorinventario WHERE idinventario = ? AND idauditor = ? " ;
    /**
     * The key columns come last, in the WHERE clause, so edit must bind them at positions 5 and 6,
     * after the four SET values.
     */
    private static final String UPDATE = "UPDATE talones.auditorinventario SET idtipoauditor = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idinventario = ? AND idauditor = ?";
    
    @Inject
    public AuditorinventarioDao(Persistencia persistencia, @Named("ServerOficina")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }       
    
    public String getLastQuery() {
        return this.lastQuery;
    }        
    
    @Override
    public long create(Auditorinventario o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{            
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdinventario());
            pp.setInt(i++, o.getIdauditor());
            pp.setInt(i++, o.getIdtipoauditor());
            pp.setInt(i++, o.getIdpersonal());
            // A null date or time is bound as SQL NULL; otherwise the value is rebuilt from its
            // epoch milliseconds as the matching java.sql type.
            pp.setDate(i++, (o.getFechamod() != null)?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, (o.getHoramod() != null)?new Time(o.getHoramod().getTime()):null);
            // Built before execution so that a failing insert is logged with its full statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Auditorinventario obj){
        lastQuery = "";
        // Only the two key fields of obj are used for the lookup. If no row exists, or the lookup
        // fails, edit returns -1 without running UPDATE. This call also overwrites lastQuery.
        Auditorinventario original = find(obj);
        if(original != null){
            Auditorinventario o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
            int i = 1;            
            pp.setInt(i++, o.getIdtipoauditor());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null)?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, (o.getHoramod() != null)?new Time(o.getHoramod().getTime()):null);
            pp.setLong(i++, o.getIdinventario());
            pp.setInt(i++, o.getIdauditor());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());            
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after any successful run
                // lastQuery is swapped for the shorter text listing only the changed columns. If
                // no column changed, it becomes "".
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o); 
                return key;
            }catch(SQLException ex){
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
    public int remove(Auditorinventario o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{            
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdinventario());
            pp.setInt(i++, o.getIdauditor());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }  
    
    @Override
    public Auditorinventario find(Auditorinventario o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{            
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdinventario());
            pp.setInt(i++, o.getIdauditor());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next())
                o = getEntityFromRS(rs);
            else return null;
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);            
            DBUtils.close(conn);
        }
    
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // A missing JoinBuilder yields an empty list at once, without opening a connection.
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else{
                // WHERE is only added when the criteria carry values. Otherwise the prepared
                // criteria text is appended as it stands.
                if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order from placeholder 1, so their order must match
                    // the placeholders produced by getPreparedCriteria.
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else 
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else lastQuery = jb.toString();
            rs = ps.executeQuery();            
            while(rs.next()){
                // Each row starts at column 1 with a fresh iterator over the join list, so the
                // first join's alias names this table's entity and later joins read the columns
                // that follow.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
                return list;
         }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Auditorinventario> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Auditorinventario o = null;
        List<Auditorinventario> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else 
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();            
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
                return list;
         }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Auditorinventario> findAll(){
        // A null criteria takes the branch with no WHERE clause, so every row is loaded.
        return findBy(null);
    }    
    
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else 
                    lastQuery = query + cb.getPreparedCriteria();
            }else lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
         }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts rows of talones.auditorinventario that match cb.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount(){
        return getCount(null);
    }             
    
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    
    
    @Override
    public Auditorinventario getEntityFromRS(ResultSet rs) throws SQLException{
        Auditorinventario o = null;
        if(rs != null){            
            o = new Auditorinventario();            
            o.setIdinventario(rs.getLong("idinventario"));
            o.setIdauditor(rs.getInt("idauditor"));
            o.setIdtipoauditor(rs.getInt("idtipoauditor"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Auditorinventario o = null;
        // alias comes from actual when a previous DAO in the chain passes its join, or from the
        // first join when this DAO starts the chain.
        if(rs != null && join != null){
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Auditorinventario();                       
        // Reads six columns positionally and advances index past them. Example: starting at 1,
        // this entity takes columns 1 to 6 and the next DAO starts at 7.
        o.setIdinventario(rs.getLong(index++));
        o.setIdauditor(rs.getInt(index++));
        o.setIdtipoauditor(rs.getInt(index++));
        o.setIdpersonal(rs.getInt(index++));
        o.setFechamod(rs.getDate(index++));
        o.setHoramod(rs.getTime(index++));
            // When more joins remain, the next join's DAO is created through the injector and
            // reads the following columns. It returns the shared map, and this entity is then
            // added to it under its alias.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);                    
            }else mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    
    // Builds a readable UPDATE containing only the columns that changed, for logging.
    private String getShortUpdate(Auditorinventario before, Auditorinventario after) throws SQLException{
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE talones.auditorinventario SET ";
        // The keys are compared too, but edit found the stored row with the same keys as after, so
        // they normally match and are left out.
        if(before.getIdinventario() != after.getIdinventario()){
            temp += "idinventario = ?, ";
            lista.add(after.getIdinventario());
        }
        if(before.getIdauditor() != after.getIdauditor()){
            temp += "idauditor = ?, ";
            lista.add(after.getIdauditor());
        }
        if(before.getIdtipoauditor() != after.getIdtipoauditor()){
            temp += "idtipoauditor = ?, ";
            lista.add(after.getIdtipoauditor());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // equals is used when the old date exists. Example: old date set and new date null gives
        // false from equals, so fechamod = NULL is listed.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod()){
        // Reached when the references differ but the first test failed. This is true only if one
        // side is null, so two distinct but equal dates are not listed.
        if(before.getFechamod() == null || after.getFechamod() == null){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
            }            
        }
        // Same null-aware comparison as for fechamod, applied to horamod.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod()){
        if(before.getHoramod() == null || after.getHoramod() == null){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
            }            
        }
        // An unchanged header means no column differed, and the method returns "".
        if(!temp.equals("UPDATE talones.auditorinventario SET ")){
            // Removes the trailing ", " left by the last column added.
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idinventario = ? AND idauditor = ?";
            // Added last to match the two WHERE placeholders that follow the SET values.
            lista.add(after.getIdinventario());
            lista.add(after.getIdauditor());            
            return DBUtils.getQueryFromprepareStatement(temp, lista); 
        }
        return "";    
    }
}
