/*
 * Maps rows of syveto.accesoclientes to Accesoclientes objects and back, offering insert, keyed
 * lookup, update, delete, criteria queries, counts, joined reads and the database clock. Methods
 * bind their parameters by position and write a rendered SQL text into lastQuery before executing,
 * so the error log and getLastQuery show the statement that ran. edit first calls find to load the
 * stored row, then updates it, then replaces lastQuery with a statement listing only the changed
 * columns, built by getShortUpdate. The findBy overload that takes a JoinBuilder passes each row
 * to getMapFromRS, which hands every following join to the DAO the injector returns for it.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Accesoclientes;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for syveto.accesoclientes, whose rows are keyed by the pair (idcliente, idoficina). Every
 * call opens its own connection to the injected server and closes it in finally. On SQLException
 * it logs and returns -1 or null instead of throwing.
 */
public class AccesoclientesDao
	implements GenericDao<Accesoclientes>
{

	/**
	 * Source of connections; each method asks it for one by the server name.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name passed to persistencia.connect, injected from the binding named Server13.
	 */
	protected String server;
	/**
	 * Rendered SQL of the latest statement built; most methods reset it to empty first,
	 * getCurrentDate leaves it alone.
	 */
	protected String lastQuery = "";

	/**
	 * Base statement for getCount(cb); criteria text is appended to it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.accesoclientes";
	/**
	 * Base statement for findBy(cb) and findAll; criteria text is appended to it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM syveto.accesoclientes";
	private static final String FIND_BY_ID = "SELECT * FROM syveto.accesoclientes WHERE idcliente = ? AND idoficina = ? ";
	/**
	 * Positional VALUES with no column list, so the bind order in create must follow the table's
	 * column order: idcliente, idoficina, idpersonalalta, fechapassword, horapassword.
	 */
	private static final String INSERT = "INSERT INTO syveto.accesoclientes VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM syveto.accesoclientes WHERE idcliente = ? AND idoficina = ? ";
	/**
	 * Only the three non-key columns are set; the key goes in WHERE, so edit cannot move a row to
	 * another key.
	 */
	private static final String UPDATE = "UPDATE syveto.accesoclientes SET idpersonalalta = ?, fechapassword = ?, horapassword = ? WHERE idcliente = ? AND idoficina = ?";

	@Inject
	public AccesoclientesDao( Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery()
	{
		return this.lastQuery;
	}

	@Override
	public long create( Accesoclientes o )
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key;
		Connection conn = persistencia.connect( server );
		try
		{
			ps = conn.prepareStatement ( INSERT );
			PreparedParams pp = new PreparedParams( ps );

			int i = 1;
pp.setInt (i ++, o.getIdcliente() );
			pp.setString (i ++, o.getIdoficina() );
pp.setInt (i ++, o.getIdpersonalalta() );
			// Date and time are rebuilt as java.sql types from their millisecond value; a null
			// value is bound as SQL NULL.
			pp.setDate (i ++, o.getFechapassword() != null?new java.sql.Date(o.getFechapassword().getTime()):null);
			pp.setTime (i ++, o.getHorapassword() != null?new java.sql.Time(o.getHorapassword().getTime()):null);
			
			// Rendered before executing so a failing insert is logged with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement( INSERT, pp.getParamLIst() );
			// The result is the affected row count, not a generated key: 1 when the row was
			// inserted.
			key = (long) ps.executeUpdate();
			return key;
		}
		catch ( SQLException ex )
		{
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			return -1L;
		}
		finally
		{
			DBUtils.close( rs );
			DBUtils.close( ps );
			DBUtils.close( conn );
		}
	}

	@Override
	public int edit( Accesoclientes obj )
	{
		lastQuery = "";
		// Only the key of obj is used for this lookup; a missing row or a failed lookup makes edit
		// return -1 without updating.
		Accesoclientes original = find(obj);
		if(original != null)
		{
			Accesoclientes o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			int key;
			Connection conn = persistencia.connect( server );
			try
			{
			
				ps = conn.prepareStatement ( UPDATE );
				PreparedParams pp = new PreparedParams( ps );
					
				// Positions 1 to 3 fill the SET list and 4 to 5 the WHERE key, matching the
				// placeholder order in UPDATE.
				int i = 1;
pp.setInt (i ++, o.getIdpersonalalta() );
				pp.setDate (i ++, o.getFechapassword() != null?new java.sql.Date(o.getFechapassword().getTime()):null);
				pp.setTime (i ++, o.getHorapassword() != null?new java.sql.Time(o.getHorapassword().getTime()):null);
			pp.setInt (i ++, o.getIdcliente() );
		pp.setString (i ++, o.getIdoficina() );
			
				lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE, pp.getParamLIst() );

				key = ps.executeUpdate();

				if ( key >= 0 )
				{
					// Replaces the full statement with one naming only changed columns; for
					// example, if only idpersonalalta went from 3 to 7, it becomes an UPDATE
					// setting idpersonalalta to 7 with the key values in WHERE, and it is empty
					// when nothing differs.
					lastQuery = getShortUpdate(original, o);
				}

					return key;
			}
			catch ( SQLException ex )
			{
				LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
				return -1;
			}
			finally
			{
				DBUtils.close( rs );
				DBUtils.close( ps );
				DBUtils.close( conn );
			}
		}
		return -1;
	}

	@Override
	public int remove( Accesoclientes o )
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key;
		Connection conn = persistencia.connect( server );
		try
		{
			ps = conn.prepareStatement ( DELETE );
						
					PreparedParams pp = new PreparedParams( ps );	
					
					int i = 1;
					pp.setInt (i ++, o.getIdcliente() );
		pp.setString (i ++, o.getIdoficina() );
			
					
					lastQuery = DBUtils.getQueryFromprepareStatement( DELETE, pp.getParamLIst() );

			// Returns 0 when no row has this key, 1 when one was deleted.
			key = ps.executeUpdate();
			return key;
		}
		catch ( SQLException ex )
		{
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			return -1;
		}
		finally
		{
			DBUtils.close( rs );
			DBUtils.close( ps );
			DBUtils.close( conn );
		}
	}

	@Override
	public Accesoclientes find( Accesoclientes o )
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server );
		try
		{
			ps = conn.prepareStatement ( FIND_BY_ID );
				PreparedParams pp = new PreparedParams( ps );	
				
				int i = 1;
pp.setInt (i ++, o.getIdcliente() );
		pp.setString (i ++, o.getIdoficina() );
			
				lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID, pp.getParamLIst() );

			rs = ps.executeQuery();
			if ( rs.next() )
			{
				// A new object is built from the first row; the caller's argument is not modified.
				o = getEntityFromRS( rs );
				return o;
			}
			return null;
		}
		catch ( SQLException ex )
		{
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			return null;
		}
		finally
		{
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
	}

	@Override
	public List<ModelMap> findBy( CriteriaBuilder cb, JoinBuilder jb )
	{
		// A missing JoinBuilder yields an empty list, while a failure later yields null.
		if( jb == null )
		{
			return new ArrayList<>();
		}
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server );
		try
		{
			if( cb == null )
			{
				ps = conn.prepareStatement( jb.toString() );
			}
			else
			{
				// WHERE is inserted only when there are bound values; criteria text without values
				// is appended directly, so it must bring its own leading space and keyword.
				if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
				{
					ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
				}
				else
				{
					ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );
				}
			}
				
			int i = 1;
			if( cb != null )
			{
				if( cb.getValuesList() != null )
				{
					// Criteria values fill the placeholders in list order starting at 1.
					for( Object value : cb.getValuesList() )
					{
						ps.setObject( i++, value );
					}
					lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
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
			while ( rs.next() )
			{
				// A fresh iterator over the join list is taken for each row, so every row starts
				// again from the first join's alias.
				mm = getMapFromRS( rs, 1, jb.getJoinList().iterator(), null );
				if ( mm != null )
				{
					list.add( mm );
				}
			}
			return list;
		}
		catch ( Exception ex )
		{
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			return null;
		}
		finally
		{
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
	}

	@Override
	public List<Accesoclientes> findBy( CriteriaBuilder cb )
	{
		lastQuery = "";
		Accesoclientes o = null;
		List<Accesoclientes> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server );
		try
		{
			if( cb == null )
			{
				// With no criteria every row of the table is returned.
				ps = conn.prepareStatement( FIND_BY_BASE);
			}
			else
			{
				if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
				{
					ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
				}
				else
				{
					ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );
				}
			}
				
			int i = 1;
			if( cb != null )
			{
				if( cb.getValuesList() != null )
				{
					for( Object value : cb.getValuesList() )
					{
						ps.setObject( i++, value );
					}
					lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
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
			while ( rs.next() )
			{
				o = getEntityFromRS( rs );
				if ( o != null )
				{
					list.add( o );
				}
			}
			return list;
		}
		catch ( SQLException ex )
		{
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			return null;
		}
		finally
		{
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
	}

	@Override
	public List<Accesoclientes> findAll()
	{
		// Null criteria makes findBy select every row.
		return findBy( null );
	}

	@Override
	public int getCount( CriteriaBuilder cb, String query )
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Stays 0 when the count query returns no row.
		int rows  = 0;
		Connection conn = persistencia.connect( server );
		try
		{
			if ( cb == null )
			{
				// query is expected to be a complete count statement whose first column holds the
				// number.
				ps = conn.prepareStatement( query );
			}
			else
			{
				if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
				{
					ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
				}
				else
				{
					ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
				}
			}

			int i = 1;
			if( cb != null )
			{
				if( cb.getValuesList() != null )
				{
					for( Object value : cb.getValuesList() )
					{
						ps.setObject( i++, value );
					}
					lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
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
			if ( rs.next() )
			{
				// Reads the count from the first column of the first row.
				rows = rs.getInt( 1 );
			}
			return rows;
		}
		catch ( SQLException ex )
		{
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			return -1;
		}
		finally
		{
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
	}

	@Override
	public int getCount( CriteriaBuilder cb )
	{
		// Counts rows of syveto.accesoclientes matching the criteria, or all rows when cb is null.
		return getCount( cb, GET_COUNT );
	}

	@Override
	public int getCount(  )
	{
		return getCount( null);
	}

	@Override
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.util.Date o = null;
		Connection conn = persistencia.connect( server );
		try
		{
			// Asks the database rather than the JVM, so the value follows the server's clock; the
			// Timestamp returned is a java.util.Date subclass.
			ps = conn.prepareStatement ( "SELECT CURRENT_TIMESTAMP" );
			rs = ps.executeQuery();
			if ( rs.next() )
			{
				o = rs.getTimestamp( 1 );
				return o;
			}
			return null;
		}
		catch ( SQLException ex )
		{
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
			return null;
		}
		finally
		{
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
	}

	@Override
	public Accesoclientes getEntityFromRS( ResultSet rs ) throws SQLException
	{
		Accesoclientes o = null;
		if( rs != null )
		{
			// Reads the row the cursor is on, so the caller must already have called next(); SQL
			// NULL in an int column becomes 0.
			o = new Accesoclientes();
 o.setIdcliente(rs.getInt("idcliente"));
			o.setIdoficina(rs.getString("idoficina"));
 o.setIdpersonalalta(rs.getInt("idpersonalalta"));
			o.setFechapassword(rs.getDate("fechapassword"));
			o.setHorapassword(rs.getTime("horapassword"));
			
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException
	{
		Join j;
		ModelMap mc = null;
		Accesoclientes o = null;
		String alias;
		// Returns null when either the result set or the join iterator is missing.
		if( rs != null && join != null )
		{
			alias = null;
			// A DAO earlier in the chain passes its join as actual; the first call takes the first
			// join from the iterator for this table's alias.
			if( actual != null )
			{
				alias = actual.getAlias();
			}
			else if( join.hasNext() )
			{
				j = join.next();
				alias = j.getAlias();
			}
			o = new Accesoclientes();
 // Columns are read by alias.column labels, so the join SELECT must expose them under those
 // labels.
 o.setIdcliente(rs.getInt( alias + ".idcliente" ));
 // index advances once per column, five in total, and is handed to the next DAO; this method
 // itself reads by label only.
 index++;
			o.setIdoficina(rs.getString( alias + ".idoficina" ));
 index++;
 o.setIdpersonalalta(rs.getInt( alias + ".idpersonalalta" ));
 index++;
			o.setFechapassword(rs.getDate( alias + ".fechapassword" ));
 index++;
			o.setHorapassword(rs.getTime( alias + ".horapassword" ));
 index++;
			
			// Each DAO consumes one join from the shared iterator; with joins A then B, this DAO
			// reads A, calls B's DAO with index 6, which builds the empty map and adds B, then
			// this adds A under its alias.
			if( join.hasNext() )
			{
				j = join.next();
				if( j.getDao() == null )
				{
					// A join with no DAO class cannot continue the chain; findBy catches this,
					// logs it and returns null.
					throw new RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance( j.getDao() );
				mc = dao.getMapFromRS( rs, index, join, j );
			}
			else
			{
				mc = new ModelMap( new HashMap<>() );
			}
			mc.addModel( alias, o );
		}
		return mc;
	}

	/**
	 * Compares the stored row with the new values and renders an UPDATE for only the differing
	 * columns, filling each with the new value and the new key.
	 */
	private String getShortUpdate( Accesoclientes before, Accesoclientes after ) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE syveto.accesoclientes SET ";
if( before.getIdcliente() != after.getIdcliente() )
		{
			temp += "idcliente = ?, ";
			lista.add(  after.getIdcliente() );
		}
		// Uses equals on the stored idoficina, so it must not be null.
		if( !before.getIdoficina().equals( after.getIdoficina() ) )
		{
			temp += "idoficina = ?, ";
			lista.add(  after.getIdoficina() );
		}
if( before.getIdpersonalalta() != after.getIdpersonalalta() )
		{
			temp += "idpersonalalta = ?, ";
			lista.add(  after.getIdpersonalalta() );
		}
		if( before.getFechapassword() != null && !before.getFechapassword().equals( after.getFechapassword() ) )
		{
			temp += "fechapassword = ?, ";
			lista.add(  after.getFechapassword() );
		}
		else if( before.getFechapassword() != after.getFechapassword() && ( before.getFechapassword() == null || after.getFechapassword() == null ) )
		{
			temp += "fechapassword = ?, ";
			lista.add(  after.getFechapassword() );
		}
		if( before.getHorapassword() != null && !before.getHorapassword().equals( after.getHorapassword() ) )
		{
			temp += "horapassword = ?, ";
			lista.add(  after.getHorapassword() );
		}
		else if( before.getHorapassword() != after.getHorapassword() && ( before.getHorapassword() == null || after.getHorapassword() == null ) )
		{
			temp += "horapassword = ?, ";
			lista.add(  after.getHorapassword() );
		}
		// The text still equal to the prefix means no column differed, so an empty string is
		// returned.
		if( !temp.equals( "UPDATE syveto.accesoclientes SET " ) )
		{
			// Drops the trailing comma and space left by the last column added.
			temp = temp.substring( 0, temp.length() - 2 );
			temp += " WHERE idcliente = ? AND idoficina = ?";
			lista.add( after.getIdcliente() );
		lista.add( after.getIdoficina() );
			
			return DBUtils.getQueryFromprepareStatement( temp, lista );
		}
		return "";
	}

	}
