/*
 * Maps rows of talones.tipo_maniobra_especial to Tipo_maniobra_especial objects and back over
 * JDBC, for a server name chosen by injection. Each method that runs SQL takes its own connection
 * from persistencia, runs one prepared statement, and closes what it opened in a finally block.
 * Failures are logged with the statement text and reported by sentinel returns (-1, or null), not
 * by exceptions. Most calls first reset lastQuery and then fill it with the statement and its
 * values, so the log and getLastQuery show what ran. Join reads pass a shared iterator of Join
 * entries from DAO to DAO through getMapFromRS, and each DAO adds its model to one ModelMap per
 * row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Tipo_maniobra_especial;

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
 * Instances hold per-call state in lastQuery, so its value describes only the most recent call
 * made on this instance.
 */
public class Tipo_maniobra_especialDao
  implements GenericDao<Tipo_maniobra_especial>
{
  protected Persistencia persistencia;
  /**
   * Name passed to persistencia.connect on every call to pick the target database.
   */
  protected String server;
  /**
   * Overwritten by most calls; after a successful edit it holds the short, changed-columns-only
   * UPDATE instead of the full one.
   */
  protected String lastQuery = "";
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.tipo_maniobra_especial";
  private static final String FIND_BY_BASE = "SELECT * FROM talones.tipo_maniobra_especial";
  private static final String FIND_BY_ID = "SELECT * FROM talones.tipo_maniobra_especial WHERE idtipo_maniobra_especial = ? ";
  /**
   * Values are given by position with no column list, so create must bind them in the table's
   * column order: id, nombre, estatus, idpersonal, fechamod, horamod.
   */
  private static final String INSERT = "INSERT INTO talones.tipo_maniobra_especial VALUES (?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM talones.tipo_maniobra_especial WHERE idtipo_maniobra_especial = ? ";
  /**
   * The five SET values come first and the id comes last, matching the WHERE placeholder; edit
   * binds in exactly this order.
   */
  private static final String UPDATE = "UPDATE talones.tipo_maniobra_especial SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtipo_maniobra_especial = ?";
  

  @Inject
  public Tipo_maniobra_especialDao(Persistencia persistencia, @Named("Server13") String server)
  {
    this.persistencia = persistencia;
    this.server = server;
  }
  

  public String getLastQuery()
  {
    return this.lastQuery;
  }
  

  /**
   * The id is supplied by the caller, not generated; the returned value is the affected row count
   * from executeUpdate (normally 1), or -1 when the insert throws.
   */
  @Override
  public long create(Tipo_maniobra_especial o)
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
      
      pp.setInt(i++, o.getIdtipo_maniobra_especial());
      pp.setString(i++, o.getNombre());
      pp.setInt(i++, o.getEstatus());
      pp.setString(i++, o.getIdpersonal());
      // Keeps the millisecond value of the model's date as a java.sql.Date; a null date is passed
      // on as null so the column is written as NULL.
      pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
      pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
      
      // Set before executing so that, if executeUpdate throws, the log line below carries the
      // exact statement and values that failed.
      this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      long key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1L;
    }
    finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public int edit(Tipo_maniobra_especial obj)
  {
    this.lastQuery = "";
    // Loads the stored row first so the changed columns can be reported afterwards; when no row
    // has this id, or the lookup fails, nothing is updated and -1 is returned.
    Tipo_maniobra_especial original = find(obj);
    if (original != null) {
      Tipo_maniobra_especial o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try
      {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        
        pp.setString(i++, o.getNombre());
        pp.setInt(i++, o.getEstatus());
        pp.setString(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
        
        // The id is bound last because the sixth placeholder is the WHERE clause.
        pp.setInt(i++, o.getIdtipo_maniobra_especial());
        

        this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // executeUpdate never returns a negative count, so after any successful run lastQuery is
        // replaced by the diff text, which is empty when no field changed.
        if (key >= 0) {
          this.lastQuery = getShortUpdate(original, o);
        }
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        return -1;
      }
      finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }
  

  /**
   * Only the id of the argument is used; returns the deleted row count, 0 when no row matched, or
   * -1 on SQLException.
   */
  @Override
  public int remove(Tipo_maniobra_especial o)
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
      pp.setInt(i++, o.getIdtipo_maniobra_especial());
      
      this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }
  
  /**
   * Only the id of the argument is used; a fresh object is built from the first row, and both "no
   * such row" and a failed query give null.
   */
  @Override
  public Tipo_maniobra_especial find(Tipo_maniobra_especial o)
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
      pp.setInt(i++, o.getIdtipo_maniobra_especial());
      

      this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next())
      {
        o = getEntityFromRS(rs);
        return o;
      }
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }
  

  /**
   * Runs the select produced by the JoinBuilder and turns each row into a ModelMap holding one
   * model per join alias; a null JoinBuilder gives an empty list, while a failure gives null.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
  {
    if (jb == null) {
      return new ArrayList<>();
    }
    this.lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values are bound in list order starting at 1, so their order must match the
          // placeholders in getPreparedCriteria.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = (jb.toString() + cb.getPreparedCriteria());
        }
      } else {
        this.lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // A new iterator is taken for every row so each row's chain starts again at the first
        // join, with column position 1.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  

  /**
   * Same criteria handling as the join variant, applied to a plain select of this table; no
   * matching rows give an empty list and a SQLException gives null.
   */
  @Override
  public List<Tipo_maniobra_especial> findBy(CriteriaBuilder cb)
  {
    this.lastQuery = "";
    Tipo_maniobra_especial o = null;
    List<Tipo_maniobra_especial> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
        }
      } else {
        this.lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        o = getEntityFromRS(rs);
        if (o != null) {
          list.add(o);
        }
      }
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  

  @Override
  public List<Tipo_maniobra_especial> findAll()
  {
    // A null criteria skips the WHERE handling and selects every row.
    return findBy(null);
  }
  

  /**
   * Runs any query whose first column of the first row is an integer count; no row gives 0 and a
   * SQLException gives -1.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Binds criteria values in list order from index 1, as in findBy.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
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
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public int getCount(CriteriaBuilder cb)
  {
    // Counts rows of this table, filtered by the criteria when given.
    return getCount(cb, GET_COUNT);
  }
  

  @Override
  public int getCount()
  {
    return getCount(null);
  }
  

  /**
   * Returns the database server's clock, not the JVM's, as the Timestamp read from the driver; no
   * row or an error gives null, and lastQuery is left untouched.
   */
  @Override
  public java.util.Date getCurrentDate()
  {
    String SQL = "SELECT CURRENT_TIMESTAMP";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement(SQL);
      rs = ps.executeQuery();
      java.util.Date o;
      if (rs.next())
      {
        o = rs.getTimestamp(1);
      }
      else {
        return null;
      }
      return o;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, SQL, Thread.currentThread().getStackTrace());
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
   * Reads the row the ResultSet is positioned on by column name, so callers must call next()
   * first; it returns null only when the ResultSet itself is null.
   */
  @Override
  public Tipo_maniobra_especial getEntityFromRS(ResultSet rs)
    throws SQLException
  {
    Tipo_maniobra_especial o = null;
    if (rs != null)
    {
      o = new Tipo_maniobra_especial();
      
      // JDBC getInt returns 0 for a SQL NULL, so a NULL id or estatus reads as 0.
      o.setIdtipo_maniobra_especial(rs.getInt("idtipo_maniobra_especial"));
      o.setNombre(rs.getString("nombre"));
      o.setEstatus(rs.getInt("estatus"));
      o.setIdpersonal(rs.getString("idpersonal"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
      
      return o;
    }
    return null;
  }
  

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
    throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Tipo_maniobra_especial o = null;
    if ((rs != null) && (join != null))
    {
      String alias = null;
      
      // A DAO called from another DAO in the chain gets its Join passed in; the first call, from
      // findBy, passes null and takes the first Join from the iterator instead.
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      
      o = new Tipo_maniobra_especial();
      
      // Columns are read by the label alias plus column name, so the join select must expose this
      // table's columns under those labels.
      o.setIdtipo_maniobra_especial(rs.getInt(alias + ".idtipo_maniobra_especial"));
      // index counts the columns this table uses; it is not used for reading here, but the next
      // DAO receives it, for example 1 becomes 7 after these six columns.
      index++;
      o.setNombre(rs.getString(alias + ".nombre"));
      index++;
      o.setEstatus(rs.getInt(alias + ".estatus"));
      index++;
      o.setIdpersonal(rs.getString(alias + ".idpersonal"));
      index++;
      o.setFechamod(rs.getDate(alias + ".fechamod"));
      index++;
      o.setHoramod(rs.getTime(alias + ".horamod"));
      index++;
      

      // The next join's DAO reads its own columns and builds the map this model is added to
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null)
        {
          // The whole row, and with it the findBy call, fails when a Join has no DAO class, since
          // findBy turns this exception into a null result.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        // The DAO for the next join is taken by class from the injector held by InjectorContainer,
        // so every DAO named in a JoinBuilder must be obtainable there.
        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      }
      else {
        // The last DAO in the chain creates the map; on the way back each DAO adds its own model,
        // so earlier joins add theirs after later ones.
        mc = new ModelMap(new HashMap<>());
      }
      mc.addModel(alias, o);
      
      return mc;
    }
    return null;
  }
  
  // Builds an UPDATE statement containing only the columns that changed
  private String getShortUpdate(Tipo_maniobra_especial before, Tipo_maniobra_especial after)
    throws SQLException
  {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE talones.tipo_maniobra_especial SET ";
    
    if (before.getIdtipo_maniobra_especial() != after.getIdtipo_maniobra_especial())
    {
      temp = temp + "idtipo_maniobra_especial = ?, ";
      lista.add(Integer.valueOf(after.getIdtipo_maniobra_especial()));
    }
    

    // equals is called on the stored value, so a stored nombre (and below, idpersonal) of null
    // would throw NullPointerException here.
    if (!before.getNombre().equals(after.getNombre()))
    {
      temp = temp + "nombre = ?, ";
      lista.add(after.getNombre());
    }
    

    if (before.getEstatus() != after.getEstatus())
    {
      temp = temp + "estatus = ?, ";
      lista.add(Integer.valueOf(after.getEstatus()));
    }
    

    if (!before.getIdpersonal().equals(after.getIdpersonal()))
    {
      temp = temp + "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    

    // The first branch covers a stored date that differs from the new one, including a new null;
    // the else branch is reached when the stored date is null or equal.
    if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod())))
    {
      temp = temp + "fechamod = ?, ";
      lista.add(after.getFechamod());
    } else if (before.getFechamod() != after.getFechamod()) {
      // This filters out equal dates held in distinct objects: for example stored null and new
      // non-null adds fechamod, while two equal non-null dates add nothing.
      if ((before.getFechamod() == null) || (after.getFechamod() == null)) {
        temp = temp + "fechamod = ?, ";
        lista.add(after.getFechamod());
      }
    }
    

    // Same null-aware comparison as for fechamod, applied to horamod.
    if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod())))
    {
      temp = temp + "horamod = ?, ";
      lista.add(after.getHoramod());
    } else if (before.getHoramod() != after.getHoramod()) {
      if ((before.getHoramod() == null) || (after.getHoramod() == null)) {
        temp = temp + "horamod = ?, ";
        lista.add(after.getHoramod());
      }
    }
    
    // Text unchanged from the prefix means no column differed, and the empty string is returned.
    if (!temp.equals("UPDATE talones.tipo_maniobra_especial SET ")) {
      // Drops the trailing ", " left by the last column, so "SET estatus = ?, " becomes "SET
      // estatus = ?".
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE idtipo_maniobra_especial = ?";
      // The id value is appended last to match the WHERE placeholder, so for id 5 with only
      // estatus changed to 0 the values are [0, 5].
      lista.add(Integer.valueOf(after.getIdtipo_maniobra_especial()));
      
      // The statement is only rendered as text for lastQuery; it is never executed.
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
