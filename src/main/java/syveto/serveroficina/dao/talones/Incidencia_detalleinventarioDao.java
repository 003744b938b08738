/*
 * Reads and writes rows of the talones.incidencia_detalleinventario table, each addressed by the
 * pair of long values iddetalleinventario and idincidencia_co. Each public method opens its own
 * connection from the injected Persistencia for the configured server, binds parameters, and
 * closes the result set, statement and connection in a finally block. Before a statement runs, the
 * SQL with its values inlined is stored in lastQuery so the catch block can log it and callers can
 * read it afterwards. That field is instance state shared by every call on the same object. SQL
 * errors are logged and returned as -1 or null rather than thrown.
 */
package syveto.serveroficina.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serveroficina.model.talones.Incidencia_detalleinventario;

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

public class Incidencia_detalleinventarioDao implements GenericDao<Incidencia_detalleinventario>{
 
    //<editor-fold defaultstate="collapsed" desc="VARIABLES">
    protected Persistencia persistencia;
    /**
     * Server name passed to Persistencia.connect on every call; it is injected under the
     * "ServerOficina" binding.
     */
    protected String server;
    /**
     * Holds the most recent SQL text with its values inlined. Most methods reset it to empty
     * first, so a failure before the text is built leaves it empty.
     */
    protected String lastQuery = "";

    /**
     * Base text for getCount(cb); getCount(cb, query) appends the criteria to it.
     */
    private static final String GET_COUNT  =  "SELECT COUNT(*) FROM talones.incidencia_detalleinventario";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.incidencia_detalleinventario";
    /**
     * The two placeholders take iddetalleinventario first, then idincidencia_co, in the same order
     * as the setLong calls.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.incidencia_detalleinventario WHERE iddetalleinventario = ? AND idincidencia_co = ? ";
    /**
     * Has no column list, so the values must follow the table's column order: iddetalleinventario
     * first, then idincidencia_co.
     */
    private static final String INSERT = "INSERT INTO talones.incidencia_detalleinventario VALUES (?,?)";
    private static final String DELETE = "DELETE FROM talones.incidencia_detalleinventario WHERE iddetalleinventario = ? AND idincidencia_co = ? ";
    /**
     * The placeholders bind only the WHERE clause. The text logged after a successful edit is
     * built separately by getShortUpdate.
     */
    private static final String UPDATE = "UPDATE talones.incidencia_detalleinventario SET iddetalleinventario = iddetalleinventario WHERE iddetalleinventario = ? AND idincidencia_co = ?";

    //</editor-fold>

    @Inject
    public Incidencia_detalleinventarioDao(Persistencia persistencia,
            @Named("ServerOficina") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text stored by the last call on this instance. It may be empty if that call
     * failed early or if an edit found no changed field.
     */
    public String getLastQuery() {
        return lastQuery;
    }
 

    /**
     * Inserts one row and returns the executeUpdate row count, normally 1, not a generated key. On
     * SQLException it logs the error and returns -1.
     */
    @Override
    public long create(Incidencia_detalleinventario incidencia) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
pp.setLong(i++,incidencia.getIddetalleinventario());
pp.setLong(i++,incidencia.getIdincidencia_co());
            // Built before execution so that a failing insert is logged with its real values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    } 

    /**
     * Loads the stored row first and returns -1 without running the update when no row matches
     * obj's key pair. On success, lastQuery is replaced with getShortUpdate's text, which is empty
     * when no field differs between the stored row and obj.
     */
    @Override
    public int edit(Incidencia_detalleinventario obj) {
        lastQuery = "";
        Incidencia_detalleinventario original = this.find(obj);
        if(original == null)
            return -1;
        Incidencia_detalleinventario incidencia = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
pp.setLong(i++,incidencia.getIddetalleinventario());
pp.setLong(i++,incidencia.getIdincidencia_co());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            if(key >=0)
                lastQuery = getShortUpdate(original, incidencia);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
 

    /**
     * Deletes the row that matches both key values. Returns the number of rows deleted, 0 when
     * none matched, or -1 on SQLException.
     */
    @Override
    public int remove(Incidencia_detalleinventario incidencia) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
pp.setLong(i++,incidencia.getIddetalleinventario());
pp.setLong(i++,incidencia.getIdincidencia_co());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }


    /**
     * The argument only supplies the key values. The result is a new entity built from the first
     * matching row, or null when no row matches or an SQLException occurs.
     */
    @Override
    public Incidencia_detalleinventario find(Incidencia_detalleinventario incidencia) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
pp.setLong(i++,incidencia.getIddetalleinventario());
pp.setLong(i++,incidencia.getIdincidencia_co());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            incidencia = getEntityFromRS(rs);
            return incidencia;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
 
   /**
    * Runs the join text produced by jb and turns each row into a ModelMap through getMapFromRS. A
    * null jb gives an empty list. Any exception, including the RuntimeException for a Join without
    * a DAO class, is logged and gives null.
    */
   @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb ==null)
            return  new ArrayList<>();       
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try { 
            // With null criteria the base text runs unfiltered. With criteria but no bound values,
            // the criteria text is appended without " WHERE ", so it must bring its own leading
            // space and keyword, for example an ORDER BY clause.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
           
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null){
                    // Values are bound from index 1 in list order, so they must follow the order
                    // of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery =  jb.toString() + cb.getPreparedCriteria();
            }else
                lastQuery =  jb.toString();

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the joins and starts reading at column 1, so
                // every row is mapped through the whole chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
     
