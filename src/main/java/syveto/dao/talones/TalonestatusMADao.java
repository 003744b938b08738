/*
 * Data access for the talones.talonestatus table family: each call adds the suffix set through
 * setTabla to the table name by replacing the "#&tabla&#" marker in the SQL templates below. Each
 * operation opens its own connection from persistencia for the injected server, binds parameters
 * through PreparedParams and closes the statement, result set and connection in finally. Before
 * executing, each statement except getCurrentDate stores its text with rendered parameters in
 * lastQuery, which error logging reuses. setTabla must be called first; every method except
 * findBy(cb, jb) and getCurrentDate throws when no suffix is set. Join queries build one ModelMap
 * per row by chaining getMapFromRS across the DAOs named in a JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.TalonestatusMA;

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

/**
 * Implements the generic DAO contract for TalonestatusMA rows. Instances hold mutable per-call
 * state (tabla, lastQuery), so concurrent calls on one instance overwrite each other's lastQuery.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class TalonestatusMADao implements GenericDao<TalonestatusMA>

	{

	/*variables de configuracion*/
	protected Persistencia persistencia;
	// Name passed to persistencia.connect to get a new connection for every call.
	protected String server;
	// Holds the last statement built, with parameters filled in, for logging and for callers
	// through getLastQuery; edit replaces it with the shorter change-only text from
	// getShortUpdate.
	protected String lastQuery = "";
	// Suffix added to "talones.talonestatus"; it stays null until setTabla runs, and the CRUD and
	// count methods refuse to run while it is null.
	protected String tabla;

	/*querys*/
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.talonestatus#&tabla&#";
	// Used as is by findBy(cb); criteria text from a CriteriaBuilder is appended after it.
	private static final String FIND_BY_BASE = "SELECT * FROM talones.talonestatus#&tabla&#";
	// Five-column key shared by find, DELETE and UPDATE: cla_talon, idstatus, fecha, hora and
	// idoficina, bound in that order.
	private static final String FIND_BY_ID = "SELECT * FROM talones.talonestatus#&tabla&# WHERE cla_talon = ? AND idstatus = ? AND fecha = ? AND hora = ? AND idoficina = ? ";
	// Gives no column list, so the seven values must follow the table's column order; create binds
	// them as cla_talon, idstatus, fecha, hora, idoficina, idpersonal, observaciones.
	private static final String INSERT = "INSERT INTO talones.talonestatus#&tabla&# VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.talonestatus#&tabla&# WHERE cla_talon = ? AND idstatus = ? AND fecha = ? AND hora = ? AND idoficina = ? ";
	// Only idpersonal and observaciones are changed; the five key columns pick the row.
	private static final String UPDATE = "UPDATE talones.talonestatus#&tabla&# SET idpersonal = ?, observaciones = ? WHERE cla_talon = ? AND idstatus = ? AND fecha = ? AND hora = ? AND idoficina = ?";


	@Inject
	public TalonestatusMADao(Persistencia persistencia, @Named("Server23") String server)
		{
		
		this.persistencia = persistencia;
		this.server = server;
		}
	
	// Returns the text of the most recent statement, or "" when the last call failed before
	// building one.
	public String getLastQuery()
		{
		return lastQuery;
		}
	
	// A null or empty argument sets the literal suffix "NULL", giving talones.talonestatusNULL.
	// After any call the field is non-null, so the guards in the other methods pass. For example,
	// setTabla("X") makes the queries target talones.talonestatusX.
	public void setTabla(String tabla)
		{
		if(tabla != null && !tabla.equals(""))
			{
			this.tabla = tabla;
			}
		else
			{
			this.tabla = "NULL";
			}
		}
	
	@Override
	public long create(TalonestatusMA o)
		{
		// Guard shared with the other table-bound methods: it throws instead of preparing SQL with
		// the marker still in place.
		if (tabla == null)
			{
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
			}

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try
			{
                    // replaceFirst treats the marker as a regular expression and the suffix as
                    // replacement text; the marker holds no special characters, so it matches
                    // literally.
                    ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", this.tabla));
                   
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    
                    pp.setString(i++, o.getCla_talon());
                    pp.setInt(i++, o.getIdstatus());
                    // java.util.Date values are converted to java.sql.Date and Time through their
                    // millisecond value; a null field is bound as SQL NULL.
                    pp.setDate(i++, (o.getFecha()!=null)?new Date(o.getFecha().getTime()):null);
                    pp.setTime(i++, (o.getHora()!=null)?new Time(o.getHora().getTime()):null);
                    pp.setString(i++, o.getIdoficina());
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setString(i++, o.getObservaciones());

                    // Stored before executing so that the catch block can log the exact statement
                    // that failed.
                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());
                    // Returns the affected-row count from executeUpdate, not a generated key; -1
                    // signals an SQLException.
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

	@Override
	public int edit(TalonestatusMA obj)
		{
		if (tabla == null)
			{
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
			}

		lastQuery = "";
		// Loads the current row by its key first. If it is missing, or the lookup fails, the
		// method returns -1 without issuing an UPDATE.
		TalonestatusMA original = find(obj);

		if (original != null)
			{
			TalonestatusMA o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;

			Connection conn = persistencia.connect(server);
			
			try
				{
                    ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", this.tabla));
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    
                    // Bind order follows UPDATE: two SET values first, then the five key values
                    // for the WHERE clause.
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setString(i++, o.getObservaciones());
                 	pp.setString(i++, o.getCla_talon());
                    pp.setInt(i++, o.getIdstatus());
                    pp.setDate(i++, (o.getFecha()!=null)?new Date(o.getFecha().getTime()):null);
                    pp.setTime(i++, (o.getHora()!=null)?new Time(o.getHora().getTime()):null);
                    pp.setString(i++, o.getIdoficina());

                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());	
                    int key = ps.executeUpdate();

                    if (key >= 0)
                            {
                            // On success lastQuery is replaced by a statement that names only the
                            // columns that differ between the stored row and obj; when none differ
                            // it becomes "".
                            lastQuery = getShortUpdate(original, o);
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
		// Reached only when find returned null.
		return -1;
		}

	@Override
	public int remove(TalonestatusMA o)
		{
		if (tabla == null)
			{
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
			}
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
			{
				// Deletes rows matching the five key values of o and returns the deleted count, or
				// -1 on an SQLException.
				ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", this.tabla));
						
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setString(i++, o.getCla_talon());
				pp.setInt(i++, o.getIdstatus());
				pp.setDate(i++, (o.getFecha()!=null)?new Date(o.getFecha().getTime()):null);
				pp.setTime(i++, (o.getHora()!=null)?new Time(o.getHora().getTime()):null);
				pp.setString(i++, o.getIdoficina());


				lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());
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

	@Override
	public TalonestatusMA find(TalonestatusMA o)
		{
		if (tabla == null)
			{
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
			}
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try
			{
                // Looks up one row by the full key; a null fecha or hora is bound as NULL, and
                // NULL never compares equal in a WHERE clause.
                ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", this.tabla));
                
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getIdstatus());
                pp.setDate(i++, (o.getFecha()!=null)?new Date(o.getFecha().getTime()):null);
                pp.setTime(i++, (o.getHora()!=null)?new Time(o.getHora().getTime()):null);
                pp.setString(i++, o.getIdoficina());

                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());

                rs = ps.executeQuery();

                // Returns null both when no row matches and, from the catch block, when the query
                // fails, so callers cannot tell the two cases apart.
                if (!rs.next())
                    {
                    return null;
                    }
                // Only the first row is read; any further matches are ignored.
                o = getEntityFromRS(rs);

                return o;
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
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
		{
		// A missing JoinBuilder gives an empty list, while a failure during the query gives null.
		if (jb == null)
			{
			return new ArrayList();
			}

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
			{
			if (cb == null)
				{
				// The JoinBuilder text is the full SELECT; this method does not add the tabla
				// suffix or check it.
				ps = conn.prepareStatement(jb.toString());
				}
			else
				{
				// " WHERE " is inserted only when the criteria has bound values; otherwise its
				// prepared text is appended directly.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					{
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
					}
				else
					{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
					}
				}

			int i = 1;
			if (cb != null)
				{
				if (cb.getValuesList() != null)
					{
					for (Object value : cb.getValuesList())
						{
						// Values are bound positionally in list order, so they must match the
						// order of the ? markers in getPreparedCriteria.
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

			while (rs.next())
				{
				// Each row starts a new pass over the join list from its first element.
				// getMapFromRS takes the first alias for this DAO and hands the rest of the chain
				// to the other DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					{
					list.add(mm);
					}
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

 	@Override
	public List<TalonestatusMA> findBy(CriteriaBuilder cb)
		{
		if (tabla == null)
			{
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
			}
		
		lastQuery = "";
		TalonestatusMA o = null;
		List<TalonestatusMA> list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
			{
			// With no criteria every row of the suffixed table is read; findAll relies on this
			// path.
			if (cb == null)
				{
				ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla));
				}
			else
				{
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					{
					ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria());
					}
				else
					{
					ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria());
					}
				}

			//seteamos los parametros del where
			int i = 1;
			if (cb != null)
				{
				if (cb.getValuesList() != null)
					{
					for (Object value : cb.getValuesList())
						{
						ps.setObject(i++, value);
						}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}
				else
					{
					lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria();
					}
				}
			else
				{
				lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla);
				}

			rs = ps.executeQuery();

			while (rs.next())
				{
				// getEntityFromRS reads by column name from the row the cursor is on, which
				// rs.next() has just moved to.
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
			// Returns null on failure, unlike the empty list returned when nothing matches.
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
	public List<TalonestatusMA> findAll()
		{
		// Same as findBy with no criteria: every row of the suffixed table, or null on an
		// SQLException.
		return findBy(null);
		}

	@Override
	public int getCount(CriteriaBuilder cb, String query)
		{
		if (tabla == null)
			{
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
			}
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);

		try
			{
			if (cb == null)
				{
				ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla));
				}
			else
				{
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					{

					// Same WHERE rule as findBy: added only when the criteria has bound values.
					ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria());
					}
				else
					{
					ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria());
					}
				}

			int i = 1;
			if (cb != null)
				{
				if (cb.getValuesList() != null)
					{
					for (Object value : cb.getValuesList())
						{
						ps.setObject(i++, value);
						}
					lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}
				else
					{
					lastQuery = query.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria();
					}
				}
			else
				{
				lastQuery = query.replaceFirst("#&tabla&#", this.tabla);
				}

			rs = ps.executeQuery();

			if (rs.next())
				{
				rows = rs.getInt(1);
				}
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
		return getCount(cb, GET_COUNT);
		}

	@Override
	public int getCount()
		{
		return getCount(null);
		}

	// Reads the database server's CURRENT_TIMESTAMP, so the time comes from the server rather than
	// the JVM clock; it does not use tabla and returns null on failure.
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
   
	@Override
	public TalonestatusMA getEntityFromRS(ResultSet rs) throws SQLException
		{
		TalonestatusMA o = null;

		if (rs != null)
			{
			o = new TalonestatusMA();

				
					o.setCla_talon(rs.getString("cla_talon"));
					o.setIdstatus(rs.getInt("idstatus"));
					o.setFecha(rs.getDate("fecha"));
					o.setHora(rs.getTime("hora"));
					o.setIdoficina(rs.getString("idoficina"));
					o.setIdpersonal(rs.getInt("idpersonal"));
					o.setObservaciones(rs.getString("observaciones"));
                                   					return o;
				}
			return null;
		}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join joined) throws SQLException, InstantiationException, IllegalAccessException
		{
		ModelMap mc = null;
		TalonestatusMA o = null;

		// A null ResultSet or iterator returns null before any column is read.
		if (rs == null || join == null)
			{
			return mc;
			}

		String alias = null;

		if (joined != null)
			{
			alias = joined.getAlias();
			}
		else
			{
			// If the iterator is already empty, alias stays null and columns are looked up as
			// "null.cla_talon" and so on.
			if (join.hasNext())
				{
				Join j = join.next();
				alias = j.getAlias();
				}
			}


			o = new TalonestatusMA();

				
					o.setCla_talon(rs.getString(alias + ".cla_talon"));
			// index is advanced once per column read, seven in total, and handed to the next DAO;
			// the reads here use column labels, not index.
			index++;
					o.setIdstatus(rs.getInt(alias + ".idstatus"));
			index++;
					o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
					o.setHora(rs.getTime(alias + ".hora"));
			index++;
					o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
					o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
					o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
                   
					
	
		if (join.hasNext())
			{
			Join j = join.next();


            if(j.getDao() == null)throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

			// The DAO class named by the Join is created through the shared injector, so its own
			// constructor dependencies are resolved there.
			GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
			mc = dao.getMapFromRS(rs, index, join, j);
			}
		else
			{
			// The last link in the chain creates the map that every earlier level adds its model
			// to.
			mc = new ModelMap(new HashMap());
			}

		mc.addModel(alias, o);
		return mc;
		}
	
	/**
	 * 
	 * @param before objeto a actualizar con sus valores originales
	 * @param after objeto a actualizar con los cambios
	 * @return
	 * @throws SQLException 
	 */
	private String getShortUpdate(TalonestatusMA before, TalonestatusMA after) throws SQLException
		{
		ArrayList lista = new ArrayList();
			
		// The suffix is added directly here instead of through the marker, so the unchanged-text
		// test below must build the same prefix.
		String temp = "UPDATE talones.talonestatus"+this.tabla+" SET ";
		
		
                if(!before.getCla_talon().equals(after.getCla_talon()))
                    {
                    temp += "cla_talon = ?, ";
                    lista.add(after.getCla_talon());
                    }
                if(before.getIdstatus() != after.getIdstatus())
                    {
                    temp += "idstatus = ?, ";
                    lista.add(after.getIdstatus());
                    }
                // Date and time fields need two branches: the first covers a non-null before value
                // that differs, and the else-if covers a change from null to a value. Two nulls
                // count as unchanged.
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
                if(!before.getIdoficina().equals(after.getIdoficina()))
                    {
                    temp += "idoficina = ?, ";
                    lista.add(after.getIdoficina());
                    }
                if(before.getIdpersonal() != after.getIdpersonal())
                    {
                    temp += "idpersonal = ?, ";
                    lista.add(after.getIdpersonal());
                    }
                // Objects.equals treats two null observaciones as equal and a change to or from
                // null as a difference.
                if(!Objects.equals(before.getObservaciones(), after.getObservaciones()))
                    {
                    temp += "observaciones = ?, ";
                    lista.add(after.getObservaciones());
                    }
				
                // If the text still equals the bare prefix, no column changed and the result is
                // the empty string.
                if(temp.equals("UPDATE talones.talonestatus"+this.tabla+" SET "))temp = "";
                else
                    {
                    // Removes the trailing ", " left by the last SET entry; for example "SET
                    // observaciones = ?, " becomes "SET observaciones = ?".
                    temp = temp.substring(0, temp.length()-2);
                    temp += " WHERE cla_talon = ? AND idstatus = ? AND fecha = ? AND hora = ? AND idoficina = ?";
                    //llave primaria
                    lista.add(after.getCla_talon());
                    lista.add(after.getIdstatus());
                    lista.add(after.getFecha());
                    lista.add(after.getHora());
                    lista.add(after.getIdoficina());

                    // Fills the ? markers in list order: the changed values first, then the five
                    // key values added just above.
                    temp = DBUtils.getQueryFromprepareStatement(temp, lista);
                    }

		return temp;	
		}
}
