package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Kilometrosextra;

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
 * Data access object para la clase {@link syveto.model.camiones.Kilometrosextra}
 *
 * <p>En esta clase se generan los métodos necesarios para realizar modificaciones en la base de datos, interactuando directamente
 *   con ella a través de métodos de operación comunes como create, delete, update y find, en este caso especifico find by y otros
 * operadores de igualdad o busqueda.
 */
public class KilometrosextraDao implements GenericDao<Kilometrosextra>{
	/** 
	 * Objeto utilizado para conexiones y consultas con la base de datos 
	 */
	protected Persistencia persistencia;
	/** 
	 * Nombre del servidor a donde se van a realizar las consultas 
	 */
	protected String server;
	/**
	 * Holds the last statement with its values written in, for logging. Each operation clears it
	 * before building its own.
	 */
	protected String lastQuery="";
	/* QUERYS PARA LAS OPERACIONES COMUNES DE LA CLASE */
	private static final String GET_COUNT ="SELECT COUNT(*) FROM camiones.kilometrosextra";
	private static final String FIND_BY_BASE ="SELECT * FROM camiones.kilometrosextra";
	private static final String FIND_BY_ID ="SELECT * FROM camiones.kilometrosextra WHERE idciudad = ? ";
	private static final String INSERT ="INSERT INTO camiones.kilometrosextra VALUES (?,?,?,?,?)";
	private static final String DELETE ="DELETE FROM camiones.kilometrosextra WHERE idciudad = ? ";
	private static final String UPDATE = "UPDATE camiones.kilometrosextra SET kilometrosextra = ?, "
				+ "idpersonal = ?, fechamod = ?, horamod = ? WHERE idciudad = ?";
	
