/*
 * Reads and writes rows of the contasucursales.limite_creditotemporal table over JDBC, turning
 * each row into a Limite_creditotemporal object and back. Every public method gets its own
 * connection from the injected Persistencia for the configured server, binds parameters through
 * PreparedParams, and closes the result set, statement and connection in a finally block. Each
 * call first resets the lastQuery field and then stores the SQL text with its parameters filled
 * in, so getLastQuery only shows the latest call on this instance. SQL errors are logged and come
 * back as -1 or null instead of being thrown. The join variant of findBy chains getMapFromRS
 * across several DAOs to build one ModelMap per row.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Limite_creditotemporal;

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
import java.util.Objects;
import java.util.logging.Level;

public class Limite_creditotemporalDao implements  GenericDao<Limite_creditotemporal>{
        
	/**
	 * Supplies a fresh connection for each call; nothing in this class keeps a connection between
	 * calls.
	 */
	protected Persistencia persistencia;
	/**
	 * The server key passed to persistencia.connect on every call, injected through the named
	 * binding.
	 */
	protected String server;
	/**
	 * Holds the SQL of the latest call with its values filled in, and is also passed to the error
	 * log; edit replaces it with the shorter statement from getShortUpdate.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.limite_creditotemporal";
	private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.limite_creditotemporal";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idlimite_creditotemporal = ? ";	
	/**
	 * There is no column list, so the values must follow the table's column order: the leading
	 * null lets the database assign the key column, and the twelve placeholders are bound by
	 * create in that same order.
	 */
	private static final String INSERT = "INSERT INTO contasucursales.limite_creditotemporal VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contasucursales.limite_creditotemporal WHERE idlimite_creditotemporal = ? ";
	/**
	 * Twelve SET placeholders followed by the key in the WHERE clause, thirteen parameters in all,
	 * bound in this order by edit.
	 */
	private static final String UPDATE = "UPDATE contasucursales.limite_creditotemporal"
			+ " SET idlimite_credito = ?, idcliente = ?, idoficinacliente = ?, limite_temporal = ?, idestatus = ?, observaciones = ?, fecha_plazo = ?, idpersonalalta = ?, fechaalta = ?, idpersonalmod = ?, fechamod = ?, horamod = ?"
			        + " WHERE idlimite_creditotemporal = ?";
	
	
	/**
	 * Built by Guice, which supplies the Persistencia and the string bound under the given name.
	 */
	@Inject
	public Limite_creditotemporalDao( Persistencia persistencia, @Named("Server13") String server )
	{
		this.persistencia = persistencia;
		this.server = server;
	}
	
	
	public String getLastQuery()
	{
		
		return lastQuery;
	}
        
        
	/**
	 * Returns the generated key when the driver reports one. If there is no generated-key row, it
	 * returns the count from executeUpdate instead (for example 1). It returns -1 when an
	 * SQLException is caught.
	 */
	@Override
	public long create( Limite_creditotemporal o )
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( this.server );
		try
		{
			ps = conn.prepareStatement( INSERT, PreparedStatement.RETURN_GENERATED_KEYS );
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdlimite_credito());
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficinacliente());
			pp.setDouble(i++, o.getLimite_temporal());
			pp.setInt(i++, o.getIdestatus());
			pp.setString(i++, o.getObservaciones());
			// Null dates are checked before the conversion, so getTime is only called on a
			// non-null value; the java.sql type is built from the epoch milliseconds.
			pp.setDate (i++, o.getFecha_plazo() != null ? new java.sql.Date(o.getFecha_plazo().getTime())  : null);
			pp.setInt(i++, o.getIdpersonalalta());
			pp.setDate (i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime())  : null);
			pp.setInt(i++, o.getIdpersonalmod());
			pp.setDate (i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime())  : null);
			pp.setTime (i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime())  : null);
			
			
			// Stored before the statement runs, so a failure is logged with the exact statement
			// that was tried.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// This first holds the affected-row count; it is overwritten only if getGeneratedKeys
			// yields a row.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if( rs.next() )
			{
				key = rs.getLong( 1 );
			}
			return key;
		}
		catch( SQLException ex )
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close( rs );
			DBUtils.close( ps );
			DBUtils.close( conn );
		}
		return -1;
	}

        
        /**
         * Loads the stored row through find before writing. If that returns null, because no row
         * has this key or the lookup failed, the method returns -1 and sends no UPDATE. Note that
         * find opens and closes its own connection before this method opens a second one.
         */
        @Override
	public int edit( Limite_creditotemporal obj )
	{
		lastQuery = "";
		Limite_creditotemporal original = find(obj);
		if(original != null){
			Limite_creditotemporal o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect( this.server );
			try
			{
				ps = conn.prepareStatement( UPDATE );
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
				pp.setInt(i++, o.getIdlimite_credito());
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficinacliente());
				pp.setDouble(i++, o.getLimite_temporal());
				pp.setInt(i++, o.getIdestatus());
				pp.setString(i++, o.getObservaciones());
				pp.setDate (i++, o.getFecha_plazo() != null ? new java.sql.Date(o.getFecha_plazo().getTime())  : null);
				pp.setInt(i++, o.getIdpersonalalta());
				pp.setDate (i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime())  : null);
				pp.setInt(i++, o.getIdpersonalmod());
				pp.setDate (i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime())  : null);
				pp.setTime (i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime())  : null);
				// The thirteenth parameter is the key that selects the row in the WHERE clause.
				pp.setInt(i++, o.getIdlimite_creditotemporal());
				
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// Once the update has run, lastQuery holds only the columns that differ between
				// the stored row and obj. That is an empty string when nothing changed.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			}
			catch( SQLException ex )
			{
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

        
        /**
         * Only the key of o is read. The result is the number of deleted rows, 0 when no row
         * matches, or -1 on an SQLException.
         */
        @Override
	
	public int remove( Limite_creditotemporal o )
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( this.server );
		try
		{
			ps = conn.prepareStatement( DELETE );
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdlimite_creditotemporal());
			
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}
		catch( SQLException ex )
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close( rs );
			DBUtils.close( ps );
			DBUtils.close( conn );
		}
		return -1;
	}

        
	/**
	 * Looks up only by idlimite_creditotemporal. It returns a new object built from the row rather
	 * than the argument, and null both when no row matches and when an SQLException is caught.
	 */
	@Override
	public Limite_creditotemporal find( Limite_creditotemporal o )
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( this.server );
		try
		{
			ps = conn.prepareStatement( FIND_BY_ID );
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdlimite_creditotemporal());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// The cursor is moved onto the first row here, which getEntityFromRS needs before it
			// can read columns.
			if( !rs.next() )
			{
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		}
		catch( SQLException ex )
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		return null;
	}

	/**
	 * With no JoinBuilder it returns an empty list without connecting. jb.toString() supplies the
	 * SELECT with its joins. Any exception, including the reflection exceptions declared by
	 * getMapFromRS, yields null rather than a partial list.
	 */
	@Override
	public List<ModelMap>findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null)return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( this.server );
		try
		{
			// " WHERE " is added only when the criteria carry bound values; otherwise the criteria
			// text is appended exactly as getPreparedCriteria returns it.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null)
				{
			        // Values are bound from position 1 in list order, so they must match the order
			        // of the ? marks in the prepared criteria.
			        for (Object value : cb.getValuesList()) {
				        ps.setObject(i++, value);
			        }
			        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while( rs.next() )
			{
				// Each row gets a fresh iterator over the join list, so the first join's alias is
				// always the one used for this DAO's columns at the start of the chain.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if( mm != null )
				{
					list.add( mm );
				}
			}
		}
		catch( Exception ex )
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally
		{
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		return list;
	}
        /**
         * Same WHERE logic as the join variant, but over FIND_BY_BASE, with rows mapped by
         * unqualified column names. It returns an empty list when no row matches and null on an
         * SQLException.
         */
        @Override
	public List<Limite_creditotemporal> findBy( CriteriaBuilder cb )
	{
		lastQuery = "";
		Limite_creditotemporal o = null;
		List<Limite_creditotemporal> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( this.server );
		try
		{
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null)
				{
			        for (Object value : cb.getValuesList()) {
				        ps.setObject(i++, value);
			        }
			        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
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
		}
		catch( SQLException ex )
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally
		{
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		return list;
	}

        
        /**
         * A null CriteriaBuilder makes findBy run FIND_BY_BASE with no conditions, which returns
         * every row.
         */
        @Override
	public List<Limite_creditotemporal> findAll()
	{
		return findBy( null );
	}

        
        /**
         * The caller supplies the base SELECT, which should yield the count in its first column.
         * The result is that value from the first row, 0 if no row comes back, or -1 on an
         * SQLException.
         */
        @Override
	public int getCount(CriteriaBuilder cb, String query ) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect( this.server );
		try
		{
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null)
				{
			        for (Object value : cb.getValuesList()) {
				        ps.setObject(i++, value);
			        }
			        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if( rs.next() )
			{
				rows = rs.getInt(1);
			}
			return rows;
		}
		catch( SQLException ex )
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public int getCount(CriteriaBuilder cb ) {
		// Counts rows of this table that match cb, using GET_COUNT as the base query.
		return getCount( cb, GET_COUNT );
	}

        
        @Override
	public int getCount(){
                // A null CriteriaBuilder counts the whole table.
                return getCount( null );
        }
        
          /**
           * Reads the database server's CURRENT_TIMESTAMP rather than the JVM clock. It leaves
           * lastQuery untouched and returns null on error or when no row comes back.
           */
          @Override
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( this.server );
		try
		{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if( !rs.next() )
			{
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		}
		catch( SQLException ex )
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		return null;
	}


	/**
	 * Reads the row under the cursor by plain column name, so the caller must already have called
	 * next(). Numeric columns that are SQL NULL come back as 0, because JDBC getInt and getDouble
	 * return 0 for NULL. A null rs gives null.
	 */
	@Override
	public Limite_creditotemporal getEntityFromRS( ResultSet rs ) throws SQLException
	{
		Limite_creditotemporal o = null;
		if( rs != null )
		{
			o = new Limite_creditotemporal();
			o.setIdlimite_creditotemporal(rs.getInt("idlimite_creditotemporal"));
			o.setIdlimite_credito(rs.getInt("idlimite_credito"));
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdoficinacliente(rs.getString("idoficinacliente"));
			o.setLimite_temporal(rs.getDouble("limite_temporal"));
			o.setIdestatus(rs.getInt("idestatus"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setFecha_plazo(rs.getDate("fecha_plazo"));
			o.setIdpersonalalta(rs.getInt("idpersonalalta"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			
			return o;
		}
		return null;
	}

	/**
	 * Part of a recursive chain across DAOs that share one join iterator and the same result-set
	 * row. The alias comes from actual when another DAO calls this one, or else from the
	 * iterator's next join. Columns are read as alias.column. For joins [a, b], this DAO takes a
	 * and reads a.* columns, then asks b's DAO to read b.*. That DAO finds no more joins, creates
	 * the empty ModelMap and adds its model under b. On the way back this DAO adds its model under
	 * a.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Limite_creditotemporal o = null;

		if (rs != null && join != null) {
			String alias = null;

			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}

			o = new Limite_creditotemporal();

			o.setIdlimite_creditotemporal(rs.getInt(alias + "." + "idlimite_creditotemporal"));
		    // index advances once for each of the thirteen columns read, and the advanced value is
		    // handed to the next DAO in the chain.
		    index ++;
			o.setIdlimite_credito(rs.getInt(alias + "." + "idlimite_credito"));
		    index ++;
			o.setIdcliente(rs.getInt(alias + "." + "idcliente"));
		    index ++;
			o.setIdoficinacliente(rs.getString(alias + "." + "idoficinacliente"));
		    index ++;
			o.setLimite_temporal(rs.getDouble(alias + "." + "limite_temporal"));
		    index ++;
			o.setIdestatus(rs.getInt(alias + "." + "idestatus"));
		    index ++;
			o.setObservaciones(rs.getString(alias + "." + "observaciones"));
		    index ++;
			o.setFecha_plazo(rs.getDate(alias + "." + "fecha_plazo"));
		    index ++;
			o.setIdpersonalalta(rs.getInt(alias + "." + "idpersonalalta"));
		    index ++;
			o.setFechaalta(rs.getDate(alias + "." + "fechaalta"));
		    index ++;
			o.setIdpersonalmod(rs.getInt(alias + "." + "idpersonalmod"));
		    index ++;
			o.setFechamod(rs.getDate(alias + "." + "fechamod"));
		    index ++;
			o.setHoramod(rs.getTime(alias + "." + "horamod"));
		    index ++;
			if (join.hasNext()) {
				Join j = join.next();
				// Each Join after the first must name a DAO class, because that class is what the
				// injector uses to build the next link in the chain.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}

				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// Only the last DAO in the chain creates the map. Each earlier DAO adds its model
				// after the deeper call returns.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds an UPDATE statement that covers only the columns whose values differ between before
	 * and after, used by edit as the text stored in lastQuery. Primitive fields are compared with
	 * !=, string fields with Objects.equals, and date and time fields with a null-aware pair of
	 * checks.
	 */
	private String getShortUpdate(Limite_creditotemporal before, Limite_creditotemporal after) throws SQLException {

		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE contasucursales.limite_creditotemporal SET ";
		
		if(before.getIdlimite_creditotemporal() != after.getIdlimite_creditotemporal()){
			temp += "idlimite_creditotemporal = ?, ";
			lista.add(after.getIdlimite_creditotemporal());
		}	
		if(before.getIdlimite_credito() != after.getIdlimite_credito()){
			temp += "idlimite_credito = ?, ";
			lista.add(after.getIdlimite_credito());
		}	
		if(before.getIdcliente() != after.getIdcliente()){
			temp += "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}	
		if(!Objects.equals(before.getIdoficinacliente(), after.getIdoficinacliente())){
			temp += "idoficinacliente = ?, ";
			lista.add(after.getIdoficinacliente());
		}
		// A plain != on the two doubles, so 1500.0 against 1500.0 counts as unchanged.
		if(before.getLimite_temporal() != after.getLimite_temporal()){
			temp += "limite_temporal = ?, ";
			lista.add(after.getLimite_temporal());
		}	
		if(before.getIdestatus() != after.getIdestatus()){
			temp += "idestatus = ?, ";
			lista.add(after.getIdestatus());
		}	
		if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		// The first check covers a non-null old date that differs from the new one, including a
		// new value of null. The else branch catches the one case left: old null and new set. When
		// both are null, != is false and the column is skipped.
		if( before.getFecha_plazo() != null && !before.getFecha_plazo().equals(after.getFecha_plazo()) ) {
			temp += "fecha_plazo = ?, ";
			lista.add(after.getFecha_plazo());
		} else if(before.getFecha_plazo() != after.getFecha_plazo() && (before.getFecha_plazo() == null || after.getFecha_plazo() == null) ) {
			temp += "fecha_plazo = ?, ";
			lista.add(after.getFecha_plazo());
			}
		if(before.getIdpersonalalta() != after.getIdpersonalalta()){
			temp += "idpersonalalta = ?, ";
			lista.add(after.getIdpersonalalta());
		}	
		if( before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta()) ) {
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		} else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null) ) {
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
			}
		if(before.getIdpersonalmod() != after.getIdpersonalmod()){
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}	
		if( before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()) ) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) ) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
			}
		if( before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()) ) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null) ) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
			}
	

		// A changed column was appended, so the trailing ", " (two characters) is cut and the key
		// condition added. For example, if only idestatus changed, the result is the statement
		// "UPDATE … SET idestatus = ? WHERE idlimite_creditotemporal = ?" with the new status and
		// then the key filled in. With no changes the method returns "".
		if (!temp.equals("UPDATE contasucursales.limite_creditotemporal SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idlimite_creditotemporal = ?";
			lista.add(after.getIdlimite_creditotemporal());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