    /**
     * Uses the same criteria handling as the join variant, but on FIND_BY_BASE. Rows are mapped by
     * column name through getEntityFromRS.
     */
    @Override
    public List<Incidencia_detalleinventario> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Incidencia_detalleinventario incidencia = null;
        List<Incidencia_detalleinventario> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try { 
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
           
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery =  FIND_BY_BASE + cb.getPreparedCriteria();

            }else
                lastQuery =  FIND_BY_BASE;

            rs = ps.executeQuery();
            while (rs.next()) {
                incidencia = getEntityFromRS(rs);
                if(incidencia!=null)
                    list.add(incidencia);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    @Override
    public  List<Incidencia_detalleinventario> findAll(){
        // A null CriteriaBuilder makes findBy run FIND_BY_BASE with no filter.
        return findBy(null);
    }
    
    
    /**
     * query must be a COUNT-style SELECT whose first column holds the number. Returns that value
     * from the first row, 0 when there is no row, or -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try { 
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
           
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;
            
            
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
       // Appends the criteria to GET_COUNT. A null cb counts the whole table.
       return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database server, not from the JVM clock. Returns null when there is
     * no row or on SQLException, and leaves lastQuery unchanged.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            Date fecha  = rs.getTimestamp(1);
            return fecha;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads columns by name and does not move the cursor, so the caller must already have called
     * next. Returns null only when rs is null.
     */
    @Override 
    public Incidencia_detalleinventario getEntityFromRS(ResultSet rs) throws SQLException{
        Incidencia_detalleinventario incidencia = null;
        if(rs!=null){
            incidencia = new Incidencia_detalleinventario();
incidencia.setIddetalleinventario(rs.getLong("iddetalleinventario"));
incidencia.setIdincidencia_co(rs.getLong("idincidencia_co"));
             return incidencia;
        }
        return null;
    }    
 

 /**
  * Reads this entity from two consecutive columns starting at index. If the join iterator has more
  * entries, it passes index on to the next Join's DAO, so columns are consumed left to right in
  * join order. For example, with two joins this entity reads columns 1 and 2 and the next DAO
  * starts at 3. The deepest call creates the ModelMap, and each level on the way back adds its own
  * entity under its alias.
  */
 @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Incidencia_detalleinventario incidencia = null;
        if(rs != null && join != null){
            String alias = null;
            // In the middle of a chain the caller passes the Join it has already taken. At the
            // start, the first Join of the iterator describes this entity.
            if(actual !=null)
                alias = actual.getAlias(); 
            else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            incidencia = new Incidencia_detalleinventario();
            incidencia.setIddetalleinventario(rs.getLong(index++));
incidencia.setIdincidencia_co(rs.getLong(index++));

            // This next entry describes the following entity in the chain. When there is none,
            // this level is the last one and creates the empty map.
            if (join.hasNext()){
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO for the next entity is obtained from the shared injector, so it comes
                // with its own injected dependencies.
                GenericDao dao =  (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc =  dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<>());             
            // alias is null when the chain began with an empty iterator and no current Join.
            mc.addModel(alias, incidencia);
        }
        return mc;
     }    
 
    //<editor-fold defaultstate="collapsed" desc="QUERY CONSTRUIDOS">
    private String getShortUpdate(Incidencia_detalleinventario before, Incidencia_detalleinventario after) throws SQLException {
        // Builds only the logged text of an update that sets the fields differing between before
        // and after. It fills placeholders with the values from lista and does not execute
        // anything.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.incidencia_detalleinventario SET ";
        if(before.getIddetalleinventario()  != after.getIddetalleinventario()){
            temp += "iddetalleinventario = ?, ";
            lista.add(after.getIddetalleinventario());
        }
        if(before.getIdincidencia_co()  != after.getIdincidencia_co()){
            temp += "idincidencia_co = ?, ";
            lista.add(after.getIdincidencia_co());
        }
        // If neither field changed, the SET clause is still bare, and the empty string is
        // returned.
        if(temp.equals("UPDATE talones.incidencia_detalleinventario SET "))
            return "";
        else{
            // Removes the trailing ", " left by the last added assignment.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE iddetalleinventario = ? AND idincidencia_co = ?";
            // The WHERE values come from after's keys, added after the SET values to match the
            // placeholder order.
            lista.add(after.getIddetalleinventario());
            lista.add(after.getIdincidencia_co());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } 
    }
    //</editor-fold>

}
