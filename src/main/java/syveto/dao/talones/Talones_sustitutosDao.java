/*
 * Reads and writes rows of the talones.talones_sustitutos table, keyed by the pair cla_talonsust
 * and cla_talonorig. Each database method opens its own connection through Persistencia for the
 * injected server name, runs one statement, and closes the statement, result set and connection in
 * finally. Failures are logged and reported as -1 or null rather than thrown. Most methods reset
 * lastQuery and then store the statement with its values filled in, so getLastQuery describes the
 * latest call on this instance. The joined findBy hands each row to getMapFromRS, which chains
 * into other DAOs resolved from InjectorContainer.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talones_sustitutos;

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

public class Talones_sustitutosDao implements GenericDao<Talones_sustitutos>
{
	/**
	 * Source of connections; each call asks it for a connection to the database named by server.
	 */
	protected Persistencia persistencia;

	protected String server;
	
	/**
	 * Holds the SQL text of the latest call with values substituted, for logging and for callers.
	 * It is plain instance state, so concurrent calls on one instance overwrite each other's text.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.talones_sustitutos";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.talones_sustitutos";
	/**
	 * Key statements bind cla_talonsust first and cla_talonorig second; every caller sets
	 * parameters in that order.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM talones.talones_sustitutos WHERE cla_talonsust = ? AND cla_talonorig = ? " ;	
	/**
	 * The INSERT names no columns, so create must bind values in the table's own column order.
	 */
	private static final String INSERT = "INSERT INTO talones.talones_sustitutos VALUES (?,?,?,?,?,?)" ;	
	private static final String DELETE = "DELETE FROM talones.talones_sustitutos WHERE cla_talonsust = ? AND cla_talonorig = ? " ;	
	private static final String UPDATE = "UPDATE talones.talones_sustitutos SET idestatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE cla_talonsust = ? AND cla_talonorig = ?" ;	
	
	/**
	 * Built by Guice, which supplies the server name bound as "Server23".
	 */
	@Inject
	public Talones_sustitutosDao(Persistencia pers, @Named("Server23") String server)
	{
		this.persistencia = pers;
		this.server = server;
	}

	public String getLastQuery()
	{
		return this.lastQuery;
	}
	
	@Override
	public long create(Talones_sustitutos o)
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Holds the row count from executeUpdate, not a generated key: 1 when the row is inserted
		// and -1 after an SQLException.
		long key = -1;

		Connection conn = this.persistencia.connect(this.server);
		try
		{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talonsust());
			pp.setString(i++, o.getCla_talonorig());
			pp.setInt(i++, o.getIdestatus());
			pp.setInt(i++, o.getIdpersonal());
			// Converts the model's java.util dates into java.sql.Date and Time. A null value is
			// bound as SQL NULL.
			pp.setDate(i++, (o.getFechamod() != null)? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod() != null)? new Time(o.getHoramod().getTime()) : null);
			// lastQuery is set before execution so the log in the catch block shows the statement
			// that failed.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			key = - 1;
		}
		finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	@Override
	public int edit( Talones_sustitutos obj)
	{
		this.lastQuery = "";
		// The stored row is loaded first. If it is missing, or the lookup fails, -1 is returned
		// and no UPDATE runs. The lookup also resets lastQuery.
		Talones_sustitutos original =  this.find(obj);
		if(original != null)
		{
			Talones_sustitutos o = obj;
		    PreparedStatement ps = null;
		    ResultSet rs = null;
		    int key = -1;
		    
		    Connection conn = this.persistencia.connect(this.server);
		    try
		    {
		      ps = conn.prepareStatement(UPDATE);
		      PreparedParams pp = new PreparedParams(ps);
		      int i = 1;
		      // Only the four non-key columns are set. The key pair goes into the WHERE clause, so
		      // this statement never changes a key.
		      pp.setInt(i++, o.getIdestatus());
		      pp.setInt(i++, o.getIdpersonal());
		      pp.setDate(i++, (o.getFechamod() != null)? new Date(o.getFechamod().getTime()) : null);
		      pp.setTime(i++, (o.getHoramod() != null)? new Time(o.getHoramod().getTime()) : null);
		      pp.setString(i++, o.getCla_talonsust());
		      pp.setString(i++, o.getCla_talonorig());
		      this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
		      key = ps.executeUpdate();
		      // After a successful update, lastQuery is replaced with the shorter statement
		      // listing only the changed columns. It becomes "" when no column differed from the
		      // stored row.
		      if(key >= 0)
		    	  this.lastQuery = getShortUpdate(original, obj);
		    }
		    catch(SQLException ex)
		    {
		      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		      key = -1;
		    }
		    finally
		    {
		      DBUtils.close(rs);
		      DBUtils.close(ps);
		      DBUtils.close(conn);
		    }
		    return key;
		}
		else
			return -1;
	}

	@Override
	public int remove(Talones_sustitutos o)
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key = -1;

		Connection conn = this.persistencia.connect(this.server);
		try
		{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talonsust());
			pp.setString(i++, o.getCla_talonorig());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns the number of rows deleted, which is 0 when no row matched the key pair.
			key = ps.executeUpdate();
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			key = -1;
		}
		finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	@Override
	public Talones_sustitutos find(Talones_sustitutos o)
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
			pp.setString(i++, o.getCla_talonsust());
			pp.setString(i++, o.getCla_talonorig());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// A missing row returns null, the same result as an SQL error.
			if(!rs.next()) return null;
			
			// The result is a new instance built from the row; the argument object is not filled
			// in.
			o = getEntityFromRS(rs);
			
			return o;
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
		// Without a JoinBuilder, an empty list is returned without touching the database.
		if(jb == null)
		{
			return new ArrayList<>();
		}
		
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<> ();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		
		try
		{
			// If cb has no values, its criteria text is appended as is, with no WHERE keyword. If
			// it has values, " WHERE " is placed between the base query and the criteria.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			    
			int i = 1;
			if (cb != null)
	        {
	          if (cb.getValuesList() != null)
	          {
	            for (Object value : cb.getValuesList())
	            {
	              // Criteria values are bound in list order, starting at parameter 1, so the list
	              // must match the order of the placeholders in the criteria text.
	              ps.setObject(i++, value);
	            }
	            this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	          }
	          else
	          {
	            this.lastQuery = jb.toString() + cb.getPreparedCriteria();
	          }
	        }
	        else {
	          this.lastQuery = jb.toString();
	        }
			
			rs = ps.executeQuery();
			while(rs.next())
			{
				// Each row starts mapping with a fresh iterator over the join list and index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),  null);
				if(mm != null )
				{
					list.add(mm);
				}
			}
			
			return list;
		}
		catch(Exception ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	public List<Talones_sustitutos> findBy(CriteriaBuilder cb)
	{
		this.lastQuery = "";
		Talones_sustitutos o = null;
		List<Talones_sustitutos> list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		
		try
		{
			// Builds the statement the same way as the joined findBy, but starts from FIND_BY_BASE
			// on this table only.
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			    
			int i = 1;
			
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for(Object value: cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
				{
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}
			else
			{
				this.lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			while(rs.next())
			{
				// Columns are read by their plain names, which match the unaliased SELECT * here.
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			
			return list;
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	public List<Talones_sustitutos>  findAll() 
	{
		// A null criteria selects every row with no filter.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String base)
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);
		
		try
		{
			if(cb == null)
				ps = conn.prepareStatement(base);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(base + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(base + " WHERE " + cb.getPreparedCriteria());
			    
			int i = 1;
			
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for(Object value: cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(base + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
				{
					this.lastQuery = base + cb.getPreparedCriteria();
				}
			}
			else
			{
				this.lastQuery = base;
			}
			
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);
			
			return rows;
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
		// Counts this table's rows using the same criteria handling as findBy.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() 
	{
		return getCount(null);
	}
	
	@Override
	public java.util.Date getCurrentDate() 
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		
		try
		{
			// Asks the database for its own clock rather than the JVM's. This method leaves
			// lastQuery unchanged.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()) return null;
			
			java.util.Date o = rs.getTimestamp(1);
			return o;
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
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
	public Talones_sustitutos getEntityFromRS(ResultSet rs) throws SQLException
	{
		Talones_sustitutos o = null;
		// A null ResultSet gives null. getInt maps an SQL NULL to 0, so a missing idestatus or
		// idpersonal reads as 0.
		if(rs != null)
		{
			o = new Talones_sustitutos();
			o.setCla_talonsust(rs.getString("cla_talonsust"));
			o.setCla_talonorig(rs.getString("cla_talonorig"));
			o.setIdestatus(rs.getInt("idestatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		else
		{
			return null;
		}
	}
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
	{
		ModelMap mc = null;
		Talones_sustitutos o = null;
		
		// A null ResultSet or iterator gives null, which the joined findBy skips.
		if(rs == null || join == null)
		{
			return mc;
		}

		String alias = null;
		// When a previous DAO in the chain passes its Join as actual, that join's alias is used.
		// Otherwise the next join is taken from the iterator, which advances the shared iterator.
		if(actual != null)
		{
			alias = actual.getAlias();
		}
		else if(join.hasNext())
		{
			Join j = join.next();
			alias = j.getAlias();
		}

		o = new  Talones_sustitutos();
		// Columns are read by label as alias.column, so index is counted but not used to read
		// values; it only advances by six before being passed on.
		o.setCla_talonsust(rs.getString(alias + ".cla_talonsust"));
		index++;
		o.setCla_talonorig(rs.getString(alias + ".cla_talonorig"));
		index++;	
		o.setIdestatus(rs.getInt(alias + ".idestatus"));
		index++;	
		o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
		index++;	
		o.setFechamod(rs.getDate(alias + ".fechamod"));
		index++;	
		o.setHoramod(rs.getTime(alias + ".horamod"));
		index++;	
		
		// Delegate the next join in the chain to its own DAO
		if(join.hasNext())
		{
			Join j = join.next();
			if(j.getDao() == null)
			{
				// A join without a DAO class stops the whole mapping; the joined findBy catches
				// this and returns null.
				throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			}
			else
			{
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());				
				mc = dao.getMapFromRS(rs, index, join, j);
			}
		}
		else
		{
			mc = new ModelMap(new HashMap<>());
		}
		
		mc.addModel(alias, o);

		
		return mc;
	}
	
	// Builds a readable UPDATE containing only the columns that changed
	private  String getShortUpdate(Talones_sustitutos before, Talones_sustitutos after) throws SQLException
	{
		// Each changed column adds its placeholder text and the new value to lista in matching
		// order.
		ArrayList<Object> lista = new ArrayList();
		String temp = "UPDATE talones.talones_sustitutos SET ";
		
		// Key columns use String.equals on the stored row's values, so a null key on the stored
		// row would throw here.
		if(!before.getCla_talonsust().equals(after.getCla_talonsust()))
		{
			temp += "cla_talonsust = ?, ";
			lista.add(after.getCla_talonsust());
		}
		if(!before.getCla_talonorig().equals(after.getCla_talonorig()))
		{
			temp += "cla_talonorig = ?, ";
			lista.add(after.getCla_talonorig());
		}
		if(before.getIdestatus() != after.getIdestatus())
		{
			temp += "idestatus = ?, ";
			lista.add(after.getIdestatus());
		}
		if(before.getIdpersonal() != after.getIdpersonal())	
		{
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Dates are compared with null handling. The first branch covers a stored value that
		// differs from the new one, including a new null. The else branch covers a stored null
		// replaced by a value. When both are null, nothing is added.
		if( before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))	
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if(before.getFechamod() != after.getFechamod() && ( before.getFechamod() == null || after.getFechamod() == null))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());			
		}
		if( before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))	
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if( before.getHoramod() != after.getHoramod() && ( before.getHoramod() == null || after.getHoramod() == null))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());			
		}

		if(!temp.equals("UPDATE talones.talones_sustitutos SET "))
		{
			// Removes the trailing ", " left by the last added column.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE cla_talonsust = ? AND cla_talonorig = ?";
			// The WHERE values come from the new object's keys and follow the SET values in lista,
			// matching placeholder order.
			lista.add(after.getCla_talonsust());
			lista.add(after.getCla_talonorig());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
		{
			return "";
		}	
	}
}
