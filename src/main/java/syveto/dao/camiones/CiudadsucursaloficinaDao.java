package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Ciudadsucursaloficina;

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
 * Clase dao para la entidad Ciudadsucursaloficina creada en el paquete camiones
 *
 */
public class CiudadsucursaloficinaDao implements GenericDao<Ciudadsucursaloficina> {

	/** Objeto persistencia usado para conectarse a la base de datos */
	protected Persistencia persistencia;
	/** server name for Persistencia object configuration */
	protected String server;
	/** Última query ejecutada **/
	protected String lastQuery = "";

	/** Query para hacer un COUNT en la base de datos, para la entidad Ciudadsucursaloficina */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.ciudadsucursaloficina";
	/** Query para buscar datos en la base de datos, para la entidad Ciudadsucursaloficina */
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.ciudadsucursaloficina";

	/** Query para buscar un registro por ID en la base de datos, para la entidad Ciudadsucursaloficina */
	private static final String FIND_BY_ID = "SELECT * FROM camiones.ciudadsucursaloficina WHERE idzona = ? AND idciudad = ? AND deptocapturo = ? AND idoficinazona = ? ";
	/** Query para hacer un INSERT en la base de datos, para la entidad Ciudadsucursaloficina */
	private static final String INSERT = "INSERT INTO camiones.ciudadsucursaloficina VALUES (?,?,?,?,?,?,?,?,?)";
	/** Query para hacer un DELETE en la base de datos, para la entidad Ciudadsucursaloficina */
	private static final String DELETE = "DELETE FROM camiones.ciudadsucursaloficina WHERE idzona = ? AND idciudad = ? AND deptocapturo = ? AND idoficinazona = ? ";
	/** Query para hacer un UPDATE en la base de datos, para la entidad Ciudadsucursaloficina */
	private static final String UPDATE = "UPDATE camiones.ciudadsucursaloficina SET idoficina = ?, idpersonal = ?, fechamod = ?, horamod = ?, deptozona = ? WHERE idzona = ? AND idciudad = ? AND deptocapturo = ? AND idoficinazona = ?";

	/**
	 * Constructor de la clase CiudadsucursaloficinaDao.
	 * Utiliza la anotación Inject, esto quiere decir que con la ayuda 
	 * de Guice se pasará la referencia a un objeto Persistencia
	 *
	 * @param persistencia Objeto tipo Persistencia que permite establecer la conexión con la base de datos
	 * @param server server name
	 */
	@Inject
	public CiudadsucursaloficinaDao(Persistencia persistencia, @Named(value="Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/**
	 * Obtiene la última query ejecutada.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Método encargado de insertar un registro en la tabla ciudadsucursaloficina.
	 *
	 * @param o Objeto de la clase Ciudadsucursaloficina con los datos a insertar
	 * @return Valor entero mayor igual a cero si el insert fue exitoso, -1 si surgió un error
	 */
	@Override
	public long create(Ciudadsucursaloficina o) {

		// Clears lastQuery so that a failure before the query is built does not log the previous
		// call's statement.
		lastQuery = "";

		//Variables para la conexión con la base de datos
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Each call opens its own connection and closes it in finally.
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			
			// INSERT names no columns, so these nine values must follow the table's own column
			// order.
			int i = 1;
			pp.setInt(i++, o.getIdzona());
			pp.setInt(i++, o.getIdciudad());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdpersonal());
			// Converts to java.sql.Date through epoch millis. A null date is bound as null.
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getDeptocapturo());
			pp.setInt(i++, o.getDeptozona());
			pp.setString(i++, o.getIdoficinazona());

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// This is the affected row count, normally 1, not a generated key.
			long key = ps.executeUpdate();

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}


