/*
 * Reads and writes rows of the personal.segmentos table as Segmentos objects over plain JDBC. Each
 * public operation opens its own connection through persistencia for the injected server name,
 * binds parameters, stores a filled-in copy of the SQL in lastQuery, executes, and closes result
 * set, statement and connection in finally. SQL errors are logged together with lastQuery and
 * turned into -1 or null rather than thrown. The IGNORE flag set before create picks the INSERT
 * variant. Join queries build one ModelMap per row by chaining getMapFromRS through the DAO of
 * each Join, all sharing one iterator.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Segmentos;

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

public class SegmentosDao implements GenericDao<Segmentos>
{
	protected Persistencia persistencia;
	/**
	 * Text of the last statement with its values filled in, read back through getLastQuery; shared
	 * by all calls on this instance, so each operation overwrites it and getCurrentDate leaves it
	 * untouched.
	 */
	protected String lastQuery 			= "";
	/**
	 * Read only by create, where true selects INSERT_IGNORE; it keeps its value across calls until
	 * setIGNORE changes it.
	 */
	protected boolean IGNORE 			= false;
	/**
	 * Connection target handed to persistencia.connect on every operation, injected under the name
	 * "Server13".
	 */
	protected String server;
	
	//Consulta base para el conteo de registros
	private static final String	GET_COUNT	 = "SELECT COUNT(*) FROM personal.segmentos";
	
	/**
	 * Base for findBy(cb); the criteria text is appended, preceded by " WHERE " only when the
	 * criteria carries values.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM personal.segmentos";
	
	//Consultas que no necesitan maps
	private static final String FIND_BY_ID	 		  = "SELECT * FROM personal.segmentos WHERE idsegmento = ? ";
	/**
	 * Positional insert: the four placeholders are bound in the order idsegmento, direccionIP,
	 * nombre, idedificio, so that order must match the table's column order.
	 */
	private static final String INSERT			  	  = "INSERT INTO personal.segmentos VALUES (?,?,?,?)";
	private static final String INSERT_IGNORE		  = "INSERT IGNORE INTO personal.segmentos VALUES (?,?,?,?)";
	private static final String DELETE		   		  = "DELETE FROM personal.segmentos WHERE idsegmento = ? ";
	/**
	 * Binding order expected by edit: the three new values first, then the key last.
	 */
	private static final String UPDATE		   		  = "UPDATE personal.segmentos SET direccionIP = ?, nombre = ?, idedificio = ? WHERE idsegmento = ?";
	
	//Constructor con inyeccion Guice
	@Inject
	public SegmentosDao (Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server =  server;
		IGNORE = false;
	}
	
	//Metodos adicionales
	public String getLastQuery(){return lastQuery;}
	
	/**
	 * Returns the affected-row count from executeUpdate, not a generated key, and -1 on
	 * SQLException; with INSERT IGNORE a row the database skips counts as 0 instead of raising an
	 * error.
	 */
	@Override
	public long create(Segmentos o) 
	{
		lastQuery = "";
		
		//Se definen conexion y result set
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		//Generar una conexion
		Connection conn = persistencia.connect(server);
		
		try
		{
			//El statement se inicializa de acuerdo al flag
			if (isIGNORE()) 
				ps = conn.prepareStatement(INSERT_IGNORE);
			else
				ps = conn.prepareStatement(INSERT);
			
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			pp.setInt(i++, o.getIdsegmento());
			pp.setString(i++, o.getDireccionIP());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getIdedificio());
			
			// Uses the same flag test as the prepare step, so the logged text matches the
			// statement actually run.
			if (isIGNORE()) lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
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
	 * Loads the stored row first through find, on a separate connection; if none is found, or find
	 * fails, it returns -1 without issuing the UPDATE.
	 */
	@Override
	public int edit(Segmentos obj) 
	{
		// find resets lastQuery itself, so the value set afterwards is the one left for callers.
		lastQuery = "";
		Segmentos original = this.find(obj);
		
		if (original != null)
		{
			Segmentos o = obj;
			
			//Se definen conexion y result set
					PreparedStatement ps = null;
					ResultSet rs = null;
					
					//Generar una conexion
					Connection conn = persistencia.connect(server);
				
					try
					{
						ps = conn.prepareStatement(UPDATE);
						PreparedParams pp = new PreparedParams(ps);
						
						int i = 1;
						 
						pp.setString(i++, o.getDireccionIP());
					    pp.setString(i++, o.getNombre());
					    pp.setInt(i++, o.getIdedificio());
					    pp.setInt(i++, o.getIdsegmento());
					    
					    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
					    
					    int key = ps.executeUpdate();
					    
					    // executeUpdate returns a count of at least 0 whenever it does not throw,
					    // so on success lastQuery is replaced by the list of changed columns only,
					    // or by "" when nothing differed from the stored row.
					    if (key >= 0) lastQuery = this.getShortUpdate(original, o);
					    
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
		else return -1;
	}

	/**
	 * Deletes by idsegmento alone, ignoring the other fields; returns 0 when no row matches and -1
	 * on SQLException.
	 */
	@Override
	public int remove(Segmentos o) 
	{
		lastQuery = "";
		
		//Se definen conexion y result set
				PreparedStatement ps = null;
				ResultSet rs = null;
				
				//Generar una conexion
				Connection conn = persistencia.connect(server);
			
				try
				{
					ps = conn.prepareStatement(DELETE);
					
					PreparedParams pp = new PreparedParams(ps);
					
					int i = 1;
					
					pp.setInt(i++, o.getIdsegmento());
					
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
	 * Only the idsegmento of the argument is used; a fresh Segmentos is built from the first
	 * matching row. A null result means either no row or a logged SQLException.
	 */
	@Override
	public Segmentos find(Segmentos o) 
	{
		lastQuery = "";
		
		//Se definen conexion y result set
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		//Generar una conexion
		Connection conn = persistencia.connect(server);
		
		try
		{
			//preparar statement con la busqueda correspondiente
			ps = conn.prepareStatement(FIND_BY_ID);
			
			//juntamos el statement con el objeto preparedParams;
			PreparedParams pp = new PreparedParams(ps);
			
			int i=1;
			
			pp.setInt(i++, o.getIdsegmento());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			
			// The result set starts before the first row, so next() must succeed before
			// getEntityFromRS can read columns.
			if (!rs.next()) return null;
			
			o = this.getEntityFromRS(rs);
			return o;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		    return null;

		}
		finally
		{
			//Cerrar conexion
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	//Este metodo es para cuando se necesita usar Join Builder
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
	{
		if (jb == null) return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		//Generar una conexion
		Connection conn = persistencia.connect(server);
		
		try
		{
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else
			{
				// Without values the criteria text is appended directly after the base query, so
				// it has to carry its own leading space and keyword.
				if ( (cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()) )
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}

			int i = 1;
			
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for(Object value: cb.getValuesList())
					{
						// Values are bound in list order to placeholders 1..n, so their order must
						// follow the placeholders in getPreparedCriteria.
						ps.setObject(i++, value);
					}

					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
			else
				lastQuery = jb.toString();
			
			rs = ps.executeQuery();
			
			while(rs.next())
			{
				// Each row starts with a fresh iterator over the join list, so the first Join's
				// alias maps this table's columns and the chained DAOs use up the remaining joins.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) list.add(mm);			
			}

			return list;
		}
		catch (Exception ex) 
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
	 * Same query assembly as the join variant but over FIND_BY_BASE. Returns an empty list when no
	 * rows match and null on SQLException.
	 */
	@Override
	public List<Segmentos> findBy(CriteriaBuilder cb) 
	{
		lastQuery = "";
		
		Segmentos o = null;
		List<Segmentos> list = new ArrayList<>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		//Generar una conexion
		Connection conn = persistencia.connect(server);
		
		try
		{
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else
			{
				if ( (cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()) )
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}

			int i = 1;
			
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for(Object value: cb.getValuesList())
					{
						ps.setObject(i++, value);
					}

					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				lastQuery = FIND_BY_BASE;
			
			rs = ps.executeQuery();
			
			while(rs.next())
			{
				o = this.getEntityFromRS(rs);
				if (o != null) list.add(o);			
			}

			return list;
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
	}

	@Override
	public List<Segmentos> findAll() 
	{
		// A null criteria takes the plain FIND_BY_BASE path and returns every row.
		return this.findBy(null);
	}

	/**
	 * query must be a SELECT whose first column of the first row holds the count; 0 is returned
	 * when no row comes back and -1 on SQLException.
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
			if (cb == null)
				ps = conn.prepareStatement(query);
			else
			{
				if ( (cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()) )
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			
			int i = 1;
			
			if (cb != null)			
			{
				if (cb.getValuesList() != null)
				{
					for(Object value: cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = query + cb.getPreparedCriteria();
			}
			else
				lastQuery = query;
			
			rs = ps.executeQuery();
			
			if (rs.next()) rows = rs.getInt(1);
			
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
	
	@Override
	public int getCount(CriteriaBuilder cb) 
	{
		// Example: a criteria with one value produces "SELECT COUNT(*) FROM personal.segmentos
		// WHERE " followed by its prepared text.
		return this.getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() 
	{
		return this.getCount(null);
	}
	
	/**
	 * Timestamp is taken from the database server's clock, not the JVM's; null when no row is
	 * returned or on error.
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
			
			if(!rs.next()) return null;
			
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
	 * Reads the current row by column name, so the caller must already have positioned rs with
	 * next(); returns null only for a null rs.
	 */
	@Override
	public Segmentos getEntityFromRS(ResultSet rs) throws SQLException 
	{
		Segmentos o = null;
		
		if (rs != null)
		{
			o = new Segmentos();
			
			o.setIdsegmento(rs.getInt("idsegmento"));
			
			o.setDireccionIP(rs.getString("direccionIP"));
			
			o.setNombre(rs.getString("nombre"));
			
			o.setIdedificio(rs.getInt("idedificio"));
			
			return o;
		}
		else
			return null;
	}
	
	/**
	 * Recursive: alias comes from actual when another DAO in the chain calls this, otherwise from
	 * the first Join taken from the iterator. If a further Join remains, its DAO is obtained from
	 * the injector and called with the same iterator, so each Join is used once. The last DAO
	 * creates the ModelMap and each level adds its model as the calls return. With joins [s, e],
	 * this reads the "s." columns, hands e to its DAO, which reads "e.", finds no more joins and
	 * creates the map with e; back here s is added.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Segmentos o = null;
		
		if ((rs != null) && (join != null))
		{
			String alias = null;
			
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
		
			o = new Segmentos();
			
			o.setIdsegmento(rs.getInt(alias + ".idsegmento"));
			// index advances once per column read and is passed down the chain, though columns
			// here are read by qualified name.
			index++;
			
			o.setDireccionIP(rs.getString(alias + ".direccionIP"));
			index++;
			
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			
			o.setIdedificio(rs.getInt(alias + ".idedificio"));
			index++;
			
			if (join.hasNext())
			{
				Join j = join.next();
				
				// This RuntimeException is caught by findBy(cb, jb) as an Exception and returned
				// there as null.
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<String, Object>());
			
			mc.addModel(alias, o);
			
			return mc;
		}
		else
			return null;
	}
	
	/**
	 * Compares field by field and keeps only the changed columns. Example: only nombre changed
	 * from "A" to "B" gives "UPDATE personal.segmentos SET nombre = ?, ", which is cut by two
	 * characters to drop the trailing ", " and then ends with " WHERE idsegmento = ?" and values
	 * ["B", id].
	 */
	private String getShortUpdate(Segmentos before, Segmentos after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE personal.segmentos SET ";
		
		if (before.getIdsegmento() != after.getIdsegmento())
		{
			temp += "idsegmento = ?, "; 
			lista.add(after.getIdsegmento());
		}
		if (!before.getDireccionIP().equals(after.getDireccionIP()))
		{
			temp += "direccionIP = ?, "; 
			lista.add(after.getDireccionIP());
		}
		if (!before.getNombre().equals(after.getNombre()))
		{
			temp += "nombre = ?, "; 
			lista.add(after.getNombre());
		}
		if (before.getIdedificio() != after.getIdedificio())
		{
			temp += "idedificio = ?, "; 
			lista.add(after.getIdedificio());
		}

		// The text is unchanged when no field differs, and then "" is returned instead of an
		// UPDATE with an empty SET.
		if (!temp.equals("UPDATE personal.segmentos SET "))
		{
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idsegmento = ?";
			
			lista.add(after.getIdsegmento());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
		{
			return "";
		}
	}

	/**
	 * Getter for the flag that create checks in both places where it picks the INSERT variant.
	 */
	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Affects every later create on this instance until it is set again.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}

}
