/*
 * Reads and writes rows of the cfdinomina.tiporelacion_sat table through JDBC, mapping each row to
 * a Tiporelacion_sat object or, for join queries, to a ModelMap keyed by table alias. Each
 * operation opens its own connection from the injected Persistencia for the configured server. It
 * binds parameters through PreparedParams or setObject, and closes the result set, statement and
 * connection in a finally block. Operations record a readable form of their SQL in lastQuery,
 * which getLastQuery exposes; edit replaces it with an UPDATE that lists only the changed columns.
 * Most SQL failures are logged and reported as -1 or null instead of being thrown.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Tiporelacion_sat;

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

/**
 * Utilerias para la tabla tiporelacion_sat
 */
public class Tiporelacion_satDao implements GenericDao<Tiporelacion_sat>{
	/**
	 * Objeto para la lectura y escritura en la base de datos.
	 * 
	 */
	protected Persistencia persistencia;
	
	/**
	 * Configuración del servidor.
	 */
	protected String server;
	
	/**
	 * Ultima consulta procesada por el dao.
	 */
	protected String lastQuery = "";
	
	/**
	 * Conteo de registros en la tabla.<p>
	 * <code>SELECT COUNT(*) FROM cfdinomina.tiporelacion_sat</code>
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.tiporelacion_sat";
	
	/**
	 * select *<br>
	 * <code>SELECT * FROM cfdinomina.tiporelacion_sat</code>
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.tiporelacion_sat";
	
	/**
	 * select * where idtiporelacion = ? <br>
	 * <code>SELECT * FROM cfdinomina.tiporelacion_sat WHERE idtiporelacion = ? </code>
	 */
	private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.tiporelacion_sat WHERE idtiporelacion = ? ";
	
	/**
	 * sql de inserción.
	 * <code>INSERT INTO cfdinomina.tiporelacion_sat VALUES (null,?,?,?,?,?,?,?,?,?)</code>
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.tiporelacion_sat VALUES (null,?,?,?,?,?,?,?,?,?)";
	
	/**
	 * sql de borrado.
	 * <code>DELETE FROM cfdinomina.tiporelacion_sat WHERE idtiporelacion = ? </code>
	 */
	private static final String DELETE = "DELETE FROM cfdinomina.tiporelacion_sat WHERE idtiporelacion = ? ";

	/**
	 * sql de actualización.
	 * <code>UPDATE cfdinomina.tiporelacion_sat SET tiporelacion = ?, descripcion = ?, fechaini_vigencia = ?, fechafin_vigencia = ?, version_reg = ?, revision = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtiporelacion = ?</code>
	 */
	private static final String UPDATE = "UPDATE cfdinomina.tiporelacion_sat SET tiporelacion = ?, descripcion = ?, fechaini_vigencia = ?, fechafin_vigencia = ?, version_reg = ?, revision = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtiporelacion = ?";
	
	/**
	 * Constructor de la clase.
	 * 
	 * @param persistencia
	 * @param server
	 */
	@Inject
	public Tiporelacion_satDao(Persistencia persistencia, @Named("Server13") String server){
		// The Persistencia instance is kept for the life of the DAO, and every method asks it for
		// a fresh connection.
		this.persistencia = persistencia;
		// The server value comes from the binding named "Server13" and is passed to every connect
		// call, so it selects the database that all queries here run against.
		this.server = server;
	}

	/**
	 * Retorna el ultimo query ejecutado.<br>
	 * Puede ser una consulta o una actualización.
	 */
	public String getLastQuery(){
		// Holds whatever the most recent operation stored: the INSERT, DELETE or SELECT with its
		// values filled in, the reduced UPDATE built by edit, or "" when an operation reset it and
		// stored nothing else.
		return lastQuery;
	}

