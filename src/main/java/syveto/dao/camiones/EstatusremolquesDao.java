package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Estatusremolques;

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

public class EstatusremolquesDao implements GenericDao<Estatusremolques> 
{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Overwritten at the start of almost every call, so it must be read right after the call of
	 * interest. getCurrentDate never sets it.
	 */
	protected String lastQuery = "";
  
        private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.estatusremolques";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.estatusremolques";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.estatusremolques WHERE idestatusremolques = ? ";
	/**
	 * Values are positional: idestatusremolques first, then nombre. This depends on the table's
	 * column order, and the id is supplied by the caller.
	 */
	private static final String INSERT = "INSERT INTO camiones.estatusremolques VALUES (?,?)";
	private static final String DELETE = "DELETE FROM camiones.estatusremolques WHERE idestatusremolques = ? ";
	private static final String UPDATE = "UPDATE camiones.estatusremolques SET nombre = ? WHERE idestatusremolques = ?";
        
        /**
         * Every operation opens and closes its own connection to the server bound under
         * "Server13".
         */
        @Inject
	public EstatusremolquesDao(Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}
        
/**
 * Devuelve consulta realizada.
 * @return Query realizada.
 */
	public String getLastQuery()
	{
		return lastQuery;
	}
  
/**
 * Agrega la entidad que es mandada como parametro en la base de datos, incluyendo su ID.
 * @param o
 * @return Filas afectadas, o -1 si hubo error.
 */	
	@Override
	public long create(Estatusremolques o)
	{
		lastQuery = "";
		long key;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdestatusremolques());
			pp.setString(i++, o.getNombre());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Holds the affected row count, not a generated key.
			key = ps.executeUpdate();
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}
        
