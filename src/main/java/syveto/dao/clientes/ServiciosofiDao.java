/*
 * Reads and writes rows of the clientes.serviciosofi table as Serviciosofi objects over JDBC. Each
 * operation opens its own connection through Persistencia, using the injected server name, and
 * runs a prepared statement. It closes the result set, statement and connection in finally, and
 * logs SQL failures, returning -1 or null instead of throwing. Criteria lookups append a
 * CriteriaBuilder's prepared criteria to a base query. The join lookup builds ModelMaps by
 * chaining getMapFromRS through DAOs obtained from the injector. Every call except getCurrentDate
 * overwrites the shared lastQuery, so concurrent calls on one instance overwrite each other's
 * value.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Serviciosofi;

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

/**
 * Holds no connection between calls; each public operation connects, works and closes on its own.
 */
public class ServiciosofiDao implements GenericDao<Serviciosofi>
{

	protected Persistencia persistencia;

	/**
	 * Name handed to persistencia.connect on every call to pick the database.
	 */
	protected String server;

	/**
	 * Text of the most recent statement with its parameter values filled in. Each call resets it
	 * to "" first, and it is set before execution so the error log shows the statement that
	 * failed.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.serviciosofi";

	private static final String FIND_BY_BASE = "SELECT * FROM clientes.serviciosofi";

	private static final String FIND_BY_ID = "SELECT * FROM clientes.serviciosofi" + " WHERE idservicio = ? ";

	/**
	 * Gives no column list, so the six values must follow the table's column order; create binds
	 * idservicio, nombre, estatus, idpersonal, fechamod, horamod in that order.
	 */
	private static final String INSERT = "INSERT INTO clientes.serviciosofi" + " VALUES " + "(?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM clientes.serviciosofi" + " WHERE idservicio = ? ";

	/**
	 * idservicio is bound last as the WHERE key, so edit can never change a row's id.
	 */
	private static final String UPDATE = "UPDATE clientes.serviciosofi" + " SET " + "nombre = ?, " + "estatus = ?, "
			+ "idpersonal = ?, " + "fechamod = ?, " + "horamod = ?" + " WHERE idservicio = ?";

	@Inject
	public ServiciosofiDao(Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery()
	{
		return this.lastQuery;
	}

	@Override
	public long create(Serviciosofi o)
	{
		this.lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getIdservicio());

			pp.setString(i++, o.getNombre());

			pp.setInt(i++, o.getEstatus());

			pp.setInt(i++, o.getIdpersonal());

			// A null date or time is bound as null; otherwise a java.sql value is built from the
			// model value's epoch milliseconds.
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);

			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			long key = ps.executeUpdate();

			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	public int edit(Serviciosofi obj)
	{
		this.lastQuery = "";
		// Loads the stored row first; when it is absent or the lookup fails, nothing is updated
		// and -1 is returned.
		Serviciosofi original = find(obj);

		if (original != null)
		{
			Serviciosofi o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;

				pp.setString(i++, o.getNombre());

				pp.setInt(i++, o.getEstatus());

				pp.setInt(i++, o.getIdpersonal());

				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);

				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

				pp.setInt(i++, o.getIdservicio());

				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();

				// On success lastQuery is replaced by a statement naming only the changed columns.
				// For example, if only estatus went from 1 to 2, it holds an update of estatus
				// alone; if nothing changed it becomes "".
				if (key >= 0)
				{
					this.lastQuery = this.getShortUpdate(original, o);
				}
				return key;
			}
			catch (SQLException ex)
			{
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
			finally
			{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Serviciosofi o)
	{
		this.lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getIdservicio());

			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();

			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	public Serviciosofi find(Serviciosofi o)
	{
		this.lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getIdservicio());

			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();

			if (rs.next())
			{
				// Rebinds o to a new entity from the first row; the caller's object is left
				// unchanged.
				o = getEntityFromRS(rs);
			}
			else
			{
				return null;
			}
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if(jb == null)
		{
			return new ArrayList();
		}
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList();

		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);

