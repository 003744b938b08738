/*
 * Reads and writes rows of talones.tablas_count, keyed by idtabla, fecha and idoficina, over JDBC.
 * Each public method opens its own connection from persistencia for the injected server name,
 * prepares one statement, binds parameters in the column order of its SQL constant, and closes the
 * result set, statement and connection in finally. Most methods reset lastQuery first, then set it
 * to the SQL text with values filled in, so callers read getLastQuery right after a call. Errors
 * are logged and returned as -1 or null. The join variant of findBy hands each row to
 * getMapFromRS, which passes the same row on to the DAO of each later join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Tablas_count;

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

public class Tablas_countDao implements GenericDao<Tablas_count> {
    
    /**
     * persistencia hands out a new connection on every call; server is the name given to connect,
     * bound by Guice from the "Server23" name.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the rendered SQL of the latest call on this instance, so each call overwrites what the
     * one before it left.
     */
    protected String lastQuery = "";
    /**
     * Default base for getCount(cb); its single result column is what getCount reads with
     * getInt(1).
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.tablas_count";
/**
 * Has no WHERE; the findBy methods append the criteria text to it.
 */
private static final String FIND_BY_BASE = "SELECT * FROM talones.tablas_count";
/**
 * Key order is idtabla, fecha, idoficina; find and remove bind their three parameters in exactly
 * this order.
 */
private static final String FIND_BY_ID = "SELECT * FROM talones.tablas_count WHERE idtabla = ? AND fecha = ? AND idoficina = ? ";
/**
 * Gives no column list, so the eight values bound in create must follow the table's column order.
 */
private static final String INSERT = "INSERT INTO talones.tablas_count VALUES (?,?,?,?,?,?,?,?)";
private static final String DELETE = "DELETE FROM talones.tablas_count WHERE idtabla = ? AND fecha = ? AND idoficina = ? ";
/**
 * The five non-key columns come first and the three key columns come last, matching the binding
 * order in edit.
 */
