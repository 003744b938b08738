/*
 * Reads and writes rows of the personal.InteresPrestamo table, converting between JDBC rows and
 * InteresPrestamo objects. Every public database method opens its own connection through
 * persistencia.connect(server), binds parameters through PreparedParams, and closes the result
 * set, statement and connection in its finally block. Before running, each of create, edit,
 * remove, find, both findBy methods and getCount stores the SQL text with its values filled in
 * into lastQuery, so the caller can read it back through getLastQuery. getMapFromRS lets this DAO
 * take part in a chain of joined DAOs, each one reading its own aliased columns from the same row.
 * Failures are logged and then reported as -1 or null instead of being thrown.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.InteresPrestamo;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implementing GenericDao lets another DAO's getMapFromRS fetch this class from the injector and
 * call it in the middle of a join chain.
 */
public class InteresPrestamoDao implements GenericDao<syveto.model.personal.InteresPrestamo>{

	protected Persistencia persistencia;
	/**
	 * Connection name handed to persistencia.connect on every call. The constructor fills it from
	 * the injected value named "Server13".
	 */
	protected String server;
	/**
	 * Instance state overwritten by most calls, so it only describes the latest call made on this
	 * object. It is never reset by getCurrentDate.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.InteresPrestamo";
	private static final String FIND_BY_BASE = "SELECT * FROM personal.InteresPrestamo";
	private static final String FIND_BY_ID = "SELECT * FROM personal.InteresPrestamo WHERE IdInteres = ? ";
	/**
	 * The leading null leaves IdInteres for the database to generate. The nine placeholders must
	 * be bound in the order that create uses.
	 */
	private static final String INSERT = "INSERT INTO personal.InteresPrestamo VALUES (null,?,?,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO personal.InteresPrestamo VALUES (null,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM personal.InteresPrestamo WHERE IdInteres = ? ";
	/**
	 * The last placeholder is the WHERE key, so edit binds IdInteres tenth, after the nine data
	 * columns.
	 */
	private static final String UPDATE = "UPDATE personal.InteresPrestamo SET IdVale = ?, NoInteres = ?, IdPrestamo = ?, ImporteCapital = ?, ImporteInteres = ?, FechaInicioInteres = ?, FechaFinInteres = ?, Dias = ?, Status = ? WHERE IdInteres = ?";

	@Inject
	public InteresPrestamoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
		// Plain INSERT is the default; setIGNORE(true) makes create use INSERT IGNORE instead.
		IGNORE = false;
	}

	public String getLastQuery(){
		return lastQuery;
	}

/**
 * Inserts o and returns the generated IdInteres, or -1 if a SQLException occurs. The IdInteres
 * already set on o is not sent.
 */
