/*
 * Reads and writes rows of the camiones.rolactual table through JDBC, mapping each row to a
 * Rolactual and back, keyed on the pair unidad and tipounidad. Every public operation opens its
 * own connection from the injected Persistencia for the injected server name, binds parameters
 * through PreparedParams, and closes statement, result set and connection in a finally block.
 * Before each statement runs, the SQL text with its values filled in is stored in lastQuery, so a
 * failure is logged with it and callers can read it afterwards. Errors are logged rather than
 * thrown: int and long methods return -1 and lookups return null. getMapFromRS chains into other
 * DAOs so one joined row can fill a ModelMap with several models.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Rolactual;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for Rolactual; the statements below name camiones.rolactual with its schema prefix, so the
 * connection does not need a default schema.
 */
public class RolactualDao implements GenericDao<Rolactual>
{
	
	/**
	 * Hands out a Connection for a server name; each method asks for a new one and closes it
	 * itself.
	 */
	protected Persistencia persistencia;
	
	/**
	 * Server name passed to persistencia.connect, injected from the binding named "Server13".
	 */
	protected String server;
	
	/**
	 * SQL of the latest call with its values filled in, or "" before it is built; every call on
	 * this instance writes to this one field.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.rolactual";
	
	
	private final static String FIND_BY_BASE = "SELECT * FROM camiones.rolactual";
	
	private final static String FIND_BY_ID = "SELECT * FROM camiones.rolactual WHERE unidad = ? AND tipounidad = ? ";
	
	/**
	 * The VALUES list names no columns, so the sixteen parameters bound in create must follow the
	 * table's own column order.
	 */
	private final static String INSERT = "INSERT INTO camiones.rolactual VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	private final static String DELETE = "DELETE FROM camiones.rolactual WHERE unidad = ? AND tipounidad = ? ";
	
	/**
	 * Fourteen SET parameters come first, then unidad and tipounidad for the WHERE clause, which
	 * is the order edit binds them.
	 */
	private final static String UPDATE = "UPDATE camiones.rolactual SET idremolque = ?, idremolquen = ?, idstatus = ?, fecha = ?, hora = ?, idoficina = ?, destino = ?, ciudadorigen = ?, idruta = ?, idcliente = ?, idproducto = ?, idoperador = ?, cita = ?, idoficinacliente = ? WHERE unidad = ? AND tipounidad = ?";
	
