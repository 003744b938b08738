/*
 * Maps rows of the talones.cuerpoimporteguiascircuitos table, keyed by no_guia plus cla_talon, to
 * and from Cuerpoimporteguiascircuitos objects through JDBC prepared statements. Each public
 * operation opens its own connection from Persistencia for the injected server name and binds
 * parameters positionally. Result set, statement and connection are closed in finally blocks.
 * Before executing, most operations store a readable rendering of their SQL in lastQuery, which
 * getLastQuery exposes and the logger receives on failure. SQLExceptions are logged, not rethrown,
 * so callers see failure as -1 or null. Joined queries build one ModelMap by chaining getMapFromRS
 * through DAOs resolved from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cuerpoimporteguiascircuitos;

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

/**
 * An instance keeps a single lastQuery, so its value always reflects the most recent call made on
 * that instance.
 */
public class CuerpoimporteguiascircuitosDao implements GenericDao<Cuerpoimporteguiascircuitos>
{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of most operations, so it stays empty if a call fails before the
     * SQL is rendered.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.cuerpoimporteguiascircuitos";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.cuerpoimporteguiascircuitos";
    /**
     * The key is composite: no_guia binds first and cla_talon second, and every key lookup here
     * binds them in that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.cuerpoimporteguiascircuitos WHERE no_guia = ? AND cla_talon = ? ";
    /**
     * No column list is given, so the five values must follow the table's column order: no_guia,
     * cla_talon, importeseguro, tiposeguro, idseguro.
     */
    private static final String INSERT = "INSERT INTO talones.cuerpoimporteguiascircuitos VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.cuerpoimporteguiascircuitos WHERE no_guia = ? AND cla_talon = ? ";
    /**
     * Only the three non-key columns are updated, and the two key values come last in the
     * parameter order.
     */
    private static final String UPDATE = "UPDATE talones.cuerpoimporteguiascircuitos SET importeseguro = ?, tiposeguro = ?, idseguro = ? WHERE no_guia = ? AND cla_talon = ?";
    
