/*
 * Reads and writes rows of facturacionelectronica.moneda_sat. Every method that runs SQL takes its
 * own connection from persistencia for the injected server key, binds its values and runs one
 * statement, then closes the result set, statement and connection in finally. An SQLException is
 * logged with the current lastQuery text and the method returns -1 or null instead of rethrowing.
 * lastQuery is overwritten by each call that builds a statement and holds that statement with its
 * values filled in. edit calls find before it updates, and getMapFromRS hands each row on through
 * a chain of DAOs built from a JoinBuilder.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Moneda_sat;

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

public class Moneda_satDao implements GenericDao<Moneda_sat>
{
  /**
   * Connection source; connect(server) is called once per query method and the connection is
   * closed in that method's finally block.
   */
  protected Persistencia persistencia;
  /**
   * Key passed to persistencia.connect; it is injected from the binding named Server13.
   */
  protected String server;
  /**
   * Readable form of the most recent statement with its values in place. Most methods reset it to
   * empty on entry, so after a failure it holds the failing statement or stays empty.
   */
  protected String lastQuery = "";
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.moneda_sat";
  private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.moneda_sat";
  private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.moneda_sat WHERE idmoneda = ? ";
  /**
   * Positional insert with no column list, so the six binds in create must follow the table's
   * column order: idmoneda, abreviacion, nombre, idpersonal, fecha, hora.
   */
  private static final String INSERT = "INSERT INTO facturacionelectronica.moneda_sat VALUES (?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM facturacionelectronica.moneda_sat WHERE idmoneda = ? ";
  /**
   * The key is bound last, at position 6, so edit sets the five data columns first.
   */
  private static final String UPDATE = "UPDATE facturacionelectronica.moneda_sat SET abreviacion = ?, nombre = ?, "
    + "idpersonal = ?, fecha = ?, hora = ? WHERE idmoneda = ?";

  @Inject
  public Moneda_satDao(Persistencia persistencia, @Named("Server13") String server)
  {
    this.persistencia = persistencia;
    this.server = server;
  }
  
  public String getLastQuery()
  {
    return this.lastQuery;
  }

  @Override
  public long create(Moneda_sat o)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    // The connection is obtained before the try, so anything connect throws goes to the caller
    // rather than to the SQLException handler.
    Connection conn = persistencia.connect(server);
    try
    {
      int i = 1;
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      pp.setInt(i++, o.getIdmoneda());
      pp.setString(i++, o.getAbreviacion());
      pp.setString(i++, o.getNombre());
      pp.setInt(i++, o.getIdpersonal());
      // The java.util.Date is converted through its millisecond time, and a null passes through as
      // SQL null.
      pp.setDate(i++, (o.getFecha()!= null) ? new java.sql.Date(o.getFecha().getTime()):null);
      pp.setTime(i++, (o.getHora()!= null) ? new java.sql.Time(o.getHora().getTime()):null);
      // Built before execution so the catch block can log the exact failing statement.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // executeUpdate returns the affected row count (1 for one inserted row), not a generated
      // key.
      long key = ps.executeUpdate();
      return key;
    }
    catch(SQLException ex)
    {
      LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally
    {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    // Reached only after an SQLException; -1 tells failure apart from a row count.
    return -1;
  }

  @Override
  public int edit(Moneda_sat obj)
  {
    lastQuery = "";
    Moneda_sat o = obj;
    // Loads the stored row with the same idmoneda. This opens a separate connection and resets
    // lastQuery. If no row exists, no update runs and -1 is returned.
    Moneda_sat original = this.find(obj);
    if(original != null)
    {
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try
      {
        int i = 1;
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        pp.setString(i++, o.getAbreviacion());
        pp.setString(i++, o.getNombre());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, (o.getFecha()!= null) ? new java.sql.Date(o.getFecha().getTime()):null);
        pp.setTime(i++, (o.getHora()!= null) ? new java.sql.Time(o.getHora().getTime()):null);
        pp.setInt(i++, o.getIdmoneda());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // A JDBC update count is never negative, so on success lastQuery is replaced by the short
        // form. For example, if only nombre changed it becomes UPDATE ... SET nombre = ? WHERE
        // idmoneda = ? with values filled in; if nothing changed it becomes empty.
        if(key >= 0)
          lastQuery = this.getShortUpdate(original, o);
        return key;
      }
      catch(SQLException ex)
      {
        LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
  public int remove(Moneda_sat o)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      int i = 1;
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      // Only the key is bound, so the other fields of o are ignored; the result is 0 when no row
      // matches.
      pp.setInt(i++, o.getIdmoneda());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    }
    catch(SQLException ex)
    {
      LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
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
  public Moneda_sat find(Moneda_sat o)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      int i = 1;
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      pp.setInt(i++, o.getIdmoneda());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      // Only the first row is mapped, and the argument is replaced by a new object rather than
      // filled in.
      if(rs.next())
      {
        o = this.getEntityFromRS(rs);
        return o;
      }
    }
    catch(SQLException ex)
    {
      LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally
    {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    // null means either no matching row or an SQL error; the return value alone does not tell
    // these apart.
    return null;
  }

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
  {
    // Without a join list there is nothing to select, so an empty list is returned without
    // touching the database or lastQuery.
    if(jb == null)
      return new ArrayList<ModelMap>();
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      int i = 1;
      // WHERE is added only when cb has bound values; with a null or empty value list the criteria
      // text is appended unchanged, so it must supply its own leading keyword or be empty.
      if(cb == null)
        ps = conn.prepareStatement(jb.toString());
      else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      if(cb != null)
      {
        if(cb.getValuesList()!= null)
        {
          // Values are bound in list order from position 1, matching the ? markers of
          // getPreparedCriteria.
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                  cb.getValuesList());
        }
        else
          lastQuery = jb.toString() + cb.getPreparedCriteria();
      }
      else
        lastQuery = jb.toString();
      rs = ps.executeQuery();
      while(rs.next())
      {
        // Each row starts with a fresh iterator over the join list, index 1 and no current join,
        // so getMapFromRS takes the first join's alias for this table.
        mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if(mm != null)
          list.add(mm);
      }
      return list;
    }
    catch(Exception ex)
    {
      LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally
    {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    // null signals an error; a query that matches no rows still returns an empty list.
    return null;
  }

  @Override
  public List<Moneda_sat> findBy(CriteriaBuilder cb)
  {
    lastQuery = "";
    Moneda_sat o = null;
    List<Moneda_sat> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      int i = 1;
      // Composes the statement the same way as the join variant, but on the plain SELECT * base.
      if(cb == null)
        ps = conn.prepareStatement(FIND_BY_BASE);
      else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      if(cb != null)
      {
        if(cb.getValuesList()!= null)
        {
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                  cb.getValuesList());
        }
        else
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
      }
      else
        lastQuery = FIND_BY_BASE;
      rs = ps.executeQuery();
      while(rs.next())
      {
        o = this.getEntityFromRS(rs);
        // getEntityFromRS returns null only for a null result set, so every row read here is
        // added.
        if(o != null)
          list.add(o);
      }
      return list;
    }
    catch(SQLException ex)
    {
      LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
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
  public List<Moneda_sat> findAll()
  {
    // Null criteria take the first branch of findBy, which selects every row.
    return findBy(null);
  }
  

  /**
   * query is the base COUNT statement, and criteria are appended exactly as in the finders.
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
      int i = 1;
      if(cb == null)
        ps = conn.prepareStatement(query);
      else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      if(cb != null)
      {
        if(cb.getValuesList()!= null)
        {
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                  cb.getValuesList());
        }
        else
          lastQuery = query + cb.getPreparedCriteria();
      }
      else
        lastQuery = query;
      rs = ps.executeQuery();
      // rows stays 0 when no row comes back; -1 is returned only after an SQLException.
      if(rs.next())
        rows = rs.getInt(1);
      return rows;
    }
    catch(SQLException ex)
    {
      LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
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
    return getCount(cb,GET_COUNT);
  }
  
  @Override
  public int getCount()
  {
    return getCount(null);
  }
  
  @Override
  public java.util.Date getCurrentDate()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      // The time comes from the database server, not the JVM clock.
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if(rs.next())
      {
        // Timestamp extends java.util.Date, so it is returned unchanged with its fractional
        // seconds.
        java.util.Date o = rs.getTimestamp(1);
        return o;
      }
    }
    catch(SQLException ex)
    {
      LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
    }
    finally
    {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Maps the row the cursor is on by column name. The caller must already have called next(), and
   * the labels must match the table's column names.
   */
  @Override
  public Moneda_sat getEntityFromRS(ResultSet rs) throws SQLException
  {
    Moneda_sat o = null;
    if(rs != null)
    {
      o = new Moneda_sat();
      o.setIdmoneda(rs.getInt("idmoneda"));
      o.setAbreviacion(rs.getString("abreviacion"));
      o.setNombre(rs.getString("nombre"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFecha(rs.getDate("fecha"));
      o.setHora(rs.getTime("hora"));
      return o;
    }
    return null;
  }

  /**
   * Builds this table's model from columns labelled alias.column, then passes the same result set
   * and iterator to the DAO of the next join, which is obtained from the injector. Every model
   * ends up in one ModelMap keyed by alias.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException,
                                       IllegalAccessException
  {
    ModelMap mc = null;
    Moneda_sat o = null;
    if(rs != null && join != null)
    {
      String alias = null;
      // When called from an earlier DAO in the chain, the alias comes from actual; on the first
      // call it comes from the first join. If neither is available the alias stays null and the
      // labels read as null.idmoneda.
      if(actual != null)
        alias = actual.getAlias();
      else if (join.hasNext())
      {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Moneda_sat();
      o.setIdmoneda(rs.getInt(alias + ".idmoneda"));
      // index counts the columns this table consumes: six fields advance it by six, so a start of
      // 1 reaches 7 for the next DAO. The values themselves are read by label, not by index.
      ++index; o.setAbreviacion(rs.getString(alias + ".abreviacion"));
      ++index; o.setNombre(rs.getString(alias + ".nombre"));
      ++index; o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      ++index; o.setFecha(rs.getDate(alias + ".fecha"));
      ++index; o.setHora(rs.getTime(alias + ".hora"));
      ++index;
      if (join.hasNext())
      {
         Join j = join.next();
         if(j.getDao() == null) 
           throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
         // The next join's own DAO class is resolved from the injector, so each join must name a
         // class the injector can build.
         GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
         mc = dao.getMapFromRS(rs, index, join, j);
      }
      else 
         mc = new ModelMap(new HashMap<>());
      // The model is added after the recursive call returns, so the map is created by the last
      // join and filled from the last join back to the first.
      mc.addModel(alias, o);
    }
    // null when rs or join is null.
    return mc;
  }
  
  /**
   * Produces the readable UPDATE for lastQuery that lists only the columns differing between the
   * stored and new objects; edit does not execute this text.
   */
  private String getShortUpdate(Moneda_sat before, Moneda_sat after) throws SQLException
  {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE facturacionelectronica.moneda_sat SET ";
    if(before.getIdmoneda() != after.getIdmoneda())
    {
      temp += "idmoneda = ?, ";
      lista.add(after.getIdmoneda());
    }
    // The stored abreviacion and nombre are dereferenced directly, so they must be non-null at
    // this point.
    if(!before.getAbreviacion().equals(after.getAbreviacion()))
    {
      temp += "abreviacion = ?, ";
      lista.add(after.getAbreviacion());
    }
    if(!before.getNombre().equals(after.getNombre()))
    {
      temp += "nombre = ?, ";
      lista.add(after.getNombre());
    }
    if(before.getIdpersonal() != after.getIdpersonal())
    {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // The first branch covers a non-null stored date that differs, including a null new date. The
    // else branch catches a null stored date with a set new date. When both are null they are the
    // same reference and nothing is added.
    if(before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
    {
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    }
    else 
      if(before.getFecha() != after.getFecha())
      {
        if(before.getFecha() == null || after.getFecha() == null)
        {
          temp += "fecha = ?, ";
          lista.add(after.getFecha());
        }
      }
    // Same null-aware comparison as fecha, applied to hora.
    if(before.getHora() != null && !before.getHora().equals(after.getHora()))
    {
      temp += "hora = ?, ";
      lista.add(after.getHora());
    }
    else 
      if(before.getHora() != after.getHora())
      {
        if(before.getHora() == null || after.getHora() == null)
        {
          temp += "hora = ?, ";
          lista.add(after.getHora());
        }
      }
    // If any column was added, the trailing ", " is cut (length minus 2) and the key clause
    // appended. For example, SET nombre = ?, becomes SET nombre = ? WHERE idmoneda = ? with values
    // [nombre, idmoneda].
    if(!temp.equals("UPDATE facturacionelectronica.moneda_sat SET "))
    {
      temp = temp.substring(0, temp.length() - 2);
      temp +=  " WHERE idmoneda = ?";
      lista.add(after.getIdmoneda());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    // An empty string means no column changed.
    return "";
  }
}
