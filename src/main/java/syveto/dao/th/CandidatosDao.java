/*
 * Maps rows of the th.candidatos table to Candidatos objects and back. It covers insert, update,
 * delete, lookup by id, criteria searches, counts and reads of multi-table joins. Each method that
 * runs SQL gets its own connection from the injected Persistencia for the named server and closes
 * the result set, statement and connection in a finally block, so no connection outlives a call.
 * Most methods first store a rendered copy of their statement in lastQuery, which getLastQuery
 * returns and the error log prints; this field is shared instance state that each call overwrites.
 * SQL failures inside those methods are logged and returned as -1 or null instead of being thrown.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Candidatos;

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
 * Implements the GenericDao contract for Candidatos; getMapFromRS also lets this DAO act as one
 * link in a chain of DAOs that together read a single joined row.
 */
public class CandidatosDao implements GenericDao<Candidatos>
{
	/**
	 * Source of connections; connect(server) is called once per operation and the connection is
	 * closed at the end of that same operation.
	 */
	protected Persistencia persistencia = null;
	/**
	 * Server name passed to connect, taken from the binding named in the constructor annotation.
	 */
	protected String server = null;	
	/**
	 * Text of the most recent statement with its parameters filled in, or "" after a reset; read
	 * it right after a call, because the next call on this instance replaces it.
	 */
	protected String lastQuery = "";
	/**
	 * QUERYS
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM th.candidatos";
	
	/**
	 * Base query for findBy(cb); any criteria text is appended after it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM th.candidatos";
	
	private static final String FIND_BY_ID = "SELECT * FROM th.candidatos WHERE idcandidato = ? ";
	
	/**
	 * The first column gets null so the database assigns the id; the 17 placeholders follow the
	 * table's column order, which create's setter order must match.
	 */
	private static final String INSERT = "INSERT INTO th.candidatos VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	private static final String DELETE = "DELETE FROM th.candidatos WHERE idcandidato = ? ";
	