public long create(syveto.model.personal.InteresPrestamo o){

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {

			// The same flag is checked again when lastQuery is built, so the logged text matches
			// the statement that actually runs.
			if(isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			else
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdVale());
			pp.setInt(i++, o.getNoInteres());
			pp.setInt(i++, o.getIdPrestamo());
			pp.setDouble(i++, o.getImporteCapital());
			pp.setDouble(i++, o.getImporteInteres());
			// java.util.Date is converted to java.sql.Date through its millisecond value, and a
			// null date is bound as SQL NULL.
			pp.setDate(i++, o.getFechaInicioInteres() != null ? new java.sql.Date(o.getFechaInicioInteres().getTime()) : null);
			pp.setDate(i++, o.getFechaFinInteres() != null ? new java.sql.Date(o.getFechaFinInteres().getTime()) : null);
			pp.setInt(i++, o.getDias());
			pp.setInt(i++, o.getStatus());
			if(isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			// key first holds the affected-row count. It is replaced by the first generated key
			// only when the driver returns one, so with no key row the count itself is returned.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next())
				key = rs.getLong(1);
			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

	}

public int edit(syveto.model.personal.InteresPrestamo obj){

		lastQuery = "";
		// Loads the stored row by obj's IdInteres. If no such row exists, nothing is updated and
		// the method falls through to return -1. The row read here is the baseline for
		// getShortUpdate.
		InteresPrestamo original = find(obj);
		if(original != null){
			InteresPrestamo o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdVale());
			pp.setInt(i++, o.getNoInteres());
			pp.setInt(i++, o.getIdPrestamo());
			pp.setDouble(i++, o.getImporteCapital());
			pp.setDouble(i++, o.getImporteInteres());
			pp.setDate(i++, o.getFechaInicioInteres() != null ? new java.sql.Date(o.getFechaInicioInteres().getTime()) : null);
			pp.setDate(i++, o.getFechaFinInteres() != null ? new java.sql.Date(o.getFechaFinInteres().getTime()) : null);
			pp.setInt(i++, o.getDias());
			pp.setInt(i++, o.getStatus());
			pp.setInt(i++, o.getIdInteres());
			// This full UPDATE text is what gets logged if executeUpdate throws.
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

			int key = ps.executeUpdate();
			if(key >= 0){
				// On success the full statement is replaced by a diff of only the changed columns.
				// If no field differs, lastQuery ends up as "".
				lastQuery = getShortUpdate(original, o);
			}
			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	// Reached only when find returned null, whether because the row is missing or because the
	// lookup failed.
	return -1;
	}

/**
 * Deletes by o's IdInteres alone and returns the affected-row count, for example 0 when no row
 * matches, or -1 on a SQLException.
 */
public int remove(InteresPrestamo o){

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdInteres());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();
			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

	}

/**
 * Only o's IdInteres is read. The result is a new object built from the row, not the argument, or
 * null when no row exists or the query fails.
 */
public InteresPrestamo find(InteresPrestamo o){

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdInteres());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			// Only the first matching row is mapped. IdInteres is matched with equality, so the
			// query can return at most that row.
			if(rs.next() == false){
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}

	/**
	 * Runs the SELECT text produced by jb.toString() and turns each row into a ModelMap through
	 * getMapFromRS. A null jb yields an empty list without touching the database.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// " WHERE " is added only when the criteria have bound values. Otherwise
			// getPreparedCriteria is appended directly as it stands.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else 
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}			
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
			else
				lastQuery = jb.toString();

			rs = ps.executeQuery();
			while(rs.next()){
				// Each row gets a fresh iterator over the join list, so the chain restarts from
				// the first join and column index 1.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if(mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			// Any exception is caught here, including the RuntimeException from a join with no DAO
			// class. The method then returns null, which differs from the empty list returned when
			// nothing matches.
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

/**
 * Same criteria handling as the join version, but against SELECT * on this table, mapping each row
 * with getEntityFromRS. Returns null on a SQLException.
 */
public List<InteresPrestamo> findBy(CriteriaBuilder cb){

		lastQuery = "";
		InteresPrestamo o = null;
		List<InteresPrestamo> list = new ArrayList<InteresPrestamo>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {

			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else 
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}			
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();

			}
			else
				lastQuery = FIND_BY_BASE;

			rs = ps.executeQuery();

			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}	
			return list;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}

	/**
	 * A null CriteriaBuilder makes findBy run FIND_BY_BASE with no WHERE clause, so every row is
	 * returned.
	 */
	public List<InteresPrestamo> findAll(){

		return findBy(null);
	}

	/**
	 * query must be a statement whose first column is the count, such as GET_COUNT. The criteria
	 * are appended to it the same way findBy appends them.
	 */
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;

		Connection conn = persistencia.connect(server);

		try {

			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else 
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());

			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}			
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = query + cb.getPreparedCriteria();

			}
			else
				lastQuery = query;

			rs = ps.executeQuery();

			// Returns 0 when the query produces no row and -1 on a SQLException.
			if(rs.next())
				rows = rs.getInt(1);

			return rows;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}

	public int getCount(CriteriaBuilder cb){
		return getCount(cb, GET_COUNT);
	}

	public int getCount(){
		return getCount(null);
	}


	/**
	 * Returns the database's CURRENT_TIMESTAMP rather than the JVM clock, or null if the query
	 * yields no row or fails.
	 */
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the row the cursor is currently on by unqualified column name, so the caller must
	 * already have called rs.next(). Returns null only when rs is null.
	 */
	public InteresPrestamo getEntityFromRS(ResultSet rs) throws SQLException{
		InteresPrestamo o = null;
		if(rs != null){
		o = new InteresPrestamo();
		o.setIdInteres(rs.getInt("IdInteres"));
		o.setIdVale(rs.getInt("IdVale"));
		o.setNoInteres(rs.getInt("NoInteres"));
		o.setIdPrestamo(rs.getInt("IdPrestamo"));
		o.setImporteCapital(rs.getDouble("ImporteCapital"));
		o.setImporteInteres(rs.getDouble("ImporteInteres"));
		o.setFechaInicioInteres(rs.getDate("FechaInicioInteres"));
		o.setFechaFinInteres(rs.getDate("FechaFinInteres"));
		o.setDias(rs.getInt("Dias"));
		o.setStatus(rs.getInt("Status"));
		return o;
		}
		return null;
	}

	/**
	 * Reads this table's columns qualified by a join alias, then hands the row on to the next
	 * join's DAO. For example, with joins aliased "ip" then "v" and actual null: "ip" is taken
	 * from the iterator and ip.IdInteres through ip.Status are read, moving index from 1 to 11.
	 * The DAO for "v" is then called with index 11 and its join as actual. Back here, this object
	 * is added under "ip" in the map that call returned.
	 */
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

		ModelMap mc = null;
		InteresPrestamo o = null;
		if(rs != null && join != null){
			String alias = null;
			// A non-null actual means an earlier DAO already consumed this join from the iterator.
			// It must not be advanced again, or the aliases would shift.
			if(actual != null){
				alias = actual.getAlias();
			}
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new InteresPrestamo();
			o.setIdInteres(rs.getInt(alias + ".IdInteres"));
			// index counts the ten columns consumed here and is passed down the chain, but the
			// reads themselves are done by name.
			index++;
			o.setIdVale(rs.getInt(alias + ".IdVale"));
			index++;
			o.setNoInteres(rs.getInt(alias + ".NoInteres"));
			index++;
			o.setIdPrestamo(rs.getInt(alias + ".IdPrestamo"));
			index++;
			o.setImporteCapital(rs.getDouble(alias + ".ImporteCapital"));
			index++;
			o.setImporteInteres(rs.getDouble(alias + ".ImporteInteres"));
			index++;
			o.setFechaInicioInteres(rs.getDate(alias + ".FechaInicioInteres"));
			index++;
			o.setFechaFinInteres(rs.getDate(alias + ".FechaFinInteres"));
			index++;
			o.setDias(rs.getInt(alias + ".Dias"));
			index++;
			o.setStatus(rs.getInt(alias + ".Status"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				// Each later join must name a DAO class, because the injector instantiates it by
				// that class.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else{
				// The last link in the chain creates the map, and every link adds its model to it
				// on the way back.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	// Builds an UPDATE statement listing only the columns that changed, for logging
	private String getShortUpdate(InteresPrestamo before , InteresPrestamo after) throws SQLException{
		// lista collects the new values in the same order as the placeholders being appended.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE personal.InteresPrestamo SET ";
		if(before.getIdInteres() != after.getIdInteres()){
			temp += "IdInteres = ?, ";
			lista.add(after.getIdInteres());
		}
		if(before.getIdVale() != after.getIdVale()){
			temp += "IdVale = ?, ";
			lista.add(after.getIdVale());
		}
		if(before.getNoInteres() != after.getNoInteres()){
			temp += "NoInteres = ?, ";
			lista.add(after.getNoInteres());
		}
		if(before.getIdPrestamo() != after.getIdPrestamo()){
			temp += "IdPrestamo = ?, ";
			lista.add(after.getIdPrestamo());
		}
		// The amounts are compared exactly with != on doubles, so any difference in the stored
		// value counts as a change.
		if(before.getImporteCapital() != after.getImporteCapital()){
			temp += "ImporteCapital = ?, ";
			lista.add(after.getImporteCapital());
		}
		if(before.getImporteInteres() != after.getImporteInteres()){
			temp += "ImporteInteres = ?, ";
			lista.add(after.getImporteInteres());
		}
		// The first branch handles a non-null before value with equals. The second catches a null
		// before with a non-null after; a non-null before with a null after is already caught by
		// the first branch. Two nulls add nothing.
		if(before.getFechaInicioInteres() != null && ! before.getFechaInicioInteres().equals(after.getFechaInicioInteres())){
			temp += "FechaInicioInteres = ?, ";
			lista.add(after.getFechaInicioInteres());
		}
		else if (before.getFechaInicioInteres() != after.getFechaInicioInteres() && (before.getFechaInicioInteres() == null || after.getFechaInicioInteres() == null)){
			temp += "FechaInicioInteres = ?, ";
			lista.add(after.getFechaInicioInteres());
		}
		if(before.getFechaFinInteres() != null && ! before.getFechaFinInteres().equals(after.getFechaFinInteres())){
			temp += "FechaFinInteres = ?, ";
			lista.add(after.getFechaFinInteres());
		}
		else if (before.getFechaFinInteres() != after.getFechaFinInteres() && (before.getFechaFinInteres() == null || after.getFechaFinInteres() == null)){
			temp += "FechaFinInteres = ?, ";
			lista.add(after.getFechaFinInteres());
		}
		if(before.getDias() != after.getDias()){
			temp += "Dias = ?, ";
			lista.add(after.getDias());
		}
		if(before.getStatus() != after.getStatus()){
			temp += "Status = ?, ";
			lista.add(after.getStatus());
		}
		// Something changed, so the trailing ", " is cut off and the key is added. For example, if
		// IdVale goes from 5 to 7 and nothing else changes, this gives "UPDATE
		// personal.InteresPrestamo SET IdVale = ? WHERE IdInteres = ?" with [7, id].
		if(! temp.equals("UPDATE personal.InteresPrestamo SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE IdInteres = ?";
			lista.add(after.getIdInteres());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// When no column differs, "" is returned instead of an UPDATE with an empty SET.
		return "";
	}

	/**
	 * Selects between INSERT and INSERT IGNORE in create. The other statements do not read it.
	 */
	protected boolean IGNORE = false;
	public boolean isIGNORE() {
		return IGNORE;
	}
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}


}
