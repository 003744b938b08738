package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Prioridad_gasolineras;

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

/**
* Clase para la comunicacion a BD con la tabla prioridad_gasolineras
**/

public class Prioridad_gasolinerasDao implements GenericDao<Prioridad_gasolineras>{

	//Objeto para manejo de conexiones a BD
	protected Persistencia persistencia;
	//Servidor al que se conectar√° para realizar operaciones CRUD
	protected String server;
	//Variable que almacena la √∫ltima sentencia SQL generada
	protected String lastQuery="";
	//String para retornar el total de registros obtenidos en cualquier consulta
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.prioridad_gasolineras";
	//String para consultar los registros
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.prioridad_gasolineras";
	//String para buscar un registro por ID
	private static final String FIND_BY_ID = "SELECT * FROM camiones.prioridad_gasolineras WHERE idprioridad_gasolineras = ? ";
	//String para insertar un registro a la BD
	private static final String INSERT = "INSERT INTO camiones.prioridad_gasolineras VALUES (null,?,?,?)";
	//String para eliminar un registro de la BD
	private static final String DELETE = "DELETE FROM camiones.prioridad_gasolineras WHERE idprioridad_gasolineras = ? ";
	//String para actualizar un registro de BD
	private static final String UPDATE = "UPDATE camiones.prioridad_gasolineras SET idgasolinera = ?, idoficina = ?, prioridad = ? WHERE idprioridad_gasolineras = ?";	

