/*
 * Reads and writes rows of siat.usuarios, each identified by the pair idpersonal and idsistema,
 * through JDBC prepared statements. Each query or update method opens its own connection from the
 * injected Persistencia using the server name. It binds values through PreparedParams or
 * setObject, then closes the result set, statement and connection in finally. Row mapping is
 * shared: find and the criteria search use getEntityFromRS, while the join search uses
 * getMapFromRS, which hands the row on to other DAOs. Most methods reset lastQuery first and then
 * store the statement text with its values filled in. The query and update methods log failures
 * and return -1 or null instead of throwing.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Usuarios;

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
import java.util.logging.Level;

/**
 * Clase UsuariosDao. <br> 
 * @summary Dao para la tabla usuarios
 * @file UsuariosDao.java
 */
public class UsuariosDao implements GenericDao<Usuarios>
{
	/**
	 * Supplies the connections; every method asks it for a new connection per call and closes that
	 * connection before returning.
	 */
	protected Persistencia persistencia;
	/**
	 * Name of the connection target passed to persistencia.connect, injected under the name shown
	 * in the constructor.
	 */
	protected String server;
	/**
	 * Text of the statement built by the latest call on this instance, with parameter values
	 * substituted. It is overwritten by every later call, so read it right after the call it
	 * belongs to.
	 */
	protected String lastQuery="";
	
	/**
	 * Constructor UsuariosDao. <br>
	 * Construye un UsuariosDao con parametros para realizar operaciones en la tabla.
	 * @param persistencia Objeto persistencia ya con acceso al manejador de conexiones
	 **/
	@Inject
	public UsuariosDao(Persistencia persistencia, @Named("Server205")String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}
 
	public String getLastQuery()
	{
		return this.lastQuery;
	}
	
