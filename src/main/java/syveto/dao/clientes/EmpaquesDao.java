/*
 * Maps rows of the clientes.empaques table to Empaques objects over JDBC. It covers insert, update
 * and delete, lookup by idempaque, criteria searches, counts, and reading the database clock. Each
 * query-running method opens its own connection from Persistencia for the injected server name and
 * binds parameters through PreparedParams or setObject. It closes the result set, statement and
 * connection in finally, and logs a failure before returning -1 or null instead of throwing. The
 * data operations record a readable copy of their statement with the values filled in, in the
 * shared lastQuery field, which getLastQuery exposes. A findBy that takes a JoinBuilder chains
 * getMapFromRS across DAOs to build one ModelMap per row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Empaques;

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

/** 
 * Esta clase es una representacion de la tabla clientes.empaques
 * @see syveto.model.clientes.Empaques
 */
public class EmpaquesDao implements GenericDao<Empaques>{
    /**
     * Supplies a new connection on every call; no connection is kept between operations.
     */
    protected Persistencia persistencia;
    /**
     * Connection target name injected under "Server13", passed to every connect call.
     */
    protected String server;
    /**
     * Overwritten by each operation, so it reflects only the latest call made on this instance; it
     * is also the text sent to the error log.
     */
    protected String lastQuery= "";    
    
    /**
     * Default base statement for getCount; criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.empaques";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.empaques";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.empaques" +
                                                                 " WHERE idempaque = ? ";
    /**
     * Positional insert with no column list, so values must be bound in the table's column order:
     * idempaque, nombre, idpersonal, estatus, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO clientes.empaques" +
                                                            " VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.empaques" +
                                                                 " WHERE idempaque = ? ";
    /**
     * The key is the sixth and last placeholder, so edit must bind idempaque after the five SET
     * values.
     */
    private static final String UPDATE = "UPDATE clientes.empaques" +
                                                              " SET nombre = ?," +
                                                                  " idpersonal = ?," +
                                                                  " estatus = ?," +
                                                                  " fechamod = ?," +
                                                                  " horamod = ?" +
                                                            " WHERE idempaque = ?";
    
    /**
     * Built by Guice, which supplies the Persistencia and the named server string.
     */
    @Inject
    public EmpaquesDao (Persistencia persistencia, 
                        @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return this.lastQuery;
    }
    
