/*
 * Maps rows of contabilidad.solicitudesoficinas to Solicitudesoficinas objects through plain JDBC,
 * using the composite key idoficina plus fecha. Each method that queries the database opens its
 * own connection from persistencia for the injected server, binds values through PreparedParams,
 * and closes the statement, result set and connection in finally. Before running, most methods
 * store the SQL with its values in lastQuery so that a failure can be logged with it. Errors are
 * logged and reported to the caller as -1 or null, not thrown. The join variant of findBy walks a
 * chain of DAOs, each filling its own alias into one shared ModelMap.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Solicitudesoficinas;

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

/**
 * Every call overwrites the one lastQuery field, so getLastQuery reflects whichever call on this
 * instance ran last.
 */
@SuppressWarnings("SqlDialectInspection")
public class SolicitudesoficinasDao implements GenericDao<Solicitudesoficinas>
{

	/**
	 * persistencia hands out connections and server picks which one; every query opens and closes
	 * its own connection.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Reset to "" at the start of most methods and filled before execution, so after a failure it
	 * holds the statement that failed.
	 */
	protected String lastQuery = "";        // el valor incluye solo la ultima consulta ejecutada
	
	// QUERYS HARDCODEADOS Y PARAMETROS PARA SOLICITUDESOFICINAS
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.solicitudesoficinas";
	/**
	 * Has no WHERE clause, so the findBy methods can append criteria to it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.solicitudesoficinas";
	private static final String FIND_BY_ID = "SELECT * FROM contabilidad.solicitudesoficinas WHERE idoficina = ? AND fecha = ? ";
	/**
	 * No column list is given, so the binding order in create must match the table's own column
	 * order.
	 */
	private static final String INSERT = "INSERT INTO contabilidad.solicitudesoficinas VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contabilidad.solicitudesoficinas WHERE idoficina = ? AND fecha = ? ";
	/**
	 * The key columns are not in SET and are bound last, to match the WHERE clause, so edit cannot
	 * change a row's key.
	 */
	private static final String UPDATE = "UPDATE contabilidad.solicitudesoficinas SET hora = ?, idaoutorizo = ?, status = ?, observacion = ?, archivosgenerados = ? WHERE idoficina = ? AND fecha = ?";
	