    /**
     * Built by Guice; the qualified server string selects which database persistencia.connect
     * opens for every operation.
     */
    @Inject
    public CuerpoimporteguiascircuitosDao(Persistencia persistencia, @Named("Server23") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() 
    {
        return lastQuery;
    }

    @Override
    public long create(Cuerpoimporteguiascircuitos o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getCla_talon());
            pp.setDouble(i++, o.getImporteseguro());
            pp.setInt(i++, o.getTiposeguro());
            pp.setInt(i++, o.getIdseguro());
            // Rendered before execution so that, if executeUpdate throws, the catch block logs the
            // exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());            
            long key = ps.executeUpdate();            
            return key;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } 
        finally 
        {
            DBUtils.close(rs);
            DBUtils.close(ps);            
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Cuerpoimporteguiascircuitos obj)
    {
        lastQuery = "";
        Cuerpoimporteguiascircuitos original = find(obj);
        if (original != null) 
        {
            Cuerpoimporteguiascircuitos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;        
            Connection conn = persistencia.connect(server);
            try 
            {
                int i;
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                i = 1;
                pp.setDouble(i++, o.getImporteseguro());
                pp.setInt(i++, o.getTiposeguro());
                pp.setInt(i++, o.getIdseguro());
                pp.setString(i++, o.getNo_guia());
                pp.setString(i++, o.getCla_talon());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());                
                int key = ps.executeUpdate();    
                // Any non-negative count, including 0, replaces lastQuery with the short form
                // listing only changed columns. If no field differs, lastQuery becomes "".
                if (key >= 0) 
                {
                    lastQuery = getShortUpdate(original, o);                    
                }
                return key;
            } 
            catch (SQLException ex) 
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Cuerpoimporteguiascircuitos o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());            
            int key = ps.executeUpdate();            
            return key;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } 
        finally 
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Cuerpoimporteguiascircuitos find(Cuerpoimporteguiascircuitos o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());            
            rs = ps.executeQuery();
            if (rs.next()) 
            {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } 
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
        return null;
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if(jb==null)
        {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            } 
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
            {                
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());                
            } 
            else 
            {                
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!= null)
            {
                if(cb.getValuesList()!= null)
                {
                    // Values bind in list order, so they must match the order of the ?
                    // placeholders in getPreparedCriteria.
                    for(Object value: cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());                    
                }
                else
                {
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = jb.toString();
            }            
            rs = ps.executeQuery();
            while(rs.next())
            {
                // A fresh iterator is taken for each row so the join chain always restarts at the
                // first Join. Column reading starts at index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                {
                    list.add(mm);
                }
            }            
            return list;
        } 
        catch (Exception ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } 
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Cuerpoimporteguiascircuitos> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Cuerpoimporteguiascircuitos o = null;
        List list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        try 
        {
            if (cb == null) 
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } 
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
            {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } 
            else 
            {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) 
            {
                if (cb.getValuesList() != null) 
                {
                    for (Object value : cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                    
                } 
                else 
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } 
            else
            {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) 
            {
                // getEntityFromRS reads unqualified column names, which matches the SELECT * used
                // here.
                o = getEntityFromRS(rs);
                if (o != null) 
                {
                    list.add(o);
                }
            }
            return list;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } 
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Cuerpoimporteguiascircuitos> findAll()
    {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0; 
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
            {
                ps = conn.prepareStatement(query);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!= null)
            {
                if(cb.getValuesList()!= null)
                {
                    for(Object value: cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());                    
                }
                else
                {
                    lastQuery = query+cb.getPreparedCriteria();
                }                
            }
            else
            {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next())
            {
                rows = rs.getInt(1);
            }
            return rows;
        }        
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // For example, getCount() passes null here, so GET_COUNT runs as it is and counts every
        // row.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()    
    {
        return getCount(null);
    }

    /**
     * Reads the database server's clock instead of the JVM's. Timestamp is a subclass of Date, so
     * it is returned directly. Returns null on no row or on error. This method does not touch
     * lastQuery.
     */
    @Override
    public Date getCurrentDate()
    {        
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next())
            { 
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } 
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Cuerpoimporteguiascircuitos getEntityFromRS(ResultSet rs) throws SQLException
    {
        Cuerpoimporteguiascircuitos o = null;
        if(rs!=null)
        {
            o = new Cuerpoimporteguiascircuitos();
            o.setNo_guia(rs.getString("no_guia"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setImporteseguro(rs.getDouble("importeseguro"));
            o.setTiposeguro(rs.getInt("tiposeguro"));
            o.setIdseguro(rs.getInt("idseguro"));
        }
        else
        {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Cuerpoimporteguiascircuitos o = null;
        if(rs!=null && join !=null)
        {
            String alias = null;
            
            if(actual != null)
            {
                alias = actual.getAlias();
            }
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cuerpoimporteguiascircuitos();
            // index advances once per column read and is passed to the next DAO in the chain, 5
            // higher than on entry.
            o.setNo_guia(rs.getString(alias+".no_guia"));index++;
            o.setCla_talon(rs.getString(alias+".cla_talon"));index++;
            o.setImporteseguro(rs.getDouble(alias+".importeseguro"));index++;
            o.setTiposeguro(rs.getInt(alias+".tiposeguro"));index++;
            o.setIdseguro(rs.getInt(alias+".idseguro"));index++;
            // For example, with joins A then B, this DAO reads the A columns and hands the same
            // iterator to B's DAO. B creates the empty map and adds its model, then A adds its
            // model after the call returns. The map ends with one model per alias.
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() == null)
                {
                    // Inside findBy this exception is caught by its catch of Exception, logged,
                    // and the whole result becomes null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                mc = new ModelMap(new HashMap());
            }            
            mc.addModel(alias, o);            
        }
        return mc;
    }
    
    /**
     * Builds a log rendering of the update with only the fields that differ between the stored row
     * and the new values. Keys are compared with equals on before's values, so a null stored key
     * would throw NullPointerException.
     */
    private String getShortUpdate(Cuerpoimporteguiascircuitos before, Cuerpoimporteguiascircuitos after)throws SQLException
    {
        ArrayList lista = new ArrayList<>();
        String temp = "UPDATE talones.cuerpoimporteguiascircuitos SET ";        
        if (!before.getNo_guia().equals(after.getNo_guia()))
        {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if (!before.getCla_talon().equals(after.getCla_talon()))
        {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        // Doubles are compared exactly, so any difference in the bits counts as a change.
        if (before.getImporteseguro()!= after.getImporteseguro())
        {
            temp += "importeseguro = ?, ";
            lista.add(after.getImporteseguro());
        }
        if (before.getTiposeguro()!= after.getTiposeguro())
        {
            temp += "tiposeguro = ?, ";
            lista.add(after.getTiposeguro());
        }
        if (before.getIdseguro()!= after.getIdseguro())
        {
            temp += "idseguro = ?, ";
            lista.add(after.getIdseguro());
        }
        if(!temp.equals("UPDATE talones.cuerpoimporteguiascircuitos SET "))
        {
            // Removes the trailing ", " left by the last SET fragment. For example, if only
            // importeseguro changed from 100.0 to 150.0, the result is "...SET importeseguro = ?
            // WHERE no_guia = ? AND cla_talon = ?" with list [150.0, no_guia, cla_talon].
            temp = temp.substring(0, temp.length()-2);
            temp = temp+" WHERE no_guia = ? AND cla_talon = ?";
            lista.add(after.getNo_guia()); 
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Returned when no field changed, and edit then stores it as lastQuery.
        return "";
    }
}
