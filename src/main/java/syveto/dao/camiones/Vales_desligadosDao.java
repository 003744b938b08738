package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Vales_desligados;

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

public class Vales_desligadosDao implements GenericDao<Vales_desligados>{
	/**
	 * Every method opens its own connection and closes it in finally, so consecutive calls never
	 * share a transaction.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the query text of the most recent call on this instance. Each method resets it to
	 * empty first, so it stays empty if a call fails before building its statement.
	 */
	protected String lastQuery = "";
	
	// string con las queries de los dml de la tabla
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.vales_desligados";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.vales_desligados";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idvale = ? AND idpreliq = ? ";
	private static final String INSERT = "INSERT INTO camiones.vales_desligados VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.vales_desligados WHERE idvale = ? AND idpreliq = ? ";
	private static final String UPDATE = "UPDATE camiones.vales_desligados SET fecha = ?, hora = ?, ip = ? WHERE idvale = ? AND idpreliq = ?";
	
	/** Constructor de la clase
	* @param persistencia lo contenedores se lo van a tirar
	* @param server servidor a la que se va a conectar
	*/
	@Inject
	public Vales_desligadosDao(Persistencia persistencia, @Named("Server13")String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/** Regresa la ultima query que se ejecuto
	* @return Cadena con la query que se ejecuto 
	*/
	public String getLastQuery() {
		return lastQuery;
	}
	
	/** Crear el objeto en la base de datos
	* @param o objeto que se va a crear
	* @return numero de registros insertados o -1 si fallo 
	*/
	public long create(Vales_desligados o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			// INSERT lists no columns, so the five values must follow the table's column order.
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getIdpreliq());
            // A null date is passed as SQL NULL; otherwise only the millisecond value is carried
            // into java.sql.Date.
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
            pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
            pp.setString(i++, o.getIp());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Returns the affected row count, not a generated key.
			long key = (long)ps.executeUpdate();
			return key;

		} catch(SQLException ex) {
			LoggerUtils.printLog(
				getClass(), 
				Level.SEVERE, 
				ex, 
				lastQuery, 
				Thread.currentThread().getStackTrace());
			// -1 marks failure, since a successful insert never reports a negative count.
			return -1;
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/** Actualizar el objeto en la base de datos
	* @param obj objeto que se va a actualizar
	* @return numero de registros actualizados, o -1 si hubo problemas 
	*/
	public int edit(Vales_desligados obj) {
		lastQuery = "";
		// find runs on its own connection and resets lastQuery. A missing row or a lookup failure
		// both give -1 without any update.
		Vales_desligados original = find(obj);
		
		if( original == null ) return -1;
		Vales_desligados o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
            // The placeholder order follows UPDATE: fecha, hora, ip first, then the two key
            // columns of the WHERE.
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
            pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
            pp.setString(i++, o.getIp());
			pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getIdpreliq());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// executeUpdate never returns a negative count, so the short update replaces the full
			// text after every successful run.
			if(key >= 0)
				lastQuery = getShortUpdate(original, o);
			return key;

		} catch(SQLException ex) {
			LoggerUtils.printLog(
				getClass(), 
				Level.SEVERE, 
				ex, 
				lastQuery, 
				Thread.currentThread().getStackTrace());
			return -1;
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/** Eliminar el objeto en la base de datos
	* @param o objeto que se va a eliminar
	* @return numero de registros eliminados, o -1 si hubo problemas 
	*/
	public int remove(Vales_desligados o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getIdpreliq());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;

		} catch(SQLException ex) {
			LoggerUtils.printLog(
				getClass(), 
				Level.SEVERE, 
				ex, 
				lastQuery, 
				Thread.currentThread().getStackTrace());
			return -1;
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/** Buscar el objeto con la pk que tenga en la base de datos
	* @param o objeto que se va a buscar
	* @return regrese llenado el objeto o null si no se encontro
	*/
	public Vales_desligados find(Vales_desligados o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getIdpreliq());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(!rs.next()) return null;
			
			o = getEntityFromRS(rs);
			return o;

		} catch(SQLException ex) {
			LoggerUtils.printLog(
				getClass(), 
				Level.SEVERE, 
				ex, 
				lastQuery, 
				Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/** Regresar una lista de objetos que cumplen con la condición y join que se mandan como parametro
	* @param cb Objeto CriteriaBuilder con los datos del where que se quiere ejecutar.
	* @param jb Objeto JoinBuilder con los datos de los joins que se quieren traer. Si es null se regresa una lista vacía.
	* @return lista llena con los objetos de la tabla que cumplen la condicion, lista vacía si no se encontro o null si hubo problemas
	*/
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// With no joins there is nothing to map, so an empty list is returned without touching the
		// database.
		if (jb == null)
			return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			// When the criteria has no values, its text is appended directly. It must then carry
			// its own leading space and keywords.
			if( cb == null ) 
				ps = conn.prepareStatement(jb.toString());
			else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
				
			int i = 1;
			if( cb != null ) {
				if(cb.getValuesList() != null) {
					// Parameters are bound in the same order as the values list, starting at index
					// 1.
					for (Object value : cb.getValuesList()) 
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
			else
				lastQuery = jb.toString();
			
			rs = ps.executeQuery();
			while(rs.next()) {
				// A fresh iterator per row lets every row walk the whole join chain from the first
				// join.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
			return list;
		} 
		catch(Exception ex) {
			LoggerUtils.printLog(
				getClass(), 
				Level.SEVERE, 
				ex, 
				lastQuery, 
				Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/** Regresar una lista de objetos que cumplen con la condición que se manda como parametro
	* @param cb Objeto CriteriaBuilder Criteria con los datos del where que se quiere ejecutar
	* @return lista llena con los objetos de la tabla que cumplen la condicion, lista vacía si no se encontro o null si hubo problemas
	*/
	public List<Vales_desligados> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Vales_desligados o = null;
		List<Vales_desligados> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			if( cb == null )
				ps = conn.prepareStatement(FIND_BY_BASE);
			else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			
			int i = 1;
			if( cb != null ) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) 
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				lastQuery = FIND_BY_BASE;
			
			rs = ps.executeQuery();
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
		} catch(SQLException ex) {
			LoggerUtils.printLog(
				getClass(), 
				Level.SEVERE, 
				ex, 
				lastQuery, 
				Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/** Regresar una lista de todos los objetos de la base
	* @return  lista llena con los objetos de la tabla o lista vacía si no se encontro
	*/
	public List<Vales_desligados> findAll() {
		// A null criteria runs FIND_BY_BASE with no WHERE, returning every row or null on error.
		return findBy(null);
	}
	
	/** Regresa el numero de elementos de la tabla con parametros
	* @param cb Objeto CriteriaBuilder Criteria con los datos del where que se quiere ejecutar
	* @param query query base para conseguir el count
	* @return el número de elementos que cumplen con los filtros o -1 si hubo problemas 
	*/
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		
		try {
			// The same WHERE rules as findBy apply to the caller's base query.
			if( cb == null )
				ps = conn.prepareStatement(query);
			else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
				
			int i = 1;
			if( cb != null ) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) 
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = query + cb.getPreparedCriteria();
			}
			else
				lastQuery = query;
			
			rs = ps.executeQuery();
			// The query must return the count in its first column. No row leaves the result at 0.
			if(rs.next()) rows = rs.getInt(1);
			return rows;

		} catch(SQLException ex) {
			LoggerUtils.printLog(
				getClass(), 
				Level.SEVERE, 
				ex, 
				lastQuery, 
				Thread.currentThread().getStackTrace());
			return -1;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/** Regresa el numero de elementos de la tabla con parametros
	* @param cb Objeto CriteriaBuilder Criteria con los datos del where que se quiere ejecutar
	* @return el número de elementos que cumplen con los filtros o -1 si hubo problemas 
	*/
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	
	/** Regresa numero de elementos totales de la tabla
	* @return número de elementos en la tabla o -1 si hubo problemas
	*/
	public int getCount() {
		// A null criteria counts the whole table.
		return getCount(null);
	}
	
	/** Regresa la fecha del servidor
	* @return fecha del servidor.
	*/	
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			// Reads the database server's clock, not the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			
			if(!rs.next()) return null;
			 
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch(SQLException ex) {
			LoggerUtils.printLog(
				getClass(), 
				Level.SEVERE, 
				ex, 
				"SELECT CURRENT_TIMESTAMP", 
				Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/** Regresa un objeto llenado con los datos del resultset
	* @param rs
	* @return objeto con datos
	*/
	public Vales_desligados getEntityFromRS(ResultSet rs) throws SQLException {
		Vales_desligados o = null;
		// A null result set gives null instead of throwing.
		if(rs != null) {
			o = new Vales_desligados();
			o.setIdvale(rs.getString("idvale"));
			o.setIdpreliq(rs.getInt("idpreliq"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setIp(rs.getString("ip"));

			return o;
		}
		return null;
	}
	
	/** Regresa un objeto llenado con los datos de la tabla Join
	* @param rs
	* @param index posicion en el resulset en el que empieza el join
	* @param join iterador que tiene todos los joins que se quieren traer
	* @param actual join que contiene los datos actuales con los que se quiere llenar el objeto
	* @return ModelMap llenado con el join o null si rs o join son null
	*/
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
	// Each call maps one join level. The first call takes its alias from the iterator; deeper
	// calls receive their Join as actual. The ModelMap is created by the last level, and each
	// level adds its model while the calls return.
	ModelMap mc = null;
		Vales_desligados o = null;
		if(rs != null && join != null) {
			String alias = null;
			if( actual != null )
				alias = actual.getAlias();
			else if( join.hasNext() ) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Vales_desligados();
			o.setIdvale(rs.getString(alias + ".idvale"));
			// Columns are read by alias label, so index only tracks position for the next dao.
			// Starting at 1, five columns hand 6 to the next level.
			index++;
			o.setIdpreliq(rs.getInt(alias + ".idpreliq"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setIp(rs.getString(alias + ".ip"));
			index++;
			if(join.hasNext()) {
				Join j = join.next();
				if( j.getDao() == null )
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The next level's dao is taken from the injector by the class stored in the Join.
				// The same iterator is passed on so each join is consumed once.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/** Arma el texto de un UPDATE solo con las columnas que cambiaron
	* @param before objeto como estaba en la base
	* @param after objeto con los nuevos valores
	* @return query con los valores o cadena vacía si no hubo cambios
	*/
	private String getShortUpdate(Vales_desligados before, Vales_desligados after) throws SQLException {
		// Builds only the logged text of the update, never executed. Each changed column adds "col
		// = ?, " and its new value; the last two characters are cut later. Example: only ip
		// changed gives "UPDATE camiones.vales_desligados SET ip = ?" plus the key condition.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.vales_desligados SET ";
		
		if(!before.getIdvale().equals(after.getIdvale())){
			temp += "idvale = ?, ";
			lista.add(after.getIdvale());
		}

		if(before.getIdpreliq() != after.getIdpreliq()){
			temp += "idpreliq = ?, ";
			lista.add(after.getIdpreliq());
		}

		// The first branch covers a non-null old date that differs, including a new value of null.
		// The else branch covers an old null against a new non-null. Both null adds nothing.
		if(before.getFecha() != null  && !before.getFecha().equals(after.getFecha())){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		else
			if(before.getFecha()!=after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());			
		}

				
		if(before.getHora() != null  && !before.getHora().equals(after.getHora())){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		else
			if(before.getHora()!=after.getHora() && (before.getHora() == null || after.getHora() == null)){
			temp += "hora = ?, ";
			lista.add(after.getHora());			
		}

		if(!Objects.equals(before.getIp(), after.getIp())){
			temp += "ip = ?, ";
			lista.add(after.getIp());
		}

		// An unchanged prefix means no column differs, so an empty string is returned and edit
		// stores that as lastQuery.
		if(!temp.equals("UPDATE camiones.vales_desligados SET ")){
			// Removes the trailing ", " left by the last column added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idvale = ? AND idpreliq = ?";
			// The key values come from after, which matches the row find located, since edit
			// looked it up with the same object.
			lista.add(after.getIdvale());
			lista.add(after.getIdpreliq());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
