/*
 * Maps rows of the clientes.historico_catalogo_evidencias_cliente table to
 * Historico_catalogo_evidencias_cliente objects and back through JDBC, on connections that
 * Persistencia opens for the injected server name. Each public method opens its own connection,
 * binds parameters in the order of one of the SQL constants, runs it and closes the result set,
 * statement and connection in finally. The only state kept between calls is lastQuery, the last
 * SQL text with its values filled in, which is used for logging. SQL errors are logged and turned
 * into -1 or null. Rows are keyed by four columns, and edit loads the stored row with find before
 * it updates it.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Historico_catalogo_evidencias_cliente;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implementing GenericDao gives this entity the same CRUD, criteria and join-mapping calls as
 * other DAOs, and getMapFromRS lets it take part in a chain of DAOs while a joined row is mapped.
 */
public class Historico_catalogo_evidencias_clienteDao implements GenericDao<Historico_catalogo_evidencias_cliente>
{
	// Constructor
	@Inject
	public Historico_catalogo_evidencias_clienteDao(Persistencia persistencia, @Named("Server13") String server)
	{
		// The server name decides which database Persistencia connects to on every call; Guice
		// binds it under the name Server13.
		this.persistencia = persistencia;
		this.server = server;
	}

	// Variables
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Overwritten by each call except getCurrentDate, so it only ever describes the most recent
	 * call on this instance.
	 */
	protected String lastQuery = "";

	/**
	 * After a successful edit this holds the reduced statement from getShortUpdate, or an empty
	 * string if no column changed.
	 */
	public String getLastQuery()
	{
		return lastQuery;
	}

	/**********
	 * CREATE *
	 **********/
	@Override
	public long create(final Historico_catalogo_evidencias_cliente o)
	{
		// Cleared first so that a failure before binding logs an empty text instead of the
		// previous call's query.
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		long key = -1;
		try
		{
			// The INSERT names no columns and passes null as the first value, so the table's
			// column order must match the ten values bound below; RETURN_GENERATED_KEYS lets the
			// driver hand back any key generated for that column.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			// JDBC parameter indexes start at 1, and these ten set calls must follow the order of
			// the ? marks in INSERT.
			int i = 1;
			pp.setInt(i++, o.getIdevidencias());
			pp.setInt(i++, o.getIdCliente());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdcliente_dest());
			pp.setString(i++, o.getIdoficina_dest());
			pp.setString(i++, o.getUrl());
			pp.setInt(i++, o.getIdPersonal());
			// The java.util.Date values are converted to java.sql.Date and java.sql.Time, and a
			// null date or time is bound as null.
			pp.setDate(i++, (o.getFechaMod() != null ? new java.sql.Date(o.getFechaMod().getTime()) : null));
			pp.setTime(i++, (o.getHoraMod() != null ? new java.sql.Time(o.getHoraMod().getTime()) : null));
			pp.setInt(i++, o.getEstatus());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the update count. If the driver returns a generated key, that id
			// replaces the count; otherwise the count, for example 1, is returned.
			key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) key = rs.getLong(1);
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

	/********
	 * EDIT *
	 ********/
	@Override
	public int edit(Historico_catalogo_evidencias_cliente obj)
	{
		this.lastQuery = "";
		// Loads the stored row by its four key fields. If no row matches, or the lookup fails, the
		// update is skipped and -1 is returned. The loaded copy is compared with obj afterwards.
		Historico_catalogo_evidencias_cliente original = this.find(obj);
		if (original == null) return -1;
		final Historico_catalogo_evidencias_cliente o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		int key = -1;
		try
		{
			// Only the seven non-key columns are SET, and the last four parameters fill the WHERE
			// clause, so this method cannot change the key fields of a row.
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcliente_dest());
			pp.setString(i++, o.getIdoficina_dest());
			pp.setString(i++, o.getUrl());
			pp.setInt(i++, o.getIdPersonal());
			pp.setDate(i++, (o.getFechaMod() != null ? new java.sql.Date(o.getFechaMod().getTime()) : null));
			pp.setTime(i++, (o.getHoraMod() != null ? new java.sql.Time(o.getHoraMod().getTime()) : null));
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdhistorico_catalogo_evidencias());
			pp.setInt(i++, o.getIdevidencias());
			pp.setInt(i++, o.getIdCliente());
			pp.setString(i++, o.getIdoficina());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			key = ps.executeUpdate();
			// On success lastQuery is replaced by a statement that lists only the columns that
			// differ from the stored row. For example, if only url changed it reads UPDATE ... SET
			// url = ... WHERE ..., and if nothing changed it is empty.
			if (key >= 0) this.lastQuery = this.getShortUpdate(original, o);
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

