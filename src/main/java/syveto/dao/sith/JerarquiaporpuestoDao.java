/*
 * Maps rows of table sith.jerarquiaporpuesto (columns idpuesto and idjerarquia) to
 * Jerarquiaporpuesto objects over JDBC, and back. Each database method opens its own connection
 * from Persistencia for the injected server name, prepares a fixed or criteria-built statement,
 * and closes the result set, statement and connection in its finally block. The lastQuery field is
 * shared state: most methods reset it and then store a rendering of the SQL with its bound values,
 * which goes into error logs and is exposed by getLastQuery. For join queries, getMapFromRS passes
 * the row on to other DAOs, consuming the Join iterator in order. Failures are logged and reported
 * as -1 or null instead of being thrown.
 */
package syveto.dao.sith;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sith.Jerarquiaporpuesto;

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

public class JerarquiaporpuestoDao implements GenericDao<Jerarquiaporpuesto>
{
  /**
   * Supplies a connection for the server name; server is the value bound to the "Server13" name by
   * the injector.
   */
  protected Persistencia persistencia;
  protected String server;
  
  /**
   * Holds the last statement this DAO built, with its values filled in, or "" after a reset; edit
   * overwrites it with a shorter UPDATE.
   */
  protected String lastQuery = "";

  private static final String GET_COUNT = "SELECT COUNT(*) FROM sith.jerarquiaporpuesto";

  private static final String FIND_BY_BASE = "SELECT * FROM sith.jerarquiaporpuesto";
  
  private static final String FIND_BY_ID = "SELECT * FROM sith.jerarquiaporpuesto WHERE idpuesto = ? ";

  /**
   * No column list is given, so the two values are inserted by position: idpuesto first, then
   * idjerarquia, matching the binding order in create.
   */
  private static final String INSERT = "INSERT INTO sith.jerarquiaporpuesto VALUES (?,?)";

  private static final String DELETE = "DELETE FROM sith.jerarquiaporpuesto WHERE idpuesto = ? ";
  
  /**
   * Rows are matched by idpuesto, so this statement can change only idjerarquia.
   */
  private static final String UPDATE = "UPDATE sith.jerarquiaporpuesto SET idjerarquia = ? WHERE idpuesto = ?";
  

  @Inject
  public JerarquiaporpuestoDao(Persistencia persistencia, @Named("Server13") String server)
  {
    this.persistencia = persistencia;
    this.server = server;
  }
  
  public String getLastQuery()
  {
    return lastQuery;
  }

