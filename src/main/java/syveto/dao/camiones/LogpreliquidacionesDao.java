/*
 * Reads and writes rows of camiones.logpreliquidaciones over JDBC, mapping each row to a
 * Logpreliquidaciones with seven fields keyed by idpreliquidacion. Every database method opens its
 * own connection from the injected Persistencia for the configured server name, binds parameters,
 * and closes statement, result set and connection in finally. Before executing, each method except
 * getCurrentDate stores a readable rendering of its SQL in lastQuery. That rendering is what the
 * error log receives and what getLastQuery returns afterwards. Public methods log failures and
 * return -1, null or an empty list instead of throwing, while the row mappers and getShortUpdate
 * leave SQLException to their callers. getMapFromRS chains into other DAOs to fill one ModelMap
 * per row of a join query.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Logpreliquidaciones;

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

public class LogpreliquidacionesDao implements GenericDao<Logpreliquidaciones>
{
	/**
	 * Connection source. Every method passes it the server name below, which comes from the
	 * binding named Server13.
	 */
	protected Persistencia persistencia;
	protected String server;

	/**
	 * Rendered SQL of the latest statement on this instance, shared by all methods. Most methods
	 * reset it to empty first, so after a failure it holds the failing query, or stays empty if
	 * the failure came before rendering.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.logpreliquidaciones";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.logpreliquidaciones";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.logpreliquidaciones WHERE idpreliquidacion = ? ";
	/**
	 * Relies on the table's column order matching the seven values bound in create:
	 * idpreliquidacion, fechapreliq, horapreliq, idpersonalpreliq, fechatrafico, horatrafico,
	 * idpersonaltrafico.
	 */
	private static final String INSERT = "INSERT INTO camiones.logpreliquidaciones VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.logpreliquidaciones WHERE idpreliquidacion = ? ";
	/**
	 * The key is the seventh placeholder, so edit binds idpreliquidacion last, after the six SET
	 * values.
	 */
	private static final String UPDATE = "UPDATE camiones.logpreliquidaciones SET fechapreliq = ?, horapreliq = ?, idpersonalpreliq = ?, fechatrafico = ?, horatrafico = ?, idpersonaltrafico = ? WHERE idpreliquidacion = ?";

	@SuppressWarnings("deprecation")
	@Inject
	public LogpreliquidacionesDao(Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery()
	{
		return lastQuery;
	}

	/**
	 * Inserts one row and returns executeUpdate's affected-row count, 1 for a single inserted row,
	 * or -1 after logging an SQLException. No generated key is read back.
	 */
	@Override
	public long create(Logpreliquidaciones o)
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
			pp.setInt(i++, o.getIdpreliquidacion());
			// Date and time fields are converted to their SQL types through epoch milliseconds. A
			// null field is passed on as null rather than dereferenced.
			pp.setDate(i++, o.getFechapreliq() != null ? new java.sql.Date(o.getFechapreliq().getTime()) : null);
			pp.setTime(i++, o.getHorapreliq() != null ? new java.sql.Time(o.getHorapreliq().getTime()) : null);
			pp.setInt(i++, o.getIdpersonalpreliq());
			pp.setDate(i++,
					o.getFechatrafico() != null ? new java.sql.Date(o.getFechatrafico().getTime()) : null);
			pp.setTime(i++, o.getHoratrafico() != null ? new java.sql.Time(o.getHoratrafico().getTime()) : null);
			pp.setInt(i++, o.getIdpersonaltrafico());
			// Rendered before execution so that a failing insert is logged with its bound values.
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
	 * Updates only if find sees a row with obj's id first; a missing row or a failed lookup
	 * returns -1 without running the UPDATE. find runs on its own connection before this one is
	 * opened and overwrites lastQuery.
	 */
	@Override
	public int edit(Logpreliquidaciones obj)
	{
		lastQuery = "";
		Logpreliquidaciones original = find(obj);

		if (original != null)
		{
			Logpreliquidaciones o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setDate(i++,
						o.getFechapreliq() != null ? new java.sql.Date(o.getFechapreliq().getTime()) : null);
				pp.setTime(i++, o.getHorapreliq() != null ? new java.sql.Time(o.getHorapreliq().getTime()) : null);
				pp.setInt(i++, o.getIdpersonalpreliq());
				pp.setDate(i++,
						o.getFechatrafico() != null ? new java.sql.Date(o.getFechatrafico().getTime()) : null);
				pp.setTime(i++,
						o.getHoratrafico() != null ? new java.sql.Time(o.getHoratrafico().getTime()) : null);
				pp.setInt(i++, o.getIdpersonaltrafico());
				// Key bound last to match the WHERE placeholder in UPDATE.
				pp.setInt(i++, o.getIdpreliquidacion());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success lastQuery is replaced by the diff from getShortUpdate, which lists
				// only changed columns and is empty when nothing changed.
				if (key >= 0)
				{
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			}
			catch (SQLException ex)
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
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
	 * Deletes by idpreliquidacion alone; the other fields of o are ignored. Returns the deleted
	 * row count, 0 when no row had that id, or -1 on error.
	 */
	@Override
	public int remove(Logpreliquidaciones o)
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
			pp.setInt(i++, o.getIdpreliquidacion());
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
	 * Looks up by o's id and returns a new entity built from the row, not o itself. Returns null
	 * when no row matches or on SQLException.
	 */
	@Override
	public Logpreliquidaciones find(Logpreliquidaciones o)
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
			pp.setInt(i++, o.getIdpreliquidacion());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next())
			{
				o = getEntityFromRS(rs);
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
		return o;
	}

	/**
	 * Runs the join SQL rendered by jb, optionally filtered, and returns one ModelMap per row. A
	 * null JoinBuilder gives an empty list without touching the database. Any exception, including
	 * the RuntimeException from getMapFromRS, is logged and gives null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if (jb == null)
			return new ArrayList<>();

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if (cb == null)
			{
				ps = conn.prepareStatement(jb.toString());
			}
			else
			{
				// WHERE is inserted only when there are values to bind. With none, the criteria
				// text is appended exactly as given, so it needs its own leading clause and
				// spacing.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList())
					{
						// Values bind to placeholders in list order starting at 1.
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
				// A fresh iterator per row, so that each row walks the join chain from its first
				// entry.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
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
		return list;
	}

	/**
	 * Same filtering rules as the join variant, but over FIND_BY_BASE; a null cb selects every
	 * row. Returns an empty list for no matches and null on SQLException.
	 */
	@Override
	public List<Logpreliquidaciones> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Logpreliquidaciones o = null;
		List<Logpreliquidaciones> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if (cb == null)
			{
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else
			{
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
			while (rs.next())
			{
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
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
		return list;
	}

	@Override
	public List<Logpreliquidaciones> findAll()
	{
		// No criteria, so every row of the table is loaded into the list.
		return findBy(null);
	}

	/**
	 * Counts using the caller's base query with the same WHERE rules as findBy. Returns the first
	 * column of the first row, 0 if no row comes back, or -1 after logging an SQLException, so an
	 * error differs from a real count only by sign.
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
			{
				ps = conn.prepareStatement(query);
			}
			else
			{
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
			if (rs.next())
				rows = rs.getInt(1);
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
		// Uses the table's own COUNT(*) as the base query.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount()
	{
		return getCount(null);
	}

	/**
	 * Asks the database, not the JVM, for its current timestamp. Leaves lastQuery untouched and
	 * returns null when no row comes back or on error.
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
			else
				return null;
		}
		catch (SQLException ex)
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
	 * Reads the current row by plain column name, so it suits unaliased queries such as
	 * FIND_BY_ID, and does not move the cursor. Integer columns holding SQL NULL arrive as 0
	 * through getInt.
	 */
	@Override
	public Logpreliquidaciones getEntityFromRS(ResultSet rs) throws SQLException
	{
		Logpreliquidaciones o = null;
		if (rs != null)
		{

			o = new Logpreliquidaciones();
			o.setIdpreliquidacion(rs.getInt("idpreliquidacion"));
			o.setFechapreliq(rs.getDate("fechapreliq"));
			o.setHorapreliq(rs.getTime("horapreliq"));
			o.setIdpersonalpreliq(rs.getInt("idpersonalpreliq"));
			o.setFechatrafico(rs.getDate("fechatrafico"));
			o.setHoratrafico(rs.getTime("horatrafico"));
			o.setIdpersonaltrafico(rs.getInt("idpersonaltrafico"));
		}
		else
			return null;
		return o;
	}

	/**
	 * Builds this table's model from alias-qualified columns, then hands the rest of the join
	 * chain to the next DAO, or creates the map when no join remains.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Logpreliquidaciones o = null;
		if (rs != null && join != null)
		{
			// Alias comes from the join handed in by a previous DAO or, at the start of the chain,
			// from the next join in the iterator.
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Logpreliquidaciones();
			o.setIdpreliquidacion(rs.getInt(alias + ".idpreliquidacion"));
			// index counts consumed columns: seven increments take a start of 1 to 8 for the next
			// DAO, although the columns here are read by alias name.
			index++;
			o.setFechapreliq(rs.getDate(alias + ".fechapreliq"));
			index++;
			o.setHorapreliq(rs.getTime(alias + ".horapreliq"));
			index++;
			o.setIdpersonalpreliq(rs.getInt(alias + ".idpersonalpreliq"));
			index++;
			o.setFechatrafico(rs.getDate(alias + ".fechatrafico"));
			index++;
			o.setHoratrafico(rs.getTime(alias + ".horatrafico"));
			index++;
			o.setIdpersonaltrafico(rs.getInt(alias + ".idpersonaltrafico"));
			index++;
			// Each remaining join names its DAO class, fetched from the injector and given the
			// same iterator so it continues from the following entry. A join without a DAO class
			// aborts the whole row mapping.
			if (join.hasNext())
			{
				Join j = join.next();
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<>());

			// Added after the recursive call returns, so models enter the map from the last join
			// back to the first, each under its own alias.
			mc.addModel(alias, o);
		}
		return mc;
	}

	// Builds an UPDATE with only the changed columns, used as the logged query
	private String getShortUpdate(Logpreliquidaciones before, Logpreliquidaciones after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.logpreliquidaciones SET ";

		// Ints compare by value. When called from edit, the ids match because original was fetched
		// by that id, so this branch adds nothing there.
		if (before.getIdpreliquidacion() != after.getIdpreliquidacion())
		{
			temp = temp + "idpreliquidacion = ?, ";
			lista.add(after.getIdpreliquidacion());
		}

		// A date or time counts as changed when equals says the values differ or exactly one side
		// is null. Before set and after null hits the first branch, before null and after set hits
		// the second, and both null fails both.
		if (before.getFechapreliq() != null && !before.getFechapreliq().equals(after.getFechapreliq()))
		{
			temp = temp + "fechapreliq = ?, ";
			lista.add(after.getFechapreliq());
		}
		else if (before.getFechapreliq() != after.getFechapreliq()
				&& (before.getFechapreliq() == null || after.getFechapreliq() == null))
		{
			temp = temp + "fechapreliq = ?, ";
			lista.add(after.getFechapreliq());
		}

		if (before.getHorapreliq() != null && !before.getHorapreliq().equals(after.getHorapreliq()))
		{
			temp = temp + "horapreliq = ?, ";
			lista.add(after.getHorapreliq());
		}
		else if (before.getHorapreliq() != after.getHorapreliq()
				&& (before.getHorapreliq() == null || after.getHorapreliq() == null))
		{
			temp = temp + "horapreliq = ?, ";
			lista.add(after.getHorapreliq());
		}

		if (before.getIdpersonalpreliq() != after.getIdpersonalpreliq())
		{
			temp = temp + "idpersonalpreliq = ?, ";
			lista.add(after.getIdpersonalpreliq());
		}

		if (before.getFechatrafico() != null && !before.getFechatrafico().equals(after.getFechatrafico()))
		{
			temp = temp + "fechatrafico = ?, ";
			lista.add(after.getFechatrafico());
		}
		else if (before.getFechatrafico() != after.getFechatrafico()
				&& (before.getFechatrafico() == null || after.getFechatrafico() == null))
		{
			temp = temp + "fechatrafico = ?, ";
			lista.add(after.getFechatrafico());
		}

		if (before.getHoratrafico() != null && !before.getHoratrafico().equals(after.getHoratrafico()))
		{
			temp = temp + "horatrafico = ?, ";
			lista.add(after.getHoratrafico());
		}
		else if (before.getHoratrafico() != after.getHoratrafico()
				&& (before.getHoratrafico() == null || after.getHoratrafico() == null))
		{
			temp = temp + "horatrafico = ?, ";
			lista.add(after.getHoratrafico());
		}

		if (before.getIdpersonaltrafico() != after.getIdpersonaltrafico())
		{
			temp = temp + "idpersonaltrafico = ?, ";
			lista.add(after.getIdpersonaltrafico());
		}

		if (!temp.equals("UPDATE camiones.logpreliquidaciones SET "))
		{
			// Drops the trailing comma and space, appends the key condition and renders it.
			// Example: only idpersonalpreliq changed to 7 gives SET idpersonalpreliq = ? WHERE
			// idpreliquidacion = ?, rendered with 7 and the id.
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idpreliquidacion = ?";
			lista.add(after.getIdpreliquidacion());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// No changed column yields an empty string, which edit then stores as lastQuery.
		return "";
	}

}
