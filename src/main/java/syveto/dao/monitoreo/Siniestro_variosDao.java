/*
 * Gives create, read, update, delete and count access to the monitoreo.siniestro_varios table,
 * keyed by idsiniestro_unidad. Each database method opens its own connection through
 * persistencia.connect(server) and closes it in a finally block. On SQLException a method logs the
 * error and returns -1 or null. Most methods first clear lastQuery and then fill it with the
 * rendered SQL, which callers read through getLastQuery. getEntityFromRS turns a plain row into an
 * entity, while getMapFromRS reads alias-qualified columns and hands the rest of a row to the next
 * DAO in a join chain.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Siniestro_varios;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

public class Siniestro_variosDao implements GenericDao<Siniestro_varios>
{
	/**
	 * Supplies connections. It is used only through connect(server).
	 */
	protected Persistencia persistencia;
	/**
	 * Name passed to persistencia.connect to choose the database. It comes from the "Server13"
	 * binding.
	 */
	protected String server;
	/**
	 * Holds the SQL text of the latest statement, with its parameters filled in, so the logger and
	 * getLastQuery can show it. getCurrentDate never updates it.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.siniestro_varios";
	private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.siniestro_varios";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idsiniestro_unidad = ? ";
	/**
	 * Has no column list, so the 21 placeholders bind by position. The setter order in create must
	 * match the table's column order, with idsiniestro_unidad first and estatus last.
	 */
	private static final String INSERT = "INSERT INTO monitoreo.siniestro_varios" + " VALUES " + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM monitoreo.siniestro_varios WHERE idsiniestro_unidad = ? ";
	/**
	 * Sets 20 columns and binds the key as the 21st parameter. edit binds values in exactly this
	 * order.
	 */
	private static final String UPDATE = "UPDATE monitoreo.siniestro_varios SET idsiniestro = ?, reporteGps = ?, chapaSeguridad = ?, paroMotor = ?, botonAuxilio = ?, "
			+ "transbordo = ?, montoEstimado = ?, variosTalones = ?, rapina = ?, descuentoRapina = ?, idunidad = ?, copiaCertificada = ?, idoperador = ?, idorigen = ?, iddestino = ?, tipoRobo = ?, fechamod = ?, horamod = ?, idpersonal = ?, estatus = ? WHERE idsiniestro_unidad = ?";

	@Inject
	public Siniestro_variosDao(Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery()
	{
		return lastQuery;
	}

	@Override
	public long create(Siniestro_varios o)
	{
		lastQuery = "";
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsiniestro_unidad());
			pp.setInt(i++, o.getIdsiniestro());
			pp.setInt(i++, o.getReporteGps());
			pp.setInt(i++, o.getChapaSeguridad());
			pp.setInt(i++, o.getParoMotor());
			pp.setInt(i++, o.getBotonAuxilio());
			pp.setInt(i++, o.getTransbordo());
			pp.setDouble(i++, o.getMontoEstimado());
			pp.setInt(i++, o.getVariosTalones());
			pp.setInt(i++, o.getRapina());
			pp.setDouble(i++, o.getDescuentoRapina());
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getCopiaCertificada());
			pp.setInt(i++, o.getIdoperador());
			pp.setString(i++, o.getIdorigen());
			pp.setString(i++, o.getIddestino());
			pp.setInt(i++, o.getTipoRobo());
			// Converts the java.util.Date to java.sql.Date through its millisecond value. A null
			// fechamod is bound as SQL null instead of throwing.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getEstatus());
			// lastQuery is rendered before execution, so a failure logs the statement that was
			// actually attempted.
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
	public int edit(Siniestro_varios obj)
	{
		lastQuery = "";
		// Loads the stored row on a separate connection. This answers the existence check and
		// keeps a before-image for the change summary.
		Siniestro_varios original = find(obj);
		if (original != null)
		{
			Siniestro_varios o = obj;
			java.sql.PreparedStatement ps = null;
			java.sql.ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdsiniestro());
				pp.setInt(i++, o.getReporteGps());
				pp.setInt(i++, o.getChapaSeguridad());
				pp.setInt(i++, o.getParoMotor());
				pp.setInt(i++, o.getBotonAuxilio());
				pp.setInt(i++, o.getTransbordo());
				pp.setDouble(i++, o.getMontoEstimado());
				pp.setInt(i++, o.getVariosTalones());
				pp.setInt(i++, o.getRapina());
				pp.setDouble(i++, o.getDescuentoRapina());
				pp.setInt(i++, o.getIdunidad());
				pp.setInt(i++, o.getCopiaCertificada());
				pp.setInt(i++, o.getIdoperador());
				pp.setString(i++, o.getIdorigen());
				pp.setString(i++, o.getIddestino());
				pp.setInt(i++, o.getTipoRobo());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getEstatus());
				// The key is bound last because it fills the WHERE placeholder that follows the 20
				// SET columns.
				pp.setInt(i++, o.getIdsiniestro_unidad());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// When the update succeeds, lastQuery is replaced by a statement listing only the
				// changed columns. This is an empty string if nothing differed from the stored
				// row.
				if (key >= 0)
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
		return -1;
	}

	@Override
	public int remove(Siniestro_varios o)
	{
		lastQuery = "";
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsiniestro_unidad());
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

	@Override
	public Siniestro_varios find(Siniestro_varios o)
	{
		lastQuery = "";
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsiniestro_unidad());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// The key is expected to be unique, so only the first row is used.
			if (rs.next())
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
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if (jb == null)
		{
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			// Query shape: with no cb, it uses the join text alone. With an empty or null values
			// list, it appends the criteria directly. With values, it inserts " WHERE " first, for
			// example "...join... WHERE a.estatus = ?" with one value bound to parameter 1.
			if (cb == null)
			ps = conn.prepareStatement(jb.toString());
			else
			{
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria());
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
					// The logged text always includes " WHERE " when the values list is non-null,
					// even if that list is empty.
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
				// A fresh iterator for each row makes every row walk the join list from its first
				// entry, starting at column index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
				{
					list.add(mm);
				}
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

	@Override
	public List<Siniestro_varios> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Siniestro_varios o = null;
		List<Siniestro_varios> list = new ArrayList<>();
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if (cb == null)
			ps = conn.prepareStatement(FIND_BY_BASE);
			else
			{
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria());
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
	public List<Siniestro_varios> findAll()
	{
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery = "";
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try
		{
			if (cb == null)
			ps = conn.prepareStatement(query);
			else
			{
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(query + " WHERE "+ cb.getPreparedCriteria());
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
			// If the query returns no row, rows stays 0.
			if (rs.next())
			{
				rows = rs.getInt(1);
			}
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
	public java.util.Date getCurrentDate()
	{
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			java.util.Date o;
			if (rs.next())
			{
				o = rs.getTimestamp(1);
			}
			else
			{
				return null;
			}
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
	public Siniestro_varios getEntityFromRS(java.sql.ResultSet rs) throws java.sql.SQLException
	{
		Siniestro_varios o = null;
		if (rs != null)
		{
			o = new Siniestro_varios();
			o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
			o.setIdsiniestro(rs.getInt("idsiniestro"));
			o.setReporteGps(rs.getInt("reporteGps"));
			o.setChapaSeguridad(rs.getInt("chapaSeguridad"));
			o.setParoMotor(rs.getInt("paroMotor"));
			o.setBotonAuxilio(rs.getInt("botonAuxilio"));
			o.setTransbordo(rs.getInt("transbordo"));
			o.setMontoEstimado(rs.getDouble("montoEstimado"));
			o.setVariosTalones(rs.getInt("variosTalones"));
			o.setRapina(rs.getInt("rapina"));
			o.setDescuentoRapina(rs.getDouble("descuentoRapina"));
			o.setIdunidad(rs.getInt("idunidad"));
			o.setCopiaCertificada(rs.getInt("copiaCertificada"));
			o.setIdoperador(rs.getInt("idoperador"));
			o.setIdorigen(rs.getString("idorigen"));
			o.setIddestino(rs.getString("iddestino"));
			o.setTipoRobo(rs.getInt("tipoRobo"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setEstatus(rs.getInt("estatus"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(java.sql.ResultSet rs, int index, java.util.Iterator<Join> join, Join actual) throws java.sql.SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Siniestro_varios o = null;
		if (rs != null && join != null)
		{
			String alias = null;
			// The first call has actual == null and takes its alias from the next join entry.
			// Recursive calls receive the Join their caller already consumed. If neither source
			// exists, alias stays null and the column names become "null.<column>".
			if (actual != null)
			{
				alias = actual.getAlias();
			}
			else if (join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Siniestro_varios();
			o.setIdsiniestro_unidad(rs.getInt(alias + ".idsiniestro_unidad"));
			// index counts the 21 columns read here, although the reads use names. Entering with
			// index 1 hands 22 to the next DAO.
			index++;
			o.setIdsiniestro(rs.getInt(alias + ".idsiniestro"));
			index++;
			o.setReporteGps(rs.getInt(alias + ".reporteGps"));
			index++;
			o.setChapaSeguridad(rs.getInt(alias + ".chapaSeguridad"));
			index++;
			o.setParoMotor(rs.getInt(alias + ".paroMotor"));
			index++;
			o.setBotonAuxilio(rs.getInt(alias + ".botonAuxilio"));
			index++;
			o.setTransbordo(rs.getInt(alias + ".transbordo"));
			index++;
			o.setMontoEstimado(rs.getDouble(alias + ".montoEstimado"));
			index++;
			o.setVariosTalones(rs.getInt(alias + ".variosTalones"));
			index++;
			o.setRapina(rs.getInt(alias + ".rapina"));
			index++;
			o.setDescuentoRapina(rs.getDouble(alias + ".descuentoRapina"));
			index++;
			o.setIdunidad(rs.getInt(alias + ".idunidad"));
			index++;
			o.setCopiaCertificada(rs.getInt(alias + ".copiaCertificada"));
			index++;
			o.setIdoperador(rs.getInt(alias + ".idoperador"));
			index++;
			o.setIdorigen(rs.getString(alias + ".idorigen"));
			index++;
			o.setIddestino(rs.getString(alias + ".iddestino"));
			index++;
			o.setTipoRobo(rs.getInt(alias + ".tipoRobo"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			// Another join entry means the next DAO, created by the injector from j.getDao(),
			// builds the map for the remaining columns. The last DAO in the chain creates the
			// empty ModelMap.
			if (join.hasNext())
			{
				Join j = join.next();
				if (j.getDao() == null)
				{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				else
				{
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					@SuppressWarnings("rawtypes")
					ModelMap mapFromRS = dao.getMapFromRS(rs, index, join, j);
					mc = mapFromRS;
				}
			}
			else
			{
				mc = new ModelMap(new HashMap<>());
			}
			// Each DAO adds its entity under its own alias after the recursive call returns. The
			// finished map therefore holds one model per join alias.
			mc.addModel(alias, o);
		}
		return mc;
	}

	private String getShortUpdate(Siniestro_varios before, Siniestro_varios after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE monitoreo.siniestro_varios SET ";
		if (before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad())
		{
			temp = temp + "idsiniestro_unidad = ?, ";
			lista.add(after.getIdsiniestro_unidad());
		}
		if (before.getIdsiniestro() != after.getIdsiniestro())
		{
			temp = temp + "idsiniestro = ?, ";
			lista.add(after.getIdsiniestro());
		}
		if (before.getReporteGps() != after.getReporteGps())
		{
			temp = temp + "reporteGps = ?, ";
			lista.add(after.getReporteGps());
		}
		if (before.getChapaSeguridad() != after.getChapaSeguridad())
		{
			temp = temp + "chapaSeguridad = ?, ";
			lista.add(after.getChapaSeguridad());
		}
		if (before.getParoMotor() != after.getParoMotor())
		{
			temp = temp + "paroMotor = ?, ";
			lista.add(after.getParoMotor());
		}
		if (before.getBotonAuxilio() != after.getBotonAuxilio())
		{
			temp = temp + "botonAuxilio = ?, ";
			lista.add(after.getBotonAuxilio());
		}
		if (before.getTransbordo() != after.getTransbordo())
		{
			temp = temp + "transbordo = ?, ";
			lista.add(after.getTransbordo());
		}
		// The double fields are compared with !=, so any bit-level difference, such as 10.0
		// against 10.000001, counts as a change.
		if (before.getMontoEstimado() != after.getMontoEstimado())
		{
			temp = temp + "montoEstimado = ?, ";
			lista.add(after.getMontoEstimado());
		}
		if (before.getVariosTalones() != after.getVariosTalones())
		{
			temp = temp + "variosTalones = ?, ";
			lista.add(after.getVariosTalones());
		}
		if (before.getRapina() != after.getRapina())
		{
			temp = temp + "rapina = ?, ";
			lista.add(after.getRapina());
		}
		if (before.getDescuentoRapina() != after.getDescuentoRapina())
		{
			temp = temp + "descuentoRapina = ?, ";
			lista.add(after.getDescuentoRapina());
		}
		if (before.getIdunidad() != after.getIdunidad())
		{
			temp = temp + "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		if (before.getCopiaCertificada() != after.getCopiaCertificada())
		{
			temp = temp + "copiaCertificada = ?, ";
			lista.add(after.getCopiaCertificada());
		}
		if (before.getIdoperador() != after.getIdoperador())
		{
			temp = temp + "idoperador = ?, ";
			lista.add(after.getIdoperador());
		}
		if (!java.util.Objects.equals(before.getIdorigen(), after.getIdorigen()))
		{
			temp = temp + "idorigen = ?, ";
			lista.add(after.getIdorigen());
		}
		if (!java.util.Objects.equals(before.getIddestino(), after.getIddestino()))
		{
			temp = temp + "iddestino = ?, ";
			lista.add(after.getIddestino());
		}
		if (before.getTipoRobo() != after.getTipoRobo())
		{
			temp = temp + "tipoRobo = ?, ";
			lista.add(after.getTipoRobo());
		}
		// fechamod is listed when the stored date is non-null and unequal to the new one, or when
		// exactly one side is null. For example, before=null and after=some date skips the first
		// test and matches the second; both null matches neither.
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
		// horamod follows the same null-aware comparison as fechamod.
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
		{
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
		{
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if (before.getIdpersonal() != after.getIdpersonal())
		{
			temp = temp + "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getEstatus() != after.getEstatus())
		{
			temp = temp + "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// If any column was added, the trailing ", " is cut off, the WHERE clause is appended, and
		// the key from the new object is bound last. Two changes give "UPDATE ... SET a = ?, b = ?
		// WHERE idsiniestro_unidad = ?".
		if (!temp.equals("UPDATE monitoreo.siniestro_varios SET "))
		{
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idsiniestro_unidad = ?";
			lista.add(after.getIdsiniestro_unidad());
			return (DBUtils.getQueryFromprepareStatement(temp, lista));
		}
		else
		{
			return "";
		}
	}
}
