/*
 * Reads and writes rows of the talones.historicoeliminacionreporte table over JDBC, mapping each
 * row to a Historicoeliminacionreporte. Each database method opens its own connection through
 * persistencia for the injected server name, binds values with PreparedParams, and closes the
 * result set, statement and connection in finally. Before running, most methods store the SQL,
 * with its values filled in, in lastQuery so it can be logged or read back. SQL errors are logged
 * and turned into -1 or null rather than thrown. The join variant of findBy builds one ModelMap
 * per row by chaining getMapFromRS calls across the DAOs named in a JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Historicoeliminacionreporte;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class HistoricoeliminacionreporteDao implements GenericDao<Historicoeliminacionreporte>
{
	protected Persistencia persistencia;
	/**
	 * Name of the connection target handed to persistencia.connect on every call; it is fixed at
	 * construction.
	 */
	protected String server;
	/**
	 * Overwritten by each call that builds SQL, so it only reflects the most recent call on this
	 * instance. getCurrentDate does not reset it.
	 */
	protected String lastQuery = "";

	/**
	 * Built by Guice, which supplies the value bound to the name Server23 as the server.
	 */
	@Inject
	public HistoricoeliminacionreporteDao( Persistencia persistencia, @Named("Server23") String server )
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery()
	{
		return this.lastQuery;
	}

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.historicoeliminacionreporte";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.historicoeliminacionreporte";
	private static final String FIND_BY_ID = "SELECT * FROM talones.historicoeliminacionreporte WHERE ideliminacion = ? ";

	/**
	 * The first column gets null, so the key is left to the database and create reads it back. The
	 * seven placeholders are in the same order as the setters in create.
	 */
	private static final String INSERT = "INSERT INTO talones.historicoeliminacionreporte VALUES (null,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.historicoeliminacionreporte WHERE ideliminacion = ? ";
	/**
	 * The key goes in the eighth and last placeholder, so edit binds ideliminacion after the seven
	 * data columns.
	 */
	private static final String UPDATE = "UPDATE talones.historicoeliminacionreporte SET ip = ?, idpersonal = ?, idreporte = ?, mes = ?, numerocircuito = ?, fechamod = ?, horamod = ? WHERE ideliminacion = ?";

	@Override
	public long create( Historicoeliminacionreporte o )
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try
		{
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams( ps );
			int i = 1;

			pp.setString( i++, o.getIp() );
			pp.setInt( i++, o.getIdpersonal() );
			pp.setInt( i++, o.getIdreporte() );
			pp.setInt( i++, o.getMes() );
			pp.setInt( i++, o.getNumerocircuito() );
			// Converts the java.util.Date through its millisecond value. A null date is bound as
			// SQL NULL instead of failing.
			pp.setDate( i++, o.getFechamod() != null ? new java.sql.Date( o.getFechamod().getTime() ) : null );
			pp.setTime( i++, o.getHoramod() != null ? new java.sql.Time( o.getHoramod().getTime() ) : null );

			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());			
			// The key starts as the affected-row count, normally 1. If the driver returns a
			// generated key, that key replaces the count. If no key comes back, the caller gets 1,
			// not an id.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if ( rs.next() )
				key = rs.getLong(1);

			return key;

		}
		catch ( SQLException ex )
		{
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
			// -1 is the failure signal, and it never clashes with a real key or a row count.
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
	public int edit( Historicoeliminacionreporte obj )
	{
		this.lastQuery = "";

		// Loads the stored row by the same ideliminacion. If no row is found, or the lookup fails,
		// edit returns -1 without running the UPDATE. Because find resets lastQuery, this lookup
		// must come first.
		Historicoeliminacionreporte original = this.find(obj);
		if (original != null)
		{
			Historicoeliminacionreporte o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams( ps );
				int i = 1;

				pp.setString( i++, o.getIp() );
				pp.setInt( i++, o.getIdpersonal() );
				pp.setInt( i++, o.getIdreporte() );
				pp.setInt( i++, o.getMes() );
				pp.setInt( i++, o.getNumerocircuito() );
				pp.setDate( i++, o.getFechamod() != null ? new java.sql.Date( o.getFechamod().getTime() ) : null );
				pp.setTime( i++, o.getHoramod() != null ? new java.sql.Time( o.getHoramod().getTime() ) : null );
				// The key is bound last, matching the WHERE placeholder in UPDATE.
				pp.setInt( i++, o.getIdeliminacion() );

				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
		
				// executeUpdate does not return a negative count, so after a successful run
				// lastQuery is replaced by the diff-only statement from getShortUpdate. It becomes
				// empty if no column changed.
				if (key >= 0)
					this.lastQuery = getShortUpdate(original, o);
				
				return key;
		
			}
			catch (SQLException ex)
			{
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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

	@Override
	public int remove( Historicoeliminacionreporte o )
	{
		this.lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams( ps );
			int i = 1;

			// Only ideliminacion is used. Deleting a missing row returns 0; only an SQL error
			// gives -1.
			pp.setInt( i++, o.getIdeliminacion() );
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
	
			return key;
	
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	public Historicoeliminacionreporte find( Historicoeliminacionreporte o )
	{
		this.lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams( ps );
			int i = 1;

			pp.setInt( i++, o.getIdeliminacion() );
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			// An unknown id gives null, the same as an SQL error, so callers cannot tell the two
			// apart by the return value.
			if (!rs.next()) return null;
			
			o = this.getEntityFromRS(rs);
			return o;

		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
		// Without a JoinBuilder there is no SELECT to run, so an empty list comes back before any
		// connection is opened.
		if (jb == null) return new ArrayList<>();
		
		this.lastQuery = "";
		
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			// There are three cases. With no criteria the join SQL runs as is. With bound values,
			// " WHERE " plus the criteria is appended. With an empty or null value list, the
			// criteria text is appended directly with no WHERE added.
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
					// Values are bound in list order starting at 1, so their order must match the
					// placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());									
				}
				else
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();	
			}
			else
				this.lastQuery = jb.toString();

			rs = ps.executeQuery();
			
			while ( rs.next() )
			{
				// Each row gets a fresh iterator over the joins, so the first join again supplies
				// this table's alias and the rest are handed down the chain.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}

			return list;
		}
		catch (Exception ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			// On error this returns null, while a query that matches nothing returns an empty
			// list.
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
	public List<Historicoeliminacionreporte> findBy(CriteriaBuilder cb)
	{
		this.lastQuery = "";

		Historicoeliminacionreporte o = null;
		List<Historicoeliminacionreporte> list = new ArrayList<>();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			// This uses the same three-way WHERE logic as the join variant, applied to a plain
			// SELECT * of this table.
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
					
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());									
				}
				else
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();	
			}
			else
				this.lastQuery = FIND_BY_BASE;

			rs = ps.executeQuery();
			while ( rs.next() )
			{
				o = this.getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}

			return list;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	public List<Historicoeliminacionreporte> findAll()
	{
		// A null criteria runs FIND_BY_BASE with no filter.
		return this.findBy(null);
	}

	@Override
	public int getCount( CriteriaBuilder cb, String query )
	{
		this.lastQuery = "";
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
					
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());									
				}
				else
					this.lastQuery = query + cb.getPreparedCriteria();	
			}
			else
				this.lastQuery = query;

			rs = ps.executeQuery();
			if ( rs.next() )
				rows = rs.getInt(1);

			return rows;

		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	public int getCount( CriteriaBuilder cb )
	{
		return this.getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount()
	{
		return this.getCount(null);
	}


	@Override
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		

		try
		{
			// The time comes from the database server, not the JVM clock.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();

			if (!rs.next()) return null;
			
			java.util.Date o = rs.getTimestamp(1);
			return o;
		}
		catch ( SQLException ex )
		{
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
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
	public Historicoeliminacionreporte getEntityFromRS( ResultSet rs ) throws SQLException
	{
		Historicoeliminacionreporte o = null;
		
		if ( rs != null )
		{
			o = new Historicoeliminacionreporte( );			
			// Columns are read by their plain names, so this suits the unjoined SELECT *.
			// Following JDBC rules, a NULL int column becomes 0 and a NULL date or time stays
			// null.
			o.setIdeliminacion( rs.getInt( "ideliminacion" ) );
			o.setIp( rs.getString( "ip" ) );
			o.setIdpersonal( rs.getInt( "idpersonal" ) );
			o.setIdreporte( rs.getInt( "idreporte" ) );
			o.setMes( rs.getInt( "mes" ) );
			o.setNumerocircuito( rs.getInt( "numerocircuito" ) );
			o.setFechamod( rs.getDate( "fechamod" ) );
			o.setHoramod( rs.getTime( "horamod" ) );
			
			return o;
		}
		else
			return null;
	}
	
	@Override
	public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Historicoeliminacionreporte o = null;

		if (rs != null && join != null)
		{
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Historicoeliminacionreporte( );			
			
			// Each column is read by alias-qualified name, for example alias h gives h.mes. index
			// is only counted up by the eight columns and then handed to the next DAO.
			o.setIdeliminacion( rs.getInt( alias + ".ideliminacion" ) );
			index++;
			o.setIp( rs.getString( alias + ".ip" ) );
			index++;
			o.setIdpersonal( rs.getInt( alias + ".idpersonal" ) );
			index++;
			o.setIdreporte( rs.getInt( alias + ".idreporte" ) );
			index++;
			o.setMes( rs.getInt( alias + ".mes" ) );
			index++;
			o.setNumerocircuito( rs.getInt( alias + ".numerocircuito" ) );
			index++;
			o.setFechamod( rs.getDate( alias + ".fechamod" ) );
			index++;
			o.setHoramod( rs.getTime( alias + ".horamod" ) );
			index++;
			
			// If joins remain, the next one's DAO is fetched from the Guice injector and continues
			// on the same iterator. Example: with joins [h, p], this reads h, passes p to its DAO,
			// which builds the empty map, adds p and returns; h is then added to that same map.
			if (join.hasNext())
			{
				Join j = join.next();
				// Every join after the first must name a DAO class, or the row cannot be mapped.
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());				
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<>());

			mc.addModel(alias, o);			
		}
		return mc;
	}

	/**
	 * Builds an UPDATE that sets only the columns whose values differ between before and after,
	 * and returns it as text with the values filled in, for lastQuery. It is not executed.
	 */
	private String getShortUpdate(Historicoeliminacionreporte before, Historicoeliminacionreporte after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		
		String temp = "UPDATE talones.historicoeliminacionreporte SET ";
		// In edit, before was loaded using after's ideliminacion, so these two ids match and this
		// clause is not added there.
		if ( before.getIdeliminacion() != after.getIdeliminacion() ) // int
		{
			temp += "ideliminacion = ?, ";
			lista.add(after.getIdeliminacion());
		}
		if ( !before.getIp().equals(after.getIp()) ) // String
		{
			temp += "ip = ?, ";
			lista.add(after.getIp());
		}
		if ( before.getIdpersonal() != after.getIdpersonal() ) // int
		{
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if ( before.getIdreporte() != after.getIdreporte() ) // int
		{
			temp += "idreporte = ?, ";
			lista.add(after.getIdreporte());
		}
		if ( before.getMes() != after.getMes() ) // int
		{
			temp += "mes = ?, ";
			lista.add(after.getMes());
		}
		if ( before.getNumerocircuito() != after.getNumerocircuito() ) // int
		{
			temp += "numerocircuito = ?, ";
			lista.add(after.getNumerocircuito());
		}
		// The first branch covers a non-null old date that differs, including a new null. The else
		// branch covers an old null with a new value. Example: null becoming a date adds fechamod
		// = ?, while null and null adds nothing.
		if ( before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) // Date
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if ( before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null ) ) // null
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		// This applies the same null-aware comparison as fechamod, for the time column.
		if ( before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) // Date
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if ( before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null ) ) // null
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		
		// If no column changed, the prefix is untouched and an empty string is returned instead of
		// an UPDATE with no SET list.
		if ( !temp.equals("UPDATE talones.historicoeliminacionreporte SET ") )
		{
			// Drops the trailing ", " left by the last column. Example: if only mes changed from 3
			// to 4, the result is SET mes = ? WHERE ideliminacion = ?, with values [4, id].
			temp = temp.substring( 0, temp.length() - 2 );
			temp += " WHERE ideliminacion = ?";
			// The id is added last so it lines up with the WHERE placeholder.
			lista.add(after.getIdeliminacion());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
			return "";
	}

}