	/**
	 * Guice supplies both arguments; the server string comes from the binding named "Server13".
	 */
	@Inject
	public RolactualDao(Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery()
	{
		return lastQuery;
	}
	
	/**
	 * Inserts one row and returns the affected row count from executeUpdate, not a generated key;
	 * returns -1 if the insert throws.
	 */
	@Override
	public long create(Rolactual o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key;
		
		Connection conn = persistencia.connect(server);
		try
		{				
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getUnidad());
			pp.setInt(i++, o.getIdremolque());
			pp.setInt(i++, o.getIdremolquen());
			pp.setInt(i++, o.getIdstatus());
			// The java.util.Date values are rebuilt as java.sql types from their millisecond
			// value, and a null field is bound as null.
			pp.setDate(i++, (o.getFecha() != null)? new java.sql.Date(o.getFecha().getTime()): null);
			pp.setTime(i++, (o.getHora() != null)? new java.sql.Time(o.getHora().getTime()): null );
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getDestino());
			pp.setInt(i++, o.getCiudadorigen());
			pp.setInt(i++, o.getIdruta());
			pp.setInt(i++, o.getIdcliente());
			pp.setInt(i++, o.getIdproducto());
			pp.setInt(i++, o.getIdoperador());
			pp.setTimestamp(i++, (o.getCita() != null)? new java.sql.Timestamp(o.getCita().getTime()): null);
			// tipounidad is bound fifteenth, after cita, matching the positional INSERT rather
			// than the key order used by the other statements.
			pp.setInt(i++, o.getTipounidad());
			pp.setString(i++, o.getIdoficinacliente());
			
			// Rendered before executing, so the catch block can log the exact statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			key = ps.executeUpdate();
			return key;
		} 
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE,
					ex, lastQuery, Thread.currentThread().getStackTrace());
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
	 * Updates the row with o's key and returns the affected row count, or -1 when no row has that
	 * key or the update throws.
	 */
	@Override
	public int edit(Rolactual o)
	{
		lastQuery = "";
		// The current row is loaded first so that after the update lastQuery can show only the
		// columns that changed; find also writes lastQuery, which is set again below.
		Rolactual undo = find(o);
		if(undo != null)
		{
			PreparedStatement ps = null;
			ResultSet rs = null;
			int key;
			
			Connection conn = persistencia.connect(server);
			try
			{
			    ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
				pp.setInt(i++, o.getIdremolque());
				pp.setInt(i++, o.getIdremolquen());
				pp.setInt(i++, o.getIdstatus());
				pp.setDate(i++, (o.getFecha() != null)? new java.sql.Date(o.getFecha().getTime()): null);
				pp.setTime(i++, (o.getHora() != null)? new java.sql.Time(o.getHora().getTime()): null );
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getDestino());
				pp.setInt(i++, o.getCiudadorigen());
				pp.setInt(i++, o.getIdruta());
				pp.setInt(i++, o.getIdcliente());
				pp.setInt(i++, o.getIdproducto());
				pp.setInt(i++, o.getIdoperador());
				pp.setTimestamp(i++, (o.getCita() != null)? new java.sql.Timestamp(o.getCita().getTime()): null);
				pp.setString(i++, o.getIdoficinacliente());
					
				// The key goes last because the WHERE placeholders follow the fourteen SET
				// placeholders.
				pp.setInt(i++, o.getUnidad());
				pp.setInt(i++, o.getTipounidad());
				
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				key = ps.executeUpdate();
				// Once executeUpdate has returned, the full statement in lastQuery is replaced by
				// the shorter diff, which is "" if no column changed.
				if(key >= 0)
					lastQuery = getShortUpdate(undo, o);
				
				return key;
			}
			catch (SQLException ex)
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE,
						ex, lastQuery, Thread.currentThread().getStackTrace());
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
			return -1;
	}

	/**
	 * Deletes by key and returns the number of rows removed (0 if none matched), or -1 if the
	 * delete throws.
	 */
	@Override
	public int remove(Rolactual o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key;
		
		Connection conn = persistencia.connect(server);
		try
		{				
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getUnidad());
			pp.setInt(i++, o.getTipounidad());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			key = ps.executeUpdate();
			return key;
		} 
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE,
					ex, lastQuery, Thread.currentThread().getStackTrace());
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
	 * Only o's unidad and tipounidad are read; the result is a new Rolactual built from the row,
	 * null when no row matches or the query throws.
	 */
	@Override
	public Rolactual find(Rolactual o) 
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
			
			pp.setInt(i++, o.getUnidad());
			pp.setInt(i++, o.getTipounidad());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			// Only the first row is read; the key pair selects at most one row unless the table
			// allows duplicates.
			if(rs.next())
			{
				o = getEntityFromRS(rs);
			}
			else
			{
				return null;
			}
			
			return o;
		}
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE,
					ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	
	/**
	 * Runs the SQL text of a JoinBuilder, adds the criteria when given, and turns each row into a
	 * ModelMap. Returns an empty list for a null builder and null on any exception.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
	{
	        if (jb==null)
	            return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		try
		{
			// " WHERE " is inserted only when the criteria carry bound values; otherwise the
			// criteria text is appended as is, and a null builder runs the join unfiltered.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            
			// Placeholders are numbered from 1 in the order of getValuesList, which must match the
			// order of the ? marks in the prepared criteria.
			int i = 1;
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for(Object value : cb.getValuesList())
					{
							ps.setObject(i++, value);
					}
					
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
			
			rs = ps.executeQuery();
			
			while(rs.next())
			{
				// Each row starts a new chain with actual null, so the first Join in the builder
				// supplies the alias for this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
				{
					list.add(mm);
				}
			}
	        return list;
		}
		catch (Exception ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE,
					ex, lastQuery, Thread.currentThread().getStackTrace());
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
	 * Same criteria handling as the join version, but over the plain table; returns one Rolactual
	 * per row, or null if the query throws.
	 */
	@Override
	public List<Rolactual> findBy(CriteriaBuilder cb) 
	{
		lastQuery = "";
		Rolactual o = null;
		List<Rolactual> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		try
		{
			
			// With cb null every row is selected, which is how findAll gets the whole table.
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			
			int i = 1;
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for(Object value : cb.getValuesList())
					{
							ps.setObject(i++, value);
					}
					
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
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE,
					ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public List<Rolactual> findAll() {
		return findBy(null);
	}
	
	/**
	 * Counts rows with the given base query plus criteria and returns the first column of the
	 * first row. Returns 0 if the query yields no row and -1 if it throws.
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
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			
			int i = 1;
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for(Object value : cb.getValuesList())
					{
							ps.setObject(i++, value);
					}
					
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
			
			rs = ps.executeQuery();
			
			// A COUNT(*) query always returns one row, so 0 from this method only comes from a
			// caller's query that yields none.
			if(rs.next())
			{
				rows = rs.getInt(1);
			}
	        return rows;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE,
					ex, lastQuery, Thread.currentThread().getStackTrace());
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
	 * Asks the database, not the JVM, for its current timestamp; the returned Timestamp is a
	 * java.util.Date subclass. lastQuery is left untouched.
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
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE,
					ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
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
	 * Reads the row under the cursor by plain column names and does not move the cursor, so
	 * callers call rs.next() first. Under JDBC, a SQL NULL in an int column reads as 0.
	 */
	@Override
	public Rolactual getEntityFromRS(ResultSet rs) throws SQLException 
	{
		Rolactual o = null;
		if(rs != null)
		{
			o = new Rolactual();
			
			
			o.setUnidad(rs.getInt("unidad"));
			o.setIdremolque(rs.getInt("idremolque"));
			o.setIdremolquen(rs.getInt("idremolquen"));
			o.setIdstatus(rs.getInt("idstatus"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setDestino(rs.getInt("destino"));
			o.setCiudadorigen(rs.getInt("ciudadorigen"));
			o.setIdruta(rs.getInt("idruta"));
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdproducto(rs.getInt("idproducto"));
			o.setIdoperador(rs.getInt("idoperador"));
			o.setCita(rs.getTimestamp("cita"));
			o.setTipounidad(rs.getInt("tipounidad"));
			o.setIdoficinacliente(rs.getString("idoficinacliente"));
				
			return o;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Fills one Rolactual from alias-qualified columns, then hands the same iterator to the next
	 * Join's DAO. The last DAO in the chain creates the ModelMap, and each level adds its model as
	 * the calls return. Returns null if rs or join is null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Rolactual o = null;
		if(rs != null && join != null)
		{
			String alias = null;
			// A caller further along the chain passes its own Join; the first call has none and
			// takes the next Join from the iterator for its alias.
			if(actual != null)
			{
				alias = actual.getAlias();
			}
			else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Rolactual();
			
			// Columns are looked up by labels such as "t.unidad" for alias "t", so the join SQL
			// must expose them under those names.
			o.setUnidad(rs.getInt(alias + ".unidad"));
			// index is not used for reading here; it rises by one per column (sixteen in all, e.g.
			// 1 becomes 17) and is passed on to the next DAO.
			++index;
			o.setIdremolque(rs.getInt(alias + ".idremolque"));
			++index;
			o.setIdremolquen(rs.getInt(alias + ".idremolquen"));
			++index;
			o.setIdstatus(rs.getInt(alias + ".idstatus"));
			++index;
			o.setFecha(rs.getDate(alias + ".fecha"));
			++index;
			o.setHora(rs.getTime(alias + ".hora"));
			++index;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			++index;
			o.setDestino(rs.getInt(alias + ".destino"));
			++index;
			o.setCiudadorigen(rs.getInt(alias + ".ciudadorigen"));
			++index;
			o.setIdruta(rs.getInt(alias + ".idruta"));
			++index;
			o.setIdcliente(rs.getInt(alias + ".idcliente"));
			++index;
			o.setIdproducto(rs.getInt(alias + ".idproducto"));
			++index;
			o.setIdoperador(rs.getInt(alias + ".idoperador"));
			++index;
			o.setCita(rs.getTimestamp(alias + ".cita"));
			++index;
			o.setTipounidad(rs.getInt(alias + ".tipounidad"));
			++index;
			o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
			++index;
			// The iterator is shared, so taking the next Join here also consumes it for the nested
			// DAO.
			if(join.hasNext())
			{
				Join j = join.next();
				if(j.getDao() != null)
				{
					// The Join's DAO class is resolved from the Guice injector, and that DAO reads
					// its own columns from the same row.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}
				else
				{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			}
			else
			{
				// No more joins, so this call is the end of the chain and creates the map that
				// every earlier level adds its model to.
				mc = new ModelMap(new HashMap<>());
			}
			// Each model is stored under its alias, so two joins with the same alias would store
			// under the same key.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds an UPDATE text that lists only the columns whose values differ between the two
	 * objects, for logging. Returns "" when nothing differs.
	 */
	private String getShortUpdate(Rolactual before, Rolactual after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		
		String temp = "UPDATE camiones.rolactual SET ";
		
		// Since edit loaded before by the same key, unidad and tipounidad normally match and are
		// left out of the SET list.
		if(before.getUnidad() != after.getUnidad())
		{
			temp += "unidad = ?, ";
			lista.add(after.getUnidad());
		}
		if(before.getIdremolque() != after.getIdremolque())
		{
			temp += "idremolque = ?, ";
			lista.add(after.getIdremolque());
		}
		if(before.getIdremolquen() != after.getIdremolquen())
		{
			temp += "idremolquen = ?, ";
			lista.add(after.getIdremolquen());
		}
		if(before.getIdstatus() != after.getIdstatus())
		{
			temp += "idstatus = ?, ";
			lista.add(after.getIdstatus());
		}
		// Dates are compared null-aware: the first branch handles a non-null old value that
		// differs, and the else-if handles a null old value with a non-null new one. Two nulls add
		// nothing.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
		{
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
		{
		    temp += "fecha = ?, ";
		    lista.add(after.getFecha());
		}
		if(before.getHora() != null && !before.getHora().equals(after.getHora()))
		{
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))
		{
		    temp += "hora = ?, ";
		    lista.add(after.getHora());
		}
		// The String fields are compared with equals on the old value, unlike the null-aware date
		// checks above.
		if(!before.getIdoficina().equals(after.getIdoficina()))
		{
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(before.getDestino() != after.getDestino())
		{
			temp += "destino = ?, ";
			lista.add(after.getDestino());
		}
		if(before.getCiudadorigen() != after.getCiudadorigen())
		{
			temp += "ciudadorigen = ?, ";
			lista.add(after.getCiudadorigen());
		}
		if(before.getIdruta() != after.getIdruta())
		{
			temp += "idruta = ?, ";
			lista.add(after.getIdruta());
		}
		if(before.getIdcliente() != after.getIdcliente())
		{
			temp += "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		if(before.getIdproducto() != after.getIdproducto())
		{
			temp += "idproducto = ?, ";
			lista.add(after.getIdproducto());
		}
		if(before.getIdoperador() != after.getIdoperador())
		{
			temp += "idoperador = ?, ";
			lista.add(after.getIdoperador());
		}
		if(before.getCita() != null && !before.getCita().equals(after.getCita()))
		{
			temp += "cita = ?, ";
			lista.add(after.getCita());
		}
		else if(before.getCita() != after.getCita() && (before.getCita() == null || after.getCita() == null))
		{
		    temp += "cita = ?, ";
		    lista.add(after.getCita());
		}
		if(before.getTipounidad() != after.getTipounidad())
		{
			temp += "tipounidad = ?, ";
			lista.add(after.getTipounidad());
		}
		if(!before.getIdoficinacliente().equals(after.getIdoficinacliente()))
		{
			temp += "idoficinacliente = ?, ";
			lista.add(after.getIdoficinacliente());
		}
		
		// An unchanged prefix means no column differed, and the method returns "" instead of a
		// statement with an empty SET list.
		if(!temp.equals("UPDATE camiones.rolactual SET "))
		{
		    // Drops the trailing ", " added after the last column, e.g. "SET idstatus = ?, "
		    // becomes "SET idstatus = ?".
		    temp = temp.substring(0, temp.length() - 2);
		    
		    // The WHERE values are added after the SET values, so they fill the last two
		    // placeholders.
		    temp += " WHERE unidad = ? AND tipounidad = ?";
		    
		    lista.add(after.getUnidad());
		    lista.add(after.getTipounidad());
		}
		else
		{
            return "";
        }

		// For example, if only idstatus went from 3 to 5, this renders "UPDATE camiones.rolactual
		// SET idstatus = ? WHERE unidad = ? AND tipounidad = ?" with the values 5, unidad and
		// tipounidad.
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
}
