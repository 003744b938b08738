/*
 * Maps rows of the th.documentos table to Documentos objects and back, running plain JDBC
 * statements on a connection that the injected Persistencia opens for the configured server on
 * every call. The insert, update, delete, find-by-id, criteria search, join search and count
 * methods all follow the same pattern: reset lastQuery, bind parameters through PreparedParams,
 * record the rendered SQL, execute, then close everything in finally. On SQLException they log
 * lastQuery and return -1 or null instead of throwing. The join search hands each row to
 * getMapFromRS, which passes the row to the DAO of each later join in turn.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Documentos;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class DocumentosDao implements GenericDao<Documentos>
{

	/**
	 * Supplies a new Connection per call; each method closes that connection in its own finally
	 * block, so no connection outlives a call.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * SQL text of the most recent call on this instance with parameter values filled in, used for
	 * error logs and exposed by getLastQuery; each data method clears it first.
	 */
	protected String lastQuery = "";
	private final static String GET_COUNT = "SELECT COUNT(*) FROM th.documentos";
	private final static String FIND_BY_BASE = "SELECT * FROM th.documentos";
	private final static String FIND_BY_ID = "SELECT * FROM th.documentos WHERE iddoc = ? ";
	/**
	 * The leading null fills the key column so the database generates it; the five placeholders
	 * follow the column order bound in create.
	 */
	private final static String INSERT = "INSERT INTO th.documentos VALUES (null,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM th.documentos WHERE iddoc = ? ";
	/**
	 * Six placeholders, with iddoc last, matching the binding order in edit.
	 */
	private final static String UPDATE = "UPDATE th.documentos SET idcandidato = ?, idetapa = ?, rutaftp = ?, tipousuario = ?, idconvocatoria = ? WHERE iddoc = ?";

	/**
	 * The server name is injected under the binding name "Server13" and is passed to
	 * persistencia.connect on every call.
	 */
	@Inject
	public DocumentosDao(Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery()
	{
		return lastQuery;
	}

	/**
	 * Inserts the entity's five non-key fields and returns the generated iddoc, or -1 if the
	 * database raises an error.
	 */
	@Override
	public long create(Documentos o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i = 1;
		Connection conn = persistencia.connect(server);
		long key;
		try
		{
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);		
			PreparedParams pp = new PreparedParams(ps);

			pp.setLong(i++, o.getIdcandidato());
			pp.setInt(i++, o.getIdetapa());
			pp.setString(i++, o.getRutaftp());
			pp.setInt(i++, o.getTipousuario());
			pp.setLong(i++, o.getIdconvocatoria());

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// If the driver returns no generated key, the affected-row count from executeUpdate
			// stays as the result.
			key = ps.executeUpdate();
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
	 * Overwrites every non-key column of the row whose iddoc matches obj; returns the updated-row
	 * count, or -1 when no such row exists or the update fails.
	 */
	@Override
	public int edit(Documentos obj)
	{
		lastQuery = "";
		// Reads the stored row before updating so that getShortUpdate can compare old and new
		// values; this also clears and resets lastQuery.
		Documentos original = find(obj);
		if (original == null)
			return -1;
		Documentos o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i = 1;
		Connection conn = persistencia.connect(server);
		int key;		
		try
		{
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);			
			pp.setLong(i++, o.getIdcandidato());
			pp.setInt(i++, o.getIdetapa());
			pp.setString(i++, o.getRutaftp());
			pp.setInt(i++, o.getTipousuario());
			pp.setLong(i++, o.getIdconvocatoria());			
			pp.setLong(i++, o.getIddoc());			

			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			key = ps.executeUpdate();
			// After a successful update, lastQuery holds only the changed columns, or is empty if
			// nothing changed.
			if(key >= 0)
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

	/**
	 * Deletes by iddoc alone and returns the deleted-row count, 0 if no row matched, or -1 on
	 * error.
	 */
	@Override
	public int remove(Documentos o)
	{
		lastQuery = "";
		int i = 1;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int key;
		try
		{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);			
			pp.setLong(i++, o.getIddoc());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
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
	 * Only o.getIddoc() is read from the argument; the result is a new object built from the row,
	 * or null when no row matches or on error.
	 */
	@Override
	public Documentos find(Documentos o)
	{
		lastQuery = "";
		int i = 1;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);			
			pp.setLong(i++, o.getIddoc());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next())
			{
				return null;
			}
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
	 * Runs the SQL produced by the JoinBuilder with optional criteria and returns one ModelMap per
	 * row that holds each joined entity under its alias.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		// Without a join definition there is no SQL to run, so an empty list is returned without
		// opening a connection.
		if (jb == null)
			return new ArrayList<>();
		lastQuery = "";
		int i = 1;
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
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			{
				// " WHERE " is added only when there are bound values; with no values, the
				// criteria text is appended as-is, for example an ORDER BY clause.
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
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
				// A fresh iterator per row makes each row walk the join chain from its first join,
				// starting at column index 1.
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
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Same criteria handling as the join search, but over SELECT * on this table alone, returning
	 * entities; null on error, empty list when no rows match.
	 */
	@Override
	public List<Documentos> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		int i;
		Documentos o = null;
		List<Documentos> list = new ArrayList<>();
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
			i = 1;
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
	 * Null criteria selects every row with no WHERE clause.
	 */
	@Override
	public List<Documentos> findAll()
	{
		return findBy(null);
	}

	/**
	 * Runs the given count query with optional criteria and returns the first column of the first
	 * row, 0 if no row comes back, or -1 on error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery = "";
		int i;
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
			i = 1;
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
			{
				rows = rs.getInt(1);
			}
			return rows;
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
	}

	/**
	 * Uses this table's COUNT(*) statement as the base query.
	 */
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
	 * Takes the timestamp from the database server's clock rather than the JVM's; lastQuery is
	 * left unchanged.
	 */
	@Override
	public Date getCurrentDate()
	{

		PreparedStatement ps = null;
		ResultSet rs = null;
		Date o = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
			{
				return null;
			}
			o = rs.getTimestamp(1);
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
	 * Reads columns by plain name, so it suits SELECT * on this table but not aliased join
	 * columns.
	 */
	@Override
	public Documentos getEntityFromRS(ResultSet rs) throws SQLException
	{
		Documentos o = null;
		if (rs != null)
		{
			o = new Documentos();			
			o.setIddoc(rs.getLong("iddoc"));
			o.setIdcandidato(rs.getLong("idcandidato"));
			o.setIdetapa(rs.getInt("idetapa"));
			o.setRutaftp(rs.getString("rutaftp"));
			o.setTipousuario(rs.getInt("tipousuario"));
			o.setIdconvocatoria(rs.getLong("idconvocatoria"));
			return o;
		}
		return null;
	}

	/**
	 * Arma el modelo de este join con el alias actual y continua con el
	 * siguiente join de la lista.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Documentos o = null;
		if (rs != null && join != null)
		{
			String alias = null;
			// When called from an earlier DAO in the chain, the alias comes from the join it
			// passed; as the first DAO, it takes the next join from the iterator.
			if (actual != null)
			{				
				alias = actual.getAlias();			
			}
			else if (join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Documentos();						
			o.setIddoc(rs.getLong(alias + ".iddoc"));
			// index advances by six, one per column read, so the next DAO receives index + 6, for
			// example 1 becomes 7. The columns themselves are read by alias-qualified name.
			index++;
			o.setIdcandidato(rs.getLong(alias + ".idcandidato"));
			index++;
			o.setIdetapa(rs.getInt(alias + ".idetapa"));
			index++;
			o.setRutaftp(rs.getString(alias + ".rutaftp"));
			index++;
			o.setTipousuario(rs.getInt(alias + ".tipousuario"));
			index++;
			o.setIdconvocatoria(rs.getLong(alias + ".idconvocatoria"));
			index++;
			// Each remaining join's DAO is built through the injector and recurses with the same
			// iterator. The last DAO in the chain creates the ModelMap, and each caller adds its
			// own model as the recursion unwinds.
			if (join.hasNext())
			{
				Join j = join.next();
				if (j.getDao() != null)
				{
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}
				else
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			}
			else
				mc = new ModelMap(new HashMap<>());
			// For joins [d, c], c's DAO creates the map and adds its model under "c", then this
			// method adds its Documentos under "d".
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a logged UPDATE statement listing only the columns whose values differ between before
	 * and after, with the values filled in.
	 */
	private String getShortUpdate(Documentos before, Documentos after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE th.documentos SET ";

		// Primitive ids are compared with !=; iddoc can only differ if before was not loaded by
		// the same key.
		if (before.getIddoc() != after.getIddoc())
		{
			temp += "iddoc = ?, ";
			lista.add(after.getIddoc());
		}
		if (before.getIdcandidato() != after.getIdcandidato())
		{
			temp += "idcandidato = ?, ";
			lista.add(after.getIdcandidato());
		}
		if (before.getIdetapa() != after.getIdetapa())
		{
			temp += "idetapa = ?, ";
			lista.add(after.getIdetapa());
		}
		if (!before.getRutaftp().equals(after.getRutaftp()))
		{
			temp += "rutaftp = ?, ";
			lista.add(after.getRutaftp());
		}
		if (before.getTipousuario() != after.getTipousuario())
		{
			temp += "tipousuario = ?, ";
			lista.add(after.getTipousuario());
		}
                if (before.getIdconvocatoria() != after.getIdconvocatoria())
		{
			temp += "idconvocatoria = ?, ";
			lista.add(after.getIdconvocatoria());
		}
		
		// If no column was added, the prefix is unchanged, meaning nothing changed.
		if (!temp.equals("UPDATE th.documentos SET "))
		{
			// Drops the trailing ", " left by the last SET item before adding the WHERE clause.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE iddoc = ?";

			lista.add(after.getIddoc());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// An empty string tells the caller the update changed no values.
		return "";
	}
}
