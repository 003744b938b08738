/*
 * Reads and writes rows of webmexic_monitor.ctg_circuitos, whose only mapped column is cto_nombre,
 * for Ctg_circuitos models under the GenericDao contract. Each method that touches the database
 * opens its own connection from the injected Persistencia for the configured server, prepares and
 * binds SQL, and closes the result set, statement and connection in finally. Apart from
 * getCurrentDate, each such method renders its SQL into lastQuery before executing, so the catch
 * block can log it and callers can read it back. Failures are caught: updates and counts return
 * -1, lookups return null. getMapFromRS lets several DAOs fill one ModelMap along a join chain.
 */
package syveto.serversf.dao.webmexic_monitor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serversf.model.webmexic_monitor.Ctg_circuitos;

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

public class Ctg_circuitosDao implements GenericDao<Ctg_circuitos>
{
    /**
     * Shared by all calls on this instance; reset to "" at the start of create, edit, remove,
     * find, findBy and getCount, and replaced by getShortUpdate after a successful edit.
     */
    protected String lastQuery="";
    protected Persistencia persistencia;
    /**
     * Passed to persistencia.connect on every call.
     */
    protected String server;
    
    public String getLastQuery(){return lastQuery;}
    
    /**
     * Default base query for getCount; criteria are appended to it.
     */
    private static final String GET_COUNT="SELECT COUNT(*) FROM webmexic_monitor.ctg_circuitos";
    /**
     * Base SELECT that findBy(cb) extends with criteria.
     */
    private static final String FIND_BY_BASE="SELECT * FROM webmexic_monitor.ctg_circuitos";
    private static final String FIND_BY_ID="SELECT * FROM webmexic_monitor.ctg_circuitos WHERE cto_nombre = ? ";
    
    private static final String INSERT="INSERT INTO webmexic_monitor.ctg_circuitos VALUES (?)";
    private static final String DELETE="DELETE FROM webmexic_monitor.ctg_circuitos WHERE cto_nombre = ? ";
    private static final String UPDATE="UPDATE webmexic_monitor.ctg_circuitos SET cto_nombre = cto_nombre WHERE cto_nombre = ?";
    
    /**
     * Guice supplies both arguments; no connection is opened here, since each call takes its own.
     */
    @Inject
    public Ctg_circuitosDao(Persistencia persistencia, @Named("ServerSF") String server)
    {
        this.persistencia=persistencia;
        this.server=server;
    }

