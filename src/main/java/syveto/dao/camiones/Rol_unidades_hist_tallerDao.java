/*
 * Reads and writes rows of the camiones.rol_unidades_hist_taller table over JDBC for the entity
 * Rol_unidades_hist_taller. Each method that touches the database takes a connection from
 * persistencia for the injected server name, binds values through PreparedParams or setObject,
 * stores the rendered SQL in lastQuery, executes, and closes the result set, statement and
 * connection in finally. Errors are logged with lastQuery and reported as -1 or null rather than
 * thrown. edit first loads the stored row through find and, after updating, swaps lastQuery for a
 * statement naming only changed columns. The join variant of findBy chains getMapFromRS calls
 * across the DAOs named in a JoinBuilder.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Rol_unidades_hist_taller;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Rol_unidades_hist_tallerDao implements GenericDao<Rol_unidades_hist_taller>
{
	/**
	 * Supplies the connection for every call; server is the name passed to connect and comes from
	 * the Guice binding named in the constructor.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Reset to empty at the start of most operations and overwritten as each runs, so it reflects
	 * only the latest call made on this instance; getCurrentDate leaves it untouched.
	 */
	protected String lastQuery="";

	/**
	 * Has no WHERE clause, so getCount appends the criteria text to it.
	 */
	private final static String GET_COUNT="SELECT COUNT(*) FROM camiones.rol_unidades_hist_taller";
	private final static String FIND_BY_BASE="SELECT * FROM camiones.rol_unidades_hist_taller";
	private final static String FIND_BY_ID="SELECT * FROM camiones.rol_unidades_hist_taller WHERE idrol_historico = ? ";
	/**
	 * No column names are listed, so the placeholders follow the table's own column order, with
	 * the leading null filling the first column; create must bind its values in exactly that
	 * order.
	 */
	private final static String INSERT="INSERT INTO camiones.rol_unidades_hist_taller VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private final static String DELETE="DELETE FROM camiones.rol_unidades_hist_taller WHERE idrol_historico = ? ";
	/**
	 * Placeholders run in the same order as in create, with idrol_historico bound last for the
	 * WHERE clause.
	 */
	private final static String UPDATE="UPDATE camiones.rol_unidades_hist_taller SET idrol_diario = ?, ultimomovimiento = ?, unidad = ?, noeconomicounidad = ?, modelo = ?, idtipounidad = ?, idestatus_unidades = ?, estatusunidad = ?, idremolque = ?, noeconomicoremolque = ?, idestatus_remolque = ?, iddolly = ?, noeconomicodolly = ?, sello = ?, candado = ?, observaciones = ?, horacambio = ?, idpersonal = ?, fechahoramod = ?, fechaentrada = ?, horaentrada = ?, fechasalida = ?, horasalida = ?, dias = ?, diastotal = ?, fechacambio = ? WHERE idrol_historico = ?";


	/**
	 * Built by Guice, which supplies the persistence object and the server name bound under the
	 * given name.
	 */
	@Inject()
	public Rol_unidades_hist_tallerDao(Persistencia persistencia, @Named("Server13")String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Returns the SQL rendered by the latest call, or the short update from a successful edit, for
	 * logging or auditing by callers.
	 */
	public String getLastQuery()
	{
		return this.lastQuery;
	}

	/**
	 * Inserts one row and returns the key the driver reports; if no key row comes back it returns
	 * the executeUpdate count instead, and -1 on SQLException. Example: a successful insert where
	 * the driver reports key 57 returns 57; if no key is reported the result is 1.
	 */
	@Override
	public long create(Rol_unidades_hist_taller o)
	{
		this.lastQuery="";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try
		{
			String query=INSERT;
			ps = conn.prepareStatement(query,PreparedStatement.RETURN_GENERATED_KEYS);
			
			// PreparedParams binds on ps and also records each value, which is what lets
			// getParamLIst render the full query text for lastQuery.
			PreparedParams pp = new PreparedParams(ps);
			int i=1;

			pp.setInt(i++, o.getIdrol_diario());
			pp.setInt(i++, o.getUltimomovimiento());
			pp.setInt(i++, o.getUnidad());
			pp.setString(i++, o.getNoeconomicounidad());
			pp.setInt(i++, o.getModelo());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setInt(i++, o.getIdestatus_unidades());
			pp.setInt(i++, o.getEstatusunidad());
			pp.setInt(i++, o.getIdremolque());
			pp.setString(i++, o.getNoeconomicoremolque());
			pp.setInt(i++, o.getIdestatus_remolque());
			pp.setInt(i++, o.getIddolly());
			pp.setString(i++, o.getNoeconomicodolly());
			pp.setString(i++, o.getSello());
			pp.setInt(i++, o.getCandado());
			pp.setString(i++, o.getObservaciones());

			// Date and time fields are rebuilt as java.sql Time, Timestamp or Date from their
			// millisecond value, and a null field is passed on as null.
			pp.setTime(i++, o.getHoracambio()!=null?new Time(o.getHoracambio().getTime()):null);

			pp.setInt(i++, o.getIdpersonal());

			pp.setTimestamp(i++, o.getFechahoramod()!=null?new Timestamp(o.getFechahoramod().getTime()):null);

			pp.setDate(i++, o.getFechaentrada()!=null?new java.sql.Date(o.getFechaentrada().getTime()):null);
			pp.setTime(i++, o.getHoraentrada()!=null?new Time(o.getHoraentrada().getTime()):null);
			pp.setDate(i++, o.getFechasalida()!=null?new java.sql.Date(o.getFechasalida().getTime()):null);
			pp.setTime(i++, o.getHorasalida()!=null?new Time(o.getHorasalida().getTime()):null);

			pp.setInt(i++, o.getDias());
			pp.setInt(i++, o.getDiastotal());

			pp.setDate(i++, o.getFechacambio()!=null?new java.sql.Date(o.getFechacambio().getTime()):null);

			// Rendered before execution so that the log written in the catch block shows the
			// statement that failed.
			this.lastQuery=DBUtils.getQueryFromprepareStatement(query,pp.getParamLIst());
			
			// Holds the affected row count until a generated key, if one is present, replaces it.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()){key=rs.getLong(1);}
			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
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
	 * Updates every column of the row whose idrol_historico matches obj and returns the affected
	 * row count. When find returns null, either because no such row exists or because the lookup
	 * failed, it returns -1 without running the UPDATE. On success lastQuery becomes the short
	 * form from getShortUpdate. For example, if only sello differs, it is rendered from "UPDATE
	 * camiones.rol_unidades_hist_taller SET sello = ? WHERE idrol_historico = ?" with the new
	 * sello and the id. If nothing differs, lastQuery becomes an empty string.
	 */
	@Override
	public int edit(Rol_unidades_hist_taller obj)
	{
		this.lastQuery="";
		
		// Besides checking that the row exists, the stored copy is the "before" side that
		// getShortUpdate compares against; find also resets lastQuery.
		Rol_unidades_hist_taller original = find(obj);
		if(original!=null)
		{
			Rol_unidades_hist_taller o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try
			{
				ps = conn.prepareStatement(UPDATE);

				PreparedParams pp = new PreparedParams(ps);
				int i=1;

				pp.setInt(i++, o.getIdrol_diario());
				pp.setInt(i++, o.getUltimomovimiento());
				pp.setInt(i++, o.getUnidad());
				pp.setString(i++, o.getNoeconomicounidad());
				pp.setInt(i++, o.getModelo());
				pp.setInt(i++, o.getIdtipounidad());
				pp.setInt(i++, o.getIdestatus_unidades());
				pp.setInt(i++, o.getEstatusunidad());
				pp.setInt(i++, o.getIdremolque());
				pp.setString(i++, o.getNoeconomicoremolque());
				pp.setInt(i++, o.getIdestatus_remolque());
				pp.setInt(i++, o.getIddolly());
				pp.setString(i++, o.getNoeconomicodolly());
				pp.setString(i++, o.getSello());
				pp.setInt(i++, o.getCandado());
				pp.setString(i++, o.getObservaciones());

				pp.setTime(i++, o.getHoracambio()!=null?new Time(o.getHoracambio().getTime()):null);

				pp.setInt(i++, o.getIdpersonal());

				pp.setTimestamp(i++, o.getFechahoramod()!=null?new Timestamp(o.getFechahoramod().getTime()):null);

				pp.setDate(i++, o.getFechaentrada()!=null?new java.sql.Date(o.getFechaentrada().getTime()):null);
				pp.setTime(i++, o.getHoraentrada()!=null?new Time(o.getHoraentrada().getTime()):null);
				pp.setDate(i++, o.getFechasalida()!=null?new java.sql.Date(o.getFechasalida().getTime()):null);
				pp.setTime(i++, o.getHorasalida()!=null?new Time(o.getHorasalida().getTime()):null);

				pp.setInt(i++, o.getDias());
				pp.setInt(i++, o.getDiastotal());

				pp.setDate(i++, o.getFechacambio()!=null?new java.sql.Date(o.getFechacambio().getTime()):null);
			// The id goes last because it fills the WHERE placeholder that follows the 26 SET
			// columns.
			pp.setInt(i++, o.getIdrol_historico());

				this.lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more, so this branch runs even when no
				// row matched, for instance if the row was deleted between find and the update.
				if(key>=0){this.lastQuery = getShortUpdate(original, o);}

				return key;
			}
			catch (SQLException ex)
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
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
	 * Deletes by idrol_historico alone and ignores the object's other fields; returns the number
	 * of rows deleted, which is 0 when none matched, or -1 on SQLException.
	 */
	@Override
	public int remove(Rol_unidades_hist_taller o)
	{
		this.lastQuery="";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(DELETE);

			PreparedParams pp = new PreparedParams(ps);
			int i=1;

			pp.setInt(i++, o.getIdrol_historico());

			this.lastQuery=DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

			int key = ps.executeUpdate();

			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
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
	 * Looks up a row by the argument's idrol_historico and returns a new object filled from it,
	 * not the argument itself. It returns null both when no row matches and on SQLException, so
	 * callers such as edit cannot tell the two cases apart.
	 */
	@Override
	public Rol_unidades_hist_taller find(Rol_unidades_hist_taller o)
	{
		this.lastQuery="";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);

			PreparedParams pp = new PreparedParams(ps);
			int i=1;

			pp.setInt(i++, o.getIdrol_historico());

			this.lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			
			rs = ps.executeQuery();
			// The cursor must be advanced before getEntityFromRS reads columns from the current
			// row.
			if (!rs.next()) {return null;}

			o = getEntityFromRS(rs);
			return o;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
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
	 * Runs the SELECT text produced by jb, optionally filtered by cb, and returns one ModelMap per
	 * row holding one model per join. A null jb yields an empty list. Any exception, including the
	 * RuntimeException thrown by getMapFromRS for a join without a DAO class, yields null instead.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if(jb==null){return new ArrayList<>();}
		this.lastQuery="";

		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try
		{
			if(cb==null)
			{
				ps = conn.prepareStatement(jb.toString());
			}
			else
			{
				// WHERE is added only when cb has bound values; otherwise the criteria text is
				// appended directly, so it must bring its own leading space and keywords.
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}

			int i = 1;

			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					// Values are bound in list order starting at 1, so their order must match the
					// placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					this.lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{this.lastQuery = jb.toString() + cb.getPreparedCriteria();}
			}
			else{this.lastQuery = jb.toString();}

			rs = ps.executeQuery();
			while (rs.next())
			{
				// Each row gets a fresh iterator over the join list, because getMapFromRS consumes
				// it while walking the chain; index starts at 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) { list.add(mm); }
			}
			return list;
		}
		catch (Exception ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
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
	 * Same query building as the join variant, but over every column of this table alone, with
	 * each row mapped through getEntityFromRS; returns null on SQLException.
	 */
	@Override
	public List<Rol_unidades_hist_taller> findBy(CriteriaBuilder cb)
	{
		this.lastQuery="";

		Rol_unidades_hist_taller o = null;
		List<Rol_unidades_hist_taller> list = new ArrayList<>();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if(cb==null)
			{
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else
			{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				}
			}

			int i = 1;

			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					for (Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					this.lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();}
			}
			else{this.lastQuery = FIND_BY_BASE;}

			rs = ps.executeQuery();
			while (rs.next())
			{
				o = getEntityFromRS(rs);
				if(o!=null){list.add(o);}
			}

			return list;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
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
	 * A null criteria builder makes findBy run FIND_BY_BASE unfiltered, so every row is returned.
	 */
	@Override
	public List<Rol_unidades_hist_taller> findAll()
	{
		return findBy(null);
	}
	
	/**
	 * Runs query, optionally filtered by cb, and reads the first column of the first row as the
	 * count. It returns 0 if no row comes back and -1 on SQLException, so query must be a SELECT
	 * whose first column is the number wanted.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		this.lastQuery="";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try
		{
			if(cb==null)
			{
				ps = conn.prepareStatement(query);
			}
			else
			{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}

			int i = 1;

			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					for (Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					this.lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{this.lastQuery = query + cb.getPreparedCriteria();}
			}
			else{this.lastQuery = query;}

			rs = ps.executeQuery();
			if (rs.next()) { rows = rs.getInt(1); }
			return rows;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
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
		return getCount(cb,GET_COUNT);
	}
	
	/**
	 * Counts the whole table, since a null cb skips the filtering.
	 */
	@Override
	public int getCount()
	{
		return getCount(null);
	}
	
	/**
	 * Asks the database for its own clock rather than using the JVM's, and returns null when no
	 * row comes back or the query fails.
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
			if (!rs.next()) { return null; }
			java.util.Date o = rs.getTimestamp(1);
			return o;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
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
	 * Copies every column of the current row, read by column name, into a new entity; rs must
	 * already point at a row. For nullable numeric columns, JDBC getInt returns 0 for SQL NULL, so
	 * those fields arrive as 0.
	 */
	@Override
	public Rol_unidades_hist_taller getEntityFromRS(ResultSet rs) throws SQLException
	{
		Rol_unidades_hist_taller o = null;
		if(rs!=null)
		{
			o = new Rol_unidades_hist_taller();
			o.setIdrol_historico(rs.getInt("idrol_historico"));
			o.setIdrol_diario(rs.getInt("idrol_diario"));
			o.setUltimomovimiento(rs.getInt("ultimomovimiento"));
			o.setUnidad(rs.getInt("unidad"));
			o.setNoeconomicounidad(rs.getString("noeconomicounidad"));
			o.setModelo(rs.getInt("modelo"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setIdestatus_unidades(rs.getInt("idestatus_unidades"));
			o.setEstatusunidad(rs.getInt("estatusunidad"));
			o.setIdremolque(rs.getInt("idremolque"));
			o.setNoeconomicoremolque(rs.getString("noeconomicoremolque"));
			o.setIdestatus_remolque(rs.getInt("idestatus_remolque"));
			o.setIddolly(rs.getInt("iddolly"));
			o.setNoeconomicodolly(rs.getString("noeconomicodolly"));
			o.setSello(rs.getString("sello"));
			o.setCandado(rs.getInt("candado"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setHoracambio(rs.getTime("horacambio"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechahoramod(rs.getTimestamp("fechahoramod"));
			o.setFechaentrada(rs.getDate("fechaentrada"));
			o.setHoraentrada(rs.getTime("horaentrada"));
			o.setFechasalida(rs.getDate("fechasalida"));
			o.setHorasalida(rs.getTime("horasalida"));
			o.setDias(rs.getInt("dias"));
			o.setDiastotal(rs.getInt("diastotal"));
			o.setFechacambio(rs.getDate("fechacambio"));
			return o;
		}
		return null;
	}

	/**
	 * Maps this table's share of a joined row and passes the rest to the next DAO in the chain.
	 * When called from findBy, actual is null and the first join is taken from the iterator; when
	 * another DAO calls it, actual is the join already taken for this table. Columns are read as
	 * alias-prefixed labels.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, java.util.Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Rol_unidades_hist_taller o = null;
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
			o = new Rol_unidades_hist_taller();
			o.setIdrol_historico(rs.getInt(alias + ".idrol_historico"));
			// index counts the columns this table contributes, 27 in all, so a call entering with
			// 1 hands 28 to the next DAO; the reads here go by label, not by index.
			index++;
			o.setIdrol_diario(rs.getInt(alias + ".idrol_diario"));
			index++;
			o.setUltimomovimiento(rs.getInt(alias + ".ultimomovimiento"));
			index++;
			o.setUnidad(rs.getInt(alias + ".unidad"));
			index++;
			o.setNoeconomicounidad(rs.getString(alias + ".noeconomicounidad"));
			index++;
			o.setModelo(rs.getInt(alias + ".modelo"));
			index++;
			o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
			index++;
			o.setIdestatus_unidades(rs.getInt(alias + ".idestatus_unidades"));
			index++;
			o.setEstatusunidad(rs.getInt(alias + ".estatusunidad"));
			index++;
			o.setIdremolque(rs.getInt(alias + ".idremolque"));
			index++;
			o.setNoeconomicoremolque(rs.getString(alias + ".noeconomicoremolque"));
			index++;
			o.setIdestatus_remolque(rs.getInt(alias + ".idestatus_remolque"));
			index++;
			o.setIddolly(rs.getInt(alias + ".iddolly"));
			index++;
			o.setNoeconomicodolly(rs.getString(alias + ".noeconomicodolly"));
			index++;
			o.setSello(rs.getString(alias + ".sello"));
			index++;
			o.setCandado(rs.getInt(alias + ".candado"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setHoracambio(rs.getTime(alias + ".horacambio"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
			index++;
			o.setFechaentrada(rs.getDate(alias + ".fechaentrada"));
			index++;
			o.setHoraentrada(rs.getTime(alias + ".horaentrada"));
			index++;
			o.setFechasalida(rs.getDate(alias + ".fechasalida"));
			index++;
			o.setHorasalida(rs.getTime(alias + ".horasalida"));
			index++;
			o.setDias(rs.getInt(alias + ".dias"));
			index++;
			o.setDiastotal(rs.getInt(alias + ".diastotal"));
			index++;
			o.setFechacambio(rs.getDate(alias + ".fechacambio"));
			index++;

			// The iterator is shared across the chain, so each DAO takes the next join and
			// recurses on the same row. The innermost call creates the map, and each level adds
			// its model on the way back.
			if (join.hasNext())
			{
				Join j = join.next();
				if (j.getDao() == null) { throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); }
				// The DAO for the next join is created through the injector from the class stored
				// on the Join.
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
	 * Builds a readable UPDATE that lists only the columns whose values differ between before and
	 * after, bound to the new values. It returns an empty string when nothing differs.
	 */
	private String getShortUpdate(Rol_unidades_hist_taller before, Rol_unidades_hist_taller after) throws SQLException
	{
		ArrayList<Object> lista=new ArrayList<>();
		final String UPDATE_SHORT="UPDATE camiones.rol_unidades_hist_taller SET ";String temp=UPDATE_SHORT;
		// before was loaded with after's id, so this check normally finds the two equal.
		if(before.getIdrol_historico()!=after.getIdrol_historico()){temp+="idrol_historico = ?, ";lista.add(after.getIdrol_historico());}
		if(before.getIdrol_diario()!=after.getIdrol_diario()){temp+="idrol_diario = ?, ";lista.add(after.getIdrol_diario());}
		if(before.getUltimomovimiento()!=after.getUltimomovimiento()){temp+="ultimomovimiento = ?, ";lista.add(after.getUltimomovimiento());}
		if(before.getUnidad()!=after.getUnidad()){temp+="unidad = ?, ";lista.add(after.getUnidad());}
		// String columns are compared with Objects.equals, so two nulls count as equal and a null
		// on only one side counts as a change.
		if(!Objects.equals(before.getNoeconomicounidad(), after.getNoeconomicounidad())){temp+="noeconomicounidad = ?, ";lista.add(after.getNoeconomicounidad());}
		if(before.getModelo()!=after.getModelo()){temp+="modelo = ?, ";lista.add(after.getModelo());}
		if(before.getIdtipounidad()!=after.getIdtipounidad()){temp+="idtipounidad = ?, ";lista.add(after.getIdtipounidad());}
		if(before.getIdestatus_unidades()!=after.getIdestatus_unidades()){temp+="idestatus_unidades = ?, ";lista.add(after.getIdestatus_unidades());}
		if(before.getEstatusunidad()!=after.getEstatusunidad()){temp+="estatusunidad = ?, ";lista.add(after.getEstatusunidad());}
		if(before.getIdremolque()!=after.getIdremolque()){temp+="idremolque = ?, ";lista.add(after.getIdremolque());}
		if(!Objects.equals(before.getNoeconomicoremolque(), after.getNoeconomicoremolque())){temp+="noeconomicoremolque = ?, ";lista.add(after.getNoeconomicoremolque());}
		if(before.getIdestatus_remolque()!=after.getIdestatus_remolque()){temp+="idestatus_remolque = ?, ";lista.add(after.getIdestatus_remolque());}
		if(before.getIddolly()!=after.getIddolly()){temp+="iddolly = ?, ";lista.add(after.getIddolly());}
		if(!Objects.equals(before.getNoeconomicodolly(), after.getNoeconomicodolly())){temp+="noeconomicodolly = ?, ";lista.add(after.getNoeconomicodolly());}
		if(!Objects.equals(before.getSello(), after.getSello())){temp+="sello = ?, ";lista.add(after.getSello());}
		if(before.getCandado()!=after.getCandado()){temp+="candado = ?, ";lista.add(after.getCandado());}
		if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){temp+="observaciones = ?, ";lista.add(after.getObservaciones());}
		// The first test catches a non-null old value that differs, including a new value of null;
		// the else-if catches a null old value with a non-null new one. Both null adds nothing.
		if((before.getHoracambio()!=null && !before.getHoracambio().equals(after.getHoracambio()))){temp+="horacambio = ?, ";lista.add(after.getHoracambio());}
		else if((before.getHoracambio()!=after.getHoracambio()) && (before.getHoracambio()==null || after.getHoracambio()==null)){temp+="horacambio = ?, ";lista.add(after.getHoracambio());}
		if(before.getIdpersonal()!=after.getIdpersonal()){temp+="idpersonal = ?, ";lista.add(after.getIdpersonal());}
		if((before.getFechahoramod()!=null && !before.getFechahoramod().equals(after.getFechahoramod()))){temp+="fechahoramod = ?, ";lista.add(after.getFechahoramod());}
		else if((before.getFechahoramod()!=after.getFechahoramod()) && (before.getFechahoramod()==null || after.getFechahoramod()==null)){temp+="fechahoramod = ?, ";lista.add(after.getFechahoramod());}
		if((before.getFechaentrada()!=null && !before.getFechaentrada().equals(after.getFechaentrada()))){temp+="fechaentrada = ?, ";lista.add(after.getFechaentrada());}
		else if((before.getFechaentrada()!=after.getFechaentrada()) && (before.getFechaentrada()==null || after.getFechaentrada()==null)){temp+="fechaentrada = ?, ";lista.add(after.getFechaentrada());}
		if((before.getHoraentrada()!=null && !before.getHoraentrada().equals(after.getHoraentrada()))){temp+="horaentrada = ?, ";lista.add(after.getHoraentrada());}
		else if((before.getHoraentrada()!=after.getHoraentrada()) && (before.getHoraentrada()==null || after.getHoraentrada()==null)){temp+="horaentrada = ?, ";lista.add(after.getHoraentrada());}
		if((before.getFechasalida()!=null && !before.getFechasalida().equals(after.getFechasalida()))){temp+="fechasalida = ?, ";lista.add(after.getFechasalida());}
		else if((before.getFechasalida()!=after.getFechasalida()) && (before.getFechasalida()==null || after.getFechasalida()==null)){temp+="fechasalida = ?, ";lista.add(after.getFechasalida());}
		if((before.getHorasalida()!=null && !before.getHorasalida().equals(after.getHorasalida()))){temp+="horasalida = ?, ";lista.add(after.getHorasalida());}
		else if((before.getHorasalida()!=after.getHorasalida()) && (before.getHorasalida()==null || after.getHorasalida()==null)){temp+="horasalida = ?, ";lista.add(after.getHorasalida());}
		if(before.getDias()!=after.getDias()){temp+="dias = ?, ";lista.add(after.getDias());}
		if(before.getDiastotal()!=after.getDiastotal()){temp+="diastotal = ?, ";lista.add(after.getDiastotal());}
		if((before.getFechacambio()!=null && !before.getFechacambio().equals(after.getFechacambio()))){temp+="fechacambio = ?, ";lista.add(after.getFechacambio());}
		else if((before.getFechacambio()!=after.getFechacambio()) && (before.getFechacambio()==null || after.getFechacambio()==null)){temp+="fechacambio = ?, ";lista.add(after.getFechacambio());}
		// Drops the trailing ", " of the last assignment before adding the WHERE clause, whose id
		// is appended last to match its placeholder.
		if(!temp.equals(UPDATE_SHORT))
		{
			temp = temp.substring(0, temp.length()-2);
			temp+=" WHERE idrol_historico = ?";lista.add(after.getIdrol_historico());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
