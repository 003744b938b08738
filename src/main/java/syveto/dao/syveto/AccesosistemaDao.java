/*
 * Reads and writes rows of the syveto.accesosistema table, keyed by the pair idpersonal and
 * idsistema, through plain JDBC prepared statements. Each method that runs SQL opens its own
 * connection from the injected Persistencia for the configured server name and closes the
 * statement, result set and connection in a finally block, so no connection outlives a call. Most
 * methods render their SQL with the bound values into lastQuery before executing; that text goes
 * to the error log and can be read back afterwards. SQL failures are logged and turned into -1 or
 * null results rather than thrown. Join queries build a ModelMap by chaining getMapFromRS across
 * the DAOs named in a JoinBuilder.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Accesosistema;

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
import java.util.logging.Level;

public class AccesosistemaDao implements GenericDao<Accesosistema> {

	/**
	 * Source of connections; every call asks it for a new connection to the server name below and
	 * closes that connection itself.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by all methods and overwritten by each call, so it reflects only the most recent call
	 * on this instance.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.accesosistema";
	private static final String FIND_BY_BASE ="SELECT * FROM syveto.accesosistema";
	/**
	 * Key parameters are bound idpersonal first, then idsistema; UPDATE binds ensistema and
	 * estatus before them, so the setInt order in each method must match these strings.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM syveto.accesosistema WHERE idpersonal = ? AND idsistema = ? ";
	/**
	 * No column list is given, so the four binds (idpersonal, idsistema, ensistema, estatus)
	 * depend on the table's own column order.
	 */
	private static final String INSERT =  "INSERT INTO syveto.accesosistema VALUES (?,?,?,?)";
	private static final String DELETE =  "DELETE FROM syveto.accesosistema WHERE idpersonal = ? AND idsistema = ? ";
	private static final String UPDATE =  "UPDATE syveto.accesosistema SET ensistema = ?, estatus = ? WHERE idpersonal = ? AND idsistema = ?";

	@Inject
	public AccesosistemaDao(Persistencia persistencia,@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server  = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}

	@Override
	public long create(Accesosistema o) {
		lastQuery = "";
		PreparedStatement ps = null;				
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(INSERT);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getIdsistema());
			pp.setInt(i++, o.getEnsistema());
			pp.setInt(i++, o.getEstatus());

			// Set before execution so that a failure is logged together with the statement and its
			// values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			long key = ps.executeUpdate();		
			
			return key;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int edit(Accesosistema obj) {
		lastQuery = "";
		// find runs on its own connection before the update connection is opened and also
		// overwrites lastQuery; a missing row returns -1 without running the UPDATE, the same
		// value as a failure.
		Accesosistema original = find(obj);
		if(original != null){
		Accesosistema o = obj;
		PreparedStatement ps = null;				
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);

				PreparedParams pp = new PreparedParams(ps);
				int i = 1;				
				pp.setInt(i++,o.getEnsistema());
				pp.setInt(i++,o.getEstatus());				
				pp.setInt(i++,o.getIdpersonal());
				pp.setInt(i++,o.getIdsistema());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
					
				int key = ps.executeUpdate();
				
				// On success lastQuery is replaced by the changed columns only. The original was
				// found by the same idpersonal and idsistema, so only ensistema or estatus can
				// appear; e.g. ensistema 0 to 1 gives "SET ensistema = ?" with [1, idpersonal,
				// idsistema], and no change leaves lastQuery empty.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}

				return key;
					
			}
			catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
			
			finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Accesosistema o) {
		lastQuery = "";
		PreparedStatement ps = null;				
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);	
		
			try {
				ps = conn.prepareStatement(DELETE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++,o.getIdpersonal());
				pp.setInt(i++,o.getIdsistema());			
			
				lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
							
				int key = ps.executeUpdate();
				return key ;
			}
			catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
				return -1;
			}
			finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
	}
	
	@Override
	public Accesosistema find(Accesosistema o) {
		lastQuery = "";
		PreparedStatement ps = null;				
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);	
		
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdpersonal());
			pp.setInt(i++,o.getIdsistema());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			
			if(!rs.next())
				return null;
			
			o = getEntityFromRS( rs);	
			return o;
		} 
		catch (SQLException ex) {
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
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		// A null JoinBuilder yields an empty list without touching the database, whereas a failure
		// below yields null.
		if(jb == null)
			return new ArrayList<ModelMap>();

		 lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;				
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {		
			
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}
			else{
				// " WHERE " is inserted only when the criteria carries values; otherwise the
				// prepared criteria is appended directly, so it must bring its own leading space
				// or keyword.
				if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
	
			int i = 1;						
			
			if(cb != null){
				if(cb.getValuesList()!= null){
					// Values are bound positionally from 1 in list order, so the placeholders in
					// getPreparedCriteria must appear in the same order.
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}							
						
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria()  ,cb.getValuesList());	
				}
				else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}
			else
				lastQuery = jb.toString();
						
			
			rs = ps.executeQuery();
			
			while(rs.next()){
				// Each row gets a fresh iterator over the join list, so the first join always
				// supplies this DAO's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
			
			return list;
		}
		catch (Exception ex) {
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
	public List<Accesosistema> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Accesosistema o = null;
		List<Accesosistema> list = new ArrayList<Accesosistema>();
		PreparedStatement ps = null;				
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {			
			
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else{
				if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
	
			int i = 1;						
			
			if(cb != null){
				if(cb.getValuesList()!= null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}							
						
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria()  ,cb.getValuesList());	
				}
				else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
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
		}
		catch (SQLException ex) {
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
	public List<Accesosistema> findAll(){
		return findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;				
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {			
			
			if(cb == null){
				ps = conn.prepareStatement(query);
			}
			else{
				if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
	
			int i = 1;						
			
			if(cb != null){
				if(cb.getValuesList()!= null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}							
						
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +cb.getPreparedCriteria()  ,cb.getValuesList());	
				}
				else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}
			else
				lastQuery = query;
			
			
			rs = ps.executeQuery();
			
			if(rs.next())
				rows = rs.getInt(1);
		
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			rows = -1;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return rows;
	}
	
	@Override
	public int getCount(CriteriaBuilder cb){
		return getCount(cb,GET_COUNT);
	}

	@Override
	public int getCount(){
		return getCount(null);
	}
	
	@Override
	public Date getCurrentDate(){
		final String query = "SELECT CURRENT_TIMESTAMP";
		PreparedStatement ps = null;				
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			
			if(!rs.next())
				return null;
			
			Date o = rs.getTimestamp(1);
			return o;
		} 
		catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Accesosistema getEntityFromRS(ResultSet rs) throws SQLException{
		Accesosistema o = null;
		if(rs!=null){
			o = new Accesosistema();
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdsistema(rs.getInt("idsistema"));
			o.setEnsistema(rs.getInt("ensistema"));
			o.setEstatus(rs.getInt("estatus"));
			return o;
		}
		else
			return null;
	}
	
	@Override
	public ModelMap getMapFromRS(final ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Accesosistema o = null;
		
		if(rs!=null && join != null){
			String alias = null;		
			
			if(actual != null){
				alias = actual.getAlias();
			}
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Accesosistema();
			o.setIdpersonal(rs.getInt(alias + "." + "idpersonal")); index++;
			o.setIdsistema(rs.getInt(alias + "." + "idsistema")); index++;
			o.setEnsistema(rs.getInt(alias + "." + "ensistema")); index++;
			o.setEstatus(rs.getInt(alias + "." + "estatus")); index++;
			
			// Delegate the remaining columns to the DAO of the next join
			if(join.hasNext()){
				Join j = join.next();
				// A join with no DAO class aborts mapping of the whole row, which findBy logs and
				// turns into a null result.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS( rs,  index, join, j);
			}
			else{
				mc = new ModelMap(new HashMap<>());
			}
			
			mc.addModel(alias, o);	
		}
		return mc;	
	}
	
	/**
	 * Builds a log-only UPDATE that lists just the changed columns. For example, if estatus
	 * changes from 1 to 2, it gives "UPDATE syveto.accesosistema SET estatus = ? WHERE
	 * idpersonal = ? AND idsistema = ?" with [2, idpersonal, idsistema].
	 */
	private String getShortUpdate(Accesosistema before, Accesosistema after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE syveto.accesosistema SET ";
		if(before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());}

		if(before.getIdsistema() != after.getIdsistema()) {
			temp += "idsistema = ?, ";
			lista.add(after.getIdsistema());}

		if(before.getEnsistema() != after.getEnsistema()) {
			temp += "ensistema = ?, ";
			lista.add(after.getEnsistema());}

		if(before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());}

		// If no field differed, temp still equals the prefix and "" is returned. Otherwise the
		// trailing ", " is cut off and the key values are appended last to match the WHERE
		// placeholders.
		if(!temp.equals("UPDATE syveto.accesosistema SET ")){
			temp = temp.substring(0,temp.length() - 2);
			temp += " WHERE idpersonal = ?" + " AND idsistema = ?";
			lista.add(after.getIdpersonal());
			lista.add(after.getIdsistema());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		
		return "";
	}	
}
