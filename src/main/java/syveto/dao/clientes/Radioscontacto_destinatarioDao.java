package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Radioscontacto_destinatario;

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
 * 
 * Clase que accede a los datos de Radioscontacto_destinatario y los transforma a ojetos de tipo Radioscontacto_destinatario.
 * 
 */

public class Radioscontacto_destinatarioDao implements GenericDao<Radioscontacto_destinatario> {

	/**
	 * Objeto para persistencia de datos.
	 */
	protected Persistencia persistencia;
	
	/**
	 * Nombre logico para obtener la cadena de conexion adecuada.
	 */
	protected String server;
	
	/**
	 * String que contiene la ultima query ejecutada.
	 */
	protected String lastQuery = "";

	/**
	 * Query que permite saber el total de elementos de la Tabla Radioscontacto_destinatario.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.radioscontacto_destinatario";
	
	/**
	 * Query que busca un Radioscontacto_destinatario en la Tabla Radioscontacto_destinatario.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.radioscontacto_destinatario";
	
	/**
	 * Query que busca un Radioscontacto_destinatario mediante su clave en la Tabla Radioscontacto_destinatario.
	 */
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE iddestinatario = ? AND radio = ? ";
	
	/**
	 * Query que inserta una entidad de tipo Radioscontacto_destinatario en la Tabla Radioscontacto_destinatario.
	 */
	private static final String INSERT = "INSERT INTO clientes.radioscontacto_destinatario VALUES (?,?,?,?,?)"; 
		
	/**
	 * Query que elimina una entidad de tipo Radioscontacto_destinatario en la Tabla Radioscontacto_destinatario mediante su clave.
	 */
	private static final String DELETE = "DELETE FROM clientes.radioscontacto_destinatario WHERE iddestinatario = ? AND radio = ? ";
	
	/**
	 * Query que actualiza una entidad de tipo Radioscontacto_destinatario en la Tabla Radioscontacto_destinatario mediante su clave.
	 */
	private static final String UPDATE = "UPDATE clientes.radioscontacto_destinatario SET idpersonal = ?, fechamod = ?, horamod = ? "
										+ "WHERE iddestinatario = ? AND radio = ?";
		
