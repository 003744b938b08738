/*
 * Maps rows of the personal.alta_cajaahorro table to Alta_cajaahorro objects and back through
 * JDBC, covering the GenericDao contract for insert, update, delete, lookup by id, criteria
 * queries, counts and joined reads. Each method that runs SQL opens its own connection from the
 * injected Persistencia for the injected server name, binds parameters by position, and closes the
 * result set, statement and connection in finally. SQL failures are logged and turned into -1 or
 * null rather than thrown. Most calls record a readable form of their SQL in lastQuery, which edit
 * then replaces with a shorter statement that lists only the columns that changed.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Alta_cajaahorro;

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

public class Alta_cajaahorroDao implements GenericDao<Alta_cajaahorro>
{
	protected Persistencia persistencia; 
	/**
	 * Fixed for the life of the instance and passed to Persistencia.connect on every call, so one
	 * instance always talks to the same server.
	 */
	protected String server;
	/**
	 * Reset to "" at the start of every SQL method except getCurrentDate, so it only reflects the
	 * most recent call; if a call fails before its parameters are bound, the log receives the
	 * empty string.
	 */
	protected String lastQuery="";
	
	/**
	 * Guice supplies the persistence object and the string bound under the name "Server13".
	 */
	@Inject
	public Alta_cajaahorroDao(Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery()
	{
		return lastQuery;
	}
	
	@Override
	public long create(Alta_cajaahorro o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		PreparedParams pp;
		long key=-1;
		Connection conn = this.persistencia.connect(this.server);
		try
		{
			// RETURN_GENERATED_KEYS is needed so getGeneratedKeys below can read the id the
			// database assigned.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			pp = new PreparedParams(ps);
			// The nine binds must follow the order of the nine placeholders in INSERT.
			int i =1;
			pp.setInt(i++, o.getIdpersonal());
			pp.setDouble(i++, o.getMonto());
			pp.setInt(i++, o.getAnio());
			pp.setString(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonalalta());
			// The model holds java.util.Date values, which are converted to java.sql.Date or Time;
			// a null field is passed on as null.
			pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
			pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate yields the row count, normally 1; it is overwritten by the generated
			// key when one is returned, otherwise the row count is what the caller receives.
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
	
	@Override
	public int edit(Alta_cajaahorro obj)
	{
		lastQuery = "";
		Alta_cajaahorro o;
		// The stored row serves both as an existence check and as the before snapshot for
		// getShortUpdate; a missing row or a failed lookup returns -1 without running the update.
		Alta_cajaahorro original = find(obj);
		if(original == null)
			return -1;
		o = obj;
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		PreparedParams pp;
		Connection conn = this.persistencia.connect(this.server);
		try
		{
			ps = conn.prepareStatement(UPDATE);
			pp = new PreparedParams(ps);
			int i =1;
			// Every column is rewritten, including the creation date and time, so the caller must
			// pass a fully populated object; the id is bound tenth for the WHERE clause.
			pp.setInt(i++, o.getIdpersonal());
			pp.setDouble(i++, o.getMonto());
			pp.setInt(i++, o.getAnio());
			pp.setString(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonalalta());
			pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
			pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdalta_cajaahorro());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// executeUpdate returns zero or more, so after any successful run lastQuery becomes
			// the changed-columns statement, which is "" when nothing differs from the stored row.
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
	
	@Override
	public int remove(Alta_cajaahorro o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		PreparedParams pp;
		Connection conn = this.persistencia.connect(this.server);
		try
		{
			ps = conn.prepareStatement(DELETE);
			pp = new PreparedParams(ps);
			int i =1;
			// Only the id is bound; the return is the number of rows deleted, 0 when no row
			// matched.
			pp.setInt(i++, o.getIdalta_cajaahorro());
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
	
	@Override
	public Alta_cajaahorro find(Alta_cajaahorro o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		PreparedParams pp;
		Connection conn = this.persistencia.connect(this.server);
		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			pp = new PreparedParams(ps);
			int i =1;
			pp.setInt(i++, o.getIdalta_cajaahorro());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Returns on the first row, so at most one entity comes back; null means no row or a
			// failure, and callers cannot tell these apart.
			while (rs.next())
			{
				o = getEntityFromRS(rs);
				return o;
			}
			return null;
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
		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned; failures
		// later return null instead.
		if (jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try
		{
			// Three SQL shapes: no criteria gives the bare join; criteria with values gives join +
			// " WHERE " + criteria, e.g. values [5] with "a.idpersonal = ?"; criteria without
			// values is appended directly with no separator.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			
			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					// Values are bound from index 1 in list order, so they must match the order of
					// the placeholders in the prepared criteria.
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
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
				// A fresh iterator is passed for every row because getMapFromRS advances through
				// the joins as it descends; column position starts at 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
			
		}
		catch (Exception ex)
		{
			// Catches Exception, not only SQLException, because getMapFromRS can also throw
			// InstantiationException, IllegalAccessException, or a RuntimeException when a Join
			// has no dao class.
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
	
	@Override
	public List<Alta_cajaahorro> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Alta_cajaahorro o = null;
		List<Alta_cajaahorro> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try
		{
			// Same three query shapes as the join variant, built on FIND_BY_BASE.
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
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
		return list;
	}
	
	@Override
	public List<Alta_cajaahorro> findAll()
	{
		// With null criteria the query is plain FIND_BY_BASE, returning every row of the table.
		return findBy(null);
	}
	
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
			if (cb == null)
				ps = conn.prepareStatement(query);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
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
			// The query must yield the count in its first column; no row leaves 0, and a SQL
			// failure returns -1.
			if (rs.next())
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
		// Counts over the whole table, narrowed by the criteria when given.
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount()
	{
		return getCount(null);
	}
	
	@Override
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.util.Date o = null;
		// Reads the database clock, not the JVM's; the Timestamp returned is a java.util.Date
		// subclass, so it is returned directly.
		String query = "SELECT CURRENT_TIMESTAMP";
		Connection conn = persistencia.connect(this.server);
		try
		{
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			while (rs.next())
			{
				o = rs.getTimestamp(1);
				return o;
			}
			return null;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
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
	public Alta_cajaahorro getEntityFromRS(ResultSet rs) throws SQLException
	{
		Alta_cajaahorro o = null;
		// Columns are read by plain name; getInt and getDouble give 0 for SQL NULL, while getDate,
		// getTime and getString give null.
		if (rs != null)
		{
			o = new Alta_cajaahorro();
			o.setIdalta_cajaahorro(rs.getInt("idalta_cajaahorro"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setMonto(rs.getDouble("monto"));
			o.setAnio(rs.getInt("anio"));
			o.setEstatus(rs.getString("estatus"));
			o.setIdpersonalalta(rs.getInt("idpersonalalta"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setHoraalta(rs.getTime("horaalta"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Alta_cajaahorro o = null;
		// Builds one entity per join level and recurses into the next join's dao, so each row
		// yields a single ModelMap holding every joined entity keyed by its alias.
		if (rs != null && join != null)
		{
			String alias = null;
			// When called from another dao, actual is the join already taken from the iterator for
			// this level; on the first call this level takes the next join itself.
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Alta_cajaahorro();
			// Columns are read as alias.column; index grows by one per column, ten in all, so a
			// start of 1 hands 11 to the next dao.
			o.setIdalta_cajaahorro(rs.getInt(alias + ".idalta_cajaahorro"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setMonto(rs.getDouble(alias + ".monto"));
			index++;
			o.setAnio(rs.getInt(alias + ".anio"));
			index++;
			o.setEstatus(rs.getString(alias + ".estatus"));
			index++;
			o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
			index++;
			o.setFechaalta(rs.getDate(alias + ".fechaalta"));
			index++;
			o.setHoraalta(rs.getTime(alias + ".horaalta"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			// The deepest level creates the ModelMap and each level adds its model as the calls
			// unwind; with joins a and b, b's map is created, b is added, then a is added.
			if (join.hasNext())
			{
				Join j = join.next();
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The dao class named in the Join is instantiated through the injector, so every
				// joined dao must be bound there.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	private String getShortUpdate(Alta_cajaahorro before,Alta_cajaahorro after) throws SQLException
	{
		// Values are collected in placeholder order, with the id added last for the WHERE clause.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE personal.alta_cajaahorro SET "; 
		// Integer and double fields are compared with !=, string status with equals.
		if(before.getIdalta_cajaahorro() != after.getIdalta_cajaahorro())
		{
			temp += IDALTA_CAJAAHORRO + " = ?, ";
			lista.add(after.getIdalta_cajaahorro());
		}
		if(before.getIdpersonal() != after.getIdpersonal())
		{
			temp += IDPERSONAL + " = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getMonto() != after.getMonto())
		{
			temp += MONTO + " = ?, ";
			lista.add(after.getMonto());
		}
		if(before.getAnio() != after.getAnio())
		{
			temp += ANIO + " = ?, ";
			lista.add(after.getAnio());
		}
		if(!before.getEstatus().equals(after.getEstatus()))
		{
			temp += ESTATUS + " = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getIdpersonalalta() != after.getIdpersonalalta())
		{
			temp += IDPERSONALALTA + " = ?, ";
			lista.add(after.getIdpersonalalta());
		}
		// Dates and times need two branches: the first catches a non-null before that differs from
		// after, including after being null; the second catches before null with after set, e.g.
		// before null and after set adds the column, while both null adds nothing.
		if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta()))
		{
			temp += FECHAALTA + " = ?, ";
			lista.add(after.getFechaalta());
		}
		else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null))
		{
			temp += FECHAALTA + " = ?, ";
			lista.add(after.getFechaalta());
		}

		if(before.getHoraalta() != null&&!before.getHoraalta().equals(after.getHoraalta()))
		{
			temp += HORAALTA + " = ?, ";
			lista.add(after.getHoraalta());
		}
		else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null))
		{
			temp += HORAALTA + " = ?, ";
			lista.add(after.getHoraalta());
		}

		if(before.getFechamod() != null&&!before.getFechamod().equals(after.getFechamod()))
		{
			temp += FECHAMOD + " = ?, ";
			lista.add(after.getFechamod());
		}
		else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
		{
			temp += FECHAMOD + " = ?, ";
			lista.add(after.getFechamod());
		}

		if(before.getHoramod() != null&&!before.getHoramod().equals(after.getHoramod()))
		{
			temp += HORAMOD + " = ?, ";
			lista.add(after.getHoramod());
		}
		else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
		{
			temp += HORAMOD + " = ?, ";
			lista.add(after.getHoramod());
		}

		
		// When at least one column was appended, the trailing ", " is cut (length minus 2) and the
		// WHERE clause added; e.g. only monto changed gives "UPDATE personal.alta_cajaahorro SET
		// monto = ? WHERE idalta_cajaahorro = ?" rendered with its two values. No change returns
		// "".
		if(!temp.equals("UPDATE personal.alta_cajaahorro SET "))
		{
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE " + IDALTA_CAJAAHORRO + " = ?";
			lista.add(after.getIdalta_cajaahorro());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

	
	/**
	 * Used by getCount(cb) and getCount(); the count is read from the first column.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.alta_cajaahorro";

	private static final String FIND_BY_BASE = "SELECT * FROM personal.alta_cajaahorro";

	/**
	 * The one placeholder takes the id; find binds it.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM personal.alta_cajaahorro" +
                                                        " WHERE idalta_cajaahorro = ? ";

	/**
	 * Passes null for the first column, the id, and nine placeholders in create's bind order; with
	 * no column list, values map to the table's columns by position.
	 */
	private static final String INSERT = "INSERT INTO personal.alta_cajaahorro"+
                                               " VALUES (null,?,?,?,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM personal.alta_cajaahorro"+
                                                " WHERE idalta_cajaahorro = ? ";

	/**
	 * Ten placeholders: nine column values in edit's bind order, then the id.
	 */
	private static final String UPDATE = "UPDATE personal.alta_cajaahorro "+ 
                                               "SET "+
                                               "idpersonal = ?, monto = ?, anio = ?, estatus = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, fechamod = ?, horamod = ?"+
                                               " WHERE idalta_cajaahorro = ?";
	
	/**
	 * Column names used only by getShortUpdate when it builds the changed-columns statement.
	 */
	private static final String IDALTA_CAJAAHORRO = "idalta_cajaahorro";
	private static final String IDPERSONAL = "idpersonal";
	private static final String MONTO = "monto";
	private static final String ANIO = "anio";
	private static final String ESTATUS = "estatus";
	private static final String IDPERSONALALTA = "idpersonalalta";
	private static final String FECHAALTA = "fechaalta";
	private static final String HORAALTA = "horaalta";
	private static final String FECHAMOD = "fechamod";
	private static final String HORAMOD = "horamod";
}
