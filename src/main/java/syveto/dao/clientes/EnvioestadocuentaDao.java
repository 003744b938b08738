package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Envioestadocuenta;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Clase Dao para realizar opereciones sobre la tabla :envioestadocuenta
 * 
 */
public class EnvioestadocuentaDao implements GenericDao<Envioestadocuenta>{
	/**
	 * Each public method opens its own connection for the server named by the injected "Server13"
	 * binding and closes it in finally, so no two calls share a transaction.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL text of the most recent call on this instance, with parameters filled in, for
	 * logging and getLastQuery. Every method resets it first, so concurrent calls on one instance
	 * overwrite each other's value.
	 */
	protected String lastQuery ="";
	private static final String GET_COUNT = 		"SELECT COUNT(*) FROM clientes.envioestadocuenta";
	private static final String FIND_BY_BASE = 		"SELECT * FROM clientes.envioestadocuenta";
	/**
	 * The four key columns together identify one row; find, remove, edit and getShortUpdate bind
	 * them in this same order.
	 */
	private static final String FIND_BY_ID = 		"SELECT * FROM clientes.envioestadocuenta WHERE idenvioestadocuenta = ? AND idcliente = ? AND idoficina = ? AND idsucadministradora = ? ";
	/**
	 * The leading null lets the database generate idenvioestadocuenta. The 29 placeholders follow
	 * the table's column order, which is why create binds idsucadministradora last rather than
	 * with the other keys.
	 */
	private static final String INSERT = 			"INSERT INTO clientes.envioestadocuenta VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = 			"DELETE FROM clientes.envioestadocuenta WHERE idenvioestadocuenta = ? AND idcliente = ? AND idoficina = ? AND idsucadministradora = ? ";
	/**
	 * The 26 SET columns come first and the four keys last. edit binds parameters in exactly this
	 * order, so a new column has to be added in both places.
	 */
	private static final String UPDATE = 			"UPDATE clientes.envioestadocuenta SET "
																+ "enviaredocuenta = ?, "
																+ "contactoctasporpagar = ?, "
																+ "emailcontactoctasporpagar = ?, "
																+ "contactogeneral = ?, "
																+ "emailcontactogeneral = ?, "
																+ "refcliente = ?, "
																+ "sustitucion = ?, "
																+ "talonmaestro = ?, "
																+ "relacion = ?, "
																+ "diasingresado = ?, "
																+ "sucursaladmon = ?, "
																+ "diasatraso = ?, "
																+ "fechavence = ?, "
																+ "idperiodo = ?, "
																+ "numdiaenvio = ?, "
																+ "lunes = ?, "
																+ "martes = ?, "
																+ "miercoles = ?, "
																+ "jueves = ?, "
																+ "viernes = ?, "
																+ "sabado = ?, "
																+ "domingo = ?, "
																+ "tipodiaenvio = ?, "
																+ "idpersonal = ?, "
																+ "fecha = ?, "
																+ "hora = ? WHERE idenvioestadocuenta = ? AND idcliente = ? AND idoficina = ? AND idsucadministradora = ?";
	
