package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Condicionesespecialesunidades;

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
 * Descripción: DAO de la tabla Condicionesespecialesunidades.
 */
public class CondicionesespecialesunidadesDao implements
		GenericDao<Condicionesespecialesunidades> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the text of the last statement this instance built, used in the error log and readable
	 * through getLastQuery.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.condicionesespecialesunidades";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.condicionesespecialesunidades";
	private static final String FIND_BY_ID = "SELECT * FROM clientes.condicionesespecialesunidades WHERE idcondicion = ? ";
	/**
	 * The first column gets null so the database assigns idcondicion; the five "?" must follow the
	 * table's column order after it.
	 */
	private static final String INSERT = "INSERT INTO clientes.condicionesespecialesunidades VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.condicionesespecialesunidades WHERE idcondicion = ? ";
	private static final String UPDATE = "UPDATE clientes.condicionesespecialesunidades SET "
			+ "nombre = ?, " + "descripcion = ?, " + "fechamod = ?, " + "horamod = ?, " + "idpersonal = ? " + "WHERE idcondicion = ?"; 
					
	/**
	 * Each method opens its own connection to the injected server and closes it in finally, so
	 * nothing is held between calls.
	 */
	@Inject
	public CondicionesespecialesunidadesDao(Persistencia persistencia , @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}

    /**
     * Crea un nuevo registro en la persistencia 
     * @param o Condicionesespecialesunidades a guardar.
     * @return -1 si hubo un error. 0 o mayor si se guardo.
     */
	@Override
	public long create(Condicionesespecialesunidades o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getDescripcion());
			// Only the millisecond value is carried over; a null date is sent as SQL NULL.
			pp.setDate(i++, o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()) : null );
			pp.setTime(i++, o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()) : null );
			pp.setInt(i++, o.getIdpersonal());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the row count and is replaced by the generated idcondicion when the
			// driver returns one.
			key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()){
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

    /**
     * Actualiza un elemento en la persistencia
     * @param obj Elemento con los valores nuevos, no puede alterarse la llave.
     * @return -1 si hubo un error, 0 o mayor si funcionó.
     */
	@Override
	public int edit(Condicionesespecialesunidades obj) {
		lastQuery = "";
		// The current row is read first; if no row has this id, -1 is returned and no UPDATE is
		// run.
		Condicionesespecialesunidades original = this.find(obj);
		if(original!=null){
			Condicionesespecialesunidades o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			int key;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getDescripcion());
				pp.setDate(i++, o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()) : null );
				pp.setTime(i++, o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()) : null );
				pp.setInt(i++, o.getIdpersonal());
				// idcondicion is bound last because it fills the WHERE placeholder, not a SET
				// column.
				pp.setInt(i++, o.getIdcondicion());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				if(key>=0){
					// After a successful update, lastQuery holds only the columns that changed,
					// built from the row as it was before.
					this.lastQuery = getShortUpdate(original,o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

    /**
     * Elimina un registro de la persistencia
     * @param o Condicionesespecialesunidades a eliminar
     * @return -1 si hubo un error. 0 o mayor si funciono. 
     */
	@Override
	public int remove(Condicionesespecialesunidades o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdcondicion());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

    /**
     * Busca un Condicionesespecialesunidades a partir de sus elementos llave.
     * @param o Condicionesespecialesunidades a buscar
     * @return Condicionesespecialesunidades localizado o null en caso de error o de no existir.
     */
	@Override
	public Condicionesespecialesunidades find(Condicionesespecialesunidades o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdcondicion());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs =ps.executeQuery();
			// Only the first matching row is used; no row gives null, the same as an error.
			if(!rs.next()){
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null; 
	}

    /**
     * Funcion central para las consultas se envian los criterios y las uniones con otras tablas y returna una lista de modelos
     * para que cada quien haga su cast correspondiente de lo contrario si hay un error returna un null
     * @param cb es el objeto que contiene todos los criterios de una consulta
     * @param jb es un objeto de juntura al igual que el criteria es todo para enviar las uniones
     * @return una lista de modelos, una lista vacia si jb es nulo o null si hubo un error
     */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb ) {
		// A null JoinBuilder returns an empty list without opening a connection, while a failure
		// further on returns null.
		if(jb==null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm   = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
  			if(cb==null){
  				ps = conn.prepareStatement(jb.toString());
  			}
  			else{
  			// " WHERE " is inserted only when there are bound values; with none, the criteria text
  			// is appended as is and must bring its own spacing and clause.
  			if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
  					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
  				}else{
  					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
  				}
  			}
			int i=1;

			if(cb!=null){

				if(cb.getValuesList()!=null ){
					for(Object value: cb.getValuesList()){
						// Values are bound in list order, so their order must match the "?"
						// placeholders in the prepared criteria.
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}
			else{
				lastQuery = jb.toString();
			}
			rs =ps.executeQuery();
			while(rs.next()){
  				 mm = getMapFromRS(rs,1, jb.getJoinList().iterator(),null );
 				 if(mm!=null){
					list.add(mm);
				}
			}
			return list;
		} catch(Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null; 
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
  
    /**
     * Funcion central para las consultas se envian los criterios y returna una lista de Condicionesespecialesunidades,
     * de lo contrario si hay un error returna un null
     * @param cb es el objeto que contiene todos los criterios de una consulta
     * @return una lista de Condicionesespecialesunidades o null si hubo un error
     */
	@Override
	public List<Condicionesespecialesunidades> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Condicionesespecialesunidades o = null;
		List<Condicionesespecialesunidades> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
  			// A null CriteriaBuilder selects every row of the table; findAll relies on this.
  			if(cb==null){
  				ps = conn.prepareStatement(FIND_BY_BASE);
  			}
  			else{
  			if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
  					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
  				}else{
  					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
  				}
  			}
			int i=1;

			if(cb!=null){

				if(cb.getValuesList()!=null ){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}
			else{
				lastQuery = FIND_BY_BASE;
			}
			rs =ps.executeQuery();
  			while(rs.next()){
 				 o= getEntityFromRS(rs);
				 if(o!=null){
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

    /**
     * Regresa todos los items
     * @return Lista de items 
     */
	@Override
	public List<Condicionesespecialesunidades> findAll() {
		return findBy(null);
	}

    /**
     * Returna el numero de registros acorde a los criterios de la tabla contenidos en el query pero
     * cuando solo quieres el numero de registros.
     * @param cb debe de contener los mismos criterios pero debe de mandarse de forma independiente.
     * @param query debe de darse el select de numero de registros y despues la tabla sin olvidar el where.
     * @return La cantidad de registros, 0 si no hay ninguno o -1 si se genero una excepcion.
     */
	@Override
	public int getCount(CriteriaBuilder cb,String query){
		// query must be a count select whose first column is the count; with no row the result
		// stays 0.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {

  			if(cb==null){
  				ps = conn.prepareStatement(query);
  			}
  			else{
	  			if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
  					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
  				}else{
  					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
  				}
  			}
			int i=1;

			if(cb!=null){

				if(cb.getValuesList()!=null ){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = query+cb.getPreparedCriteria();
				}
			}
			else{
				lastQuery = query;
			}

			rs =ps.executeQuery();
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

    /**
     * Returna el numero de registros acorde a los criterios contenidos en el criteria, pero
     * cuando solo quieres el numero de registros.
     * @param cb debe de contener los mismos criterios pero debe de mandarse de forma independiente.
     * @return La cantidad de registros, 0 si no hay ninguno o -1 si se genero una excepcion.
     */
	@Override
	public int getCount(CriteriaBuilder cb){
		// Counts over the whole table, with any criteria appended the same way findBy does.
		return getCount(cb,GET_COUNT )	;
 	}

    /**
     * Returna el numero de registros de la tabla.
     * @return La cantidad de registros, 0 si no hay ninguno o -1 si se genero una excepcion.
     */
	@Override
	public int getCount(){
		return getCount(null);
	}

    /**
     * Retorna la fecha actual del servidor.
     * @return Fecha actual o null si hubo un error
     */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Asks the database for its time, so the result follows the server clock, not the
			// JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs =ps.executeQuery();
			if(!rs.next()){
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null; 
	}

    /**
     * Estrae un objeto de la tabla Condicionesespecialesunidades a partir de un resulset. Esto es usado para sacar un objeto de una consulta
     * @param rs ResultSet obtenido de una consulta.
     * @return Condicionesespecialesunidades o null si el ResultSet es nulo.
     */
	@Override
	public Condicionesespecialesunidades getEntityFromRS(ResultSet rs) throws SQLException {
		Condicionesespecialesunidades o = null;
		if(rs!=null ){			
			 o = new Condicionesespecialesunidades();
				// Reads the row the cursor is on now; the caller must have called next() first.
				// getInt gives 0 for a NULL column.
				o.setIdcondicion(rs.getInt("idcondicion"));
				o.setNombre(rs.getString("nombre"));
				o.setDescripcion(rs.getString("descripcion"));
				o.setFechamod(rs.getDate("fechamod"));
				o.setHoramod(rs.getTime("horamod"));
				o.setIdpersonal(rs.getInt("idpersonal"));
 
			return o;
		}
		return null;
	}

    /**
     * Funcion creada para el retornos de Joins es recursiva al igual creara los DAOS de las subclases creando asi for herencia para
     * cada consulta con las juntura del objeto. Notese que el alias es determinante pues es el alias que viene junto con el pojo de las uniones.
     * @param rs ResultSet obtenido de la consulta.
     * @param index el parametro de incompatibilidad siempre se inicializara en uno
     * @param join debe llegar el iterador de los Join usados de lo contrario nunca obtendremos nada.
     * @param actual junto con el rs son qien haran que podamos sacar el modelo, esta instancia es muy importante notese que cambia con las llamadas recursivas
     *          ya que es la definidora junto con el RS para sacar el modelo.
     * @return un modelo con la llave del alias de la tabla.
     */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,  Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
 		// Builds one ModelMap per row by walking the join iterator: each level reads its own
 		// entity, hands the same iterator to the DAO of the next Join, and adds its entity on the
 		// way back, so the last join in the list is stored first.
 		ModelMap mc = null;
		Condicionesespecialesunidades o = null;
 
		if(rs!=null && join!=null  ){
   			String alias=null;
			// On the first call actual is null and the alias comes from the first Join; on
			// recursive calls the caller has already consumed that Join and passes it in.
			if(actual!=null){
    				alias = actual.getAlias();
 			}else if(join.hasNext()){
 				Join j = join.next();
  				alias = j.getAlias();
			}

			o = new Condicionesespecialesunidades();
					// Columns are read by "alias.column" label, so the join SQL must expose each
					// column under exactly that label; index is only advanced, never used to read
					// here.
					o.setIdcondicion(rs.getInt(alias+".idcondicion"));
					index++;
					o.setNombre(rs.getString(alias+".nombre"));
					index++;
					o.setDescripcion(rs.getString(alias+".descripcion"));
					index++;
					o.setFechamod(rs.getDate(alias+".fechamod"));
					index++;
					o.setHoramod(rs.getTime(alias+".horamod"));
					index++;
					o.setIdpersonal(rs.getInt(alias+".idpersonal"));
					// Six columns are read, so an index of 1 on entry reaches 7 before it is
					// passed to the next DAO.
					index++;

			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao()==null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO comes from the injector by class, so every Join after the first
				// must name a DAO class the injector can build.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance( j.getDao() ); 
				mc = dao.getMapFromRS(rs, index, join,j);
			}else{
				// Only the innermost level creates the map; the outer levels add to the one
				// returned to them.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias,o);
 		}
 		return mc;
	}

	/**
	 * Produces a loggable UPDATE naming only the columns that differ between before and after, or
	 * "" when none differ. For example, if only nombre changed it gives "UPDATE ... SET nombre = ?
	 * WHERE idcondicion = ?" filled with [new nombre, idcondicion].
	 */
	private String getShortUpdate(Condicionesespecialesunidades before,Condicionesespecialesunidades after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE clientes.condicionesespecialesunidades SET ";
				if(before.getIdcondicion() != after.getIdcondicion()){
			temp+="idcondicion = ?, ";
			lista.add(after.getIdcondicion());
		}
		if(!before.getNombre().equals(after.getNombre())){
			temp+="nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(!before.getDescripcion().equals(after.getDescripcion())){
			temp+="descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		if(before.getFechamod() != null ){
			if(!before.getFechamod().equals(after.getFechamod()) ){
				temp+="fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}else if(before.getFechamod() != after.getFechamod() ){
			if(before.getFechamod() == null || after.getFechamod()== null){
				temp+="fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		if(before.getHoramod() != null ){
			if(!before.getHoramod().equals(after.getHoramod()) ){
				temp+="horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}else if(before.getHoramod() != after.getHoramod() ){
			if(before.getHoramod() == null || after.getHoramod()== null){
				temp+="horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}
			if(before.getIdpersonal() != after.getIdpersonal()){
			temp+="idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}

 		if(temp.equals("UPDATE clientes.condicionesespecialesunidades SET ")){
			temp="";
		} else{
			// Drops the trailing ", " left by the last column added.
			temp = temp.substring(0, temp.length() - 2);
			temp +=" WHERE idcondicion = ?";
			lista.add(after.getIdcondicion());
			temp = DBUtils.getQueryFromprepareStatement(temp, lista);
    	}
		return temp;
	}
}
