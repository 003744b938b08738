package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Ejecutivofichatecnica;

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
import java.util.Objects;
import java.util.logging.Level;

public class EjecutivofichatecnicaDao implements GenericDao<Ejecutivofichatecnica>  {
	
	protected Persistencia persistencia;
	protected String server;
	protected String lastQuery="";
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.ejecutivofichatecnica";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.ejecutivofichatecnica";
	private static final String FIND_BY_ID =	"SELECT * FROM clientes.ejecutivofichatecnica " +
												"WHERE idfichatecnica = ? AND idejecutivo = ? AND tipoficha = ? AND tipoejecutivo = ? "; 
	/**
	 * There is no column list, so the eleven placeholders must follow the table's column order,
	 * and create sets them in that same order.
	 */
	private static final String INSERT =	"INSERT INTO clientes.ejecutivofichatecnica " +
											"VALUES (?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE =	"DELETE FROM clientes.ejecutivofichatecnica " +
											"WHERE idfichatecnica = ? AND idejecutivo = ? AND tipoficha = ? AND tipoejecutivo = ? "; 
	/**
	 * Parameter order is the seven SET columns followed by the four key columns of the WHERE, and
	 * edit binds them in exactly that order.
	 */
	private static final String UPDATE =	"UPDATE clientes.ejecutivofichatecnica " +
											"SET nombre = ?, email = ?, fechamod = ?, horamod = ?, idpersonal = ?, departamento = ?, " +
	"puesto = ? " +
											"WHERE idfichatecnica = ? AND idejecutivo = ? AND tipoficha = ? AND tipoejecutivo = ?";
	
	/**
	 * Constructor de la clase, inyecta los objetos de persistencia
	 * @param persistencia
	 * @param server
	 */
	@Inject	
	public EjecutivofichatecnicaDao(Persistencia persistencia, @Named(value="Server13") String server){
		this.persistencia = persistencia;
		this.server = server; 
	}
	
