package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Clasificacion_viajes;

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
 * Proporciona la comunicación del modelo con la información contenida en la base de datos,utiliza el {@link Clasificacion_viajesDao} que implementa la interfaz
 *  {@link GenericDao} para el mapeo de encapsular la información y poder agregarla en una Lista o en un Objeto y poder regresarlo.
 *
 */
public class Clasificacion_viajesDao implements GenericDao<Clasificacion_viajes> {

	/**
     * Proveedor de las conexiones a la base de datos
    */
	protected Persistencia persistencia;
	protected String server;
	
	/**
	 * Overwritten by every call with the last statement and its parameters filled in. Concurrent
	 * calls on one instance overwrite each other's text.
	 */
	protected String lastQuery = "";
	
	// Constantes para poder hacer las consultas a la base de datos necesarias
	private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.clasificacion_viajes";
	private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.clasificacion_viajes";
	private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.clasificacion_viajes "
											+"WHERE idclasificacion_viajes = ? ";
	/**
	 * No column list is given, so the eight values must follow the table's column order. The null
	 * lets the database assign idclasificacion_viajes.
	 */
	private static final String INSERT = "INSERT INTO rutaslogisticas.clasificacion_viajes VALUES (null,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM rutaslogisticas.clasificacion_viajes "
											+"WHERE idclasificacion_viajes = ? ";
	private static final String UPDATE = "UPDATE rutaslogisticas.clasificacion_viajes SET idTipo_clasificacion = ?, prioridad = ?,"
			+" idCatalogo_viaje = ?, estatus = ?, idOficina = ?, idPersonal = ?, fechaMod = ?, horaMod = ?"
			+" WHERE idclasificacion_viajes = ?";


	@Inject
	public Clasificacion_viajesDao(
		Persistencia persistencia, 
		@Named("Server23") String server) {
	
		this.persistencia = persistencia;
		this.server = server;
	}
	public String getLastQuery(){
		return lastQuery;
	}

	/**
	 * Crea una sentencia para ingresar un nuevo viaje en la tabla clasificacion_viajes
	 * Se va a generar un INSERT de acuerdo a la información proporcionada con el parametro o, el cual contiene los datos a ingresar
	 * @return La llave generada, o el numero de registros insertados si no se generó llave; -1 si ocurrió un error
	 */
	@Override
	public long create(Clasificacion_viajes o) {
		// Cleared first so a failure logs nothing from an earlier call.
		lastQuery = "";
		PreparedStatement ps = null; 
		ResultSet rs = null;
		// Each method opens its own connection to the injected server and closes it in finally.
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdTipo_clasificacion());   
			pp.setInt(i++, o.getPrioridad());   
			pp.setInt(i++, o.getIdCatalogo_viaje());   
			pp.setInt(i++, o.getEstatus());   
			pp.setString(i++, o.getIdOficina());   
			pp.setInt(i++, o.getIdPersonal());   
			// Date and time are rebuilt from the millisecond value as java.sql types. A null field
			// is stored as SQL null.
			pp.setDate(i++, o.getFechaMod() != null ? new java.sql.Date(o.getFechaMod().getTime()) : null); 
			pp.setTime(i++, o.getHoraMod() != null ? new java.sql.Time(o.getHoraMod().getTime()) : null);

			// Set before execution so the catch block logs the statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			// key starts as the affected-row count and is replaced only when the driver returns a
			// generated key.
			long key = ps.executeUpdate();

