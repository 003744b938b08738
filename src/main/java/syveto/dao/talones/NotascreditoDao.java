/*
 * Persists credit-note header rows in the talones.notascredito table and keeps each one paired
 * with its NcMA detail row, handled by an NcMADao taken from the injector. Each write runs the
 * header statement on a fresh connection from Persistencia and then runs the same operation on the
 * detail through NcMADao. The reads map rows to Notascredito objects, either by plain column name
 * or by alias when they are part of a chained join that getMapFromRS walks across several DAOs.
 * Every call resets and then refills lastQuery with the statement text and its parameters filled
 * in, and any SQLException is logged and reported as -1 or null.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.NcMA;
import syveto.model.talones.Notascredito;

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

public class NotascreditoDao implements GenericDao<Notascredito>
{
	/**
	 * Supplies a new connection to the configured server for every operation, and each method
	 * closes it in its finally block.
	 */
	protected Persistencia persistencia ;
	protected String server;
	/**
	 * Holds the text of the most recent statement with its parameters inlined, for logging and for
	 * callers through getLastQuery.
	 */
	protected String lastQuery = "";
	/**
	 * Replaced by a new injector instance on each create, edit and remove, so it is null until one
	 * of those has run the detail step.
	 */
	protected NcMADao daoMA;

	@Inject
	public NotascreditoDao(Persistencia persistencia, @Named("Server23") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery()
	{
		return lastQuery;
	}

	/**
	 * Returns the detail DAO used by the most recent write, so callers can inspect its state after
	 * the call.
	 */
	public NcMADao getNcMADao()
	{
		return daoMA;
	}

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.notascredito";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.notascredito"; 
	private static final String FIND_BY_ID = "SELECT * FROM talones.notascredito WHERE idnota = ? ";
	/**
	 * Gives no column list, so the twelve values must follow the table's column order, and create
	 * binds them in that order.
	 */
	private static final String INSERT = "INSERT INTO talones.notascredito VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.notascredito WHERE idnota = ? ";
	/**
	 * Eleven SET placeholders are followed by idnota in the WHERE clause, so edit binds idnota
	 * twelfth.
	 */
	private static final String UPDATE = "UPDATE talones.notascredito SET tipo = ?, idoficina = ?, tabla = ?, status = ?, cla_talon = ?, serie = ?, dirxml = ?, enviacorreo = ?, seenviocorreo = ?, metodopago = ?, nocuentapago = ? WHERE idnota = ?";


	/**
	 * Returns the affected-row count from the detail insert, 0 if no header row was written, or -1
	 * on an SQL error; the header is written first because the detail insert only runs once a
	 * header row exists.
	 */
	@Override
	public long create(Notascredito o)
	{
		lastQuery = "";
		NcMA objNcMA = o.getObjNcMA();
		// The check comes before any connection is opened, so a note without detail fails fast and
		// writes nothing.
		if( objNcMA == null )
		{
			throw new IllegalStateException( "Faltan objetos por inicilizarse");
		}
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server); 
		try 
		{
			ps = conn.prepareStatement(INSERT);			
		    PreparedParams pp = new PreparedParams( ps );
		    int i = 1;
		    pp.setString(  i++ , o.getIdnota() );
		    pp.setInt(  i++ , o.getTipo() );
		    pp.setString(  i++ , o.getIdoficina() );
		    pp.setString(  i++ , o.getTabla() );
		    pp.setInt(  i++ , o.getStatus() );
		    pp.setString(  i++ , o.getCla_talon() );
		    pp.setString(  i++ , o.getSerie() );
		    pp.setString(  i++ , o.getDirxml() );
		    pp.setInt(  i++ , o.getEnviacorreo() );
		    pp.setInt(  i++ , o.getSeenviocorreo() );
		    pp.setString(  i++ , o.getMetodopago() );
		    pp.setString(  i++ , o.getNocuentapago() );

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst() );
			// This is the affected-row count, not a generated key, so a normal insert gives 1.
			long key = ps.executeUpdate();
			if(key > 0)
			{
				// setTabla must be called before create, because the detail DAO is told which
				// table to use through it.
				daoMA = InjectorContainer.getInject().getInstance(NcMADao.class);
				daoMA.setTabla( o.getTabla() );
				key = daoMA.create( objNcMA );
				// Without its detail the header row is deleted again.
				if (key < 0) {
					DBUtils.close(ps);
					ps = conn.prepareStatement(DELETE);
					ps.setString(1, o.getIdnota());
					ps.executeUpdate();
				}
			}
			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(  
					 getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close( rs );
			DBUtils.close( ps );
			DBUtils.close( conn );
		}
	}
		
	/**
	 * Loads the stored row first and returns -1 if idnota does not exist; otherwise it updates the
	 * header and then the detail and returns the detail's result.
	 */
	@Override
	public int edit(Notascredito obj)
	{
		lastQuery = "";
		NcMA objNcMA = obj.getObjNcMA();
		if( objNcMA == null )
		{
			throw new IllegalStateException( "Faltan objetos por inicilizarse");
		}
		// find opens and closes its own connection and also resets lastQuery, so this must happen
		// before the update builds its own log text.
		Notascredito original = find(obj);
		if( original != null)
		{
		Notascredito o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server); 
		try 
		{
			ps = conn.prepareStatement(UPDATE);
			
		    PreparedParams pp = new PreparedParams( ps );
		    int i = 1;
		    pp.setInt(  i++ , o.getTipo() );
		    pp.setString(  i++ , o.getIdoficina() );
		    pp.setString(  i++ , o.getTabla() );
		    pp.setInt(  i++ , o.getStatus() );
		    pp.setString(  i++ , o.getCla_talon() );
		    pp.setString(  i++ , o.getSerie() );
		    pp.setString(  i++ , o.getDirxml() );
		    pp.setInt(  i++ , o.getEnviacorreo() );
		    pp.setInt(  i++ , o.getSeenviocorreo() );
		    pp.setString(  i++ , o.getMetodopago() );
		    pp.setString(  i++ , o.getNocuentapago() );
		    pp.setString(  i++ , o.getIdnota() );

			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst() );
			int key = ps.executeUpdate();
			// Zero updated rows still counts as success here, so the detail edit runs even when
			// the header row did not change.
			if(key >= 0)
			{
				// Replaces the full UPDATE text with one that names only the changed columns, or
				// with an empty string when nothing differed.
				lastQuery = getShortUpdate(original, o);
				daoMA = InjectorContainer.getInject().getInstance(NcMADao.class);
				daoMA.setTabla( o.getTabla() );
				key = daoMA.edit( objNcMA );
			}
			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(  
					 getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close( rs );
			DBUtils.close( ps );
			DBUtils.close( conn );
		}
		}
		return -1;
	}
	
	/**
	 * Deletes the header by idnota and then removes the detail, returning the detail's result or
	 * -1 on an SQL error.
	 */
	@Override
	public int remove(Notascredito o )
	{
		lastQuery = "";
		NcMA objNcMA = o.getObjNcMA();
		if( objNcMA == null )
		{
			throw new IllegalStateException( "Faltan objetos por inicilizarse");
		}
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);			
		    PreparedParams pp = new PreparedParams( ps );
		    int i = 1;
		    pp.setString(  i++ , o.getIdnota() );

			lastQuery = DBUtils.getQueryFromprepareStatement( DELETE, pp.getParamLIst() );

			int key = ps.executeUpdate();
			// Because zero deleted rows still passes, the detail removal runs even when no header
			// matched.
			if(key >= 0)
			{
				daoMA = InjectorContainer.getInject().getInstance(NcMADao.class);
				daoMA.setTabla( o.getTabla() );
				key = daoMA.remove(objNcMA); 
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(  
					 getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close( rs );
			DBUtils.close( ps );
			DBUtils.close( conn );
		}
	}
	
	/**
	 * Reads one row by the caller's idnota and returns a new object, or null when no row matches
	 * or the query fails.
	 */
	@Override
	public Notascredito find(Notascredito o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);			
		    PreparedParams pp = new PreparedParams( ps );
		    int i = 1;
		    pp.setString(  i++ , o.getIdnota() );

			lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID, pp.getParamLIst() );
			rs = ps.executeQuery();

			if( !rs.next() ) 
			{
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(  
					 getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Runs the join SQL built by jb, with an optional criteria filter, and returns one ModelMap
	 * per row; a null jb gives an empty list and an error gives null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if( jb == null)
		{
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			String temp = "";
			if( cb == null )
			{
				ps = conn.prepareStatement( jb.toString() );			
			}
			else
			{
				// A WHERE keyword is added only when there are bound values; otherwise the
				// criteria text is appended as it is, so in that case it must bring its own
				// leading space and keyword.
				if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
				{
					temp = jb.toString() + " WHERE " + cb.getPreparedCriteria();
					ps = conn.prepareStatement( temp );
				}
				else
				{
					temp = jb.toString() + cb.getPreparedCriteria();
					ps = conn.prepareStatement( temp );
				}
			}
		    int i = 1;
			if( cb != null)
			{
				if( cb.getValuesList() != null)
				{
					for( Object value : cb.getValuesList() )
					{
						// Values are bound in list order, so the placeholders in
						// getPreparedCriteria must appear in that same order.
						ps.setObject( i++ , value);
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
			while( rs.next() )
			{
				// A new iterator is taken for every row so that each row walks the join chain from
				// its first entry.
				mm = getMapFromRS( rs, 1, jb.getJoinList().iterator(), null );
				if( mm != null )
				{
					list.add( mm );
				}
			}
			return list;
		}
		catch (Exception ex)
		{
			LoggerUtils.printLog(  
					 getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Same filtering rules as the join variant, but it selects every column of notascredito and
	 * maps each row with getEntityFromRS; a null cb returns all rows.
	 */
	@Override
	public List<Notascredito> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";		Notascredito o = null;
		List<Notascredito> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			String temp = "";
			if( cb == null )
			{
				ps = conn.prepareStatement( FIND_BY_BASE );			
			}
			else
			{
				if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
				{
					temp = FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria();
					ps = conn.prepareStatement( temp );
				}
				else
				{
					temp = FIND_BY_BASE + cb.getPreparedCriteria();
					ps = conn.prepareStatement( temp );
				}
			}
		    int i = 1;
			if( cb != null)
			{
				if( cb.getValuesList() != null)
				{
					for( Object value : cb.getValuesList() )
					{
						ps.setObject( i++ , value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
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
			while( rs.next() )
			{
				o = getEntityFromRS(rs);
				if( o != null )
				{
					list.add( o );
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(  
					 getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override
	public List<Notascredito> findAll()
	{
		// Passing null makes findBy run the base SELECT with no filter.
		return findBy(null);
	}

	/**
	 * Runs a single-value count query with an optional filter and returns the first column of the
	 * first row, 0 if there is no row, or -1 on an SQL error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		String temp = "";
		try {
			if(cb == null)
			{
			// With no criteria, the query string passed in is run as it is.
			ps = conn.prepareStatement(query);				
			}
			else
			{
				if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
				{
					temp = query + " WHERE " + cb.getPreparedCriteria();
					ps = conn.prepareStatement( temp );
				}
				else
				{
					temp = query + cb.getPreparedCriteria();
					ps = conn.prepareStatement( temp );				
				}
			}
			int i = 1;
			if( cb != null)
			{
				if( cb.getValuesList() != null)
				{
					for( Object value : cb.getValuesList() )
					{
						ps.setObject( i++ , value);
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
			if( rs.next())
			{
				rows = rs.getInt( 1 );
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(  
					 getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}

	@Override
	public int getCount(CriteriaBuilder cb)
	{
		// Counts rows of notascredito, filtered by cb when it is non-null.
		return getCount( cb, GET_COUNT );
	}

	@Override
	public int getCount()
	{
		return getCount( null );
	}
	
	/**
	 * Asks the database for its current timestamp, so the result follows the server clock rather
	 * than the JVM's, and returns null on error.
	 */
	@Override
	public Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");			
			rs = ps.executeQuery();

			if( !rs.next() ) 
			{
				return null;
			}
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(  
					 getClass(), Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Reads the current row by unqualified column names and does not move the cursor; the caller
	 * must already have called next.
	 */
	@Override
	public Notascredito getEntityFromRS(ResultSet rs) throws SQLException 
	{
		Notascredito o = null;
		if(rs != null)
		{
			o = new Notascredito(); 
			o.setIdnota( rs.getString("idnota" ) );
			o.setTipo( rs.getInt("tipo" ) );
			o.setIdoficina( rs.getString("idoficina" ) );
			o.setTabla( rs.getString("tabla" ) );
			o.setStatus( rs.getInt("status" ) );
			o.setCla_talon( rs.getString("cla_talon" ) );
			o.setSerie( rs.getString("serie" ) );
			o.setDirxml( rs.getString("dirxml" ) );
			o.setEnviacorreo( rs.getInt("enviacorreo" ) );
			o.setSeenviocorreo( rs.getInt("seenviocorreo" ) );
			o.setMetodopago( rs.getString("metodopago" ) );
			o.setNocuentapago( rs.getString("nocuentapago" ) );
		}
		else
		{
			return null;
		}
		return o;
	}
	
	/**
	 * Maps this DAO's columns of one joined row and then passes the remaining joins on to their
	 * own DAOs, which collect every model into one ModelMap keyed by alias.
	 */
	@Override
	public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException 
	{
		ModelMap mc = null;
		Notascredito o = null;
		if( rs != null && join != null )
		{
			String alias = null;
			// When actual is null this is the head of the chain, so the first join is taken from
			// the iterator to supply this table's alias.
			if( actual != null )
			{
				alias = actual.getAlias();
			}
			else
			{
				if( join.hasNext() )
				{
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Notascredito(); 
			// Columns are read by alias-qualified name, so the SELECT built by JoinBuilder must
			// expose names such as alias.idnota.
			o.setIdnota( rs.getString(alias + ".idnota") );
			// index is moved past the twelve columns here; for example, a call that starts at 1
			// passes 13 to the next DAO.
			index++;
			o.setTipo( rs.getInt(alias + ".tipo") );
			index++;
			o.setIdoficina( rs.getString(alias + ".idoficina") );
			index++;
			o.setTabla( rs.getString(alias + ".tabla") );
			index++;
			o.setStatus( rs.getInt(alias + ".status") );
			index++;
			o.setCla_talon( rs.getString(alias + ".cla_talon") );
			index++;
			o.setSerie( rs.getString(alias + ".serie") );
			index++;
			o.setDirxml( rs.getString(alias + ".dirxml") );
			index++;
			o.setEnviacorreo( rs.getInt(alias + ".enviacorreo") );
			index++;
			o.setSeenviocorreo( rs.getInt(alias + ".seenviocorreo") );
			index++;
			o.setMetodopago( rs.getString(alias + ".metodopago") );
			index++;
			o.setNocuentapago( rs.getString(alias + ".nocuentapago") );
			index++;
			if( join.hasNext() )
			{
				Join j = join.next();
				if( j.getDao() == null )
				{
					throw new java.lang.RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next join's DAO is created by the injector and continues the recursion with
				// the same iterator, so every join is used once per row.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance( j.getDao() );
				mc = dao.getMapFromRS( rs, index, join, j );
			}
			else
			{
				// The last DAO in the chain creates the map, and each caller then adds its own
				// model on the way back up.
				mc = new ModelMap( new HashMap<>() );
			}
			mc.addModel( alias, o );
		}
		return mc;
	}
	
	/**
	 * Builds, for logging only, an UPDATE that names just the columns whose values differ between
	 * the two objects, and binds the changed values followed by idnota.
	 */
	private String getShortUpdate( Notascredito before, Notascredito after) throws SQLException
	{
	    ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.notascredito SET ";
		// String fields are compared with equals on before, so every string field of before must
		// be non-null.
		if( !before.getIdnota().equals(after.getIdnota()) )
		{
			temp += "idnota = ?, ";
			lista.add( after.getIdnota() );
		}
		if( before.getTipo() != after.getTipo() )
		{
			temp += "tipo = ?, ";
			lista.add( after.getTipo() );
		}
		if( !before.getIdoficina().equals(after.getIdoficina()) )
		{
			temp += "idoficina = ?, ";
			lista.add( after.getIdoficina() );
		}
		if( !before.getTabla().equals(after.getTabla()) )
		{
			temp += "tabla = ?, ";
			lista.add( after.getTabla() );
		}
		if( before.getStatus() != after.getStatus() )
		{
			temp += "status = ?, ";
			lista.add( after.getStatus() );
		}
		if( !before.getCla_talon().equals(after.getCla_talon()) )
		{
			temp += "cla_talon = ?, ";
			lista.add( after.getCla_talon() );
		}
		if( !before.getSerie().equals(after.getSerie()) )
		{
			temp += "serie = ?, ";
			lista.add( after.getSerie() );
		}
		if( !before.getDirxml().equals(after.getDirxml()) )
		{
			temp += "dirxml = ?, ";
			lista.add( after.getDirxml() );
		}
		if( before.getEnviacorreo() != after.getEnviacorreo() )
		{
			temp += "enviacorreo = ?, ";
			lista.add( after.getEnviacorreo() );
		}
		if( before.getSeenviocorreo() != after.getSeenviocorreo() )
		{
			temp += "seenviocorreo = ?, ";
			lista.add( after.getSeenviocorreo() );
		}
		if( !before.getMetodopago().equals(after.getMetodopago()) )
		{
			temp += "metodopago = ?, ";
			lista.add( after.getMetodopago() );
		}
		if( !before.getNocuentapago().equals(after.getNocuentapago()) )
		{
			temp += "nocuentapago = ?, ";
			lista.add( after.getNocuentapago() );
		}
		// For example, when only status changes from 1 to 2 for idnota X, the text ends in "status
		// = ?, ", the trailing comma and space are cut, and the result is "... SET status = ?
		// WHERE idnota = ?" with the values 2 and X.
		if( ! temp.equals("UPDATE talones.notascredito SET ") )
		{
			temp = temp.substring( 0 , temp.length() - 2 );
			temp += " WHERE idnota = ?";
			lista.add( after.getIdnota() );
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// No column differs, so no statement is produced and edit leaves lastQuery empty.
		return "";
	}
}
