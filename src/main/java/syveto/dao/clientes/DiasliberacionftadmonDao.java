/*
 * Reads and writes rows of the clientes.diasliberacionftadmon table over JDBC, where a row is
 * identified by the pair idfichatecnica and dia. Each public method opens its own connection from
 * persistencia for the injected server name, prepares one statement, binds values in placeholder
 * order, and closes the result set, statement and connection in its finally block. The shared
 * lastQuery field is cleared and then filled with the rendered SQL by most methods, so error logs
 * and getLastQuery show the latest statement. edit loads the stored row with find before updating,
 * and getMapFromRS hands each joined row on to the DAOs of the remaining joins.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Diasliberacionftadmon;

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

/**
 * Failures are not thrown to the caller: methods log through LoggerUtils and return -1 for counts
 * or null for entities and lists.
 */
public class DiasliberacionftadmonDao implements GenericDao<Diasliberacionftadmon>{
    
    /**
     * Supplies a new connection on each call; every method closes the connection it opened.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten by most calls on this instance, so it only describes the most recent one; it
     * stays empty if the call fails before the SQL is rendered.
     */
    protected String lastQuery = "";
    
    //<editor-fold defaultstate="collapsed" desc="Queries">
    
    private static final String GET_COUNT = "SELECT COUNT(*) "
                                          + "FROM clientes.diasliberacionftadmon";
    
    /**
     * Has no WHERE clause; both findBy forms add one themselves when the criteria carry values.
     */
    private static final String FIND_BY_BASE = "SELECT * " 
                                             + "FROM clientes.diasliberacionftadmon";
    
    /**
     * Placeholders are the composite key in the order idfichatecnica, dia, which find and the join
     * code rely on.
     */
    private static final String FIND_BY_ID = "SELECT * " 
                                           + "FROM clientes.diasliberacionftadmon "
                                           + "WHERE idfichatecnica = ? "
                                           + "AND dia = ? ";
    
    /**
     * No column list is given, so the eight values bound in create must follow the table's own
     * column order.
     */
    private static final String INSERT = "INSERT INTO clientes.diasliberacionftadmon "
                                       + "VALUES (?,?,?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM clientes.diasliberacionftadmon " 
                                       + "WHERE idfichatecnica = ? "
                                       + "AND dia = ? ";
                                       
    /**
     * The six SET placeholders come first and the two key placeholders last; edit binds in exactly
     * that order.
     */
    private static final String UPDATE =  "UPDATE clientes.diasliberacionftadmon " 
                                       + "SET fechamod = ?, horamod = ?, idpersonal = ?, horarioliberacion = ?, horarioliberacion2 = ?, tipodia = ? "
                                       + "WHERE idfichatecnica = ? "
                                       + "AND dia = ?";
                                
    //</editor-fold>
    
