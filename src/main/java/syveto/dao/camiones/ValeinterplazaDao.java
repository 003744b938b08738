/*
 * Maps rows of the camiones.valeinterplaza table to Valeinterplaza objects and back over JDBC,
 * keyed by the pair idviaje and idoficinaviaje. Each operation opens its own connection from
 * Persistencia for the configured server and binds parameters through PreparedParams. It logs any
 * SQLException through LoggerUtils, closes statement, result set and connection in a finally
 * block, and returns -1 or null on failure. The CRUD and query methods first clear lastQuery and
 * then record a readable copy of the SQL they build, which getLastQuery exposes until the next
 * such call on the same instance. Entities are built by getEntityFromRS for single-table reads and
 * by getMapFromRS for join queries, where it chains to other DAOs along a JoinBuilder's join list.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Valeinterplaza;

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
 * Clase Dao de la tabla valeinterplaza
 */
public class ValeinterplazaDao implements GenericDao<Valeinterplaza>
{

	/**
	 * Source of connections; each method asks it for a fresh connection to server and closes that
	 * connection before returning.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name injected under the Guice name "Server13" and passed to persistencia.connect on
	 * every call.
	 */
	protected String server;
	/**
	 * Readable form of the last statement built by this instance, with parameter values filled in
	 * by DBUtils. It is reset to empty at the start of create, edit, remove, find, findBy and
	 * getCount, so after a failure it holds whatever was built before the exception, or stays
	 * empty if the failure came first.
	 */
	protected String lastQuery = "";
	// Instrucciones SQL
	private static final String GET_COUNT =
	"SELECT COUNT(*) FROM camiones.valeinterplaza";
	/**
	 * Base for findBy; criteria text from a CriteriaBuilder is appended to it, either directly or
	 * after " WHERE ".
	 */
	private static final String FIND_BY_BASE =
	"SELECT * FROM camiones.valeinterplaza";
	private static final String FIND_BY_ID =
	"SELECT * FROM camiones.valeinterplaza " +
	"WHERE idviaje = ? AND idoficinaviaje = ? ";
	/**
	 * No column list is given, so the 28 values bound in create must follow the table's own column
	 * order exactly; adding or reordering a column means changing both this statement and the
	 * binding sequence in create.
	 */
	private static final String INSERT =
	"INSERT INTO camiones.valeinterplaza " +
	"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE =
	"DELETE FROM camiones.valeinterplaza " +
	"WHERE idviaje = ? AND idoficinaviaje = ? ";
	/**
	 * The 26 SET placeholders come first and the two key placeholders last, matching the order
	 * edit binds them in: positions 1 to 26 for data columns, 27 for idviaje and 28 for
	 * idoficinaviaje. The key columns themselves are never changed by this statement.
	 */
	private static final String UPDATE =
	"UPDATE camiones.valeinterplaza SET " +
	"estatusviaje = ?, idunidad = ?, idtipounidad = ?, idruta = ?, idoficinatermino = ?, idoficinadestino = ?, fechasalida_ft = ?, horasalida_ft = ?, fechallegada_ft = ?, horallegada_ft = ?, fechasalida_real = ?, horasalida_real = ?, fechallegada_real = ?, horallegada_real = ?, aplicavale = ?, aplicagratificacion = ?, cancelado_automatico = ?, idpersonal = ?, fechamod = ?, horamod = ?, fechallegada_oper = ?, horallegada_oper = ?, idoficinaorigen = ?, idoperador = ?, idmotivo = ?, idvale = ? " +
	"WHERE idviaje = ? AND idoficinaviaje = ?";