	/**
	 * Guice supplies both arguments, with the server string bound under the name "Server13".
	 */
	@Inject
	public SolicitudesoficinasDao(Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery()
	{
		return lastQuery;
	}

	/**
	 * Returns the affected row count from executeUpdate, not a generated key: 1 when the row is
	 * inserted, -1 on SQLException. java.util dates become java.sql.Date or Time via getTime(),
	 * and null stays null.
	 */
	@Override
	public long create(Solicitudesoficinas o)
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
			pp.setString(i++, o.getIdoficina());
			pp.setDate(i++,(o.getFecha()!=null)?new java.sql.Date(o.getFecha().getTime()):null);
			pp.setTime(i++,(o.getHora()!=null)?new java.sql.Time(o.getHora().getTime()):null);
			pp.setInt(i++, o.getIdaoutorizo());
			pp.setInt(i++, o.getStatus());
			pp.setString(i++, o.getObservacion());
			pp.setInt(i++, o.getArchivosgenerados());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	/**
	 * Looks up the current row first and returns -1 without updating if find returns null, either
	 * because no row matches or because find failed. After a successful update, lastQuery holds
	 * only the changed columns.
	 */
	@Override
	public int edit(Solicitudesoficinas obj)
	{
		lastQuery = "";
		// find resets lastQuery and uses a separate connection from the UPDATE that follows.
		Solicitudesoficinas original = this.find(obj);
		if (original!=null)
		{
			Solicitudesoficinas o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setTime(i++,(o.getHora()!=null)?new java.sql.Time(o.getHora().getTime()):null);
				pp.setInt(i++, o.getIdaoutorizo());
				pp.setInt(i++, o.getStatus());
				pp.setString(i++, o.getObservacion());
				pp.setInt(i++, o.getArchivosgenerados());
				pp.setString(i++, o.getIdoficina());
				pp.setDate(i++,(o.getFecha()!=null)?new java.sql.Date(o.getFecha().getTime()):null);
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
				int key = ps.executeUpdate();
				// For DML, executeUpdate returns a count of zero or more, so this replacement runs
				// whenever no exception occurs. If only status went from 1 to 2, lastQuery becomes
				// an UPDATE that sets status alone; if nothing changed, it becomes "".
				if (key>=0) lastQuery = getShortUpdate(original,o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}
	
	/**
	 * Only the key fields of o are used; returns the rows deleted, which is 0 when nothing
	 * matches, or -1 on error.
	 */
	@Override
	public int remove(Solicitudesoficinas o)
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
			pp.setString(i++, o.getIdoficina());
			pp.setDate(i++,(o.getFecha()!=null)?new java.sql.Date(o.getFecha().getTime()):null);
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Matches on the key fields of o only, and returns a new object built from the first row, or
	 * null when there is no row or an error occurs.
	 */
	@Override
	public Solicitudesoficinas find(Solicitudesoficinas o)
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
			pp.setString(i++, o.getIdoficina());
			pp.setDate(i++,(o.getFecha()!=null)?new java.sql.Date(o.getFecha().getTime()):null);
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next())
			{
				// Reassigning the parameter leaves the caller's object untouched; the result is a
				// fresh instance.
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Returns an empty list when jb is null and null on any exception, including those thrown
	 * while building the join maps.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if (jb == null) return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			// With a non-empty values list, the criteria are a WHERE body with ? placeholders, for
			// example "status = ?" with [2]. Otherwise the criteria text is appended as is, right
			// after the join SQL.
			if (cb == null)
			{
				// SIN CRITERIA
				ps = conn.prepareStatement(jb.toString());
			}
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			{
				// CON CRITERIA SEGURA
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			}
			else
			{
				// CON CRITERIA NO SEGURA
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					// CON CRITERIA SEGURA
					for (Object value : cb.getValuesList())
					{
						// Values are bound in list order starting at 1, so their order must match
						// the placeholders in getPreparedCriteria.
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}
				else
				{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}
			else
			{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next())
			{
				// Each row starts at column index 1 with a new iterator over the join list, so the
				// chain of DAOs restarts for every row.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Same three ways of building SQL as the join variant, but over the single table, mapping rows
	 * by plain column names. Returns null on SQLException.
	 */
	@Override
	public List<Solicitudesoficinas> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Solicitudesoficinas o = null;
		List<Solicitudesoficinas> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if (cb == null)
			{
				// SIN CRITERIA
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			{
				// CON CRITERIA SEGURA
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			}
			else
			{
				// CON CRITERIA NO SEGURA
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					// CON CRITERIA SEGURA
					for (Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}
				else
				{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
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
				if (o!=null) list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Solicitudesoficinas> findAll()
	{
		// With null criteria the query is FIND_BY_BASE alone, so every row is returned.
		return this.findBy(null);
	}
	
	/**
	 * query is expected to be a SELECT COUNT-style statement; the result is the first column of
	 * the first row, 0 if there is no row, and -1 on SQLException.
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
			if (cb == null)
			{
				// SIN CRITERIA
				ps = conn.prepareStatement(query);
			}
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			{
				// CON CRITERIA SEGURA
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			}
			else
			{
				// CON CRITERIA NO SEGURA
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					// CON CRITERIA SEGURA
					for (Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}
				else
				{
					lastQuery = query+cb.getPreparedCriteria();
				}
			}
			else
			{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	@Override
	public int getCount(CriteriaBuilder cb)
	{
		return this.getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount()
	{
		return this.getCount(null);
	}
	
	/**
	 * Reads the database server's timestamp rather than the JVM clock; it does not touch
	 * lastQuery. Returns null on failure.
	 */
	@Override
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next())
			{
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	/**
	 * getInt returns 0 for SQL NULL, so null numeric columns come back as 0. The result is null
	 * only when rs itself is null.
	 */
	@Override
	public Solicitudesoficinas getEntityFromRS(ResultSet rs) throws SQLException
	{
		Solicitudesoficinas o = null;
		if (rs!=null)
		{
			o = new Solicitudesoficinas();
			o.setIdoficina(rs.getString("idoficina"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setIdaoutorizo(rs.getInt("idaoutorizo"));
			o.setStatus(rs.getInt("status"));
			o.setObservacion(rs.getString("observacion"));
			o.setArchivosgenerados(rs.getInt("archivosgenerados"));
			return o;
		}
		return null;
	}
	
	/**
	 * Reads this table's seven columns prefixed by the alias, then either hands the same iterator
	 * to the next join's DAO or creates the ModelMap at the end of the chain. Each level adds its
	 * model on the way back, so the last join is added first.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
        ModelMap mc = null;
		Solicitudesoficinas o = null;
        if (rs != null && join != null)
        {
			String alias = null;
			// actual is set when a previous DAO in the chain calls in; on the first call the alias
			// comes from the first join in the iterator.
			if (actual!=null)
				alias = actual.getAlias();
			else if (join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
            o = new Solicitudesoficinas();
			o.setIdoficina(rs.getString(alias+".idoficina"));
			// index counts the columns taken so far, seven per entity, and is passed on, although
			// columns here are read by alias name.
			index++;
			o.setFecha(rs.getDate(alias+".fecha"));
			index++;
			o.setHora(rs.getTime(alias+".hora"));
			index++;
			o.setIdaoutorizo(rs.getInt(alias+".idaoutorizo"));
			index++;
			o.setStatus(rs.getInt(alias+".status"));
			index++;
			o.setObservacion(rs.getString(alias+".observacion"));
			index++;
			o.setArchivosgenerados(rs.getInt(alias+".archivosgenerados"));
			index++;
            if (join.hasNext())
            {
                Join j = join.next();
                if ( j.getDao() == null ) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO class is resolved through the Guice injector, so it must be bound
                // there.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else // en el ultimo join se instancia el modelmap
            {
                mc = new ModelMap(new HashMap<>());
            }
			mc.addModel(alias, o);
        }
		return mc;
	}

	/**
	 * Builds a log string of an UPDATE that lists only the columns whose values differ, using the
	 * after values, with the key from after in the WHERE clause. Nothing is executed here.
	 */
	private String getShortUpdate(Solicitudesoficinas before, Solicitudesoficinas after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE contabilidad.solicitudesoficinas SET ";
		if (!before.getIdoficina().equals(after.getIdoficina()))
		{
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		// The first branch covers a non-null before value that differs; the second covers exactly
		// one of the two being null. If both are null, fecha is left out.
		if (before.getFecha()!=null && !before.getFecha().equals(after.getFecha()))
		{
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		else if (before.getFecha()!=after.getFecha() && (before.getFecha()==null || after.getFecha()==null))
        {
            temp += "fecha = ?, ";
			lista.add(after.getFecha());
        }
		if (before.getHora()!=null && !before.getHora().equals(after.getHora()))
		{
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		else if (before.getHora()!=after.getHora() && (before.getHora()==null || after.getHora()==null))
        {
            temp += "hora = ?, ";
			lista.add(after.getHora());
        }
		if (before.getIdaoutorizo()!=after.getIdaoutorizo())
		{
			temp += "idaoutorizo = ?, ";
			lista.add(after.getIdaoutorizo());
		}
		if (before.getStatus()!=after.getStatus())
		{
			temp += "status = ?, ";
			lista.add(after.getStatus());
		}
		// Null-aware comparison: null to null counts as unchanged, and null to a value counts as
		// changed.
		if (before.getObservacion()==null ? after.getObservacion()!=null : !before.getObservacion().equals(after.getObservacion()))
		{
			temp += "observacion = ?, ";
			lista.add(after.getObservacion());
		}
		if (before.getArchivosgenerados()!=after.getArchivosgenerados())
		{
			temp += "archivosgenerados = ?, ";
			lista.add(after.getArchivosgenerados());
		}
		// If no column changed, the SET clause is still the bare prefix, and the method returns
		// "".
		if (!temp.equals("UPDATE contabilidad.solicitudesoficinas SET "))
		{
			// Drops the trailing ", " left by the last appended column before adding the WHERE
			// clause.
			temp = temp.substring(0,temp.length()-2);
			temp += " WHERE idoficina = ? AND fecha = ?";
			lista.add(after.getIdoficina());
			lista.add(after.getFecha());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
