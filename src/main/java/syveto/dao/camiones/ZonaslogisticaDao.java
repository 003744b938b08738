package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Zonaslogistica;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase para implementacion de metodos para la entidad Zonaslogistica.
 */
public class ZonaslogisticaDao implements GenericDao<Zonaslogistica> {
	/**
 	 * Clase que tiene la funcionalidad de conexion.
 	 */
	protected Persistencia persistencia;
	/**
 	 * Contiene el nombre del servidor.
 	 */
	protected String server;
	/**
 	 * Contiene la ultima consulta ejecutada.
 	 */
	protected String lastQuery = "";

	/**
	 * Every method opens its own connection for this server and closes it in finally, so no
	 * connection is held between calls.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.zonaslogistica";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.zonaslogistica";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.zonaslogistica WHERE idzona = ? ";
	/**
	 * The first column takes null and the five placeholders follow the table's column order, so
	 * the setters in create must keep this order.
	 */
	private static final String INSERT = "INSERT INTO camiones.zonaslogistica VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.zonaslogistica WHERE idzona = ? ";
	private static final String UPDATE = "UPDATE camiones.zonaslogistica SET descripcion = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idzona = ?";

	/**
 	 * Constructor de la clase.
 	 * @param persistencia 	Clase que tiene la funcionalidad de conexion.
 	 * @param server 	Nombre del servidor.
  	 */
	@Inject
	public ZonaslogisticaDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
  	 * Obtiene el valor de la ultima consulta ejecutada.
  	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
  	 * Inserta un registro en la base de datos.
  	 * @param o 	Objeto que contiene la informacion a insertar.
  	 */
	@Override
	public long create(Zonaslogistica o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			// The generated key is asked for because the first column is sent as null.
			ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getDescripcion());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// Null dates and times stay null, and others are wrapped as the SQL types that
			// PreparedParams takes.
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			// This starts as the affected row count, so if the driver returns no generated key,
			// the caller gets the count (usually 1) instead of an id.
			long key = ps.executeUpdate();

			rs = ps.getGeneratedKeys(); 
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			// -1 means the insert failed, and the cause is only in the log.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
  	 * actualiza un registro en la base de datos.
  	 * @param obj 	Objeto que contiene la informacion a actualizar.
  	 */
	@Override
	public int edit(Zonaslogistica obj) {
		lastQuery = "";
		// Reading the current row first gives a before image to diff against, and -1 is returned
		// without updating when the row is missing or cannot be read.
		Zonaslogistica original = find(obj);
		if(original != null){
			Zonaslogistica o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
	
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getDescripcion());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdzona());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
				int key = ps.executeUpdate();
	
