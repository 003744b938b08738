/*
 * Data access object for the seminuevos.expedientecliente table, whose rows are keyed by
 * idcliente, idocumento and numdocumento, offering insert, update, validation update, delete, key
 * lookup, criteria queries, counts and joined queries. Every method opens its own connection from
 * the injected persistencia for the configured server, binds parameters in column order through
 * PreparedParams, runs one statement and closes the statement, result set and connection in a
 * finally block. Before running, each method stores a readable copy of the SQL in lastQuery so the
 * error log and callers can see it. Joined queries chain into other DAOs through getMapFromRS,
 * each one reading its own aliased columns.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Expedientecliente;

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
 * Not synchronized: lastQuery is instance state that every call overwrites, so concurrent calls on
 * one instance can read each other's text.
 */
public class ExpedienteclienteDao implements GenericDao<Expedientecliente> {
	/**
	 * Source of a new JDBC connection on each call, which the same method then closes.
	 */
	protected Persistencia persistencia;
	/**
	 * Name passed to persistencia.connect; injected as the value bound to "Server13".
	 */
	protected String server;
	/**
	 * SQL of the most recent call with its parameters filled in; reset to an empty string at the
	 * start of each data method, and for edits replaced by a shorter UPDATE holding only the
	 * changed columns.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.expedientecliente";	
	private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.expedientecliente";	
	private static final String FIND_BY_ID = "SELECT * FROM seminuevos.expedientecliente WHERE idcliente = ? AND idocumento = ? AND numdocumento = ? ";	
	/**
	 * Positional insert, so the nine bound values must follow the table's column order exactly as
	 * create binds them.
	 */
	private static final String INSERT = "INSERT INTO seminuevos.expedientecliente VALUES (?,?,?,?,?,?,?,?,?)";	
	private static final String DELETE = "DELETE FROM seminuevos.expedientecliente WHERE idcliente = ? AND idocumento = ? AND numdocumento = ? ";
	private static final String UPDATE = "UPDATE seminuevos.expedientecliente SET URL = ?, fechactualizacion = ?, validado = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcliente = ? AND idocumento = ? AND numdocumento = ?";
	/**
	 * Matches on idcliente and idocumento only, so it updates every row of that client and
	 * document type, whatever its numdocumento.
	 */
	private static final String UPDATE_VALIDACION = "UPDATE seminuevos.expedientecliente SET validado = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcliente = ? AND idocumento = ?";
	
	
	/**
	 * Guice builds this DAO, supplying the persistence helper and the server name bound under
	 * "Server13".
	 */
	@Inject
	public ExpedienteclienteDao(Persistencia persistencia, @Named("Server13") String server) {
		super();
		this.persistencia = persistencia;
		this.server = server;
	}

        /**
         * Lets a caller fetch the SQL text of the last operation, for example for an audit record
         * after an edit.
         */
        public String getLastQuery(){
 		return lastQuery;
	}
	
