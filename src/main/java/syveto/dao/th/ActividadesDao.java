/*
 * Inserts, updates, deletes, reads and counts rows of the th.actividades table through JDBC,
 * mapping each row to an Actividades object. Each method that runs SQL opens its own connection
 * from the injected Persistencia for the configured server, binds values positionally, and closes
 * the result set, statement and connection in finally. Most operations first store a readable copy
 * of their SQL with values filled in lastQuery, which is then used in error logs. SQL failures are
 * logged and reported as -1 or null instead of being thrown. For joined queries, getMapFromRS
 * hands the shared ResultSet along a chain of DAOs, each reading its own aliased columns.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Actividades;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ActividadesDao implements GenericDao<Actividades>{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten by every operation on this instance, so it only describes the latest call; each
     * operation resets it to "" first, so an error before the query text is built is logged with
     * an empty string.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.actividades";    
    private static final String FIND_BY_BASE = "SELECT * FROM th.actividades";
    private static final String FIND_BY_ID = "SELECT * FROM th.actividades WHERE idactividad = ? ";
    /**
     * The first column is given as null so the database assigns idactividad; the six placeholders
     * are bound in the order actividad, orden, estatus, idpersonal, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO th.actividades VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM th.actividades WHERE idactividad = ? ";
    /**
     * The seventh placeholder is the id in the WHERE clause, so edit must bind idactividad last.
     */
    private static final String UPDATE = "UPDATE th.actividades SET actividad = ?, orden = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idactividad = ?";

    
    /**
     * The "Server13" binding chooses which server persistencia.connect opens for every query of
     * this DAO.
     */
    @Inject
    public ActividadesDao(Persistencia persistencia,@Named("Server13")String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() 
    {
        return lastQuery;
    }

    @Override
    public long create(Actividades o) 
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try
        {
            // RETURN_GENERATED_KEYS lets the database-assigned idactividad be read back after the
            // insert.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS); 
            
            PreparedParams pp = new PreparedParams(ps);
                    
            // Each bind advances i, so the bind order must match the placeholder order in INSERT.
            int i =1;
            pp.setString(i++,o.getActividad());
            pp.setInt(i++,o.getOrden());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonal());
            // The java.util.Date is converted to java.sql.Date through its epoch milliseconds; a
            // missing date is passed as null to PreparedParams.
            pp.setDate(i++,o.getFecha() != null?new java.sql.Date(o.getFecha().getTime()):null);
            pp.setTime(i++,o.getHora() != null?new java.sql.Time(o.getHora().getTime()):null);
            
            // The readable query is built before execution so that a failing insert is logged
            // together with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            
            // key starts as the affected row count and is replaced by the generated id when the
            // driver returns one; for example, one inserted row with new id 57 returns 57, and if
            // no key row is returned it returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            
            if(rs.next())
            {
                key = rs.getLong(1);
            }
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int edit(Actividades obj)
    {
        lastQuery = "";
        // The stored row is loaded first: if no row has this id, or the lookup fails, edit returns
        // -1 without running UPDATE, and the loaded copy is later compared with obj for the log
        // text.
        Actividades original = find(obj);
        if(original != null)
        {  
            Actividades o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                
                PreparedParams pp = new PreparedParams(ps);
                
                int i =1;
                pp.setString(i++,o.getActividad());
                pp.setInt(i++,o.getOrden());
                pp.setInt(i++,o.getEstatus());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,o.getFecha() != null?new java.sql.Date(o.getFecha().getTime()):null);
                pp.setTime(i++,o.getHora() != null?new java.sql.Time(o.getHora().getTime()):null);
                // Bound last to fill the WHERE placeholder of UPDATE.
                pp.setInt(i++,o.getIdactividad());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                // This holds for every completed update, including one that matched no rows, and
                // then the full query in lastQuery is replaced by a statement listing only changed
                // columns, or by "" when nothing differs.
                if(key >= 0)
                {
                    //se genera la nueva query
                    lastQuery = getShortUpdate(original, o);
                }
                // Returns the number of rows updated, so 0 means the row vanished between find and
                // update.
                return key;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }        
        return -1;
    }

    @Override
    public int remove(Actividades o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;            
            // Only the id of the argument is used; the other fields are ignored.
            pp.setInt(i++,o.getIdactividad());
                    
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            
            int key = ps.executeUpdate();
            // The row count is 0 when no row had this id.
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public Actividades find(Actividades o) 
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            // Only getIdactividad of the argument is read; the result is a new object built from
            // the row.
            pp.setInt(i++,o.getIdactividad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row yields null, which edit treats as "nothing to update".
            if(!rs.next())
                return null;
            o = getEntityFromRS(rs);
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs a join query described by jb and returns one ModelMap per row; a null jb gives an empty
     * list without touching the database, and any exception gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
    {
        if(jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try
        {
            // The SQL takes one of three shapes: without criteria the join SQL is run as is; with
            // a non-empty value list " WHERE " and the prepared criteria are appended; otherwise
            // the criteria text is appended directly with no WHERE keyword.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());            
            }

            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList()!= null){
                    // Criteria values are bound with setObject in list order from parameter 1, so
                    // the list order must match the placeholders in getPreparedCriteria.
                    for(Object value :cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
            }else{
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            while(rs.next())
            {
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first join supplies the alias for this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if(mm != null)
                    list.add(mm);
            }
        }
        catch(Exception ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    
    /**
     * Same three query shapes as the join variant, applied to SELECT * on this table; each row is
     * mapped with getEntityFromRS, and an SQLException returns null instead of a list.
     */
    @Override
    public List<Actividades> findBy(CriteriaBuilder cb) 
    {
        lastQuery = "";
        Actividades o = null;
        List<Actividades> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try
        {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());            
            }

            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null){
                    for(Object value :cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }
            else
            {
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            while(rs.next())
            {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public List<Actividades> findAll() 
    {
        // With null criteria, findBy runs the bare SELECT with no parameters.
        return findBy(null);
    }

    /**
     * query is the base statement and the criteria are appended to it as in findBy; the result is
     * the first column of the first row, 0 when no row comes back and -1 on failure.
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query) 
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try
        {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());            
            }
            
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null){
                    for(Object value :cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query+cb.getPreparedCriteria();
            }
            else
            {
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb)
    {  
        // Counts rows of th.actividades that match the criteria; null criteria counts all rows.
        return getCount(cb,GET_COUNT);
    }
    
    @Override
    public int getCount()
    {  
        return getCount(null);
    }
    
    /**
     * Reads the time from the database server rather than the JVM clock; the value is a
     * java.sql.Timestamp returned as java.util.Date, and lastQuery is left as it was.
     */
    @Override
    public java.util.Date getCurrentDate() 
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);        
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads the row the cursor is on by plain column names, so the caller must already have called
     * next(); it returns null only when rs is null, and SQL NULL in an int column reads as 0 under
     * JDBC getInt.
     */
    @Override
    public Actividades getEntityFromRS(ResultSet rs) throws SQLException
    {
        Actividades o = null;
        if(rs != null)
        {
            o = new Actividades();
            o.setIdactividad(rs.getInt("idactividad"));
            o.setActividad(rs.getString("actividad"));
            o.setOrden(rs.getInt("orden"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            
            return o;
        }
        return null;
    }

    /**
     * Maps this table's columns of a joined row under an alias, then passes the same ResultSet to
     * the DAO of the next join, so one ModelMap collects one model per alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException,InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Actividades o = null;
        if(rs != null && join != null)
        {                
            String alias = null;
            // actual is set when a previous DAO in the chain already took this join from the
            // iterator; on the first call the alias is taken from the next join instead.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Actividades();
            o.setIdactividad(rs.getInt(alias +".idactividad"));
            // index is not used to read columns here; it counts the seven columns this table
            // contributes so the next DAO gets the position after them, for example 1 in and 8
            // passed on.
            index++;                
            o.setActividad(rs.getString(alias +".actividad"));
            index++;                
            o.setOrden(rs.getInt(alias +".orden"));
            index++;                
            o.setEstatus(rs.getInt(alias +".estatus"));
            index++;                
            o.setIdpersonal(rs.getInt(alias +".idpersonal"));
            index++;                
            o.setFecha(rs.getDate(alias +".fecha"));
            index++;                
            o.setHora(rs.getTime(alias +".hora"));
            index++;                

            // The DAO class of the next join is resolved through the Guice injector and recurses;
            // the last DAO in the chain creates the empty map, and each level adds its own model
            // as the calls return.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    // A join with no DAO class stops mapping of the whole row.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds, for the lastQuery log only, an UPDATE naming just the columns whose values differ;
     * for example, if only orden changes from 3 to 5 it yields the SET orden = ? WHERE idactividad
     * = ? statement filled in with 5 and the id. It is never executed.
     */
    private String getShortUpdate(Actividades before, Actividades after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE th.actividades SET ";
        
            if(before.getIdactividad() != after.getIdactividad())
            {
                temp += "idactividad = ?, ";
                lista.add(after.getIdactividad());
            }    
            
            // Assumes the stored actividad is non-null, since a null here throws
            // NullPointerException, which edit's SQLException handler does not catch.
            if(!before.getActividad().equals(after.getActividad()))
            {
                temp += "actividad = ?, ";
                lista.add(after.getActividad());
            }    
            
            if(before.getOrden() != after.getOrden())
            {
                temp += "orden = ?, ";
                lista.add(after.getOrden());
            }    
            
            if(before.getEstatus() != after.getEstatus())
            {
                temp += "estatus = ?, ";
                lista.add(after.getEstatus());
            }    
            
            if(before.getIdpersonal() != after.getIdpersonal())
            {
                temp += "idpersonal = ?, ";
                lista.add(after.getIdpersonal());
            }    
            
            // The first branch covers a stored date that differs from the new one, including a new
            // null; the second covers a stored null with a new non-null date; when both are null
            // neither branch runs.
            if(before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
            {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }    
            else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
            {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }    
            
            if(before.getHora() != null && !before.getHora().equals(after.getHora()))
            {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }    
            else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))
            {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }    
              
        // An unchanged prefix means no column differs, so "" is returned.
        if(!temp.equals("UPDATE th.actividades SET "))
        {
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            
            temp+= " WHERE idactividad = ?";
            // The id is added last to match the WHERE placeholder.
            lista.add(after.getIdactividad());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
    
}
