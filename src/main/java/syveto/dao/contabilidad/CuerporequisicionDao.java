/*
 * Reads and writes rows of the contabilidad.cuerporequisicion table, each identified by folio,
 * iddepto and idmotivo and carrying an amount, importe. Every public method opens its own
 * connection to the injected server name, binds parameters through PreparedParams or setObject,
 * records a readable copy of the SQL in lastQuery, and closes statement, result set and connection
 * in finally. SQL failures are logged with that text, and the method then returns -1 or null.
 * lastQuery is per-instance state rewritten by almost every call, so edit's inner call to find
 * changes it mid-operation. Join queries are mapped by a chain of DAOs, each calling getMapFromRS
 * on the next.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Cuerporequisicion;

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
 * Implements GenericDao so that InjectorContainer can build it when a join chain names this class
 * as its DAO.
 */
public class CuerporequisicionDao implements GenericDao<Cuerporequisicion>
{
  /**
   * Supplies a fresh connection for the given server name on each call.
   */
  protected Persistencia persistencia;
  /**
   * Server name bound under "Server13"; passed to every connect call.
   */
  protected String server;
  /**
   * Readable SQL of the latest statement, with values filled in by DBUtils, and used as the log
   * message on failure; shared by all calls on this instance, so concurrent calls overwrite each
   * other's text.
   */
  protected String lastQuery = "";
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.cuerporequisicion";
  
  private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.cuerporequisicion";
  /**
   * Parameter order folio, iddepto, idmotivo must match the setters in find and remove.
   */
  private static final String FIND_BY_ID = "SELECT * FROM contabilidad.cuerporequisicion WHERE folio = ? AND iddepto = ? AND idmotivo = ? ";
  /**
   * With no column list, the four values fill the table's columns in order, bound by create as
   * folio, iddepto, idmotivo, importe.
   */
  private static final String INSERT = "INSERT INTO contabilidad.cuerporequisicion VALUES (?,?,?,?)";
  private static final String DELETE = "DELETE FROM contabilidad.cuerporequisicion WHERE folio = ? AND iddepto = ? AND idmotivo = ? ";
  /**
   * Only importe is changed; the amount is parameter 1 and the three key columns follow as 2 to 4.
   */
  private static final String UPDATE = "UPDATE contabilidad.cuerporequisicion SET importe = ? WHERE folio = ? AND iddepto = ? AND idmotivo = ?";
  
  @Inject
  public CuerporequisicionDao(Persistencia persistencia, @Named("Server13") String server)
  {
    this.persistencia = persistencia;
    this.server = server;
  }
  
  public String getLastQuery()
  {
    return this.lastQuery;
  }
  
