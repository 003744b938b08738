/*
 * Reads and writes rows of the camiones.unidadesgastosespeciales table, each identified by the
 * three-part key noeconomico, idtipounidad and idgasto. Each database method opens its own
 * connection from persistencia for the injected server name and binds parameters through
 * PreparedParams. It stores the rendered SQL in lastQuery before executing, so a failure log shows
 * the statement, and closes everything in finally. SQL errors are logged and returned as -1 or
 * null instead of being thrown. edit calls find first, then replaces lastQuery with a diff built
 * by getShortUpdate. The join variant of findBy builds each row by chaining getMapFromRS through
 * the DAO of every join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Unidadesgastosespeciales;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * One instance keeps a single lastQuery across calls, so it always reflects the most recent call
 * made on that instance.
 */
public class UnidadesgastosespecialesDao implements GenericDao<Unidadesgastosespeciales>{

	protected Persistencia persistencia;
	/**
	 * Server name handed to persistencia.connect on every call; Guice injects it from the binding
	 * named "Server13".
	 */
	protected String server;
	/**
	 * Most database methods reset this to "" first, so after a call it holds only that call's
	 * statement, or "" if it failed before rendering.
	 */
	protected String lastQuery ="";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.unidadesgastosespeciales";

	private static final String FIND_BY_BASE = "SELECT * FROM camiones.unidadesgastosespeciales";

	private static final String FIND_BY_ID = "SELECT * FROM camiones.unidadesgastosespeciales " +
			"WHERE noeconomico = ? " +
			"AND idtipounidad = ? " +
			"AND idgasto = ? ";

	/**
	 * Positional VALUES with eight placeholders: the table's column order must match the binding
	 * order in create (noeconomico, idtipounidad, idgasto, idcliente, idoficinacliente,
	 * idpersonal, fechamod, horamod).
	 */
	private static final String INSERT = "INSERT INTO camiones.unidadesgastosespeciales " +
			"VALUES (?,?,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM camiones.unidadesgastosespeciales " +
			"WHERE noeconomico = ? " +
			"AND idtipounidad = ? " +
			"AND idgasto = ? ";

	/**
	 * Only the five non-key columns are set, so edit cannot change a row's key; the three key
	 * values go last.
	 */
	private static final String UPDATE = "UPDATE camiones.unidadesgastosespeciales SET " +
			"idcliente = ?, " +
			"idoficinacliente = ?, " +
			"idpersonal = ?, " +
			"fechamod = ?, " +
			"horamod = ? " +
			"WHERE noeconomico = ? " +
			"AND idtipounidad = ? " +
			"AND idgasto = ?";

	@Inject
	public UnidadesgastosespecialesDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery()
	{
		return lastQuery;
	}

	/**
	 * Returns the affected-row count from executeUpdate (1 for a successful insert), not a
	 * generated key. Returns -1 on SQLException.
	 */
	public long create(Unidadesgastosespeciales o) {
		lastQuery ="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		long key = -1;

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setInt(i++, o.getIdgasto());
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficinacliente());
			pp.setInt(i++, o.getIdpersonal());
			// A null date is bound as SQL NULL; otherwise the millisecond value is carried into a
			// java.sql.Date, and likewise into java.sql.Time for horamod.
			pp.setDate(i++, (o.getFechamod()!=null)?new Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, (o.getHoramod()!=null)?new java.sql.Time(o.getHoramod().getTime()):null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

	}