    @Inject
    public DiasliberacionftadmonDao(Persistencia persistencia, @Named("Server13")String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the SQL with its values filled in, as rendered by DBUtils, or the diff-only UPDATE
     * after a successful edit.
     */
    public String getLastQuery(){
    	return lastQuery;
    }
    
    /**
     * The returned value is the row count from executeUpdate, normally 1, not a generated key; -1
     * means an SQLException was logged.
     */
    @Override
    public long create(Diasliberacionftadmon o){
        lastQuery = "";
    	PreparedStatement ps = null;
        ResultSet rs = null;
    	Connection conn = persistencia.connect(server);
        
        try { 
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Binding order mirrors the table columns: key, modification date and time,
            // idpersonal, the two release times, tipodia.
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getDia());
            // java.util.Date values are copied into java.sql.Date or Time through their
            // millisecond value; a null field is bound as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setTime(i++, o.getHorarioliberacion() != null ? new Time(o.getHorarioliberacion().getTime()) : null);
            pp.setTime(i++, o.getHorarioliberacion2() != null ? new Time(o.getHorarioliberacion2().getTime()) : null);
            pp.setInt(i++, o.getTipodia());
            // Rendered before executing so that a failing insert is logged with its actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,   lastQuery,    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 without touching the database when no stored row has obj's key, so edit cannot
     * insert.
     */
    @Override
    public int edit(Diasliberacionftadmon obj){
        lastQuery = "";
        // Because original is loaded by obj's own key, getShortUpdate sees equal key fields and
        // lists only changed non-key columns.
        Diasliberacionftadmon original = this.find(obj);        
        if(original != null) {
            Diasliberacionftadmon o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try { 
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // All six non-key columns are written even when unchanged; only lastQuery is
                // reduced to the changed ones.
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setTime(i++, o.getHorarioliberacion() != null ? new Time(o.getHorarioliberacion().getTime()) : null);
                pp.setTime(i++, o.getHorarioliberacion2() != null ? new Time(o.getHorarioliberacion2().getTime()) : null);
                pp.setInt(i++, o.getTipodia());
                pp.setInt(i++, o.getIdfichatecnica());
                pp.setInt(i++, o.getDia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update lastQuery is replaced by the diff query; for example,
                // if only tipodia went from 1 to 2, it becomes an UPDATE setting tipodia alone,
                // and it is the empty string when nothing changed.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery,    Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                com.syveto.datautilsapi.db.DBUtils.close(rs);
                com.syveto.datautilsapi.db.DBUtils.close(ps);
                com.syveto.datautilsapi.db.DBUtils.close(conn);
            }
        } 
        // Reached only when find returned null, either because no row matched or because the
        // lookup itself failed.
        return -1;
    }

    /**
     * Deletes by key only, so other fields of o are ignored; returns 0 when no row matched and -1
     * on an SQLException.
     */
    @Override
    public int remove(Diasliberacionftadmon o){
        lastQuery = "";
    	PreparedStatement ps = null;
        ResultSet rs = null;
    	Connection conn = persistencia.connect(server);
        
        try { 
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getDia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;      
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery,    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Only the key fields of o are used and the caller's object is left untouched; a new entity is
     * returned, and null covers both no matching row and an SQLException.
     */
    @Override
    public Diasliberacionftadmon find(Diasliberacionftadmon o){
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
    	Connection conn = persistencia.connect(server);
        try { 
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getDia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read.
            if(!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery,    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * jb.toString() supplies the SELECT with its joins, and rows are mapped through getMapFromRS
     * so each result holds one entity per join alias; a null jb yields an empty list, any
     * exception yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null){
            return new ArrayList<>();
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
            }else{
                // " WHERE " is added only when the criteria have values; criteria without values
                // are appended as they are, so they must bring their own separator.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria()); 
                }else {
                    ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){ 
                if (cb.getValuesList() != null){
                    // Values are bound from position 1 in list order, which must match the order
                    // of the placeholders in getPreparedCriteria.
                    for(Object value: cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{ 
                    lastQuery =  jb.toString()+ cb.getPreparedCriteria();
                }
            }else{
                lastQuery =  jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) 
            {
                // A fresh join iterator and a starting index of 1 are used for every row, so each
                // row walks the whole join chain from its first alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);
                }
            }
            return list;  
    	} catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery,    Thread.currentThread().getStackTrace());
            return null;
    	} finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
    	}
    }
    
     /**
      * Same criteria handling as the join variant, but over FIND_BY_BASE with plain column names;
      * only SQLException is caught, and it yields null rather than an empty list.
      */
     @Override
    public List<Diasliberacionftadmon> findBy(CriteriaBuilder cb){
        lastQuery = "";
        
    	Diasliberacionftadmon o = null;
        List<Diasliberacionftadmon> list = new ArrayList<>();
    	PreparedStatement ps = null;
        ResultSet rs = null;
    	Connection conn = persistencia.connect(server);
    	try { 
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria()); 
                }else {
                    ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){ 
                if (cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{ 
                    lastQuery =  FIND_BY_BASE+ cb.getPreparedCriteria();
                }
            }else{
                lastQuery =  FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()) 
            {
                o = getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);
                }
            }
            return list;  
    	} catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery,    Thread.currentThread().getStackTrace());
            return null;
    	} finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
    	}
    }

    @Override
    public List<Diasliberacionftadmon> findAll(){
        // A null builder takes the branch that runs FIND_BY_BASE unchanged, so every row of the
        // table is returned.
        return this.findBy(null);
    }
    
    /**
     * query must return the count in the first column of its first row; the result is 0 when no
     * row comes back and -1 on an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
    	
    	PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
    	Connection conn = persistencia.connect(server);
    	try { 
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                // Uses the same WHERE rule as findBy: " WHERE " only when there are values to
                // bind.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query+ " WHERE " + cb.getPreparedCriteria()); 
                }else {
                    ps = conn.prepareStatement(query+ cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){ 
                if (cb.getValuesList()!=null){
                    for(Object value: cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{ 
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;             
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery,    Thread.currentThread().getStackTrace());
            return -1;
    	} finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);		
            com.syveto.datautilsapi.db.DBUtils.close(conn);
    	}
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
    	// Counts rows of this table only, filtered by cb when it is not null.
    	return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try { 
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if(rs.next()) 
            {
                // A java.sql.Timestamp is returned as java.util.Date, its superclass; null comes
                // back on an SQLException or when no row is returned.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  "SELECT CURRENT_TIMESTAMP",    Thread.currentThread().getStackTrace());
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Diasliberacionftadmon getEntityFromRS(ResultSet rs) throws SQLException{
        Diasliberacionftadmon o = null;
        if(rs != null){
            o= new Diasliberacionftadmon();
            o.setIdfichatecnica(rs.getInt("idfichatecnica"));
            o.setDia(rs.getInt("dia"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setHorarioliberacion(rs.getTime("horarioliberacion"));
            o.setHorarioliberacion2(rs.getTime("horarioliberacion2"));
            o.setTipodia(rs.getInt("tipodia"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Diasliberacionftadmon o = null;
        if(rs != null && join != null){
            String alias = null;
            // actual is set when another DAO called this one for its join; at the head of the
            // chain the alias is taken from the first join in the iterator.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o= new Diasliberacionftadmon();
            o.setIdfichatecnica(rs.getInt(alias+".idfichatecnica"));
            // index counts the eight columns consumed even though they are read by name; called
            // with index 1, the next DAO receives 9.
            index++;
            o.setDia(rs.getInt(alias+".dia"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setHorarioliberacion(rs.getTime(alias+".horarioliberacion"));
            index++;
            o.setHorarioliberacion2(rs.getTime(alias+".horarioliberacion2"));
            index++;
            o.setTipodia(rs.getInt(alias+".tipodia"));
            index++;
            // The DAO class named by the next join is fetched from the injector and continues the
            // same iterator, so each join is visited once per row.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    // A join without a DAO class cannot be mapped, and this exception aborts the
                    // whole findBy call.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last DAO in the chain creates the empty map, and each DAO adds its own model
                // to it as the recursion returns.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE listing only the columns whose values differ between before and
     * after, used for logging after edit.
     */
    private String getShortUpdate(Diasliberacionftadmon before, Diasliberacionftadmon after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.diasliberacionftadmon SET ";
            // Primitive int fields are compared with != directly.
            if(before.getIdfichatecnica() != after.getIdfichatecnica()){
                temp += "idfichatecnica = ?, ";
                lista.add(after.getIdfichatecnica());
            }
            if(before.getDia() != after.getDia()){
                temp += "dia = ?, ";
                lista.add(after.getDia());
            }
            // The first branch covers a non-null old value that differs, including a new null; the
            // second covers null becoming non-null; both null counts as unchanged.
            if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
            if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
            if(before.getIdpersonal() != after.getIdpersonal()){
                temp += "idpersonal = ?, ";
                lista.add(after.getIdpersonal());
            }
            if(before.getHorarioliberacion() != null && !before.getHorarioliberacion().equals(after.getHorarioliberacion())){
                temp += "horarioliberacion = ?, ";
                lista.add(after.getHorarioliberacion());
            }else if(before.getHorarioliberacion() != after.getHorarioliberacion() && (before.getHorarioliberacion() == null || after.getHorarioliberacion() == null)){
                temp += "horarioliberacion = ?, ";
                lista.add(after.getHorarioliberacion());
            }
            if(before.getHorarioliberacion2() != null && !before.getHorarioliberacion2().equals(after.getHorarioliberacion2())){
                temp += "horarioliberacion2 = ?, ";
                lista.add(after.getHorarioliberacion2());
            }else if(before.getHorarioliberacion2() != after.getHorarioliberacion2() && (before.getHorarioliberacion2() == null || after.getHorarioliberacion2() == null)){
                temp += "horarioliberacion2 = ?, ";
                lista.add(after.getHorarioliberacion2());
            }
            if(before.getTipodia() != after.getTipodia()){
                temp += "tipodia = ?, ";
                lista.add(after.getTipodia());
            }
            // Comparing against the bare prefix tells whether any column was added; for example,
            // "SET idpersonal = ?, tipodia = ?, " is trimmed of its last two characters before the
            // WHERE is appended.
            if(!temp.equals("UPDATE clientes.diasliberacionftadmon SET ")){
                temp = temp.substring(0, temp.length()-2);
                temp+=" WHERE idfichatecnica = ? AND dia = ?";
                // The key values come from after, matching the order of the two WHERE
                // placeholders.
                lista.add(after.getIdfichatecnica());
                lista.add(after.getDia());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
            // An empty string means no column differed.
            return "";
    }
}
