/*
 * Reads and writes rows of talones.impresionbitacora_tipoviaje, a table of two integer columns,
 * idimpresion and idcatalogo_viajes, which together identify a row. Each method that runs SQL gets
 * its own connection from persistencia for the injected server name, runs one prepared statement
 * and closes result set, statement and connection in a finally block. Most of them first store the
 * statement with its bound values in lastQuery, which getLastQuery exposes and the error log
 * receives. SQL errors are logged and turned into -1 or null instead of being thrown. findBy with
 * a JoinBuilder builds one ModelMap per row by chaining getMapFromRS through the DAO of each join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Impresionbitacora_tipoviaje;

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

public class Impresionbitacora_tipoviajeDao implements GenericDao<Impresionbitacora_tipoviaje> {
    
    /**
     * Source of connections; every SQL method asks it for a fresh one and closes it before
     * returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect, injected by Guice under the name "Server23".
     */
    protected String server;
    /**
     * Statement text of the latest call with values filled in; reset to empty at the start of most
     * methods, so it stays empty if a call fails before the text is built.
     */
    protected String lastQuery = "";
            
    /**
     * getCount appends criteria to this count over the whole table.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.impresionbitacora_tipoviaje";
    /**
     * Base select that findBy(cb) extends with criteria.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.impresionbitacora_tipoviaje";
            /**
             * FIND_BY_ID binds idimpresion then idcatalogo_viajes; INSERT names no columns, so its
             * two values land in the table's own column order, which create assumes is idimpresion
             * first.
             */
            private static final String FIND_BY_ID = "SELECT * FROM talones.impresionbitacora_tipoviaje WHERE idimpresion = ? AND idcatalogo_viajes = ? ";	private static final String INSERT = "INSERT INTO talones.impresionbitacora_tipoviaje VALUES (?,?)";
	private static final String DELETE = "DELETE FROM talones.impresionbitacora_tipoviaje WHERE idimpresion = ? AND idcatalogo_viajes = ? ";
	/**
	 * Bound with the same two key values as FIND_BY_ID; edit replaces the logged text of this
	 * statement with the one from getShortUpdate.
	 */
	private static final String UPDATE = "UPDATE talones.impresionbitacora_tipoviaje SET idimpresion = idimpresion WHERE idimpresion = ? AND idcatalogo_viajes = ?";
	
    /**
     * Guice supplies both arguments; the DAO keeps no connection between calls.
     */
    @Inject
    public Impresionbitacora_tipoviajeDao(Persistencia persistencia, @Named("Server23") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds idimpresion and then idcatalogo_viajes, the two columns of the row's key.
     * Returns the generated key when the driver reports one. Otherwise it returns the
     * executeUpdate row count, for example 1 for one inserted row. It returns -1 on SQLException.
     */
    @Override
    public long create(Impresionbitacora_tipoviaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdimpresion());
                                                pp.setInt(i++, o.getIdcatalogo_viajes());
            
            
            // Built before execution so the failure log below carries the statement that was
            // attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // rs and ps are still null when the failure happens before they are assigned; they are
            // passed to DBUtils.close as they are.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }  
    }

	/**
	 * Updates only a row that already exists: find runs first with obj's key, and -1 is returned
	 * without any update when it finds nothing.
	 */
	@Override
    public int edit(Impresionbitacora_tipoviaje obj) {
        lastQuery = "";
        // find opens and closes its own connection before this method opens a second one.
        Impresionbitacora_tipoviaje original = find(obj);
        if(original != null){
            Impresionbitacora_tipoviaje o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                        
                                                                                                                                                                                                                                                                // Binds the key in the same order as the WHERE
                                                                                                                                                                                                                                                                // clause: idimpresion, then idcatalogo_viajes.
                                                                                                                                                                                                                                                                pp.setInt(i++, o.getIdimpresion());
                            pp.setInt(i++, o.getIdcatalogo_viajes());
                                                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Row count of the update; 0 if the row was deleted between find and this
                // statement.
                int key = ps.executeUpdate();
                if(key >= 0){
                    // original was fetched by obj's own key, so both of its fields equal obj's;
                    // getShortUpdate then returns an empty string and lastQuery ends empty after a
                    // successful update.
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
	 * Deletes by the full key and returns the number of rows removed: 0 when nothing matches, -1
	 * on SQLException. rs is never assigned here.
	 */
	@Override
    public int remove(Impresionbitacora_tipoviaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

                        				                                                                pp.setInt(i++, o.getIdimpresion());
                            pp.setInt(i++, o.getIdcatalogo_viajes());
            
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
     * Returns a new entity built from the first matching row, or null both when no row matches and
     * on SQLException.
     */
    @Override
    public Impresionbitacora_tipoviaje find(Impresionbitacora_tipoviaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{            
            ps = conn.prepareStatement(FIND_BY_ID);	                	                    
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            			 			                        pp.setInt(i++, o.getIdimpresion());
                            pp.setInt(i++, o.getIdcatalogo_viajes());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            // Rebinds the parameter to the new object; the caller's object is not modified.
            o = getEntityFromRS(rs);
            return o;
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without opening a connection; the select text
        // comes from jb.toString().
        if(jb == null){
            return new ArrayList<>();
        }        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{            
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when there are values to bind; otherwise the criteria
                // text is appended directly, so it must bring its own leading space and keyword.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() +" WHERE "+cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound from parameter 1 in list order, so they must follow the
                    // order of the ? marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());                    
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts a fresh iterator over jb's joins and reads from column 1; the
                // first join's alias labels this DAO's entity.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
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

    @Override
    public List<Impresionbitacora_tipoviaje> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Impresionbitacora_tipoviaje o = null;
        List<Impresionbitacora_tipoviaje> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{            
            if(cb == null){
                ps = conn.prepareStatement(Impresionbitacora_tipoviajeDao.FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(Impresionbitacora_tipoviajeDao.FIND_BY_BASE +" WHERE "+cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(Impresionbitacora_tipoviajeDao.FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(Impresionbitacora_tipoviajeDao.FIND_BY_BASE +" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());                    
                } else {
                    lastQuery = Impresionbitacora_tipoviajeDao.FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = Impresionbitacora_tipoviajeDao.FIND_BY_BASE;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null, not an empty list, marks a failed query.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        } 
    }
    
    @Override
    public List<Impresionbitacora_tipoviaje> findAll() {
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
            if(cb == null){
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query +" WHERE "+cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query +" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());                    
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // With no result row, rows stays 0; -1 is kept for errors.
            if(rs.next()){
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
        return getCount(cb, Impresionbitacora_tipoviajeDao.GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            Date o = rs.getTimestamp(1);            
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        } 
    }

    @Override
    public Impresionbitacora_tipoviaje getEntityFromRS(ResultSet rs) throws SQLException {
        Impresionbitacora_tipoviaje o = null;
        if(rs != null){
            o =  new Impresionbitacora_tipoviaje();             
                        o.setIdimpresion(rs.getInt("idimpresion"));
            o.setIdcatalogo_viajes(rs.getInt("idcatalogo_viajes"));
                        return o;
        }
        return null;
    }
    
    @Override    
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Impresionbitacora_tipoviaje o = null;
        if(rs != null && join != null){            
            String alias = null;
            // actual is set when another DAO's chain calls in; the first call takes its alias from
            // the first Join instead.
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o =  new Impresionbitacora_tipoviaje(); 
            o.setIdimpresion(rs.getInt(index++));
o.setIdcatalogo_viajes(rs.getInt(index++));
                        // The last DAO in the chain creates the ModelMap; every earlier DAO adds
                        // its entity to it as the calls return.
                        if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO instance comes from the Guice injector by class, so each join's DAO must
                // be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // alias stays null if no Join was given and the iterator was already exhausted.
            mc.addModel(alias, o);            
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE with only the columns that differ: before (5, 7) and after (5, 9)
     * give "SET idcatalogo_viajes = ? WHERE idimpresion = ? AND idcatalogo_viajes = ?" filled with
     * 9, 5 and 9.
     */
    private String getShortUpdate(Impresionbitacora_tipoviaje before, Impresionbitacora_tipoviaje after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.impresionbitacora_tipoviaje SET ";
                if(before.getIdimpresion() != after.getIdimpresion()){
            temp += "idimpresion = ?, ";
            lista.add(after.getIdimpresion());
                    }
                if(before.getIdcatalogo_viajes() != after.getIdcatalogo_viajes()){
            temp += "idcatalogo_viajes = ?, ";
            lista.add(after.getIdcatalogo_viajes());
                    }
                if(!temp.equals("UPDATE talones.impresionbitacora_tipoviaje SET ")){
            // Removes the trailing ", " left by the last SET entry.
            temp = temp.substring(0,temp.length() - 2);
            temp += " WHERE idimpresion = ? AND idcatalogo_viajes = ?";
            lista.add(after.getIdimpresion());
            lista.add(after.getIdcatalogo_viajes());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means the two objects have the same values.
        return "";
    }
                
}
