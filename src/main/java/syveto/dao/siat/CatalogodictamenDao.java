/*
 * Reads and writes rows of the siat.catalogodictamen table over JDBC, maps them to
 * Catalogodictamen objects, and also runs filtered queries, joined queries, row counts and a
 * database clock lookup. Every public method except the delegating ones opens its own connection
 * through persistencia for the injected server name, binds parameters through a prepared
 * statement, and closes the result set, statement and connection in a finally block. Before
 * executing, most methods store the statement with its values filled in as lastQuery, so a failure
 * can be logged with the exact SQL. Failures are signalled by -1 or null rather than by thrown
 * exceptions. edit depends on find to load the current row, then uses getShortUpdate to replace
 * lastQuery with an update that lists only the changed columns.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Catalogodictamen;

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

public class CatalogodictamenDao implements GenericDao<Catalogodictamen>{
	/**
	 * Supplies a connection on each call; nothing here keeps a connection open between calls.
	 */
	protected Persistencia persistencia;
	/**
	 * Name handed to persistencia.connect on every call; it is injected from the "Server205"
	 * binding.
	 */
	protected String server;
	/**
	 * Instance state shared by all calls on this object. Each method resets it to empty first,
	 * except getCurrentDate, which leaves it unchanged.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.catalogodictamen";
	private static final String FIND_BY_BASE = "SELECT * FROM siat.catalogodictamen";

	private static final String FIND_BY_ID = "SELECT * FROM siat.catalogodictamen " +
			"WHERE iddictamen = ? ";

	/**
	 * Positional insert with no column list: the first column receives null and the next five take
	 * the values in the order create binds them, so adding or reordering table columns breaks the
	 * insert.
	 */
	private static final String INSERT = "INSERT INTO siat.catalogodictamen VALUES (" +
			"null,?,?,?,?,?" +
			")";

	private static final String DELETE = "DELETE FROM siat.catalogodictamen " +
			"WHERE iddictamen = ? ";
	
	/**
	 * The key is the sixth and last placeholder, after the five data columns.
	 */
	private static final String UPDATE = "UPDATE siat.catalogodictamen SET " +
			"dictamen = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonal = ? " +
			"WHERE iddictamen = ?";
	
	@Inject
	public CatalogodictamenDao(Persistencia persistencia, @Named("Server205") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Catalogodictamen o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Generated keys are requested so the id assigned by the database can be returned
			// instead of the row count.
			ps = conn.prepareStatement( INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams( ps );
		
			int i = 1;
			pp.setString( i++,  o.getDictamen());
			pp.setInt( i++,  o.getEstatus());
			// Converts through epoch milliseconds so the JDBC type matches the column; a null date
			// stays null.
			pp.setDate( i++,  o.getFechamod() != null ? new Date( o.getFechamod().getTime() ) : null );
			pp.setTime( i++,  o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime() ) : null );
			pp.setInt( i++,  o.getIdpersonal());
			
			lastQuery = DBUtils.getQueryFromprepareStatement( INSERT, pp.getParamLIst() );
			
			// key first holds the update count, for example 1, and is replaced only if the driver
			// returns a generated key row; otherwise the count itself is returned.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if ( rs.next() )
				key = rs.getLong( 1 );
			
			return key;
		} catch ( SQLException ex ) {
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
			// -1 cannot be confused with a generated id or a row count, both of which are
			// non-negative.
			return -1;
		} finally {
			DBUtils.close( rs );
			DBUtils.close( ps );
			DBUtils.close( conn );
		}
	}

	@Override
	public int edit(Catalogodictamen obj) {
		lastQuery = "";
		// Only iddictamen is used for the lookup. A missing row ends the edit with -1 and no
		// update, and the loaded row is kept for the change comparison below.
		Catalogodictamen original = find( obj );
		if ( original != null ) {
			Catalogodictamen o = obj;			
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect( server );
			try {
				ps = conn.prepareStatement( UPDATE );
				PreparedParams pp = new PreparedParams( ps );
				int i = 1;
				pp.setString( i++, o.getDictamen());
				pp.setInt( i++, o.getEstatus());
				pp.setDate( i++,  o.getFechamod() != null ? new Date( o.getFechamod().getTime() ) : null );
				pp.setTime( i++,  o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime() ) : null );
				pp.setInt( i++, o.getIdpersonal());
				// The key comes last, matching the WHERE placeholder in UPDATE.
				pp.setInt( i++, o.getIddictamen());
				
				lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE, pp.getParamLIst() );
				
				int key = ps.executeUpdate();
				// On success the full rendered update is replaced by a shorter one listing only
				// the changed columns, or by "" when nothing differs. For example, if only estatus
				// changes from 1 to 0 on id 7, it becomes an update of estatus alone with WHERE
				// iddictamen = 7.
				if ( key >= 0 )
					lastQuery = getShortUpdate( original, o );
				
				return key;
			} catch ( SQLException ex ) {
				LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
				return -1;
			} finally {
				DBUtils.close( rs );
				DBUtils.close( ps );
				DBUtils.close( conn );
			}
		}
		
		return -1;
	}

	@Override
	public int remove(Catalogodictamen o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server );
		try {
			ps = conn.prepareStatement( DELETE );
			PreparedParams pp = new PreparedParams( ps );
			
			int i = 1;
			// Only the key is bound; the other fields of o are ignored. The returned count is 0
			// when no row matches.
			pp.setInt( i++,  o.getIddictamen());
			
			lastQuery = DBUtils.getQueryFromprepareStatement( DELETE, pp.getParamLIst() );
			
			int key = ps.executeUpdate();
			
			return key;
		} catch ( SQLException ex ) {
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
			return -1;
		} finally {
			DBUtils.close( rs );
			DBUtils.close( ps );
			DBUtils.close( conn );
		}
	}

	@Override
	public Catalogodictamen find(Catalogodictamen o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server );
		try {
			ps = conn.prepareStatement( FIND_BY_ID );
			PreparedParams pp = new PreparedParams( ps );
			
			int i = 1;
			pp.setInt( i++,  o.getIddictamen());
			
			lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID, pp.getParamLIst() );
			rs = ps.executeQuery();
			// Only the first matching row is mapped. A missing row and a SQL error both end in the
			// null below, so callers cannot tell them apart.
			if ( rs.next() ) {
				o = getEntityFromRS( rs );
				return o;
			}
		} catch ( SQLException ex ) {
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a join description there is nothing to select, so an empty list is returned and
		// no connection is opened.
		if ( jb == null )
			return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server );
		try {
			if ( cb == null )
				ps = conn.prepareStatement( jb.toString() );
			else {
				// With no bound values the criteria text is appended as is, so it must supply its
				// own keyword or be empty. With values, " WHERE " is inserted between the select
				// and the criteria.
				if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() )
					ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );
				else
					ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
			}
			
			int i = 1;
			if ( cb != null )
				if ( cb.getValuesList() != null ) {
					// Placeholders are bound in list order starting at 1, so the list order must
					// match the placeholder order in the criteria text.
					for ( Object value : cb.getValuesList() ) {
						ps.setObject( i++, value );
					}
					lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
				} else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while ( rs.next() ) {
				// A fresh iterator over the join list is used for each row, so every row walks the
				// whole join chain from the first entry, starting at column index 1.
				mm = getMapFromRS( rs, 1, jb.getJoinList().iterator(), null );
				if ( mm != null )
					list.add( mm );
			}
			return list;
		} catch ( Exception ex ) {
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		return null;
	}
	
	@Override
	public List<Catalogodictamen> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Catalogodictamen o = null;
		List<Catalogodictamen> list = new ArrayList<Catalogodictamen>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server );
		try {
			// Same query building as the join variant, but the base is a plain SELECT * of this
			// table, and rows are mapped by unqualified column names.
			if ( cb == null )
				ps = conn.prepareStatement( FIND_BY_BASE );
			else {
				if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() )
					ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );
				else
					ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
			}
			
			int i = 1;
			if ( cb != null )
				if ( cb.getValuesList() != null ) {
					for ( Object value : cb.getValuesList() ) {
						ps.setObject( i++, value );
					}
					lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
				} else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while ( rs.next() ) {
				o = getEntityFromRS( rs );
				if ( o != null )
					list.add( o );
			}
			return list;
		} catch ( SQLException ex ) {
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		return null;
	}

	@Override
	public List<Catalogodictamen> findAll() {
		// A null criteria makes findBy run the unfiltered base select.
		return findBy( null );
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect( server );
		try {
			if ( cb == null )
				ps = conn.prepareStatement( query );
			else {
				if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() )
					ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
				else
					ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
			}
			
			int i = 1;
			if ( cb != null )
				if ( cb.getValuesList() != null ) {
					for ( Object value : cb.getValuesList() ) {
						ps.setObject( i++, value );
					}
					lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
				} else
					lastQuery = query + cb.getPreparedCriteria();
			else
				lastQuery = query;
			rs = ps.executeQuery();
			if ( rs.next() )
				rows = rs.getInt( 1 );
			
			return rows;
		} catch ( SQLException ex ) {
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
			return -1;
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
	}

	@Override
	public int getCount( CriteriaBuilder cb ) {
		return getCount( cb, GET_COUNT );
	}

	@Override
	public int getCount() {
		return getCount( null );
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server );
		try {
			ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
			rs = ps.executeQuery();
			if ( rs.next() ) {
				java.util.Date o = rs.getTimestamp( 1 );
				return o;
			}
		} catch ( SQLException ex ) {
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		return null;
	}

	@Override
	public Catalogodictamen getEntityFromRS(ResultSet rs) throws SQLException {
		Catalogodictamen o = null;
		
		if ( rs != null ) {
			o = new Catalogodictamen();
			
			o.setIddictamen( rs.getInt( "iddictamen" ) );
			o.setDictamen( rs.getString( "dictamen" ) );
			o.setEstatus( rs.getInt( "estatus" ) );
			o.setFechamod( rs.getDate( "fechamod" ) );
			o.setHoramod( rs.getTime( "horamod" ) );
			o.setIdpersonal( rs.getInt( "idpersonal" ) );
			return o;
		}

		return null;
	}
	
	@Override
	public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Catalogodictamen o = null;
		
		if ( rs != null && join != null ) {
			String alias = null;
			if ( actual != null )
				alias = actual.getAlias();
			else if( join.hasNext() ) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Catalogodictamen();
			
			o.setIddictamen( rs.getInt( alias + ".iddictamen" ) );
			index++;
			o.setDictamen( rs.getString( alias + ".dictamen" ) );
			index++;
			o.setEstatus( rs.getInt( alias + ".estatus" ) );
			index++;
			o.setFechamod( rs.getDate( alias + ".fechamod" ) );
			index++;
			o.setHoramod( rs.getTime( alias + ".horamod" ) );
			index++;
			o.setIdpersonal( rs.getInt( alias + ".idpersonal" ) );
			index++;
			
			if ( join.hasNext() ) {
				Join j = join.next();
				if ( j.getDao() == null )
					throw new RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance( j.getDao() );
				mc = dao.getMapFromRS( rs, index, join, j );
			} else
				mc = new ModelMap( new HashMap<String, Object>() );
			
			mc.addModel( alias, o );
		}
		
		return mc;
	}

	
	/**
	 * Compares the stored row with the edited one field by field and renders an update containing
	 * only the columns whose values differ, for use as a log entry. It does not execute anything.
	 */
	private String getShortUpdate( Catalogodictamen before, Catalogodictamen after ) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE siat.catalogodictamen SET ";
	
		
		if ( before.getIddictamen() != after.getIddictamen() ) {
			temp += "iddictamen = ?, ";
			lista.add( after.getIddictamen() );
		}
		if ( !before.getDictamen().equals( after.getDictamen() ) ) {
			temp += "dictamen = ?, ";
			lista.add( after.getDictamen() );
		}
		if ( before.getEstatus() != after.getEstatus() ) {
			temp += "estatus = ?, ";
			lista.add( after.getEstatus() );
		}
		
		// The first branch covers a non-null old date that differs, including a new null. The
		// second covers a null old date with a non-null new one. Two nulls add nothing.
		if ( before.getFechamod() != null && !before.getFechamod().equals( after.getFechamod() ) ) {
			temp += "fechamod = ?, ";
			lista.add( after.getFechamod() );
		} else if ( before.getFechamod() != after.getFechamod() && ( before.getFechamod() == null || after.getFechamod() == null ) ) {
			temp += "fechamod = ?, ";
			lista.add( after.getFechamod() );
		}
		if ( before.getHoramod() != null && !before.getHoramod().equals( after.getHoramod() ) ) {
			temp += "horamod = ?, ";
			lista.add( after.getHoramod() );
		} else if ( before.getHoramod() != after.getHoramod() && ( before.getHoramod() == null || after.getHoramod() == null ) ) {
			temp += "horamod = ?, ";
			lista.add( after.getHoramod() );
		}
		if ( before.getIdpersonal() != after.getIdpersonal() ) {
			temp += "idpersonal = ?, ";
			lista.add( after.getIdpersonal() );
		}
		// Text still equal to the bare prefix means no column changed, and the empty string is
		// returned. Otherwise the trailing ", " is cut off and the key is appended as the last
		// parameter.
		if ( !temp.equals( "UPDATE siat.catalogodictamen SET " ) ) {
			temp = temp.substring( 0, temp.length() - 2 );
			temp += " WHERE iddictamen = ?";
			lista.add( after.getIddictamen() );
			return DBUtils.getQueryFromprepareStatement( temp, lista );
		}
		return "";
	}
}
