/*
 * Reads and writes rows of the talones.parametros_reportes table, which are keyed by the pair
 * idparametro and idsistema. Each query method opens its own connection from persistencia for the
 * injected server name, runs one prepared statement and closes its resources in finally. Errors
 * are logged and turned into -1 or null rather than rethrown. lastQuery is instance state: most
 * methods reset it first and then fill it with the SQL and its bound values for logging and for
 * getLastQuery. Joined searches map each row by chaining getMapFromRS through DAOs taken from the
 * injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Parametros_reportes;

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

public class Parametros_reportesDao implements GenericDao<Parametros_reportes> {

	/**
	 * Supplies a new connection per call from the server name; nothing here holds a connection
	 * between calls.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by every method of one instance, so the most recent call's text replaces any earlier
	 * one.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.parametros_reportes";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.parametros_reportes";
	private static final String FIND_BY_ID = "SELECT * FROM talones.parametros_reportes WHERE idparametro = ? AND idsistema = ? ";
	/**
	 * Binds five values positionally, so create must set them in the table's column order:
	 * idparametro, idsistema, nombre, valor, observaciones.
	 */
	private static final String INSERT = "INSERT INTO talones.parametros_reportes VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.parametros_reportes WHERE idparametro = ? AND idsistema = ? ";
	/**
	 * Only the three data columns are set; the two key columns serve only to pick the row.
	 */
	private static final String UPDATE = "UPDATE talones.parametros_reportes SET nombre = ?, valor = ?, observaciones = ? WHERE idparametro = ? AND idsistema = ?";

	
	/**
	 * The server name comes from the injector binding named "Server23".
	 */
	@Inject
	public Parametros_reportesDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}


	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Parametros_reportes o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setInt(i++, o.getIdsistema());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getValor());
			pp.setString(i++, o.getObservaciones());
			// lastQuery is set before executing so that the error log carries the statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	@Override
	public int edit(Parametros_reportes obj) {
		lastQuery = "";
		Parametros_reportes original = this.find(obj);
		if(original != null){
			Parametros_reportes o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getValor());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdparametro());
				pp.setInt(i++, o.getIdsistema());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if( key >= 0 ){
					// Replaces the full statement with one listing only the changed columns. It is
					// an empty string when nothing changed. The stored row must have non-null
					// nombre, valor and observaciones, since getShortUpdate calls equals on them.
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}
	
	@Override
	public int remove(Parametros_reportes o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setInt(i++, o.getIdsistema());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	@Override
	public Parametros_reportes find(Parametros_reportes o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setInt(i++, o.getIdsistema());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			} else {
				// WHERE is prefixed only when there are values to bind; otherwise the criteria
				// text is appended as is, so it must carry its own leading space and keyword.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList() ){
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
			while(rs.next()){
				// A fresh iterator per row makes the first Join name this table's alias for every
				// row, while each later join is mapped by its own DAO.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override
	public List<Parametros_reportes> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Parametros_reportes o = null;
		List<Parametros_reportes> list = new ArrayList<Parametros_reportes>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList() ){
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
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override
	public List<Parametros_reportes> findAll() {
		return this.findBy(null);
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
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList() ){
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
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override
	public Parametros_reportes getEntityFromRS(ResultSet rs) throws SQLException {
		Parametros_reportes o = null;
		if(rs != null){
			o = new Parametros_reportes();
			o.setIdparametro(rs.getInt("idparametro"));
			o.setIdsistema(rs.getInt("idsistema"));
			o.setNombre(rs.getString("nombre"));
			o.setValor(rs.getString("valor"));
			o.setObservaciones(rs.getString("observaciones"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Parametros_reportes o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			} else {
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Parametros_reportes();
			o.setIdparametro(rs.getInt(alias + ".idparametro"));index++;
			o.setIdsistema(rs.getInt(alias + ".idsistema"));index++;
			o.setNombre(rs.getString(alias + ".nombre"));index++;
			o.setValor(rs.getString(alias + ".valor"));index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));index++;
			// When more joins remain, the next DAO maps its columns and returns the map, and then
			// this model is added under its own alias. The map is therefore created by the last
			// join and filled from the end of the chain back to the root.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("unchecked")
				GenericDao<Object> dao = (GenericDao<Object>) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE for only the changed fields. Example: if only nombre changes from
	 * "A" to "B", it yields SET nombre = ? WHERE idparametro = ? AND idsistema = ?, rendered with
	 * "B" and the two keys.
	 */
	private String getShortUpdate(Parametros_reportes before, Parametros_reportes after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.parametros_reportes SET ";
		if(before.getIdparametro() != after.getIdparametro()){
			temp += "idparametro = ?, ";
			lista.add(after.getIdparametro());
		}
		if(before.getIdsistema() != after.getIdsistema()){
			temp += "idsistema = ?, ";
			lista.add(after.getIdsistema());
		}
		if(!before.getNombre().equals(after.getNombre())){
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(!before.getValor().equals(after.getValor())){
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}
		if(!before.getObservaciones().equals(after.getObservaciones())){
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		// If the text still equals the bare prefix, no field differed and an empty string is
		// returned. Otherwise the trailing ", " is cut before the key condition is added.
		if(!temp.equals("UPDATE talones.parametros_reportes SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idparametro = ? AND idsistema = ?";
			lista.add(after.getIdparametro());
			lista.add(after.getIdsistema());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
	
}
