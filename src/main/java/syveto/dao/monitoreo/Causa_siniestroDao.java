/*
 * Provides JDBC access to the monitoreo.causa_siniestro table: insert, update, delete, lookup by
 * id, criteria queries, counts, the database clock and join hydration. Each public method opens
 * its own connection from persistencia for the injected server, prepares a statement, and closes
 * everything in finally. SQL failures are logged with lastQuery and returned as -1 or null rather
 * than thrown. The join variant of findBy hands each row down a chain of DAOs through
 * getMapFromRS, so one ModelMap collects one model per join alias. edit loads the stored row
 * through find first, so that lastQuery can list only the columns that changed.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Causa_siniestro;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Causa_siniestroDao implements GenericDao <Causa_siniestro>
{
	/**
	 * Supplies a new connection on every call, and server selects which database it connects to.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the most recent statement with its values filled in. It is used in error logs and
	 * returned by getLastQuery. It is an instance field shared by all calls, so it reflects
	 * whichever call on this instance ran last.
	 */
	protected String lastQuery="";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.causa_siniestro";
	private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.causa_siniestro";
	private static final String FIND_BY_ID = "SELECT * FROM monitoreo.causa_siniestro WHERE idcausa_siniestro = ? ";
	/**
	 * Binds by position, so the table's column order must match create's order: idcausa_siniestro,
	 * nombre, idpersonal, estatus, fechahoramod.
	 */
	private static final String INSERT = "INSERT INTO monitoreo.causa_siniestro VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM monitoreo.causa_siniestro WHERE idcausa_siniestro = ? ";
	/**
	 * Takes the four SET values first and the id last, which is the same order edit binds them.
	 */
	private static final String UPDATE = "UPDATE monitoreo.causa_siniestro SET nombre = ?, idpersonal = ?, estatus = ?, fechahoramod = ? WHERE idcausa_siniestro = ?";
	
	/**
	 * Guice injects server under the name "Server13".
	 */
	@Inject
	public Causa_siniestroDao(Persistencia persistencia, @Named("Server13") String server) 
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() 
	{
		return lastQuery;
	}
	
	/**
	 * Returns the affected-row count from executeUpdate, which is 1 for one inserted row, not a
	 * generated key, because the caller supplies idcausa_siniestro. Returns -1 on SQLException.
	 */
	@Override
	public long create (Causa_siniestro o)
	{
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt( i++, o.getIdcausa_siniestro());
			pp.setString( i++, o.getNombre());
			pp.setInt( i++, o.getIdpersonal());
			pp.setInt( i++, o.getEstatus());
			// A null date is stored as SQL NULL; otherwise it is converted to a Timestamp and
			// keeps its milliseconds.
			pp.setTimestamp( i++, o.getFechahoramod()!=null?new Timestamp(o.getFechahoramod().getTime()):null);
			// Sets lastQuery before executing, so that a failing execute logs the exact statement.
			lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int edit(Causa_siniestro obj) 
	{
		lastQuery="";
		// find reloads the stored row by id. If no row is found, or the lookup fails, edit returns
		// -1 without updating. The loaded row is the baseline that getShortUpdate compares
		// against.
		Causa_siniestro original = find(obj);
		if(original!=null)
		{
			Causa_siniestro o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString( i++, o.getNombre());
				pp.setInt( i++, o.getIdpersonal());
				pp.setInt( i++, o.getEstatus());
				pp.setTimestamp( i++, o.getFechahoramod()!=null?new Timestamp(o.getFechahoramod().getTime()):null);
				pp.setInt( i++, o.getIdcausa_siniestro());
				lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so after any successful update
				// lastQuery is replaced by the shortened form. That form is an empty string when
				// no field differed.
				if(key>=0)
				{
					lastQuery=getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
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
	 * Deletes by id only. Returns the rows deleted, 0 when the id matches nothing, and -1 on
	 * error.
	 */
	@Override
	public int remove(Causa_siniestro o) 
	{
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt( i++, o.getIdcausa_siniestro());
			lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Uses only the id of the argument and leaves the caller's object untouched. Returns a newly
	 * built entity, or null when there is no row or on error.
	 */
	@Override
	public Causa_siniestro find(Causa_siniestro o) 
	{
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt( i++, o.getIdcausa_siniestro());
			lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) 
			{
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);	
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns an empty list without querying when jb is null. Returns null when any exception
	 * occurs, including a failure during join hydration.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if(jb == null)
		{
			return new ArrayList<>();
		}
		lastQuery="";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			// Adds WHERE only when the criteria has bound values. Otherwise the prepared criteria
			// text is appended right after the base SQL.
			if(cb==null)
			{
				ps = conn.prepareStatement(jb.toString());
			}
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					// Binds values in list order, starting at parameter 1.
					for (Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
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
			while (rs.next()) 
			{
				// Starts each row at index 1 with a fresh iterator over the join list, so the
				// first join's alias names this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) 
				{
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}	
	}

	/**
	 * Builds clauses the same way as the join variant, but from FIND_BY_BASE; a null cb returns
	 * every row. Gives an empty list when nothing matches and null on SQLException.
	 */
	@Override
	public List<Causa_siniestro> findBy(CriteriaBuilder cb)
	{
		lastQuery="";
		Causa_siniestro o = null;
		List<Causa_siniestro> list = new ArrayList<Causa_siniestro>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			if(cb==null)
			{
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					for (Object value : cb.getValuesList()) 
					{
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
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
			while (rs.next()) 
			{
				o = getEntityFromRS(rs);
				if (o != null) 
				{
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Causa_siniestro> findAll()
	{
		return findBy(null);
	}
	
	/**
	 * Returns the first column of the first row, 0 if no row comes back, and -1 on error. For
	 * example, a cb whose criteria is "estatus = ?" with values [3] runs GET_COUNT + " WHERE
	 * estatus = ?" with 3 bound.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try 
		{
			if(cb==null)
			{
				ps = conn.prepareStatement(query);
			}
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					for (Object value : cb.getValuesList()) 
					{
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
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
			if (rs.next()) 
			{
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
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
	 * Reads the database server's current timestamp. Unlike the other methods, it leaves lastQuery
	 * untouched. Returns null if no row comes back or on error.
	 */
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
			if (!rs.next()) 
			{
				return null;
			}
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Reads the row the ResultSet is currently on, by unqualified column name, so the caller must
	 * already have called next(). A null rs gives null.
	 */
	@Override
	public Causa_siniestro getEntityFromRS(ResultSet rs) throws SQLException 
	{
		Causa_siniestro o = null;
		if (rs != null)
		{
			o = new Causa_siniestro();
			o.setIdcausa_siniestro( rs.getInt( "idcausa_siniestro" ));
			o.setNombre( rs.getString( "nombre" ));
			o.setIdpersonal( rs.getInt( "idpersonal" ));
			o.setEstatus( rs.getInt( "estatus" ));
			o.setFechahoramod( rs.getTimestamp( "fechahoramod" ));
			return o;
		} 
		else
		{
			return null;
		}
	}
	
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
	{
		ModelMap mc=null;
		Causa_siniestro o= null;
		if (rs != null && join != null) 
		{
			String alias = null;
			if(actual != null )
			{
				alias=actual.getAlias();
			}
			else if(join.hasNext())
			{
				Join j = join.next();
				alias=j.getAlias();
			}
			//Se inicializan variables
			o = new Causa_siniestro();
			//Se hidratan todas las variables
			o.setIdcausa_siniestro( rs.getInt( alias+".idcausa_siniestro"));
			index++;
			o.setNombre( rs.getString( alias+".nombre"));
			index++;
			o.setIdpersonal( rs.getInt( alias+".idpersonal"));
			index++;
			o.setEstatus( rs.getInt( alias+".estatus"));
			index++;
			o.setFechahoramod( rs.getTimestamp( alias+".fechahoramod"));
			index++;
			// The next join's DAO is resolved from the injector and recurses with the same
			// iterator. The last DAO creates the ModelMap, and each level adds its model as the
			// calls return. For example, with joins A then B, B builds the map and adds its model,
			// then A adds its own.
			if(join.hasNext())
			{
				Join j = join.next();
				if(j.getDao() == null)
				{
					// A join with no DAO class cannot be hydrated, so this fails with an unchecked
					// exception; findBy catches it and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
			{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}	
	
	/**
	 * Builds an UPDATE that lists only the columns where after differs from before: ints are
	 * compared by value, nombre with equals, and the date with null checks. For example, if only
	 * estatus changed from 1 to 2 on id 7, the result is "UPDATE monitoreo.causa_siniestro SET
	 * estatus = ? WHERE idcausa_siniestro = ?" with 2 and 7 filled in.
	 */
	private String getShortUpdate(Causa_siniestro before,Causa_siniestro after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE monitoreo.causa_siniestro SET ";
		if(before.getIdcausa_siniestro()!=after.getIdcausa_siniestro())
		{
			temp += "idcausa_siniestro = ?, ";
			lista.add(after.getIdcausa_siniestro());
		}
		if(!before.getNombre().equals(after.getNombre()))
		{
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(before.getIdpersonal()!=after.getIdpersonal())
		{
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getEstatus()!=after.getEstatus())
		{
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// The first branch covers a non-null before date that differs, including an after date of
		// null. The second covers a null before date with a non-null after date. Two null dates,
		// or two equal dates, add nothing.
		if(before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod()))
		{
			temp += "fechahoramod = ?, ";
			lista.add(after.getFechahoramod());
		}
		else if(before.getFechahoramod() != after.getFechahoramod() && 
				(before.getFechahoramod() == null || after.getFechahoramod() == null))
		{
			temp += "fechahoramod = ?, ";
			lista.add(after.getFechahoramod());
		}
		// The text is unchanged from the prefix only when no column differed, and then an empty
		// string is returned.
		if(!temp.equals("UPDATE monitoreo.causa_siniestro SET "))
		{
			// Removes the trailing ", " left by the last assignment.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idcausa_siniestro = ?";
			// Uses after's id in the WHERE clause; edit loaded before by that same id, so both
			// refer to one row.
			lista.add(after.getIdcausa_siniestro());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
	
}
