/*
 * Reads and writes rows of the sitiocastores.parametro_complemento table, whose three columns are
 * idparametro, descripcion and valor. Most public methods open their own connection with
 * persistencia.connect(server), run one prepared statement, and close the result set, statement
 * and connection in a finally block. Failures are logged rather than thrown, and the method then
 * returns -1 or null. The shared lastQuery field holds the SQL of the latest call with its
 * parameters filled in; edit calls find first, and getMapFromRS hands each row on to the DAOs of
 * later joins.
 */
package syveto.dao.sitiocastores;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sitiocastores.Parametro_complemento;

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
import java.util.Objects;
import java.util.logging.Level;

public class Parametro_complementoDao implements GenericDao<Parametro_complemento>
{
	protected Persistencia	persistencia;
	/**
	 * Name of the connection target, injected under "Server23" and passed to persistencia.connect
	 * on each call.
	 */
	protected String server;

	/**
	 * Mutable state shared by all calls on this instance, so concurrent calls overwrite each
	 * other's value; most methods reset it to "" before doing anything else.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM sitiocastores.parametro_complemento";
	private static final String FIND_BY_BASE = "SELECT * FROM sitiocastores.parametro_complemento";
	private static final String FIND_BY_ID = "SELECT * FROM sitiocastores.parametro_complemento WHERE idparametro = ? ";
	/**
	 * Values are positional, so the table's column order must be idparametro, descripcion, valor,
	 * the same order create binds them in.
	 */
	private static final String INSERT = "INSERT INTO sitiocastores.parametro_complemento VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM sitiocastores.parametro_complemento WHERE idparametro = ? ";
	/**
	 * The key column idparametro is only matched, never changed, so edit cannot renumber a row.
	 */
	private static final String UPDATE = "UPDATE sitiocastores.parametro_complemento SET descripcion = ?, valor = ? WHERE idparametro = ?";

	@Inject
	public Parametro_complementoDao(Persistencia persistencia, @Named("Server23") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery()
	{
		return lastQuery;
	}

	@Override
	public long create(Parametro_complemento o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		// Holds the affected row count from executeUpdate, not a generated key; it stays -1 when
		// the statement throws SQLException.
		long key = -1;

		try
		{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getIdparametro());
			pp.setString(i++, o.getDescripcion());
			pp.setString(i++, o.getValor());

			// Set before execution so that a failing insert is logged together with its rendered
			// SQL.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

		return key;
	}

	@Override
	public int edit(Parametro_complemento obj)
	{
		lastQuery = "";
		int key = -1;
		// Loads the stored row by id through find, which resets lastQuery and uses its own
		// connection; if no row matches, the update is skipped and -1 is returned.
		Parametro_complemento original = find(obj);
		if (original != null)
		{
			Parametro_complemento o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;
				pp.setString(i++, o.getDescripcion());
				pp.setString(i++, o.getValor());
				pp.setInt(i++, o.getIdparametro());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				if (key >= 0)
				{
					// On success lastQuery is replaced by an UPDATE listing only the changed
					// columns, e.g. stored valor "x" versus new valor "y" gives "UPDATE ... SET
					// valor = ? WHERE idparametro = ?" rendered with y and the id, or "" if
					// nothing differs.
					lastQuery = getShortUpdate(original, o);
				}
			}
			catch (SQLException ex)
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				key = -1;
			}
			finally
			{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}

		return key;
	}

	@Override
	public int remove(Parametro_complemento o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int key = -1;

		try
		{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdparametro());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns the number of rows deleted, 0 when no row has that id, and -1 on
			// SQLException.
			key = ps.executeUpdate();
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

		return key;
	}

	@Override
	public Parametro_complemento find(Parametro_complemento o)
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
			pp.setInt(i++, o.getIdparametro());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			// Returning here still runs the finally block, so the resources are closed even when
			// no row matches.
			if (!rs.next())
				return null;

			// The result is a new object built from the row, not the argument passed in; null
			// means not found or error.
			o = getEntityFromRS(rs);
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			o = null;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return o;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		// Without a join description there is no SELECT to run, so an empty list is returned at
		// once and lastQuery is left unchanged.
		if (jb == null)
			return new ArrayList<ModelMap>();

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			// The first case uses the join SQL alone. When the criteria carries no values, its
			// text is appended directly and must bring its own leading keyword and spacing.
			// Otherwise " WHERE " is inserted, e.g. criteria "idparametro = ?" with values [5]
			// binds 5 to the first parameter.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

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
				// Each row is mapped with a fresh iterator over the joins, starting at column
				// index 1, so every row walks the whole join chain from its first entry.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
		}
		catch (Exception ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			list = null;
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
	public List<Parametro_complemento> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Parametro_complemento o = null;
		List<Parametro_complemento> list = new ArrayList<Parametro_complemento>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			// Same three SQL shapes as the join variant, built on the plain SELECT of this table.
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			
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
			list = null;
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
	public List<Parametro_complemento> findAll()
	{
		// A bare null argument selects this one-argument findBy, so every row of the table is
		// read.
		return findBy(null);
	}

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
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());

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
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			rows = -1;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return rows;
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

	@Override
	public Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Date o = null;
		Connection conn = persistencia.connect(server);

		try
		{
			// Asks the database for its own clock rather than the JVM's; this method does not
			// touch lastQuery.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();

			if (!rs.next())
				return null;

			o = rs.getTimestamp(1);
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			o = null;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return o;
	}

	@Override
	public Parametro_complemento getEntityFromRS(ResultSet rs) throws SQLException
	{
		Parametro_complemento o = null;

		if (rs != null)
		{
			o = new Parametro_complemento();
			o.setIdparametro(rs.getInt("idparametro"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setValor(rs.getString("valor"));
		}

		return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Parametro_complemento o = null;

		if (rs != null && join != null)
		{
			String alias = null;

			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Parametro_complemento();

			o.setIdparametro(rs.getInt(alias + ".idparametro"));
			// index advances once per column read here (three in all) and is passed on so the next
			// DAO in the chain starts after these columns.
			index++;
			o.setDescripcion(rs.getString(alias + ".descripcion"));
			index++;
			o.setValor(rs.getString(alias + ".valor"));
			index++;

			if (join.hasNext())
			{
				Join j = join.next();
				// Each join after the first must name a DAO class, because it is needed to map
				// that join's columns.
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
			{
				mc = new ModelMap(new HashMap<>());
			}

			mc.addModel(alias, o);
		}

		return mc;
	}

	/**
	 * Renders an UPDATE that sets only the columns whose values differ between before and after,
	 * used solely for logging in lastQuery.
	 */
	private String getShortUpdate(Parametro_complemento before, Parametro_complemento after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE sitiocastores.parametro_complemento SET ";

		if (before.getIdparametro() != after.getIdparametro())
		{
			temp += "idparametro = ?, ";
			lista.add(after.getIdparametro());
		}
		if (!Objects.equals(before.getDescripcion(), after.getDescripcion()))
		{
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		if (!Objects.equals(before.getValor(), after.getValor()))
		{
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}

		// If no column was appended the text still equals the bare prefix, and "" is returned to
		// signal no change.
		if (!temp.equals("UPDATE sitiocastores.parametro_complemento SET "))
		{
			// Drops the trailing ", " left by the last appended column before the WHERE clause is
			// added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idparametro = ?";
			lista.add(after.getIdparametro());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}

		return "";
	}
}
