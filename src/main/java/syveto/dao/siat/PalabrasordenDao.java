package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Palabrasorden;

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
 * JDBC data access for siat.palabrasorden. Errors are logged and reported through return values
 * (-1 or null), not thrown, except for the RuntimeException raised when a join has no DAO class.
 */
public class PalabrasordenDao implements GenericDao<Palabrasorden>
{
	/**
	 * Every method opens its own connection through persistencia for this server and closes it in
	 * finally.
	 */
	protected Persistencia persistencia; //Driver para conexiones
	protected String server; //Nombre del server de conexion
	/**
	 * Holds the text of the last statement built by this instance and is reset at the start of
	 * each call. It is overwritten by nested calls such as find inside edit.
	 */
	protected String lastQuery = ""; //Utilizado para auditoria
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.palabrasorden";
	private static final String FIND_BY_BASE = "SELECT * FROM siat.palabrasorden"; 
	private static final String FIND_BY_ID = "SELECT * FROM siat.palabrasorden WHERE idpalabra = ? ";
 
	/**
	 * The INSERT names no columns, so the seven parameters in create must follow the table's
	 * column order exactly.
	 */
	private static final String INSERT = "INSERT INTO siat.palabrasorden VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM siat.palabrasorden WHERE idpalabra = ? ";

