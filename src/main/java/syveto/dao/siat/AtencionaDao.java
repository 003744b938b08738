/*
 * Reads and writes rows of the siat.atenciona table as Atenciona objects over JDBC, through
 * connections that Persistencia opens for the injected server name. Each method that runs SQL
 * opens its own connection, binds parameters, runs one statement and closes the result set,
 * statement and connection in finally, so nothing stays open between calls. Before executing, most
 * methods store a rendered copy of their SQL in lastQuery, which goes to the logger on
 * SQLException and stays readable through getLastQuery. Those methods log failures and return -1
 * or null rather than throwing. getMapFromRS lets this DAO act as one link in a chain of joined
 * DAOs that fill a ModelMap from a single joined row.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Atenciona;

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

public class AtencionaDao
  implements GenericDao<Atenciona>
{
  /**
   * Source of connections; connect(server) is called once per database operation, and that
   * connection is closed when the operation ends.
   */
  protected Persistencia persistencia;
  /**
   * Connection name injected under the Server205 binding and passed to every connect call.
   */
  protected String server;
  /**
   * SQL of the most recent operation, with parameters filled in for logging; each method resets it
   * to empty first, and being one field per instance it reflects whichever call ran last.
   */
  protected String lastQuery = "";
  private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.atenciona";
  private static final String FIND_BY_BASE = "SELECT * FROM siat.atenciona";
  private static final String FIND_BY_ID = "SELECT * FROM siat.atenciona WHERE idatencion = ? ";
  private static final String INSERT = "INSERT INTO siat.atenciona VALUES (?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM siat.atenciona WHERE idatencion = ? ";
  private static final String UPDATE = "UPDATE siat.atenciona SET idpersonal = ?, idoficina = ?, status = ?, captura = ?, fecha = ?, hora = ? WHERE idatencion = ?";
  
  /**
   * Guice builds this DAO, supplying the Persistencia and the string bound as Server205.
   */
  @Inject
  public AtencionaDao(Persistencia p, @Named("Server205") String server)
  {
    this.persistencia = p;
    this.server = server;
  }
  
  public String getLastQuery()
  {
    return this.lastQuery;
  }
  
  /**
   * Inserts all seven columns positionally, so the table's column order must match the bind order
   * below, idatencion first and hora last. Returns the affected row count from executeUpdate, not
   * a generated key, or -1 after a logged SQLException.
   */
  public long create(Atenciona o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement("INSERT INTO siat.atenciona VALUES (?,?,?,?,?,?,?)");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdatencion());
      pp.setInt(i++, o.getIdpersonal());
      pp.setString(i++, o.getIdoficina());
      pp.setInt(i++, o.getStatus());
      pp.setInt(i++, o.getCaptura());
      
      // Model dates become java.sql.Date and java.sql.Time; a null field is bound as SQL null.
      pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
      pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
      
      // Rendered before execution so the log entry shows the statement even when executeUpdate
      // fails.
      this.lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO siat.atenciona VALUES (?,?,?,?,?,?,?)", pp.getParamLIst());
      long key = ps.executeUpdate();
      return key;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, 
        Thread.currentThread().getStackTrace());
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
   * Updates the row matched by idatencion only if find locates it first; otherwise nothing is sent
   * and -1 is returned. The SET list covers every column except idatencion, which is bound last as
   * the WHERE parameter.
   */
  public int edit(Atenciona obj)
  {
    this.lastQuery = "";
    // find replaces lastQuery with its own SELECT; it is overwritten again below.
    Atenciona original = find(obj);
    if (original != null)
    {
      Atenciona o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try
      {
        ps = conn.prepareStatement("UPDATE siat.atenciona SET idpersonal = ?, idoficina = ?, status = ?, captura = ?, fecha = ?, hora = ? WHERE idatencion = ?");
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getIdpersonal());
        pp.setString(i++, o.getIdoficina());
        pp.setInt(i++, o.getStatus());
        pp.setInt(i++, o.getCaptura());
        
        pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
        pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
        
        pp.setInt(i++, o.getIdatencion());

        this.lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE siat.atenciona SET idpersonal = ?, idoficina = ?, status = ?, captura = ?, fecha = ?, hora = ? WHERE idatencion = ?", pp.getParamLIst());
        int key = ps.executeUpdate();
        // executeUpdate reports a count of zero or more here, so after a successful run lastQuery
        // holds only the changed columns, or an empty string when obj matches the stored row.
        if (key >= 0) {
          this.lastQuery = getShortUpdate(original, o);
        }
        return key;
      }
      catch (SQLException ex)
      {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, 
          Thread.currentThread().getStackTrace());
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
   * Deletes by idatencion alone; other fields of o are ignored. Returns the number of rows
   * removed, 0 if none matched, or -1 on error.
   */
  public int remove(Atenciona o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement("DELETE FROM siat.atenciona WHERE idatencion = ? ");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdatencion());

      this.lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM siat.atenciona WHERE idatencion = ? ", pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, 
        Thread.currentThread().getStackTrace());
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
   * Looks up by the idatencion of o and returns a new instance built from the first row, or null
   * when no row matches or the query fails; the passed object is only read.
   */
  public Atenciona find(Atenciona o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement("SELECT * FROM siat.atenciona WHERE idatencion = ? ");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdatencion());

      this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM siat.atenciona WHERE idatencion = ? ", pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
      } else {
        return null;
      }
      return o;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, 
        Thread.currentThread().getStackTrace());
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
   * Runs the join's SELECT text from jb.toString() with the criteria appended and turns each row
   * into a ModelMap keyed by alias. A null JoinBuilder yields an empty list without touching the
   * database; a caught failure yields null.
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
      // Criteria with bound values get a WHERE prefix; criteria without values are appended as
      // they are, so their text must carry any keyword it needs. Example: values [5] with criteria
      // x = ? give the join text plus WHERE x = ?.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
        ps=conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null)
      {
    	  if (cb.getValuesList() != null)
    	  {
    		  // Values bind in list order from index 1, matching the ? marks in
    		  // getPreparedCriteria.
    		  for (Object value : cb.getValuesList()) {
    			  ps.setObject(i++, value);
    		  }

    		  this.lastQuery = DBUtils.getQueryFromprepareStatement(new StringBuilder().append(jb.toString()).append(" WHERE ").append(cb.getPreparedCriteria()).toString(), cb.getValuesList());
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
        // Each row starts a fresh walk of the join list, beginning at column index 1 with no
        // current join.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    }
    catch (Exception ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, 
        Thread.currentThread().getStackTrace());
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
   * Same criteria handling as the join variant, but over the single table, mapping each row with
   * getEntityFromRS. A null builder selects every row.
   */
  public List<Atenciona> findBy(CriteriaBuilder cb)
  {
    this.lastQuery = "";
    Atenciona o = null;
    List<Atenciona> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      if (cb == null) {
        ps = conn.prepareStatement("SELECT * FROM siat.atenciona");
      } else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement("SELECT * FROM siat.atenciona" + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement("SELECT * FROM siat.atenciona WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null)
      {
    	   if ( cb.getValuesList() != null)
    	   {
    			  for (Object value : cb.getValuesList()) {
    				  ps.setObject(i++, value);
    			  }
    			  this.lastQuery = DBUtils.getQueryFromprepareStatement(new StringBuilder().append("SELECT * FROM siat.atenciona").append(" WHERE ").append(cb.getPreparedCriteria()).toString(), cb.getValuesList());
    	  }
    	   else
    	   {
    		   this.lastQuery = (new StringBuilder().append("SELECT * FROM siat.atenciona").append(cb.getPreparedCriteria()).toString());
    	   }
        
      }
      else {
        this.lastQuery = "SELECT * FROM siat.atenciona";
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
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, 
        Thread.currentThread().getStackTrace());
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
   * Every row of the table, through findBy with no criteria.
   */
  public List<Atenciona> findAll()
  {
    return findBy(null);
  }
  
  /**
   * query supplies the COUNT statement and cb is appended to it the same way findBy does. Returns
   * the first column of the first row, 0 if the result is empty, or -1 after a logged
   * SQLException.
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
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null)
      {
    	  if (cb.getValuesList() != null)
    	  {
    		  for (Object value : cb.getValuesList()) {
    			  ps.setObject(i++, value);
    		  }
    		  this.lastQuery = DBUtils.getQueryFromprepareStatement(new StringBuilder().append(query).append(" WHERE ").append(cb.getPreparedCriteria()).toString(), cb.getValuesList());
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
      if (rs.next()) {
        rows = rs.getInt(1);
      }
      return rows;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, 
        Thread.currentThread().getStackTrace());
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
    return getCount(cb, "SELECT COUNT(*) FROM siat.atenciona");
  }
  
  public int getCount()
  {
    return getCount(null);
  }
  
  /**
   * Asks the database for CURRENT_TIMESTAMP so the value comes from the database clock, not the
   * JVM's. Returns null when no row comes back or the query fails; lastQuery is left untouched.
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
      if (rs.next())
      {
        java.util.Date o = rs.getTimestamp(1);
        return o;
      }
      return null;
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", 
        Thread.currentThread().getStackTrace());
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
   * Copies the seven columns of the current row by unqualified name; the caller must already have
   * positioned rs with next(). Integer columns holding SQL null come back as 0 from getInt.
   */
  public Atenciona getEntityFromRS(ResultSet rs)
    throws SQLException
  {
    Atenciona o = null;
    if (rs != null)
    {
      o = new Atenciona();
      o.setIdatencion(rs.getInt("idatencion"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setIdoficina(rs.getString("idoficina"));
      o.setStatus(rs.getInt("status"));
      o.setCaptura(rs.getInt("captura"));
      o.setFecha(rs.getDate("fecha"));
      o.setHora(rs.getTime("hora"));

      return o;
    }
    return null;
  }
  
  /**
   * Reads this table's part of a joined row and hands the rest of the row to the next DAO in the
   * join chain. Columns are read by alias-qualified name, such as t1.idatencion for alias t1.
   */
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
    throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Atenciona o = null;
    if ((rs != null) && (join != null))
    {
      String alias = null;
      // The first call has no current join and takes its alias from the iterator; later calls
      // receive the Join that selected this DAO.
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        alias = (join.next()).getAlias();
      }
      o = new Atenciona();
      o.setIdatencion(rs.getInt(alias + ".idatencion"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setIdoficina(rs.getString(alias + ".idoficina"));
      index++;
      o.setStatus(rs.getInt(alias + ".status"));
      index++;
      o.setCaptura(rs.getInt(alias + ".captura"));
      index++;
      o.setFecha(rs.getDate(alias + ".fecha"));
      index++;
      o.setHora(rs.getTime(alias + ".hora"));
      // index has now advanced by seven, one per column read, and is passed on as the starting
      // index for the next DAO.
      index++;
      if (join.hasNext())
      {
        // The iterator is shared by every level, so each DAO consumes the next Join and the chain
        // ends when the list runs out.
        Join j = join.next();
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        // The DAO class named by the join is resolved through the Guice injector and continues
        // reading the same row recursively.
        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      }
      else
      {
        // Only the last DAO in the chain creates the map; each level adds its model on the way
        // back, so the last join's model is added first.
        mc = new ModelMap(new HashMap());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }
  
  // Builds an UPDATE statement containing only the columns that changed between both records.
  private String getShortUpdate(Atenciona before, Atenciona after)
    throws SQLException
  {
    // Collects the new values in the same order as the ? marks appended to temp.
    ArrayList<Object> lista = new ArrayList();
    String temp = "UPDATE siat.atenciona SET ";
    if (before.getIdatencion() != after.getIdatencion())
    {
      temp = temp + "idatencion = ?, ";
      lista.add(Integer.valueOf(after.getIdatencion()));
    }
    if (before.getIdpersonal() != after.getIdpersonal())
    {
      temp = temp + "idpersonal = ?, ";
      lista.add(Integer.valueOf(after.getIdpersonal()));
    }
    // Null-aware comparison: null against null counts as unchanged, while null against a value,
    // either way round, counts as changed.
    if (before.getIdoficina() == null ? after.getIdoficina() != null : !before.getIdoficina().equals(after.getIdoficina()))
    {
      temp = temp + "idoficina = ?, ";
      lista.add(after.getIdoficina());
    }
    if (before.getStatus() != after.getStatus())
    {
      temp = temp + "status = ?, ";
      lista.add(Integer.valueOf(after.getStatus()));
    }
    if (before.getCaptura() != after.getCaptura())
    {
      temp = temp + "captura = ?, ";
      lista.add(Integer.valueOf(after.getCaptura()));
    }
    // The date and time checks reach the same result by another route: an equal pair is skipped,
    // and a value against null or two unequal values add the column. Example: before fecha null
    // and after fecha set passes the outer test and the inner identity-and-null test, so fecha is
    // added.
    if ((before.getFecha() == null) || (before.getFecha().equals(after.getFecha())))
    {
      if ((before.getFecha() != after.getFecha()) && ((before.getFecha() == null) || (after.getFecha() == null)))
      {
        temp = temp + "fecha = ?, ";
        lista.add(after.getFecha());
      }
    }
    else
    {
      temp = temp + "fecha = ?, ";
      lista.add(after.getFecha());
    }
    if ((before.getHora() == null) || (before.getHora().equals(after.getHora())))
    {
      if ((before.getHora() != after.getHora()) && ((before.getHora() == null) || (after.getHora() == null)))
      {
        temp = temp + "hora = ?, ";
        lista.add(after.getHora());
      }
    }
    else
    {
      temp = temp + "hora = ?, ";
      lista.add(after.getHora());
    }

    // If anything changed, the trailing comma and space are cut, the WHERE on the new idatencion
    // is added and its value appended last. Example: only status going from 1 to 2 on row 7 gives
    // UPDATE siat.atenciona SET status = ? WHERE idatencion = ? with values [2, 7].
    if (!temp.equals("UPDATE siat.atenciona SET "))
    {
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE idatencion = ?";
      lista.add(Integer.valueOf(after.getIdatencion()));
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    // No differing column yields an empty string.
    return "";
  }
}
