/*
 * Reads and writes rows of the personal.permiso_captura_cajaahorro table over plain JDBC: insert,
 * update, delete, lookup by id, criteria and join queries, row counts and the database clock. Each
 * public method asks persistencia for a fresh connection to server, binds parameters through
 * PreparedParams, and closes the result set, statement and connection in its finally block. The
 * lastQuery field is shared state across calls: most methods reset it, then fill it with the SQL
 * rendered with its values, so a failure log and a later getLastQuery call show what ran. SQL
 * errors are logged and turned into -1 or null instead of being thrown.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Permiso_captura_cajaahorro;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract, so other DAOs in a join chain can reach getMapFromRS on this
 * class through the injector.
 */
public class Permiso_captura_cajaahorroDao implements GenericDao<Permiso_captura_cajaahorro>{
	
	/**
	 * Source of connections; every method opens one with connect(server) and closes it before
	 * returning.
	 */
	protected Persistencia	persistencia;
	/**
	 * Connection name handed to persistencia.connect, injected from the binding named "Server13".
	 */
	protected String		server;
	/**
	 * Starts empty and holds the last SQL text built by this instance, with parameter values
	 * filled in.
	 */
	protected String		lastQuery	= "";
	
	
	//Queries
	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.permiso_captura_cajaahorro";
	/**
	 * Base for find by id and for both findBy methods, which append criteria text to it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM personal.permiso_captura_cajaahorro";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idpermiso_captura_cajaahorro = ? ";
	/**
	 * The leading null fills the id column; create reads the new id back as a generated key. The
	 * nine placeholders follow the same column order as the setters in create.
	 */
	private static final String INSERT = "INSERT INTO personal.permiso_captura_cajaahorro VALUES (null,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM personal.permiso_captura_cajaahorro WHERE idpermiso_captura_cajaahorro = ? ";
	/**
	 * Ten placeholders: nine data columns in create's order, then the id in the WHERE clause as
	 * the last parameter.
	 */
	private static final String UPDATE = "UPDATE personal.permiso_captura_cajaahorro SET idpersonal = ?, idpuesto = ?, estatus = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, idpersonalmod = ?, fechamod = ?, horamod = ? WHERE idpermiso_captura_cajaahorro = ?";
	
	@Inject
	public Permiso_captura_cajaahorroDao(Persistencia persistencia,@Named("Server13") String server){
		this.persistencia	= persistencia;
		this.server			= server;
	}
	public String getLastQuery(){
		return lastQuery;
	}
	