  @Override
  public long create(Jerarquiaporpuesto o)
  {
    lastQuery = "";

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    conn = persistencia.connect(server);
    try
    {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      
      pp.setInt(i++, o.getIdpuesto());
      pp.setInt(i++, o.getIdjerarquia());

      // Set before execution so that the log entry in the catch block shows the statement that
      // failed.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      long key = ps.executeUpdate();
      return key;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
  public int edit(Jerarquiaporpuesto obj)
  {
    lastQuery = "";
    
    Jerarquiaporpuesto original = find(obj);
    
    if(original != null)
    {
      Jerarquiaporpuesto o = obj;
      
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try
      {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        
        pp.setInt(i++, o.getIdjerarquia());
        pp.setInt(i++, o.getIdpuesto());
        
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();

        // On success the full UPDATE text is replaced by a diff against the stored row. For
        // example, stored idjerarquia 3 and new value 5 give an UPDATE that sets only idjerarquia
        // = 5 WHERE idpuesto is the same id. If nothing changed, the diff is "".
        if(key >= 0)
          lastQuery = getShortUpdate(original, o);
        
        return key;
      }
      catch (SQLException ex)
      {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
  public int remove(Jerarquiaporpuesto o)
  {
    lastQuery = "";

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    conn = persistencia.connect(server);
    try
    {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      
      pp.setInt(i++, o.getIdpuesto());

      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
  public Jerarquiaporpuesto find(Jerarquiaporpuesto o)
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
      
      pp.setInt(i++,o.getIdpuesto());

      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      
      if (!rs.next())
      {
        return null;
      }
      else
      {
        o = getEntityFromRS(rs);
        return o;
      }
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
  {
    if(jb == null)
      return new ArrayList<>();
    else
    {
      lastQuery = "";
      ModelMap mm = null;
      List<ModelMap> list = new ArrayList();

      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try
      {
        if(cb == null)
          ps = conn.prepareStatement(jb.toString());
        else
        {
          if((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
            ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
          else
            ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
        int i = 1;

        if(cb != null)
        {
          if(cb.getValuesList()!= null)
          {
            for (Object value : cb.getValuesList())
               ps.setObject(i++, value);
             
             lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
          }
          else
            lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
        else
          lastQuery = jb.toString();
                
        rs = ps.executeQuery();

        while(rs.next())
        {
          // Every row starts at column index 1 with a fresh iterator over the join list, so the
          // first Join supplies this DAO's alias.
          mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

          if(mm != null)
            list.add(mm);
        }
        return list;
      }
      catch (Exception ex)
      {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return null;
      }
      finally
      {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
      }
    }
  }
  
  @Override
  public List<Jerarquiaporpuesto> findBy(CriteriaBuilder cb)
  {
    lastQuery = "";
    
    Jerarquiaporpuesto o = null;
    List<Jerarquiaporpuesto> list = new ArrayList ();
    
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      if(cb == null)
        ps = conn.prepareStatement(FIND_BY_BASE);
      else
      {
        if((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
          ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      }      
      int i = 1;
      
      if(cb != null)
      {
        if(cb.getValuesList()!= null)
        {
          for (Object value : cb.getValuesList())
             ps.setObject(i++, value);
           
           lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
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
        
        if (o != null)
          list.add (o);    
      }
      return list;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
  public List<Jerarquiaporpuesto> findAll()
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
        ps = conn.prepareStatement(query);
      else
      {
        if((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      }      
      int i = 1;
      
      if(cb != null)
      {
        if(cb.getValuesList()!= null)
        {
          for (Object value : cb.getValuesList())
             ps.setObject(i++, value);
           
           lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
        }
        else
          lastQuery = query + cb.getPreparedCriteria();
      }
      else
        lastQuery = query;

      rs = ps.executeQuery();

      if(rs.next())
        rows = rs.getInt(1);

      return rows;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    return getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount()
  {
    return getCount(null);
  }
  
  @Override
  public Date getCurrentDate ()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

      rs = ps.executeQuery();

      if (!rs.next())
        return null;
      
      Date o = rs.getTimestamp(1);

      return o;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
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
  public Jerarquiaporpuesto getEntityFromRS(ResultSet rs) throws SQLException
  {
    Jerarquiaporpuesto o = null;
    if (rs != null)
    {
      o = new Jerarquiaporpuesto();
       
      o.setIdpuesto (rs.getInt("idpuesto"));
      o.setIdjerarquia (rs.getInt("idjerarquia"));
    }
    else
      return null;
    return o;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Jerarquiaporpuesto o = null;
    if((rs != null) && (join != null))
    {
      String alias = null;

      if(actual != null)
        alias = actual.getAlias();
      else if(join.hasNext())
      {
        Join j = join.next();
        alias = j.getAlias();
      }

      o = new Jerarquiaporpuesto();

      // Columns are addressed as alias.column; index moves forward by one per column read, so the
      // next DAO starts after these two columns.
      o.setIdpuesto(rs.getInt(alias + ".idpuesto"));
      index++;
      o.setIdjerarquia(rs.getInt(alias + ".idjerarquia"));
      index++;

      // For example, with joins [a, b] and actual null, this call consumes a and reads a.idpuesto
      // and a.idjerarquia, so index goes from 1 to 3. It then consumes b and calls b's DAO with
      // index 3 and b.
      if(join.hasNext())
      {
        Join j = join.next();
        if(j.getDao() == null)
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

        // The DAO class named by the Join is created through the injector, and it builds the
        // ModelMap further down the chain. As the calls return, each level adds its own model
        // under its alias.
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

        mc = dao.getMapFromRS(rs, index, join, j);
      }
      else
        mc = new ModelMap(new HashMap());

      mc.addModel(alias, o);
    }
    return mc;
  }
  
  private String getShortUpdate(Jerarquiaporpuesto before, Jerarquiaporpuesto after)  throws SQLException
  {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE sith.jerarquiaporpuesto SET ";
    
    if(before.getIdpuesto() != after.getIdpuesto())
    {   
      temp += "idpuesto = ?, ";
      lista.add(after.getIdpuesto());
    }

    if(before.getIdjerarquia() != after.getIdjerarquia())
    {   
      temp += "idjerarquia = ?, ";
      lista.add(after.getIdjerarquia());
    }

    // If the text still equals the bare prefix, no column differed and "" is returned. Otherwise
    // the trailing ", " is cut off before WHERE is added.
    if(!temp.equals("UPDATE sith.jerarquiaporpuesto SET "))
    {
      temp = temp.substring(0,temp.length() - 2);
      temp += " WHERE idpuesto = ?";
      lista.add(after.getIdpuesto());
      
      return DBUtils.getQueryFromprepareStatement(temp,lista);
    }
    return "";
  }
}
