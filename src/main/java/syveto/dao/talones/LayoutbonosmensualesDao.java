/*
 * Reads and writes rows of talones.layoutbonosmensuales, whose rows are identified by the pair
 * idbono and idbanco, through plain JDBC. Each public method opens its own connection from the
 * injected Persistencia for the configured server, binds values in placeholder order, runs one
 * statement, and closes the result set, statement and connection in finally. Before running a
 * statement, each method except getCurrentDate writes the SQL with its bound values into
 * lastQuery, which is logged on SQLException and readable through getLastQuery. Failures show up
 * only in return values: -1 for writes and counts, null for lookups and lists. lastQuery is one
 * field per instance, so every call overwrites it.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Layoutbonosmensuales;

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
import java.util.Objects;
import java.util.logging.Level;

public class LayoutbonosmensualesDao implements GenericDao<Layoutbonosmensuales>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Reset to "" at the start of every operation except getCurrentDate, so it only describes the
	 * most recent statement; after a successful edit it holds the shorter statement built by
	 * getShortUpdate.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT =                   "SELECT COUNT(*) FROM talones.layoutbonosmensuales";
	private static final String FIND_BY_BASE =                "SELECT * FROM talones.layoutbonosmensuales";
	private static final String FIND_BY_ID =                  "SELECT * FROM talones.layoutbonosmensuales WHERE idbono = ? AND idbanco = ? ";
	/**
	 * The six placeholders are bound in create in the order idbono, idbanco, idoficina, layout,
	 * fechamod, horamod, so the table's column order must match.
	 */
	private static final String INSERT =                      "INSERT INTO talones.layoutbonosmensuales VALUES (?,?,?,?,?,?)";
	private static final String DELETE =                      "DELETE FROM talones.layoutbonosmensuales WHERE idbono = ? AND idbanco = ? ";
	/**
	 * The key columns are bound last, after the four SET values; getShortUpdate also reuses the
	 * text from " WHERE " onward.
	 */
	private static final String UPDATE =                      "UPDATE talones.layoutbonosmensuales SET idoficina = ?, layout = ?, fechamod = ?, horamod = ? WHERE idbono = ? AND idbanco = ?";
	

	@Inject 
	public LayoutbonosmensualesDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}	
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Layoutbonosmensuales o) {		

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		try {

			ps =conn.prepareStatement(INSERT);
			
			PreparedParams pp = new PreparedParams(ps); 			
			int i = 1;
			pp.setLong(i++, o.getIdbono()); 
			pp.setInt(i++, o.getIdbanco()); 
			pp.setString(i++, o.getIdoficina()); 
			pp.setString(i++, o.getLayout()); 
			// The java.util.Date is copied into a java.sql.Date by its millisecond value; a null
			// date is passed on as null instead of being dereferenced.
			pp.setDate(i++, (o.getFechamod()!=null ? (new java.sql.Date(o.getFechamod().getTime())):null)); 
			pp.setTime(i++, (o.getHoramod()!=null ?  (new java.sql.Time(o.getHoramod().getTime())):null)); 
			
			// Set before execution so that the log written in the catch block shows the statement
			// that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			long key =  ps.executeUpdate();
			return  key;	
		}		 
		catch(SQLException ex){
		 
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());		
			return -1;
		}
		finally	{

			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);

		}
	}
	  
	@Override
	public int edit(Layoutbonosmensuales obj) {

		lastQuery = "";
		int key;
		
		Layoutbonosmensuales original = find(obj);
		
		if(original != null){
			
			Layoutbonosmensuales o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			
			Connection conn = persistencia.connect(server);
			try {

				ps = conn.prepareStatement(UPDATE);

				PreparedParams pp = new PreparedParams(ps); 
				int i = 1;
				
				pp.setString(i++, o.getIdoficina()); 
				pp.setString(i++, o.getLayout()); 
				pp.setDate(i++, (o.getFechamod()!=null ? (new java.sql.Date(o.getFechamod().getTime())):null)); 
				pp.setTime(i++, (o.getHoramod()!=null ?  (new java.sql.Time(o.getHoramod().getTime())):null)); 
				// idbono and idbanco only select the row in the WHERE clause, so this method
				// cannot change a row's key.
				pp.setLong(i++, o.getIdbono()); 
				pp.setInt(i++, o.getIdbanco()); 

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				key =  ps.executeUpdate();
				// executeUpdate never returns a negative count, so on every successful run
				// lastQuery becomes the diff statement, or "" when no column changed; 0 rows
				// updated still takes this branch.
				if(key >= 0) {
					lastQuery = getShortUpdate(original,o);
				}
			   return key;
			       
			}
			catch(SQLException ex){
			  LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex ,lastQuery, Thread.currentThread().getStackTrace());
			  return -1;
			}
			finally{ 
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);

			}
		}
		else{
			return -1; 
		}
	}
	
	@Override
	public int remove(Layoutbonosmensuales o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;		
		
		Connection conn = persistencia.connect(server);
		try {

			ps =conn.prepareStatement(DELETE);
			
			PreparedParams pp = new PreparedParams(ps); 			
			int i = 1;
			pp.setLong(i++, o.getIdbono()); 
			pp.setInt(i++, o.getIdbanco()); 
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key =  ps.executeUpdate();
			return  key;	
		}
		catch(SQLException ex){
			
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());		
			return -1;
		}
		finally	{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);

		}	
	}
			
	@Override
	public Layoutbonosmensuales find(Layoutbonosmensuales o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;		

		Connection conn = persistencia.connect(server);
		try {
			
			ps =conn.prepareStatement(FIND_BY_ID);
  
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdbono());
			pp.setInt(i++, o.getIdbanco());
 
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
		  
			rs = ps.executeQuery();
			if (!rs.next())	{						
				return null;
			}else{ 
				o = getEntityFromRS(rs);
			}   
			return o;
			
		} catch (SQLException ex) {
			
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
			return null;
			
		}finally	{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);

		}
		 
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb == null) return new ArrayList<>(); 
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try{      
		
			if(cb == null){
		 
				ps = conn.prepareStatement(jb.toString()); 
			}
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){

				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria()); 
			}
			else{
		 
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());       	
			}
		  
			int i = 1;
			if(cb != null){
		 
				if(cb.getValuesList() != null){
		 
					for(Object value : cb.getValuesList()){
		 
						// Values are bound by position from 1, in list order, so they must line up
						// with the placeholders in getPreparedCriteria.
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();			
				}
			}
			else{
				lastQuery = jb.toString();			
			}
			
			rs = ps.executeQuery();
			while (rs.next()) {			
			
				// Each row gets a fresh iterator over the joins, so mapping always starts again
				// from the first join's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);			
				if(mm != null){
					list.add(mm);
				}
			}		
			return list;
		}
		catch(SQLException ex){
		 
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex ,lastQuery, Thread.currentThread().getStackTrace()); 
			return null; 
		}
		catch(Exception ex){
		 
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex ,lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally{ 
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);

		}
	}
	 
	@Override
	public List<Layoutbonosmensuales> findBy(CriteriaBuilder cb) {
		
		lastQuery = "";
		Layoutbonosmensuales o = null;
		List<Layoutbonosmensuales> list = new ArrayList<Layoutbonosmensuales>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		
		try {

			if(cb == null){
	 
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){	
	 
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}else{
	 
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
	 
			int i = 1;
			if(cb != null){
	 
				if(cb.getValuesList() != null){
			 
					for(Object value : cb.getValuesList()){
			 
						ps.setObject(i++, value);	
					}
					
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE  + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());	
				}
				else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();			
				}
			}
			else{
				lastQuery = FIND_BY_BASE;			
			}
			
			rs = ps.executeQuery();
			while (rs.next()) {
			 
				o = getEntityFromRS(rs);
				if(o!= null){
			 
					list.add(o);
				}
			}
			return list;
		}
		catch(SQLException ex){
		 
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);

		}
	}

	@Override
	public List<Layoutbonosmensuales> findAll() {		
		return findBy(null);
	}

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
			}
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){	
	 
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			else{
	 
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());	
			}
			 
			int i = 1;
			if(cb != null){
				 
				if(cb.getValuesList() != null){

					for(Object value : cb.getValuesList()){

						ps.setObject(i++, value);
					}
					
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = query + cb.getPreparedCriteria();			
				}
			}
			else{
				lastQuery = query;			
			}
			
			rs = ps.executeQuery();
			if(rs.next()) {
	 
				rows = rs.getInt(1);
			}
			return rows;
		}
		catch(SQLException ex){
	 
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{ 
			
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);

		}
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
		 
		java.util.Date o = null;
		PreparedStatement ps = null;
		ResultSet rs = null; 
		
		Connection conn = persistencia.connect(server);
		try{ 
		
			ps =conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
		 	if (!rs.next())	{
		 		return null;
		 	}
		 	else{
		 				 		
		 		o = rs.getTimestamp(1); 
		 	}
		 	return o;
		}
		catch(SQLException ex){
			
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);

		}
	}
	@Override
	public Layoutbonosmensuales getEntityFromRS(ResultSet rs) throws SQLException {

		Layoutbonosmensuales o = null;

		if(rs != null){
 
			o = new Layoutbonosmensuales();
			o.setIdbono(rs.getLong("idbono")); 
			o.setIdbanco(rs.getInt("idbanco")); 
			o.setIdoficina(rs.getString("idoficina")); 
			o.setLayout(rs.getString("layout")); 
			o.setFechamod(rs.getDate("fechamod")); 
			o.setHoramod(rs.getTime("horamod")); 

			return o;
		}		
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		
		ModelMap mc = null;
		Layoutbonosmensuales o = null; 
		 
		if(rs != null && join != null){
			
			String alias = null;
			if(actual != null){
				
				alias = actual.getAlias();	
			}
			else if(join.hasNext()){
				
				Join j = join.next();
				alias = j.getAlias();	
			}
		
			o = new Layoutbonosmensuales();

			o.setIdbono(rs.getLong(alias + ".idbono")); 
			// index is raised once per column, six in all, and handed on, but the values here are
			// read by alias-qualified label, not by position.
			index++; 
			o.setIdbanco(rs.getInt(alias + ".idbanco")); 
			index++; 
			o.setIdoficina(rs.getString(alias + ".idoficina")); 
			index++; 
			o.setLayout(rs.getString(alias + ".layout")); 
			index++; 
			o.setFechamod(rs.getDate(alias + ".fechamod")); 
			index++; 
			o.setHoramod(rs.getTime(alias + ".horamod")); 
			index++; 
		
			
			if(join.hasNext()){
				
				Join j = join.next();
				
				// Fails when the next join has no DAO class; in the join variant of findBy this
				// exception is caught and that method returns null.
				if(j.getDao() == null) 
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
				@SuppressWarnings("rawtypes") 
				GenericDao dao  =  (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);	
			}
			else{
				
				// The last DAO in the chain creates the map, and each caller adds its model to it
				// as the recursion unwinds.
				mc = new ModelMap(new HashMap<String, Object>());	
			}
			mc.addModel(alias, o);
			
		}
		return mc;
	}
			
	private String getShortUpdate(Layoutbonosmensuales before, Layoutbonosmensuales after) throws SQLException {
		
		
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.layoutbonosmensuales SET ";
		
		
		if(before.getIdbono() != after.getIdbono()) {
			temp += "idbono = ?, ";
			lista.add(after.getIdbono());
		}
		if(before.getIdbanco() != after.getIdbanco()) {
			temp += "idbanco = ?, ";
			lista.add(after.getIdbanco());
		}
		if(!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(!Objects.equals(before.getLayout(), after.getLayout())) {
			temp += "layout = ?, ";
			lista.add(after.getLayout());
		}
		// The two branches together detect a change when before is non-null and not equal, or when
		// exactly one side is null; when both are null no column is added.
		if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if(before.getFechamod()!=after.getFechamod()&&(before.getFechamod()==null||after.getFechamod()==null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if(before.getHoramod()!=after.getHoramod()&&(before.getHoramod()==null||after.getHoramod()==null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
			
		
		// An unchanged prefix means no column differed, so "" is returned; otherwise the trailing
		// ", " is cut and the key values are added last to match the WHERE placeholders.
		if(!temp.equals("UPDATE talones.layoutbonosmensuales SET ")) {
			temp = temp.substring(0,temp.length()-2);
			temp += UPDATE.substring(UPDATE.indexOf(" WHERE "));
			lista.add(after.getIdbono());
			lista.add(after.getIdbanco());
			return  DBUtils.getQueryFromprepareStatement(temp , lista);
		}
		return "";
	}
	 
}