	/**********
	 * REMOVE *
	 **********/
	@Override
	public int remove(Historico_catalogo_evidencias_cliente obj)
	{
		this.lastQuery = "";
		final Historico_catalogo_evidencias_cliente o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		int key = -1;
		try
		{
			// Deletes by all four key columns. Returns the number of rows removed, 0 when none
			// match, and -1 on SQLException.
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdhistorico_catalogo_evidencias());
			pp.setInt(i++, o.getIdevidencias());
			pp.setInt(i++, o.getIdCliente());
			pp.setString(i++, o.getIdoficina());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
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

	/********
	 * FIND *
	 ********/
	@Override
	public Historico_catalogo_evidencias_cliente find(Historico_catalogo_evidencias_cliente obj)
	{
		this.lastQuery = "";
		final Historico_catalogo_evidencias_cliente o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdhistorico_catalogo_evidencias());
			pp.setInt(i++, o.getIdevidencias());
			pp.setInt(i++, o.getIdCliente());
			pp.setString(i++, o.getIdoficina());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first matching row is mapped; null means that no row matched.
			if (!rs.next()) return null;
			return this.getEntityFromRS(rs);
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
	@SuppressWarnings("rawtypes")
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
		// connection is opened.
		if (jb == null) return new ArrayList<ModelMap>();
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try
		{
			if (cb == null) ps = conn.prepareStatement(jb.toString());
			else
			{
				// When the criteria carry values, WHERE is placed before the prepared criteria
				// text. When the value list is null or empty, the criteria text is appended as it
				// is and must supply its own keywords and spacing.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString()
						+ " WHERE " + cb.getPreparedCriteria());
				else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					// Values are bound by position in list order, so they must line up with the ?
					// marks that getPreparedCriteria produced.
					for (Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
				}
				else this.lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
			else this.lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next())
			{
				// For each row the join chain starts again with a fresh iterator and column index
				// 1. getMapFromRS takes the first Join's alias for this entity and passes the
				// remaining joins to the other DAOs.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) list.add(mm);
			}
			return list;
		}
		catch (Exception ex)
		{
			// Exception is caught because mapping can also throw InstantiationException,
			// IllegalAccessException or RuntimeException; in every such case the method returns
			// null instead of a partial list.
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
	public List<Historico_catalogo_evidencias_cliente> findBy(CriteriaBuilder cb)
	{
		this.lastQuery = "";
		Historico_catalogo_evidencias_cliente o = null;
		List<Historico_catalogo_evidencias_cliente> list = new ArrayList<Historico_catalogo_evidencias_cliente>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try
		{
			// Uses the same WHERE rule as the join variant, but runs SELECT * on this table alone
			// and maps each row by plain column name.
			if (cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
			else
			{
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE
						+ " WHERE " + cb.getPreparedCriteria());
				else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
				}
				else this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else this.lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next())
			{
				o = this.getEntityFromRS(rs);
				if (o != null) list.add(o);
			}
			return list;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			// A failed query returns null, while a query with no matching rows returns an empty
			// list.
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
	public List<Historico_catalogo_evidencias_cliente> findAll()
	{
		// A null criteria runs FIND_BY_BASE with no filter, so every row of the table is returned.
		return this.findBy(null);
	}
	
	/*************
	 * GET COUNT *
	 *************/
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		// The query must return the count in its first column, and the criteria are added with the
		// same WHERE rule as findBy. Returns 0 when the query yields no row and -1 on
		// SQLException.
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);
		try
		{
			if (cb == null) ps = conn.prepareStatement(query);
			else
			{
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query + " WHERE "
						+ cb.getPreparedCriteria());
				else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				}
				else this.lastQuery = query + cb.getPreparedCriteria();
			}
			else this.lastQuery = query;
			rs = ps.executeQuery();
			if (rs.next()) rows = rs.getInt(1);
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
		// Counts the rows of this table, filtered by cb when cb is not null.
		return this.getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount()
	{
		return this.getCount(null);
	}

