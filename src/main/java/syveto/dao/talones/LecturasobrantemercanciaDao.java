/*
 * Reads and writes rows of talones.lecturasobrantemercancia, whose key is the pair cla_talon plus
 * etiqueta. Each database method gets a connection from persistencia for server, prepares a
 * statement, and closes the result set, statement and connection in finally. Before executing,
 * most methods store a readable rendering of the SQL in lastQuery. SQL errors are logged together
 * with that text and returned as -1 or null rather than thrown. edit first calls find to load the
 * stored row. After the update, it replaces lastQuery with a statement naming only the columns
 * that changed. The join variant of findBy builds one ModelMap per row through getMapFromRS, which
 * hands the same result set and join iterator on to the DAO of each further join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Lecturasobrantemercancia;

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

public class LecturasobrantemercanciaDao implements GenericDao<Lecturasobrantemercancia>
{	

	/**
	 * Source of connections. Each method opens its own connection through it and closes that
	 * connection before returning.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by all calls on this instance and overwritten by each one, so it only describes the
	 * most recent statement.
	 */
	protected String lastQuery = ""; 
	
	private static final String GET_COUNT    = "SELECT COUNT(*) FROM talones.lecturasobrantemercancia";
	private static final String FIND_BY_BASE =   "SELECT * FROM talones.lecturasobrantemercancia";
	/**
	 * Both placeholders must be bound in this order: cla_talon as a string, then etiqueta as an
	 * int.
	 */
	private static final String FIND_BY_ID   = FIND_BY_BASE + " WHERE cla_talon = ? AND etiqueta = ? ";
	/**
	 * Eleven positional placeholders with no column list, so the values bound in create must
	 * follow the table's column order exactly.
	 */
	private static final String INSERT = "INSERT INTO talones.lecturasobrantemercancia VALUES (?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.lecturasobrantemercancia WHERE cla_talon = ? AND etiqueta = ? ";
	/**
	 * The nine data columns come first and the key comes last, so edit binds cla_talon and
	 * etiqueta after idbahia. The key itself cannot be changed through this statement.
	 */
	private static final String UPDATE = "UPDATE talones.lecturasobrantemercancia SET idusuario = ?, totaletiquetas = ?, escaneado = ?, fecha_escaneo = ?, tieneincidencia = ?, tipoincidencia = ?, idunidad = ?, noeconomico = ?, idbahia = ? WHERE cla_talon = ? AND etiqueta = ?";
	
	@Inject
	public LecturasobrantemercanciaDao(Persistencia persistencia, @Named("Server23") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery()
	{
		return lastQuery;
	}
	
	/**
	 * Returns the row count from executeUpdate, so 1 for a new row, and not a generated key.
	 * Returns -1 on SQLException, for example a duplicate key.
	 */
	@Override
	public long create(Lecturasobrantemercancia o)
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
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getEtiqueta());
			pp.setInt(i++, o.getIdusuario());
			pp.setInt(i++,  o.getTotaletiquetas());
			pp.setInt(i++,  o.getEscaneado());
			// A null scan date is sent as SQL NULL. Otherwise it is converted to a Timestamp,
			// keeping milliseconds.
			pp.setTimestamp(i++, o.getFecha_escaneo() != null ? new Timestamp(o.getFecha_escaneo().getTime()) : null);
			pp.setInt(i++, o.getTieneincidencia());
			pp.setInt(i++, o.getTipoincidencia());
			pp.setInt(i++, o.getIdunidad());
			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getIdbahia());
			// Set before execution so that a failing insert is logged with its own parameters.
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
	 * Updates only a row that already exists. If find returns null, because there is no row or the
	 * lookup failed, the method returns -1 without sending any UPDATE. find uses and closes its
	 * own connection, so the read and the write run on separate connections.
	 */
	@Override
	public int edit(Lecturasobrantemercancia obj)
	{
		lastQuery = "";
		Lecturasobrantemercancia original = find(obj);
		
		if (original != null)
		{
			Lecturasobrantemercancia o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
	
			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdusuario());
				pp.setInt(i++,  o.getTotaletiquetas());
				pp.setInt(i++,  o.getEscaneado());
				pp.setTimestamp(i++, o.getFecha_escaneo() != null ? new Timestamp(o.getFecha_escaneo().getTime()) : null);
				pp.setInt(i++, o.getTieneincidencia());
				pp.setInt(i++, o.getTipoincidencia());
				pp.setInt(i++, o.getIdunidad());
				pp.setString(i++, o.getNoeconomico());
				pp.setInt(i++, o.getIdbahia());
				
				pp.setString(i++, o.getCla_talon());
				pp.setInt(i++, o.getEtiqueta());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	            int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so after any successful update
				// lastQuery becomes the changed-columns form. That form is an empty string when no
				// field differed.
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
	 * Returns the number of deleted rows: 0 when no row has this key, -1 on SQLException.
	 */
	@Override
	public int remove(Lecturasobrantemercancia o)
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
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getEtiqueta());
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
	 * Reads only the two key fields of o. It returns a new entity built from the first matching
	 * row and leaves the argument's fields untouched.
	 */
	@Override
	public Lecturasobrantemercancia find(Lecturasobrantemercancia o)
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
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getEtiqueta());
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
	 * jb supplies the SELECT with its joins through toString. A null jb yields an empty list
	 * without opening a connection. Any exception, including the RuntimeException raised in
	 * getMapFromRS, makes this return null instead of a list.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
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
			try
			{
				// With no criteria the join query runs as it is. With bound values, " WHERE " is
				// inserted before the prepared criteria. With no values, the criteria text is
				// appended directly, so it must start with its own separator.
				if (cb == null) 
					ps = conn.prepareStatement(jb.toString());
				else if (( (cb.getValuesList() != null) && ( ! cb.getValuesList().isEmpty() )))
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else 
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

				int i = 1;
				
				if (cb != null)
				{
					if (cb.getValuesList() != null)
					{
						// Values bind in list order from index 1, so their order must match the
						// placeholders in getPreparedCriteria.
						for (Object value : cb.getValuesList())
							ps.setObject(i++, value);
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria (), cb.getValuesList());
					}
					else
					{
						lastQuery = jb.toString() + cb.getPreparedCriteria ();
					}
				}
				else
					lastQuery = jb.toString();				
				           
				rs = ps.executeQuery();
				
				while (rs.next())
				{
					// A fresh iterator is taken for every row, because getMapFromRS consumes it
					// while walking the chain of joins.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

					if (mm != null)
						list.add(mm);
				}

				return list;
			}
			catch (Exception ex)
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	
				return null;
			}	
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Builds the SQL the same way as the join variant, but on SELECT * of this table, and maps
	 * each row with getEntityFromRS. It returns an empty list when nothing matches and null on
	 * SQLException.
	 */
	@Override
	public List<Lecturasobrantemercancia> findBy(CriteriaBuilder cb)
	{	
		lastQuery = "";
		Lecturasobrantemercancia o = null;
		List<Lecturasobrantemercancia> list = new ArrayList<Lecturasobrantemercancia>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			try
			{
				if (cb == null) 
					ps = conn.prepareStatement(FIND_BY_BASE);
				else if (( (cb.getValuesList() != null) && ( ! cb.getValuesList().isEmpty() )))
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else 
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

				int i = 1;
				if (cb != null) 
				{
					if (cb.getValuesList() != null)
					{

						for (Object value : cb.getValuesList())
							ps.setObject(i++, value);

						lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}
					else
					{											 
						lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
					}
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
	
				return null;
			}	
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Lecturasobrantemercancia> findAll()
	{
		// Null criteria select the whole table without a WHERE clause.
		return findBy(null);
	}

	/**
	 * query must be a statement whose first column is the count. Criteria are appended using the
	 * same three cases as findBy. It returns 0 when the query yields no row and -1 on
	 * SQLException.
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
			try
			{
				if (cb == null) 
					ps = conn.prepareStatement(query);
				else if (( (cb.getValuesList() != null) && ( ! cb.getValuesList().isEmpty() )))
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else 
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());

				int i = 1;
				if (cb != null) 
				{
					if (cb.getValuesList() != null)
					{

						for (Object value : cb.getValuesList())
							ps.setObject(i++, value);
						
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
				
				return -1;
			}	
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
	
	/**
	 * Returns the database server's CURRENT_TIMESTAMP, not the JVM clock, as a Timestamp typed as
	 * Date. Unlike the other methods it does not touch lastQuery.
	 */
	@Override
	public Date getCurrentDate()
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
	
	/**
	 * Reads the current row by unqualified column names, so the caller must already have advanced
	 * the cursor. Integer columns holding SQL NULL come back as 0, following JDBC getInt.
	 */
	@Override
	public Lecturasobrantemercancia getEntityFromRS(ResultSet rs) throws SQLException
	{
		Lecturasobrantemercancia o = null;

		if (rs != null)
		{
			o = new Lecturasobrantemercancia();
			o.setCla_talon(rs.getString("cla_talon"));
			o.setEtiqueta(rs.getInt("etiqueta"));
			o.setIdusuario(rs.getInt("idusuario"));
			o.setTotaletiquetas(rs.getInt("totaletiquetas"));
			o.setEscaneado(rs.getInt("escaneado"));
			o.setFecha_escaneo(rs.getTimestamp("fecha_escaneo"));
			o.setTieneincidencia(rs.getInt("tieneincidencia"));
			o.setTipoincidencia(rs.getInt("tipoincidencia"));
			o.setIdunidad(rs.getInt("idunidad"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setIdbahia(rs.getInt("idbahia"));

			return o;
		}

		return null;
	}

	/**
	 * Columns are read by the label alias.column. The alias comes from actual when a previous DAO
	 * in the chain passed its Join, or from the first join in the iterator otherwise. index rises
	 * by one per column read, eleven in all (for example 1 to 12), and is passed on to the next
	 * DAO. The last DAO in the chain creates the empty ModelMap, and each level adds its own model
	 * under its alias as the calls return. For joins a then b, this DAO reads a, the DAO for b
	 * reads b and creates the map, then a is added.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Lecturasobrantemercancia o = null;

		if ((rs != null) && (join != null)) {
			String alias = null;

			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Lecturasobrantemercancia();

			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			++index;
			o.setEtiqueta(rs.getInt(alias + ".etiqueta"));
			++index;
			o.setIdusuario(rs.getInt(alias + ".idusuario"));
			++index;
			o.setTotaletiquetas(rs.getInt(alias + ".totaletiquetas"));
			++index;
			o.setEscaneado(rs.getInt(alias + ".escaneado"));
			++index;
			o.setFecha_escaneo(rs.getTimestamp(alias + ".fecha_escaneo"));
			++index;
			o.setTieneincidencia(rs.getInt(alias + ".tieneincidencia"));
			++index;
			o.setTipoincidencia(rs.getInt(alias + ".tipoincidencia"));
			++index;
			o.setIdunidad(rs.getInt(alias + ".idunidad"));
			++index;
			o.setNoeconomico(rs.getString(alias + ".noeconomico"));
			++index;
			o.setIdbahia(rs.getInt(alias + ".idbahia"));
			++index;
			
			if (join.hasNext()) {
				Join j = join.next();

				// A Join without a DAO class aborts mapping. In the join variant of findBy this
				// surfaces as a null result, because that method catches Exception.
				if (j.getDao() == null)
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

				// The next DAO comes from the injector, so each joined table needs a DAO type it
				// can build.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

				mc = dao.getMapFromRS(rs, index, join, j);
			} else
				mc = new ModelMap(new HashMap<String, Object>());

			mc.addModel(alias, o);
		}

		return mc;
	}

	// Builds an UPDATE statement listing only the columns that changed, used as lastQuery
	private String getShortUpdate(Lecturasobrantemercancia before, Lecturasobrantemercancia after) throws SQLException
	{
		// Appends "column = ?, " and the new value for each field that differs between the stored
		// row and the edited object. Because before was read using after's key, the cla_talon and
		// etiqueta checks normally find no difference.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.lecturasobrantemercancia SET ";

		if (!before.getCla_talon().equals(after.getCla_talon()))
		{
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if (before.getEtiqueta() != after.getEtiqueta())
		{
			temp += "etiqueta = ?, ";
			lista.add(after.getEtiqueta());
		}
		if (before.getIdusuario() != after.getIdusuario())
		{
			temp += "idusuario = ?, ";
			lista.add(after.getIdusuario());
		}
		if (before.getTotaletiquetas() != after.getTotaletiquetas())
		{
			temp += "totaletiquetas = ?, ";
			lista.add(after.getTotaletiquetas());
		}
		if (before.getEscaneado() != after.getEscaneado())
		{
			temp += "escaneado = ?, ";
			lista.add(after.getEscaneado());
		}
		// The first branch covers a stored non-null date that differs, including a new null. The
		// else-if covers a stored null replaced by a date. When both are null, no clause is added.
		if (before.getFecha_escaneo() != null && !before.getFecha_escaneo().equals(after.getFecha_escaneo()))
		{
			temp += "fecha_escaneo = ?, ";
			lista.add(after.getFecha_escaneo());
		}
		else if (before.getFecha_escaneo() != after.getFecha_escaneo() && (before.getFecha_escaneo() == null || after.getFecha_escaneo() == null))
		{
			temp += "fecha_escaneo = ?, ";
			lista.add(after.getFecha_escaneo());
		}
		if (before.getTieneincidencia() != after.getTieneincidencia())
		{
			temp += "tieneincidencia = ?, ";
			lista.add(after.getTieneincidencia());
		}
		if (before.getTipoincidencia() != after.getTipoincidencia())
		{
			temp += "tipoincidencia = ?, ";
			lista.add(after.getTipoincidencia());
		}
		if (before.getIdunidad() != after.getIdunidad())
		{
			temp += "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		if (!before.getNoeconomico().equals(after.getNoeconomico()))
		{
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		if (before.getIdbahia() != after.getIdbahia())
		{
			temp += "idbahia = ?, ";
			lista.add(after.getIdbahia());
		}

		// If only the prefix remains, nothing changed and "" is returned. Otherwise the trailing
		// ", " is cut and the key condition is added with after's key values. If only idbahia
		// changed, the result is SET idbahia = ? WHERE cla_talon = ? AND etiqueta = ?, rendered
		// with three values.
		if (!temp.equals("UPDATE talones.lecturasobrantemercancia SET "))
		{
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE cla_talon = ? AND etiqueta = ?";
			lista.add(after.getCla_talon());
			lista.add(after.getEtiqueta());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}

		return "";
	}
}