	/**
	 * Inserts one row and returns the JDBC update count (1 on success), not a generated key;
	 * returns -1 when an SQLException is caught and logged.
	 */
	@Override
	public long create(Expedientecliente o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		long key;
		
		try {
			ps = conn.prepareStatement(ExpedienteclienteDao.INSERT);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			
			pp.setInt(i++, o.getIdcliente());
			pp.setInt(i++, o.getIdocumento());
			pp.setInt(i++, o.getNumdocumento());
			pp.setString(i++, o.getURL());
			// java.util.Date values are turned into java.sql.Date through their millisecond time,
			// and a null date is bound as a SQL null.
			pp.setDate(i++, o.getFechactualizacion()!=null?new java.sql.Date(o.getFechactualizacion().getTime()):null);
			pp.setInt(i++, o.getValidado());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
			// horamod keeps only its time part through java.sql.Time; null stays null.
			pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
			
			// Set before execution so that, if the statement fails, the log receives the full
			// query with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(ExpedienteclienteDao.INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
		return -1;
	}
	
	/**
	 * Updates every non-key column of the row with the same three key values, but only when find
	 * shows that row exists; otherwise, or on an SQLException, it returns -1.
	 */
	@Override
	public int edit(Expedientecliente obj) {
		lastQuery = "";
		// The stored row is read first so that the change log can be made from the difference
		// between the old and new values.
		Expedientecliente original = find(obj);
		if(original!=null){
			Expedientecliente o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			
			Connection conn = persistencia.connect(server);
			int key;
			
			try {
				ps = conn.prepareStatement(ExpedienteclienteDao.UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				
				int i = 1;
				
				// Order follows the UPDATE text: six SET values first, then the three key values
				// of the WHERE clause.
				pp.setString(i++, o.getURL());
				pp.setDate(i++, o.getFechactualizacion()!=null?new java.sql.Date(o.getFechactualizacion().getTime()):null);
				pp.setInt(i++, o.getValidado());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
				pp.setInt(i++, o.getIdcliente());
				pp.setInt(i++, o.getIdocumento());
				pp.setInt(i++, o.getNumdocumento());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(ExpedienteclienteDao.UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so after a successful run
				// lastQuery is replaced by the short form from getShortUpdate, which is an empty
				// string when no column changed.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		
		return -1;
	}
	
	/**
	 * Writes only validado, idpersonal and the modification date and time, with no prior lookup,
	 * and returns the update count or -1 after a logged SQLException.
	 */
	public int editvalidacion(Expedientecliente obj) {
		lastQuery = "";
		Expedientecliente o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		int key;
		
		try {
			ps = conn.prepareStatement(ExpedienteclienteDao.UPDATE_VALIDACION);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			
			pp.setInt(i++, o.getValidado());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
			pp.setInt(i++, o.getIdcliente());
			pp.setInt(i++, o.getIdocumento());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(ExpedienteclienteDao.UPDATE_VALIDACION, pp.getParamLIst());
			key = ps.executeUpdate();
			if(key >= 0){
				// getShortUpdate receives the same object twice here.
				lastQuery = getShortUpdate(obj, o);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
		return -1;
	}
	
	/**
	 * Deletes by the full three-part key and returns the number of rows removed (0 when none
	 * matched) or -1 on error.
	 */
	@Override
	public int remove(Expedientecliente o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		int key;
		
		try {
			ps = conn.prepareStatement(ExpedienteclienteDao.DELETE);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			
			pp.setInt(i++, o.getIdcliente());
			pp.setInt(i++, o.getIdocumento());
			pp.setInt(i++, o.getNumdocumento());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(ExpedienteclienteDao.DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
		return -1;
	}
	
	/**
	 * Looks up a row by the key fields of the given object and returns a new entity built from it,
	 * null when no row matches, and null after a logged SQLException.
	 */
	@Override
	public Expedientecliente find(Expedientecliente o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(ExpedienteclienteDao.FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			
			pp.setInt(i++, o.getIdcliente());
			pp.setInt(i++, o.getIdocumento());
			pp.setInt(i++, o.getNumdocumento());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(ExpedienteclienteDao.FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			if (rs.next()) {
				// The parameter is reused for the loaded entity; the caller's object is not
				// changed.
				o = getEntityFromRS(rs);
			} else{
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return o;
	}
	
	/**
	 * Runs the SELECT produced by the join builder, optionally filtered, and turns each row into a
	 * ModelMap with one entity per join alias. A null join builder gives an empty list at once,
	 * and any exception gives null after logging.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb==null){
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		
		int i;
		
		try {			
			// When the criteria have bound values the criteria text is added after " WHERE ";
			// otherwise it is added as it stands, so it must then carry its own leading clause.
			if(cb==null){
				ps = conn.prepareStatement(jb.toString());
			} else {
				if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
			}
			
			i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					// Values are bound in list order, from parameter 1, so they must match the
					// order of the placeholders in the criteria text.
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else{
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			while (rs.next()) {
				// A new iterator is taken for every row because getMapFromRS consumes it while
				// walking down the chain of joins.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Same WHERE building as the join version, but over the base SELECT *, mapping each row with
	 * getEntityFromRS; returns null instead of an empty list after a logged SQLException.
	 */
	@Override
	public List<Expedientecliente> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Expedientecliente o;
		List<Expedientecliente> list = new ArrayList<>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		
		int i;
		
		try {			
			if(cb==null){
				ps = conn.prepareStatement(ExpedienteclienteDao.FIND_BY_BASE);
			} else {
				if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(ExpedienteclienteDao.FIND_BY_BASE + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(ExpedienteclienteDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
			}
			
			i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(ExpedienteclienteDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = ExpedienteclienteDao.FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else{
				lastQuery = ExpedienteclienteDao.FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return list;
	}
	
	/**
	 * A null criteria builder means the base SELECT runs without any filter.
	 */
	@Override
	public List<Expedientecliente> findAll() {
		return findBy(null);
	}
	
	/**
	 * Runs the given count query with optional criteria and returns the first column of the first
	 * row, 0 when no row is returned, or -1 after a logged SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		
		Connection conn = persistencia.connect(server);
		
		int i;
		
		try {			
			if(cb==null){
				ps = conn.prepareStatement(query);
			} else {
				if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
			}
			
			i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else{
				lastQuery = query;
			}
			
			rs = ps.executeQuery();
			if (rs.next()) {
				// For a COUNT(*) the first column holds the row total, for example 12 rows
				// matching the filter gives 12.
				rows = rs.getInt(1);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return rows;
	}
	
	/**
	 * Counts through the table's own COUNT(*) query.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, ExpedienteclienteDao.GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Asks the database server for CURRENT_TIMESTAMP so timestamps follow the server clock rather
	 * than the JVM; returns null on failure or an empty result.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);				
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Reads the current row by plain column names, so it needs a result set whose columns are not
	 * prefixed with an alias; returns null only for a null result set.
	 */
	@Override
	public Expedientecliente getEntityFromRS(ResultSet rs) throws SQLException{
		Expedientecliente o = null;
		
		if(rs!=null){
			o = new Expedientecliente();
			
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdocumento(rs.getInt("idocumento"));
			o.setNumdocumento(rs.getInt("numdocumento"));
			o.setURL(rs.getString("URL"));
			o.setFechactualizacion(rs.getDate("fechactualizacion"));
			o.setValidado(rs.getInt("validado"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}else{
			return null;
		}
	}
	
	/**
	 * Maps this table's columns for one row of a joined query, then hands the same row and
	 * iterator to the DAO of the next join, which returns the map this entity is added to. The
	 * first call takes its alias from the first join; later calls get their Join as actual.
	 * Returns null when the result set or iterator is null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc;
		Expedientecliente o = null;
		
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
			
			o = new Expedientecliente();
			
			// Columns are read as alias.column, and index grows by one for each of the nine
			// columns before being passed to the next DAO.
			o.setIdcliente(rs.getInt(alias + ".idcliente"));index++;
			o.setIdocumento(rs.getInt(alias + ".idocumento"));index++;
			o.setNumdocumento(rs.getInt(alias + ".numdocumento"));index++;
			o.setURL(rs.getString(alias + ".URL"));index++;
			o.setFechactualizacion(rs.getDate(alias + ".fechactualizacion"));index++;
			o.setValidado(rs.getInt(alias + ".validado"));index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));index++;
			
			// Recursion ends at the last join, where an empty ModelMap is created; entities are
			// then added while the calls unwind, from the last join back to the first.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// A join without a DAO class cannot be mapped, so the whole query is stopped
					// with an unchecked exception.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			
			// Each entity is stored under its alias, so aliases must differ across the joins of
			// one query.
			mc.addModel(alias, o);
		} else {
			return null;
		}
		
		return mc;
	}
	
	/**
	 * Builds a readable UPDATE holding only the columns that differ between before and after, with
	 * the values taken from after. For example, URL "a" to "b" and validado 0 to 1 gives "SET URL
	 * = ?, validado = ?" plus the key clause, filled with b, 1 and the three key values of after.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private String getShortUpdate(Expedientecliente before, Expedientecliente after) throws SQLException{
		ArrayList lista = new ArrayList();
		String temp = "UPDATE seminuevos.expedientecliente SET ";
		if(before.getIdcliente() != after.getIdcliente()){
			temp += "idcliente = ?, "; lista.add(after.getIdcliente());
		}
		if(before.getIdocumento() != after.getIdocumento()){
			temp += "idocumento = ?, "; lista.add(after.getIdocumento());
		}
		if(before.getNumdocumento() != after.getNumdocumento()){
			temp += "numdocumento = ?, "; lista.add(after.getNumdocumento());
		}
		// Null-aware comparison: a change from null to a value or from a value to null counts, and
		// two nulls do not.
		if(before.getURL()!=null ? !before.getURL().equals(after.getURL()) : after.getURL()!=null){
			temp += "URL = ?, "; lista.add(after.getURL());
		}
		// The first branch catches a non-null old date that differs from the new one; the second
		// catches a change where exactly one side is null; two nulls count as unchanged.
		if(before.getFechactualizacion()!=null && !before.getFechactualizacion().equals(after.getFechactualizacion())){
			temp += "fechactualizacion = ?, "; lista.add(after.getFechactualizacion());
		} else if(before.getFechactualizacion()!=after.getFechactualizacion() && (before.getFechactualizacion()==null || after.getFechactualizacion()==null)){
			temp += "fechactualizacion = ?, "; lista.add(after.getFechactualizacion());
		}
		if(before.getValidado() != after.getValidado()){
			temp += "validado = ?, "; lista.add(after.getValidado());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, "; lista.add(after.getIdpersonal());
		}
		if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, "; lista.add(after.getFechamod());
		} else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
			temp += "fechamod = ?, "; lista.add(after.getFechamod());
		}
		if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, "; lista.add(after.getHoramod());
		} else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
			temp += "horamod = ?, "; lista.add(after.getHoramod());
		}
		
		// When no column changed the text still equals the starting prefix, and an empty string is
		// returned instead of a statement.
		if(temp.equals("UPDATE seminuevos.expedientecliente SET ")){
			return "";
		}
		
		// Removes the trailing ", " left by the last SET item.
		temp = temp.substring(0, temp.length()-2);
		temp += " WHERE idcliente = ? AND idocumento = ? AND numdocumento = ?";
		
		// Key values come from after, in the same order as the placeholders of the WHERE clause.
		lista.add(after.getIdcliente());
		lista.add(after.getIdocumento());
		lista.add(after.getNumdocumento());
		
		return DBUtils.getQueryFromprepareStatement(temp, lista);	
	}
}
