/*
 * Maps the Portalusuarios model onto rows of the facturacionelectronica.portalusuarios table with
 * plain JDBC. It covers insert, update, delete, lookup by id, criteria searches, counts and the
 * database clock. Every public method opens its own connection from persistencia for the injected
 * server name, then closes statement, result set and connection in a finally block, so no
 * connection outlives a call. Failures are logged and turned into -1 or null instead of being
 * thrown. Each call also stores the SQL it ran, with parameter values filled in, in lastQuery for
 * getLastQuery to report.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Portalusuarios;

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

public class PortalusuariosDao implements GenericDao<Portalusuarios> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared across calls: each operation first resets it to an empty string and then stores its
	 * rendered statement. It therefore only describes the most recent call on this instance, and
	 * stays empty if that call failed before the statement was built.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.portalusuarios";
	private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.portalusuarios";
	private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.portalusuarios WHERE id = ? ";
	/**
	 * Values are bound by position, so the six placeholders must follow the table's column order:
	 * id, usuario, password, rol, admin, status.
	 */
	private static final String INSERT = "INSERT INTO facturacionelectronica.portalusuarios VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM facturacionelectronica.portalusuarios WHERE id = ? ";
	/**
	 * id is the last placeholder because it sits in the WHERE clause; edit binds it after the five
	 * SET columns.
	 */
	private static final String UPDATE = "UPDATE facturacionelectronica.portalusuarios SET usuario = ?, password = ?, rol = ?, admin = ?, status = ? WHERE id = ?";

	/**
	 * The server name comes from the binding named Server13 and is passed to persistencia.connect
	 * on every call, rather than a connection being held open between calls.
	 */
	@Inject
	public PortalusuariosDao( Persistencia persistencia,
			@Named("Server13" ) String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Portalusuarios o ) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement( INSERT );
			PreparedParams pp = new PreparedParams( ps );
			int i = 1;
			// The id is supplied by the caller and bound like any other column, not generated by
			// the database.
			pp.setLong( i++, o.getId() );
			pp.setString( i++, o.getUsuario() );
			pp.setString( i++, o.getPassword() );
			pp.setLong( i++, o.getRol() );
			pp.setInt( i++, o.getAdmin() );
			pp.setInt( i++, o.getStatus() );

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst() );

			// executeUpdate returns the affected row count, so a successful insert yields 1 rather
			// than a generated key; -1 signals an SQLException.
			long key = ps.executeUpdate();

			return key;
		}
		catch ( SQLException ex) {
			// Log the statement without parameter values so the password is not written to the log
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE,
					ex,
					INSERT,
					Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Metodo para hacer una actualizacion de un elemento ya existente
	 *
	 * @param obj
	 */
	@Override
	public int edit( Portalusuarios obj ) {

		lastQuery = "";
		int key;
		Portalusuarios o = null;
		// Looks the row up by id first; when no row exists or the lookup fails, the method returns
		// -1 without opening a second connection. find also writes lastQuery, which is overwritten
		// once the UPDATE is built.
		Portalusuarios original = find(obj);
		if (original != null ) {
			o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement( UPDATE );
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setString( i++, o.getUsuario() );
				pp.setString( i++, o.getPassword() );
				pp.setLong( i++, o.getRol() );
				pp.setInt( i++, o.getAdmin() );
				pp.setInt( i++, o.getStatus() );

				pp.setLong( i++, o.getId() );

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				if(key >= 0){
					// After the update, lastQuery is replaced with a statement naming only the
					// columns that differ from the stored row. For example, a changed status alone
					// gives UPDATE ... SET status = ? WHERE id = ? with its values filled in; it
					// becomes empty when nothing changed.
					lastQuery = getShortUpdate( original, o );
				}
				return key;
			}
			catch (SQLException ex ) {
				// Log the statement without parameter values so the password is not written to the log
				LoggerUtils.printLog(
						getClass(),
						Level.SEVERE,
						ex,
						UPDATE,
						Thread.currentThread().getStackTrace());
				return -1;
			}
			finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove( Portalusuarios o ) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement( DELETE );
			PreparedParams pp = new PreparedParams( ps );
			int i = 1;
			pp.setLong( i++, o.getId() );

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst() );

			// Returns the number of rows deleted, so 0 means no row had that id.
			int key = ps.executeUpdate();

			return key;
		}
		catch ( SQLException ex) {
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Portalusuarios find( Portalusuarios o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement( FIND_BY_ID );
			PreparedParams pp = new PreparedParams( ps );
			int i = 1;
			pp.setLong( i++, o.getId() );

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst() );

			rs = ps.executeQuery();

			// A missing row yields null, the same value returned on an SQLException.
			if ( !rs.next() )
				return null;

			// The local reference is replaced by a new instance rather than filled in, so the
			// caller's object is not modified.
			o = getEntityFromRS(rs);

			return o;
		}
		catch ( SQLException ex) {
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy( CriteriaBuilder cb, JoinBuilder jb ) {

		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned; an
		// exception during the query returns null instead.
		if ( jb == null )
			return new ArrayList<ModelMap>();

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The criteria text is prefixed with WHERE only when it has bound values; otherwise it
			// is appended exactly as getPreparedCriteria returns it.
			if ( cb == null )
				ps = conn.prepareStatement( jb.toString() );
			else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
			else
				ps = conn.prepareStatement(  jb.toString() + cb.getPreparedCriteria() );

			int i = 1;

			if( cb != null) {
				if( cb.getValuesList() != null ){
					// Parameters are bound in list order starting at 1, matching the order of
					// placeholders in the prepared criteria.
					for( Object value:cb.getValuesList() )
		                ps.setObject(i++, value);

					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
			else
				lastQuery = jb.toString();

			rs = ps.executeQuery();

			while ( rs.next() ) {
				// A fresh iterator over the join list is taken for each row, so every row starts
				// again from the first join and its alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null );
				if( mm != null )
					list.add( mm );
			}
		}
		catch ( Exception ex) {
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return list;
	}

	@Override
	public List<Portalusuarios> findBy( CriteriaBuilder cb ) {

		lastQuery = "";
		Portalusuarios o = null;
		List<Portalusuarios> list = new ArrayList<Portalusuarios>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Builds the statement the same way as the join variant, but on SELECT * from the
			// table, and each row becomes a Portalusuarios through getEntityFromRS. A null cb
			// selects every row, which is how findAll works.
			if ( cb == null )
				ps = conn.prepareStatement( FIND_BY_BASE );
			else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
			else
				ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );

			int i = 1;

			if( cb != null) {
				if( cb.getValuesList() != null ){
					for( Object value:cb.getValuesList() )
						ps.setObject(i++, value);

					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				lastQuery = FIND_BY_BASE;


			rs = ps.executeQuery();

			while ( rs.next() ) {
				o = getEntityFromRS(rs);
				if( o != null )
					list.add( o );
			}
		}
		catch ( SQLException ex ) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return list;
	}

	/**
	 * Busca todos los elementos existentes
	 */
	@Override
	public List<Portalusuarios> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount( CriteriaBuilder cb, String query ) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows=0;
		Connection conn = persistencia.connect(server);
		try {
			// query is the base statement, normally GET_COUNT; criteria are appended to it the
			// same way findBy does.
			if ( cb == null )
				ps = conn.prepareStatement( query );
			else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
			else
				ps = conn.prepareStatement( query + cb.getPreparedCriteria() );

			int i = 1;

			if( cb != null) {
				if( cb.getValuesList() != null ){
					for( Object value:cb.getValuesList() )
		                ps.setObject(i++, value);

					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
				}
				else
					lastQuery = query + cb.getPreparedCriteria();
			}
			else
				lastQuery = query;

			rs = ps.executeQuery();

			// Reads the first column of the first row; with no row the count stays 0, and -1 marks
			// an SQLException.
			if( rs.next() )
				rows = rs.getInt( 1 );
		}
		catch ( SQLException ex) {
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return rows;
	}

	@Override
	public int getCount( CriteriaBuilder cb ) {
		// Counts with the fixed COUNT(*) query; getCount() passes null criteria so every row is
		// counted.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {

		java.util.Date o;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Asks the database for its time, so the value follows the server clock rather than
			// the JVM's.
			ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );

			rs = ps.executeQuery();

			if ( !rs.next() )
				return null;

			o = rs.getTimestamp(1);

			return o;
		}
		catch ( SQLException ex) {
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE,
					ex,
					"SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Metodo para convertir los datos de un ResultSet en un objeto Portalusuarios
	 *
	 * @param rs
	 *            ResultSet con el que se presuone ha hecho un next y tiene datos
	 * @return Instancia con datos del ResultSet
	 * @throws SQLException
	 *             Si existió error getiendo los datos del ResultSet
	 */
	@Override
	public Portalusuarios getEntityFromRS( ResultSet rs ) throws SQLException {
		Portalusuarios o = null;
		// Reads columns by name and relies on the caller having already moved rs onto a row.
		if ( rs != null ) {
				o = new Portalusuarios();
				o.setId( rs.getLong( "id" ) );
				o.setUsuario( rs.getString( "usuario" ) );
				o.setPassword( rs.getString( "password" ) );
				o.setRol( rs.getLong( "rol" ) );
				o.setAdmin( rs.getInt( "admin" ) );
				o.setStatus( rs.getInt( "status" ) );

				return o;
		}
		return null;

	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Portalusuarios o = null;
		if ( rs != null && join != null ) {
			// Picks the table alias: a Join handed in by the previous DAO wins, otherwise the next
			// entry of the iterator is taken as this table's join.
			String alias = null;
			if( actual != null)
				alias = actual.getAlias();
			else if( join.hasNext() ) {
				Join j = join.next();
				alias = j.getAlias();
			}
				o = new Portalusuarios();
				o.setId( rs.getLong( alias + ".id" ) );
				// index counts consumed columns, one per field, so six are added here and the next
				// DAO receives the position past them. Columns are still read by alias-qualified
				// name, not by index.
				index++;
				o.setUsuario( rs.getString( alias + ".usuario" ) );
				index++;
				o.setPassword( rs.getString( alias + ".password" ) );
				index++;
				o.setRol( rs.getLong( alias + ".rol" ) );
				index++;
				o.setAdmin( rs.getInt( alias + ".admin" ) );
				index++;
				o.setStatus( rs.getInt( alias + ".status" ) );
				index++;
				// With another join left, the DAO class it names is fetched from the injector and
				// recursion continues there; the innermost DAO creates the ModelMap and each level
				// adds its model on the way back. Example: joins a then b give one map holding
				// this row's model under a and b's model under b.
				if( join.hasNext() ){
					Join j = join.next();
					if( j.getDao() == null )
						throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance( j.getDao() );
					mc = dao.getMapFromRS(rs, index, join, j);
				}
				else
					mc = new ModelMap(new HashMap<>() );
				mc.addModel(alias, o);

		}
		return mc;
	}

	/**
	 * Nos devuelve la sentencia de actualizacion solo con los campos que
	 * cambiaron entre ambas instancias
	 *
	 * @param before
	 * @param after
	 * @return
	 * @throws SQLException
	 */
	private String getShortUpdate( Portalusuarios before, Portalusuarios after ) throws SQLException {

		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE facturacionelectronica.portalusuarios SET ";
		// Each differing field appends its column and new value; strings are compared with equals,
		// numbers with !=.
		if ( before.getId() != after.getId() ) {
			temp += "id = ?, ";
			lista.add(after.getId());
		}
		if ( !before.getUsuario().equals( after.getUsuario() ) ) {
			temp += "usuario = ?, ";
			lista.add(after.getUsuario());
		}
		if ( !before.getPassword().equals( after.getPassword() ) ) {
			temp += "password = ?, ";
			lista.add(after.getPassword());
		}
		if ( before.getRol() != after.getRol() ) {
			temp += "rol = ?, ";
			lista.add(after.getRol());
		}
		if ( before.getAdmin() != after.getAdmin() ) {
			temp += "admin = ?, ";
			lista.add(after.getAdmin());
		}
		if ( before.getStatus() != after.getStatus() ) {
			temp += "status = ?, ";
			lista.add(after.getStatus());
		}
		if(!temp.equals("UPDATE facturacionelectronica.portalusuarios SET ")){
			// Drops the trailing comma and space left by the last column added.
			temp = temp.substring(0, temp.length() - 2 );
			temp += " WHERE id = ?";
			// The id is added last to match the WHERE placeholder that follows the SET list.
			lista.add(after.getId());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}

		// An empty string means nothing changed between before and after.
		return "";

	}

}
