/*
 * Reads and writes rows of the personal.aperturacajaahorro table over JDBC and maps them to
 * Aperturacajaahorro objects or, for joined queries, to ModelMap entries keyed by alias. Every
 * method that touches the database opens its own connection through persistencia for the injected
 * server name and closes statement, result set and connection in its finally block, so no JDBC
 * resource is held between calls. Each such method first resets lastQuery and then stores the
 * rendered SQL text, which LoggerUtils logs on failure and callers can read afterwards. Failures
 * are not thrown: counts and keys come back as -1, and lookups come back as null.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Aperturacajaahorro;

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

/**
 * Fulfils the GenericDao contract for one table; getMapFromRS is also called by other GenericDao
 * implementations when this table appears in a join chain.
 */
public class AperturacajaahorroDao implements GenericDao<Aperturacajaahorro> {

    protected Persistencia persistencia;
    /**
     * Name of the database target passed to persistencia.connect on every call; bound through the
     * Guice name "Server13".
     */
    protected String server;
    /**
     * Shared instance state: holds only the text of the most recent call's statement, with its
     * parameters filled in, so it must be read right after the call it describes.
     */
    protected String lastQuery = "";    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.aperturacajaahorro";    
    private static final String FIND_BY_BASE = "SELECT * FROM personal.aperturacajaahorro";
    private static final String FIND_BY_ID = "SELECT * FROM personal.aperturacajaahorro WHERE idaperturacajaahorro = ? ";
    /**
     * No column list is given, so the values follow the table's own column order; the leading null
     * leaves the key to the database, and the six placeholders must match the bind order in
     * create.
     */
    private static final String INSERT = "INSERT INTO personal.aperturacajaahorro VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.aperturacajaahorro WHERE idaperturacajaahorro = ? ";
    /**
     * The six SET values are bound first and the id last, matching the order used in edit.
     */
    private static final String UPDATE = "UPDATE personal.aperturacajaahorro SET periodo = ?, fechainicio = ?, fechafin = ?, politicas = ?, fechaalta = ?, idpersonalalta = ? WHERE idaperturacajaahorro = ?"; 
    
