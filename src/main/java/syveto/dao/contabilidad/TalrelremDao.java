/*
 * Maps rows of the contabilidad.talrelrem table to Talrelrem objects and back through JDBC
 * prepared statements, identifying each row by the composite key no_rel, idoficina and no_talon.
 * Each database call opens its own connection from the injected Persistencia for the configured
 * server and closes it, with its statement and result set, in a finally block. Database failures
 * are logged with the rendered SQL and turned into sentinel results (-1 or null) instead of
 * exceptions. The rendered SQL of the latest call is kept in lastQuery, and for joined reads each
 * DAO in a join chain adds its own entity to one shared ModelMap.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Talrelrem;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class TalrelremDao implements GenericDao<Talrelrem> {
     protected Persistencia persistencia;
     /**
      * Key passed to persistencia.connect on every call, so all statements of this DAO run against
      * the server bound under that name by the injector.
      */
     protected   String server; 
    /**
     * Rendered SQL of the latest call, readable through getLastQuery. Each data method clears it
     * first, so after a failure it holds the statement that failed, or an empty string if
     * rendering had not happened yet. It is per instance, so concurrent calls on one DAO overwrite
     * each other's value.
     */
    protected String lastQuery = "";
    
    @Inject
    public TalrelremDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
         this.server = server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Default base for getCount; any criteria are appended to this text.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.talrelrem";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.talrelrem";
    private static final String FIND_BY_ID =  "SELECT * FROM contabilidad.talrelrem WHERE no_rel = ? AND idoficina = ? AND no_talon = ? ";  
    /**
     * The nine placeholders follow the table's column order because no column list is given, and
     * create binds its values in that same order.
     */
    private static final String INSERT = "INSERT INTO contabilidad.talrelrem VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.talrelrem WHERE no_rel = ? AND idoficina = ? AND no_talon = ? ";  
    /**
     * Six SET placeholders followed by the three key placeholders; edit binds in this order, and
     * getShortUpdate reuses this text from WHERE onward.
     */
    private static final String UPDATE = "UPDATE contabilidad.talrelrem SET talon_sust = ?, remision = ?, remite = ?, importe = ?, fecha = ?, sepago = ? WHERE no_rel = ? AND idoficina = ? AND no_talon = ?";

    /**
     * Inserts one row and returns the affected-row count from executeUpdate (1 for one inserted
     * row), not a generated key; on SQLException it logs and returns -1.
     */
    @Override
    public long create(Talrelrem o){
         lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
        pp.setLong(i++,o.getNo_rel());
        pp.setString(i++,o.getIdoficina());
        pp.setLong(i++,o.getNo_talon());
        pp.setLong(i++,o.getTalon_sust());
        pp.setString(i++,o.getRemision());
        pp.setString(i++,o.getRemite());
        pp.setDouble(i++,o.getImporte());
        // Converts java.util.Date to java.sql.Date through its epoch milliseconds and passes a
        // null fecha through to PreparedParams unchanged.
        pp.setDate(i++,o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
        pp.setInt(i++,o.getSepago());
            // Rendered before execution so that the log in the catch block shows the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key =  ps.executeUpdate();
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
    
    /**
     * Updates the non-key columns of the row matching obj's key. It first loads the stored row
     * with find; if that gives null (no row or a failure) it returns -1 without running the
     * UPDATE. find resets lastQuery, so afterwards it holds the full UPDATE text until the diff
     * replaces it.
     */
    @Override
    public int edit(Talrelrem obj){
         lastQuery = "";
        Talrelrem original = find(obj);
        if(original != null){
              Talrelrem o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
               int i = 1;
        pp.setLong(i++,o.getTalon_sust());
        pp.setString(i++,o.getRemision());
        pp.setString(i++,o.getRemite());
        pp.setDouble(i++,o.getImporte());
        pp.setDate(i++,o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
        pp.setInt(i++,o.getSepago());
                pp.setLong(i++,o.getNo_rel());
                pp.setString(i++,o.getIdoficina());
                pp.setLong(i++,o.getNo_talon());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Affected-row count; 0 means no row matched the key when the UPDATE ran.
                int key =  ps.executeUpdate();
                // executeUpdate returns a row count of zero or more for DML, so the diff always
                // replaces the full text here; if no column changed, lastQuery ends up empty.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }  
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
    
    /**
     * Deletes by key only and returns the affected-row count, 0 when no row matches and -1 on
     * SQLException; unlike edit it does not look the row up first.
     */
    @Override
    public int remove(Talrelrem o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
        pp.setLong(i++,o.getNo_rel());
        pp.setString(i++,o.getIdoficina());
        pp.setLong(i++,o.getNo_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key =  ps.executeUpdate();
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
 
    /**
     * Looks up by the key fields of o only; its other fields are ignored. Returns a new Talrelrem
     * built from the first row, or null both when no row matches and on SQLException, so the
     * result alone does not tell the two apart.
     */
    @Override
     public Talrelrem find(Talrelrem o){
         lastQuery = "";
      PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
        pp.setLong(i++,o.getNo_rel());
        pp.setString(i++,o.getIdoficina());
        pp.setLong(i++,o.getNo_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()){
                 return null;
            }
            o = getEntityFromRS(rs);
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
     
    /**
     * Runs the SELECT text produced by jb, optionally filtered by cb, and returns one ModelMap per
     * row holding every joined entity under its alias. A null jb gives an empty list, while any
     * exception, including those raised along the join chain, gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Three cases: no criteria runs the base text alone; criteria with bound values are
            // joined with WHERE; criteria without values are appended as they are, with no
            // separator added. For example, values [5] and criteria "no_rel = ?" give "... WHERE
            // no_rel = ?".
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
             if(cb != null){
                 if(cb.getValuesList() != null){
                     // Values are bound from position 1 in list order, which must match the order
                     // of the ? marks in getPreparedCriteria.
                     for(Object value : cb.getValuesList()){
                          ps.setObject(i++, value);
                     }
                     lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                 }else {
                    lastQuery =  jb.toString() + cb.getPreparedCriteria();
                 }  
             }else{
                 lastQuery = jb.toString();
             }
            rs = ps.executeQuery();
            while(rs.next()){
                 // A fresh iterator per row restarts the join chain; passing null as actual makes
                 // this DAO take the first join's alias for its own columns.
                 mm = getMapFromRS(rs, 1,jb.getJoinList().iterator(), null);
                 if( mm != null){
                     list.add(mm);
                 }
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

    /**
     * Same statement building as the join variant but over FIND_BY_BASE, mapping each row with
     * getEntityFromRS; gives an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Talrelrem> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Talrelrem o = null;
        List<Talrelrem> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
             if(cb != null){
                 if(cb.getValuesList() != null){
                     for(Object value : cb.getValuesList()){
                          ps.setObject(i++, value);
                     }
                     lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                 }else {
                    lastQuery =  FIND_BY_BASE + cb.getPreparedCriteria();
                 }  
             }else{
                 lastQuery = FIND_BY_BASE;
             }
            rs = ps.executeQuery();
            while(rs.next()){
                 o = getEntityFromRS(rs);
                 if( o != null){
                     list.add(o);
                 }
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
    
    /**
     * Null criteria runs FIND_BY_BASE with no filter.
     */
    @Override
    public List<Talrelrem> findAll(){
        return findBy(null);
    }

    /**
     * Builds the statement like findBy, using the caller's query as the base, and returns column 1
     * of the first row; 0 if there is no row and -1 on SQLException. The query must yield the
     * count in its first column, as GET_COUNT does.
     */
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
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query  + cb.getPreparedCriteria());
            }
            int i = 1;
             if(cb != null){
                 if(cb.getValuesList() != null){
                     for(Object value : cb.getValuesList()){
                          ps.setObject(i++, value);
                     }
                     lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                 }else {
                    lastQuery =  query + cb.getPreparedCriteria();
                 }  
             }else{
                 lastQuery = query;
             }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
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
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value follows the database server's clock
     * rather than the JVM's; null on an empty result or SQLException. Unlike the other calls it
     * leaves lastQuery unchanged.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                 return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unqualified column label, which fits the result sets of
     * FIND_BY_BASE and FIND_BY_ID; the caller must already have moved rs to a row with next(). Per
     * JDBC, numeric getters return 0 for SQL NULL, so a null importe reads as 0.0.
     */
    @Override
     public Talrelrem getEntityFromRS(ResultSet rs) throws SQLException {
        Talrelrem o = null;
        if (rs != null) {
            o = new Talrelrem();
        o.setNo_rel(rs.getLong("no_rel"));
        o.setIdoficina(rs.getString("idoficina"));
        o.setNo_talon(rs.getLong("no_talon"));
        o.setTalon_sust(rs.getLong("talon_sust"));
        o.setRemision(rs.getString("remision"));
        o.setRemite(rs.getString("remite"));
        o.setImporte(rs.getDouble("importe"));
        o.setFecha(rs.getDate("fecha"));
        o.setSepago(rs.getInt("sepago"));
            return o;
        }
        return null;
    }
    
    /**
     * Reads this entity's alias-qualified columns, then hands the same row to the next DAO in the
     * join chain, building the ModelMap recursively. The alias comes from actual when the previous
     * DAO already took this join from the iterator, otherwise from the next join. index advances
     * by nine, one per column, and is only passed along. Example: joins [t, r] read t.* here, r's
     * DAO reads r.*, creates the map and adds r, then this call adds t.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Talrelrem o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Talrelrem();
             o.setNo_rel(rs.getLong(alias +".no_rel"));
             index++;
             o.setIdoficina(rs.getString(alias +".idoficina"));
             index++;
             o.setNo_talon(rs.getLong(alias +".no_talon"));
             index++;
             o.setTalon_sust(rs.getLong(alias +".talon_sust"));
             index++;
             o.setRemision(rs.getString(alias +".remision"));
             index++;
             o.setRemite(rs.getString(alias +".remite"));
             index++;
             o.setImporte(rs.getDouble(alias +".importe"));
             index++;
             o.setFecha(rs.getDate(alias +".fecha"));
             index++;
             o.setSepago(rs.getInt(alias +".sepago"));
             index++;
            // The next join's DAO class is resolved through the injector and recursion continues;
            // the last DAO in the chain creates the empty ModelMap that every earlier call adds to
            // on the way back.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            
            // Models are added in reverse join order, since deeper DAOs add theirs before
            // returning.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE listing only the columns whose values differ between before and
     * after, for lastQuery; it is never executed. Returns an empty string when nothing differs.
     * Example: if only importe changed from 100.0 to 150.0, the result is the rendered "UPDATE
     * contabilidad.talrelrem SET importe = ? WHERE no_rel = ? AND idoficina = ? AND no_talon = ?"
     * with 150.0 and the key values.
     */
    private String getShortUpdate(Talrelrem before, Talrelrem after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp  = "UPDATE contabilidad.talrelrem SET ";       
        if(before.getNo_rel() != after.getNo_rel()){
            temp += "no_rel = ?, ";
            lista.add(after.getNo_rel());
        }
        if(!before.getIdoficina().equals( after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getNo_talon() != after.getNo_talon()){
            temp += "no_talon = ?, ";
            lista.add(after.getNo_talon());
        }
        if(before.getTalon_sust() != after.getTalon_sust()){
            temp += "talon_sust = ?, ";
            lista.add(after.getTalon_sust());
        }
        if(!before.getRemision().equals( after.getRemision())){
            temp += "remision = ?, ";
            lista.add(after.getRemision());
        }
        if(!before.getRemite().equals( after.getRemite())){
            temp += "remite = ?, ";
            lista.add(after.getRemite());
        }
        if(before.getImporte() != after.getImporte()){
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        // With a date in before, equals decides; the else branch covers a null before with a
        // non-null after, so two nulls count as unchanged.
        if(before.getFecha() != null && !before.getFecha().equals( after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getSepago() != after.getSepago()){
            temp += "sepago = ?, ";
            lista.add(after.getSepago());
        }
        if(!temp.equals("UPDATE contabilidad.talrelrem SET ")){
          // Drops the trailing ", " of the last SET item, then appends UPDATE from the space
          // before WHERE, so the three key placeholders follow and take the key values added next.
          temp = temp.substring(0, temp.length() -2);
          temp += UPDATE.substring(UPDATE.indexOf("WHERE") - 1);
          lista.add(after.getNo_rel());
          lista.add(after.getIdoficina());
          lista.add(after.getNo_talon());
          return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