  /**
   * Returns the affected row count from executeUpdate (1 for one inserted row), widened to long,
   * not a generated key; -1 after an SQLException.
   */
  public long create(Cuerporequisicion o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      
      int i = 1;
      pp.setString(i++, o.getFolio());
      pp.setString(i++, o.getIddepto());
      pp.setInt(i++, o.getIdmotivo());
      pp.setDouble(i++, o.getImporte());
      
      // Set before execution so the catch block can log the exact statement that failed.
      this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      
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
  
  public int edit(Cuerporequisicion obj)
  {
    this.lastQuery = "";
    


    // find resets lastQuery and leaves its SELECT there; when no row matches the key, edit returns
    // -1 without running the UPDATE.
    Cuerporequisicion original = find(obj);
    if (original != null)
    {
      Cuerporequisicion o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try
      {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        
        int i = 1;
        pp.setDouble(i++, o.getImporte());
        pp.setString(i++, o.getFolio());
        pp.setString(i++, o.getIddepto());
        pp.setInt(i++, o.getIdmotivo());
        
        this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        
        int key = ps.executeUpdate();
        // executeUpdate does not return a negative count, so after a successful run lastQuery
        // becomes the shortened statement naming only changed columns, e.g. importe 100.0 to 150.0
        // gives an UPDATE setting just importe, or "" when nothing differs.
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
    // Reached when the key was not found or the UPDATE threw.
    return -1;
  }
  
  public int remove(Cuerporequisicion o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      
      int i = 1;
      pp.setString(i++, o.getFolio());
      pp.setString(i++, o.getIddepto());
      pp.setInt(i++, o.getIdmotivo());
      
      this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      
      // Row count, 0 when no row has that key.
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
   * Only the three key fields of o are read; the result is a new object built from the first
   * matching row, or null when none matches or the query fails.
   */
  public Cuerporequisicion find(Cuerporequisicion o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      
      int i = 1;
      pp.setString(i++, o.getFolio());
      pp.setString(i++, o.getIddepto());
      pp.setInt(i++, o.getIdmotivo());
      
      this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      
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
  
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
  {
    // Without a JoinBuilder there is no SQL to run, so an empty list comes back without
    // connecting.
    if (jb == null) {
      return new ArrayList();
    }
    this.lastQuery = "";
    ModelMap mm = null;List<ModelMap> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      // Three cases: no criteria runs the join SQL as is; criteria without values append their
      // text directly, so that text must start with its own separator; criteria with values get "
      // WHERE " in between.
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
          // Values are bound positionally from 1, so their order must match the ? marks in
          // getPreparedCriteria.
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
        // Each row starts at column index 1 with a fresh iterator over the join list, so the first
        // join supplies the first alias; null maps are skipped.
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
  
  public List<Cuerporequisicion> findBy(CriteriaBuilder cb)
  {
    this.lastQuery = "";
    Cuerporequisicion o = null;
    List<Cuerporequisicion> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      // Same three-way assembly as the join variant, over the table's own SELECT *.
      if (cb == null) {
        ps = conn.prepareStatement("SELECT * FROM contabilidad.cuerporequisicion");
      } else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement("SELECT * FROM contabilidad.cuerporequisicion" + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement("SELECT * FROM contabilidad.cuerporequisicion WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null)
        {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM contabilidad.cuerporequisicion WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
        {
          this.lastQuery = ("SELECT * FROM contabilidad.cuerporequisicion" + cb.getPreparedCriteria());
        }
      } else {
        this.lastQuery = "SELECT * FROM contabilidad.cuerporequisicion";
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
   * All rows when the query succeeds, null on failure.
   */
  public List<Cuerporequisicion> findAll()
  {
    return findBy(null);
  }
  
  /**
   * query must be a SELECT whose first column is the integer count; returns 0 when it yields no
   * row and -1 on failure.
   */
  public int getCount(CriteriaBuilder cb, String query)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;int rows = 0;
    Connection conn = this.persistencia.connect(this.server);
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
    return getCount(cb, "SELECT COUNT(*) FROM contabilidad.cuerporequisicion");
  }
  
  public int getCount()
  {
    return getCount(null);
  }
  
  public Date getCurrentDate()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    java.util.Date o = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      // Asks the database, so the time is the server's clock rather than the JVM's; the Timestamp
      // returned is a java.util.Date.
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      
      rs = ps.executeQuery();
      if (rs.next())
      {
        o = rs.getTimestamp(1);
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
  
  /**
   * Reads the current row by unqualified column names, so the caller must already have moved the
   * cursor with next(); returns null only when rs is null.
   */
  public Cuerporequisicion getEntityFromRS(ResultSet rs)
    throws SQLException
  {
    Cuerporequisicion o = null;
    if (rs != null)
    {
      o = new Cuerporequisicion();
      o.setFolio(rs.getString("folio"));
      o.setIddepto(rs.getString("iddepto"));
      o.setIdmotivo(rs.getInt("idmotivo"));
      o.setImporte(rs.getDouble("importe"));
      
      return o;
    }
    return null;
  }
  
  /**
   * Fills one Cuerporequisicion from columns labelled alias.column, then hands the same row,
   * iterator and advanced index to the DAO of the next join, and adds its own model to the map
   * that comes back.
   */
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
    throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Cuerporequisicion o = null;
    if ((rs != null) && (join != null))
    {
      String alias = null;
      // actual is set when a preceding DAO in the chain already took this join from the iterator;
      // on the first call the alias comes from the first join, and with an empty iterator it stays
      // null, giving labels such as "null.folio".
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        alias = (join.next()).getAlias();
      }
      o = new Cuerporequisicion();
      o.setFolio(rs.getString(alias + "." + "folio"));
      // Counts the four columns consumed; the value is only passed on to the next DAO, since
      // lookups here use alias labels.
      index++;
      o.setIddepto(rs.getString(alias + "." + "iddepto"));
      index++;
      o.setIdmotivo(rs.getInt(alias + "." + "idmotivo"));
      index++;
      o.setImporte(rs.getDouble(alias + "." + "importe"));
      index++;
      if (join.hasNext())
      {
        Join j = join.next();
        if (j.getDao() != null)
        {
          // The next join's DAO class is instantiated through the injector, and recursion
          // continues until the iterator is exhausted.
          GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
          mc = dao.getMapFromRS(rs, index, join, j);
        }
        else
        {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
      }
      else
      {
        // Only the last DAO in the chain creates the map; on the way back each adds its model
        // under its alias, e.g. joins A then B: A reads A.*, B reads B.*, B creates the map and
        // adds B, then A adds A.
        mc = new ModelMap(new HashMap());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }
  
  /**
   * Builds a readable UPDATE listing only the fields that differ between before and after, used as
   * lastQuery after edit.
   */
  private String getShortUpdate(Cuerporequisicion before, Cuerporequisicion after)
    throws SQLException
  {
    ArrayList<Object> lista = new ArrayList();
    String temp = "UPDATE contabilidad.cuerporequisicion SET ";
    if (!before.getFolio().equals(after.getFolio()))
    {
      temp = temp + "folio = ?, ";
      lista.add(after.getFolio());
    }
    if (!before.getIddepto().equals(after.getIddepto()))
    {
      temp = temp + "iddepto = ?, ";
      lista.add(after.getIddepto());
    }
    if (before.getIdmotivo() != after.getIdmotivo())
    {
      temp = temp + "idmotivo = ?, ";
      lista.add(Integer.valueOf(after.getIdmotivo()));
    }
    if (before.getImporte() != after.getImporte())
    {
      temp = temp + "importe = ?, ";
      lista.add(Double.valueOf(after.getImporte()));
    }
    if (!temp.equals("UPDATE contabilidad.cuerporequisicion SET "))
    {
      // Drops the trailing ", "; e.g. with only importe changed the SET part becomes "importe = ?"
      // and lista holds importe, folio, iddepto, idmotivo in placeholder order.
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE folio = ? AND iddepto = ? AND idmotivo = ?";
      
      // Key values come from after, matching the WHERE values edit bound.
      lista.add(after.getFolio());
      lista.add(after.getIddepto());
      lista.add(Integer.valueOf(after.getIdmotivo()));
      
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    // Empty when every compared field is equal.
    return "";
  }
}
