/*
 * Reads and writes rows of the talones.impresiones_pdf_total table, where the pair idviaje and
 * idoficinaviaje selects a row, using plain JDBC prepared statements. Each data method opens its
 * own connection to the injected server name, binds the entity's string fields in placeholder
 * order, runs one statement and closes the result set, statement and connection in its finally
 * block. Most methods clear lastQuery first and then store a readable copy of the statement they
 * run, so getLastQuery reports the latest call. SQL failures are logged with that text and
 * returned as -1 or null instead of being thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Impresiones_pdf_total;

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
 * Holds lastQuery and IGNORE as per-instance state, so calls on one instance run concurrently
 * would overwrite each other's lastQuery.
 */
public class Impresiones_pdf_totalDao implements GenericDao<Impresiones_pdf_total>{
    
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; Guice injects it from the binding
     * named Server13.
     */
    protected String server;
    /**
     * Readable text of the most recent statement with its parameters filled in; empty until a data
     * method sets it.
     */
    protected String lastQuery="";
    /**
     * When true, create sends INSERT IGNORE instead of INSERT; the constructor leaves it false.
     */
    protected boolean IGNORE=false;
    
    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.impresiones_pdf_total";
    private final static String FIND_BY_BASE = "SELECT * FROM talones.impresiones_pdf_total";
    /**
     * FIND_BY_ID, DELETE and UPDATE all bind idviaje then idoficinaviaje as their last two
     * parameters.
     */
    private final static String FIND_BY_ID = "SELECT * FROM talones.impresiones_pdf_total WHERE idviaje = ? AND idoficinaviaje = ? ";
    /**
     * No column list, so create binds idviaje, idoficinaviaje, total_talones, estatus_imp in that
     * order, and that order has to match the table's columns.
     */
    private final static String INSERT = "INSERT INTO talones.impresiones_pdf_total VALUES (?,?,?,?)";
    private final static String INSERT_IGNORE = "INSERT IGNORE INTO talones.impresiones_pdf_total VALUES (?,?,?,?)";
    private final static String DELETE = "DELETE FROM talones.impresiones_pdf_total WHERE idviaje = ? AND idoficinaviaje = ? ";
    /**
     * Binds total_talones and estatus_imp first, then the two key values, which is the order edit
     * sets them.
     */
    private final static String UPDATE = "UPDATE talones.impresiones_pdf_total SET total_talones = ?, estatus_imp = ? WHERE idviaje = ? AND idoficinaviaje = ?";

    
    /**
     * Only stores the injected dependencies; no connection is opened until a data method runs.
     */
    @Inject
    public Impresiones_pdf_totalDao(Persistencia persistencia, @Named("Server13")String server){
        
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
         
    }
    
    public String getLastQuery(){
    
        return this.lastQuery;
    
    }
    
    /**
     * Returns the affected row count from executeUpdate, not a generated key: 1 for a new row, and
     * with IGNORE on, 0 when MySQL skips a duplicate key. Returns -1 after a logged SQLException.
     */
    @Override
    public long create(Impresiones_pdf_total o) {

        lastQuery="";       
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        int i=0;
       
        Connection conn = persistencia.connect(this.server); 
        try {
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE);
            }else{
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps); 
            i=1;
            pp.setString(i++,o.getIdviaje());
pp.setString(i++,o.getIdoficinaviaje());
pp.setString(i++,o.getTotal_talones());
pp.setString(i++,o.getEstatus_imp());
            if(isIGNORE()){
                // lastQuery is set before execution so that the log written on failure shows the
                // full statement that failed.
                lastQuery=DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,
                    pp.getParamLIst()); 
            }else{
                lastQuery=DBUtils.getQueryFromprepareStatement(INSERT,
                    pp.getParamLIst()); 
            }
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,
                                            Thread.currentThread().getStackTrace());
        } finally {       
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;

    }
        
    
    /**
     * Reads the stored row first through find, which uses its own connection and overwrites
     * lastQuery. If no row matches, or the lookup fails, it returns -1 and sends no UPDATE. Only
     * total_talones and estatus_imp are written; the key fields of obj choose the row.
     */
    @Override
    public int edit(Impresiones_pdf_total obj) {
        
        lastQuery="";
        Impresiones_pdf_total o;
        Impresiones_pdf_total original = find(obj);
        if( original != null ){
            o = obj;
            
            PreparedStatement ps = null;
            ResultSet rs = null;

            int i=0;

            Connection conn = persistencia.connect(this.server); 
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps); 
                i = 1;
                pp.setString(i++,o.getTotal_talones());
pp.setString(i++,o.getEstatus_imp());
pp.setString(i++,o.getIdviaje());
pp.setString(i++,o.getIdoficinaviaje());
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst()); 
                
                
                // executeUpdate gives the matched row count, so a row removed between find and
                // this update yields 0.
                int key = ps.executeUpdate();
                
                if( key >= 0 ){
                    
                    // Replaces lastQuery with an UPDATE that lists only the columns that differ
                    // from the stored row. For example, stored total_talones "5", new "6" and an
                    // unchanged estatus_imp give an UPDATE that sets only total_talones = 6 plus
                    // the key WHERE clause. The result is an empty string when nothing changed.
                    lastQuery=getShortUpdate(original, o);
                    
                }
                
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,
                                            Thread.currentThread().getStackTrace());
            } finally {       
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        
        
        }
        
        return -1;
        
    }
    
     
    /**
     * Deletes by the key fields of o alone, returning the number of rows removed: 0 when nothing
     * matched, -1 on a logged SQLException.
     */
    @Override
    public int remove(Impresiones_pdf_total o) {

        lastQuery="";       
        PreparedStatement ps = null;
        ResultSet rs = null;

        int i=0;
        
        Connection conn = persistencia.connect(this.server); 
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps); 
            i = 1;
            pp.setString(i++,o.getIdviaje());
