/*
 * Reads and writes rows of siat.rendimientosrefaccion, whose rows are identified by the pair
 * idrefaccion plus idtiporendimiento. Each database method opens its own connection through
 * persistencia.connect(server), binds parameters positionally, and closes statement, result set
 * and connection in finally. On SQLException the methods log and return a sentinel (-1 or null)
 * instead of throwing. Most methods also store a readable copy of the executed SQL in lastQuery.
 * edit first loads the stored row with find, then rewrites lastQuery to list only the changed
 * columns. The join form of findBy builds each result row through getMapFromRS, which hands later
 * joins on to other DAOs taken from the injector.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Rendimientosrefaccion;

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

public class RendimientosrefaccionDao
  implements GenericDao<Rendimientosrefaccion>
{
  /**
   * Source of connections; every database method asks it for a fresh connection and closes that
   * connection before returning.
   */
  protected Persistencia persistencia;
  /**
   * Connection name passed to persistencia.connect on every call, supplied by injection under the
   * name shown in the constructor.
   */
  protected String server;
  /**
   * Holds the SQL of the latest call with its parameter values filled in, for logging; most
   * methods reset it to "" on entry, so it only describes the most recent call on this instance.
   */
  protected String lastQuery = "";
  
  /**
   * The methods repeat these SQL literals inline rather than referencing the constants, so editing
   * a constant alone does not change what is executed.
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.rendimientosrefaccion";
  private static final String FIND_BY_BASE = "SELECT * FROM siat.rendimientosrefaccion";
  private static final String FIND_BY_ID = "SELECT * FROM siat.rendimientosrefaccion WHERE idrefaccion = ? AND idtiporendimiento = ? ";
  /**
   * No column list is given, so the ten placeholders must follow the table's physical column order
   * exactly, as create binds them.
   */
  private static final String INSERT = "INSERT INTO siat.rendimientosrefaccion VALUES (?,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM siat.rendimientosrefaccion WHERE idrefaccion = ? AND idtiporendimiento = ? ";
  private static final String UPDATE = "UPDATE siat.rendimientosrefaccion SET valorinicial = ?, amarillo = ?, rojo = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, idgruporendimiento = ? WHERE idrefaccion = ? AND idtiporendimiento = ?";
  
  @Inject
  public RendimientosrefaccionDao(Persistencia persistencia, @Named("Server205") String server)
  {
    this.persistencia = persistencia;
    this.server = server;
  }
  
  public String getLastQuery()
  {
    return this.lastQuery;
  }
  
  /**
   * Returns the row count from executeUpdate (normally 1), not a generated key; returns -1 when
   * the insert throws SQLException.
   */
  public long create(Rendimientosrefaccion o)
  {
    this.lastQuery = "";
    
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement("INSERT INTO siat.rendimientosrefaccion VALUES (?,?,?,?,?,?,?,?,?,?)");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdrefaccion());
      pp.setInt(i++, o.getIdtiporendimiento());
      pp.setDouble(i++, o.getValorinicial());
      pp.setDouble(i++, o.getAmarillo());
      pp.setDouble(i++, o.getRojo());
      pp.setInt(i++, o.getEstatus());
      pp.setInt(i++, o.getIdpersonal());
      // The Date and Time are rebuilt from the millisecond value so any java.util.Date subtype can
      // be passed; a null field is bound as SQL NULL.
      pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
      pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
      pp.setInt(i++, o.getIdgruporendimiento());
      
      // Built before execution so that a failing insert is logged together with the values it
      // tried to write.
      this.lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO siat.rendimientosrefaccion VALUES (?,?,?,?,?,?,?,?,?,?)", pp.getParamLIst());
      
      long key = ps.executeUpdate();
      
      return key;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
    }
    finally
    {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1L;
  }
  
  /**
   * The key columns appear only in the WHERE clause, so this cannot change a row's key; it returns
   * -1 without updating when no row has obj's key, otherwise the affected row count, or -1 on
   * SQLException.
   */
  public int edit(Rendimientosrefaccion obj)
  {
    this.lastQuery = "";
    // find opens and closes its own connection and overwrites lastQuery before the update starts;
    // its result is used only to compute the diff for lastQuery.
    Rendimientosrefaccion original = find(obj);
    if (original == null) {
      return -1;
    }
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement("UPDATE siat.rendimientosrefaccion SET valorinicial = ?, amarillo = ?, rojo = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, idgruporendimiento = ? WHERE idrefaccion = ? AND idtiporendimiento = ?");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      Rendimientosrefaccion o = obj;
      pp.setDouble(i++, o.getValorinicial());
      pp.setDouble(i++, o.getAmarillo());
      pp.setDouble(i++, o.getRojo());
      pp.setInt(i++, o.getEstatus());
      pp.setInt(i++, o.getIdpersonal());
      pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
      pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
      pp.setInt(i++, o.getIdgruporendimiento());
      
      // Key values are bound last because the UPDATE text places the WHERE placeholders after the
      // eight SET placeholders.
      pp.setInt(i++, o.getIdrefaccion());
      pp.setInt(i++, o.getIdtiporendimiento());
      
      this.lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE siat.rendimientosrefaccion SET valorinicial = ?, amarillo = ?, rojo = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, idgruporendimiento = ? WHERE idrefaccion = ? AND idtiporendimiento = ?", pp.getParamLIst());
      
      int key = ps.executeUpdate();
      // Replaces the full logged UPDATE with one naming only changed columns; for example, if only
      // rojo went from 10.0 to 12.5, lastQuery lists just rojo. When nothing differs it becomes
      // "".
      if (key >= 0) {
        this.lastQuery = getShortUpdate(original, o);
      }
      return key;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
    }
    finally
    {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }
  
  /**
   * Deletes by the composite key only; the other fields of o are ignored. Returns the number of
   * rows removed, 0 when none matched, or -1 on SQLException.
   */
  public int remove(Rendimientosrefaccion o)
  {
    this.lastQuery = "";
    
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement("DELETE FROM siat.rendimientosrefaccion WHERE idrefaccion = ? AND idtiporendimiento = ? ");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdrefaccion());
      pp.setInt(i++, o.getIdtiporendimiento());
      
      this.lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM siat.rendimientosrefaccion WHERE idrefaccion = ? AND idtiporendimiento = ? ", pp.getParamLIst());
      
      int key = ps.executeUpdate();
      
      return key;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
    }
    finally
    {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }
  
  /**
   * Only the two key fields of o are read; the argument itself is left unmodified and a new object
   * built from the row is returned, or null when nothing matches or an error occurs.
   */
  public Rendimientosrefaccion find(Rendimientosrefaccion o)
  {
    this.lastQuery = "";
    
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement("SELECT * FROM siat.rendimientosrefaccion WHERE idrefaccion = ? AND idtiporendimiento = ? ");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdrefaccion());
      pp.setInt(i++, o.getIdtiporendimiento());
      
      this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM siat.rendimientosrefaccion WHERE idrefaccion = ? AND idtiporendimiento = ? ", pp.getParamLIst());
      
      rs = ps.executeQuery();
      // Only the first matching row is read.
      if (rs.next()) {
        o = getEntityFromRS(rs);
      } else {
        return null;
      }
      return o;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
   * Returns an empty list for a null JoinBuilder, a list of per-row ModelMaps on success, and null
   * on any exception, including the RuntimeException getMapFromRS raises for a join without a DAO
   * class.
   */
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
  {
    if (jb == null) {
      return new ArrayList();
    }
    this.lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      if (cb == null)
      {
        ps = conn.prepareStatement(jb.toString());
      }
      else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
      {
        String query = jb.toString() + " WHERE " + cb.getPreparedCriteria();
        ps = conn.prepareStatement(query);
      }
      else
      {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null)
      {
        if (cb.getValuesList() != null)
        {
          for (Object value : cb.getValuesList()) {
            // Values are bound in list order, so they must match the order of the placeholders
            // produced by getPreparedCriteria.
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
        {
          this.lastQuery = (jb.toString() + cb.getPreparedCriteria());
        }
      }
      else {
        this.lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next())
      {
        // A new iterator is taken for every row so each row starts the join chain from the first
        // join; index starts at 1.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    }
    catch (Exception ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
   * Same query assembly as the join form, but over this table alone; yields an empty list when no
   * rows match and null on SQLException.
   */
  public List<Rendimientosrefaccion> findBy(CriteriaBuilder cb)
  {
    this.lastQuery = "";
    Rendimientosrefaccion o = null;
    List<Rendimientosrefaccion> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      if (cb == null)
      {
        ps = conn.prepareStatement("SELECT * FROM siat.rendimientosrefaccion");
      }
      else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
      {
        String query = "SELECT * FROM siat.rendimientosrefaccion WHERE " + cb.getPreparedCriteria();
        ps = conn.prepareStatement(query);
      }
      else
      {
        ps = conn.prepareStatement("SELECT * FROM siat.rendimientosrefaccion" + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null)
      {
        if (cb.getValuesList() != null)
        {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM siat.rendimientosrefaccion WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
        {
          this.lastQuery = ("SELECT * FROM siat.rendimientosrefaccion" + cb.getPreparedCriteria());
        }
      }
      else {
        this.lastQuery = "SELECT * FROM siat.rendimientosrefaccion";
      }
      rs = ps.executeQuery();
      while (rs.next())
      {
        // getEntityFromRS never returns null for a non-null result set, so every row is added.
        o = getEntityFromRS(rs);
        if (o != null) {
          list.add(o);
        }
      }
      return list;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
   * Null criteria select the base query with no condition, returning every row of the table.
   */
  public List<Rendimientosrefaccion> findAll()
  {
    return findBy(null);
  }
  
  /**
   * The query must return the count in its first column; for example, a criteria with one bound
   * value turns the query into "<query> WHERE <criteria>". Returns 0 when no row comes back and -1
   * on SQLException.
   */
  public int getCount(CriteriaBuilder cb, String query)
  {
    this.lastQuery = "";
    
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      if (cb == null)
      {
        ps = conn.prepareStatement(query);
      }
      else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
      {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      }
      else
      {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null)
      {
        if (cb.getValuesList() != null)
        {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
        {
          this.lastQuery = (query + cb.getPreparedCriteria());
        }
      }
      else {
        this.lastQuery = query;
      }
      rs = ps.executeQuery();
      if (rs.next())
      {
        rows = rs.getInt(1);
      }
      return rows;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
    }
    finally
    {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return -1;
  }
  
  public int getCount(CriteriaBuilder cb)
  {
    return getCount(cb, "SELECT COUNT(*) FROM siat.rendimientosrefaccion");
  }
  
  public int getCount()
  {
    return getCount(null);
  }
  
  /**
   * Returns the database server's current timestamp rather than the local clock;
   * java.sql.Timestamp is a java.util.Date subclass. lastQuery is not touched here.
   */
  public java.util.Date getCurrentDate()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      
      rs = ps.executeQuery();
      if (rs.next()) {
        return rs.getTimestamp(1);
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
  
  /**
   * Reads the row the caller has already positioned with next(), by unqualified column name; per
   * JDBC, SQL NULL in numeric columns comes back as 0 or 0.0.
   */
  public Rendimientosrefaccion getEntityFromRS(ResultSet rs)
    throws SQLException
  {
    Rendimientosrefaccion o = null;
    if (rs != null)
    {
      o = new Rendimientosrefaccion();
      
      o.setIdrefaccion(rs.getInt("idrefaccion"));
      o.setIdtiporendimiento(rs.getInt("idtiporendimiento"));
      o.setValorinicial(rs.getDouble("valorinicial"));
      o.setAmarillo(rs.getDouble("amarillo"));
      o.setRojo(rs.getDouble("rojo"));
      o.setEstatus(rs.getInt("estatus"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
      o.setIdgruporendimiento(rs.getInt("idgruporendimiento"));
      
      return o;
    }
    return null;
  }
  
  /**
   * Called with actual null to start a chain, in which case the first join supplies the alias;
   * later DAOs receive their Join as actual. Columns are read as "alias.column" labels, so the
   * SELECT built by the JoinBuilder must expose them under those labels.
   */
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
    throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Rendimientosrefaccion o = null;
    if ((rs != null) && (join != null))
    {
      String alias = null;
      if (actual != null)
      {
        alias = actual.getAlias();
      }
      else if (join.hasNext())
      {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Rendimientosrefaccion();
      
      o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
      // index counts the ten columns this entity occupies and is passed down the chain; starting
      // from 1 it reaches 11 for the next DAO, though the reads here go by label, not position.
      index++;
      o.setIdtiporendimiento(rs.getInt(alias + ".idtiporendimiento"));
      index++;
      o.setValorinicial(rs.getDouble(alias + ".valorinicial"));
      index++;
      o.setAmarillo(rs.getDouble(alias + ".amarillo"));
      index++;
      o.setRojo(rs.getDouble(alias + ".rojo"));
      index++;
      o.setEstatus(rs.getInt(alias + ".estatus"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setFechamod(rs.getDate(alias + ".fechamod"));
      index++;
      o.setHoramod(rs.getTime(alias + ".horamod"));
      index++;
      o.setIdgruporendimiento(rs.getInt(alias + ".idgruporendimiento"));
      index++;
      // For joins [a, b], this level reads a's columns, the DAO of b fills the map through
      // recursion, and each level then adds its own entity under its alias; the last level creates
      // the empty map.
      if (join.hasNext())
      {
        Join j = join.next();
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        // The DAO class named by the join is instantiated through the Guice injector, so it must
        // be bound there.
        GenericDao<?> dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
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
   * Builds an UPDATE string covering only fields whose values differ, with after's values, used
   * purely for logging; primitives are compared with !=, dates and times by equals with null
   * handled separately.
   */
  private String getShortUpdate(Rendimientosrefaccion before, Rendimientosrefaccion after)
    throws SQLException
  {
    ArrayList<Object> lista = new ArrayList();
    String temp = "UPDATE siat.rendimientosrefaccion SET ";
    if (before.getIdrefaccion() != after.getIdrefaccion())
    {
      temp = temp + "idrefaccion = ?, ";
      lista.add(Integer.valueOf(after.getIdrefaccion()));
    }
    if (before.getIdtiporendimiento() != after.getIdtiporendimiento())
    {
      temp = temp + "idtiporendimiento = ?, ";
      lista.add(Integer.valueOf(after.getIdtiporendimiento()));
    }
    if (before.getValorinicial() != after.getValorinicial())
    {
      temp = temp + "valorinicial = ?, ";
      lista.add(Double.valueOf(after.getValorinicial()));
    }
    if (before.getAmarillo() != after.getAmarillo())
    {
      temp = temp + "amarillo = ?, ";
      lista.add(Double.valueOf(after.getAmarillo()));
    }
    if (before.getRojo() != after.getRojo())
    {
      temp = temp + "rojo = ?, ";
      lista.add(Double.valueOf(after.getRojo()));
    }
    if (before.getEstatus() != after.getEstatus())
    {
      temp = temp + "estatus = ?, ";
      lista.add(Integer.valueOf(after.getEstatus()));
    }
    if (before.getIdpersonal() != after.getIdpersonal())
    {
      temp = temp + "idpersonal = ?, ";
      lista.add(Integer.valueOf(after.getIdpersonal()));
    }
    // Together with the else branch this marks a change when before is set and differs from after
    // (including after being null), or when before is null and after is set; two nulls count as
    // unchanged.
    if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod())))
    {
      temp = temp + "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    else if ((before.getFechamod() != after.getFechamod()) && ((before.getFechamod() == null) || (after.getFechamod() == null)))
    {
      temp = temp + "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod())))
    {
      temp = temp + "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    else if ((before.getHoramod() != after.getHoramod()) && ((before.getHoramod() == null) || (after.getHoramod() == null)))
    {
      temp = temp + "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    if (before.getIdgruporendimiento() != after.getIdgruporendimiento())
    {
      temp = temp + "idgruporendimiento = ?, ";
      lista.add(Integer.valueOf(after.getIdgruporendimiento()));
    }
    // Drops the trailing ", " and appends the key condition with after's key values; e.g. only
    // amarillo 5.0 to 7.0 gives parameters [7.0, idrefaccion, idtiporendimiento].
    if (!temp.equals("UPDATE siat.rendimientosrefaccion SET "))
    {
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE idrefaccion = ? AND idtiporendimiento = ?";
      lista.add(Integer.valueOf(after.getIdrefaccion()));
      lista.add(Integer.valueOf(after.getIdtiporendimiento()));
      
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    // No differing field yields an empty string rather than an UPDATE with nothing to set.
    return "";
  }
}
