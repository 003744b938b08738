/*
 * Reads and writes rows of the cfdinomina.periodicidadpago table, which holds an int
 * idperiodicidad and a string nombre, as Periodicidadpago objects over JDBC. Each public method
 * opens its own connection from Persistencia for the injected server name, binds parameters, runs
 * one statement and closes the result set, statement and connection in finally. SQL errors are
 * logged with the rendered query and returned as -1 or null rather than thrown. Join queries are
 * mapped by chaining getMapFromRS through DAOs taken from the injector, each reading its own
 * columns by alias.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Periodicidadpago;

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
import java.util.logging.Level;

public class PeriodicidadpagoDao implements GenericDao<Periodicidadpago>
{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered SQL of the most recent statement with values filled in, read through getLastQuery;
	 * it is shared instance state, so each call overwrites it.
	 */
	protected String lastQuery = "";
        
	private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.periodicidadpago";
	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.periodicidadpago";
	private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.periodicidadpago WHERE idperiodicidad = ? ";
	/**
	 * Values are bound by position with no column list, so the bind order in create must match the
	 * table's column order: idperiodicidad, then nombre.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.periodicidadpago VALUES (?,?)";
	private static final String DELETE = "DELETE FROM cfdinomina.periodicidadpago WHERE idperiodicidad = ? ";
	/**
	 * Binds nombre first and the id second, the same order edit uses.
	 */
	private static final String UPDATE = "UPDATE cfdinomina.periodicidadpago SET nombre = ? WHERE idperiodicidad = ?";

	/**
	 * Guice supplies the server name bound under "Server13", and every method passes it to
	 * persistencia.connect.
	 */
	@Inject
	public PeriodicidadpagoDao(Persistencia persistencia, @Named("Server13") String server) 
	{
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the row count reported by executeUpdate (1 for one inserted row), not a generated
	 * key, and -1 on SQLException; the caller must set the id.
	 */
	@Override
	public long create(Periodicidadpago o) {
		this.lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			ps = conn.prepareStatement(INSERT);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdperiodicidad());
			pp.setString(i++, o.getNombre());

			// Set before execution so that the logged text of a failing statement shows the bound
			// values.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();

			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	 * Loads the stored row by id through find first; if none exists it returns -1 without running
	 * the UPDATE, and the stored copy is kept for the change summary.
	 */
	@Override
	public int edit(Periodicidadpago obj) {
		this.lastQuery = "";

		Periodicidadpago original = find(obj);

		if (original != null)
		{
			Periodicidadpago o = obj;
                        
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				
				int i = 1;

				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getIdperiodicidad());


				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();

				// On success lastQuery is replaced by the UPDATE listing only the changed columns,
				// or an empty string when nothing differed.
				if (key >= 0 ) 
					this.lastQuery = (getShortUpdate(original, o));

				return key;
			}
			catch (SQLException ex)
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	 * Deletes by id alone and returns the affected row count, 0 when no row has that id, -1 on
	 * error.
	 */
	@Override
	public int remove(Periodicidadpago o) {
		this.lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;

			pp.setInt(i++, o.getIdperiodicidad());


			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();

			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	 * Uses only the argument's id and returns a new object built from the first matching row, or
	 * null when no row matches or the query fails.
	 */
	@Override
	public Periodicidadpago find(Periodicidadpago o) {
		this.lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;

			pp.setInt(i++, o.getIdperiodicidad());


			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);

			return o;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	 * A null JoinBuilder gives an empty list without connecting. Catches Exception because
	 * getMapFromRS can also throw reflection and runtime exceptions.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<>();
		}
		this.lastQuery = "";

		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			// Three SQL shapes: no criteria; criteria with no values appended directly, so the
			// criteria text must carry any keyword it needs; criteria with values placed after "
			// WHERE ".
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			}
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			else {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}

			// Criteria values are bound in list order starting at parameter 1.
			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}

					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
					this.lastQuery = (jb.toString() + cb.getPreparedCriteria());
				}
			}
			else {
				this.lastQuery = jb.toString();
			}

			rs = ps.executeQuery();

			while (rs.next()) 
			{
				// Each row starts from a fresh iterator over the join list and index 1, so every
				// row is mapped through the whole join chain again.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

				if (mm != null) {
					list.add(mm);
				}
			}

			return list;
		}
		catch (Exception ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	 * Same three SQL shapes as the join variant but over FIND_BY_BASE; a null CriteriaBuilder
	 * selects every row, which is how findAll works.
	 */
	@Override
	public List<Periodicidadpago> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";

		Periodicidadpago o = null;
		List<Periodicidadpago> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			else {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}

					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
					this.lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			else {
				this.lastQuery = FIND_BY_BASE;
			}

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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	public List<Periodicidadpago> findAll() {
		return findBy(null);
	}

	/**
	 * Runs the caller's count query with the same criteria handling as findBy and returns the
	 * first column of the first row, 0 if no row comes back and -1 on error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);

		try
		{
			if (cb == null) {
				ps = conn.prepareStatement(query);
			}
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			else {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}

					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
					this.lastQuery = (query + cb.getPreparedCriteria());
				}
			}
			else {
				this.lastQuery = query;
			}

			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}

			return rows;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	public int getCount(CriteriaBuilder cb) {
		// For example, getCount() passes null here, so GET_COUNT runs unchanged and returns the
		// total row count.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the database server's clock, not the JVM's; the Timestamp is returned as a Date and
	 * lastQuery is left unchanged.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();

			if (!rs.next()) {
				return null;
			}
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
	 * Reads the current row by plain column names, so the caller must already have advanced rs
	 * with next().
	 */
	@Override
	public Periodicidadpago getEntityFromRS(ResultSet rs) throws SQLException {
		Periodicidadpago o = null;

		if (rs != null)
		{
			o = new Periodicidadpago();

			o.setIdperiodicidad(rs.getInt("idperiodicidad"));
			o.setNombre(rs.getString("nombre"));

			return o;
		}
		return null;
	}

	/**
	 * The alias comes from actual when another DAO in the chain passes its Join, otherwise from
	 * the first join on the iterator. Returns null if rs or join is null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Periodicidadpago o = null;

		if ((rs != null) && (join != null))
		{
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext()) {
				alias = join.next().getAlias();
			}

			o = new Periodicidadpago();
			// Columns are read as alias.column so that the tables in a joined result stay apart.
			o.setIdperiodicidad(rs.getInt(alias + ".idperiodicidad"));
			// index counts the columns read; it rises by one per column, so a call that starts at
			// 1 passes 3 to the next DAO.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			
			// The iterator is shared along the chain, so each DAO takes one join. The last DAO
			// creates the empty ModelMap, and each earlier one adds its model under its alias on
			// the way back.
			if (join.hasNext())
			{
				Join j = join.next();
				
				if (j.getDao() == null) {
					// Every join after the first must name a DAO class, which is created through
					// the injector.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				
				GenericDao dao = (GenericDao)( InjectorContainer.getInject().getInstance(j.getDao()) );
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	// Builds an UPDATE statement containing only the columns that changed, for logging.
	private String getShortUpdate(Periodicidadpago before, Periodicidadpago after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList();
		String temp = "UPDATE cfdinomina.periodicidadpago SET ";

		// Each differing field adds "column = ?, " and its new value in order, and the WHERE uses
		// the new id. Example: nombre going from A to B gives "UPDATE cfdinomina.periodicidadpago
		// SET nombre = ? WHERE idperiodicidad = ?" with values [B, id].
		if (before.getIdperiodicidad() != after.getIdperiodicidad()) {
			temp = temp + "idperiodicidad = ?, ";
			lista.add(after.getIdperiodicidad());
		}
		if (!before.getNombre().equals(after.getNombre())) {
			temp = temp + "nombre = ?, ";
			lista.add(after.getNombre());
		}
		// An unchanged prefix means no field differed; otherwise the trailing ", " (two
		// characters) is cut before the WHERE is appended.
		if (!temp.equals("UPDATE cfdinomina.periodicidadpago SET "))
		{
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idperiodicidad = ?";
			lista.add(after.getIdperiodicidad());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
