package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.SucursalesarchivosMA;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Data access for siat.sucursalesarchivos tables whose name ends in the suffix set by setTabla.
 * Each instance keeps tabla and lastQuery as mutable fields, so callers that share an instance
 * also share both.
 */
public class SucursalesarchivosMADao implements GenericDao<SucursalesarchivosMA>
{
   /**
    * Referencia a classe de conexão a BDD.
    */
	protected Persistencia persistencia;
	protected String server;
   /**
    * Ultima consulta efectuada.
    */
	protected String lastQuery = "";
   /**
    * Indice de tabla de consulta.
    */
	protected String tabla;
   /**
    * Encapsula el método get para la ultima consulta ejecutada.
    * Incluye los parametros.
    */	
	public String getLastQuery()
	{
		// Each method resets this at its start, so it holds only the statement of the latest call.
		// After a successful edit it holds the short form from getShortUpdate instead.
		return lastQuery;
	}
   /**
    * Constructor para data access object, recibe la clase de conexión a BDD y
    * el servidor de consulta.
    * @param persistencia Referencia a clase de conexión a BDD.
    * @param server Servidor de consulta.
    */	

	@Inject
	public SucursalesarchivosMADao(Persistencia persistencia, @Named("Server205") String server)
	{	
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
    * Permite definir la tabla que se consultará, a falta de valor NULL.
    * @param tabla Indice de tabla de consulta
    */	
	public void setTabla(String tabla)
	{
		// A null or empty suffix becomes the literal text "NULL", giving
		// siat.sucursalesarchivosNULL. Because of this, the tabla == null checks below fire only
		// when setTabla was never called.
		if (tabla == null || tabla.equals(""))
		{
			this.tabla = "NULL";
		}
		else
		{
			this.tabla = tabla;
		}
	}

	/**
	 * #&tabla&# is replaced with the suffix, e.g. tabla "X" gives siat.sucursalesarchivosX.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.sucursalesarchivos#&tabla&#";
	private static final String FIND_BY_BASE = "SELECT * FROM siat.sucursalesarchivos#&tabla&#";
	private static final String FIND_BY_ID = "SELECT * FROM siat.sucursalesarchivos#&tabla&# WHERE idarchivo = ? ";	
   	/**
   	 * Relies on column order: the first column gets null and the next three take the bound values
   	 * in the order they are set in create.
   	 */
   	private static final String INSERT = "INSERT INTO siat.sucursalesarchivos#&tabla&# VALUES (null,?,?,?)";
	private static final String DELETE = "DELETE FROM siat.sucursalesarchivos#&tabla&# WHERE idarchivo = ? ";
   	private static final String UPDATE = "UPDATE siat.sucursalesarchivos#&tabla&# SET idsucursalsolicitud = ?, urlarchivo = ?, tipoarchivo = ? WHERE idarchivo = ?";

   /**
    * Inserta un nuevo registro. 
    * @param o Objeto con información a insertar.
    */
	@Override
	public long create(SucursalesarchivosMA o)
	{
		// Only fails when setTabla was never called; see setTabla for null or empty input.
		if(tabla == null)throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);

		try
		{
			// replaceFirst treats tabla as a regex replacement, so a suffix with '$' or '\' is not
			// inserted literally.
			ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla),Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int   i = 1;
			pp.setInt   (i++, o.getIdsucursalsolicitud());
			pp.setString(i++, o.getUrlarchivo());
			pp.setInt   (i++, o.getTipoarchivo());			
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla),pp.getParamLIst());

			// Starts as the affected-row count. If the driver returns no generated key, that count
			// is returned in place of an id.
			long key = ps.executeUpdate();

			rs = ps.getGeneratedKeys();		
			if(rs.next())
			{
				key = rs.getLong(1);						
			}
			return key;
		}
		catch(SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 marks an SQL failure; the error is only logged.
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
    * Edita información existente en la clase.
    * @param obj Objeto con información a actualizar.
    * @return valor entero con información del estado de transacción.
    */
	@Override
	public int edit(SucursalesarchivosMA obj)
	{
		
		if(tabla == null)throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		lastQuery = "";
		// Loads the stored row first so only changed columns are logged afterwards. If no row has
		// this idarchivo, -1 is returned, the same value as for an SQL error.
		SucursalesarchivosMA original = find(obj);
		
		if(original != null)
		{
			SucursalesarchivosMA o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(server);

			try 
			{
				ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
				PreparedParams pp = new PreparedParams(ps);
				int   i = 1;
				pp.setInt   (i++, o.getIdsucursalsolicitud());
				pp.setString(i++, o.getUrlarchivo());
				pp.setInt   (i++, o.getTipoarchivo());				
				pp.setInt   (i++, o.getIdarchivo());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla),pp.getParamLIst());
				
				int key = ps.executeUpdate();
				if(key>=0)
				{
					// Replaces the full statement with a diff against the row read before the
					// update. It becomes "" when no column changed.
					lastQuery = this.getShortUpdate(original,o);
				}
				return key;
			}
			catch(SQLException ex) 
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
		return -1;
	}
   /**
    * Se eliminará un registro, debe proveerse al menos el ID del registro a
    * eliminar.
    * @param o Objeto con información de registro a eliminar.
    * @return valor entero con información del estado de transacción.
    */
	@Override
	public int remove(SucursalesarchivosMA o)
	{
		if(tabla == null)throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		
		try 
		{
			ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
			PreparedParams pp = new PreparedParams(ps);
			int   i = 1;
			pp.setInt(i++, o.getIdarchivo());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla),pp.getParamLIst());
			
			int key = ps.executeUpdate();
			return key;
		}
		catch(SQLException ex) 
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
    * Buscará un registro, debe proveerse al menos el ID del registro a buscar.
    * @param o Objeto con información de llave en registro a buscar.
    * @return modelo completo de datos proveniente de datos en BDD.
    */
	@Override
	public SucursalesarchivosMA find(SucursalesarchivosMA o)
	{
		if(tabla == null)throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		
		try 
		{
			ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
			PreparedParams pp = new PreparedParams(ps);
			int   i = 1;
			pp.setInt(i++, o.getIdarchivo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla),pp.getParamLIst());
			
			rs = ps.executeQuery();
			// null means no row with that idarchivo; an SQL error also gives null.
			if(!rs.next()) return null;

			o = getEntityFromRS(rs);
			return o;
		}
		catch(SQLException ex) 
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
		
	}

   /**
    * Ejecuta una consulta en la BDD y devuelve la lista como un tipo Map<K,V>.
    * @param cb Propiedades de busqueda en BDD en arquitectura Builder.
    */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		// tabla is not checked here because the statement comes entirely from jb. A null jb gives
		// an empty list, while a failure gives null.
		if(jb==null)return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = this.persistencia.connect(server);
		try 
		{
			try 
			{
				// " WHERE " is added only when there are bound values. Otherwise the criteria text
				// is appended as is, so it must supply its own leading space and clause.
				if(cb == null)
				{
					ps = conn.prepareStatement(jb.toString());
				}
				else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria());
				}
				else 
				{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
				int i = 1;
				if(cb != null)
				{
					if(cb.getValuesList() != null)
					{
						for(Object value : cb.getValuesList()) 
						{
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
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
					// Each row gets a fresh iterator over the joins, so the chain is walked from
					// the first join every time.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
					if(mm != null) 
					{
						list.add(mm);
					}
				}
				return list;
			}
			catch(Exception ex) 
			{
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
			}
		}
		finally 
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
   
	
   /**
    * Ejecuta una consulta y devuelve un listado de modelos de datos.
    * @param cb Propiedades de busqueda en BDD en arquitectura Builder.
    */
   
	@Override
	public List<SucursalesarchivosMA> findBy(CriteriaBuilder cb)
	{
		// Same statement-building rules as the join variant, but over this table alone.
		if(tabla == null)throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
		lastQuery = "";
		SucursalesarchivosMA o = null;
		List<SucursalesarchivosMA> list = new ArrayList<SucursalesarchivosMA>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = this.persistencia.connect(server);
		try 
		{
			try 
			{
				if(cb == null)
				{
					ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
				}
				else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+ " WHERE " + cb.getPreparedCriteria());
				}
				else 
				{
					ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
				}
				int i = 1;
				if(cb != null)
				{
					if(cb.getValuesList() != null)
					{
						for(Object value : cb.getValuesList()) 
						{
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
					}
					else 
					{
						lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
					}
				}
				else 
				{
					lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
				}
				rs = ps.executeQuery();
				while(rs.next())
				{
					o = getEntityFromRS(rs);
					if(o != null) 
					{
						list.add(o);
					}
				}
				return list;
			}
			catch(SQLException ex) 
			{
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
			}
		}
		finally 
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
   /**
    * Ejecuta una consulta sin criterios.
    */
	@Override
	public List<SucursalesarchivosMA> findAll()
	{
		// Passing null selects every row of the current suffix table with no WHERE.
		return findBy(null);
	}

   /**
    * Método para obtener el número de registros en la tabla con criterios de 
    * busqueda especificos y una consulta personalizada.  
    * @param cb Propiedades de busqueda en BDD en arquitectura Builder.
    * @param query Consulta SQL a ejecutar. 
    */
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		if(tabla == null)throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		
		Connection conn = this.persistencia.connect(server);
		try 
		{
			try 
			{
				if(cb == null)
				{
					// query must contain #&tabla&# for the suffix to be inserted; otherwise it
					// runs unchanged. The result is 0 when no row comes back and -1 on error.
					ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
				}
				else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla)+ " WHERE " + cb.getPreparedCriteria());
				}
				else 
				{
					ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
				}
				int i = 1;
				if(cb != null)
				{
					if(cb.getValuesList() != null)
					{
						for(Object value : cb.getValuesList()) 
						{
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
					}
					else 
					{
						lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
					}
				}
				else 
				{
					lastQuery = query.replaceFirst("#&tabla&#", tabla);
				}
				rs = ps.executeQuery();
				if(rs.next())
				{
					rows = rs.getInt(1);
				}
				return rows;
			}
			catch(SQLException ex) 
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
		}
		finally 
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

   /**
    * Método para obtener el número de registros en la tabla con criterios de 
    * busqueda especificos.  
    * @param cb Propiedades de busqueda en BDD en arquitectura Builder.
    */
	@Override
	public int getCount(CriteriaBuilder cb)
	{
		return this.getCount(cb,GET_COUNT);
	}

   /**
    * Método para obtener el número de registros en la tabla. 
    */
	@Override
	public int getCount()
	{
		return this.getCount(null);
	}
	
   /**
    * Obtiene la fecha actual del servidor
    */
	@Override
	public Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try 
		{
			// Needs no suffix, so it works before setTabla.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			
			rs = ps.executeQuery();
			if(!rs.next()) return null;
			Date o = rs.getTimestamp(1);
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
   /**
    * Convierte el registro actual del mapa de resultados en un modelo.
    * @param rs Mapa de resultados.
    * @return modelo de resultados.
    */
	@Override
	public SucursalesarchivosMA getEntityFromRS(ResultSet rs) throws SQLException
	{
		// Reads columns by plain name, unlike getMapFromRS, which needs alias-qualified labels.
		SucursalesarchivosMA o = null;
		if(rs != null)
		{
			o = new SucursalesarchivosMA();
					o.setIdarchivo                    (rs.getInt("idarchivo"));
					o.setIdsucursalsolicitud          (rs.getInt("idsucursalsolicitud"));
					o.setUrlarchivo                   (rs.getString("urlarchivo"));
					o.setTipoarchivo                  (rs.getInt("tipoarchivo"));
		}
		else {
			return null;
		}
		return o;
	}


	
	
   /**
    * Convierte una lista de resultados SQL en mapa modelo de datos/modelo.
    */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		SucursalesarchivosMA o = null;
		
		if(rs != null && join != null)
		{
			String alias = null;
			// The first call in a chain receives actual == null and takes its alias from the first
			// join. Later DAOs get their own join passed as actual.
			if(actual != null) alias = actual.getAlias();
			else if(join.hasNext()) 
			{
				Join j = join.next(); 
				alias = j.getAlias();
			}
			
			o = new SucursalesarchivosMA();
			// If no join gave an alias, the labels read here become "null.idarchivo" and so on.
			o.setIdarchivo                    (rs.getInt(alias+".idarchivo"));
			// index advances by one per column read, e.g. 1 in and 5 passed on. It is not used for
			// reads here, only handed to the next DAO.
			index++;
			o.setIdsucursalsolicitud          (rs.getInt(alias+".idsucursalsolicitud"));
			index++;
			o.setUrlarchivo                   (rs.getString(alias+".urlarchivo"));
			index++;
			o.setTipoarchivo                  (rs.getInt(alias+".tipoarchivo"));
			index++;

			if(join.hasNext())
			{
				Join j = join.next();
				if(j.getDao() == null)
				{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				else 
				{
					// The next DAO is created through the Guice injector from the class stored in
					// the join. It consumes the same iterator and result set row.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join,  j);
				}
			}
			else 
			{
				// The last DAO in the chain creates the map. Each level adds its model on the way
				// back, so models are added from the last join to the first.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	private String getShortUpdate(SucursalesarchivosMA before, SucursalesarchivosMA after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		// Unlike the constants above, the suffix is appended directly rather than through
		// #&tabla&#.
		String temp = "UPDATE siat.sucursalesarchivos"+tabla+" SET ";
		if(before.getIdarchivo()!=after.getIdarchivo()){
			temp += "idarchivo = ?, ";lista.add(after.getIdarchivo());
		}
		if(before.getIdsucursalsolicitud()!=after.getIdsucursalsolicitud()){
			temp += "idsucursalsolicitud = ?, ";lista.add(after.getIdsucursalsolicitud());
		}
		// Compared with Objects.equals because the URL is a String that may be null.
		if(!Objects.equals(before.getUrlarchivo(), after.getUrlarchivo())){
			temp += "urlarchivo = ?, ";lista.add(after.getUrlarchivo());
		}
		if(before.getTipoarchivo()!=after.getTipoarchivo()){
			temp += "tipoarchivo = ?, ";lista.add(after.getTipoarchivo());
		}		
		// An unchanged prefix means no column differed, so "" is returned. Otherwise the trailing
		// ", " is cut. Example: only urlarchivo changed gives "UPDATE siat.sucursalesarchivosX SET
		// urlarchivo = ? WHERE idarchivo = ?" with the values [new url, id].
		if(!temp.equals("UPDATE siat.sucursalesarchivos"+tabla+" SET ")){
			temp = temp.substring(0, temp.length()-2);temp+=" WHERE idarchivo = ?";lista.add(after.getIdarchivo());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		return "";
	}
}
