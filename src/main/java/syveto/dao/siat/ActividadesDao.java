/*
 * Maps rows of the siat.actividades table to Actividades objects and back, over JDBC connections
 * obtained from the injected Persistencia for one configured server. Every public operation opens
 * its own connection, binds parameters through PreparedParams, runs a single statement and closes
 * the result set, statement and connection in a finally block. Failures are logged with the SQL
 * text and turned into sentinel returns (-1 or null), not thrown. lastQuery is instance state that
 * each operation resets and then fills with the SQL it ran, with parameters substituted, so
 * callers read getLastQuery right after the call they care about. Joined queries are assembled by
 * chaining getMapFromRS across the DAOs named in a JoinBuilder.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Actividades;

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
import java.util.Objects;
import java.util.logging.Level;

public class ActividadesDao implements GenericDao<Actividades>
{
	/**
	 * Source of connections; connect is called once per operation with the server name below.
	 */
	protected Persistencia 	persistencia;
	/**
	 * Server identifier passed to persistencia.connect, injected by Guice under the name
	 * Server205.
	 */
	protected String 		server;
	/**
	 * Rendered SQL of the most recent operation; shared by all methods of this instance, so
	 * concurrent calls on the same DAO overwrite each other's value.
	 */
	protected String 		lastQuery = "";
	
	private static final String	GET_COUNT		=    "SELECT COUNT(*) FROM siat.actividades";
	private static final String FIND_BY_BASE	=    "SELECT * FROM siat.actividades";
	private static final String FIND_BY_ID		=	 "SELECT * FROM siat.actividades WHERE idactividad = ? ";
	/**
	 * The 21 placeholders carry no column list, so they bind in the table's physical column order,
	 * which create must follow exactly, starting with idactividad.
	 */
	private static final String INSERT			=	 "INSERT INTO siat.actividades VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE			=	 "DELETE FROM siat.actividades WHERE idactividad = ? ";
	/**
	 * Twenty SET columns followed by idactividad in the WHERE clause, so edit binds the key last,
	 * as parameter 21.
	 */
	private static final String UPDATE			=	 "UPDATE siat.actividades SET idparametro = ?, clave = ?, idverbo = ?, idpalabra = ?, nombre = ?, detalle = ?, tiempo = ?, costo = ?, idsubgrupo = ?, preventivo = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ?, actividadsimultanea = ?, aplicaa = ?, costoexterno = ?, codfalla = ?, conteos = ?, esforanea = ? WHERE idactividad = ?";
	
	/**
	 * Guice supplies both arguments; the string is resolved by its binding name, not by type.
	 */
	@Inject
	public ActividadesDao(Persistencia persistencia, @Named("Server205") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/**
	 * Valid only right after an operation on this instance; it is "" after a failure that happened
	 * before any SQL was rendered.
	 */
	public String getLastQuery() 
	{
		return lastQuery;
	}
	
	/**
	 * Inserts one row with all 21 columns, including the caller-chosen idactividad, and returns
	 * the affected-row count from executeUpdate (1 for a single insert), or -1 if an SQLException
	 * occurs.
	 */
	@Override
	public long create(Actividades o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			
			// The parameter index is advanced by each setter so the order of these calls must
			// match the INSERT's column order.
			int i = 1;
			pp.setInt(i++, o.getIdactividad());
			pp.setInt(i++, o.getIdparametro());
			pp.setString(i++, o.getClave());
			pp.setInt(i++, o.getIdverbo());
			pp.setInt(i++, o.getIdpalabra());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getDetalle());
			pp.setInt(i++, o.getTiempo());
			pp.setDouble(i++, o.getCosto());
			pp.setInt(i++, o.getIdsubgrupo());
			pp.setInt(i++, o.getPreventivo());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// java.util.Date values are rebuilt as java.sql.Date and java.sql.Time from their
			// epoch milliseconds; a null date or time is bound as null.
			pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
			pp.setInt(i++, o.getActividadsimultanea());
			pp.setInt(i++, o.getAplicaa());
			pp.setDouble(i++, o.getCostoexterno());
			pp.setInt(i++, o.getCodfalla());
			pp.setInt(i++, o.getConteos());
			pp.setInt(i++, o.getEsforanea());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			// executeUpdate reports a row count, not a generated key.
			long key = ps.executeUpdate();
			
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
	 * Updates the row whose idactividad matches obj, but only after loading the stored row with
	 * find; returns the affected-row count, or -1 when no such row exists or the update fails.
	 */
	@Override
	public int edit(Actividades obj) 
	{
		lastQuery = "";
		
		// find uses and replaces lastQuery and opens its own connection, so this lookup finishes
		// before the update's connection is opened.
		Actividades original = find(obj);
		
		if(original != null)
		{
			Actividades o = obj;
	
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
		
			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;

				pp.setInt(i++, o.getIdparametro());
				pp.setString(i++, o.getClave());
				pp.setInt(i++, o.getIdverbo());
				pp.setInt(i++, o.getIdpalabra());
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getDetalle());
				pp.setInt(i++, o.getTiempo());
				pp.setDouble(i++, o.getCosto());
				pp.setInt(i++, o.getIdsubgrupo());
				pp.setInt(i++, o.getPreventivo());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
				pp.setInt(i++, o.getActividadsimultanea());
				pp.setInt(i++, o.getAplicaa());
				pp.setDouble(i++, o.getCostoexterno());
				pp.setInt(i++, o.getCodfalla());
				pp.setInt(i++, o.getConteos());
				pp.setInt(i++, o.getEsforanea());
				// The key goes last because it fills the WHERE placeholder after the 20 SET
				// columns.
				pp.setInt(i++, o.getIdactividad());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				
				// On success lastQuery is replaced by a statement listing only the changed
				// columns; if nothing differs from the stored row, it becomes "".
				if(key >= 0)
				{
					lastQuery = this.getShortUpdate(original, o);
					
				}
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
		
		// Reached only when find returned null, either because no row has this id or because the
		// lookup failed.
		return -1;
	}

	/**
	 * Deletes by idactividad only; the other fields of o are ignored. Returns the affected-row
	 * count (0 when the id does not exist) or -1 on an SQLException.
	 */
	@Override
	public int remove(Actividades o) 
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
			pp.setInt(i++, o.getIdactividad());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
	 * Looks up one row by o's idactividad and returns a new Actividades built from it; o itself is
	 * not modified. Returns null both when no row matches and when the query fails.
	 */
	@Override
	public Actividades find(Actividades o) 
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
			pp.setInt(i++, o.getIdactividad());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			// Only the first row is read; idactividad is used as the key, so at most one is
			// expected.
			if (!rs.next())
			{
				return null;
			}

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
	 * Runs the SELECT produced by the JoinBuilder and turns each row into a ModelMap holding one
	 * model per joined alias. A null JoinBuilder yields an empty list without touching the
	 * database, while any error during the query or mapping yields null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		// Returned before lastQuery is reset, so lastQuery still holds the previous operation's
		// SQL in this case.
		if(jb == null)
		{
			return new ArrayList<ModelMap>();
		}
		
		
		lastQuery = "";
		
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if(cb == null)
			{
				ps = conn.prepareStatement(jb.toString());
			}
			else
			{
				// " WHERE " is inserted only when there are bound values; with no values the
				// criteria text is appended as is, so it must carry its own leading space and
				// keywords.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(jb.toString() + " WHERE "  + cb.getPreparedCriteria());
				}
				else
				{
					// Placeholders are bound in the order of getValuesList, which must match the
					// order of ? marks in getPreparedCriteria.
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			
			int i = 1;
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList()) 
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "  + cb.getPreparedCriteria(),cb.getValuesList());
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

			while (rs.next()) 
			{
				// A fresh iterator is created per row because getMapFromRS consumes it while
				// walking the join chain; the column index starts at 1.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				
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
			// Catches Exception, not only SQLException, because getMapFromRS can also fail while
			// instantiating the DAOs for joined tables.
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
	 * Same criteria handling as the join variant, but over SELECT * of this table alone, mapping
	 * each row with getEntityFromRS. A null CriteriaBuilder returns every row.
	 */
	@Override
	public List<Actividades> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		
		Actividades o = null;
		List<Actividades> list = new ArrayList<Actividades>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if(cb == null)
			{
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else
			{
				// For example, criteria "estatus = ?" with values [1] produce "SELECT * FROM
				// siat.actividades WHERE estatus = ?" with 1 bound to parameter 1.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "  + cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			
			int i = 1;
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList()) 
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "  + cb.getPreparedCriteria(),cb.getValuesList());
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// null distinguishes a failed query from an empty result, which returns an empty list.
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
	 * Delegates with null criteria, so the whole table is loaded into memory.
	 */
	@Override
	public List<Actividades> findAll() 
	{
		return findBy(null);
	}
	
	/**
	 * Runs the given counting query, with optional criteria appended as in findBy, and returns the
	 * first column of the first row. Returns 0 if no row comes back and -1 on an SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb,String query) 
	{
		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try
		{
			if(cb == null)
			{
				ps = conn.prepareStatement(query);
			}
			else
			{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(query + " WHERE "  + cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			
			int i = 1;
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList()) 
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "  + cb.getPreparedCriteria(),cb.getValuesList());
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
			
			// A COUNT(*) query always returns exactly one row; a custom query that returns none
			// leaves rows at 0.
			if(rs.next()) 
			{
				rows = rs.getInt(1);
			}
			
			return rows;
		}
		catch(SQLException ex)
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
	 * Counts rows of siat.actividades matching the criteria; null counts every row.
	 */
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
	
	/**
	 * Asks the database, not the JVM, for the current time, so the value follows the database
	 * server's clock; returns null on failure.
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

			if (!rs.next()) 
			{
				return null;
			}

			java.util.Date o = rs.getTimestamp(1);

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
	 * Reads the current row by unqualified column names, so it fits SELECT * on this table but not
	 * joined results whose columns need an alias. A null ResultSet yields null; the cursor is not
	 * moved.
	 */
	@Override
	public Actividades getEntityFromRS(ResultSet rs) throws SQLException
	{
		Actividades o = null;
		
		if(rs != null)
		{
			o = new Actividades();
			
			o.setIdactividad(rs.getInt("idactividad"));
			o.setIdparametro(rs.getInt("idparametro"));
			o.setClave(rs.getString("clave"));
			o.setIdverbo(rs.getInt("idverbo"));
			o.setIdpalabra(rs.getInt("idpalabra"));
			o.setNombre(rs.getString("nombre"));
			o.setDetalle(rs.getString("detalle"));
			o.setTiempo(rs.getInt("tiempo"));
			o.setCosto(rs.getDouble("costo"));
			o.setIdsubgrupo(rs.getInt("idsubgrupo"));
			o.setPreventivo(rs.getInt("preventivo"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setActividadsimultanea(rs.getInt("actividadsimultanea"));
			o.setAplicaa(rs.getInt("aplicaa"));
			o.setCostoexterno(rs.getDouble("costoexterno"));
			o.setCodfalla(rs.getInt("codfalla"));
			o.setConteos(rs.getInt("conteos"));
			o.setEsforanea(rs.getInt("esforanea"));
			
			return o;
		}
		return null;
	}
	
	/**
	 * Builds this table's model from alias-qualified columns, then hands the rest of the join
	 * chain to the next DAO. The chain unwinds from the last join back to the first, and each
	 * level adds its model to the same ModelMap under its alias.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException,IllegalAccessException
	{
		ModelMap mc = null;
		Actividades o = null;
		
		if(rs != null && join != null)
		{
			String alias = null;
			
			// The first call in a chain has no current Join and takes it from the iterator; later
			// calls receive the Join that the previous DAO already consumed.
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
			
			o = new Actividades();
			
			// index advances once per column, 21 times in all, so starting at 1 it reaches 22 when
			// passed to the next DAO; the reads themselves use column labels, not index.
			o.setIdactividad(rs.getInt(alias + ".idactividad")); index++;
			o.setIdparametro(rs.getInt(alias + ".idparametro")); index++;
			o.setClave(rs.getString(alias + ".clave")); index++;
			o.setIdverbo(rs.getInt(alias + ".idverbo")); index++;
			o.setIdpalabra(rs.getInt(alias + ".idpalabra")); index++;
			o.setNombre(rs.getString(alias + ".nombre")); index++;
			o.setDetalle(rs.getString(alias + ".detalle")); index++;
			o.setTiempo(rs.getInt(alias + ".tiempo")); index++;
			o.setCosto(rs.getDouble(alias + ".costo")); index++;
			o.setIdsubgrupo(rs.getInt(alias + ".idsubgrupo")); index++;
			o.setPreventivo(rs.getInt(alias + ".preventivo")); index++;
			o.setEstatus(rs.getInt(alias + ".estatus")); index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
			o.setFecha(rs.getDate(alias + ".fecha")); index++;
			o.setHora(rs.getTime(alias + ".hora")); index++;
			o.setActividadsimultanea(rs.getInt(alias + ".actividadsimultanea")); index++;
			o.setAplicaa(rs.getInt(alias + ".aplicaa")); index++;
			o.setCostoexterno(rs.getDouble(alias + ".costoexterno")); index++;
			o.setCodfalla(rs.getInt(alias + ".codfalla")); index++;
			o.setConteos(rs.getInt(alias + ".conteos")); index++;
			o.setEsforanea(rs.getInt(alias + ".esforanea")); index++;
			
			// The shared iterator is how the chain advances. With joins [a, b], the call for a
			// consumes a, then consumes b and calls b's DAO with actual = b, which finds the
			// iterator empty, creates the map and adds b before a is added here.
			if(join.hasNext())
			{
				Join j = join.next();
				
				if(j.getDao() == null)
				{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				
				// The next DAO is obtained from the Guice injector by the class that the Join
				// carries, so it is built with its own injected dependencies.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs,index,join,j);
			}
			else
			{
				// Only the last DAO in the chain creates the map, which the earlier levels then
				// fill.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			
			// Models are keyed by alias, so two joins with the same alias would replace each
			// other's entry.
			mc.addModel(alias, o);
		}	
		return mc;
	}

	/**
	 * Renders an UPDATE that lists only the columns whose values differ between before and after,
	 * with after's values substituted, for use as lastQuery. Returns "" when no column differs.
	 */
	private String getShortUpdate(Actividades before, Actividades after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE siat.actividades SET ";
		
		if (before.getIdactividad() != after.getIdactividad())
		{
			temp = temp + "idactividad = ?, ";
			lista.add(after.getIdactividad());
		}
		if (before.getIdparametro() != after.getIdparametro())
		{
			temp = temp + "idparametro = ?, ";
			lista.add(after.getIdparametro());
		}
		if (!Objects.equals(before.getClave(), after.getClave())) 
		{
			temp = temp + "clave = ?, ";
			lista.add(after.getClave());
		}
		if (before.getIdverbo() != after.getIdverbo()) 
		{
			temp = temp + "idverbo = ?, ";
			lista.add(after.getIdverbo());
		}
		if (before.getIdpalabra() != after.getIdpalabra()) 
		{
			temp = temp + "idpalabra = ?, ";
			lista.add(after.getIdpalabra());
		}
		if (!Objects.equals(before.getNombre(), after.getNombre())) 
		{
			temp = temp + "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if (!Objects.equals(before.getDetalle(), after.getDetalle())) 
		{
			temp = temp + "detalle = ?, ";
			lista.add(after.getDetalle());
		}
		if (before.getTiempo() != after.getTiempo())
		{
			temp = temp + "tiempo = ?, ";
			lista.add(after.getTiempo());
		}
		if (before.getCosto() != after.getCosto())
		{
			temp = temp + "costo = ?, ";
			lista.add(after.getCosto());
		}
		if (before.getIdsubgrupo() != after.getIdsubgrupo())
		{
			temp = temp + "idsubgrupo = ?, ";
			lista.add(after.getIdsubgrupo());
		}
		if (before.getPreventivo() != after.getPreventivo())
		{
			temp = temp + "preventivo = ?, ";
			lista.add(after.getPreventivo());
		}
		if (before.getEstatus() != after.getEstatus())
		{
			temp = temp + "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		
		if (before.getIdpersonal() != after.getIdpersonal())
		{
			temp = temp + "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Null-aware comparison of the date. The first branch catches a non-null before differing
		// from after, including a null after. The second catches a null before with a non-null
		// after, and equal references, including both null, match neither branch. hora is handled
		// the same way.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) 
		{
			temp = temp + "fecha = ?, ";
			lista.add(after.getFecha());
		}
		else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
		{
			temp = temp + "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if (before.getHora() != null && !before.getHora().equals(after.getHora())) 
		{
			temp = temp + "hora = ?, ";
			lista.add(after.getHora());
		}
		else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))
		{
			temp = temp + "hora = ?, ";
			lista.add(after.getHora());
		}
		if (before.getActividadsimultanea() != after.getActividadsimultanea())
		{
			temp = temp + "actividadsimultanea = ?, ";
			lista.add(after.getActividadsimultanea());
		}
		
		if (before.getAplicaa() != after.getAplicaa())
		{
			temp = temp + "aplicaa = ?, ";
			lista.add(after.getAplicaa());
		}
		if (before.getCostoexterno() != after.getCostoexterno())
		{
			temp = temp + "costoexterno = ?, ";
			lista.add(after.getCostoexterno());
		}
		if (before.getCodfalla() != after.getCodfalla())
		{
			temp = temp + "codfalla = ?, ";
			lista.add(after.getCodfalla());
		}
		if (before.getConteos() != after.getConteos())
		{
			temp = temp + "conteos = ?, ";
			lista.add(after.getConteos());
		}
		if (before.getEsforanea() != after.getEsforanea()) 
		{
			temp = temp + "esforanea = ?, ";
			lista.add(after.getEsforanea());
		}
		
		// Comparing against the bare prefix detects that no column was appended.
		if(!temp.equals("UPDATE siat.actividades SET "))
		{
			// Drops the trailing ", " of the last column. For example, a changed nombre and costo
			// give "UPDATE siat.actividades SET nombre = ?, costo = ? WHERE idactividad = ?" with
			// values [nombre, costo, idactividad].
			temp  = temp.substring(0, temp.length() - 2);
			temp  = temp + " WHERE idactividad = ?";
			lista.add(after.getIdactividad());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		
		// An empty result means the stored row already matched, which edit stores as lastQuery.
		return "";
	}
}