	@Inject
	public EnvioestadocuentaDao(Persistencia persistencia,@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Inserta un registro en la tabla: envioestadocuenta
	 * @param o: Objeto Envioestadocuenta con los datos a guardar.
	 * @return long con la llave de la fila recién ingresada. -1 en caso de ocurrir algún error en el acceso a datos.
	 */
	@Override
	public long create(Envioestadocuenta o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		
		try {
			// RETURN_GENERATED_KEYS is needed so getGeneratedKeys below can return the new
			// idenvioestadocuenta.
			ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new  PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdcliente());
			pp.setString(i++,o.getIdoficina());
			pp.setInt(i++,o.getEnviaredocuenta());
			pp.setString(i++,o.getContactoctasporpagar());
			pp.setString(i++,o.getEmailcontactoctasporpagar());
			pp.setString(i++,o.getContactogeneral());
			pp.setString(i++,o.getEmailcontactogeneral());
			pp.setInt(i++,o.getRefcliente());
			pp.setInt(i++,o.getSustitucion());
			pp.setInt(i++,o.getTalonmaestro());
			pp.setInt(i++,o.getRelacion());
			pp.setInt(i++,o.getDiasingresado());
			pp.setInt(i++,o.getSucursaladmon());
			pp.setInt(i++,o.getDiasatraso());
			pp.setInt(i++,o.getFechavence());
			pp.setInt(i++,o.getIdperiodo());
			pp.setInt(i++,o.getNumdiaenvio());
			pp.setInt(i++,o.getLunes());
			pp.setInt(i++,o.getMartes());
			pp.setInt(i++,o.getMiercoles());
			pp.setInt(i++,o.getJueves());
			pp.setInt(i++,o.getViernes());
			pp.setInt(i++,o.getSabado());
			pp.setInt(i++,o.getDomingo());
			pp.setInt(i++,o.getTipodiaenvio());
			pp.setInt(i++,o.getIdpersonal());
			// A null fecha or hora is bound as SQL null instead of failing on getTime().
			pp.setDate(i++,(o.getFecha()!=null) ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++,(o.getHora()!=null) ? new java.sql.Time(o.getHora().getTime()) : null);
			pp.setInt(i++,o.getIdsucadministradora());
			// Built before execution so a failing insert still logs the full statement.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			// key starts as the affected-row count and is replaced by the generated key when the
			// driver returns one. With no generated-key row the caller receives the count, 1.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());		
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		// Reached only after an SQLException, which is logged, not rethrown.
		return -1;
	}

	/**
	 * Modifica un registro en la tabla: envioestadocuenta.
	 * @param o: Objeto Envioestadocuenta con los datos a modificar.
	 * @return int> x = 0 : La query no afecto ninguna fila. x= -1 : Error en el acceso a datos. x> 0 : Numero de filas afectadas por la sentencia.
	 */
	@Override
	public int edit(Envioestadocuenta obj) {
		lastQuery = "";
		// The stored row is read first for two reasons: a missing row returns -1 without issuing
		// the UPDATE, and its values become the "before" side of the short log statement. The read
		// and the update use separate connections, so a change made between them is not detected.
		Envioestadocuenta original = find(obj);
		if (original != null) {
			Envioestadocuenta o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);		
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new  PreparedParams(ps);
				// columns
				int i = 1;
				pp.setInt(i++,o.getEnviaredocuenta());
				pp.setString(i++,o.getContactoctasporpagar());
				pp.setString(i++,o.getEmailcontactoctasporpagar());
				pp.setString(i++,o.getContactogeneral());
				pp.setString(i++,o.getEmailcontactogeneral());
				pp.setInt(i++,o.getRefcliente());
				pp.setInt(i++,o.getSustitucion());
				pp.setInt(i++,o.getTalonmaestro());
				pp.setInt(i++,o.getRelacion());
				pp.setInt(i++,o.getDiasingresado());
				pp.setInt(i++,o.getSucursaladmon());
				pp.setInt(i++,o.getDiasatraso());
				pp.setInt(i++,o.getFechavence());
				pp.setInt(i++,o.getIdperiodo());
				pp.setInt(i++,o.getNumdiaenvio());
				pp.setInt(i++,o.getLunes());
				pp.setInt(i++,o.getMartes());
				pp.setInt(i++,o.getMiercoles());
				pp.setInt(i++,o.getJueves());
				pp.setInt(i++,o.getViernes());
				pp.setInt(i++,o.getSabado());
				pp.setInt(i++,o.getDomingo());
				pp.setInt(i++,o.getTipodiaenvio());
				pp.setInt(i++,o.getIdpersonal());
				pp.setDate(i++,(o.getFecha()!=null) ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++,(o.getHora()!=null) ? new java.sql.Time(o.getHora().getTime()) : null);


				// llaves
				pp.setInt(i++,o.getIdenvioestadocuenta());
				pp.setInt(i++,o.getIdcliente());
				pp.setString(i++,o.getIdoficina());
				pp.setInt(i++,o.getIdsucadministradora());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
				int key = ps.executeUpdate();
				// After the update, lastQuery holds only the changed columns. It is "" when the
				// new values equal the stored ones, rather than the full UPDATE.
				if (key >= 0) lastQuery = getShortUpdate(original, o);
				return key;		
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());			
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
			
		} 
		// Returned both when the row does not exist and when the UPDATE fails.
		return -1;
	}
	
	/**
	 * Elimina un registro de la tabla: envioestadocuenta
	 * @param o: Objeto Envioestadocuenta con las llaves para eliminar el registro
	 * @return int> 0:la query no afecto ninguna linea. -1:Error en el acceso a datos. >0:Filas afectadas por la sentencia.
	 */
	@Override
	public int remove(Envioestadocuenta o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new  PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdenvioestadocuenta());
			pp.setInt(i++,o.getIdcliente());
			pp.setString(i++,o.getIdoficina());
			pp.setInt(i++,o.getIdsucadministradora());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			// 0 when no row matches the four keys; that case is not treated as an error.
			int key = ps.executeUpdate();
			return key;			
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
		return -1;
	}
	
	/**
	 * Consulta un registro especifico de la tabla: envioestadocuenta
	 * @param o: Objeto Envioestadocuenta con las llaves a consultar.
	 * @return Envioestadocuenta con los datos encontrados, null en caso de no encontrar algún registro o algún error en el acceso a datos.
	 */
	@Override
	public Envioestadocuenta find(Envioestadocuenta o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new  PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdenvioestadocuenta());
			pp.setInt(i++,o.getIdcliente());
			pp.setString(i++,o.getIdoficina());
			pp.setInt(i++,o.getIdsucadministradora());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first row is used. This null cannot be told apart from the null returned
			// after an SQLException.
			if (!rs.next()) return null;
			o = this.getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;		
	}

	/**
	 * Consulta por modelo los registros de la tabla: envioestadocuenta y sus FK's dependiendo de los filtros enviados en el objeto JoinBuilder.
	 * @param cb: [Opcional] Objeto CriteriaBuilder con los filtros a incluir a la consulta SQL. Se puede invocar como null.
	 * @param jb: Objeto JoinBuilder con las Relaciones SQL a las tablas padres de la tabla envioestadocuenta que se presentaran en la consulta SQL.
	 * @return List<ModelMap> con los objetos resultantes de la consulta.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
		// A null JoinBuilder yields an empty list, while a data-access error yields null; callers
		// must handle both.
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
			// WHERE is prefixed only when the criteria carry bound values. Otherwise
			// getPreparedCriteria is appended unchanged, so it must then supply its own leading
			// space or keyword.
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList() != null &&  !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}
			else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i=1; 
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}
				else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
				
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts from a fresh iterator over the join list. The first join
				// supplies this table's alias, and the rest are handed to the other DAOs in order.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if(mm != null){
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) { 
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Consulta por modelo los registros de la tabla: envioestadocuenta dependiendo de los filtros enviados.
	 * @param cb: [Opcional] Objeto CriteriaBuilder con los filtros a incluir a la consulta SQL. Se puede invocar como null.
	 * @return List<Envioestadocuenta> con los objetos resultantes de la consulta.	 
	 */
	@Override
	public List<Envioestadocuenta> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Envioestadocuenta o = null;
		List<Envioestadocuenta> list = new ArrayList<Envioestadocuenta>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		
		try {
			// Same WHERE rule as findBy(cb, jb), applied to the plain table select.
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() != null &&  !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}
			else{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i=1; 
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}
				else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
				
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Consulta todos los registros de la tabla: envioestadocuenta.
	 * @return Todos los objetos envioestadocuenta de la tabla. Null en caso de algún error en el acceso a datos.
	 */
	@Override
	public List<Envioestadocuenta> findAll() {
		// A null criteria reads the whole table. An empty table gives an empty list; an error
		// gives null.
		return this.findBy(null);
	}

	/**
	 * Consulta el numero de registros de la tabla: envioestadocuenta al aplicar el criteriaBuilder mandado como parámetro
	 * @param cb: [Opcional] Objeto CriteriaBuilder con los filtros a incluir a la consulta SQL. Se puede invocar como null.
	 * @param query: String con la sentencia SQL a ejecutar
	 * @return int: con el numero de registros. -1 en caso de algún error de acceso a datos.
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
				// The query is used as given and must return the count as its first column. No
				// result row gives 0; an error gives -1.
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList() != null &&  !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			else{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i=1; 
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}
				else{
					lastQuery = query + cb.getPreparedCriteria();
				}
				
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Consulta el numero de registros de la tabla: envioestadocuenta al aplicar el criteriaBuilder mandado como parámetro
	 * @param cb: [Opcional] Objeto CriteriaBuilder con los filtros a incluir a la consulta SQL. Se puede invocar como null.
	 * @return int: con el numero de registros. -1 en caso de algún error de acceso a datos.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return this.getCount(cb, GET_COUNT);
	}

	/**
	 * Consulta el numero de registros de la tabla: envioestadocuenta 
	 * @return int: con el numero de registros. -1 en caso de algún error de acceso a datos.
	 */
	@Override
	public int getCount() {
		return this.getCount(null);
	}
	
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		
		try {
			// CURRENT_TIMESTAMP is evaluated by the database server, so the result follows its
			// clock and time zone rather than the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next())return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Recibe un resultset y lo transforma en un objeto Envioestadocuenta.
	 * @param rs: ResultSet recibido a transformar. Objeto no puede ser null.
	 * @return Envioestadocuenta con la información obtenida.
	 * @throws SQLException
	 */
	@Override
	public Envioestadocuenta getEntityFromRS(ResultSet rs) throws SQLException {
		Envioestadocuenta o = null;
		if (rs != null) {
			o = new Envioestadocuenta();
			// Reads the current row by unqualified column name; the caller must have positioned it
			// with next(). getInt returns 0 for SQL NULL, so null numeric columns arrive as 0.
			// getString, getDate and getTime keep null.
			o.setIdenvioestadocuenta(rs.getInt("idenvioestadocuenta"));
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setEnviaredocuenta(rs.getInt("enviaredocuenta"));
			o.setContactoctasporpagar(rs.getString("contactoctasporpagar"));
			o.setEmailcontactoctasporpagar(rs.getString("emailcontactoctasporpagar"));
			o.setContactogeneral(rs.getString("contactogeneral"));
			o.setEmailcontactogeneral(rs.getString("emailcontactogeneral"));
			o.setRefcliente(rs.getInt("refcliente"));
			o.setSustitucion(rs.getInt("sustitucion"));
			o.setTalonmaestro(rs.getInt("talonmaestro"));
			o.setRelacion(rs.getInt("relacion"));
			o.setDiasingresado(rs.getInt("diasingresado"));
			o.setSucursaladmon(rs.getInt("sucursaladmon"));
			o.setDiasatraso(rs.getInt("diasatraso"));
			o.setFechavence(rs.getInt("fechavence"));
			o.setIdperiodo(rs.getInt("idperiodo"));
			o.setNumdiaenvio(rs.getInt("numdiaenvio"));
			o.setLunes(rs.getInt("lunes"));
			o.setMartes(rs.getInt("martes"));
			o.setMiercoles(rs.getInt("miercoles"));
			o.setJueves(rs.getInt("jueves"));
			o.setViernes(rs.getInt("viernes"));
			o.setSabado(rs.getInt("sabado"));
			o.setDomingo(rs.getInt("domingo"));
			o.setTipodiaenvio(rs.getInt("tipodiaenvio"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setIdsucadministradora(rs.getInt("idsucadministradora"));
			return o;
		}
		return null;
	}

	/**
	 * Recibe un resultset, un Join y un identificador, lo transforma en un objeto Map con los datos consultados.
	 * @param rs: ResultSet recibido a transformar. Objeto no puede ser null.
	 * @param index: int que identifica la siguiente posición en el ResultSet para llenar los datos del objeto a llenar.
	 * @param join:Iterator<Join> con los Join a realizarse para obtener el objeto principal.
	 * @return ModelMap con la información obtenida.
	 * @throws SQLException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException,InstantiationException, IllegalAccessException {	
		ModelMap mc = null;
		Envioestadocuenta o = null;
		if(rs!= null && join != null){
			String alias = null;
			// On the first call actual is null and this DAO takes its alias from the next join.
			// When another DAO calls it, actual is the join that already consumed that alias.
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Envioestadocuenta();
			// Columns are read by alias-qualified name, so their position in the select does not
			// matter. index is only advanced past this table's 29 columns and passed on to the
			// next DAO.
			o.setIdenvioestadocuenta(rs.getInt(alias + ".idenvioestadocuenta"));
			index++;
			o.setIdcliente(rs.getInt(alias + ".idcliente"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setEnviaredocuenta(rs.getInt(alias + ".enviaredocuenta"));
			index++;
			o.setContactoctasporpagar(rs.getString(alias + ".contactoctasporpagar"));
			index++;
			o.setEmailcontactoctasporpagar(rs.getString(alias + ".emailcontactoctasporpagar"));
			index++;
			o.setContactogeneral(rs.getString(alias + ".contactogeneral"));
			index++;
			o.setEmailcontactogeneral(rs.getString(alias + ".emailcontactogeneral"));
			index++;
			o.setRefcliente(rs.getInt(alias + ".refcliente"));
			index++;
			o.setSustitucion(rs.getInt(alias + ".sustitucion"));
			index++;
			o.setTalonmaestro(rs.getInt(alias + ".talonmaestro"));
			index++;
			o.setRelacion(rs.getInt(alias + ".relacion"));
			index++;
			o.setDiasingresado(rs.getInt(alias + ".diasingresado"));
			index++;
			o.setSucursaladmon(rs.getInt(alias + ".sucursaladmon"));
			index++;
			o.setDiasatraso(rs.getInt(alias + ".diasatraso"));
			index++;
			o.setFechavence(rs.getInt(alias + ".fechavence"));
			index++;
			o.setIdperiodo(rs.getInt(alias + ".idperiodo"));
			index++;
			o.setNumdiaenvio(rs.getInt(alias + ".numdiaenvio"));
			index++;
			o.setLunes(rs.getInt(alias + ".lunes"));
			index++;
			o.setMartes(rs.getInt(alias + ".martes"));
			index++;
			o.setMiercoles(rs.getInt(alias + ".miercoles"));
			index++;
			o.setJueves(rs.getInt(alias + ".jueves"));
			index++;
			o.setViernes(rs.getInt(alias + ".viernes"));
			index++;
			o.setSabado(rs.getInt(alias + ".sabado"));
			index++;
			o.setDomingo(rs.getInt(alias + ".domingo"));
			index++;
			o.setTipodiaenvio(rs.getInt(alias + ".tipodiaenvio"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setIdsucadministradora(rs.getInt(alias + ".idsucadministradora"));
			index++;


			// Each further join is resolved through the injector to its DAO. That DAO reads its
			// own columns from the same row and consumes the shared iterator. The last DAO in the
			// chain creates the ModelMap, and each level adds its model, keyed by alias, while
			// unwinding.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());			
				mc = dao.getMapFromRS(rs,index, join, j);
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// For joins with aliases a then b, b's model is added before a's.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds a statement used only for logging; it is never executed. It lists just the columns
	 * whose values differ. Example: if only lunes changes from 0 to 1, the text has a single SET
	 * entry, lunes = ? filled with 1, followed by the key condition.
	 */
	private String getShortUpdate(Envioestadocuenta before,Envioestadocuenta  after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE clientes.envioestadocuenta SET ";
		if(before.getIdenvioestadocuenta() != after.getIdenvioestadocuenta()){
			temp += "idenvioestadocuenta = ?, ";
			lista.add(after.getIdenvioestadocuenta());
		}
		if(before.getIdcliente() != after.getIdcliente()){
			temp += "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		if(!Objects.equals(before.getIdoficina(), after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(before.getEnviaredocuenta() != after.getEnviaredocuenta()){
			temp += "enviaredocuenta = ?, ";
			lista.add(after.getEnviaredocuenta());
		}
		if(!Objects.equals(before.getContactoctasporpagar(), after.getContactoctasporpagar())){
			temp += "contactoctasporpagar = ?, ";
			lista.add(after.getContactoctasporpagar());
		}
		if(!Objects.equals(before.getEmailcontactoctasporpagar(), after.getEmailcontactoctasporpagar())){
			temp += "emailcontactoctasporpagar = ?, ";
			lista.add(after.getEmailcontactoctasporpagar());
		}
		if(!Objects.equals(before.getContactogeneral(), after.getContactogeneral())){
			temp += "contactogeneral = ?, ";
			lista.add(after.getContactogeneral());
		}
		if(!Objects.equals(before.getEmailcontactogeneral(), after.getEmailcontactogeneral())){
			temp += "emailcontactogeneral = ?, ";
			lista.add(after.getEmailcontactogeneral());
		}
		if(before.getRefcliente() != after.getRefcliente()){
			temp += "refcliente = ?, ";
			lista.add(after.getRefcliente());
		}
		if(before.getSustitucion() != after.getSustitucion()){
			temp += "sustitucion = ?, ";
			lista.add(after.getSustitucion());
		}
		if(before.getTalonmaestro() != after.getTalonmaestro()){
			temp += "talonmaestro = ?, ";
			lista.add(after.getTalonmaestro());
		}
		if(before.getRelacion() != after.getRelacion()){
			temp += "relacion = ?, ";
			lista.add(after.getRelacion());
		}
		if(before.getDiasingresado() != after.getDiasingresado()){
			temp += "diasingresado = ?, ";
			lista.add(after.getDiasingresado());
		}
		if(before.getSucursaladmon() != after.getSucursaladmon()){
			temp += "sucursaladmon = ?, ";
			lista.add(after.getSucursaladmon());
		}
		if(before.getDiasatraso() != after.getDiasatraso()){
			temp += "diasatraso = ?, ";
			lista.add(after.getDiasatraso());
		}
		if(before.getFechavence() != after.getFechavence()){
			temp += "fechavence = ?, ";
			lista.add(after.getFechavence());
		}
		if(before.getIdperiodo() != after.getIdperiodo()){
			temp += "idperiodo = ?, ";
			lista.add(after.getIdperiodo());
		}
		if(before.getNumdiaenvio() != after.getNumdiaenvio()){
			temp += "numdiaenvio = ?, ";
			lista.add(after.getNumdiaenvio());
		}
		if(before.getLunes() != after.getLunes()){
			temp += "lunes = ?, ";
			lista.add(after.getLunes());
		}
		if(before.getMartes() != after.getMartes()){
			temp += "martes = ?, ";
			lista.add(after.getMartes());
		}
		if(before.getMiercoles() != after.getMiercoles()){
			temp += "miercoles = ?, ";
			lista.add(after.getMiercoles());
		}
		if(before.getJueves() != after.getJueves()){
			temp += "jueves = ?, ";
			lista.add(after.getJueves());
		}
		if(before.getViernes() != after.getViernes()){
			temp += "viernes = ?, ";
			lista.add(after.getViernes());
		}
		if(before.getSabado() != after.getSabado()){
			temp += "sabado = ?, ";
			lista.add(after.getSabado());
		}
		if(before.getDomingo() != after.getDomingo()){
			temp += "domingo = ?, ";
			lista.add(after.getDomingo());
		}
		if(before.getTipodiaenvio() != after.getTipodiaenvio()){
			temp += "tipodiaenvio = ?, ";
			lista.add(after.getTipodiaenvio());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The two branches together cover every change. The first fires when before has a date
		// that after differs from, including after being null. The second fires when before is
		// null and after is not. When both are null, nothing is recorded.
		if((before.getFecha() != null) && (!before.getFecha().equals(after.getFecha()))){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}else if((before.getFecha() != after.getFecha()) && (before.getFecha() == null || after.getFecha() == null)){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if((before.getHora() != null) && (!before.getHora().equals(after.getHora()))){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}else if((before.getHora() != after.getHora()) && (before.getHora() == null || after.getHora() == null)){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		if(before.getIdsucadministradora() != after.getIdsucadministradora()){
			temp += "idsucadministradora = ?, ";
			lista.add(after.getIdsucadministradora());
		}

		// Comparing with the bare prefix detects that no column changed; in that case "" is
		// returned instead of an UPDATE with an empty SET.
		if(!temp.equals("UPDATE clientes.envioestadocuenta SET ")){
			// Removes the trailing ", " left by the last appended column.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idenvioestadocuenta = ? AND idcliente = ? AND idoficina = ? AND idsucadministradora = ?";
			// The WHERE values come from after, in the same key order as UPDATE.
			lista.add(after.getIdenvioestadocuenta());
			lista.add(after.getIdcliente());
			lista.add(after.getIdoficina());
			lista.add(after.getIdsucadministradora());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}

}
