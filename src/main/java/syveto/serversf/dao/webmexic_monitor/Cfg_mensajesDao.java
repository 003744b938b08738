/*
 * Reads and writes rows of the webmexic_monitor.cfg_mensajes table over JDBC, copying each row
 * column by column to and from a Cfg_mensajes object. Every public method opens its own connection
 * from persistencia for the injected server name, runs one statement, and closes the statement,
 * result set and connection in a finally block, so no connection is kept between calls. Failures
 * are logged with the last built query and reported through sentinel returns: -1 for writes and
 * counts, null for lookups and lists. The only state kept across calls is lastQuery, a readable
 * copy of the most recent statement. Join queries chain through getMapFromRS, which hands each
 * further join to that join's own DAO.
 */
package syveto.serversf.dao.webmexic_monitor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serversf.model.webmexic_monitor.Cfg_mensajes;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao so that join mapping can reach getMapFromRS through the injector: another
 * DAO can call into this class, and this class calls into the DAO of the next join.
 */
public class Cfg_mensajesDao implements GenericDao<Cfg_mensajes> {
	
	/**
	 * Supplies a new Connection on each call through connect(server); this class never holds a
	 * connection between calls.
	 */
	protected Persistencia persistencia;
	/**
	 * Name passed to persistencia.connect, injected under the name Server13; every method in this
	 * class uses this one target.
	 */
	protected String server;
	
	/**
	 * Text of the most recent statement with its bound values inlined, built for logging. Each
	 * method that builds a query resets it to empty at the start; getCurrentDate leaves it alone.
	 * Read it right after the call whose query you want, because calls on the same instance
	 * overwrite it.
	 */
	protected String lastQuery = "";
	
	/**
	 * Base for the default count; getCount appends criteria after it, so it must end without a
	 * WHERE clause.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM webmexic_monitor.cfg_mensajes";
	private static final String FIND_BY_BASE = "SELECT * FROM webmexic_monitor.cfg_mensajes";
	/**
	 * FIND_BY_ID and DELETE both key on cfg_id_tipo, bound as their only parameter.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM webmexic_monitor.cfg_mensajes WHERE cfg_id_tipo = ? ";
	/**
	 * Values are positional in the table's column order, so the bind sequence in create must
	 * follow that order. The second column is sent as null rather than bound, and cfg_id_tipo is
	 * never bound from the object.
	 */
	private static final String INSERT = "INSERT INTO webmexic_monitor.cfg_mensajes VALUES (?,null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM webmexic_monitor.cfg_mensajes WHERE cfg_id_tipo = ? ";
	/**
	 * Placeholders run in SET order with cfg_id_tipo last for the WHERE. edit binds in exactly
	 * this order, so adding a column here means adding a bind at the same position there.
	 */
	private static final String UPDATE = "UPDATE webmexic_monitor.cfg_mensajes SET cfg_tipo = ?, cfg_prioridad = ?, cfg_ver = ?, cfg_texto_titulo = ?, cfg_llave_c1 = ?, cfg_llave_c2 = ?, cfg_llave_c3 = ?, cfg_llave_c4 = ?, cfg_llave_c5 = ?, cfg_llave_c6 = ?, cfg_voice = ?, cfg_sms = ?, cfg_email = ?, cfg_talerta = ?, cfg_voice0 = ?, cfg_voice1 = ?, cfg_voice2 = ?, cfg_voice3 = ?, cfg_voice4 = ?, cfg_voice5 = ?, cfg_voice6 = ?, cfg_voice7 = ?, cfg_voice8 = ?, cfg_voice9 = ?, cfg_alerta0 = ?, cfg_alerta1 = ?, cfg_alerta2 = ?, cfg_alerta3 = ?, cfg_alerta4 = ?, cfg_alerta5 = ?, cfg_alerta6 = ?, cfg_alerta7 = ?, cfg_alerta8 = ?, cfg_alerta9 = ?, cfg_agrupar = ?, cfg_qpseguro = ?, cfg_global = ? WHERE cfg_id_tipo = ?";
	
