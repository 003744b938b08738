/*
 * Reads and writes rows of the siad.impuestossalida tables through plain JDBC, one table per
 * suffix chosen with setTabla. Each operation gets its own connection from the injected
 * Persistencia for the injected server name. It fills a statement built from one of the templates
 * after sql() swaps in the suffix, then closes the result set, statement and connection in
 * finally. SQL errors are logged together with the text held in lastQuery and are returned as -1
 * or null rather than thrown. Call setTabla before any table operation, because otherwise the
 * marker stays in the SQL.
 */
package syveto.dao.siad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siad.Impuestossalida;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ImpuestossalidaDao implements GenericDao<Impuestossalida>{

    
    /**
     * Source of every connection; each method asks it for a new one and closes that connection
     * itself.
     */
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect, injected from the binding named Server13.
     */
    protected String server;
    /**
     * Most recent statement text with its values inlined, exposed by getLastQuery. Most methods
     * reset it to empty on entry and set it before executing, so a failure log carries the
     * statement that failed.
     */
    protected String lastQuery = "";
    /**
     * Table suffix used by sql(); while it is null the templates keep their marker text.
     */
    protected String tabla;
    /**
     * Each statement puts this instance's table suffix, set by setTabla, in place of the #&tabla&#
     * marker.
     */
    private static String GET_COUNT = "SELECT COUNT(*) FROM siad.impuestossalida#&tabla&#";
    /**
     * Base select to which the findBy methods append criteria text.
     */
    private static String FIND_BY_BASE = "SELECT * FROM siad.impuestossalida#&tabla&#";
    /**
     * idsalida, tipo and idalmacen together identify one row; find, remove and both UPDATE forms
     * match on all three.
     */
    private static String FIND_BY_ID = "SELECT * FROM siad.impuestossalida#&tabla&# WHERE idsalida = ? AND tipo = ? AND idalmacen = ? ";
    /**
     * There is no column list, so the ten values must be bound in the table's column order, which
     * is the order create uses.
     */
    private static  String INSERT = "INSERT INTO siad.impuestossalida#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static String DELETE = "DELETE FROM siad.impuestossalida#&tabla&# WHERE idsalida = ? AND tipo = ? AND idalmacen = ? ";
    /**
     * The seven SET values are bound first and the three key values last, and edit binds them in
     * that same order.
     */
    private static String UPDATE = "UPDATE siad.impuestossalida#&tabla&# SET subtotal = ?, iva = ?, ieps = ?, total = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idsalida = ? AND tipo = ? AND idalmacen = ?";
    
    @Inject    
    public ImpuestossalidaDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Anio becomes part of the table name, for example Y gives siad.impuestossalidaY.
     */
    public void setTabla(String Anio){
        tabla = Anio;
    }
    
    /**
     * Uses the calendar year of date as the suffix.
     */
    public void setTabla(Date date){
        setTabla( getTablaDate(date) );
    }
    
    public String getTabla(){
        return tabla;
    }

    /** The statement with the suffix set by setTabla in place of the #&tabla&# marker. */
    private String sql(String template) {
        return tabla == null ? template : template.replace("#&tabla&#", tabla);
    }
    
    /**
     * Returns the year field of date in the default time zone as decimal text, with no padding.
     */
    private String getTablaDate(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        return String.valueOf(year);
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create( Impuestossalida o ){
        lastQuery= "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(sql(INSERT));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;            
            pp.setInt(i++, o.getIdsalida());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getIdalmacen());
            pp.setDouble(i++, o.getSubtotal());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getIeps());
            pp.setDouble(i++, o.getTotal());
            pp.setInt(i++, o.getIdpersonal());
            // A null fecha or hora is bound as SQL null; otherwise the value is rebuilt from its
            // millisecond time.
            pp.setDate(i++, (o.getFecha()!=null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora()!=null) ? new Time(o.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(sql(INSERT), pp.getParamLIst());            
            long key = ps.executeUpdate();            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit( Impuestossalida obj ){
        lastQuery = "";
        Impuestossalida original = find(obj);
        Impuestossalida o;
        if ( original != null ){
            o = obj;
        }
        else{
            return -1;
        }        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(sql(UPDATE));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDouble(i++, o.getSubtotal());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getIeps());
            pp.setDouble(i++, o.getTotal());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFecha()!=null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora()!=null) ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdsalida());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getIdalmacen());
            lastQuery = DBUtils.getQueryFromprepareStatement(sql(UPDATE), pp.getParamLIst());            
            int key = ps.executeUpdate();            
            // Replaces the full UPDATE text with the diff against the row read by find; that diff
            // is empty when no column changed.
            if(key >=0)
                lastQuery = getShortUpdate(original, o);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int remove( Impuestossalida o ){
        lastQuery= "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(sql(DELETE));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;            
            pp.setInt(i++, o.getIdsalida());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getIdalmacen());
            lastQuery = DBUtils.getQueryFromprepareStatement(sql(DELETE), pp.getParamLIst());            
            int key = ps.executeUpdate();            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Impuestossalida find( Impuestossalida o ){        
        lastQuery = "";
        PreparedStatement ps  = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            ps = conn.prepareStatement(sql(FIND_BY_ID));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;            
            pp.setInt(i++, o.getIdsalida());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getIdalmacen());
            lastQuery = DBUtils.getQueryFromprepareStatement(sql(FIND_BY_ID), pp.getParamLIst());            
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            o = getEntityFromRS(rs);            
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){        
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps  = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Criteria that carry bound values go after WHERE. Criteria with a null or empty value
            // list are appended as they are, so that text must supply its own leading space and
            // keywords.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }
            else if( cb.getValuesList()!=null && !cb.getValuesList().isEmpty() ){
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }
            else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria() );
            }
            int i = 1;
            if( cb != null ){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while( rs.next() ){
                // Each row gets a fresh iterator over the joins, because getMapFromRS consumes it
                // while walking the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Impuestossalida> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Impuestossalida o = null;
        List<Impuestossalida> list = new ArrayList<Impuestossalida>();
        PreparedStatement ps  = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(sql(FIND_BY_BASE));
            }
            else if( cb.getValuesList()!=null && !cb.getValuesList().isEmpty() ){
                ps = conn.prepareStatement(sql(FIND_BY_BASE)+" WHERE "+cb.getPreparedCriteria());
            }
            else{
                ps = conn.prepareStatement(sql(FIND_BY_BASE) + cb.getPreparedCriteria() );
            }
            int i = 1;
            if( cb != null ){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(sql(FIND_BY_BASE)+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = sql(FIND_BY_BASE) + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = sql(FIND_BY_BASE);
            }
            rs = ps.executeQuery();
            while( rs.next() ){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
            
    @Override
    public List<Impuestossalida> findAll(){
        // A null builder selects every row of the current table.
        return findBy(null);
    }
        
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps  = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }
            else if( cb.getValuesList()!=null && !cb.getValuesList().isEmpty() ){
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            }
            else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria() );
            }
            int i = 1;
            if( cb != null ){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = query + cb.getPreparedCriteria();                    
                }
            }
            else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()) rows = rs.getInt(1);
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }    
    
    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts rows of the suffixed table that match cb; a null cb counts all of them.
        return getCount(cb, sql(GET_COUNT));
    }
    
    @Override
    public int getCount(){
        return getCount( null );
    }
    
    @Override
    public Date getCurrentDate(){        
        PreparedStatement ps  = null;
        ResultSet rs = null;
        Date o;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            o = rs.getTimestamp(1); 
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }
    
    @Override
    public Impuestossalida getEntityFromRS( ResultSet rs ) throws SQLException{
        Impuestossalida o = null;
        if(rs!=null){
            o = new Impuestossalida();                        
            o.setIdsalida(rs.getInt("idsalida"));
            o.setTipo(rs.getInt("tipo"));
            o.setIdalmacen(rs.getInt("idalmacen"));
            o.setSubtotal(rs.getDouble("subtotal"));
            o.setIva(rs.getDouble("iva"));
            o.setIeps(rs.getDouble("ieps"));
            o.setTotal(rs.getDouble("total"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
        }
        else
            return null;
        return o;
    }
    
    @Override
    public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Impuestossalida o = null;
        if(rs!=null && join !=null ){
            String alias=null;
            // The alias comes from actual when this dao was reached through a join, and otherwise
            // from the first join in the iterator.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext() ){
                Join j = join.next();
                alias = j.getAlias();
            }            
            o = new Impuestossalida();            
            o.setIdsalida(rs.getInt(alias+".idsalida"));            
            // index advances once per column read, so a call starting at 1 hands 11 to the next
            // dao after its ten columns.
            index++;
            o.setTipo(rs.getInt(alias+".tipo"));            
            index++;
            o.setIdalmacen(rs.getInt(alias+".idalmacen"));            
            index++;
            o.setSubtotal(rs.getDouble(alias+".subtotal"));            
            index++;
            o.setIva(rs.getDouble(alias+".iva"));            
            index++;
            o.setIeps(rs.getDouble(alias+".ieps"));            
            index++;
            o.setTotal(rs.getDouble(alias+".total"));            
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));            
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));            
            index++;
            o.setHora(rs.getTime(alias+".hora"));            
            index++;
            // A join whose dao class is null stops the whole mapping with a RuntimeException.
            if(join.hasNext()){
                Join j = join.next();                
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next dao is obtained from the shared injector and receives the same result
                // set and iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap( new HashMap<String, Object>() );
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a log text for an UPDATE that lists only the columns whose values differ between
     * before and after, keyed by after's three ids. It returns an empty string when nothing
     * differs.
     */
    private String getShortUpdate(Impuestossalida before, Impuestossalida after) throws SQLException{
        ArrayList lista = new ArrayList(); 
        String temp = "UPDATE siad.impuestossalida"+tabla+" SET ";
        if(before.getIdsalida()!= after.getIdsalida()){
            temp += "idsalida = ?, ";
            lista.add(after.getIdsalida());            
        }
        if(before.getTipo()!= after.getTipo()){
            temp += "tipo = ?, ";
            lista.add(after.getTipo());            
        }
        if(before.getIdalmacen()!= after.getIdalmacen()){
            temp += "idalmacen = ?, ";
            lista.add(after.getIdalmacen());            
        }
        // Numeric columns are compared exactly with !=, so any difference in a double counts as a
        // change.
        if(before.getSubtotal()!= after.getSubtotal()){
            temp += "subtotal = ?, ";
            lista.add(after.getSubtotal());            
        }
        if(before.getIva()!= after.getIva()){
            temp += "iva = ?, ";
            lista.add(after.getIva());            
        }
        if(before.getIeps()!= after.getIeps()){
            temp += "ieps = ?, ";
            lista.add(after.getIeps());            
        }
        if(before.getTotal()!= after.getTotal()){
            temp += "total = ?, ";
            lista.add(after.getTotal());            
        }
        if(before.getIdpersonal()!= after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());            
        }
        // This branch covers a non-null fecha that changed, including a change to null.
        if( (before.getFecha()!=null) && (!before.getFecha().equals(after.getFecha())) ){
            temp += "fecha = ?, "; 
            lista.add(after.getFecha());            
        }
        else if( (before.getFecha()!= after.getFecha()) && ((before.getFecha()==null) || (after.getFecha()==null)) ){
            temp += "fecha = ?, "; 
            lista.add(after.getFecha());         
        }
        if( (before.getHora()!=null) && (!before.getHora().equals(after.getHora())) ){
            temp += "hora = ?, "; 
            lista.add(after.getHora());            
        }
        else if( (before.getHora()!= after.getHora()) && ((before.getHora()==null) || (after.getHora()==null)) ){
            temp += "hora = ?, "; 
            lista.add(after.getHora());         
        }
        // Example: if only subtotal changes from 10.0 to 12.5, temp ends in "subtotal = ?, ", the
        // trailing comma and space are cut, and the result is SET subtotal = ? followed by the key
        // WHERE, with the values 12.5, idsalida, tipo and idalmacen.
        if(!temp.equals("UPDATE siad.impuestossalida"+tabla+" SET ") ){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idsalida = ? AND tipo = ? AND idalmacen = ?";
            lista.add(after.getIdsalida());
            lista.add(after.getTipo());
            lista.add(after.getIdalmacen());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
}
