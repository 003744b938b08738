/*
 * Stores and reads rows of remo.log_sincronizacion as Log_sincronizacion objects over JDBC, and
 * can build joined results as ModelMap entries. Each data method opens its own connection from
 * persistencia for the injected server name and runs one prepared statement. Result set, statement
 * and connection are closed in finally. Before running SQL, most methods write a readable copy of
 * the statement with its values into lastQuery; this text goes to the logger on failure and can be
 * read later through getLastQuery. Errors are logged and come back as -1 or null rather than as
 * exceptions. edit calls find first and then sets lastQuery to a shorter UPDATE that names only
 * the columns that changed. getMapFromRS walks a join list through other DAOs taken from the
 * injector, building one map per row.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Log_sincronizacion;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Log_sincronizacionDao implements GenericDao<Log_sincronizacion>{

	/**
	 * persistencia hands out a new connection on each call to connect, and server names which
	 * configured server that call targets; it is injected under the name "Server13".
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the last statement with its bound values filled in. Each data method except
	 * getCurrentDate resets it at the start, so a failed call never logs the previous call's text.
	 */
	protected String lastQuery = "";
	
	//SQL QUERIES
	private static final String GET_COUNT = 
		"SELECT COUNT(*) FROM remo.log_sincronizacion";
	/**
	 * Has no WHERE clause, so the findBy methods can append criteria text to it.
	 */
	private static final String FIND_BY_BASE = 
		"SELECT * FROM remo.log_sincronizacion";
	private static final String FIND_BY_ID = 
		"SELECT * FROM remo.log_sincronizacion " +
		"WHERE id_log = ? ";
	/**
	 * The leading null leaves id_log for the database to assign. The six placeholders are filled
	 * by position, so their order in create must follow the table's column order after id_log.
	 */
	private static final String INSERT = 
		"INSERT INTO remo.log_sincronizacion " +
		  "VALUES (null,?,?,?,?,?,?)";
	private static final String DELETE = 
		"DELETE FROM remo.log_sincronizacion " +
		"WHERE id_log = ? ";
	/**
	 * id_log is the seventh and last parameter, after the six column values.
	 */
	private static final String UPDATE = 
		"UPDATE remo.log_sincronizacion SET no_guia = ?, fecha_sinc = ?, hora_sinc = ?, idusuario = ?, idoficina = ?, unidad = ? " + 
		  "WHERE id_log = ?";
	
	//CONSTRUCTORS
	@Inject
	public Log_sincronizacionDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	//GETTER&SETTERS
	public String getLastQuery() {
		return lastQuery;
	}

	//OVERRIDE METHODS
	/*create: Agrega objeto a base de datos*/
	@Override
	public long create(Log_sincronizacion o) {
		lastQuery = "";
		PreparedStatement ps = null;         
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS lets the id assigned to the new row be read back below.
			ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNo_guia());
			// java.util.Date is converted through getTime into java.sql.Date, and a null date is
			// bound as null; the time on the next line is handled the same way.
			pp.setDate(i++, (o.getFecha_sinc()!=null?new java.sql.Date(o.getFecha_sinc().getTime() ):null));
			pp.setTime(i++, (o.getHora_sinc()!=null?new java.sql.Time(o.getHora_sinc().getTime() ):null));
			pp.setString(i++, o.getIdusuario());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getUnidad());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			
			// key starts as the affected-row count and is replaced by the first generated key if
			// the driver returns one. With no generated-key row, a single-row insert returns 1.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) key = rs.getLong(1);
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
	/*edit: Actualiza objeto en base de datos*/
	@Override
	public int edit(Log_sincronizacion obj) {
		lastQuery = "";
		// Loads the stored row by id_log. If none exists, edit returns -1 without running the
		// UPDATE. find also overwrites lastQuery with its own SELECT, which is replaced again
		// below.
		Log_sincronizacion original = this.find(obj);
		if(original != null){
			Log_sincronizacion o = obj;
			PreparedStatement ps = null;         
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNo_guia());
				pp.setDate(i++, (o.getFecha_sinc()!=null?new java.sql.Date(o.getFecha_sinc().getTime()):null));
				pp.setTime(i++, (o.getHora_sinc()!=null?new java.sql.Time(o.getHora_sinc().getTime()):null));
				pp.setString(i++, o.getIdusuario());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getUnidad());
				pp.setInt(i++, o.getId_log());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
		
				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more, so after any successful update
				// lastQuery holds getShortUpdate's text. That text is empty when no column
				// differs.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}
				// Number of rows whose id_log matched, which is 0 if the row was removed between
				// find and this update.
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else{
			return -1;
		}
	}
	/*remove: Elimina objeto da base de datos*/
	@Override
	public int remove(Log_sincronizacion o) {
		lastQuery = "";
		PreparedStatement ps = null;         
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only id_log is used to choose the row; every other field of the argument is ignored.
			pp.setInt(i++, o.getId_log());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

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
	/*find: Busca el objeto por su id_log, regresa null si no existe*/
	@Override
	public Log_sincronizacion find(Log_sincronizacion o) {
		lastQuery = "";
		PreparedStatement ps = null;         
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_log());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

			rs = ps.executeQuery();
			// Only the first matching row is mapped; an empty result gives null, the same value
			// returned on an SQL error.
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
	/*findBy: Busca coincidencias por criterios y joins de entidad, regresa un mapa de clases*/
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder there is no SELECT text, so an empty list is returned without
		// opening a connection.
		if(jb == null) return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;         
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					// When criteria values exist, " WHERE " is placed before the criteria text.
					// Otherwise the criteria text is appended directly, so any keyword or leading
					// space it needs must come from the criteria text itself.
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound in list order to placeholders 1..n, so the list must match
					// the placeholders in getPreparedCriteria one for one.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
				
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row is read starting at column index 1 with a fresh iterator over the join
				// list, so this table's columns are read under the first join's alias.
				mm = this.getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
					if(mm != null) list.add(mm);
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
	/*findBy: Busca coincidencias por criterios, regresando un arreglo de entidad*/
	@Override
	public List<Log_sincronizacion> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Log_sincronizacion o = null;
		List<Log_sincronizacion> list = new ArrayList<>();
		PreparedStatement ps = null;         
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					// Same rule as the joined findBy: " WHERE " is added only when there are
					// values to bind.
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
				
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// getEntityFromRS reads plain column names, which fits the single-table SELECT *
				// used here.
				o = this.getEntityFromRS(rs);
				if(o != null) list.add(o);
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
	/*findAll: Busca todos los objetos entidad, sin criterios*/
	@Override
	public List<Log_sincronizacion> findAll() {
		// Null criteria makes findBy run FIND_BY_BASE as it stands.
		return findBy(null);
	}
	/*getCount: Obtiene el número de resultados en una consulta con criterios incluidos*/
	@Override
	public int getCount(CriteriaBuilder cb,String query) {
		lastQuery = "";
		PreparedStatement ps = null;         
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				// query is the base SELECT supplied by the caller, such as GET_COUNT. Criteria are
				// appended to it the same way as in findBy.
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
				
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			// Reads the first column of the first row. rows stays 0 if the query returns no row.
			if (rs.next()) rows = rs.getInt(1);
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
	/*getCount: Obtiene el número de resultados de una consulta con criterios*/
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts over the whole table, narrowed by whatever criteria cb adds.
		return getCount(cb,GET_COUNT);
	}
	/*getCount: Obtiene el total de registros de una consulta sin criterios*/
	@Override
	public int getCount() {
		return getCount(null);
	}

	/*getCurrentDate: Obtiene la fecha actual del servidor como TimeStamp
	 *     Ejem: "2016-08-22 13:09:00"*/
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;         
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		// CURRENT_TIMESTAMP is evaluated by the database, so the result follows the server's clock
		// rather than the JVM's.
		String query = "SELECT CURRENT_TIMESTAMP";
		try {
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if(!rs.next()) return null;
			// java.sql.Timestamp extends java.util.Date, so it is returned without conversion.
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/*getEntityFromRS: Recibe un ResultSet con los datos de la clase,
	 *     regresa un objeto de esa clase*/
	@Override
	public Log_sincronizacion getEntityFromRS(ResultSet rs) throws SQLException{
		Log_sincronizacion o = null;
		if(rs != null){
			o = new Log_sincronizacion();
			o.setId_log(rs.getInt("id_log"));
			o.setNo_guia(rs.getString("no_guia"));
			// getDate and getTime return java.sql subclasses, which are stored in the entity's
			// Date fields as they are.
			o.setFecha_sinc(rs.getDate("fecha_sinc"));
			o.setHora_sinc(rs.getTime("hora_sinc"));
			o.setIdusuario(rs.getString("idusuario"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setUnidad(rs.getString("unidad"));
			return o;
		}else return null;
	}
	/*getMapFromRS: Recibe un ResultSet con los datos de la clase y sus joins,
	 *     regresa un mapa de clases*/
	@Override
	public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join,Join actual)throws SQLException,InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Log_sincronizacion o = null;
		// When actual is given, this DAO is being called from another DAO in a chain and uses that
		// join's alias. Otherwise it takes the first Join from the iterator. Columns are then read
		// by the label alias.column.
		if(rs != null && join != null){	
			String alias = null;
			if(actual != null) alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Log_sincronizacion();
			// index counts the columns consumed, one per field. A call that starts at 1 reads
			// seven fields and passes 8 to the next DAO in the chain.
			o.setId_log(rs.getInt(alias + ".id_log")); index++; 
			o.setNo_guia(rs.getString(alias + ".no_guia")); index++; 
			o.setFecha_sinc(rs.getDate(alias + ".fecha_sinc")); index++; 
			o.setHora_sinc(rs.getTime(alias + ".hora_sinc")); index++; 
			o.setIdusuario(rs.getString(alias + ".idusuario")); index++; 
			o.setIdoficina(rs.getString(alias + ".idoficina")); index++; 
			o.setUnidad(rs.getString(alias + ".unidad")); index++; 
			// The next Join's DAO class is created through the Guice injector and called with the
			// same iterator, so each Join is used once and in order. The last DAO in the chain
			// creates the empty ModelMap, and each level adds its own model as the calls return.
			if(join.hasNext()){
				Join j = join.next();
				// This exception is not caught here; in the joined findBy it is caught as
				// Exception and turned into a null result.
				if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs,index,join,j);
			}else{
				mc = new ModelMap(new HashMap<String,Object>());
			}
			
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a loggable UPDATE that names only the columns whose values differ between the stored
	 * row and the new object. It returns an empty string when nothing differs.
	 */
	private String getShortUpdate(Log_sincronizacion before, Log_sincronizacion after)throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE remo.log_sincronizacion SET ";
		if(before.getId_log() != after.getId_log()){
			temp += "id_log = ?, ";
			lista.add(after.getId_log());
		}
		if(!before.getNo_guia().equals(after.getNo_guia())){
			temp += "no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		// The first branch covers a non-null stored date that differs from the new one, including
		// a new null. The else branch covers a stored null with a new non-null value, where the
		// references differ and one of them is null. Two nulls match neither branch.
		if(before.getFecha_sinc() != null && !before.getFecha_sinc().equals(after.getFecha_sinc())){
			temp += "fecha_sinc = ?, ";
			lista.add(after.getFecha_sinc());
		}else if(before.getFecha_sinc() != after.getFecha_sinc() && 
				(before.getFecha_sinc() == null||after.getFecha_sinc() == null)){
			temp += "fecha_sinc = ?, ";
			lista.add(after.getFecha_sinc());
		}
		if(before.getHora_sinc() != null && !before.getHora_sinc().equals(after.getHora_sinc())){
			temp += "hora_sinc = ?, ";
			lista.add(after.getHora_sinc());
		}else if(before.getHora_sinc() != after.getHora_sinc() && 
				(before.getHora_sinc() == null||after.getHora_sinc() == null)){
			temp += "hora_sinc = ?, ";
			lista.add(after.getHora_sinc());
		}
		if(!before.getIdusuario().equals(after.getIdusuario())){
			temp += "idusuario = ?, ";
			lista.add(after.getIdusuario());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(!before.getUnidad().equals(after.getUnidad())){
			temp += "unidad = ?, ";
			lista.add(after.getUnidad());
		}
		
		// If any column was added, the trailing ", " is cut off (two characters) and the id
		// condition is appended. For example, when only unidad changed, this gives "UPDATE
		// remo.log_sincronizacion SET unidad = ? WHERE id_log = ?" with the values [unidad,
		// id_log].
		if(!temp.equals("UPDATE remo.log_sincronizacion SET ")){
			temp = temp.substring(0, temp.length() -2);
			temp += " WHERE id_log = ?";
			lista.add(after.getId_log());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		return "";
	}

}
