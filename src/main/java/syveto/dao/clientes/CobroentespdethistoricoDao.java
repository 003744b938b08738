/*
 * Maps rows of the clientes.cobroentespdethistorico table to Cobroentespdethistorico objects and
 * back through JDBC, with each row identified by the pair idhistorico and campo. Every public
 * operation opens its own connection from the injected Persistencia for the configured server. It
 * binds parameters in SQL placeholder order and closes the result set, statement and connection in
 * a finally block. SQL failures are logged and become a sentinel return (-1 or null) instead of
 * being thrown. Most calls reset lastQuery and then store the statement text with its parameters
 * filled in, so getLastQuery reports on the most recent call made on this instance.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Cobroentespdethistorico;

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

public class CobroentespdethistoricoDao implements GenericDao<Cobroentespdethistorico>
{
    /**
     * Source of connections; each method asks it for a new one for the server name and closes it
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the Server13 binding and passed to every connect call.
     */
    protected String server;
    /**
     * Readable form of the latest statement with parameters inlined; it stays empty when a call
     * fails before its parameters are bound.
     */
    protected String lastQuery = "";
    private static final String  GET_COUNT = "SELECT COUNT(*) FROM clientes.cobroentespdethistorico";
    private static final String  FIND_BY_BASE = "SELECT * FROM clientes.cobroentespdethistorico";
    /**
     * Both key columns are needed to pick a single row; find, remove and edit bind idhistorico
     * first and campo second.
     */
    private static final String  FIND_BY_ID = "SELECT * FROM clientes.cobroentespdethistorico WHERE idhistorico = ? AND campo = ? ";
    /**
     * Positional insert with no column list, so the four values must be bound in the table's
     * column order: idhistorico, campo, valoranterior, valornuevo.
     */
    private static final String  INSERT = "INSERT INTO clientes.cobroentespdethistorico VALUES (?,?,?,?)";
    private static final String  DELETE = "DELETE FROM clientes.cobroentespdethistorico WHERE idhistorico = ? AND campo = ? ";
    /**
     * Only the two value columns are changed; the key pair in the WHERE clause is bound after
     * them, as parameters 3 and 4.
     */
    private static final String  UPDATE = "UPDATE clientes.cobroentespdethistorico SET valoranterior = ?, valornuevo = ? WHERE idhistorico = ? AND campo = ?";
 
    /**
     * Constructor injection supplies both collaborators, so instances are expected to come from
     * the injector.
     */
    @Inject
    public CobroentespdethistoricoDao(Persistencia pers, @Named("Server13") String server)
    {
        persistencia = pers;
        this.server = server;
    }
    
    public String getLastQuery()
    {
        return lastQuery;
    }
    
    @Override
    public long create(Cobroentespdethistorico o) 
    {
        // Returns the row count reported by executeUpdate, which is 1 for a single inserted row
        // rather than a generated key; -1 signals a logged SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = 0l;
        Connection conn = persistencia.connect(server);
        try 
        {        
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdhistorico());
            pp.setInt(i++, o.getCampo());
            pp.setString(i++, o.getValoranterior());
            pp.setString(i++, o.getValornuevo());      
            // The readable query is built before execution so the catch block can log exactly what
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        }
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }    

    @Override
    public int edit(Cobroentespdethistorico obj) 
    {
        lastQuery = "";
        // Loads the stored row by the same key pair. A missing row makes edit return -1 without
        // running the update, and the loaded copy is later compared with the new values.
        Cobroentespdethistorico original = find(obj);
        int key;
        if(original != null)
        {
            Cobroentespdethistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try 
            {        
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setString(i++, o.getValoranterior());
                    pp.setString(i++, o.getValornuevo());
                    pp.setLong(i++, o.getIdhistorico());
                    pp.setInt(i++, o.getCampo());     
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    key = ps.executeUpdate();
                    // On success, lastQuery is replaced by a compact UPDATE that lists only the
                    // changed columns, or by the empty string when nothing differs.
                    if(key >= 0)
                        lastQuery = getShortUpdate(original, o);
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else
            key = -1;
        
        return key;
    }

    @Override
    public int remove(Cobroentespdethistorico o) 
    {
        // Returns the number of rows deleted, which is 0 when the key pair matched nothing, or -1
        // on error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key;
        
        try 
        {   
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdhistorico());
            pp.setInt(i++, o.getCampo());     
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        }                
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
            
        }
        
        return key;
    }

    @Override
    public Cobroentespdethistorico find(Cobroentespdethistorico o) 
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Cobroentespdethistorico result;        
        Connection conn = persistencia.connect(server);
                
        try 
        {   
            ps = conn.prepareStatement(FIND_BY_ID);            
            PreparedParams pp = new PreparedParams(ps);            
            int i = 1;
            pp.setLong(i++, o.getIdhistorico());
            pp.setInt(i++, o.getCampo());     
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();  
            // At most one row can match the key pair, so only the first is read; null stands for
            // both no match and a logged error.
            if(rs.next())
                result = getEntityFromRS(rs);
            else
                result = null;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            result = null;
        }  
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return result;
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // Without a join description there is no SELECT to run, so an empty list is returned and
        // no connection is opened.
        if(jb == null)
            return new ArrayList<ModelMap>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try
        {
             // Criteria with bound values get a WHERE keyword before the prepared criteria text.
             // Criteria without values have their text appended directly, and a null builder runs
             // the join SQL unchanged.
             if(cb == null)
                 ps = conn.prepareStatement(jb.toString());
             else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                 ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
             else
                 ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

             int i = 1;
             if(cb != null)
             {
                 if(cb.getValuesList() != null)
                 {
                     // Values are bound in list order starting at 1, matching the ? placeholders
                     // produced by getPreparedCriteria.
                     for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                     lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                 }
                 else
                     lastQuery = jb.toString() + cb.getPreparedCriteria();
             }
             else
                lastQuery = jb.toString();
             rs = ps.executeQuery();                
             while(rs.next())
             {
               // Each row starts the join chain again with a new iterator and column index 1, and
               // the first join's alias qualifies this table's columns.
               mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
               if(mm != null)
                list.add(mm);
             }
        }            
        catch(Exception ex)
        {
            // Catches Exception, not just SQLException, because the map chain can throw reflection
            // errors or the RuntimeException for a join without a DAO class; any failure yields
            // null instead of a partial list.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
 
    @Override
    public List<Cobroentespdethistorico> findBy(CriteriaBuilder cb) 
    {
        lastQuery = "";
        Cobroentespdethistorico o = null;
        // Same WHERE rules as the join variant, applied to SELECT * on this table. The result is
        // an empty list when nothing matches and null on SQLException.
        List<Cobroentespdethistorico> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try
        {            
             if(cb == null)
                 ps = conn.prepareStatement(FIND_BY_BASE);
             else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                 ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
             else
                 ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

             int i = 1;
             if(cb != null)
             {
                 if(cb.getValuesList() != null)
                 {
                     for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                     lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                 }
                 else
                     lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
             }
             else
                lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    
    @Override
    public List<Cobroentespdethistorico> findAll() 
    {
        // A null builder selects every row with no WHERE clause.
        return findBy(null);
    }
            
    /**
     * The query must return the count in its first column, as GET_COUNT does; criteria are
     * appended with the same WHERE rules as findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows;
        Connection conn = persistencia.connect(server);
        
        try
        {            
             if(cb == null)
                 ps = conn.prepareStatement(query);
             else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                 ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
             else
                 ps = conn.prepareStatement(query + cb.getPreparedCriteria());

             int i = 1;
             if(cb != null)
             {
                 if(cb.getValuesList() != null)
                 {
                     for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                     lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                 }
                 else
                     lastQuery = query + cb.getPreparedCriteria();
             }
             else
                lastQuery = query;
             
             rs = ps.executeQuery();                
             // A COUNT without grouping returns one row, and the zero fallback covers a query that
             // returns none. -1 marks an error, so check for it before using the result as a size.
             if(rs.next())
             {
               rows = rs.getInt(1);
             }
             else
                 rows = 0;
        }            
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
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
    public int getCount(CriteriaBuilder cb)
    {
        return getCount(cb, GET_COUNT);
    }
       
    @Override
    public int getCount()
    {
        // A null builder counts the whole table.
        return getCount(null);
    }
    
    @Override
    public Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        Date o;
        
        try
        {
            // The time comes from the database clock, not the JVM's. This method does not touch
            // lastQuery, so its catch block logs the fixed SQL text instead.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next())
                o = rs.getTimestamp(1);
            else 
                o = null;
        }            
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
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
        
    @Override
    public Cobroentespdethistorico getEntityFromRS(ResultSet rs) throws SQLException
    {
        Cobroentespdethistorico o = null;
        // Columns are read by plain name, which suits result sets from SELECT * on this table; a
        // null result set gives null rather than an exception.
        if(rs != null)
        {
            o = new Cobroentespdethistorico();
            o.setIdhistorico(rs.getLong("idhistorico"));
            o.setCampo(rs.getInt("campo"));
            o.setValoranterior(rs.getString("valoranterior"));
            o.setValornuevo(rs.getString("valornuevo"));
        }
        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Cobroentespdethistorico o = null;
        if(rs != null && join != null)
        {
            String alias = null;
            // When actual is set, this DAO was reached from an earlier link in the chain and that
            // join already carries the alias. Otherwise this is the first table, and the next join
            // in the iterator supplies the alias.
            if(actual != null) //si es indirecta
                alias = actual.getAlias();
            else if(join.hasNext()) //directo
            { 
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Cobroentespdethistorico();
            o.setIdhistorico(rs.getLong(alias + ".idhistorico")); //0
            // index counts the columns consumed and is passed on: entering at 1, it leaves at 5
            // for the next table. Lookups here go by alias-qualified column name, not by index.
            index++;
            o.setCampo(rs.getInt(alias + ".campo")); //1
            index++;
            o.setValoranterior(rs.getString(alias + ".valoranterior")); //2
            index++;
            o.setValornuevo(rs.getString(alias + ".valornuevo")); //3
            index++;
            
            // If joins remain, the next join's DAO class is resolved through the injector and
            // given the same iterator. Each DAO therefore consumes one join, and the recursion
            // walks the rest of the list.
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap());
            // Models are added on the way back out of the recursion, so the deepest join creates
            // the map and each table's object ends up keyed by its alias.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE used only for logging, naming just the columns whose values differ between
     * the stored and the new object; nothing is executed. For example, if only valornuevo changed,
     * the result is the SET clause for valornuevo followed by the WHERE on idhistorico and campo,
     * with the new value and the key filled in.
     */
    private String getShortUpdate(Cobroentespdethistorico before, Cobroentespdethistorico after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE clientes.cobroentespdethistorico SET ";

        // Because edit looks up the stored row with obj's own key pair, the key columns normally
        // match and these two clauses stay out.
        if(before.getIdhistorico() != after.getIdhistorico())
        {
            temp += "idhistorico = ?, ";
            lista.add(after.getIdhistorico());
        }
        if(before.getCampo() != after.getCampo())
        {
            temp += "campo = ?, ";
            lista.add(after.getCampo());
        }
        if(!before.getValoranterior().equals(after.getValoranterior()))
        {
            temp += "valoranterior = ?, ";
            lista.add(after.getValoranterior());
        }
        if(!before.getValornuevo().equals(after.getValornuevo()))
        {
            temp += "valornuevo = ?, ";
            lista.add(after.getValornuevo());
        }
        
        // An unchanged prefix means no column differed. Otherwise the trailing comma and space are
        // cut before the WHERE, and the key values go last to match the placeholder order.
        if(!temp.equals("UPDATE clientes.cobroentespdethistorico SET "))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idhistorico = ? AND campo = ?";
            lista.add(after.getIdhistorico());
            lista.add(after.getCampo());
        
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
}