    @Override
    public long create(Empaques o) {
        // Returns the executeUpdate row count (1 for a single inserted row), not a generated key,
        // and returns -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;  
            pp.setInt(i++, o.getIdempaque());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            // The java.util.Date value is converted through its millisecond time; a null date is
            // bound as null instead of being dereferenced.
            pp.setDate(i++, o.getFechamod()!= null? new java.sql.Date(o.getFechamod().getTime()): null);
            pp.setTime(i++, o.getHoramod()!= null? new java.sql.Time(o.getHoramod().getTime()): null);
            // Set before execution so that a failing insert is logged with the exact statement
            // attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally { 
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Empaques obj) {
        lastQuery = "";
        // The current row is read first; if no row has this idempaque, the method returns -1
        // without running the update. The find call also rewrites lastQuery, which is overwritten
        // below.
        Empaques original = find(obj);
        if(original !=null){
            Empaques o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;  
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod()!= null? new java.sql.Date(o.getFechamod().getTime()): null);
                pp.setTime(i++, o.getHoramod()!= null? new java.sql.Time(o.getHoramod().getTime()): null);
                // Bound last to match the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getIdempaque());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced with only the changed columns.
                // For example, if only nombre changed, it becomes an UPDATE setting nombre alone,
                // keyed by idempaque. If nothing changed, lastQuery becomes "".
                if(key >=0) lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally { 
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Empaques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;  
            pp.setInt(i++, o.getIdempaque());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally { 
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Empaques find(Empaques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;  
            pp.setInt(i++, o.getIdempaque());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row and an SQLException both yield null, so callers cannot tell them apart
            // from the return value.
            if(!rs.next()) return null;
            return getEntityFromRS(rs);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally { 
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list before anything runs, and lastQuery keeps its
        // previous text.
        if(jb == null ) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {     
            // There are three cases. No criteria runs the join SELECT as it is. A non-empty value
            // list adds " WHERE " before the criteria. Otherwise the criteria text is appended
            // directly, so it must bring its own leading keyword and spacing.
            if(cb==null){ 
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString()+ " WHERE "+ cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
            }
            
            int i=1;            
            if(cb !=null){
                if(cb.getValuesList() !=null){
                    // Values bind in list order starting at 1, so their count and order must match
                    // the placeholders produced by getPreparedCriteria.
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);            
                    }  
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{                    
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }            
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator and column index 1 are passed for each row, so the join chain
                // restarts from the first join on every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)  list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Returns null on failure, unlike the empty list returned for a null JoinBuilder or
            // for zero matching rows.
            return null;
        } finally { 
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Empaques> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Empaques o = null;
        List<Empaques> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {     
            // Uses the same three-way criteria handling as the join variant, with FIND_BY_BASE as
            // the base statement.
            if(cb==null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE "+ cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
            }
            
            int i=1;            
            if(cb !=null){
                if(cb.getValuesList() !=null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);            
                    }  
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{                    
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }            
            }else{
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)  list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally { 
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Empaques> findAll() {
        // A null criteria runs FIND_BY_BASE with no WHERE clause, returning every row.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){ 
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE "+ cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }  
            int i=1;
            if(cb != null){
                if(cb.getValuesList() !=null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);            
                    }  
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{                    
                    lastQuery = query + cb.getPreparedCriteria();
                }            
            }else{
                lastQuery = query;
            }
                
            rs = ps.executeQuery();
            // A count statement returns one row, so only the first row is read.
            if(rs.next()) rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally { 
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Applies the criteria to the default COUNT(*) statement.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row by passing no criteria.
        return getCount(null);
    }    
    
    @Override
    public java.util.Date getCurrentDate(){
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) return null;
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
    public Empaques getEntityFromRS(ResultSet rs) throws SQLException {
        Empaques o = null;
        if (rs != null) {
            o = new Empaques();
            o.setIdempaque(rs.getInt("idempaque"));
            o.setNombre(rs.getString("nombre"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Empaques o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO called by the previous link gets its alias from actual. When this DAO starts
            // the chain, it consumes the first join from the iterator instead.
            if(actual !=null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }            
                
            o = new Empaques();            
            // Columns are read by alias-qualified name. index is advanced once per column (six in
            // all) and handed on, so a chain starting at 1 passes 7 to the next DAO.
            o.setIdempaque(rs.getInt(alias+".idempaque"));
            index++;            
            o.setNombre(rs.getString(alias+".nombre"));
            index++;            
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;            
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;            
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;            
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            
            // The next join's DAO class is resolved through the injector and fills the map first.
            // This model is then added under its own alias, so the last link in the chain creates
            // the empty map.
            if(join.hasNext()){
                Join j = join.next();
                // A join without a DAO class stops the whole row with a RuntimeException, which
                // the outer findBy catches and logs.
                if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) (InjectorContainer.getInject().getInstance(j.getDao()));                
                mc = dao.getMapFromRS(rs,index,join,j);               
            }else{
                mc = new ModelMap(new HashMap<>());
            }            
            mc.addModel(alias,o);
            return mc;
        }
        return mc;
    }
    
    /**
     * Builds readable log text, not an executed statement. It compares each field of the stored
     * row with the new values and keeps only the columns whose value changed, filled with the new
     * values.
     */
    private String getShortUpdate(Empaques before, Empaques after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.empaques SET ";
            if(before.getIdempaque()!= after.getIdempaque()){
                temp += "idempaque = ?, ";
                lista.add(after.getIdempaque());
            }
            // nombre is compared with equals called on the stored value.
            if(!before.getNombre().equals(after.getNombre())){
                temp += "nombre = ?, ";
                lista.add(after.getNombre());
            }
            if(before.getIdpersonal()!= after.getIdpersonal()){
                temp += "idpersonal = ?, ";
                lista.add(after.getIdpersonal());
            }
            if(before.getEstatus()!= after.getEstatus()){
                temp += "estatus = ?, ";
                lista.add(after.getEstatus());
            }
            // The first branch covers a non-null stored date that differs from the new one,
            // including a new null. The else branch catches a null stored date with a non-null new
            // one. When both are null, nothing is added.
            if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod()== null || after.getFechamod() == null)){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
            if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod()== null || after.getHoramod() == null)){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        // When any column was added, the trailing ", " is cut off, the WHERE clause is appended,
        // and idempaque is added as the last value. With no changes, the method returns "".
        if(!temp.equals("UPDATE clientes.empaques SET ")){
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idempaque = ?";
            lista.add(after.getIdempaque());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