    @Override
    public long create(Ctg_circuitos o) 
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        
        try
        {
            ps=conn.prepareStatement(INSERT);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;            
            pp.setString(i++, o.getCto_nombre());
            
            // lastQuery is filled before execution so that the catch block logs the statement that
            // failed.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate yields the affected row count, not a generated key, so a successful
            // single-row insert returns 1.
            long key=ps.executeUpdate();            
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{ DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn);}
    }

    /**
     * Updates only if find locates a row by obj's cto_nombre; find opens and closes its own
     * connection first. If nothing is found, -1 comes back without an update, the same value a
     * failed update returns.
     */
    @Override
    public int edit(Ctg_circuitos obj) 
    {
        lastQuery="";
        Ctg_circuitos original=find(obj);
        if(original!=null)
        {
            Ctg_circuitos o=obj;
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn=persistencia.connect(server);

            try 
            {
                ps=conn.prepareStatement(UPDATE);
                PreparedParams pp=new PreparedParams(ps);
                int i=1;
                pp.setString(i++, o.getCto_nombre());
                
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key=ps.executeUpdate();
                // After execution, lastQuery is replaced by getShortUpdate's condensed form, which
                // is "" when no column differs.
                if(key>=0)
                    lastQuery=getShortUpdate(original, o);                
                return key;
            } 
            catch (SQLException ex) 
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally{ DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn);}
        }
        return -1;
    }

    /**
     * Returns the deleted row count: 0 when nothing matched and -1 on SQLException.
     */
    @Override
    public int remove(Ctg_circuitos o) 
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        
        try
        {
            ps=conn.prepareStatement(DELETE);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getCto_nombre());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key=ps.executeUpdate();            
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{ DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn);}
    }

    /**
     * Returns a new entity built from the first matching row, not the argument. Null means either
     * no match or a failed query, and callers cannot tell the two apart.
     */
    @Override
    public Ctg_circuitos find(Ctg_circuitos o) 
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        
        try
        {
            ps=conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getCto_nombre());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs=ps.executeQuery();
            if(rs.next())
                o=getEntityFromRS(rs);
            else
                return null;
            
            return o;    
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{ DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);}
    }

    /**
     * A null JoinBuilder returns an empty list without connecting. jb.toString() supplies the
     * SELECT with its joins, and cb, when given, supplies the criteria text and its values.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if(jb==null)
            return new ArrayList<>();
        
        lastQuery="";
        ModelMap mm=null;
        List<ModelMap> list=new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        
        try
        {            
            // " WHERE " is inserted only when the criteria carry at least one value. With a null
            // or empty value list, the criteria text is appended as is and must bring its own
            // leading spacing or clause.
            if(cb==null)
                ps=conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps=conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else
                ps=conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            int i=1;

            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    // Binds by position from 1 in list order, so getValuesList must match the
                    // order of the ? markers in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) 
                        ps.setObject(i++, value);
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery=jb.toString()+cb.getPreparedCriteria();
            }
            else
                lastQuery=jb.toString();
            rs=ps.executeQuery();
            while(rs.next())
            {
                // Each row starts a fresh walk: a new iterator over jb's joins, index 1 and no
                // current join, so this DAO takes the first join's alias.
                mm=getMapFromRS(rs, 1,jb.getJoinList().iterator(),null);
                if(mm!=null)
                    list.add(mm);
            }

            return list;
            
        }
        catch(Exception ex)
        {
            // Any Exception, including the RuntimeException and reflection errors from
            // getMapFromRS, yields null, unlike the empty list returned for a null jb.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{ DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);}
    }
    
    /**
     * Uses the same criteria handling as the join variant, against FIND_BY_BASE. With values ["A"]
     * and criteria "cto_nombre = ?", the statement is FIND_BY_BASE + " WHERE cto_nombre = ?" with
     * "A" bound at position 1.
     */
    @Override
    public List<Ctg_circuitos> findBy(CriteriaBuilder cb) 
    {
        lastQuery="";
        Ctg_circuitos o=null;
        List<Ctg_circuitos> list=new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);

        try 
        {
            if(cb==null)
                ps=conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps=conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            else
                ps=conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            int i=1;

            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for (Object value : cb.getValuesList()) 
                        ps.setObject(i++, value);
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
            }
            else
                lastQuery=FIND_BY_BASE;
            rs=ps.executeQuery();
            while(rs.next())
            {
                o=getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
            }
            
            return list;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Null signals failure, whereas an empty list means the query ran and matched nothing.
            return null;
        }
        finally{ DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);}
    }

    @Override
    public List<Ctg_circuitos> findAll() 
    {
        // Null criteria take the plain FIND_BY_BASE path, so every row is returned.
        return findBy(null);
    }

    /**
     * query is the base text that criteria are appended to, following the same WHERE rule as
     * findBy. Only the first column of the first row is read, and 0 is returned when no row comes
     * back.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) 
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        int rows=0;
        Connection conn=persistencia.connect(server);
        
        try
        {
            if(cb==null)
                ps=conn.prepareStatement(query);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps=conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            else
                ps=conn.prepareStatement(query+cb.getPreparedCriteria());
            int i=1;

            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for (Object value : cb.getValuesList()) 
                        ps.setObject(i++, value);
                    lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery=query+cb.getPreparedCriteria();
            }
            else
                lastQuery=query;
            rs=ps.executeQuery();
            if(rs.next())
                rows=rs.getInt(1);
            
            return rows;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{ DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);}
    }
    
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // Uses GET_COUNT as the base, so cb filters a count over this table.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() 
    {
        // With no criteria, this counts every row in ctg_circuitos.
        return getCount(null);
    }

    /**
     * Takes the time from the database rather than the JVM, returning the Timestamp as a
     * java.util.Date. lastQuery is left untouched, and the literal SQL is logged on failure.
     */
    @Override
    public Date getCurrentDate() 
    {
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try 
        {
            ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs=ps.executeQuery();
            if(rs.next())
            {
                java.util.Date o=rs.getTimestamp(1);
                return o;
            }
            else 
                return null;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally{ DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);}
    }

    /**
     * Reads cto_nombre by its bare column name from the row the cursor already sits on; the caller
     * must have called next(). Returns null only for a null result set.
     */
    @Override
    public Ctg_circuitos getEntityFromRS(ResultSet rs) throws SQLException 
    {
        Ctg_circuitos o=null;
        if(rs!=null)
        {
            o=new Ctg_circuitos();
            o.setCto_nombre(rs.getString("cto_nombre"));
            return o;
        }
        else 
            return null;
    }
    
    /**
     * Maps this table's columns of the current row, then chains to the next join's DAO. All DAOs
     * share one iterator, so each consumes the join after its own. Example with joins [c, t]: this
     * call takes c and reads "c.cto_nombre", then takes t and calls t's DAO with actual=t. That
     * DAO returns the map, and this call adds its circuit under "c".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc=null;
        Ctg_circuitos o=null;
        if(rs!=null && join!=null)
        {                
            String alias=null;
            // A previous DAO in the chain passes its join as actual; only the first call in the
            // chain takes its alias from the iterator.
            if(actual!=null)
                alias=actual.getAlias();
            else if(join.hasNext())                                    
            {
                Join j=join.next();
                alias=j.getAlias();
            }
            
            o=new Ctg_circuitos();
            o.setCto_nombre(rs.getString(alias+".cto_nombre"));
            
            // index is advanced and passed on only; columns here are read by alias-qualified name,
            // not by position.
            index++;

            if(join.hasNext())
            {
                Join j=join.next();
                // Any join taken here must name a DAO class, because the chain instantiates it
                // through the injector; a missing one aborts the row.
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao= (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc=dao.getMapFromRS(rs, index, join, j );                
            }
            else
                mc=new ModelMap(new HashMap<>());

            // Added after the recursive call returns, so models from deeper joins enter the map
            // first.
            mc.addModel(alias, o);            
        }
        return mc;
    }

    /**
     * Builds a statement for logging that lists only the columns whose values differ, rendered
     * with their values. It starts from UPDATE up to " WHERE", appends "col = ?, " for each
     * changed column, trims the tail and appends the key condition. Returns "" when nothing
     * changed.
     */
    private String getShortUpdate(Ctg_circuitos before, Ctg_circuitos after) throws SQLException
    {
        ArrayList<Object> lista=new ArrayList<>();
        String temp=UPDATE.substring(0,UPDATE.indexOf(" WHERE"));

        if(!before.getCto_nombre().equals(after.getCto_nombre()))
        {
            temp+="cto_nombre = ?, ";
            lista.add(after.getCto_nombre());
        }
        // A base whose text is unchanged means no column differed.
        if(!temp.equals(UPDATE.substring(0,UPDATE.indexOf(" WHERE"))))
        {
            // Drops the ", " left after the last appended assignment.
            temp=temp.substring(0, temp.length()-2);
            temp+=" WHERE cto_nombre = ?";
            // The key value is after's cto_nombre, added last to match the marker order.
            lista.add(after.getCto_nombre());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }  
}