	@SuppressWarnings({ "deprecation", "resource" })
	@Override
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try
		{
			// Asks the database for its current timestamp, so the value follows the database clock
			// rather than the JVM's; lastQuery is left untouched, and failures log the constant
			// itself.
			ps = conn.prepareStatement(CURRENT_DATE);
			rs = ps.executeQuery();
			if (!rs.next()) return null;
			// The Timestamp is returned as a java.util.Date and keeps its time of day.
			java.util.Date o = rs.getTimestamp(1);
			return o;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, CURRENT_DATE, Thread.currentThread().getStackTrace());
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
	public Historico_catalogo_evidencias_cliente getEntityFromRS(ResultSet rs) throws SQLException
	{
		Historico_catalogo_evidencias_cliente o = null;
		// Reads the current row by plain column name, so the caller must already have moved rs
		// onto a row. A SQL NULL in a numeric column comes back as 0 through getInt.
		if (rs != null)
		{
			o = new Historico_catalogo_evidencias_cliente();
			o.setIdhistorico_catalogo_evidencias(rs.getInt("idhistorico_catalogo_evidencias"));
			o.setIdevidencias(rs.getInt("idevidencias"));
			o.setIdCliente(rs.getInt("idCliente"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdcliente_dest(rs.getInt("idcliente_dest"));
			o.setIdoficina_dest(rs.getString("idoficina_dest"));
			o.setUrl(rs.getString("url"));
			o.setIdPersonal(rs.getInt("idPersonal"));
			o.setFechaMod(rs.getDate("fechaMod"));
			o.setHoraMod(rs.getTime("horaMod"));
			o.setEstatus(rs.getInt("estatus"));
			return o;
		}
		else return null;
	}

	@Override
	public ModelMap getMapFromRS(final ResultSet rs, int index, final Iterator<Join> join, final Join actual)
			throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Historico_catalogo_evidencias_cliente o = null;
		if (rs != null && join != null)
		{
			String alias = null;
			// actual is the Join that the previous DAO in the chain picked for this entity. When
			// it is null this DAO is first in the chain and takes its alias from the first Join in
			// the iterator.
			if (actual != null) alias = actual.getAlias();
			else if (join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Historico_catalogo_evidencias_cliente();
			// Columns are read by alias-qualified label, such as h.url for alias h, not by
			// position. index is only advanced so it can be passed along: starting at 1, it
			// reaches 12 after the eleven reads.
			o.setIdhistorico_catalogo_evidencias(rs.getInt(alias + ".idhistorico_catalogo_evidencias"));
			index++;
			o.setIdevidencias(rs.getInt(alias + ".idevidencias"));
			index++;
			o.setIdCliente(rs.getInt(alias + ".idCliente"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setIdcliente_dest(rs.getInt(alias + ".idcliente_dest"));
			index++;
			o.setIdoficina_dest(rs.getString(alias + ".idoficina_dest"));
			index++;
			o.setUrl(rs.getString(alias + ".url"));
			index++;
			o.setIdPersonal(rs.getInt(alias + ".idPersonal"));
			index++;
			o.setFechaMod(rs.getDate(alias + ".fechaMod"));
			index++;
			o.setHoraMod(rs.getTime(alias + ".horaMod"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			// If more joins remain, the next Join's DAO class is fetched from the injector and
			// continues with the same row and iterator. The innermost DAO creates the ModelMap,
			// and each outer DAO adds its own model as the calls return.
			if (join.hasNext())
			{
				Join j = join.next();
				// A Join without a DAO class cannot be mapped, so the row fails with an unchecked
				// exception, which findBy catches and turns into null.
				if (j.getDao() == null) throw new RuntimeException(
						"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else mc = new ModelMap(new HashMap<>());
			// Each entity is stored in the shared map under its own alias, so callers read models
			// by the aliases given in the JoinBuilder.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	// Querys
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.historico_catalogo_evidencias_cliente";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.historico_catalogo_evidencias_cliente";
	/**
	 * These four columns form the row key used by find, remove, edit and getShortUpdate.
	 */
	private static final String FIND_BY_ID = FIND_BY_BASE
			+ " WHERE idhistorico_catalogo_evidencias = ? AND idevidencias = ? AND idCliente = ? AND idoficina = ? ";
	/**
	 * Eleven values: the first is null, and create fills the ten ? marks in table column order.
	 */
	private static final String INSERT = "INSERT INTO clientes.historico_catalogo_evidencias_cliente VALUES (null,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.historico_catalogo_evidencias_cliente WHERE idhistorico_catalogo_evidencias = ? AND idevidencias = ? AND idCliente = ? AND idoficina = ? ";
	private static final String UPDATE = "UPDATE clientes.historico_catalogo_evidencias_cliente SET idcliente_dest = ?, idoficina_dest = ?, url = ?, "
			+ "idPersonal = ?, fechaMod = ?, horaMod = ?, estatus = ? WHERE idhistorico_catalogo_evidencias = ? AND idevidencias = ? AND idCliente = ? AND idoficina = ?";
	private static final String CURRENT_DATE = "SELECT CURRENT_TIMESTAMP";

	/********************
	 * Metodos privados *
	 ********************/
	private String getShortUpdate(Historico_catalogo_evidencias_cliente before,
			Historico_catalogo_evidencias_cliente after) throws SQLException
	{
		// Builds a readable UPDATE that names only the fields where after differs from before,
		// using the values from after, followed by the four key conditions. Returns an empty
		// string if no field differs. Primitive fields are compared with != and strings with
		// equals.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE clientes.historico_catalogo_evidencias_cliente SET ";
		if (before.getIdhistorico_catalogo_evidencias() != after.getIdhistorico_catalogo_evidencias())
		{
			temp += "idhistorico_catalogo_evidencias = ?, ";
			lista.add(after.getIdhistorico_catalogo_evidencias());
		}
		if (before.getIdevidencias() != after.getIdevidencias())
		{
			temp += "idevidencias = ?, ";
			lista.add(after.getIdevidencias());
		}
		if (before.getIdCliente() != after.getIdCliente())
		{
			temp += "idCliente = ?, ";
			lista.add(after.getIdCliente());
		}
		if (!(before.getIdoficina().equals(after.getIdoficina())))
		{
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (before.getIdcliente_dest() != after.getIdcliente_dest())
		{
			temp += "idcliente_dest = ?, ";
			lista.add(after.getIdcliente_dest());
		}
		if (!(before.getIdoficina_dest().equals(after.getIdoficina_dest())))
		{
			temp += "idoficina_dest = ?, ";
			lista.add(after.getIdoficina_dest());
		}
		if (!(before.getUrl().equals(after.getUrl())))
		{
			temp += "url = ?, ";
			lista.add(after.getUrl());
		}
		if (before.getIdPersonal() != after.getIdPersonal())
		{
			temp += "idPersonal = ?, ";
			lista.add(after.getIdPersonal());
		}
		// Between them the two branches cover every null case. A non-null before that differs,
		// including a null after, takes the first branch; a null before with a non-null after
		// takes the second. Both null counts as no change.
		if (before.getFechaMod() != null && !before.getFechaMod().equals(after.getFechaMod()))
		{
			temp += "fechaMod = ?, ";
			lista.add(after.getFechaMod());
		}
		else if (before.getFechaMod() != after.getFechaMod()
				&& (before.getFechaMod() == null || after.getFechaMod() == null))
		{
			temp += "fechaMod = ?, ";
			lista.add(after.getFechaMod());
		}
		if (before.getHoraMod() != null && !before.getHoraMod().equals(after.getHoraMod()))
		{
			temp += "horaMod = ?, ";
			lista.add(after.getHoraMod());
		}
		else if (before.getHoraMod() != after.getHoraMod()
				&& (before.getHoraMod() == null || after.getHoraMod() == null))
		{
			temp += "horaMod = ?, ";
			lista.add(after.getHoraMod());
		}
		if (before.getEstatus() != after.getEstatus())
		{
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// Comparing with the bare prefix shows whether any column was appended.
		if (!temp.equals("UPDATE clientes.historico_catalogo_evidencias_cliente SET "))
		{
			// Removes the comma and space left after the last appended column.
			temp = temp.substring(0, temp.length() - 2); // remover ", "
			temp += " WHERE idhistorico_catalogo_evidencias = ? AND idevidencias = ? AND idCliente = ? AND idoficina = ?";
			// The key values come from after and are added in the same order as the WHERE
			// conditions so that they fill the ? marks correctly.
			lista.add(after.getIdhistorico_catalogo_evidencias());
			lista.add(after.getIdevidencias());
			lista.add(after.getIdCliente());
			lista.add(after.getIdoficina());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else return "";
	}
}