				// executeUpdate never returns a negative count, so after any successful update
				// lastQuery holds only the changed columns, or "" when nothing changed.
				if(key >= 0){
					lastQuery = getShortUpdate(original,o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
  	 * Borra un registro en la base de datos.
  	 * @param o 	Objeto que contiene la informacion a borrar.
  	 */
	@Override
	public int remove(Zonaslogistica o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdzona());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			int key = ps.executeUpdate();

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
  	 * Obtiene informacion de un registro en la base de datos.
  	 * @param o 	Objeto con el cual se construira la consulta de lectura.
  	 */
	@Override
	public Zonaslogistica find(Zonaslogistica o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// find returns null both when no row matches and on a database error, so callers
			// cannot tell the two apart.
			pp.setInt(i++, o.getIdzona());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();

			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				o = null;
			}

			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}

	/**
  	 * Obtiene la informacion de un registro .
  	 * @param cb 	Clase donde tiene la informacion a construir el criterio de busqueda si es nulo =  seleccion todo .
  	 * @param jb 		Clase donde tiene la informacion a construir el criterio de join.
  	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
		// Without a JoinBuilder there is nothing to select from, so an empty list is returned and
		// nothing runs.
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
			
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			}

			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound from index 1 in list order and must match the placeholders
					// in getPreparedCriteria.
					for(Object value : cb.getValuesList()){
						ps.setObject(i++,value);
	     		}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if (mm != null) {
					list.add(mm);
				}
			}

			return list;
		}  catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
  	 * Obtiene la informacion de un registro .
  	 * @param cb 	Clase donde tiene la informacion a construir el criterio de busqueda si es nulo =  seleccion todo .
  	 */
	@Override
	public List<Zonaslogistica> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Zonaslogistica o = null;
		List<Zonaslogistica> list = new ArrayList<>();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			}

			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++,value);
	     		}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}

			return list;
		}  catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
  	 * Obtiene la informacion de una consulta a la base de datos.
  	 */
	@Override
	public List<Zonaslogistica> findAll() {
		return findBy(null);
	}

	/**
  	 * Regresa el numero de registros .
  	 * @param cb 	Clase donde tiene la informacion a construir el criterio de busqueda si es nulo =  seleccion todo .
  	 * @param query 	Consulta para obtener la cantidad de registros.
  	 */
	@Override
	public int getCount(CriteriaBuilder cb,String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);

		try {
			if(cb == null){
				// The count query is supplied by the caller and concatenated as is, with the
				// criteria rules used by findBy.
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			}

			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = query+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}

			rs = ps.executeQuery();
			// An empty result gives 0, and -1 is kept for errors.
			if (rs.next()) {
				rows = rs.getInt(1);
			}

			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
  	 * Regresa el numero de registros .
  	 * @param cb 	Clase donde tiene la informacion a construir el criterio de busqueda si es nulo =  seleccion todo .
  	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
  	 * Regresa el numero de registros .
  	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
  	 * Obtiene la fecha actual del servidor de base de datos.
  	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The time comes from the database server clock, not the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
  	 * Obtiene la informacion de un ResultSet mediante su nombre de columna.
  	 * @param rs 	ResultSet.
  	 */
	@Override
	public Zonaslogistica getEntityFromRS(ResultSet rs) throws SQLException {
		// Columns are read by name from the current row, and the cursor is not moved.
		Zonaslogistica o = null;

		if (rs != null) {
			o = new Zonaslogistica();
			o.setIdzona(rs.getInt("idzona"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}

		return null;
	}

	/**
  	 * Obtiene la informacion de un ResultSet mediante el alias del join.
  	 * @param rs 	ResultSet.
  	 * @param index 	Indice de columna.
  	 * @param join 	Datos del iterator de join.
  	 * @param actual 	Join actual.
  	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Zonaslogistica o = null;

		if (rs != null && join != null) {
			String alias  = null;
			// A given join takes precedence, and otherwise the first join is taken from the
			// iterator, which moves it forward for the later daos.
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Zonaslogistica();
			// Columns are read by alias-qualified label, so the join query must select them under
			// names like alias.idzona.
			o.setIdzona(rs.getInt(alias+".idzona"));
			index++;
			o.setDescripcion(rs.getString(alias+".descripcion"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			// index moves past the six columns of this entity, so a call that starts at 1 hands 7
			// to the next dao.
			index++;
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next join's dao is obtained from the injector and fills the rest of the
				// chain, and only the last dao creates the map that every level then adds its
				// model to.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs,index,join, j);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias,o);
		} 

		return mc;
	}

 	/**
 	 * Builds an UPDATE text for logging that lists only the columns that differ, with the new
 	 * values filled in.
 	 */
 	private String getShortUpdate(Zonaslogistica before, Zonaslogistica after) throws SQLException {
  		ArrayList<Object> lista = new ArrayList<>();
  		String temp = "UPDATE camiones.zonaslogistica SET ";
  		if(before.getIdzona() != after.getIdzona()){
   			temp += "idzona = ?, ";
   			lista.add(after.getIdzona());
  		}
  		if(!before.getDescripcion().equals(after.getDescripcion())){
   			temp += "descripcion = ?, ";
   			lista.add(after.getDescripcion());
  		}
  		if(before.getEstatus() != after.getEstatus()){
   			temp += "estatus = ?, ";
   			lista.add(after.getEstatus());
  		}
  		if(before.getIdpersonal() != after.getIdpersonal()){
   			temp += "idpersonal = ?, ";
   			lista.add(after.getIdpersonal());
  		}
  		// The first branch covers a non-null old value, and the second catches an old null with a
  		// new non-null value, so null to null is not listed.
  		if((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))){
   			temp += "fechamod = ?, ";
   			lista.add(after.getFechamod());
  		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
   			temp += "fechamod = ?, ";
   			lista.add(after.getFechamod());
  		}
  		if((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))){
   			temp += "horamod = ?, ";
   			lista.add(after.getHoramod());
  		}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
   			temp += "horamod = ?, ";
   			lista.add(after.getHoramod());
  		}
  		// When only estatus changed from 1 to 2, the result is "UPDATE camiones.zonaslogistica SET
  		// estatus = 2 WHERE idzona = <id>", with the last ", " removed by the substring.
  		if(!temp.equals("UPDATE camiones.zonaslogistica SET ")){
   			temp = temp.substring(0,temp.length() - 2);
   			temp += " WHERE idzona = ?";
   			lista.add(after.getIdzona());
   			return DBUtils.getQueryFromprepareStatement(temp,lista);
  		}
  		// An empty string means there is no difference between the two objects.
  		return "";
 	}
}
