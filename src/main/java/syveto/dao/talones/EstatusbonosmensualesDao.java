/*
 * Maps rows of talones.estatusbonosmensuales, keyed by the pair idestatus and tipo, to
 * Estatusbonosmensuales objects and back through JDBC. Each database method gets a connection from
 * persistencia for the injected server name, runs one prepared statement, and closes result set,
 * statement and connection in its finally block. Apart from getCurrentDate, the methods reset
 * lastQuery and then store a readable copy of the SQL with its values filled in; that text is
 * logged on failure and can be read afterwards through getLastQuery. edit calls find before it
 * updates, and getMapFromRS hands off to other DAOs so that one joined row becomes a ModelMap of
 * several entities.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Estatusbonosmensuales;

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
import java.util.Objects;
import java.util.logging.Level;

public class EstatusbonosmensualesDao implements GenericDao<Estatusbonosmensuales>{
    /**
     * Source of connections; each call asks it for a new one for server and closes it before
     * returning.
     */
    protected Persistencia persistencia;
    
    protected String server;
    /**
     * Shared by all methods of this instance, so it only describes the most recent call; edit
     * overwrites it twice, first with the full UPDATE and then with the short form.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.estatusbonosmensuales";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.estatusbonosmensuales";
    private static final String FIND_BY_ID = "SELECT * FROM talones.estatusbonosmensuales WHERE idestatus = ? AND tipo = ? ";
    /**
     * Positional insert with no column list, so the table's columns must be in the order
     * idestatus, tipo, nombre, descripcion, estatus for the bindings in create to land correctly.
     */
    private static final String INSERT = "INSERT INTO talones.estatusbonosmensuales VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.estatusbonosmensuales WHERE idestatus = ? AND tipo = ? ";
    /**
     * The key columns sit last, so edit binds the three data fields first and idestatus and tipo
     * as parameters 4 and 5.
     */
    private static final String UPDATE = "UPDATE talones.estatusbonosmensuales SET nombre = ?, descripcion = ?, estatus = ? WHERE idestatus = ? AND tipo = ?";
    
    /**
     * Guice supplies both values; server is the name bound as Server23 and is passed unchanged to
     * every connect call.
     */
    @Inject
    public EstatusbonosmensualesDao(Persistencia persistencia, @Named("Server23") String server){
        this.persistencia = persistencia; 
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the executeUpdate row count (1 when the row is inserted), not a generated key, or -1
     * when the insert fails, for example on a duplicate idestatus and tipo pair.
     */
    @Override
    public long create(Estatusbonosmensuales o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
             
        long key;
        PreparedParams pp;
        try{
            ps = conn.prepareStatement(INSERT);             
            pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdestatus());
            pp.setInt(i++, o.getTipo());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getEstatus());
            
            // Built before execution so that the log on failure shows the exact values that were
            // sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();          
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
        return key; 
    }

    /**
     * Returns the number of rows updated, or -1 when no row with the same idestatus and tipo
     * exists or when the update throws.
     */
    @Override
    public int edit(Estatusbonosmensuales obj) {
        lastQuery = "";
        
        // The stored row is read first, both to confirm it exists and to keep the old values for
        // getShortUpdate; the lookup uses a separate connection from the update.
        Estatusbonosmensuales original = find(obj);
        if(original != null){
            Estatusbonosmensuales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            int key; 
            PreparedParams pp;
            try{
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getEstatus());
                
                pp.setInt(i++, o.getIdestatus());
                pp.setInt(i++, o.getTipo());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so a successful update always
                // replaces lastQuery with the short form, which is empty when no field changed.
                if(key >= 0){
                    // Armar la consulta corta con solo los campos modificados.
                    lastQuery = getShortUpdate(original, o);
                }
            }
            catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            
            return key;
        }
        return -1; 
    }

    /**
     * Returns the number of deleted rows: 0 if no row matched the key pair, -1 on error.
     */
    @Override
    public int remove(Estatusbonosmensuales o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        int key; 
        PreparedParams pp;
        try{
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdestatus());
            pp.setInt(i++, o.getTipo());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();          
            
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
        return key; 
    }

    /**
     * Only idestatus and tipo of the argument are used; the result is a new object built from the
     * stored row, or null when none matches or the query fails.
     */
    @Override
    public Estatusbonosmensuales find(Estatusbonosmensuales o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        PreparedParams pp;
        try{
            ps = conn.prepareStatement(FIND_BY_ID);            
            pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdestatus());
            pp.setInt(i++, o.getTipo());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key pair identifies at most one row, so only the first row is read.
            if(rs.next()){
                o = getEntityFromRS(rs);                
                return o;
            }
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Runs a join query built by jb and turns each row into a ModelMap; returns an empty list when
     * jb is null and null when anything throws, including the RuntimeException from getMapFromRS.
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
        try{
            // With a non-empty values list the criteria text is added after WHERE; otherwise it is
            // appended directly, so it must bring its own leading space and keywords, such as an
            // ORDER BY clause.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    // For a values list that is present but empty, the logged text contains WHERE
                    // even though the prepared SQL does not.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator is passed for each row so every row walks the whole join chain
                // from its first entry; the 1 is the starting column index.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null){
                    list.add(mm);
                }
            }  
            return list;
        }
        catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }  
    
    /**
     * Same criteria handling as the join variant but on the base SELECT, returning entities; null
     * on SQL error, an empty list when nothing matches.
     */
    @Override
    public List<Estatusbonosmensuales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        
        Estatusbonosmensuales o = null;
        List<Estatusbonosmensuales> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Example: criteria "tipo = ?" with values [3] gives SELECT * FROM
            // talones.estatusbonosmensuales WHERE tipo = ? with parameter 1 bound to 3.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order starting at 1, so their order must match the
                    // placeholders in the criteria text.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);                
                if (o != null){
                    list.add(o);
                }
            }  
            return list;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null builder takes the cb == null branch, which runs the bare base SELECT with no filter.
     */
    @Override
    public List<Estatusbonosmensuales> findAll() {
        return findBy(null);
    }
    
    /**
     * query is the bare statement to which the criteria are added as in findBy; returns the first
     * column of the first row, 0 if there is no row, and -1 on SQL error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(query);
            else
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());                
            
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                   
                }
                else lastQuery = query + cb.getPreparedCriteria();
            }else lastQuery = query;
            
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }
    
    /**
     * Counts the rows of this table that match cb, or all rows when cb is null.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    } 
    
    @Override
    public int getCount() {
        return getCount(null);
    }    

    /**
     * Asks the database, not the JVM, for the time; the Timestamp is returned as a Date, or null
     * on failure.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                Date o = rs.getTimestamp(1);     
                return o;
            }
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Reads the row at the cursor's current position by column name and does not move the cursor;
     * returns null only when rs is null.
     */
    @Override
    public Estatusbonosmensuales getEntityFromRS(ResultSet rs) throws SQLException{
        Estatusbonosmensuales o = null;
        if(rs != null){
            o = new Estatusbonosmensuales();
            o.setIdestatus(rs.getInt("idestatus"));
            o.setTipo(rs.getInt("tipo"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's entity from the current row, then recurses through the remaining joins
     * so that the deepest DAO creates the ModelMap and each level adds its own entity on the way
     * back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatusbonosmensuales o = null;
        if(rs != null && join != null){
            String alias = null;
            // A DAO called from another DAO receives its Join in actual; the first call, with
            // actual null, takes the first entry of the iterator as its own.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            
            o = new Estatusbonosmensuales();
            // Columns are read as alias.column, so the join query must expose columns under those
            // qualified labels; index moves forward by five, one for each column of this table,
            // before it is handed to the next DAO.
            o.setIdestatus(rs.getInt(alias + ".idestatus")); index ++;
            o.setTipo(rs.getInt(alias + ".tipo")); index ++;
            o.setNombre(rs.getString(alias + ".nombre")); index ++;
            o.setDescripcion(rs.getString(alias + ".descripcion")); index ++;
            o.setEstatus(rs.getInt(alias + ".estatus")); index ++;
            if(join.hasNext()){
                Join j = join.next();
                // The next join must name its DAO class, because the injector creates that DAO to
                // read its part of the row.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                // The shared iterator is passed on, so each DAO in the chain consumes exactly one
                // Join.
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // Only the last DAO in the chain creates the map; the others receive it from their
                // recursive call.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Produces a readable UPDATE naming only the fields that differ between before and after, for
     * logging, not for execution. Example: nombre changed from "A" to "B" with nothing else
     * changed yields UPDATE talones.estatusbonosmensuales SET nombre = ? WHERE idestatus = ? AND
     * tipo = ? filled with B and the key values.
     */
    private String getShortUpdate(Estatusbonosmensuales before, Estatusbonosmensuales after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.estatusbonosmensuales SET ";
        if(before.getIdestatus() != after.getIdestatus()){
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());  
        }
        if(before.getTipo() != after.getTipo()){
            temp += "tipo = ?, ";
            lista.add(after.getTipo());  
        }
        if(!Objects.equals(before.getNombre(), after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());  
        }
        if(!Objects.equals(before.getDescripcion(), after.getDescripcion())){
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());  
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());  
        }
        // An unchanged prefix means no field differed, and the method returns an empty string.
        if(!temp.equals("UPDATE talones.estatusbonosmensuales SET ")){
            // Drops the trailing comma and space left by the last field that was added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idestatus = ? AND tipo = ?";
            lista.add(after.getIdestatus());
            lista.add(after.getTipo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
