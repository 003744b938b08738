package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Ciudadtarifa;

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
import java.util.logging.Level;

/**
 * Data access for talones.ciudadtarifa, where a row is identified by idzona plus idciudad. Every
 * call opens its own connection to server and closes it before returning. SQL errors are logged
 * and reported as -1 or null instead of being thrown.
 */
public class CiudadtarifaDao implements GenericDao<Ciudadtarifa> {
	
	protected Persistencia persistencia;
	protected String server;//Nombre del servidor que se usará para conectarse a la base de datos
	protected String lastQuery = "";
	/*-------------------------Static Queries-------------------------*/
	//Contamos los registros de la tabla ciudadtarifa
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.ciudadtarifa";
	//Mandamos a llamar a todos los registros de la tabla ciudadtarifa
	private static final String FIND_BY_BASE = "SELECT * FROM talones.ciudadtarifa";
	//Mandamos a llamar al registro de la tabla ciudadtarifa por el idzona  y idciudad 
	private static final String FIND_BY_ID = "SELECT * FROM talones.ciudadtarifa " +
			"WHERE idzona = ? AND idciudad = ? ";
	//Insertamos todos los valores agregados a la tabla ciudadtarifa
	private static final String INSERT = "INSERT INTO talones.ciudadtarifa "+
			"VALUES (?,?,?,?,?,?)";
	//Eliminamos el registro por medio del idzona  y idciudad  de la tabla ciudadtarifa
	private static final String DELETE ="DELETE FROM talones.ciudadtarifa " +
			"WHERE idzona = ? AND idciudad = ? ";
	//Actualizamos el registro por medio del idzona  y idciudad  de la tabla ciudadtarifa
	private static final String UPDATE = "UPDATE talones.ciudadtarifa "+
			"SET porcentaje = ?, idpersonal = ?, fecha = ?, hora = ? "+
			"WHERE idzona = ? AND idciudad = ?";

