/*
 * Reads and writes rows of the cfdinomina.claveprodserv_sat table as Claveprodserv_sat models,
 * through the GenericDao contract. Each method that runs SQL opens its own connection from
 * persistencia for the configured server. It binds values into a prepared statement, then closes
 * the result set, statement and connection in a finally block. Before executing, these methods
 * store the rendered SQL in lastQuery, which is logged on SQLException and can be read later.
 * Failures are logged and turned into -1 or null instead of being rethrown; edit calls find first,
 * and the join version of findBy passes each row through a chain of getMapFromRS calls.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Claveprodserv_sat;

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

public class Claveprodserv_satDao implements GenericDao<Claveprodserv_sat>
{
    /**
     * Source of connections; each call asks it for a fresh connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect; Guice injects it under the name Server13.
     */
    protected String server;
    /**
     * Rendered SQL of the latest call on this instance, with parameter values filled in by
     * DBUtils. Each query method resets it to empty first, so a failure before rendering is logged
     * with an empty query.
     */
    protected String lastQuery = "";

    @Inject
    public Claveprodserv_satDao(Persistencia persistencia, @Named("Server13") String server)
    {
      this.persistencia = persistencia;
      this.server = server;
    }
  
  /**
   * After a successful edit this holds only the changed columns, or an empty string if nothing
   * changed, rather than the full UPDATE that ran.
   */
  public String getLastQuery()
  {
    return lastQuery;
  }
  
  /**
   * Returns the generated key when the driver supplies one, the executeUpdate row count when it
   * does not, and -1 after a logged SQLException. The model's id is never read, because INSERT
   * sends null for that column.
   */
  public long create(Claveprodserv_sat o)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to yield the new id.
      ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
      
      PreparedParams pp = new PreparedParams(ps);
      // JDBC parameter positions start at 1. i advances once per bound value, so the binding order
      // must match the 14 placeholders of INSERT column for column.
      int i = Integer.valueOf(1).intValue();
      
      pp.setString(i++, o.getClaveprodserv());
      pp.setString(i++, o.getDescripcion());
      
      // Each java.util.Date is converted to a java.sql.Date, which keeps only the day, through its
      // epoch milliseconds; a null date is bound as SQL null.
      pp.setDate(i++, o.getInicio_vigencia() != null ? new java.sql.Date(o.getInicio_vigencia().getTime()) : 
        null);
      pp.setDate(i++, o.getFin_vigencia() != null ? new java.sql.Date(o.getFin_vigencia().getTime()) : 
        null);
      pp.setInt(i++, Integer.valueOf(o.getIncluiriva_trasladado()).intValue());
      pp.setInt(i++, Integer.valueOf(o.getIncluirieps_trasladado()).intValue());
      pp.setString(i++, o.getComplementoa_incluir());
      pp.setDate(i++, o.getFechaini_vigencia() != null ? new java.sql.Date(o.getFechaini_vigencia().getTime()) : 
        null);
      pp.setDate(i++, o.getFechafin_vigencia() != null ? new java.sql.Date(o.getFechafin_vigencia().getTime()) : 
        null);
      pp.setString(i++, o.getVersion_reg());
      pp.setString(i++, o.getRevision());
      pp.setInt(i++, Integer.valueOf(o.getIdpersonal()).intValue());
      pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : 
        null);
      // horamod is bound as java.sql.Time, keeping only the time of day.
      pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : 
        null);
      
      // Rendered before executing, so the log shows the statement even when executeUpdate throws.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // key first holds the affected row count and is replaced below by the generated key when one
      // comes back.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      
      if (rs.next()) {
        key = rs.getLong(1);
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
    return -1L;
  }
  
  /**
   * Overwrites all 14 data columns of the row with obj's id and returns the affected row count.
   * Returns -1 when find yields no row or fails, and -1 after a logged SQLException.
   */
  public int edit(Claveprodserv_sat obj)
  {
    lastQuery = "";
    // The stored row serves two purposes: it confirms the row exists, and it is the baseline for
    // the changed-columns text. find resets lastQuery on its own.
    Claveprodserv_sat original = find(obj);
    
    if (original != null) {
      Claveprodserv_sat o = obj;
      
      PreparedStatement ps = null;
      ResultSet rs = null;
      
      Connection conn = this.persistencia.connect(this.server);
      try
      {
        ps = conn.prepareStatement(UPDATE);
        
        PreparedParams pp = new PreparedParams(ps);
        int i = Integer.valueOf(1).intValue();
        
        pp.setString(i++, o.getClaveprodserv());
        pp.setString(i++, o.getDescripcion());
        pp.setDate(i++, o.getInicio_vigencia() != null ? new java.sql.Date(o.getInicio_vigencia().getTime()) : 
          null);
        pp.setDate(i++, o.getFin_vigencia() != null ? new java.sql.Date(o.getFin_vigencia().getTime()) : 
          null);
        pp.setInt(i++, Integer.valueOf(o.getIncluiriva_trasladado()).intValue());
        pp.setInt(i++, Integer.valueOf(o.getIncluirieps_trasladado()).intValue());
        pp.setString(i++, o.getComplementoa_incluir());
        pp.setDate(i++, o.getFechaini_vigencia() != null ? new java.sql.Date(o.getFechaini_vigencia().getTime()) : 
          null);
        pp.setDate(i++, o.getFechafin_vigencia() != null ? new java.sql.Date(o.getFechafin_vigencia().getTime()) : 
          null);
        pp.setString(i++, o.getVersion_reg());
        pp.setString(i++, o.getRevision());
        pp.setInt(i++, Integer.valueOf(o.getIdpersonal()).intValue());
        pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : 
          null);
        pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : 
          null);
        
        // The id is the 15th parameter and feeds the WHERE clause; the 14 values above must stay
        // in the SET order of UPDATE.
        pp.setInt(i++, Integer.valueOf(o.getIdclaveprodserv()).intValue());
        
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        
        int key = ps.executeUpdate();
        
        // A successful update yields a count of 0 or more, so lastQuery is then replaced by
        // getShortUpdate's text, which is empty when obj matches the stored row.
        if (key >= 0)
          lastQuery = getShortUpdate(original, o);
        return key;
      }
      catch (SQLException ex)
      {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
   * Deletes by o's id only and returns the affected row count: 0 when no row matched, -1 after a
   * logged SQLException.
   */
  public int remove(Claveprodserv_sat o)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement(DELETE);
      
      PreparedParams pp = new PreparedParams(ps);
      int i = Integer.valueOf(1).intValue();
      
      pp.setInt(i++, Integer.valueOf(o.getIdclaveprodserv()).intValue());
      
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
  
  /**
   * Only o's idclaveprodserv is used; its other fields are ignored. Returns a new model built from
   * the first matching row, or null when nothing matches or a SQLException is logged.
   */
  public Claveprodserv_sat find(Claveprodserv_sat o)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement(FIND_BY_ID);
      
      PreparedParams pp = new PreparedParams(ps);
      int i = Integer.valueOf(1).intValue();
      
      pp.setInt(i++, Integer.valueOf(o.getIdclaveprodserv()).intValue());
      
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      
      if (!rs.next()) return null;
      o = getEntityFromRS(rs);
      
      return o;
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
  
  /**
   * Runs the join SQL built by jb, optionally filtered by cb, and maps each row to a ModelMap
   * keyed by join alias. Returns an empty list when jb is null, and null after any logged
   * exception, including the RuntimeException from getMapFromRS for a join without a DAO.
   */
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
  {
    if (jb == null) return new ArrayList();
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
       // When cb has no values, its criteria text is appended as is, without WHERE. When it has
       // values, WHERE goes in front, e.g. criteria "idclaveprodserv = ?" with one value gives the
       // join SQL followed by " WHERE idclaveprodserv = ?".
       if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else {
        if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty()))
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        else {
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values are bound in list order, so they must follow the order of the ? marks in the
          // criteria text.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else { lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      
      while (rs.next()) {
        // Each row starts at index 1 with a fresh iterator, so the first join in jb supplies the
        // alias for this table's columns.
        mm = getMapFromRS(rs, Integer.valueOf(1).intValue(), jb.getJoinList().iterator(), null);
        if (mm != null) list.add(mm);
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
  
  /**
   * Applies the same cb handling over the whole table and reads each row with getEntityFromRS.
   * Returns null, not an empty list, after a logged SQLException.
   */
  public List<Claveprodserv_sat> findBy(CriteriaBuilder cb)
  {
    lastQuery = "";
    Claveprodserv_sat o = null;
    List<Claveprodserv_sat> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else {
        if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty()))
          ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      }
      int i = Integer.valueOf(1).intValue();
      
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();
      
      while (rs.next()) {
        o = getEntityFromRS(rs);
        if (o != null) list.add(o);
      } 
      return list;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
   * A null cb runs FIND_BY_BASE with no WHERE, so every row is returned.
   */
  public List<Claveprodserv_sat> findAll()
  {
    return findBy(null);
  }
  
  /**
   * Runs query plus cb's criteria and returns the integer in the first column of the first row.
   * Returns 0 when no row comes back and -1 after a logged SQLException, so query must put a count
   * in its first column.
   */
  public int getCount(CriteriaBuilder cb, String query)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else {
        if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty()))
          ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      }
      int i = Integer.valueOf(1).intValue();
      
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = query + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = query;
      }
      rs = ps.executeQuery();
      
      if (rs.next()) rows = rs.getInt(1);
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
  
  /**
   * Counts the rows of the whole table that match cb.
   */
  public int getCount(CriteriaBuilder cb)
  {
    return getCount(cb, GET_COUNT);
  }
  
  /**
   * Counts every row of the table.
   */
  public int getCount()
  {
    return getCount(null);
  }
  
  /**
   * Reads the database server's clock rather than the JVM's. Returns null when no row comes back
   * or after a logged error; lastQuery is left untouched.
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
      
      if (!rs.next()) return null;
      java.util.Date o = rs.getTimestamp(1);
      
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
  
  /**
   * Maps the current row by unqualified column names, so rs must already be positioned with
   * next(). Per JDBC, SQL NULL reads as 0 in the int columns and as null in the date and time
   * columns. Returns null only when rs is null.
   */
  public Claveprodserv_sat getEntityFromRS(ResultSet rs)
    throws SQLException
  {
    Claveprodserv_sat o = null;
    
    if (rs != null) {
      o = new Claveprodserv_sat();
      
      o.setIdclaveprodserv(rs.getInt("idclaveprodserv"));
      o.setClaveprodserv(rs.getString("claveprodserv"));
      o.setDescripcion(rs.getString("descripcion"));
      o.setInicio_vigencia(rs.getDate("inicio_vigencia"));
      o.setFin_vigencia(rs.getDate("fin_vigencia"));
      o.setIncluiriva_trasladado(rs.getInt("incluiriva_trasladado"));
      o.setIncluirieps_trasladado(rs.getInt("incluirieps_trasladado"));
      o.setComplementoa_incluir(rs.getString("complementoa_incluir"));
      o.setFechaini_vigencia(rs.getDate("fechaini_vigencia"));
      o.setFechafin_vigencia(rs.getDate("fechafin_vigencia"));
      o.setVersion_reg(rs.getString("version_reg"));
      o.setRevision(rs.getString("revision"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
      
      return o;
    }
    return null;
  }
  
  /**
   * Maps one joined row, reading this table's columns qualified by the join alias. A null actual
   * marks the first link: the alias then comes from the next join taken from the iterator,
   * otherwise actual's alias is used. index grows by one per column and is passed on, though the
   * reads here use names, not positions.
   */
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
    throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Claveprodserv_sat o = null;
    
    if ((rs != null) && (join != null)) {
      String alias = null;
      
      if (actual != null) alias = actual.getAlias(); else {
        if (join.hasNext()) {
          Join j = join.next();
          alias = j.getAlias();
        }
      }
      o = new Claveprodserv_sat();
      
      o.setIdclaveprodserv(rs.getInt(alias + ".idclaveprodserv"));
      index++;
      o.setClaveprodserv(rs.getString(alias + ".claveprodserv"));
      index++;
      o.setDescripcion(rs.getString(alias + ".descripcion"));
      index++;
      o.setInicio_vigencia(rs.getDate(alias + ".inicio_vigencia"));
      index++;
      o.setFin_vigencia(rs.getDate(alias + ".fin_vigencia"));
      index++;
      o.setIncluiriva_trasladado(rs.getInt(alias + ".incluiriva_trasladado"));
      index++;
      o.setIncluirieps_trasladado(rs.getInt(alias + ".incluirieps_trasladado"));
      index++;
      o.setComplementoa_incluir(rs.getString(alias + ".complementoa_incluir"));
      index++;
      o.setFechaini_vigencia(rs.getDate(alias + ".fechaini_vigencia"));
      index++;
      o.setFechafin_vigencia(rs.getDate(alias + ".fechafin_vigencia"));
      index++;
      o.setVersion_reg(rs.getString(alias + ".version_reg"));
      index++;
      o.setRevision(rs.getString(alias + ".revision"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setFechamod(rs.getDate(alias + ".fechamod"));
      index++;
      o.setHoramod(rs.getTime(alias + ".horamod"));
      index++;
      
      // The next join's DAO continues reading the same row and adds its model to the map
      if (join.hasNext()) {
        Join j = join.next();
        
        if (j.getDao() != null) {
          // The DAO class is resolved through the shared Guice injector and receives the same
          // iterator, so each link consumes the next join. With joins a then b, this call reads
          // a's columns and b's DAO reads b's. b finds no further join, creates the map and adds
          // its model, then this call adds a's.
          GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
          mc = dao.getMapFromRS(rs, index, join, j);
        } else {
          // Every join after the first must name a DAO class, or the whole row mapping stops here.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
      } else {
        mc = new ModelMap(new HashMap());
      }
      // Models are added while the recursion unwinds, so the last join's model enters the map
      // first.
      mc.addModel(alias, o);
    }
    
    return mc;
  }
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.claveprodserv_sat";
  private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.claveprodserv_sat";
  private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.claveprodserv_sat WHERE idclaveprodserv = ? ";
  /**
   * The first value is null for the id column, and the 14 placeholders follow the table's column
   * order because no column list is given.
   */
  private static final String INSERT = "INSERT INTO cfdinomina.claveprodserv_sat VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM cfdinomina.claveprodserv_sat WHERE idclaveprodserv = ? ";
  private static final String UPDATE = "UPDATE cfdinomina.claveprodserv_sat SET claveprodserv = ?, descripcion = ?, inicio_vigencia = ?, fin_vigencia = ?, incluiriva_trasladado = ?, incluirieps_trasladado = ?, complementoa_incluir = ?, fechaini_vigencia = ?, fechafin_vigencia = ?, version_reg = ?, revision = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idclaveprodserv = ?";
 
  // Builds an UPDATE text containing only the columns that changed; empty if nothing changed
  private String getShortUpdate(Claveprodserv_sat before, Claveprodserv_sat after)
    throws SQLException
  {
    // lista gathers the new values in the same order as the ? marks appended to temp.
    java.util.ArrayList<Object> lista = new java.util.ArrayList();
    String temp = "UPDATE cfdinomina.claveprodserv_sat SET ";
    
    // Primitive fields are compared by value; String fields are compared by calling equals on the
    // before value.
    if (before.getIdclaveprodserv() != after.getIdclaveprodserv()) {
      temp = temp + "idclaveprodserv = ?, ";
      lista.add(Integer.valueOf(after.getIdclaveprodserv()));
    }
    
    if (!(before.getClaveprodserv().equals(after.getClaveprodserv()))) {
      temp = temp + "claveprodserv = ?, ";
      lista.add(after.getClaveprodserv());
    }
    
    if (!(before.getDescripcion().equals(after.getDescripcion()))) {
      temp = temp + "descripcion = ?, ";
      lista.add(after.getDescripcion());
    }
    
    // Dates can be null on either side. The first branch catches a change away from a non-null
    // date, and the else branch catches null on exactly one side. For example, before null and
    // after set: the first test fails, the references differ and before is null, so the column is
    // listed. When both are null the references are equal and the column is skipped.
    if ((before.getInicio_vigencia() != null) && (!before.getInicio_vigencia().equals(after.getInicio_vigencia()))) {
      temp = temp + "inicio_vigencia = ?, ";
      lista.add(after.getInicio_vigencia());
    } else if ((before.getInicio_vigencia() != after.getInicio_vigencia()) && ((before.getInicio_vigencia() == null) || (after.getInicio_vigencia() == null))) {
      temp = temp + "inicio_vigencia = ?, ";
      lista.add(after.getInicio_vigencia());
    }
    
    if ((before.getFin_vigencia() != null) && (!before.getFin_vigencia().equals(after.getFin_vigencia()))) {
      temp = temp + "fin_vigencia = ?, ";
      lista.add(after.getFin_vigencia());
    } else if ((before.getFin_vigencia() != after.getFin_vigencia()) && ((before.getFin_vigencia() == null) || (after.getFin_vigencia() == null))) {
      temp = temp + "fin_vigencia = ?, ";
      lista.add(after.getFin_vigencia());
    }
    
    if (before.getIncluiriva_trasladado() != after.getIncluiriva_trasladado()) {
      temp = temp + "incluiriva_trasladado = ?, ";
      lista.add(Integer.valueOf(after.getIncluiriva_trasladado()));
    }
    
    if (before.getIncluirieps_trasladado() != after.getIncluirieps_trasladado()) {
      temp = temp + "incluirieps_trasladado = ?, ";
      lista.add(Integer.valueOf(after.getIncluirieps_trasladado()));
    }
    
    if (!(before.getComplementoa_incluir().equals(after.getComplementoa_incluir()))) {
      temp = temp + "complementoa_incluir = ?, ";
      lista.add(after.getComplementoa_incluir());
    }
    
    if ((before.getFechaini_vigencia() != null) && (!before.getFechaini_vigencia().equals(after.getFechaini_vigencia()))) {
      temp = temp + "fechaini_vigencia = ?, ";
      lista.add(after.getFechaini_vigencia());
    } else if ((before.getFechaini_vigencia() != after.getFechaini_vigencia()) && ((before.getFechaini_vigencia() == null) || (after.getFechaini_vigencia() == null))) {
      temp = temp + "fechaini_vigencia = ?, ";
      lista.add(after.getFechaini_vigencia());
    }
    
    if ((before.getFechafin_vigencia() != null) && (!before.getFechafin_vigencia().equals(after.getFechafin_vigencia()))) {
      temp = temp + "fechafin_vigencia = ?, ";
      lista.add(after.getFechafin_vigencia());
    } else if ((before.getFechafin_vigencia() != after.getFechafin_vigencia()) && ((before.getFechafin_vigencia() == null) || (after.getFechafin_vigencia() == null))) {
      temp = temp + "fechafin_vigencia = ?, ";
      lista.add(after.getFechafin_vigencia());
    }
    
    if (!(before.getVersion_reg().equals(after.getVersion_reg()))) {
      temp = temp + "version_reg = ?, ";
      lista.add(after.getVersion_reg());
    }
    
    if (!(before.getRevision().equals(after.getRevision()))) {
      temp = temp + "revision = ?, ";
      lista.add(after.getRevision());
    }
    
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp = temp + "idpersonal = ?, ";
      lista.add(Integer.valueOf(after.getIdpersonal()));
    }
    
    if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
      temp = temp + "fechamod = ?, ";
      lista.add(after.getFechamod());
    } else if ((before.getFechamod() != after.getFechamod()) && ((before.getFechamod() == null) || (after.getFechamod() == null))) {
      temp = temp + "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    
    if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod()))) {
      temp = temp + "horamod = ?, ";
      lista.add(after.getHoramod());
    } else if ((before.getHoramod() != after.getHoramod()) && ((before.getHoramod() == null) || (after.getHoramod() == null))) {
      temp = temp + "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    
    // If any column was appended, the trailing ", " (2 characters) is cut and the id is added last
    // for the WHERE. DBUtils then renders the text with its values; the result only goes into
    // lastQuery and is never executed.
    if (!temp.equals("UPDATE cfdinomina.claveprodserv_sat SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE idclaveprodserv = ?";
      lista.add(Integer.valueOf(after.getIdclaveprodserv()));
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
