/*
 * Reads and writes rows of the siat.conceptoschecklist table as Conceptoschecklist objects over
 * JDBC, with each public operation opening its own connection from Persistencia for the injected
 * server name and closing it in a finally block. Parameters are bound through PreparedParams or
 * setObject, and each call stores a rendered copy of the SQL it ran in lastQuery, which callers
 * read through getLastQuery after the call. SQL errors are logged, not thrown, and show up as a -1
 * or null return. edit first loads the stored row through find, and after the update it replaces
 * lastQuery with a statement that lists only the changed columns, built by getShortUpdate. The
 * join variant of findBy maps each row through getMapFromRS, which passes the same row to the DAO
 * of each following Join, taken from the injector.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Conceptoschecklist;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase de acceso a datos para Conceptoschecklist
 */
public class ConceptoschecklistDao implements GenericDao<Conceptoschecklist>
{
  /**
   * Gives out connections by server name; every method that queries calls connect once and closes
   * that connection in its finally block.
   */
  protected Persistencia persistencia;
  /**
   * Conexión que utilizará el DAO
   */
  protected String server;
  /**
   * Ultimo <i>query</i> ejecutado por el DAO
   */
  protected String lastQuery = "";
  
  /**
   * Default count query used by getCount(cb); criteria are appended to it the same way as in
   * findBy.
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.conceptoschecklist";
  /**
   * Base SELECT for findBy(cb) and findAll; getEntityFromRS reads its columns by unqualified name.
   */
  private static final String FIND_BY_BASE = "SELECT * FROM siat.conceptoschecklist";
  private static final String FIND_BY_ID = "SELECT * FROM siat.conceptoschecklist WHERE idconcepto = ? ";
  /**
   * The first column is given null so the database assigns idconcepto; the positional VALUES list
   * depends on the table's column order, and create binds the eight placeholders in that same
   * order.
   */
  private static final String INSERT = "INSERT INTO siat.conceptoschecklist VALUES (null,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM siat.conceptoschecklist WHERE idconcepto = ? ";
  /**
   * Eight SET placeholders followed by idconcepto in the WHERE; edit binds them in exactly this
   * order, with the id last.
   */
  private static final String UPDATE = "UPDATE siat.conceptoschecklist SET folioconcepto = ?, nombre = ?, idcategoria = ?, aplicaunidad = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idconcepto = ?";
  
  /**
   * Constructor de la clase
   * @param persistencia
   * @param server
   */
  @Inject
  public ConceptoschecklistDao(Persistencia persistencia, @Named("Server205") String server)
  {
    // Both values are injected by Guice; server is the string bound under the name given in
    // @Named.
    this.persistencia = persistencia;
    this.server = server;
  }

  /**
   * @return Ultimo <i>query</i> ejecutado
   */
  public String getLastQuery()
  {
    return this.lastQuery;
  }

