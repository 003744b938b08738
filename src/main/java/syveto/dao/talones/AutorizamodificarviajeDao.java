/*
 * Maps rows of talones.autorizamodificarviaje to and from Autorizamodificarviaje objects over
 * JDBC. Each query method opens its own connection through Persistencia for the injected server
 * name and runs one prepared statement. It closes the result set, statement and connection in a
 * finally block. Most methods reset lastQuery and then store the statement text with its
 * parameters filled in, so getLastQuery and the error log both show the last statement built.
 * SQLExceptions are logged and returned as -1 or null rather than thrown. edit reads the stored
 * row through find before updating, and getMapFromRS builds joined results by passing one
 * ResultSet and join iterator along a chain of DAOs.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Autorizamodificarviaje;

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
import java.util.Objects;
import java.util.logging.Level;

public class AutorizamodificarviajeDao implements GenericDao<Autorizamodificarviaje> 
{	
 	/**
 	 * Connection source; each method calls connect(server) once and closes that connection in its
 	 * own finally block.
 	 */
 	protected Persistencia persistencia;
	/**
	 * Connection name handed to persistencia.connect, injected from the binding named Server23.
	 */
	protected String server;
	/**
	 * Shared by every call on this instance and overwritten by each query method.
	 */
	protected String lastQuery="";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.autorizamodificarviaje";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.autorizamodificarviaje";
	private static final String FIND_BY_ID = "SELECT * FROM talones.autorizamodificarviaje WHERE idautorizamodificarviaje = ? ";
	/**
	 * All twelve columns are bound by position, so the setter order in create must follow the
	 * table's column order.
	 */
	private static final String INSERT = "INSERT INTO talones.autorizamodificarviaje VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.autorizamodificarviaje WHERE idautorizamodificarviaje = ? ";
	/**
	 * The key column is bound twelfth, after the eleven SET values.
	 */
	private static final String UPDATE = "UPDATE talones.autorizamodificarviaje SET idpersonal = ?, fecha = ?, hora = ?, folio = ?, "
			+ "idmotivo = ?, idoficinaquemodifica = ?, clave = ?, consecutivoporviaje = ?, observaciones = ?, noeconomico = ?, "
			+ "esporunidad = ? WHERE idautorizamodificarviaje = ?";
	
	@Inject
	public AutorizamodificarviajeDao(Persistencia persistencia, @Named("Server23") String server){
		this.persistencia = persistencia;
		this.server = server;
 	}

	/**
	 * After an edit that found no stored row, this still holds the SELECT that find ran.
	 */
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Autorizamodificarviaje o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);
 		try {
 			ps = conn.prepareStatement(INSERT);
 			PreparedParams pp = new PreparedParams(ps);
 				int i = 1;
 				pp.setInt(i++, o.getIdautorizamodificarviaje());
 				pp.setInt(i++, o.getIdpersonal());
 				// Converts through epoch milliseconds to java.sql.Date; a null date is passed on
 				// as null.
 				pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
 				pp.setString(i++, o.getFolio());
 				pp.setInt(i++, o.getIdmotivo());
 				pp.setString(i++, o.getIdoficinaquemodifica());
 				pp.setString(i++, o.getClave());
 				pp.setInt(i++, o.getConsecutivoporviaje());
 				pp.setString(i++, o.getObservaciones());
 				pp.setString(i++, o.getNoeconomico());
 				pp.setInt(i++, o.getEsporunidad());
			// Built before execution so the catch block can log the statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());			
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps); 
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Autorizamodificarviaje obj) {
		lastQuery = "";
		Autorizamodificarviaje original = find(obj);
		if(original != null){ 
			Autorizamodificarviaje o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
 		try {
 			ps = conn.prepareStatement(UPDATE);
 			PreparedParams pp = new PreparedParams(ps);
 				int i = 1;
 				pp.setInt(i++, o.getIdpersonal());
 				pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
 				pp.setString(i++, o.getFolio());
 				pp.setInt(i++, o.getIdmotivo());
 				pp.setString(i++, o.getIdoficinaquemodifica());
 				pp.setString(i++, o.getClave());
 				pp.setInt(i++, o.getConsecutivoporviaje());
 				pp.setString(i++, o.getObservaciones());
 				pp.setString(i++, o.getNoeconomico());
 				pp.setInt(i++, o.getEsporunidad());
 				// The id fills the WHERE placeholder, so it must stay the last parameter.
 				pp.setInt(i++, o.getIdautorizamodificarviaje());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());			
			int key = ps.executeUpdate();
			// executeUpdate does not return a negative count, so after any successful run
			// lastQuery becomes the changed-columns UPDATE from getShortUpdate. It becomes "" when
			// nothing differed. A row deleted between find and this update gives 0.
			if(key >= 0){ 
 				lastQuery = getShortUpdate(original, o); 
			} 
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps); 
			DBUtils.close(conn);
		}
		}
		return -1;
	}

	@Override
	public int remove(Autorizamodificarviaje o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);
 		try {
 			ps = conn.prepareStatement(DELETE);
 			PreparedParams pp = new PreparedParams(ps);
 				int i = 1;
 				pp.setInt(i++, o.getIdautorizamodificarviaje());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());			
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps); 
			DBUtils.close(conn);
		}
	}
  
	@Override
	public Autorizamodificarviaje find(Autorizamodificarviaje o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		
		try {
 			ps = conn.prepareStatement(FIND_BY_ID);
 			PreparedParams pp = new PreparedParams(ps);
 				int i = 1; 
 				pp.setInt(i++, o.getIdautorizamodificarviaje()); 
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());			
			rs = ps.executeQuery();
			// Only the first row is mapped, since the id is expected to match at most one.
			if(!rs.next()){
				return null;
			} 
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){ 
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
			// WHERE is inserted only when cb has values. Otherwise the criteria text is appended
			// as is and must carry its own spacing. Example: values [3] with criteria "idmotivo =
			// ?" yield jb + " WHERE idmotivo = ?", and 3 is bound to parameter 1.
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			} int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					} lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list, so this DAO consumes the
				// first join's alias. The index starts at 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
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

 	@Override
	public List<Autorizamodificarviaje> findBy(CriteriaBuilder cb){ 
		lastQuery = "";
 		Autorizamodificarviaje o = null;
		List<Autorizamodificarviaje> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			} int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					} lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
 			o = getEntityFromRS(rs);
 			if(o != null){
				list.add(o);
			}
 			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Autorizamodificarviaje> findAll(){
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
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			} int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					} lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int getCount(CriteriaBuilder cb){
		// Counts rows of this table only, filtered by cb when it is not null.
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount(){
		return getCount(null);
	}
	
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
 		try {
 			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");			
			rs = ps.executeQuery();
			if(!rs.next()){
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Autorizamodificarviaje getEntityFromRS(ResultSet rs) throws java.sql.SQLException{
		Autorizamodificarviaje o = null;
		if(rs != null){
			o = new Autorizamodificarviaje();
			o.setIdautorizamodificarviaje(rs.getInt("idautorizamodificarviaje"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setFolio(rs.getString("folio"));
			o.setIdmotivo(rs.getInt("idmotivo"));
			o.setIdoficinaquemodifica(rs.getString("idoficinaquemodifica"));
			o.setClave(rs.getString("clave"));
			o.setConsecutivoporviaje(rs.getInt("consecutivoporviaje"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setEsporunidad(rs.getInt("esporunidad"));
			return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Autorizamodificarviaje o = null;
		if(rs != null && join != null){ 
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			} 
			o = new Autorizamodificarviaje(); 
			o.setIdautorizamodificarviaje(rs.getInt(alias + ".idautorizamodificarviaje")); 
			index++; 
 			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++; 
 			o.setFecha(rs.getDate(alias + ".fecha"));
			index++; 
 			o.setHora(rs.getTime(alias + ".hora"));
			index++; 
 			o.setFolio(rs.getString(alias + ".folio"));
			index++; 
 			o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
			index++; 
 			o.setIdoficinaquemodifica(rs.getString(alias + ".idoficinaquemodifica"));
			index++; 
 			o.setClave(rs.getString(alias + ".clave"));
			index++; 
 			o.setConsecutivoporviaje(rs.getInt(alias + ".consecutivoporviaje"));
			index++; 
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++; 
			o.setNoeconomico(rs.getString(alias + ".noeconomico"));
			index++; 
			o.setEsporunidad(rs.getInt(alias + ".esporunidad"));
			index++; 
 			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					// A join with no DAO class stops the whole mapping; findBy(cb, jb) catches
					// this and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	private String getShortUpdate(Autorizamodificarviaje before, Autorizamodificarviaje after) throws SQLException{

		ArrayList<Object> lista = new ArrayList();
		String temp = "UPDATE talones.autorizamodificarviaje SET ";
		// Primitive int fields are compared with !=, reference fields with equals or
		// Objects.equals.
		if(before.getIdautorizamodificarviaje() != after.getIdautorizamodificarviaje()) { 
			temp += "idautorizamodificarviaje = ?, ";			
			lista.add(after.getIdautorizamodificarviaje());
		}
		if(before.getIdpersonal() != after.getIdpersonal()) { 
			temp += "idpersonal = ?, ";			
			lista.add(after.getIdpersonal());
		}
		// The first branch handles a non-null before through equals. The else-if covers a null
		// before with a non-null after. Example: before null and after set → first test false,
		// second true → fecha is included.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";			
			lista.add(after.getFecha());
		}else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
			temp += "fecha = ?, ";			
			lista.add(after.getFecha());
		}
		if(before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";			
			lista.add(after.getHora());
		}else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
			temp += "hora = ?, ";			
			lista.add(after.getHora());
		}
		// Objects.equals treats two nulls as equal, so null to null adds nothing.
		if(!Objects.equals(before.getFolio(), after.getFolio())) { 
			temp += "folio = ?, ";			
			lista.add(after.getFolio());
		}
		if(before.getIdmotivo() != after.getIdmotivo()) { 
			temp += "idmotivo = ?, ";			
			lista.add(after.getIdmotivo());
		}
		if(!Objects.equals(before.getIdoficinaquemodifica(), after.getIdoficinaquemodifica())) { 
			temp += "idoficinaquemodifica = ?, ";			
			lista.add(after.getIdoficinaquemodifica());
		}
		if(!Objects.equals(before.getClave(), after.getClave())) { 
			temp += "clave = ?, ";			
			lista.add(after.getClave());
		}
		if(before.getConsecutivoporviaje() != after.getConsecutivoporviaje()) { 
			temp += "consecutivoporviaje = ?, ";			
			lista.add(after.getConsecutivoporviaje());
		}
		if(!Objects.equals(before.getObservaciones(), after.getObservaciones())) { 
			temp += "observaciones = ?, ";			
			lista.add(after.getObservaciones());
		}
		if(!Objects.equals(before.getNoeconomico(), after.getNoeconomico())) { 
			temp += "noeconomico = ?, ";			
			lista.add(after.getNoeconomico());
		}
		if(before.getEsporunidad() != after.getEsporunidad()) { 
			temp += "esporunidad = ?, ";			
			lista.add(after.getEsporunidad());
		}
			// Drops the trailing ", " (two characters) and appends the id as the final parameter.
			// Example: only folio changed → SET folio = ? WHERE idautorizamodificarviaje = ? with
			// [folio, id].
			if(!temp.equals("UPDATE talones.autorizamodificarviaje SET ")) {			
				temp = temp.substring(0, temp.length()-2);
				temp += " WHERE idautorizamodificarviaje = ?";
				lista.add(after.getIdautorizamodificarviaje());
				return DBUtils.getQueryFromprepareStatement(temp, lista);
			}

		return "";
	}

}
