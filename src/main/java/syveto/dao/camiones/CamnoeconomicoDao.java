package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Camnoeconomico;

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

/**
 * DAO for camiones.camnoeconomico, whose rows pair the key unidadant with unidadnew. Every call
 * opens and closes its own connection to the injected server. Failures are logged and returned as
 * -1 or null instead of being thrown, and lastQuery keeps the text of the last statement for that
 * log.
 */
public class CamnoeconomicoDao implements GenericDao<Camnoeconomico>
{
	protected Persistencia persistencia;
	protected String server;
	protected String lastQuery = "";
        
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.camnoeconomico";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.camnoeconomico";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.camnoeconomico WHERE unidadant = ? ";
	/**
	 * The VALUES are positional, so the column order must stay unidadant, then unidadnew.
	 */
	private static final String INSERT = "INSERT INTO camiones.camnoeconomico VALUES (?,?)";
	private static final String DELETE = "DELETE FROM camiones.camnoeconomico WHERE unidadant = ? ";
	private static final String UPDATE = "UPDATE camiones.camnoeconomico SET unidadnew = ? WHERE unidadant = ?";

	@Inject
	public CamnoeconomicoDao(Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery()
	{
		return lastQuery;
	}
        
	@Override
	public long create(Camnoeconomico o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			int i = 1;
			// Sentencia para añadir valores a la consulta dada
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// Se establecen los parámetros
			pp.setInt(i++, o.getUnidadant());
			pp.setString(i++, o.getUnidadnew());
			// Se muestra la consulta
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Se siguen los pasos de ejecución del statement
			long key = ps.executeUpdate();
			// This is the affected-row count from executeUpdate, 1 for a single insert, not a
			// generated key.
			return key;
		}
		catch(SQLException ex)
		{
			// Se imprime la sentencia junto con la excepción al log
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
	
	@Override
	public int edit(Camnoeconomico obj)
	{
		lastQuery = "";
		// The current row is loaded first. If the row is missing or the lookup fails, the result
		// is -1 and no UPDATE runs.
		Camnoeconomico original = find(obj);
		if(original != null)
		{
			Camnoeconomico o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try
			{
				int i = 1;
				// Sentencia para añadir valores a la consulta dada
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				// Se establecen los parámetros
				pp.setString(i++, o.getUnidadnew());
				pp.setInt(i++, o.getUnidadant());
				// Se muestra la consulta
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				// Se siguen los pasos de ejecución del statement
				int key = ps.executeUpdate();
				if(key >= 0)
				{
					// After the update, lastQuery is replaced by the short form that lists only
					// the changed columns.
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			}
			catch(SQLException ex)
			{
				// Se imprime la sentencia junto con la excepción al log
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
		return -1;
	}

	@Override
	public int remove(Camnoeconomico o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			int i = 1;
			// Sentencia para añadir valores a la consulta dada
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			// Se establecen los parámetros
			pp.setInt(i++, o.getUnidadant());
			// Se muestra la consulta
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Se siguen los pasos de ejecución del statement
			int key = ps.executeUpdate();
			return key;
		}
		catch(SQLException ex)
		{
			// Se imprime la sentencia junto con la excepción al log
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

	@Override
	public Camnoeconomico find(Camnoeconomico o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			int i = 1;
			// Sentencia para añadir valores a la consulta dada
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			// Se establecen los parámetros
			pp.setInt(i++, o.getUnidadant());
			// Se muestra la consulta
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			// Se siguen los pasos de ejecución del statement
			rs = ps.executeQuery();
			// unidadant is the lookup key. No row gives null, and only the first row is mapped.
			if(!rs.next())
				return null;
			o = getEntityFromRS(rs);
			return o;
		}
		catch(SQLException ex)
		{
			// Se imprime la sentencia junto con la excepción al log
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
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		// A null join builder yields an empty list, while a failure yields null, so callers must
		// tell the two apart.
		if(jb == null)
			return new ArrayList<>();
		lastQuery = "";
		// Variable para guardar el objeto regresado
		ModelMap mm = null;
		// Variable para guardar la lista del resultado de la consulta
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			// " WHERE " is added only when there are bound values. Otherwise the criteria text is
			// appended with no separator, so it must start with its own leading space or keyword.
			if(cb == null)
			{
				// Sentencia para añadir valores a la consulta dada
				ps = conn.prepareStatement(jb.toString());
			}
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			{
				// Sentencia para añadir valores a la consulta dada
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}
			else
			{
				// Sentencia para añadir valores a la consulta dada
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null)
			{
				// Cuando se agregan valores esta lista no corresponde a los valores
				// que se agregaron en el statement, debido a que se agregan los
				// valores necesarios ocultando su nombre y estableciendo el lugar
				// donde estaban.
				if(cb.getValuesList() != null)
				{
					// Values are bound from index 1 in list order, so the list order must match
					// the ? placeholders in the criteria.
					for(Object value :  cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					// Se muestra la consulta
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
			// Se siguen los pasos de ejecución del statement
			rs = ps.executeQuery();
			while (rs.next())
			{
				// Each row gets a fresh iterator over the join list, so the first join's alias
				// always names this table.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
				{
					list.add(mm);
				}
			}
			return list;
		}
		catch(Exception ex)
		{
			// Se imprime la sentencia junto con la excepción al log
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
	public List<Camnoeconomico> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		// Variable para guardar el objeto regresado
		Camnoeconomico o = null;
		// Variable para guardar la lista del resultado de la consulta
                List<Camnoeconomico> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if(cb == null)
			{
				// Sentencia para añadir valores a la consulta dada
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			{
				// Sentencia para añadir valores a la consulta dada
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}
			else
			{
				// Sentencia para añadir valores a la consulta dada
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null)
			{
				// Cuando se agregan valores esta lista no corresponde a los valores
				// que se agregaron en el statement, debido a que se agregan los
				// valores necesarios ocultando su nombre y estableciendo el lugar
				// donde estaban.
				if(cb.getValuesList() != null)
				{
					for(Object value :  cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					// Se muestra la consulta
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
			// Se siguen los pasos de ejecución del statement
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
                catch(SQLException ex)
		{
			// Se imprime la sentencia junto con la excepción al log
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
	public List<Camnoeconomico> findAll()
	{
		// Null criteria means the plain SELECT with no filter.
		return findBy(null);
	}
	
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
			// The given query must return the count in its first column. No row gives 0 and an
			// error gives -1.
			if(cb == null)
			{
				// Sentencia para añadir valores a la consulta dada
				ps = conn.prepareStatement(query);
			}
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			{
				// Sentencia para añadir valores a la consulta dada
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			else
			{
				// Sentencia para añadir valores a la consulta dada
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null)
			{
				// Cuando se agregan valores esta lista no corresponde a los valores
				// que se agregaron en el statement, debido a que se agregan los
				// valores necesarios ocultando su nombre y estableciendo el lugar
				// donde estaban.
				if(cb.getValuesList() != null)
				{
					for(Object value :  cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					// Se muestra la consulta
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
			// Se siguen los pasos de ejecución del statement
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);
			return rows;
		}
                catch(SQLException ex)
		{
			// Se imprime la sentencia junto con la excepción al log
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
			// The timestamp comes from the database server's clock, not the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			Date o = rs.getTimestamp(1);
			return o;
		}
                catch(SQLException ex)
		{
			// Se imprime la sentencia junto con la excepción al log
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

	@Override
	public Camnoeconomico getEntityFromRS(ResultSet rs) throws SQLException
	{
		Camnoeconomico o = null;
		// A null result set maps to null rather than an empty entity.
		if (rs != null)
		{
			// Instancia de la entidad a mapear
			o = new Camnoeconomico();
			o.setUnidadant(rs.getInt("unidadant"));
			o.setUnidadnew(rs.getString("unidadnew"));
                        
			return o;
		}
		return null;
	}

	/**
	 * Columns are read by "alias.column" label, so the join query must select them under the
	 * join's alias. If actual is null, the next join in the iterator supplies this table's alias.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		// Instancia del Map a regresar(Entidad + llaves foráneas)
		ModelMap mc = null;
		Camnoeconomico o = null;
		if (rs != null && join != null)
		{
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
			o = new Camnoeconomico();
			o.setUnidadant(rs.getInt(alias + ".unidadant"));
			// index moves past this entity's two columns, from 1 to 3 for the first table, before
			// it is handed to the next join's DAO.
			index++;
			o.setUnidadnew(rs.getString(alias + ".unidadnew"));
			index++;
			// When joins remain, the next join's DAO builds the map and this entity is added to it
			// afterwards. Each DAO in the chain therefore consumes one join from the shared
			// iterator.
			if(join.hasNext())
			{
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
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
        
	/**
	 * Builds a log-only UPDATE that names just the changed columns. For example, if only unidadnew
	 * differs, the result is "UPDATE camiones.camnoeconomico SET unidadnew = ? WHERE unidadant =
	 * ?" with values [new unidadnew, unidadant]. It returns "" when nothing differs.
	 */
	private String getShortUpdate(Camnoeconomico before, Camnoeconomico after)
					throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.camnoeconomico SET ";
                
		if(before.getUnidadant() != after.getUnidadant())
		{
			temp += "unidadant = ?, ";
			lista.add(after.getUnidadant());
		}
		if(!before.getUnidadnew().equals(after.getUnidadnew()))
		{
			temp += "unidadnew = ?, ";
			lista.add(after.getUnidadnew());
		}

		if(!temp.equals("UPDATE camiones.camnoeconomico SET "))
		{
			// Drops the two-character ", " left after the last assignment.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE unidadant = ?";
			lista.add(after.getUnidadant());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
		{
			return "";
		}
	}
}