	/**
	 * Método encargado de editar un registro en la tabla ciudadsucursaloficina.
	 *
	 * @param obj Objeto de la clase Ciudadsucursaloficina con los datos a editar
	 * @return Valor entero mayor igual a cero si el update fue exitoso, -1 si surgió un error o el objeto no-existe.
	 */
	@Override
	public int edit(Ciudadsucursaloficina obj) {
		lastQuery = "";
		// Reloads the stored row by key. If the key is not found, nothing is updated and -1 is
		// returned. The loaded row is the "before" state for getShortUpdate. This call also
		// overwrites lastQuery.
		Ciudadsucursaloficina original = this.find(obj);
		//Si encontró el registro para actualizar
		if (original != null) {
			Ciudadsucursaloficina o = obj;
			//Variables para la conexión con la base de datos
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				// The five SET values come first, then the four key values, matching the
				// placeholder order of UPDATE.
				int i = 1;
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getDeptozona());
				pp.setInt(i++, o.getIdzona());
				pp.setInt(i++, o.getIdciudad());
				pp.setInt(i++, o.getDeptocapturo());
				pp.setString(i++, o.getIdoficinazona());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns the affected row count, which is never negative, so any
				// completed update replaces lastQuery with the short form. Zero rows still counts
				// as success here.
				if (key >= 0)//Actualización exitosa
					lastQuery = this.getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

				return -1;//Error en actualización
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else return -1;//Objeto para actualizar no encontrado
	}

	/**
	 * Método encargado de eliminar de la base de datos a un registro indicado por medio de
	 * un objeto Ciudadsucursaloficina que es recibido como parámetro
	 *
	 * @param o Objeto de la clase Ciudadsucursaloficina que contiene el id del registro a eliminar
	 * @return Entero con valor entero igual o mayor a cero si fue eliminado o -1 en caso de error
	 */
	@Override
	public int remove(Ciudadsucursaloficina o) {
		lastQuery = "";
		//Variables para la conexión con la base de datos
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdzona());
			pp.setInt(i++, o.getIdciudad());
			pp.setInt(i++, o.getDeptocapturo());
			pp.setString(i++, o.getIdoficinazona());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Busca un registro por su llave (idzona, idciudad, deptocapturo, idoficinazona)
	 *
	 * @param o Objeto de tipo Ciudadsucursaloficina utilizado para obtener la llave y buscar el dato en la base de datos
	 * @return regresa un objeto Ciudadsucursaloficina correspondiente al registro encontrado en la base de datos, null en caso de error
	 */
	@Override
	public Ciudadsucursaloficina find(Ciudadsucursaloficina o) {
		lastQuery = "";
		//Variables para la conexión con la base de datos
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdzona());
			pp.setInt(i++, o.getIdciudad());
			pp.setInt(i++, o.getDeptocapturo());
			pp.setString(i++, o.getIdoficinazona());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first matching row is mapped. A missing row and an SQL error both give
			// null.
			if (!rs.next()) {
				return null;
			}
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
	 * Método encargado de realizar una búsqueda en la base de datos por medio de un criteria builder y un join builder
	 *
	 * @param cb CriteriaBuilder para hacer el where de la query
	 * @param jb JoinBuilder para realizar el criterio para los JOIN
	 * @return Lista de modelmap con la información recuperad de la base de datos
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder gives an empty list, while an error gives null.
		if(jb == null)
			return new ArrayList<>();

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();

