/*
 * Reads and writes rows of the monitoreo.eventos table over JDBC. Each public operation opens its
 * own connection with persistencia.connect(server), binds values through PreparedParams or
 * setObject, runs one statement and closes the result set, statement and connection in finally. A
 * SQLException is logged together with lastQuery and turned into a return of -1 or null instead of
 * being thrown. Every operation except getCurrentDate resets lastQuery and then fills it with the
 * SQL text and its values, which callers read back through getLastQuery. Plain queries map rows
 * with getEntityFromRS, and joined queries go through getMapFromRS, which hands each later join to
 * its own DAO.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Eventos;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class EventosDao implements GenericDao<Eventos>{
	
	protected Persistencia persistencia;
	
	protected String server;
	
	/**
	 * Shared by every method on this instance, so it only describes the most recent call. It stays
	 * empty when a call fails before the SQL text is built.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = 
			"SELECT COUNT(*) FROM monitoreo.eventos";

	private static final String FIND_BY_BASE = 
			"SELECT * FROM monitoreo.eventos";
	
	private static final String FIND_BY_ID =
			FIND_BY_BASE +
			" WHERE idevento = ? ";
	
	/**
	 * Has no column list, so the five values bound in create must follow the table's column order.
	 */
	private static final String INSERT =
			"INSERT INTO monitoreo.eventos VALUES (?,?,?,?,?)";
	
	private static final String DELETE = 
			"DELETE FROM monitoreo.eventos WHERE idevento = ? " ;
	
	/**
	 * idevento sits only in the WHERE clause, so edit can never change a row's key.
	 */
	private static final String UPDATE = 
			"UPDATE monitoreo.eventos SET nombre = ?, fechahoramod = ?, estatus = ?, idpersonal = ? WHERE idevento = ?";

	/**
	 * Guice supplies the server name bound as "Server13", and every connect call uses it to choose
	 * the database.
	 */
	@Inject
	public EventosDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Eventos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdevento());
			pp.setString(i++, o.getNombre());
			// A null date is bound as SQL NULL. Otherwise it is copied into a Timestamp with the
			// same millisecond value.
			pp.setTimestamp(i++, o.getFechahoramod()!=null?new java.sql.Timestamp(o.getFechahoramod().getTime()):null);
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// Set before execution so that the log in the catch block shows the statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the number of affected rows, not a generated key, so a
			// successful insert returns 1.
			long key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1L;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);		
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int edit(Eventos obj) {
		lastQuery = "";
		// Loads the stored row first. When no row has that idevento, or the lookup fails, nothing
		// is updated and -1 is returned. find resets lastQuery on its own.
		Eventos original = find(obj);
		if(original!=null){
			Eventos o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setString(i++, o.getNombre());
			pp.setTimestamp(i++, o.getFechahoramod()!=null?new java.sql.Timestamp(o.getFechahoramod().getTime()):null);
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getIdevento());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// After the update succeeds, the full statement in lastQuery is replaced by the
			// diff-only version, which is "" when no field changed.
			if(key>=0){
				lastQuery = getShortUpdate(original, o);
			}
			return key;
			}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
			}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		}
		return -1;
	}

	@Override
	public int remove(Eventos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
			try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			// Only the key is used. The result is the number of rows deleted, which is 0 when
			// nothing matched.
			pp.setInt(i++, o.getIdevento());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
					return -1;
			}
			finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
	
	@Override
	public Eventos find(Eventos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
		ps = conn.prepareStatement(FIND_BY_ID);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
				
		// Only getIdevento of the argument is read. A match comes back as a new Eventos built from
		// the row.
		pp.setInt(i++, o.getIdevento());
		lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
		rs = ps.executeQuery();
		if(!rs.next()){
			return null;
		}
		o = getEntityFromRS(rs);
		return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without connecting. Otherwise jb.toString()
		// supplies the SELECT with its joins.
		if(jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// There are three SQL shapes. A null cb runs the base query alone. A cb with values
			// adds " WHERE " before its criteria. A cb whose values are null or empty appends its
			// criteria text directly.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria()); 
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			
			int i = 1;
			
			if(cb!=null){
				if(cb.getValuesList() != null){
					// Values are bound in list order to placeholders starting at 1, so they must
					// match the order of the ? marks in getPreparedCriteria.
					for(Object value:cb.getValuesList()){
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row gets a fresh iterator because getMapFromRS consumes joins from it as it
				// recurses. The column index starts at 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Eventos> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Eventos o = null;
		List<Eventos> list = new ArrayList<Eventos>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			
			// Uses the same three query shapes as the join variant, on FIND_BY_BASE.
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria()); 
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList() != null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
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
			return list;
		}catch(SQLException ex){
		LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
		return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Eventos> findAll() {
		// A null criteria selects every row with no filter.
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
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria()); 
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			int i = 1;
			
			if(cb!=null){
				if(cb.getValuesList() != null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {rows = rs.getInt(1);}
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of monitoreo.eventos that match cb.
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Reads the clock of the database server, not the JVM clock. lastQuery is left untouched.
	 */
	@Override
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
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Eventos getEntityFromRS(ResultSet rs) throws SQLException {
		Eventos o = null;
		if(rs!=null){
			o = new Eventos();
			
			o.setIdevento(rs.getInt("idevento"));
			o.setNombre(rs.getString("nombre"));
			o.setFechahoramod(rs.getTimestamp("fechahoramod"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Eventos o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Eventos();
			o.setIdevento(rs.getInt(alias+".idevento"));
			index++;
			o.setNombre(rs.getString(alias+".nombre"));
			index++;
			o.setFechahoramod(rs.getTimestamp(alias+".fechahoramod"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					// A join after this one must name a DAO class, because that class is the only
					// way to read its columns.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}else{
					// Resolved through the Guice injector, so that DAO gets its own injected
					// connection settings.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}
			}else{
				// The last DAO in the chain creates the map that every earlier level adds its
				// model to.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	// Builds an UPDATE statement containing only the columns that changed, used for logging.
	private String getShortUpdate(Eventos before, Eventos after) throws SQLException{
		// Each field that differs adds "col = ?, " and its new value, in the same order as the
		// placeholders.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE monitoreo.eventos SET ";
		if(before.getIdevento() != after.getIdevento()){
			temp += "idevento = ?, ";
			lista.add(after.getIdevento());
		}
		if(!Objects.equals(before.getNombre(), after.getNombre())){
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		// The first branch catches a non-null old date that differs from the new one. The else-if
		// catches a null old date with a non-null new one. Two nulls count as unchanged.
		if(before.getFechahoramod()!= null && !before.getFechahoramod().equals(after.getFechahoramod())){
			temp += "fechahoramod = ?, ";
			lista.add(after.getFechahoramod());
		} else if(before.getFechahoramod() != after.getFechahoramod()){
			if(before.getFechahoramod() == null || after.getFechahoramod() == null){
				temp += "fechahoramod = ?, ";
				lista.add(after.getFechahoramod());
			}
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// When only estatus changed from 1 to 2 on idevento 7, the trailing ", " is cut, " WHERE
		// idevento = ?" is added and the values are [2, 7].
		if(!temp.equals("UPDATE monitoreo.eventos SET ")){
			temp = temp.substring(0, temp.length() -2);
			temp += " WHERE idevento = ?" ;
			lista.add(after.getIdevento());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
