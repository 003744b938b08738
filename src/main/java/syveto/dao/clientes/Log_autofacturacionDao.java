/*
 * Reads and writes rows of the clientes.log_autofacturacion table through plain JDBC, mapping each
 * row to a Log_autofacturacion with fourteen columns. Each method that runs SQL opens its own
 * connection from the injected Persistencia for the configured server, prepares a statement and
 * closes result set, statement and connection in a finally block. Most of them store the rendered
 * SQL in lastQuery before executing, so the log can include it. SQL failures are logged and turned
 * into -1 or null returns instead of exceptions. Join reads chain through other GenericDao
 * instances via getMapFromRS to assemble one ModelMap per row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Log_autofacturacion;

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

public class Log_autofacturacionDao implements GenericDao<Log_autofacturacion>{

	protected Persistencia persistencia; 
	protected String server;
	/**
	 * Text of the most recent statement, with bound values filled in by DBUtils; each SQL method
	 * except getCurrentDate resets it to empty first, so a call that fails early never reports the
	 * previous statement.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.log_autofacturacion";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.log_autofacturacion";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE  ";	
	/**
	 * No column list is given, so the fourteen positional values must follow the table's column
	 * order exactly as create binds them.
	 */
	private static final String INSERT = "INSERT INTO clientes.log_autofacturacion VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.log_autofacturacion WHERE  ";
	/**
	 * Sets all fourteen columns in the same order edit binds them.
	 */
	private static final String UPDATE = "UPDATE clientes.log_autofacturacion SET cla_talon = ?, folio = ?, idcliente = ?, idoficina = ?, idoficinasucursal = ?, mensaje = ?, " 
			+ "importe = ?, abono = ?, deposito = ?, tipo = ?, severidad = ?, estatus = ?, fechamod = ?, horamod = ? WHERE ";
  
	/**
	 * The connection target is the string Guice injects under the name Server13, passed to
	 * persistencia.connect on every call.
	 */
	@Inject
	public Log_autofacturacionDao(Persistencia persistencia,@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
  
	public String getLastQuery()
	{
		return this.lastQuery;
	}
	
	/**
	 * Inserts one row and returns the affected-row count reported by executeUpdate, not a
	 * generated key, or -1 after logging an SQLException.
	 */
	public long create(Log_autofacturacion o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try 
		{
		ps = conn.prepareStatement(INSERT);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		    
		pp.setString(i++, o.getCla_talon());
		pp.setString(i++, o.getFolio());
		pp.setInt(i++, o.getIdcliente());
		pp.setString(i++, o.getIdoficina());
		pp.setString(i++, o.getIdoficinasucursal());
		pp.setString(i++, o.getMensaje());
		pp.setDouble(i++, o.getImporte());
		pp.setDouble(i++, o.getAbono());
		pp.setDouble(i++, o.getDeposito());
		pp.setInt(i++, o.getTipo());
		pp.setInt(i++, o.getSeveridad());
		pp.setInt(i++, o.getEstatus());
		// Converts java.util.Date values to their SQL counterparts by millisecond value, so a Date
		// of 1000 ms becomes java.sql.Date(1000); a null field is bound as null.
		pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
		pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
		  
		// Rendered before execution so the catch block can log the full statement with its values.
		this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
		
		long key = ps.executeUpdate();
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
	 * Updates only when find returns a stored row for obj; otherwise returns -1 without opening a
	 * connection of its own. On success lastQuery ends up holding just the changed columns,
	 * computed by getShortUpdate against that stored row, instead of the full UPDATE.
	 */
	public int edit(Log_autofacturacion obj)
	{
		this.lastQuery = "";
		
		// find opens and closes its own connection before this method opens another, and it also
		// resets lastQuery.
		Log_autofacturacion original = find(obj);
		    if (original != null) {
		      Log_autofacturacion o = obj;
		      PreparedStatement ps = null;
		      ResultSet rs = null;
		      Connection conn = this.persistencia.connect(server);
		      try {
		        ps = conn.prepareStatement(UPDATE);
		        PreparedParams pp = new PreparedParams(ps);
		        int i = 1;

		        pp.setString(i++, o.getCla_talon());
		        pp.setString(i++, o.getFolio());
		        pp.setInt(i++, o.getIdcliente());
		        pp.setString(i++, o.getIdoficina());
		        pp.setString(i++, o.getIdoficinasucursal());
		        pp.setString(i++, o.getMensaje());
		        pp.setDouble(i++, o.getImporte());
		        pp.setDouble(i++, o.getAbono());
		        pp.setDouble(i++, o.getDeposito());
		        pp.setInt(i++, o.getTipo());
		        pp.setInt(i++, o.getSeveridad());
		        pp.setInt(i++, o.getEstatus());
		        pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
		        pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
		        
		        this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
		        
		        int key = ps.executeUpdate();
		        if (key >= 0) {
		          // Replaces the full statement text with the diff-only version, which is an empty
		          // string when no field differs.
		          this.lastQuery = getShortUpdate(original, o);
		        }
		        return key;
		      } catch (SQLException ex) {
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
	 * Returns the affected-row count from executeUpdate, or -1 after logging an SQLException.
	 */
	public int remove(Log_autofacturacion o)
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
	      } catch (SQLException ex) {
	        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
	        return -1;
	      } finally {
	        DBUtils.close(rs);
	        DBUtils.close(ps);
	        DBUtils.close(conn);
	      }
	}
  
	/**
	 * Returns the first row the statement yields, mapped by getEntityFromRS, or null when there is
	 * no row or an SQLException was logged; reassigning the parameter does not change the caller's
	 * object.
	 */
	public Log_autofacturacion find(Log_autofacturacion o)
	{
	     this.lastQuery = "";
	     PreparedStatement ps = null;
	     ResultSet rs = null;
	     Connection conn = this.persistencia.connect(server);
	     try {
	       ps = conn.prepareStatement(FIND_BY_ID);
	       PreparedParams pp = new PreparedParams(ps);
	       int i = 1;
	    	   
	       this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
	       rs = ps.executeQuery();
	       if (!rs.next()) {
	         return null;
	       }
	       o = getEntityFromRS(rs);
	       return o;
	     } catch (SQLException ex) {
	       LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
	       return null;
	     } finally {
	       DBUtils.close(ps);
	       DBUtils.close(rs);
	       DBUtils.close(conn);
	     }
	}
  
	/**
	 * Runs the JoinBuilder's SELECT text, optionally extended by criteria, and turns each row into
	 * a ModelMap through getMapFromRS. A null JoinBuilder yields an empty list without touching
	 * the database, while any exception yields null, so callers can tell no rows from failure.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if (jb == null) {
		      return new ArrayList<ModelMap>();
		    }
		    this.lastQuery = "";
		    ModelMap mm = null;
		    List<ModelMap> list = new ArrayList<ModelMap>();
		    
		    PreparedStatement ps = null;
		    ResultSet rs = null;
		    Connection conn = this.persistencia.connect(server);
		    try {
		      try {
		        // Criteria with bind values get an explicit WHERE prefix; criteria without values
		        // are appended directly, so any clause keyword has to come from
		        // getPreparedCriteria itself.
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
		            // Binds values positionally from 1 in list order, so they must match the
		            // placeholder order in getPreparedCriteria; values [5, "A"] go to parameters 1
		            // and 2.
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
		          // A fresh iterator per row lets the first join supply this DAO's alias while the
		          // remaining joins are consumed down the chain.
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
		    } finally {
		      DBUtils.close(ps);
		      DBUtils.close(rs);
		      DBUtils.close(conn);
		    }
	}
  
	/**
	 * Same criteria rules as the join variant but against FIND_BY_BASE with getEntityFromRS; a
	 * null cb selects the whole table, which is how findAll works. An empty table gives an empty
	 * list, an SQLException gives null.
	 */
	public List<Log_autofacturacion> findBy(CriteriaBuilder cb)
	{
	    this.lastQuery = "";
	    Log_autofacturacion o = null;
	    List<Log_autofacturacion> list = new ArrayList<Log_autofacturacion>();
	    
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = this.persistencia.connect(server);
	    try {
	      try {
	        if (cb == null) {
	          ps = conn.prepareStatement(FIND_BY_BASE);
	        } else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
	          ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
	        } else {
	          ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
	    } finally {
	      DBUtils.close(ps);
	      DBUtils.close(rs);
	      DBUtils.close(conn);
	    }
	}
  
	public List<Log_autofacturacion> findAll()
	{
		return findBy(null);
	}
  
	/**
	 * Runs the caller-supplied query with the same criteria rules as findBy and returns the first
	 * column of the first row, 0 when no row comes back, or -1 after logging an SQLException. The
	 * query must therefore return the count in column 1, as GET_COUNT does.
	 */
	public int getCount(CriteriaBuilder cb, String query) 
	{
		this.lastQuery = "";
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    int rows = 0;
	    Connection conn = this.persistencia.connect(server);
	    try {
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
	    } finally {
	      DBUtils.close(ps);
	      DBUtils.close(rs);
	      DBUtils.close(conn);
	    }
	}
  
	public int getCount(CriteriaBuilder cb)
	{
		return getCount(cb, GET_COUNT);
	}
  
	public int getCount()
	{
		return getCount(null);
	}
  
	/**
	 * Reads CURRENT_TIMESTAMP, so the time comes from the database server's clock rather than the
	 * JVM's; returns null on no row or error and leaves lastQuery untouched.
	 */
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = this.persistencia.connect(server);
	    try {
	      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
	      rs = ps.executeQuery();
	      if (!rs.next()) {
	        return null;
	      }
	      java.util.Date o = rs.getTimestamp(1);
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
	 * Maps the current row by column name into a new entity; the caller must already have moved
	 * the cursor with next(). Returns null only when rs is null, and SQL NULL numbers come back as
	 * 0 per JDBC getInt and getDouble.
	 */
	public Log_autofacturacion getEntityFromRS(ResultSet rs) throws SQLException
	{
		Log_autofacturacion o = null;
	    if (rs != null) {
	      o = new Log_autofacturacion();
	        
	      o.setCla_talon(rs.getString("cla_talon"));
	      o.setFolio(rs.getString("folio"));
	      o.setIdcliente(rs.getInt("idcliente"));
	      o.setIdoficina(rs.getString("idoficina"));
	      o.setIdoficinasucursal(rs.getString("idoficinasucursal"));
	      o.setMensaje(rs.getString("mensaje"));
	      o.setImporte(rs.getDouble("importe"));
	      o.setAbono(rs.getDouble("abono"));
	      o.setDeposito(rs.getDouble("deposito"));
	      o.setTipo(rs.getInt("tipo"));
	      o.setSeveridad(rs.getInt("severidad"));
	      o.setEstatus(rs.getInt("estatus"));
	      o.setFechamod(rs.getDate("fechamod"));
	      o.setHoramod(rs.getTime("horamod"));
	      return o;
	    }
	    return null;
	}
  
	/**
	 * Builds one entity from alias-qualified columns, then delegates to the next Join's DAO with
	 * the same ResultSet and iterator. The deepest call creates the empty ModelMap and each level
	 * adds its own entity under its alias while the calls return. actual is null only for the
	 * first DAO, which takes its alias from the iterator.
	 */
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
	    Log_autofacturacion o = null;
	    
	    if ((rs != null) && (join != null)) {
	      String alias = null;
	      if (actual != null) {
	        alias = actual.getAlias();
	      } else if (join.hasNext()) {
	        Join j = join.next();
	        alias = j.getAlias();
	      }
	      
	      o = new Log_autofacturacion();
	      
	      o.setCla_talon(rs.getString(alias + ".cla_talon"));
	      // index grows once per column read, so a call made with index 1 passes 15 to the next
	      // DAO after fourteen columns; the reads themselves go by name, not by index.
	      index += 1;
	      o.setFolio(rs.getString(alias + ".folio"));
	      index += 1;
	      o.setIdcliente(rs.getInt(alias + ".idcliente"));
	      index += 1;
	      o.setIdoficina(rs.getString(alias + ".idoficina"));
	      index += 1;
	      o.setIdoficinasucursal(rs.getString(alias + ".idoficinasucursal"));
	      index += 1;
	      o.setMensaje(rs.getString(alias + ".mensaje"));
	      index += 1;
	      o.setImporte(rs.getDouble(alias + ".importe"));
	      index += 1;
	      o.setAbono(rs.getDouble(alias + ".abono"));
	      index += 1;
	      o.setDeposito(rs.getDouble(alias + ".deposito"));
	      index += 1;
	      o.setTipo(rs.getInt(alias + ".tipo"));
	      index += 1;
	      o.setSeveridad(rs.getInt(alias + ".severidad"));
	      index += 1;
	      o.setEstatus(rs.getInt(alias + ".estatus"));
	      index += 1;
	      o.setFechamod(rs.getDate(alias + ".fechamod"));
	      index += 1;
	      o.setHoramod(rs.getTime(alias + ".horamod"));
	      index += 1;
	      
	      if (join.hasNext()) {
	    	  Join j = join.next();
	    	  // A Join without a DAO class cannot be resolved, so the chain aborts with an
	    	  // unchecked exception that findBy(cb, jb) catches and logs.
	    	  if (j.getDao() == null) {
	    		  throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
	    	  }
	    	  // The next DAO comes from the Guice injector by class, so it has its own injected
	    	  // Persistencia; it shares this iterator and so continues from the following join.
	    	  GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
	    	  mc = dao.getMapFromRS(rs, index, join, j);
	      } else {
	    	  mc = new ModelMap(new HashMap());
	      }
	      mc.addModel(alias, o);
	    }
	    return mc;
	}
  
	/**
	 * Builds a readable UPDATE listing only the columns that differ between the stored and the new
	 * entity, with values rendered by DBUtils, for use as lastQuery after edit. Strings use
	 * equals, primitives use ==, and the date and time use null-aware checks. Returns an empty
	 * string when nothing changed; a change of importe from 10.0 to 12.5 alone gives text for
	 * importe = ? with 12.5.
	 */
	private String getShortUpdate(final Log_autofacturacion before, final Log_autofacturacion after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList();
	    String temp = "UPDATE clientes.log_autofacturacion SET ";
	    if (!before.getCla_talon().equals(after.getCla_talon())) {
	    	temp = temp + "cla_talon = ?, ";
	    	lista.add(after.getCla_talon());
	    }
	    if (!before.getFolio().equals(after.getFolio())) {
	    	temp = temp + "folio = ?, ";
	    	lista.add(after.getFolio());
	    }
	    if (before.getIdcliente() != after.getIdcliente()) {
	    	temp = temp + "idcliente = ?, ";
	    	lista.add(Integer.valueOf(after.getIdcliente()));
	    }
	    if (!before.getIdoficina().equals(after.getIdoficina())) {
	    	temp = temp + "idoficina = ?, ";
	    	lista.add(after.getIdoficina());
	    }
	    if (!before.getIdoficinasucursal().equals(after.getIdoficinasucursal())) {
	    	temp = temp + "idoficinasucursal = ?, ";
	    	lista.add(after.getIdoficinasucursal());
	    }
	    if (!before.getMensaje().equals(after.getMensaje())) {
	    	temp = temp + "mensaje = ?, ";
	    	lista.add(after.getMensaje());
	    }
	    if (before.getImporte() != after.getImporte()) {
	    	temp = temp + "importe = ?, ";
	    	lista.add(after.getImporte());
	    }
	    if (before.getAbono() != after.getAbono()) {
	    	temp = temp + "abono = ?, ";
	    	lista.add(after.getAbono());
	    }
	    if (before.getDeposito() != after.getDeposito()) {
	    	temp = temp + "deposito = ?, ";
	    	lista.add(after.getDeposito());
	    }
	    if (before.getTipo() != after.getTipo()) {
	    	temp = temp + "tipo = ?, ";
	    	lista.add(after.getTipo());
	    }
	    if (before.getSeveridad() != after.getSeveridad()) {
	    	temp = temp + "severidad = ?, ";
	    	lista.add(after.getSeveridad());
	    }
	    if (before.getEstatus() != after.getEstatus()) {
	    	temp = temp + "estatus = ?, ";
	    	lista.add(after.getEstatus());
	    }
	    
	    // The first branch covers a non-null old value that differs, including a new null; the
	    // second covers a null old value with a non-null new one. Both null passes neither test,
	    // so the column is left out.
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
	      
	      if (!temp.equals("UPDATE clientes.log_autofacturacion SET ")) {
	        // Drops the trailing comma and space left by the last appended column before adding
	        // WHERE.
	        temp = temp.substring(0, temp.length() - 2);
	        temp = temp + " WHERE ";
	        return DBUtils.getQueryFromprepareStatement(temp, lista);
	      }
	      return "";
	}
}