    @Inject
    public AperturacajaahorroDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds the six non-key fields in INSERT order and returns the database-generated key, or -1
     * if an SQLException occurs; the id already on o is ignored.
     */
    @Override
    public long create(Aperturacajaahorro o) {
        lastQuery = "";        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);        
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getPeriodo());
            // A null date is bound as SQL NULL; otherwise the java.util.Date is converted to
            // java.sql.Date through its epoch milliseconds.
            pp.setDate(i++, o.getFechainicio() != null? new Date(o.getFechainicio().getTime()) : null);
            pp.setDate(i++, o.getFechafin() != null? new Date(o.getFechafin().getTime()) : null);
            pp.setString(i++, o.getPoliticas());
            pp.setDate(i++, o.getFechaalta() != null? new Date(o.getFechaalta().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalalta());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count and is replaced by the generated key only
            // when the driver returns one.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }    

    /**
     * Loads the stored row by id first; when no row matches, it returns -1 without running an
     * UPDATE. On success it returns the affected-row count and replaces lastQuery with a statement
     * listing only the changed columns.
     */
    @Override
    public int edit(Aperturacajaahorro obj) {
        lastQuery = "";
        // find reads only the id from obj, so obj's other fields act purely as the new values.
        Aperturacajaahorro original = find(obj);
        if(original != null){
            Aperturacajaahorro o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getPeriodo());
                pp.setDate(i++, o.getFechainicio() != null? new Date(o.getFechainicio().getTime()) : null);
                pp.setDate(i++, o.getFechafin() != null? new Date(o.getFechafin().getTime()) : null);
                pp.setString(i++, o.getPoliticas());
                pp.setDate(i++, o.getFechaalta() != null? new Date(o.getFechaalta().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setInt(i++, o.getIdaperturacajaahorro());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key >= 0){
                    // Compares the database copy with the new values. For example, if only
                    // politicas changed, lastQuery becomes the UPDATE with just "politicas = ?"
                    // and the id filled in. If nothing changed, lastQuery becomes "".
                    lastQuery = getShortUpdate(original, o);
                }                 
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }    

    @Override
    public int remove(Aperturacajaahorro o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaperturacajaahorro());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }    

    @Override
    public Aperturacajaahorro find(Aperturacajaahorro o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaperturacajaahorro());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);            
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }
    
     @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound by position in list order, so their count and order must
                    // match the "?" marks in getPreparedCriteria.
                    for(Object o : cb.getValuesList()){
                        ps.setObject(i++, o);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row, so each row walks the join chain from
                // the first join. Index 1 is the starting column position handed down the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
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
    public List<Aperturacajaahorro> findBy(CriteriaBuilder cb) {
        lastQuery = "";        
        Aperturacajaahorro o = null;
        List<Aperturacajaahorro> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);                
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object obj : cb.getValuesList()){
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }   

    @Override
    public List<Aperturacajaahorro> findAll() {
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
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object obj : cb.getValuesList()){
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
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
        
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table matching cb; findAll and getCount() reach the same code with a
        // null cb, meaning no filter.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {        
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
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }     

     @Override
    public Aperturacajaahorro getEntityFromRS(ResultSet rs) throws SQLException {
        Aperturacajaahorro o = null;
        if(rs != null){
            o = new Aperturacajaahorro();
            o.setIdaperturacajaahorro(rs.getInt("idaperturacajaahorro")); 
            o.setPeriodo(rs.getString("periodo")); 
            o.setFechainicio(rs.getDate("fechainicio")); 
            o.setFechafin(rs.getDate("fechafin")); 
            o.setPoliticas(rs.getString("politicas")); 
            o.setFechaalta(rs.getDate("fechaalta")); 
            o.setIdpersonalalta(rs.getInt("idpersonalalta")); 
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Aperturacajaahorro o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }            
            o = new Aperturacajaahorro();
            // index advances once per column read (seven here), so a chain starting at 1 hands 8
            // to the next table; the values themselves are read by name.
            o.setIdaperturacajaahorro(rs.getInt(alias + ".idaperturacajaahorro")); index++; 
            o.setPeriodo(rs.getString(alias + ".periodo")); index++; 
            o.setFechainicio(rs.getDate(alias + ".fechainicio")); index++; 
            o.setFechafin(rs.getDate(alias + ".fechafin")); index++; 
            o.setPoliticas(rs.getString(alias + ".politicas")); index++; 
            o.setFechaalta(rs.getDate(alias + ".fechaalta")); index++; 
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta")); index++; 
            // If joins remain, the next join's dao class is resolved through the injector and
            // called recursively on the same row. The innermost link creates the ModelMap, and
            // each level adds its own entity under its alias as the calls return, giving one entry
            // per join.
            if(join.hasNext()){
                Join j = join.next();    
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");                
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }                
            mc.addModel(alias, o);            
        }
        return mc;
    }      
    
    /**
     * Builds an UPDATE that lists only the columns whose values differ between the stored row and
     * the new values, with those values filled in. int fields are compared with != and String
     * fields with equals.
     */
    private String getShortUpdate(Aperturacajaahorro before, Aperturacajaahorro after) throws SQLException {        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.aperturacajaahorro SET ";
        if(before.getIdaperturacajaahorro() != after.getIdaperturacajaahorro()){ 
            temp += "idaperturacajaahorro = ?, ";  
            lista.add(after.getIdaperturacajaahorro());
        }  
        if(!before.getPeriodo().equals(after.getPeriodo())){ 
            temp += "periodo = ?, ";  
            lista.add(after.getPeriodo());
        }  
        // The first branch catches a non-null old date that differs from the new one, including a
        // new null. The second catches a null old date with a non-null new one. For example,
        // fechainicio going from null to a date fails the first test, then passes the second
        // because before != after and before is null. Both null counts as unchanged.
        if(before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio())){ 
            temp += "fechainicio = ?, ";   lista.add(after.getFechainicio());
        }else if(before.getFechainicio() != after.getFechainicio() && (before.getFechainicio() == null || after.getFechainicio() == null)){ 
            temp += "fechainicio = ?, ";  lista.add(after.getFechainicio());
        }  
        if(before.getFechafin() != null && !before.getFechafin().equals(after.getFechafin())){ 
            temp += "fechafin = ?, ";   lista.add(after.getFechafin());
        }else if(before.getFechafin() != after.getFechafin() && (before.getFechafin() == null || after.getFechafin() == null)){ 
            temp += "fechafin = ?, ";  lista.add(after.getFechafin());
        }  
        if(!before.getPoliticas().equals(after.getPoliticas())){ 
            temp += "politicas = ?, ";  
            lista.add(after.getPoliticas());
        }  
        if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){ 
            temp += "fechaalta = ?, ";   lista.add(after.getFechaalta());
        }else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)){ 
            temp += "fechaalta = ?, ";  lista.add(after.getFechaalta());
        }  
        if(before.getIdpersonalalta() != after.getIdpersonalalta()){ 
            temp += "idpersonalalta = ?, ";  
            lista.add(after.getIdpersonalalta());
        }  
        // A changed column leaves text after "SET ". The trailing ", " is cut off, and the id is
        // added last to match the WHERE placeholder; otherwise "" signals that no column changed.
        if(!temp.equals("UPDATE personal.aperturacajaahorro SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idaperturacajaahorro = ?";
            lista.add(after.getIdaperturacajaahorro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
