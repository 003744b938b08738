/*
 * Data access for the contabilidad.talrelcob table, whose rows are keyed by no_rel together with
 * idoficina. Each public method opens its own connection from the injected Persistencia for the
 * configured server, runs one prepared statement, and closes the result set, statement and
 * connection in its finally block. Before executing, each method except getCurrentDate stores the
 * SQL with its parameters filled in as lastQuery, so the error log and later callers can see it.
 * SQL errors are logged and turned into -1 or null rather than thrown. Join queries chain through
 * getMapFromRS across the DAOs named in a JoinBuilder.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Talrelcob;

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

public class TalrelcobDao implements GenericDao<Talrelcob> 
{

	/**
	 * Source of connections; connect is called with server on every operation, and no connection
	 * is kept between calls.
	 */
	protected Persistencia persistencia;		
	protected String server;
	/**
	 * Shared by every method and overwritten on each call, so concurrent use of one instance can
	 * report another call's query.
	 */
	protected String lastQuery = "";
	
	/**
	 * Base query for getCount(cb); criteria text is appended to it, so it has no WHERE of its own.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.talrelcob";
	private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.talrelcob";
	/**
	 * Both key columns are bound here, in the order no_rel then idoficina, as in DELETE and
	 * UPDATE.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM contabilidad.talrelcob WHERE no_rel = ? AND idoficina = ? ";
	/**
	 * Positional insert with nine values; create binds them in table column order: no_rel,
	 * idcuenta, fecha_imp, hora_imp, fecha_cap, hora_cap, idpersonal, tipo, idoficina.
	 */
	private static final String INSERT = "INSERT INTO contabilidad.talrelcob VALUES (?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contabilidad.talrelcob WHERE no_rel = ? AND idoficina = ? ";
	/**
	 * The key columns appear only in the WHERE, so edit cannot change no_rel or idoficina.
	 */
	private static final String UPDATE = "UPDATE contabilidad.talrelcob SET idcuenta = ?, fecha_imp = ?, hora_imp = ?, fecha_cap = ?, hora_cap = ?, idpersonal = ?, tipo = ? WHERE no_rel = ? AND idoficina = ?";
	
	@Inject
	public TalrelcobDao (final Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;		
		this.server = server;
	}
	
	/**
	 * Returns the filled-in SQL of the most recent call, or an empty string if that call reset it
	 * and failed before building it.
	 */
	public String getLastQuery() 
	{
		return lastQuery;
	}

	@Override
	public long create(final Talrelcob o) 
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);		
		try
		{													
			ps = conn.prepareStatement(INSERT);	          
    		PreparedParams pp= new PreparedParams(ps);
			int i = 1;			
			pp.setLong(i++, o.getNo_rel());
			pp.setString(i++, o.getIdcuenta());
			// java.util dates are converted to java.sql Date and Time by epoch millis; a null
			// field is bound as null.
			pp.setDate(i++, (o.getFecha_imp()!=null)? new Date(o.getFecha_imp().getTime()) : null);
			pp.setTime(i++, (o.getHora_imp()!=null)? new Time(o.getHora_imp().getTime()) : null);
			pp.setDate(i++, (o.getFecha_cap()!=null)? new Date(o.getFecha_cap().getTime()) : null);
			pp.setTime(i++, (o.getHora_cap()!=null)? new Time(o.getHora_cap().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getTipo());
			pp.setString(i++, o.getIdoficina());										
			// Built before executing so the catch block can log the exact statement that failed.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
	        return key;	       
		}	 
		catch(SQLException ex)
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
	public int edit(final Talrelcob obj) 
	{
		this.lastQuery = "";
		// find overwrites lastQuery with its SELECT, so after a missing row lastQuery holds that
		// SELECT.
		final Talrelcob original = this.find(obj);		
		if(original!=null)
		{	
			final Talrelcob o = ( obj );
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);
			try
			{																		
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp= new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getIdcuenta());
				pp.setDate(i++, (o.getFecha_imp()!=null)? new Date(o.getFecha_imp().getTime()) : null);
				pp.setTime(i++, (o.getHora_imp()!=null)? new Time(o.getHora_imp().getTime()) : null);
				pp.setDate(i++, (o.getFecha_cap()!=null)? new Date(o.getFecha_cap().getTime()) : null);
				pp.setTime(i++, (o.getHora_cap()!=null)? new Time(o.getHora_cap().getTime()) : null);
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getTipo());				
				// The key values go last because UPDATE names them in its WHERE after the seven
				// SET columns.
				pp.setLong(i++, o.getNo_rel());
				pp.setString(i++, o.getIdoficina());		
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// on success, keep only the changed columns as the last query
				if(key >= 0)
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
	public int remove(final Talrelcob o) 
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try
		{								
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getNo_rel());
			pp.setString(i++, o.getIdoficina());	
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
            return key;
		}
		catch(SQLException ex)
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
	public Talrelcob find(final Talrelcob o) 
	{		
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try
		{													
			ps = conn.prepareStatement(FIND_BY_ID);	
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getNo_rel());
			pp.setString(i++, o.getIdoficina());						
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// The key makes at most one row expected; only the first row is mapped.
			if (!rs.next())
				return null;	
			return this.getEntityFromRS(rs);		       
	      
		}
		catch(SQLException ex)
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
	public List<ModelMap> findBy(final CriteriaBuilder cb, final JoinBuilder jb) 
	{		
		if(jb == null)
			return new ArrayList<>();
		
		this.lastQuery = "";
		ModelMap mm = null;
		final List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try
		{					
			if ( cb == null )					
		        ps = conn.prepareStatement(jb.toString());
			else
			{
				// WHERE is added only when cb has bound values; otherwise its criteria text is
				// appended unchanged, so criteria without parameters must carry their own leading
				// keyword or space.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());     
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
				
			int i = 1;	
			// A non-null but empty value list still takes this branch, so lastQuery then shows a
			// WHERE that the executed SQL lacked.
			if ( cb != null && cb.getValuesList() != null )
			{
				for ( final Object value : cb.getValuesList() )
					ps.setObject(i++, value);	
				this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
			}
			else if(cb != null)
				this.lastQuery = jb.toString() + cb.getPreparedCriteria();
			else
				this.lastQuery = jb.toString();
			rs = ps.executeQuery();		
			while (rs.next()) 
			{
				// Passing null as the current join makes getMapFromRS take the first join from the
				// iterator as this table's alias; a fresh iterator is needed for each row.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
		        if ( mm != null )
		        	list.add(mm);					                         
		    }
		}
		catch(Exception ex)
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
		
		return list;
	}
	
	@Override
	public List<Talrelcob> findBy(final CriteriaBuilder cb) 
	{		
		this.lastQuery = "";
		Talrelcob o = null;
		final List<Talrelcob> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try
		{					
			if ( cb == null )					
		        ps = conn.prepareStatement(FIND_BY_BASE);
			else
			{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE +" WHERE " + cb.getPreparedCriteria());     
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
				
			int i = 1;	
			if ( cb != null && cb.getValuesList() != null )
			{
				for ( final Object value : cb.getValuesList() )
					ps.setObject(i++, value);	
				this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
			}
			else if(cb != null)
				this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			else
				this.lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();		
			while (rs.next()) 
			{
				o = this.getEntityFromRS(rs);
		        if ( o != null )
		        	list.add(o);					                         
		    }
		}
		catch(SQLException ex)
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
		
		return list;
	}

	@Override
	public List<Talrelcob> findAll() 
	{		
		return this.findBy(null);
	}
	
	@Override
	public int getCount(final CriteriaBuilder cb, final String query) 
	{		
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);
		try
		{					
			if ( cb == null )					
		        ps = conn.prepareStatement(query);
			else
			{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query +" WHERE " + cb.getPreparedCriteria());     
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
				
			int i = 1;	
			if ( cb != null && cb.getValuesList() != null )
			{
				for ( final Object value : cb.getValuesList() )
					ps.setObject(i++, value);	
				this.lastQuery = DBUtils.getQueryFromprepareStatement(query +" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
			}
			else if(cb != null)
				this.lastQuery = query + cb.getPreparedCriteria();
			else
				this.lastQuery = query;
			rs = ps.executeQuery();		
			// Only the first column of the first row is read; a count wider than int cannot be
			// held here.
			if (rs.next()) 			
				rows = rs.getInt(1);				
		}
		catch(SQLException ex)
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
		
		return rows;
	}
	
	@Override
	public int getCount(final CriteriaBuilder cb)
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
		Connection conn = this.persistencia.connect(this.server);
		try
		{													
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");		        
			rs = ps.executeQuery();				
			if (!rs.next())
				return null;				
			java.util.Date o = rs.getTimestamp(1);			 
	        return o;
					      
		}	 
		catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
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
	public Talrelcob getEntityFromRS(final ResultSet rs) throws SQLException 
	{		
		Talrelcob o = null;
		if ( rs != null )
		{
			o = new Talrelcob();
			o.setNo_rel(rs.getLong("no_rel"));
			o.setIdcuenta(rs.getString("idcuenta"));
			o.setFecha_imp(rs.getDate("fecha_imp"));
			o.setHora_imp(rs.getTime("hora_imp"));
			o.setFecha_cap(rs.getDate("fecha_cap"));
			o.setHora_cap(rs.getTime("hora_cap"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setTipo(rs.getInt("tipo"));
			o.setIdoficina(rs.getString("idoficina"));
			return o;
		}		
		return null;
	}

	@Override
	public ModelMap getMapFromRS( ResultSet rs, int index, final Iterator<Join> join, final Join actual ) throws SQLException, InstantiationException, IllegalAccessException 
	{		
		ModelMap mc = null;
		Talrelcob o = null;
		if ( rs != null && join != null )
		{
			String alias = null;
			// With no current join and an empty iterator alias stays null, so columns are looked
			// up as null.no_rel and so on.
			if ( actual != null )
				alias = actual.getAlias();
			else if ( join.hasNext() )
			{
				final Join j = join.next();
				alias = j.getAlias();
			}
	
			o = new Talrelcob();
			o.setNo_rel(rs.getLong( alias + ".no_rel" ));
			// index counts the nine columns of this table; it is passed on to the next DAO while
			// this method reads by label.
			index++;
			o.setIdcuenta(rs.getString( alias + ".idcuenta" ));
			index++;
			o.setFecha_imp( rs.getDate( alias + ".fecha_imp" ) );
			index++;
			o.setHora_imp( rs.getTime( alias + ".hora_imp" ) );
			index++;
			o.setFecha_cap( rs.getDate( alias + ".fecha_cap" ) );
			index++;
			o.setHora_cap( rs.getTime( alias + ".hora_cap" ) );
			index++;
			o.setIdpersonal( rs.getInt( alias + ".idpersonal" ));
			index++;
			o.setTipo( rs.getInt( alias + ".tipo" ));
			index++;
			o.setIdoficina(rs.getString( alias + ".idoficina" ));
			index++;
			// the next join's dao reads its own columns and collects the models
			if ( join.hasNext() )
			{
				final Join j = join.next();
				// Each join must name a DAO class so it can be fetched from the injector and map
				// its own columns.
				if ( j.getDao() == null )
					throw new RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
				final GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				// Same row, same iterator, now positioned after j, so the next DAO reads alias j
				// and then moves on.
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap( new HashMap<>() );
			// The alias is the key under which callers fetch this Talrelcob from the returned map.
			mc.addModel( alias, o );
		}
			
		return mc;
	}
	
	// Builds an UPDATE statement that lists only the columns that changed
	private String getShortUpdate(final Talrelcob before, final Talrelcob after) throws SQLException
	{
		// Holds the new value for each changed column, then the two key values, in placeholder
		// order.
		final ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE contabilidad.talrelcob SET ";
		if(before.getNo_rel() != after.getNo_rel())
		{
			temp += "no_rel = ?, ";
			lista.add(after.getNo_rel());
		}
		// idcuenta and idoficina are compared with equals on the before value, so that value must
		// not be null.
		if(!before.getIdcuenta().equals(after.getIdcuenta()))
		{
			temp += "idcuenta = ?, ";
			lista.add(after.getIdcuenta());
		}
		// For the nullable date and time fields, the first branch catches a stored value that
		// differs, including one cleared to null. The else branch catches a stored null now set.
		// Two nulls match neither branch and add no column.
		if(before.getFecha_imp() != null && !before.getFecha_imp().equals(after.getFecha_imp()))
		{
			temp += "fecha_imp = ?, ";
			lista.add(after.getFecha_imp());
		}
		else if(before.getFecha_imp() != after.getFecha_imp() && (before.getFecha_imp() == null || after.getFecha_imp() == null))
		{
			temp += "fecha_imp = ?, ";
			lista.add(after.getFecha_imp());
		}
		if(before.getHora_imp() != null && !before.getHora_imp().equals(after.getHora_imp()))
		{
			temp += "hora_imp = ?, ";
			lista.add(after.getHora_imp());
		}
		else if(before.getHora_imp() != after.getHora_imp() && (before.getHora_imp() == null || after.getHora_imp() == null))
		{
			temp += "hora_imp = ?, ";
			lista.add(after.getHora_imp());
		}
		if(before.getFecha_cap() != null && !before.getFecha_cap().equals(after.getFecha_cap()))
		{
			temp += "fecha_cap = ?, ";
			lista.add(after.getFecha_cap());
		}
		else if(before.getFecha_cap() != after.getFecha_cap() && (before.getFecha_cap() == null || after.getFecha_cap() == null))
		{
			temp += "fecha_cap = ?, ";
			lista.add(after.getFecha_cap());
		}
		if(before.getHora_cap() != null && !before.getHora_cap().equals(after.getHora_cap()))
		{
			temp += "hora_cap = ?, ";
			lista.add(after.getHora_cap());
		}
		else if(before.getHora_cap() != after.getHora_cap() && (before.getHora_cap() == null || after.getHora_cap() == null))
		{
			temp += "hora_cap = ?, ";
			lista.add(after.getHora_cap());
		}
		if(before.getIdpersonal() != after.getIdpersonal())
		{
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getTipo() != after.getTipo())
		{
			temp += "tipo = ?, ";
			lista.add(after.getTipo());
		}
		if(!before.getIdoficina().equals(after.getIdoficina()))
		{
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		// If nothing differs the text is still the bare prefix and an empty string is returned.
		if(!temp.equals("UPDATE contabilidad.talrelcob SET "))
		{
			// Drops the trailing ", " of the last column. Example: idcuenta "A" to "B" and tipo 1
			// to 2 give "SET idcuenta = ?, tipo = ?" and values [B, 2, no_rel, idoficina].
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE no_rel = ? AND idoficina = ?";
			// The WHERE uses the after values of the key, which match the row that edit found and
			// updated.
			lista.add(after.getNo_rel());
			lista.add(after.getIdoficina());
			return DBUtils.getQueryFromprepareStatement(temp, lista);					
		}
		return "";
	}
}
