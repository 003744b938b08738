/*
 * Reads and writes rows of the personal.permiso_personal table over JDBC, using a connection
 * obtained from Persistencia for the injected server key on every call. Each public method opens
 * its own connection, binds values through PreparedParams, records the rendered SQL in lastQuery,
 * and closes its resources in finally. Failures are logged and returned as -1 or null rather than
 * thrown. The query methods add conditions from a CriteriaBuilder in the same way, and join
 * queries map alias-qualified columns through a chain of DAOs. edit needs the stored row to exist,
 * because it reads it through find before updating and then rewrites lastQuery with only the
 * changed columns.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Permiso_personal;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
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
 * Every method returns to the connection pool's caller state it found: nothing is cached between
 * calls except lastQuery.
 */
public class Permiso_personalDao implements GenericDao<Permiso_personal>
{
    /**
     * Source of connections; connect is called once per public method and the connection is closed
     * in that method's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Key passed to persistencia.connect on every call, injected from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Shared by all methods of one instance, so each call overwrites the previous value. Most
     * methods reset it to empty first and fill it before executing, so a logged failure shows the
     * statement that was attempted.
     */
    protected String lastQuery="";
    
    private static final String GET_COUNT     = "SELECT COUNT(*) FROM personal.permiso_personal";
    private static final String FIND_BY_BASE  = "SELECT * FROM personal.permiso_personal";
    /**
     * Also used by find, which binds only the idpermiso placeholder.
     */
    private static final String FIND_BY_ID    = FIND_BY_BASE + " WHERE idpermiso = ? ";
    /**
     * The first column is given null and the 17 placeholders follow; create must bind its values
     * in exactly this column order.
     */
    private static final String INSERT        = "INSERT INTO personal.permiso_personal VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE        = "DELETE FROM personal.permiso_personal WHERE idpermiso = ? ";
    
    /**
     * Seventeen SET placeholders plus the WHERE placeholder, 18 in all; edit binds idpermiso last
     * to match.
     */
    private static final String UPDATE        = "UPDATE personal.permiso_personal SET idoficina = ?, iddepto = ?, idpersonal = ?, correo = ?, correo_autoriza = ?, motivo_persmiso = ?, idmotivo = ?, fechapermiso = ?, estatus = ?, respuesta = ?, fechaalta = ?, horaalta = ?, fechaautoriza = ?, horaautoriza = ?, idpersonalpreautoriza = ?, motivo_preutoriza = ?, motivo_autoriza = ? WHERE idpermiso = ?";
    
