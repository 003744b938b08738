package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Notacargo_talones;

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
 * DAO para la tabla <b>notacargo_talones</b> del esquema <b>contabilidad</b><br>
 */
public class Notacargo_talonesDao implements GenericDao<Notacargo_talones>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * lastQuery is reset at the start of each operation and then holds the query with its values
	 * filled in, for logging. There is one field per instance, so it shows only the most recent
	 * call.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.notacargo_talones";
	private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.notacargo_talones";
	private static final String FIND_BY_ID = "SELECT * FROM contabilidad.notacargo_talones WHERE no_nota = ? ";
	/**
	 * The INSERT has no column list, so the 11 parameters must be bound in the same order as the
	 * table's columns.
	 */
	private static final String INSERT = "INSERT INTO contabilidad.notacargo_talones VALUES (?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contabilidad.notacargo_talones WHERE no_nota = ? ";
	/**
	 * no_nota is the last parameter, bound after the ten SET values.
	 */
	private static final String UPDATE = "UPDATE contabilidad.notacargo_talones SET cla_talonenvio = ?, metodoenvio = ?, no_guiaenvio = ?, fecharelacion = ?, horarelacion = ?, fechaenvio = ?, horaenvio = ?, idpersonal = ?, fechadocu = ?, horadocu = ? WHERE no_nota = ?";

	@Inject
	public Notacargo_talonesDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	public String getLastQuery() {
		return lastQuery;
	}
	/**
	 * Obtiene el Objeto Notacargo_talones desde la conexion actual que se pidio a Persistencia <br>
	 * @param rs ResultSet actual con el que se creara el objeto Notacargo_talones
	 * @return Notacargo_talones con los datos obtenidos de rs  
	 * @throws SQLException
	 */    
	public Notacargo_talones getEntityFromRS(ResultSet rs) throws SQLException{
		// This reads the row the cursor is on, so the caller must already have called next(). It
		// returns null only when rs is null.
		Notacargo_talones o = null;
		if(rs != null){	
			o = new Notacargo_talones();
			o.setNo_nota(rs.getLong("no_nota"));
			o.setCla_talonenvio(rs.getString("cla_talonenvio"));
			o.setMetodoenvio(rs.getInt("metodoenvio"));
			o.setNo_guiaenvio(rs.getString("no_guiaenvio"));
			o.setFecharelacion(rs.getDate("fecharelacion"));
			o.setHorarelacion(rs.getTime("horarelacion"));
			o.setFechaenvio(rs.getDate("fechaenvio"));
			o.setHoraenvio(rs.getTime("horaenvio"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechadocu(rs.getDate("fechadocu"));
			o.setHoradocu(rs.getTime("horadocu"));}
		return o;
		}
	/**
	 * Obtiene el Objeto ModelMap desde la conexion actual que se pidio a Persistencia, de acuerdo al tipo de ModelMap que se especifica en el objeto que se recibe, tambien se producen los JOINS <br>
	 * @param rs ResultSet actual con el que se creara el objeto ModelMap
	 * @param index int con el indice incial de los campos del ModelMap
	 * @param join Iterator<Join> Lista de Join con la que se produciran los Join para obtener mas de un Objeto 
	 * @param actual Join con la relacion actual que se produce y se usa como alias
	 * @return ModelMap que contiene uno o mas objetos entre ellos el Objeto generico
	 * @throws SQLException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */	
	@SuppressWarnings("unchecked")
	public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Notacargo_talones o = null;
		// The alias comes from actual when it is given, otherwise from the first Join in the
		// iterator. Columns are read as alias.column, so the query from JoinBuilder must label
		// them that way.
		if(rs != null && join != null){
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}	o = new Notacargo_talones();
			o.setNo_nota(rs.getLong(alias+".no_nota"));
			// index goes up once per column, 11 in all, so a call that starts at 1 passes 12 to
			// the next DAO in the chain.
			index++;
			o.setCla_talonenvio(rs.getString(alias+".cla_talonenvio"));
			index++;
			o.setMetodoenvio(rs.getInt(alias+".metodoenvio"));
			index++;
			o.setNo_guiaenvio(rs.getString(alias+".no_guiaenvio"));
			index++;
			o.setFecharelacion(rs.getDate(alias+".fecharelacion"));
			index++;
			o.setHorarelacion(rs.getTime(alias+".horarelacion"));
			index++;
			o.setFechaenvio(rs.getDate(alias+".fechaenvio"));
			index++;
			o.setHoraenvio(rs.getTime(alias+".horaenvio"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechadocu(rs.getDate(alias+".fechadocu"));
			index++;
			o.setHoradocu(rs.getTime(alias+".horadocu"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The next DAO comes from the Guice injector by the class the Join holds. It keeps
				// reading the same row, index and iterator, so it picks up the columns that follow
				// this table's.
				GenericDao<Class> dao = (GenericDao<Class>)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs,index,join,j);
			}
			else mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o); 
		}
		return mc;
	}
	/**
	 * Inserta el Objeto recibido como parametro en la conexion actual que se pidio a Persistencia, de acuerdo al tipo de Notacargo_talones
	 * @param o objeto que contiene los datos para realizar el INSERT
	 * @return (long) key: numero de filas insertadas, -1 si el query no se pudo ejecutar
	 */
	public long create(Notacargo_talones o){ 
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;	
		Connection conn = persistencia.connect(server);
		try{		
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getNo_nota());
			pp.setString(i++, o.getCla_talonenvio());
			pp.setInt(i++, o.getMetodoenvio());
			pp.setString(i++, o.getNo_guiaenvio());
			// java.util.Date values become java.sql.Date and Time with the same milliseconds, and
			// null stays null.
			pp.setDate(i++, (o.getFecharelacion() != null)? new java.sql.Date(o.getFecharelacion().getTime()):null);
			pp.setTime(i++, (o.getHorarelacion() != null)? new java.sql.Time(o.getHorarelacion().getTime()):null);
			pp.setDate(i++, (o.getFechaenvio() != null)? new java.sql.Date(o.getFechaenvio().getTime()):null);
			pp.setTime(i++, (o.getHoraenvio() != null)? new java.sql.Time(o.getHoraenvio().getTime()):null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, (o.getFechadocu() != null)? new java.sql.Date(o.getFechadocu().getTime()):null);
			pp.setTime(i++, (o.getHoradocu() != null)? new java.sql.Time(o.getHoradocu().getTime()):null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// This is the count of rows affected, not a generated key. It is -1 only when an
			// SQLException was caught.
			long key = ps.executeUpdate();
			return key;
		} catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);	
		}
	}


	/**
	 * Actualiza el Objeto recibido como parametro en la conexion actual que se pidio a Persistencia, de acuerdo al tipo de Notacargo_talones
	 * @param obj objeto que contiene los datos para realizar el UPDATE
	 * @return (int) key: numero de filas actualizadas, -1 si no existe el registro o el query no se pudo ejecutar
	 */
	public int edit(Notacargo_talones obj){
		lastQuery = "";
		// The stored row is read first, on its own connection. If no row has this no_nota, the
		// method returns -1 without running the UPDATE. The row that was read is used to build the
		// short form for lastQuery.
		Notacargo_talones original = find(obj);
		if(original != null){
			Notacargo_talones o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;			
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getCla_talonenvio());
				pp.setInt(i++, o.getMetodoenvio());
				pp.setString(i++, o.getNo_guiaenvio());
				pp.setDate(i++, (o.getFecharelacion() != null)? new java.sql.Date(o.getFecharelacion().getTime()):null);
				pp.setTime(i++, (o.getHorarelacion() != null)? new java.sql.Time(o.getHorarelacion().getTime()):null);
				pp.setDate(i++, (o.getFechaenvio() != null)? new java.sql.Date(o.getFechaenvio().getTime()):null);
				pp.setTime(i++, (o.getHoraenvio() != null)? new java.sql.Time(o.getHoraenvio().getTime()):null);
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechadocu() != null)? new java.sql.Date(o.getFechadocu().getTime()):null);
				pp.setTime(i++, (o.getHoradocu() != null)? new java.sql.Time(o.getHoradocu().getTime()):null);
				pp.setLong(i++, o.getNo_nota());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// Once the UPDATE runs, lastQuery is replaced by the short form with only the
				// changed columns. It becomes "" when nothing changed.
				if(key >= 0)
					lastQuery = getShortUpdate(original, o);
				return key;				
			} catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	 * Elimina el registro con el no_nota del Objeto recibido, de acuerdo al tipo de Notacargo_talones en la conexion actual que se pidio a Persistencia
	 * @param o objeto que contiene los datos para realizar el DELETE
	 * @return (int) key: numero de filas eliminadas, -1 si el query no se pudo ejecutar
	 */
	public int remove(Notacargo_talones o){
		// The row is removed by no_nota alone, and no other field of o is used.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getNo_nota());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;	
		} catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);	
		}
	}


	/**
	 * Busca el registro con el no_nota del Objeto recibido, de acuerdo al tipo de Notacargo_talones, en la conexion actual que se pidio a Persistencia
	 * @param o objeto que contiene el no_nota para realizar la busqueda
	 * @return Notacargo_talones Objeto de la tabla, null si no se encontro
	 */
	public Notacargo_talones find(Notacargo_talones o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getNo_nota());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first matching row is used. Both a missing row and an SQLException return
			// null.
			if (!rs.next())return null;
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);			
		}
	}

	/**
	 * Obtiene uno o mas objetos con los datos de la busqueda hecha, de acuerdo al tipo de ModelMap en la conexion actual que se pidio a Persistencia 
	 * @param cb criterio que contiene los parametros para realizar la busqueda
	 * @param jb objeto joinbuilder que contiene todos los joins que se quieren realizar
	 * @return List<ModelMap> lista de uno o mas objetos mappeados con la busqueda
	 */	
	@SuppressWarnings("unchecked")
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder gives an empty list, and any exception gives null. Exception is
		// caught because getMapFromRS also throws reflection exceptions.
		if(jb == null) return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else {
				// With no values, the criteria text is added without WHERE, so it must carry its
				// own clause. With values, " WHERE " is put in front, and the values are bound in
				// list order starting at 1.
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			}

			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				} else lastQuery = jb.toString()+cb.getPreparedCriteria();
			} else lastQuery = jb.toString();
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row gets a new iterator over the join list and starts again at index 1.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if (mm != null)list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);			
		}
	}
	/**
	 * Otiene uno o mas objetos de acuerdo al tipo de Notacargo_talones, con los datos de la busqueda hecha en la conexion actual que se pidio a Persistencia
	 * @param cb criterio que contiene los parametros para realizar la busqueda
	 * @return List<Notacargo_talones> lista de uno o mas objetos del tipo de la consulta hecha
	 */
	public List<Notacargo_talones> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Notacargo_talones o = null;
		List<Notacargo_talones> list = new ArrayList<Notacargo_talones>();
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else {
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			}

			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				} else lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
			} else lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if (o != null)list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);			
		}
	}
	/**
	 * Regresa todos los resultados que concidan en la tabla especificada en la conexion actual que se pidio a Persistencia 
	 * @return List<Notacargo_talones> lista con uno o mas objetos de Notacargo_talones
	 */
	public List<Notacargo_talones> findAll() {
		// A null CriteriaBuilder runs the base SELECT with no filter.
		return findBy(null);
	}

	/**
	 * Regresa el numero de líneas en la tabla, en la conexion actual que se pidio a Persistencia
	 * @param cb objeto criteria que contiene las condiciones que se aplican para obtener un conteo parecido a una busqueda
	 * @param query string con el codigo base para ejecutar en el preparedStatement
	 * @return int con el contenido obtenido desde el ResultSet, -1 si no se ejecuto ningun query 
	 */
	public int getCount(CriteriaBuilder cb, String query) {
		// The caller supplies query as the base text. rows stays 0 when the result has no row, and
		// the method returns -1 on SQLException.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(query);
			else {
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			}

			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				} else lastQuery = query+cb.getPreparedCriteria();
			} else lastQuery = query;
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);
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
	/**
	 * Regresa un conteo de acuerdo a la condicion que recibe como parametros,en la conexion actual que se pidio a Persistencia, de acuerdo al tipo de Notacargo_talones
	 * @param cb objeto criteria que contiene las condiciones que se aplican para obtener un conteo parecido a una busqueda
	 * @return int con el contenido obtenido desde el ResultSet, -1 si no se ejecuto ningun query
	 */
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	/**
	 * Regresa el numero de lineas de la tabla
	 * @see Notacargo_talonesDao#getCount(CriteriaBuilder)
	 * @return int con el contenido obtenido desde el ResultSet, -1 si no se ejecuto ningun query 
	 */
	public int getCount() {
		return getCount(null);
	}
	/**
	 * Obtiene la fecha del servidor, en la conexion actual que se pidio a Persistencia
	 * @return java.util.Date con la fecha y hora del servidor
	 */
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);
		try {
			// This is the time on the database server, not on the JVM. lastQuery is left unchanged
			// here.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next())return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);			
		}
	}
