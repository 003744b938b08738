/*
 * Reads and writes rows of the clientes.actualizacionconvenios_tyc table, each identified by the
 * pair fechaactualizacion and tipo and carrying a horamod time. Each public method opens its own
 * connection from Persistencia for the injected server name, runs one prepared statement, and
 * closes everything in a finally block. SQL failures are logged and reported as -1 or null rather
 * than thrown. Each statement run through PreparedParams or criteria is also rendered with its
 * values into lastQuery, which edit replaces with a diff of the changed columns. The join variant
 * of findBy builds one ModelMap per row by chaining getMapFromRS through the DAOs of the joined
 * tables.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Actualizacionconvenios_tyc;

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

public class Actualizacionconvenios_tycDao
  implements GenericDao<Actualizacionconvenios_tyc>
{
  /**
   * Source of connections; every query method calls connect on it and closes the result itself.
   */
  protected Persistencia persistencia;
  /**
   * Server name handed to connect on every call, bound from the injector's "Server13" name.
   */
  protected String server;
  /**
   * Rendered SQL of the most recent call on this instance, for logging; most methods reset it to
   * empty first, so it only ever reflects the latest call.
   */
  protected String lastQuery = "";
  
  @Inject
  public Actualizacionconvenios_tycDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.actualizacionconvenios_tyc";

  
  private static final String FIND_BY_BASE = "SELECT * FROM clientes.actualizacionconvenios_tyc";
  
  /**
   * The key is composite: a row is matched only when both date and type match.
   */
  private static final String FIND_BY_ID = "SELECT * FROM clientes.actualizacionconvenios_tyc WHERE fechaactualizacion = ? AND tipo = ? ";
  
  /**
   * Positional VALUES with no column list, so parameters must follow the table's column order:
   * fechaactualizacion, tipo, horamod.
   */
  private static final String INSERT = "INSERT INTO clientes.actualizacionconvenios_tyc VALUES (?,?,?)";
  
  private static final String DELETE = "DELETE FROM clientes.actualizacionconvenios_tyc WHERE fechaactualizacion = ? AND tipo = ? ";
  
  /**
   * Only horamod is written; the key columns cannot be changed through edit.
   */
  private static final String UPDATE = "UPDATE clientes.actualizacionconvenios_tyc SET horamod = ? WHERE fechaactualizacion = ? AND tipo = ?";

  
  public String getLastQuery() {
    return this.lastQuery;
  }

  
  /**
   * Returns the executeUpdate row count (1 for a normal insert) widened to long, or -1 on an
   * SQLException such as a duplicate key.
   */
  public long create(Actualizacionconvenios_tyc o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    long k = 0L;
    int i = 1;
    Connection conn = this.persistencia.connect(this.server);

    
    try {
      ps = conn.prepareStatement("INSERT INTO clientes.actualizacionconvenios_tyc VALUES (?,?,?)");
      PreparedParams pp = new PreparedParams(ps);

      
      // A null date is passed through as a SQL null instead of being converted.
      pp.setDate(i++, (o.getFechaactualizacion() != null) ? new Date(o.getFechaactualizacion().getTime()) : null);


      pp.setInt(i++, o.getTipo());


      pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
        
      // Rendered before execution so that a failing insert is logged with its actual values.
      this.lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO clientes.actualizacionconvenios_tyc VALUES (?,?,?)", pp
          .getParamLIst());
      k = ps.executeUpdate();


    
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1L;
    } finally {


      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    } 
    return k;
  }

  
  /**
   * Looks up the stored row first so the change can be described; if find returns null (no
   * matching row or a lookup error) nothing is updated and -1 is returned.
   */
  public int edit(Actualizacionconvenios_tyc obj) {
    this.lastQuery = "";
    Actualizacionconvenios_tyc original = find(obj);
    if (original != null) {
      Actualizacionconvenios_tyc o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      int k = 0;
      int i = 1;
      Connection conn = this.persistencia.connect(this.server);

      
      try {
        ps = conn.prepareStatement("UPDATE clientes.actualizacionconvenios_tyc SET horamod = ? WHERE fechaactualizacion = ? AND tipo = ?");


        PreparedParams pp = new PreparedParams(ps);

        
        // Parameter order differs from the other statements: the new horamod comes first, then the
        // two key values for the WHERE clause.
        pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);


        pp.setDate(i++, (o.getFechaactualizacion() != null) ? new Date(o.getFechaactualizacion().getTime()) : null);


        pp.setInt(i++, o.getTipo());
        this.lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE clientes.actualizacionconvenios_tyc SET horamod = ? WHERE fechaactualizacion = ? AND tipo = ?", pp
            .getParamLIst());
        k = ps.executeUpdate();
        // executeUpdate never returns a negative count, so lastQuery is always replaced by the
        // diff, or by an empty string when nothing differs.
        if (k >= 0) {
          // The original was fetched with obj's own key, so tipo never differs here; the date may
          // differ only if obj's value is not equal to the one read back from the database.
          this.lastQuery = getShortUpdate(original, o);
        }
        return k;
      }
      catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        return -1;
      } finally {


        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      } 
    } 
    return -1;
  }


  
  /**
   * Returns the number of deleted rows: 0 when no row has that date and type, -1 on an
   * SQLException.
   */
  public int remove(Actualizacionconvenios_tyc o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int k = 0;
    int i = 1;
    Connection conn = this.persistencia.connect(this.server);

    
    try {
      ps = conn.prepareStatement("DELETE FROM clientes.actualizacionconvenios_tyc WHERE fechaactualizacion = ? AND tipo = ? ");

      PreparedParams pp = new PreparedParams(ps);

      
      pp.setDate(i++, (o.getFechaactualizacion() != null) ? new Date(o.getFechaactualizacion().getTime()) : null);


      pp.setInt(i++, o.getTipo());


      this.lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM clientes.actualizacionconvenios_tyc WHERE fechaactualizacion = ? AND tipo = ? ", pp
          .getParamLIst());
      k = ps.executeUpdate();


    
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {


      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    } 
    return k;
  }

  
  /**
   * Returns a new entity built from the first matching row, not the argument; null means either no
   * row or a logged SQL error.
   */
  public Actualizacionconvenios_tyc find(Actualizacionconvenios_tyc o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int i = 1;
    Connection conn = this.persistencia.connect(this.server);

    
    try {
      ps = conn.prepareStatement("SELECT * FROM clientes.actualizacionconvenios_tyc WHERE fechaactualizacion = ? AND tipo = ? ");
      PreparedParams pp = new PreparedParams(ps);

      
      pp.setDate(i++, (o.getFechaactualizacion() != null) ? new Date(o.getFechaactualizacion().getTime()) : null);


      pp.setInt(i++, o.getTipo());

      
      this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM clientes.actualizacionconvenios_tyc WHERE fechaactualizacion = ? AND tipo = ? ", pp
          .getParamLIst());
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
      // Only the first row is read, relying on the composite key to make it unique.
      o = getEntityFromRS(rs);
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {


      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    } 
    return o;
  }

  
  /**
   * A null JoinBuilder yields an empty list without opening a connection, whereas a failure yields
   * null, so callers can tell the two apart.
   */
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
      // With criteria values, " WHERE " is inserted before the prepared criteria; without values
      // the criteria text is appended as is, so it must supply its own leading space and keywords,
      // for example " ORDER BY tipo".
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      } 
      
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values are bound in list order to placeholders 1..n, which must match the order of ?
          // marks in getPreparedCriteria.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb
              .getValuesList());
        } else {
          this.lastQuery = jb.toString() + cb.getPreparedCriteria();
        } 
      } else {
        this.lastQuery = jb.toString();
      } 
      rs = ps.executeQuery();
      while (rs.next()) {
        // A fresh iterator per row makes every row start again at the first join's alias.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      } 
    }
    catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {


      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    } 
    return list;
  }

  
  /**
   * Same three ways of building the SQL as the join variant, but over the plain table, and each
   * row is turned into an entity by getEntityFromRS.
   */
  public List<Actualizacionconvenios_tyc> findBy(CriteriaBuilder cb) {
    this.lastQuery = "";
    Actualizacionconvenios_tyc o = null;
    List<Actualizacionconvenios_tyc> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    
    Connection conn = this.persistencia.connect(this.server);
    
    try {
      if (cb == null) {
        ps = conn.prepareStatement("SELECT * FROM clientes.actualizacionconvenios_tyc");
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement("SELECT * FROM clientes.actualizacionconvenios_tyc WHERE " + cb
            .getPreparedCriteria());
      } else {
        ps = conn.prepareStatement("SELECT * FROM clientes.actualizacionconvenios_tyc" + cb.getPreparedCriteria());
      } 



      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM clientes.actualizacionconvenios_tyc WHERE " + cb
              .getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = "SELECT * FROM clientes.actualizacionconvenios_tyc" + cb.getPreparedCriteria();
        } 
      } else {
        this.lastQuery = "SELECT * FROM clientes.actualizacionconvenios_tyc";
      } 
      rs = ps.executeQuery();
      while (rs.next()) {
        o = getEntityFromRS(rs);
        if (o != null) {
          list.add(o);
        }
      } 
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {


      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);

    }

    
    return list;
  }
   
  /**
   * Null criteria selects the base query with no WHERE clause, so every row is returned.
   */
  public List<Actualizacionconvenios_tyc> findAll() {
    return findBy(null);
  }
  
  /**
   * Query must be a statement whose first column of the first row is the count; 0 is returned if
   * no row comes back, -1 on an SQLException.
   */
  public int getCount(CriteriaBuilder cb, String query) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    int i = 1;
    Connection conn = this.persistencia.connect(this.server);
    
    try {
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      } 
      
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb
              .getValuesList());
        } else {
          this.lastQuery = query + cb.getPreparedCriteria();
        } 
      } else {
        this.lastQuery = query;
      } 
      rs = ps.executeQuery();
      if (rs.next()) {
        rows = rs.getInt(1);
      }
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {


      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);

    }

    
    return rows;
  }
  
  /**
   * Example: getCount() passes null criteria here, so the statement run is exactly SELECT COUNT(*)
   * FROM clientes.actualizacionconvenios_tyc.
   */
  public int getCount(CriteriaBuilder cb) {
    return getCount(cb, "SELECT COUNT(*) FROM clientes.actualizacionconvenios_tyc");
  }
  
  public int getCount() {
    return getCount(null);
  }
   
  /**
   * Asks the database for its own current timestamp, so the value follows the server's clock
   * rather than the JVM's; lastQuery is not touched.
   */
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);

    
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
      java.util.Date o = rs.getTimestamp(1);
      return o;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    } finally {


      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    } 
  }   
  
  /**
   * Reads the row the caller has already positioned with next(), by column name; a SQL NULL tipo
   * comes back from getInt as 0.
   */
  public Actualizacionconvenios_tyc getEntityFromRS(ResultSet rs) throws SQLException {
    Actualizacionconvenios_tyc o = null;
    if (rs != null) {
      o = new Actualizacionconvenios_tyc();
      
      
      o.setFechaactualizacion(rs.getDate("fechaactualizacion"));
      
      
      o.setTipo(rs.getInt("tipo"));
      
      
      o.setHoramod(rs.getTime("horamod"));
      return o;
    } 
    return null;
  }
  
  /**
   * Actual is non-null when a previous DAO in the chain has already taken this table's Join from
   * the iterator; otherwise the next Join is consumed here to get the alias.
   */
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Actualizacionconvenios_tyc o = null;
    if (rs != null && join != null) {
      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      } 
      o = new Actualizacionconvenios_tyc();
      // Columns are looked up by alias-qualified labels, so the join SQL must expose them under
      // names of the form alias.column.
      o.setFechaactualizacion(rs.getDate(alias + ".fechaactualizacion"));
      // Index is not used for reading here; it is advanced by this table's three columns and
      // handed to the next DAO in the chain.
      index++;
      o.setTipo(rs.getInt(alias + ".tipo"));
      index++;
      o.setHoramod(rs.getTime(alias + ".horamod"));
      index++;

      
      // Hand the remaining joins over to the DAO of the next joined table.
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        // The next table's DAO is obtained from the Guice injector by class and continues the
        // chain recursively with the same iterator.
        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        // The last table in the chain creates the map; each level then adds its model under its
        // alias while the calls return, giving one entry per join.
        mc = new ModelMap(new HashMap<>());
      } 
      mc.addModel(alias, o);
    } 
    return mc;

  }

  
  // Builds a readable UPDATE listing only the columns that changed.
  private String getShortUpdate(Actualizacionconvenios_tyc before, Actualizacionconvenios_tyc after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();


    
    String temp = "UPDATE clientes.actualizacionconvenios_tyc SET ";

    
    // Together with the branch below this covers every change of a nullable value: this branch
    // handles a non-null old value that differs, the next one handles exactly one side being null.
    if (before.getFechaactualizacion() != null && !before.getFechaactualizacion().equals(after.getFechaactualizacion())) {
      temp = temp + "fechaactualizacion = ?, ";
      lista.add(after.getFechaactualizacion());
    } else if (before.getFechaactualizacion() != after.getFechaactualizacion() && (before
      .getFechaactualizacion() == null || after.getFechaactualizacion() == null)) {
      temp = temp + "fechaactualizacion = ?, ";
      lista.add(after.getFechaactualizacion());
    } 


    if (before.getTipo() != after.getTipo()) {
      temp = temp + "tipo = ?, ";
      lista.add(Integer.valueOf(after.getTipo()));
    } 


    // Example: before horamod 10:00, after 10:30 gives "UPDATE clientes.actualizacionconvenios_tyc
    // SET horamod = ? WHERE fechaactualizacion = ? AND tipo = ?" with values [10:30, date, tipo].
    if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
      temp = temp + "horamod = ?, ";
      lista.add(after.getHoramod());
    } else if (before.getHoramod() != after.getHoramod() && (before
      .getHoramod() == null || after.getHoramod() == null)) {
      temp = temp + "horamod = ?, ";
      lista.add(after.getHoramod());
    } 

    // If the text still equals the prefix, no column changed and an empty string is returned.
    if (!temp.equals("UPDATE clientes.actualizacionconvenios_tyc SET ")) {
      // Drops the trailing ", " left by the last column added.
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE fechaactualizacion = ? AND tipo = ?";


      
      // The WHERE values come from the new object, matching the key the UPDATE statement itself
      // used.
      lista.add(after.getFechaactualizacion());

      
      lista.add(Integer.valueOf(after.getTipo()));
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    } 
    return ""; 
  }
}