	/**
	 * Inserta un registro a la tabla.
	 */
	@Override
	public long create(Tiporelacion_sat o) {
		// Cleared first so that a failure before the SQL is built logs an empty query rather than
		// the previous operation's text.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key;
		
		Connection conn = persistencia.connect(server);
		try{
			// The INSERT passes null for the first column and nine placeholders for the rest, so
			// the bind order below must match the table's column order exactly.
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getTiporelacion());
			pp.setString(i++, o.getDescripcion());
			// The model holds java.util dates, which are converted to java.sql.Date or Time here;
			// a null field is bound as SQL NULL.
			pp.setDate(i++, o.getFechaini_vigencia() != null ? new Date(o.getFechaini_vigencia().getTime()) : null);
			pp.setDate(i++, o.getFechafin_vigencia() != null ? new Date(o.getFechafin_vigencia().getTime()) : null);
			pp.setString(i++, o.getVersion_reg());
			pp.setString(i++, o.getRevision());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key starts as the affected-row count and is replaced by the generated key when the
			// driver returns one. Callers therefore usually get the new idtiporelacion, or -1 if
			// the insert failed.
			key = ps.executeUpdate();

			rs = ps.getGeneratedKeys();
			if(rs.next()){
				key = rs.getLong(1);
			}
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	/**
	 * Actualiza un registro en la tabla.
	 */
	@Override
	public int edit(Tiporelacion_sat obj) {
		lastQuery = "";
		// The stored row is loaded before updating so getShortUpdate can compare old and new
		// values. When no row has this id, the method returns -1 without touching the table. The
		// call also resets lastQuery.
		Tiporelacion_sat original = find(obj);
		if(original == null){
			return -1;
		}
		
		Tiporelacion_sat o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key;
		
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getTiporelacion());
			pp.setString(i++, o.getDescripcion());
			pp.setDate(i++, o.getFechaini_vigencia() != null ? new Date(o.getFechaini_vigencia().getTime()) : null);
			pp.setDate(i++, o.getFechafin_vigencia() != null ? new Date(o.getFechafin_vigencia().getTime()) : null);
			pp.setString(i++, o.getVersion_reg());
			pp.setString(i++, o.getRevision());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			// The id is bound last because it fills the WHERE placeholder, which follows the nine
			// SET placeholders.
			pp.setInt(i++, o.getIdtiporelacion());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			key = ps.executeUpdate();
			// executeUpdate never returns a negative count, so once the update runs, lastQuery is
			// replaced by the reduced statement. That statement is "" when no column differed.
			if(key >= 0){
				lastQuery = getShortUpdate(original, o);
			}
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	/**
	 * Elimina un registro de la tabla.
	 */
	@Override
	public int remove(Tiporelacion_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key;
		
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id of the argument is used; the other fields are ignored. The return value
			// is the number of rows deleted: 0 when the id is absent, -1 on error.
			pp.setInt(i++, o.getIdtiporelacion());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	/**
	 * Busqueda por llave primaria.
	 */
	@Override
	public Tiporelacion_sat find(Tiporelacion_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdtiporelacion());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			
			// A missing row and an SQL error both yield null, so callers cannot tell them apart
			// from the result alone.
			if(!rs.next()){
				return null;
			}
			o = getEntityFromRS(rs);
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	/**
	 * Consulta dinamica.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without opening a connection, because the join
		// supplies the whole SELECT.
		if(jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		try{
			// Three cases decide the SQL. With no criteria, the join text runs alone. With
			// criteria but no values, the criteria text is appended directly with no WHERE
			// inserted. With values, " WHERE " separates the join from the criteria.
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound in list order starting at 1, so the order of the '?' marks
					// in the criteria text must match the value list.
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
				// A fresh iterator is taken for every row because getMapFromRS consumes it while
				// walking the chain of joined DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) {
					list.add(mm);
				}
			}
		}catch(Exception ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Consulta dinamica sin join.
	 */
	@Override
	public List<Tiporelacion_sat> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Tiporelacion_sat o = null;
		List<Tiporelacion_sat> list = new ArrayList<Tiporelacion_sat>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		try{
			// The same three-way choice as the join variant is used, but with the fixed SELECT *
			// base, and each row is mapped directly by column name.
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null) {
					list.add(o);
				}
			}
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Consulta complete de la tabla sin join.
	 */
	@Override
	public List<Tiporelacion_sat> findAll() {
		// Passing null criteria makes findBy run the plain SELECT * with no filter.
		return findBy(null);
	}

	/**
	 * Obtiene el conteo para un query.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		// query is the base statement and cb optionally extends it the same way findBy does. The
		// result is the integer in the first column of the first row: 0 if no row comes back, -1
		// on an SQL error.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
			
			if(rs.next()){
				rows = rs.getInt(1);
			}
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}

	/**
	 * Obtiene el conteo por un criterio.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Supplies the COUNT(*) base so that the criteria filter the count of this table.
		return getCount(cb, GET_COUNT);
	}

	/**
	 * With no criteria, counts every row of the table.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Obtiene la fecha actual del sistema.
	 */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		try{
			// The timestamp comes from the database server rather than the JVM clock. This query
			// does not update lastQuery.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			
			if(!rs.next()){
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Copies the current row by column name, so the caller must already have moved the cursor with
	 * next(). Integer columns that are SQL NULL come back as 0, per JDBC getInt. A null result set
	 * yields null.
	 */
	@Override
	public Tiporelacion_sat getEntityFromRS(ResultSet rs) throws SQLException{
		Tiporelacion_sat o = null;
		if(rs != null){
			o = new Tiporelacion_sat();
			o.setIdtiporelacion(rs.getInt("idtiporelacion"));
			o.setTiporelacion(rs.getString("tiporelacion"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setFechaini_vigencia(rs.getDate("fechaini_vigencia"));
			o.setFechafin_vigencia(rs.getDate("fechafin_vigencia"));
			o.setVersion_reg(rs.getString("version_reg"));
			o.setRevision(rs.getString("revision"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));

			return o;
		}
		return null;
	}

	/**
	 * Builds one link of a join chain. The first call passes actual as null and takes the alias
	 * from the first Join; later calls receive the Join chosen by the previous DAO. Columns are
	 * read as "alias.column", so the SQL must expose them under those labels.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Tiporelacion_sat o = null;
		if(rs != null && join != null) {
			String alias = null;
			if(actual != null) {
				alias = actual.getAlias();
			}else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Tiporelacion_sat();
			o.setIdtiporelacion(rs.getInt(alias + ".idtiporelacion"));
			// Columns are read by name, so index is not used for reading here. It is advanced once
			// per column so the next DAO receives the position after this table's ten columns, for
			// example 11 when the chain started at 1.
			index++;
			o.setTiporelacion(rs.getString(alias + ".tiporelacion"));
			index++;
			o.setDescripcion(rs.getString(alias + ".descripcion"));
			index++;
			o.setFechaini_vigencia(rs.getDate(alias + ".fechaini_vigencia"));
			index++;
			o.setFechafin_vigencia(rs.getDate(alias + ".fechafin_vigencia"));
			index++;
			o.setVersion_reg(rs.getString(alias + ".version_reg"));
			index++;
			o.setRevision(rs.getString(alias + ".revision"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			// If another Join follows, its DAO class is resolved through the injector and called
			// recursively. That DAO creates the ModelMap, or passes it on, and this DAO then adds
			// its own model to it. The last DAO in the chain starts with an empty map, so the
			// final map holds one model per alias.
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}else{
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao()); 
					mc = dao.getMapFromRS(rs, index, join, j);
				}
			}else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Genera un UPDATE con los campos modificados entre dos objetos.
	 * 
	 * @param before
	 * @param after
	 * @return sql
	 * @throws SQLException
	 */
	private String getShortUpdate(Tiporelacion_sat before, Tiporelacion_sat after) throws SQLException{
		// lista collects the new values in the same order as their placeholders, so DBUtils can
		// substitute them into the readable text.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE cfdinomina.tiporelacion_sat SET ";
			if(before.getIdtiporelacion() != after.getIdtiporelacion()){
				temp += "idtiporelacion = ?, ";
					lista.add(after.getIdtiporelacion());
			}
			if(!before.getTiporelacion().equals(after.getTiporelacion())){
				temp += "tiporelacion = ?, ";
					lista.add(after.getTiporelacion());
			}
			if(!before.getDescripcion().equals(after.getDescripcion())){
				temp += "descripcion = ?, ";
					lista.add(after.getDescripcion());
			}
			// Dates and times use two checks. The first catches a non-null old value that differs,
			// including a new null. The second catches a null old value with a non-null new one.
			// Two nulls count as unchanged.
			if(before.getFechaini_vigencia() != null && !before.getFechaini_vigencia().equals(after.getFechaini_vigencia())){
				temp += "fechaini_vigencia = ?, ";
					lista.add(after.getFechaini_vigencia());
			}else if(before.getFechaini_vigencia() != after.getFechaini_vigencia() && (before.getFechaini_vigencia() == null || after.getFechaini_vigencia() == null)){
				temp += "fechaini_vigencia = ?, ";
					lista.add(after.getFechaini_vigencia());
			}
			if(before.getFechafin_vigencia() != null && !before.getFechafin_vigencia().equals(after.getFechafin_vigencia())){
				temp += "fechafin_vigencia = ?, ";
					lista.add(after.getFechafin_vigencia());
			}else if(before.getFechafin_vigencia() != after.getFechafin_vigencia() && (before.getFechafin_vigencia() == null || after.getFechafin_vigencia() == null)){
				temp += "fechafin_vigencia = ?, ";
					lista.add(after.getFechafin_vigencia());
			}
			if(!before.getVersion_reg().equals(after.getVersion_reg())){
				temp += "version_reg = ?, ";
					lista.add(after.getVersion_reg());
			}
			if(!before.getRevision().equals(after.getRevision())){
				temp += "revision = ?, ";
					lista.add(after.getRevision());
			}
			if(before.getIdpersonal() != after.getIdpersonal()){
				temp += "idpersonal = ?, ";
					lista.add(after.getIdpersonal());
			}
			if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
				temp += "fechamod = ?, ";
					lista.add(after.getFechamod());
			}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
				temp += "fechamod = ?, ";
					lista.add(after.getFechamod());
			}
			if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
				temp += "horamod = ?, ";
					lista.add(after.getHoramod());
			}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
				temp += "horamod = ?, ";
					lista.add(after.getHoramod());
			}

		// If any column was added, the trailing ", " is cut off and the id is appended for the
		// WHERE clause. For example, a changed descripcion alone gives "UPDATE
		// cfdinomina.tiporelacion_sat SET descripcion = ? WHERE idtiporelacion = ?" with values
		// [new descripcion, id]. With no changes, an empty string is returned.
		if(!temp.equals("UPDATE cfdinomina.tiporelacion_sat SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idtiporelacion = ?";
			lista.add(after.getIdtiporelacion());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}
}