	private static final String GET_COUNT= "SELECT COUNT(*) FROM siat.usuarios";
	private static final String FIND_BY_BASE = "SELECT * FROM siat.usuarios";
	private static final String FIND_BY_ID = "SELECT * FROM siat.usuarios WHERE idpersonal = ? AND idsistema = ? ";
	private static final String INSERT = "INSERT INTO siat.usuarios VALUES (?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM siat.usuarios WHERE idpersonal = ? AND idsistema = ? ";
	private static final String UPDATE = "UPDATE siat.usuarios SET password = ?, fechapass = ?, status = ?, ensistema = ?, esadmon = ?, fechaactivo = ?, horaactivo = ? WHERE idpersonal = ? AND idsistema = ?";
	
 
 	/**
 	 * The INSERT has no column list, so the nine values are bound in table column order and must
 	 * keep that order. A null date or time becomes SQL NULL, while a non-null one is converted
 	 * through its millisecond value. Returns the number of rows inserted from executeUpdate, not a
 	 * generated key, or -1 on a SQL error.
 	 */
 	@Override
 	public  long create(Usuarios o)
	{
 		this.lastQuery = "";
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(server);
		try 
		{
			ps=conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getIdsistema());
			pp.setString(i++, o.getPassword());
			pp.setDate(i++, (o.getFechapass()!=null)?new java.sql.Date(o.getFechapass().getTime()):null);
			pp.setInt(i++, o.getStatus());
			pp.setInt(i++, o.getEnsistema());
			pp.setInt(i++, o.getEsadmon());
			pp.setDate(i++, (o.getFechaactivo()!=null)?new java.sql.Date(o.getFechaactivo().getTime()):null);
			pp.setTime(i++, (o.getHoraactivo()!=null)?new java.sql.Time(o.getHoraactivo().getTime()):null);

			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			
			long key=ps.executeUpdate();
			return key;
		} 
		catch (SQLException ex)
		{
			// Log the statement without parameter values so the password is not written to the log
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,INSERT,Thread.currentThread().getStackTrace());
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
	 * Loads the stored row first through find, which also resets lastQuery, and returns -1 without
	 * touching the table when no row has that key pair. Otherwise it updates the seven non-key
	 * columns and returns the affected row count, or -1 on a SQL error.
	 */
	@Override
	public int edit(Usuarios obj)
	{
		this.lastQuery = "";
		Usuarios original = this.find(obj);
		
		if(original!=null)
		{		Usuarios o = obj;
				PreparedStatement ps=null;
				ResultSet rs=null;
				Connection conn=persistencia.connect(server);
				try 
				{
						ps=conn.prepareStatement(UPDATE);
						PreparedParams pp = new PreparedParams(ps);
						int i=1;
	
						pp.setString(i++, o.getPassword());
						pp.setDate(i++, (o.getFechapass()!=null) ? new java.sql.Date(o.getFechapass().getTime()):null);
						pp.setInt(i++, o.getStatus());
						pp.setInt(i++, o.getEnsistema());
						pp.setInt(i++, o.getEsadmon());
						pp.setDate(i++, (o.getFechaactivo()!=null) ? new java.sql.Date(o.getFechaactivo().getTime()):null);
						pp.setTime(i++, (o.getHoraactivo()!=null) ? new java.sql.Time(o.getHoraactivo().getTime()):null);
						
						// The two key values go last because the UPDATE text puts its seven SET
						// placeholders before the WHERE placeholders.
						pp.setInt(i++, o.getIdpersonal());
						pp.setInt(i++, o.getIdsistema());
						
						this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
			
						
						// After the update runs, lastQuery is replaced by the shorter statement
						// listing only the changed columns. It becomes empty when nothing differed
						// from the stored row.
						int key=ps.executeUpdate();
						if(key>=0)
							this.lastQuery = this.getShortUpdate(original,o);
						return key;
				} 
				catch (SQLException ex)
				{
					// Log the statement without parameter values so the password is not written to the log
					LoggerUtils.printLog(getClass(), Level.SEVERE, ex,UPDATE,Thread.currentThread().getStackTrace());
					return -1;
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
	 * Deletes by the key pair only and ignores the other fields of the argument. Returns the
	 * number of rows deleted, 0 when nothing matched, or -1 on a SQL error.
	 */
	@Override
	public int remove(Usuarios o)
	{
			this.lastQuery = "";
			PreparedStatement ps=null;
			ResultSet rs=null;
			Connection conn=persistencia.connect(server);
			try 
			{
					ps=conn.prepareStatement(DELETE);
					PreparedParams pp = new PreparedParams(ps);
					int i=1;
					
					pp.setInt(i++, o.getIdpersonal());
					pp.setInt(i++, o.getIdsistema());
					this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			
					int key=ps.executeUpdate();
					return key;
			} 
			catch (SQLException ex)
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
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
	 * Returns a new Usuarios built from the stored row, not the argument, which only supplies the
	 * two keys. Returns null both when no row matches and when the query fails.
	 */
	@Override
	public  Usuarios find(Usuarios o)
	{
		this.lastQuery = "";
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(server);
		try 
		{
			ps=conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getIdsistema());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs=ps.executeQuery();
			if(rs.next())
				o=this.getEntityFromRS(rs);
			else 
				return null;
			return o;
		} 
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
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
	 * Runs the SELECT text produced by the JoinBuilder and maps each row into a ModelMap that
	 * holds one model per join alias. A null builder yields an empty list without opening a
	 * connection. A failure of any kind yields null, which callers can tell apart from an empty
	 * result.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb)
	{
		if(jb==null)
			return new ArrayList<ModelMap>();
		
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list=new ArrayList<ModelMap>();
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(server);
		try 
		{
			// With values present, the criteria text follows a WHERE keyword. With no values, the
			// criteria text is appended as is, with no keyword added. With no CriteriaBuilder, the
			// join SQL runs unchanged.
			if(cb==null)
				ps=conn.prepareStatement(jb.toString());
			else
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps=conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps=conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			
			int i=1;
			
			if(cb!=null)
				if(cb.getValuesList()!=null)
				{
					for(Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}	
				else
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
			else
				this.lastQuery = jb.toString();
			rs=ps.executeQuery();
			while(rs.next())
			{
				// A fresh iterator is taken for each row, so the first join's alias is read again
				// on every row.
				mm = this.getMapFromRS(rs, 1,jb.getJoinList().iterator(),null);
				if(mm!=null)
					list.add(mm);
				mm=null;
			}
		} 
		catch (Exception ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} 
		finally 
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	
	/**
	 * Same SQL assembly and binding as the join search, but against every column of siat.usuarios,
	 * with each row mapped by getEntityFromRS. Returns null only on a SQL error.
	 */
	@Override
	public List<Usuarios> findBy(CriteriaBuilder cb)
	{
			this.lastQuery = "";
			Usuarios o = null;
			List<Usuarios> list=new ArrayList<Usuarios>();
			PreparedStatement ps=null;
			ResultSet rs=null;
			Connection conn=persistencia.connect(server);
			try 
			{
					if(cb==null)
						ps=conn.prepareStatement(FIND_BY_BASE);
					else
						if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
							ps=conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
						else
							ps=conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
					
					int i=1;
					
					if(cb!=null)
						if(cb.getValuesList()!=null)
						{
							for(Object value : cb.getValuesList())
							{
								ps.setObject(i++, value);
							}
							this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
						}	
						else
							this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
					else
						this.lastQuery = FIND_BY_BASE;
					
					rs=ps.executeQuery();
					while(rs.next())
					{
						o=this.getEntityFromRS(rs);
						if(o!=null)
							list.add(o);
						o=null;
					}
					
			} 
			catch (SQLException ex)
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
				return null;
			} 
			finally 
			{
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
			return list;
	}

	
	/**
	 * A null CriteriaBuilder makes findBy run the base SELECT with no filter, so every row is
	 * returned.
	 */
	@Override
	public List<Usuarios> findAll()
	{
		return this.findBy(null);
	}

	/**
	 * The query argument is the base SELECT, and criteria are appended to it in the same way as in
	 * findBy. Returns the first column of the first row, 0 if the result has no row, or -1 on a
	 * SQL error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb,String query)
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows=0;
		Connection conn=persistencia.connect(server);
		try 
		{
				if(cb == null)
					ps = conn.prepareStatement(query);
				else
					if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
						ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
					else
						ps = conn.prepareStatement(query + cb.getPreparedCriteria());
					
				int i=1;
				
				if(cb!=null)
					if(cb.getValuesList()!=null)
					{
						for(Object value : cb.getValuesList())
						{
							ps.setObject(i++, value);
						}
						this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
					}	
					else
						this.lastQuery = query + cb.getPreparedCriteria();
				else
					this.lastQuery = query;
				
				rs = ps.executeQuery();
				if(rs.next())
					rows=rs.getInt(1);
				
				return rows;
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
		} 
		finally 
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Counts rows of siat.usuarios that match the criteria, using the fixed COUNT(*) statement as
	 * the base.
	 */
	@Override
	public int getCount(CriteriaBuilder cb)
	{
		return this.getCount(cb,GET_COUNT);
	}

	@Override
	public int getCount()
	{
		return this.getCount(null);
	}
	
	/**
	 * Asks the database for its current timestamp, so the value follows the server clock rather
	 * than the JVM clock. Leaves lastQuery untouched and returns null if no row comes back or the
	 * query fails.
	 */
	@Override
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(server);
		try 
		{
			ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs=ps.executeQuery();
			if(rs.next())
			{
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			else 
				return null;
		} 
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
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
	 * Maps the row the cursor is already on, using plain column names, and does not move the
	 * cursor. A null result set gives null.
	 */
	@Override
	public 	Usuarios getEntityFromRS(ResultSet rs) throws SQLException  
	{
		Usuarios o = null;
		
		if(rs!=null)
		{
			o = new Usuarios();
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdsistema(rs.getInt("idsistema"));
			o.setPassword(rs.getString("password"));
			o.setFechapass(rs.getDate("fechapass"));
			o.setStatus(rs.getInt("status"));
			o.setEnsistema(rs.getInt("ensistema"));
			o.setEsadmon(rs.getInt("esadmon"));
			o.setFechaactivo(rs.getDate("fechaactivo"));
			o.setHoraactivo(rs.getTime("horaactivo"));

			return o;
		}
		else
			return null;
		
	}
	
	/**
	 * Reads this table's columns under an alias prefix, for example "u.idpersonal". On the first
	 * call actual is null, so the alias comes from the next join in the iterator. Later calls
	 * receive the join chosen by the caller.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join , Join actual) throws SQLException, InstantiationException, IllegalAccessException  
	{
		ModelMap mc = null;
		Usuarios o = null;
		if(rs!=null && join!=null)
		{
			String alias = null;
			if(actual!=null)
				alias = actual.getAlias();
			else
				if(join.hasNext())
				{
					Join j = join.next();
					alias = j.getAlias();
				}
				
			o=new Usuarios();
				
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			// Each of the nine reads advances index by one, so a call that starts at 1 passes 10
			// to the next DAO. Columns are still looked up by label, not by this position.
			index++;
			o.setIdsistema(rs.getInt(alias + ".idsistema"));
			index++;
			o.setPassword(rs.getString(alias + ".password"));
			index++;
			o.setFechapass(rs.getDate(alias + ".fechapass"));
			index++;
			o.setStatus(rs.getInt(alias + ".status"));
			index++;
			o.setEnsistema(rs.getInt(alias + ".ensistema"));
			index++;
			o.setEsadmon(rs.getInt(alias + ".esadmon"));
			index++;
			o.setFechaactivo(rs.getDate(alias + ".fechaactivo"));
			index++;
			o.setHoraactivo(rs.getTime(alias + ".horaactivo"));
			index++;
			// If another join remains, its DAO is fetched from the injector and fills the map
			// first, using the same shared iterator. With joins A and B, B's model is added before
			// A's. The last DAO in the chain creates the empty ModelMap.
			if(join.hasNext())
			{
				Join j = join.next();
				if(j.getDao()==null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
					
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs,index,join,j);
			}
			else
				mc = new ModelMap(new HashMap<String,Object>());
			
			mc.addModel(alias, o);
		}
		return mc;
	}
	 
	/**
	 * Builds a log-friendly UPDATE that names only the columns whose values differ between the
	 * stored row and the new object. The statement is rendered with the values filled in.
	 */
	private String getShortUpdate(Usuarios before,Usuarios after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp="UPDATE siat.usuarios SET ";
		
		if(before.getIdpersonal()!=after.getIdpersonal())
		{
			temp = temp + "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getIdsistema()!=after.getIdsistema())
		{
			temp = temp + "idsistema = ?, ";
			lista.add(after.getIdsistema());
		}
		if(!before.getPassword().equals(after.getPassword()))
		{
			temp = temp + "password = ?, ";
			lista.add(after.getPassword());
		}
		// The first branch covers a non-null old value that differs, including a new value of
		// null. The second branch covers an old null replaced by a non-null value. Both null adds
		// nothing.
		if(before.getFechapass()!=null && !before.getFechapass().equals(after.getFechapass()))
		{
			temp = temp + "fechapass = ?, ";
			lista.add(after.getFechapass());
		}
		else if(before.getFechapass()!=after.getFechapass()&&(before.getFechapass()==null || after.getFechapass()==null))
		{
			temp = temp + "fechapass = ?, ";
			lista.add(after.getFechapass());
		}
		if(before.getStatus()!=after.getStatus())
		{
			temp = temp + "status = ?, ";
			lista.add(after.getStatus());
		}
		if(before.getEnsistema()!=after.getEnsistema())
		{
			temp = temp + "ensistema = ?, ";
			lista.add(after.getEnsistema());
		}
		if(before.getEsadmon()!=after.getEsadmon())
		{
			temp = temp + "esadmon = ?, ";
			lista.add(after.getEsadmon());
		}
		if(before.getFechaactivo()!=null && !before.getFechaactivo().equals(after.getFechaactivo()))
		{
			temp = temp + "fechaactivo = ?, ";
			lista.add(after.getFechaactivo());
		}
		else if(before.getFechaactivo()!=after.getFechaactivo()&&(before.getFechaactivo()==null || after.getFechaactivo()==null))
		{
			temp = temp + "fechaactivo = ?, ";
			lista.add(after.getFechaactivo());
		}
		if(before.getHoraactivo()!=null && !before.getHoraactivo().equals(after.getHoraactivo()))
		{
			temp = temp + "horaactivo = ?, ";
			lista.add(after.getHoraactivo());
		}
		else if(before.getHoraactivo()!=after.getHoraactivo()&&(before.getHoraactivo()==null || after.getHoraactivo()==null))
		{
			temp = temp + "horaactivo = ?, ";
			lista.add(after.getHoraactivo());
		}

		// When at least one column was added, the trailing ", " is cut off and the key condition
		// appended. For example, a change in status only gives "UPDATE siat.usuarios SET status =
		// ? WHERE idpersonal = ? AND idsistema = ?" with its three values substituted.
		if(!temp.equals("UPDATE siat.usuarios SET "))
		{
			temp=temp.substring(0,temp.length()-2);
			temp += " WHERE idpersonal = ? AND idsistema = ?";
			lista.add(after.getIdpersonal());
			lista.add(after.getIdsistema());
			temp=DBUtils.getQueryFromprepareStatement(temp,lista);
			
			return temp;
		}
		else
			return "";
	}

}