	@Override
	public long create( Permiso_captura_cajaahorro o) {
		lastQuery = "";
	  	PreparedStatement ps=null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// JDBC parameter indexes start at 1, and the i++ order must match the column order in
			// INSERT.
			int i = 1;
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getIdpuesto());
			pp.setString(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonalalta());
			// Copies the millisecond value into a java.sql.Date; a null date is bound as null
			// instead of throwing.
			pp.setDate(i++, o.getFechaalta()!=null?new java.sql.Date(o.getFechaalta().getTime()):null);
			pp.setTime(i++, o.getHoraalta()!=null?new java.sql.Time(o.getHoraalta().getTime()):null);
			pp.setInt(i++, o.getIdpersonalmod());
			pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
			// Set before executing, so the failure log in the catch block shows the statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the row count and is replaced only if a generated-key row exists.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next())
			key = rs.getLong(1);
			return key;		
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override	
	public int edit(Permiso_captura_cajaahorro obj){
		lastQuery = "";
		// find resets lastQuery and sets it to its own SELECT, which is overwritten below.
		Permiso_captura_cajaahorro original = find(obj);
		if(original!=null){
			Permiso_captura_cajaahorro o = obj;		
			PreparedStatement ps=null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				int i = 1;
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
			    pp.setInt(i++, o.getIdpersonal());
			    pp.setString(i++, o.getIdpuesto());
			    pp.setString(i++, o.getEstatus());
			    pp.setInt(i++, o.getIdpersonalalta());
			    pp.setDate(i++, o.getFechaalta()!=null?new java.sql.Date(o.getFechaalta().getTime()):null);
			    pp.setTime(i++, o.getHoraalta()!=null?new java.sql.Time(o.getHoraalta().getTime()):null);
			    pp.setInt(i++, o.getIdpersonalmod());
			    pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
			    pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
			    // The id is bound last because it fills the WHERE placeholder of UPDATE.
			    pp.setInt(i++, o.getIdpermiso_captura_cajaahorro());
			    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more on success, so after any
				// successful update lastQuery becomes the diff from getShortUpdate. It is "" when
				// no column changed.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
	public int remove( Permiso_captura_cajaahorro o){
		lastQuery = "";
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try{
			int i=1;
			ps=conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
		    pp.setInt(i++, o.getIdpermiso_captura_cajaahorro());
		    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key =ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
    
	@Override	
	public Permiso_captura_cajaahorro find(Permiso_captura_cajaahorro o){
		lastQuery = "";
		PreparedStatement ps 	= null;
		ResultSet rs			= null;
		Connection conn = persistencia.connect(server);
		try{
			int i = 1;
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			pp.setInt(i++, o.getIdpermiso_captura_cajaahorro());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Returning inside try still runs the finally block, so resources are closed.
			if(!rs.next()) return null;
			o = getEntityFromRS(rs);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	

	@Override	
	public List<ModelMap> findBy(final CriteriaBuilder cb , JoinBuilder jb){
		if (jb == null) return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm  			= null;
		List<ModelMap> list		= new ArrayList<>();
		PreparedStatement ps 	= null;
		ResultSet rs			= null;
		Connection conn = persistencia.connect(server);
		try{
			// " WHERE " is inserted only when the criteria have bound values; otherwise the
			// criteria text is appended directly, so it must carry its own leading space and
			// keywords.
			if(cb == null )ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria());
			else ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound in list order starting at 1, matching the order of the
					// placeholders in the criteria text.
					for(Object value : cb.getValuesList()){
						
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}
			else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row gets a fresh iterator over the join list, so the first join always
				// gives this table's alias. Later joins pass the same row on to their own DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
				if(mm != null)
				list.add(mm);
			}				
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override	
	public List<Permiso_captura_cajaahorro> findBy(final CriteriaBuilder cb ){
		lastQuery = "";
		Permiso_captura_cajaahorro o 		= null;
		List<Permiso_captura_cajaahorro> list 	= new ArrayList<>();
		PreparedStatement ps 	= null;
		ResultSet rs			= null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null )ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria());
			else ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}
			else{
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override	
	public List<Permiso_captura_cajaahorro> 	findAll(){
		return findBy(null);
	}
	
    @Override	
	public int getCount( CriteriaBuilder cb , String query){
    	lastQuery = "";
		PreparedStatement ps 	= null;
		ResultSet rs			= null;
		int rows 				= 0;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null )ps = conn.prepareStatement(query);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria());
			else ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = query+cb.getPreparedCriteria();
				}
			}
			else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
    
    @Override	
	public int getCount( CriteriaBuilder cb ){
    	// Counts with COUNT(*) on this table plus the given criteria.
    	return getCount(cb,GET_COUNT);
	}
    
    @Override	
    public int getCount(){
    	return getCount(null);
    }
    
    @Override
	public java.util.Date getCurrentDate(){		
		
		PreparedStatement ps 	= null;
		ResultSet rs			= null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()) return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
    
	@Override	
	public Permiso_captura_cajaahorro  getEntityFromRS(ResultSet rs) throws SQLException{
		Permiso_captura_cajaahorro  o = null;
		if(rs != null ){
			o = new Permiso_captura_cajaahorro();
			o.setIdpermiso_captura_cajaahorro(rs.getInt("idpermiso_captura_cajaahorro"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdpuesto(rs.getString("idpuesto"));
			o.setEstatus(rs.getString("estatus"));
			o.setIdpersonalalta(rs.getInt("idpersonalalta"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setHoraalta(rs.getTime("horaalta"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
		}
		return o;
	}
	
	@SuppressWarnings({ "rawtypes" })
	@Override	
	public ModelMap  getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc 				= null;
		Permiso_captura_cajaahorro  o = null;
		if(rs != null && join != null ){
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}
			else if(join.hasNext()){
				Join j = join.next();
				alias  = j.getAlias();
			}
			o = new Permiso_captura_cajaahorro();
			o.setIdpermiso_captura_cajaahorro(rs.getInt(alias + "." +"idpermiso_captura_cajaahorro"));
			// index goes up once per column, ten in all: a chain started at 1 passes 11 to the
			// next DAO. It is passed along but not used to read columns here.
			index++;
			o.setIdpersonal(rs.getInt(alias + "." +"idpersonal"));
			index++;
			o.setIdpuesto(rs.getString(alias + "." +"idpuesto"));
			index++;
			o.setEstatus(rs.getString(alias + "." +"estatus"));
			index++;
			o.setIdpersonalalta(rs.getInt(alias + "." +"idpersonalalta"));
			index++;
			o.setFechaalta(rs.getDate(alias + "." +"fechaalta"));
			index++;
			o.setHoraalta(rs.getTime(alias + "." +"horaalta"));
			index++;
			o.setIdpersonalmod(rs.getInt(alias + "." +"idpersonalmod"));
			index++;
			o.setFechamod(rs.getDate(alias + "." +"fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + "." +"horamod"));
			index++;
			// If more joins remain, the next join's DAO class is fetched from the injector and
			// continues with the same iterator. The last link in the chain creates the ModelMap,
			// and each earlier link adds its model to that map on the way back. For joins [a, b],
			// this DAO reads a.*, the DAO for b reads b.* and returns the map, and then model a is
			// added.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs , index, join,j);
			}
			else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Used only by edit to log a readable UPDATE that lists only the columns that differ, rendered
	 * with their new values. The returned text is not executed. Returns "" when nothing differs.
	 */
	private String getShortUpdate(Permiso_captura_cajaahorro before, Permiso_captura_cajaahorro after)throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE personal.permiso_captura_cajaahorro SET ";
		// edit looks up before by the id of after, so this branch normally adds nothing.
		if(before.getIdpermiso_captura_cajaahorro() != after.getIdpermiso_captura_cajaahorro()){
			temp += "idpermiso_captura_cajaahorro = ?, ";
			lista.add(after.getIdpermiso_captura_cajaahorro());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(!before.getIdpuesto().equals(after.getIdpuesto())){
			temp += "idpuesto = ?, ";
			lista.add(after.getIdpuesto());
		}
		if(!before.getEstatus().equals(after.getEstatus())){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getIdpersonalalta() != after.getIdpersonalalta()){
			temp += "idpersonalalta = ?, ";
			lista.add(after.getIdpersonalalta());
		}
		// When before is non-null, equals decides. The else branch covers a null before against a
		// non-null after, and the reverse is caught here because equals(null) is false.
		if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}
		else if(before.getFechaalta() != after.getFechaalta()){
			if(before.getFechaalta() == null || after.getFechaalta() == null){
				temp += "fechaalta = ?, ";
				lista.add(after.getFechaalta());
			}
		}
		if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())){
			temp += "horaalta = ?, ";
			lista.add(after.getHoraalta());
		}
		else if(before.getHoraalta() != after.getHoraalta()){
			if(before.getHoraalta() == null || after.getHoraalta() == null){
				temp += "horaalta = ?, ";
				lista.add(after.getHoraalta());
			}
		}
		if(before.getIdpersonalmod() != after.getIdpersonalmod()){
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if(before.getFechamod() != after.getFechamod()){
			if(before.getFechamod() == null || after.getFechamod() == null){
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if(before.getHoramod() != after.getHoramod()){
			if(before.getHoramod() == null || after.getHoramod() == null){
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}
		// An unchanged prefix means no column differed.
		if(!temp.equals("UPDATE personal.permiso_captura_cajaahorro SET ")){
			// Drops the trailing ", " left by the last added column before appending the WHERE
			// clause. If only estatus changed, the result is "UPDATE ... SET estatus = ? WHERE
			// idpermiso_captura_cajaahorro = ?" with both values filled in.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idpermiso_captura_cajaahorro = ?";
			lista.add(after.getIdpermiso_captura_cajaahorro());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		return "";
	}
}