	/**
	 * Permite insertar un nuevo registro en la base
	 * @param la entidad ejecutivofichatecnica a insertar
	 * @return regresa el numero de registros insertados
	 */
	@Override
	public long create(Ejecutivofichatecnica o) {
		// lastQuery is cleared at the start of each operation so that a failure before the
		// statement is built does not log the previous statement.
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT );
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++,o.getIdfichatecnica());	
			pp.setInt(i++,o.getIdejecutivo());	
			pp.setInt(i++,o.getTipoficha());	
			pp.setInt(i++,o.getTipoejecutivo());	
			pp.setString(i++,o.getNombre());	
			pp.setString(i++,o.getEmail());	
			// A null date or time is bound as SQL NULL. Otherwise the java.util.Date is converted
			// through its millisecond value.
			pp.setDate(i++,(o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null));
			pp.setTime(i++,(o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null));	
			pp.setInt(i++,o.getIdpersonal());	
			pp.setString(i++,o.getDepartamento());	
			pp.setString(i++,o.getPuesto());	
						
			// lastQuery is filled before execution, so the logged text on failure shows the
			// statement with its values.
			this.lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// This is the affected-row count from executeUpdate, not a generated key. On
			// SQLException the method returns -1.
			long key=ps.executeUpdate();
			return key;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Permite actualizar un registro de la base de datos
	 * @param entidad ejecutivofichatecnica a actualizar con sus nuevos valores
	 * @return regresa el numero de registros actualizados
	 */
	@Override
	public int edit(Ejecutivofichatecnica obj) {
		lastQuery="";
		// The row is read first so that getShortUpdate can compare old and new values. If no row
		// matches the four key fields, -1 is returned without running the UPDATE, so -1 means
		// either "not found" or "SQL error".
		Ejecutivofichatecnica original=this.find(obj);
		if(original!=null){
			Ejecutivofichatecnica o=obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE );
				PreparedParams pp = new PreparedParams(ps);
				int i =1;
		
				pp.setString(i++,o.getNombre());	
				pp.setString(i++,o.getEmail());	
				pp.setDate(i++,(o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null));
				pp.setTime(i++,(o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null));	
				pp.setInt(i++,o.getIdpersonal());	
				pp.setString(i++,o.getDepartamento());	
				pp.setString(i++,o.getPuesto());	
					
				pp.setInt(i++,o.getIdfichatecnica());	
				pp.setInt(i++,o.getIdejecutivo());	
				pp.setInt(i++,o.getTipoficha());	
				pp.setInt(i++,o.getTipoejecutivo());	
									
				this.lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key=ps.executeUpdate();
				// After a successful update, lastQuery holds only the changed-field version
				// instead of the full UPDATE.
				if(key >=0)
					this.lastQuery=this.getShortUpdate(original, o);
				return key;
			}
			catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
				return -1;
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
	 * Permite borrar un regitro de la base de datos
	 * @param entidad ejecutivofichatecnica a borrar
	 * @return regresa el numero de registros borrados
	 */
	@Override
	public int remove(Ejecutivofichatecnica o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i =1;
				
			pp.setInt(i++,o.getIdfichatecnica());	
			pp.setInt(i++,o.getIdejecutivo());	
			pp.setInt(i++,o.getTipoficha());	
			pp.setInt(i++,o.getTipoejecutivo());		
					
			this.lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key=ps.executeUpdate();
			return key;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Permite buscar por llave primaria
	 * @param entidad ejecutivofichatecnica a buscar
	 * @return regresa la entidad encontrada con todos sus datos
	 */
	@Override
	public Ejecutivofichatecnica find(Ejecutivofichatecnica o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			
			pp.setInt(i++,o.getIdfichatecnica());
			pp.setInt(i++,o.getIdejecutivo());
			pp.setInt(i++,o.getTipoficha());
			pp.setInt(i++,o.getTipoejecutivo());
			
			this.lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Returns null both when no row has this key and on SQLException.
			if (!rs.next())
				return null;
			o=this.getEntityFromRS(rs);
			return o;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
		
	/**
	 * Permite buscar elementos por medio de un criteria builder y retornarlos dentro de un mapa.
	 * Regresa las entidades dentro de un mapa.
	 * @param CriteriaBuilder con la condición del query
	 * @param JoinBuilder es un query builder de la entidad a consultar.
	 * @return regresa una lista con los objetos mapeados de manera genérica.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// With no JoinBuilder there is nothing to select, so an empty list is returned without
		// touching the database.
		if(jb==null)
			return new ArrayList<ModelMap>();	
		this.lastQuery="";
		ModelMap mm=null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb==null){
				ps = conn.prepareStatement(jb.toString()); 				
			}		
			else{
				// " WHERE " is inserted only when there are bound values. With a null or empty
				// values list, the prepared criteria text is appended as is, so it must start with
				// its own separator.
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			}
			int y=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Criteria values are bound in list order starting at index 1. Their number
					// must match the "?" placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(y++, value);
					}
					this.lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					this.lastQuery=jb.toString()+cb.getPreparedCriteria();
				}					
			}
			else{
				this.lastQuery=jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				mm=this.getMapFromRS(rs, 1,jb.getJoinList().iterator(), null);
				if(mm!= null)
					list.add(mm);
			}
		} 
		catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
			list=null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);	
		}
		return list;
	}
	
	/**
	 * Permite buscar elementos por medio de un criteria builder y retornarlos dentro de un lista de entidades.
	 * @param CriteriaBuilder con la condición del query
	 * @return lista de entidades
	 */
	@Override
	public List<Ejecutivofichatecnica> findBy(CriteriaBuilder cb) {
		this.lastQuery="";
		Ejecutivofichatecnica o=null;
		List<Ejecutivofichatecnica> list = new ArrayList<Ejecutivofichatecnica>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb==null){
				ps = conn.prepareStatement(FIND_BY_BASE); 				
			}
			else{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria()); 	
				else
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria()); 	
			}
			int y=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(y++, value);
					}
					this.lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					this.lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
				}					
			}
			else{
				this.lastQuery=FIND_BY_BASE;
			}
			rs = ps.executeQuery();	
			while (rs.next()) {
				o=this.getEntityFromRS(rs);
				if(o!=null)
					list.add(o);
			}
		} 
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
			list=null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);	
		}
		return list;
	}
	
	/**
	 * Permite obtener todos los elementos de la tabla y retornarlo en una lista
	 * @return lista de entidades
	 */
	@Override
	public List<Ejecutivofichatecnica> findAll() {
		// A null criteria selects every row of the table.
		return this.findBy(null);
	}
	
	/**
	 * Permite obtener el numero total de registros de una tabla a partir de un build
	 * @param CriteriaBuilder con la condición del query
	 * @param String query inicial para el contador
	 * @return numero de registros 
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows=0;
		Connection conn = persistencia.connect(server);
		try {
			
			// The caller's query is used as the statement base. getCount(cb) supplies the plain
			// COUNT(*) on the table.
			if(cb==null)
				ps = conn.prepareStatement(query); 
			else {
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria()); 
				else
					ps = conn.prepareStatement(query+cb.getPreparedCriteria()); 
			}
			int y=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(y++, value);
					}
					this.lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					this.lastQuery=query+cb.getPreparedCriteria();
				}					
			}
			else{
				this.lastQuery=query;
			}
			rs = ps.executeQuery();
			// A result with no row yields 0. Errors yield -1.
			if (rs.next()) {
				rows =rs.getInt(1);
			}
			return rows;
		} 
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);	
		}
	}
	
	/**
	 * Permite obtener el numero total de registros de una tabla a partir de un build
	 * @param CriteriaBuilder con la condición del query
	 * @return numero de registros 
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return this.getCount(cb,GET_COUNT);	
	}
	
	/**
	 * Permite obtener el total de registros de la tabla
	 */
	@Override
	public int getCount() {
		return this.getCount(null);
	}
	
	

	/**
	 * Permite obtener la fecha actual del servidor
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The timestamp comes from the database server's clock, not the JVM's. The result is
			// null if nothing is returned or the query fails.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			java.util.Date o= rs.getTimestamp(1);
			return o;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Convierte un resultset en una entidad
	 * @param Resultset con los datos del objeto
	 * @return entidad creada a partir del rs
	 * @throws SQLException 
	 */
	@Override
	public Ejecutivofichatecnica getEntityFromRS(ResultSet rs) throws SQLException {
		Ejecutivofichatecnica o= null;
		// A null ResultSet gives a null entity. The caller must already have moved to a row.
		if(rs != null){
			o=new Ejecutivofichatecnica();
			
			o.setIdfichatecnica(rs.getInt("idfichatecnica"));	
			o.setIdejecutivo(rs.getInt("idejecutivo"));	
			o.setTipoficha(rs.getInt("tipoficha"));	
			o.setTipoejecutivo(rs.getInt("tipoejecutivo"));	
			o.setNombre(rs.getString("nombre"));	
			o.setEmail(rs.getString("email"));	
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));	
			o.setIdpersonal(rs.getInt("idpersonal"));	
			o.setDepartamento(rs.getString("departamento"));	
			o.setPuesto(rs.getString("puesto"));	

		}	
		return o;
	}
	
	/**
	 * Convierte un ResultSet en un model map, función recursiva según los joins definidos previamente en el dao de la entidad
	 * @param index columna actual
	 * @param iterador con los joins indicados
	 * @param Join de la entidad actual.
	 * @throws SQLException 
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc=null;
		Ejecutivofichatecnica o = null;
		if(rs != null && join != null){
			String alias=null;
			// When called from findBy, actual is null and the first Join is taken from the
			// iterator for this entity's alias. Nested calls pass their Join in actual instead.
			if(actual != null)
				alias=actual.getAlias();
			else if(join.hasNext()){
				Join j =join.next();
				alias=j.getAlias();
			}
			o=new Ejecutivofichatecnica();
			
			// Columns are read by "alias.column" name, not by position. The index is still
			// advanced once per column (11 here) so the next DAO in the chain receives the
			// position just past this entity's columns.
			o.setIdfichatecnica(rs.getInt(alias+".idfichatecnica"));
			index++;	
			o.setIdejecutivo(rs.getInt(alias+".idejecutivo"));
			index++;	
			o.setTipoficha(rs.getInt(alias+".tipoficha"));
			index++;	
			o.setTipoejecutivo(rs.getInt(alias+".tipoejecutivo"));
			index++;	
			o.setNombre(rs.getString(alias+".nombre"));
			index++;	
			o.setEmail(rs.getString(alias+".email"));
			index++;	
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;	
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;	
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;	
			o.setDepartamento(rs.getString(alias+".departamento"));
			index++;	
			o.setPuesto(rs.getString(alias+".puesto"));
			index++;	
			if(join.hasNext()){
				Join j =join.next();
				// Every Join after the first must name a DAO class, because that DAO is obtained
				// from the injector to map its part of the row.
				if(j.getDao()== null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao=(GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc=dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc=new ModelMap(new HashMap<Object,Object>());	
			mc.addModel(alias, o);
		}	
		return mc;
	}
	
	/****
	 * Metodo que regresa una version corta de un update con solo los campos modificados
	 * @param Original objeto original
	 * @param Editado objeto editado
	 * @return String con el query corto
	 * @throws SQLException 
	 */
	private String getShortUpdate(Ejecutivofichatecnica ant, Ejecutivofichatecnica nuevo) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object> ();
		String temp="UPDATE clientes.ejecutivofichatecnica SET ";  
		/*Bloque de validaciones*/
		if(ant.getIdfichatecnica()!=nuevo.getIdfichatecnica()){
			temp+="idfichatecnica = ?, ";
			lista.add(nuevo.getIdfichatecnica());
		}	
		if(ant.getIdejecutivo()!=nuevo.getIdejecutivo()){
			temp+="idejecutivo = ?, ";
			lista.add(nuevo.getIdejecutivo());
		}	
		if(ant.getTipoficha()!=nuevo.getTipoficha()){
			temp+="tipoficha = ?, ";
			lista.add(nuevo.getTipoficha());
		}	
		if(ant.getTipoejecutivo()!=nuevo.getTipoejecutivo()){
			temp+="tipoejecutivo = ?, ";
			lista.add(nuevo.getTipoejecutivo());
		}	
		if(!Objects.equals(ant.getNombre(), nuevo.getNombre())){
			temp+="nombre = ?, ";
			lista.add(nuevo.getNombre());
		}	
		if(!Objects.equals(ant.getEmail(), nuevo.getEmail())){
			temp+="email = ?, ";
			lista.add(nuevo.getEmail());
		}	
		// For both dates, the first branch covers a non-null old value that differs from the new
		// one, including a new null. The else-if covers a null old value with a non-null new
		// value. Two nulls match neither branch.
		if(ant.getFechamod()!=null && !ant.getFechamod().equals(nuevo.getFechamod())){
			temp+="fechamod = ?, ";
			lista.add(nuevo.getFechamod());
		}
		else if(ant.getFechamod()!=nuevo.getFechamod() && (ant.getFechamod() == null || nuevo.getFechamod() == null)){
			temp+="fechamod = ?, ";
			lista.add(nuevo.getFechamod());
		}
		if(ant.getHoramod()!=null && !ant.getHoramod().equals(nuevo.getHoramod())){
			temp+="horamod = ?, ";
			lista.add(nuevo.getHoramod());
		}
		else if(ant.getHoramod()!=nuevo.getHoramod() && (ant.getHoramod() == null || nuevo.getHoramod() == null)){
			temp+="horamod = ?, ";
			lista.add(nuevo.getHoramod());
		}
		if(ant.getIdpersonal()!=nuevo.getIdpersonal()){
			temp+="idpersonal = ?, ";
			lista.add(nuevo.getIdpersonal());
		}	
		if(!Objects.equals(ant.getDepartamento(), nuevo.getDepartamento())){
			temp+="departamento = ?, ";
			lista.add(nuevo.getDepartamento());
		}	
		if(!Objects.equals(ant.getPuesto(), nuevo.getPuesto())){
			temp+="puesto = ?, ";
			lista.add(nuevo.getPuesto());
		}	
		// The SET part is non-empty only if some field changed. The trailing ", " is then cut,
		// e.g. "SET nombre = ?, email = ?, " becomes "SET nombre = ?, email = ?", and the four key
		// values are appended for the WHERE. With no changes the result is "".
		if(!temp.equals("UPDATE clientes.ejecutivofichatecnica SET ")){
			temp=temp.substring(0, temp.length()-2);
			temp+=" WHERE idfichatecnica = ? AND idejecutivo = ? AND tipoficha = ? AND tipoejecutivo = ?";
			lista.add(nuevo.getIdfichatecnica());
			lista.add(nuevo.getIdejecutivo());
			lista.add(nuevo.getTipoficha());
			lista.add(nuevo.getTipoejecutivo());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
