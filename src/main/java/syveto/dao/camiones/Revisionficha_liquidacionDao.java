/*
 * Reads and writes rows of the camiones.revisionficha_liquidacion table, whose two integer
 * columns, idpersonal and id_ficha, together select the row in find, edit and remove. Each
 * database operation opens its own connection from the injected Persistencia for the configured
 * server, binds its values, runs one statement and closes the result set, statement and connection
 * in a finally block. Before executing, most operations store the statement text with its values
 * filled in as lastQuery, which is what gets logged on an SQLException and what callers can read
 * afterwards. SQL failures in the public query and update methods are logged rather than thrown,
 * and they surface as -1 or null return values. The IGNORE flag, kept on the instance, decides
 * whether create issues INSERT or INSERT IGNORE.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Revisionficha_liquidacion;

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

public class Revisionficha_liquidacionDao
  implements GenericDao<Revisionficha_liquidacion>
{
  /**
   * Source of connections: every database method asks it for a fresh connection to server and
   * closes that connection before returning.
   */
  protected Persistencia persistencia;
  /**
   * Name handed to persistencia.connect on every call; it is injected under the name Server13 and
   * fixed for the life of the instance.
   */
  protected String server;
  /**
   * Text of the most recent statement with its values substituted, shared by all methods on this
   * instance; most methods reset it to empty first, so concurrent calls on one instance overwrite
   * each other's text.
   */
  protected String lastQuery = "";
  
  //---------------- ATRIBUTOS PARA INSERT IGNORE ----------------
  protected boolean IGNORE = false;
  //---------------- FIN DE ATRIBUTOS PARA INSERT IGNORE ----------------
  
  //---------------- QUERIES COMUNES ----------------
  private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.revisionficha_liquidacion";
  private static final String FIND_BY_BASE = "SELECT * FROM camiones.revisionficha_liquidacion";
  private static final String FIND_BY_ID = "SELECT * FROM camiones.revisionficha_liquidacion WHERE idpersonal = ? AND id_ficha = ?";
  /**
   * Both inserts bind idpersonal and then id_ficha without a column list, so they depend on the
   * table declaring its columns in that order.
   */
  private static final String INSERT = "INSERT INTO camiones.revisionficha_liquidacion VALUES (?,?)";
  private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.revisionficha_liquidacion VALUES (?,?)";
  private static final String DELETE = "DELETE FROM camiones.revisionficha_liquidacion WHERE idpersonal = ? AND id_ficha = ?";
  private static final String UPDATE = "UPDATE camiones.revisionficha_liquidacion SET idpersonal = ?, id_ficha = ? WHERE idpersonal = ? AND id_ficha = ?";
  //---------------- FIN DE QUERIES COMUNES ----------------
  
  @Inject
  public Revisionficha_liquidacionDao(Persistencia persistencia, @Named("Server13") String server)
  {
    this.persistencia = persistencia;
    this.server = server;
    IGNORE = false;
  }
  
  public String getLastQuery()
  {
    return lastQuery;
  }
  
  /**
   * Inserts one row and returns the JDBC update count rather than a generated key: normally 1, and
   * under INSERT IGNORE 0 when MySQL skips a row whose key already exists. Returns -1 if the
   * statement fails.
   */
  @Override
  public long create(Revisionficha_liquidacion o)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      if (isIGNORE()) {
        ps = conn.prepareStatement("INSERT IGNORE INTO camiones.revisionficha_liquidacion VALUES (?,?)");
      } else {
        ps = conn.prepareStatement("INSERT INTO camiones.revisionficha_liquidacion VALUES (?,?)");
      }
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdpersonal());
      pp.setInt(i++, o.getId_ficha());
      // The logged text is built before executeUpdate so that a failing insert is logged with the
      // values that were bound.
      if (isIGNORE()) {
        lastQuery = DBUtils.getQueryFromprepareStatement("INSERT IGNORE INTO camiones.revisionficha_liquidacion VALUES (?,?)", pp.getParamLIst());
      } else {
        lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO camiones.revisionficha_liquidacion VALUES (?,?)", pp.getParamLIst());
      }
      long key = ps.executeUpdate();
      
 
      return key;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally
    {
      DBUtils.close(new Object[] { rs });
      DBUtils.close(new Object[] { ps });
      DBUtils.close(new Object[] { conn });
    }
    return -1L;
  }
  
  /**
   * Looks up the stored row whose key matches obj, then rewrites that row's two columns with obj's
   * values. A missing row returns -1 without running an UPDATE, as does an SQLException; otherwise
   * the update count is returned. find opens and closes its own connection before this method
   * opens a second one.
   */
  @Override
  public int edit(Revisionficha_liquidacion obj)
  {
    lastQuery = "";
    Revisionficha_liquidacion original = find(obj);
    if (original != null)
    {
      Revisionficha_liquidacion o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try
      {
        // The first two parameters are the new values and the last two select the row found above;
        // for obj (5,7) and a stored row (5,7) the binding is 5, 7, 5, 7.
        ps = conn.prepareStatement("UPDATE camiones.revisionficha_liquidacion SET idpersonal = ?, id_ficha = ? WHERE idpersonal = ? AND id_ficha = ?");
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getIdpersonal());
        pp.setInt(i++, o.getId_ficha());
        pp.setInt(i++, original.getIdpersonal());
        pp.setInt(i++, original.getId_ficha());
        lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE camiones.revisionficha_liquidacion SET idpersonal = ?, id_ficha = ? WHERE idpersonal = ? AND id_ficha = ?", pp.getParamLIst());
        int key = ps.executeUpdate();
        // On success lastQuery is replaced by the shorter form from getShortUpdate, which lists
        // only the changed columns and is empty when none differ.
        if (key >= 0) {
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
    	  DBUtils.close(new Object[] { rs });
    	  DBUtils.close(new Object[] { ps });
    	  DBUtils.close(new Object[] { conn });
      }
    }
    return -1;
  }
  
  /**
   * Deletes the rows matching o's two key columns and returns the count deleted: 0 when nothing
   * matched, -1 after an SQLException.
   */
  @Override
  public int remove(Revisionficha_liquidacion o)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      ps = conn.prepareStatement("DELETE FROM camiones.revisionficha_liquidacion WHERE idpersonal = ? AND id_ficha = ?");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdpersonal());
      pp.setInt(i++, o.getId_ficha());
      lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM camiones.revisionficha_liquidacion WHERE idpersonal = ? AND id_ficha = ?", pp.getParamLIst());
      int key = ps.executeUpdate();
      
 
      return key;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally
    {
		DBUtils.close(new Object[] { rs });
		DBUtils.close(new Object[] { ps });
		DBUtils.close(new Object[] { conn });
    }
    return -1;
  }
  
  /**
   * Returns a new entity built from the first matching row rather than the argument itself; null
   * comes back both when no row matches and when the query fails, so callers cannot tell the two
   * apart.
   */
  @Override
  public Revisionficha_liquidacion find(Revisionficha_liquidacion o)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      ps = conn.prepareStatement("SELECT * FROM camiones.revisionficha_liquidacion WHERE idpersonal = ? AND id_ficha = ?");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdpersonal());
      pp.setInt(i++, o.getId_ficha());
      lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM camiones.revisionficha_liquidacion WHERE idpersonal = ? AND id_ficha = ?", pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next())
      {
        o = getEntityFromRS(rs);
        

        return o;
      }
    }
    
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally
    {
    	DBUtils.close(new Object[] { ps });
    	DBUtils.close(new Object[] { rs });
    	DBUtils.close(new Object[] { conn });
    }
    return null;
  }
  

  /**
   * Runs the join SQL produced by jb, optionally followed by criteria, and turns each row into a
   * ModelMap holding one model per join alias. A null jb yields an empty list without touching the
   * database, while any exception, including one thrown from getMapFromRS, yields null.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
  {
    if (jb == null) {
      return new ArrayList();
    }
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      // With no criteria the join text runs as is. With criteria but no values, the criteria text
      // is appended directly, so it must supply its own leading space and keyword. With values,
      // WHERE is inserted between them: criteria "idpersonal = ?" with value 5 runs as the join
      // text plus " WHERE idpersonal = ?", bound to 5.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null)
        {
          // Values bind in list order starting at parameter 1, so they must match the placeholders
          // of getPreparedCriteria one to one.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
        {
          lastQuery = (jb.toString() + cb.getPreparedCriteria());
        }
      } else {
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next())
      {
        // A fresh iterator for each row lets getMapFromRS walk the join list from its first
        // element every time; index starts at 1, and rows that map to null are dropped.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    }
    
    catch (Exception ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally
    {
    	DBUtils.close(new Object[] { ps });
    	DBUtils.close(new Object[] { rs });
    	DBUtils.close(new Object[] { conn });
    } 
  }
  
  /**
   * Composes its SQL the same way as the join variant, but over the base SELECT * and mapping rows
   * with getEntityFromRS; a null cb returns every row. Only SQLException is caught, and it returns
   * null.
   */
  @Override
  public List<Revisionficha_liquidacion> findBy(CriteriaBuilder cb)
  {
    lastQuery = "";
    Revisionficha_liquidacion o = null;
    List<Revisionficha_liquidacion> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      if (cb == null) {
        ps = conn.prepareStatement("SELECT * FROM camiones.revisionficha_liquidacion");
      } else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement("SELECT * FROM camiones.revisionficha_liquidacion" + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement("SELECT * FROM camiones.revisionficha_liquidacion WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null)
        {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM camiones.revisionficha_liquidacion WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
        {
          lastQuery = ("SELECT * FROM camiones.revisionficha_liquidacion" + cb.getPreparedCriteria());
        }
      } else {
        lastQuery = "SELECT * FROM camiones.revisionficha_liquidacion";
      }
      rs = ps.executeQuery();
      while (rs.next())
      {
        o = getEntityFromRS(rs);
        if (o != null) {
          list.add(o);
        }
      }
      return list;
    }
    
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally
    {
    	DBUtils.close(new Object[] { ps });
    	DBUtils.close(new Object[] { rs });
    	DBUtils.close(new Object[] { conn });
    } 
  }
   
  /**
   * Every row of the table, via findBy with no criteria.
   */
  @Override
  public List<Revisionficha_liquidacion> findAll()
  {
    return findBy(null);
  }
  
  /**
   * Runs query, composed with cb the same way findBy does, and returns column 1 of the first row
   * as an int. query must therefore yield the count in its first column. No row gives 0 and an
   * SQLException gives -1.
   */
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
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null)
        {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
        {
          lastQuery = (query + cb.getPreparedCriteria());
        }
      } else {
        lastQuery = query;
      }
      rs = ps.executeQuery();
      if (rs.next()) {
        rows = rs.getInt(1);
      }
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally
    {
    	DBUtils.close(new Object[] { ps });
    	DBUtils.close(new Object[] { rs });
    	DBUtils.close(new Object[] { conn });
    } 
    return rows;
  }
  
  @Override
  public int getCount(CriteriaBuilder cb)
  {
    return getCount(cb, "SELECT COUNT(*) FROM camiones.revisionficha_liquidacion");
  }
  
  /**
   * A null criteria builder counts the whole table with COUNT(*).
   */
  @Override
  public int getCount()
  {
    return getCount(null);
  }
  
  /**
   * Reads the database server's CURRENT_TIMESTAMP, so the time follows the database clock rather
   * than the JVM's. lastQuery is left untouched; null is returned if the query fails or yields no
   * row.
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
    }
    
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
    }
    finally
    {
    	DBUtils.close(new Object[] { ps });
    	DBUtils.close(new Object[] { rs });
    	DBUtils.close(new Object[] { conn });
    } 
    return null;
  }
  
  /**
   * Reads the row the cursor is on by column name, so the caller must already have called next; a
   * null result set gives null.
   */
  @Override
  public Revisionficha_liquidacion getEntityFromRS(ResultSet rs)
    throws SQLException
  {
    Revisionficha_liquidacion o = null;
    if (rs != null)
    {
      o = new Revisionficha_liquidacion();
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setId_ficha(rs.getInt("id_ficha"));
      return o;
    }
    return null;
  }
  
  /**
   * Builds one ModelMap per result row by walking the join list recursively. This level reads its
   * two columns under the labels alias.idpersonal and alias.id_ficha, then hands the rest of the
   * iterator to the DAO of the next join, fetched from the injector. The deepest level creates the
   * map, and each level adds its own model on the way back.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
    throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Revisionficha_liquidacion o = null;
    // If rs or join is null, null is returned and findBy drops the row.
    if ((rs != null) && (join != null))
    {
      String alias = null;
      // The first call has no actual join and takes its alias from the iterator; recursive calls
      // pass in the join they consumed.
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        alias = (join.next()).getAlias();
      }
      o = new Revisionficha_liquidacion();
      o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
      // index advances by the two columns consumed. With joins aliased r then f, this call takes
      // r, moves index from 1 to 3, and the next DAO is called with index 3 and join f.
      index++;
      o.setId_ficha(rs.getInt(alias + "." + "id_ficha"));
      index++;
      if (join.hasNext())
      {
        Join j = join.next();
        // A join without a DAO class cannot be mapped, so the whole row fails; findBy catches this
        // and returns null.
        if (j.getDao() == null) {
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
   * Builds log text that names only the columns that changed. Example: before (5, 7), after (5, 9)
   * gives "UPDATE camiones.revisionficha_liquidacion SET id_ficha = ? WHERE idpersonal = ? AND
   * id_ficha = ?" with parameters [9, 5, 9].
   */
  private String getShortUpdate(Revisionficha_liquidacion before, Revisionficha_liquidacion after)
    throws SQLException
  {
    ArrayList<Object> lista = new ArrayList();
    String temp = "UPDATE camiones.revisionficha_liquidacion SET ";
    if (before.getIdpersonal() != after.getIdpersonal())
    {
      temp = temp + "idpersonal = ?, ";
      lista.add(Integer.valueOf(after.getIdpersonal()));
    }
    if (before.getId_ficha() != after.getId_ficha())
    {
      temp = temp + "id_ficha = ?, ";
      lista.add(Integer.valueOf(after.getId_ficha()));
    }
    // If nothing was appended, no column changed, and the empty string is returned, which edit
    // then stores as lastQuery.
    if (!temp.equals("UPDATE camiones.revisionficha_liquidacion SET "))
    {
      // Drops the trailing comma and space left by the last appended column, so "SET id_ficha = ?,
      // " becomes "SET id_ficha = ?".
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE idpersonal = ? AND id_ficha = ?";
      lista.add(Integer.valueOf(after.getIdpersonal()));
      lista.add(Integer.valueOf(after.getId_ficha()));
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
  
  public boolean isIGNORE()
  {
    return IGNORE;
  }
  
  /**
   * The flag stays set on this instance for every later create until it is changed again; the
   * constructor starts it at false.
   */
  public void setIGNORE(boolean IGNORE)
  {
    this.IGNORE = IGNORE;
  }
}
