/*
 * Reads and writes rows of the camiones.vales_admon_unidades table over JDBC: insert, update,
 * delete, lookup by id, criteria queries, counts, and mapping of rows to entities or to joined
 * ModelMaps. Each public method opens its own connection through persistencia for the injected
 * server name and binds values through PreparedParams or setObject. It closes the result set,
 * statement and connection in a finally block. Before running, most methods store a readable copy
 * of the SQL, with values filled in, in lastQuery; on SQLException that text is logged, and the
 * method returns -1 or null. edit calls find first and, after a successful update, replaces
 * lastQuery with text that lists only the changed columns. A join query reads each row through a
 * chain of getMapFromRS calls, one DAO per join, and the chain collects every table's entity under
 * its alias in one ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Vales_admon_unidades;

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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Vales_admon_unidadesDao implements GenericDao<Vales_admon_unidades>
{
	/**
	 * Source of connections; server is the name passed to connect on each call, injected from the
	 * binding named "Server13".
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds only the latest call's statement text on this instance, and most methods reset it to
	 * empty on entry.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.vales_admon_unidades";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.vales_admon_unidades";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.vales_admon_unidades WHERE idvale_admon_unidades = ? ";
	/**
	 * The ten placeholders follow the first value, null, and create binds them in the same order
	 * as the column setters.
	 */
	private static final String INSERT = "INSERT INTO camiones.vales_admon_unidades VALUES (null,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.vales_admon_unidades WHERE idvale_admon_unidades = ? ";
	/**
	 * Uses the same ten columns in the same order as INSERT, with the id as the eleventh
	 * placeholder; getShortUpdate reuses the text up to SET.
	 */
	private static final String UPDATE = "UPDATE camiones.vales_admon_unidades SET idgasto = ?, estatus = ?, cuenta = ?, tipo_movimiento = ?, datom_cuentam = ?, tipodatomaestro = ?, centro_costo = ?, centro_beneficio = ?, cme = ?, fechamod = ? WHERE idvale_admon_unidades = ?";

	@Inject
	public Vales_admon_unidadesDao(Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery()
	{
		return lastQuery;
	}

	/**
	 * Returns the first generated key when the driver reports one, otherwise the update count, for
	 * example 1 for one inserted row. Returns -1 on SQLException.
	 */
	@Override
	public long create(Vales_admon_unidades o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdgasto());
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getCuenta());
			pp.setInt(i++, o.getTipo_movimiento());
			pp.setInt(i++, o.getDatom_cuentam());
			pp.setInt(i++, o.getTipodatomaestro());
			pp.setString(i++, o.getCentro_costo());
			pp.setString(i++, o.getCentro_beneficio());
			pp.setInt(i++, o.getCme());
			// fechamod is bound as java.sql.Date built from the same millisecond value, or as null
			// when absent.
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);

			// Set before execution so that a failure logs the exact statement being run.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();

			rs = ps.getGeneratedKeys();
			if (rs.next())
				key = rs.getLong(1);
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
	 * Only an existing row is updated: if find returns null, the method returns -1 without sending
	 * an UPDATE. On success the row count is returned, and lastQuery is replaced by the diff-only
	 * text. For example, if only estatus changes from 1 to 2, lastQuery names only estatus with
	 * the value 2, plus the id in the WHERE.
	 */
	@Override
	public int edit(Vales_admon_unidades obj)
	{
		lastQuery = "";
		// find looks up only obj's id, and the row it returns is the before-image compared against
		// obj in getShortUpdate.
		Vales_admon_unidades original = find(obj);
		Vales_admon_unidades o = null;
		if (original != null)
		{
			o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdgasto());
				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getCuenta());
				pp.setInt(i++, o.getTipo_movimiento());
				pp.setInt(i++, o.getDatom_cuentam());
				pp.setInt(i++, o.getTipodatomaestro());
				pp.setString(i++, o.getCentro_costo());
				pp.setString(i++, o.getCentro_beneficio());
				pp.setInt(i++, o.getCme());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);

				// The id is bound last to match the WHERE placeholder at position eleven.
				pp.setInt(i++, o.getIdvale_admon_unidades());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so the diff is built after every
				// successful run, including a count of 0.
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
		return -1;
	}

	/**
	 * Deletes by id alone and ignores the other fields. Returns the number of rows deleted, which
	 * is 0 when the id is absent, or -1 on SQLException.
	 */
	@Override
	public int remove(Vales_admon_unidades o)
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

			pp.setInt(i++, o.getIdvale_admon_unidades());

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
	 * Returns a new entity built from the matching row; the argument object is not changed.
	 * Returns null when no row matches or on SQLException.
	 */
	@Override
	public Vales_admon_unidades find(Vales_admon_unidades o)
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

			pp.setInt(i++, o.getIdvale_admon_unidades());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			o = getEntityFromRS(rs);
			return o;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * A null JoinBuilder gives an empty list, and any exception gives null. The SQL is the join
	 * text from jb.toString(), followed by the criteria. " WHERE " is inserted only when the
	 * criteria carry values; otherwise the criteria text is appended as is. Values are bound in
	 * list order from position 1.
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
			while (rs.next())
			{
				// Each row gets a fresh iterator over the join list, so every row's chain starts
				// from the first join and from column index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
			return list;
		}
		catch (Exception ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Same query building as the join variant, but on SELECT * of this table. Returns one entity
	 * per row, an empty list when no rows match, and null on SQLException.
	 */
	@Override
	public List<Vales_admon_unidades> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Vales_admon_unidades o = null;
		List<Vales_admon_unidades> list = new ArrayList<>();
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
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				lastQuery = FIND_BY_BASE;

			rs = ps.executeQuery();
			while (rs.next())
			{
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
			return list;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Vales_admon_unidades> findAll()
	{
		// With null criteria, the plain SELECT * runs with no WHERE.
		return findBy(null);
	}

	/**
	 * query is a counting prefix such as GET_COUNT, with criteria appended as in findBy. Returns
	 * the first column of the first row, 0 when no row comes back, and -1 on SQLException.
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
					lastQuery = query + cb.getPreparedCriteria();
			}
			else
				lastQuery = query;

			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return -1;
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
	 * Uses the database clock rather than the JVM's and does not touch lastQuery. Returns null
	 * when there is no row or on SQLException.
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
				return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Reads the row the cursor is already on, by unqualified column name, and does not advance it,
	 * so the caller must call next first.
	 */
	@Override
	public Vales_admon_unidades getEntityFromRS(ResultSet rs) throws SQLException
	{
		Vales_admon_unidades o = null;
		if (rs != null)
		{
			o = new Vales_admon_unidades();

			o.setIdvale_admon_unidades(rs.getInt("idvale_admon_unidades"));
			o.setIdgasto(rs.getInt("idgasto"));
			o.setEstatus(rs.getInt("estatus"));
			o.setCuenta(rs.getString("cuenta"));
			o.setTipo_movimiento(rs.getInt("tipo_movimiento"));
			o.setDatom_cuentam(rs.getInt("datom_cuentam"));
			o.setTipodatomaestro(rs.getInt("tipodatomaestro"));
			o.setCentro_costo(rs.getString("centro_costo"));
			o.setCentro_beneficio(rs.getString("centro_beneficio"));
			o.setCme(rs.getInt("cme"));
			o.setFechamod(rs.getDate("fechamod"));

			return o;
		}
		return null;
	}

	/**
	 * alias comes from actual when another DAO passes this one along the chain; otherwise it comes
	 * from the next join taken from the iterator. Columns are read as alias.column, and index is
	 * raised by eleven, one per column, before being passed on. If more joins remain, the next
	 * join's DAO is obtained from the injector and recurses on the same row and iterator. The last
	 * DAO in the chain creates the ModelMap, and each caller adds its own entity on the way back.
	 * For example, with joins [v, g], g's DAO creates the map and adds g, and then this method
	 * adds v. Returns null when rs or join is null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Vales_admon_unidades o;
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

			o = new Vales_admon_unidades();
			o.setIdvale_admon_unidades(rs.getInt(alias + ".idvale_admon_unidades"));
			index++;
			o.setIdgasto(rs.getInt(alias + ".idgasto"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setCuenta(rs.getString(alias + ".cuenta"));
			index++;
			o.setTipo_movimiento(rs.getInt(alias + ".tipo_movimiento"));
			index++;
			o.setDatom_cuentam(rs.getInt(alias + ".datom_cuentam"));
			index++;
			o.setTipodatomaestro(rs.getInt(alias + ".tipodatomaestro"));
			index++;
			o.setCentro_costo(rs.getString(alias + ".centro_costo"));
			index++;
			o.setCentro_beneficio(rs.getString(alias + ".centro_beneficio"));
			index++;
			o.setCme(rs.getInt(alias + ".cme"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;

			if (join.hasNext())
			{
				Join j = join.next();
				// Throws a RuntimeException when a join has no DAO class, because the chain cannot
				// continue without one.
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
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

	/**
	 * Builds an UPDATE whose SET lists only the fields that differ between the two objects. int
	 * fields are compared with !=, and String fields with Objects.equals so that null is handled.
	 * Returns an empty string when nothing differs.
	 */
	private String getShortUpdate(Vales_admon_unidades before, Vales_admon_unidades after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		// The unchanged prefix, "UPDATE camiones.vales_admon_unidades SET ", which the method
		// compares against later to detect whether anything was added.
		String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + "SET".length()) + " ";

		if (before.getIdvale_admon_unidades() != after.getIdvale_admon_unidades())
		{
			temp = temp + "idvale_admon_unidades = ?, ";
			lista.add(Integer.valueOf(after.getIdvale_admon_unidades()));
		}
		if (before.getIdgasto() != after.getIdgasto())
		{
			temp = temp + "idgasto = ?, ";
			lista.add(Integer.valueOf(after.getIdgasto()));
		}
		if (before.getEstatus() != after.getEstatus())
		{
			temp = temp + "estatus = ?, ";
			lista.add(Integer.valueOf(after.getEstatus()));
		}
		if (!Objects.equals(before.getCuenta(), after.getCuenta()))
		{
			temp = temp + "cuenta = ?, ";
			lista.add(after.getCuenta());
		}
		if (before.getTipo_movimiento() != after.getTipo_movimiento())
		{
			temp = temp + "tipo_movimiento = ?, ";
			lista.add(Integer.valueOf(after.getTipo_movimiento()));
		}
		if (before.getDatom_cuentam() != after.getDatom_cuentam())
		{
			temp = temp + "datom_cuentam = ?, ";
			lista.add(Integer.valueOf(after.getDatom_cuentam()));
		}
		if (before.getTipodatomaestro() != after.getTipodatomaestro())
		{
			temp = temp + "tipodatomaestro = ?, ";
			lista.add(Integer.valueOf(after.getTipodatomaestro()));
		}
		if (!Objects.equals(before.getCentro_costo(), after.getCentro_costo()))
		{
			temp = temp + "centro_costo = ?, ";
			lista.add(after.getCentro_costo());
		}
		if (!Objects.equals(before.getCentro_beneficio(), after.getCentro_beneficio()))
		{
			temp = temp + "centro_beneficio = ?, ";
			lista.add(after.getCentro_beneficio());
		}
		if (before.getCme() != after.getCme())
		{
			temp = temp + "cme = ?, ";
			lista.add(Integer.valueOf(after.getCme()));
		}
		// Taken together, the two branches count fechamod as changed when the before value is
		// non-null and unequal to the after value, or when exactly one of the two is null.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
		{
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
		{
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		}

		// If any column was appended, the trailing ", " (two characters) is cut off, and the WHERE
		// is added with the id as its last value.
		if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + "SET".length()) + " "))
		{
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idvale_admon_unidades = ?";
			lista.add(Integer.valueOf(after.getIdvale_admon_unidades()));

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
