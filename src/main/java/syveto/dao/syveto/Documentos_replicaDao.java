/*
 * Provides JDBC access to the syveto.documentos_replica table: it inserts, updates and deletes
 * rows, finds them by idtipodocumento, runs criteria and join searches, counts rows and reads the
 * database clock. Each public query method opens its own connection through Persistencia for the
 * injected server name, runs one prepared statement, and closes the result set, statement and
 * connection in finally. Most methods first clear lastQuery and then store the SQL with its
 * parameters filled in, for the error log and for getLastQuery. Errors are logged and returned as
 * -1 or null rather than thrown. edit calls find before it updates, and the join search maps each
 * row through a chain of getMapFromRS calls across DAOs.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Documentos_replica;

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

public class Documentos_replicaDao implements GenericDao<Documentos_replica>
{

	/**
	 * Supplies a new connection on every call to connect(server); each method closes that
	 * connection itself.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name injected under "Server13" and passed to connect on every query.
	 */
	protected String server;
	/**
	 * Holds the rendered SQL of the latest call on this instance only, so a later call replaces
	 * it; getCurrentDate does not change it.
	 */
	protected String lastQuery = "";

	

	private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.documentos_replica";
	private static final String FIND_BY_BASE = "SELECT * FROM syveto.documentos_replica";
	private static final String FIND_BY_ID = "SELECT * FROM syveto.documentos_replica WHERE idtipodocumento = ? ";
	
	/**
	 * No column list is given, so the three values bound in create (id, nombre, observaciones)
	 * land by the table's own column order.
	 */
	private static final String INSERT = "INSERT INTO syveto.documentos_replica VALUES (?,?,?)";
	
	private static final String DELETE = "DELETE FROM syveto.documentos_replica WHERE idtipodocumento = ? ";
	/**
	 * idtipodocumento appears only as the key, so edit can change nombre and observaciones but
	 * never the id.
	 */
	private static final String UPDATE = "UPDATE syveto.documentos_replica SET nombre = ?, observaciones = ? WHERE idtipodocumento = ?";

	@Inject
	public Documentos_replicaDao(Persistencia persistencia,@Named("Server13") String server) 
	{
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() 
	{
		return lastQuery;
	}

	/**
	 * Returns the row count from executeUpdate (1 for one inserted row), not a generated key, and
	 * returns -1 when an SQLException is logged.
	 */
	@Override
	public long create(Documentos_replica o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdtipodocumento());

			pp.setString(i++, o.getNombre());

			pp.setString(i++, o.getObservaciones());

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			long key = ps.executeUpdate();
			return key;
		} 
		catch (SQLException  ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally 
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns -1 without updating when find gives null, which happens both when no row has this id
	 * and when the lookup failed; the loaded row is kept so the logged SQL can show only the
	 * changed columns.
	 */
	@Override
	public int edit(Documentos_replica obj) 
	{
		lastQuery = "";
		Documentos_replica original = find(obj);
		if (original == null)
			return -1;

		Documentos_replica o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setString(i++, o.getNombre());

			pp.setString(i++, o.getObservaciones());
			
			
						pp.setInt(i++, o.getIdtipodocumento());
						

			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

			int key = ps.executeUpdate();
			// A successful executeUpdate returns zero or more, so after any success lastQuery
			// becomes the short form, which is "" when nothing differs.
			if (key >= 0) 
			{
				lastQuery = getShortUpdate(original, o);
			}
			return key;
		} 
				catch (SQLException  ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally 
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns the number of rows deleted: 0 when the id is absent, -1 on error.
	 */
	@Override
	public int remove(Documentos_replica o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdtipodocumento());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();
			return key;
		} 
		catch (SQLException  ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally 
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads only getIdtipodocumento from the argument and returns a new object built from the
	 * first row; null means either no match or a logged error.
	 */
	@Override
	public Documentos_replica find(Documentos_replica o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdtipodocumento());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			o = getEntityFromRS(rs);
			return o;
		} 
		catch (SQLException  ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally 
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns an empty list before connecting when jb is null, and null when any exception occurs,
	 * including the RuntimeException from a join without a DAO.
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
			// With values present, " WHERE " is inserted, so values [5] with criteria "d.nombre =
			// ?" run as jb's SQL plus " WHERE d.nombre = ?"; with a null or empty list the
			// criteria text is appended directly and must bring its own spacing and keywords.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE "
						+ cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString()
						+ cb.getPreparedCriteria());

			int i = 1;
			if (cb != null) 
			{
				if (cb.getValuesList() != null) 
				{
					for (Object value : cb.getValuesList()) 
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb
							.toString()
							+ " WHERE " + cb.getPreparedCriteria(), cb
							.getValuesList());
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
				// A fresh iterator for each row makes every row walk the join chain from the first
				// join, starting the column index at 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
		} 
		catch (Exception ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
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
	 * Same SQL choice as the join search, built on FIND_BY_BASE, with each row mapped by plain
	 * column names.
	 */
	@Override
	public List<Documentos_replica> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Documentos_replica o = null;
		List<Documentos_replica> list = new ArrayList<Documentos_replica>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
						+ cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE
						+ cb.getPreparedCriteria());

			int i = 1;
			if (cb != null) 
			{
				if (cb.getValuesList() != null) 
				{
					for (Object value : cb.getValuesList()) 
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(
							FIND_BY_BASE + " WHERE "
									+ cb.getPreparedCriteria(), cb
									.getValuesList());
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
		catch (SQLException  ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally 
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * A null builder takes the first branch in findBy, so the plain SELECT * runs with no WHERE.
	 */
	@Override
	public List<Documentos_replica> findAll() {
		return findBy(null);
	}

	
	/**
	 * The query must put the count in the first column of its first row; the result is 0 if no row
	 * comes back and -1 on error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb,String query) 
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
			else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE "
						+ cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query
						+ cb.getPreparedCriteria());

			int i = 1;
			if (cb != null) 
			{
				if (cb.getValuesList() != null) 
				{
					for (Object value : cb.getValuesList()) 
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(
							query + " WHERE "
									+ cb.getPreparedCriteria(), cb
									.getValuesList());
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
			if (rs.next()) {
				rows = rs.getInt(1);
			}
		} catch (SQLException  ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally 
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}
	
	
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb,GET_COUNT);
	}


	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Takes the time from the database server rather than the JVM clock, and logs the literal SQL
	 * on failure.
	 */
	@Override
	public Date getCurrentDate() 
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			final String CURRENT_TIMESTAMP = "SELECT CURRENT_TIMESTAMP";
			
			ps = conn.prepareStatement(CURRENT_TIMESTAMP);			
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			// The JDBC Timestamp extends java.util.Date, so it is returned as is.
			Date o = rs.getTimestamp(1) ;
			return o;
		} 
		catch (SQLException  ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally 
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	
	
	
	/**
	 * Reads unqualified column names, which match the SELECT * queries in this class; a null
	 * result set yields null.
	 */
	@Override
	public Documentos_replica getEntityFromRS(ResultSet rs)
			throws SQLException {
		Documentos_replica o = null;
		if (rs != null) {
			o = new Documentos_replica();

			o.setIdtipodocumento(rs.getInt("idtipodocumento"));
			o.setNombre(rs.getString("nombre"));
			o.setObservaciones(rs.getString("observaciones"));
			return o;
		}
		return null;
	}
	

	/**
	 * Uses the alias of the given join when another DAO called it, otherwise the alias of the
	 * first join. The last DAO in the chain creates the empty ModelMap, and each level adds its
	 * model while returning, so joins [d, t] give a map holding t and then d.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException 
	{
		ModelMap mc = null;
		Documentos_replica o = null;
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
			
			o = new Documentos_replica();

			o.setIdtipodocumento(rs.getInt(alias+ ".idtipodocumento"));
			// Columns are read by name, so index only counts the three columns read and passes 1 +
			// 3 = 4 on to the next DAO.
			index+= 1;

			o.setNombre(rs.getString(alias+ ".nombre"));
			index+= 1;

			o.setObservaciones(rs.getString(alias+ ".observaciones"));
			index+= 1;

			if (join.hasNext()) 
			{
				Join j = join.next();
				if (j.getDao() != null) 
				{
					// The next join's DAO class is resolved through the injector and continues the
					// chain on the same row with the same iterator.
					GenericDao dao = (GenericDao) InjectorContainer.getInject()
							.getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} 
				else 
				{
					// In the join search this exception is caught, and the whole search returns
					// null.
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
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
	 * Builds a readable UPDATE that lists only the changed columns, for logging. For example, if
	 * only nombre changed, it gives "UPDATE syveto.documentos_replica SET nombre = ? WHERE
	 * idtipodocumento = ?" filled with the new nombre and the id. It returns an empty string when
	 * nothing differs.
	 */
	private String getShortUpdate(Documentos_replica before, Documentos_replica after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE syveto.documentos_replica SET ";

		if (before.getIdtipodocumento() != after.getIdtipodocumento()) 
		{
			temp += "idtipodocumento = ?, ";
			lista.add(after.getIdtipodocumento());
		}
		if (!Objects.equals(before.getNombre(), after.getNombre())) 
		{
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) 
		{
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		
		// If the text still equals the bare prefix, no column was added.
		if (!temp.equals("UPDATE syveto.documentos_replica SET ")) 
		{
			// Drops the trailing ", " left by the last added column.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idtipodocumento = ?";
			lista.add(after.getIdtipodocumento());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} 
		else 
		{
			return "";
		}
	}

	
}
