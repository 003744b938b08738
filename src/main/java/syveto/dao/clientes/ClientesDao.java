/*
 * Maps rows of the clientes.clientes table to Clientes objects and back over JDBC. Each call opens
 * a fresh connection from the injected Persistencia and closes the statement, result set and
 * connection in its finally block. Writes bind all 27 columns in table order, and reads map
 * columns by name. Filtered queries append a CriteriaBuilder's prepared criteria to a base SELECT
 * and bind its values by position, while findBy with a JoinBuilder walks a chain of joined DAOs
 * that each read their aliased columns into one ModelMap. Every call except getCurrentDate clears
 * lastQuery and then records the SQL with its parameters there, and SQL errors are logged and
 * returned as -1 or null.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Clientes;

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

public class ClientesDao implements GenericDao<Clientes>{

	/**
	 * Source of connections; each method calls connect(server) once and hands the connection to
	 * DBUtils.close when done.
	 */
	protected Persistencia persistencia;
	/**
	 * Name of the server passed to persistencia.connect on every call.
	 */
	protected String server;
	/**
	 * Text of the last statement with its parameter values filled in, read through getLastQuery;
	 * it is shared by all calls on this instance, so each call overwrites what the previous one
	 * left.
	 */
	protected String lastQuery = "";

	/**
	 * Default count query used by getCount(cb) and getCount(); any criteria are appended after the
	 * table name.
	 */
	private static final String GET_COUNT 
			= "SELECT COUNT(*) FROM clientes.clientes";

	private static final String FIND_BY_BASE 
			= "SELECT * FROM clientes.clientes";

	/**
	 * Both idcliente and idoficina are bound, so a row is identified by the pair, not by idcliente
	 * alone.
	 */
	private static final String FIND_BY_ID 
			= FIND_BY_BASE + " WHERE idcliente = ? "
				+ "AND idoficina = ? ";

	/**
	 * No column list is given, so the 27 placeholders must follow the table's own column order,
	 * which is the order create binds them in.
	 */
	private static final String INSERT 
			= "INSERT INTO clientes.clientes VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	private static final String DELETE 
			= "DELETE FROM clientes.clientes "
				+ "WHERE idcliente = ? "
				+ "AND idoficina = ? ";

	/**
	 * Sets 25 columns and leaves idcliente and idoficina out of SET, using them only in the WHERE
	 * clause, so edit can't change a row's key.
	 */
	private static final String UPDATE 
			= "UPDATE clientes.clientes SET "
			+ "rfc = ?, razonsocial = ?, apepaterno = ?, apematerno = ?, nombre = ?, calle = ?, noexterior = ?, nointerior = ?, colonia = ?, delegacion = ?, "
			+ "cp = ?, idciudad = ?, status = ?, diascredito = ?, telefono = ?, poliza = ?, esnacional = ?, dependencia = ?, web = ?, fechaalta = ?, "
			+ "altapor = ?, fechanacimiento = ?, fechamod = ?, horamod = ?, cpacconvenio = ? "
			+ "WHERE idcliente = ? AND idoficina = ?";

	/**
	 * Guice supplies both arguments; the server name comes from the binding named "Server13".
	 */
	@Inject
	public ClientesDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}

	/**
	 * Returns the row count reported by executeUpdate (1 for one inserted row), not a generated
	 * key, and -1 when an SQLException is logged.
	 */
	@Override
	public long create(Clientes o){
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(INSERT);

			PreparedParams pp = new PreparedParams(ps);

			// Placeholder index, advanced after each bind; the bind order below must match the
			// table's column order, with idoficina between altapor and fechanacimiento.
			int i = 1;

			pp.setInt(i++,o.getIdcliente());
			pp.setString(i++,o.getRfc());
			pp.setString(i++,o.getRazonsocial());
			pp.setString(i++,o.getApepaterno());
			pp.setString(i++,o.getApematerno());
			pp.setString(i++,o.getNombre());
			pp.setString(i++,o.getCalle());
			pp.setString(i++,o.getNoexterior());
			pp.setString(i++,o.getNointerior());
			pp.setString(i++,o.getColonia());
			pp.setString(i++,o.getDelegacion());
			pp.setString(i++,o.getCp());
			pp.setInt(i++,o.getIdciudad());
			pp.setInt(i++,o.getStatus());
			pp.setInt(i++,o.getDiascredito());
			pp.setString(i++,o.getTelefono());
			pp.setString(i++,o.getPoliza());
			pp.setInt(i++,o.getEsnacional());
			pp.setInt(i++,o.getDependencia());
			pp.setString(i++,o.getWeb());
			// java.util.Date values are converted to java.sql.Date or java.sql.Time through their
			// millisecond value; a null field is passed on as null.
			pp.setDate(i++, o.getFechaalta() != null ?
					new Date(o.getFechaalta().getTime()) : null);
				pp.setInt(i++,o.getAltapor());
			pp.setString(i++,o.getIdoficina());
			pp.setDate(i++, o.getFechanacimiento() != null ?
					new Date(o.getFechanacimiento().getTime()) : null);
				pp.setDate(i++, o.getFechamod() != null ?
					new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ?
					new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++,o.getCpacconvenio());

			// Recorded before execution so the catch block can log the exact statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			long key = ps.executeUpdate();
			return key;
			
		} catch(SQLException ex){
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE,
				ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally{
			// The result set is always null here; closing runs in finally so the connection is
			// released on both success and failure.
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Loads the stored row first; when no row matches the key pair, or the lookup fails, nothing
	 * is written and -1 is returned.
	 */
	@Override
	public int edit(Clientes obj){
		lastQuery = "";

		// find opens and closes its own connection, so the stored row is read before the update's
		// connection is opened; it also resets lastQuery.
		Clientes original = find(obj);

		if(original != null){
			Clientes o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {

				ps = conn.prepareStatement(UPDATE);

				PreparedParams pp = new PreparedParams(ps);

				int i = 1;

				// The 25 SET values come first in UPDATE's column order, followed by idcliente and
				// idoficina for the WHERE clause, 27 binds in all.
				pp.setString(i++,o.getRfc());
				pp.setString(i++,o.getRazonsocial());
				pp.setString(i++,o.getApepaterno());
				pp.setString(i++,o.getApematerno());
				pp.setString(i++,o.getNombre());
				pp.setString(i++,o.getCalle());
				pp.setString(i++,o.getNoexterior());
				pp.setString(i++,o.getNointerior());
				pp.setString(i++,o.getColonia());
				pp.setString(i++,o.getDelegacion());
				pp.setString(i++,o.getCp());
				pp.setInt(i++,o.getIdciudad());
				pp.setInt(i++,o.getStatus());
				pp.setInt(i++,o.getDiascredito());
				pp.setString(i++,o.getTelefono());
				pp.setString(i++,o.getPoliza());
				pp.setInt(i++,o.getEsnacional());
				pp.setInt(i++,o.getDependencia());
				pp.setString(i++,o.getWeb());
				pp.setDate(i++, o.getFechaalta() != null ?
					new Date(o.getFechaalta().getTime()) : null);
				pp.setInt(i++,o.getAltapor());
				pp.setDate(i++, o.getFechanacimiento() != null ?
					new Date(o.getFechanacimiento().getTime()) : null);
				pp.setDate(i++, o.getFechamod() != null ?
					new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ?
					new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++,o.getCpacconvenio());
				pp.setInt(i++,o.getIdcliente());
				pp.setString(i++,o.getIdoficina());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				// executeUpdate returns 0 when the WHERE matched nothing, for example if the row
				// was deleted after find read it.
				int key = ps.executeUpdate();

				// executeUpdate gives a count of zero or more for this statement, so any update
				// that completes replaces lastQuery with the diff-only UPDATE; an empty string
				// means no column differed from the stored row.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}

				return key;

			} catch(SQLException ex){
				LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE,
					ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Deletes by the idcliente and idoficina pair and returns the number of rows removed: 0 when
	 * none matched, -1 on a logged SQLException.
	 */
	@Override
	public int remove(Clientes o){
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(DELETE);

			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

				pp.setInt(i++,o.getIdcliente());
				pp.setString(i++,o.getIdoficina());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();
			return key;
			
		} catch(SQLException ex){
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE,
				ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Only the two key fields of the argument are read; the result is a new Clientes built from
	 * the first matching row, and the caller's object is left unchanged.
	 */
	@Override
	public Clientes find(Clientes o){
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(FIND_BY_ID);

			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

				pp.setInt(i++,o.getIdcliente());
				pp.setString(i++,o.getIdoficina());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();

			// A missing row yields null, the same value returned after a logged SQLException.
			if(!rs.next()){
				return null;
			}

			o = getEntityFromRS(rs);
			return o;

		} catch(SQLException ex){
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE,
				ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Builds the statement from the JoinBuilder's SQL text; a null JoinBuilder returns an empty
	 * list without touching the database or lastQuery.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){

		if(jb == null)
			return new ArrayList<>();

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {

			// With values to bind, " WHERE " is inserted before the criteria; otherwise the
			// criteria text is appended as is, so it must supply its own leading space and
			// keywords.
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){

				ps = conn.prepareStatement(jb.toString() + 
					" WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}

			int i = 1;

			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound in list order starting at 1, matching the order of the
					// placeholders in the criteria text.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}

					lastQuery = DBUtils.getQueryFromprepareStatement(
							jb.toString() + " WHERE " + cb.getPreparedCriteria(), 
							cb.getValuesList());

				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else {
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			while(rs.next()){

				// Each row restarts from column 1 with a fresh iterator over the join list,
				// because getMapFromRS consumes the iterator as it descends through the joined
				// DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

				if(mm != null)
					list.add(mm);
			}

			return list;

		} catch(Exception ex){
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE,
				ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;

	}

	/**
	 * Uses the same statement assembly as the join variant, but over SELECT * of the whole table;
	 * rows are mapped by column name, an empty result gives an empty list and an SQLException
	 * gives null.
	 */
	@Override
	public List<Clientes> findBy(CriteriaBuilder cb){
		lastQuery = "";

		Clientes o = null;
		List<Clientes> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {

			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){

				ps = conn.prepareStatement(FIND_BY_BASE + 
					" WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}

			int i = 1;

			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}

					lastQuery = DBUtils.getQueryFromprepareStatement(
							FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), 
							cb.getValuesList());

				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else {
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			while(rs.next()){
				
				o = getEntityFromRS(rs);

				if(o != null)
					list.add(o);
			}

			return list;

		} catch(SQLException ex){
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE,
				ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override
	public List<Clientes> findAll(){
		// A null CriteriaBuilder selects every row with no WHERE clause.
		return findBy(null);
	}
	
	/**
	 * query must return the count in its first column; criteria are appended the same way as in
	 * findBy. Returns 0 when the query yields no row and -1 after a logged SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		
		try {

			if(cb == null){
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){

				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}

			int i = 1;

			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}

					lastQuery = DBUtils.getQueryFromprepareStatement(
							query + " WHERE " + cb.getPreparedCriteria(), 
							cb.getValuesList());

				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else {
				lastQuery = query;
			}
			
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);

			return rows;

		} catch(SQLException ex){
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE,
				ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		// Counts every row of the table, since a null CriteriaBuilder adds no criteria.
		return getCount(null);
	}

	/**
	 * Asks the database for CURRENT_TIMESTAMP, so the value follows the server's clock. The
	 * Timestamp is returned as a java.util.Date, or null when there is no row or an error;
	 * lastQuery is left as it was.
	 */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

			rs = ps.executeQuery();

			if(!rs.next())
				return null;

			java.util.Date o = rs.getTimestamp(1);
			return o;

		} catch(SQLException ex){
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE,
				ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Reads the row the cursor is on, so the caller must have called next() first; rs.getInt
	 * yields 0 for SQL NULL, and the date and time getters yield null.
	 */
	@Override
	public Clientes getEntityFromRS(ResultSet rs) throws SQLException{
		Clientes o = null;
		
		if(rs != null){
		o = new Clientes();

				o.setIdcliente(rs.getInt("idcliente"));
				o.setRfc(rs.getString("rfc"));
				o.setRazonsocial(rs.getString("razonsocial"));
				o.setApepaterno(rs.getString("apepaterno"));
				o.setApematerno(rs.getString("apematerno"));
				o.setNombre(rs.getString("nombre"));
				o.setCalle(rs.getString("calle"));
				o.setNoexterior(rs.getString("noexterior"));
				o.setNointerior(rs.getString("nointerior"));
				o.setColonia(rs.getString("colonia"));
				o.setDelegacion(rs.getString("delegacion"));
				o.setCp(rs.getString("cp"));
				o.setIdciudad(rs.getInt("idciudad"));
				o.setStatus(rs.getInt("status"));
				o.setDiascredito(rs.getInt("diascredito"));
				o.setTelefono(rs.getString("telefono"));
				o.setPoliza(rs.getString("poliza"));
				o.setEsnacional(rs.getInt("esnacional"));
				o.setDependencia(rs.getInt("dependencia"));
				o.setWeb(rs.getString("web"));
				o.setFechaalta(rs.getDate("fechaalta"));
				o.setAltapor(rs.getInt("altapor"));
				o.setIdoficina(rs.getString("idoficina"));
				o.setFechanacimiento(rs.getDate("fechanacimiento"));
				o.setFechamod(rs.getDate("fechamod"));
				o.setHoramod(rs.getTime("horamod"));
				o.setCpacconvenio(rs.getInt("cpacconvenio"));
		
			return o;
		}
		return null;
	}

	/**
	 * Reads one Clientes from the current row using column labels of the form alias.column. It
	 * then hands the shared join iterator and column position to the next join's DAO and stores
	 * its model under its alias in the ModelMap returned from the end of the chain.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int i, Iterator<Join> join, Join actual) 
		throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc  = null;
		Clientes o = null;

		if(rs != null && join != null){

			// When called as a later link, actual already carries this join's alias; on the first
			// call the alias is taken by consuming the iterator's first join.
			String alias = null;

			if(actual != null){
				alias = actual.getAlias();
			}else{

				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			
			o = new Clientes();

					// Columns are read by label, so i does not choose them; it is advanced once
					// per column, 27 in all, and passed on as the next DAO's starting position.
					// Example: starting at 1, it leaves this method as 28.
					o.setIdcliente(rs.getInt(alias + ".idcliente"));
					i++;
					o.setRfc(rs.getString(alias + ".rfc"));
					i++;
					o.setRazonsocial(rs.getString(alias + ".razonsocial"));
					i++;
					o.setApepaterno(rs.getString(alias + ".apepaterno"));
					i++;
					o.setApematerno(rs.getString(alias + ".apematerno"));
					i++;
					o.setNombre(rs.getString(alias + ".nombre"));
					i++;
					o.setCalle(rs.getString(alias + ".calle"));
					i++;
					o.setNoexterior(rs.getString(alias + ".noexterior"));
					i++;
					o.setNointerior(rs.getString(alias + ".nointerior"));
					i++;
					o.setColonia(rs.getString(alias + ".colonia"));
					i++;
					o.setDelegacion(rs.getString(alias + ".delegacion"));
					i++;
					o.setCp(rs.getString(alias + ".cp"));
					i++;
					o.setIdciudad(rs.getInt(alias + ".idciudad"));
					i++;
					o.setStatus(rs.getInt(alias + ".status"));
					i++;
					o.setDiascredito(rs.getInt(alias + ".diascredito"));
					i++;
					o.setTelefono(rs.getString(alias + ".telefono"));
					i++;
					o.setPoliza(rs.getString(alias + ".poliza"));
					i++;
					o.setEsnacional(rs.getInt(alias + ".esnacional"));
					i++;
					o.setDependencia(rs.getInt(alias + ".dependencia"));
					i++;
					o.setWeb(rs.getString(alias + ".web"));
					i++;
					o.setFechaalta(rs.getDate(alias + ".fechaalta"));
					i++;
					o.setAltapor(rs.getInt(alias + ".altapor"));
					i++;
					o.setIdoficina(rs.getString(alias + ".idoficina"));
					i++;
					o.setFechanacimiento(rs.getDate(alias + ".fechanacimiento"));
					i++;
					o.setFechamod(rs.getDate(alias + ".fechamod"));
					i++;
					o.setHoramod(rs.getTime(alias + ".horamod"));
					i++;
					o.setCpacconvenio(rs.getInt(alias + ".cpacconvenio"));
					i++;

			// Example: with joins c (this DAO) then x, the first call uses alias c, consumes x
			// here and calls x's DAO with position 28 and join x. That DAO builds the map and adds
			// its model under x, and this call then adds the Clientes under c.
			if(join.hasNext()){
				Join j = join.next();

				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

				// The joined DAO is obtained from the Guice injector by class and reads from the
				// same result set, not from a new query.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, i, join, j);
			}else{
				// The last join in the chain creates the map that every earlier link adds to as
				// the calls return.
				mc = new ModelMap(new HashMap<>());
			}

			mc.addModel(alias, o);
		}

		return mc;
	}

	/**
	 * Builds an UPDATE text listing only the columns whose value differs between the stored row
	 * and the edited object, with the edited values filled in through DBUtils; it is used only for
	 * the lastQuery record and never executed.
	 */
	private String getShortUpdate(Clientes before, Clientes after)	
		throws SQLException{
		
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE clientes.clientes SET ";

		// Each changed column appends "name = ?, " and adds its new value, so the placeholders and
		// the value list stay in the same order.
		if(before.getIdcliente() != after.getIdcliente()){
			temp += "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}

		if(!before.getRfc().equals(after.getRfc())){
			temp += "rfc = ?, ";
			lista.add(after.getRfc());
		}

		if(!before.getRazonsocial().equals(after.getRazonsocial())){
			temp += "razonsocial = ?, ";
			lista.add(after.getRazonsocial());
		}

		if(!before.getApepaterno().equals(after.getApepaterno())){
			temp += "apepaterno = ?, ";
			lista.add(after.getApepaterno());
		}

		if(!before.getApematerno().equals(after.getApematerno())){
			temp += "apematerno = ?, ";
			lista.add(after.getApematerno());
		}

		if(!before.getNombre().equals(after.getNombre())){
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}

		if(!before.getCalle().equals(after.getCalle())){
			temp += "calle = ?, ";
			lista.add(after.getCalle());
		}

		if(!before.getNoexterior().equals(after.getNoexterior())){
			temp += "noexterior = ?, ";
			lista.add(after.getNoexterior());
		}

		if(!before.getNointerior().equals(after.getNointerior())){
			temp += "nointerior = ?, ";
			lista.add(after.getNointerior());
		}

		if(!before.getColonia().equals(after.getColonia())){
			temp += "colonia = ?, ";
			lista.add(after.getColonia());
		}

		if(!before.getDelegacion().equals(after.getDelegacion())){
			temp += "delegacion = ?, ";
			lista.add(after.getDelegacion());
		}

		if(!before.getCp().equals(after.getCp())){
			temp += "cp = ?, ";
			lista.add(after.getCp());
		}

		if(before.getIdciudad() != after.getIdciudad()){
			temp += "idciudad = ?, ";
			lista.add(after.getIdciudad());
		}

		if(before.getStatus() != after.getStatus()){
			temp += "status = ?, ";
			lista.add(after.getStatus());
		}

		if(before.getDiascredito() != after.getDiascredito()){
			temp += "diascredito = ?, ";
			lista.add(after.getDiascredito());
		}

		if(!before.getTelefono().equals(after.getTelefono())){
			temp += "telefono = ?, ";
			lista.add(after.getTelefono());
		}

		if(!before.getPoliza().equals(after.getPoliza())){
			temp += "poliza = ?, ";
			lista.add(after.getPoliza());
		}

		if(before.getEsnacional() != after.getEsnacional()){
			temp += "esnacional = ?, ";
			lista.add(after.getEsnacional());
		}

		if(before.getDependencia() != after.getDependencia()){
			temp += "dependencia = ?, ";
			lista.add(after.getDependencia());
		}

		if(!before.getWeb().equals(after.getWeb())){
			temp += "web = ?, ";
			lista.add(after.getWeb());
		}

		// Date and time fields are compared null-aware: a change is seen when before is set and
		// differs from after, or when exactly one of the two is null; both null counts as
		// unchanged.
		if((before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) 
			|| (before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null))){
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}

		if(before.getAltapor() != after.getAltapor()){
			temp += "altapor = ?, ";
			lista.add(after.getAltapor());
		}

		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}

		if((before.getFechanacimiento() != null && !before.getFechanacimiento().equals(after.getFechanacimiento())) 
			|| (before.getFechanacimiento() != after.getFechanacimiento() && (before.getFechanacimiento() == null || after.getFechanacimiento() == null))){
			temp += "fechanacimiento = ?, ";
			lista.add(after.getFechanacimiento());
		}

		if((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) 
			|| (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}

		if((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) 
			|| (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		if(before.getCpacconvenio() != after.getCpacconvenio()){
			temp += "cpacconvenio = ?, ";
			lista.add(after.getCpacconvenio());
		}

		// Example: if only nombre changed, the trailing ", " is cut and the text becomes UPDATE
		// clientes.clientes SET nombre = ? WHERE idcliente = ? AND idoficina = ? with three
		// values. With no change, the empty string is returned.
		if(!temp.equals("UPDATE clientes.clientes SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idcliente = ? AND idoficina = ?";

			lista.add(after.getIdcliente());
			lista.add(after.getIdoficina());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}

		return "";
	}
}
