/*
 * Reads and writes rows of the syveto.accesomovil table, using correo as the key for lookups,
 * updates and deletes. Each public method opens its own connection to the injected server, binds a
 * prepared statement and stores a readable copy of the SQL in lastQuery. It then closes the result
 * set, statement and connection in finally. On a SQLException the error is logged with lastQuery
 * and the method returns -1 or null instead of throwing. edit depends on find for the current row,
 * and the join variant of findBy walks a join list through getMapFromRS, handing later tables to
 * other DAOs taken from the injector.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Accesomovil;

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
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * AccesomovilDao: acceso a la tabla syveto.accesomovil
 */
public class AccesomovilDao implements GenericDao<Accesomovil>
{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL of the latest call on this instance with values filled in and the password
	 * masked; most methods reset it to "" first, so it never carries over from an earlier call.
	 */
	protected String lastQuery="";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.accesomovil";
	private static final String FIND_BY_BASE = "SELECT * FROM syveto.accesomovil";
	private static final String FIND_BY_ID = "SELECT * FROM syveto.accesomovil WHERE correo = ? ";
	/**
	 * No column list is given, so the six placeholders must follow the table's column order, which
	 * create binds as nombre, empresa, correo, password, lada, telefono.
	 */
	private static final String INSERT = "INSERT INTO syveto.accesomovil VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM syveto.accesomovil WHERE correo = ? ";
	private static final String UPDATE = "UPDATE syveto.accesomovil SET nombre = ?, empresa = ?, password = ?, lada = ?, telefono = ? WHERE correo = ?";
	/**
	 * Put in place of the real password in every query text that is stored or logged.
	 */
	private static final String PASSWORD_MASK = "********";

	@Inject
	public AccesomovilDao(Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){return lastQuery;}
	
