/*
 * Maps rows of the siat.detalle_inventario table to Detalle_inventario objects and back,
 * implementing the GenericDao contract with plain JDBC. Every method that runs SQL opens its own
 * connection with persistencia.connect(server), binds parameters through PreparedParams or
 * setObject, and closes the result set, statement and connection in its finally block. Most
 * methods first clear lastQuery and then set it to the rendered SQL, which is logged with any
 * SQLException before the method returns -1 or null instead of throwing. edit calls find first and
 * needs the row to exist, while findBy with a JoinBuilder hands each row to getMapFromRS, which
 * chains through the DAOs of the joined tables.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Detalle_inventario;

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

public class Detalle_inventarioDao  implements GenericDao<Detalle_inventario>
{
	/**
	 * Source of connections; each SQL method asks it for a new one using server and closes that
	 * connection before returning.
	 */
	protected Persistencia persistencia;
	protected String server;
	
	/**
	* Guarda el último SQL ejecutado
	*/
	protected String lastQuery = "";
	
	/**
	 * Base statement for getCount(); criteria from a CriteriaBuilder are appended after it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.detalle_inventario";
	/**
	 * Shared base of find, findBy and findAll; findBy adds " WHERE " plus the criteria when the
	 * builder has bound values.
	 */
	private static final String FIND_BY_BASE ="SELECT * FROM siat.detalle_inventario";
	
	private static final String FIND_BY_ID =  FIND_BY_BASE + " WHERE id_detalle_inventario = ? ";
	/**
	 * There is no column list, so values follow the table's column order: the leading null fills
	 * the first column, and the five placeholders must be bound in create's order (cantidad,
	 * valor, danio, id_catalogo_elementos, id_inventario_taller).
	 */
	private static final String INSERT = "INSERT INTO siat.detalle_inventario VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM siat.detalle_inventario WHERE id_detalle_inventario = ? ";
	/**
	 * The key comes last, so edit binds it as the sixth parameter after the five data columns.
	 */
	private static final String UPDATE = "UPDATE siat.detalle_inventario SET cantidad = ?, valor = ?, danio = ?, id_catalogo_elementos = ?, id_inventario_taller = ? WHERE id_detalle_inventario = ?";
	
	/**
	 * Built by Guice; server is the value bound under the given name and is passed unchanged to
	 * every connect call.
	 */
	@Inject
	public Detalle_inventarioDao(Persistencia persistencia, @Named("Server205") String server)
	{
		this.persistencia = persistencia;	
		this.server = server;
	}

	/**
	 * Text of the most recent statement rendered by a call on this instance. It is one field per
	 * instance, so each call replaces the previous value.
	 */
	public String getLastQuery()
	{
		return lastQuery;
	}
	
	/**
	 * Inserta un objeto de tipo Detalle_inventario a la base de datos
	 * @param o Objeto de tipo Detalle_inventario
	 * @return Devuelve el id insertado
	*/
	@Override
	public long create(Detalle_inventario o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			// RETURN_GENERATED_KEYS is needed so that getGeneratedKeys below can read the id the
			// database assigned.
			ps = conn.prepareStatement(INSERT,  Statement.RETURN_GENERATED_KEYS  );
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(  i++ , o.getCantidad());
			pp.setInt(  i++ , o.getValor());
			pp.setString(  i++ , o.getDanio());
			pp.setInt(  i++ , o.getId_catalogo_elementos());
			pp.setInt(  i++ , o.getId_inventario_taller());
			// The SQL is rendered before execution so that the log in the catch block shows the
			// statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key starts as the affected-row count. It is replaced by the generated id only when
			// the driver returns a key row; otherwise the count (for example 1) is returned.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if( rs.next() )
			{
				key = rs.getLong(1);
			}
			return key;
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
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
	 * Actualiza un objeto de tipo Detalle_inventario a la base de datos
	 * @param obj Objeto de tipo Detalle_inventario
	 * @return Devuelve un mayor a 0 cuando se logra actualizar
	*/
	@Override
	public int edit( Detalle_inventario obj)
	{
		lastQuery = "";
		// Loads the stored row first. When no row has this id, or the lookup fails, nothing is
		// updated and -1 is returned; the loaded copy is also what getShortUpdate compares
		// against.
		Detalle_inventario original = find(obj);
		if (original != null)
		{
			Detalle_inventario o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(  i++ , o.getCantidad());
				pp.setInt(  i++ , o.getValor());
				pp.setString(  i++ , o.getDanio());
				pp.setInt(  i++ , o.getId_catalogo_elementos());
				pp.setInt(  i++ , o.getId_inventario_taller());
				// The sixth placeholder is the WHERE key, so the row to change is chosen by the id
				// inside obj.
				pp.setInt(  i++ , o.getId_detalle_inventario());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0)
				{
					// lastQuery ends up listing only the columns that differ from the stored row,
					// or "" when obj matches it.
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			}
			catch(SQLException ex)
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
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
	 * Elimina un objeto de tipo Detalle_inventario de la base de datos(en caso de que exista)
	 * @param o Objeto de tipo Detalle_inventario
	 * @return Devuelve un mayor a 0 cuando se logra eliminar
	*/
	@Override
	public int remove(Detalle_inventario o)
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
			// Only the id is used; the other fields of o are ignored.
			pp.setInt(  i++ , o.getId_detalle_inventario());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst() );
			int key = ps.executeUpdate();
			// Number of deleted rows, which is 0 when no row had this id.
			return key;
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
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
	 * Busca un objeto de tipo Detalle_inventario de la base de datos(en caso de que exista), buscando por la llave primaria
	 * @param o Objeto de tipo Detalle_inventario
	 * @return Devuelve un objeto de tipo Detalle_inventario si lo encuentra o null si no encuentra
	*/
	@Override
	public Detalle_inventario find(Detalle_inventario o)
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
			pp.setInt(  i++ , o.getId_detalle_inventario());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,  pp.getParamLIst() );
			rs = ps.executeQuery();
			// null covers both a missing row and a logged SQLException.
			if( !rs.next() )
				return null;  
			// Only the first matching row is mapped.
			o = getEntityFromRS(rs);
			return o;
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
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
	 * Busca un objeto de tipo Detalle_inventario de la base de datos usando un JoinBuilder y sus respectivos criterios
	 * @param cb CriteriaBuilder
	 * @param jb JoinBuilder
	 * @return Devuelve un list del objeto o null cuando no se logra
	*/
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		// A null JoinBuilder returns an empty list without opening a connection, whereas a failure
		// returns null.
		if(jb == null) return new ArrayList<>();
			lastQuery = "";
			ModelMap mm = null;
			List<ModelMap> list = new ArrayList<>();
			PreparedStatement ps =null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
		try
		{
			// When the builder has bound values, the criteria get " WHERE " prepended. With no
			// values the criteria text is appended as is, so it must carry its own leading space
			// or keyword.
			if(cb == null)
			{
				ps = conn.prepareStatement(jb.toString());
			}
			else
			{
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			else
					ps = conn.prepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					// Values are bound by position starting at 1, so the list order must match the
					// ? marks in the prepared criteria.
					for(Object value : cb.getValuesList())
					{
						ps.setObject(  i++ , value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList() );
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
			while( rs.next() )
			{
				// A fresh iterator is made for each row because getMapFromRS consumes it while
				// walking the joins; the starting index is 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator() , null);
				if(mm != null)
					list.add(mm);
			}
			return list;
		}
		catch(Exception ex)
		{
			// Exception rather than SQLException is caught because getMapFromRS also declares
			// instantiation and access exceptions and can throw a RuntimeException from the join
			// chain; every one is logged and gives null.
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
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
	 * Busca un objeto de tipo Detalle_inventario de la base de datos usando un CriteriaBuilder
	 * @param cb CriteriaBuilder
	 * @return Devuelve un list del objeto o null cuando no se logra
	*/
	@Override
	public List<Detalle_inventario> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Detalle_inventario o = null;
		List<Detalle_inventario> list = new ArrayList<>();
		PreparedStatement ps =null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if(cb == null)
			{
				// Without criteria, every row of the table is returned.
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else
			{
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for(Object value : cb.getValuesList()){
						ps.setObject(  i++ , value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList() );
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
			{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while( rs.next() )
			{
				// getEntityFromRS returns non-null for a non-null rs, so every row is added.
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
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
	 * Busca todos los detalles_inventario
	 * @return Devuelve una lista de detalles_inventario
	*/
	@Override
	public List<Detalle_inventario> findAll()
	{
		// Passing null selects the whole table through FIND_BY_BASE with no WHERE.
		return findBy(null);
	}

	/**
	 * Obtiene la cantidad de registros, usando el criteriabuilder para customizar el where
	 * @param cb CriteriaBuilder
	 * @param query Query a ejecutar
	 * @return Devuelve la cantidad de registros
	*/
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// rows stays 0 when the query returns no row, and only the first column of the first row
		// is read; an SQLException gives -1.
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try
		{
			if(cb == null)
			{
				// query is the caller's base statement and is prepared as given; criteria are
				// joined to it by the same rule as in findBy.
				ps = conn.prepareStatement(query);
			}
			else
			{
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				else
				ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for(Object value : cb.getValuesList())
					{
						ps.setObject(  i++ , value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList() );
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
				rows = rs.getInt(1);
		 return rows;
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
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
	 * Obtiene la cantidad de registros, usando el criteriabuilder para customizar el where
	 * @param cb CriteriaBuilder
	 * @return Devuelve la cantidad de registros
	*/
	@Override
	public int getCount(CriteriaBuilder cb)
	{
		// GET_COUNT is the base, so the result is the number of detalle_inventario rows matching
		// cb.
		return getCount(cb,  GET_COUNT);
	}

	/**
	 * Obtiene la cantidad de registros
	 * @return Devuelve la cantidad de registros
	*/
	@Override
	public int getCount()
	{
		// null criteria counts every row.
		return getCount(null);
	}

	/**
	 * Obtiene la fecha actual desde la base de datos
	 * @return Devuelve la fecha actual
	*/
	@Override
	public Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			// The time comes from the database server, not the JVM clock; the Timestamp returned
			// is a subclass of Date.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if( !rs.next() )
				return null;
			Date o = rs.getTimestamp(1);
			return o;
		}
		catch(SQLException ex)
		{
			// lastQuery is not touched here, so the literal statement is logged instead.
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",  Thread.currentThread().getStackTrace());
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
	 * Maps the current row by column name, so the caller must already have moved rs onto a row
	 * with next(). Integer columns that are SQL NULL come back as 0 through getInt, while danio
	 * stays null.
	 */
	@Override
	public Detalle_inventario getEntityFromRS(ResultSet rs) throws SQLException
	{
		Detalle_inventario o = null;
		if(rs != null)
		{
			o = new Detalle_inventario();
			o.setId_detalle_inventario( rs.getInt("id_detalle_inventario") );
			o.setCantidad( rs.getInt("cantidad") );
			o.setValor( rs.getInt("valor") );
			o.setDanio( rs.getString("danio") );
			o.setId_catalogo_elementos( rs.getInt("id_catalogo_elementos") );
			o.setId_inventario_taller( rs.getInt("id_inventario_taller") );
			return o;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Reads this table's columns by alias-qualified labels, then hands the same result set and
	 * iterator to the DAO of the next Join, so one row of a joined query is split into one model
	 * per alias. The first call passes actual as null and takes its alias from the first Join;
	 * later calls receive the Join already taken. Example: with joins [a, b], a.cantidad and the
	 * rest are read here, b's DAO continues, and on return this model is added under "a".
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Detalle_inventario o = null;
		if( rs != null && join != null )
		{
			String alias = null;
			if( actual != null)
				alias = actual.getAlias();
			else if(join.hasNext())
			{
				Join j = join.next();	
				alias = j.getAlias();
			}
			o = new Detalle_inventario();
			o.setId_detalle_inventario( rs.getInt( alias + ".id_detalle_inventario") );
			// index advances once per column read, six in all, and is passed on to the next DAO;
			// the reads here use labels, not index.
			index++;
			o.setCantidad( rs.getInt( alias + ".cantidad") );
			index++;
			o.setValor( rs.getInt( alias + ".valor") );
			index++;
			o.setDanio( rs.getString( alias + ".danio") );
			index++;
			o.setId_catalogo_elementos( rs.getInt( alias + ".id_catalogo_elementos") );
			index++;
			o.setId_inventario_taller( rs.getInt( alias + ".id_inventario_taller") );
			index++;
			if(join.hasNext())
			{
				// When more joins remain, the next Join's DAO class is resolved through Guice and
				// continues the walk; the map it returns also receives this model.
				Join j = join.next();
				if( j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao =  (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index,join, j);
			}
			else
			{
				// The last Join in the chain creates the empty map that the earlier levels fill as
				// the recursion unwinds.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds a readable UPDATE for lastQuery that names only the columns whose values differ; it
	 * executes nothing. Example: before cantidad 3, after 5, all else equal gives "UPDATE
	 * siat.detalle_inventario SET cantidad = ? WHERE id_detalle_inventario = ?", rendered with [5,
	 * id].
	 */
	private String getShortUpdate(Detalle_inventario before, Detalle_inventario after) throws SQLException
	{
		ArrayList<Object>  lista = new ArrayList<Object>() ;
		String temp = "UPDATE siat.detalle_inventario SET " ;
			if( before.getId_detalle_inventario() != after.getId_detalle_inventario() )
			{
				temp += "id_detalle_inventario = ?, ";
				lista.add(after.getId_detalle_inventario());
			}
			if( before.getCantidad() != after.getCantidad() )
			{
				temp += "cantidad = ?, ";
				lista.add(after.getCantidad());
			}
			if( before.getValor() != after.getValor() )
			{
				temp += "valor = ?, ";
				lista.add(after.getValor());
			}
			// danio is a String, so Objects.equals compares contents and treats two nulls as
			// equal; the int fields use !=.
			if(!Objects.equals(before.getDanio(), after.getDanio()))
			{
				temp += "danio = ?, ";
				lista.add(after.getDanio());
			}
			if( before.getId_catalogo_elementos() != after.getId_catalogo_elementos() )
			{
				temp += "id_catalogo_elementos = ?, ";
				lista.add(after.getId_catalogo_elementos());
			}
			if( before.getId_inventario_taller() != after.getId_inventario_taller() )
			{
				temp += "id_inventario_taller = ?, ";
				lista.add(after.getId_inventario_taller());
			}
		// Unchanged text means no column differed, and "" is returned.
		if( !temp.equals("UPDATE siat.detalle_inventario SET ")  )
		{
			// Drops the trailing ", " left by the last SET entry.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id_detalle_inventario = ?";
			lista.add(after.getId_detalle_inventario());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