/**
 * Actualiza el objeto que sea mandado de acuerdo a su IDestatusremolques.
 * @param obj Objeto a actualizar; tras la actualizacion lastQuery guarda solo las columnas que cambiaron.
 * @return Entero con las filas afectadas.
 */    
	@Override
	public int edit(Estatusremolques obj)
	{
		lastQuery = "";
		// The lookup runs on its own connection before the update. A missing row returns -1
		// without touching the table; find also resets lastQuery.
		Estatusremolques original = find(obj);
		if (original != null)
		{
			Estatusremolques o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try
			{
				ps = conn.prepareStatement(UPDATE);

				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getIdestatusremolques());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After a successful update, lastQuery holds only the changed columns rather than
				// the full statement.
				if (key >= 0)
					lastQuery = getShortUpdate(original, o);
		
				return key;
			}
			catch (SQLException ex)
			{
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
 * Borra de la tabla el registro con el IDestatusremolques del objeto mandado como parametro.
 * @param o
 * @return Entero con las filas afectadas.
 */
	@Override
	public int remove(Estatusremolques o)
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
			pp.setInt(i++, o.getIdestatusremolques());

			lastQuery =  DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
 * Busca el registro con el IDestatusremolques del objeto mandado como parametro.
 * @param o
 * @return Objeto encontrado, o null si no existe o hubo error.
 */
	@Override
	public Estatusremolques find(Estatusremolques o)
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
			pp.setInt(i++, o.getIdestatusremolques());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// No matching id gives null, the same as an error.
			if (!rs.next())
				return null;

			o = getEntityFromRS(rs);
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        
/**
 * Arma un select a partir del JoinBuilder y los criterios mandados.
 * @param cb 
 * @param jb
 * @return Devuelve un mapa que representa la fila y dentro los objetos de acuerdo a lo especificado en los Join.
 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
	{	if (jb == null)
			return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
	  
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
	   
        try 
		{
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else
			{
				// WHERE is added only when there are bound values. Otherwise the criteria text is
				// appended directly, so it must carry its own leading clause.
				if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps =conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps =conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
						
			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for (Object value: cb.getValuesList())
						ps.setObject(i++, value);
					
					// lastQuery uses the WHERE form whenever the values list is non-null,
					// including when it is empty.
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
			else
				lastQuery = jb.toString();
				
			rs = ps.executeQuery();
			while (rs.next())
			{
				// Each row starts at column index 1 with a fresh iterator, so the join chain is
				// walked anew per row.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm !=null)
					list.add(mm);
			}
		}
		catch (Exception ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// The catch takes any Exception, including the instantiation errors from getMapFromRS.
			// Callers must tell null (error) from an empty list (no rows, or jb null).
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
 * Consulta los registros de la tabla que cumplan con los criterios mandados.
 * @param cb
 * @return Lista de Estatusremolques, o null si hubo error.
 */
	@Override
	public List<Estatusremolques> findBy(CriteriaBuilder cb) 
	{
		lastQuery = "";
		Estatusremolques o = null;
		List<Estatusremolques> list = new ArrayList<>();
	  
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
	   
        try 
		{
			// A null criteria reads the whole table; findAll relies on this.
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else
			{
				if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps =conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps =conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			
			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for (Object value: cb.getValuesList())
						ps.setObject(i++, value);
				
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				lastQuery = FIND_BY_BASE;
				
			rs = ps.executeQuery();
			while (rs.next())
			{
				o = getEntityFromRS(rs);
				if (o!= null)
					list.add(o);
			}
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// On error this returns null, not an empty list.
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
 * Invoca el metodo findBy con el parametro nulo, por tanto regresa todos los registros.
 * @return Lista de Estatusremolques
 */
	@Override
	public List<Estatusremolques> findAll()
	{
		return findBy(null);
	}
        
/**
 * Regresa el numero de registros que pudieran existir en la base de datos.
 * @param cb
 * @param query Consulta de conteo base.
 * @return Numero de registros, o -1 si hubo error.
 */
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the count query returns no row.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        
        try 
		{
			if (cb == null)
				ps = conn.prepareStatement(query);
			else 
			{
				if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
					ps =conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps =conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			
			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList()!= null)
				{
					for (Object value: cb.getValuesList())
						ps.setObject(i++, value);
					
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = query + cb.getPreparedCriteria();
			}
			else
				lastQuery = query;
			
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	
/**
 * Igual al metodo anterior se utiliza para retornar el número de registros que serían afectados
 * pero dentro de esta entidad que representa a la tabla se envia la referencia a la consulta default.
 * @param cb
 * @return Numero de registros, o -1 si hubo error.
 */
	@Override
	public int getCount(CriteriaBuilder cb)
	{
		return getCount(cb, GET_COUNT);
	}
        
/**
 * Devuelve el numero de registros que pueden existir dentro de la tabla.
 * @return Numero de registros, o -1 si hubo error.
 */
	@Override
	public int getCount()
	{
		return getCount(null);
	}
  
/**
 * Regresa fecha actual con tiempo según el motor de base de datos.
 * @return Objeto <b>Date</b> con fecha actual.
 */
	@Override
	public Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
	  	{
			// The timestamp comes from the database server's clock, not the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
		
			Date o = rs.getTimestamp(1);
			return o;
		}
		catch (SQLException ex) 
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

/**
 * Toma como parametro un ResultSet de esta entidad y regresa un objeto de Estatusremolques lleno.
 * @param rs
 * @return Estatusremolques
 */
	@Override
	public Estatusremolques getEntityFromRS(ResultSet rs) throws SQLException
	{
		Estatusremolques o = null;
		if (rs !=null)
		{
			o = new Estatusremolques();
			// Unqualified column names; use this only on a result set from this table alone.
			// Joined results go through getMapFromRS with aliases.
			o.setIdestatusremolques(rs.getInt("idestatusremolques"));
			o.setNombre(rs.getString("nombre"));
            
			return o;
		}
		return null;
	}

/**
 * Arma el mapa de la fila con esta entidad y, recorriendo los Join, con las entidades siguientes.
 * @param rs
 * @param index
 * @param join
 * @param actual
 * @return Mapa con los objetos de la fila.
 */	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{ModelMap mc = null;
		// Builds one row recursively along the join chain. Each DAO reads its own alias-qualified
		// columns and passes the shared iterator on. The last one creates the ModelMap, and every
		// level adds its entity to it on the way back, so the map holds one entry per alias.
		Estatusremolques o = null;
		if (rs !=null && join != null)
		{
			String alias = null;
			// Only the first call gets a null actual. It consumes the first Join from the iterator
			// to learn its own alias; deeper calls receive their Join already taken.
			if (actual != null)
				alias = actual.getAlias();
			else
			{
				if (join.hasNext())
				{
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Estatusremolques();
			o.setIdestatusremolques(rs.getInt(alias + ".idestatusremolques"));
			// Index is advanced once per column read, two here, so the next DAO starts after these
			// columns.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;

			if (join.hasNext())
			{
				Join j = join.next();
				if (j.getDao() != null)
				{
					// The next join's DAO comes from the injector. A Join without a DAO class
					// makes the whole row fail with a RuntimeException.
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}
				else
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			}
			else
				mc = new ModelMap(new HashMap<String, Object>());
      
			mc.addModel(alias, o);
		}
		return mc;
	}
  
/**
 * Regresa un String con la query de actualizacion solo con las columnas que cambiaron, o vacio si no hubo cambios.
 * @param before
 * @param after
 * @return Query armada.
 */
	private String getShortUpdate(Estatusremolques before, Estatusremolques after) throws SQLException
	{
		String temp = "UPDATE camiones.estatusremolques SET ";
		ArrayList<Object> lista = new ArrayList<>();

		if (before.getIdestatusremolques() != after.getIdestatusremolques())
		{	temp += "idestatusremolques = ?, ";
			lista.add(after.getIdestatusremolques());}
		
		if (!before.getNombre().equals(after.getNombre()))
		{	temp += "nombre = ?, ";
			lista.add(after.getNombre());}
		
		// Every changed column appended "col = ?, ". For example, changing only nombre to "B"
		// yields "UPDATE camiones.estatusremolques SET nombre = ? WHERE idestatusremolques = ?"
		// with parameters [B, id]. The substring below drops the trailing comma and space.
		if (!temp.equals("UPDATE camiones.estatusremolques SET "))
		{
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idestatusremolques = ?";
			lista.add(after.getIdestatusremolques());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		
		// An empty string means nothing changed, and edit stores it in lastQuery as is.
		return "";
	}

}