    /**
     * Built by Guice, which supplies the Persistencia instance and the server key string.
     */
    @Inject
    public Permiso_personalDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the statement text recorded by the most recent call on this instance, or an empty
     * string after calls that reset it and failed before building it.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the generated key when the driver reports one; otherwise it falls back to the
     * executeUpdate row count, for example 1 for a single insert with no key row. Returns -1 on
     * SQLException. idpermiso from the argument is not bound.
     */
    @Override
    public long create(Permiso_personal o) 
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++ , o.getIdoficina());
            pp.setString(i++ , o.getIddepto());
            pp.setInt(i++ , o.getIdpersonal());
            pp.setString(i++ , o.getCorreo());
            pp.setString(i++ , o.getCorreo_autoriza());
            pp.setString(i++ , o.getMotivo_persmiso());
            pp.setInt(i++ , o.getIdmotivo());
            // java.util.Date values are narrowed to java.sql.Date or java.sql.Time by their
            // millisecond value, and null passes through as SQL NULL.
            pp.setDate(i++ , (o.getFechapermiso()!=null)? new java.sql.Date(o.getFechapermiso().getTime()):null);
            pp.setInt(i++ , o.getEstatus());
            pp.setInt(i++ , o.getRespuesta());
            pp.setDate(i++ , (o.getFechaalta()!=null)? new java.sql.Date(o.getFechaalta().getTime()):null);
            pp.setTime(i++ , (o.getHoraalta()!=null)? new java.sql.Time(o.getHoraalta().getTime()):null);
            pp.setDate(i++ , (o.getFechaautoriza()!=null)? new java.sql.Date(o.getFechaautoriza().getTime()):null);
            pp.setTime(i++ , (o.getHoraautoriza()!=null)? new java.sql.Time(o.getHoraautoriza().getTime()):null);
            pp.setInt(i++ , o.getIdpersonalpreautoriza());
            pp.setString(i++ , o.getMotivo_preutoriza());
            pp.setString(i++ , o.getMotivo_autoriza());
            // Rendered before execution so the log entry in the catch block carries the full
            // statement with values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            
            // Only the first column of the first generated-key row is read.
            rs = ps.getGeneratedKeys();
            if(rs.next())
                key = rs.getLong(1);
            return key;
        }
        catch(SQLException ex )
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

   /**
    * Returns the number of rows updated, which is 0 if the row disappeared between find and the
    * update, or -1 when the row is not found, find fails, or the update throws.
    */
   @Override
   public int edit(Permiso_personal obj) 
   {
       lastQuery="";
       // Looks the row up by obj's idpermiso; the stored copy is kept for comparison in
       // getShortUpdate.
       Permiso_personal original = find(obj);
       if(original!=null)
       {
         Permiso_personal o=obj;
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn=persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setString(i++,o.getIdoficina());
                pp.setString(i++,o.getIddepto());
                pp.setInt(i++,o.getIdpersonal());
                pp.setString(i++,o.getCorreo());
                pp.setString(i++,o.getCorreo_autoriza());
                pp.setString(i++,o.getMotivo_persmiso());
                pp.setInt(i++,o.getIdmotivo());
                pp.setDate(i++,(o.getFechapermiso()!=null)?new java.sql.Date(o.getFechapermiso().getTime()):null);
                pp.setInt(i++,o.getEstatus());
                pp.setInt(i++,o.getRespuesta());
                pp.setDate(i++,(o.getFechaalta()!=null)?new java.sql.Date(o.getFechaalta().getTime()):null);
                pp.setTime(i++,(o.getHoraalta()!=null)?new java.sql.Time(o.getHoraalta().getTime()):null);
                pp.setDate(i++,(o.getFechaautoriza()!=null)?new java.sql.Date(o.getFechaautoriza().getTime()):null);
                pp.setTime(i++,(o.getHoraautoriza()!=null)?new java.sql.Time(o.getHoraautoriza().getTime()):null);
                pp.setInt(i++,o.getIdpersonalpreautoriza());
                pp.setString(i++,o.getMotivo_preutoriza());
                pp.setString(i++,o.getMotivo_autoriza());
                // Binds the WHERE placeholder, so the row is chosen by idpermiso and every other
                // column is overwritten with obj's values.
                pp.setInt(i++,o.getIdpermiso());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count, so after a successful run lastQuery
                // is replaced by the short form, which is an empty string when no column differs.
                if( key >= 0 )
                   lastQuery = getShortUpdate(original, o);
                return key;
            }
            catch(SQLException ex )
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

   /**
    * Only idpermiso is read from the argument. Returns rows deleted (0 when no row matched) or -1
    * on error.
    */
   @Override
   public int remove(Permiso_personal o) 
   {
       lastQuery="";
       PreparedStatement ps=null;
       ResultSet rs=null;
       Connection conn=persistencia.connect(server);
       try
       {
           ps = conn.prepareStatement(DELETE);
           PreparedParams pp = new PreparedParams(ps);
           int i=1;
           pp.setInt(i++,o.getIdpermiso()); 
           lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
           int key = ps.executeUpdate();
           return key;
       }
       catch(SQLException ex )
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

   /**
    * The argument only supplies idpermiso. The result is a new object built from the row, null
    * when no row matches or when the query fails.
    */
   @Override
   public Permiso_personal find(Permiso_personal o) 
   {
       lastQuery="";
       PreparedStatement ps=null;
       ResultSet rs=null;
       Connection conn=persistencia.connect(server);
       try
       {
           ps = conn.prepareStatement(FIND_BY_ID);
           PreparedParams pp= new PreparedParams(ps);
           int i=1;
           pp.setInt(i++ ,o.getIdpermiso());
           lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
           rs = ps.executeQuery();
           if(rs.next())
               o=getEntityFromRS(rs);
           else
                o = null;
       }
       catch (SQLException ex)
       {
           LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
           o = null;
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
    * Returns an empty list when jb is null, null when any exception occurs, and otherwise one
    * ModelMap per row that getMapFromRS could build.
    */
   @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) 
    {
        if(jb==null)
            return new ArrayList<>();
        lastQuery="";
        ModelMap mm=null;
        List<ModelMap> list= new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try 
        {
            // jb.toString() supplies the base SELECT with its joins. " WHERE " is added only when
            // the criteria carry values; otherwise getPreparedCriteria is appended as it stands.
            if(cb==null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty() )   
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            // Placeholders are numbered from 1 in the order of the criteria's value list.
            int i=1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery=jb.toString()+cb.getPreparedCriteria();
            }
            else
                lastQuery=jb.toString();
            // Catches Exception rather than SQLException because getMapFromRS can also throw
            // reflective exceptions and the RuntimeException for a join without a DAO class.
            rs=ps.executeQuery();
            while(rs.next()) 
            {
                // A fresh iterator over the join list is made for each row, so every row walks the
                // joins from the first one, starting with column index 1.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm != null )
                    list.add(mm);
            }
        }  
        catch (Exception ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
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
     * Same SQL assembly as the join variant, over FIND_BY_BASE: a null cb selects every row.
     * Returns null on SQLException, so callers must tell null (error) apart from an empty list (no
     * rows).
     */
    @Override
    public List<Permiso_personal> findBy(CriteriaBuilder cb) 
    {
        lastQuery="";
        Permiso_personal o=null;
        List<Permiso_personal> list= new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try 
        {
            if(cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty() )  
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i=1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            // Each row is mapped by unqualified column names through getEntityFromRS.
            rs=ps.executeQuery();
            while(rs.next()) 
            {
                o = getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
            }
        }  
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
            list = null;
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
     * A null CriteriaBuilder makes findBy run FIND_BY_BASE with no conditions.
     */
    @Override
    public List<Permiso_personal> findAll()
    {
        return findBy(null);
    }
    
    /**
     * query must return the count in its first column; the criteria are appended to it in the same
     * way as in findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query) 
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        // Stays 0 when the query returns no row; becomes -1 on SQLException.
        int rows=0;
        Connection conn=persistencia.connect(server);
        try 
        {
            if(cb==null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty() ) 
                ps = conn.prepareStatement(query +" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query +cb.getPreparedCriteria());
            int i=1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            rs=ps.executeQuery();
            if(rs.next())
                rows=rs.getInt(1);
        }  
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows=-1;
        }
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    
    /**
     * Counts rows of permiso_personal matching cb, or all rows when cb is null.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount()
    {
        return getCount(null);
    }
    
    /**
     * Reads the database server's clock, not the JVM's. The Timestamp returned is a java.util.Date
     * subclass, and null means the query failed. lastQuery is not touched; the literal query is
     * logged instead.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps=null;
        ResultSet rs=null;
        java.util.Date o=null;
        Connection conn=persistencia.connect(server);
        String query="SELECT CURRENT_TIMESTAMP";
        try
        {
            ps = conn.prepareStatement(query);
            rs= ps.executeQuery();
            if(rs.next())
                o=rs.getTimestamp(1);
        }
        catch(SQLException ex )
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            o = null;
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
     * Maps the row the cursor is on, so the caller must already have called next(). getInt yields
     * 0 for SQL NULL in integer columns, while null dates and times stay null. Returns null only
     * when rs is null.
     */
    @Override
    public Permiso_personal getEntityFromRS(ResultSet rs) throws SQLException 
    {
        Permiso_personal o=null;
        if(rs!=null)
        {
            o= new Permiso_personal();
            o.setIdpermiso(rs.getInt("idpermiso"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIddepto(rs.getString("iddepto"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setCorreo(rs.getString("correo"));
            o.setCorreo_autoriza(rs.getString("correo_autoriza"));
            o.setMotivo_persmiso(rs.getString("motivo_persmiso"));
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setFechapermiso(rs.getDate("fechapermiso"));
            o.setEstatus(rs.getInt("estatus"));
            o.setRespuesta(rs.getInt("respuesta"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setFechaautoriza(rs.getDate("fechaautoriza"));
            o.setHoraautoriza(rs.getTime("horaautoriza"));
            o.setIdpersonalpreautoriza(rs.getInt("idpersonalpreautoriza"));
            o.setMotivo_preutoriza(rs.getString("motivo_preutoriza"));
            o.setMotivo_autoriza(rs.getString("motivo_autoriza"));
            return o;
        }
        return null;
    }
    
    /**
     * Used for join queries whose columns are named alias.column. The alias comes from actual when
     * a previous DAO in the chain passes its join, otherwise from the first join taken from the
     * iterator. Returns null when rs or join is null, and findBy then skips the row.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException 
    {
        ModelMap mc=null;
        Permiso_personal o=null;
        if(rs!=null && join!=null)
        {
            String alias=null;
            if(actual!=null)
                alias=actual.getAlias();
            else if(join.hasNext())
            {
                Join j = join.next();
                alias=j.getAlias();
            }
            // Each column is read by name, not by index; index is only advanced so the next DAO
            // receives the running column count.
            o= new Permiso_personal();
            o.setIdpermiso(rs.getInt(alias+ ".idpermiso"));
            // Eighteen columns are counted in total, so a call starting at index 1 hands 19 to the
            // next DAO.
            index++;
            o.setIdoficina(rs.getString(alias+ ".idoficina"));
            index++;
            o.setIddepto(rs.getString(alias+ ".iddepto"));
            index++;
            o.setIdpersonal(rs.getInt(alias+ ".idpersonal"));
            index++;
            o.setCorreo(rs.getString(alias+ ".correo"));
            index++;
            o.setCorreo_autoriza(rs.getString(alias+ ".correo_autoriza"));
            index++;
            o.setMotivo_persmiso(rs.getString(alias+ ".motivo_persmiso"));
            index++;
            o.setIdmotivo(rs.getInt(alias+ ".idmotivo"));
            index++;
            o.setFechapermiso(rs.getDate(alias+ ".fechapermiso"));
            index++;
            o.setEstatus(rs.getInt(alias+ ".estatus"));
            index++;
            o.setRespuesta(rs.getInt(alias+ ".respuesta"));
            index++;
            o.setFechaalta(rs.getDate(alias+ ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias+ ".horaalta"));
            index++;
            o.setFechaautoriza(rs.getDate(alias+ ".fechaautoriza"));
            index++;
            o.setHoraautoriza(rs.getTime(alias+ ".horaautoriza"));
            index++;
            o.setIdpersonalpreautoriza(rs.getInt(alias+ ".idpersonalpreautoriza"));
            index++;
            o.setMotivo_preutoriza(rs.getString(alias+ ".motivo_preutoriza"));
            index++;
            o.setMotivo_autoriza(rs.getString(alias+ ".motivo_autoriza"));
            index++;
            // If another join remains, its DAO continues on the same row and iterator; the deepest
            // DAO in the chain creates the ModelMap and each level adds its model while the calls
            // return, leaving one entry per alias.
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class named by the join is created through the Guice injector, so it
                // must have a binding there.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc=new ModelMap(new HashMap<>());
            // The model is stored under its join alias, which is the key callers use to read it
            // from the map.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a display form of the UPDATE that lists only the columns whose values differ between
     * the stored row and the edited object. It is used for lastQuery and is never executed. String
     * columns are compared with equals on before's values, so before is expected to carry non-null
     * strings.
     */
    private String getShortUpdate(Permiso_personal before,Permiso_personal after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        // Keeps the text up to and including "SET ", giving "UPDATE personal.permiso_personal SET
        // " as the starting prefix.
        String temp=UPDATE.substring(0, UPDATE.indexOf("SET") + 4);
        // Integer columns are compared by value. In edit, before was found by after's idpermiso,
        // so this branch normally adds nothing.
        if(before.getIdpermiso()!=after.getIdpermiso())
        {
            temp+="idpermiso = ?, ";
            lista.add(after.getIdpermiso());
        }
        if(!before.getIdoficina().equals(after.getIdoficina()))
        {
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(!before.getIddepto().equals(after.getIddepto()))
        {
            temp+="iddepto = ?, ";
            lista.add(after.getIddepto());
        }
        if(before.getIdpersonal()!=after.getIdpersonal())
        {
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(!before.getCorreo().equals(after.getCorreo()))
        {
            temp+="correo = ?, ";
            lista.add(after.getCorreo());
        }
        if(!before.getCorreo_autoriza().equals(after.getCorreo_autoriza()))
        {
            temp+="correo_autoriza = ?, ";
            lista.add(after.getCorreo_autoriza());
        }
        if(!before.getMotivo_persmiso().equals(after.getMotivo_persmiso()))
        {
            temp+="motivo_persmiso = ?, ";
            lista.add(after.getMotivo_persmiso());
        }
        if(before.getIdmotivo()!=after.getIdmotivo())
        {
            temp+="idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        // The first branch covers a non-null stored date that differs, including a change to null.
        // The second branch covers a change from null to a value. When both are null the column is
        // left out. The same pair is repeated for each date and time column below.
        if(before.getFechapermiso()!=null && !before.getFechapermiso().equals(after.getFechapermiso()) )
        {
            temp+="fechapermiso = ?, ";
            lista.add(after.getFechapermiso());
        }
        else if(before.getFechapermiso() != after.getFechapermiso()&& (before.getFechapermiso()==null || after.getFechapermiso()==null))
        {
            temp += "fechapermiso = ?, ";
            lista.add(after.getFechapermiso());
        }
        if(before.getEstatus()!=after.getEstatus())
        {
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getRespuesta()!=after.getRespuesta())
        {
            temp+="respuesta = ?, ";
            lista.add(after.getRespuesta());
        }
        if(before.getFechaalta()!=null && !before.getFechaalta().equals(after.getFechaalta()) )
        {
            temp+="fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        else if(before.getFechaalta() != after.getFechaalta()&& (before.getFechaalta()==null || after.getFechaalta()==null))
        {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if(before.getHoraalta()!=null && !before.getHoraalta().equals(after.getHoraalta()) )
        {
            temp+="horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        else if(before.getHoraalta() != after.getHoraalta()&& (before.getHoraalta()==null || after.getHoraalta()==null))
        {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if(before.getFechaautoriza()!=null && !before.getFechaautoriza().equals(after.getFechaautoriza()) )
        {
            temp+="fechaautoriza = ?, ";
            lista.add(after.getFechaautoriza());
        }
        else if(before.getFechaautoriza() != after.getFechaautoriza()&& (before.getFechaautoriza()==null || after.getFechaautoriza()==null))
        {
            temp += "fechaautoriza = ?, ";
            lista.add(after.getFechaautoriza());
        }
        if(before.getHoraautoriza()!=null && !before.getHoraautoriza().equals(after.getHoraautoriza()) )
        {
            temp+="horaautoriza = ?, ";
            lista.add(after.getHoraautoriza());
        }
        else if(before.getHoraautoriza() != after.getHoraautoriza()&& (before.getHoraautoriza()==null || after.getHoraautoriza()==null))
        {
            temp += "horaautoriza = ?, ";
            lista.add(after.getHoraautoriza());
        }
        if(before.getIdpersonalpreautoriza()!=after.getIdpersonalpreautoriza())
        {
            temp+="idpersonalpreautoriza = ?, ";
            lista.add(after.getIdpersonalpreautoriza());
        }
        // Motivo columns follow the same equals rule as the other strings, comparing the stored
        // value to the new one.
        if(!before.getMotivo_preutoriza().equals(after.getMotivo_preutoriza()))
        {
            temp+="motivo_preutoriza = ?, ";
            lista.add(after.getMotivo_preutoriza());
        }
        if(!before.getMotivo_autoriza().equals(after.getMotivo_autoriza()))
        {
            temp+="motivo_autoriza = ?, ";
            lista.add(after.getMotivo_autoriza());
        }
        // An unchanged prefix means no column differed, and the method returns an empty string.
        if(!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 4)))
        {
            // Drops the trailing ", " and appends the key condition. For example, idoficina "A" to
            // "B" and estatus 1 to 2 on idpermiso 10 gives "SET idoficina = ?, estatus = ? WHERE
            // idpermiso = ?" rendered with B, 2 and 10.
            temp=temp.substring(0,temp.length()-2);
            temp+=" WHERE idpermiso = ?";
            lista.add(after.getIdpermiso());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
