/*
 * Reads and writes rows of talones.lecturabultoinventario, whose key is the triple cla_talon,
 * etiqueta, iddetalleinventario. Each method opens its own connection through persistencia for the
 * configured server, binds parameters in a fixed order, runs one statement and closes everything
 * in finally. Most methods store the SQL with its bound values in lastQuery, which is logged on
 * SQLException and can be read afterwards through getLastQuery. Failures are logged and returned
 * as -1 or null rather than thrown. findBy with a JoinBuilder builds one ModelMap per row by
 * chaining getMapFromRS through the DAO of each join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Lecturabultoinventario;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class LecturabultoinventarioDao implements GenericDao<Lecturabultoinventario> {

	/**
	 * Source of connections; every operation calls connect(server) anew instead of keeping a
	 * connection open.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Reset to "" at the start of each operation and then overwritten, so it reflects only the
	 * most recent call on this instance.
	 */
	protected String lastQuery = "";
	
	private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.lecturabultoinventario"; 
	private final static String FIND_BY_BASE = "SELECT * FROM talones.lecturabultoinventario";
	/**
	 * Parameter order is cla_talon, etiqueta, iddetalleinventario; find, remove and UPDATE's WHERE
	 * clause all bind the key in this order.
	 */
	private final static String FIND_BY_ID = "SELECT * FROM talones.lecturabultoinventario WHERE cla_talon = ? AND etiqueta = ? AND iddetalleinventario = ? ";
	/**
	 * Lists no columns, so the nine values must follow the table's own column order, which is the
	 * order create binds them in.
	 */
	private static final String INSERT = "INSERT INTO talones.lecturabultoinventario VALUES (?,?,?,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM talones.lecturabultoinventario WHERE cla_talon = ? AND etiqueta = ? AND iddetalleinventario = ? ";
	/**
	 * The six non-key columns come first and the key last; edit binds its parameters in exactly
	 * this order.
	 */
	private final static String UPDATE = "UPDATE talones.lecturabultoinventario SET totaletiquetas = ?, escaneado = ?, fecha_escaneo = ?, tieneincidencia = ?, tipoincidencia = ?, idinventario = ? WHERE cla_talon = ? AND etiqueta = ? AND iddetalleinventario = ?";
	
	
	
	@Inject
	public LecturabultoinventarioDao(Persistencia persistencia, @Named("Server23") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Lecturabultoinventario o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
		ps = conn.prepareStatement(INSERT);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getEtiqueta());
			pp.setInt(i++, o.getIddetalleinventario());
			pp.setInt(i++, o.getTotaletiquetas());
			pp.setInt(i++, o.getEscaneado());
			// A null date is bound as a null Timestamp; otherwise the value is converted through
			// getTime(), keeping milliseconds.
			pp.setTimestamp(i++, (o.getFecha_escaneo()!=null)? new Timestamp(o.getFecha_escaneo().getTime()) : null );
			pp.setInt(i++, o.getTieneincidencia());
			pp.setInt(i++, o.getTipoincidencia());
			pp.setLong(i++, o.getIdinventario());
			// Rendered before execution so a failing insert still logs the full statement with its
			// values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
		long key = ps.executeUpdate();
		return key;
		} catch (SQLException ex) {
		LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		return -1;
		} finally {
		DBUtils.close(rs);
		DBUtils.close(ps);
		DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Lecturabultoinventario obj) {
		lastQuery = "";
		Lecturabultoinventario original = find(obj);
		if(original != null){
			Lecturabultoinventario o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
				pp.setInt(i++, o.getTotaletiquetas());
				pp.setInt(i++, o.getEscaneado());
				pp.setTimestamp(i++, (o.getFecha_escaneo()!=null)? new Timestamp(o.getFecha_escaneo().getTime()) : null );
				pp.setInt(i++, o.getTieneincidencia());
				pp.setInt(i++, o.getTipoincidencia());
				pp.setLong(i++, o.getIdinventario());
				pp.setString(i++, o.getCla_talon());
				pp.setInt(i++, o.getEtiqueta());
				pp.setInt(i++, o.getIddetalleinventario());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// Row counts are never negative, so every successful update replaces lastQuery with
			// the diff-only statement from getShortUpdate, which is "" when no field changed; only
			// this assignment is conditional, and the return below always runs.
			if(key >= 0)
				lastQuery = getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
			// Also reached when getShortUpdate throws, since it declares SQLException.
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public int remove(Lecturabultoinventario o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
		ps = conn.prepareStatement(DELETE);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getEtiqueta());
			pp.setInt(i++, o.getIddetalleinventario());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
		int key = ps.executeUpdate();
		return key;
		} catch (SQLException ex) {
		LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		return -1;
		} finally {
		DBUtils.close(rs);
		DBUtils.close(ps);
		DBUtils.close(conn);
		}
	}

	@Override
	public Lecturabultoinventario find(Lecturabultoinventario o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
		ps = conn.prepareStatement(FIND_BY_ID);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getEtiqueta());
			pp.setInt(i++, o.getIddetalleinventario());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
		rs = ps.executeQuery();
		if (!rs.next())
		return null;
		o =  getEntityFromRS(rs);
		return o;
		} catch (SQLException ex) {
		LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		return null;
		} finally {
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if( jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
		if( cb == null)
			ps = conn.prepareStatement(jb.toString());
		else{
			// With values, " WHERE " is placed between the join SQL and the criteria; otherwise
			// the criteria are appended with no separator, so they must carry their own leading
			// spacing.
			if( cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());}
		int i = 1;
		if( cb != null ){
		if( cb.getValuesList() != null){
		for (Object value : cb.getValuesList() ) {
		// Values are bound positionally from 1, so their order must match the placeholders in
		// getPreparedCriteria().
		ps.setObject(i++, value);
		} lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		}else {lastQuery = jb.toString() + cb.getPreparedCriteria(); }
		}else { lastQuery = jb.toString(); }
		rs = ps.executeQuery();
		while(rs.next()){
		// A fresh iterator per row restarts the join chain at the first join; column counting
		// starts at 1.
		mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
			if(mm != null)
			list.add(mm);
		}
		return list;
		} catch (Exception ex) {
		LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		return null;
		} finally {
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Lecturabultoinventario> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Lecturabultoinventario o = null;
		List<Lecturabultoinventario> list = new ArrayList<Lecturabultoinventario>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
		if( cb == null)
			ps = conn.prepareStatement("SELECT * FROM talones.lecturabultoinventario");
		else{
			if( cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement("SELECT * FROM talones.lecturabultoinventario WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement("SELECT * FROM talones.lecturabultoinventario" + cb.getPreparedCriteria());}
		int i = 1;
		if( cb != null ){
		if( cb.getValuesList() != null){
		for (Object value : cb.getValuesList() ) {
		ps.setObject(i++, value);
		} lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM talones.lecturabultoinventario WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		}else {lastQuery = "SELECT * FROM talones.lecturabultoinventario" + cb.getPreparedCriteria(); }
		}else { lastQuery = "SELECT * FROM talones.lecturabultoinventario"; }
		rs = ps.executeQuery();
		while(rs.next()){
		o = getEntityFromRS(rs);
			if(o != null)
			list.add(o);
		}
		return list;
		} catch (SQLException ex) {
		LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		return null;
		} finally {
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
		}
	}

	@Override
	public List<Lecturabultoinventario> findAll() {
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
			if( cb == null)
				ps = conn.prepareStatement(query);
			else{
				if( cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if( cb != null ){
				if( cb.getValuesList() != null){
					for (Object value : cb.getValuesList() ) {
						ps.setObject(i++, value);
					} lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else {lastQuery = query + cb.getPreparedCriteria(); }
			}else { lastQuery = query; }
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);
			
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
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
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
				java.util.Date o =  rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	
	@Override
	public Lecturabultoinventario getEntityFromRS(ResultSet rs)
			throws SQLException  {
		Lecturabultoinventario o = null;
		if(rs != null){
			o = new Lecturabultoinventario();
			o.setCla_talon(rs.getString("cla_talon"));
			o.setEtiqueta(rs.getInt("etiqueta"));
			o.setIddetalleinventario(rs.getInt("iddetalleinventario"));
			o.setTotaletiquetas(rs.getInt("totaletiquetas"));
			o.setEscaneado(rs.getInt("escaneado"));
			o.setFecha_escaneo(rs.getTimestamp("fecha_escaneo"));
			o.setTieneincidencia(rs.getInt("tieneincidencia"));
			o.setTipoincidencia(rs.getInt("tipoincidencia"));
			o.setIdinventario(rs.getLong("idinventario"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Lecturabultoinventario o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Lecturabultoinventario();
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			index++;
			o.setEtiqueta(rs.getInt(alias + ".etiqueta"));
			index++;
			o.setIddetalleinventario(rs.getInt(alias + ".iddetalleinventario"));
			index++;
			o.setTotaletiquetas(rs.getInt(alias + ".totaletiquetas"));
			index++;
			o.setEscaneado(rs.getInt(alias + ".escaneado"));
			index++;
			o.setFecha_escaneo(rs.getTimestamp(alias + ".fecha_escaneo"));
			index++;
			o.setTieneincidencia(rs.getInt(alias + ".tieneincidencia"));
			index++;
			o.setTipoincidencia(rs.getInt(alias + ".tipoincidencia"));
			index++;
			o.setIdinventario(rs.getLong(alias + ".idinventario"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				if( j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a statement that sets only the fields that differ between the stored row and the new
	 * object, each as "col = ?, " plus its new value, then renders it with DBUtils. For example,
	 * if only totaletiquetas changed from 3 to 4, it produces SET totaletiquetas with 4, followed
	 * by the key taken from after.
	 */
	private String getShortUpdate(Lecturabultoinventario before, Lecturabultoinventario after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.lecturabultoinventario SET ";
		if(!before.getCla_talon().equals(after.getCla_talon())){
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if(before.getEtiqueta() != after.getEtiqueta()){
			temp += "etiqueta = ?, ";
			lista.add(after.getEtiqueta());
		}
		if(before.getIddetalleinventario() != after.getIddetalleinventario()){
			temp += "iddetalleinventario = ?, ";
			lista.add(after.getIddetalleinventario());
		}
		if(before.getTotaletiquetas() != after.getTotaletiquetas()){
			temp += "totaletiquetas = ?, ";
			lista.add(after.getTotaletiquetas());
		}
		if(before.getEscaneado() != after.getEscaneado()){
			temp += "escaneado = ?, ";
			lista.add(after.getEscaneado());
		}
		// The first branch covers a non-null old date that differs, including a new null. The
		// second covers a null old date with a non-null new one. When both dates are null, nothing
		// is added.
		if( before.getFecha_escaneo() != null && !before.getFecha_escaneo().equals(after.getFecha_escaneo()) ){
			temp += "fecha_escaneo = ?, ";
			lista.add(after.getFecha_escaneo());
		}else if(before.getFecha_escaneo() != after.getFecha_escaneo() && (before.getFecha_escaneo() == null || after.getFecha_escaneo() == null)){
			temp += "fecha_escaneo = ?, ";
			lista.add(after.getFecha_escaneo());
		}
		if(before.getTieneincidencia() != after.getTieneincidencia()){
			temp += "tieneincidencia = ?, ";
			lista.add(after.getTieneincidencia());
		}
		if(before.getTipoincidencia() != after.getTipoincidencia()){
			temp += "tipoincidencia = ?, ";
			lista.add(after.getTipoincidencia());
		}
		if(before.getIdinventario() != after.getIdinventario()){
			temp += "idinventario = ?, ";
			lista.add(after.getIdinventario());
		}
		// Still equal to the bare prefix means no field differed. Otherwise the trailing ", " (two
		// characters) is cut before the WHERE clause is appended.
		if(!temp.equals("UPDATE talones.lecturabultoinventario SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE cla_talon = ? AND etiqueta = ? AND iddetalleinventario = ?";
			lista.add(after.getCla_talon());
			lista.add(after.getEtiqueta());
			lista.add(after.getIddetalleinventario());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
