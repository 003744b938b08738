/*
 * Maps rows of the siat.actividadespendientes table to Actividadespendientes objects and back
 * through plain JDBC, keyed by the pair idordenservicio and idactividadorden. Each method that
 * runs SQL opens its own connection from the injected Persistencia for the configured server,
 * binds parameters through PreparedParams, and closes the statement, result set and connection in
 * a finally block. Most operations first record their SQL, with the values filled in, in
 * lastQuery; that text goes to the logger when an SQLException is caught and can be read
 * afterwards through getLastQuery. The query methods report SQL failures by return value, -1 for
 * writes and counts and null for lookups and lists. Join queries build one ModelMap per row by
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
import syveto.model.siat.Actividadespendientes;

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

public class ActividadespendientesDao implements GenericDao<Actividadespendientes>
{
	protected Persistencia persistencia;
	/**
	 * Name passed to persistencia.connect on every call; injected from the binding named
	 * Server205.
	 */
	protected String server;
	
	/**
	 * Text of the most recent statement with its values filled in, kept for logging and
	 * getLastQuery; each call that builds SQL resets it first, so it reflects only the latest call
	 * on this instance and stays empty if the call failed before binding.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.actividadespendientes";
	private static final String FIND_BY_BASE = "SELECT * FROM siat.actividadespendientes";
	
	private static final String FIND_BY_ID= "SELECT * FROM siat.actividadespendientes WHERE idordenservicio = ? AND idactividadorden = ? ";
	
	/**
	 * No column list is given, so the seven values are matched by position and create must bind
	 * them in the table's column order.
	 */
	private static final String INSERT = "INSERT INTO siat.actividadespendientes VALUES (?,?,?,?,?,?,?)";
	
	private static final String DELETE = "DELETE FROM siat.actividadespendientes WHERE idordenservicio = ? AND idactividadorden = ? ";
	
	/**
	 * The five data columns come first and the two key columns last; edit binds in this same
	 * order.
	 */
	private static final String UPDATE = "UPDATE siat.actividadespendientes SET idactividad = ?, estatus = ?, unidad = ?, tipounidad = ?, accidentado = ? WHERE idordenservicio = ? AND idactividadorden = ?";
	
	@Inject
	public ActividadespendientesDao(Persistencia persistencia, @Named("Server205") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() 
	{
		return lastQuery;
	}

	/**
	 * Inserts one row and returns the update count from executeUpdate, not a generated key;
	 * returns -1 after logging if the insert throws SQLException.
	 */
	@Override
	public long create(Actividadespendientes o)		
	{	
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdordenservicio());
			pp.setInt(i++, o.getIdactividadorden());
			pp.setInt(i++, o.getIdactividad());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getUnidad());
			pp.setInt(i++, o.getTipounidad());
			pp.setInt(i++, o.getAccidentado());
			// Rendered before execution so the log shows the statement even when executeUpdate
			// fails.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			long key = ps.executeUpdate();
            
            return key;
		}
		catch(SQLException ex)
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
	 * Updates the row whose keys match obj, but only after find confirms it exists; returns -1
	 * when it does not or on SQLException, otherwise the update count. Because find looks up by
	 * obj's own keys, original and obj share the same key values, so only data columns can differ
	 * between them.
	 */
	@Override
	public int edit(Actividadespendientes obj)
	{
		lastQuery = "";
		// find resets and then sets lastQuery to its SELECT; the lines below replace it with the
		// UPDATE.
		Actividadespendientes original = this.find(obj);
		
		if(original != null)
		{
			Actividadespendientes o = obj;
			
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try 
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
				pp.setInt(i++, o.getIdactividad());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getUnidad());
				pp.setInt(i++, o.getTipounidad());
				pp.setInt(i++, o.getAccidentado());
				pp.setInt(i++, o.getIdordenservicio());
				pp.setInt(i++, o.getIdactividadorden());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				// On success lastQuery is swapped for the short form that lists only changed
				// columns, or an empty string if nothing changed; executeUpdate returns a count of
				// zero or more, so this runs after every successful update.
				if( key >= 0)
				{
					lastQuery = getShortUpdate(original, o);
				}
				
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
		else
		{
			return -1;
		}
	}

	/**
	 * Deletes by the two key fields only; the other fields of o are ignored. Returns the number of
	 * rows removed, 0 when none matched, or -1 on SQLException.
	 */
	@Override
	public int remove(Actividadespendientes o) 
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
			pp.setInt(i++, o.getIdordenservicio());
			pp.setInt(i++, o.getIdactividadorden());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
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
	 * Looks up by the two key fields of o and returns a new object filled from the first row,
	 * leaving o itself untouched; returns null when no row matches or on SQLException.
	 */
	@Override
	public Actividadespendientes find(Actividadespendientes o)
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
			pp.setInt(i++, o.getIdordenservicio());
			pp.setInt(i++, o.getIdactividadorden());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			
			if(!rs.next())
			{
				return null;
			}
			else
			{
				o = getEntityFromRS(rs);
			}	
		}
		catch(SQLException ex)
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
		
		return o;
	}

	/**
	 * Runs the SELECT produced by jb, optionally filtered by cb, and turns each row into a
	 * ModelMap holding one model per joined table; a null jb yields an empty list without touching
	 * the database.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
	{
		if(jb != null)
		{
			lastQuery = "";
			ModelMap mm = null;
			List<ModelMap> list = new ArrayList<ModelMap>();
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try 
			{
				// The WHERE keyword is added only when cb has bound values; with a null or empty
				// value list the criteria text is appended as is, so any keyword it needs must
				// come from the criteria text itself.
				if(cb == null)
				{
					ps = conn.prepareStatement(jb.toString());
				}
				else
				{
					if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					{
						ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
					}
					else
					{
						ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
					}
				}
				
				int i = 1;
				if(cb != null)
				{
					if(cb.getValuesList() != null)
					{
						// Values are bound by position in list order, so they must follow the
						// order of the ? marks in getPreparedCriteria.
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
					// A fresh iterator is taken for every row so the alias chain restarts at the
					// first join; passing null as the current join makes getMapFromRS take its
					// alias from that first entry. Rows whose map comes back null are skipped.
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
		else
		{
			return new ArrayList<ModelMap>();
		}
		
	}

	/**
	 * Same filtering rules as the join variant but over the single table, mapping rows with
	 * getEntityFromRS; returns all rows when cb is null and null on SQLException.
	 */
	@Override
	public List<Actividadespendientes> findBy(CriteriaBuilder cb) 
	{
		lastQuery = "";
		Actividadespendientes o = null;
		List<Actividadespendientes> list = new ArrayList<Actividadespendientes>();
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
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
		catch(SQLException ex) 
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
	 * A null criteria makes findBy run the unfiltered base SELECT.
	 */
	@Override
	public List<Actividadespendientes> findAll()
	{
		return findBy(null);
	}

	/**
	 * Counts rows using query as the base SELECT COUNT statement and cb as its optional filter,
	 * built the same way as findBy; returns the first column of the first row, 0 if no row comes
	 * back, or -1 on SQLException.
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
			{
				ps = conn.prepareStatement(query);
			}
			else
			{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
			
			if(rs.next())
			{	
				rows = rs.getInt(1);
			}
			
			return rows;
		} 
		catch (SQLException ex)
		{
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

	/**
	 * With no criteria the count covers the whole table.
	 */
	@Override
	public int getCount() 
	{
		return getCount(null);
	}
	
	/**
	 * Asks the database for its CURRENT_TIMESTAMP, so the result follows the database server's
	 * clock rather than the JVM's; returns null when no row comes back or on SQLException.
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

			if(!rs.next())
			{
				return null;
			}
			else
			{
				Date o = rs.getTimestamp(1);
				return o;
			}
		}
		catch(SQLException ex)
		{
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
	
	/**
	 * Reads columns by their plain names, so it suits single-table SELECT * results; the caller
	 * must already have moved rs onto a row. Returns null only when rs is null.
	 */
	@Override
	public Actividadespendientes getEntityFromRS(ResultSet rs) throws SQLException
	{
		Actividadespendientes o = null;
		if(rs != null)
		{
			o = new Actividadespendientes();			
			o.setIdordenservicio(rs.getInt("idordenservicio"));
			o.setIdactividadorden(rs.getInt("idactividadorden"));
			o.setIdactividad(rs.getInt("idactividad"));
			o.setEstatus(rs.getInt("estatus"));
			o.setUnidad(rs.getInt("unidad"));
			o.setTipounidad(rs.getInt("tipounidad"));
			o.setAccidentado(rs.getInt("accidentado"));
			return o;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Fills one Actividadespendientes from the current row using alias-qualified column labels,
	 * then hands the same row and iterator to the DAO of the next join, recursively. The last DAO
	 * in the chain creates the ModelMap and each level adds its model under its alias as the
	 * recursion unwinds. For joins A with alias ap and B with alias b: called with actual null,
	 * this takes A, reads ap.idordenservicio and the rest, advances index from 1 to 8, then calls
	 * B's DAO with index 8 and actual B.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
	{
		ModelMap mc = null;
		Actividadespendientes o = null;
		
		if(rs != null && join != null)
		{
			String alias = null;
			// actual is set when a previous DAO already consumed this join from the iterator;
			// otherwise the next entry is taken here, as on the first call from findBy.
			if(actual != null)
			{
				alias = actual.getAlias();
			}
			else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Actividadespendientes();			
			o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
			// index counts the seven columns read and is only forwarded to the next DAO; the reads
			// themselves go by label.
			index++;
			o.setIdactividadorden(rs.getInt(alias + ".idactividadorden"));
			index++;
			o.setIdactividad(rs.getInt(alias + ".idactividad"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setUnidad(rs.getInt(alias + ".unidad"));
			index++;
			o.setTipounidad(rs.getInt(alias + ".tipounidad"));
			index++;
			o.setAccidentado(rs.getInt(alias + ".accidentado"));
			index++;
			
			if(join.hasNext()) 
			{
				Join j = join.next();
				if(j.getDao() == null)
				{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				
				// The DAO class stored in the join is instantiated through the shared injector,
				// and it continues reading the same row from the same iterator position.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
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
	
	// Builds a loggable UPDATE containing only the columns that changed
	private String getShortUpdate(Actividadespendientes before, Actividadespendientes after) throws SQLException
	{
		// Each field of after that differs from before appends its column with a ? and records its
		// new value; the WHERE keys are added last so the value list matches the ? order.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE siat.actividadespendientes SET ";
		if(before.getIdordenservicio() != after.getIdordenservicio())
		{
			temp += "idordenservicio = ?, ";
			lista.add(after.getIdordenservicio());
		}
		if(before.getIdactividadorden() != after.getIdactividadorden())
		{
			temp += "idactividadorden = ?, ";
			lista.add(after.getIdactividadorden());
		}
		if(before.getIdactividad() != after.getIdactividad())
		{
			temp += "idactividad = ?, ";
			lista.add(after.getIdactividad());
		}
		if(before.getEstatus() != after.getEstatus())
		{
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getUnidad() != after.getUnidad())
		{
			temp += "unidad = ?, ";
			lista.add(after.getUnidad());
		}
		if(before.getTipounidad() != after.getTipounidad())
		{
			temp += "tipounidad = ?, ";
			lista.add(after.getTipounidad());
		}
		if(before.getAccidentado() != after.getAccidentado())
		{
			temp += "accidentado = ?, ";
			lista.add(after.getAccidentado());
		}
		// The text is unchanged only when no field differed, in which case an empty string is
		// returned; otherwise the trailing comma and space are cut. For example, if only estatus
		// went from 1 to 2 the result is SET estatus = ? WHERE idordenservicio = ? AND
		// idactividadorden = ?, rendered with 2 and the two keys of after.
		if(!temp.equals("UPDATE siat.actividadespendientes SET "))
		{
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idordenservicio = ? AND idactividadorden = ?";
			
			lista.add(after.getIdordenservicio());
			lista.add(after.getIdactividadorden());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
		{
			return "";
		}
	}

}
