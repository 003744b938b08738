/*
 * Reads and writes rows of the camiones.catalogo_rendimientos table over JDBC for the
 * Catalogo_rendimientos model. Each data-access method takes a fresh Connection from persistencia
 * for the injected server name, binds values through PreparedParams, stores a rendered copy of the
 * SQL in lastQuery before running it, and closes result set, statement and connection in its
 * finally block. SQL failures are logged with lastQuery and turned into -1 or null instead of
 * being thrown. edit first calls find and, after updating, swaps lastQuery for a shorter statement
 * built by getShortUpdate. The join variant of findBy chains getMapFromRS through other DAOs
 * obtained from the Guice injector, all sharing one Join iterator.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Catalogo_rendimientos;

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
 * Implements the GenericDao contract, so callers can drive this class and the DAOs it chains to in
 * joins through the same methods.
 */
public class Catalogo_rendimientosDao implements GenericDao<Catalogo_rendimientos> 
{
    /**
     * Connection source; connect(server) is called once per operation, and the connection is
     * closed again by that same operation.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server13" binding; it is the only argument passed to
     * connect, so it selects the database for every query here.
     */
    protected String server;
    /**
     * Per-instance copy of the last SQL built, with its parameters filled in. Each operation
     * resets it to "" first and overwrites it, so it only reflects the most recent call on this
     * instance.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; replace ignores it. The constructor
     * sets it to false.
     */
    protected boolean IGNORE;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.catalogo_rendimientos";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.catalogo_rendimientos";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.catalogo_rendimientos WHERE idrendimiento = ? ";
    /**
     * The table has no column list here, so values must follow the table's column order; the
     * leading null goes to the id column and the seven placeholders carry tipounidad through
     * horamod.
     */
    private static final String INSERT = "INSERT INTO camiones.catalogo_rendimientos VALUES (null,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.catalogo_rendimientos VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.catalogo_rendimientos WHERE idrendimiento = ? ";
    /**
     * Binds the seven data columns first and the id as the eighth placeholder, which is the order
     * edit follows.
     */
    private static final String UPDATE = "UPDATE camiones.catalogo_rendimientos SET tipounidad = ?, tipo_viaje = ?, rendimiento = ?, estatus = ?, idpersonalmod = ?, fechamod = ?, horamod = ? WHERE idrendimiento = ?";
    /**
     * Same placeholder layout as INSERT, so replace binds its parameters exactly as create does.
     */
    private static final String REPLACE = "REPLACE INTO camiones.catalogo_rendimientos VALUES (null,?,?,?,?,?,?,?)";
    
