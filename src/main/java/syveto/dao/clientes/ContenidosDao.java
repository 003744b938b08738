/*
 * Reads and writes rows of the clientes.contenidos table over JDBC and maps them to and from
 * Contenidos objects. Each public method opens its own connection with
 * persistencia.connect(server), binds values through PreparedParams or setObject, and records the
 * rendered SQL in lastQuery before it runs anything. It closes the connection, statement and
 * result set in finally. A caught exception is logged with that SQL and turned into -1 or null
 * instead of being thrown. edit first reads the stored row through find, and getMapFromRS links
 * this DAO to other DAOs taken from the injector so that one joined row fills a single ModelMap.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Contenidos;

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

public class ContenidosDao implements GenericDao<Contenidos>
{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered SQL of the latest call on this instance. Each method overwrites it at its start, so
	 * read it right after the call it concerns.
	 */
	protected String lastQuery = "";

	/**
	 * getCount(cb) appends criteria to this statement, and getCount() runs it as it is.
	 */
	private final static String GET_COUNT = "SELECT COUNT(*) FROM clientes.contenidos";
	private final static String FIND_BY_BASE = "SELECT * FROM clientes.contenidos";
	private final static String FIND_BY_ID = "SELECT * FROM clientes.contenidos WHERE idmercancia = ? ";
	/**
	 * Names no columns, so the twelve placeholders must follow the table's physical column order,
	 * which create binds one for one.
	 */
	private final static String INSERT = "INSERT INTO clientes.contenidos VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM clientes.contenidos WHERE idmercancia = ? ";
	/**
	 * The eleven SET placeholders come first and the key comes twelfth, the order edit binds them
	 * in.
	 */
	private final static String UPDATE = "UPDATE clientes.contenidos SET nombre = ?, idpersonal = ?, fechamod = ?, horamod = ?, idtipo = ?, codigomp = ?, puede_transportarse = ?, es_esencial = ?, estatus = ?, num_un = ?, nombre_corto = ? WHERE idmercancia = ?";
	
	/**
	 * Guice supplies the persistence helper and the server name bound as "Server13"; every query
	 * in this class uses that connection target.
	 */
	@Inject
	public ContenidosDao(Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery()
	{
		return lastQuery;
	}
	
	/**
	 * Returns the affected-row count from executeUpdate, normally 1, not a generated key. Returns
	 * -1 if the insert raises SQLException.
	 */
	@Override
	public long create(Contenidos o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(ContenidosDao.INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdmercancia());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getIdpersonal());
			// A null modification date or time is bound as SQL NULL; otherwise only the
			// millisecond value is carried into the java.sql type.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdtipo());
			pp.setString(i++, o.getCodigomp());
			pp.setInt(i++, o.getPuede_transportarse());
			pp.setInt(i++, o.getEs_esencial());
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getNum_un());
			pp.setString(i++, o.getNombre_corto());
			// Filled before execution so the catch block can log the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(ContenidosDao.INSERT,  pp.getParamLIst());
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
	 * Returns -1 without updating when find returns null, whether because no row has that
	 * idmercancia or because the lookup failed. Otherwise it returns the executeUpdate count, or
	 * -1 on SQLException.
	 */
	@Override
	public int edit(Contenidos obj)
	{
		lastQuery = "";
		Contenidos original = find(obj);
		if (original != null)
		{
			Contenidos o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try
			{
				ps = conn.prepareStatement(ContenidosDao.UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdtipo());
				pp.setString(i++, o.getCodigomp());
				pp.setInt(i++, o.getPuede_transportarse());
				pp.setInt(i++, o.getEs_esencial());
				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getNum_un());
				pp.setString(i++, o.getNombre_corto());
				// The key goes in the twelfth position to match the WHERE clause of UPDATE.
				pp.setInt(i++, o.getIdmercancia());
				lastQuery = DBUtils.getQueryFromprepareStatement(ContenidosDao.UPDATE,  pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success the full statement in lastQuery is replaced by one that lists only
				// the changed columns, or by "" if nothing differed.
				if(key >= 0) lastQuery = getShortUpdate(original,o);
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
		return -1;
	}

	/**
	 * Only idmercancia of the argument is read. The result is the number of deleted rows, 0 when
	 * none matched, or -1 on SQLException.
	 */
	@Override
	public int remove(Contenidos o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(ContenidosDao.DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdmercancia());
			lastQuery = DBUtils.getQueryFromprepareStatement(ContenidosDao.DELETE,  pp.getParamLIst());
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
	 * Uses only the argument's idmercancia and returns a newly built object, not the argument. It
	 * returns null both when no row matches and on SQLException.
	 */
	@Override
	public Contenidos find(Contenidos o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(ContenidosDao.FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdmercancia());
			lastQuery = DBUtils.getQueryFromprepareStatement(ContenidosDao.FIND_BY_ID,  pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next())
				o = getEntityFromRS(rs);
			else
				return null;
			return o;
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
	 * A null JoinBuilder gives an empty list, but a failure gives null, so callers must tell the
	 * two apart. This method catches Exception because getMapFromRS can also throw
	 * reflection-related exceptions.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if(jb == null) return new ArrayList<>();
		lastQuery = "";
		ModelMap mm=null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else
			{
				// " WHERE " is inserted only when there are bound values; with none, the criteria
				// text is appended directly to the join SQL.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());				
				
			}
			int i = 1;
			// Values are bound positionally in list order, so their order must match the
			// placeholders in getPreparedCriteria().
			if(cb != null && cb.getValuesList() != null)
				for (Object value : cb.getValuesList())
					ps.setObject(i++, value);
			if(cb != null)
			{
				if(cb.getValuesList() != null)
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
				else
					lastQuery = jb.toString()+ cb.getPreparedCriteria();					
			}
			else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next())
			{
				// Each row gets a fresh iterator over the join list, so the alias chain restarts
				// at the first join for every row, with column index 1.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if (mm != null)
					list.add(mm);
			}
			return list;
		}
		catch (Exception ex)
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
	 * Same criteria handling as the join variant but against FIND_BY_BASE, returning Contenidos
	 * objects. It returns null on SQLException.
	 */
	@Override
	public List<Contenidos> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Contenidos o = null;
		List<Contenidos> list = new ArrayList<Contenidos>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if(cb == null)
				ps = conn.prepareStatement(ContenidosDao.FIND_BY_BASE);
			else
			{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(ContenidosDao.FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(ContenidosDao.FIND_BY_BASE+ cb.getPreparedCriteria());				
				
			}
			int i = 1;
			if(cb != null && cb.getValuesList() != null)
				for (Object value : cb.getValuesList())
					ps.setObject(i++, value);
			if(cb != null)
			{
				if(cb.getValuesList() != null)
					lastQuery = DBUtils.getQueryFromprepareStatement(ContenidosDao.FIND_BY_BASE+" WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
				else
					lastQuery = ContenidosDao.FIND_BY_BASE+ cb.getPreparedCriteria();					
			}
			else
				lastQuery = ContenidosDao.FIND_BY_BASE;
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
	 * A null criteria runs FIND_BY_BASE with no filter, giving every row.
	 */
	@Override
	public List<Contenidos> findAll()
	{
		return findBy(null);
	}
	
	/**
	 * query is the base SELECT COUNT statement, to which the criteria are appended as in findBy.
	 * The first column of the first row is returned, 0 if no row comes back, or -1 on
	 * SQLException.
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
			if(cb == null)
				ps = conn.prepareStatement(query);
			else
			{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query+" WHERE "+ cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query+ cb.getPreparedCriteria());				
				
			}
			int i = 1;
			if(cb != null && cb.getValuesList() != null)
				for (Object value : cb.getValuesList())
					ps.setObject(i++, value);
			if(cb != null)
			{
				if(cb.getValuesList() != null)
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
				else
					lastQuery = query+ cb.getPreparedCriteria();					
			}
			else
				lastQuery = query;			
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		}
		catch (SQLException ex)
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
	
	/**
	 * Reads the clock of the database server, not the JVM, and leaves lastQuery untouched. It
	 * returns null on failure.
	 */
	@Override
	public java.util.Date getCurrentDate()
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
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP" , Thread.currentThread().getStackTrace());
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
	 * Reads by unprefixed column name from the current row, so the caller must already have moved
	 * the cursor with next(). A null ResultSet gives null.
	 */
	@Override
	public Contenidos getEntityFromRS(ResultSet rs) throws SQLException
	{
		Contenidos o = null;
		if (rs != null)
		{
			o = new Contenidos();
			o.setIdmercancia(rs.getInt("idmercancia"));
			o.setNombre(rs.getString("nombre"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdtipo(rs.getInt("idtipo"));
			o.setCodigomp(rs.getString("codigomp"));
			o.setPuede_transportarse(rs.getInt("puede_transportarse"));
			o.setEs_esencial(rs.getInt("es_esencial"));
			o.setEstatus(rs.getInt("estatus"));
			o.setNum_un(rs.getString("num_un"));
			o.setNombre_corto(rs.getString("nombre_corto"));
		}
		return o;
	}
	
    /**
     * Reads one Contenidos from a joined row using column labels prefixed with the alias. It then
     * hands the same ResultSet, index and iterator to the DAO of the next join, so the last DAO in
     * the chain creates the ModelMap and each earlier one adds its model on the way back.
     */
    @Override 
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Contenidos o = null;
		if (rs != null && join != null)
		{
			String alias = null;
			// On the first call actual is null and this DAO consumes the first Join to get its
			// alias. Later DAOs in the chain receive their Join as actual.
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}				
			o = new Contenidos();
			o.setIdmercancia(rs.getInt(alias+".idmercancia"));
			 index++; 
			o.setNombre(rs.getString(alias+".nombre"));
			 index++; 
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			 index++; 
			o.setFechamod(rs.getDate(alias+".fechamod"));
			 index++; 
			o.setHoramod(rs.getTime(alias+".horamod"));
			 index++; 
			o.setIdtipo(rs.getInt(alias+".idtipo"));
			 index++; 
			o.setCodigomp(rs.getString(alias+".codigomp"));
			 index++; 
			o.setPuede_transportarse(rs.getInt(alias+".puede_transportarse"));
			 index++; 
			o.setEs_esencial(rs.getInt(alias+".es_esencial"));
			 index++; 
			o.setEstatus(rs.getInt(alias+".estatus"));
			 index++; 
			o.setNum_un(rs.getString(alias+".num_un"));
			 index++; 
			o.setNombre_corto(rs.getString(alias+".nombre_corto"));
			// Twelve increments move index past this entity's columns; for example, a start of 1
			// becomes 13 for the next DAO, although the columns here are read by label.
			index++;
			if(join.hasNext())
			{
				Join j = join.next();
				if(j.getDao() == null ) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings({"unchecked","rawtypes"})
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs,index,join,j);
			}
			else
			{
				// No more joins, so this is the tail of the chain and it creates the empty map
				// that every earlier DAO fills.
				mc = new ModelMap(new HashMap<>());
			}		
			mc.addModel(alias,o);
		}
		return mc;
	}
	
	/**
	 * Builds an UPDATE that lists only columns whose values differ between before and after; for
	 * example, with only nombre and estatus changed it renders "UPDATE clientes.contenidos SET
	 * nombre = ?, estatus = ? WHERE idmercancia = ?" with the values filled in. The string fields
	 * of before must be non-null, because equals is called on them.
	 */
	private String getShortUpdate(Contenidos before, Contenidos after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE clientes.contenidos SET ";
		// In edit, before comes from find with the same idmercancia, so this branch does not fire
		// on that path.
		if(before.getIdmercancia() != after.getIdmercancia())
		{
			temp += "idmercancia = ?, ";
			lista.add(after.getIdmercancia());
		}
		if(!before.getNombre().equals(after.getNombre()))
		{
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(before.getIdpersonal() != after.getIdpersonal())
		{
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Before non-null and not equal counts as a change, including a new null. The else branch
		// then catches before null with after non-null, while both null counts as unchanged.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else
		{
			if(before.getFechamod() != after.getFechamod())
			{
				if(before.getFechamod() == null || after.getFechamod() == null)
				{
					temp += "fechamod = ?, ";
					lista.add(after.getFechamod());
				}
			}
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else
		{
			if(before.getHoramod() != after.getHoramod())
			{
				if(before.getHoramod() == null || after.getHoramod() == null)
				{
					temp += "horamod = ?, ";
					lista.add(after.getHoramod());
				}
			}
		}
		if(before.getIdtipo() != after.getIdtipo())
		{
			temp += "idtipo = ?, ";
			lista.add(after.getIdtipo());
		}
		if(!before.getCodigomp().equals(after.getCodigomp()))
		{
			temp += "codigomp = ?, ";
			lista.add(after.getCodigomp());
		}
		if(before.getPuede_transportarse() != after.getPuede_transportarse())
		{
			temp += "puede_transportarse = ?, ";
			lista.add(after.getPuede_transportarse());
		}
		if(before.getEs_esencial() != after.getEs_esencial())
		{
			temp += "es_esencial = ?, ";
			lista.add(after.getEs_esencial());
		}
		if(before.getEstatus() != after.getEstatus())
		{
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(!before.getNum_un().equals(after.getNum_un()))
		{
			temp += "num_un = ?, ";
			lista.add(after.getNum_un());
		}
		if(!before.getNombre_corto().equals(after.getNombre_corto()))
		{
			temp += "nombre_corto = ?, ";
			lista.add(after.getNombre_corto());
		}

		// Removes the trailing ", " left by the last SET item and appends the key. If no column
		// changed, the result is an empty string.
		if(!temp.equals("UPDATE clientes.contenidos SET "))
		{
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idmercancia = ?";
			lista.add(after.getIdmercancia());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
