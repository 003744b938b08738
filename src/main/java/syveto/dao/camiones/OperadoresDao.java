/*
 * Reads and writes rows of the camiones.operadores table as Operadores objects over JDBC. Each
 * public database method opens its own connection with persistencia.connect(server) and binds
 * values by position. It keeps the rendered SQL in lastQuery so that logs and callers can see it,
 * then closes the statement, result set and connection in finally. The query methods catch SQL
 * errors, log them and return -1 or null instead of throwing. edit first loads the stored row
 * through find, then, after updating, replaces lastQuery with a statement listing only the changed
 * columns. For join queries getMapFromRS is chained across DAOs: each one reads its own columns by
 * alias and hands the shared join iterator to the next join's DAO.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Operadores;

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

public class OperadoresDao implements GenericDao<Operadores>{
    
    /**
     * Source of connections; every method asks it for a new connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection target injected under the Guice name "Server13" and passed unchanged to
     * persistencia.connect on every call.
     */
    protected String server;
    /**
     * Mutable per-instance record of the last statement built. Most methods reset it to "" on
     * entry and fill it before executing, so after a failure it still shows the statement that
     * failed; getCurrentDate never touches it.
     */
    protected String lastQuery = "";

    @Inject
    public OperadoresDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the shortened UPDATE from getShortUpdate, or "" when no column
     * differed; after other calls it holds the full statement with its values filled in.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.operadores";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.operadores";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.operadores WHERE idpersonal = ? ";
    /**
     * The nine placeholders follow the table's column order and must match the bind order in
     * create: idpersonal, idusuario, nombre, unidad, status, fcartanopena, cuenta, fechamod,
     * horamod.
     */
    private static final String INSERT = "INSERT INTO camiones.operadores VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.operadores WHERE idpersonal = ? ";
    /**
     * Eight SET placeholders followed by the idpersonal key as the ninth; edit binds them in
     * exactly this order.
     */
    private static final String UPDATE = "UPDATE camiones.operadores SET idusuario = ?, nombre = ?, unidad = ?, status = ?, fcartanopena = ?, cuenta = ?, fechamod = ?, horamod = ? WHERE idpersonal = ?";

    @Override
    public long create(Operadores o){
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Holds the executeUpdate row count rather than a generated id, so a successful insert
        // returns 1 and an SQL error returns -1.
        long key = 0;

        Connection conn = persistencia.connect(server);

        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            // The index is incremented after each bind, so each column's position follows its line
            // order; reordering these lines would shift values into the wrong columns.
            int i = 1;
            pp.setInt(i++,o.getIdpersonal());
            pp.setString(i++,o.getIdusuario());
            pp.setString(i++,o.getNombre());
            pp.setInt(i++,o.getUnidad());
            pp.setInt(i++,o.getStatus());
            // java.util dates are copied into java.sql.Date through their millisecond value; a
            // null date is passed on as null rather than dereferenced.
            pp.setDate(i++, o.getFcartanopena() != null ? new java.sql.Date(o.getFcartanopena().getTime()) : null);
            pp.setInt(i++,o.getCuenta());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // Rendered before execution, so the SEVERE log in the catch block shows the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            key = ps.executeUpdate();
                
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
        return key;
    }

    @Override
    public int edit(Operadores obj) {
        
        lastQuery = "";
        
        // Buscar el original
        Operadores original = find(obj);
       
        if(original != null){
           
            Operadores o= obj;
            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);

            try{
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++,o.getIdusuario());
                pp.setString(i++,o.getNombre());
                pp.setInt(i++,o.getUnidad());
                pp.setInt(i++,o.getStatus());
                pp.setDate(i++, o.getFcartanopena() != null ? new java.sql.Date(o.getFcartanopena().getTime()) : null);
                pp.setInt(i++,o.getCuenta());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // condicion WHERE
                pp.setInt(i++,o.getIdpersonal());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate never returns a negative count, so after any update that runs
                // (even one matching 0 rows) lastQuery is replaced by the changed-columns
                // statement.
                if( key >=0 ){
                    lastQuery = getShortUpdate(original,o);
                }

                return key;

            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        // Reached only when find returned null, meaning no stored row or a failed lookup.
        return -1;
    }

    @Override
    public int remove(Operadores o) {
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = 0;

        Connection conn = persistencia.connect(server);
        
        try{
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            // condicion WHERE
            pp.setInt(i++, o.getIdpersonal());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            // Returns the number of deleted rows: 0 when no row has that idpersonal, 1 when one
            // was removed, -1 on error.
            key = ps.executeUpdate();
                
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
        return key;
    }

    @Override
    public Operadores find(Operadores o) {
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try{
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++,o.getIdpersonal());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // Only the first matching row is read. The result is a new object built from the
            // database, not the argument; null means either no row or a logged error.
            if(rs.next()){
                o = getEntityFromRS(rs); 
            }
            else
                o = null;
            
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {

        // Without a JoinBuilder there is no SELECT text to run, so an empty list comes back with
        // no query.
        if(jb == null)
            return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try{

            // " WHERE " is inserted only when the criteria carry bound values; criteria without
            // values are appended directly and must provide their own leading text.
            if( cb == null )
                ps = conn.prepareStatement(jb.toString());
            else{
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
                
            int i = 1;

            if( cb != null ){
                if( cb.getValuesList() != null ){
                    // Values are bound in list order starting at 1, matching the order of the
                    // placeholders in getPreparedCriteria.
                    for(Object value:cb.getValuesList()) 
                        ps.setObject(i++,value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();

            rs = ps.executeQuery();        
            while(rs.next()){
                // Each row starts a fresh iterator over the join list, so the first join's alias
                // applies to this DAO. Column index 1 is the starting position handed down the
                // chain of DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if( mm != null ) 
                    list.add(mm);
            }
                
        }
        catch(Exception ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return list;
    }

    @Override
    public List<Operadores> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Operadores o = null;
        List<Operadores> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        
        try{
            
            if( cb == null )
                ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                // Same WHERE rule as the join variant: criteria that have values get " WHERE "
                // prefixed, while others are appended as they are.
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;

            if( cb != null ){
                if( cb.getValuesList() != null ){
                    for(Object value:cb.getValuesList()) 
                        ps.setObject(i++,value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();        
            while(rs.next()){
                o = getEntityFromRS(rs);
                if( o != null ) 
                    list.add(o);
            }
            
        return list;
            
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Operadores> findAll() {
        // A null CriteriaBuilder makes findBy run FIND_BY_BASE with no condition, so every row is
        // returned.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb,String query){
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;

        Connection conn = persistencia.connect(server);
        try{

            if( cb == null )
                ps = conn.prepareStatement(query);
            else{
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;

            if( cb != null ){
                if( cb.getValuesList() != null ){
                    for(Object value:cb.getValuesList()) 
                        ps.setObject(i++,value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query + cb.getPreparedCriteria();
            }else
                lastQuery = query;

            rs = ps.executeQuery();        
            if(rs.next())
                rows = rs.getInt(1);
            return rows;

        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Example: getCount() calls getCount(null), which runs "SELECT COUNT(*) FROM
        // camiones.operadores" unchanged and returns that count.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate(){
        
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try{

            // The time is taken from the database server rather than the JVM clock; the returned
            // Timestamp is a java.util.Date subclass.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if(rs.next())
                return rs.getTimestamp(1);
            else
                return null;

        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Operadores getEntityFromRS(ResultSet rs) throws SQLException{
        
        Operadores o = null;

        if(rs != null){

            o = new Operadores();

            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdusuario(rs.getString("idusuario"));
            o.setNombre(rs.getString("nombre"));
            o.setUnidad(rs.getInt("unidad"));
            o.setStatus(rs.getInt("status"));
            o.setFcartanopena(rs.getDate("fcartanopena"));
            o.setCuenta(rs.getInt("cuenta"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        else
            return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        
        ModelMap mc = null;
        Operadores o = null;

        if(rs == null || join == null)
            return mc;

        String alias = null;
        if( actual != null )
            alias = actual.getAlias();
        else if( join.hasNext() ){
            Join j = join.next(); 
            alias = j.getAlias();
        }

        o = new Operadores();

        // Columns are read by "alias.column" labels, so the join's SELECT must expose them under
        // those qualified names.
        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
        // index counts the nine columns read here; for example, starting at 1 it reaches 10 before
        // being passed to the next DAO, which uses it as its own starting position.
        index++;
        o.setIdusuario(rs.getString(alias + ".idusuario"));
        index++;
        o.setNombre(rs.getString(alias + ".nombre"));
        index++;
        o.setUnidad(rs.getInt(alias + ".unidad"));
        index++;
        o.setStatus(rs.getInt(alias + ".status"));
        index++;
        o.setFcartanopena(rs.getDate(alias + ".fcartanopena"));
        index++;
        o.setCuenta(rs.getInt(alias + ".cuenta"));
        index++;
        o.setFechamod(rs.getDate(alias + ".fechamod"));
        index++;
        o.setHoramod(rs.getTime(alias + ".horamod"));
        index++;

        // Any remaining join is handled by its own DAO, fetched from the injector, which continues
        // with the same iterator and returns the map; the last DAO in the chain creates the empty
        // ModelMap.
        if( join.hasNext() ){
            Join j = join.next();
            if( j.getDao() == null )
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs,index,join,j);
        }else
            mc = new ModelMap(new HashMap<>());

        // Entries are added as the chain unwinds, so the finished map holds one model per join,
        // each keyed by its alias.
        mc.addModel(alias, o);

        return mc;
    }

    /**
     * Compares the stored row with the new values and renders an UPDATE that sets only the columns
     * that differ, using values from after. idusuario and nombre are compared with equals on
     * before, so the stored row must have them non-null.
     */
    private String getShortUpdate(Operadores before, Operadores after) throws SQLException{
        
            ArrayList<Object> lista = new ArrayList<>();
            String temp = "UPDATE camiones.operadores SET ";

            if( before.getIdpersonal() != after.getIdpersonal() ){ temp += "idpersonal = ?, "; lista.add(after.getIdpersonal()); }
            if( ! before.getIdusuario().equals(after.getIdusuario()) ){ temp += "idusuario = ?, "; lista.add(after.getIdusuario()); }
            if( ! before.getNombre().equals(after.getNombre()) ){ temp += "nombre = ?, "; lista.add(after.getNombre()); }
            if( before.getUnidad() != after.getUnidad() ){ temp += "unidad = ?, "; lista.add(after.getUnidad()); }
            if( before.getStatus() != after.getStatus() ){ temp += "status = ?, "; lista.add(after.getStatus()); }

            // The first branch covers a non-null before value that differs, including an after of
            // null. The else branch catches a null before with a non-null after; when both are
            // null, or both are non-null and equal, nothing is added.
            if( before.getFcartanopena() != null && !before.getFcartanopena().equals(after.getFcartanopena()) ){
                temp += "fcartanopena = ?, "; lista.add(after.getFcartanopena());
            }else if( before.getFcartanopena() != after.getFcartanopena() ){
                if( before.getFcartanopena() == null || after.getFcartanopena() == null ){
                    temp += "fcartanopena = ?, "; lista.add(after.getFcartanopena());
                }
            }

            if( before.getCuenta() != after.getCuenta() ){ temp += "cuenta = ?, "; lista.add(after.getCuenta()); }

            if( before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()) ){
                temp += "fechamod = ?, "; lista.add(after.getFechamod());
            }else if( before.getFechamod() != after.getFechamod() ){
                if( before.getFechamod() == null || after.getFechamod() == null ){
                    temp += "fechamod = ?, "; lista.add(after.getFechamod());
                }
            }

            if( before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()) ){
                temp += "horamod = ?, "; lista.add(after.getHoramod());
            }else if( before.getHoramod() != after.getHoramod() ){
                if( before.getHoramod() == null || after.getHoramod() == null ){
                    temp += "horamod = ?, "; lista.add(after.getHoramod());
                }
            }

            // If no column differed the prefix is unchanged and "" is returned, so no statement is
            // reported for an edit that changed nothing.
            if( ! temp.equals("UPDATE camiones.operadores SET ") ){
                // Removes the trailing ", ". Example: if only nombre changed, this gives "UPDATE
                // camiones.operadores SET nombre = ? WHERE idpersonal = ?" with values [new
                // nombre, idpersonal].
                temp = temp.substring(0, temp.length() - 2);
                temp += " WHERE idpersonal = ?";
                lista.add(after.getIdpersonal());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
        
        return "";
    }
    
}
