/*
 * Reads and writes rows of the talones.meses table and turns them into Meses objects. Each public
 * operation opens its own connection through persistencia for the injected server name. It binds
 * values into a prepared statement and records the SQL, with those values inlined, in lastQuery.
 * Result set, statement and connection are always closed in finally. SQL errors are logged and
 * returned as -1 or null instead of being thrown. Joined queries pass one ResultSet row through a
 * chain of DAOs, and each DAO adds its own model to a shared ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Meses;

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

/**
 * Dao para los registros de la tabla talones.meses
 */
public class MesesDao
  implements GenericDao<Meses>
{
  /**
   * Connection source; every operation asks it for a new connection to server and closes that
   * connection before returning.
   */
  protected Persistencia persistencia;
  protected String server;
  /**
   * Text of the statement most recently prepared by this instance, kept for logging and
   * getLastQuery; it is reset to empty at the start of each operation except getCurrentDate.
   */
  protected String lastQuery = "";
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.meses";
  private static final String FIND_BY_BASE = "SELECT * FROM talones.meses";
  private static final String FIND_BY_ID = "SELECT * FROM talones.meses WHERE idmes = ? ";
  /**
   * The leading null lets the database generate idmes; the five placeholders are bound in table
   * column order: mes, anio, idpersonal, fecha, hora.
   */
  private static final String INSERT = "INSERT INTO talones.meses VALUES (null,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM talones.meses WHERE idmes = ? ";
  private static final String UPDATE = "UPDATE talones.meses SET mes = ?, anio = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idmes = ?";
  
  /**
   * Guice supplies the connection source and the server name bound under the given name.
   */
  @Inject
  public MesesDao(Persistencia persistencia, @Named("Server23") String server)
  {
    this.persistencia = persistencia;
    this.server = server;
  }
  
  public String getLastQuery()
  {
    return this.lastQuery;
  }
  
  /**
   * Returns the generated idmes when the driver reports one, otherwise the update count, and -1 on
   * SQLException; e.g. one inserted row with generated key 57 returns 57.
   */
  @Override
  public long create(Meses o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int i = 1;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);
      pp.setInt(i++, o.getMes());
      pp.setInt(i++, o.getAnio());
      pp.setInt(i++, o.getIdpersonal());
      // java.util.Date values are converted to java.sql.Date/Time through their epoch
      // milliseconds; a null value is bound as null.
      pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
      pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
      // Set before execution so the failure log in the catch block shows the statement that
      // failed.
      this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next()) {
        key = rs.getLong(1);
      }
      return key;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1L;
    }
    finally
    {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }
  
  /**
   * Returns the number of updated rows, or -1 when no row with this idmes exists or the update
   * throws.
   */
  @Override
  public int edit(Meses obj)
  {
    this.lastQuery = "";
    // Loads the current row on its own connection so it can be compared later; find also
    // overwrites lastQuery, which is why it is set again below.
    Meses original = find(obj);
    int i;
    if (original != null)
    {
      Meses o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      i = 1;
      Connection conn = this.persistencia.connect(this.server);
      try
      {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        pp.setInt(i++, o.getMes());
        pp.setInt(i++, o.getAnio());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
        pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
        pp.setInt(i++, o.getIdmes());
        this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        if (key >= 0) {
          // On success lastQuery holds only the columns that changed, or an empty string if none
          // did, instead of the full UPDATE.
          this.lastQuery = getShortUpdate(original, o);
        }
        return key;
      }
      catch (SQLException ex)
      {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
   * Deletes by idmes only and returns the affected row count, which is 0 when no row matched.
   */
  @Override
  public int remove(Meses o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int i = 1;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      pp.setInt(i++, o.getIdmes());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
   * Only o.getIdmes() is read; a new Meses built from the first matching row is returned, and null
   * means either no row or an error.
   */
  @Override
  public Meses find(Meses o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int i = 1;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      pp.setInt(i++, o.getIdmes());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
      o = getEntityFromRS(rs);
      return o;
    }
    catch (SQLException ex)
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
   * Runs the join SQL produced by jb and returns one ModelMap per row; a null jb gives an empty
   * list and any exception gives null.
   */
  @Override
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
    int i = 1;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      // " WHERE " is added only when there are bound values; otherwise the criteria text is
      // appended directly, so it must supply its own leading keyword or spacing.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      if (cb != null) {
        if (cb.getValuesList() != null)
        {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
        {
          this.lastQuery = (jb.toString() + cb.getPreparedCriteria());
        }
      } else {
        this.lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next())
      {
        // A fresh iterator is made for every row because getMapFromRS consumes the join list as it
        // walks it.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    }
    catch (Exception ex)
    {
      // Catching Exception also covers the reflection exceptions and the RuntimeException raised
      // while building a join.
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
   * Same criteria rules as the join version, applied to the bare table; rows are mapped with
   * unqualified column names.
   */
  @Override
  public List<Meses> findBy(CriteriaBuilder cb)
  {
    this.lastQuery = "";
    Meses o = null;
    List<Meses> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    int i = 1;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement("SELECT * FROM talones.meses WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement("SELECT * FROM talones.meses" + cb.getPreparedCriteria());
      }
      if (cb != null) {
        if (cb.getValuesList() != null)
        {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM talones.meses WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
        {
          this.lastQuery = ("SELECT * FROM talones.meses" + cb.getPreparedCriteria());
        }
      } else {
        this.lastQuery = "SELECT * FROM talones.meses";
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
   * A null criteria selects every row of the table.
   */
  @Override
  public List<Meses> findAll()
  {
    return findBy(null);
  }
  
  /**
   * query must return the count in its first column. For example, if getPreparedCriteria gives
   * "anio = ?" with values [2024], the statement becomes "... WHERE anio = ?" bound to 2024. With
   * no result row the method returns 0, and on error it returns -1.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int i = 1;int rows = 0;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      }
      if (cb != null) {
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
      } else {
        this.lastQuery = query;
      }
      rs = ps.executeQuery();
      if (rs.next()) {
        rows = rs.getInt(1);
      }
      return rows;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
    // The literal matches GET_COUNT.
    return getCount(cb, "SELECT COUNT(*) FROM talones.meses");
  }
  
  @Override
  public int getCount()
  {
    return getCount(null);
  }
  
  /**
   * Returns the database server's current timestamp, not the JVM clock; it leaves lastQuery
   * untouched and returns null on error.
   */
  @Override
  public java.util.Date getCurrentDate()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
      java.util.Date o = rs.getTimestamp(1);
      return o;
    }
    catch (SQLException ex)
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
   * Maps the row under the cursor without moving it; getInt returns 0 for SQL NULL in the integer
   * columns.
   */
  @Override
  public Meses getEntityFromRS(ResultSet rs)
    throws SQLException
  {
    Meses o = null;
    if (rs != null)
    {
      o = new Meses();
      o.setIdmes(rs.getInt("idmes"));
      o.setMes(rs.getInt("mes"));
      o.setAnio(rs.getInt("anio"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFecha(rs.getDate("fecha"));
      o.setHora(rs.getTime("hora"));
      return o;
    }
    return null;
  }
  
  /**
   * The alias comes from actual or, on the first call, from the next join in the iterator. Columns
   * are read as alias.column, and index advances once per column before being handed on.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
    throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Meses o = null;
    if ((rs != null) && (join != null))
    {
      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Meses();
      o.setIdmes(rs.getInt(alias + ".idmes"));index++;
      o.setMes(rs.getInt(alias + ".mes"));index++;
      o.setAnio(rs.getInt(alias + ".anio"));index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
      o.setFecha(rs.getDate(alias + ".fecha"));index++;
      o.setHora(rs.getTime(alias + ".hora"));index++;
      // If joins remain, the next join's DAO is taken from the injector and called recursively.
      // The deepest call creates the ModelMap, and each level adds its model on the way back,
      // giving one entry per alias.
      if (join.hasNext())
      {
        Join j = join.next();
        if (j.getDao() != null)
        {
          GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
          mc = dao.getMapFromRS(rs, index, join, j);
        }
        else
        {
          // Stops the whole row mapping when a join has no DAO class.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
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
   * Builds a logging-only UPDATE that lists just the fields where after differs from before; e.g.
   * if only mes changes from 3 to 4, it yields "UPDATE talones.meses SET mes = 4 WHERE idmes = …"
   * with values inlined by DBUtils.
   */
  private String getShortUpdate(Meses before, Meses after)
    throws SQLException
  {
    ArrayList<Object> lista = new ArrayList();
    String temp = "UPDATE talones.meses SET ";
    // When called from edit both objects share idmes, because before was loaded by after's idmes,
    // so this branch does not fire there.
    if (before.getIdmes() != after.getIdmes())
    {
      temp = temp + "idmes = ?, ";
      lista.add(Integer.valueOf(after.getIdmes()));
    }
    if (before.getMes() != after.getMes())
    {
      temp = temp + "mes = ?, ";
      lista.add(Integer.valueOf(after.getMes()));
    }
    if (before.getAnio() != after.getAnio())
    {
      temp = temp + "anio = ?, ";
      lista.add(Integer.valueOf(after.getAnio()));
    }
    if (before.getIdpersonal() != after.getIdpersonal())
    {
      temp = temp + "idpersonal = ?, ";
      lista.add(Integer.valueOf(after.getIdpersonal()));
    }
    // The first branch compares a non-null old date by equals; the else branch catches the
    // remaining null-to-value case, since two nulls are equal by reference.
    if ((before.getFecha() != null) && (!before.getFecha().equals(after.getFecha())))
    {
      temp = temp + "fecha = ?, ";
      lista.add(after.getFecha());
    }
    else if ((before.getFecha() != after.getFecha()) && ((before.getFecha() == null) || (after.getFecha() == null)))
    {
      temp = temp + "fecha = ?, ";
      lista.add(after.getFecha());
    }
    if ((before.getHora() != null) && (!before.getHora().equals(after.getHora())))
    {
      temp = temp + "hora = ?, ";
      lista.add(after.getHora());
    }
    else if ((before.getHora() != after.getHora()) && ((before.getHora() == null) || (after.getHora() == null)))
    {
      temp = temp + "hora = ?, ";
      lista.add(after.getHora());
    }
    // Returns an empty string when no field changed.
    if (!temp.equals("UPDATE talones.meses SET "))
    {
      // Removes the trailing ", " left by the last added column.
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE idmes = ?";
      lista.add(Integer.valueOf(after.getIdmes()));
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