			rs = ps.getGeneratedKeys();    
			if (rs.next()) {
				key = rs.getLong(1);
			}

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(
				getClass(), 
				Level.SEVERE, 
				ex, 
				lastQuery, 
				Thread.currentThread().getStackTrace());
		}
		finally{
			DBUtils.close(rs); 
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		// Reached only after an SQLException has been logged.
		return -1;
	}

	/**
	 * Permite modificar los campos del registro que coincida con el id de obj
	 * Para conocer cuáles de los campos van a ser modificados, el método primero buscará
	 * la informacion actual en la base de datos para tenerla como Objeto referencia, 
	 * ejecutara el UPDATE y dejará en lastQuery solo los campos que cambiaron
	 * @param obj Objeto que contiene la información a ser modificada
	 * @return regresará el número de registros que fueron modificados, o -1 si el registro
	 * no existe o si ocurrió un error
	 */
	@Override
	public int edit(Clasificacion_viajes obj) {
		lastQuery = "";
		// The current row is read first, both to confirm it exists and to compare against later. A
		// missing id returns -1 without running the UPDATE.
		Clasificacion_viajes original = find(obj);
		if(original != null){
			Clasificacion_viajes o = obj;
			PreparedStatement ps = null; 
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				
				int i = 1;
				pp.setInt(i++, o.getIdTipo_clasificacion());   
				pp.setInt(i++, o.getPrioridad());   
				pp.setInt(i++, o.getIdCatalogo_viaje());   
				pp.setInt(i++, o.getEstatus());   
				pp.setString(i++, o.getIdOficina());   
				pp.setInt(i++, o.getIdPersonal());   
				pp.setDate(i++, o.getFechaMod() != null ? new java.sql.Date(o.getFechaMod().getTime()) : null); 
				pp.setTime(i++, o.getHoraMod() != null ? new java.sql.Time(o.getHoraMod().getTime()) : null);
				// The id is bound ninth to fill the WHERE placeholder after the eight SET values.
				pp.setInt(i++, o.getIdclasificacion_viajes()); 
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();

				if(key >= 0){
					// On success lastQuery is replaced by the shortened statement. If no field
					// changed it ends up as "".
					lastQuery = getShortUpdate(original, o);
				}

				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(
					getClass(), 
					Level.SEVERE, 
					ex, 
					lastQuery, 
					Thread.currentThread().getStackTrace());
			}
			finally{
				DBUtils.close(rs); 
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Borra de la base de datos un Objeto que coincida con el id del ojeto proporcionado por el valor
	 * @return Regresará el número de registros afectados, o -1 si ocurrió un problema,
	 * en cuyo caso se registrará en el log
	 */
	@Override
	public int remove(Clasificacion_viajes o) {
		lastQuery = "";
		PreparedStatement ps = null; 
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdclasificacion_viajes());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();
			// 0 when no row has that id.
			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(
				getClass(), 
				Level.SEVERE, 
				ex, 
				lastQuery, 
				Thread.currentThread().getStackTrace());

		} finally{
			DBUtils.close(rs); 
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Como uso interno para saber si la información contenida en el Objeto existe en la base de datos
	 * generará un SELECT buscando por el id, si este es encontrado, regresará el objeto obtenido,
	 * en otro caso si el id especificado no es encontrado regresará NULL indicando que la información
	 * aún no existe en la base de datos
	 * @param o Es el Objeto que contiene la información necesaria para encontrar coincidencias en 
	 * la base de datos
	 * @return El Objeto con los valores modelo obtenidos en la fila encontrados o NULL
	 */
	@Override
	public Clasificacion_viajes find(Clasificacion_viajes o) {
		lastQuery = "";
		PreparedStatement ps = null; 
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdclasificacion_viajes());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			// Returns a new object built from the row, not the argument passed in.
			o = getEntityFromRS(rs);
			return o;

		} catch (SQLException ex) {
			LoggerUtils.printLog(
				getClass(), 
				Level.SEVERE, 
				ex, 
				lastQuery, 
				Thread.currentThread().getStackTrace());

		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Obtendrá toda la información de acuerdo a los criterios proporcionados por cb, hará un query ya listo para usar 
	 * y podrá obtener todas las coincidencias que se tengan en la base de datos. 
	 *@param cb Es el mapa de criterios abstracto que será traducido en la condición del select
	 *@param jb Son los valor es que servirán para aplicar los joins necesarios
	 * @return regresará una List de ModelMap con los modelos obtenidos en cada fila,
	 * una lista vacía si jb es nulo o null si ocurrió un error
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Returns before lastQuery is reset, so after a null jb lastQuery still holds the previous
		// call's statement.
		if(jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null; 
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// " WHERE " is inserted only when there are values to bind. Otherwise the criteria
			// text is appended as is, so it must bring its own leading space and keyword.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE "
						+ cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() 
						+ cb.getPreparedCriteria());

			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound in list order starting at 1, so they must match the order
					// of the ? in getPreparedCriteria.
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() 
						+ " WHERE " 
						+ cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
			else
				lastQuery = jb.toString(); 

			rs = ps.executeQuery();
			while(rs.next()){
				// The iterator is passed through so each dao in the join chain consumes one Join.
				// index 1 is where the root model's columns begin.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}

		} catch (Exception ex) {
			LoggerUtils.printLog(
				getClass(), 
				Level.SEVERE, 
				ex, 
				lastQuery, 
				Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Obtendrá toda la información de acuerdo a los criterios proporcionados por cb, hará un query ya listo para usar 
	 * y podrá obtener todas las coincidencias que se tengan en la base de datos. 
	 *@param cb Es el mapa de criterios abstracto que será traducido en la condición del select
	 * @return regresará una List ArrayList que contendrá los Objetos con la información en cada uno de ellos
	 */
	@Override
	public List<Clasificacion_viajes> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Clasificacion_viajes o = null; 
		List<Clasificacion_viajes> list = new ArrayList<Clasificacion_viajes>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
						+ cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE 
						+ cb.getPreparedCriteria());

			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE 
							+ " WHERE " 
							+ cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				lastQuery = FIND_BY_BASE; 

			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}

		} catch (SQLException ex) {
			LoggerUtils.printLog(
				getClass(), 
				Level.SEVERE, 
				ex, 
				lastQuery, 
				Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Obtendrá toda la información de la base de datos en la tabla donde se encuentra el modelo
	 *@return regresará una List con los Objetos obtenidos de la base de datos
	 */
	@Override
	public List<Clasificacion_viajes> findAll() {
		// A null builder reads the whole table with no WHERE clause.
		return findBy(null);
	}

	/**
	 * Obtendrá el número de registros de la tabla especificado por query
	 * @param query es la consulta especificada para obtener el número de datos en la base,
	 *  generalmente es un SELECT COUNT(*) donde regresa el valor en la primera fila de un SELECT en la
	 *   base de datos
	 * @param cb Es el mapa de criterios abstracto que será traducido en la condición del select
	 * @return regresará el número obtenido de la base de datos, en otro caso será -1 si ocurrió un error
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// If the count query returns no row, the result is 0, not -1.
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + 
						" WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());

			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + 
							" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = query + cb.getPreparedCriteria();
			}
			else
				lastQuery = query; 

			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);

			return rows;

		} catch (SQLException ex) {
			LoggerUtils.printLog(
				getClass(), 
				Level.SEVERE, 
				ex, 
				lastQuery, 
				Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Obtendrá el número de registros de la tabla especificado por query
	 * @param cb Es el mapa de criterios abstracto que será traducido en la condición del select
	 * @return regresará el número obtenido de la base de datos, en otro caso será -1 si ocurrió un error
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		// The criteria are appended to the fixed COUNT query in the same way findBy appends them.
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Obtendrá el número de registros de la tabla en la base de datos
	 * @return regresará el número obtenido de la base de datos, en otro caso será -1 si ocurrió un error
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Obtendrá la fecha actual del servidor de base de datos
	 * @return regresará date con la información obtenida.
	 */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		// This method leaves lastQuery untouched and logs its own query text on failure.
		String query = "SELECT CURRENT_TIMESTAMP";
		try {
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(
				getClass(), 
				Level.SEVERE, 
				ex, 
				query, 
				Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	} 


	/**
	 * Obtiene la fila actual de un ResultSet para obtener la información contenida en
	 * cada una de las columnas del modelo por su nombre
	 * @param rs ResultSet obtenido de una consulta a la base de datos hecha previamente
	 * @return Un Objeto con la información obtenida y encapsulada
	 * @throws SQLException En caso de ocurrir algún error al obtener la información
	 */
	@Override
	public Clasificacion_viajes getEntityFromRS(ResultSet rs) throws SQLException {
		Clasificacion_viajes o = null;
		// A null ResultSet yields null instead of an empty model.
		if(rs != null){
			o = new Clasificacion_viajes();
			o.setIdclasificacion_viajes(rs.getInt("idclasificacion_viajes"));   
			o.setIdTipo_clasificacion(rs.getInt("idTipo_clasificacion"));   
			o.setPrioridad(rs.getInt("prioridad"));   
			o.setIdCatalogo_viaje(rs.getInt("idCatalogo_viaje"));   
			o.setEstatus(rs.getInt("estatus"));   
			o.setIdOficina(rs.getString("idOficina"));   
			o.setIdPersonal(rs.getInt("idPersonal"));   
			o.setFechaMod(rs.getDate("fechaMod"));   
			o.setHoraMod(rs.getTime("horaMod"));  
			return o;
		}
		return null;
	}
	
	/**
	 * Obtiene la fila actual de un ResultSet para obtener la información contenida en
	 * cada una de las columnas del modelo, usando el alias del join como prefijo
	 * @param rs ResultSet obtenido de una consulta a la base de datos hecha previamente
	 * @param index contador de columnas leídas, se incrementa por cada columna del modelo
	 * y se pasa al siguiente dao del join
	 * @param join iterador de Join de donde se obtendran los dao necesarios para hacer el ModelMap
	 * @param actual es el join sobre el dao actual
	 * @return Un ModelMap con los modelos obtenidos y encapsulados
	 * @throws SQLException En caso de ocurrir algún error al obtener la información
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
			throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Clasificacion_viajes o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null) {
				alias = actual.getAlias();
			}
			else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Clasificacion_viajes();
			// Reads the nine columns by "alias.column" label and counts each one in index, so a
			// root call with index 1 hands 10 to the next dao. The columns must stay in step with
			// the dao's own column list.
			o.setIdclasificacion_viajes(rs.getInt(alias + ".idclasificacion_viajes"));   
			index++;
			o.setIdTipo_clasificacion(rs.getInt(alias + ".idTipo_clasificacion"));   
			index++;
			o.setPrioridad(rs.getInt(alias + ".prioridad"));   
			index++;
			o.setIdCatalogo_viaje(rs.getInt(alias + ".idCatalogo_viaje"));   
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));   
			index++;
			o.setIdOficina(rs.getString(alias + ".idOficina"));   
			index++;
			o.setIdPersonal(rs.getInt(alias + ".idPersonal"));   
			index++;
			o.setFechaMod(rs.getDate(alias + ".fechaMod"));   
			index++;
			o.setHoraMod(rs.getTime(alias + ".horaMod"));  
			index++;
			// Each dao takes the next Join from the shared iterator. The last dao in the chain
			// creates the ModelMap, and every dao adds its model under its alias as the recursion
			// returns.
			if(join.hasNext()) {
				Join j = join.next();
				// A Join without a dao class cannot be followed, so building the map stops with an
				// unchecked exception.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao  = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a log-only UPDATE listing just the fields that differ between the stored row and the
	 * new values, with the id as the last parameter. It returns "" when nothing differs.
	 */
	private String getShortUpdate(Clasificacion_viajes before, Clasificacion_viajes after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE rutaslogisticas.clasificacion_viajes SET ";
		if(before.getIdclasificacion_viajes() != after.getIdclasificacion_viajes()){
			temp+= "idclasificacion_viajes = ?, ";
			lista.add(after.getIdclasificacion_viajes()); 
		}
		if(before.getIdTipo_clasificacion() != after.getIdTipo_clasificacion()){
			temp+= "idTipo_clasificacion = ?, ";
			lista.add(after.getIdTipo_clasificacion()); 
		}
		if(before.getPrioridad() != after.getPrioridad()){
			temp+= "prioridad = ?, ";
			lista.add(after.getPrioridad()); 
		}
		if(before.getIdCatalogo_viaje() != after.getIdCatalogo_viaje()){
			temp+= "idCatalogo_viaje = ?, ";
			lista.add(after.getIdCatalogo_viaje()); 
		}
		if(before.getEstatus() != after.getEstatus()){
			temp+= "estatus = ?, ";
			lista.add(after.getEstatus()); 
		}
		if(!before.getIdOficina().equals(after.getIdOficina())){
			temp+= "idOficina = ?, ";
			lista.add(after.getIdOficina()); 
		}
		if(before.getIdPersonal() != after.getIdPersonal()){
			temp+= "idPersonal = ?, ";
			lista.add(after.getIdPersonal()); 
		}
		// The first branch covers a stored date that differs from the new one. The second covers a
		// stored null against a new value. When both are null, neither branch adds the field.
		if(before.getFechaMod() != null && !before.getFechaMod().equals(after.getFechaMod())){
			temp+= "fechaMod = ?, ";
			lista.add(after.getFechaMod()); 
		} else if(before.getFechaMod() != after.getFechaMod() && 
				(before.getFechaMod() == null || after.getFechaMod() == null)){
			temp+= "fechaMod = ?, ";
			lista.add(after.getFechaMod());
		}
		if(before.getHoraMod() != null && !before.getHoraMod().equals(after.getHoraMod())){
			temp+= "horaMod = ?, ";
			lista.add(after.getHoraMod()); 
		} else if(before.getHoraMod() != after.getHoraMod() && 
				(before.getHoraMod() == null || after.getHoraMod() == null)){
			temp+= "horaMod = ?, ";
			lista.add(after.getHoraMod());
		}
		// The text still equals the bare prefix only when no field changed.
		if(!temp.equals("UPDATE rutaslogisticas.clasificacion_viajes SET ")){
			// Drops the trailing ", " left by the last SET entry before the WHERE clause is added.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idclasificacion_viajes = ?";
			lista.add(after.getIdclasificacion_viajes());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