	/**
	 * Looks up the stored row first through find, which opens its own connection and resets
	 * lastQuery; if no row matches, it returns -1 without running the UPDATE. Returns the row
	 * count on success, -1 on error.
	 */
	public int edit(Unidadesgastosespeciales obj) {
		lastQuery ="";
		Unidadesgastosespeciales original = find(obj);
		if (original != null)
		{
			Unidadesgastosespeciales o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			int key = -1;

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
			
		
				// Binding order must follow the UPDATE placeholders: the five SET columns first,
				// then the three key columns for WHERE.
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficinacliente());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod()!=null)?new Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, (o.getHoramod()!=null)?new java.sql.Time(o.getHoramod().getTime()):null);
				pp.setString(i++, o.getNoeconomico());
				pp.setInt(i++, o.getIdtipounidad());
				pp.setInt(i++, o.getIdgasto());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				// executeUpdate is never negative, so after any successful run lastQuery becomes
				// the short diff. Example: stored idcliente 5, new 7, nothing else changed gives
				// an UPDATE that sets only idcliente with the values substituted. If nothing
				// changed, lastQuery becomes "".
				if (key >= 0 ) lastQuery = getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Deletes by the three key fields only. Returns the deleted-row count: 0 when no row matches,
	 * -1 on SQLException.
	 */
	public int remove(Unidadesgastosespeciales o) {
		lastQuery ="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int key = -1;

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setInt(i++, o.getIdgasto());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Only the key fields of the argument are read. Returns a new entity built from the first
	 * matching row, or null when there is no match or an SQLException occurs.
	 */
	public Unidadesgastosespeciales find(Unidadesgastosespeciales o) {
		lastQuery ="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setInt(i++, o.getIdgasto());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) return null;
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null JoinBuilder yields an empty list; jb.toString() supplies the SELECT with its joins.
	 * With non-empty criteria values the prepared criteria follow " WHERE ". With a null or empty
	 * values list they are appended as-is, so such criteria must carry their own leading text.
	 * Catches every Exception and returns null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if(jb==null)return  new ArrayList<ModelMap>();
		lastQuery="";
		ModelMap mm =null;
		List<ModelMap> list = new ArrayList<ModelMap>();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if(cb==null)
			{
				ps = conn.prepareStatement(jb.toString());
			}
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					for(Object value:cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = jb.toString()+cb.getPreparedCriteria();
			}
			else
				lastQuery = jb.toString();

			rs = ps.executeQuery();

			while (rs.next())
			{
				
				// A fresh iterator per row makes getMapFromRS consume the first join again, giving
				// this table's alias for every row. Index 1 is the starting column counter passed
				// down the chain.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
				{
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}


	/**
	 * Same three-way criteria composition as the join variant, but over a plain SELECT *. Rows are
	 * mapped by unqualified column names. Returns an empty list when nothing matches and null on
	 * SQLException.
	 */
	public List<Unidadesgastosespeciales> findBy(CriteriaBuilder cb)
	{
		lastQuery ="";
		Unidadesgastosespeciales o = null;
		List<Unidadesgastosespeciales> list = new ArrayList<Unidadesgastosespeciales>();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if(cb==null)
			{
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					for(Object value:cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
			}
			else
				lastQuery = FIND_BY_BASE;

			rs = ps.executeQuery();

			while (rs.next())
			{
				o = getEntityFromRS(rs);
				if (o != null)
				{
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	public List<Unidadesgastosespeciales> findAll() {
		// A null builder makes findBy run the bare base query with no filter.
		return findBy(null);
	}

	/**
	 * query is any count statement; criteria are appended to it the same way as in findBy. Returns
	 * the first column of the first row, 0 if no row comes back, -1 on SQLException.
	 */
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery ="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int rows = 0;

		try {
			if(cb==null)
			{
				ps = conn.prepareStatement(query);
			}
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(query+ " WHERE " + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					for(Object value:cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = query+cb.getPreparedCriteria();
			}
			else
				lastQuery = query;

			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database server, not the JVM, for its current time, returned as a Timestamp (a
	 * java.util.Date subclass). Leaves lastQuery untouched and returns null on failure.
	 */
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	

	/**
	 * Reads the row the cursor is on, so the caller must already have called next(). Per JDBC, SQL
	 * NULL in an int column comes back as 0, and NULL dates and times come back as null.
	 */
	public Unidadesgastosespeciales getEntityFromRS(ResultSet rs) throws SQLException
	{
		Unidadesgastosespeciales o = null;
		
		if (rs != null)
		{
			o = new Unidadesgastosespeciales();
			
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setIdgasto(rs.getInt("idgasto"));
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdoficinacliente(rs.getString("idoficinacliente"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			
			
			return o;
		} else
			return null;
	}
	
	/**
	 * At the top of a chain (actual null) the first join is taken from the iterator, and its alias
	 * qualifies every column as alias.column. index is raised once per column (eight in all) but
	 * never used for reads here; it only travels to the next DAO. Example with joins [a, b]: this
	 * call consumes a and reads a.*, then calls b's DAO with index 9.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs , int index, Iterator<Join> join , Join actual)
			throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc =null;
		Unidadesgastosespeciales o = null;
		if(rs!= null && join!=null)
		{
			String alias= null;
			if(actual!=null) alias = actual.getAlias();
			else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Unidadesgastosespeciales();
			
			o.setNoeconomico(rs.getString(alias +".noeconomico"));
			index++;
			o.setIdtipounidad(rs.getInt(alias +".idtipounidad"));
			index++;
			o.setIdgasto(rs.getInt(alias +".idgasto"));
			index++;
			o.setIdcliente(rs.getInt(alias +".idcliente"));
			index++;
			o.setIdoficinacliente(rs.getString(alias +".idoficinacliente"));
			index++;
			o.setIdpersonal(rs.getInt(alias +".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias +".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias +".horamod"));
			index++;
			
			
			// When another join remains, its DAO is fetched from the Guice injector and builds the
			// map recursively. The last DAO in the chain creates an empty map. A join without a
			// DAO class raises RuntimeException.
			if(join.hasNext())
			{
				Join j = join.next();
				if(j.getDao()!=null)
				{
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao())	;
					mc = dao.getMapFromRS(rs , index, join, j);
				}
				else throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			}
			else mc = new ModelMap(new HashMap<String,Object>());
			// Added after the recursive call returns, so every DAO in the chain puts its entity
			// into the same map under its own alias.
			mc.addModel(alias,o);
		}
		return mc;
	}
	
	
// Builds a readable UPDATE that lists only the columns that changed.
private String getShortUpdate(Unidadesgastosespeciales before , Unidadesgastosespeciales after) throws SQLException
{
// lista holds the values in the same order as the placeholders appended to temp, with the three
// key values added at the end.
ArrayList<Object> lista = new ArrayList<Object>();
String temp = "UPDATE camiones.unidadesgastosespeciales SET ";
if(!before.getNoeconomico().equals(after.getNoeconomico()) ) 
{
temp+="noeconomico = ?, ";
lista.add(after.getNoeconomico());
}
if(before.getIdtipounidad()!=after.getIdtipounidad()) 
{
temp+="idtipounidad = ?, ";
lista.add(after.getIdtipounidad());
}
if(before.getIdgasto()!=after.getIdgasto()) 
{
temp+="idgasto = ?, ";
lista.add(after.getIdgasto());
}
if(before.getIdcliente()!=after.getIdcliente()) 
{
temp+="idcliente = ?, ";
lista.add(after.getIdcliente());
}
if(!before.getIdoficinacliente().equals(after.getIdoficinacliente()) ) 
{
temp+="idoficinacliente = ?, ";
lista.add(after.getIdoficinacliente());
}
if(before.getIdpersonal()!=after.getIdpersonal()) 
{
temp+="idpersonal = ?, ";
lista.add(after.getIdpersonal());
}
// The first branch covers a non-null old value that differs, including a new null. The second
// covers a null old value with a non-null new one. When both are null, neither branch adds the
// column.
if( (before.getFechamod()!=null) && !before.getFechamod().equals(after.getFechamod())  ) 
{
temp+="fechamod = ?, ";
lista.add(after.getFechamod());
}else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
temp+="fechamod = ?, ";
lista.add(after.getFechamod());
}
if( (before.getHoramod()!=null) && !before.getHoramod().equals(after.getHoramod())  ) 
{
temp+="horamod = ?, ";
lista.add(after.getHoramod());
}else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
temp+="horamod = ?, ";
lista.add(after.getHoramod());
}
// If any column was added, the trailing ", " (two characters) is cut and the key WHERE is
// appended. Example: only idpersonal changing 3→4 gives "... SET idpersonal = ? WHERE noeconomico
// = ? AND idtipounidad = ? AND idgasto = ?" with lista [4, key values].
if(!temp.equals("UPDATE camiones.unidadesgastosespeciales SET ")){
temp = temp.substring(0, temp.length()-2);
temp+= " WHERE noeconomico = ? AND idtipounidad = ? AND idgasto = ?";
lista.add(after.getNoeconomico());
lista.add(after.getIdtipounidad());
lista.add(after.getIdgasto());
return DBUtils.getQueryFromprepareStatement(temp,lista);
}
return "";
}
}