	/**
	 * 18 placeholders: the same 17 columns in INSERT order, then the id in the WHERE clause.
	 */
	private static final String UPDATE = "UPDATE th.candidatos SET nombre = ?, apepaterno = ?, apematerno = ?, status = ?, fechanac = ?, edocivil = ?, domicilio = ?, telefono = ?, sexo = ?, rfc = ?, idescolaridad = ?, iddocumento = ?, carrera = ?, idpersonal = ?, fechamod = ?, horamod = ?, reingreso = ? WHERE idcandidato = ?";
	/**
	 * CONSTRUCTORES
	 */
	@Inject
	public CandidatosDao(Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}
	/**
	 * METODOS
	 */
	public String getLastQuery()
	{
		return lastQuery;
	}
	@Override
	public long create(Candidatos o) 
	{
	    // Cleared first so a failure before the statement is rendered does not leave stale text
	    // from an earlier call.
	    lastQuery = "";
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try 
	    {
	      // RETURN_GENERATED_KEYS lets getGeneratedKeys below read the id the database assigned.
	      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
	      PreparedParams pp = new PreparedParams(ps);
	      // The parameter index advances once per setter, so the setters must stay in INSERT
	      // column order.
	      int i = 1;

	      pp.setString(i++, o.getNombre());
	      pp.setString(i++, o.getApepaterno());
	      pp.setString(i++, o.getApematerno());
	      pp.setInt(i++, o.getStatus());
	      // java.util.Date values are converted to SQL types through their millisecond value; a
	      // null date passes null to PreparedParams.
	      pp.setDate(i++, (o.getFechanac() != null) ? new java.sql.Date(o.getFechanac().getTime()) : null);
	      pp.setInt(i++, o.getEdocivil());
	      pp.setString(i++, o.getDomicilio());
	      pp.setString(i++, o.getTelefono());
	      pp.setString(i++, o.getSexo());
	      pp.setString(i++, o.getRfc());
	      pp.setInt(i++, o.getIdescolaridad());
	      pp.setInt(i++, o.getIddocumento());
	      pp.setString(i++, o.getCarrera());
	      pp.setInt(i++, o.getIdpersonal());
	      pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
	      pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
	      pp.setInt(i++, o.getReingreso());
	      // Rendered before execution so that the log in the catch block shows the values that
	      // were bound.
	      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

	      // key starts as the affected-row count and is replaced by the generated id when the
	      // driver returns one. For example, an insert that gets id 57 returns 57; with no key row
	      // it returns 1.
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
	      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	      // -1 tells callers the insert failed.
	      return -1;
	    }
	    finally
	    {
	      DBUtils.close(rs);
	      DBUtils.close(ps);
	      DBUtils.close(conn);
	    }
	 }
	@Override
	public int edit(Candidatos obj) 
	{
	    lastQuery = "";
	    // Loads the stored row first. If no row has this id, nothing is updated and -1 is
	    // returned; otherwise the loaded row is compared with obj later to build the logged
	    // statement.
	    Candidatos original = find(obj);
	    if (original != null)
	    {
	      Candidatos o = obj;
	      PreparedStatement ps = null;
	      ResultSet rs = null;
	      Connection conn = persistencia.connect(server);
	      try 
	      {
	        ps = conn.prepareStatement(UPDATE);
	        PreparedParams pp = new PreparedParams(ps);
	        int i = 1;

	        pp.setString(i++, o.getNombre());
	        pp.setString(i++, o.getApepaterno());
	        pp.setString(i++, o.getApematerno());
	        pp.setInt(i++, o.getStatus());
	        pp.setDate(i++, (o.getFechanac() != null) ? new java.sql.Date(o.getFechanac().getTime()) : null);
	        pp.setInt(i++, o.getEdocivil());
	        pp.setString(i++, o.getDomicilio());
	        pp.setString(i++, o.getTelefono());
	        pp.setString(i++, o.getSexo());
	        pp.setString(i++, o.getRfc());
	        pp.setInt(i++, o.getIdescolaridad());
	        pp.setInt(i++, o.getIddocumento());
	        pp.setString(i++, o.getCarrera());
	        pp.setInt(i++, o.getIdpersonal());
	        pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
	        pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
	        pp.setInt(i++, o.getReingreso());
	        // The id is bound last, to the WHERE placeholder.
	        pp.setLong(i++, o.getIdcandidato());
	        // Overwrites the SELECT text that find left in lastQuery.
	        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

	        int key = ps.executeUpdate();
	        if (key >= 0)
	        {
	          // On success lastQuery becomes a shorter UPDATE that lists only the columns whose
	          // value differs from the stored row, or "" when none differ.
	          lastQuery = getShortUpdate(original, o);
	        }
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
	    // Reached when find returned null, either because no row matched or because the lookup
	    // failed.
	    return -1;
	}
	@Override
	public int remove(Candidatos o)
	{
	    lastQuery = "";
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try 
	    {
	      ps = conn.prepareStatement(DELETE);
	      PreparedParams pp = new PreparedParams(ps);
	      int i = 1;

	      // Only the id is read from the argument; the other fields play no part in the delete.
	      pp.setLong(i++, o.getIdcandidato());
	      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

	      int key = ps.executeUpdate();
	      // Number of rows deleted, which is 0 when the id does not exist.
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
	@Override
	public Candidatos find(Candidatos o) 
	{
	    lastQuery = "";
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try 
	    {
	      ps = conn.prepareStatement(FIND_BY_ID);
	      PreparedParams pp = new PreparedParams(ps);
	      int i = 1;

	      pp.setLong(i++, o.getIdcandidato());
	      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
	      rs = ps.executeQuery();

	      // With no matching row the result is null; only the first row is read.
	      if (!rs.next())
	        return null;
	      // Returns a new object built from the row, not the argument.
	      o = getEntityFromRS(rs);
	      return o;
	    }
	    catch (SQLException ex)
	    {
	      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	      return null;
	    }
	    finally
	    {
	      DBUtils.close(ps);
	      DBUtils.close(rs);
	      DBUtils.close(conn);
	    }
	}
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
	{
	    // Without a JoinBuilder there is no SELECT text, so an empty list is returned before any
	    // connection is opened.
	    if(jb == null)
	    {
	    	return new ArrayList<ModelMap>();
	    }
	    lastQuery = "";
	    ModelMap mm = null;
	    List<ModelMap> list = new ArrayList<ModelMap>();
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server); 
	    try 
	    {
	      // The JoinBuilder's string is the whole SELECT with its joins; criteria are attached to
	      // it the same way findBy(cb) attaches them to the base query.
	      if (cb == null)
	      {
	        ps = conn.prepareStatement(jb.toString());
	      }
	      else
	      {
	        // WHERE is added only when there are values to bind; otherwise the criteria text is
	        // appended as is and must carry its own leading space and keywords.
	        if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
	        {
	          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
	        }
	        else
	          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
	      }
	      int i = 1;
	      if (cb != null)
	      {
	        if (cb.getValuesList() != null)
	        {
	          // Values are bound in list order, so the list must line up with the ? marks in the
	          // prepared criteria.
	          for (Object value : cb.getValuesList())
	          {
	            ps.setObject(i++, value);
	          }
	          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	        }
	        else
	        {
	          // With no values list, the criteria text is stored unrendered.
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
	        // Each row gets a fresh iterator, so it walks the join list from the first entry; that
	        // first Join supplies the alias this DAO reads its own columns with.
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
	      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	      // Failure returns null, while a missing JoinBuilder returns an empty list, so callers
	      // can tell the two apart.
	      return null;
	    }
	    finally
	    {
	      DBUtils.close(ps);
	      DBUtils.close(rs);
	      DBUtils.close(conn);
	    }
	}
	@Override
	public List<Candidatos> findBy(CriteriaBuilder cb) 
	{
	    lastQuery = "";
	    Candidatos o = null;
	    List<Candidatos> list = new ArrayList<Candidatos>();
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try 
	    {
	      // Null criteria select every row; findAll depends on this.
	      if (cb == null)
	      {
	        ps = conn.prepareStatement(FIND_BY_BASE);
	      }
	      else
	      {
	        if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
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
	        // getEntityFromRS returns null only for a null result set, so each row read here adds
	        // one entry.
	        o = getEntityFromRS(rs);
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
	      return null;
	    }
	    finally
	    {
	      DBUtils.close(ps);
	      DBUtils.close(rs);
	      DBUtils.close(conn);
	    }
  	}
	@Override
	public List<Candidatos> findAll() 
	{
	    // Null criteria: the whole table.
	    return findBy(null);
	}
	@Override
	public int getCount(CriteriaBuilder cb, String query) 
	{
	    lastQuery = "";
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    int rows = 0;
	    Connection conn = persistencia.connect(server);
	    try 
	    {
	      if (cb == null)
	      {
	        ps = conn.prepareStatement(query);
	      }
	      else
	      {
	        if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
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
	            ps.setObject(i++, value);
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
	      // Reads the first column of the first row. With no row the count stays 0; -1 means
	      // failure.
	      if (rs.next())
	      {
	        rows = rs.getInt(1);
	      }
	      return rows;
	    }
	    catch (SQLException ex)
	    {
	      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	    // Counts rows of th.candidatos that match cb.
	    return getCount(cb, GET_COUNT);
	}
	@Override
	public int getCount()
	{
	    // Counts every row in the table.
	    return getCount(null);
	}
	@Override
	public java.util.Date getCurrentDate() 
	{
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try 
	    {
	      // Reads the database server's current timestamp, not the local clock.
	      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
	      rs = ps.executeQuery();
	      if (!rs.next())
	      {
	        return null;
	      }
	      // Timestamp extends java.util.Date, so it is returned directly and keeps its time of
	      // day.
	      java.util.Date o = rs.getTimestamp(1);
	      return o;
	    }
	    catch (SQLException ex)
	    {
	      // This method does not set lastQuery, so the literal SQL is logged instead.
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
	@Override
	public Candidatos getEntityFromRS(ResultSet rs) throws SQLException 
	{
	    Candidatos o = null;
	    if (rs != null) 
	    {
	      o = new Candidatos();

	      o.setIdcandidato(rs.getLong("idcandidato"));
	      o.setNombre(rs.getString("nombre"));
	      o.setApepaterno(rs.getString("apepaterno"));
	      o.setApematerno(rs.getString("apematerno"));
	      o.setStatus(rs.getInt("status"));
	      o.setFechanac(rs.getDate("fechanac"));
	      o.setEdocivil(rs.getInt("edocivil"));
	      o.setDomicilio(rs.getString("domicilio"));
	      o.setTelefono(rs.getString("telefono"));
	      o.setSexo(rs.getString("sexo"));
	      o.setRfc(rs.getString("rfc"));
	      o.setIdescolaridad(rs.getInt("idescolaridad"));
	      o.setIddocumento(rs.getInt("iddocumento"));
	      o.setCarrera(rs.getString("carrera"));
	      o.setIdpersonal(rs.getInt("idpersonal"));
	      o.setFechamod(rs.getDate("fechamod"));
	      o.setHoramod(rs.getTime("horamod"));
	      o.setReingreso(rs.getInt("reingreso"));
	      return o;
	    }
	    return null;
	}
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
	    ModelMap mc = null;
	    Candidatos o = null;
	    if (rs != null && join != null)
	    {
	      String alias = null;
	      // When another DAO in the chain calls this one, actual is the Join it already took from
	      // the iterator for this table; at the head of the chain the first Join is taken here.
	      if (actual != null)
	      {
	        alias = actual.getAlias();
	      }
	      else if (join.hasNext())
	      {
	        Join j = join.next();
	        alias = j.getAlias();
	      }
	      o = new Candidatos();

	      // Columns are looked up by alias-qualified label, so with alias "c" the id comes from
	      // "c.idcandidato".
	      o.setIdcandidato(rs.getLong(alias + ".idcandidato"));
	      // index counts the 18 columns read here, so starting at 1 it reaches 19, and that value
	      // goes to the next DAO.
	      index++;
	      o.setNombre(rs.getString(alias + ".nombre"));
	      index++;
	      o.setApepaterno(rs.getString(alias + ".apepaterno"));
	      index++;
	      o.setApematerno(rs.getString(alias + ".apematerno"));
	      index++;
	      o.setStatus(rs.getInt(alias + ".status"));
	      index++;
	      o.setFechanac(rs.getDate(alias + ".fechanac"));
	      index++;
	      o.setEdocivil(rs.getInt(alias + ".edocivil"));
	      index++;
	      o.setDomicilio(rs.getString(alias + ".domicilio"));
	      index++;
	      o.setTelefono(rs.getString(alias + ".telefono"));
	      index++;
	      o.setSexo(rs.getString(alias + ".sexo"));
	      index++;
	      o.setRfc(rs.getString(alias + ".rfc"));
	      index++;
	      o.setIdescolaridad(rs.getInt(alias + ".idescolaridad"));
	      index++;
	      o.setIddocumento(rs.getInt(alias + ".iddocumento"));
	      index++;
	      o.setCarrera(rs.getString(alias + ".carrera"));
	      index++;
	      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
	      index++;
	      o.setFechamod(rs.getDate(alias + ".fechamod"));
	      index++;
	      o.setHoramod(rs.getTime(alias + ".horamod"));
	      index++;
	      o.setReingreso(rs.getInt(alias + ".reingreso"));
	      index++;

	      if (join.hasNext())
	      {
	        Join j = join.next();

	        // Each Join after the first must name a DAO class that can read its columns.
	        if (j.getDao() == null)
	        {
	          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
	        }
	        // The next DAO comes from the injector by class, so it is built with its own injected
	        // dependencies.
	        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
	        mc = dao.getMapFromRS(rs, index, join, j);
	      }
	      else
	      {
	    	  // The last link in the chain creates the map that every earlier link adds to.
	    	  mc = new ModelMap(new HashMap<String, Object>());
	      }
	      // Models are added after the recursive call returns, so later joins go in first; each is
	      // keyed by its alias.
	      mc.addModel(alias, o);
	    }
	    return mc;
	}
	
	/**
	 * Renders, for logging only, an UPDATE holding just the columns whose values differ between
	 * the stored row and the new one; it is never executed. For example, if only telefono changed,
	 * the result is the rendered form of "UPDATE th.candidatos SET telefono = ? WHERE idcandidato
	 * = ?" with the new phone and the id.
	 */
	private String getShortUpdate(Candidatos before, Candidatos after) throws SQLException {
	      ArrayList<Object> lista = new ArrayList();
	      String temp = "UPDATE th.candidatos SET ";
	      // edit loads before by after's id, so the ids normally match and this branch adds
	      // nothing.
	      if (before.getIdcandidato() != after.getIdcandidato())
	      {
	        temp = temp + "idcandidato = ?, ";
	        lista.add(Long.valueOf(after.getIdcandidato()));
	      }
	      if (!before.getNombre().equals(after.getNombre()))
	      {
	        temp = temp + "nombre = ?, ";
	        lista.add(after.getNombre());
	      }
	      if (!before.getApepaterno().equals(after.getApepaterno()))
	      {
	        temp = temp + "apepaterno = ?, ";
	        lista.add(after.getApepaterno());
	      }
	      if (!before.getApematerno().equals(after.getApematerno()))
	      {
	        temp = temp + "apematerno = ?, ";
	        lista.add(after.getApematerno());
	      }
	      if (before.getStatus() != after.getStatus())
	      {
	        temp = temp + "status = ?, ";
	        lista.add(Integer.valueOf(after.getStatus()));
	      }
	      // Null-aware comparison: a change is recorded when before is set and differs from after
	      // (including when after is null), or when exactly one of the two is null. Both null adds
	      // nothing.
	      if ((before.getFechanac() != null) && (!before.getFechanac().equals(after.getFechanac())))
	      {
	        temp = temp + "fechanac = ?, ";
	        lista.add(after.getFechanac());
	      }
	      else if (before.getFechanac() != after.getFechanac())
	      {
	        if ((before.getFechanac() == null) || (after.getFechanac() == null))
	        {
	          temp = temp + "fechanac = ?, ";
	          lista.add(after.getFechanac());
	        }
	      }
	      if (before.getEdocivil() != after.getEdocivil())
	      {
	        temp = temp + "edocivil = ?, ";
	        lista.add(Integer.valueOf(after.getEdocivil()));
	      }
	      if (!before.getDomicilio().equals(after.getDomicilio()))
	      {
	        temp = temp + "domicilio = ?, ";
	        lista.add(after.getDomicilio());
	      }
	      if (!before.getTelefono().equals(after.getTelefono()))
	      {
	        temp = temp + "telefono = ?, ";
	        lista.add(after.getTelefono());
	      }
	      if (!before.getSexo().equals(after.getSexo()))
	      {
	        temp = temp + "sexo = ?, ";
	        lista.add(after.getSexo());
	      }
	      if (!before.getRfc().equals(after.getRfc()))
	      {
	        temp = temp + "rfc = ?, ";
	        lista.add(after.getRfc());
	      }
	      if (before.getIdescolaridad() != after.getIdescolaridad())
	      {
	        temp = temp + "idescolaridad = ?, ";
	        lista.add(Integer.valueOf(after.getIdescolaridad()));
	      }
	      if (before.getIddocumento() != after.getIddocumento())
	      {
	        temp = temp + "iddocumento = ?, ";
	        lista.add(Integer.valueOf(after.getIddocumento()));
	      }
	      if (!before.getCarrera().equals(after.getCarrera()))
	      {
	        temp = temp + "carrera = ?, ";
	        lista.add(after.getCarrera());
	      }
	      if (before.getIdpersonal() != after.getIdpersonal())
	      {
	        temp = temp + "idpersonal = ?, ";
	        lista.add(Integer.valueOf(after.getIdpersonal()));
	      }
	      if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod())))
	      {
	        temp = temp + "fechamod = ?, ";
	        lista.add(after.getFechamod());
	      }
	      else if (before.getFechamod() != after.getFechamod())
	      {
	        if ((before.getFechamod() == null) || (after.getFechamod() == null))
	        {
	          temp = temp + "fechamod = ?, ";
	          lista.add(after.getFechamod());
	        }
	      }
	      if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod())))
	      {
	        temp = temp + "horamod = ?, ";
	        lista.add(after.getHoramod());
	      }
	      else if (before.getHoramod() != after.getHoramod())
	      {
	        if ((before.getHoramod() == null) || (after.getHoramod() == null))
	        {
	          temp = temp + "horamod = ?, ";
	          lista.add(after.getHoramod());
	        }
	      }
	      if (before.getReingreso() != after.getReingreso())
	      {
	        temp = temp + "reingreso = ?, ";
	        lista.add(Integer.valueOf(after.getReingreso()));
	      }
	      // When no column changed the SET list is empty, and "" is returned.
	      if (!temp.equals("UPDATE th.candidatos SET "))
	      {
	        // Drops the trailing ", " left by the last appended column.
	        temp = temp.substring(0, temp.length() - 2);
	        temp = temp + " WHERE idcandidato = ?";
	        // The id is added last to match the WHERE placeholder.
	        lista.add(Long.valueOf(after.getIdcandidato()));
	        return DBUtils.getQueryFromprepareStatement(temp, lista);
	      }
	      return "";
	}
}