	/**
	 * Inicializa el objeto de la clase Persistencia y el nombre del servidor para obtener la
	 * cadena de conexion a la base de datos.
	 * 
	 * @param persistencia Objeto de tipo Persistencia.
	 * @param server Nombre logico para obtener la cadena de conexion adecuada.
	 */
	@Inject
	public Radioscontacto_destinatarioDao(Persistencia persistencia, @Named("Server13") String server) {
		// The name injected as "Server13" is passed to connect on every call.
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/**
	 * Obtiene la ultima query ejecutada por el objeto.
	 * 
	 * @return Ultima query ejecutada.
	 */
	public String getLastQuery(){
		return this.lastQuery;
	}
	
	/**
     * Inserta una entidad en la base de datos, en este caso Radioscontacto_destinatario.
     * 
     * @param o Objeto de tipo Radioscontacto_destinatario que se desea insertar.
     * @return Enter positivo si la alta fue exitosa en otro caso -1
     */
	@Override
	public long create(Radioscontacto_destinatario o) {
		// lastQuery is cleared first, so a failure before binding logs an empty query rather than
		// the previous call's.
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Each call opens its own connection from the logical server name and closes it in
		// finally, so the DAO holds no connection between calls.
		Connection conn = this.persistencia.connect(this.server);
		
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			
			// INSERT names no columns, so these five values must follow the table's column order:
			// iddestinatario, radio, idpersonal, fechamod, horamod.
			pp.setLong(i++,o.getIddestinatario());
			pp.setString(i++,o.getRadio());
			pp.setInt(i++,o.getIdpersonal());
			// The java.util.Date is converted to java.sql.Date, and horamod to java.sql.Time, for
			// the driver. A null value is bound as null.
			pp.setDate(i++,o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++,o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			
			// executeUpdate returns the number of rows inserted, not a generated key. -1 only
			// comes from the catch.
			long key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
     * Edita una entidad en la base de datos, en este caso Radioscontacto_destinatario.
     * 
     * @param obj Objeto de tipo Radioscontacto_destinatario que se desea editar.
     * @return Enter positivo si la actualización fue exitosa en otro caso -1.
     */
	@Override
	public int edit(Radioscontacto_destinatario obj) {
		this.lastQuery = "";
		// The stored row is loaded first because its values are needed to build the
		// changed-columns query. If the row is missing, the method returns -1 without running the
		// UPDATE.
		Radioscontacto_destinatario original = this.find(obj);
		if(original != null) {
			Radioscontacto_destinatario o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				
					// Values are bound in the placeholder order of UPDATE: the three SET columns
					// first, then the two key columns of the WHERE clause.
					pp.setInt(i++,o.getIdpersonal());
					pp.setDate(i++,o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
					pp.setTime(i++,o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				pp.setLong(i++,o.getIddestinatario());
				pp.setString(i++,o.getRadio());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
				
				int key = ps.executeUpdate();
				
				if(key>=0){
					// executeUpdate reports zero or more rows, so this runs after every update
					// that does not throw. lastQuery then holds a statement with only the changed
					// columns, or "" when nothing differed.
					this.lastQuery = this.getShortUpdate(original,o);
				}
				
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
     * Elimina una entidad en la base de datos, en este caso Radioscontacto_destinatario.
     * 
     * @param o Objeto de tipo Radioscontacto_destinatario que se desea eliminar.
     * @return Enter positivo si la eliminación fue exitosa en otro caso -1.
     */
	@Override
	public int remove(Radioscontacto_destinatario o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try{
			ps = conn.prepareStatement(DELETE);
			
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setLong(i++,o.getIddestinatario());
			pp.setString(i++,o.getRadio());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
     * Busca una entidad en la base de datos, en este caso Radioscontacto_destinatario.
     * 
     * @param o Objeto de tipo Radioscontacto_destinatario que se desea buscar.
     * @return Objeto de tipo Radioscontacto_destinatario si la búsqueda fue exitosa en otro caso null.
     */
	@Override
	public Radioscontacto_destinatario find(Radioscontacto_destinatario o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setLong(i++,o.getIddestinatario());
			pp.setString(i++,o.getRadio());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			
			rs = ps.executeQuery();
			
			if(!rs.next()){
				return null;
			}
			
			o = this.getEntityFromRS(rs);
			
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
     * Busca una entidad en la base de datos, en este caso una lista de Radioscontacto_destinatario.
     * 
     * @param cb Objeto CriteriaBuilder, Condiciones de la búsqueda.
     * @param jb Objeto JoinBuilder, Tablas interrelacionadas con la Tabla Radioscontacto_destinatario.
     * @return Lista de objetos de tipo ModelMap.
     */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder yields an empty list, while any failure during the query yields null,
		// so callers must tell these apart.
		if(jb == null) return new ArrayList<>();
		
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			
			int i = 1;
			
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++,value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = jb.toString();
			}
            
			rs = ps.executeQuery();
			while(rs.next()){
				// Se debe indicar el nombre del campo con el formato correcto iddestinatario, iddestinatario, etc...
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				
				if(mm != null) {
					list.add(mm);
				}
					
			}
		}catch(Exception ex){ 
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		    return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	/**
     * Busca una entidad en la base de datos, en este caso una lista de Radioscontacto_destinatario.
     * 
     * @param cb Objeto CriteriaBuilder, Condiciones de la búsqueda.
     * @return Lista de objetos de tipo Radioscontacto_destinatario.
     */
	@Override
	public List<Radioscontacto_destinatario> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Radioscontacto_destinatario o = null;
		List<Radioscontacto_destinatario> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			
			int i = 1;
			
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++,value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = FIND_BY_BASE;
			}
            
			rs = ps.executeQuery();
			while(rs.next()){
				o = this.getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		    return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	/**
     * Obtiene toda la información de Radioscontacto_destinatario.
     * 
     * @return Lista de objetos de tipo Radioscontacto_destinatario.
     */
	@Override
	public List<Radioscontacto_destinatario> findAll() {
		// A null criteria runs FIND_BY_BASE with no filter.
		return this.findBy(null);
	}
	
	/**
     * Obtiene el número de registros de Radioscontacto_destinatario que cumplen cierta condición.
     * 
     * @param cb Objeto CriteriaBuilder, Condiciones para obtener el número de registros.
     * @param query Consulta base para obtener el número de registros.
     * @return Número de registros de Radioscontacto_destinatario.
     */
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);
		try{
			if(cb == null){
				// query is used as given, so with criteria it must be a statement that the
				// appended clause can follow.
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			
			int i = 1;
			
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = query;
			}
            
			rs = ps.executeQuery();
			
			// Without a result row the count stays 0. -1 means the query failed.
			if(rs.next()){
				rows = rs.getInt(1);
			}
		}catch(SQLException ex){ 
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		    return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return rows;
	}
	
	/**
     * Obtiene el número de registros de Radioscontacto_destinatario que cumplen cierta condición.
     * 
     * @param cb Objeto CriteriaBuilder, Condiciones para obtener el número de registros.
     * @return Número de registros de Radioscontacto_destinatario.
     */
	@Override
	public int getCount(CriteriaBuilder cb){
		return this.getCount(cb, GET_COUNT);
	}
	
	/**
     * Obtiene el número de registros de la tabla Radioscontacto_destinatario.
     * 
     * @return Número de registros de Radioscontacto_destinatario.
     */
	@Override
	public int getCount(){
		return this.getCount(null);
	}
	
	/**
     * Obtiene la fecha del sistema.
     * 
     * @return Fecha del sistema.
     */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		// The database is asked for its clock, so the time comes from the server and not from the
		// JVM.
		final String GET_CURRENT = "SELECT CURRENT_TIMESTAMP";
		try{
			
			ps = conn.prepareStatement(GET_CURRENT);
			
			rs = ps.executeQuery();
			
			if(!rs.next()){
				return null;
			}
			
			java.util.Date o = rs.getTimestamp(1);
			
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, GET_CURRENT, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
     * Obtiene el objeto deseado mediante los datos de un ResultSet de la tabla Radioscontacto_destinatario.
     * 
     * @param rs ResultSet con los datos de Radioscontacto_destinatario.
     * @return Un objeto de tipo Radioscontacto_destinatario.
     */
	@Override
	public Radioscontacto_destinatario getEntityFromRS(ResultSet rs) throws SQLException{
		Radioscontacto_destinatario o = null;
		if(rs != null){
			o = new Radioscontacto_destinatario();
			// Columns are read by name. For an SQL NULL, getLong and getInt give 0, while getDate
			// and getTime give null.
			o.setIddestinatario(rs.getLong("iddestinatario"));
			o.setRadio(rs.getString("radio"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
		}else{
			return null;
		}
		return o;
	}
	
	/**
     * Obtiene el objeto deseado mediante los datos de un ResultSet de la tabla Radioscontacto_destinatario, además de un Join y un indice de la columna.
     * 
     * @param rs ResultSet con los datos de Radioscontacto_destinatario.
     * @param index Indice de la columna.
     * @param join Iterador de Join, para poder concatener los datos de distintas tablas.
     * @param actual Join actual del ResultSet.
     * @return ModelMap con los datos de la tabla.
     */
	@Override
	@SuppressWarnings("rawtypes")
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Radioscontacto_destinatario o = null;
		if(rs != null && join != null){
			String alias = null;
			
			// When actual is set, the caller has already taken this DAO's Join from the iterator.
			// Otherwise this is the first table, and its Join is taken here.
			if(actual != null){
				// DAO ya instanciado
				alias = actual.getAlias();
			}else if(join.hasNext()){
				// DAO por instanciar
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Radioscontacto_destinatario();
			// Columns are read by alias-qualified labels, so the select built by JoinBuilder must
			// expose them as alias.column. index is not used for reading here. It only advances by
			// five, one per column, and is passed to the next DAO.
			o.setIddestinatario(rs.getLong(alias + "." + "iddestinatario"));
			index++;
			o.setRadio(rs.getString(alias + "." + "radio"));
			index++;
			o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + "." + "fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + "." + "horamod"));
			index++;
			
			// Each remaining Join is handled by its own DAO, which receives that Join as actual
			// and recurses with the same iterator. The last DAO in the chain creates the ModelMap,
			// and every level adds its entity under its alias on the way back.
			if(join.hasNext()){
				Join j = join.next();
				
				// A Join without a DAO class cannot be resolved, so the whole row fails. findBy
				// with a JoinBuilder catches Exception and returns null in that case.
				if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Arma la query de actualización solo con los campos que cambiaron entre ambos objetos.
	 * 
	 * @param before Objeto antes de la actualización.
	 * @param after Objeto después de la actualización.
	 * @return Query con los valores cambiados, o cadena vacía si no hubo cambios.
	 */
    private String getShortUpdate(Radioscontacto_destinatario before, Radioscontacto_destinatario after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE clientes.radioscontacto_destinatario SET ";
		
		if(before.getIddestinatario() != after.getIddestinatario()){
			temp += "iddestinatario = ?, ";
			lista.add(after.getIddestinatario());
		}
		// before comes only from edit, which loads a row matched with radio = ?. SQL never matches
		// NULL that way, so before.getRadio() is not null here.
		if(!before.getRadio().equals(after.getRadio())){
			temp += "radio = ?, ";
			lista.add(after.getRadio());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Together the two branches cover every change. The first handles a non-null old value
		// replaced by a different or null one. The second handles a null old value replaced by a
		// non-null one. When both values are null, nothing is added.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		// Example: if only idpersonal changed, temp is "UPDATE
		// clientes.radioscontacto_destinatario SET idpersonal = ?, ". Cutting the last two
		// characters drops the trailing ", " before WHERE is appended. lista ends as [idpersonal,
		// iddestinatario, radio], which is the placeholder order.
		if(!temp.equals("UPDATE clientes.radioscontacto_destinatario SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE iddestinatario = ? AND radio = ?";
			lista.add(after.getIddestinatario());
			lista.add(after.getRadio());
		
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
	
}
