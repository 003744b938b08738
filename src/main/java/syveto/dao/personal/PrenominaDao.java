/*
 * Maps Prenomina objects to rows of the personal.prenomina table over JDBC, covering insert,
 * update, delete, lookup by key, criteria searches, counts and multi-table join reads. Each
 * database operation opens its own connection for the injected server, binds parameters in a fixed
 * column order, and closes the result set, statement and connection in its finally block. Before
 * executing, most operations store a readable copy of their SQL in lastQuery, which is logged on
 * failure and exposed through getLastQuery. Errors are not thrown; they come back as -1 for keys
 * and counts and as null for objects and lists. edit calls find first and, after the update,
 * replaces lastQuery with a statement naming only the changed columns.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Prenomina;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class PrenominaDao implements  GenericDao<Prenomina>{

    /**
     * Supplies a connection on every call; no connection is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the name "Server13" and passed to persistencia.connect by every
     * database method.
     */
    protected String server;
    /**
     * One field shared by every method and reset at the start of most of them, so it holds only
     * the SQL of the most recent call made on this instance.
     */
    protected String lastQuery = "";

    /**
     * Used by getCount overloads as the default query; criteria text is appended to it, so it must
     * end without a WHERE clause.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.prenomina";
    /**
     * Base select for criteria searches; like GET_COUNT it has no WHERE of its own so findBy can
     * add one.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.prenomina";
    private static final String FIND_BY_ID =  "SELECT * FROM personal.prenomina WHERE idprenomina = ? ";    
    /**
     * The values list depends on the table's column order: a null in the key position, then eight
     * placeholders bound by create in the order numero, tiponomina, idoficina, fechapago,
     * idpersonal, fechainicio, horainicio, semaforo.
     */
    private static final String INSERT = "INSERT INTO personal.prenomina VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.prenomina WHERE idprenomina = ? ";
    /**
     * The ninth placeholder is the key, so edit must bind idprenomina last, after the eight column
     * values.
     */
    private static final String UPDATE = "UPDATE personal.prenomina SET numero = ?, tiponomina = ?, idoficina = ?, fechapago = ?, idpersonal = ?, fechainicio = ?, horainicio = ?, semaforo = ? WHERE idprenomina = ?";

    @Inject
    public PrenominaDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Prenomina o) {
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;        
        // The connection is obtained outside the try, so it is not covered by the catch but is
        // still closed in finally once the try is entered.
        Connection conn = persistencia.connect(server);
        
        try {  	        	                    
            
            									                                
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to yield the key the
            // database assigned to the new row.
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);//deber usarse cuando insertes y quieras obtener el id  
            PreparedParams pp = new PreparedParams(ps);
            int i=1;  
            pp.setInt(i++, o.getNumero());  
            pp.setInt(i++, o.getTiponomina());  
            pp.setString(i++, o.getIdoficina());  
            // Converts java.util.Date to java.sql.Date only when present, passing null otherwise;
            // the same pattern is used for fechainicio and, as java.sql.Time, for horainicio.
            pp.setDate(i++, o.getFechapago() != null ? new java.sql.Date(o.getFechapago().getTime()) : null);  
            pp.setInt(i++, o.getIdpersonal());  
            pp.setDate(i++, o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null);  
            pp.setTime(i++, o.getHorainicio() != null ? new java.sql.Time(o.getHorainicio().getTime()) : null);  
            pp.setInt(i++, o.getSemaforo());  
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());            
            // key first holds the affected row count; it is overwritten below by the generated key
            // when one is returned, so with no generated key the caller receives the row count
            // (normally 1) instead of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();

            if (rs.next())
                key = rs.getLong(1);
            
            return key;
            
        } catch (SQLException ex) { 
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 signals failure to callers, since a real generated key or row count is never
            // negative.
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Prenomina obj) {
        
        lastQuery = "";
        // Loads the current row by the incoming object's id on a separate connection; it serves
        // both as an existence check and as the "before" state for getShortUpdate.
        Prenomina original = find(obj);
        
        if(original != null){
            
            Prenomina o = obj; 
            PreparedStatement ps = null;
            ResultSet rs = null;        
            Connection conn = persistencia.connect(server);

            try {  

                ps = conn.prepareStatement(UPDATE);  
                PreparedParams pp = new PreparedParams(ps);
                int i=1;  
                pp.setInt(i++, o.getNumero());  
                pp.setInt(i++, o.getTiponomina());  
                pp.setString(i++, o.getIdoficina());  
                pp.setDate(i++, o.getFechapago() != null ? new java.sql.Date(o.getFechapago().getTime()) : null);  
                pp.setInt(i++, o.getIdpersonal());  
                pp.setDate(i++, o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null);  
                pp.setTime(i++, o.getHorainicio() != null ? new java.sql.Time(o.getHorainicio().getTime()) : null);  
                // The id bound last fills the WHERE placeholder of UPDATE, matching the ninth
                // question mark.
                pp.setInt(i++, o.getSemaforo());  											        pp.setInt(i++, o.getIdprenomina());  
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());            
                int key = ps.executeUpdate();

                // On success the full UPDATE text is replaced by a shorter statement that lists
                // only the columns whose values differ from the row read by find; it is empty when
                // nothing changed.
                if (key >= 0)
                        lastQuery = getShortUpdate(original, o);

                return key;

            } catch (SQLException ex) { 
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            
        }else{
            // A missing row is reported with the same -1 used for SQL errors, so callers cannot
            // tell the two apart.
            return -1;
        }        
    }
    
    @Override
    public int remove(Prenomina o) {
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        
        try {               
            
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdprenomina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows, so 0 means no row had that id.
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
    
    @Override
    public Prenomina find(Prenomina o) {
                      
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        
        try {   
            
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdprenomina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            
            // No matching row yields null, the same value returned on an SQLException.
            if(!rs.next())
                return null;
            
            // The parameter is reassigned to a new object built from the row, so the caller's
            // instance is left unchanged.
            o = getEntityFromRS(rs);                      
            
            return o;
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
      
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
        // connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {           

            // The SQL text comes from jb.toString(); criteria without bound values are appended
            // as-is with no WHERE keyword, while criteria with values get " WHERE " in front.
            if (cb == null)
                    ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            else
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());

            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order starting at parameter 1, so their order must
                    // match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList())
                            ps.setObject(i++, value);
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    
                }else
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();           

            while(rs.next()){
                // Each row starts a fresh pass over the join list; the first join supplies this
                // DAO's alias and later joins hand the same row to their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                   list.add(mm);
                }
            }

        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }      
        return list;
    }        

 
    @Override
    public List<Prenomina> findBy(CriteriaBuilder cb) {
        
        lastQuery = "";
        Prenomina o = null;
        List<Prenomina> list  = new ArrayList<>();        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {           
            
            if (cb == null) 
                ps = conn.prepareStatement(FIND_BY_BASE);            
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) 
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) 
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;
                        
            rs = ps.executeQuery();

            while(rs.next()){
                o = getEntityFromRS(rs);                
                if(o != null)
                    list.add(o);
            }
            
        }catch(SQLException ex){            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null here distinguishes a failed query from an empty result, which returns an empty
            // list.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }            
        
        return list;
   }
 
    @Override
    public List<Prenomina> findAll() {
        // A null CriteriaBuilder selects the plain FIND_BY_BASE branch, reading every row of the
        // table.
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
  
            if (cb == null) 
                ps = conn.prepareStatement(query);            
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) 
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) 
                        ps.setObject(i++, value);
                
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query+cb.getPreparedCriteria();
            }else
                lastQuery = query;
            
            rs = ps.executeQuery();
            
            // rows stays 0 if the query returns no row; -1 is returned only on SQLException.
            if (rs.next())
                rows = rs.getInt(1);
            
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
        return getCount(cb,GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Reads the time from the database server rather than the JVM clock; this call neither resets
     * nor sets lastQuery.
     */
    @Override
    public java.util.Date getCurrentDate() {
                      
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        
        try {               
            
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");                        
            rs = ps.executeQuery();
            
            if (!rs.next())
                    return null;
                 
            java.util.Date o = rs.getTimestamp(1);
            
            return o;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
        
    @Override
    public Prenomina getEntityFromRS(ResultSet rs) throws SQLException {
        
        Prenomina o = null;
        
        if (rs != null) {
            o = new Prenomina();
            o.setIdprenomina(rs.getInt("idprenomina"));
            o.setNumero(rs.getInt("numero"));
            o.setTiponomina(rs.getInt("tiponomina"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFechapago(rs.getDate("fechapago"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechainicio(rs.getDate("fechainicio"));
            o.setHorainicio(rs.getTime("horainicio"));
            o.setSemaforo(rs.getInt("semaforo")); 
            
            return o;
            
        }else
            return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, java.lang.InstantiationException, java.lang.IllegalAccessException {
       
        ModelMap mc = null;
        Prenomina o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, actual is that DAO's join entry for this table; on the
            // first call it is null and the next join in the iterator gives the alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Prenomina();
            // Columns are read by alias-qualified labels such as "p.numero" (with alias "p"), so
            // the join SELECT must expose them under those labels.
            o.setIdprenomina(rs.getInt(alias+".idprenomina"));
            index++;o.setNumero(rs.getInt(alias+".numero"));
            index++;o.setTiponomina(rs.getInt(alias+".tiponomina"));
            index++;o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;o.setFechapago(rs.getDate(alias+".fechapago"));
            index++;o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;o.setFechainicio(rs.getDate(alias+".fechainicio"));
            index++;o.setHorainicio(rs.getTime(alias+".horainicio"));
            index++;o.setSemaforo(rs.getInt(alias+".semaforo"));
            // index is raised once per column, nine in all, so an index of 1 on entry reaches 10
            // before being passed to the next DAO; it is not used to read columns here.
            index++;

            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The next DAO is looked up through the injector by the class stored in the join,
                // then handed the same result set, iterator and join entry.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the DAO holding the last join creates the map; every earlier DAO receives
                // it from the recursive call and adds its own model to it.
                mc = new ModelMap(new HashMap<String, Object>());
            }

            // The model is stored under its alias, so two joins with the same alias would
            // overwrite each other.
            mc.addModel(alias, o);
        }

        return mc;
    }
    
    /**
     * Builds a readable UPDATE naming only the columns whose values differ between the stored row
     * and the edited object; primitives are compared with != and the others with equals.
     */
    private String getShortUpdate(Prenomina before, Prenomina after) throws SQLException{

        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE personal.prenomina SET ";
           
        // edit looks up before by after's id, so the ids match and this column does not appear
        // when called from edit.
        if(before.getIdprenomina() !=  after.getIdprenomina()){
            temp +="idprenomina = ?, ";
            lista.add(after.getIdprenomina());
        }

        if(before.getNumero() !=  after.getNumero()){
            temp +="numero = ?, ";
            lista.add(after.getNumero());
        }

        if(before.getTiponomina() !=  after.getTiponomina()){
            temp +="tiponomina = ?, ";
            lista.add(after.getTiponomina());
        }

        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp +="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        // The first branch covers a non-null old value that differs, including a new value of
        // null; the else-if covers the old value being null while the new one is not. Two nulls
        // add nothing.
        if(before.getFechapago() != null && !before.getFechapago().equals(after.getFechapago())){
            temp +="fechapago = ?, ";
            lista.add(after.getFechapago());
        }else if(before.getFechapago() != after.getFechapago() && (before.getFechapago() == null || after.getFechapago() == null)){
            temp +="fechapago = ?, ";
            lista.add(after.getFechapago());
        }

        if(before.getIdpersonal() !=  after.getIdpersonal()){
            temp +="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if(before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio())){
            temp +="fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }else if(before.getFechainicio() != after.getFechainicio() && (before.getFechainicio() == null || after.getFechainicio() == null)){
            temp +="fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }

        if(before.getHorainicio() != null && !before.getHorainicio().equals(after.getHorainicio())){
            temp +="horainicio = ?, ";
            lista.add(after.getHorainicio());
        }else if(before.getHorainicio() != after.getHorainicio() && (before.getHorainicio() == null || after.getHorainicio() == null)){
            temp +="horainicio = ?, ";
            lista.add(after.getHorainicio());
        }

        if(before.getSemaforo() !=  after.getSemaforo()){
            temp +="semaforo = ?, ";
            lista.add(after.getSemaforo());
        }

        // If any column changed, the trailing ", " is cut off and the key condition appended; for
        // example, numero changing from 5 to 7 gives "UPDATE personal.prenomina SET numero = ?
        // WHERE idprenomina = ?" with the values [7, id].
        if (!temp.equals("UPDATE personal.prenomina SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idprenomina = ?";
            lista.add(after.getIdprenomina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
            return "";
    }       
}
