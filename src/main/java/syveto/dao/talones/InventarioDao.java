/*
 * Reads and writes rows of the talones.inventario table over JDBC and maps them to Inventario
 * objects or, for join queries, to ModelMap entries. Each public method opens its own connection
 * through persistencia for the injected server name, binds parameters, records the rendered SQL in
 * lastQuery, executes, and closes result set, statement and connection in a finally block. SQL
 * failures are logged together with lastQuery and turned into -1 or null rather than thrown. edit
 * first loads the stored row through find, then after the update replaces lastQuery with a
 * statement listing only the columns that changed, built by getShortUpdate.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Inventario;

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

public class InventarioDao implements GenericDao<Inventario>{
	
	//tools
	protected Persistencia persistencia;
	/**
	 * Name handed to persistencia.connect on every call; the constructor receives it from the
	 * binding named "Server23".
	 */
	protected String server;
	/**
	 * Overwritten at the start of most calls and read by getLastQuery and the error log;
	 * getCurrentDate leaves it unchanged.
	 */
	protected String lastQuery = "";
	
	//CONSTANTES DE QUERYS
	private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.inventario";
	/**
	 * Carries no WHERE; the findBy methods append either " WHERE " plus the criteria or the
	 * criteria text alone.
	 */
	private final static String FIND_BY_BASE = "SELECT * FROM talones.inventario";
	
	private final static String FIND_BY_ID = 
		"SELECT * FROM talones.inventario WHERE idinventario = ? ";
	/**
	 * Names no columns, so the ten placeholders follow the table's column order and create must
	 * bind in that same order; the first column gets null and its generated value is read back as
	 * the key.
	 */
	private final static String INSERT = "INSERT INTO talones.inventario VALUES (null,?,?,?,?,?,?,?,?,?,?)";
	
	private final static String DELETE = 
		"DELETE FROM talones.inventario WHERE idinventario = ? ";
	
	/**
	 * Eleven placeholders: the ten data columns in the same order as INSERT, then idinventario for
	 * the WHERE.
	 */
	private final static String UPDATE = 
		"UPDATE talones.inventario SET folio = ?, fechainventario = ?, horainventario = ?, idpersonal = ?, fechamod =" + 
		" ?, horamod = ?, estatus = ?, meses = ?, fechainicubrir = ?, fechafincubrir = ? WHERE idinventario = ?";
	
	//CONSTRUCTOR
	@Inject
	public InventarioDao(Persistencia persistencia, @Named("Server23")String server) {
		this.persistencia = persistencia;
		this.server =  server;
	}
	
	/**
	 * Holds the SQL with values filled in from the most recent call, or "" if that call reset it
	 * and failed before rendering.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the generated idinventario when the driver reports one, otherwise the executeUpdate
	 * row count (for example 1), and -1 on SQLException.
	 */
	@Override
	public long create( Inventario o )
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect( this.server );
		try 
		{
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getFolio());
			// Each nullable java.util.Date is converted through its millisecond value, and a null
			// date or time is bound as SQL NULL.
			pp.setDate(i++, o.getFechainventario() != null ? 
					new java.sql.Date(o.getFechainventario().getTime()) : null);
			pp.setTime(i++, o.getHorainventario() != null ? new java.sql.Time(o.getHorainventario().getTime()) 
					: null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) 
					: null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) 
					: null);
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getMeses());
			pp.setDate(i++, o.getFechainicubrir() != null ? 
					new java.sql.Date(o.getFechainicubrir().getTime()) : null);
			pp.setDate(i++, o.getFechafincubrir() != null ? 
					new java.sql.Date(o.getFechafincubrir().getTime()) : null);
			
			// Rendered before executing so that a failing statement still shows up in the log.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key starts as the affected row count and is replaced only when a generated key row
			// exists.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
								
			return key;
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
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
	 * Returns -1 without touching the table when find yields null, either because no row has this
	 * id or because the lookup failed.
	 */
	@Override
	public int edit( Inventario obj )
	{
		this.lastQuery = "";
		Inventario original = this.find( obj );
		if ( original != null )
		{
			Inventario o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect( this.server );
			try 
			{
								
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setString(i++, o.getFolio());
				pp.setDate(i++, o.getFechainventario() != null ? 
						new java.sql.Date(o.getFechainventario().getTime()) : null);
				pp.setTime(i++, o.getHorainventario() != null ? new java.sql.Time(o.getHorainventario().getTime()) 
						: null);
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) 
						: null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) 
						: null);
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getMeses());
				pp.setDate(i++, o.getFechainicubrir() != null ? 
						new java.sql.Date(o.getFechainicubrir().getTime()) : null);
				pp.setDate(i++, o.getFechafincubrir() != null ? 
						new java.sql.Date(o.getFechafincubrir().getTime()) : null);
				
				// The id goes last, at position 11, to match the WHERE placeholder.
				pp.setLong(i++, o.getIdinventario());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After a successful update, lastQuery becomes the shortened statement of changed
				// columns, or "" when nothing differed from the stored row.
				if ( key >= 0 )
				{
					this.lastQuery = getShortUpdate( original, o );
				}
				return key;
			} 
			catch (SQLException ex) 
			{
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
						Thread.currentThread().getStackTrace());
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
	 * Only the id of the argument is used; returns the number of deleted rows, 0 when no row
	 * matches, -1 on SQLException.
	 */
	@Override
	public int remove( Inventario o )
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect( this.server );
		try 
		{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setLong(i++, o.getIdinventario());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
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
	 * Uses only idinventario from the argument and returns a fresh entity built from the row, or
	 * null when no row matches or the query fails.
	 */
	@Override
	public Inventario find( Inventario o )
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect( this.server );
		try 
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setLong(i++, o.getIdinventario());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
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
	 * Returns an empty list for a null JoinBuilder, one ModelMap per row otherwise, and null on
	 * any exception, which also covers the reflection and runtime errors getMapFromRS can raise.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if ( jb == null )
		{
			return new ArrayList<> ();
		}
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<> ();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect( this.server );
		try 
		{
			// Three shapes: no criteria runs the join SQL as is; criteria with values gets " WHERE
			// " inserted; criteria without values is appended directly, so any keyword or spacing
			// must already be in its text.
			if (cb == null) 
			{
				ps = conn.prepareStatement(jb.toString());
			} 
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			{
							
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} 
			else 
			{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) 
			{
				if (cb.getValuesList() != null) 
				{
					for (Object value : cb.getValuesList()) 
					{
						// Values bind in list order, so their count and order must match the
						// placeholders in getPreparedCriteria.
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} 
				else 
				{
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} 
			else 
			{
				this.lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) 
			{
				// A fresh iterator per row makes every row walk the join list from its first
				// entry, with column index starting at 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) 
				{
					list.add(mm);
				}
			}
		} 
		catch (Exception ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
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
	 * Same query-building scheme as the join variant but over FIND_BY_BASE, mapping each row by
	 * column name; returns null on SQLException.
	 */
	@Override
	public List<Inventario> findBy(CriteriaBuilder cb) 
	{		
		this.lastQuery = "";
		Inventario o = null;
		List<Inventario> list = new ArrayList<Inventario>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect( this.server );
		try 
		{
			if (cb == null) 
			{
				ps = conn.prepareStatement( FIND_BY_BASE );
			} 
			else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty()) 
			{	
				ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
			}
			else
			{
				ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) 
				{
					for (Object value : cb.getValuesList()) 
					{
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else 
				{
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} 
			else 
			{
				this.lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) 
			{
				o = getEntityFromRS(rs);
				if (o != null) 
				{
					list.add(o);
				}
			}
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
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
	 * A null criteria makes findBy run FIND_BY_BASE unfiltered.
	 */
	@Override
	public List<Inventario> findAll()
	{
		return this.findBy( null );
	}

	/**
	 * The query must put the count in its first column; returns 0 when no row comes back and -1 on
	 * SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) 
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect( this.server );
		try 
		{
			if (cb == null) 
			{
				ps = conn.prepareStatement(query);
			} 
			else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty()) 
			{
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			else 
			{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) 
			{
				if (cb.getValuesList() != null) 
				{					
					for (Object value : cb.getValuesList()) 
					{
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),	cb.getValuesList());
				} 
				else 
				{
					this.lastQuery = query + cb.getPreparedCriteria();
				}
			} 
			else 
			{
				this.lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) 
			{
				rows = rs.getInt(1);
			}
			return rows;
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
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
		return this.getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() 
	{
		return this.getCount(null);
	}

	/**
	 * Returns the database clock as a java.sql.Timestamp, or null on failure or empty result.
	 */
	@Override
	public java.util.Date getCurrentDate() 
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect( this.server );
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			java.util.Date o = null;
			if (rs.next()) {
				o = rs.getTimestamp(1);
			} else {
				return null;
			}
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
	 * Reads the row the cursor is on without advancing it; callers must call next first. SQL NULL
	 * in idinventario, idpersonal, estatus or meses reads as 0.
	 */
	@Override
	public Inventario getEntityFromRS (ResultSet rs) throws SQLException {
	Inventario o = null;
	if (rs != null) {
		o = new Inventario();
		
		o.setIdinventario(rs.getLong("idinventario") );
		o.setFolio(rs.getString("folio") );
		o.setFechainventario(rs.getDate("fechainventario") );
		o.setHorainventario(rs.getTime("horainventario") );
		o.setIdpersonal(rs.getInt("idpersonal") );
		o.setFechamod(rs.getDate("fechamod") );
		o.setHoramod(rs.getTime("horamod") );
		o.setEstatus(rs.getInt("estatus") );
		o.setMeses(rs.getInt("meses") );
		o.setFechainicubrir(rs.getDate("fechainicubrir") );
		o.setFechafincubrir(rs.getDate("fechafincubrir") );
	} else {
		return null;
	}
	return o;
}
	
	/**
	 * Fills one Inventario from alias-qualified columns, then either hands the shared iterator to
	 * the DAO of the next join, which returns the map this entity is added to, or starts an empty
	 * map when the list is exhausted. Example: joins [A, B] with index 1; the first call takes A,
	 * reads A.idinventario through A.fechafincubrir, advances index to 12, gets B's DAO and calls
	 * it with index 12 and actual B.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
			final Join actual) throws SQLException, InstantiationException,
			IllegalAccessException {
		ModelMap mc = null;
		Inventario o = null;
		if (rs != null && join != null) {
			String alias = null;
			
			// On the first call actual is null, so the alias comes from the first join; chained
			// calls pass the join they consumed.
			if ( actual != null )
			{
				alias = actual.getAlias();
			}
			else
			{
				if ( join.hasNext() )
				{
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			
			// If the list was empty the alias stays null and the column names begin with "null.".
			o = new Inventario ();
			o.setIdinventario(rs.getLong(alias + ".idinventario"));	
			index++;o.setFolio(rs.getString(alias + ".folio"));	
			index++;o.setFechainventario(rs.getDate(alias + ".fechainventario"));	
			index++;o.setHorainventario(rs.getTime(alias + ".horainventario"));	
			index++;o.setIdpersonal(rs.getInt(alias + ".idpersonal"));	
			index++;o.setFechamod(rs.getDate(alias + ".fechamod"));	
			index++;o.setHoramod(rs.getTime(alias + ".horamod"));	
			index++;o.setEstatus(rs.getInt(alias + ".estatus"));	
			index++;o.setMeses(rs.getInt(alias + ".meses"));	
			index++;o.setFechainicubrir(rs.getDate(alias + ".fechainicubrir"));	
			index++;o.setFechafincubrir(rs.getDate(alias + ".fechafincubrir"));	
			
			
			// Eleven columns read, so index ends at its start plus 11, the first column position
			// for the next DAO.
			index++;
			if ( join.hasNext() )
			{
				Join j = join.next();
				if ( j.getDao() == null )
				{
					// A join without a DAO class stops the chain; the join findBy catches this and
					// returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The DAO instance comes from the injector for each row, so any GenericDao in the
				// join list must be bindable there.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance( j.getDao() );
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
			{
				mc = new ModelMap( new HashMap<String, Object>() );
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

/**
 * Builds, only for logging, an UPDATE naming the columns whose value in after differs from before,
 * with values inlined; it is never executed. Returns "" when no column differs.
 */
private String getShortUpdate( final Inventario before, final Inventario after ) throws SQLException
{
	ArrayList<Object> lista = new ArrayList<> ();
	String temp = "UPDATE talones.inventario SET ";
	if (before.getIdinventario() != after.getIdinventario())
	{
		temp += "idinventario = ?, ";
		 lista.add(after.getIdinventario());
	}
	if (!before.getFolio().equals(after.getFolio()))
	{
		temp += "folio = ?, ";
		 lista.add(after.getFolio());
	}
	// Dates and times need two tests: the first catches a non-null old value that changed or
	// became null, the second catches null turning into a value. Example: before null, after
	// 2020-01-01 skips the first, passes the second; both null passes neither.
	if (before.getFechainventario() != null && !before.getFechainventario().equals(after.getFechainventario()))
	{
		temp += "fechainventario = ?, ";
		 lista.add(after.getFechainventario());
	}
	else if (before.getFechainventario() != after.getFechainventario() && (before.getFechainventario() == null || after.getFechainventario() == null))
	{
		temp += "fechainventario = ?, ";
		 lista.add(after.getFechainventario());
	}
	if (before.getHorainventario() != null && !before.getHorainventario().equals(after.getHorainventario()))
	{
		temp += "horainventario = ?, ";
		 lista.add(after.getHorainventario());
	}
	else if (before.getHorainventario() != after.getHorainventario() && (before.getHorainventario() == null || after.getHorainventario() == null))
	{
		temp += "horainventario = ?, ";
		 lista.add(after.getHorainventario());
	}
	if (before.getIdpersonal() != after.getIdpersonal())
	{
		temp += "idpersonal = ?, ";
		 lista.add(after.getIdpersonal());
	}
	if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
	{
		temp += "fechamod = ?, ";
		 lista.add(after.getFechamod());
	}
	else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
	{
		temp += "fechamod = ?, ";
		 lista.add(after.getFechamod());
	}
	if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
	{
		temp += "horamod = ?, ";
		 lista.add(after.getHoramod());
	}
	else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
	{
		temp += "horamod = ?, ";
		 lista.add(after.getHoramod());
	}
	if (before.getEstatus() != after.getEstatus())
	{
		temp += "estatus = ?, ";
		 lista.add(after.getEstatus());
	}
	if (before.getMeses() != after.getMeses())
	{
		temp += "meses = ?, ";
		 lista.add(after.getMeses());
	}
	if (before.getFechainicubrir() != null && !before.getFechainicubrir().equals(after.getFechainicubrir()))
	{
		temp += "fechainicubrir = ?, ";
		 lista.add(after.getFechainicubrir());
	}
	else if (before.getFechainicubrir() != after.getFechainicubrir() && (before.getFechainicubrir() == null || after.getFechainicubrir() == null))
	{
		temp += "fechainicubrir = ?, ";
		 lista.add(after.getFechainicubrir());
	}
	if (before.getFechafincubrir() != null && !before.getFechafincubrir().equals(after.getFechafincubrir()))
	{
		temp += "fechafincubrir = ?, ";
		 lista.add(after.getFechafincubrir());
	}
	else if (before.getFechafincubrir() != after.getFechafincubrir() && (before.getFechafincubrir() == null || after.getFechafincubrir() == null))
	{
		temp += "fechafincubrir = ?, ";
		 lista.add(after.getFechafincubrir());
	}
	
	
	// Still equal to the prefix means no column was added.
	if ( !temp.equals("UPDATE talones.inventario SET ") )
	{
		
		// Drops the trailing ", " left by the last added column.
		temp = temp.substring(0, temp.length() - 2);
		temp += " WHERE idinventario = ?";
		// The id is appended after all changed values to fill the WHERE placeholder last.
		lista.add(after.getIdinventario());
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
	else
	{
		return "";
	}
}
}
