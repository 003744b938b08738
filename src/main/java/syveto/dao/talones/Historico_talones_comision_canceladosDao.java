/*
 * Reads and writes rows of talones.historico_talones_comision_cancelados over JDBC. Each row is
 * keyed by the three columns idhistorico_talon_comision_cancelado, cla_talon and
 * idcomision_sucursales. Every public method opens its own connection for the injected server
 * name, runs one prepared statement and closes the result set, statement and connection in
 * finally. Failures are logged with lastQuery, which most methods reset and then fill with the
 * rendered SQL, and are reported as -1 or null rather than thrown. findBy with a JoinBuilder
 * chains getMapFromRS across the DAOs named in the joins, so rows of several tables end up in one
 * ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Historico_talones_comision_cancelados;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Historico_talones_comision_canceladosDao
  implements GenericDao<Historico_talones_comision_cancelados>
{
  /**
   * Source of connections; connect is called once per operation and the connection is closed at
   * the end of that same operation.
   */
  protected Persistencia persistencia;
  /**
   * Server name bound under "Server23"; it is passed to every connect call, so all operations of
   * one instance use the same database.
   */
  protected String server;
  /**
   * Holds the statement text of the most recent operation with its parameters filled in, for
   * logging and getLastQuery. After a successful edit it holds only the columns that changed, or
   * "" if none did.
   */
  protected String lastQuery = "";
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.historico_talones_comision_cancelados";
  
  private static final String FIND_BY_BASE = "SELECT * FROM talones.historico_talones_comision_cancelados";
  
  private static final String FIND_BY_ID = "SELECT * FROM talones.historico_talones_comision_cancelados WHERE idhistorico_talon_comision_cancelado = ? AND cla_talon = ? AND idcomision_sucursales = ? ";
  
  /**
   * The five placeholders are bound in create in the order cla_talon, idcomision_sucursales,
   * idpersonalmod, fechahoramod, estatus.
   */
  private static final String INSERT = "INSERT INTO talones.historico_talones_comision_cancelados VALUES (null,?,?,?,?,?)";
  
  private static final String DELETE = "DELETE FROM talones.historico_talones_comision_cancelados WHERE idhistorico_talon_comision_cancelado = ? AND cla_talon = ? AND idcomision_sucursales = ? ";
  
  /**
   * Only idpersonalmod, fechahoramod and estatus can change here; the three key columns only
   * select the row.
   */
  private static final String UPDATE = "UPDATE talones.historico_talones_comision_cancelados SET idpersonalmod = ?, fechahoramod = ?, estatus = ? WHERE idhistorico_talon_comision_cancelado = ? AND cla_talon = ? AND idcomision_sucursales = ?";
  
  /**
   * Built by Guice, which supplies the Persistencia and the string bound to the name "Server23".
   */
  @Inject
  public Historico_talones_comision_canceladosDao(Persistencia persistencia, @Named("Server23") String server)
  {
    this.persistencia = persistencia;
    this.server = server;
  }
  
  public String getLastQuery()
  {
    return this.lastQuery;
  }
  
  /**
   * Returns the generated id of the new row. If the driver returns no key row, it returns the
   * executeUpdate row count instead (normally 1), and -1 on SQLException. The id held by o is
   * never bound, so its value is ignored.
   */
  @Override
  public long create(Historico_talones_comision_cancelados o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      // The leading null lets the database assign the id, and the column order must match the
      // table. getGeneratedKeys below relies on RETURN_GENERATED_KEYS.
      ps = conn.prepareStatement("INSERT INTO talones.historico_talones_comision_cancelados VALUES (null,?,?,?,?,?)", PreparedStatement.RETURN_GENERATED_KEYS);
      
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getCla_talon());
      pp.setInt(i++, o.getIdcomision_sucursales());
      pp.setInt(i++, o.getIdpersonalmod());
      // A null fechahoramod is bound as SQL NULL; otherwise its millisecond time is kept in a
      // Timestamp.
      pp
        .setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
      pp.setInt(i++, o.getEstatus());
      
      // lastQuery is rendered before execution so that a failing insert is logged with its full
      // statement.
      this.lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO talones.historico_talones_comision_cancelados VALUES (null,?,?,?,?,?)", pp.getParamLIst());
      
      // The row count is a fallback only; it is replaced by the generated key when one is
      // returned, e.g. 57 for the new row.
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
   * Reads the stored row first through find, on its own connection, so the before and after values
   * can be compared. When no row matches the key of obj, it returns -1 without running the UPDATE.
   * Otherwise it returns the number of rows updated, or -1 on SQLException.
   */
  @Override
  public int edit(Historico_talones_comision_cancelados obj)
  {
    this.lastQuery = "";
    // find also overwrites lastQuery with its SELECT; the UPDATE below replaces it again.
    Historico_talones_comision_cancelados original = find(obj);
    if (original != null)
    {
      Historico_talones_comision_cancelados o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try
      {
        ps = conn.prepareStatement("UPDATE talones.historico_talones_comision_cancelados SET idpersonalmod = ?, fechahoramod = ?, estatus = ? WHERE idhistorico_talon_comision_cancelado = ? AND cla_talon = ? AND idcomision_sucursales = ?");
        
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getIdpersonalmod());
        pp.setTimestamp(i++, 
          o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
        pp.setInt(i++, o.getEstatus());
        
        // Key values are bound after the SET values, matching the order of the placeholders in the
        // statement.
        pp.setInt(i++, o.getIdhistorico_talon_comision_cancelado());
        pp.setString(i++, o.getCla_talon());
        pp.setInt(i++, o.getIdcomision_sucursales());
        this.lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE talones.historico_talones_comision_cancelados SET idpersonalmod = ?, fechahoramod = ?, estatus = ? WHERE idhistorico_talon_comision_cancelado = ? AND cla_talon = ? AND idcomision_sucursales = ?", pp.getParamLIst());
        
        int key = ps.executeUpdate();
        // executeUpdate reports a row count, so after a run that completes this branch is taken.
        // lastQuery then becomes a statement listing only the changed columns: if only estatus
        // went from 1 to 0, it lists just estatus = ? with value 0.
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
    }
    return -1;
  }
  
  /**
   * Deletes by the composite key only. Returns the rows removed (0 when nothing matched) or -1 on
   * SQLException.
   */
  @Override
  public int remove(Historico_talones_comision_cancelados o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement("DELETE FROM talones.historico_talones_comision_cancelados WHERE idhistorico_talon_comision_cancelado = ? AND cla_talon = ? AND idcomision_sucursales = ? ");
      
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdhistorico_talon_comision_cancelado());
      pp.setString(i++, o.getCla_talon());
      pp.setInt(i++, o.getIdcomision_sucursales());
      
      this.lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM talones.historico_talones_comision_cancelados WHERE idhistorico_talon_comision_cancelado = ? AND cla_talon = ? AND idcomision_sucursales = ? ", pp.getParamLIst());
      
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
   * Only the three key fields of the argument are used. On a match a newly built entity is
   * returned and the argument is left as it was. It returns null when no row matches or on
   * SQLException.
   */
  @Override
  public Historico_talones_comision_cancelados find(Historico_talones_comision_cancelados o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement("SELECT * FROM talones.historico_talones_comision_cancelados WHERE idhistorico_talon_comision_cancelado = ? AND cla_talon = ? AND idcomision_sucursales = ? ");
      
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdhistorico_talon_comision_cancelado());
      pp.setString(i++, o.getCla_talon());
      pp.setInt(i++, o.getIdcomision_sucursales());
      
      this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM talones.historico_talones_comision_cancelados WHERE idhistorico_talon_comision_cancelado = ? AND cla_talon = ? AND idcomision_sucursales = ? ", pp.getParamLIst());
      
      rs = ps.executeQuery();
      if (rs.next())
      {
        // Only the first row is used; the key is expected to match at most one row.
        o = getEntityFromRS(rs);
        return o;
      }
      return null;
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
   * Returns an empty list without touching the database when jb is null. jb.toString() supplies
   * the SELECT with its joins. A criteria with values is appended after " WHERE ". A criteria
   * without values is appended directly, so any separator must come from getPreparedCriteria
   * itself.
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
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null)
        {
          // Values are bound positionally in list order, so they must follow the order of the ?
          // marks in getPreparedCriteria.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = 
            DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
        // Each row is mapped with a new iterator over the join list and no current join, so the
        // first join's alias is used for this table's columns.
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
   * Uses the same clause rules as the join variant on a plain SELECT *. Gives an empty list when
   * nothing matches and null on SQLException.
   */
  @Override
  public List<Historico_talones_comision_cancelados> findBy(CriteriaBuilder cb)
  {
    this.lastQuery = "";
    Historico_talones_comision_cancelados o = null;
    List<Historico_talones_comision_cancelados> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      if (cb == null) {
        ps = conn.prepareStatement("SELECT * FROM talones.historico_talones_comision_cancelados");
      } else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement("SELECT * FROM talones.historico_talones_comision_cancelados WHERE " + cb
          .getPreparedCriteria());
      } else {
        ps = conn.prepareStatement("SELECT * FROM talones.historico_talones_comision_cancelados" + cb
          .getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null)
        {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = 
            DBUtils.getQueryFromprepareStatement("SELECT * FROM talones.historico_talones_comision_cancelados WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
        {
          this.lastQuery = ("SELECT * FROM talones.historico_talones_comision_cancelados" + cb.getPreparedCriteria());
        }
      } else {
        this.lastQuery = "SELECT * FROM talones.historico_talones_comision_cancelados";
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
   * A null criteria selects the whole table with no WHERE clause.
   */
  @Override
  public List<Historico_talones_comision_cancelados> findAll()
  {
    return findBy(null);
  }
  
  /**
   * query must put the count in its first column. Example: with criteria "estatus = ?" and values
   * [3], it runs the count with " WHERE estatus = ?" bound to 3. It returns 0 if no row comes back
   * and -1 on SQLException.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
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
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null)
        {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb
            .getPreparedCriteria(), cb.getValuesList());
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
    // Counts rows of this table under the given criteria, or all rows when cb is null.
    return getCount(cb, "SELECT COUNT(*) FROM talones.historico_talones_comision_cancelados");
  }
  
  @Override
  public int getCount()
  {
    return getCount(null);
  }
  
  /**
   * Takes the time from the database server rather than the JVM clock. It leaves lastQuery
   * untouched and logs the literal SQL on failure, returning null in that case or when no row is
   * returned.
   */
  @Override
  public Date getCurrentDate()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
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
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread()
        .getStackTrace());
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
   * Reads unaliased column labels, so it fits results of SELECT * on this table alone. It does not
   * move the cursor; the caller must position rs on a row first. JDBC getInt returns 0 for SQL
   * NULL, so null integer columns read as 0.
   */
  @Override
  public Historico_talones_comision_cancelados getEntityFromRS(ResultSet rs)
    throws SQLException
  {
    Historico_talones_comision_cancelados o = null;
    if (rs != null)
    {
      o = new Historico_talones_comision_cancelados();
      
      o.setIdhistorico_talon_comision_cancelado(rs.getInt("idhistorico_talon_comision_cancelado"));
      
      o.setCla_talon(rs.getString("cla_talon"));
      o.setIdcomision_sucursales(rs.getInt("idcomision_sucursales"));
      o.setIdpersonalmod(rs.getInt("idpersonalmod"));
      
      o.setFechahoramod(rs.getTimestamp("fechahoramod"));
      
      o.setEstatus(rs.getInt("estatus"));
      return o;
    }
    return null;
  }
  
  /**
   * Reads this table's columns as alias.column. The alias comes from actual when another DAO hands
   * over its join, or else from the next join in the iterator on the first call. index is only
   * advanced by six and passed on, since every column is read by label.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
    throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Historico_talones_comision_cancelados o = null;
    if ((rs != null) && (join != null))
    {
      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        alias = (join.next()).getAlias();
      }
      o = new Historico_talones_comision_cancelados();
      
      o.setIdhistorico_talon_comision_cancelado(rs.getInt(alias + ".idhistorico_talon_comision_cancelado"));
      
      index++;
      o.setCla_talon(rs.getString(alias + ".cla_talon"));index++;
      o.setIdcomision_sucursales(rs.getInt(alias + ".idcomision_sucursales"));index++;
      o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));index++;
      o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));index++;
      o.setEstatus(rs.getInt(alias + ".estatus"));index++;
      // The same iterator is passed down, so each join is used once. With joins [h, p], this DAO
      // takes h, then p's DAO reads p.* and, with no join left, creates the map. On return p is
      // added first and h here, giving a map with both.
      if (join.hasNext())
      {
        Join j = join.next();
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        // The next join's DAO is obtained from the Guice injector by class, so it must be bound
        // there.
        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance((Class)j.getDao());
        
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
   * Builds an UPDATE that lists only the columns whose values differ between before and after,
   * taking the key values for the WHERE from after. Example: if idpersonalmod goes from 4 to 7 and
   * nothing else changes, it gives "SET idpersonalmod = ?" with parameters 7 and the three keys.
   */
  private String getShortUpdate(Historico_talones_comision_cancelados before, Historico_talones_comision_cancelados after)
    throws SQLException
  {
    ArrayList<Object> lista = new ArrayList();
    String temp = "UPDATE talones.historico_talones_comision_cancelados SET ";
    if (before.getIdhistorico_talon_comision_cancelado() != after.getIdhistorico_talon_comision_cancelado())
    {
      temp = temp + "idhistorico_talon_comision_cancelado = ?, ";
      lista.add(Integer.valueOf(after.getIdhistorico_talon_comision_cancelado()));
    }
    if (!before.getCla_talon().equals(after.getCla_talon()))
    {
      temp = temp + "cla_talon = ?, ";
      lista.add(after.getCla_talon());
    }
    if (before.getIdcomision_sucursales() != after.getIdcomision_sucursales())
    {
      temp = temp + "idcomision_sucursales = ?, ";
      lista.add(Integer.valueOf(after.getIdcomision_sucursales()));
    }
    if (before.getIdpersonalmod() != after.getIdpersonalmod())
    {
      temp = temp + "idpersonalmod = ?, ";
      lista.add(Integer.valueOf(after.getIdpersonalmod()));
    }
    // Covers a non-null old date that differs from the new one, including a new null.
    if ((before.getFechahoramod() != null) && (!before.getFechahoramod().equals(after.getFechahoramod())))
    {
      temp = temp + "fechahoramod = ?, ";
      lista.add(after.getFechahoramod());
    }
    else if ((before.getFechahoramod() != after.getFechahoramod()) && 
      ((before.getFechahoramod() == null) || (after.getFechahoramod() == null)))
    {
      temp = temp + "fechahoramod = ?, ";
      lista.add(after.getFechahoramod());
    }
    if (before.getEstatus() != after.getEstatus())
    {
      temp = temp + "estatus = ?, ";
      lista.add(Integer.valueOf(after.getEstatus()));
    }
    // The text still equals the bare prefix only when no column differed, and then "" is returned.
    if (!temp.equals("UPDATE talones.historico_talones_comision_cancelados SET "))
    {
      // Removes the trailing ", " left by the last added column.
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE idhistorico_talon_comision_cancelado = ? AND cla_talon = ? AND idcomision_sucursales = ?";
      lista.add(Integer.valueOf(after.getIdhistorico_talon_comision_cancelado()));
      lista.add(after.getCla_talon());
      lista.add(Integer.valueOf(after.getIdcomision_sucursales()));
      
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