  /**
   * @param o Conceptoschecklist a insertar
   * @return Long con generated key de bd
   * @see syveto.core.GenericDao#create(Object)
   */
  @Override
  public long create(Conceptoschecklist o)
  {
    // Cleared first so that a failure before the query is rendered leaves an empty string rather
    // than the previous call's query.
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(this.server);
    try
    {
      // RETURN_GENERATED_KEYS is needed so that getGeneratedKeys can return the id the database
      // assigned to the null first column.
      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getFolioconcepto());
      pp.setString(i++, o.getNombre());
      pp.setInt(i++, o.getIdcategoria());
      pp.setInt(i++, o.getAplicaunidad());
      pp.setInt(i++, o.getEstatus());
      pp.setInt(i++, o.getIdpersonal());
      // The millisecond value of fechamod is wrapped in java.sql.Date, and a null date binds SQL
      // NULL; horamod gets the same treatment with java.sql.Time.
      pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date((o.getFechamod()).getTime()) : null);
      pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time((o.getHoramod()).getTime()) : null);
      // Rendered before execution so that the log written on failure contains the statement with
      // its values.
      this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // key first holds the update count (1 for a single-row insert); it is replaced by the
      // generated id only if the driver returns a key row, so without one the caller receives 1.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next())
      {
        key = rs.getLong(1);
      }
      return key;
    }
    catch (SQLException ex)
    {
      // The exception is logged with lastQuery and the stack, then execution falls through to
      // return -1.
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
   * @param obj Conceptoschecklist a actualizar
   * @return Int con datos actualizados
   * @see syveto.core.GenericDao#edit(Object)
   */
  @Override
  public int edit(Conceptoschecklist obj)
  {
    this.lastQuery = "";
    // find loads the stored row by idconcepto and overwrites lastQuery with its own SELECT; if no
    // row exists or find fails, no UPDATE runs and -1 is returned.
    Conceptoschecklist original = this.find(obj);
    if (original != null)
    {
      Conceptoschecklist o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(this.server);
      try
      {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getFolioconcepto());
        pp.setString(i++, o.getNombre());
        pp.setInt(i++, o.getIdcategoria());
        pp.setInt(i++, o.getAplicaunidad());
        pp.setInt(i++, o.getEstatus());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date((o.getFechamod()).getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time((o.getHoramod()).getTime()) : null);
        
        // The id is bound last because it fills the WHERE placeholder after the eight SET values.
        pp.setInt(i++, o.getIdconcepto());
        this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // executeUpdate never returns a negative count, so this branch runs whenever no exception
        // occurs. lastQuery then shows only the differing columns; for example, a change only to
        // nombre from "A" to "B" on id 7 yields SET nombre = ? WHERE idconcepto = ? with B and 7
        // filled in.
        if (key >= 0)
        {
          this.lastQuery = this.getShortUpdate(original,o);
        }
        // Returns 0 if the row was deleted between find and the update.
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
    // -1 covers both a missing row and an SQL error.
    return -1;
  }

  /**
   * @param o Conceptoschecklist a eliminar
   * @return Int con datos eliminados
   * @see syveto.core.GenericDao#remove(java.lang.Object)
   */
  @Override
  public int remove(Conceptoschecklist o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // Only idconcepto is read from the argument; its other fields have no effect on which row is
      // deleted.
      pp.setInt(i++, o.getIdconcepto());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      // The count of deleted rows, which is 0 when no row has that id.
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
   * @param o Conceptoschecklist a buscar
   * @return Conceptoschecklist encontrado
   * @see syveto.core.GenericDao#find(java.lang.Object)
   */
  @Override
  public Conceptoschecklist find(Conceptoschecklist o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // The lookup uses only idconcepto; the argument is replaced by a freshly mapped instance
      // rather than filled in.
      pp.setInt(i++, o.getIdconcepto());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      // An absent row returns null, and so does an SQL error, so callers cannot tell the two
      // apart.
      if (!rs.next())
      {
        return null;
      }
      // Only the first row of the result is mapped.
      o = this.getEntityFromRS(rs);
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
   * @param cb Criteria builder
   * @param jb Join builder
   * @return List con datos asociados
   * @see syveto.core.GenericDao#findBy(com.syveto.criteriaapi.core.CriteriaBuilder, syveto.core.JoinBuilder)
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
  {
    // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned instead
    // of null.
    if (jb == null)
    {
      return new ArrayList<ModelMap>();
    }
    this.lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<ModelMap>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(this.server);
    try
    {
      // The SELECT text comes from jb.toString(). When the criteria carry bind values, " WHERE "
      // is inserted; when the value list is null or empty, the criteria text is appended
      // unchanged, so it must supply its own leading space or keyword.
      if (cb == null)
      {
        ps = conn.prepareStatement(jb.toString());
      }
      else
      {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        {
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        }
        else
        {
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null)
      {
        if (cb.getValuesList() != null)
        {
          for (Object value : cb.getValuesList())
          {
            // Values are bound in list order to the placeholders in getPreparedCriteria, starting
            // at index 1.
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
        {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      }
      else
      {
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next())
      {
        // Each row starts at column index 1 with a fresh iterator, so the join chain always begins
        // at the first Join; passing null as actual makes getMapFromRS take that first Join from
        // the iterator.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null)
        {
          list.add(mm);
        }
      }
      return list;
    }
    catch (Exception ex)
    {
      // Exception is caught here because getMapFromRS can also throw InstantiationException,
      // IllegalAccessException and the RuntimeException for a Join without a DAO class; after
      // logging, the method returns null.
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
   * @param cb Criteria builder
   * @return List con datos asociados
   * @see syveto.core.GenericDao#findBy(com.syveto.criteriaapi.core.CriteriaBuilder)
   */
  @Override
  public List<Conceptoschecklist> findBy(CriteriaBuilder cb)
  {
    this.lastQuery = "";
    Conceptoschecklist o = null;
    List<Conceptoschecklist> list = new ArrayList<Conceptoschecklist>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(this.server);
    try
    {
      // Criteria are combined with FIND_BY_BASE by the same rules as the join variant.
      if (cb == null)
      {
        ps = conn.prepareStatement(FIND_BY_BASE);
      }
      else
      {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        {
          ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        }
        else
        {
          ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        }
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
        // A null result is never returned for a non-null ResultSet, so every row becomes one list
        // element.
        o = this.getEntityFromRS(rs);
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
    // null signals an error, while a query with no matching rows returns an empty list.
    return null;
  }

   /**
   * @return List con datos encontrados
   * @see syveto.core.GenericDao#findAll()
   */
  @Override
  public List<Conceptoschecklist> findAll()
  {
    // Null criteria run FIND_BY_BASE unfiltered.
    return this.findBy(null);
  }

  /**
   * @param cb CriteriaBuilder
   * @param query Query a aplicar
   * @return Int con conteo
   * @see syveto.core.GenericDao#getCount(com.syveto.criteriaapi.core.CriteriaBuilder, java.lang.String)
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(this.server);
    try
    {
      if (cb == null)
      {
        // With no criteria, query runs as given, so it must be a complete statement that returns
        // the count in its first column.
        ps = conn.prepareStatement(query);
      }
      else
      {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        {
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        }
        else
        {
          ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null)
      {
        if (cb.getValuesList() != null)
        {
          for (Object value : cb.getValuesList())
          {
            ps.setObject(i++,value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
        {
          lastQuery = query + cb.getPreparedCriteria();
        }
      }
      else
      {
        lastQuery = query;
      }
      rs = ps.executeQuery();
      // Only the first column of the first row is read; if no row comes back, rows stays 0.
      if (rs.next())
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
    // -1 is returned only after an SQL error has been logged.
    return -1;
  }

  /**
   * @param cb CriteriaBuilder
   * @return Int con conteo
   * @see syveto.core.GenericDao#getCount(com.syveto.criteriaapi.core.CriteriaBuilder)
   */
  @Override
  public int getCount(CriteriaBuilder cb)
  {
    // Counts on the table using GET_COUNT as the base query.
    return getCount(cb,GET_COUNT);
  }

  /**
   * @return Int con conteo
   * @see syveto.core.GenericDao#getCount()
   */
  @Override
  public int getCount()
  {
    // Null criteria count every row of the table.
    return this.getCount(null);
  }

  /**
   * @return Fecha actual
   * @see syveto.core.GenericDao#getCurrentDate()
   */
  @Override
  public java.util.Date getCurrentDate()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(this.server);
    try
    {
      // The time comes from the database server's clock, not the JVM's.
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (!rs.next())
      {
        return null;
      }
      // A Timestamp is a java.util.Date, so it is returned without conversion.
      java.util.Date o = rs.getTimestamp(1);
      return o;
    }
    catch (SQLException ex)
    {
      // The fixed query text is logged directly because lastQuery is not set by this method.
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
   * @param rs ResultSet de datos
   * @return Entity extraido del RS
   * @see syveto.core.GenericDao#getEntityFromRS(java.sql.ResultSet)
   */
  @Override
  public Conceptoschecklist getEntityFromRS(ResultSet rs) throws SQLException
  {
    Conceptoschecklist o = null;
    // A null ResultSet yields null; otherwise the current row is mapped without advancing the
    // cursor.
    if (rs != null)
    {
      o = new Conceptoschecklist();
      // Columns are read by unqualified label, so the result must expose every one of these nine
      // names.
      o.setIdconcepto(rs.getInt("idconcepto"));
      o.setFolioconcepto(rs.getInt("folioconcepto"));
      o.setNombre(rs.getString("nombre"));
      o.setIdcategoria(rs.getInt("idcategoria"));
      o.setAplicaunidad(rs.getInt("aplicaunidad"));
      o.setEstatus(rs.getInt("estatus"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
      return o;
    }
    return null;
  }

  /**
   * @param rs ResultSet de datos
   * @param index Entero con valor inicial para obtener datos
   * @param join Join con datos asociados
   * @param actual Join actual a evaluar
   * @return ModelMap asociado
   * @see syveto.core.GenericDao#getMapFromRS(java.sql.ResultSet, int, java.util.Iterator, syveto.core.Join)
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException,IllegalAccessException
  {
    ModelMap mc = null;
    Conceptoschecklist o = null;
    // Without both a ResultSet and an iterator, nothing is mapped and null is returned.
    if (rs != null && join != null)
    {
      String alias = null;
      // When another DAO in the chain calls this method, actual carries the Join for this table.
      // When it is called first, the first Join is taken from the iterator, which moves the
      // following hasNext check on to the next table.
      if (actual != null)
      {
        alias = actual.getAlias();
      }
      else if (join.hasNext())
      {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Conceptoschecklist();
      // Columns are addressed as alias.column, so the joined SELECT must expose labels in that
      // form.
      o.setIdconcepto(rs.getInt(alias + ".idconcepto"));
      // index is only advanced, once per column (nine times), and passed on; starting from 1, the
      // next DAO receives 10.
      index++;
      o.setFolioconcepto(rs.getInt(alias + ".folioconcepto"));
      index++;
      o.setNombre(rs.getString(alias + ".nombre"));
      index++;
      o.setIdcategoria(rs.getInt(alias + ".idcategoria"));
      index++;
      o.setAplicaunidad(rs.getInt(alias + ".aplicaunidad"));
      index++;
      o.setEstatus(rs.getInt(alias + ".estatus"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setFechamod(rs.getDate(alias + ".fechamod"));
      index++;
      o.setHoramod(rs.getTime(alias + ".horamod"));
      index++;
      // The next Join's DAO maps its own columns from the same row and returns the map, so the
      // last DAO in the chain creates the ModelMap and each earlier DAO adds its model to it as
      // the calls return.
      if (join.hasNext())
      {
        Join j = join.next();
        if (j.getDao() == null)
        {
          // Thrown as a RuntimeException, which the join findBy catches, logs, and turns into a
          // null result.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      }
      else
      {
        mc = new ModelMap(new HashMap<String, Object>());
      }
      // The model is stored under its alias, which is null when neither actual nor the iterator
      // supplied a Join.
      mc.addModel(alias, o);
    }
    return mc;
  }
  
  /**
   * Compares the stored row with the edited one field by field and renders an UPDATE that lists
   * only the columns whose values differ.
   */
  private String getShortUpdate(Conceptoschecklist before, Conceptoschecklist after) throws SQLException
  {
    ArrayList<Object> lista = new ArrayList<Object>();
    String temp = "UPDATE siat.conceptoschecklist SET ";
    if (before.getIdconcepto() != after.getIdconcepto())
    {
      temp += "idconcepto = ?, ";
      lista.add(after.getIdconcepto());
    }
    if (before.getFolioconcepto() != after.getFolioconcepto())
    {
      temp += "folioconcepto = ?, ";
      lista.add(after.getFolioconcepto());
    }
    // nombre is compared with equals on the stored value.
    if (!before.getNombre().equals(after.getNombre()))
    {
      temp += "nombre = ?, ";
      lista.add(after.getNombre());
    }
    if (before.getIdcategoria() != after.getIdcategoria())
    {
      temp += "idcategoria = ?, ";
      lista.add(after.getIdcategoria());
    }
    if (before.getAplicaunidad() != after.getAplicaunidad())
    {
      temp += "aplicaunidad = ?, ";
      lista.add(after.getAplicaunidad());
    }
    if (before.getEstatus() != after.getEstatus())
    {
      temp += "estatus = ?, ";
      lista.add(after.getEstatus());
    }
    if (before.getIdpersonal() != after.getIdpersonal())
    {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // The first branch covers a stored date that differs from the new one, including a new null;
    // the else-if covers a stored null against a new date; if both are null, the column is not
    // listed.
    if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
    {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    else if (before.getFechamod() != after.getFechamod() &&
          (before.getFechamod() == null || after.getFechamod() == null))
    {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    // Same rules as fechamod, applied to horamod.
    if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
    {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    else if (before.getHoramod() != after.getHoramod() &&
          (before.getHoramod() == null || after.getHoramod() == null))
    {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    // If no field differed, the prefix is unchanged and an empty string is returned instead of an
    // UPDATE.
    if (!temp.equals("UPDATE siat.conceptoschecklist SET "))
    {
      // Removes the trailing ", " left by the last listed column.
      temp = temp.substring(0,temp.length() - 2);
      temp += " WHERE idconcepto = ?";
      // The WHERE id is bound after all the changed values, matching the placeholder order.
      lista.add(after.getIdconcepto());
      temp = DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    else
    {
      temp = "";
    }
    return temp;
  }
}