	/**
	 * server is the name injected as "Server23" and is used for every connection this dao opens.
	 */
	@Inject
	public CiudadtarifaDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;//Guardamos el objeto de persistencia para obtener conexiones
		this.server = server;//Guardamos el nombre del servidor en donde se encuentra los datos
	}
	//Método para obtener el último comando SQL ejecutado.
	public String getLastQuery() {
		return lastQuery;
	}//fin de método getLastQuery
	//Método de crear
	@Override
	public long create(Ciudadtarifa o) {
		lastQuery = "";//Limpiamos el string de el último comando ejecutado
		PreparedStatement ps = null;//Inicializamos en null los argumentos que ejecutaran la query
		ResultSet rs = null;//Inicializamos en null los datos que obtendremos al ejecutar la query
		//Iniciamos la conexión al servidor guardado en la variable.
		Connection conn = persistencia.connect(server);
		try {
			//Preparamos la sentencia con la sentencia insert especificada anteriormente
			ps = conn.prepareStatement(INSERT);
			//Creamos el objeto para mandar los datos a la sentencia
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;//Nos ayuda a identificar los parametros
			//Mandamos el objeto
			pp.setInt(i++, o.getIdzona());
			pp.setInt(i++, o.getIdciudad());
			pp.setDouble(i++, o.getPorcentaje());
			pp.setInt(i++, o.getIdpersonal());
			// A java.util.Date is converted to its java.sql type, and null is passed through
			// unchanged.
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			/*
			 * En esta parte se obtiene todos los parametros del objeto pp
			 * para posteriormente especificar de manera comprensible el comando SQL que se enviara al servidor.
			 * De modo que usaremos el m\u00e9todo getQueryFromprepareStatement
			 * para obtener de una forma comprensible el comando SQL ejecutado al servidor, 
			 * por parte de una clase Utils.
			 */
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			//Mandamos la sentencia al servidor para que ejecute el querie
			long key = ps.executeUpdate();
			//Retornamos la cantidad de registros afectados por el querie
		return key;
		} catch (SQLException ex) {
			//En caso de haber un error, los datos especificados se empezarán a mandar usando el sistema de reportes
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;//Si es -1, significa que hubo un error interno de SQL
		} finally {
			//Cerramos todos los recursos, para liberar la memoria
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}//fin método create

	@Override
	public int edit(Ciudadtarifa obj) {
		lastQuery = "";
		/*Verificamos el método de edit, buscando un existente.
		 * En nuestra primera parte, el estado del find es guardado en la variable original
		 * de tipo Ciudadtarifa.
		 */
		Ciudadtarifa original = find(obj);
		//Verificamos que haya un valor en original
		if (original != null) {
			Ciudadtarifa o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			//Abrimos la conexión para editar el registro en la base de datos.
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				//pp asigna los valores a los parámetros de la sentencia UPDATE
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
					// The four SET values come first and the two key values last, in the same
					// order as the placeholders in UPDATE.
					pp.setDouble(i++, o.getPorcentaje());
					pp.setInt(i++, o.getIdpersonal());
					pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
					pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
				pp.setInt(i++, o.getIdzona());
				pp.setInt(i++, o.getIdciudad());
				/*
				 * En esta parte se obtiene todos los parametros del objeto pp
				 * para posteriormente especificar de manera comprensible el comando SQL que se enviara al servidor.
				 * De modo que usaremos el m\u00e9todo getQueryFromprepareStatement
				 * para obtener de una forma comprensible el comando SQL ejecutado al servidor, 
				 * por parte de una clase Utils.
				 */
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				//Ejecutamos la sentencia y obtenemos la cantidad de registros afectados.
				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so a successful update always
				// replaces lastQuery with the compact form.
				if (key >= 0)
					lastQuery = getShortUpdate(original, o);
				//Método para generar una query más compacta
				return key;
			} catch (SQLException ex) {
				//En caso de haber un error, los datos especificados se empezarán a mandar usando el sistema de reportes
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
				return -1;
			} finally {				
				//Cerramos todos los recursos, para liberar la memoria
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}//fin de if (original !=null)
		return -1;
	}//fin de método edit

	@Override
	public int remove(Ciudadtarifa o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdzona());
			pp.setInt(i++, o.getIdciudad());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	} //fin de método remove

	@Override
	public Ciudadtarifa find(Ciudadtarifa o) {
		lastQuery = "";//Inicializamos el String que recibirá el último querie enviado al servidor
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdzona());
			pp.setInt(i++, o.getIdciudad());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// No matching row and a SQL error both return null, so callers cannot tell the two
			// apart.
			if (!rs.next())//si no hay registros "nada"
				return null;
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}//fin de método find

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null join builder gives an empty list, while any failure after this point gives null.
		if (jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null){ // En caso de que no se haya solicitado parametros específicos
				ps = conn.prepareStatement(jb.toString());//especificamos el querie en base al método toString de jb
			}
			else{ // En caso en que se haya llamado un pametro específico
				// WHERE is added only when there are values to bind. Otherwise the criteria text
				// is appended directly and must carry its own leading space or keyword.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					//Agregamos al querie del join los criterios SQL especificados por cb.
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());	
				}
				else{//agregamos los criterios sin WHERE
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			/*lastquery guarda el último querie ejecutado, mediante un String que
			 * se genera con getQueryFromprepareStatement
			 * cuyo método convierte todo en un String legible, útil para
			 * imprimir los errores de servidor
			 */
			if (cb != null) {
				if(cb.getValuesList() != null){ // un if para valuesList
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();//si no hay valuesList, se guarda el querie sin parámetros.
				}
			} else
				lastQuery = jb.toString();
			//Ejecutamos el querie y convertimos cada registro en un ModelMap
			rs = ps.executeQuery();
			while (rs.next()) {
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	} //fin de método findBy (cb + jb)

	@Override
	public List<Ciudadtarifa> findBy(CriteriaBuilder cb) {
		lastQuery = "";//limpiamos el valor de la última query
		Ciudadtarifa o = null;
		List<Ciudadtarifa> list = new ArrayList<Ciudadtarifa>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);//Iniciamos la conexión con el servidor SQL
		try {
			if (cb == null){//En caso de que no se haya solicitado parametros específicos
				ps = conn.prepareStatement(FIND_BY_BASE);//Buscamos todos los registros sin parámetros específicos
			}
			else{ // En caso en que se haya llamado un pametro específico
				// The same rule as the join version applies: WHERE is added only when the values
				// list is not empty.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					//Agregamos a FIND_BY_BASE los criterios SQL especificados por cb.
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());	
				}
				else{//agregamos los criterios a la linea FIND_BY_BASE
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			/*lastquery guarda el último querie ejecutado, mediante un String que
			 * se genera con getQueryFromprepareStatement
			 * cuyo método convierte todo en un String legible, útil para
			 * imprimir los errores de servidor
			 */
			if (cb != null) {
				if(cb.getValuesList() != null){ // un if para valuesList
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();//si no hay valuesList, se guarda el querie sin parámetros.
				}
			} else
				lastQuery = FIND_BY_BASE;
			//Ejecutamos el querie y convertimos cada registro en un Ciudadtarifa
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	} //fin de método findBy (cb)

	@Override
	public List<Ciudadtarifa> findAll() {
		return findBy(null);
	} //fin de método findAll

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = ""; //Limpiamos el contenido de  la última query
		PreparedStatement ps = null; 
		ResultSet rs = null;
		int rows = 0; // cantidad de registros contados
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null){
				ps = conn.prepareStatement(query);//Enviamos todo lo especificado en la query
			}
			else{ // Si cb no fue nulo, entonces se agregan sus criterios a la query
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());	
				}
				else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			//Asignamos los parámetros y guardamos la query completa
			if (cb != null) {
				if(cb.getValuesList() != null){ 
					for (Object value : cb.getValuesList()) 
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} 
			//Sin criterios, se guarda la query tal cual.
			else {
				lastQuery = query;
				}
			//La primera columna del resultado contiene el conteo
			rs = ps.executeQuery();
			// With no row, 0 is returned. A SQL error returns -1.
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	} //fin de método get Count (cb + query)

	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}
	//Método para obtener la fecha y hora actual del servidor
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
			// The Timestamp is returned as its java.util.Date supertype and keeps the server's
			// time, not the client's.
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	} //fin de método CurrentDate

	@Override
	public Ciudadtarifa getEntityFromRS(ResultSet rs) throws SQLException {
		//Convierte el registro actual del ResultSet en un objeto Ciudadtarifa.
		Ciudadtarifa o = null;
		// A null ResultSet gives null. Otherwise this reads the current row only and does not
		// advance the cursor.
		if (rs != null) {
			o = new Ciudadtarifa();//llama a la clase para mandar valores a getters y setters
			o.setIdzona(rs.getInt("idzona"));
			o.setIdciudad(rs.getInt("idciudad"));
			o.setPorcentaje(rs.getDouble("porcentaje"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			return o;
		}
		return null;
	}//fin de método getEntityFromRS

	/**
	 * Fills one Ciudadtarifa from the columns under this table's alias, then hands the same row to
	 * the dao of the next join. Each dao takes one join from the shared iterator, so the chain
	 * ends when the iterator runs out. The innermost level creates the map, and each level adds
	 * its model to it on the way back.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
			Join actual) throws SQLException, InstantiationException,
			IllegalAccessException {
		ModelMap mc = null;//inicializa en null el modelo de datos
		Ciudadtarifa o = null;//Guarda temporalmente los datos del registro
		if (rs != null && join != null) {
			String alias = null; //Alias de la tabla dentro del querie del join
			// El index maneja la posición de la columna actual, avanzando por cada join.
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Ciudadtarifa();//llama a la clase entity de ciudadtarifa para mandar valores a getters y setters
			o.setIdzona(rs.getInt(alias + ".idzona"));//muestra el valor de la idzona de la entity Ciudadtarifa
			// index moves forward once per column read, six in all. A call that starts at index 1
			// passes 7 to the next dao.
			index++;
			o.setIdciudad(rs.getInt(alias + ".idciudad"));//muestra el valor de la idciudad de la entity Ciudadtarifa
			index++;
			o.setPorcentaje(rs.getDouble(alias + ".porcentaje"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFecha((rs.getDate(alias + ".fecha")));//muestra el valor de la fecha de la entity Ciudadtarifa
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			//Si hay otro join, su dao continúa armando el mapa con el resto de columnas.
			if (join.hasNext()) {
				Join j = join.next();
				//excepción de Runtime por si el dao del join sale nulo
				if (j.getDao() == null) 
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				//Obtenemos una instancia del dao del join mediante el injector
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(
						j.getDao());
				// The next dao receives the same ResultSet, iterator and current index, so it
				// reads the same row under its own alias.
				mc = dao.getMapFromRS(rs, index, join, j);
			} else
				mc = new ModelMap(new HashMap<String, Object>()); //si no hay más joins, se crea un mapa vacío
			//Añadimos el modelo al mapa con su alias.
			mc.addModel(alias, o);
		}
		return mc;
	}//Método para generar el mapeo que contiene toda la información...
	//Método para generar una query más compacta
	private String getShortUpdate(Ciudadtarifa before, Ciudadtarifa after) throws SQLException {
		//utiliza un ArrayList lista para guardar los valores modificados
		ArrayList<Object> lista = new ArrayList<Object>();
		//temp guardará la query, la cual sumará todos los campos modificados
		String temp = "UPDATE talones.ciudadtarifa SET ";
		/*El método comparará los valores ingresados contra los valores originales
		 * y por cada campo diferente se agrega a temp.
		 */
		if(before.getIdzona() != after.getIdzona()){
			temp += "idzona = ?, ";
			lista.add(after.getIdzona());
		}
		if(before.getIdciudad() != after.getIdciudad()){
			temp += "idciudad = ?, ";
			lista.add(after.getIdciudad());
		}
		if(before.getPorcentaje() != after.getPorcentaje()){
			temp += "porcentaje = ?, ";
			lista.add(after.getPorcentaje());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		//Comparación de fechas
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
			//Cuando solo uno de los dos valores es null
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		//Comparación de horas
		if(before.getHora() != null && !before.getHora().equals(after.getHora())){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
			//Cuando solo uno de los dos valores es null
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		// Si hubo algún campo modificado se arma la query completa
		if(!temp.equals("UPDATE talones.ciudadtarifa SET ")){
			// Removes the trailing ", " left by the last field. For example, "SET porcentaje = ?,
			// " becomes "SET porcentaje = ?".
			temp = temp.substring(0, temp.length()-2);//Quitamos la última coma y espacio
			//Filtramos por la llave del registro
			temp += " WHERE idzona = ? AND idciudad = ?";
			// The key values go last to match the order of the placeholders in the WHERE clause.
			lista.add(after.getIdzona());
			lista.add(after.getIdciudad());
			return DBUtils.getQueryFromprepareStatement(temp, lista);

		}
		//en caso de que no haya cambios, se regresa un valor vacío.
		return "";
	}//fin de método getShortUpdate
}//fin de clase CiudadtarifaDao