private static final String UPDATE = "UPDATE talones.tablas_count SET count_suc = ?, count_corp = ?, primer_folio_suc = ?, ultimo_folio_corp = ?, estatus = ? WHERE idtabla = ? AND fecha = ? AND idoficina = ?";

    @Inject
    public Tablas_countDao(Persistencia persistencia, @Named("Server23") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns "" if the last call failed before its statement was rendered, and the SELECT text
     * after a find that matched nothing.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Tablas_count o){
            this.lastQuery="";
PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(INSERT);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
pp.setInt(i++, o.getIdtabla());
// Turns java.util.Date into java.sql.Date through its millisecond value, and a null fecha is bound
// as SQL null.
pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
pp.setString(i++, o.getIdoficina());
pp.setInt(i++, o.getCount_suc());
pp.setInt(i++, o.getCount_corp());
pp.setString(i++, o.getPrimer_folio_suc());
pp.setString(i++, o.getUltimo_folio_corp());
pp.setInt(i++, o.getEstatus());
// Rendered before execution so the log in catch shows the exact statement that failed.
this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                long key = ps.executeUpdate();           
                return key;                
            } catch (SQLException ex) {                
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
    }
    
    @Override
    public int edit(Tablas_count obj){
        this.lastQuery="";
Tablas_count original = find(obj);
    	if (original != null){    	 
    		Tablas_count o = obj;
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
pp.setInt(i++, o.getCount_suc());
pp.setInt(i++, o.getCount_corp());
pp.setString(i++, o.getPrimer_folio_suc());
pp.setString(i++, o.getUltimo_folio_corp());
pp.setInt(i++, o.getEstatus());
pp.setInt(i++, o.getIdtabla());
pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
pp.setString(i++, o.getIdoficina());
this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // executeUpdate does not return a negative count for an UPDATE, so every
                    // success replaces lastQuery with the changed-columns form. If nothing
                    // differed, lastQuery becomes "".
                    if (key >= 0){
                       this.lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                } finally {
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }
    	}
    	// Reached when find returned null, meaning no such row or a failed lookup. Callers get the
    	// same -1 as for an SQL error.
    	return -1;
            
    }
    
    @Override
    public int remove(Tablas_count o){
        this.lastQuery="";
PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
pp.setInt(i++, o.getIdtabla());
pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
pp.setString(i++, o.getIdoficina());
this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                int key = ps.executeUpdate();
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
    }
    
    @Override
    public Tablas_count find(Tablas_count o){
        this.lastQuery="";
PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
pp.setInt(i++, o.getIdtabla());
pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
pp.setString(i++, o.getIdoficina());
this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                rs = ps.executeQuery();
                
                if (!rs.next()) {
                    return null;
                }
                o = getEntityFromRS(rs);
                return o;  
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return null;
            } finally {            
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
    }
    
    /**
     * Returns an empty list without querying when jb is null. Returns null on any Exception,
     * including the RuntimeException that getMapFromRS throws for a join with no DAO class.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
        if(jb==null){
            return new ArrayList<>();
        }
        this.lastQuery="";
ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // WHERE is added only when there are bound values. Otherwise the criteria text is
                // appended as it is. For example, criteria "idoficina = ?" with values ["A1"]
                // gives "<join sql> WHERE idoficina = ?".
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                  ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                  ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound positionally from 1, so their order must match the ?
                    // markers in getPreparedCriteria.
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery= jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery= jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()){
                // Each row starts with index 1 and a fresh iterator over the join list, so the
                // first join's alias is the one used for this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null){
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Tablas_count> findBy(CriteriaBuilder cb) {
        this.lastQuery="";
Tablas_count o = null;
        List<Tablas_count> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                  ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                  ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery=FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()){
                o = getEntityFromRS(rs);
                if (o != null){
                    list.add(o);
                }
            } 
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Tablas_count> findAll(){
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String base){
        this.lastQuery="";
PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null){
                ps = conn.prepareStatement(base);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                  ps = conn.prepareStatement(base + " WHERE " + cb.getPreparedCriteria());
                }else{
                  ps = conn.prepareStatement(base + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(base + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = base + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = base;
            }
            rs = ps.executeQuery(); 
            if(rs.next()){
                rows  = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb){
        // GET_COUNT is static; it is reached through this here, but the value is the same for
        // every instance.
        return getCount(cb, this.GET_COUNT);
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
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o; 
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    
    @Override
    public Tablas_count getEntityFromRS(ResultSet rs) throws SQLException{
        
        Tablas_count o = null;
        if (rs != null){
            o = new Tablas_count();
o.setIdtabla(rs.getInt("idtabla"));
o.setFecha(rs.getDate("fecha"));
o.setIdoficina(rs.getString("idoficina"));
o.setCount_suc(rs.getInt("count_suc"));
o.setCount_corp(rs.getInt("count_corp"));
o.setPrimer_folio_suc(rs.getString("primer_folio_suc"));
o.setUltimo_folio_corp(rs.getString("ultimo_folio_corp"));
o.setEstatus(rs.getInt("estatus"));

            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tablas_count o = null;
        
        if(rs != null&&join!=null){
            String alias=null;
            if (actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias=j.getAlias();
                }
            }
            o = new Tablas_count();
            o.setIdtabla(rs.getInt(alias+".idtabla"));
                    index++;
            o.setFecha(rs.getDate(alias+".fecha"));
                    index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
                    index++;
            o.setCount_suc(rs.getInt(alias+".count_suc"));
                    index++;
            o.setCount_corp(rs.getInt(alias+".count_corp"));
                    index++;
            o.setPrimer_folio_suc(rs.getString(alias+".primer_folio_suc"));
                    index++;
            o.setUltimo_folio_corp(rs.getString(alias+".ultimo_folio_corp"));
                    index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
                    index++;
            
            if(join.hasNext()){
                Join j = join.next();
                if (j.getDao() == null) {
                    // Hit when a JoinBuilder entry after the first names no DAO class, since the
                    // chain cannot continue without it.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds only the text of an UPDATE listing the columns that differ, for lastQuery; it is
     * never executed. Ints are compared with !=, and strings with equals called on before's value,
     * which therefore must not be null.
     */
    private String getShortUpdate(Tablas_count before, Tablas_count after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.tablas_count SET ";
        if(before.getIdtabla()!= after.getIdtabla()){
            temp += "idtabla = ?, ";
            lista.add(after.getIdtabla());
        }
        // When before's fecha is non-null, equals decides. Otherwise the column is listed only if
        // exactly one side is null, for example null before and a date after.
        if(before.getFecha()!= null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else{ 
            if(before.getFecha()!=after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getCount_suc()!= after.getCount_suc()){
            temp += "count_suc = ?, ";
            lista.add(after.getCount_suc());
        }
        if(before.getCount_corp()!= after.getCount_corp()){
            temp += "count_corp = ?, ";
            lista.add(after.getCount_corp());
        }
        if(!before.getPrimer_folio_suc().equals(after.getPrimer_folio_suc())){
            temp += "primer_folio_suc = ?, ";
            lista.add(after.getPrimer_folio_suc());
        }
        if(!before.getUltimo_folio_corp().equals(after.getUltimo_folio_corp())){
            temp += "ultimo_folio_corp = ?, ";
            lista.add(after.getUltimo_folio_corp());
        }
        if(before.getEstatus()!= after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // If no column was appended, the text still equals the prefix and "" is returned.
        // Otherwise the trailing ", " is cut off and the key is appended. For example, if only
        // count_suc changed from 5 to 7, the result is "UPDATE talones.tablas_count SET count_suc
        // = ? WHERE idtabla = ? AND fecha = ? AND idoficina = ?", rendered with 7 and after's key.
        if(!temp.equals("UPDATE talones.tablas_count SET ")){
            temp= temp.substring(0, temp.length()-2);
            temp +=" WHERE idtabla = ? AND fecha = ? AND idoficina = ?";
            lista.add(after.getIdtabla());
            lista.add(after.getFecha());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
        
    
}
