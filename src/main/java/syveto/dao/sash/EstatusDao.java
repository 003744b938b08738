/*
 * Reads and writes rows of the sash.estatus table over JDBC and maps them to Estatus objects, or
 * to ModelMap entries when several joined tables are read in one row. Each public method opens its
 * own connection from persistencia for the injected server name, binds values in placeholder
 * order, and closes the result set, statement and connection in its finally block. Before
 * executing, most methods store the SQL with its values inlined in lastQuery so the catch block
 * can log it. SQL errors are logged and turned into -1 or null, not thrown. Because lastQuery is
 * one field shared by every call, it only reflects the most recent one, and edit overwrites it by
 * calling find first.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Estatus;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class EstatusDao implements GenericDao<Estatus>{
	
		
	/**
	 * Supplies a new connection for each call, chosen by the server name below.
	 */
	protected Persistencia persistencia;
	
	protected String server;
	
	/**
	 * Last SQL text with values inlined, used for logging and exposed by getLastQuery; each call
	 * resets it to empty first.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = 
			"SELECT COUNT(*) FROM sash.estatus";

	private static final String FIND_BY_BASE = 
		"SELECT * FROM sash.estatus";
					
	private static final String FIND_BY_ID =
			"SELECT * FROM sash.estatus WHERE idestatus = ? ";
	
	/**
	 * Positional insert: the leading null lets the database assign idestatus, and the six
	 * placeholders must follow the table's column order after it, matching the bind order in
	 * create.
	 */
	private static final String INSERT = 
			"INSERT INTO sash.estatus VALUES (null,?,?,?,?,?,?)";

	private static final String DELETE = 
			"DELETE FROM sash.estatus WHERE idestatus = ? ";
		
	/**
	 * The seven placeholders are bound as the six data columns in this order, then idestatus for
	 * the WHERE clause.
	 */
	private static final String UPDATE =
			"UPDATE sash.estatus SET "+
			"nombre = ?, vigencia = ?, idpersonal = ?, descripcion = ?, fechamod = ?, horamod = ? WHERE idestatus = ?";
	
	
	@Inject
	public EstatusDao(Persistencia persistencia, @Named("Server13") String server){
		super();
		this.persistencia = persistencia;
		this.server = server;		
	}
	
	public String getLastQuery(){
		return lastQuery;
	}
	
	@Override
	public long create(Estatus o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{		
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getVigencia());
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getDescripcion());
			// java.util dates are converted to their java.sql types; a null date or time is passed
			// on to PreparedParams as null.
			pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null ));
			pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null ));
			// Set before executing so the log in the catch block shows the statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			
			rs = ps.getGeneratedKeys();			
			if(rs.next()){				
				key = rs.getLong(1);
			}
						
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}	
		
	}

	@Override
	public int edit(Estatus obj) {
		lastQuery = "";
		Estatus original = find(obj);
		
		if(original != null){
			Estatus o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{		
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				
				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getVigencia());
				pp.setInt(i++, o.getIdpersonal());
				pp.setString(i++, o.getDescripcion());
				pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null ));
				pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null ));
				pp.setInt(i++, o.getIdestatus());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				
				// executeUpdate returns a row count of zero or more, so after any successful run
				// lastQuery is replaced by the shorter statement listing only the changed columns,
				// or by "" when nothing differs.
				if(key >= 0)
					lastQuery = getShortUpdate(original, o);
				
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public int remove(Estatus o) {
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{		
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdestatus());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Estatus find(Estatus o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdestatus());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next()){
				o = getEntityFromRS(rs);
				return o;
			}		
			return null;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);		
		}	
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null)
			return new ArrayList<ModelMap>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());			
				else 
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
				
			
			
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound in list order, so they must match the order of the
					// placeholders in getPreparedCriteria.
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList()); 
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
				
			rs = ps.executeQuery();
			
			while(rs.next()){
				// Each row gets a fresh iterator over the join list starting at index 1, so the
				// first join's alias is read again for every row.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
			return list;
		}catch(Exception ex){			
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);		
		}
	}

	@Override
	public List<Estatus> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Estatus o = null;
		List<Estatus> list = new ArrayList<> ();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());			
				else 
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
				
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
		}catch(SQLException ex){	
		 LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);		
		}		
		
	}

	@Override
	public List<Estatus> findAll() {
		// A null criteria runs FIND_BY_BASE unfiltered, returning every row.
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
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());			
				else 
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
						
			 rs = ps.executeQuery();
			
			 if(rs.next()){
				rows = rs.getInt(1);				
			}
		}catch(SQLException ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);		
		}
		return rows;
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
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");			
			rs = ps.executeQuery();
			if(rs.next()){
				java.util.Date o = rs.getTimestamp(1);				
				return o;
			}
		}catch(SQLException ex){	
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);		
		}	
		
		return null;
	}	

	@Override
	public Estatus getEntityFromRS(ResultSet rs) throws SQLException {
		Estatus o = null;
		
		if(rs != null){
			o = new Estatus();
			o.setIdestatus(rs.getInt("idestatus"));
			o.setNombre(rs.getString("nombre"));
			o.setVigencia(rs.getInt("vigencia"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			
			return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException  {
		ModelMap mc = null;
		Estatus o = null;
		if(rs != null && join != null){
			
			String alias = null;
			if(actual!= null){
				alias = actual.getAlias();
			}else if (join.hasNext()){
				Join j = join.next();			
				alias = j.getAlias();
			}
			
			o = new Estatus();
			o.setIdestatus(rs.getInt(alias + ".idestatus"));
			// index counts the seven columns consumed and is passed to the next DAO; this class
			// itself reads by name, not by index.
			++index;
			o.setNombre(rs.getString(alias + ".nombre"));
			++index;
			o.setVigencia(rs.getInt(alias + ".vigencia"));
			++index;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			++index;
			o.setDescripcion(rs.getString(alias + ".descripcion"));
			++index;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			++index;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			++index;
			
			if (join.hasNext()) {
				Join j = join.next();			
				if (j.getDao() == null) {
					// A join without a DAO class cannot be mapped, so this aborts the whole row
					// mapping, and findBy(cb, jb) catches it and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");					
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);				
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
			return mc;
	}
	
	/**
	 * Builds log text for an UPDATE that sets only the columns that differ between the stored and
	 * the new entity; it is never executed. For example, if only nombre changed, the template is
	 * "UPDATE sash.estatus SET nombre = ? WHERE idestatus = ?" with the values inlined. Returns ""
	 * when no column differs.
	 */
	private String getShortUpdate(Estatus before, Estatus after) throws SQLException {
			
			ArrayList<Object> lista = new ArrayList<>();
			
			String temp = "UPDATE sash.estatus SET ";
			
			if(before.getIdestatus() != after.getIdestatus()) {
				temp += "idestatus = ?, ";
				lista.add(after.getIdestatus());
			}
			if(!before.getNombre().equals(after.getNombre())) {
				temp += "nombre = ?, ";
				lista.add(after.getNombre());
			}
			if(before.getVigencia() != after.getVigencia()) {
				temp += "vigencia = ?, ";
				lista.add(after.getVigencia());
			}
			if(before.getIdpersonal() != after.getIdpersonal()) {
				temp += "idpersonal = ?, ";
				lista.add(after.getIdpersonal());
			}
			if(!before.getDescripcion().equals(after.getDescripcion())) {
				temp += "descripcion = ?, ";
				lista.add(after.getDescripcion());
			}
			// The first branch catches a non-null before value that differs, including a null
			// after value; the else-if handles a null before with a non-null after.
			if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
			else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) { 
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
			if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
			else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) { 
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
			if(!temp.equals("UPDATE sash.estatus SET ")){
				
				// Removes the trailing ", " left by the last column added, before the WHERE clause
				// is appended.
				temp = temp.substring(0, temp.length()-2);
				temp += " WHERE idestatus = ?";
				lista.add(after.getIdestatus());
				
				return DBUtils.getQueryFromprepareStatement(temp, lista);
			}
			else 
				return "";
			
		}	
}