    @Inject
    public Catalogo_rendimientosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the generated id when the driver reports one, otherwise the update count, and -1 on
     * SQLException. For example, one inserted row with generated key 57 returns 57; without a
     * generated-key row it returns 1.
     */
    @Override
    public long create(Catalogo_rendimientos o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i = 0;
        
        try
        {
            // The flag is checked again below; both checks must pick the same constant so
            // lastQuery matches the statement actually prepared.
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE,PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            
            i=1;
            pp.setInt(i++,  o.getTipounidad());
            pp.setInt(i++,  o.getTipo_viaje());
            pp.setDouble(i++,  o.getRendimiento());
            pp.setInt(i++,  o.getEstatus());
            pp.setInt(i++,  o.getIdpersonalmod());
            // Dates are rebuilt from their millisecond value as java.sql types, and a null field
            // is bound as null rather than dereferenced.
            pp.setDate(i++,  (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++,  (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            
            if(isIGNORE()){
                // lastQuery is filled before executing, so the log in the catch block shows the
                // failing statement.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            
            // key starts as the affected-row count and is replaced only if a generated-key row
            // comes back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()){
                key = rs.getLong(1);
            }
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Same binding and result rules as create, but always runs the REPLACE statement whatever
     * IGNORE holds.
     */
    public long replace(Catalogo_rendimientos o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i = 0;
        
        try
        {
            ps = conn.prepareStatement(REPLACE,PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            
            i=1;
            pp.setInt(i++,  o.getTipounidad());
            pp.setInt(i++,  o.getTipo_viaje());
            pp.setDouble(i++,  o.getRendimiento());
            pp.setInt(i++,  o.getEstatus());
            pp.setInt(i++,  o.getIdpersonalmod());
            pp.setDate(i++,  (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++,  (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            
            lastQuery = DBUtils.getQueryFromprepareStatement(REPLACE, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()){
                key = rs.getLong(1);
            }
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Loads the stored row by id before updating; -1 comes back both when no row exists and when
     * find hits an SQL error, since find returns null in both cases. find uses its own connection,
     * so the read and the update run on two separate connections.
     */
    @Override
    public int edit(Catalogo_rendimientos obj){
        lastQuery = "";
        Catalogo_rendimientos original = find(obj);
        if (original == null ){
            return -1;
        }
        Catalogo_rendimientos o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i = 0;
        
        try
        {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            
            i=1;
            pp.setInt(i++,  o.getTipounidad());
            pp.setInt(i++,  o.getTipo_viaje());
            pp.setDouble(i++,  o.getRendimiento());
            pp.setInt(i++,  o.getEstatus());
            pp.setInt(i++,  o.getIdpersonalmod());
            pp.setDate(i++,  (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++,  (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
        
            // The id is bound last because it fills the WHERE placeholder after the seven SET
            // values.
            pp.setInt(i++, o.getIdrendimiento());
        
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            // executeUpdate gives zero or more rows for an UPDATE, so whenever no exception occurs
            // lastQuery becomes the shortened statement, or "" if no field changed.
            if(key>=0){
                lastQuery = getShortUpdate(original, o);
            }
            // The value is the count of rows updated; 0 is possible if the row vanished between
            // find and the update.
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int remove(Catalogo_rendimientos o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i = 0;
        
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            i=1;
            pp.setInt(i++, o.getIdrendimiento());
        
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    
    @Override
    public Catalogo_rendimientos find(Catalogo_rendimientos o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i = 0;
        
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            i = 1;
            pp.setInt(i++, o.getIdrendimiento());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            
            if (!rs.next()){
                return null;
            }
        
            o = getEntityFromRS(rs);
            return o;
        }
        catch(SQLException ex)
        {
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null){
            return new ArrayList<>();
        }
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i = 0;
        
        try {
            // With a non-empty value list the criteria follow " WHERE "; otherwise they are
            // appended directly, so that text must carry its own leading space and keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order starting at index 1, matching the
                        // placeholder order in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator is taken for every row, so each row walks the join chain from
                // its first Join with index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Catalogo_rendimientos> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Catalogo_rendimientos o = null;
        List<Catalogo_rendimientos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i = 0;

        try
        {
                // A null builder selects the whole table; findAll relies on this.
                if(cb == null){
                    ps = conn.prepareStatement(FIND_BY_BASE);
                }else{
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                    }
                }
                i = 1;
                if(cb!=null){
                    if (cb.getValuesList() != null){
                        for ( Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = FIND_BY_BASE;
                }
                rs = ps.executeQuery();

                while (rs.next()){	
                    o = getEntityFromRS(rs);
                    if ( o != null ){
                        list.add(o);
                    }
                }
        }
        catch(SQLException ex)
        {
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Catalogo_rendimientos> findAll()
    {
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        int i = 0;
        
        try
        {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if(cb!=null){
                if (cb.getValuesList() != null){
                    for ( Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
        
            rs = ps.executeQuery();

            if (rs.next()){	
                rows = rs.getInt(1);
        }
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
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
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()){
                return null;
            }
            
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Catalogo_rendimientos getEntityFromRS(ResultSet rs) throws SQLException{
        Catalogo_rendimientos o = null;
        if(rs!=null){
            o = new Catalogo_rendimientos();
            o.setIdrendimiento(rs.getInt("idrendimiento")); 
            o.setTipounidad(rs.getInt("tipounidad")); 
            o.setTipo_viaje(rs.getInt("tipo_viaje")); 
            o.setRendimiento(rs.getDouble("rendimiento")); 
            o.setEstatus(rs.getInt("estatus")); 
            o.setIdpersonalmod(rs.getInt("idpersonalmod")); 
            o.setFechamod(rs.getDate("fechamod")); 
            o.setHoramod(rs.getTime("horamod")); 
            return o;
        }
        return null;   
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Catalogo_rendimientos o = null;
        if(rs!=null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            } else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            } 
            o = new Catalogo_rendimientos();
            o.setIdrendimiento(rs.getInt(alias+".idrendimiento"));
            // index advances once per column read, eight in all, and the result is handed to the
            // next DAO in the chain.
            index++;
            o.setTipounidad(rs.getInt(alias+".tipounidad"));
            index++;
            o.setTipo_viaje(rs.getInt(alias+".tipo_viaje"));
            index++;
            o.setRendimiento(rs.getDouble(alias+".rendimiento"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias+".idpersonalmod"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            
            // The next Join names the DAO class for the following table; that DAO gets the same
            // iterator, so each DAO consumes exactly one Join. With joins [a, b]: this DAO takes a
            // and reads a's columns, then takes b and calls b's DAO with actual=b. That DAO finds
            // the iterator empty, creates the map and adds b, and on return this one adds a.
            if(join.hasNext()){
                Join j = join.next();
                
                if(j.getDao() == null){
                    // This RuntimeException reaches findBy, which catches Exception, so a missing
                    // DAO class makes the whole query return null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index, join, j);
            } else {
                // The last DAO in the chain creates the map; every level adds its model on the way
                // back.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /*
        Metodo que crea un query actualizado acortado, se usa para que solo tengan actualizaciones los campos modificados
        @before : Objeto original
        @after : Objeto modificado
    */
    
    private String getShortUpdate(Catalogo_rendimientos before, Catalogo_rendimientos after) throws SQLException
    {
        // Fields are compared one by one and only differing ones are listed, taking the new value
        // from after. Primitive fields use !=, so rendimiento counts as changed on any exact
        // double difference. For example, tipounidad 2 to 5 with all else equal gives "UPDATE
        // camiones.catalogo_rendimientos SET tipounidad = ? WHERE idrendimiento = ?" rendered with
        // [5, id].
        ArrayList<Object> lista = new ArrayList<>();
        String temp ="UPDATE camiones.catalogo_rendimientos SET ";
            // edit finds the original by after's id, so on that path the ids match and this branch
            // is not taken.
            if( before.getIdrendimiento() != after.getIdrendimiento() ){
                temp = temp + "idrendimiento = ?, ";
                lista.add(after.getIdrendimiento());
            }
            if( before.getTipounidad() != after.getTipounidad() ){
                temp = temp + "tipounidad = ?, ";
                lista.add(after.getTipounidad());
            }
            if( before.getTipo_viaje() != after.getTipo_viaje() ){
                temp = temp + "tipo_viaje = ?, ";
                lista.add(after.getTipo_viaje());
            }
            if( before.getRendimiento() != after.getRendimiento() ){
                temp = temp + "rendimiento = ?, ";
                lista.add(after.getRendimiento());
            }
            if( before.getEstatus() != after.getEstatus() ){
                temp = temp + "estatus = ?, ";
                lista.add(after.getEstatus());
            }
            if( before.getIdpersonalmod() != after.getIdpersonalmod() ){
                temp = temp + "idpersonalmod = ?, ";
                lista.add(after.getIdpersonalmod());
            }
            // The first branch catches a non-null old value that differs, including a new null;
            // the else-if catches null replaced by a value. Two nulls add nothing.
            if( before.getFechamod() != null && ( ! before.getFechamod().equals(after.getFechamod()) ) ){
                temp = temp + "fechamod = ?, ";
                lista.add(after.getFechamod());
            } else if (before.getFechamod() != after.getFechamod() && ( before.getFechamod() == null || after.getFechamod() == null )){
                temp = temp + "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
            if( before.getHoramod() != null && ( ! before.getHoramod().equals(after.getHoramod()) ) ){
                temp = temp + "horamod = ?, ";
                lista.add(after.getHoramod());
            } else if (before.getHoramod() != after.getHoramod() && ( before.getHoramod() == null || after.getHoramod() == null )){
                temp = temp + "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        // Comparing with the bare prefix detects that no column changed, in which case "" is
        // returned and no WHERE clause is added.
        if (! temp.equals("UPDATE camiones.catalogo_rendimientos SET ") ){
            // Drops the trailing ", " left by the last SET entry before appending the WHERE
            // clause.
            temp = temp.substring(0,temp.length() - 2);
            temp = temp + " WHERE idrendimiento = ?";
            lista.add(after.getIdrendimiento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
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
        // Affects later create calls on this instance only, since create reads the flag each time
        // it runs.
        this.IGNORE = IGNORE;
    }
}
