/*
 * Reads and writes rows of the talones.talonesmailclientes table, whose columns are cla_talon,
 * email and tipo, with cla_talon as the lookup key. Each database method opens its own connection
 * through persistencia for the injected server name, builds a prepared statement, stores a
 * readable copy of the SQL in lastQuery, executes it and closes everything in finally. A
 * SQLException is logged and becomes -1 or null instead of being thrown. edit first loads the
 * stored row with find, so it can afterwards rewrite lastQuery to show only the columns that
 * changed. The join variant of findBy chains getMapFromRS through other DAOs taken from the
 * injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talonesmailclientes;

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

public class TalonesmailclientesDao implements GenericDao<Talonesmailclientes>
{
  protected Persistencia persistencia;
  protected String server;
  /**
   * Shared by most methods, which reset it to "" first, so getLastQuery shows the SQL of the
   * latest call with parameter values filled in by DBUtils.
   */
  protected String lastQuery = "";
  
  /**
   * Passed as the base query to getCount(cb, query), which may append criteria text after it.
   */
  private static final String GET_COUNT =               "SELECT COUNT(*) FROM talones.talonesmailclientes";
  private static final String FIND_BY_BASE =            "SELECT * FROM talones.talonesmailclientes";
  private static final String FIND_BY_ID =              "SELECT * FROM talones.talonesmailclientes WHERE cla_talon = ? ";
  /**
   * Placeholders are positional with no column list, so create must bind cla_talon, email and tipo
   * in the table's column order.
   */
  private static final String INSERT =                  "INSERT INTO talones.talonesmailclientes VALUES (?,?,?)";
  private static final String DELETE =                  "DELETE FROM talones.talonesmailclientes WHERE cla_talon = ? ";
  private static final String UPDATE =                  "UPDATE talones.talonesmailclientes SET email = ?, tipo = ? WHERE cla_talon = ?";

  /**
   * No connection is kept here; the named server string is handed to persistencia.connect on every
   * database call.
   */
  @Inject
  public TalonesmailclientesDao(Persistencia persistencia, @Named("Server23") String server)
  {
    this.persistencia = persistencia;
    this.server = server;
  }
  
  public String getLastQuery()
  {
    return lastQuery;
  }
  
  @Override
  public long create(Talonesmailclientes o)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int i = 1;
    Connection conn = persistencia.connect(server);
    try
    {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      pp.setString(i++, o.getCla_talon());
      pp.setString(i++, o.getEmail());
      pp.setString(i++, o.getTipo());
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // executeUpdate gives the affected row count, not a generated key, so a one-row insert
      // returns 1.
      long key = ps.executeUpdate();// Regresa el estatus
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
    // Reached only after the catch, so -1 marks a failed statement, unlike a count of 0.
    return -1;
  }
  
  @Override
  public int edit(Talonesmailclientes obj)
  {
    lastQuery = "";
    int i = 1;
    // If no row has this key, or the lookup itself fails, edit returns -1 and issues no UPDATE.
    Talonesmailclientes original = find(obj);
    if(original != null)
    {
      final Talonesmailclientes o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try
      {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        pp.setString(i++, o.getEmail());
        pp.setString(i++, o.getTipo());
        // The key binds the WHERE placeholder, so this statement cannot change cla_talon itself.
        pp.setString(i++, o.getCla_talon());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // After a successful update, lastQuery is replaced by the shorter text from
        // getShortUpdate, which is "" when no field differed from the stored row.
        if(key >= 0)
          lastQuery = getShortUpdate(original, o);
        return key;
      }
      catch(SQLException ex)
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
  public int remove(Talonesmailclientes o)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int i = 1;
    Connection conn = persistencia.connect(server);
    try
    {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      // Only the key is bound; the result is the number of deleted rows, 0 when nothing matched.
      pp.setString(i++, o.getCla_talon());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    }
    catch(SQLException ex)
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
  public Talonesmailclientes find(Talonesmailclientes o)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int i = 1;
    Connection conn = persistencia.connect(server);
    try
    {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      pp.setString(i++, o.getCla_talon());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if(!rs.next())
        return null;
      o = getEntityFromRS(rs);
      return o;
    }
    catch(SQLException ex)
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
    // A null JoinBuilder gives an empty list without opening a connection or touching lastQuery.
    if(jb == null) return new ArrayList<>();
    lastQuery = "";
    int i = 1;
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      // Without criteria the join SQL runs alone; with criteria but no values the criteria text is
      // appended as is, without " WHERE "; with values " WHERE " is inserted before it.
      if(cb == null)
        ps = conn.prepareStatement(jb.toString());
      else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      if(cb != null)
        if(cb.getValuesList() != null)
        {
          // Criteria values are bound in list order starting at parameter 1.
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
          lastQuery = jb.toString() + cb.getPreparedCriteria();
      else
        lastQuery = jb.toString();
      rs = ps.executeQuery();
      while(rs.next())
      {
        // Each row gets a fresh iterator over the join list, so the first join entry supplies this
        // DAO's alias and the rest are consumed by chained DAOs.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if(mm != null)
          list.add(mm);
      }
      return list;
    }
    catch(Exception ex)// Catch generico, ya que getMapFromRS tambien puede lanzar excepciones de instanciacion o de runtime.
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally
    {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    // Any exception yields null, while a query with no rows yields an empty list.
    return null;
  }

  @Override
  public List<Talonesmailclientes> findBy(CriteriaBuilder cb)
  {
    lastQuery = "";
    int i = 1;
    Talonesmailclientes o = null;
    List<Talonesmailclientes> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      // Same three-way composition as the join variant, using the plain SELECT * base.
      if(cb == null)
        ps = conn.prepareStatement(FIND_BY_BASE);
      else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      if(cb != null)
        if(cb.getValuesList() != null)
        {
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
      else
        lastQuery = FIND_BY_BASE;
      rs = ps.executeQuery();
      while(rs.next())
      {
        o = getEntityFromRS(rs);
        if(o != null)
          list.add(o);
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
  public List<Talonesmailclientes> findAll()
  {
    // Null criteria makes findBy run FIND_BY_BASE with no WHERE clause.
    return findBy(null);
  }

  @Override
  public int getCount(CriteriaBuilder cb, String query)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    int i = 1;
    Connection conn = persistencia.connect(server);
    try
    {
      // The base query comes from the caller; criteria are appended with the same rules as findBy.
      if(cb == null)
        ps = conn.prepareStatement(query);
      else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      if(cb != null)
        if(cb.getValuesList() != null)
        {
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
          lastQuery = query + cb.getPreparedCriteria();
      else
        lastQuery = query;
      rs = ps.executeQuery();
      // If the query returns no row, the count stays 0; -1 is returned only on SQLException.
      if(rs.next())
        rows = rs.getInt(1);
      return rows;
    }
    catch(SQLException ex)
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
    // Counts rows of this table, optionally filtered by cb.
    return getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount()
  {
    return getCount(null);
  }

  @Override
  public Date getCurrentDate()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      // The time comes from the database server, not the JVM clock; lastQuery is not changed here.
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if(!rs.next())
        return null;
      Date o = rs.getTimestamp(1);
      return o;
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
  public Talonesmailclientes getEntityFromRS(ResultSet rs) throws SQLException
  {
    Talonesmailclientes o = null;
    // Reads the row the cursor is already on by column name, so the caller must have called next()
    // first.
    if(rs != null)
    {
      o = new Talonesmailclientes();
      o.setCla_talon(rs.getString("cla_talon"));
      o.setEmail(rs.getString("email"));
      o.setTipo(rs.getString("tipo"));
      return o;
    }
    return null;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
          throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Talonesmailclientes o = null;
    // When called from another DAO in a join chain, actual carries this entity's alias; on the
    // first call the alias is taken from the next join entry instead.
    if(rs != null && join != null)
    {
      String alias = null;
      if(actual != null)
        alias = actual.getAlias();
      else if(join.hasNext())
      {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Talonesmailclientes();
      // Columns are read by alias-qualified name, for example alias "t" reads "t.email"; index
      // advances by three per entity and is passed on to the next DAO.
      o.setCla_talon(rs.getString(alias + ".cla_talon"));
      ++index;
      o.setEmail(rs.getString(alias + ".email"));
      ++index;
      o.setTipo(rs.getString(alias + ".tipo"));
      ++index;
      // If more joins remain, the next entry's DAO class is fetched from the injector and maps its
      // own columns from the same row, sharing this iterator so each DAO consumes one entry.
      if(join.hasNext())
      {
        Join j = join.next();
        if(j.getDao() == null)
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      }
      else
        mc = new ModelMap(new HashMap<>());
      mc.addModel(alias, o);
    }
    return mc;
  }
  /**
   * Metodo que genera el texto del update con solamente los params modificados en la captura.
   */
  private String getShortUpdate(Talonesmailclientes before, Talonesmailclientes after) throws SQLException
  {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE talones.talonesmailclientes SET ";
    // Each field is compared with equals on the stored value; only changed columns are added,
    // together with their new values.
    if(!before.getCla_talon().equals(after.getCla_talon())){temp += "cla_talon = ?, ";lista.add(after.getCla_talon());}
    if(!before.getEmail().equals(after.getEmail())){temp += "email = ?, ";lista.add(after.getEmail());}
    if(!before.getTipo().equals(after.getTipo())){temp += "tipo = ?, ";lista.add(after.getTipo());}
    // If nothing was added the SQL still equals the prefix, so "" is returned.
    if(!temp.equals("UPDATE talones.talonesmailclientes SET "))
    {
      // Drops the trailing ", "; for example, if only tipo changed, "SET tipo = ?, " becomes "SET
      // tipo = ?" and the values list becomes [tipo, cla_talon].
      temp = temp.substring(0, temp.length()-2);
      temp += " WHERE cla_talon = ?";
      lista.add(after.getCla_talon());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