	/**
	 * Constructor del dao, necesita de una referencia a persistencia
	 */
	@Inject
	public ValeinterplazaDao ( Persistencia persistencia, @Named("Server13") String server )
	{
		// Guice supplies both values and nothing is checked here, so an instance keeps this server
		// for its whole life.
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Obtenemos la ultima consulta realizada
	 * para esta instancia del DAO
	 */
	public String getLastQuery ()
	{
		return lastQuery;
	}

	/**
	 * Inserta la nueva entidad en la base de datos
	 */
	@Override
	public long create ( Valeinterplaza o )
	{

		// Inserts one row built from o and returns the row count from executeUpdate, or -1 if an
		// SQLException was caught and logged.
		lastQuery = "";
		// Objetos de acceso a datos
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Conexion a base de datos
		Connection conn = persistencia.connect( server );
		try
		{
			// Preparar el query
			ps = conn.prepareStatement( INSERT );
			// PreparedParams wraps ps and keeps the bound values available through getParamLIst,
			// which later feeds DBUtils when lastQuery is built.
			PreparedParams pp = new PreparedParams( ps );

			// i is the 1-based JDBC parameter index; each i++ moves to the next placeholder, so
			// the order of the set calls below is the column order of the insert.
			int i = 1;

			pp.setLong( i++, o.getIdviaje() );
			pp.setString( i++, o.getIdoficinaviaje() );
			pp.setInt( i++, o.getEstatusviaje() );
			pp.setInt( i++, o.getIdunidad() );
			pp.setInt( i++, o.getIdtipounidad() );
			pp.setInt( i++, o.getIdruta() );
			pp.setString( i++, o.getIdoficinatermino() );
			pp.setString( i++, o.getIdoficinadestino() );

			// Each date or time field is copied by its millisecond value into a java.sql.Date or
			// java.sql.Time, the JDBC types setDate and setTime expect; a null field stays null,
			// so the column is written as NULL instead of getTime being called on null.
			pp.setDate( i++, (o.getFechasalida_ft()!=null)?new Date(o.getFechasalida_ft().getTime()) : null );

			pp.setTime( i++, (o.getHorasalida_ft()!=null)?new Time(o.getHorasalida_ft().getTime()) : null );

			pp.setDate( i++, (o.getFechallegada_ft()!=null)?new Date(o.getFechallegada_ft().getTime()) : null );

			pp.setTime( i++, (o.getHorallegada_ft()!=null)?new Time(o.getHorallegada_ft().getTime()) : null );

			pp.setDate( i++, (o.getFechasalida_real()!=null)?new Date(o.getFechasalida_real().getTime()) : null );

			pp.setTime( i++, (o.getHorasalida_real()!=null)?new Time(o.getHorasalida_real().getTime()) : null );

			pp.setDate( i++, (o.getFechallegada_real()!=null)?new Date(o.getFechallegada_real().getTime()) : null );

			pp.setTime( i++, (o.getHorallegada_real()!=null)?new Time(o.getHorallegada_real().getTime()) : null );

			pp.setInt( i++, o.getAplicavale() );
			pp.setInt( i++, o.getAplicagratificacion() );
			pp.setInt( i++, o.getCancelado_automatico() );
			pp.setInt( i++, o.getIdpersonal() );

			pp.setDate( i++, (o.getFechamod()!=null)?new Date(o.getFechamod().getTime()) : null );

			pp.setTime( i++, (o.getHoramod()!=null)?new Time(o.getHoramod().getTime()) : null );

			pp.setDate( i++, (o.getFechallegada_oper()!=null)?new Date(o.getFechallegada_oper().getTime()) : null );

			pp.setTime( i++, (o.getHorallegada_oper()!=null)?new Time(o.getHorallegada_oper().getTime()) : null );

			pp.setString( i++, o.getIdoficinaorigen() );
			pp.setInt( i++, o.getIdoperador() );
			pp.setInt( i++, o.getIdmotivo() );
			pp.setString( i++, o.getIdvale() );

			// The text is built after all values are bound and before execution, so if
			// executeUpdate fails the log entry shows the full statement with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement( INSERT, pp.getParamLIst() );
			// Ejecutar el update
			long key = ps.executeUpdate();

			// executeUpdate gives the number of rows affected, not a generated key, so a
			// successful single-row insert normally returns 1.
			return key;
		}
		catch ( SQLException ex )
		{
			// Logger
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
		}
		finally
		{
			// Cerrar los objetos
			DBUtils.close( rs );
			DBUtils.close( ps );
			DBUtils.close( conn );
		}

		// Reached only after a caught SQLException; callers can tell this apart from a real row
		// count because executeUpdate counts are never negative.
		return -1;
	}

	/**
	 * Edita los cambios de la base de datos
	 */
	@Override
	public int edit ( Valeinterplaza obj )
	{

		// Updates every non-key column of the row matching obj's key and returns the affected row
		// count, or -1 when the row does not exist or the update fails.
		lastQuery = "";
		// The stored row is read first for two reasons: a missing row ends the method with -1
		// without running the update, and the stored values are later compared with obj to build a
		// short lastQuery. find also resets lastQuery and opens and closes its own connection
		// before this one is opened.
		Valeinterplaza original = find( obj );
		if ( original != null )
		{
			Valeinterplaza o = obj;
			// Objetos de acceso a datos
			PreparedStatement ps = null;
			ResultSet rs = null;
			// Conexion a base de datos
			Connection conn = persistencia.connect( server );
			try
			{
				// Preparar el query
				ps = conn.prepareStatement( UPDATE );
				PreparedParams pp = new PreparedParams( ps );

				int i = 1;

				// Binding starts at the first SET column; the key is bound last to match UPDATE.
				pp.setInt( i++, o.getEstatusviaje() );
				pp.setInt( i++, o.getIdunidad() );
				pp.setInt( i++, o.getIdtipounidad() );
				pp.setInt( i++, o.getIdruta() );
				pp.setString( i++, o.getIdoficinatermino() );
				pp.setString( i++, o.getIdoficinadestino() );

				pp.setDate( i++, (o.getFechasalida_ft()!=null)?new Date(o.getFechasalida_ft().getTime()) : null );

				pp.setTime( i++, (o.getHorasalida_ft()!=null)?new Time(o.getHorasalida_ft().getTime()) : null );

				pp.setDate( i++, (o.getFechallegada_ft()!=null)?new Date(o.getFechallegada_ft().getTime()) : null );

				pp.setTime( i++, (o.getHorallegada_ft()!=null)?new Time(o.getHorallegada_ft().getTime()) : null );

				pp.setDate( i++, (o.getFechasalida_real()!=null)?new Date(o.getFechasalida_real().getTime()) : null );

				pp.setTime( i++, (o.getHorasalida_real()!=null)?new Time(o.getHorasalida_real().getTime()) : null );

				pp.setDate( i++, (o.getFechallegada_real()!=null)?new Date(o.getFechallegada_real().getTime()) : null );

				pp.setTime( i++, (o.getHorallegada_real()!=null)?new Time(o.getHorallegada_real().getTime()) : null );

				pp.setInt( i++, o.getAplicavale() );
				pp.setInt( i++, o.getAplicagratificacion() );
				pp.setInt( i++, o.getCancelado_automatico() );
				pp.setInt( i++, o.getIdpersonal() );

				pp.setDate( i++, (o.getFechamod()!=null)?new Date(o.getFechamod().getTime()) : null );

				pp.setTime( i++, (o.getHoramod()!=null)?new Time(o.getHoramod().getTime()) : null );

				pp.setDate( i++, (o.getFechallegada_oper()!=null)?new Date(o.getFechallegada_oper().getTime()) : null );

				pp.setTime( i++, (o.getHorallegada_oper()!=null)?new Time(o.getHorallegada_oper().getTime()) : null );

				pp.setString( i++, o.getIdoficinaorigen() );
				pp.setInt( i++, o.getIdoperador() );
				pp.setInt( i++, o.getIdmotivo() );
				pp.setString( i++, o.getIdvale() );


				// Positions 27 and 28 fill the WHERE clause, selecting the row by the same key
				// find used above.
				pp.setLong( i++, o.getIdviaje() );
				pp.setString( i++, o.getIdoficinaviaje() );

				lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE, pp.getParamLIst() );
				// Ejecutar el update
				int key = ps.executeUpdate();
				// Guardamos como ultima consulta solo los campos modificados
				if ( key >= 0 )
				{
					// Replaces the full statement in lastQuery with one naming only the columns
					// whose values differ between original and o; if nothing differs,
					// getShortUpdate returns an empty string.
					lastQuery = getShortUpdate( original, o );
				}
				return key;
			}
			catch ( SQLException ex )
			{
				// Logger
				LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			}
			finally
			{
				// Cerrar los objetos
				DBUtils.close( rs );
				DBUtils.close( ps );
				DBUtils.close( conn );
			}
		}
		// Reached when find returned null, meaning no row or a lookup error, or when the update
		// threw an SQLException.
		return -1;
	}

