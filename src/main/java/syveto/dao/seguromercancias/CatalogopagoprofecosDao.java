/*
 * Reads and writes rows of the seguromercancias.catalogopagoprofecos table over JDBC for the model
 * of the same name. Each public method gets a connection from the injected persistencia for the
 * configured server name, builds a PreparedStatement, binds values through PreparedParams or
 * setObject, stores a readable SQL text in lastQuery, executes the statement, and closes the
 * result set, statement and connection in finally. SQLExceptions are logged together with
 * lastQuery and turned into -1 or null returns. edit loads the current row through find before
 * updating, and the join search builds one ModelMap per row by chaining getMapFromRS across the
 * DAOs named in the JoinBuilder.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Catalogopagoprofecos;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Objeto de Acceso a Datos para el modelo Catalogopagoprofecos.
 * 
 *  @see syveto.core.GenericDao
 *  @see syveto.model.seguromercancias.Catalogopagoprofecos
 */
public class CatalogopagoprofecosDao implements GenericDao<Catalogopagoprofecos>
{	
	/** Referencia a la persistencia. */
	protected Persistencia persistencia;
	
	/** Nombre de server asignado para consulta. */
	protected String server;
	
	/** Referencia a la ultima consulta efectuada por este objeto. */
	protected String lastQuery = "";
	
	/** @return lastQuery */
	public String getLastQuery()
	{
		// Holds only the SQL text recorded by the most recent call on this instance, since every
		// query method except getCurrentDate resets it first.
		return lastQuery;
	}
	
	/** Constante para realizar consulta de conteo de registros. */
	private final static String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.catalogopagoprofecos";
	
	/** Constante para realizar consulta de datos. */
	private final static String FIND_BY_BASE = "SELECT * FROM seguromercancias.catalogopagoprofecos";
	
	/** Constante para realizar consulta por llave primaria. */
	private final static String FIND_BY_ID = "SELECT * FROM seguromercancias.catalogopagoprofecos WHERE " +
			"idpagoprofeco = ? ";	
	
	/** Constante para realizar consulta de insercion. */
	private final static String INSERT = "INSERT INTO seguromercancias.catalogopagoprofecos VALUES " +
			"(null,?,?,?,?,?,?,?,?)";	
	
	/** Constante para realizar consulta de eliminacion. */
	private final static String DELETE = "DELETE FROM seguromercancias.catalogopagoprofecos WHERE " +
			"idpagoprofeco = ? ";
	
	/** Constante para realizar consulta de actualizacion. */
	private final static String UPDATE = "UPDATE seguromercancias.catalogopagoprofecos SET " + 
			"criterio = ?, " +
			"email = ?, " +
			"idpersonalalta = ?, " +
			"fechaalta = ?, " +
			"horaalta = ?, " +
			"idpersonalmod = ?, " +
			"fechamod = ?, " +
			"horamod = ? " +
			"WHERE idpagoprofeco = ?"; 
	