pp.setString(i++,o.getIdoficinaviaje());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE,
                pp.getParamLIst()); 
            int key = ps.executeUpdate();            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,
                                            Thread.currentThread().getStackTrace());
        } finally {       
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;

    }    
    
    
    /**
     * Reads only the key fields of o. On a match it returns a new entity built from the first row,
     * not o itself. Returns null when no row matches or a SQLException is logged.
     */
    @Override
    public Impresiones_pdf_total find(Impresiones_pdf_total o) {

        lastQuery="";       
        PreparedStatement ps = null;
        ResultSet rs = null;

        int i=0;
        Connection conn = persistencia.connect(this.server); 
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps); 
            i = 1;
            pp.setString(i++,o.getIdviaje());
pp.setString(i++,o.getIdoficinaviaje());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
                pp.getParamLIst()); 
            rs = ps.executeQuery();         
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }                 
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,
                                            Thread.currentThread().getStackTrace());
        } finally {  
            DBUtils.close(ps);     
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;

    }


    /**
     * Runs the SELECT text produced by the JoinBuilder, optionally filtered by criteria, and turns
     * each row into a ModelMap through the join chain. A null jb returns an empty list without
     * touching the database. Any exception, including the RuntimeException thrown by getMapFromRS,
     * is logged and yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
        if( jb == null ){
            return new ArrayList<>();
        }
        
        lastQuery="";
        ModelMap mm;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        int i=0;
        Connection conn = persistencia.connect(this.server); 
        try {            
            if( cb == null ){
                ps = conn.prepareStatement(  jb.toString() );
            }else{
                // The WHERE keyword is added only when the criteria carry at least one value;
                // otherwise getPreparedCriteria is appended unchanged.
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) { 
                    ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
                }else{
                    ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );
                }
            }     
            i = 1;
            if( cb != null ){
                if( cb.getValuesList() != null ){
                    // Values are bound from index 1 in list order, so the list has to follow the
                    // order of the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList() ) {
                        ps.setObject(i++, value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while ( rs.next()) {
                // A fresh iterator on each row restarts at the first join, so every row is read
                // from the root alias outward, beginning at index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // Rows for which getMapFromRS gives null are skipped, so the list can be shorter
                // than the result set.
                if( mm != null ){
                    list.add(mm);
                }
                
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,
                                            Thread.currentThread().getStackTrace());
        } finally {  
            DBUtils.close(ps);     
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
        
    }
    
    
    /**
     * Same criteria handling as the join variant, but over a plain SELECT * with unaliased columns
     * mapped through getEntityFromRS. A null cb reads the whole table, and a SQLException yields
     * null rather than an empty list.
     */
    @Override
    public List<Impresiones_pdf_total> findBy(CriteriaBuilder cb) {

        lastQuery="";
        Impresiones_pdf_total o=null;
        List<Impresiones_pdf_total> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        int i=0;
        Connection conn = persistencia.connect(this.server); 
        try {            
            if( cb == null ){
                ps = conn.prepareStatement(  FIND_BY_BASE  );
            }else{
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) { 
                    ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
                }else{
                    ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );
                }
            }     
            i = 1;
            if( cb != null ){
                if( cb.getValuesList() != null ){
                    for (Object value : cb.getValuesList() ) {
                        ps.setObject(i++, value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while ( rs.next()) {
                o = getEntityFromRS(rs);
                if( o != null ){
                    list.add(o);
                }
                
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,
                                            Thread.currentThread().getStackTrace());
        } finally {  
            DBUtils.close(ps);     
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
        
    }    
    
    
    /**
     * Null criteria make findBy run the bare base SELECT, returning every row.
     */
    @Override
    public List<Impresiones_pdf_total> findAll() {
        
        return findBy(null);
        
    } 


    /**
     * The query has to put the count in the first column of its first row, and criteria are
     * appended by the same WHERE rule as findBy. Returns 0 when no row comes back and -1 after a
     * logged SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        
        lastQuery="";       
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows=0;
        int i=0;
        Connection conn = persistencia.connect(this.server);
       
        try {  
            if( cb == null ){
                ps = conn.prepareStatement( query );
            }else{
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) { 
                    ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
                }else{
                    ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
                }
            }       
            i = 1;
            if( cb != null ){
                if( cb.getValuesList() != null ){
                    for (Object value : cb.getValuesList() ) {
                        ps.setObject(i++, value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if( rs.next()){                
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,
                                            Thread.currentThread().getStackTrace());

        } finally {    
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;

    }
    
    
    /**
     * Counts table rows that match cb, using the COUNT(*) base statement.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        
        return getCount(cb, GET_COUNT);

    }  

    
    /**
     * Null criteria count every row in the table.
     */
    @Override
    public int getCount() {
        
        return getCount(null);
        
    }
    
    
    /**
     * Reads the clock of the database server instead of the JVM. The Timestamp it returns is a
     * Date subclass. lastQuery is left unchanged.
     */
    @Override
    public Date getCurrentDate(){
    
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server); 
        try {            
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",
                                            Thread.currentThread().getStackTrace());
        } finally { 
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
        
    }
    
    
    /**
     * Reads the current row by unaliased column name, so the caller must already have advanced the
     * cursor with next. A null rs gives null.
     */
    @Override
    public Impresiones_pdf_total getEntityFromRS(ResultSet rs)  throws SQLException{

        Impresiones_pdf_total o=null;
        if(rs != null){
            
            o = new Impresiones_pdf_total();

            o.setIdviaje(rs.getString("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setTotal_talones(rs.getString("total_talones"));
            o.setEstatus_imp(rs.getString("estatus_imp"));
            return o;
        }
        return null;
        
    }
 
    
    /**
     * Builds one row's ModelMap for a chain of joined DAOs, reading columns by alias-qualified
     * labels such as alias.idviaje. The alias comes from actual when another DAO calls down the
     * chain, or from the next join when this DAO comes first. If a join is left, the injector
     * supplies its DAO and the call recurses on the same iterator. The last DAO creates the map,
     * and each level adds its own model on the way back. With joins A (this DAO) then B, B's DAO
     * creates the map and adds B, then A adds its own model. Null rs or join returns null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual)  throws SQLException, InstantiationException, IllegalAccessException{

        ModelMap mc=null;        
        Impresiones_pdf_total o=null;
        if( rs != null && join != null ){    
            
            String alias=null;
            if( actual != null ){
                alias = actual.getAlias();
            }else if( join.hasNext() ){
                Join j = join.next();
                alias = j.getAlias();
            }            
            
            o = new Impresiones_pdf_total();             
            o.setIdviaje( rs.getString( alias + ".idviaje") );  
            // index counts the columns consumed and goes from 1 to 5 for the next DAO; the values
            // here are read by label, not by position.
            index++;
            o.setIdoficinaviaje( rs.getString( alias + ".idoficinaviaje") );  
            index++;
            o.setTotal_talones( rs.getString( alias + ".total_talones") );  
            index++;
            o.setEstatus_imp( rs.getString( alias + ".estatus_imp") );  
            index++;
            if( join.hasNext() ){

                Join j = join.next();
                // Unchecked, so it escapes the declared exceptions; findBy with a JoinBuilder
                // catches it as an Exception.
                if( j.getDao() == null ){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Raw GenericDao, so the next DAO's entity type is not checked at compile time.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());                
                // The shared iterator is passed along, so each DAO down the chain takes the join
                // after the one it was given.
                mc = dao.getMapFromRS(rs, index, join, j);

            }else{
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
          
        }
        
        return mc;
        
    }
    
    
    /**
     * Compares each field with equals called on before, so every field of before must be non-null.
     * A changed field adds a "column = ?" clause and its new value to lista, in column order.
     */
    private String getShortUpdate(Impresiones_pdf_total before, Impresiones_pdf_total after) throws SQLException{
    
        ArrayList<Object> lista= new ArrayList<>();
        String temp="UPDATE talones.impresiones_pdf_total SET ";

        if( !before.getIdviaje().equals(after.getIdviaje()) ){
            temp+= "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        
        if( !before.getIdoficinaviaje().equals(after.getIdoficinaviaje()) ){
            temp+= "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        
        if( !before.getTotal_talones().equals(after.getTotal_talones()) ){
            temp+= "total_talones = ?, ";
            lista.add(after.getTotal_talones());
        }
        
        if( !before.getEstatus_imp().equals(after.getEstatus_imp()) ){
            temp+= "estatus_imp = ?, ";
            lista.add(after.getEstatus_imp());
        }
        
        
        // An unchanged prefix means no field differed, and the method returns an empty string.
        if( !temp.equals("UPDATE talones.impresiones_pdf_total SET ") ){
            // Removes the trailing ", " left by the last clause before the WHERE is added.
            temp=temp.substring(0, temp.length()-2);
            temp+=" WHERE idviaje = ? AND idoficinaviaje = ?";
            // Key values come from after; edit looked before up by those same keys, so both hold
            // equal key values.
            lista.add(after.getIdviaje());
lista.add(after.getIdoficinaviaje());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        
        return "";
    
    }
    

    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        // Changes the statement used by every later create on this instance until it is set again.
        this.IGNORE = IGNORE;
    }
    
}