		try
		{
			int i = 1;

			// With no criteria the join query runs as is. With bound values " WHERE " is inserted
			// before the criteria. Otherwise the criteria text is appended with no separator, so
			// it must carry its own leading spacing.
			if(cb == null)
			{
				ps = conn.prepareStatement(jb.toString());
			}
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}

			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
				{
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}
			else
			{
				this.lastQuery = jb.toString();
			}

			rs = ps.executeQuery();
			while (rs.next())
			{
				// Each row starts at column index 1 with a fresh iterator, so the first join in
				// the list always names this table's alias.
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	public List<Serviciosofi> findBy(CriteriaBuilder cb)
	{
		this.lastQuery = "";

		Serviciosofi o = null;
		List<Serviciosofi> list = new ArrayList();

		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);

		try
		{
			int i = 1;

			if(cb == null)
			{
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}

			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
				{
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}
			else
			{
				this.lastQuery = FIND_BY_BASE;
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	public List<Serviciosofi> findAll()
	{
		// Null criteria selects every row unfiltered.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;

		Connection conn = persistencia.connect(server);

		try
		{
			int i = 1;
			if(cb == null)
			{
				ps = conn.prepareStatement(query);
			}
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}

			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
				{
					this.lastQuery = query + cb.getPreparedCriteria();
				}
			}
			else
			{
				this.lastQuery = query;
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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

	@Override
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		String query = "SELECT CURRENT_TIMESTAMP";

		try
		{
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();

			if (rs.next())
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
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
	public Serviciosofi getEntityFromRS(ResultSet rs) throws SQLException
	{
		Serviciosofi o = null;
		if (rs != null)
		{
			o = new Serviciosofi();

			o.setIdservicio(rs.getInt("idservicio"));

			o.setNombre(rs.getString("nombre"));

			o.setEstatus(rs.getInt("estatus"));

			o.setIdpersonal(rs.getInt("idpersonal"));

			o.setFechamod(rs.getDate("fechamod"));

			o.setHoramod(rs.getTime("horamod"));

			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Serviciosofi o = null;
		if(rs != null && join != null)
		{
			String alias = null;
			if(actual != null)
			{
				alias = actual.getAlias();
			}
			else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Serviciosofi();
			o.setIdservicio(rs.getInt(alias + ".idservicio"));
			// index counts the columns consumed and is passed down the chain, though values here
			// are read by column name.
			index++;

			o.setNombre(rs.getString(alias + ".nombre"));
			index++;

			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;

			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;

			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;

			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;

			if (join.hasNext())
			{
				Join j = join.next();
				if(j.getDao() == null)
				{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The DAO class comes from the Join and is instantiated through the injector, so
				// it must be bound there.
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
	 * Compares the stored row with the edited object and builds an update naming only the columns
	 * that differ. Integers are compared with !=, and nombre through equals on the stored value,
	 * which must therefore be non-null.
	 */
	private String getShortUpdate(Serviciosofi before, Serviciosofi after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList();
		String temp = "UPDATE clientes.serviciosofi SET ";
		if (before.getIdservicio() != after.getIdservicio())
		{
			temp += "idservicio = ?, ";
			lista.add(after.getIdservicio());
		}

		if (!before.getNombre().equals(after.getNombre()))
		{
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}

		if (before.getEstatus() != after.getEstatus())
		{
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}

		if (before.getIdpersonal() != after.getIdpersonal())
		{
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}

		// The first branch handles a stored date that differs from the new one, including a new
		// null; the second handles a stored null replaced by a value. Two nulls count as
		// unchanged.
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

		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		// When any column changed, the trailing ", " is cut and the new id is bound as the WHERE
		// key. For example, changed nombre and estatus give "SET nombre = ?, estatus = ? WHERE
		// idservicio = ?" with three values.
		if(!temp.equals("UPDATE clientes.serviciosofi SET "))
		{
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idservicio = ?";
			lista.add(after.getIdservicio());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