		PreparedStatement ps= null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// There are three query forms. With no criteria, the join query runs as is. With no
			// bound values, the criteria text is appended as is, so it must bring its own WHERE or
			// other clauses. With values, " WHERE " is inserted before the placeholder criteria.
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
			}

			// Values are bound in list order starting at 1, so the list must match the
			// placeholders in getPreparedCriteria.
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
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
				// Every row starts at index 1 and walks the same join iterator. Each DAO in the
				// chain adds its entity to the one ModelMap under its join alias.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Realiza una query a la base de datos con las condiciones indicadas en la lista de atributos especificadas en el criteria builder
	 * @param cb CriteriaBuilder con las condiciones para realizar la query a la base de datos
	 * @return regresa una lista de objetos de la clase Ciudadsucursaloficina, null en caso de error
	 */
	@Override
	public List<Ciudadsucursaloficina> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Ciudadsucursaloficina o = null;
		List<Ciudadsucursaloficina> list = new ArrayList<>();

		//Variables para la conexión con la base de datos
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// Uses the same three query forms as findBy(cb, jb), built on FIND_BY_BASE.
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}else{//El criterio es un prepareStatement con valores '?' en su criterio del where.
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
			}

			//Si el criteria es un prepareStatement
			int i = 1;//Indice del parámetro para ps.setObject(...)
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
				if(o != null){
					list.add(o);
				}
			}
			return list;

		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene todos los dato guardados en la tabla de Ciudadsucursaloficina
	 * @return Lista de Objetos tipo Ciudadsucursaloficina, null en caso de error
	 */
	@Override
	public List<Ciudadsucursaloficina> findAll() {
		// With null criteria, the whole table is read with no WHERE clause.
		return findBy(null);
	}

	/**
	 * Obtiene el valor del count de la entidad de Ciudadsucursaloficina
	 * @param cb CriteriaBuilder con el criterio para encontrar count
	 * @param query Query a ejecutar para obtener el count
	 * @return entero con el valor del count, -1 en caso de error
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		//Variables para la conexión con la base de datos
		PreparedStatement ps = null;
		ResultSet rs = null;
		// If the query returns no rows, the result stays 0.
		int rows = 0;

		Connection conn = persistencia.connect(server);
		try{
			// The caller supplies the base query. Its first column of the first row is read as the
			// count.
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}else{//El criterio es un prepareStatement con valores '?' en su criterio del where.
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
			}

			//Si el criteria es un prepareStatement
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
			if(rs.next()){//Se regresa la cantidad de renglones encontrados por la query
				rows = rs.getInt(1);
			}

			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * obtiene el valor del count de la entidad Ciudadsucursaloficina
	 * @param cb CriteriaBuilder con el criterio para encontrar count
	 * @return entero con el valor del count, -1 en caso de error
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Obtiene el valor del count total de la tabla ciudadsucursaloficina
	 * @return entero con el valor del count, -1 en caso de error
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Obtiene el timestamp actual de la base de datos
	 * @return Objeto tipo Date con el dato recuperado de la base de datos de tipo TIMESTAMP
	 */
	@Override
	public java.util.Date getCurrentDate() {
		//Variables para la conexión con la base de datos
		String sql = "SELECT CURRENT_TIMESTAMP";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			// Timestamp extends java.util.Date, so it is returned without conversion.
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, sql, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene el objeto de la clase Ciudadsucursaloficina de un resultset
	 * @param rs ResultSet donde contiene la información descargada de la base de datos
	 * @return regresa un objeto Ciudadsucursaloficina, null en caso de que el parámetro sea nulo
	 * @throws SQLException Puede generar una excepción por el uso del result set
	 */
	@Override
	public Ciudadsucursaloficina getEntityFromRS(ResultSet rs) throws SQLException {
		// Reads the row the cursor is on and never advances it, so the caller must call next()
		// first.
		Ciudadsucursaloficina o = null;
		if (rs != null) {
			o = new Ciudadsucursaloficina();

					o.setIdzona(rs.getInt("idzona"));
					o.setIdciudad(rs.getInt("idciudad"));
					o.setIdoficina(rs.getString("idoficina"));
					o.setIdpersonal(rs.getInt("idpersonal"));
					o.setFechamod(rs.getDate("fechamod"));
					o.setHoramod(rs.getTime("horamod"));
					o.setDeptocapturo(rs.getInt("deptocapturo"));
					o.setDeptozona(rs.getInt("deptozona"));
					o.setIdoficinazona(rs.getString("idoficinazona"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Ciudadsucursaloficina o = null;
		// Returns null when rs or join is null, so findBy skips that row.
		if(rs != null && join != null){
			String alias = null;
			// The first DAO in a chain gets a null actual and takes its alias from the first join.
			// Later DAOs receive the join that selected them.
			if(actual != null){
				alias = actual.getAlias();
			}else{
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Ciudadsucursaloficina();

				// Columns are read by the "alias.column" label, so the joined select must expose
				// labels in that form. index is only advanced by nine and passed on to the next
				// DAO.
				o.setIdzona(rs.getInt(alias + ".idzona"));
				index++;
				o.setIdciudad(rs.getInt(alias + ".idciudad"));
				index++;
				o.setIdoficina(rs.getString(alias + ".idoficina"));
				index++;
				o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
				index++;
				o.setFechamod(rs.getDate(alias + ".fechamod"));
				index++;
				o.setHoramod(rs.getTime(alias + ".horamod"));
				index++;
				o.setDeptocapturo(rs.getInt(alias + ".deptocapturo"));
				index++;
				o.setDeptozona(rs.getInt(alias + ".deptozona"));
				index++;
				o.setIdoficinazona(rs.getString(alias + ".idoficinazona"));
				index++;

			// Recurses into the DAO of the next join. The last DAO creates the empty ModelMap, and
			// each caller then adds its own model to it as the recursion unwinds.
			if(join.hasNext()){//Aún hay join's que tratar
				Join j = join.next();

				// This exception is caught by findBy(cb, jb), which then returns null.
				if(j.getDao() == null)//Significa que la clase DAO no es correspondiente a ningún modelo.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j); 
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}

		return mc;
	}

	/**
	 * Builds only the text stored in lastQuery after a successful edit and is never executed. It
	 * lists just the columns whose values differ between the stored row and the new object, and
	 * returns an empty string when nothing changed.
	 */
	private String getShortUpdate(Ciudadsucursaloficina before, Ciudadsucursaloficina after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.ciudadsucursaloficina SET ";

					if (before.getIdzona() != after.getIdzona()) {
						temp += "idzona = ?, ";
						lista.add(after.getIdzona());
					}
					if (before.getIdciudad() != after.getIdciudad()) {
						temp += "idciudad = ?, ";
						lista.add(after.getIdciudad());
					}
					if (!before.getIdoficina().equals(after.getIdoficina())) {
						temp += "idoficina = ?, ";
						lista.add(after.getIdoficina());
					}
					if (before.getIdpersonal() != after.getIdpersonal()) {
						temp += "idpersonal = ?, ";
						lista.add(after.getIdpersonal());
					}
					// Two branches cover the nullable date. The first handles a stored value that
					// differs from the new one, including a new null. The second handles a stored
					// null replaced by a value. Two nulls add nothing.
					if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
						temp += "fechamod = ?, ";
						lista.add(after.getFechamod());
					} else if (before.getFechamod() != after.getFechamod()
							&& (before.getFechamod() == null || after.getFechamod() == null)) {
						temp += "fechamod = ?, ";
						lista.add(after.getFechamod());
					}
					if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
						temp += "horamod = ?, ";
						lista.add(after.getHoramod());
					} else if (before.getHoramod() != after.getHoramod()
							&& (before.getHoramod() == null || after.getHoramod() == null)) {
						temp += "horamod = ?, ";
						lista.add(after.getHoramod());
					}
					if (before.getDeptocapturo() != after.getDeptocapturo()) {
						temp += "deptocapturo = ?, ";
						lista.add(after.getDeptocapturo());
					}
					if (before.getDeptozona() != after.getDeptozona()) {
						temp += "deptozona = ?, ";
						lista.add(after.getDeptozona());
					}
					if (!before.getIdoficinazona().equals(after.getIdoficinazona())) {
						temp += "idoficinazona = ?, ";
						lista.add(after.getIdoficinazona());
					}
			if(!temp.equals("UPDATE camiones.ciudadsucursaloficina SET ")){
				// Drops the trailing ", " left by the last appended column before the WHERE clause
				// is added.
				temp = temp.substring(0, temp.length() - 2);
				temp += " WHERE idzona = ? AND idciudad = ? AND deptocapturo = ? AND idoficinazona = ?";

					// The key values come from the new object, in the same order as the four WHERE
					// placeholders.
					lista.add(after.getIdzona());
					lista.add(after.getIdciudad());
					lista.add(after.getDeptocapturo());
					lista.add(after.getIdoficinazona());

				return DBUtils.getQueryFromprepareStatement(temp, lista);}return "";
			}
}