	/**
	 * Constructor por defecto para inyeccion de dependencia.
	 * @param persistencia
	 * @param server
	 */
	@Inject
	public CatalogopagoprofecosDao(Persistencia persistencia, @Named("Server13") String server)
	{
		// The server name is injected under the name "Server13" and passed to persistencia.connect
		// on every call, so all methods of one instance use the same database.
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/**
	 * Crea un registro.
	 * @param o objeto con informacion para guardar.
	 * @return llave primaria generada por la insercion.
	 */
	@Override
	public long create(Catalogopagoprofecos o)
	{
		// Resetting first means that, if prepareStatement fails, the error log shows an empty text
		// instead of the previous call's query.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			// RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the key
			// assigned by the database.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			// The INSERT has no column list, so these eight binds must follow the table's column
			// order after the leading null key column.
			int i = 1;
			pp.setString(i++, o.getCriterio());
			pp.setString(i++, o.getEmail());
			pp.setInt(i++, o.getIdpersonalalta());
			// The java.util.Date is converted through its epoch milliseconds, and a null date is
			// bound as null.
			pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
			pp.setTime(i++, o.getHoraalta()!= null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
			pp.setInt(i++, o.getIdpersonalmod());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			// Built before execution so that a failing insert is logged with the statement that
			// was sent.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the update count; for example, a count of 1 is replaced by a
			// generated id of 57, and if no key row comes back the count 1 is returned.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next())
			{
				key = rs.getLong(1);
			}
			return key;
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
		// Reached only after an SQLException has been caught and logged.
		return -1;
	}
	
	/**
	 * Edita/actualiza un registro.
	 * @param obj objeto con informacion para actualizar.
	 * @return numero de registros afectados.
	 */
	@Override
	public int edit(Catalogopagoprofecos obj)
	{
		lastQuery = "";
		// find reads only the id of obj and overwrites lastQuery; if no row exists, or the lookup
		// failed, the update is skipped and -1 is returned.
		Catalogopagoprofecos original = find(obj);
		Catalogopagoprofecos o = null;
		if (original != null)
		{
			// obj supplies the new values, and original is kept to compute the short update text
			// afterwards.
			o = obj;
		}
		else return -1;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCriterio());
			pp.setString(i++, o.getEmail());
			pp.setInt(i++, o.getIdpersonalalta());
			pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
			pp.setTime(i++, o.getHoraalta()!= null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
			pp.setInt(i++, o.getIdpersonalmod());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			// The id is bound last because it fills the ninth placeholder, in the WHERE clause.
			pp.setInt(i++, o.getIdpagoprofeco());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// executeUpdate returns a row count that is zero or more, so after any successful
			// update lastQuery becomes the text of only the changed columns, or "" when nothing
			// differed.
			if (key >= 0)
			{
				lastQuery = getShortUpdate(original, o);
			}
			return key;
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
		return -1;
	}
	
	/**
	 * Elimina un registro.
	 * @param o objeto con informacion para eliminar.
	 * @return numero de registros afectados.
	 */
	@Override
	public int remove(Catalogopagoprofecos o)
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
			// Only the id of o is used, and a count of 0 means no row matched.
			pp.setInt(i++, o.getIdpagoprofeco());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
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
		return -1;
	}
	
	/**
	 * Busqueda del objeto por llave(s) primaria(s).
	 * @param o objeto con informacion para buscar.
	 * @return objeto encontrado.
	 */
	@Override
	public Catalogopagoprofecos find(Catalogopagoprofecos o)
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
			// Only idpagoprofeco is read from the argument, and a new object built from the row is
			// returned.
			pp.setInt(i++, o.getIdpagoprofeco());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// A missing row gives null, and so does a caught exception, so callers cannot tell the
			// two apart from the result.
			if (!rs.next()) return null;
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
	 * Busqueda de objetos que se apegan a el objeto criteria.
	 * @param cb criteria con informacion extra de busqueda.
	 * @return lista de objetos encontrados.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		// A null JoinBuilder returns an empty list without opening a connection.
		if (jb == null) return new ArrayList();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			// Three SQL shapes are possible: the join text alone, the join text with the criteria
			// appended directly when there are no values, or join text + " WHERE " + criteria when
			// there are values; for example, values [5] and criteria "a.x = ?" give jb + " WHERE
			// a.x = ?".
			if (cb == null)
			{
				ps = conn.prepareStatement(jb.toString());
			}
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());	
			}
			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					// Values are bound in list order starting at 1, so their count and order must
					// match the placeholders in the criteria.
					for (Object value:cb.getValuesList())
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
			else lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next())
			{
				// Each row starts at index 1 with a fresh iterator over the join list, so the
				// first join's alias names this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) list.add(mm);
			}
		}
		catch (Exception ex)
		{
			// Catches Exception because getMapFromRS can throw instantiation errors and a
			// RuntimeException for a join without a DAO; failure returns null, while no matching
			// rows return an empty list.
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
	 * Busqueda de objetos que se apegan a el objeto criteria.
	 * @param cb criteria con informacion extra de busqueda.
	 * @return lista de objetos encontrados.
	 */
	@Override
	public List<Catalogopagoprofecos> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Catalogopagoprofecos o = null;
		List<Catalogopagoprofecos> list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			// Same three SQL shapes as the join search, with FIND_BY_BASE as the base query.
			if (cb == null)
			{
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());	
			}
			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for (Object value:cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next())
			{
				o = getEntityFromRS(rs);
				if (o != null) list.add(o);
			}
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// null signals failure, while no matching rows give an empty list.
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
	 * Buscar todos los registros de la base de datos.
	 * @return lista de objetos encontrados.
	 */
	@Override
	public List<Catalogopagoprofecos> findAll()
	{
		// A null criteria selects every row of the table.
		return findBy(null);
	}
	
	/**
	 * Obtiene conteo de registros.
	 * @param cb criteria con informacion extra de busqueda.
	 * @return el total de registros.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Stays 0 if the count query returns no row.
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try 
		{
			if (cb == null)
			{
				// query is the caller's base SQL, and criteria are appended to it using the same
				// rules as findBy.
				ps = conn.prepareStatement(query);
			}
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());	
			}
			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for (Object value:cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else lastQuery = query + cb.getPreparedCriteria();
			}
			else lastQuery = query;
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
		// -1 is reached only after a logged SQLException.
		return -1;
	}
	
	/**
	 * Obtiene conteo de registros.
	 * @param cb criteria con informacion extra de busqueda.
	 * @return el total de registros.
	 */
	@Override
	public int getCount(CriteriaBuilder cb)
	{
		// Counts rows of this table only, using GET_COUNT as the base query.
		return getCount(cb, GET_COUNT);
	}
	
	/**
	 * Obtiene conteo de todos los registros.
	 * @return el total de registros.
	 */
	@Override
	public int getCount()
	{
		return getCount(null);
	}

	/**
	 * Metodo para obtener la fecha y hora actual del servidor de BD.
	 * @return Objeto Date con la fecha actual.
	 */
	@Override
	public java.util.Date getCurrentDate() 
	{
		// lastQuery is left unchanged here, and failures are logged with the literal query text.
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) return null;
			// The Timestamp is returned as is, since Timestamp extends java.util.Date, so it
			// carries both the date and the time of the database server.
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
	 * Metodo que obtiene una entidad mapeando el resultset.
	 * @param rs ResultSet obtenido de la consulta a la base de datos.
	 */	
	@Override
	public Catalogopagoprofecos getEntityFromRS(ResultSet rs) throws SQLException
	{
		// Reads unqualified column labels from the current row, so the caller must already have
		// advanced rs with next(); under JDBC, SQL NULL in the int columns becomes 0.
		Catalogopagoprofecos o = null;
		if (rs != null)
		{
			o = new Catalogopagoprofecos();
			o.setIdpagoprofeco(rs.getInt("idpagoprofeco"));
			o.setCriterio(rs.getString("criterio"));
			o.setEmail(rs.getString("email"));
			o.setIdpersonalalta(rs.getInt("idpersonalalta"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setHoraalta(rs.getTime("horaalta"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	/** 
	 * Metodo que obtiene una entidad mapeando el resultset.
	 * @param rs ResultSet obtenido de la consulta a la base de datos.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Catalogopagoprofecos o = null;
		if (rs != null && join != null)
		{
			String alias = null;
			// A recursive call passes its own Join in actual; the first call takes the first Join
			// from the iterator, which names this table's alias.
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();			
			}			
			o = new Catalogopagoprofecos();
			// Columns are read by alias-qualified label, and index is advanced nine times only to
			// pass the next position on; for example, a start of 1 hands 10 to the next DAO.
			o.setIdpagoprofeco(rs.getInt(alias + ".idpagoprofeco")); ++index;
			o.setCriterio(rs.getString(alias + ".criterio")); ++index;
			o.setEmail(rs.getString(alias + ".email")); ++index;
			o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta")); ++index;
			o.setFechaalta(rs.getDate(alias + ".fechaalta")); ++index;
			o.setHoraalta(rs.getTime(alias + ".horaalta")); ++index;
			o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod")); ++index;
			o.setFechamod(rs.getDate(alias + ".fechamod")); ++index;
			o.setHoramod(rs.getTime(alias + ".horamod")); ++index;
			// The same iterator is shared, so each DAO in the chain consumes one Join; the last
			// one creates the ModelMap, and each level adds its model while the calls return.
			if (join.hasNext())
			{
				Join j = join.next();
				// Each Join after the first must name a DAO class, which is created through the
				// injector.
				if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else mc = new ModelMap(new HashMap());
			// The model is stored under its alias, so the aliases in a JoinBuilder act as the keys
			// of the ModelMap.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Obtiene un query corto de una actualizacion.
	 * @param before antes de actualizar.
	 * @param after despues de actualizar.
	 * @return query corto generado.
	 */
	private String getShortUpdate(Catalogopagoprofecos before, Catalogopagoprofecos after) throws SQLException
	{
		// Compares each field of the stored row with the new values, appending "column = ?, " and
		// the new value for every difference.
		ArrayList lista = new ArrayList();
		String temp = "UPDATE seguromercancias.catalogopagoprofecos SET ";
		// original was loaded by after's id, so this branch only fires if the two ids differ.
		if (before.getIdpagoprofeco() != after.getIdpagoprofeco())
		{
			temp += "idpagoprofeco = ?, ";
			lista.add(after.getIdpagoprofeco());
		}
		if (!before.getCriterio().equals(after.getCriterio()))
		{
			temp += "criterio = ?, ";
			lista.add(after.getCriterio());
		}
		if (!before.getEmail().equals(after.getEmail()))
		{
			temp += "email = ?, ";
			lista.add(after.getEmail());
		}
		if (before.getIdpersonalalta() != after.getIdpersonalalta())
		{
			temp += "idpersonalalta = ?, ";
			lista.add(after.getIdpersonalalta());
		}
		// The first branch handles a non-null old date that differs, including a new null; the
		// second handles a null old date with a non-null new one, and two nulls add nothing.
		if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta()))
		{
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}
		else if (before.getFechaalta() !=  after.getFechaalta() && (before.getFechaalta() ==  null || after.getFechaalta() ==  null))
		{
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}
		if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta()))
		{
			temp += "horaalta = ?, ";
			lista.add(after.getHoraalta());
		}
		else if (before.getHoraalta() !=  after.getHoraalta() && (before.getHoraalta() ==  null || after.getHoraalta() ==  null))
		{
			temp += "horaalta = ?, ";
			lista.add(after.getHoraalta());
		}
		if (before.getIdpersonalmod() != after.getIdpersonalmod())
		{
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if (before.getFechamod() !=  after.getFechamod() && (before.getFechamod() ==  null || after.getFechamod() ==  null))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if (before.getHoramod() !=  after.getHoramod() && (before.getHoramod() ==  null || after.getHoramod() ==  null))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// For example, if only email changed, the trailing ", " is cut and the result is "UPDATE
		// ... SET email = ? WHERE idpagoprofeco = ?" with [email, id] filled in.
		if (!temp.equals("UPDATE seguromercancias.catalogopagoprofecos SET "))
		{
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idpagoprofeco = ?";
			lista.add(after.getIdpagoprofeco());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// "" means no column differed between the stored row and the new values.
		return "";
	}
}