	/**
	 * Guice builds this with the Persistencia binding and the String bound under the name
	 * Server13.
	 */
	@Inject
	public Cfg_mensajesDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}
	
	/**
	 * Inserts o and returns the generated key when the driver returns one. If no generated-key row
	 * comes back, key still holds the affected-row count from executeUpdate, for example 1.
	 * Returns -1 on any SQLException.
	 */
	public long create(Cfg_mensajes o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key;
		Connection conn = persistencia.connect(server);
		try{
			// RETURN_GENERATED_KEYS is needed here, or getGeneratedKeys below would not carry the
			// new id.
			ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			// JDBC parameters are 1-based, and i++ walks them in the INSERT's placeholder order.
			// Reordering any of these lines shifts every later value into the wrong column.
			int i = 1;
			 pp.setString(i++, o.getCfg_tipo());
			 pp.setInt(i++, o.getCfg_prioridad());
			 pp.setInt(i++, o.getCfg_ver());
			 pp.setString(i++, o.getCfg_texto_titulo());
			 pp.setString(i++, o.getCfg_llave_c1());
			 pp.setString(i++, o.getCfg_llave_c2());
			 pp.setString(i++, o.getCfg_llave_c3());
			 pp.setString(i++, o.getCfg_llave_c4());
			 pp.setString(i++, o.getCfg_llave_c5());
			 pp.setString(i++, o.getCfg_llave_c6());
			 pp.setInt(i++, o.getCfg_voice());
			 pp.setInt(i++, o.getCfg_sms());
			 pp.setInt(i++, o.getCfg_email());
			 pp.setInt(i++, o.getCfg_talerta());
			 pp.setInt(i++, o.getCfg_voice0());
			 pp.setInt(i++, o.getCfg_voice1());
			 pp.setInt(i++, o.getCfg_voice2());
			 pp.setInt(i++, o.getCfg_voice3());
			 pp.setInt(i++, o.getCfg_voice4());
			 pp.setInt(i++, o.getCfg_voice5());
			 pp.setInt(i++, o.getCfg_voice6());
			 pp.setInt(i++, o.getCfg_voice7());
			 pp.setInt(i++, o.getCfg_voice8());
			 pp.setInt(i++, o.getCfg_voice9());
			 pp.setInt(i++, o.getCfg_alerta0());
			 pp.setInt(i++, o.getCfg_alerta1());
			 pp.setInt(i++, o.getCfg_alerta2());
			 pp.setInt(i++, o.getCfg_alerta3());
			 pp.setInt(i++, o.getCfg_alerta4());
			 pp.setInt(i++, o.getCfg_alerta5());
			 pp.setInt(i++, o.getCfg_alerta6());
			 pp.setInt(i++, o.getCfg_alerta7());
			 pp.setInt(i++, o.getCfg_alerta8());
			 pp.setInt(i++, o.getCfg_alerta9());
			 pp.setInt(i++, o.getCfg_agrupar());
			 pp.setInt(i++, o.getCfg_qpseguro());
			 pp.setInt(i++, o.getCfg_global());
			// Built before executing, so that a failure in executeUpdate is logged with the full
			// query text.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			// Only the first column of the first generated row is read; with one inserted row,
			// that is its new id.
			if(rs.next()){
				key = rs.getLong(1);
			}
		}catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}
	
	/**
	 * Updates the row whose cfg_id_tipo matches obj and returns the affected-row count. Returns -1
	 * when no such row exists or when the update throws.
	 */
	public int edit(Cfg_mensajes obj){
		lastQuery = "";
		// The existing row is loaded first, both to reject ids that are not present and to diff
		// against it afterwards. find resets lastQuery, which is why it is set again below.
		Cfg_mensajes original = find(obj);
		if(original != null){
			Cfg_mensajes o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			int key;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				 pp.setString(i++, o.getCfg_tipo());
				 pp.setInt(i++, o.getCfg_prioridad());
				 pp.setInt(i++, o.getCfg_ver());
				 pp.setString(i++, o.getCfg_texto_titulo());
				 pp.setString(i++, o.getCfg_llave_c1());
				 pp.setString(i++, o.getCfg_llave_c2());
				 pp.setString(i++, o.getCfg_llave_c3());
				 pp.setString(i++, o.getCfg_llave_c4());
				 pp.setString(i++, o.getCfg_llave_c5());
				 pp.setString(i++, o.getCfg_llave_c6());
				 pp.setInt(i++, o.getCfg_voice());
				 pp.setInt(i++, o.getCfg_sms());
				 pp.setInt(i++, o.getCfg_email());
				 pp.setInt(i++, o.getCfg_talerta());
				 pp.setInt(i++, o.getCfg_voice0());
				 pp.setInt(i++, o.getCfg_voice1());
				 pp.setInt(i++, o.getCfg_voice2());
				 pp.setInt(i++, o.getCfg_voice3());
				 pp.setInt(i++, o.getCfg_voice4());
				 pp.setInt(i++, o.getCfg_voice5());
				 pp.setInt(i++, o.getCfg_voice6());
				 pp.setInt(i++, o.getCfg_voice7());
				 pp.setInt(i++, o.getCfg_voice8());
				 pp.setInt(i++, o.getCfg_voice9());
				 pp.setInt(i++, o.getCfg_alerta0());
				 pp.setInt(i++, o.getCfg_alerta1());
				 pp.setInt(i++, o.getCfg_alerta2());
				 pp.setInt(i++, o.getCfg_alerta3());
				 pp.setInt(i++, o.getCfg_alerta4());
				 pp.setInt(i++, o.getCfg_alerta5());
				 pp.setInt(i++, o.getCfg_alerta6());
				 pp.setInt(i++, o.getCfg_alerta7());
				 pp.setInt(i++, o.getCfg_alerta8());
				 pp.setInt(i++, o.getCfg_alerta9());
				 pp.setInt(i++, o.getCfg_agrupar());
				 pp.setInt(i++, o.getCfg_qpseguro());
				 pp.setInt(i++, o.getCfg_global());

				 // The id is bound last because it fills the WHERE placeholder that follows the
				 // SET columns.
				 pp.setInt(i++, o.getCfg_id_tipo());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				if(key >=0){
					// After the update, lastQuery is replaced by a shorter statement that lists
					// only the columns whose values changed, or by an empty string when nothing
					// differed.
					lastQuery = getShortUpdate(original, o);
				}
			}catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
			return key;
		}
		return -1;
	}
	
	/**
	 * Deletes by cfg_id_tipo only; the other fields of o are ignored. Returns the number of
	 * deleted rows, 0 if the id is absent, or -1 on SQLException.
	 */
	public int remove(Cfg_mensajes o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			 pp.setInt(i++, o.getCfg_id_tipo());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
		}catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}
	
	/**
	 * Looks up the row with o's cfg_id_tipo and returns a new object built from it, not the
	 * argument. Returns null both when the id is absent and when the query fails, so callers
	 * cannot tell those two cases apart.
	 */
	public Cfg_mensajes find(Cfg_mensajes o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			 pp.setInt(i++, o.getCfg_id_tipo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(!rs.next()){
				return null;
			}
			// Only the first row is read; the id is expected to match at most one row.
			o = getEntityFromRS(rs);
		}catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}
	
	/**
	 * Runs the join query described by jb, optionally filtered by cb, and returns one ModelMap per
	 * row holding a model for each join alias. A null jb yields an empty list without touching the
	 * database. Any exception, including a join with no DAO class, yields null.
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
		try{
			// When cb has bound values, its criteria go after an added " WHERE ". When it has
			// none, its criteria text is appended as is, so that text must carry its own leading
			// space and keyword if it has any.
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound with setObject in list order, so they must match the order
					// of the placeholders in getPreparedCriteria.
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()){
				// A fresh iterator is taken for each row because getMapFromRS consumes it while
				// walking the joins. The starting index is 1 and actual is null, so the first join
				// supplies the root alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
		}catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	/**
	 * Follows the same filtering rules as the join variant, but against SELECT * of this table,
	 * mapping each row through getEntityFromRS. Returns an empty list when nothing matches and
	 * null on SQLException.
	 */
	public List<Cfg_mensajes> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Cfg_mensajes o = null;
		List<Cfg_mensajes> list = new ArrayList<Cfg_mensajes>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}
		}catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	/**
	 * Passing a null cb runs FIND_BY_BASE with no filter, so every row of the table is returned.
	 */
	public List<Cfg_mensajes> findAll(){
		return findBy(null);
	}
	
	/**
	 * Counts rows of query filtered by cb, using the same WHERE rules as findBy. query must
	 * produce the count in its first column. Returns 0 if no row comes back and -1 on
	 * SQLException.
	 */
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next()){
				rows = rs.getInt(1);
			}
		}catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}
	
	/**
	 * Counts with the fixed COUNT(*) statement for this table.
	 */
	public int getCount(CriteriaBuilder cb){
		return getCount(cb, GET_COUNT);
	}
	
	public int getCount(){
		return getCount(null);
	}
	
	/**
	 * Asks the database for CURRENT_TIMESTAMP, so the result follows the database clock, not the
	 * JVM's. The value is a java.sql.Timestamp, which extends java.util.Date. Returns null when no
	 * row comes back or on SQLException.
	 */
	public Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()){
				return null;
			}
			Date o = rs.getTimestamp(1);
			return o;
		}catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Copies the current row, read by unqualified column label, into a new object. The caller must
	 * already have positioned rs on a row with next(). Returns null for a null rs.
	 */
	public Cfg_mensajes  getEntityFromRS(ResultSet rs)throws SQLException{
		Cfg_mensajes o = null;
		if(rs != null){
			o = new Cfg_mensajes();
			o.setCfg_tipo(rs.getString("cfg_tipo"));
			o.setCfg_id_tipo(rs.getInt("cfg_id_tipo"));
			o.setCfg_prioridad(rs.getInt("cfg_prioridad"));
			o.setCfg_ver(rs.getInt("cfg_ver"));
			o.setCfg_texto_titulo(rs.getString("cfg_texto_titulo"));
			o.setCfg_llave_c1(rs.getString("cfg_llave_c1"));
			o.setCfg_llave_c2(rs.getString("cfg_llave_c2"));
			o.setCfg_llave_c3(rs.getString("cfg_llave_c3"));
			o.setCfg_llave_c4(rs.getString("cfg_llave_c4"));
			o.setCfg_llave_c5(rs.getString("cfg_llave_c5"));
			o.setCfg_llave_c6(rs.getString("cfg_llave_c6"));
			o.setCfg_voice(rs.getInt("cfg_voice"));
			o.setCfg_sms(rs.getInt("cfg_sms"));
			o.setCfg_email(rs.getInt("cfg_email"));
			o.setCfg_talerta(rs.getInt("cfg_talerta"));
			o.setCfg_voice0(rs.getInt("cfg_voice0"));
			o.setCfg_voice1(rs.getInt("cfg_voice1"));
			o.setCfg_voice2(rs.getInt("cfg_voice2"));
			o.setCfg_voice3(rs.getInt("cfg_voice3"));
			o.setCfg_voice4(rs.getInt("cfg_voice4"));
			o.setCfg_voice5(rs.getInt("cfg_voice5"));
			o.setCfg_voice6(rs.getInt("cfg_voice6"));
			o.setCfg_voice7(rs.getInt("cfg_voice7"));
			o.setCfg_voice8(rs.getInt("cfg_voice8"));
			o.setCfg_voice9(rs.getInt("cfg_voice9"));
			o.setCfg_alerta0(rs.getInt("cfg_alerta0"));
			o.setCfg_alerta1(rs.getInt("cfg_alerta1"));
			o.setCfg_alerta2(rs.getInt("cfg_alerta2"));
			o.setCfg_alerta3(rs.getInt("cfg_alerta3"));
			o.setCfg_alerta4(rs.getInt("cfg_alerta4"));
			o.setCfg_alerta5(rs.getInt("cfg_alerta5"));
			o.setCfg_alerta6(rs.getInt("cfg_alerta6"));
			o.setCfg_alerta7(rs.getInt("cfg_alerta7"));
			o.setCfg_alerta8(rs.getInt("cfg_alerta8"));
			o.setCfg_alerta9(rs.getInt("cfg_alerta9"));
			o.setCfg_agrupar(rs.getInt("cfg_agrupar"));
			o.setCfg_qpseguro(rs.getInt("cfg_qpseguro"));
			o.setCfg_global(rs.getInt("cfg_global"));
		}else{
			return null;
		}
		return o;
	}
	
	/**
	 * Builds the ModelMap for one row of a join chain. This table's model is read by
	 * alias-qualified labels; if more joins remain, the next join's DAO builds the map for the
	 * rest of the chain first, and this model is added to it. Example with joins [a, b]: the top
	 * call has actual null, takes a and reads a.cfg_tipo and the rest. It then takes b and calls
	 * b's DAO with actual b. That call reads the b columns, finds no further join, creates an
	 * empty map, adds b and returns; the top call then adds a.
	 */
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Cfg_mensajes o = null;
		if(rs != null && join != null){
			String alias = null;
			// A nested call has already taken its Join from the iterator and receives it as
			// actual; only the top call takes one itself.
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}

			 o = new Cfg_mensajes();
			 o.setCfg_tipo(rs.getString(alias+".cfg_tipo"));
			 // index advances once per column read, 38 in all, so a starting value of 1 reaches 39
			 // by the time it is passed to the next join's DAO.
			 index++;
			 o.setCfg_id_tipo(rs.getInt(alias+".cfg_id_tipo"));
			 index++;
			 o.setCfg_prioridad(rs.getInt(alias+".cfg_prioridad"));
			 index++;
			 o.setCfg_ver(rs.getInt(alias+".cfg_ver"));
			 index++;
			 o.setCfg_texto_titulo(rs.getString(alias+".cfg_texto_titulo"));
			 index++;
			 o.setCfg_llave_c1(rs.getString(alias+".cfg_llave_c1"));
			 index++;
			 o.setCfg_llave_c2(rs.getString(alias+".cfg_llave_c2"));
			 index++;
			 o.setCfg_llave_c3(rs.getString(alias+".cfg_llave_c3"));
			 index++;
			 o.setCfg_llave_c4(rs.getString(alias+".cfg_llave_c4"));
			 index++;
			 o.setCfg_llave_c5(rs.getString(alias+".cfg_llave_c5"));
			 index++;
			 o.setCfg_llave_c6(rs.getString(alias+".cfg_llave_c6"));
			 index++;
			 o.setCfg_voice(rs.getInt(alias+".cfg_voice"));
			 index++;
			 o.setCfg_sms(rs.getInt(alias+".cfg_sms"));
			 index++;
			 o.setCfg_email(rs.getInt(alias+".cfg_email"));
			 index++;
			 o.setCfg_talerta(rs.getInt(alias+".cfg_talerta"));
			 index++;
			 o.setCfg_voice0(rs.getInt(alias+".cfg_voice0"));
			 index++;
			 o.setCfg_voice1(rs.getInt(alias+".cfg_voice1"));
			 index++;
			 o.setCfg_voice2(rs.getInt(alias+".cfg_voice2"));
			 index++;
			 o.setCfg_voice3(rs.getInt(alias+".cfg_voice3"));
			 index++;
			 o.setCfg_voice4(rs.getInt(alias+".cfg_voice4"));
			 index++;
			 o.setCfg_voice5(rs.getInt(alias+".cfg_voice5"));
			 index++;
			 o.setCfg_voice6(rs.getInt(alias+".cfg_voice6"));
			 index++;
			 o.setCfg_voice7(rs.getInt(alias+".cfg_voice7"));
			 index++;
			 o.setCfg_voice8(rs.getInt(alias+".cfg_voice8"));
			 index++;
			 o.setCfg_voice9(rs.getInt(alias+".cfg_voice9"));
			 index++;
			 o.setCfg_alerta0(rs.getInt(alias+".cfg_alerta0"));
			 index++;
			 o.setCfg_alerta1(rs.getInt(alias+".cfg_alerta1"));
			 index++;
			 o.setCfg_alerta2(rs.getInt(alias+".cfg_alerta2"));
			 index++;
			 o.setCfg_alerta3(rs.getInt(alias+".cfg_alerta3"));
			 index++;
			 o.setCfg_alerta4(rs.getInt(alias+".cfg_alerta4"));
			 index++;
			 o.setCfg_alerta5(rs.getInt(alias+".cfg_alerta5"));
			 index++;
			 o.setCfg_alerta6(rs.getInt(alias+".cfg_alerta6"));
			 index++;
			 o.setCfg_alerta7(rs.getInt(alias+".cfg_alerta7"));
			 index++;
			 o.setCfg_alerta8(rs.getInt(alias+".cfg_alerta8"));
			 index++;
			 o.setCfg_alerta9(rs.getInt(alias+".cfg_alerta9"));
			 index++;
			 o.setCfg_agrupar(rs.getInt(alias+".cfg_agrupar"));
			 index++;
			 o.setCfg_qpseguro(rs.getInt(alias+".cfg_qpseguro"));
			 index++;
			 o.setCfg_global(rs.getInt(alias+".cfg_global"));
			 index++;

			
			// A remaining join means another table's columns are in the same row. A Join without a
			// DAO class stops the mapping with a RuntimeException, which the join findBy catches
			// and turns into null.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO is created through the Guice injector from the class stored in the
				// Join, so it gets its own injected dependencies. Its getMapFromRS continues the
				// walk on the same iterator.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				// End of the chain: the innermost call creates the map that every outer level adds
				// its model to.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// The model is added after the nested call returns, so models go into the map in
			// reverse join order.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds a readable UPDATE that lists only the columns whose values differ between before and
	 * after, with after's values inlined and keyed by after's cfg_id_tipo. Strings are compared
	 * with equals and numbers with !=. Example: if only cfg_sms changed from 0 to 1 for id 7, the
	 * result is the SET cfg_sms = ? WHERE cfg_id_tipo = ? statement with 1 and 7 filled in by
	 * DBUtils.
	 */
	private String getShortUpdate(Cfg_mensajes before, Cfg_mensajes after)throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE webmexic_monitor.cfg_mensajes SET ";
		if(!before.getCfg_tipo().equals(after.getCfg_tipo())){
			temp += "cfg_tipo = ?, ";
			lista.add(after.getCfg_tipo());
		}
		if(before.getCfg_id_tipo() != after.getCfg_id_tipo()){
			temp += "cfg_id_tipo = ?, ";
			lista.add(after.getCfg_id_tipo());
		}
		if(before.getCfg_prioridad() != after.getCfg_prioridad()){
			temp += "cfg_prioridad = ?, ";
			lista.add(after.getCfg_prioridad());
		}
		if(before.getCfg_ver() != after.getCfg_ver()){
			temp += "cfg_ver = ?, ";
			lista.add(after.getCfg_ver());
		}
		if(!before.getCfg_texto_titulo().equals(after.getCfg_texto_titulo())){
			temp += "cfg_texto_titulo = ?, ";
			lista.add(after.getCfg_texto_titulo());
		}
		if(!before.getCfg_llave_c1().equals(after.getCfg_llave_c1())){
			temp += "cfg_llave_c1 = ?, ";
			lista.add(after.getCfg_llave_c1());
		}
		if(!before.getCfg_llave_c2().equals(after.getCfg_llave_c2())){
			temp += "cfg_llave_c2 = ?, ";
			lista.add(after.getCfg_llave_c2());
		}
		if(!before.getCfg_llave_c3().equals(after.getCfg_llave_c3())){
			temp += "cfg_llave_c3 = ?, ";
			lista.add(after.getCfg_llave_c3());
		}
		if(!before.getCfg_llave_c4().equals(after.getCfg_llave_c4())){
			temp += "cfg_llave_c4 = ?, ";
			lista.add(after.getCfg_llave_c4());
		}
		if(!before.getCfg_llave_c5().equals(after.getCfg_llave_c5())){
			temp += "cfg_llave_c5 = ?, ";
			lista.add(after.getCfg_llave_c5());
		}
		if(!before.getCfg_llave_c6().equals(after.getCfg_llave_c6())){
			temp += "cfg_llave_c6 = ?, ";
			lista.add(after.getCfg_llave_c6());
		}
		if(before.getCfg_voice() != after.getCfg_voice()){
			temp += "cfg_voice = ?, ";
			lista.add(after.getCfg_voice());
		}
		if(before.getCfg_sms() != after.getCfg_sms()){
			temp += "cfg_sms = ?, ";
			lista.add(after.getCfg_sms());
		}
		if(before.getCfg_email() != after.getCfg_email()){
			temp += "cfg_email = ?, ";
			lista.add(after.getCfg_email());
		}
		if(before.getCfg_talerta() != after.getCfg_talerta()){
			temp += "cfg_talerta = ?, ";
			lista.add(after.getCfg_talerta());
		}
		if(before.getCfg_voice0() != after.getCfg_voice0()){
			temp += "cfg_voice0 = ?, ";
			lista.add(after.getCfg_voice0());
		}
		if(before.getCfg_voice1() != after.getCfg_voice1()){
			temp += "cfg_voice1 = ?, ";
			lista.add(after.getCfg_voice1());
		}
		if(before.getCfg_voice2() != after.getCfg_voice2()){
			temp += "cfg_voice2 = ?, ";
			lista.add(after.getCfg_voice2());
		}
		if(before.getCfg_voice3() != after.getCfg_voice3()){
			temp += "cfg_voice3 = ?, ";
			lista.add(after.getCfg_voice3());
		}
		if(before.getCfg_voice4() != after.getCfg_voice4()){
			temp += "cfg_voice4 = ?, ";
			lista.add(after.getCfg_voice4());
		}
		if(before.getCfg_voice5() != after.getCfg_voice5()){
			temp += "cfg_voice5 = ?, ";
			lista.add(after.getCfg_voice5());
		}
		if(before.getCfg_voice6() != after.getCfg_voice6()){
			temp += "cfg_voice6 = ?, ";
			lista.add(after.getCfg_voice6());
		}
		if(before.getCfg_voice7() != after.getCfg_voice7()){
			temp += "cfg_voice7 = ?, ";
			lista.add(after.getCfg_voice7());
		}
		if(before.getCfg_voice8() != after.getCfg_voice8()){
			temp += "cfg_voice8 = ?, ";
			lista.add(after.getCfg_voice8());
		}
		if(before.getCfg_voice9() != after.getCfg_voice9()){
			temp += "cfg_voice9 = ?, ";
			lista.add(after.getCfg_voice9());
		}
		if(before.getCfg_alerta0() != after.getCfg_alerta0()){
			temp += "cfg_alerta0 = ?, ";
			lista.add(after.getCfg_alerta0());
		}
		if(before.getCfg_alerta1() != after.getCfg_alerta1()){
			temp += "cfg_alerta1 = ?, ";
			lista.add(after.getCfg_alerta1());
		}
		if(before.getCfg_alerta2() != after.getCfg_alerta2()){
			temp += "cfg_alerta2 = ?, ";
			lista.add(after.getCfg_alerta2());
		}
		if(before.getCfg_alerta3() != after.getCfg_alerta3()){
			temp += "cfg_alerta3 = ?, ";
			lista.add(after.getCfg_alerta3());
		}
		if(before.getCfg_alerta4() != after.getCfg_alerta4()){
			temp += "cfg_alerta4 = ?, ";
			lista.add(after.getCfg_alerta4());
		}
		if(before.getCfg_alerta5() != after.getCfg_alerta5()){
			temp += "cfg_alerta5 = ?, ";
			lista.add(after.getCfg_alerta5());
		}
		if(before.getCfg_alerta6() != after.getCfg_alerta6()){
			temp += "cfg_alerta6 = ?, ";
			lista.add(after.getCfg_alerta6());
		}
		if(before.getCfg_alerta7() != after.getCfg_alerta7()){
			temp += "cfg_alerta7 = ?, ";
			lista.add(after.getCfg_alerta7());
		}
		if(before.getCfg_alerta8() != after.getCfg_alerta8()){
			temp += "cfg_alerta8 = ?, ";
			lista.add(after.getCfg_alerta8());
		}
		if(before.getCfg_alerta9() != after.getCfg_alerta9()){
			temp += "cfg_alerta9 = ?, ";
			lista.add(after.getCfg_alerta9());
		}
		if(before.getCfg_agrupar() != after.getCfg_agrupar()){
			temp += "cfg_agrupar = ?, ";
			lista.add(after.getCfg_agrupar());
		}
		if(before.getCfg_qpseguro() != after.getCfg_qpseguro()){
			temp += "cfg_qpseguro = ?, ";
			lista.add(after.getCfg_qpseguro());
		}
		if(before.getCfg_global() != after.getCfg_global()){
			temp += "cfg_global = ?, ";
			lista.add(after.getCfg_global());
		}
		// temp still equal to the bare prefix means no column was appended, so there is nothing to
		// report.
		if(!temp.equals("UPDATE webmexic_monitor.cfg_mensajes SET ")){
			// Drops the trailing ", " left by the last appended column before adding the WHERE
			// clause.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE cfg_id_tipo = ?";
			lista.add(after.getCfg_id_tipo());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}
}
