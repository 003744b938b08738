/*
 * Provides JDBC access to the talones.recalcula_guiastemp table, whose rows are read and written
 * only through the no_guia column. Each public method opens its own connection from the injected
 * Persistencia for the configured server, binds parameters through PreparedParams or setObject,
 * and closes the statement, result set and connection in a finally block. Every data method clears
 * and then sets the shared lastQuery field, which is written to the log when an SQLException
 * occurs. Failures are not thrown: counts return -1, and lookups and lists return null.
 * getMapFromRS chains with other GenericDao instances to turn joined rows into ModelMap entries.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Recalcula_guiastemp;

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

public class Recalcula_guiastempDao implements GenericDao<Recalcula_guiastemp> 
{	
	/**
	 * Source of connections; each method asks it for a new connection by server name and closes
	 * that connection before returning.
	 */
	protected Persistencia persistencia;
	
	protected String server;
	
	/**
	 * Shared mutable state: each call overwrites it, so getLastQuery reflects only the most recent
	 * call on this instance, and concurrent callers can see each other's text.
	 */
	protected String lastQuery = "";
	
	public String getLastQuery()
	{
		return lastQuery;
	}
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.recalcula_guiastemp";
	
    
    private static final String FIND_BY_BASE =
	"SELECT * FROM talones.recalcula_guiastemp";
	
	private static final String FIND_BY_ID =
	"SELECT * FROM talones.recalcula_guiastemp WHERE no_guia = ? ";

	/**
	 * Positional VALUES with one placeholder, so it fills only no_guia, in the table's column
	 * order.
	 */
	private static final String INSERT =
	"INSERT INTO talones.recalcula_guiastemp VALUES (?)";
	
	private static final String DELETE =
	"DELETE FROM talones.recalcula_guiastemp WHERE no_guia = ? ";
			    
	/**
	 * Assigns no_guia to its own value, so the statement leaves stored data as it is; its only
	 * bound parameter is the key in WHERE.
	 */
	private static final String UPDATE =
	"UPDATE talones.recalcula_guiastemp SET no_guia = no_guia " +
	" WHERE no_guia = ?";

	@Inject
	public Recalcula_guiastempDao(Persistencia persistencia
	,@Named("Server23") String server)
	{
		this.persistencia = persistencia;
		
		this.server = server;
	}
	
	
	/**
	 * Returns the executeUpdate row count, not a generated key, or -1 when the insert throws an
	 * SQLException.
	 */
	@Override
	public long create(Recalcula_guiastemp o) 
	{
		lastQuery = "";
		
		PreparedStatement ps = null;

		ResultSet rs = null;

		Connection conn = persistencia.connect(server);

		try 
		{			
			ps = conn.prepareStatement(INSERT);
			
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			
			pp.setString(i++, o.getNo_guia());
			
			// Rendered before execution so the catch block can log the exact statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			long key = ps.executeUpdate();
						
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
	
	/**
	 * Calls find first, which opens and closes its own connection and resets lastQuery; when no
	 * row matches the key, or the lookup fails, it returns -1 without running UPDATE.
	 */
	@Override
	public int edit(Recalcula_guiastemp obj) 
	{
		lastQuery = "";
		
		Recalcula_guiastemp original = find(obj);
		
		if(original != null)
		{
			Recalcula_guiastemp o = obj;

			PreparedStatement ps = null;

			ResultSet rs = null;

			Connection conn = persistencia.connect(server);

			try 
			{
				ps = conn.prepareStatement(UPDATE);
				
				PreparedParams pp = new PreparedParams(ps); 

				int i = 1;
				
				pp.setString(i++, o.getNo_guia());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();
				
				// On success lastQuery is replaced with the changed-columns form from
				// getShortUpdate, which is an empty string when no_guia is the same in both
				// objects.
				if(key >= 0)
				{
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
		else
		{
			return -1;
		}
	}
	
	/**
	 * Returns the number of deleted rows (0 when the key matches nothing) or -1 on an
	 * SQLException.
	 */
	@Override
	public int remove(Recalcula_guiastemp o) {
		
		lastQuery = "";
		
		PreparedStatement ps = null;
		
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		
		try 
		{
			ps = conn.prepareStatement(DELETE);
			
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			
			pp.setString(i++, o.getNo_guia());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();
			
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

	/**
	 * Only o's no_guia is used; the result is a new object built from the first matching row, or
	 * null both when no row matches and on an error.
	 */
	@Override
	public Recalcula_guiastemp find(Recalcula_guiastemp o) 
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

			pp.setString(i++, o.getNo_guia());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();

			if (rs.next()) 
			{
				o = getEntityFromRS(rs);
	    		
				return o;
	    	} 
			else 
			{
				return null;
			}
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
	
	/**
	 * A null JoinBuilder gives an empty list without touching the database; an error gives null.
	 * It catches Exception because getMapFromRS can also throw reflection exceptions.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
	{
		if(jb == null)
		{
			return new ArrayList<>();
		}
		else
		{		
			lastQuery = "";
			
			ModelMap mm = null;
			
			List<ModelMap> list = new ArrayList<>();
	    
			PreparedStatement ps = null;
			
			ResultSet rs = null;

			Connection conn = persistencia.connect(server);
			
			try 
			{
				if (cb == null) 
				{
					ps = conn.prepareStatement(jb.toString());
				}
				else
				{ 
					// WHERE is inserted only when there are values to bind; otherwise the criteria
					// text is appended directly, with nothing placed between it and the join SQL.
					if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					{
						ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
					}
					else
					{
						ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
					}
				}
				
	    		// Values are bound in list order starting at 1, so their count and order must
	    		// match the placeholders in getPreparedCriteria.
	    		int i = 1;
	    		if(cb != null)
	    		{
	    			if(cb.getValuesList() != null)
	    			{
	    				for(Object value : cb.getValuesList())
	    	    		{
	    					ps.setObject(i++,value);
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
					// Each row gets a fresh iterator over the join list and a null current join,
					// so every row walks the whole chain from the first join.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
	    		
	    			if(mm != null)
	    			{    			
	    				list.add(mm); 
	    			}
				}

				return list;
			} 
			catch (Exception ex) 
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
	}
	
	/**
	 * Same query building as the join variant, but over FIND_BY_BASE, and each row is mapped with
	 * getEntityFromRS.
	 */
	@Override
	public List<Recalcula_guiastemp> findBy(CriteriaBuilder cb) 
	{
		lastQuery = "";
		
		Recalcula_guiastemp o = null;
		
		List<Recalcula_guiastemp> list = new ArrayList<>();
    
		PreparedStatement ps = null;
		
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		
		try 
		{
			if (cb == null) 
			{
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else
			{ 
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			
    		int i = 1;
    		if(cb != null)
    		{
    			if(cb.getValuesList() != null)
    			{
    				for(Object value : cb.getValuesList())
    	    		{
    					ps.setObject(i++,value);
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
				o = getEntityFromRS(rs);
	    		
    			if(o != null)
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
	public List<Recalcula_guiastemp> findAll() 
	{
		// A null criteria makes findBy run FIND_BY_BASE with no WHERE clause.
		return findBy(null);
	}

	/**
	 * query must be a count statement; criteria are appended as in findBy. For example, values [5]
	 * with criteria "x = ?" run "... WHERE x = ?" with 5 bound. Returns column 1 of the first row,
	 * 0 when there is no row, and -1 on an error.
	 */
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
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			
    		int i = 1;
    		if(cb != null)
    		{
    			if(cb.getValuesList() != null)
    			{
    				for(Object value : cb.getValuesList())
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
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() 
	{
		return getCount(null);
	}

	@Override
	public Date getCurrentDate() 
	{
		PreparedStatement ps = null;

		ResultSet rs = null;

		Connection conn = persistencia.connect(server);

		try 
		{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

			rs = ps.executeQuery();

			if (rs.next()) 
			{
				Date o = rs.getTimestamp(1);
				
				return o;
			} 
			else 
			{
				return null;
			}
		}
		catch (SQLException ex)
		{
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

	/**
	 * Maps the row the cursor is on now, without advancing it; a null ResultSet gives null.
	 */
	@Override
	public Recalcula_guiastemp getEntityFromRS(ResultSet rs) throws SQLException 
	{
		Recalcula_guiastemp o = null;
		
		if(rs != null)
		{
			o = new Recalcula_guiastemp();
			o.setNo_guia(rs.getString("no_guia"));
		}
		else
		{
			return null;
		}	
		
		return o;
	}

	/**
	 * Builds one model per join alias by recursion: each DAO reads its own columns, hands the
	 * shared iterator to the next join's DAO, and then adds its model to the map that call
	 * returns.
	 */
	@Override 
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
	{
		ModelMap mc = null;
		
		Recalcula_guiastemp o = null;
		
		if(rs != null && join != null)
		{
			// The first DAO in the chain takes its alias from the iterator; later DAOs get it
			// through actual from the caller.
			String alias = null;
			if(actual != null)
			{ 
				alias = actual.getAlias();
			} 
			else 
			{ 
				if(join.hasNext())
				{
					Join j = join.next();
					alias = j.getAlias();
				} 
			} 
			
			o = new Recalcula_guiastemp();
			// Columns are read by alias-qualified labels, so the join SQL must expose them as
			// alias.no_guia.
			o.setNo_guia(rs.getString(alias + ".no_guia"));
			index++;
			
			// With joins A then B, this DAO reads A, B's DAO reads B and creates the map, and A's
			// model is added on the way back. The last DAO in the chain starts the empty map.
			if(join.hasNext())
			{
				Join j = join.next();
				
		    	if(j.getDao() == null)
		    	{
		    		throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
		    	}
				
		    	// The DAO class comes from the Join, and an instance is obtained from the shared
		    	// injector rather than created directly.
		    	GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());

		    	mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
			{
				mc = new ModelMap(new HashMap<String,Object>()); 
			}
			
			mc.addModel(alias, o);
		}

		return mc;
	}
	
	/**
	 * Builds a readable UPDATE listing only the columns that differ between the two objects, or
	 * returns an empty string when none differ. For before "G1" and after "G2" it renders "SET
	 * no_guia = ? WHERE no_guia = ?" with G2 for both parameters.
	 */
	private String getShortUpdate(Recalcula_guiastemp before, Recalcula_guiastemp after) throws SQLException
    {
       ArrayList<Object> lista = new ArrayList<Object>();
       String temp = "UPDATE talones.recalcula_guiastemp SET ";
       // before's no_guia must be non-null, because equals is called on it.
       if(!before.getNo_guia().equals(after.getNo_guia()))
       {
           temp += "no_guia = ?, ";
           lista.add(after.getNo_guia());
       }
       if (!temp.equals("UPDATE talones.recalcula_guiastemp SET "))
       {
          // Removes the trailing ", " left by the last column assignment.
          temp = temp.substring(0, (temp.length()-2));
 
          temp += " WHERE no_guia = ?";
 
          lista.add(after.getNo_guia());
          
          return DBUtils.getQueryFromprepareStatement(temp, lista);
       }
       else
    	   return "";
    }
}