	/**
	* Constructor para inyección de persistencia y del servidor con nombre Server13
	* @param persistencia - Objeto que proporciona métodos de conexión a bases de datos
	* @param server - String que indica a cuál servidor de base de datos tendrá acceso
	**/
	@Inject
	public Prioridad_gasolinerasDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia=persistencia;
		this.server=server;
	}

	/**
	* Metodo para obtener la última sentencia SQL generada
	**/
    public String getLastQuery() {
        // Every public query method overwrites this field, so it holds only the SQL of the most
        // recent call made on this instance.
        return lastQuery;
    }

    /**
     * Metodo para guardar un nuevo registro en BD
     * @param 	obj currentobjeto a registrar
     * @return id generado a partir del registro en BD, -1 en caso de error
     */
	@Override
	public long create(Prioridad_gasolineras obj) {
		//Inicializando en null los objetos de manejo de datos
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		//Establecer conexion en base a persistencia
		Connection conn = persistencia.connect(this.server);

		try{
			//Armando SQL a ejecutar
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			//llamando a clase para manejar pparˆmetros de sentencia SQL
			PreparedParams pp = new PreparedParams(ps);
			//Estableciendo parˆmetros
			int i = 1;
			// Binding order must follow the table's column order after the leading null in INSERT,
			// which leaves the id to the database.
			pp.setInt(i++, obj.getIdgasolinera());
			pp.setString(i++, obj.getIdoficina());
			pp.setString(i++, obj.getPrioridad());
			//Almacenando la sentencia SQL a ejecutar
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			//Ejecutando sentencia y obteniendo ID generado
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()){
				key = rs.getLong(1);
			}
			return key;
		}catch(SQLException ex){
			// On failure the SQL text already stored in lastQuery is logged and the method falls
			// through to return -1.
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			// Each resource is closed in finally so the connection is released on both the success
			// and the error path.
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
     * Metodo para editar un registro en BD
     * @param 	obj currentobjeto a actualizar
     * @return numero de registros afectados, -1 si no existe o en caso de error
     */
	@Override
	public int edit(Prioridad_gasolineras obj) {
		//Inicializando en null los objetos de manejo de datos
		lastQuery = "";
		//Buscar registro para detectar cambios
		Prioridad_gasolineras original = find(obj);
		if(original != null){
			Prioridad_gasolineras o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			//Establecer conexion en base a persistencia
			Connection conn = persistencia.connect(this.server);
			try{
				//Armando SQL a ejecutar
				ps = conn.prepareStatement(UPDATE);
				//llamando a clase para manejar pparˆmetros de sentencia SQL
				PreparedParams pp = new PreparedParams(ps);
				//Estableciendo parˆmetros
				int i = 1;
				// The first three values fill the SET list and the id fills the WHERE, matching
				// the order of the placeholders in UPDATE.
				pp.setInt(i++, o.getIdgasolinera());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getPrioridad());
				pp.setInt(i++, o.getIdprioridad_gasolineras());
				//Almacenando la sentencia SQL a ejecutar
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				//Ejecutando sentencia
				int key = ps.executeUpdate();
				//Detectando cambios para generar version corta de sentencia
				if(key >= 0){
					// On success lastQuery is replaced by the short form, holding only the changed
					// columns. It becomes "" when the new values match the stored row.
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else
			return -1;
	}

	/**
     * Metodo para eliminar un registro de BD
     * @param 	obj currentobjeto a eliminar
     * @return numero de registros eliminados, -1 en caso de error
     */
	@Override
	public int remove(Prioridad_gasolineras obj) {
		//Inicializando en null los objetos de manejo de datos
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		//Objeto para manejar la conexiÛn
		Connection conn = persistencia.connect(this.server);
		try{
			//Armando SQL a ejecutar
			ps = conn.prepareStatement(DELETE);
			//llamando a clase para manejar pparˆmetros de sentencia SQL
			PreparedParams pp = new PreparedParams(ps);
			//Estableciendo parˆmetros
			int i = 1;
			pp.setInt(i++, obj.getIdprioridad_gasolineras());
			//Almacenando la sentencia SQL a ejecutar
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			//Ejecutando sentencia
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
     * Metodo para obtener registro por ID
     * @param 	obj currentobjeto a buscar
     * @return entidad generada a partir del registro en BD
     */
	@Override
	public Prioridad_gasolineras find(Prioridad_gasolineras obj) {
		//Inicializando en null los objetos de manejo de datos
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		//Objeto para manejar la conexiÛn
		Connection conn = persistencia.connect(this.server);
		try{
			//Armando SQL a ejecutar
			ps = conn.prepareStatement(FIND_BY_ID);
			//llamando a clase para manejar pparˆmetros de sentencia SQL
			PreparedParams pp = new PreparedParams(ps);
			//Estableciendo parˆmetros
			int i = 1;
			pp.setInt(i++, obj.getIdprioridad_gasolineras());
			//Almacenando la sentencia SQL a ejecutar
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			//Obteniendo resultados
			rs = ps.executeQuery();
			// Null is returned both when no row has that id and on SQLException.
			if(!rs.next())
				return null;
			//Obteniendo objeto desde ResultSet
			obj = getEntityFromRS(rs);
			return obj;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
     * Metodo para obtener registros por JOIN
     * @param 	cb Clase creada a partir de CriterÌa api que contiene la cadena para ser agregada a la sentencia WHERE, en caso de ser nula se dejara la sentencia WHERE fuera.
	 * @param 	jb Clase creada a partir de JoinBuilder api que contiene la cadena para ser agregada a la sentencia JOIN, en caso de ser nula se retorna una lista vacia
     * @return entidades generadas a partir de los registros en BD
     */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder gives an empty list without touching the database. Any exception
		// during the query gives null.
		if(jb == null)
			return new ArrayList<>();
		//Inicializando en null los objetos de manejo de datos
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		//Objeto para manejar la conexiÛn
		Connection conn = persistencia.connect(this.server);
		try{
			//Armando SQL a ejecutar dependiendo si se tiene una clausula WHERE o no
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			//Agregando parˆmetros de sentencia WHERE si es que existe
			int i = 1;
			if(cb != null){
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
					// Values are bound from index 1 in list order, so they must match the order of
					// the placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				lastQuery= jb.toString();
			}
			//Obteniendo resultados
			rs = ps.executeQuery();
			while (rs.next()) {
				//Obteniendo objeto ModelMap desde ResultSet
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null){
					list.add(mm);
				}
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
     * Metodo para obtener registros
     * @param cb CriterÌa que contiene la cadena para ser agregada a la sentencia WHERE, en caso de ser nula se obtienen todos los registros
     * @return entidadees generadas a partir de los registros en BD
     */
	@Override
	public List<Prioridad_gasolineras> findBy(CriteriaBuilder cb) {
		//Inicializando en null los objetos de manejo de datos
		lastQuery = "";
		Prioridad_gasolineras o = null;
		List<Prioridad_gasolineras> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		//Objeto para manejar la conexiÛn
		Connection conn = persistencia.connect(this.server);
		try{
			//Armando SQL a ejecutar dependiendo si se tiene una clausula WHERE o no
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			//Agregando parˆmetros de sentencia WHERE si es que existe
			int i = 1;
			if(cb != null){
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				lastQuery= FIND_BY_BASE;
			}
			//Obteniendo resultados
			rs = ps.executeQuery();
			while (rs.next()) {
				//Obteniendo objeto desde ResulSet
				o = getEntityFromRS(rs);
				if(o!=null){
					list.add(o);
				}
			}
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
     * Metodo para obtener todos los registros de BD
     * @return entidadees generadas a partir de los registros en BD
     */
	@Override
	public List<Prioridad_gasolineras> findAll() {
		// A null criteria reads every row with FIND_BY_BASE, and null is returned on error.
		return findBy(null);
	}

	/**
	 * Metodo para obtener el total de registros con CriterÌa y sentencia SQL personalizada
	 * @param	cb : CriterÌa , en caso de ser nula se ejecuta la sentencia sin clausula WHERE
	 * @param	query : Sentencia SQL a ejecutar
	 **/
	public int getCount(CriteriaBuilder cb, String query){
		//Inicializando en null los objetos de manejo de datos
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		//Objeto para manejar la conexiÛn
		Connection conn = persistencia.connect(this.server);
		try{
			//Armando SQL a ejecutar dependiendo si se tiene una clausula WHERE o no
			if (cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			//Agregando parˆmetros de sentencia WHERE si es que existe
			int i = 1;
			if(cb != null){
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			//Obteniendo resultados
			rs = ps.executeQuery();
			// Zero is returned when the query yields no row, and -1 on SQLException. The query's
			// first column must be readable as an int.
			if (rs.next()){
				//Obteniendo total
				rows = rs.getInt(1);
			}
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Metodo para obtener el total de registros con CriterÌa
	 * @param	cb : CriterÌa , en caso de ser nula se cuentan todos los registros
	 **/
	public int getCount(CriteriaBuilder cb){
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Metodo para obtener el total de registros
	 **/
	public int getCount(){
		return getCount(null);
	}

	/**
     * Metodo para obtener la fecha y hora de la base de datos
     * @return fecha generada a partir de la BD
     */
	@Override
	public Date getCurrentDate() {
		//Inicializando en null los objetos de manejo de datos
		PreparedStatement ps = null;
		ResultSet rs = null;
		//Objeto para manejar la conexiÛn
		Connection conn = persistencia.connect(this.server);
		try{
			//Armando SQL a ejecutar de obtener fecha y hora del servidor
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			//Obteniendo resultados
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			Date o = rs.getTimestamp(1);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
     * Metodo para obtener currentobjeto por registro de BD
     * @param 	rs ResultSet con datos de la sentencia SQL actual
     * @return objeto entidad generado a partir del registro en BD
     */
	@Override
	public Prioridad_gasolineras getEntityFromRS(ResultSet rs) throws SQLException {
		Prioridad_gasolineras o = null;
		if(rs!=null){
			// Columns are read by plain name from the current row, so the caller must already have
			// moved rs onto a row.
			o = new Prioridad_gasolineras();
			o.setIdprioridad_gasolineras(rs.getInt("idprioridad_gasolineras"));
			o.setIdgasolinera(rs.getInt("idgasolinera"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setPrioridad(rs.getString("prioridad"));
			return o;
		}
		return null;
	}

	/**
     * Metodo para armar el ModelMap de un registro con JOIN, delegando al dao de cada join siguiente
     */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Prioridad_gasolineras o = null;
		if(rs!=null && join!=null){
			String alias = null;
			// Only the first call gets actual as null and takes its alias from the first join.
			// Calls further down the chain get their own Join through actual.
			if(actual!=null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Prioridad_gasolineras();
			// Columns are read by "alias.column" labels, so the SELECT built by JoinBuilder must
			// expose them under those names. Index only advances by the four columns read here
			// before being handed to the next dao.
			o.setIdprioridad_gasolineras(rs.getInt(alias+".idprioridad_gasolineras"));
			index++;
			o.setIdgasolinera(rs.getInt(alias+".idgasolinera"));
			index++;
			o.setIdoficina(rs.getString(alias+".idoficina"));
			index++;
			o.setPrioridad(rs.getString(alias+".prioridad"));
			index++;

			if(join.hasNext()){
				Join j = join.next();
				// Every join after the first must name a dao class, which is then taken from the
				// injector to read its own columns.
				if(j.getDao()==null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// The model is added after the recursion returns, so the map is created by the last
			// dao in the chain and filled on the way back.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
     * Metodo para obtener la versi√≥n corta actualiza un registro al ser comparado con una entidad previa
     * @param 	before entidad previa a la actualizar
	 * @param 	after currentobjeto con datos actualizados
     * @return current SQL de actualizacion
     */
	private String getShortUpdate(Prioridad_gasolineras before, Prioridad_gasolineras after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.prioridad_gasolineras SET ";
		// Before's idoficina and prioridad must be non-null, since equals is called on them. Only
		// changed columns are listed: if only prioridad changed, the result is "UPDATE
		// camiones.prioridad_gasolineras SET prioridad = ? WHERE idprioridad_gasolineras = ?" with
		// two values bound.
		if(before.getIdprioridad_gasolineras() != after.getIdprioridad_gasolineras()){
			temp+="idprioridad_gasolineras = ?, ";
			lista.add(after.getIdprioridad_gasolineras());
		}
		if(before.getIdgasolinera() != after.getIdgasolinera()){
			temp+="idgasolinera = ?, ";
			lista.add(after.getIdgasolinera());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp+="idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(!before.getPrioridad().equals(after.getPrioridad())){
			temp+="prioridad = ?, ";
			lista.add(after.getPrioridad());
		}		
		
		// The text still equals the bare prefix only when no column differed. In that case an
		// empty string is returned instead of an UPDATE with an empty SET list.
		if(!temp.equals("UPDATE camiones.prioridad_gasolineras SET ")){
			// Cuts the trailing ", " left by the last appended column, which is two characters.
			temp = temp.substring(0, temp.length()-2);
			temp+=" WHERE idprioridad_gasolineras = ?";
			lista.add(after.getIdprioridad_gasolineras());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}
}