	/**
	 * Constructor de la clase, el operador de inyección de dependencias {@link com.google.inject.Inject}
	 * se encarga de la inicialización de los objetos necesarios.
	 * 
	 * @param persistencia Objeto con los datos acerca de como es la conexión a la base de datos
	 * @param server Nombre del servidor a donde se va a conectar
	 */
	@Inject
	public KilometrosextraDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia=persistencia;
		this.server=server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}
	
	/**
	 * Se genera un registro en la base de datos, usando de parámetros los valores del objeto "o"
	 * 
	 * La clase se forma usando {@link syveto.core.PreparedParams} así que se evita la inyeccion SQL
	 * que puede generar instrucción hasta en la inicialización del objeto.
	 * 
	 * @param o Objeto a registrar en la base de datos
	 * @return -1 si hay un error en el insert, algún valor diferente si se hizo el insert exitosamente.
	*/
	@Override
	public long create(Kilometrosextra o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// INSERT lists no columns, so the five values are bound in the table's column order:
			// idciudad, kilometrosextra, idpersonal, fechamod, horamod.
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdciudad());
			pp.setDouble(i++, o.getKilometrosextra());
			pp.setInt(i++, o.getIdpersonal());
			// A null fechamod or horamod is bound as null instead of being converted.
			pp.setDate(i++, o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()) : null);

			lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the affected row count, 1 for one inserted row, and not a
			// generated key.
			long key=ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Se actualiza un registro en la base de datos, usando de parámetros los valores del objeto "obj"
	 * un update es exitoso cuando al menos se afecta una fila.
	 * Para usar esta función es indispensable y necesario setear el primario key del objeto "obj", es decir, obj.setPK(valor)
	 * 
	 * Esta función también regresa un valor número entero como la cantidad de filas afectadas por el UPDATE
	 * 
	 * @param obj Objeto a actualizar en la base de datos
	 * @return Número de filas afectadas por el UPDATE, cero si NO hubo cambios en la base de datos, no solo si no pudo hacerse,
	 *   si no también cuando los cambios no afectaron a ninguna fila.
	 * 		   -1 en caso de algún error o si no existe el registro.
	*/
	@Override
	public int edit(Kilometrosextra obj) {
		lastQuery="";
		// The row must already exist. When find returns null, the method returns -1 without
		// running the UPDATE. find also clears lastQuery.
		Kilometrosextra original = this.find(obj);
		if(original != null){
			Kilometrosextra o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setDouble(i++, o.getKilometrosextra());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				// idciudad is bound last because it fills the WHERE placeholder that follows the
				// four SET columns.
				pp.setInt(i++, o.getIdciudad());

				lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key=ps.executeUpdate();
				//si el update no falló, se genera un short update que solo contiene
				//los campos que cambiaron respecto al registro original
				if(key >=0)
					lastQuery=getShortUpdate(original, o);
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}
	
	/**
	 * Borra un registro en la base de datos, usando de parámetros los valores del objeto "o"
	 * un delete es exitoso cuando al menos se afecta una fila.
	 * Para usar esta función es indispensable y necesario setear el primario key del objeto "o", es decir, o.setPK(valor)
	 * Esta función también regresa un valor número entero como la cantidad de filas que fueron eliminadas.
	 * 
	 * @param o Objeto a eliminar de la base de datos
	 * @return Numero de filas eliminadas
	 * 		   0 si el registro no se borro, no solo si no se pudo, también si no se encontró un registro para borrar,
	 *          por lo tanto no se afecto alguna fila.
	 *          -1 en caso de algún error.
	*/
	@Override
	public int remove(Kilometrosextra o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdciudad());

			lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key=ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Busca un registro en la base de datos, usando de parámetros los valores del objeto "o"
	 * 
	 * Esta función regresa un objeto con los valores que hay en la base de datos para el primario key
	 * del mismo "o".
	 * 
	 * @param o Objeto que necesita traer información adicional de la base de datos
	 * @return null : Cuando no se encontró registro o hubo un error
	 */
	@Override
	public Kilometrosextra find(Kilometrosextra o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdciudad());

			lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next()){
				// Returns a new object built from the row. The argument is not filled in.
				o=getEntityFromRS(rs);
				return o;
			}
			return null;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
		// A null JoinBuilder gives an empty list without touching the database, while a failed
		// query gives null.
		if(jb == null) return new ArrayList<ModelMap>();
		lastQuery="";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// " WHERE " is inserted only when the criteria carry values. Otherwise
			// getPreparedCriteria is appended as is, so it must bring its own leading space or
			// clause.
			if(cb==null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!= null){
					for (Object value : cb.getValuesList() ) {
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + 
							cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery=jb.toString() + cb.getPreparedCriteria();
				}
			}else{
					lastQuery=jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()){
				mm=this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) list.add(mm);
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Returns an empty list when nothing matches and null on a SQL error.
	 */
	@Override
	public List<Kilometrosextra> findBy(CriteriaBuilder cb) {
		lastQuery="";
		Kilometrosextra o = null;
		List<Kilometrosextra> list = new ArrayList<Kilometrosextra>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb==null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!= null){
					for (Object value : cb.getValuesList() ) {
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + 
							cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
					lastQuery=FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()){
				o=getEntityFromRS(rs);
				if(o != null) list.add(o);
			}
			return list;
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
	 * A null CriteriaBuilder selects the whole table.
	 */
	@Override
	public List<Kilometrosextra> findAll() {
		return findBy(null);
	}
	
	/**
	 * query must be a SELECT whose first column is the count. Returns 0 when no row comes back and
	 * -1 on a SQL error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows=0;
		Connection conn = persistencia.connect(server);
		try{
			if(cb==null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!= null){
					for (Object value : cb.getValuesList() ) {
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE " + 
							cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery=query + cb.getPreparedCriteria();
				}
			}else{
					lastQuery=query;
			}
			rs = ps.executeQuery();
			if(rs.next()){
				rows=rs.getInt(1);
			}
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int getCount(CriteriaBuilder cb) {
		return this.getCount(cb, GET_COUNT);
	}
	
	/**
	 * Counts every row of the table.
	 */
	@Override
	public int getCount() {
		return this.getCount(null);
	}
	
	/**
	 * Reads the time from the database server rather than the local clock. The Timestamp is
	 * returned as a java.util.Date.
	 */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * getInt and getDouble yield 0 for SQL NULL, so null ids or kilometers come back as 0. The
	 * dates stay null.
	 */
	@Override
	public Kilometrosextra getEntityFromRS(ResultSet rs) throws SQLException{
		Kilometrosextra o=null;
		if(rs != null){
			o = new Kilometrosextra();
			o.setIdciudad(rs.getInt("idciudad"));
			o.setKilometrosextra(rs.getDouble("kilometrosextra"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}
	
	/**
	 * Builds one row of a join as a chain. This entity is read by "alias.column" labels, then the
	 * next Join's dao is taken from the injector and called with the same iterator, so each dao
	 * uses up one Join. The last dao creates the empty ModelMap, and each level adds its model,
	 * keyed by its alias, as the calls return.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Kilometrosextra o=null;
		if (rs != null && join!=null) {
			String alias=null;
			// A null actual means this dao heads the chain and takes its alias from the first
			// Join. Later daos receive their Join as actual.
			if(actual!=null)
				alias=actual.getAlias();
			else if (join.hasNext()){
				Join j = join.next();
				alias=j.getAlias();
			}
			o = new Kilometrosextra();
			o.setIdciudad(rs.getInt(alias + ".idciudad"));
			// Columns are read by label, so index is only counted forward, five per entity here,
			// and passed on to the next dao.
			index++;
			o.setKilometrosextra(rs.getDouble(alias + ".kilometrosextra"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			if (join.hasNext()){
				Join j = join.next();
				// Each Join after the first needs a dao class, which is instantiated through the
				// injector.
				if(j.getDao()==null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs,index, join,j);
			}else{
				mc=new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE, used only as the lastQuery text, that holds just the columns that differ.
	 * Example: if only kilometrosextra went from 10.0 to 12.5, the result is "UPDATE
	 * camiones.kilometrosextra SET kilometrosextra = ? WHERE idciudad = ?" rendered with 12.5 and
	 * the idciudad. Returns "" when nothing differs.
	 */
	private String getShortUpdate(Kilometrosextra before, Kilometrosextra after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp="UPDATE camiones.kilometrosextra SET ";
		// When called from edit, the original was found by the same idciudad, so this branch adds
		// nothing there.
		if(before.getIdciudad() != after.getIdciudad()){
			temp+="idciudad = ?, ";
			lista.add(after.getIdciudad());
		}
		// Doubles are compared with !=, so any difference in the stored value counts as a change.
		if(before.getKilometrosextra() != after.getKilometrosextra()){
			temp+="kilometrosextra = ?, ";
			lista.add(after.getKilometrosextra());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp+="idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null before value that differs, including a null after
		// value. The else branch covers a null before value with a non-null after value. Two nulls
		// add nothing.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp+="fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){ 
			temp+="fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp+="horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){ 
			temp+="horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(!temp.equals("UPDATE camiones.kilometrosextra SET ")){
			// Drops the trailing ", " left by the last column added.
			temp = temp.substring(0, (temp.length()-2));
			temp += " WHERE idciudad = ?";
			// The id is added last to fill the WHERE placeholder.
			lista.add(after.getIdciudad());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}
}
