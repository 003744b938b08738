/*
 * Reads and writes rows of the talones.prefacturas table, mapping each row to a Prefacturas object
 * or, for join queries, to a ModelMap keyed by table alias. Each database call opens its own
 * connection to the injected server and runs one prepared statement. The finally blocks close the
 * result set, the statement and the connection. SQL errors are logged with the rendered query and
 * returned as -1 or null instead of being thrown. lastQuery is shared instance state that each
 * operation overwrites, so read getLastQuery right after the call of interest. edit relies on find
 * to load the stored row before it writes.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Prefacturas;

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

@SuppressWarnings("rawtypes")
public class PrefacturasDao implements GenericDao<Prefacturas>
{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the most recent statement with its parameters filled in, used in error logs and
	 * exposed through getLastQuery; most operations reset it to empty first.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.prefacturas";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.prefacturas";
	private static final String FIND_BY_ID = "SELECT * FROM talones.prefacturas WHERE cla_talon = ? ";
	/**
	 * No column list is given, so the five bound values must follow the table's column order:
	 * idprefacturas, cla_talon, filexml, fechamod, idpersonal.
	 */
	private static final String INSERT = "INSERT INTO talones.prefacturas VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.prefacturas WHERE cla_talon = ? ";
	/**
	 * The row is located by cla_talon, and cla_talon is not in the SET list, so edit cannot change
	 * a row's key.
	 */
	private static final String UPDATE = "UPDATE talones.prefacturas SET idprefacturas = ?, filexml = ?, fechamod = ?, idpersonal = ? WHERE cla_talon = ?";

	/**
	 * Guice supplies the connection source and the server name bound under "Server23"; every
	 * connect call in this class uses that server.
	 */
	@Inject
	public PrefacturasDao(Persistencia persistencia, @Named("Server23") String server)
	{

		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery()
	{
		return lastQuery;
	}

	/**
	 * key holds the row count from executeUpdate, normally 1, not a generated id; -1 means the
	 * insert failed and was logged.
	 */
	@Override
	public long create(Prefacturas o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try
		{
			ps = conn.prepareStatement(INSERT);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdprefacturas()); //string
			pp.setString(i++, o.getCla_talon()); //string
			pp.setString(i++, o.getFilexml()); //string
			// Converts the java.util.Date to a Timestamp with the same millisecond value; a null
			// date is bound as SQL NULL.
			pp.setTimestamp(i++, o.getFechamod() != null ? new java.sql.Timestamp(o.getFechamod().getTime()) : null); //date
			pp.setString(i++, o.getIdpersonal()); //string

			// The query is rendered before execution so that a failing statement is the one shown
			// in the log.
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

	@Override
	public int edit(Prefacturas obj)
	{
		lastQuery = "";
		// Only cla_talon of obj is used for the lookup; when no row matches or the lookup fails,
		// edit returns -1 without issuing an UPDATE.
		Prefacturas original = find(obj);
		if (original != null)
		{
			Prefacturas o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			// find has already closed its own connection, so this write runs on a second
			// connection, separate from the read.
			Connection conn = persistencia.connect(this.server);
			try
			{
				ps = conn.prepareStatement(UPDATE);

				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getIdprefacturas()); //string
				pp.setString(i++, o.getFilexml()); //string
				pp.setTimestamp(i++, o.getFechamod() != null ? new java.sql.Timestamp(o.getFechamod().getTime()) : null); //date
				pp.setString(i++, o.getIdpersonal()); //string

				pp.setString(i++, o.getCla_talon()); //string

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After a successful update, lastQuery is replaced by a statement listing only the
				// columns that differ from the stored row, or by an empty string when nothing
				// differs.
				if (key >= 0)
					lastQuery = getShortUpdate(original, o);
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
	 * Deletes by cla_talon alone and returns the number of rows removed: 0 when the key is absent,
	 * -1 on a logged error.
	 */
	@Override
	public int remove(Prefacturas o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try
		{
			ps = conn.prepareStatement(DELETE);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon()); //string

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
	 * Returns a new object built from the first matching row, not the argument. A null result
	 * means either no row or an error, and callers cannot tell these apart.
	 */
	@Override
	public Prefacturas find(Prefacturas o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon()); //string

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next())
			{
				return null;
			}
			o = getEntityFromRS(rs);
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

	@SuppressWarnings("unused")
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned and
		// lastQuery keeps its previous value.
		if (jb == null)
		{
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try
		{
			if (cb == null)
			{
				ps = conn.prepareStatement(jb.toString());
			}
			else
			{
				// " WHERE " is added only when the criteria has bound values; otherwise the
				// criteria text is appended directly, so it must begin with its own keyword or be
				// empty.
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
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
				// Each row starts at index 1 with a fresh iterator over the join list, so the
				// first Join's alias is used for this DAO's columns.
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
	public List<Prefacturas> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Prefacturas o = null;
		List<Prefacturas> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try
		{
			if (cb == null)
			{
				// With no criteria, every row of the table is returned.
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else
			{
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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

	@Override
	public List<Prefacturas> findAll()
	{
		// A null criteria makes findBy run the bare SELECT with no WHERE clause.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(this.server);
		try
		{
			if (cb == null)
			{
				ps = conn.prepareStatement(query);
			}
			else
			{
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
		// Counts rows of talones.prefacturas that match the criteria, or all rows when cb is null.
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
		Connection conn = persistencia.connect(this.server);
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

	@Override
	public Prefacturas getEntityFromRS(ResultSet rs) throws SQLException
	{
		Prefacturas o = null;
		if (rs != null)
		{
			o = new Prefacturas();
			o.setIdprefacturas(rs.getString("idprefacturas"));
			o.setCla_talon(rs.getString("cla_talon"));
			o.setFilexml(rs.getString("filexml"));
			o.setFechamod(rs.getTimestamp("fechamod"));
			o.setIdpersonal(rs.getString("idpersonal"));

			return o;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Prefacturas o = null;
		if (rs != null && join != null)
		{
			String alias = null;
			if (actual != null)
			{
				alias = actual.getAlias();
			}
			else if (join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Prefacturas();
			o.setIdprefacturas(rs.getString(alias + ".idprefacturas"));
			// Columns are read by alias-qualified name, so index only counts the five columns read
			// before it is passed on to the next DAO.
			++index;

			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			++index;

			o.setFilexml(rs.getString(alias + ".filexml"));
			++index;

			o.setFechamod(rs.getTimestamp(alias + ".fechamod"));
			++index;

			o.setIdpersonal(rs.getString(alias + ".idpersonal"));
			++index;

			if (join.hasNext())
			{
				Join j = join.next();
				if (j.getDao() == null)
				{
					// Each Join after the first must name a DAO class so the injector can create
					// the reader for that alias.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
			{
				mc = new ModelMap(new HashMap());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Renders a readable UPDATE that lists only the columns whose new value differs from the
	 * stored one. The values are collected in the same order as the placeholders.
	 */
	private String getShortUpdate(Prefacturas before, Prefacturas after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.prefacturas SET ";
		if (!before.getIdprefacturas().equals(after.getIdprefacturas()))
		{
			temp += "idprefacturas = ?, ";
			lista.add(after.getIdprefacturas());
		}
		if (!before.getCla_talon().equals(after.getCla_talon()))
		{
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if (!before.getFilexml().equals(after.getFilexml()))
		{
			temp += "filexml = ?, ";
			lista.add(after.getFilexml());
		}
		// equals covers a stored non-null date, including a new value of null; the else-if below
		// catches a stored null with a non-null new value. Two nulls count as unchanged.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (!before.getIdpersonal().equals(after.getIdpersonal()))
		{
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (!temp.equals("UPDATE talones.prefacturas SET "))
		{
			// Removes the trailing ", ". For example, "SET filexml = ?, " becomes "SET filexml =
			// ?" and then gets the WHERE clause, with the values [new filexml, cla_talon].
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE cla_talon = ?";
			lista.add(after.getCla_talon());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
		{
			// An empty string tells edit's caller that the update changed no column values.
			return "";
		}
	}

}