	/**
	 * Borra la entidad de la base de datos
	 */
	@Override
	public int remove ( Valeinterplaza o )
	{

		// Deletes the row matching o's key; only idviaje and idoficinaviaje are read from o, so an
		// object carrying just those two values is enough.
		lastQuery = "";
		// Objetos de acceso a datos
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Conexion a base de datos
		Connection conn = persistencia.connect( server );
		try
		{
			// Preparar el query
			ps = conn.prepareStatement( DELETE );
			PreparedParams pp = new PreparedParams( ps );

			int i = 1;

			pp.setLong( i++, o.getIdviaje() );
			pp.setString( i++, o.getIdoficinaviaje() );

			lastQuery = DBUtils.getQueryFromprepareStatement( DELETE, pp.getParamLIst() );
			// Ejecutar el update
			int key = ps.executeUpdate();
			// Number of deleted rows, 0 when no row had that key.
			return key;
		}
		catch ( SQLException ex )
		{
			// Logger
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
		}
		finally
		{
			// Cerrar los objetos
			DBUtils.close( rs );
			DBUtils.close( ps );
			DBUtils.close( conn );
		}
		return -1;
	}

	/**
	 * Encontrar por medio de la llave primaria
	 */
	@Override
	public Valeinterplaza find ( Valeinterplaza o )
	{

		// Looks up one row by o's key and returns a new Valeinterplaza built from it; the caller's
		// object is not modified, only the local variable is reassigned.
		lastQuery = "";
		// Objetos de acceso a base de datos
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Conexion a la base de datos
		Connection conn = persistencia.connect( server );
		try
		{
			// Preparar el query
			ps = conn.prepareStatement( FIND_BY_ID );
			PreparedParams pp = new PreparedParams( ps );
			int i = 1;

			pp.setLong( i++, o.getIdviaje() );
			pp.setString( i++, o.getIdoficinaviaje() );

			lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID, pp.getParamLIst() );
			// Ejecutar el query
			rs = ps.executeQuery();
			// No matching row gives null, the same value returned after a caught SQLException, so
			// null alone does not say which happened.
			if ( !rs.next() )
			{
				return null;
			}
			// Obtenemos el resultado del query
			o = getEntityFromRS( rs );
			return o;
		}
		catch ( SQLException ex )
		{
			// Logger
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
		}
		finally
		{
			// Cerrar los objetos
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		return null;
	}

