/*
 * Reads and writes rows of the contacastor.folios table over JDBC and maps them to Folios objects.
 * Each database method gets a new connection for the injected server name from Persistencia, runs
 * one prepared statement, and closes the result set, statement and connection in finally. Most
 * methods first store the SQL text with its values filled in as lastQuery, which getLastQuery
 * returns and the logger receives when an error occurs. Errors are logged and returned as -1 or
 * null instead of being thrown. edit calls find first to load the stored row, and findBy with a
 * JoinBuilder passes the same result set along a chain of DAOs, one per join.
 */
package syveto.dao.contacastor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contacastor.Folios;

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
 * DAO de la tabla contacastor.folios.
 * 
 */
public class FoliosDao implements GenericDao<Folios>{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the last SQL with its values filled in. Each query method resets it to "" at the
	 * start, so after a failure before the text is built it stays empty; getCurrentDate leaves it
	 * unchanged.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM contacastor.folios";
	private static final String FIND_BY_BASE = "SELECT * FROM contacastor.folios";
	private static final String FIND_BY_ID = "SELECT * FROM contacastor.folios WHERE tipofolio = ? ";
	/**
	 * The first column is bound to null and the next three take idfolio, clavefolio and
	 * descripcion in that order, so the table's column order must match these placeholders.
	 */
	private static final String INSERT = "INSERT INTO contacastor.folios VALUES (null,?,?,?)";
	private static final String DELETE = "DELETE FROM contacastor.folios WHERE tipofolio = ? ";
	/**
	 * Rows are found by tipofolio, so edit cannot change tipofolio; parameters are bound as
	 * idfolio, clavefolio, descripcion, then tipofolio.
	 */
	private static final String UPDATE = "UPDATE contacastor.folios SET idfolio = ?, clavefolio = ?, descripcion = ? WHERE tipofolio = ?";

	/**
	 * Constructor para inyectar persistencia
	 *
	 */
	@Inject
	public FoliosDao(Persistencia persistencia, @Named("Server13")String server)  {
		// The persistence service opens a new connection for this server name on every call.
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Folios o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try{
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdfolio());
			pp.setString(i++, o.getClavefolio());
			pp.setString(i++, o.getDescripcion());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the update count, for example 1, and is replaced by the generated
			// key if the driver returns one; with no generated key the method returns the row
			// count.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {       
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	
		// Reached only after a logged SQLException.
		return -1;
	}

	@Override
	public int edit(Folios obj) {
		lastQuery = "";
		// Loads the stored row by tipofolio. If none exists, nothing is updated and the method
		// returns -1; otherwise the row is kept so the changed fields can be compared afterwards.
		Folios original = find(obj);
		if(original != null){
			Folios o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setLong(i++, o.getIdfolio());
				pp.setString(i++, o.getClavefolio());
				pp.setString(i++, o.getDescripcion());
				pp.setLong(i++, o.getTipofolio());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a row count of zero or more, so this check always passes
				// and lastQuery ends up holding only the changed columns, or "" when nothing
				// differs.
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

	@Override
	public int remove(Folios o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getTipofolio());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// Number of rows deleted; 0 when no row has this tipofolio.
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

	@Override
	public Folios find(Folios o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs =null;
		Connection conn = persistencia.connect(server);

		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getTipofolio());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first matching row is used; with no match the method falls through to
			// return null.
			if(rs.next()){
				o = getEntityFromRS(rs);
				return o;
			}
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
		// Without joins there is nothing to map, so the method returns an empty list and does not
		// query.
		if(jb == null){
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			/* Sin valores el criterio se agrega sin WHERE */
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				// WHERE is added only when there are values to bind. Otherwise the criteria text
				// is appended directly, so it must bring its own leading space and keyword, such
				// as an ORDER BY clause.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()){
						// Values are bound by position in list order, starting at 1, so the list
						// must follow the order of the ? placeholders in the criteria.
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString()+ cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();

			while(rs.next()) {
				// Each row gets a new iterator and a starting index of 1, so the first join's
				// alias always names this DAO's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) {
					list.add(mm);
				}
			}
			return list;
		}catch(Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// Returns null after any exception, including the RuntimeException thrown by getMapFromRS,
		// so callers can tell a failure from an empty result.
		return null;
	}

	@Override
	public List<Folios> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Folios o = null;
		List<Folios>list = new ArrayList<Folios>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			//Sin valores el criterio se agrega sin WHERE
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else {
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();

			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null) {
					list.add(o);
				}
			}
			return list;
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	
		return null;
	}
	
	@Override
	public List<Folios> findAll(){
		// A null criteria runs the plain SELECT with no filter.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		
		try{
			//Sin valores el criterio se agrega sin WHERE
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else {
				lastQuery = query;
			}
			
			rs = ps.executeQuery();
			
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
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
		return getCount(null);
	}

	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Reads the time from the database rather than the JVM clock. The Timestamp it returns
			// is a Date, and the method returns null on error or when there is no row.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				Date o = rs.getTimestamp(1);
				return o;
			}
		}catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;
	}

	@Override
	public Folios getEntityFromRS(ResultSet rs) throws SQLException {
		Folios o = null;

		if(rs != null){
			o = new Folios();
						
			o.setTipofolio(rs.getLong("tipofolio"));
			o.setIdfolio(rs.getLong("idfolio"));
			o.setClavefolio(rs.getString("clavefolio"));
			o.setDescripcion(rs.getString("descripcion"));
			
			return o;
		}
		
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Folios o = null;
		if (rs != null && join != null) {
			String alias = null;
			if(actual != null) {
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Folios();			
			o.setTipofolio(rs.getLong(alias+".tipofolio"));
			// index counts the four columns read here, so a chain starting at 1 passes 5 to the
			// next DAO; the reads above use names, not index.
			index++;			
			o.setIdfolio(rs.getLong(alias+".idfolio"));
			index++;			
			o.setClavefolio(rs.getString(alias+".clavefolio"));
			index++;			
			o.setDescripcion(rs.getString(alias+".descripcion"));
			index++;			
			
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null) {
					// This exception is not caught here; findBy catches it, logs it and returns
					// null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings({ "rawtypes" })
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Obtiene solo los campos modificados.
	 * 
	 * @param before objeto original
	 * @param after objeto actualizado
	 * @return la sentencia UPDATE con los campos modificados, o cadena vacia si no hay cambios
	 */
	private String getShortUpdate(Folios before, Folios after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();

		String temp = "UPDATE contacastor.folios SET ";
		// tipofolio and idfolio are compared with != and the text fields with equals; each field
		// that differs adds a clause, and its new value is added to lista in the same order.
		if(before.getTipofolio() !=(after.getTipofolio())){
			temp += "tipofolio = ?, ";
			lista.add(after.getTipofolio());
		}
		if(before.getIdfolio() !=(after.getIdfolio())){
			temp += "idfolio = ?, ";
			lista.add(after.getIdfolio());
		}
		if(!before.getClavefolio().equals(after.getClavefolio())){
			temp += "clavefolio = ?, ";
			lista.add(after.getClavefolio());
		}
		if(!before.getDescripcion().equals(after.getDescripcion())){
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		if(!temp.equals("UPDATE contacastor.folios SET ")){
			// Removes the trailing ", " left by the last clause, for example "SET idfolio = ?,
			// clavefolio = ?, " becomes "SET idfolio = ?, clavefolio = ?".
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE tipofolio = ?";
			// The key is added last because it fills the WHERE placeholder that follows the SET
			// values.
			lista.add(after.getTipofolio());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}

		// An unchanged template means no field differed, so the logged query becomes empty.
		return "";
	}
	
}