// Arma un UPDATE solo con los campos que cambiaron, para registrarlo como lastQuery
private String getShortUpdate(Notacargo_talones before, Notacargo_talones after) throws SQLException{
ArrayList<Object> lista = new ArrayList<Object>();String temp = "UPDATE contabilidad.notacargo_talones SET ";	
	if(before.getNo_nota() != after.getNo_nota()){
		temp += "no_nota = ?, ";
		lista.add(after.getNo_nota());
	}if(!before.getCla_talonenvio().equals(after.getCla_talonenvio())){
		temp += "cla_talonenvio = ?, ";
		lista.add(after.getCla_talonenvio());
	}if(before.getMetodoenvio() != after.getMetodoenvio()){
		temp += "metodoenvio = ?, ";
		lista.add(after.getMetodoenvio());
	}if(!before.getNo_guiaenvio().equals(after.getNo_guiaenvio())){
		temp += "no_guiaenvio = ?, ";
		lista.add(after.getNo_guiaenvio());
	}if(before.getFecharelacion() != null && !before.getFecharelacion().equals(after.getFecharelacion())){
		temp += "fecharelacion = ?, ";
		lista.add(after.getFecharelacion());
	}else if(before.getFecharelacion() != after.getFecharelacion() &&
			(before.getFecharelacion() == null || after.getFecharelacion() == null)){
		temp += "fecharelacion = ?, ";
		lista.add(after.getFecharelacion());
	}if(before.getHorarelacion() != null && !before.getHorarelacion().equals(after.getHorarelacion())){
		temp += "horarelacion = ?, ";
		lista.add(after.getHorarelacion());
	}else if(before.getHorarelacion() != after.getHorarelacion() &&
			(before.getHorarelacion() == null || after.getHorarelacion() == null)){
		temp += "horarelacion = ?, ";
		lista.add(after.getHorarelacion());
	}if(before.getFechaenvio() != null && !before.getFechaenvio().equals(after.getFechaenvio())){
		temp += "fechaenvio = ?, ";
		lista.add(after.getFechaenvio());
	}else if(before.getFechaenvio() != after.getFechaenvio() &&
			(before.getFechaenvio() == null || after.getFechaenvio() == null)){
		temp += "fechaenvio = ?, ";
		lista.add(after.getFechaenvio());
	}if(before.getHoraenvio() != null && !before.getHoraenvio().equals(after.getHoraenvio())){
		temp += "horaenvio = ?, ";
		lista.add(after.getHoraenvio());
	}else if(before.getHoraenvio() != after.getHoraenvio() &&
			(before.getHoraenvio() == null || after.getHoraenvio() == null)){
		temp += "horaenvio = ?, ";
		lista.add(after.getHoraenvio());
	}if(before.getIdpersonal() != after.getIdpersonal()){
		temp += "idpersonal = ?, ";
		lista.add(after.getIdpersonal());
	}if(before.getFechadocu() != null && !before.getFechadocu().equals(after.getFechadocu())){
		temp += "fechadocu = ?, ";
		lista.add(after.getFechadocu());
	}else if(before.getFechadocu() != after.getFechadocu() &&
			(before.getFechadocu() == null || after.getFechadocu() == null)){
		temp += "fechadocu = ?, ";
		lista.add(after.getFechadocu());
	}if(before.getHoradocu() != null && !before.getHoradocu().equals(after.getHoradocu())){
		temp += "horadocu = ?, ";
		lista.add(after.getHoradocu());
	}else if(before.getHoradocu() != after.getHoradocu() &&
			(before.getHoradocu() == null || after.getHoradocu() == null)){
		temp += "horadocu = ?, ";
		lista.add(after.getHoradocu());
	}if(!temp.equals("UPDATE contabilidad.notacargo_talones SET ")){
		// This drops the trailing ", " left by the last column.
		temp = temp.substring(0, temp.length()-2);
		temp += " WHERE no_nota = ?";
		lista.add(after.getNo_nota());
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}else
		return "";
}
}
