/*
 * Reads and writes rows of the bitacorasinhouse.viajes_accesorios table, whose rows are identified
 * by the pair id_viaje and id_accesorio. Each method opens its own connection for the injected
 * server name, binds the key or criteria values to a prepared statement, runs it and closes the
 * statement, result set and connection in finally. Before running, each call except getCurrentDate
 * and getEntityFromRS stores the rendered SQL in lastQuery, which getLastQuery exposes and the
 * error log uses. Failures are logged and reported as -1 or null rather than thrown. getMapFromRS
 * can be chained with other DAOs to build one ModelMap per row of a joined query.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Viajes_accesorios;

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

public class Viajes_accesoriosDao implements GenericDao<Viajes_accesorios>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL of the most recent call, reset to "" at the start of each query method so a
	 * failed call does not show an earlier statement.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create uses INSERT IGNORE instead of INSERT; the constructor starts it at false
	 * and setIGNORE changes it for later create calls on this instance.
	 */
	protected boolean IGNORE= false;
	private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.viajes_accesorios";
	private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.viajes_accesorios";
	private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.viajes_accesorios WHERE id_viaje = ? AND id_accesorio = ?";
	/**
	 * Values are positional, so the binding order in create (id_viaje, then id_accesorio) must
	 * match the table's column order.
	 */
	private static final String INSERT = "INSERT INTO bitacorasinhouse.viajes_accesorios VALUES (?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.viajes_accesorios VALUES (?,?)";
	private static final String DELETE = "DELETE FROM bitacorasinhouse.viajes_accesorios WHERE id_viaje = ? AND id_accesorio = ?";
	/**
	 * The first two placeholders take the new key values and the last two take the stored ones
	 * that locate the row.
	 */
	private static final String UPDATE = "UPDATE bitacorasinhouse.viajes_accesorios SET id_viaje = ?, id_accesorio = ? WHERE id_viaje = ? AND id_accesorio = ?";

	/**
	 * Guice supplies the persistence helper and the string bound under the name "Server23", which
	 * is passed to connect on every call.
	 */
	@Inject
	public Viajes_accesoriosDao(Persistencia persistencia,@Named(value = "Server23") String server) {
	this.persistencia = persistencia;
	this.server = server;
	this.IGNORE= false;
	}

	public String getLastQuery() {
	return lastQuery;
	}

	@Override
	public long create(Viajes_accesorios o) 
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			if(isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE);
			else		
				ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i =1; 
			pp.setInt(i++, o.getId_viaje());
			pp.setInt(i++, o.getId_accesorio());
			// Uses the same statement text chosen above so the logged SQL matches what runs.
			if(isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else	
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the number of affected rows, not a generated key: 1 for a new
			// row, and 0 when INSERT IGNORE skips a duplicate pair.
			long key = ps.executeUpdate();
			return key;
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 marks a failure so callers can tell it from a row count of 0.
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
	public int edit(Viajes_accesorios obj) 
	{
		lastQuery = "";
		// find matches on obj's own ids, so the row it returns carries the same key values as obj;
		// when no row matches, the method returns -1 without running the UPDATE.
		Viajes_accesorios original = find(obj);
		if(original != null)
		{
			Viajes_accesorios o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try 
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i =1;
				pp.setInt(i++, o.getId_viaje());
				pp.setInt(i++, o.getId_accesorio());
				pp.setInt(i++, original.getId_viaje());
				pp.setInt(i++, original.getId_accesorio());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if(key >=0)
				{
				// For any row count, including 0, the full statement is replaced by the shorter
				// form from getShortUpdate, which is "" when no column differs.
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
		// Reached when find returned null, either because no row matched or because the lookup
		// itself failed.
		return -1;
	}

	@Override
	public int remove(Viajes_accesorios o) 
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i =1;
			pp.setInt(i++, o.getId_viaje());
			pp.setInt(i++, o.getId_accesorio());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns the number of rows deleted, 0 when the pair does not exist.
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
	public Viajes_accesorios find(Viajes_accesorios o) 
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i =1;
			pp.setInt(i++, o.getId_viaje());
			pp.setInt(i++, o.getId_accesorio());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first row is read; the key pair identifies at most one row.
			if (rs.next()) 
			{
				// The argument is not modified; o now refers to a new entity built from the row.
				o = getEntityFromRS(rs);
			}
			else
				return null;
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
		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned without
		// connecting.
		if(jb == null)
		return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
		// Three shapes: no criteria runs the join SQL alone; criteria with values adds " WHERE "
		// before them; criteria with no values are appended as they are, with no WHERE.
		if(cb == null)
		ps = conn.prepareStatement(jb.toString());
		else
		if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
		ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
		else
		ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
		int i=1;
		
		if(cb!= null)
		if(cb.getValuesList()!= null)
		{
		// Values are bound in list order from index 1, so their count must match the placeholders
		// in getPreparedCriteria.
		for(Object value : cb.getValuesList())
		ps.setObject(i++, value);
		lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		}
		else
		lastQuery = jb.toString() + cb.getPreparedCriteria();
		else
		lastQuery = jb.toString();
		rs = ps.executeQuery();
		while (rs.next()) 
		{
		// Each row starts a new iterator over the join list with no current join, so the first
		// join's alias names this table's columns and the remaining joins are filled by their own
		// DAOs.
		mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
		if(mm != null)
		list.add(mm);
		} 
		return list;
		}
		catch (Exception ex) 
		{
		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		// null signals a failure, while a query with no rows gives an empty list; catching
		// Exception also covers the reflection exceptions and the missing-DAO error from
		// getMapFromRS.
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
	public List<Viajes_accesorios> findBy(CriteriaBuilder cb) 
	{
		lastQuery = "";
		Viajes_accesorios o = null;
		List<Viajes_accesorios> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
		// Same three-way choice as the join variant, built on the plain SELECT of this table.
		if(cb == null)
		ps = conn.prepareStatement(FIND_BY_BASE);
		else
			if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
		else
		ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
		int i=1;
		if(cb!= null)
		if(cb.getValuesList()!= null)
		{
		for(Object value : cb.getValuesList())
		ps.setObject(i++, value);
		lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		}
		else
		lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
		else
		lastQuery = FIND_BY_BASE;
		rs = ps.executeQuery();
		while (rs.next()) 
		{
		o = getEntityFromRS(rs);
		if(o != null)
		list.add(o);
		} 
		return list;
		}
		catch (SQLException ex) 
		{
		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		// null signals a failure; no matching rows gives an empty list.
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
	public List<Viajes_accesorios> findAll() 
	{
		// Null criteria take the branch with no WHERE, so every row is returned.
		return findBy(null);
	}
	
	/**
	 * query is the caller's base statement, such as GET_COUNT, and criteria are appended to it as
	 * in findBy.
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
		if(cb == null)
		ps = conn.prepareStatement(query);
		else
		if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
		ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
		else
		ps = conn.prepareStatement(query + cb.getPreparedCriteria());
		int i=1;
		if(cb!= null)
		if(cb.getValuesList()!= null)
		{
		for(Object value : cb.getValuesList())
		ps.setObject(i++, value);
		lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		}
		else
		lastQuery = query + cb.getPreparedCriteria();
		else
		lastQuery = query;
		rs = ps.executeQuery();
		// rows stays 0 if no row comes back; -1 is returned only on an SQL error.
		if(rs.next())
		rows = rs.getInt(1);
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

	@Override
	public int getCount(CriteriaBuilder cb) 
	{
		return getCount(cb,GET_COUNT);
	}
	
	@Override
	public int getCount() 
	{
		return getCount(null);
	}

	@Override
	public Date getCurrentDate() 
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
		// Asks the database for its clock instead of using the JVM's time.
		ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
		rs = ps.executeQuery();
		if (rs.next()) 
		{
		Date o = rs.getTimestamp(1);
		return o;
		}
		else
		return null;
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
	public Viajes_accesorios getEntityFromRS(ResultSet rs) throws SQLException 
	{
		Viajes_accesorios o = null;
		// Reads the current row by unqualified column names; a null result set gives null.
		if (rs != null) 
		{
			o = new Viajes_accesorios();
			o.setId_viaje(rs.getInt("id_viaje"));
			o.setId_accesorio(rs.getInt("id_accesorio"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
	{
		ModelMap mc = null;
		Viajes_accesorios o = null;
		// The alias comes from the join passed in by a previous DAO, or else from the next join in
		// the iterator; columns are then read qualified, e.g. alias "va" reads "va.id_viaje".
		// index moves past the two columns read and is handed on. If another join remains, its DAO
		// is obtained from the injector and called with the same result set and iterator; the last
		// DAO in the chain creates the empty ModelMap, and each DAO adds its model on the way
		// back.
		if (rs != null && join != null) 
		{
		String alias = null;
		if(actual!= null){
		alias = actual.getAlias();
		}
		else
		if(join.hasNext())
		{
		Join j = join.next();
		alias = j.getAlias();
		}
		o = new Viajes_accesorios();
		o.setId_viaje(rs.getInt(alias+".id_viaje"));
		index++;
		o.setId_accesorio(rs.getInt(alias+".id_accesorio"));
		index++;
		if(join.hasNext())
		{
		Join j = join.next();
		// Each join after the first must name a DAO class, or the chain cannot continue.
		if(j.getDao()== null)
		throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
		GenericDao dao = InjectorContainer.getInject().getInstance((Class<GenericDao>)j.getDao());
		mc = dao.getMapFromRS(rs, index, join, j);
		}
		else
		mc = new ModelMap(new HashMap<String, Object>());
		mc.addModel(alias, o);
		}
		return mc;
	}
	/**
	 * Builds a readable UPDATE for logging that lists only the columns that changed. For example,
	 * if before has id_viaje 5 and after has id_viaje 7, with the same id_accesorio, the result is
	 * "UPDATE ... SET id_viaje = ? WHERE id_viaje = ? AND id_accesorio = ?" with the values 7, 7
	 * and that id_accesorio. It returns "" when no column changed.
	 */
	private String getShortUpdate(Viajes_accesorios before, Viajes_accesorios after) throws SQLException
	{
	ArrayList<Object> lista =  new ArrayList<Object>();
	String temp = "UPDATE bitacorasinhouse.viajes_accesorios SET ";
	if(before.getId_viaje()!= after.getId_viaje()){
	temp += "id_viaje = ?, ";
	lista.add(after.getId_viaje());	
	}									
	if(before.getId_accesorio()!= after.getId_accesorio()){
	temp += "id_accesorio = ?, ";
	lista.add(after.getId_accesorio());	
	}														
	// The text is unchanged only when neither column differs.
	if(!temp.equals("UPDATE bitacorasinhouse.viajes_accesorios SET ")){
	// Drops the trailing comma and space left by the last column appended.
	temp = temp.substring(0, temp.length()-2);
	temp += " WHERE id_viaje = ? AND id_accesorio = ?";
	lista.add(after.getId_viaje());
	lista.add(after.getId_accesorio());
	return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
	return "";
	}
	public boolean isIGNORE() {
	return IGNORE;
	}
	public void setIGNORE(boolean iGNORE) {
	IGNORE = iGNORE;
	}
}
