/*
 * Reads and writes rows of camiones.indicadores as Indicadores objects through plain JDBC, as the
 * GenericDao for that table. Each method that talks to the database opens its own connection from
 * persistencia for the injected server name, binds values into a PreparedStatement, and closes
 * statement, result set and connection in finally. getEntityFromRS maps single-table rows, while
 * getMapFromRS maps joined rows and hands the remaining columns on to the DAO of the next join.
 * The shared field lastQuery is reset by most calls and filled with the query and its values
 * before execution, so the SEVERE log carries it. The CRUD and query methods log SQLException
 * instead of throwing it and signal failure with -1 or null.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Indicadores;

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
import java.util.Objects;
import java.util.logging.Level;

public class IndicadoresDao implements GenericDao<Indicadores> 
{
  /**
   * Source of connections; every call asks it for a fresh connection for server and closes that
   * connection itself in finally.
   */
  protected Persistencia persistencia;
  /**
   * Database server name, injected as the binding named Server13 and passed to
   * persistencia.connect on each call.
   */
  protected String server;
  /**
   * Text of the latest statement with its values filled in, read through getLastQuery and used in
   * error logs; it is instance state, so each call overwrites what the previous call left.
   */
  protected String lastQuery= "";
  
  /**
   * Base for getCount(cb); criteria text is appended directly after it, so it carries no WHERE of
   * its own.
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.indicadores";

  /**
   * Base for findBy(cb); either " WHERE " plus the criteria or the bare criteria text is appended
   * to it.
   */
  private static final String FIND_BY_BASE = "SELECT * FROM camiones.indicadores"; 
  
  private static final String FIND_BY_ID = "SELECT * FROM camiones.indicadores "+
			"WHERE id_preliquidacion = ? "; 

  /**
   * Positional INSERT with no column list: the values bound in create are matched to the table's
   * columns by position, so the bind order must follow the table's declared column order.
   */
  private static final String INSERT = "INSERT INTO camiones.indicadores "+
			"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; 

  private static final String DELETE = "DELETE FROM camiones.indicadores "+
			"WHERE id_preliquidacion = ? "; 

  /**
   * Sets every column except the key, which is the last placeholder; that is why edit binds
   * id_preliquidacion last while create binds it 24th.
   */
  private static final String UPDATE = "UPDATE camiones.indicadores "+
			"SET id_unidad = ?, " + 
			"id_tipounidad = ?, " + 
			"modelo = ?, " + 
			"liquidacion = ?, " + 
			"fecha_liquidacion = ?, " + 
			"id_faset = ?, " + 
			"fecha_faset = ?, " + 
			"factor_faset = ?, " + 
			"id_conjunto = ?, " + 
			"rendimiento = ?, " + 
			"id_lectura = ?, " + 
			"fecha_lectura = ?, " + 
			"id_persona = ?, " + 
			"fecha_mod = ?, " + 
			"hora_mod = ?, " + 
			"id_operador = ?, " + 
			"litros = ?, " + 
			"litros_dif = ?, " + 
			"observaciones = ?, " + 
			"faset_anterior = ?, " + 
			"faset_sistema = ?, " + 
			"responsable_faset = ?, " + 
			"idmotivo_faset = ?, " + 
			"fecha_preliquidacion = ?, " + 
			"estatus_preliquidacion = ? "+
			"WHERE id_preliquidacion = ?"; 
	
  /**
   * Guice constructor injection; both collaborators are fixed for the life of the instance.
   */
  @Inject
  public IndicadoresDao(Persistencia persistencia, @Named(value="Server13") String server)
  {
  	this.persistencia  = persistencia;
  	this.server = server;
  }
  
  public String getLastQuery()
  {
  	return lastQuery;
  }
  
  @Override
  public long create(Indicadores o) 
  {
    // Cleared first so a failure before the query text is built does not log the previous call's
    // statement.
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    // Opened before the try, so only errors from preparing or executing the statement are caught
    // below.
    Connection conn = persistencia.connect(server); 
    try 
    {
      ps = conn.prepareStatement(INSERT); 
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getId_unidad());
			pp.setInt(i++, o.getId_tipounidad());
			pp.setInt(i++, o.getModelo());
			pp.setInt(i++, o.getLiquidacion());
			// Converts through the millisecond value so the column receives a java.sql.Date; a
			// null date is bound as SQL null instead of being dereferenced.
			pp.setDate(i++, o.getFecha_liquidacion() != null ? new java.sql.Date(o.getFecha_liquidacion().getTime()) : null);
			pp.setInt(i++, o.getId_faset());
			pp.setDate(i++, o.getFecha_faset() != null ? new java.sql.Date(o.getFecha_faset().getTime()) : null);
			pp.setInt(i++, o.getFactor_faset());
			pp.setInt(i++, o.getId_conjunto());
			pp.setDouble(i++, o.getRendimiento());
			pp.setInt(i++, o.getId_lectura());
			pp.setDate(i++, o.getFecha_lectura() != null ? new java.sql.Date(o.getFecha_lectura().getTime()) : null);
			pp.setInt(i++, o.getId_persona());
			pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
			// hora_mod is bound as java.sql.Time so its time-of-day part is kept, unlike the date
			// fields.
			pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
			pp.setInt(i++, o.getId_operador());
			pp.setDouble(i++, o.getLitros());
			pp.setDouble(i++, o.getLitros_dif());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getFaset_anterior());
			pp.setDouble(i++, o.getFaset_sistema());
			pp.setInt(i++, o.getResponsable_faset());
			pp.setInt(i++, o.getIdmotivo_faset());
			// The key goes in 24th position here, between idmotivo_faset and fecha_preliquidacion,
			// to match the INSERT's positional column order.
			pp.setInt(i++, o.getId_preliquidacion());
			pp.setDate(i++, o.getFecha_preliquidacion() != null ? new java.sql.Date(o.getFecha_preliquidacion().getTime()) : null);
			pp.setInt(i++, o.getEstatus_preliquidacion());
      // Built before execution so that, if executeUpdate throws, the catch logs the exact
      // statement and values that failed.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst()); 
      // executeUpdate gives the number of rows inserted, normally 1, not a generated key; -1 is
      // returned only when SQLException was caught.
      long key = ps.executeUpdate();
      return key;
    } 
    catch(SQLException ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally
    {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }
  
  @Override
  public int edit(Indicadores obj) 
  {
    lastQuery = "";
    // Loads the stored row with the same id_preliquidacion first; if none exists or the lookup
    // fails, nothing is updated and -1 is returned. The loaded copy is also the before image for
    // getShortUpdate.
    Indicadores original = find(obj);
    if(original != null)
    {
      Indicadores o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server); 
      try 
      {
        ps = conn.prepareStatement(UPDATE); 
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getId_unidad());
				pp.setInt(i++, o.getId_tipounidad());
				pp.setInt(i++, o.getModelo());
				pp.setInt(i++, o.getLiquidacion());
				pp.setDate(i++, o.getFecha_liquidacion() != null ? new java.sql.Date(o.getFecha_liquidacion().getTime()) : null);
				pp.setInt(i++, o.getId_faset());
				pp.setDate(i++, o.getFecha_faset() != null ? new java.sql.Date(o.getFecha_faset().getTime()) : null);
				pp.setInt(i++, o.getFactor_faset());
				pp.setInt(i++, o.getId_conjunto());
				pp.setDouble(i++, o.getRendimiento());
				pp.setInt(i++, o.getId_lectura());
				pp.setDate(i++, o.getFecha_lectura() != null ? new java.sql.Date(o.getFecha_lectura().getTime()) : null);
				pp.setInt(i++, o.getId_persona());
				pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
				pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
				pp.setInt(i++, o.getId_operador());
				pp.setDouble(i++, o.getLitros());
				pp.setDouble(i++, o.getLitros_dif());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getFaset_anterior());
				pp.setDouble(i++, o.getFaset_sistema());
				pp.setInt(i++, o.getResponsable_faset());
				pp.setInt(i++, o.getIdmotivo_faset());
				// fecha_preliquidacion and estatus_preliquidacion take positions 24 and 25, and
				// the key goes 26th into the WHERE placeholder, following UPDATE's order rather
				// than create's.
				pp.setDate(i++, o.getFecha_preliquidacion() != null ? new java.sql.Date(o.getFecha_preliquidacion().getTime()) : null);
				pp.setInt(i++, o.getEstatus_preliquidacion());
				pp.setInt(i++, o.getId_preliquidacion());
        // Full statement kept in lastQuery so a failing execution is logged with every bound
        // value.
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // For any row count returned, lastQuery is replaced by the shorter statement naming only
        // changed columns; when no field differs it becomes an empty string.
        if(key >= 0)
				{
					lastQuery = getShortUpdate(original,o);
				}
        // Rows affected: 1 when the key matched, 0 if the row disappeared between the find and the
        // update.
        return key;
      } 
      catch(SQLException ex) 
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
    return -1;
  }
  
  @Override
  public int remove(Indicadores o) 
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
      // Only the key of o is read; its other fields play no part in the delete.
      pp.setInt(i++, o.getId_preliquidacion());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      // 0 when no row had that id_preliquidacion, -1 only on SQLException.
      int key = ps.executeUpdate();
      return key;
    } 
    catch(SQLException ex) 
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
  
  @Override
  public Indicadores find(Indicadores o) 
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
      // Lookup by key only; every other field of o is ignored and o is replaced by the row read
      // back.
      pp.setInt(i++, o.getId_preliquidacion());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      // No matching row yields null, the same value the method returns after a logged
      // SQLException.
      if(!rs.next())
      {
        return null;
      }
      // Only the first row is mapped; any further rows with the same id are not read.
      o = getEntityFromRS(rs);
      return o;
    } 
    catch(SQLException ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally
    {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }
  
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
  {
    // Without a join description there is no SELECT text to run, so an empty list is returned
    // before any connection is opened.
    if(jb == null)
    {
      return new ArrayList();
    }
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try 
    {
      // The SQL is the JoinBuilder text; with bound values the criteria follow " WHERE ",
      // otherwise the criteria text is appended as is.
      if(cb == null)
      {
        ps = conn.prepareStatement(jb.toString());
      }
      else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
      {
        ps = conn.prepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria());
      }
      else
      {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) 
      {
        if(cb.getValuesList() != null)
        {
          // Values are bound in list order, so they must line up with the ? markers in
          // getPreparedCriteria.
          for(Object value : cb.getValuesList())
          {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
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
      while(rs.next())
      {
        // A fresh iterator over the join list is made for every row, so each row is split among
        // the same aliases; 1 is the first column position and null tells getMapFromRS to take its
        // alias from the first join.
        mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
        if(mm != null)
        {
          list.add(mm);
        }
      }
      return list;
    } 
    catch(Exception ex) 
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
  
  @Override
  public List<Indicadores> findBy(CriteriaBuilder cb)
  {
    lastQuery = "";
    Indicadores o = null ; 
    List<Indicadores> list = new ArrayList() ; 
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try 
    {
      // Same three-way choice as the join version: no criteria, criteria after " WHERE " when
      // values exist, or criteria text appended as is.
      if(cb == null)
      {
        ps = conn.prepareStatement(FIND_BY_BASE);
      }
      else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
      {
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria());
      }
      else
      {
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) 
      {
        if(cb.getValuesList() != null)
        {
          for(Object value : cb.getValuesList())
          {
            // Values are bound positionally from 1 in list order.
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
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
      while(rs.next())
      {
        // getEntityFromRS returns null only for a null ResultSet, so every row read here is added.
        o = getEntityFromRS(rs);
        if(o != null)
        {
          list.add(o);
        }
      }
      // An empty list means no match; null means a SQLException was logged.
      return list;
    } 
    catch(SQLException ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally
    {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }
  
  @Override
  public List<Indicadores> findAll()
  {
    // A null criteria selects the whole table through FIND_BY_BASE.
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
      if(cb == null)
      {
        ps = conn.prepareStatement(query);
      }
      else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
      {
        ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria());
      }
      else
      {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) 
      {
        if(cb.getValuesList() != null)
        {
          for(Object value : cb.getValuesList())
          {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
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
      if(rs.next())
      {
        // Reads the first column of the first row; with no row at all the count stays 0.
        rows = rs.getInt(1);
      }
      return rows;
    } 
    catch(SQLException ex) 
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally
    {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    // -1 separates a failed query from a real count of 0.
    return -1;
  }
  
  @Override
  public int getCount(CriteriaBuilder cb)
  {
    // Counts rows of camiones.indicadores, filtered by cb when it is given.
    return getCount(cb,GET_COUNT);
  }
  
  
  @Override
  public int getCount()
  {
    // Unfiltered count of the whole table.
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
      // Reads the clock of the database server rather than the JVM, so stamps agree with times the
      // database itself records.
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if(!rs.next())
      {
        return null;
      }
      // A java.sql.Timestamp is a java.util.Date, so it is returned without conversion and keeps
      // its fractional seconds.
      java.util.Date o = rs.getTimestamp(1);
      return o;
    } 
    catch(SQLException ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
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
   * Maps the row the cursor is on, so the caller must have called rs.next() first; columns are
   * read by unqualified name. For SQL NULL, getInt and getDouble give 0 while getDate, getTime and
   * getString give null, so a missing number reads as 0.
   */
  @Override
  public Indicadores getEntityFromRS(ResultSet rs) throws SQLException
  {
    Indicadores o = null;
    if(rs != null)
    {
      o = new Indicadores();
      o.setId_unidad(rs.getInt("id_unidad"));
			o.setId_tipounidad(rs.getInt("id_tipounidad"));
			o.setModelo(rs.getInt("modelo"));
			o.setLiquidacion(rs.getInt("liquidacion"));
			o.setFecha_liquidacion(rs.getDate("fecha_liquidacion"));
			o.setId_faset(rs.getInt("id_faset"));
			o.setFecha_faset(rs.getDate("fecha_faset"));
			o.setFactor_faset(rs.getInt("factor_faset"));
			o.setId_conjunto(rs.getInt("id_conjunto"));
			o.setRendimiento(rs.getDouble("rendimiento"));
			o.setId_lectura(rs.getInt("id_lectura"));
			o.setFecha_lectura(rs.getDate("fecha_lectura"));
			o.setId_persona(rs.getInt("id_persona"));
			o.setFecha_mod(rs.getDate("fecha_mod"));
			o.setHora_mod(rs.getTime("hora_mod"));
			o.setId_operador(rs.getInt("id_operador"));
			o.setLitros(rs.getDouble("litros"));
			o.setLitros_dif(rs.getDouble("litros_dif"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setFaset_anterior(rs.getInt("faset_anterior"));
			o.setFaset_sistema(rs.getDouble("faset_sistema"));
			o.setResponsable_faset(rs.getInt("responsable_faset"));
			o.setIdmotivo_faset(rs.getInt("idmotivo_faset"));
			o.setId_preliquidacion(rs.getInt("id_preliquidacion"));
			o.setFecha_preliquidacion(rs.getDate("fecha_preliquidacion"));
			o.setEstatus_preliquidacion(rs.getInt("estatus_preliquidacion"));
      return o;
    }
    return null;
  }
  
  /**
   * Builds one ModelMap per joined row by chaining DAOs: this DAO reads its own columns under its
   * alias, then asks the DAO of the next join to read the rest. Example with joins A and B: the
   * first call takes A from the iterator, reads A's columns, calls B's DAO with index 27 and B;
   * that call finds no further join, makes an empty map, adds B's model, and this call adds A's
   * model to the same map.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual)
    throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Indicadores o = null;
    if ((rs != null) && (join != null))
    {
      String alias = null;
      // A join passed in by the previous DAO fixes the alias; otherwise this is the start of the
      // chain and the next join on the iterator is consumed for this table.
      if ((actual != null)) 
			{
				alias = actual.getAlias();
      }
      else if (join.hasNext())
      {
      	Join j = join.next();
      	alias = j.getAlias();
      }
  	// Columns are read by labels of the form alias.column, so the joined SELECT must expose its
  	// columns under those labels.
  	o = new Indicadores();
									o.setId_unidad(rs.getInt(alias+".id_unidad"));
			// index counts the columns consumed from the row: starting at 1, the 26 reads here
			// leave it at 27 for the next DAO.
			index++;
						o.setId_tipounidad(rs.getInt(alias+".id_tipounidad"));
			index++;
						o.setModelo(rs.getInt(alias+".modelo"));
			index++;
						o.setLiquidacion(rs.getInt(alias+".liquidacion"));
			index++;
						o.setFecha_liquidacion(rs.getDate(alias+".fecha_liquidacion"));
			index++;
						o.setId_faset(rs.getInt(alias+".id_faset"));
			index++;
						o.setFecha_faset(rs.getDate(alias+".fecha_faset"));
			index++;
						o.setFactor_faset(rs.getInt(alias+".factor_faset"));
			index++;
						o.setId_conjunto(rs.getInt(alias+".id_conjunto"));
			index++;
						o.setRendimiento(rs.getDouble(alias+".rendimiento"));
			index++;
						o.setId_lectura(rs.getInt(alias+".id_lectura"));
			index++;
						o.setFecha_lectura(rs.getDate(alias+".fecha_lectura"));
			index++;
						o.setId_persona(rs.getInt(alias+".id_persona"));
			index++;
						o.setFecha_mod(rs.getDate(alias+".fecha_mod"));
			index++;
						o.setHora_mod(rs.getTime(alias+".hora_mod"));
			index++;
						o.setId_operador(rs.getInt(alias+".id_operador"));
			index++;
						o.setLitros(rs.getDouble(alias+".litros"));
			index++;
						o.setLitros_dif(rs.getDouble(alias+".litros_dif"));
			index++;
						o.setObservaciones(rs.getString(alias+".observaciones"));
			index++;
						o.setFaset_anterior(rs.getInt(alias+".faset_anterior"));
			index++;
						o.setFaset_sistema(rs.getDouble(alias+".faset_sistema"));
			index++;
						o.setResponsable_faset(rs.getInt(alias+".responsable_faset"));
			index++;
						o.setIdmotivo_faset(rs.getInt(alias+".idmotivo_faset"));
			index++;
						o.setId_preliquidacion(rs.getInt(alias+".id_preliquidacion"));
			index++;
						o.setFecha_preliquidacion(rs.getDate(alias+".fecha_preliquidacion"));
			index++;
						o.setEstatus_preliquidacion(rs.getInt(alias+".estatus_preliquidacion"));
			index++;
      		// Further joins describe the next table's columns in the same row, so control passes
      		// down the chain before this model is stored.
      		if (join.hasNext())
      		{
      			Join j = join.next();
      			if (j.getDao() == null) 
      			{
      				throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
      			}
      			// The DAO for the join is taken from the injector by class, so each joined table
      			// needs a DAO that Guice can build.
      			GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
      			mc = dao.getMapFromRS(rs, index, join, j);
      		}
      		else
      		{
      			// The last DAO in the chain creates the map that every earlier DAO then fills.
      			mc = new ModelMap(new HashMap());
      		}
      		// Added after the recursive call returns, so the map is filled from the last join back
      		// to the first.
      		mc.addModel(alias, o);
    }
    return mc;
  }
  
  /**
   * Builds a log-only UPDATE listing just the fields where after differs from before, with after's
   * values filled in; it is never executed.
   */
  private String getShortUpdate(Indicadores before, Indicadores after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList();
		String temp = "UPDATE camiones.indicadores SET ";
		
		if(before.getId_unidad() != after.getId_unidad())
		{
			temp += "id_unidad = ?, ";
			lista.add(after.getId_unidad());
		}
		if(before.getId_tipounidad() != after.getId_tipounidad())
		{
			temp += "id_tipounidad = ?, ";
			lista.add(after.getId_tipounidad());
		}
		if(before.getModelo() != after.getModelo())
		{
			temp += "modelo = ?, ";
			lista.add(after.getModelo());
		}
		if(before.getLiquidacion() != after.getLiquidacion())
		{
			temp += "liquidacion = ?, ";
			lista.add(after.getLiquidacion());
		}
		// Dates are compared with equals when before is non-null; the second branch catches the
		// null-to-value case, and two nulls count as unchanged.
		if(before.getFecha_liquidacion() != null && !before.getFecha_liquidacion().equals(after.getFecha_liquidacion()))
		{
			temp += "fecha_liquidacion = ?, ";
			lista.add(after.getFecha_liquidacion());
		}
		else if (before.getFecha_liquidacion() != after.getFecha_liquidacion() && (before.getFecha_liquidacion() == null ||after.getFecha_liquidacion() == null ))
		{
			temp += "fecha_liquidacion = ?, ";
			lista.add(after.getFecha_liquidacion());
		}
		if(before.getId_faset() != after.getId_faset())
		{
			temp += "id_faset = ?, ";
			lista.add(after.getId_faset());
		}
		if(before.getFecha_faset() != null && !before.getFecha_faset().equals(after.getFecha_faset()))
		{
			temp += "fecha_faset = ?, ";
			lista.add(after.getFecha_faset());
		}
		else if (before.getFecha_faset() != after.getFecha_faset() && (before.getFecha_faset() == null ||after.getFecha_faset() == null ))
		{
			temp += "fecha_faset = ?, ";
			lista.add(after.getFecha_faset());
		}
		if(before.getFactor_faset() != after.getFactor_faset())
		{
			temp += "factor_faset = ?, ";
			lista.add(after.getFactor_faset());
		}
		if(before.getId_conjunto() != after.getId_conjunto())
		{
			temp += "id_conjunto = ?, ";
			lista.add(after.getId_conjunto());
		}
		// Doubles are compared exactly, so 10.0 against 10.000001 counts as a change.
		if(before.getRendimiento() != after.getRendimiento())
		{
			temp += "rendimiento = ?, ";
			lista.add(after.getRendimiento());
		}
		if(before.getId_lectura() != after.getId_lectura())
		{
			temp += "id_lectura = ?, ";
			lista.add(after.getId_lectura());
		}
		if(before.getFecha_lectura() != null && !before.getFecha_lectura().equals(after.getFecha_lectura()))
		{
			temp += "fecha_lectura = ?, ";
			lista.add(after.getFecha_lectura());
		}
		else if (before.getFecha_lectura() != after.getFecha_lectura() && (before.getFecha_lectura() == null ||after.getFecha_lectura() == null ))
		{
			temp += "fecha_lectura = ?, ";
			lista.add(after.getFecha_lectura());
		}
		if(before.getId_persona() != after.getId_persona())
		{
			temp += "id_persona = ?, ";
			lista.add(after.getId_persona());
		}
		if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod()))
		{
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}
		else if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null ||after.getFecha_mod() == null ))
		{
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}
		if(before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod()))
		{
			temp += "hora_mod = ?, ";
			lista.add(after.getHora_mod());
		}
		else if (before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null ||after.getHora_mod() == null ))
		{
			temp += "hora_mod = ?, ";
			lista.add(after.getHora_mod());
		}
		if(before.getId_operador() != after.getId_operador())
		{
			temp += "id_operador = ?, ";
			lista.add(after.getId_operador());
		}
		if(before.getLitros() != after.getLitros())
		{
			temp += "litros = ?, ";
			lista.add(after.getLitros());
		}
		if(before.getLitros_dif() != after.getLitros_dif())
		{
			temp += "litros_dif = ?, ";
			lista.add(after.getLitros_dif());
		}
		// Objects.equals treats two null texts as equal and a null against a text as a change.
		if(!Objects.equals(before.getObservaciones(), after.getObservaciones()))
		{
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if(before.getFaset_anterior() != after.getFaset_anterior())
		{
			temp += "faset_anterior = ?, ";
			lista.add(after.getFaset_anterior());
		}
		if(before.getFaset_sistema() != after.getFaset_sistema())
		{
			temp += "faset_sistema = ?, ";
			lista.add(after.getFaset_sistema());
		}
		if(before.getResponsable_faset() != after.getResponsable_faset())
		{
			temp += "responsable_faset = ?, ";
			lista.add(after.getResponsable_faset());
		}
		if(before.getIdmotivo_faset() != after.getIdmotivo_faset())
		{
			temp += "idmotivo_faset = ?, ";
			lista.add(after.getIdmotivo_faset());
		}
		// edit finds the stored row by this same key, so in that path before and after share it
		// and this column does not appear.
		if(before.getId_preliquidacion() != after.getId_preliquidacion())
		{
			temp += "id_preliquidacion = ?, ";
			lista.add(after.getId_preliquidacion());
		}
		if(before.getFecha_preliquidacion() != null && !before.getFecha_preliquidacion().equals(after.getFecha_preliquidacion()))
		{
			temp += "fecha_preliquidacion = ?, ";
			lista.add(after.getFecha_preliquidacion());
		}
		else if (before.getFecha_preliquidacion() != after.getFecha_preliquidacion() && (before.getFecha_preliquidacion() == null ||after.getFecha_preliquidacion() == null ))
		{
			temp += "fecha_preliquidacion = ?, ";
			lista.add(after.getFecha_preliquidacion());
		}
		if(before.getEstatus_preliquidacion() != after.getEstatus_preliquidacion())
		{
			temp += "estatus_preliquidacion = ?, ";
			lista.add(after.getEstatus_preliquidacion());
		}
		// When nothing changed the prefix is untouched and an empty string is returned, leaving no
		// statement to log.
		if(!temp.equals("UPDATE camiones.indicadores SET "))
		{
			// Drops the trailing ", " left by the last column. Example: only litros changed from
			// 10.0 to 12.5 gives UPDATE camiones.indicadores SET litros = ? WHERE
			// id_preliquidacion = ? with the values 12.5 and the key.
			temp = temp.substring(0,temp.length()-2);
			temp += " WHERE id_preliquidacion = ?";
			lista.add(after.getId_preliquidacion());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