	/**
	 * Runs a join query whose select text comes from jb and whose filter comes from cb, returning
	 * one ModelMap per row with one model per join alias. A null jb yields an empty list without
	 * touching the database. For every row a new iterator over jb's join list is passed to
	 * getMapFromRS, so each row walks the join chain from its first entry. Exception is caught,
	 * not only SQLException, because getMapFromRS can also throw instantiation, access and runtime
	 * exceptions; any of them is logged and null is returned.
	 */
	@Override
	public List<ModelMap> findBy ( CriteriaBuilder cb, JoinBuilder jb  ){
	
		if ( jb == null )
		{
			return new ArrayList<>(); 
		}
		lastQuery = "";
		// Objetos de acceso a base de datos
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Conexion a la base de datos
		Connection conn = persistencia.connect( server );
		try
		{
					// Preparar el query
			if ( cb == null )
			{
				// Without criteria the join text is executed as it is.
				ps = conn.prepareStatement( jb.toString() );
			}
			else if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() )
			{
				// With no values, the criteria text is appended directly with no WHERE keyword, so
				// any keyword it needs must already be part of cb's prepared criteria.
				ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );
			}
			else
			{
				// With values, the criteria is treated as a condition and joined with " WHERE ";
				// its placeholders are filled below in the order of cb's values list.
				ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
			}