	/**
	 * idpalabra is bound last because it is the WHERE parameter, after the six SET columns.
	 */
	private static final String UPDATE = "UPDATE siat.palabrasorden SET nombre = ?, idgrupo = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idpalabra = ?";

	
	@Inject
	public PalabrasordenDao(Persistencia persistencia, @Named("Server205") String server) 
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return this.lastQuery;
	}
	
	/*
	 **************************
	  CRUD METHODS
	 *************************
	*/
	
	/** 
	* Agrega un nuevo objeto Palabrasorden a la base de datos
	* @param Palabrasorden o
	* @return long
	*/ 
	@Override
	public long create(Palabrasorden o) 
	{
		lastQuery = "";
		long key = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		PreparedParams pp = null;//Maneja los valores para el query

		try 
		{ 
			ps = conn.prepareStatement(INSERT);
			pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdpalabra());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getIdgrupo());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// A null fecha or hora is sent as SQL NULL. Otherwise the java.util value is converted
			// to the java.sql type by its millisecond time.
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());  //Para auditoria

			// Stores the affected-row count returned by executeUpdate, not a generated key. On
			// SQLException -1 is returned instead.
			key = ps.executeUpdate();
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

	/**
	 * Modifica un objeto de la base de datos.
	 *
	 * @param obj Objeto tipo Palabrasorden.
	 * @return int
	 */
	@Override
	public int edit(Palabrasorden obj) 
	{
		Palabrasorden o = null; //Copia de los datos
		Palabrasorden original = null; //Para la auditoria. Original antes del update
		lastQuery = "";
		int key = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		PreparedParams pp = null; //Maneja los valores para el query
		// Reads the stored row first. It is the "before" image for the audit text, and if no row
		// has this idpalabra (or the lookup fails), no UPDATE is sent and -1 is returned.
		original = find(obj);
		if(original != null)
		{
			o = obj;
			conn = persistencia.connect(server);
			try 
			{
				ps = conn.prepareStatement(UPDATE);
				pp = new PreparedParams(ps);
				int i = 1;

				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getIdgrupo());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
				pp.setInt(i++, o.getIdpalabra());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());  //Para auditoria

				key = ps.executeUpdate();  //Ejecuto la actualizacion
				if(key >= 0)
				{
					// After a successful update the audit text is replaced by a statement that
					// lists only the changed columns. When nothing changed, getShortUpdate returns
					// "", so lastQuery ends up empty even though the UPDATE ran.
					lastQuery = getShortUpdate(original,o);  //Para auditoria. Solo los campos que fueron modificados.
				}
				return key;
			}
			catch (SQLException ex) 
			{
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				key = -1;
				return key;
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
	* Borra un objeto Palabrasorden a la base de datos
	* @param o
	* @return int
	*/    
	@Override
	public int remove(Palabrasorden o) 
	{
		lastQuery = "";
		int key = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		PreparedParams pp = null; //Maneja los valor para el query
		
		try
		{
			ps = conn.prepareStatement(DELETE);
			pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdpalabra());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());  //Para auditoria

			key = ps.executeUpdate();
		}
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

	/*
	 **************************
	  FIND METHODS
	 *************************
	*/

	
	
	/** 
	* Busca un objeto Palabrasorden en la base de datos
	* @param o
	* @return Palabrasorden
	*/
	@Override
	public Palabrasorden find(Palabrasorden o) 
	{
		lastQuery = "";
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		PreparedStatement ps = null;
		PreparedParams pp = null; //Maneja los valor para el query
		
		try 
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdpalabra());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());  //Para auditoria

			rs = ps.executeQuery();
			if (rs.next())
			{
				o = getEntityFromRS(rs);
			}
			else
			{
				o = null;
			}
			// Returns a new object built from the row, not the argument. null covers both "not
			// found" and "query failed".
			return o;
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			o = null;
			return o;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	
	/** 
	* Busca Palabrasorden por conjunto de valores con join
	* @param CriteriaBuilder  
	* @param JoinBuilder
	* @return List<ModelMap>
	*/
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
	{
		// Without a JoinBuilder there is nothing to select, so an empty list is returned and no
		// connection is opened.
		if(jb == null)
		{
			return new ArrayList<>();
		}
		lastQuery = "";
		ResultSet rs = null;
		ModelMap mm = null;
		Connection conn = persistencia.connect(server);
		PreparedStatement ps = null;
		List<ModelMap> list = new ArrayList<>();
		try
		{
			if(cb == null)
			{
				ps = conn.prepareStatement(jb.toString());
			}
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			}
			
			int i = 1;
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{	
					for(Object value:cb.getValuesList())
					{
						// Values are bound by position starting at 1, in the order of
						// getValuesList, which must match the placeholders in getPreparedCriteria.
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());; //Para auditoria
				}
				else
				{				
					this.lastQuery = jb.toString()+cb.getPreparedCriteria();  //Para auditoria
				}
			}
			else
			{
				this.lastQuery = jb.toString();  //Para auditoria
			}
			rs = ps.executeQuery();
			while (rs.next()) 
			{
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
				if (mm != null)
				{
					list.add(mm);
				}
			}
			return list;
		}
		catch(Exception ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// A failure returns null, while a query with no matches returns an empty list, so
			// callers can tell the two cases apart.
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
	* Busca Palabrasorden por conjunto de valores sin join  
	* @param CriteriaBuilder
	* @return List<Palabrasorden>
	*/
	@Override
	public List<Palabrasorden> findBy(CriteriaBuilder cb) 
	{
		lastQuery = "";
		ResultSet rs = null;
		Palabrasorden o = null;
		Connection conn = persistencia.connect(server);
		PreparedStatement ps = null;
		List<Palabrasorden> list = new ArrayList<>();
		try 
		{
			if(cb == null)
			{
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			}
			
			int i = 1;
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{	
					for(Object value:cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());; //Para auditoria
				}
				else
				{				
					this.lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();  //Para auditoria
				}
			}
			else
			{
				this.lastQuery = FIND_BY_BASE;  //Para auditoria
			}
			rs = ps.executeQuery();
			while (rs.next()) 
			{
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// null means the query failed, and an empty list means no rows matched.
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
	* Consulta toda la tabla Palabrasorden
	* @return List<Palabrasorden>
	*/
	@Override
	public List<Palabrasorden> findAll() 
	{
		// A null CriteriaBuilder selects the whole table with no WHERE.
		return findBy(null);
	}
	
	/*
	 **************************
	  GET METHODS
	 *************************
	*/

	/** 
	* Obtener el count o cantidad de objectos de la tabla Model, recibe como parametro la consulta
	* @param query
	* @param CriteriaBuilder 
	* @return int
	*/
	@Override
	public int getCount(CriteriaBuilder cb, String query) 
	{
		lastQuery = "";
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		PreparedStatement ps = null;
		int rows = 0;
		try 
		{
			if(cb == null)
			{
				// query is concatenated into the SQL as given, and only criteria values are bound
				// as parameters.
				ps = conn.prepareStatement(query);
			}
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			}
			
			int i = 1;
			if(cb!=null)
			{
				if(cb.getValuesList() != null)
				{	
					for(Object value:cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());  //Para auditoria
				}
				else
				{				
					this.lastQuery = query+cb.getPreparedCriteria(); //Para auditoria
				}
			}
			else
			{
				this.lastQuery = query; //Para auditoria
			}
			rs = ps.executeQuery();
			if (rs.next())
			{
				rows = rs.getInt(1);
			}
			// 0 is returned when the query yields no row, and -1 on SQLException.
			return rows;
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
	}
	
	/** 
	* Obtener el count o cantidad de objectos de la tabla Model, obtiene la consulta a partir de GET_COUNT
	* @param CriteriaBuilder
	* @return int
	*/
	@Override
	public int getCount(CriteriaBuilder cb) 
	{
		return getCount(cb,GET_COUNT);
	}
	
	/** 
	* Obtener el count o cantidad de objectos de Model
	* @return int
	*/
	//Obtiene el count o la cantidad de objetos en la tabla de Model
	@Override
	public int getCount()
	{
		return getCount(null);
	}

	
	/**
	 * Regresa la fecha actual del servidor
	 * @return Date
	 */
	@Override
	public java.util.Date getCurrentDate() 
	{
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		PreparedStatement ps = null;
		String query = "SELECT CURRENT_TIMESTAMP";
		
		try
		{
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			// Returns the database server's timestamp, not the JVM clock. null means there was no
			// row or an error.
			if(rs.next())
			{
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			else
			{
				return null;
			}
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
			return null;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/*
	 **************************
	  UTIL METHODS
	 *************************
	*/

	/** 
	* Mapea un objeto de la base de datos a un objeto de Palabrasorden.
	* @param rs
	* @return Palabrasorden
	*/
	@Override
	public Palabrasorden getEntityFromRS(ResultSet rs) throws SQLException 
	{
		Palabrasorden o = null;
		if (rs != null) 
		{
			o = new Palabrasorden();
			// Columns are read by name. For SQL NULL in an int column, getInt gives 0, so an
			// absent value and 0 look the same here.
			o.setIdpalabra(rs.getInt("idpalabra"));
o.setNombre(rs.getString("nombre"));
o.setIdgrupo(rs.getInt("idgrupo"));
o.setEstatus(rs.getInt("estatus"));
o.setIdpersonal(rs.getInt("idpersonal"));
o.setFecha(rs.getDate("fecha"));
o.setHora(rs.getTime("hora"));

			return o;
		}
		return null;
	}

	/** 
	* Mapear los resultados de un join
	* @param ResultSet
	* @return ModelMap
	*/
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
	{
		ModelMap mc = null;
		Palabrasorden o = null;
		if (rs != null && join!=null) 
		{
			String alias = null;
			// A Join passed in by the previous DAO takes precedence. Only the first call in the
			// chain takes its alias from the iterator.
			if(actual!=null)
			{
				alias = actual.getAlias();
			}
			else if(join.hasNext())
			{
			    Join j = join.next();
			    alias = j.getAlias();
			}
			
			o = new Palabrasorden();
			// Columns are read by label prefixed with the join alias, such as "p.nombre", so the
			// join SQL must expose them under those labels.
			o.setIdpalabra(rs.getInt(alias+".idpalabra"));
			// index advances once per column, so it grows by 7 in total. A call that receives
			// index 1 passes 8 to the next DAO in the chain.
			index++;
			o.setNombre(rs.getString(alias+".nombre"));
			index++;
			o.setIdgrupo(rs.getInt(alias+".idgrupo"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFecha(rs.getDate(alias+".fecha"));
			index++;
			o.setHora(rs.getTime(alias+".hora"));
			index++;

			//Verificamos si el iterador de joins tiene otro join, si es asi
			//recursivamente llamo a getMapFromRS nuevamente
			if(join.hasNext())
			{
				Join j = join.next();
				if(j.getDao()==null)
				{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				else
				{
					// The next DAO is obtained from the injector by the class stored in the Join.
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}
			}
			else
			{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias,o);
		}
		return mc;
	}
	
	/*
	 **************************
	  AUDITORIA METHODS
	 *************************
	*/
	
	/**
	 * Traer solo los campos que fueron modificados en el update entre un objeto Palabrasorden y otro Objeto Palabrasorden.
	 * @param Palabrasorden before
	 * @param Palabrasorden after
	 * @return String
	 */
	private String getShortUpdate(Palabrasorden before, Palabrasorden after)throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE siat.palabrasorden SET ";
		if(before.getIdpalabra() != after.getIdpalabra())
		{
			temp = temp + "idpalabra = ?, ";
			lista.add(after.getIdpalabra());
		}
		if(!before.getNombre().equals(after.getNombre()))
		{
			temp = temp + "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(before.getIdgrupo() != after.getIdgrupo())
		{
			temp = temp + "idgrupo = ?, ";
			lista.add(after.getIdgrupo());
		}
		if(before.getEstatus() != after.getEstatus())
		{
			temp = temp + "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getIdpersonal() != after.getIdpersonal())
		{
			temp = temp + "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getFecha()!= null && !before.getFecha().equals(after.getFecha()))
		{
			temp = temp + "fecha = ?, ";
			lista.add(after.getFecha());
		}
		else if(before.getFecha() != after.getFecha() && (before.getFecha()== null || after.getFecha() == null))
		{
			temp = temp + "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if(before.getHora()!= null && !before.getHora().equals(after.getHora()))
		{
			temp = temp + "hora = ?, ";
			lista.add(after.getHora());
		}
		else if(before.getHora() != after.getHora() && (before.getHora()== null || after.getHora() == null))
		{
			temp = temp + "hora = ?, ";
			lista.add(after.getHora());
		}
		if(!temp.equals("UPDATE siat.palabrasorden SET "))
		{
			// Cuts the trailing ", " left by the last column added. For example, if only nombre
			// and estatus changed, the result is "UPDATE siat.palabrasorden SET nombre = ?,
			// estatus = ? WHERE idpalabra = ?" with values [nombre, estatus, idpalabra].
			temp = temp.substring(0,temp.length()-2);
			temp = temp + " WHERE idpalabra = ?";
			lista.add(after.getIdpalabra());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
		{
			return "";
		}
	}
}
