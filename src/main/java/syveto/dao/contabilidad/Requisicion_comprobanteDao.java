/*
 * Persists rows of contabilidad.requisicion_comprobante through JDBC. Rows are keyed by
 * foliorequisicion plus consecutivo and carry a single ruta value. Each query method opens its own
 * connection through persistencia for the configured server, runs one prepared statement and
 * closes the statement, result set and connection in finally. Before executing, each of those
 * methods except getCurrentDate stores the SQL with its parameters filled in as lastQuery, which
 * callers read through getLastQuery. SQL failures are logged and reported as -1 or null rather
 * than thrown. The join variant of findBy hands each row to getMapFromRS, which chains through the
 * other DAOs named in the JoinBuilder.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Requisicion_comprobante;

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

public class Requisicion_comprobanteDao
  implements GenericDao<Requisicion_comprobante>
{
  protected Persistencia persistencia;
  protected String server;
  /**
   * Per-instance state overwritten by every query method, so it reflects only the most recent call
   * made on this object.
   */
  protected String lastQuery = "";
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.requisicion_comprobante";
  private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.requisicion_comprobante";
  /**
   * The two key columns together identify a row, so FIND_BY_ID, DELETE and UPDATE all filter on
   * both.
   */
  private static final String FIND_BY_ID = "SELECT * FROM contabilidad.requisicion_comprobante WHERE foliorequisicion = ? AND consecutivo = ? ";
  private static final String INSERT = "INSERT INTO contabilidad.requisicion_comprobante VALUES (?,?,?)";
  private static final String DELETE = "DELETE FROM contabilidad.requisicion_comprobante WHERE foliorequisicion = ? AND consecutivo = ? ";
  private static final String UPDATE = "UPDATE contabilidad.requisicion_comprobante SET ruta = ? WHERE foliorequisicion = ? AND consecutivo = ?";
  
  @Inject
  public Requisicion_comprobanteDao(Persistencia persistencia, @Named("Server13") String server)
  {
    this.persistencia = persistencia;
    // The server name is passed to persistencia.connect on every call, so all methods of this
    // instance talk to the same database.
    this.server = server;
  }
  
  public String getLastQuery()
  {
    return this.lastQuery;
  }
  
  public long create(Requisicion_comprobante o)
  {
    this.lastQuery = "";
    




    PreparedStatement ps = null;
    ResultSet rs = null;
    // Holds the executeUpdate row count, not a generated key: 1 when the insert succeeds, -1 if it
    // raises SQLException.
    long key = 0L;
    Connection conn = this.persistencia.connect(this.server);
    try {
      // No column list is given, so the three values bind by position and must follow the table's
      // column order: foliorequisicion, consecutivo, ruta.
      ps = conn.prepareStatement("INSERT INTO contabilidad.requisicion_comprobante VALUES (?,?,?)");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getFoliorequisicion());
      pp.setInt(i++, o.getConsecutivo());
      pp.setString(i++, o.getRuta());
      
      this.lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO contabilidad.requisicion_comprobante VALUES (?,?,?)", pp.getParamLIst());
      key = ps.executeUpdate();
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      
      return -1L;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return key;
  }
  
  public int edit(Requisicion_comprobante obj)
  {
    this.lastQuery = "";
    // Looks up the stored row first; when none matches, the method returns -1 without running the
    // UPDATE. The lookup also overwrites lastQuery.
    Requisicion_comprobante original = find(obj);
    if (original != null)
    {
      Requisicion_comprobante o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
        try {
          // Only ruta is written; the keys go into the WHERE clause, so this method cannot change
          // a row's key.
          ps = conn.prepareStatement("UPDATE contabilidad.requisicion_comprobante SET ruta = ? WHERE foliorequisicion = ? AND consecutivo = ?");
          PreparedParams pp = new PreparedParams(ps);
          int i = 1;
          pp.setString(i++, o.getRuta());
          pp.setString(i++, o.getFoliorequisicion());
          pp.setInt(i++, o.getConsecutivo());
          this.lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE contabilidad.requisicion_comprobante SET ruta = ? WHERE foliorequisicion = ? AND consecutivo = ?", pp.getParamLIst());
          int key = ps.executeUpdate();
          if (key >= 0) {
            // Replaces the logged statement with one listing only the columns that differ from the
            // stored row. Because find used the same keys, only ruta can differ, and lastQuery
            // becomes an empty string when ruta is unchanged.
            this.lastQuery = getShortUpdate(original, o);
          }
          
          return key;
        } catch (SQLException ex) { 
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
           
          return -1;
        }
        
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
    }
    return -1;
  }

  public int remove(Requisicion_comprobante o)
  {
    this.lastQuery = "";
    


    PreparedStatement ps = null;
    ResultSet rs = null;
    int key = 0;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("DELETE FROM contabilidad.requisicion_comprobante WHERE foliorequisicion = ? AND consecutivo = ? ");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getFoliorequisicion());
      pp.setInt(i++, o.getConsecutivo());
      
      this.lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM contabilidad.requisicion_comprobante WHERE foliorequisicion = ? AND consecutivo = ? ", pp.getParamLIst());
      // Row count of the delete: 0 when no row has these keys, 1 when one row does.
      key = ps.executeUpdate();
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return key;
  }
  
  public Requisicion_comprobante find(Requisicion_comprobante o)
  {
    this.lastQuery = "";
    


    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      // The argument only supplies the key values; the row that is returned is built anew from the
      // result set.
      ps = conn.prepareStatement("SELECT * FROM contabilidad.requisicion_comprobante WHERE foliorequisicion = ? AND consecutivo = ? ");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getFoliorequisicion());
      pp.setInt(i++, o.getConsecutivo());
      
      this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM contabilidad.requisicion_comprobante WHERE foliorequisicion = ? AND consecutivo = ? ", pp.getParamLIst());
      rs = ps.executeQuery();
      // Only the first row is read. No match returns null, the same value returned on an
      // SQLException.
      if (!rs.next()) {
        return null;
      }
      o = getEntityFromRS(rs);
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    
    return o;
  }
  
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
  {
    // A null JoinBuilder yields an empty list without touching the database.
    if (jb == null) {
      return new ArrayList();
    }
    this.lastQuery = "";
    
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      // Three statement shapes. With no criteria, only the join SQL runs. With no bound values,
      // the criteria text is appended as is, so it must bring its own leading space and keyword.
      // Otherwise " WHERE " joins the two parts; for example, values ["F1"] with criteria
      // "foliorequisicion = ?" give "<join SQL> WHERE foliorequisicion = ?".
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values bind in list order starting at parameter 1, so they must match the order of the
          // ? marks in the criteria text.
          for (Iterator iterator = cb.getValuesList().iterator(); iterator.hasNext();) {
        	  Object value = iterator.next();
            
            ps.setObject(i++, value);
          }
          
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else {
          this.lastQuery = (jb.toString() + cb.getPreparedCriteria());
        }
      } else {
        this.lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
    	  // Each row gets a fresh iterator over the join list and starts at column index 1, so
    	  // every row is read from the first join onward.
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
  
  public List<Requisicion_comprobante> findBy(CriteriaBuilder cb)
  {
    this.lastQuery = "";
    
    Requisicion_comprobante o = null;
    List<Requisicion_comprobante> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      // Same three statement shapes as the join variant, built on the plain SELECT * of this
      // table.
      if (cb == null) {
        ps = conn.prepareStatement("SELECT * FROM contabilidad.requisicion_comprobante");
      }
      else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement("SELECT * FROM contabilidad.requisicion_comprobante" + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement("SELECT * FROM contabilidad.requisicion_comprobante WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Iterator iterator = cb.getValuesList().iterator(); iterator.hasNext();) {
        	  Object value = iterator.next();
            
            ps.setObject(i++, value);
          }
          
          this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM contabilidad.requisicion_comprobante WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else {
          this.lastQuery = ("SELECT * FROM contabilidad.requisicion_comprobante" + cb.getPreparedCriteria());
        }
      } else {
        this.lastQuery = "SELECT * FROM contabilidad.requisicion_comprobante";
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        o = getEntityFromRS(rs);
        if (o != null) {
          list.add(o);
        }
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    
    return list;
  }
  
  public List<Requisicion_comprobante> findAll()
  {
    // A null CriteriaBuilder selects the whole table with no filter.
    return findBy(null);
  }
  

  /**
   * query must be a SELECT whose first column of the first row holds the count. Criteria are
   * attached with the same three shapes findBy uses.
   */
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
      } else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Iterator iterator = cb.getValuesList().iterator(); iterator.hasNext();) {
        	  Object value = iterator.next();
            
            ps.setObject(i++, value);
          }
          
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else {
          this.lastQuery = (query + cb.getPreparedCriteria());
        }
      } else {
        this.lastQuery = query;
      }
      rs = ps.executeQuery();
      // Without a result row the count stays 0; an SQLException gives -1.
      if (rs.next()) {
        rows = rs.getInt(1);
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      
      return -1;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return rows;
  }
  
  public int getCount(CriteriaBuilder cb)
  {
    return getCount(cb, "SELECT COUNT(*) FROM contabilidad.requisicion_comprobante");
  }
  
  public int getCount()
  {
    return getCount(null);
  }
  
  public Date getCurrentDate()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      // Asks the database for its own current timestamp instead of the JVM clock; lastQuery is
      // left untouched.
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
      Date o = rs.getTimestamp(1);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  /**
   * Reads the row under the cursor by unqualified column names, so the caller must already have
   * advanced it with next().
   */
  public Requisicion_comprobante getEntityFromRS(ResultSet rs)
    throws SQLException
  {
    Requisicion_comprobante o = null;
    if (rs != null) {
      o = new Requisicion_comprobante();
      o.setFoliorequisicion(rs.getString("foliorequisicion"));
      o.setConsecutivo(rs.getInt("consecutivo"));
      o.setRuta(rs.getString("ruta"));
      
      return o;
    }
    
    return null;
  }
  
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
    throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Requisicion_comprobante o = null;
    // Returns null when rs or join is null.
    if ((rs != null) && (join != null)) {
      String alias = null;
      // A join passed in by a previous DAO supplies the alias. At the start of a chain, the next
      // entry from the iterator is used instead.
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }

      o = new Requisicion_comprobante();
      // Columns are read by alias-qualified labels such as "alias.ruta". index advances by one per
      // column, three in all, so the next DAO receives the position where its own columns begin.
      o.setFoliorequisicion(rs.getString(alias + ".foliorequisicion"));
      index++;
      o.setConsecutivo(rs.getInt(alias + ".consecutivo"));
      index++;
      o.setRuta(rs.getString(alias + ".ruta"));
      index++;
      
      Join j;
      // If more joins remain, the DAO class of the next join is resolved through the injector and
      // builds the rest of the map recursively. The last link in the chain creates the empty
      // ModelMap that every earlier link then adds its entity to.
      if (join.hasNext()) {
        j = join.next();
        if (j.getDao() == null) {
          // Stops a join whose Join entry names no DAO class instead of failing later inside the
          // injector.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        mc = new ModelMap(new HashMap());
      }
      // Each entity is stored under its alias, so aliases within one JoinBuilder must be distinct
      // or a later model replaces an earlier one.
      mc.addModel(alias, o);
    }
    return mc;
  }
  
  /**
   * Builds a readable UPDATE holding only the changed columns and used solely for lastQuery; it is
   * never executed. Calling equals on the before values means a stored null in foliorequisicion or
   * ruta raises NullPointerException, which edit does not catch.
   */
  private String getShortUpdate(Requisicion_comprobante before, Requisicion_comprobante after)
    throws SQLException
  {
    ArrayList<Object> lista = new ArrayList();
    String temp = "UPDATE contabilidad.requisicion_comprobante SET ";
    if (!before.getFoliorequisicion().equals(after.getFoliorequisicion()))  {
      temp = temp + "foliorequisicion = ?, ";
      lista.add(after.getFoliorequisicion());
    }
    
    if (before.getConsecutivo() != after.getConsecutivo()) {
      temp = temp + "consecutivo = ?, ";
      lista.add(Integer.valueOf(after.getConsecutivo()));
    }
    
    if (!before.getRuta().equals(after.getRuta())) {
      temp = temp + "ruta = ?, ";
      lista.add(after.getRuta());
    }
    
    if (!temp.equals("UPDATE contabilidad.requisicion_comprobante SET ")) {
      // Drops the trailing ", " left by the last column. For example, "SET ruta = ?, " becomes
      // "SET ruta = ?" before the WHERE clause is added.
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE foliorequisicion = ? AND consecutivo = ?";
      // Key parameters come after the changed-column values, matching the order of the ? marks in
      // the finished string.
      lista.add(after.getFoliorequisicion());
      lista.add(Integer.valueOf(after.getConsecutivo()));
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    
    return "";
  }
}
