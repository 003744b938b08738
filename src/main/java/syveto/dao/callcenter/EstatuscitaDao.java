/*
 * Maps rows of the callcenter.estatuscita table to Estatuscita objects and back through plain
 * JDBC. Each public data method opens its own connection from persistencia for the injected server
 * name, runs one prepared statement, and closes the result set, statement and connection in
 * finally. Before executing, the CRUD, query and count methods store a readable form of the SQL
 * with its bound values in lastQuery, which getLastQuery exposes and which is logged on failure;
 * errors return -1 or null instead of throwing. edit calls find first and, after updating, narrows
 * lastQuery to the changed columns, while getMapFromRS hands one joined row on to other DAOs.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Estatuscita;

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

public class EstatuscitaDao implements GenericDao<Estatuscita>{	

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by the CRUD, query and count methods: each resets it to the empty string and then
	 * fills it, so after a call it describes only that call's statement.
	 */
	protected  String lastQuery = "";
	
	private  static final String GET_COUNT="SELECT COUNT(*) FROM callcenter.estatuscita";
	private static final String FIND_BY_BASE = "SELECT * FROM callcenter.estatuscita";
	private static final String FIND_BY_ID = FIND_BY_BASE+" WHERE idestatuscita = ? ";
	/**
	 * The first column receives null and create reads the generated key back; the four
	 * placeholders are bound in the order nombre, idpersonal, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO callcenter.estatuscita VALUES (null,?,?,?,?)";
	private static final String DELETE = "DELETE FROM callcenter.estatuscita WHERE idestatuscita = ? ";
	/**
	 * The id is the fifth and last placeholder, so edit must bind the four data columns first and
	 * the id after them.
	 */
	private static final String UPDATE = "UPDATE callcenter.estatuscita SET nombre = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idestatuscita = ?";
	
	/**
	 * Guice supplies both values; the server string selects which connection persistencia.connect
	 * opens for every call.
	 */
	@Inject
	public EstatuscitaDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	//SETS & GETS
	public String getLastQuery(){				
		return lastQuery;
	}
	
	//DAO ACCTIONS
	//BASIC DATA ACTIONS	
	@Override
	public long create(Estatuscita o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn=persistencia.connect(server);
		try {				
			// RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the new row's id.
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);			
			
			int i = 1;
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getIdpersonal());
			// The java.util.Date values are converted through their epoch milliseconds; a null
			// getter result binds SQL NULL.
			pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null );
			pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
			
			// Built before execution so the log entry on SQLException shows the attempted insert
			// with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());						
			
			// key first holds the affected row count and is replaced by the generated id when the
			// driver returns one; inserting a row that receives id 42 returns 42, while with no
			// returned key it stays 1.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
            if( rs.next() ) { key = rs.getLong(1); }
            return key;          
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		// Reached only after an SQLException, because the try block always returns.
		return -1;
	}
	
	@Override
	public int edit(Estatuscita obj){
		lastQuery = "";
							
		// Loads the stored row by id; when find returns null (no such row or a query error) no
		// update runs and -1 is returned. The loaded copy is also the before image for
		// getShortUpdate.
		Estatuscita original = find(obj);
		if(original!=null){
			Estatuscita o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn=persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);	
				PreparedParams pp = new PreparedParams(ps);
				
				int i = 1;									
				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null );
				pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
				pp.setInt(i++, o.getIdestatuscita());

				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				// On success lastQuery is replaced by the changed-columns statement, which is the
				// empty string when no field differs; the return value is the affected row count.
				int key = ps.executeUpdate();
				if(key>=0)					
					lastQuery = getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public int remove(Estatuscita o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn=persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);	
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			// Only the id is used, so other fields of the argument do not affect which row is
			// deleted.
			pp.setInt(i++, o.getIdestatuscita());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Estatuscita find(Estatuscita o){
		lastQuery = "";		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn=persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);	
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			pp.setInt(i++, o.getIdestatuscita());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Returns null both when no row matches and after an SQLException.
			if(!rs.next())
				return null;			
			// The argument is not modified; a new instance built from the row is returned.
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	//ADITIONAL DATA ACTIONS
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		// A null join builder yields an empty list without opening a connection.
		if(jb==null)
			return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
				
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn=persistencia.connect(server);
		try {
			if(cb==null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				// WHERE is inserted only when the criteria carry values; otherwise the criteria
				// text is appended directly and must bring its own spacing. With values [5] and
				// criteria a.id = ?, the SQL becomes the join text plus " WHERE a.id = ?".
				if(cb.getValuesList() !=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());		
				}else{
					ps =conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
				}			
			}
			int i =1; 
			if(cb!=null){				
				if(cb.getValuesList() !=null){
					for (Object value : cb.getValuesList()) {
						// Values bind positionally from 1 in list order, so they must follow the
						// placeholder order of getPreparedCriteria.
						ps.setObject(i++, value);
					}
					
					lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator and no current join, so the first join supplies
				// this DAO's alias and mapping starts at index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null){
					list.add(mm);
				}
			}					
			return list;
		}catch (Exception ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);					
		}
	}
	
	@Override
	public List<Estatuscita> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Estatuscita o = null;
		List<Estatuscita> list = new ArrayList<>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn=persistencia.connect(server);
		try {
			if(cb==null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList() !=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());		
				}else{					
					ps =conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
				}			
			}
			int i =1; 
			if(cb!=null){				
				if(cb.getValuesList() !=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					
					lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o!=null){
					list.add(o);
				}
			}					
			return list;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);					
		}
	}
	
	@Override
	public List<Estatuscita> findAll(){
		// A null builder means no criteria, so every row of the table is returned.
		return findBy(null);
	}
	
	@Override
	public  int getCount(CriteriaBuilder cb,String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn=persistencia.connect(server);
		try {
			if(cb==null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList() !=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());		
				}else{					
					ps =conn.prepareStatement(query+ cb.getPreparedCriteria());
				}			
			}
			int i =1; 
			if(cb!=null){				
				if(cb.getValuesList() !=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					
					lastQuery = DBUtils.getQueryFromprepareStatement( query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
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
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public  int getCount(CriteriaBuilder cb){
		// getCount() reaches here through getCount(null), so both use GET_COUNT.
		return getCount(cb,GET_COUNT);	
	}

	@Override
	public  int getCount(){
		return getCount(null);	
	}
	
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn=persistencia.connect(server);
		try {
			// Asks the database for its clock rather than the JVM's; the Timestamp read is
			// returned as a java.util.Date.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	//MAPPING METHOD
	@Override
	public  Estatuscita getEntityFromRS(ResultSet rs) throws SQLException{
		Estatuscita o = null;
		
		if(rs!=null){			
			o = new Estatuscita();
			o.setIdestatuscita(rs.getInt("idestatuscita"));
			o.setNombre(rs.getString("nombre"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}

		return null;
	}
	
	/**
	 * Recursive: this level reads its five columns as alias.column, then asks the next join's DAO
	 * to map the same row. The deepest level creates the ModelMap, and each level adds its entity
	 * under its alias on return. With joins [e, p], this call reads e, p's DAO creates the map and
	 * adds p, and e is added here.
	 */
	@Override
	public  ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Estatuscita o = null;

		if(rs!=null && join!=null){	
			
			String alias = null;
			if(actual!=null){
				alias = actual.getAlias();
			}else{
				if(join.hasNext()){
					Join j = join.next();
					alias=j.getAlias();
				}
			}
			
			o = new Estatuscita();
			o.setIdestatuscita(rs.getInt(alias+".idestatuscita"));
				// index advances once per column read, five in all, and is passed on, although the
				// lookups here go by name.
				index++;
			o.setNombre(rs.getString(alias+".nombre"));
				index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
				index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
				index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
				index++;					
			
			if(join.hasNext()){
				Join j = join.next();
				// A join without a DAO class aborts the whole mapping; findBy catches it, logs and
				// returns null.
				if(j.getDao()==null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
				// The next DAO is obtained from the injector, so it receives its own persistencia
				// and server.
				GenericDao dao =  (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join,j);				
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);				
		}
		
		return mc;
	}
	//PRIVATES METHOD
	private String getShortUpdate(Estatuscita before, Estatuscita after) throws SQLException{
		ArrayList<Object> lista  = new ArrayList<Object>();
		
		String temp = "UPDATE callcenter.estatuscita SET ";
		
		if(before.getIdestatuscita()!=after.getIdestatuscita()){
			temp+="idestatuscita = ?, ";
			lista.add(after.getIdestatuscita());		
		}
		if(!before.getNombre().equals(after.getNombre())){
			temp+="nombre = ?, ";
			lista.add(after.getNombre());		
		}
		if(before.getIdpersonal()!=after.getIdpersonal()){
			temp+="idpersonal = ?, ";
			lista.add(after.getIdpersonal());		
		}
		// Covers a non-null before value that differs, including an after value of null; the
		// else-if covers a null before value with a non-null after value, and both null counts as
		// unchanged.
		if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
			temp+="fechamod = ?, ";
			lista.add(after.getFechamod());		
		}else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
			temp+="fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
			temp+="horamod = ?, ";
			lista.add(after.getHoramod());		
		}else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
			temp+="horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// Any added column leaves a trailing ", " that substring removes by cutting two
		// characters; with no column added the empty string is returned.
		if(!temp.equals("UPDATE callcenter.estatuscita SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp+=" WHERE idestatuscita = ?";	
			// The WHERE value is taken from the new object's id.
			lista.add(after.getIdestatuscita());
		
		
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
