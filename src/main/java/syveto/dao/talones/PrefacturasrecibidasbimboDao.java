/*
 * Provides JDBC create, read, update, delete and count operations for prefactura rows in one table
 * of the talones schema. Each method opens its own connection from the injected Persistencia for
 * the configured server and closes the result set, statement and connection in finally. The query
 * methods clear the shared lastQuery field and then store the SQL with its parameters inlined, so
 * callers can read it through getLastQuery and failures are logged with it. SQL errors become
 * sentinel results: -1 from writes and counts, and null from lookups and lists. The join-aware
 * findBy passes each row to getMapFromRS, which walks the JoinBuilder's join list and hands each
 * later join to that join's own DAO.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Prefacturasrecibidasbimbo;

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

public class PrefacturasrecibidasbimboDao implements GenericDao<Prefacturasrecibidasbimbo>{

	
	/**
	 * Source of connections; every database method asks it for a new connection and closes it
	 * before returning.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Cleared at the start of each query method and set before execution, so after a failure it
	 * holds the statement that failed; getCurrentDate never touches it.
	 */
	protected String lastQuery = "";
	
	/**
	 * Default query for getCount(cb); criteria text is appended after it the same way findBy
	 * appends to FIND_BY_BASE.
	 */
	private static final String	GET_COUNT = "SELECT COUNT(*) FROM talones.prefacturasrecibidasbimbo";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.prefacturasrecibidasbimbo";
	private static final String FIND_BY_ID = "SELECT * FROM talones.prefacturasrecibidasbimbo WHERE idprefactura = ? ";
	/**
	 * No column list, so the values must follow the table's column order; the leading null lets
	 * the database assign idprefactura, and the remaining 17 placeholders match the 17 setters in
	 * create in order.
	 */
	private static final String INSERT = "INSERT INTO talones.prefacturasrecibidasbimbo VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.prefacturasrecibidasbimbo WHERE idprefactura = ? ";
	/**
	 * 17 SET placeholders plus the id in the WHERE clause make 18 parameters, bound in this order
	 * by edit.
	 */
	private static final String UPDATE = "UPDATE talones.prefacturasrecibidasbimbo SET folio = ?, serie = ?, fecha = ?, tipodoc = ?, factint = ?, site = ?, terminospago = ?, moneda = ?, montodocumento = ?, rfcemisor = ?, razonsocialemisor = ?, direccionemisor = ?, rfcreceptor = ?, razonsocialreceptor = ?, noproveedor = ?, nombrearchivo = ?, xml = ? WHERE idprefactura = ?";

	
	@Inject
	public PrefacturasrecibidasbimboDao(Persistencia persistencia, @Named("Server23") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Prefacturasrecibidasbimbo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getFolio());
			pp.setString(i++, o.getSerie());
			// A null date is bound as SQL NULL instead of failing on getTime.
			pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
			pp.setString(i++, o.getTipodoc());
			pp.setString(i++, o.getFactint());
			pp.setString(i++, o.getSite());
			pp.setString(i++, o.getTerminospago());
			pp.setString(i++, o.getMoneda());
			pp.setDouble(i++, o.getMontodocumento());
			pp.setString(i++, o.getRfcemisor());
			pp.setString(i++, o.getRazonsocialemisor());
			pp.setString(i++, o.getDireccionemisor());
			pp.setString(i++, o.getRfcreceptor());
			pp.setString(i++, o.getRazonsocialreceptor());
			pp.setString(i++, o.getNoproveedor());
			pp.setString(i++, o.getNombrearchivo());
			pp.setString(i++, o.getXml());
			// Built before execution so a failing insert is logged with the full statement.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Starts as the affected-row count from executeUpdate and is replaced by the generated
			// key when the driver returns one; for example, one inserted row gives 1, then the new
			// id.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next())
				key = rs.getLong(1);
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
	public int edit(Prefacturasrecibidasbimbo obj) {
		lastQuery = "";
		// Loads the stored row first so getShortUpdate can diff it against obj; this call also
		// overwrites lastQuery, and a missing row or a failed lookup makes edit return -1 without
		// updating.
		Prefacturasrecibidasbimbo original = find(obj);
		if(original == null)
			return -1;
		Prefacturasrecibidasbimbo o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getFolio());
			pp.setString(i++, o.getSerie());
			pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
			pp.setString(i++, o.getTipodoc());
			pp.setString(i++, o.getFactint());
			pp.setString(i++, o.getSite());
			pp.setString(i++, o.getTerminospago());
			pp.setString(i++, o.getMoneda());
			pp.setDouble(i++, o.getMontodocumento());
			pp.setString(i++, o.getRfcemisor());
			pp.setString(i++, o.getRazonsocialemisor());
			pp.setString(i++, o.getDireccionemisor());
			pp.setString(i++, o.getRfcreceptor());
			pp.setString(i++, o.getRazonsocialreceptor());
			pp.setString(i++, o.getNoproveedor());
			pp.setString(i++, o.getNombrearchivo());
			pp.setString(i++, o.getXml());
			// The id goes last because it fills the WHERE placeholder, the 18th parameter.
			pp.setLong(i++, o.getIdprefactura());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// executeUpdate returns a count that is never negative, so any completed update
			// replaces lastQuery with the diff, which is empty when nothing differed, even when 0
			// rows matched.
			if(key >= 0)
				lastQuery = getShortUpdate(original, o);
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
	public int remove(Prefacturasrecibidasbimbo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdprefactura());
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
	public Prefacturasrecibidasbimbo find(Prefacturasrecibidasbimbo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdprefactura());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next()){
				o = getEntityFromRS(rs);
				return o;
			}
			return null;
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
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Returns before lastQuery is cleared, so with a null JoinBuilder the previous query text
		// stays visible.
		if(jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Three shapes: no criteria, criteria with bound values joined by " WHERE ", or
			// criteria text appended as is when the value list is null or empty, in which case
			// that text must carry its own leading space and keyword.
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound by position from 1, so their order must match the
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
				// A fresh iterator is taken for every row so that each row starts from the first
				// join, and the column index starts at 1.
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
	public List<Prefacturasrecibidasbimbo> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Prefacturasrecibidasbimbo o = null;		
		List<Prefacturasrecibidasbimbo> list = new ArrayList<Prefacturasrecibidasbimbo>();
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
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery =FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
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
	public List<Prefacturasrecibidasbimbo> findAll() {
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
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}else{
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
			if(rs.next())
				rows = rs.getInt(1);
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
	public int getCount(CriteriaBuilder cb){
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
			if(rs.next()){
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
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
	public Prefacturasrecibidasbimbo getEntityFromRS(ResultSet rs) throws SQLException {
		Prefacturasrecibidasbimbo o = null;		
		if(rs != null){
			o = new Prefacturasrecibidasbimbo();
			o.setIdprefactura(rs.getLong("idprefactura"));
			o.setFolio(rs.getString("folio"));
			o.setSerie(rs.getString("serie"));
			o.setFecha(rs.getDate("fecha"));
			o.setTipodoc(rs.getString("tipodoc"));
			o.setFactint(rs.getString("factint"));
			o.setSite(rs.getString("site"));
			o.setTerminospago(rs.getString("terminospago"));
			o.setMoneda(rs.getString("moneda"));
			o.setMontodocumento(rs.getDouble("montodocumento"));
			o.setRfcemisor(rs.getString("rfcemisor"));
			o.setRazonsocialemisor(rs.getString("razonsocialemisor"));
			o.setDireccionemisor(rs.getString("direccionemisor"));
			o.setRfcreceptor(rs.getString("rfcreceptor"));
			o.setRazonsocialreceptor(rs.getString("razonsocialreceptor"));
			o.setNoproveedor(rs.getString("noproveedor"));
			o.setNombrearchivo(rs.getString("nombrearchivo"));
			o.setXml(rs.getString("xml"));
			return o;
		}		
		return null;		
	}
	
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Prefacturasrecibidasbimbo o = null;		
		if(rs != null && join != null){
			String alias = null;
			// A caller recursing from an earlier join passes that join as actual; at the top
			// level, actual is null and the first join's alias is taken from the iterator, which
			// advances it.
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();		
			}
			o = new Prefacturasrecibidasbimbo();
			// Columns are read by label "alias.column", so the joined SELECT must expose labels in
			// that form.
			o.setIdprefactura(rs.getLong(alias + ".idprefactura"));			
			// index counts the columns this entity occupies, 18 in all, and is handed to the next
			// DAO; starting at 1 it reaches 19, although reads here go by label, not by index.
			index++;						
			o.setFolio(rs.getString(alias + ".folio"));			
			index++;						
			o.setSerie(rs.getString(alias + ".serie"));			
			index++;						
			o.setFecha(rs.getDate(alias + ".fecha"));			
			index++;						
			o.setTipodoc(rs.getString(alias + ".tipodoc"));			
			index++;						
			o.setFactint(rs.getString(alias + ".factint"));			
			index++;						
			o.setSite(rs.getString(alias + ".site"));			
			index++;						
			o.setTerminospago(rs.getString(alias + ".terminospago"));			
			index++;						
			o.setMoneda(rs.getString(alias + ".moneda"));			
			index++;						
			o.setMontodocumento(rs.getDouble(alias + ".montodocumento"));			
			index++;						
			o.setRfcemisor(rs.getString(alias + ".rfcemisor"));			
			index++;						
			o.setRazonsocialemisor(rs.getString(alias + ".razonsocialemisor"));			
			index++;						
			o.setDireccionemisor(rs.getString(alias + ".direccionemisor"));			
			index++;						
			o.setRfcreceptor(rs.getString(alias + ".rfcreceptor"));			
			index++;						
			o.setRazonsocialreceptor(rs.getString(alias + ".razonsocialreceptor"));			
			index++;						
			o.setNoproveedor(rs.getString(alias + ".noproveedor"));			
			index++;						
			o.setNombrearchivo(rs.getString(alias + ".nombrearchivo"));			
			index++;						
			o.setXml(rs.getString(alias + ".xml"));			
			index++;						
			// Taking the next join from the same iterator consumes it, so each join is handled
			// once, in the JoinBuilder's order.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() != null){
					// The next DAO is obtained from the Guice injector by the class the join
					// names, so it gets the same constructor injection as this one.
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}else
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			}else{
				// Reached at the last join; this map is returned back through each earlier level,
				// which adds its own entity to it.
				mc = new ModelMap(new HashMap<String, Object>());				
			}
			// Stores the entity under its alias, so callers look up each table's model by the
			// alias used in the join.
			mc.addModel(alias, o);
		}
		return mc;		
	}
	
	
	/**
	 * Builds, for logging only and never executed, an UPDATE listing only the columns where after
	 * differs from before, with values inlined by DBUtils.
	 */
	private String getShortUpdate(Prefacturasrecibidasbimbo before, Prefacturasrecibidasbimbo after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>() ;
		String temp = "UPDATE talones.prefacturasrecibidasbimbo SET ";
		if(before.getIdprefactura() != after.getIdprefactura()){
			temp = temp + "idprefactura = ?, ";
			lista.add(after.getIdprefactura());
		}
		if(!before.getFolio().equals(after.getFolio())){
			temp = temp + "folio = ?, ";
			lista.add(after.getFolio());
		}
		if(!before.getSerie().equals(after.getSerie())){
			temp = temp + "serie = ?, ";
			lista.add(after.getSerie());
		}
		// Covers a non-null stored date that differs, including a new null; the else branch covers
		// a null stored date with a non-null new one. For example, before null and after set
		// reaches the second branch, while both null matches neither.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
			temp = temp + "fecha = ?, ";
			lista.add(after.getFecha());
		}else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
			temp = temp + "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if(!before.getTipodoc().equals(after.getTipodoc())){
			temp = temp + "tipodoc = ?, ";
			lista.add(after.getTipodoc());
		}
		if(!before.getFactint().equals(after.getFactint())){
			temp = temp + "factint = ?, ";
			lista.add(after.getFactint());
		}
		if(!before.getSite().equals(after.getSite())){
			temp = temp + "site = ?, ";
			lista.add(after.getSite());
		}
		if(!before.getTerminospago().equals(after.getTerminospago())){
			temp = temp + "terminospago = ?, ";
			lista.add(after.getTerminospago());
		}
		if(!before.getMoneda().equals(after.getMoneda())){
			temp = temp + "moneda = ?, ";
			lista.add(after.getMoneda());
		}
		// The amount is compared with != rather than equals, unlike the string fields.
		if(before.getMontodocumento() != after.getMontodocumento()){
			temp = temp + "montodocumento = ?, ";
			lista.add(after.getMontodocumento());
		}
		if(!before.getRfcemisor().equals(after.getRfcemisor())){
			temp = temp + "rfcemisor = ?, ";
			lista.add(after.getRfcemisor());
		}
		if(!before.getRazonsocialemisor().equals(after.getRazonsocialemisor())){
			temp = temp + "razonsocialemisor = ?, ";
			lista.add(after.getRazonsocialemisor());
		}
		if(!before.getDireccionemisor().equals(after.getDireccionemisor())){
			temp = temp + "direccionemisor = ?, ";
			lista.add(after.getDireccionemisor());
		}
		if(!before.getRfcreceptor().equals(after.getRfcreceptor())){
			temp = temp + "rfcreceptor = ?, ";
			lista.add(after.getRfcreceptor());
		}
		if(!before.getRazonsocialreceptor().equals(after.getRazonsocialreceptor())){
			temp = temp + "razonsocialreceptor = ?, ";
			lista.add(after.getRazonsocialreceptor());
		}
		if(!before.getNoproveedor().equals(after.getNoproveedor())){
			temp = temp + "noproveedor = ?, ";
			lista.add(after.getNoproveedor());
		}
		if(!before.getNombrearchivo().equals(after.getNombrearchivo())){
			temp = temp + "nombrearchivo = ?, ";
			lista.add(after.getNombrearchivo());
		}
		if(!before.getXml().equals(after.getXml())){
			temp = temp + "xml = ?, ";
			lista.add(after.getXml());
		}
		// Equal to the bare prefix only when no column changed, in which case the method returns
		// an empty string.
		if(!temp.equals("UPDATE talones.prefacturasrecibidasbimbo SET ")){
			// Removes the trailing ", " left by the last column; for example, if only folio
			// changed, the result is "UPDATE ... SET folio = ? WHERE idprefactura = ?" with the
			// new folio and the id as values.
			temp =  temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idprefactura = ?";
			lista.add(after.getIdprefactura());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}


		
}
