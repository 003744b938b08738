/*
 * Runs insert, update, delete, lookup and count statements against camiones.valesliq plus a suffix
 * set with setTabla, and builds ValesliqMA objects or ModelMap joins from the rows. Each method
 * opens its own connection through Persistencia for the injected server, puts the suffix in place
 * of the "#&tabla&#" placeholder, binds values in placeholder order, runs the statement and closes
 * everything in finally. The instance fields tabla and lastQuery are shared by all calls, so
 * setTabla must come before any method that checks tabla. The join findBy, getCurrentDate and
 * getMapFromRS don't read tabla. SQL errors are logged together with lastQuery and returned as -1
 * or null, not thrown.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.ValesliqMA;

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

public class ValesliqMADao implements GenericDao<ValesliqMA> {
    
    /**
     * Source of a fresh connection for every call; each method closes the connection it gets in
     * its own finally block.
     */
    protected Persistencia persistencia;
    /**
     * Injected under the name "Server13" and passed to connect on every call.
     */
    protected String server;
    /**
     * SQL text of the latest statement with its values filled in, used for the error log and read
     * through getLastQuery; most methods reset it to "" first.
     */
    protected String lastQuery = "";
    //Tabla asociada al dao, para este caso sera la tabla de donde se consultan los datos usando el dao y cambia mediante los meses
    protected String tabla;

    /**
     * Built by Guice, which supplies the Persistencia and the named server string.
     */
    @Inject
    public ValesliqMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Holds "" if the last call failed before its SQL was rendered. After a successful edit it
     * holds the short diff update instead of the full statement.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }
    
    /**
     * Once this has run, tabla is never null again, so the null guards in the other methods only
     * fire on an instance where setTabla was never called.
     */
    public void setTabla(String tabla) {
        if (tabla != null && !tabla.equals("")) {
            this.tabla = tabla;
            
        } else {
            //Sin tabla valida se usa el sufijo NULL
            this.tabla = "NULL";
        }
    }
     
    
    /**
     * Binds the five fields in the order the INSERT gives them, with no column list, so they must
     * follow the table's physical column order. Returns the row count from executeUpdate, 1 for
     * one inserted row, and not a generated key. Returns -1 on SQLException.
     */
    @Override
    public long create(ValesliqMA o){
        
        //Validando que el dao no se le esta olvidando asignar la tabla por mes y año
        if (tabla == null) {
            //Si la tabla es null se debe especificar, si no lo esta, lanzar exception
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        
        // Reset first, so a failure before rendering logs an empty query and not the one from an
        // earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                // replaceFirst treats its replacement text specially, so the suffix must not
                // contain '$' or '\'.
                ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));                                         
                PreparedParams pp = new PreparedParams(ps);
                int i =  1;
                pp.setInt(i++, o.getIdliquidacion());
                pp.setString(i++, o.getIdvale());
                pp.setString(i++, o.getConcepto());
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getTipo());
                // Rendered before execution so the catch block can log the exact statement that
                // failed.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                long key = ps.executeUpdate();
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
     * Looks up the stored row first with the same compound key. If no row is found, or find fails,
     * it returns -1 and sends no UPDATE. The key fields sit only in the WHERE clause, so this
     * method can't change them.
     */
    @Override
    public int edit(ValesliqMA obj) {
        
        //Validando que el dao no se le esta olvidando asignar la tabla por mes y año
        if (tabla == null) {
            //Si la tabla es null se debe especificar, si no lo esta, lanzar exception
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        
        lastQuery = "";
        // find opens its own connection and overwrites lastQuery. The reset above mainly matters
        // when this returns null.
        ValesliqMA original = find(obj);
        if (original != null) {
            ValesliqMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {                
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));                                          
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getConcepto());
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getIdliquidacion());
                pp.setString(i++, o.getIdvale());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so whenever no exception occurs
                // lastQuery is swapped for the diff. Example: if only importe went from 10.0 to
                // 12.5, it becomes the SET importe clause with 12.5 and the two key values filled
                // in.
                if(key >= 0){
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
        }else{
            return -1;
        }
    }    
    
    /**
     * Deletes by idliquidacion and idvale. Returns the rows removed: 0 when nothing matched, -1 on
     * SQLException.
     */
    @Override
    public int remove(ValesliqMA o){
        
        //Validando que el dao no se le esta olvidando asignar la tabla por mes y año
        if (tabla == null) {
            //Si la tabla es null se debe especificar, si no lo esta, lanzar exception
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        try {                
                ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));                 
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdliquidacion());
                pp.setString(i++, o.getIdvale());
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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
    
    /**
     * Returns only the first matching row. Both "no row" and SQLException give null, so callers
     * can't tell them apart. Reassigning o does not change the caller's object.
     */
    @Override
    public ValesliqMA find(ValesliqMA o) {
        
        //Validando que el dao no se le esta olvidando asignar la tabla por mes y año
        if (tabla == null) {
            //Si la tabla es null se debe especificar, si no lo esta, lanzar exception
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));                 
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getIdvale());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            // The cursor starts before the first row, so next() must succeed before
            // getEntityFromRS can read columns.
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
    /**
     * Builds its SQL only from jb.toString() plus the criteria, so the tabla suffix plays no part
     * here. A null jb gives an empty list, while any exception gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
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
            // With no criteria values, the criteria text is added directly with no " WHERE ", so
            // it must carry its own leading keyword or spacing.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());                                        
                }else{
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i =1;
            if(cb != null){
                if(cb.getValuesList() != null){                
                    // Values are bound in list order starting at index 1, matching the '?' marks
                    // in the criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator for each row restarts the join chain at the first join, so every
                // row is mapped through the same alias sequence.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }                
            }
            return list;            
            
        } catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn); 
        }
    }
    
    /**
     * Same composition as the join version, built on FIND_BY_BASE. Example: the values [5] with
     * criteria "idliquidacion = ?" give SELECT * FROM camiones.valesliq plus the suffix, then
     * WHERE idliquidacion = ?, with 5 bound at index 1. No rows gives an empty list, and
     * SQLException gives null.
     */
    @Override
    public List<ValesliqMA> findBy(CriteriaBuilder cb) {
        
        //Validando que el dao no se le esta olvidando asignar la tabla por mes y año
        if (tabla == null) {
            //Si la tabla es null se debe especificar, si no lo esta, lanzar exception
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        
        lastQuery = "";
        ValesliqMA o = null;
        List<ValesliqMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            }else{
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());                                        
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());                                        
                }
            }            
            int i =1;
            if(cb != null){
                if(cb.getValuesList() != null){                
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                     
                }else{
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            // Each row goes through getEntityFromRS, which reads columns by name, so column order
            // in the table doesn't matter here.
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            return list;
            
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn); 
        }
    }
    
    /**
     * A null criteria means no WHERE clause, so every row of the current suffixed table comes
     * back.
     */
    @Override
    public List<ValesliqMA> findAll(){
        return findBy(null);
    }
    
    /**
     * The caller supplies the counting SQL. Its first "#&tabla&#" is replaced, and criteria are
     * added the same way as in findBy. The result is the integer in column 1 of the first row, 0
     * if there is no row, and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        
        //Validando que el dao no se le esta olvidando asignar la tabla por mes y año
        if (tabla == null) {
            //Si la tabla es null se debe especificar, si no lo esta, lanzar exception
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            }else{
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());                                        
                }else{
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());                                        
                }
            }            
            int i =1;
            if(cb != null){
                if(cb.getValuesList() != null){                
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                     
                }else{
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            // COUNT(*) always yields one row. The 0 default matters only for custom queries that
            // can return none.
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Counts with GET_COUNT, so only rows in the current suffixed table are counted.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Null criteria counts every row in the suffixed table.
     */
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    /**
     * Reads the clock of the database server, not the JVM. The value is a java.sql.Timestamp, a
     * subclass of Date. Returns null on failure.
     */
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn); 
        } 
    }
    
    /**
     * Reads the row under the cursor by column name and does not move the cursor, so the caller
     * must already have called next(). A null ResultSet gives null.
     */
    @Override
    public ValesliqMA getEntityFromRS(ResultSet rs) throws SQLException{
        ValesliqMA o = null;
        if (rs != null) {
            o = new ValesliqMA();
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setIdvale(rs.getString("idvale"));
            o.setConcepto(rs.getString("concepto"));
            o.setImporte(rs.getDouble("importe"));
            o.setTipo(rs.getInt("tipo"));
        }else{
            return null;
        }
        return o;
    }
    
    /**
     * Maps one link of a join chain. On the first call actual is null and this DAO takes the next
     * join from the iterator for its alias; on recursive calls the previous DAO passes the join it
     * picked. Columns are read by "alias.column" labels. If joins remain, the next join's DAO is
     * created through Guice and called with the same iterator, so each join is used once. The
     * deepest call creates the ModelMap, and each level adds its model on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        ValesliqMA o = null;
        // A null ResultSet or iterator gives null, which the join findBy skips.
        if (rs != null && join !=null) {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new ValesliqMA();
            o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
            // index moves past the five columns read and is only passed on. Reads here go by
            // label, so index never picks a column in this class.
            index++;
            o.setIdvale(rs.getString(alias + ".idvale"));
            index++;
            o.setConcepto(rs.getString(alias + ".concepto"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Example: with joins [a, b], this call reads the a.* columns, then calls b's DAO
                // with index 6, the same iterator and join b, and stores its own model under "a"
                // after that DAO returns the map.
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
     * Each template names the table as the fixed "camiones.valesliq" plus the placeholder. With
     * the suffix "ABC", it reads camiones.valesliqABC.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.valesliq#&tabla&#";    
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.valesliq#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.valesliq#&tabla&# "  
            + "WHERE idliquidacion = ? AND idvale = ? ";    
    /**
     * Has no column list, so the five markers follow the table's column order, matching the bind
     * order in create.
     */
    private static final String INSERT = "INSERT INTO camiones.valesliq#&tabla&# VALUES (?,?,?,?,?)";    
    private static final String DELETE = "DELETE FROM camiones.valesliq#&tabla&# "
            + "WHERE idliquidacion = ? AND idvale = ? ";    
    /**
     * The three non-key columns come first and the compound key last, matching the bind order in
     * edit.
     */
    private static final String UPDATE = "UPDATE camiones.valesliq#&tabla&# SET " 
            + "concepto = ?, " 
            + "importe = ?, " 
            + "tipo = ? "
            + "WHERE idliquidacion = ? AND idvale = ?";
    
    
    
    /**
     * Builds a logged UPDATE that lists only the columns whose values differ. It uses tabla
     * directly, not the placeholder. before must have non-null idvale and concepto, since equals
     * is called on them. importe is compared with != on doubles.
     */
    private String getShortUpdate(ValesliqMA before, ValesliqMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp ="UPDATE camiones.valesliq" + tabla + " SET ";
        if(before.getIdliquidacion()!= after.getIdliquidacion()){
            temp = temp + "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
        if(!before.getIdvale().equals(after.getIdvale())){
            temp = temp + "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if(!before.getConcepto().equals(after.getConcepto())){
            temp = temp + "concepto = ?, ";
            lista.add(after.getConcepto());
        }
        if(before.getImporte()!= after.getImporte()){
            temp = temp + "importe = ?, ";
            lista.add(after.getImporte());
        }
        if(before.getTipo()!= after.getTipo()){
            temp = temp + "tipo = ?, ";
            lista.add(after.getTipo());
        }
        // The text still equal to the bare prefix means no column changed. Otherwise the trailing
        // ", " (2 characters) is cut. Example: with concepto and tipo changed, "concepto = ?, tipo
        // = ?, " becomes "concepto = ?, tipo = ?" and the values are [concepto, tipo,
        // idliquidacion, idvale].
        if(!temp.equals("UPDATE camiones.valesliq" + tabla + " SET ")){
            temp = temp.substring(0,temp.length() -2);
            temp = temp + " WHERE idliquidacion = ? AND idvale = ?";            
            lista.add(after.getIdliquidacion());
            lista.add(after.getIdvale());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An unchanged row yields "", so lastQuery is empty after an edit that wrote the same
        // values.
        return "";
    }
    
    
}