	@Override
	public long create(Accesomovil o) 
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(INSERT);			
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getEmpresa());
			pp.setString(i++, o.getCorreo());
			pp.setString(i++, o.getPassword());
			pp.setString(i++, o.getLada());
			pp.setString(i++, o.getTelefono());	
			
			// Built before execution, so a failing executeUpdate logs this masked text rather than
			// an empty string.
			lastQuery=DBUtils.getQueryFromprepareStatement(INSERT,logParams(o.getNombre(), o.getEmpresa(), o.getCorreo(), PASSWORD_MASK, o.getLada(), o.getTelefono()));
			// executeUpdate gives the affected row count, normally 1 for this insert, not a
			// generated key.
			long key = ps.executeUpdate();					
			return key;
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public int edit(Accesomovil o) 
	{
		lastQuery = "";
		// The current row is fetched by the new object's correo, so a missing row returns -1
		// without running the UPDATE; this call also overwrites lastQuery with the SELECT.
		Accesomovil original = find(o);
		if(original!=null)
		{
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try
			{
				ps = conn.prepareStatement(UPDATE);							
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getEmpresa());
				pp.setString(i++, o.getPassword());
				pp.setString(i++, o.getLada());
				pp.setString(i++, o.getTelefono());	
				// correo is bound last because it fills the WHERE placeholder, so edit can never
				// change a row's correo.
				pp.setString(i++, o.getCorreo());	

				lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE,logParams(o.getNombre(), o.getEmpresa(), PASSWORD_MASK, o.getLada(), o.getTelefono(), o.getCorreo()));
				int key = ps.executeUpdate();		
				// executeUpdate does not return a negative count for an UPDATE, so every
				// successful update replaces lastQuery with the short form, which is "" when no
				// column differed.
				if(key>=0) lastQuery=getShortUpdate(original, o);
				return key;
			} 
			catch (SQLException ex) 
			{
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public int remove(Accesomovil o) 
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(DELETE);							
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setString(i++, o.getCorreo());	

			lastQuery=DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			// Returns the number of deleted rows, so 0 means no row had that correo.
			int key = ps.executeUpdate();					
			return key;
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public Accesomovil find(Accesomovil o) 
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);			
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setString(i++, o.getCorreo());
			
			lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			
			rs = ps.executeQuery();
			// Only the first row is read, and a new object replaces the argument, whose correo is
			// the only field used.
			if(rs.next())
			{						
				o = this.getEntityFromRS(rs);					
			}
			else
			{
				return null;
			}				
			return o;
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb)
	{
		// A null JoinBuilder returns an empty list without opening a connection.
		if(jb==null) return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;			
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{						
			if(cb==null)
			{
				ps = conn.prepareStatement(jb.toString());
			}
			else
			{
				// " WHERE " is added only when there are values to bind. Otherwise the criteria
				// text is appended directly and must bring its own leading space and keywords.
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				{			
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
				}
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
					lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}
				else
				{
					lastQuery=jb.toString()+cb.getPreparedCriteria();
				}
			}
			else
			{
				lastQuery=jb.toString();
			}
			
			rs = ps.executeQuery();
			while(rs.next())
			{			
				// Each row restarts at column 1 with a fresh iterator, so the first join in the
				// list must describe this table's alias.
				mm = this.getMapFromRS(rs,1, jb.getJoinList().iterator(),null);
				if(mm!=null)
					list.add(mm);
			}
			return list;
		} 
		catch (Exception ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public List<Accesomovil> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Accesomovil o = null;			
		List<Accesomovil> list = new ArrayList<Accesomovil>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			
			if(cb==null)
			{
				// With no criteria the whole table is returned, which is how findAll works.
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else
			{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				{			
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				}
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
					lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}
				else
				{
					lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}
			else
			{
				lastQuery=FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			while(rs.next())
			{			
				o = this.getEntityFromRS(rs);
				if(o!=null)
					list.add(o);
			}
			return list;
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public List<Accesomovil> findAll() 
	{		
		return this.findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows =0;
		Connection conn = persistencia.connect(server);
		try
		{
			
			if(cb==null)
			{
				ps = conn.prepareStatement(query);
			}
			else
			{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				{					
					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
				}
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
					lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}
				else
				{
					lastQuery=query+cb.getPreparedCriteria();
				}
			}
			else
			{
				lastQuery=query;
			}
			
			rs = ps.executeQuery();
			if(rs.next())
			{			
				rows = rs.getInt(1);//total rows
			}
			return rows;
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} 
		finally 
		{			
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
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
			// The timestamp comes from the database clock, not the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");			
			rs = ps.executeQuery();
			if(rs.next())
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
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
	public Accesomovil getEntityFromRS(ResultSet rs) throws SQLException 
	{
		Accesomovil o = null;
		if(rs!=null)
		{
			o = new Accesomovil();
			o.setNombre(rs.getString("nombre"));
			o.setEmpresa(rs.getString("empresa"));
			o.setCorreo(rs.getString("correo"));
			o.setPassword(rs.getString("password"));
			o.setLada(rs.getString("lada"));
			o.setTelefono(rs.getString("telefono"));					
			return o;
		}
		
		return null;
	}
	
	@Override
	@SuppressWarnings({"rawtypes","unchecked"})	
	public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException 
	{		
		ModelMap mc = null;
		Accesomovil o = null;
		if(rs!=null && join!=null)
		{
			String alias = null;
			// A non-null actual means another DAO already took this table's join from the
			// iterator, so it must not be advanced again here.
			if(actual!=null)
			{
				alias = actual.getAlias();
			}
			else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Accesomovil();
			o.setNombre(rs.getString(alias+".nombre"));//1
			// index counts the six columns read and is only passed on to the next DAO; the reads
			// here go by alias-qualified label, not position.
			index++;
			o.setEmpresa(rs.getString(alias+".empresa"));//2
			index++;
			o.setCorreo(rs.getString(alias+".correo"));//3
			index++;
			o.setPassword(rs.getString(alias+".password"));//4
			index++;
			o.setLada(rs.getString(alias+".lada"));//5
			index++;
			o.setTelefono(rs.getString(alias+".telefono"));//6
			index++;
			if(join.hasNext())
			{
				Join j = join.next();
				// Every join after the first must name a DAO class, because the rest of the row is
				// handed to that DAO.
				if(j.getDao()==null)throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs,index, join,j);
			}
			else
			{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// Models are keyed by alias, so two joins with the same alias would leave only the
			// outer one in the map.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
     * Creo una versión corta del query para estar guardando en el log
     * @param before registro antes de la actualización
     * @param after registro después de la actualización
     * @return el query con solo los campos modificados, o cadena vacía si no hubo cambios
     */
	private String getShortUpdate(Accesomovil before, Accesomovil after) throws SQLException
	{
		// Each field of before is compared with equals, so all of before's fields must be
		// non-null.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE syveto.accesomovil SET ";
		if(!before.getNombre().equals(after.getNombre()))
		{
			temp+="nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(!before.getEmpresa().equals(after.getEmpresa()))
		{
			temp+="empresa = ?, ";
			lista.add(after.getEmpresa());
		}
		if(!before.getCorreo().equals(after.getCorreo()))
		{
			temp+="correo = ?, ";
			lista.add(after.getCorreo());
		}
		if(!before.getPassword().equals(after.getPassword()))
		{
			temp+="password = ?, ";
			// The changed password is logged only as the mask.
			lista.add(PASSWORD_MASK);
		}
		if(!before.getLada().equals(after.getLada()))
		{
			temp+="lada = ?, ";
			lista.add(after.getLada());
		}
		if(!before.getTelefono().equals(after.getTelefono()))
		{
			temp+="telefono = ?, ";
			lista.add(after.getTelefono());
		}
		if(!temp.equals("UPDATE syveto.accesomovil SET "))
		{
			// Removes the trailing ", ". For example, if only lada changed, "SET lada = ?, "
			// becomes "SET lada = ?" plus " WHERE correo = ?", and the values are [new lada,
			// correo].
			temp = temp.substring(0, temp.length()-2);
			temp+=" WHERE correo = ?";
			lista.add(after.getCorreo());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
	
	private static ArrayList<Object> logParams(Object... values)
	{
		// Copies the values into a mutable ArrayList in placeholder order for DBUtils, so the
		// masked password can stand in for the real one.
		return new ArrayList<Object>(Arrays.asList(values));
	}
	
	
}
