/*
 * Reads and writes rows of the talones.transportistas_portuarias table over JDBC, one
 * Transportistas_portuarias entity per row. Each database method opens its own connection with
 * persistencia.connect(server), binds parameters, runs one statement, and closes the statement,
 * result set and connection in finally. SQL errors are logged together with lastQuery and come
 * back as -1 or null rather than as exceptions. edit first calls find to load the stored row, and
 * after the update it replaces lastQuery with an UPDATE naming only the changed columns. Join
 * queries pass one shared Join iterator through the getMapFromRS of each joined DAO, so each DAO
 * in the chain takes one entry.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Transportistas_portuarias;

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

public class Transportistas_portuariasDao implements GenericDao<Transportistas_portuarias>
{
	protected Persistencia persistencia;
	/**
	 * Server name handed to persistencia.connect on every call; the injector fills it from the
	 * binding named "Server23".
	 */
	protected String server;
	/**
	 * Rendered text of the latest statement, used in log messages and read through getLastQuery.
	 * It is shared by all calls on this instance and overwritten by each, except getCurrentDate,
	 * which leaves it alone.
	 */
	protected String lastQuery = "";

	/**
	 * Default base for getCount(cb); criteria text is appended after it the same way the find
	 * queries extend their base.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.transportistas_portuarias";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.transportistas_portuarias";
	private static final String FIND_BY_ID =
	"SELECT * FROM talones.transportistas_portuarias WHERE idtransportistas_portuarias = ? ";
	/**
	 * No column list is given, so the twelve placeholders follow the table's own column order, and
	 * create must bind the values in exactly that order.
	 */
	private static final String INSERT =
	"INSERT INTO talones.transportistas_portuarias VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE =
	"DELETE FROM talones.transportistas_portuarias WHERE idtransportistas_portuarias = ? ";
	/**
	 * The id is the twelfth and last placeholder because it fills the WHERE clause, so edit binds
	 * it after the eleven SET values.
	 */
	private static final String UPDATE =
	"UPDATE talones.transportistas_portuarias SET nombre = ?, contacto = ?, tel_oficina = ?, extension = ?, nextel = ?, estatus = ?, idestado = ?, idciudad = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtransportistas_portuarias = ?";

	@Inject
	public Transportistas_portuariasDao(Persistencia persistencia, @Named("Server23") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery()
	{
		return lastQuery;
	}

	/**
	 * Inserts the object with the id it already carries. The result is the affected-row count from
	 * executeUpdate (1 for one inserted row), not a generated key, and -1 after an SQLException.
	 */
	@Override
	public long create(Transportistas_portuarias o)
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
			pp.setInt(i++, o.getIdtransportistas_portuarias());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getContacto());
			pp.setString(i++, o.getTel_oficina());
			pp.setString(i++, o.getExtension());
			pp.setString(i++, o.getNextel());
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getIdestado());
			pp.setInt(i++, o.getIdciudad());
			pp.setInt(i++, o.getIdpersonal());
			// Converts through epoch milliseconds to java.sql.Date; a null date is bound as SQL
			// NULL instead of failing.
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			// lastQuery is rendered before execution so that the catch block logs the statement
			// that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
	 * Returns -1 without running an UPDATE when find finds no row with this id; in that case
	 * lastQuery holds find's SELECT. Otherwise it returns the updated-row count, or -1 on an
	 * SQLException.
	 */
	@Override
	public int edit(Transportistas_portuarias obj)
	{
		lastQuery = "";
		// The stored copy is kept so getShortUpdate can compare it with the new values after the
		// update succeeds.
		Transportistas_portuarias original = find(obj);
		if(original != null)
		{
			Transportistas_portuarias o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getContacto());
				pp.setString(i++, o.getTel_oficina());
				pp.setString(i++, o.getExtension());
				pp.setString(i++, o.getNextel());
				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getIdestado());
				pp.setInt(i++, o.getIdciudad());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdtransportistas_portuarias());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so on success lastQuery is always
				// replaced by the diff form. For example, if only nombre changed, lastQuery
				// becomes an UPDATE that sets nombre alone; if nothing changed, it becomes "".
				if(key >= 0)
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
	 * Only the id of the argument is read. Returns the number of rows deleted (0 when no row has
	 * that id), or -1 on an SQLException.
	 */
	@Override
	public int remove(Transportistas_portuarias o)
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
			pp.setInt(i++, o.getIdtransportistas_portuarias());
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
	 * Looks up by id alone and returns a new entity built from the row. It returns null both when
	 * no row matches and when the query fails, so callers cannot tell the two apart.
	 */
	@Override
	public Transportistas_portuarias find(Transportistas_portuarias o)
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
			pp.setInt(i++, o.getIdtransportistas_portuarias());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next())
			{
				o = getEntityFromRS(rs);
				return o;
			}
			else
			{
				return null;
			}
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
	 * Joined query built from jb.toString(). A null jb gives an empty list with no database
	 * access, while a failure gives null instead of a list.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if(jb == null)
		{
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm;
		List<ModelMap> list;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			mm = null;
			list = new ArrayList<>();
			if(cb == null)
			{
				ps = conn.prepareStatement(jb.toString());
			}
			else
			{
				// " WHERE " is inserted only when there are values to bind; with no values, the
				// criteria text is appended to the base unchanged.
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
					// Values are bound in list order from index 1, so their order must match the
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
				// Starts the column index at 1 with a fresh iterator and no current join, so the
				// first join entry supplies this table's alias and the remaining entries are taken
				// by the DAOs further down the chain.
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
	 * Same way of building the statement as the join version, but over FIND_BY_BASE, and each row
	 * is read by plain column names through getEntityFromRS. Returns null on an SQLException and
	 * an empty list when nothing matches.
	 */
	@Override
	public List<Transportistas_portuarias> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Transportistas_portuarias o;
		List<Transportistas_portuarias> list;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			o = null;
			list = new ArrayList<>();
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
	 * A null criteria runs the bare SELECT * with no WHERE clause.
	 */
	@Override
	public List<Transportistas_portuarias> findAll()
	{
		return findBy(null);
	}

	/**
	 * query is the base count statement, extended by the criteria like the find methods. The
	 * result is the first column of the first row, 0 if no row comes back, and -1 on an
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

	@Override
	public int getCount()
	{
		return getCount(null);
	}

	/**
	 * Reads the database server's clock rather than the JVM's. On failure the log shows the fixed
	 * sql text because lastQuery is not set here.
	 */
	@Override
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		java.util.Date o;
		String sql = "SELECT CURRENT_TIMESTAMP";
		try
		{
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			if(rs.next())
			{
				o = rs.getTimestamp(1);
				return o;
			}
			else
			{
				return null;
			}
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, sql, Thread.currentThread().getStackTrace());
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
	 * Maps the current row by unqualified column names; the caller must already have moved the
	 * cursor with next(). Under standard JDBC, SQL NULL in the int columns becomes 0, while
	 * strings, dates and times become null.
	 */
	@Override
	public Transportistas_portuarias getEntityFromRS(ResultSet rs) throws SQLException
	{
		Transportistas_portuarias o;
		if(rs != null)
		{
			o = new Transportistas_portuarias();
			o.setIdtransportistas_portuarias(rs.getInt("idtransportistas_portuarias"));
			o.setNombre(rs.getString("nombre"));
			o.setContacto(rs.getString("contacto"));
			o.setTel_oficina(rs.getString("tel_oficina"));
			o.setExtension(rs.getString("extension"));
			o.setNextel(rs.getString("nextel"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdestado(rs.getString("idestado"));
			o.setIdciudad(rs.getInt("idciudad"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Maps one row of a joined query. The alias comes from actual when another DAO calls this
	 * method, or else from the next iterator entry. Columns are read as alias.column labels, so
	 * the JoinBuilder's SELECT must expose labels in that form.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc;
		Transportistas_portuarias o;
		mc = null;
		o = null;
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

			o = new Transportistas_portuarias();
			o.setIdtransportistas_portuarias(rs.getInt(alias + ".idtransportistas_portuarias"));
			// index moves once per column, twelve times in all, so a call that starts at 1 passes
			// 13 on to the next DAO in the chain.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setContacto(rs.getString(alias + ".contacto"));
			index++;
			o.setTel_oficina(rs.getString(alias + ".tel_oficina"));
			index++;
			o.setExtension(rs.getString(alias + ".extension"));
			index++;
			o.setNextel(rs.getString(alias + ".nextel"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdestado(rs.getString(alias + ".idestado"));
			index++;
			o.setIdciudad(rs.getInt(alias + ".idciudad"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;

			// The iterator is shared down the chain: each DAO consumes one entry and gets the next
			// DAO class from the injector. The last DAO creates the empty ModelMap, and each level
			// adds its own entity as the calls return.
			if(join.hasNext())
			{
				Join j = join.next();
				if(j.getDao() == null)
				{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
			{
				mc = new ModelMap(new HashMap<>());
			}

			// Entities are keyed by alias, so two joins with the same alias would leave only one
			// entity in the map.
			mc.addModel(alias, o);
		}
		return mc;
	}

	// Builds an UPDATE statement with only the columns that changed, for logging
	private String getShortUpdate(Transportistas_portuarias before, Transportistas_portuarias after) throws SQLException
	{
		// lista collects the new values in the same order as the placeholders appended to temp,
		// and it gets the id last to match the WHERE clause.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.transportistas_portuarias SET ";
		if(before.getIdtransportistas_portuarias() != after.getIdtransportistas_portuarias())
		{
			temp += "idtransportistas_portuarias = ?, ";
			lista.add(after.getIdtransportistas_portuarias());
		}
		if(!Objects.equals(before.getNombre(), after.getNombre()))
		{
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(!Objects.equals(before.getContacto(), after.getContacto()))
		{
			temp += "contacto = ?, ";
			lista.add(after.getContacto());
		}
		if(!Objects.equals(before.getTel_oficina(), after.getTel_oficina()))
		{
			temp += "tel_oficina = ?, ";
			lista.add(after.getTel_oficina());
		}
		if(!Objects.equals(before.getExtension(), after.getExtension()))
		{
			temp += "extension = ?, ";
			lista.add(after.getExtension());
		}
		if(!Objects.equals(before.getNextel(), after.getNextel()))
		{
			temp += "nextel = ?, ";
			lista.add(after.getNextel());
		}
		// The int fields are compared with != directly, because Objects.equals is needed only for
		// the reference-typed fields.
		if(before.getEstatus() != after.getEstatus())
		{
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(!Objects.equals(before.getIdestado(), after.getIdestado()))
		{
			temp += "idestado = ?, ";
			lista.add(after.getIdestado());
		}
		if(before.getIdciudad() != after.getIdciudad())
		{
			temp += "idciudad = ?, ";
			lista.add(after.getIdciudad());
		}
		if(before.getIdpersonal() != after.getIdpersonal())
		{
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// A column counts as changed when the old value is non-null and differs from the new one,
		// or when exactly one side is null. For example, null to a date adds fechamod, while null
		// to null does not.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else
		{
			if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
			{
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		// Same null-aware comparison as fechamod, applied to horamod.
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else
		{
			if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
			{
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}
		// If temp still equals the bare header, no column changed and "" is returned instead of an
		// UPDATE without SET items.
		if(!temp.equals("UPDATE talones.transportistas_portuarias SET "))
		{
			// Drops the trailing ", " (two characters), so "SET nombre = ?, " becomes "SET nombre
			// = ?" before the WHERE clause is added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idtransportistas_portuarias = ?";
			lista.add(after.getIdtransportistas_portuarias());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
		{
			return "";
		}
	}
}