			// Llenar los valores del where
			int i = 1;
			if ( cb != null )
			{
				if ( cb.getValuesList() != null )
				{
					// Values are bound with setObject in list order, so the number and order of
					// values must match the placeholders in cb's prepared criteria.
					for ( Object value : cb.getValuesList() )
					{
						ps.setObject( i++, value );
					}
					// lastQuery is built from the same text with the values substituted, for
					// logging and getLastQuery.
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

			// Ejecutar el query
			rs = ps.executeQuery();
			// Iterar los resultados
			while ( rs.next() )
			{
				// Obtenemos la instancia de el resultado
				mm = getMapFromRS( rs,1,jb.getJoinList().iterator(), null);
				// Si es valida se agrega a la lista
				if ( mm != null )
				{
					list.add( mm );
				}
			}
			return list;
		}
		catch ( Exception ex )
		{
			// Logger
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
		}
		finally
		{
			// Cerrar los objetos
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		return null;
		
	}

	/**
	 * Obtiene una lista de entidades
	 * de acuerdo al criterio proporcionado
	 */
	@Override
	public List<Valeinterplaza> findBy ( CriteriaBuilder cb )
	{

		// Same three ways of building the statement as the join version, but over FIND_BY_BASE and
		// with getEntityFromRS, returning Valeinterplaza objects. A null cb returns every row,
		// which is how findAll works. An empty list means no match, while null means an
		// SQLException was caught.
		lastQuery = "";
		// Objetos de acceso a base de datos
		Valeinterplaza o = null;
		List<Valeinterplaza> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Conexion a la base de datos
		Connection conn = persistencia.connect( server );
		try
		{
			// Preparar el query
			if ( cb == null )
			{
				ps = conn.prepareStatement( FIND_BY_BASE );
			}
			else if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() )
			{
				// Values absent or empty: the criteria is appended as-is, with no WHERE keyword
				// added.
				ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );
			}
			else
			{
				ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
			}

			// Llenar los valores del where
			int i = 1;
			if ( cb != null )
			{
				if ( cb.getValuesList() != null )
				{
					for ( Object value : cb.getValuesList() )
					{
						ps.setObject( i++, value );
					}
					// Text for lastQuery only; the statement that runs is the one prepared above.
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

			// Ejecutar el query
			rs = ps.executeQuery();
			// Iterar los resultados
			while ( rs.next() )
			{
				// Obtenemos la instancia de el resultado
				o = getEntityFromRS( rs );
				// Si es valida se agrega a la lista
				if ( o != null )
				{
					list.add( o );
				}
			}
			return list;
		}
		catch ( SQLException ex )
		{
			// Logger
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
		}
		finally
		{
			// Cerrar los objetos
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		return null;
	}

	/**
	 * Encontrar todo
	 */
	@Override
	public List<Valeinterplaza> findAll ()
	{

		// Null criteria makes findBy run FIND_BY_BASE with no filter and no parameters.
		return findBy( null );
	}

	/**
	 * Obtiene el número de registros en la tabla
	 */
	@Override
	public int getCount ( CriteriaBuilder cb, String query )
	{

		// query must be a statement whose first column of its first row is the count, such as
		// GET_COUNT; cb adds a filter the same way findBy does.
		lastQuery = "";
		// Objetos de acceso a base de datos
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Conteo de registros
		int rows = 0;
		// Conexion a la base de datos
		Connection conn = persistencia.connect( server );
		try
		{
			// Preparar el query
			if ( cb == null )
			{
				ps = conn.prepareStatement( query );
			}
			else if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() )
			{
				ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
			}
			else
			{
				ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
			}

			// Llenar los valores del where
			int i = 1;
			if ( cb != null )
			{
				if ( cb.getValuesList() != null )
				{
					for ( Object value : cb.getValuesList() )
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

			// Ejecutar el query
			rs = ps.executeQuery();
			// rows stays 0 if the query returns no row; a COUNT(*) query returns one row, so 0
			// normally means nothing matched.
			if ( rs.next() )
			{
				rows = rs.getInt( 1 );
			}
			return rows;
		}
		catch ( SQLException ex )
		{
			// Logger
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
		}
		finally
		{
			// Cerrar los objetos
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		// -1 marks a caught SQLException, distinct from a count of 0.
		return -1;
	}

	/**
	 * Obtiene el número de registros en la tabla
	 */
	@Override
	public int getCount ( CriteriaBuilder cb )
	{

		// Counts rows of the table matching cb, using GET_COUNT as the base text.
		return getCount( cb, GET_COUNT );
	}

	/**
	 * Obtiene el número de registros en la tabla
	 */
	@Override
	public int getCount ()
	{

		// Null criteria counts every row of the table.
		return getCount( null );
	}

	/**
	 * Obtiene la fecha actual del servidor
	 */
	@Override
	public java.util.Date getCurrentDate ()
	{

		// Objetos de acceso a base de datos
		PreparedStatement ps = null;
		// Asks the database server, not the JVM, for its current timestamp, so the result follows
		// the server's clock. This method leaves lastQuery untouched; on error the literal query
		// is logged and null is returned.
		ResultSet rs = null;
		// Conexion a la base de datos
		Connection conn = persistencia.connect( server );
		try
		{
			// Preparar el query
			ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
			// Ejecutar el query
			rs = ps.executeQuery();
			if ( !rs.next() )
			{
				return null;
			}
			// The Timestamp from getTimestamp is returned as its java.util.Date supertype.
			java.util.Date o = rs.getTimestamp( 1 );
			return o;
		}
		catch ( SQLException ex )
		{
			// Logger
			LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
		}
		finally
		{
			// Cerrar los objetos
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		return null;
	}

	/**
	 * Devuelve un objeto Valeinterplaza con los datos
	 * del ResultSet que se proporcione
	 */
	@Override
	public Valeinterplaza getEntityFromRS ( ResultSet rs ) throws SQLException
	{

		// Reads the row at rs's current position by plain column name, so the caller must already
		// have called next() and the query must expose unqualified column names, as SELECT * does.
		// All 28 columns are read, so a query that omits any of them makes this throw
		// SQLException. A null rs gives null.
		Valeinterplaza o = null;
		if ( rs != null )
		{
			o = new Valeinterplaza();
			o.setIdviaje( rs.getLong( "idviaje" ));
			o.setIdoficinaviaje( rs.getString( "idoficinaviaje" ));
			o.setEstatusviaje( rs.getInt( "estatusviaje" ));
			o.setIdunidad( rs.getInt( "idunidad" ));
			o.setIdtipounidad( rs.getInt( "idtipounidad" ));
			o.setIdruta( rs.getInt( "idruta" ));
			o.setIdoficinatermino( rs.getString( "idoficinatermino" ));
			o.setIdoficinadestino( rs.getString( "idoficinadestino" ));
			// getDate and getTime return null for SQL NULL, so these fields stay null, while the
			// int columns read SQL NULL as 0.
			o.setFechasalida_ft( rs.getDate( "fechasalida_ft" ) );
			o.setHorasalida_ft( rs.getTime( "horasalida_ft" ) );
			o.setFechallegada_ft( rs.getDate( "fechallegada_ft" ) );
			o.setHorallegada_ft( rs.getTime( "horallegada_ft" ) );
			o.setFechasalida_real( rs.getDate( "fechasalida_real" ) );
			o.setHorasalida_real( rs.getTime( "horasalida_real" ) );
			o.setFechallegada_real( rs.getDate( "fechallegada_real" ) );
			o.setHorallegada_real( rs.getTime( "horallegada_real" ) );
			o.setAplicavale( rs.getInt( "aplicavale" ));
			o.setAplicagratificacion( rs.getInt( "aplicagratificacion" ));
			o.setCancelado_automatico( rs.getInt( "cancelado_automatico" ));
			o.setIdpersonal( rs.getInt( "idpersonal" ));
			o.setFechamod( rs.getDate( "fechamod" ) );
			o.setHoramod( rs.getTime( "horamod" ) );
			o.setFechallegada_oper( rs.getDate( "fechallegada_oper" ) );
			o.setHorallegada_oper( rs.getTime( "horallegada_oper" ) );
			o.setIdoficinaorigen( rs.getString( "idoficinaorigen" ));
			o.setIdoperador( rs.getInt( "idoperador" ));
			o.setIdmotivo( rs.getInt( "idmotivo" ));
			o.setIdvale( rs.getString( "idvale" ));

			return o;
		}
		return null;
	}
	
	/**
	 * Builds one Valeinterplaza from columns labeled with this table's join alias, hands the rest
	 * of the row to the next DAO in the join chain, and adds its own model to the ModelMap that
	 * comes back. When actual is null this is the first table of the join, so its alias comes from
	 * consuming the iterator's first Join; otherwise it comes from actual, the Join the previous
	 * DAO consumed for it. The last DAO in the chain creates the empty ModelMap, so models are
	 * added from the end of the chain back to its start. Null rs or join gives null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Valeinterplaza o = null;
        if (rs != null && join != null) {
        	String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Valeinterplaza();
            // Columns are looked up by "alias.column" labels, so the join SQL must produce labels
            // in that form; with alias v the first lookup is "v.idviaje".
            o.setIdviaje( rs.getLong( alias + ".idviaje" ));
			// index is not used for reading; it only advances once per column, so the next DAO
			// receives the position just past this table's 28 columns, for example 1 becomes 29.
			index++;
			o.setIdoficinaviaje( rs.getString( alias + ".idoficinaviaje" ));
			index++;
			o.setEstatusviaje( rs.getInt( alias + ".estatusviaje" ));
			index++;
			o.setIdunidad( rs.getInt( alias + ".idunidad" ));
			index++;
			o.setIdtipounidad( rs.getInt( alias + ".idtipounidad" ));
			index++;
			o.setIdruta( rs.getInt( alias + ".idruta" ));
			index++;
			o.setIdoficinatermino( rs.getString( alias + ".idoficinatermino" ));
			index++;
			o.setIdoficinadestino( rs.getString( alias + ".idoficinadestino" ));
			index++;
			o.setFechasalida_ft( rs.getDate( alias + ".fechasalida_ft" ) );
			index++;
			o.setHorasalida_ft( rs.getTime( alias + ".horasalida_ft" ) );
			index++;
			o.setFechallegada_ft( rs.getDate( alias + ".fechallegada_ft" ) );
			index++;
			o.setHorallegada_ft( rs.getTime( alias + ".horallegada_ft" ) );
			index++;
			o.setFechasalida_real( rs.getDate( alias + ".fechasalida_real" ) );
			index++;
			o.setHorasalida_real( rs.getTime( alias + ".horasalida_real" ) );
			index++;
			o.setFechallegada_real( rs.getDate( alias + ".fechallegada_real" ) );
			index++;
			o.setHorallegada_real( rs.getTime( alias + ".horallegada_real" ) );
			index++;
			o.setAplicavale( rs.getInt( alias + ".aplicavale" ));
			index++;
			o.setAplicagratificacion( rs.getInt( alias + ".aplicagratificacion" ));
			index++;
			o.setCancelado_automatico( rs.getInt( alias + ".cancelado_automatico" ));
			index++;
			o.setIdpersonal( rs.getInt( alias + ".idpersonal" ));
			index++;
			o.setFechamod( rs.getDate( alias + ".fechamod" ) );
			index++;
			o.setHoramod( rs.getTime( alias + ".horamod" ) );
			index++;
			o.setFechallegada_oper( rs.getDate( alias + ".fechallegada_oper" ) );
			index++;
			o.setHorallegada_oper( rs.getTime( alias + ".horallegada_oper" ) );
			index++;
			o.setIdoficinaorigen( rs.getString( alias + ".idoficinaorigen" ));
			index++;
			o.setIdoperador( rs.getInt( alias + ".idoperador" ));
			index++;
			o.setIdmotivo( rs.getInt( alias + ".idmotivo" ));
			index++;
			o.setIdvale( rs.getString( alias + ".idvale" ));
			index++;

            // A further join means another table's columns are in the same row; the iterator is
            // shared, so the DAO called here sees only the joins that remain after this one.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class cannot be mapped; this RuntimeException reaches
                    // findBy's catch, which logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO instance comes from the Guice injector by the class stored in the Join,
                // so it is built with its own injected dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Last table in the chain: an empty map is created for this and every earlier DAO
                // to add its model to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Stored under this table's alias after the deeper DAOs have added theirs.
            mc.addModel(alias, o);

        }
        return mc;
    }

	/**
	 * Encontrar los cambios en un string formateados como parte del query sql
	 */
	private String getShortUpdate ( Valeinterplaza before, Valeinterplaza after ) throws SQLException
	{

		// Compares before and after column by column and builds an UPDATE listing only the changed
		// columns with their new values, rendered as text by DBUtils; only that text is used, and
		// nothing here runs SQL. If only idruta went from 3 to 5, the result is UPDATE
		// camiones.valeinterplaza SET idruta = ? WHERE idviaje = ? AND idoficinaviaje = ? with 5
		// and after's two key values filled in.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.valeinterplaza SET ";
		// Key columns are compared too, but since edit loads before using after's key, they
		// normally match and are left out.
		if ( before.getIdviaje() != after.getIdviaje() )
		{
			temp += "idviaje = ?, ";
			lista.add( after.getIdviaje() );
		}
		// String columns are compared with equals, numeric ones with !=.
		if ( !before.getIdoficinaviaje().equals( after.getIdoficinaviaje() ) )
		{
			temp += "idoficinaviaje = ?, ";
			lista.add( after.getIdoficinaviaje() );
		}
		if ( before.getEstatusviaje() != after.getEstatusviaje() )
		{
			temp += "estatusviaje = ?, ";
			lista.add( after.getEstatusviaje() );
		}
		if ( before.getIdunidad() != after.getIdunidad() )
		{
			temp += "idunidad = ?, ";
			lista.add( after.getIdunidad() );
		}
		if ( before.getIdtipounidad() != after.getIdtipounidad() )
		{
			temp += "idtipounidad = ?, ";
			lista.add( after.getIdtipounidad() );
		}
		if ( before.getIdruta() != after.getIdruta() )
		{
			temp += "idruta = ?, ";
			lista.add( after.getIdruta() );
		}
		if ( !before.getIdoficinatermino().equals( after.getIdoficinatermino() ) )
		{
			temp += "idoficinatermino = ?, ";
			lista.add( after.getIdoficinatermino() );
		}
		if ( !before.getIdoficinadestino().equals( after.getIdoficinadestino() ) )
		{
			temp += "idoficinadestino = ?, ";
			lista.add( after.getIdoficinadestino() );
		}
		// Date and time columns use two branches: the first catches a non-null before that differs
		// from after, including a null after, since equals(null) is false; the second catches a
		// null before with a non-null after. Both null, or equal values, add nothing.
		if ( before.getFechasalida_ft() != null && !before.getFechasalida_ft().equals( after.getFechasalida_ft() ))
		{
			temp += "fechasalida_ft = ?, ";
			lista.add( after.getFechasalida_ft() );
		}
		else if ( before.getFechasalida_ft() != after.getFechasalida_ft() && ( before.getFechasalida_ft() == null || after.getFechasalida_ft() == null ) )
		{
			temp += "fechasalida_ft = ?, ";
			lista.add( after.getFechasalida_ft() );
		}
		if ( before.getHorasalida_ft() != null && !before.getHorasalida_ft().equals( after.getHorasalida_ft() ))
		{
			temp += "horasalida_ft = ?, ";
			lista.add( after.getHorasalida_ft() );
		}
		else if ( before.getHorasalida_ft() != after.getHorasalida_ft() && ( before.getHorasalida_ft() == null || after.getHorasalida_ft() == null ) )
		{
			temp += "horasalida_ft = ?, ";
			lista.add( after.getHorasalida_ft() );
		}
		if ( before.getFechallegada_ft() != null && !before.getFechallegada_ft().equals( after.getFechallegada_ft() ))
		{
			temp += "fechallegada_ft = ?, ";
			lista.add( after.getFechallegada_ft() );
		}
		else if ( before.getFechallegada_ft() != after.getFechallegada_ft() && ( before.getFechallegada_ft() == null || after.getFechallegada_ft() == null ) )
		{
			temp += "fechallegada_ft = ?, ";
			lista.add( after.getFechallegada_ft() );
		}
		if ( before.getHorallegada_ft() != null && !before.getHorallegada_ft().equals( after.getHorallegada_ft() ))
		{
			temp += "horallegada_ft = ?, ";
			lista.add( after.getHorallegada_ft() );
		}
		else if ( before.getHorallegada_ft() != after.getHorallegada_ft() && ( before.getHorallegada_ft() == null || after.getHorallegada_ft() == null ) )
		{
			temp += "horallegada_ft = ?, ";
			lista.add( after.getHorallegada_ft() );
		}
		if ( before.getFechasalida_real() != null && !before.getFechasalida_real().equals( after.getFechasalida_real() ))
		{
			temp += "fechasalida_real = ?, ";
			lista.add( after.getFechasalida_real() );
		}
		else if ( before.getFechasalida_real() != after.getFechasalida_real() && ( before.getFechasalida_real() == null || after.getFechasalida_real() == null ) )
		{
			temp += "fechasalida_real = ?, ";
			lista.add( after.getFechasalida_real() );
		}
		if ( before.getHorasalida_real() != null && !before.getHorasalida_real().equals( after.getHorasalida_real() ))
		{
			temp += "horasalida_real = ?, ";
			lista.add( after.getHorasalida_real() );
		}
		else if ( before.getHorasalida_real() != after.getHorasalida_real() && ( before.getHorasalida_real() == null || after.getHorasalida_real() == null ) )
		{
			temp += "horasalida_real = ?, ";
			lista.add( after.getHorasalida_real() );
		}
		if ( before.getFechallegada_real() != null && !before.getFechallegada_real().equals( after.getFechallegada_real() ))
		{
			temp += "fechallegada_real = ?, ";
			lista.add( after.getFechallegada_real() );
		}
		else if ( before.getFechallegada_real() != after.getFechallegada_real() && ( before.getFechallegada_real() == null || after.getFechallegada_real() == null ) )
		{
			temp += "fechallegada_real = ?, ";
			lista.add( after.getFechallegada_real() );
		}
		if ( before.getHorallegada_real() != null && !before.getHorallegada_real().equals( after.getHorallegada_real() ))
		{
			temp += "horallegada_real = ?, ";
			lista.add( after.getHorallegada_real() );
		}
		else if ( before.getHorallegada_real() != after.getHorallegada_real() && ( before.getHorallegada_real() == null || after.getHorallegada_real() == null ) )
		{
			temp += "horallegada_real = ?, ";
			lista.add( after.getHorallegada_real() );
		}
		if ( before.getAplicavale() != after.getAplicavale() )
		{
			temp += "aplicavale = ?, ";
			lista.add( after.getAplicavale() );
		}
		if ( before.getAplicagratificacion() != after.getAplicagratificacion() )
		{
			temp += "aplicagratificacion = ?, ";
			lista.add( after.getAplicagratificacion() );
		}
		if ( before.getCancelado_automatico() != after.getCancelado_automatico() )
		{
			temp += "cancelado_automatico = ?, ";
			lista.add( after.getCancelado_automatico() );
		}
		if ( before.getIdpersonal() != after.getIdpersonal() )
		{
			temp += "idpersonal = ?, ";
			lista.add( after.getIdpersonal() );
		}
		if ( before.getFechamod() != null && !before.getFechamod().equals( after.getFechamod() ))
		{
			temp += "fechamod = ?, ";
			lista.add( after.getFechamod() );
		}
		else if ( before.getFechamod() != after.getFechamod() && ( before.getFechamod() == null || after.getFechamod() == null ) )
		{
			temp += "fechamod = ?, ";
			lista.add( after.getFechamod() );
		}
		if ( before.getHoramod() != null && !before.getHoramod().equals( after.getHoramod() ))
		{
			temp += "horamod = ?, ";
			lista.add( after.getHoramod() );
		}
		else if ( before.getHoramod() != after.getHoramod() && ( before.getHoramod() == null || after.getHoramod() == null ) )
		{
			temp += "horamod = ?, ";
			lista.add( after.getHoramod() );
		}
		if ( before.getFechallegada_oper() != null && !before.getFechallegada_oper().equals( after.getFechallegada_oper() ))
		{
			temp += "fechallegada_oper = ?, ";
			lista.add( after.getFechallegada_oper() );
		}
		else if ( before.getFechallegada_oper() != after.getFechallegada_oper() && ( before.getFechallegada_oper() == null || after.getFechallegada_oper() == null ) )
		{
			temp += "fechallegada_oper = ?, ";
			lista.add( after.getFechallegada_oper() );
		}
		if ( before.getHorallegada_oper() != null && !before.getHorallegada_oper().equals( after.getHorallegada_oper() ))
		{
			temp += "horallegada_oper = ?, ";
			lista.add( after.getHorallegada_oper() );
		}
		else if ( before.getHorallegada_oper() != after.getHorallegada_oper() && ( before.getHorallegada_oper() == null || after.getHorallegada_oper() == null ) )
		{
			temp += "horallegada_oper = ?, ";
			lista.add( after.getHorallegada_oper() );
		}
		if ( !before.getIdoficinaorigen().equals( after.getIdoficinaorigen() ) )
		{
			temp += "idoficinaorigen = ?, ";
			lista.add( after.getIdoficinaorigen() );
		}
		if ( before.getIdoperador() != after.getIdoperador() )
		{
			temp += "idoperador = ?, ";
			lista.add( after.getIdoperador() );
		}
		if ( before.getIdmotivo() != after.getIdmotivo() )
		{
			temp += "idmotivo = ?, ";
			lista.add( after.getIdmotivo() );
		}
		if ( !before.getIdvale().equals( after.getIdvale() ) )
		{
			temp += "idvale = ?, ";
			lista.add( after.getIdvale() );
		}
		// If any column was added, temp differs from the bare prefix; the trailing ", " is cut by
		// dropping the last 2 characters, the key condition is appended, and the key values are
		// added last to match its two placeholders.
		if ( !temp.equals( "UPDATE camiones.valeinterplaza SET " ) )
		{
			temp = temp.substring( 0, temp.length() - 2 );
			temp += " WHERE idviaje = ? AND idoficinaviaje = ?";
			lista.add( after.getIdviaje() );
			lista.add( after.getIdoficinaviaje() );
			return DBUtils.getQueryFromprepareStatement( temp, lista );
		}
		// No changed column gives an empty string, which edit then stores as lastQuery.
		return "";
	}
}
