/*
 * Reads and writes rows of the contabilidad.valescamioneta table, keyed by idgasto plus no_guia,
 * and maps them to Valescamioneta objects or to join-aware ModelMap results. Each public operation
 * opens its own connection through Persistencia for the injected server name, binds parameters
 * positionally, and closes the result set, statement and connection in a finally block. Every
 * operation except getCurrentDate resets lastQuery and then fills it with a readable form of the
 * SQL it ran, which getLastQuery exposes and which the error log receives. Failures are logged and
 * turned into -1 or null rather than thrown.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Valescamioneta;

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

public class ValescamionetaDao implements GenericDao<Valescamioneta> {

	protected Persistencia persistencia;
	/**
	 * Server name handed to persistencia.connect on every call; the constructor's named binding
	 * chooses it.
	 */
	protected String server;	
	/**
	 * Holds the readable SQL of the most recent call on this instance; each call overwrites it, so
	 * it is only meaningful right after the call that set it.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.valescamioneta";
	private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.valescamioneta";
	private static final String FIND_BY_ID = "SELECT * FROM contabilidad.valescamioneta WHERE idgasto = ? AND no_guia = ? ";
	/**
	 * The INSERT gives no column list, so the eleven values bound in create must follow the
	 * table's own column order.
	 */
	private static final String INSERT = "INSERT INTO contabilidad.valescamioneta VALUES (?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contabilidad.valescamioneta WHERE idgasto = ? AND no_guia = ? ";
	/**
	 * The nine SET placeholders come first and the two key placeholders last, which is the order
	 * edit binds them in.
	 */
	private static final String UPDATE = "UPDATE contabilidad.valescamioneta SET nodeposito = ?, sumafletedep = ?, idvale = ?, estatus = ?, importe = ?, idpoliza = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idgasto = ? AND no_guia = ?";	


	@Inject
	public ValescamionetaDao(Persistencia persistencia, @Named("Server13")String server){
		this.persistencia = persistencia;	
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	
	@Override
	public long create(Valescamioneta o){
		// The insert binds nodeposito, sumafletedep, idgasto, idvale, estatus, importe, idpoliza,
		// idpersonal, fecha, hora, no_guia, in that order, to fill the positional VALUES list.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);	
	
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getNodeposito());
			pp.setDouble(i++, o.getSumafletedep());
			pp.setInt(i++, o.getIdgasto());
			pp.setString(i++, o.getIdvale());
			pp.setInt(i++, o.getEstatus());
			pp.setDouble(i++, o.getImporte());
			pp.setLong(i++, o.getIdpoliza());
			pp.setInt(i++, o.getIdpersonal());
			// java.util dates are converted to their java.sql forms through getTime, and a null
			// date or time is passed through as null.
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			pp.setString(i++, o.getNo_guia());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());						
			// The returned "key" is the affected-row count from executeUpdate, not a generated
			// key; -1 signals an SQLException.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);	
		}
	}

	@Override
	public int edit(Valescamioneta obj){
		lastQuery = "";
		// The stored row is loaded first, both to reject edits of rows that do not exist
		// (returning -1) and to diff old against new values afterwards.
		Valescamioneta original = find(obj);
		if(original != null){
			Valescamioneta o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {			
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setLong(i++, o.getNodeposito());
				pp.setDouble(i++, o.getSumafletedep());
				pp.setString(i++, o.getIdvale());
				pp.setInt(i++, o.getEstatus());
				pp.setDouble(i++, o.getImporte());
				pp.setLong(i++, o.getIdpoliza());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
				// The key columns are bound last for the WHERE clause, so edit cannot change
				// idgasto or no_guia; they only select the row.
				pp.setInt(i++, o.getIdgasto());
				pp.setString(i++, o.getNo_guia());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if(key >= 0){
					// After a successful update, the full statement in lastQuery is replaced by
					// one naming only the changed columns, or by "" when nothing differed.
					lastQuery= getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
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
	public int remove(Valescamioneta o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {			
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdgasto());
			pp.setString(i++, o.getNo_guia());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);	
		}
	}

	@Override
	public Valescamioneta find(Valescamioneta o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {			
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdgasto());
			pp.setString(i++, o.getNo_guia());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// No matching row yields null, the same value returned on an SQLException, so callers
			// cannot tell the two apart.
			if(!rs.next()) return null;
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);	
		}
	}
	
	@Override
	public List<ModelMap>findBy(CriteriaBuilder cb, JoinBuilder jb){
		// A null JoinBuilder yields an empty list without touching the database.
		if(jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm= null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {		
			// " WHERE " is added only when the criteria carry bound values; otherwise the prepared
			// criteria text is appended as is, so it must supply any keyword it needs.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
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
		    	// A fresh iterator over the join list is passed for every row, so each row is
		    	// mapped starting from the first join.
		    	mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
		    	if(mm != null)
		    		list.add(mm);		    		
		    }
			return list;
		} catch (Exception ex) {			
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);	
		}
	}

	@Override
	public List<Valescamioneta> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Valescamioneta o = null;
		List<Valescamioneta> list = new ArrayList<Valescamioneta>();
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
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
		    	if(o != null)
		    		list.add(o);		    		
		    }
			return list;
		} catch (SQLException ex) {			
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// On an SQLException the result is null, while a query matching no rows gives an empty
			// list.
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);	
		}
	}

	@Override
	public List<Valescamioneta> findAll(){
		// A null criteria makes findBy run the bare SELECT * with no filter.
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
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			
			int i = 1;
			if(cb != null){				
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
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
			// A result with no rows leaves the count at 0, while an SQLException returns -1.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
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
	public int getCount(){
		return getCount(null);	
	}
		
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		
		try {			
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();		
			if(!rs.next()) return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);	
		}
	}

	@Override
	public Valescamioneta getEntityFromRS(ResultSet rs) throws SQLException {
		Valescamioneta o = null;
		if(rs != null){
		o = new Valescamioneta();
		o.setNodeposito(rs.getLong("nodeposito"));
		o.setSumafletedep(rs.getDouble("sumafletedep"));
		o.setIdgasto(rs.getInt("idgasto"));
		o.setIdvale(rs.getString("idvale"));
		o.setEstatus(rs.getInt("estatus"));
		o.setImporte(rs.getDouble("importe"));
		o.setIdpoliza(rs.getLong("idpoliza"));
		o.setIdpersonal(rs.getInt("idpersonal"));
		o.setFecha(rs.getDate("fecha"));
		o.setHora(rs.getTime("hora"));
		o.setNo_guia(rs.getString("no_guia"));
		return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Valescamioneta o = null;
		if(rs != null && join!= null){
			String alias = null;
			// With no current Join (the first call for a row), the alias comes from the next join
			// in the iterator, which also advances it past this table.
			if(actual != null)
				alias = actual.getAlias();
			else{
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();				
				}
			}			
			o = new Valescamioneta();
			o.setNodeposito(rs.getLong(alias+".nodeposito"));
		// The index is advanced once per column read, 11 in all, so the next DAO receives the
		// position just past this table's columns; for example, starting at 1 it hands on 12.
		index++;
			o.setSumafletedep(rs.getDouble(alias+".sumafletedep"));
		index++;
			o.setIdgasto(rs.getInt(alias+".idgasto"));
		index++;
			o.setIdvale(rs.getString(alias+".idvale"));
		index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
		index++;
			o.setImporte(rs.getDouble(alias+".importe"));
		index++;
			o.setIdpoliza(rs.getLong(alias+".idpoliza"));
		index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
		index++;
			o.setFecha(rs.getDate(alias+".fecha"));
		index++;
			o.setHora(rs.getTime(alias+".hora"));
		index++;
			o.setNo_guia(rs.getString(alias+".no_guia"));
		index++;
			// When further joins remain, the next join's DAO is obtained from the injector and
			// builds the rest of the map first; this entity is then added to the map it returns,
			// so the deepest join creates the ModelMap.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else{
				// The last table in the chain starts the ModelMap with an empty backing HashMap.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	// Builds a readable UPDATE containing only the columns that changed
	private String getShortUpdate(Valescamioneta before, Valescamioneta after) throws SQLException{
		// Each changed column adds "col = ?, " and its new value to lista, in the same order as
		// the placeholders.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE contabilidad.valescamioneta SET ";
		if(before.getNodeposito() != after.getNodeposito()){
			temp = temp + "nodeposito = ?, ";
			lista.add(after.getNodeposito());
		}
		if(before.getSumafletedep() != after.getSumafletedep()){
			temp = temp + "sumafletedep = ?, ";
			lista.add(after.getSumafletedep());
		}
		if(before.getIdgasto() != after.getIdgasto()){
			temp = temp + "idgasto = ?, ";
			lista.add(after.getIdgasto());
		}
		// The string columns idvale and no_guia are compared with equals on the stored value, so
		// they are dereferenced on the before object.
		if(!before.getIdvale().equals(after.getIdvale())){	
			temp = temp + "idvale = ?, ";
			lista.add(after.getIdvale());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp = temp + "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getImporte() != after.getImporte()){
			temp = temp + "importe = ?, ";
			lista.add(after.getImporte());
		}
		if(before.getIdpoliza() != after.getIdpoliza()){
			temp = temp + "idpoliza = ?, ";
			lista.add(after.getIdpoliza());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp = temp + "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Dates are included when the stored value is non-null and differs, or when exactly one
		// side is null; if both are null nothing is added.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
			temp = temp + "fecha = ?, ";
			lista.add(after.getFecha());
		}
		else if(before.getFecha() != after.getFecha()){
			if(before.getFecha() == null || after.getFecha() == null){
				temp = temp + "fecha = ?, ";
				lista.add(after.getFecha());
			}
		}
		// Same null-aware rule as fecha, applied to hora.
		if(before.getHora() != null && !before.getHora().equals(after.getHora())){
			temp = temp + "hora = ?, ";
			lista.add(after.getHora());
		}
		else if(before.getHora() != after.getHora()){
			if(before.getHora() == null || after.getHora() == null){
				temp = temp + "hora = ?, ";
				lista.add(after.getHora());
			}
		}
		if(!before.getNo_guia().equals(after.getNo_guia())){	
			temp = temp + "no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		// Only when at least one column was added is the trailing ", " cut off and the WHERE
		// appended. For example, if only importe changes from 10.0 to 12.5, the template becomes
		// "UPDATE contabilidad.valescamioneta SET importe = ? WHERE idgasto = ? AND no_guia = ?"
		// with values [12.5, idgasto, no_guia].
		if(!temp.equals("UPDATE contabilidad.valescamioneta SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idgasto = ? AND no_guia = ?";
			lista.add(after.getIdgasto());
			lista.add(after.getNo_guia());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// An empty string means no column changed.
		return "";
	}

}
