/*
 * Reads and writes rows of the clientes.clientes_oficinadoc table, which is keyed by idcliente
 * plus idoficina and holds one idoficinadoc value. Each method that touches the database opens its
 * own connection from persistencia for the configured server, runs one statement, and closes the
 * result set, statement and connection in finally. lastQuery is reset when an operation starts and
 * then holds the SQL text with its values filled in, both for logging on error and for
 * getLastQuery. Failures are logged and returned as -1 or null instead of being thrown, and edit
 * relies on find to load the stored row first.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Clientes_oficinadoc;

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

public class Clientes_oficinadocDao implements GenericDao<Clientes_oficinadoc>
{
	protected Persistencia persistencia;
	/**
	 * Server name handed to persistencia.connect on every call; injected from the binding named
	 * Server13.
	 */
	protected String server;
	/**
	 * Per-instance state overwritten by every operation, so it only describes the most recent call
	 * made on this object.
	 */
	protected String lastQuery;
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.clientes_oficinadoc";
	/**
	 * Has no WHERE clause; the findBy methods add " WHERE " only when the criteria carry bound
	 * values.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.clientes_oficinadoc";
	private static final String FIND_BY_ID = "SELECT * FROM clientes.clientes_oficinadoc WHERE idcliente = ? AND idoficina = ? ";
	/**
	 * Lists no columns, so the three placeholders follow the table's column order, which create
	 * fills as idcliente, idoficina, idoficinadoc.
	 */
	private static final String INSERT = "INSERT INTO clientes.clientes_oficinadoc VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.clientes_oficinadoc WHERE idcliente = ? AND idoficina = ? ";
	/**
	 * Only idoficinadoc is changed; the two key columns are bound after it to pick the row.
	 */
	private static final String UPDATE = "UPDATE clientes.clientes_oficinadoc SET idoficinadoc = ? WHERE idcliente = ? AND idoficina = ?";
	
	@Inject
	public Clientes_oficinadocDao(Persistencia persistencia,@Named("Server13") String testDB)
	{
		this.lastQuery = "";
		this.persistencia = persistencia;
		this.server = testDB;
	}

	public String getLastQuery()
	{
		return this.lastQuery;
	}

	@Override
	public long create(Clientes_oficinadoc o)
	{
		this.lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		
		try
		{			
			ps = conn.prepareStatement(INSERT);
			{
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getIdoficinadoc());
				// Built before execution so that a failing insert is logged with the exact
				// statement and values.
				this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			}
			
			
			long key = ps.executeUpdate();
			
			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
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
	public int edit(Clientes_oficinadoc obj)
	{
		this.lastQuery = "";
		
		Clientes_oficinadoc original = this.find(obj);
		if(original==null)
			return -1;
		Clientes_oficinadoc o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		
		try
		{			
			ps = conn.prepareStatement(UPDATE);
			{
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				// Binding order must match UPDATE: new idoficinadoc first, then idcliente and
				// idoficina for the WHERE clause.
				pp.setString(i++, o.getIdoficinadoc());
pp.setInt(i++, o.getIdcliente());
pp.setString(i++, o.getIdoficina());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
			}			
			
			int key = ps.executeUpdate();
			
			// executeUpdate returns zero or more, so lastQuery is replaced with the short form
			// even when no row matched.
			if(key>=0)
			{
				this.lastQuery = this.getShortUpdate(original,o);
			}
			
			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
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
	public int remove(Clientes_oficinadoc o)
	{
		this.lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		
		try
		{			
			ps = conn.prepareStatement(DELETE);
			{
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficina());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			}						
			
			int key = ps.executeUpdate();

			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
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
	public Clientes_oficinadoc find(Clientes_oficinadoc o)
	{
		this.lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		
		Connection conn = persistencia.connect(server);
		
		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			{
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficina());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			}						
			
			rs = ps.executeQuery();

			if (rs.next())
			{
				o = getEntityFromRS(rs);
			}
			else
			{
				return null;
			}
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);	
		}
		
		return o;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if(jb==null)
			return new ArrayList<>();
		
		this.lastQuery = "";
		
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
				else if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}

				// Values are bound in list order from index 1, matching the placeholders in the
				// criteria text.
				int i=1;
				if(cb!=null)
				{
					if(cb.getValuesList()!=null)
					{
						for (Object value : cb.getValuesList())
						{
							ps.setObject(i++, value);
						}
						
						this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());	
					}				
					else
					{
						this.lastQuery = jb.toString()+cb.getPreparedCriteria();
					}
				}
				else
				{
					this.lastQuery = jb.toString(); 
				}
				
				rs = ps.executeQuery();

				while (rs.next())
				{
					// Each row gets a fresh iterator over the joins and a null current join, so
					// the first join supplies this table's alias and column reading starts again
					// at index 1.
					mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
					if (mm != null)
						list.add(mm);
				}
				
				return list;
			}
			catch (Exception ex)
			{
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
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
	public List<Clientes_oficinadoc> findBy(CriteriaBuilder cb)
	{
		this.lastQuery = "";
		
		Clientes_oficinadoc o = null;
		List<Clientes_oficinadoc> list = new ArrayList<>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		
			try
			{				
				if (cb == null)
				{
					ps = conn.prepareStatement(FIND_BY_BASE);
				}
				else if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(FIND_BY_BASE  + cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}

				int i=1;
				if(cb!=null)
				{
					if(cb.getValuesList()!=null)
					{
						for (Object value : cb.getValuesList())
						{
							ps.setObject(i++, value);
						}
						
						this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());	
					}				
					else
					{
						this.lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
					}
				}
				else
				{
					this.lastQuery = FIND_BY_BASE; 
				}
				
				rs = ps.executeQuery();

				while (rs.next())
				{
					o = getEntityFromRS(rs);
					if (o != null)
						list.add(o);
				}
				
				return list;
			}
			catch (SQLException ex)
			{
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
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
	public List<Clientes_oficinadoc> findAll()
	{
		// A null criteria makes findBy run FIND_BY_BASE with no filter.
		return this.findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb,String query)
	{
		this.lastQuery = "";
		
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
			else if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(query  + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}

			int i=1;
			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					for (Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());	
				}				
				else
				{
					this.lastQuery = query+cb.getPreparedCriteria();
				}
			}
			else
			{
				this.lastQuery = query; 
			}			

			rs = ps.executeQuery();

			if (rs.next())
			{
				rows = rs.getInt(1);
			}
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return rows;
	}

	@Override
	public int getCount(CriteriaBuilder cb)
	{
		return getCount(cb,GET_COUNT);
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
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
	public Clientes_oficinadoc getEntityFromRS(ResultSet rs) throws SQLException
	{
		
		Clientes_oficinadoc o  = null;
		if (rs != null)
		{
			o = new Clientes_oficinadoc();
		o.setIdcliente(rs.getInt("idcliente"));
o.setIdoficina(rs.getString("idoficina"));
o.setIdoficinadoc(rs.getString("idoficinadoc"));
		}
		return o;

	}
	
	@Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException,InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Clientes_oficinadoc o = null;
		
		if(rs!=null && join!=null)
		{
			String alias = null;
			if(actual!=null)
			{
				alias = actual.getAlias();
			}
			else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Clientes_oficinadoc();
			o.setIdcliente(rs.getInt(alias+".idcliente"));
index++;o.setIdoficina(rs.getString(alias+".idoficina"));
index++;o.setIdoficinadoc(rs.getString(alias+".idoficinadoc"));
index++;			
					
			if(join.hasNext())
			{
				Join j = join.next();
				if(j.getDao()==null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
							
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
			{
				mc = new ModelMap(new HashMap<>());
			}
			
			mc.addModel(alias, o);
		}
		
        return mc;
		
	}
	
	private String getShortUpdate(Clientes_oficinadoc before,Clientes_oficinadoc after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
				
		String temp = "UPDATE clientes.clientes_oficinadoc SET ";
if(before.getIdcliente()!=after.getIdcliente()){temp += "idcliente = ?, "; lista.add(after.getIdcliente());}
if(!before.getIdoficina().equals(after.getIdoficina())){temp += "idoficina = ?, "; lista.add(after.getIdoficina());}
if(!before.getIdoficinadoc().equals(after.getIdoficinadoc())){temp += "idoficinadoc = ?, "; lista.add(after.getIdoficinadoc());}
				
		// Unchanged text means no column differed, and the method returns an empty string.
		if(!temp.equals("UPDATE clientes.clientes_oficinadoc SET "))
		{			
			
			// Removes the trailing comma and space left by the last added column.
			temp = temp.substring(0, temp.length()-2);
						
			temp += " WHERE idcliente = ? AND idoficina = ?";
			// The WHERE values are taken from the new entity's key fields.
			lista.add(after.getIdcliente());
lista.add(after.getIdoficina());
	
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		
		return "";
	}

}
