/*
 * Reads and writes rows of the camiones.candados_oficialseguridad table, where each row is
 * identified by the pair idunidadbodeguero plus candado. Each public method opens its own
 * connection through persistencia for the injected server name, runs one prepared statement, and
 * closes the statement, result set and connection in its finally block. An SQLException is logged
 * with the current lastQuery and becomes -1 or null instead of propagating. lastQuery holds the
 * SQL text with its parameters filled in, for logging and for getLastQuery; after a successful
 * edit it holds only the columns that changed. getMapFromRS hands each joined row on to the DAO of
 * the next join, so one row can fill several models.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Candados_oficialseguridad;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class
	Candados_oficialseguridadDao
implements
	GenericDao<Candados_oficialseguridad>
{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by every method of this instance: almost every method resets it to "" on entry, so
	 * after a call it describes that call's statement; getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";
	
	// COUNTS
	private static final String
	GET_COUNT
	= "SELECT COUNT(*) "
			+ "FROM camiones.candados_oficialseguridad";
	
	
	// QUERIES
	private static final String
	FIND_BY_BASE
	= "SELECT *"
	+ " FROM camiones.candados_oficialseguridad";
	
	/**
	 * Binds the two key columns in the order idunidadbodeguero, then candado; find, DELETE and
	 * both UPDATE forms use this same order.
	 */
	private static final String
	FIND_BY_ID
	= FIND_BY_BASE
	+ " WHERE idunidadbodeguero = ?"
		+ " AND candado = ? ";
	
	/**
	 * Has no column list, so the nine values must follow the table's own column order; create
	 * binds them in exactly that order.
	 */
	private static final String
	INSERT
	= "INSERT INTO camiones.candados_oficialseguridad VALUES"
			+ " (?,?,?,?,?,?,?,?,?)";
	
	private static final String
	DELETE
	= "DELETE FROM camiones.candados_oficialseguridad WHERE idunidadbodeguero = ? AND candado = ? "; 

	/**
	 * Sets seven columns and uses the two key columns only in WHERE, so edit cannot move a row to
	 * a different key.
	 */
	private static final String
	UPDATE
	= "UPDATE camiones.candados_oficialseguridad SET"
			+ " puerta = ?, noeconomico = ?, tipo_sesion = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?"
	+ " WHERE idunidadbodeguero = ? AND candado = ?";


	@Inject
	public
		Candados_oficialseguridadDao
	(
		Persistencia
			persistencia,
		@Named("Server13")
		String
			server
	)
	{
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public
		String
	getLastQuery()
	{
		return lastQuery;
	}

	/**
	 * Returns the row count from executeUpdate (1 when the row is inserted), not a generated key;
	 * returns -1 when the insert throws an SQLException.
	 */
	@Override
	public
		long
	create
	(
		Candados_oficialseguridad
			o
	)
	{
		lastQuery = "";
		PreparedStatement
			ps = null;
		ResultSet
			rs = null;
		Connection
			conn
		= persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(INSERT);
			PreparedParams
				pp
			= new PreparedParams(ps);
			int
				i = 1;
			pp.setInt(i++, o.getIdunidadbodeguero());
			pp.setString(i++, o.getCandado());
			pp.setInt(i++, o.getPuerta());
			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getTipo_sesion());
			pp.setString(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// A null date is bound as SQL NULL; otherwise its millisecond value is wrapped in
			// java.sql.Date, and horamod in java.sql.Time on the next line.
			pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date( o.getFechamod().getTime() ) : null);
			pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time( o.getHoramod().getTime() ) : null);
			// Built before execution so that the catch block can log the exact failing statement.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long
				key
			= ps.executeUpdate();
			return key;
		}
		catch(SQLException ex)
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

	/**
	 * Loads the stored row first through find, using only obj's key. If no row matches, or find
	 * fails, it returns -1 without running the UPDATE; otherwise it returns the update count.
	 */
	@Override
	public
		int
	edit
	(
		Candados_oficialseguridad
			obj
	)
	{
		lastQuery = "";
		Candados_oficialseguridad
			original
		= this.find(obj);
		if(original != null)
		{
			Candados_oficialseguridad
				o
			= obj;
			PreparedStatement
				ps = null;
			ResultSet
				rs = null;
			Connection
				conn
			= persistencia.connect(server);
			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams
					pp
				= new PreparedParams(ps);
				int
					i = 1;
				// The order must match UPDATE: the seven SET values first, then the key pair for
				// the WHERE clause.
				pp.setInt(i++, o.getPuerta());
				pp.setString(i++, o.getNoeconomico());
				pp.setInt(i++, o.getTipo_sesion());
				pp.setString(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date( o.getFechamod().getTime() ) : null);
				pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time( o.getHoramod().getTime() ) : null);
				pp.setInt(i++, o.getIdunidadbodeguero());
				pp.setString(i++, o.getCandado());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int
					key
				= ps.executeUpdate();
				// For any count of zero or more, lastQuery becomes the shorter statement from
				// getShortUpdate, or "" when original and o do not differ.
				if(key >= 0)
				{
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			}
			catch(SQLException ex)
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
		return -1;
	}

	/**
	 * Returns the number of rows deleted, which is 0 when no row has that key, or -1 on an
	 * SQLException.
	 */
	@Override
	public
		int
	remove
	(
		Candados_oficialseguridad
			o
	)
	{
		lastQuery = "";
		PreparedStatement
			ps = null;
		ResultSet
			rs = null;
		Connection
			conn
		= persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(DELETE);
			PreparedParams
				pp
			= new PreparedParams(ps);
			int
				i = 1;
			pp.setInt(i++, o.getIdunidadbodeguero());
			pp.setString(i++, o.getCandado());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int
				key
			= ps.executeUpdate();
			return key;
		}
		catch(SQLException ex)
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

	/**
	 * Uses only o's two key fields. It returns a new entity read from the first row, or null when
	 * no row matches or the query throws.
	 */
	@Override
	public
		Candados_oficialseguridad
	find
	(
		Candados_oficialseguridad
			o
	)
	{
		lastQuery = "";
		PreparedStatement
			ps = null;
		ResultSet
			rs = null;
		Connection
			conn
		= persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams
				pp
			= new PreparedParams(ps);
			int
				i = 1;
			pp.setInt(i++, o.getIdunidadbodeguero());
			pp.setString(i++, o.getCandado());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			// Reassigns the local parameter, so the caller's object is not filled in; callers must
			// use the returned value.
			o = getEntityFromRS(rs);
			return o;
		}
		catch(SQLException ex)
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

	/**
	 * jb.toString() supplies the SELECT with its joins. A null jb gives an empty list, and any
	 * Exception gives null. That includes the RuntimeException thrown by getMapFromRS for a join
	 * without a DAO class.
	 */
	@Override
	public
		List<ModelMap>
	findBy
	(
		CriteriaBuilder
			cb,
		JoinBuilder
			jb
	)
	{
		if(jb == null) return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap
			mm = null;
		List<ModelMap>
			list = new ArrayList<ModelMap>();
		PreparedStatement
			ps = null;
		ResultSet
			rs = null;
		Connection
			conn
		= persistencia.connect(server);
		try
		{
			if(cb == null)
			{
				ps = conn.prepareStatement(jb.toString());
			}
			else
			{
				// " WHERE " is inserted only when there are bound values; otherwise the criteria
				// text is appended as-is directly after the base query.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
				else
				{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int
				i = 1;
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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
				// Each row starts a fresh iterator over the join list with actual null, so this
				// DAO reads its own columns under the first join's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
		}
		catch(Exception ex)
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
		return list;
	}
	
	/**
	 * Uses the same criteria rules as the join version, but against FIND_BY_BASE, and maps each
	 * row with getEntityFromRS. It returns null on an SQLException.
	 */
	@Override
	public
	List<Candados_oficialseguridad>
	findBy
	(
		CriteriaBuilder
			cb
	)
	{
		lastQuery = "";
		Candados_oficialseguridad
			o = null;
		List<Candados_oficialseguridad>
			list = new ArrayList<Candados_oficialseguridad>();
		PreparedStatement
			ps = null;
		ResultSet
			rs = null;
		Connection
			conn
		= persistencia.connect(server);
		try
		{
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
			int
				i = 1;
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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
				if (o != null)
					list.add(o);
			}
		}
		catch(SQLException ex)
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
		return list;
	}

	/**
	 * With a null criteria the query is plain FIND_BY_BASE, which returns every row.
	 */
	@Override
	public
		List<Candados_oficialseguridad>
	findAll()
	{
		return findBy(null);
	}
	
	/**
	 * query must yield the count in the first column of its first row. The result is 0 when no row
	 * comes back and -1 on an SQLException. getCount() reaches this method as getCount(null,
	 * GET_COUNT).
	 */
	@Override
	public
		int
	getCount
	(
		CriteriaBuilder
			cb,
		String
			query
	)
	{
		lastQuery = "";
		PreparedStatement
			ps = null;
		ResultSet
			rs = null;
		int
			rows = 0;
		Connection
			conn
		= persistencia.connect(server);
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
			int
				i = 1;
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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
		catch(SQLException ex)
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
	public
		int
	getCount
	(
		CriteriaBuilder
			cb
	)
	{
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public
		int
	getCount()
	{
		return getCount(null);
	}

	/**
	 * Asks the database for its CURRENT_TIMESTAMP, so the value follows the server clock, not the
	 * JVM's.
	 */
	@Override
	public
		java.util.Date
	getCurrentDate()
	{
		PreparedStatement
			ps = null;
		ResultSet
			rs = null;
		Connection
			conn
		= persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			java.util.Date
				o = rs.getTimestamp(1);
			return o;
		}
		catch(SQLException ex)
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

	/**
	 * Reads the row the cursor is on by column name, so the caller must already have called
	 * rs.next(). By JDBC rules, getInt turns SQL NULL into 0.
	 */
	@Override
	public
		Candados_oficialseguridad
	getEntityFromRS
	(
		ResultSet
			rs
	) throws SQLException
	{
		Candados_oficialseguridad
			o = null;
		if(rs != null)
		{
			o = new Candados_oficialseguridad();
			o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
			o.setCandado(rs.getString("candado"));
			o.setPuerta(rs.getInt("puerta"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setTipo_sesion(rs.getInt("tipo_sesion"));
			o.setEstatus(rs.getString("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
		}
		else
		{
			return null;
		}
		return o;
	}
	
	/**
	 * Reads this entity's nine columns under its alias. If more joins remain, it gets the next
	 * join's DAO from the injector and recurses with the same iterator, so each DAO consumes
	 * exactly one Join. The innermost call creates the empty ModelMap, and each level adds its
	 * model as the calls return. Example with joins A (this) and B: index goes from 1 to 10, B's
	 * DAO gets (rs, 10, join, B), and B creates the map and adds itself; A is then added under its
	 * own alias.
	 */
	@Override
	public
		ModelMap
	getMapFromRS
	(
		ResultSet
			rs,
		int
			index,
		Iterator<Join>
			join,
		Join
			actual
	) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap
			mc = null;
		Candados_oficialseguridad
			o = null;
		if(rs != null && join != null)
		{
			String
				alias = null;
			// In a recursive call the alias comes from actual; at the top level it comes from the
			// first Join taken from the iterator.
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext())
			{
				Join
					j = join.next();
				alias = j.getAlias();
			}
			o = new Candados_oficialseguridad();
			o.setIdunidadbodeguero(rs.getInt(alias+".idunidadbodeguero"));
			// Columns are looked up by alias-qualified name, so index is only counted up by nine
			// and passed on to the next DAO.
			index++;
			o.setCandado(rs.getString(alias+".candado"));
			index++;
			o.setPuerta(rs.getInt(alias+".puerta"));
			index++;
			o.setNoeconomico(rs.getString(alias+".noeconomico"));
			index++;
			o.setTipo_sesion(rs.getInt(alias+".tipo_sesion"));
			index++;
			o.setEstatus(rs.getString(alias+".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			if(join.hasNext())
			{
				Join
					j = join.next();
				// Raised when JoinBuilder left a Join without a DAO class; findBy(cb, jb) catches
				// it and returns null.
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao
					dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
			{
				mc = new ModelMap( new HashMap<String,Object>() );
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	/**
	 * Arma un UPDATE solo con los campos que cambiaron entre before y after.
	 * @return String con el query con los parametros sustituidos, o vacio si no hubo cambios.
	 */
	private
		String
	getShortUpdate(Candados_oficialseguridad before, Candados_oficialseguridad after)
	throws SQLException
	{
		// Compares the ints with != and the strings with equals on the before value. The two date
		// branches cover a null on either side: before null and after set fails the first test but
		// passes the second; when both are null the references are equal, so the column is
		// skipped.
		ArrayList<Object>
			lista = new ArrayList<Object>();
		String
			temp = "UPDATE camiones.candados_oficialseguridad SET ";
		if(before.getIdunidadbodeguero() != after.getIdunidadbodeguero()) {
			temp += "idunidadbodeguero = ?, ";
			lista.add(after.getIdunidadbodeguero());
		}
		if(!(before.getCandado().equals(after.getCandado()))) {
			temp += "candado = ?, ";
			lista.add(after.getCandado());
		}
		if(before.getPuerta() != after.getPuerta()) {
			temp += "puerta = ?, ";
			lista.add(after.getPuerta());
		}
		if(!(before.getNoeconomico().equals(after.getNoeconomico()))) {
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		if(before.getTipo_sesion() != after.getTipo_sesion()) {
			temp += "tipo_sesion = ?, ";
			lista.add(after.getTipo_sesion());
		}
		if(!(before.getEstatus().equals(after.getEstatus()))) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if((before.getFechamod() != null) && !(before.getFechamod().equals(after.getFechamod())))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if( before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) )
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if((before.getHoramod() != null) && !(before.getHoramod().equals(after.getHoramod())))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if( before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null) )
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// Still equal to the prefix means no column differed, so the method returns "". Otherwise
		// the trailing ", " (two characters) is cut and after's key is appended; for example, only
		// puerta changing from 3 to 5 gives "... SET puerta = ? WHERE ..." with values [5,
		// idunidadbodeguero, candado].
		if(!temp.equals("UPDATE camiones.candados_oficialseguridad SET "))
		{
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idunidadbodeguero = ? AND candado = ?";
			lista.add(after.getIdunidadbodeguero());
			lista.add(after.getCandado());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
			return "";
	}

}
