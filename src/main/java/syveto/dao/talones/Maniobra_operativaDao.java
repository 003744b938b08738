package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Maniobra_operativa;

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

public class Maniobra_operativaDao implements GenericDao<Maniobra_operativa>{

	//VARIABLES
	protected Persistencia persistencia; //ACCESO A LAS CONEXIONES
	protected String server; //NOMBRE DEL SERVIDOR
	/**
	 * This is the last SQL text with its values filled in, kept for error logs and getLastQuery().
	 * Each method clears it at its start.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.maniobra_operativa";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.maniobra_operativa";
	private static final String FIND_BY_ID = "SELECT * FROM talones.maniobra_operativa WHERE idmaniobra_operativa = ? ";
	/**
	 * The leading null lets the database assign idmaniobra_operativa. The 20 placeholders are
	 * bound in create in the table's column order, so adding a column means changing both.
	 */
	private static final String INSERT = 
		"INSERT INTO talones.maniobra_operativa VALUES " 
		+"(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
	private static final String DELETE = "DELETE FROM talones.maniobra_operativa WHERE idmaniobra_operativa = ? ";
		
	/**
	 * The order of the SET columns must match the binding order in edit, with the id last.
	 */
	private static final String UPDATE = 
			"UPDATE talones.maniobra_operativa SET "
			+"idmaniobras_especiales = ?, "
			+"folio = ?, "
			+"cla_talon = ?, "
			+"idoficina = ?, "
			+"no_guia = ?, "
			+"hechapor = ?, "
			+"realizadaen = ?, "
			+"metodo_pago = ?, "
			+"estatus = ?, "
			+"estatus_sustitucion = ?, "
			+"idvale = ?, "
			+"importe_maniobra = ?, "
			+"idviaje = ?, "
			+"idoficinaviaje = ?, "
			+"noeconomico = ?, "
			+"idoperador = ?, "
			+"observaciones = ?, "
			+"idpersonal = ?, "
			+"fechamod = ?, "
			+"horamod = ? "
			+"WHERE idmaniobra_operativa = ?";
	
	//CONSTRUCTOR
	@Inject
	public Maniobra_operativaDao(Persistencia persistencia, 
			@Named("Server23") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Metodo para insertar un objeto.
	 * @param o Objeto a insertar.
	 * @return Identificador generado a partir de la insercion o -1 en caso de error.
	 */
	@Override 
	public long create(Maniobra_operativa o){
		// The connection is opened before the try block, and the finally block closes the result
		// set, statement and connection even when the insert fails.
		lastQuery = "";
		PreparedStatement ps = null; //OBJETO PARA COMPILAR LA SENTENCIA
		ResultSet rs = null; //OBJETO PARA ALMACENAR EN RESULTADO
		Connection conn = persistencia.connect(server); //CONEXION CON EL SERVIDOR
		try{ //CREACION DE LA SENTENCIA E INSERCION DE PARAMETROS
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS); 
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdmaniobras_especiales());
			pp.setString(i++, o.getFolio());
			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getNo_guia());
			pp.setInt(i++, o.getHechapor());
			pp.setInt(i++, o.getRealizadaen());
			pp.setInt(i++, o.getMetodo_pago());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getEstatus_sustitucion());
			pp.setString(i++, o.getIdvale());
			pp.setDouble(i++, o.getImporte_maniobra());
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getIdoperador());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getIdpersonal());
			// Nulls pass through as SQL NULL. Other values are rebuilt from their milliseconds as
			// java.sql types.
			pp.setDate(i++, (o.getFechamod()!=null) ? 
					new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod()!=null) ? 
					new java.sql.Time(o.getHoramod().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp
					.getParamLIst());
			// If the driver returns no generated key, the value returned is the row count from
			// executeUpdate.
			long key = -1;
			key = ps.executeUpdate(); //OBTENER RESULTADO
			rs = ps.getGeneratedKeys(); //OBTENER LLAVE
			if(rs.next()){
				key = rs.getLong(1);
			}
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
					.getStackTrace()); 
			return -1;
		}finally{ //LIMPIEZA DE OBJETOS UTILIZADOS
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Metodo para editar un objeto.
	 * @param obj Objeto a editar.
	 * @return Cantidad de registros afectados; -1 si no existe el original o en caso de error.
	 */
	@Override 
	public int edit(Maniobra_operativa obj){
		lastQuery = "";
		// The row is read first so the logged statement can show only the changed columns. If no
		// row has this id, nothing is updated and -1 is returned. find opens and closes its own
		// connection before this one is opened.
		Maniobra_operativa original = find(obj); //OBTENER EL ORIGINAL DE LA BASE DE DATOS
		if(original != null){
			Maniobra_operativa o = obj;
			PreparedStatement ps = null; //OBJETO PARA COMPILAR LA SENTENCIA
			ResultSet rs = null; //OBJETO PARA ALMACENAR EN RESULTADO
			Connection conn = persistencia.connect(server); //CONEXION CON EL SERVIDOR
			try{ //CREACION DE LA SENTENCIA E INSERCION DE PARAMETROS
				ps = conn.prepareStatement(UPDATE); 	
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setLong(i++, o.getIdmaniobras_especiales());
				pp.setString(i++, o.getFolio());
				pp.setString(i++, o.getCla_talon());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getNo_guia());
				pp.setInt(i++, o.getHechapor());
				pp.setInt(i++, o.getRealizadaen());
				pp.setInt(i++, o.getMetodo_pago());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getEstatus_sustitucion());
				pp.setString(i++, o.getIdvale());
				pp.setDouble(i++, o.getImporte_maniobra());
				pp.setLong(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficinaviaje());
				pp.setString(i++, o.getNoeconomico());
				pp.setInt(i++, o.getIdoperador());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod()!=null) ? 
						new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, (o.getHoramod()!=null) ? 
						new java.sql.Time(o.getHoramod().getTime()) : null);
				// The id is the 21st parameter and must stay last to match the WHERE clause of
				// UPDATE.
				pp.setLong(i++, o.getIdmaniobra_operativa());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp
						.getParamLIst());
				int key = -1;
				key = ps.executeUpdate(); //OBTENER RESULTADO
				// On success lastQuery holds the shortened statement, or "" when no column
				// changed, not the full UPDATE that ran.
				if(key >= 0){ //SI NO HUBO ERROR SE GUARDA SOLO LO QUE CAMBIO
					 lastQuery = getShortUpdate(original, o);
				}
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
						.getStackTrace()); 
				return -1;
			}finally{ //LIMPIEZA DE OBJETOS UTILIZADOS
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Metodo para eliminar un objeto.
	 * @param o Objeto a eliminar.
	 * @return Cantidad de registros eliminados; -1 en caso de error.
	 */
	@Override 
	public int remove(Maniobra_operativa o){
		lastQuery = "";
		PreparedStatement ps = null; //OBJETO PARA COMPILAR LA SENTENCIA
		ResultSet rs = null; //OBJETO PARA ALMACENAR EN RESULTADO
		Connection conn = persistencia.connect(server); //CONEXION CON EL SERVIDOR
		try{ //CREACION DE LA SENTENCIA E INSERCION DE PARAMETROS
			// Only the id of the argument is used; 0 rows is returned when nothing matched.
			ps = conn.prepareStatement(DELETE); 
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdmaniobra_operativa());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp
					.getParamLIst());
			int key = -1;
			key = ps.executeUpdate(); //OBTENER RESULTADO
			return key;				
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
					.getStackTrace()); 
			return -1;
		}finally{ //LIMPIEZA DE OBJETOS UTILIZADOS
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
		
	/**
	 * Metodo para buscar un registro por su identificador.
	 * @param o Objeto con el identificador a buscar.
	 * @return El objeto si se encontro coincidencia; null en caso contrario.
	 */
	@Override 
	public Maniobra_operativa find(Maniobra_operativa o){ //SOLO BUSCAR POR ID
		lastQuery = "";
		PreparedStatement ps = null; //OBJETO PARA COMPILAR LA SENTENCIA
		ResultSet rs = null; //OBJETO PARA ALMACENAR EN RESULTADO
		Connection conn = persistencia.connect(server); //CONEXION CON EL SERVIDOR
		try{ //CREACION DE LA SENTENCIA E INSERCION DE PARAMETROS
			ps = conn.prepareStatement(FIND_BY_ID); 
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdmaniobra_operativa());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp
					.getParamLIst());
			// Only the first matching row is used. The argument only supplies the id, and a new
			// object is returned.
			rs = ps.executeQuery();
			if(rs.next()){ //SI SE ENCONTRO AL MENOS UN ELEMENTO
				o = getEntityFromRS(rs);
				return o;
			}else{
				return null;
			}
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
					.getStackTrace()); 
			return null;
		}finally{ //LIMPIEZA DE OBJETOS UTILIZADOS
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
		
	/**
	 * Metodo para realizar una busqueda dinamica por join de tablas.
	 * @param cb Criterios de la busqueda.
	 * @param jb Tablas enlazadas en la busqueda.
	 * @return Coleccion que contiene los resultados de la busqueda; en caso de no haber 
	 * resultados se regresa una coleccion vacia.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override 
	public List<ModelMap> findBy(CriteriaBuilder cb, 
			JoinBuilder jb){ 

		// A null JoinBuilder gives an empty list without touching the database. Any exception
		// later makes this return null.
		if(jb == null){
			return new ArrayList<ModelMap>();
		}

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null; //OBJETO PARA COMPILAR LA SENTENCIA
		ResultSet rs = null; //OBJETO PARA ALMACENAR EN RESULTADO
		Connection conn = persistencia.connect(server); //CONEXION CON EL SERVIDOR
		try{ //CREACION DE LA SENTENCIA E INSERCION DE PARAMETROS
			// Without criteria the JoinBuilder text runs as it is. With bound values a WHERE is
			// added; with criteria but no values the criteria text is appended directly.
			if(cb == null){ //SIN PARAMETROS A MOSTRAR
				ps = conn.prepareStatement(jb.toString());
			}
			else{ //ES NECESARIO EXTRAER LOS PARAMETROS DE LA CONDICION
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
				else{
					ps = conn.prepareStatement(jb.toString() 
							+ cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound in list order, so getPreparedCriteria must list its
					// placeholders in the same order.
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb
							.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb
							.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			// Each row is read from column 1 with a fresh iterator, so every row walks the joins
			// from the start.
			while(rs.next()){ //SE GUARDAN EN LA COLECCION
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
					.getStackTrace()); 
			return null;
		}finally{ //LIMPIEZA DE OBJETOS UTILIZADOS
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
		
	/**
	 * Metodo para obtener un listado de los resultados de una consulta dinamica.
	 * @param cb Criterios de la busqueda.
	 * @return Coleccion que contiene los resultados de la busqueda; en caso de no haber 
	 * resultados se regresa una coleccion vacia.
	 */
	@Override 
	public List<Maniobra_operativa> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Maniobra_operativa o = null;
		List<Maniobra_operativa> list = new ArrayList<Maniobra_operativa>();
		PreparedStatement ps = null; //OBJETO PARA COMPILAR LA SENTENCIA
		ResultSet rs = null; //OBJETO PARA ALMACENAR EN RESULTADO
		Connection conn = persistencia.connect(server); //CONEXION CON EL SERVIDOR
		try{ //CREACION DE LA SENTENCIA E INSERCION DE PARAMETROS
			//ES NECESARIO EXTRAER LOS PARAMETROS DE LA CONDICION
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE 
						+ " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE 
						+ cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null ){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE 
							+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE 
							+ cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()){ //SE GUARDAN EN LA COLECCION
				 o = getEntityFromRS(rs);
				 if(o != null){
					 list.add(o);
				 }
			}
			return list;				
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
					.getStackTrace()); 
			return null;
		}finally{ //LIMPIEZA DE OBJETOS UTILIZADOS
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Metodo para obtener todos los registros en base.
	 * @return Coleccion que contiene todos los objetos en base; en caso
	 * de que no existan objetos se regresa una coleccion vacia.
	 */
	@Override 
	public List<Maniobra_operativa> findAll(){ 
		// Passing null criteria runs FIND_BY_BASE with no condition.
		return findBy(null);
	}
		
	/**
	 * Metodo para obtener la cantidad de resultado de una consulta dinamica.
	 * @param cb Criterios de la busqueda.
	 * @param query Sentencia SQL.
	 * @return La cantidad de resultado obtenidos.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, 
			String query){ 
		lastQuery = "";
		PreparedStatement ps = null; //OBJETO PARA COMPILAR LA SENTENCIA
		ResultSet rs = null; //OBJETO PARA ALMACENAR EN RESULTADO
		int rows = 0;
		Connection conn = persistencia.connect(server); //CONEXION CON EL SERVIDOR
		try{ //CREACION DE LA SENTENCIA E INSERCION DE PARAMETROS
			if(cb == null){ //SIN CONDICIONES A APLICAR
				ps = conn.prepareStatement(query);
			}
			else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " 
							+ cb.getPreparedCriteria());
				}
				else{
					ps = conn.prepareStatement(query + cb
							.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb
							.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb
							.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			// Only the first column of the first row is read.
			if(rs.next()){ //SI SE ENCONTRO AL MENOS UN ELEMENTO
				rows = rs.getInt(1);
			}
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
					.getStackTrace()); 
			return -1;
		}finally{ //LIMPIEZA DE OBJETOS UTILIZADOS
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
		
	/**
	 * Metodo para obtener la cantidad de resultado de una consulta dinamica.
	 * @param cb Criterios de la busqueda.
	 * @return La cantidad de registros obtenidos.
	 */
	@Override 
	public int getCount(CriteriaBuilder cb){
		// This uses GET_COUNT as the base, so the count is of talones.maniobra_operativa.
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Metodo para obtener el conteo de registro existentes de la entidad.
	 * @return La cantidad de registros en base.
	 */
	@Override
	public int getCount(){
		return getCount(null);
	}
	
	/**
	 * Metodo para obtener la fecha actual en el servidor de base de datos.
	 * @return La fecha actual.
	 */
	@Override 
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null; //OBJETO PARA COMPILAR LA SENTENCIA
		ResultSet rs = null; //OBJETO PARA ALMACENAR EN RESULTADO
		Connection conn = persistencia.connect(server); //CONEXION CON EL SERVIDOR
		java.util.Date o = null;
		// The time comes from the database server's clock, not the JVM's. lastQuery is left
		// untouched.
		String currentDateSQL = "SELECT CURRENT_TIMESTAMP";
		try{ //CREACION DE LA SENTENCIA E INSERCION DE PARAMETROS
			ps = conn.prepareStatement(currentDateSQL); 
			rs = ps.executeQuery();
			if(rs.next()){ //SI SE ENCONTRO AL MENOS UN ELEMENTO
				o = rs.getTimestamp(1);
				return o;
			}else{
				return null;
			}
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, currentDateSQL, Thread.currentThread()
					.getStackTrace()); 
			return null;
		}finally{ //LIMPIEZA DE OBJETOS UTILIZADOS
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Metodo para obtener el objeto a partir valores de un ResultSet.
	 * @param rs Los datos del ResulSet.
	 * @return El modelo creado con los datos del ResultSet; null si el ResultSet es nulo.
	 */
	@Override
	public Maniobra_operativa getEntityFromRS(ResultSet rs) throws SQLException{
		// This reads the ResultSet's current row by column name, so the caller must already have
		// moved it with next(). Following JDBC rules, SQL NULL in numeric columns becomes 0, while
		// date and time columns stay null.
		Maniobra_operativa o = null;
		if(rs != null){
			o = new Maniobra_operativa();			
		o.setIdmaniobra_operativa(rs.getLong("idmaniobra_operativa"));
		o.setIdmaniobras_especiales(rs.getLong("idmaniobras_especiales"));
		o.setFolio(rs.getString("folio"));
		o.setCla_talon(rs.getString("cla_talon"));
		o.setIdoficina(rs.getString("idoficina"));
		o.setNo_guia(rs.getString("no_guia"));
		o.setHechapor(rs.getInt("hechapor"));
		o.setRealizadaen(rs.getInt("realizadaen"));
		o.setMetodo_pago(rs.getInt("metodo_pago"));
		o.setEstatus(rs.getInt("estatus"));
		o.setEstatus_sustitucion(rs.getInt("estatus_sustitucion"));
		o.setIdvale(rs.getString("idvale"));
		o.setImporte_maniobra(rs.getDouble("importe_maniobra"));
		o.setIdviaje(rs.getLong("idviaje"));
		o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
		o.setNoeconomico(rs.getString("noeconomico"));
		o.setIdoperador(rs.getInt("idoperador"));
		o.setObservaciones(rs.getString("observaciones"));
		o.setIdpersonal(rs.getInt("idpersonal"));
		o.setFechamod(rs.getDate("fechamod"));
		o.setHoramod(rs.getTime("horamod"));
		return o;
		}
		return null;
	}
	
	/**
	 * Metodo para obtener de forma recursiva el objeto a partir valores de un ResultSet.
	 * @param rs Los datos del ResulSet.
	 * @param index Posicion para iterar sobre el ResulSet.
	 * @param join Lista de los catalogos enlazados.
	 * @param actual Join del catalogo actual.
	 * @return El modelo creado con los datos del ResultSet; null si el ResultSet o los joins son nulos.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, 
			Join actual) 
			throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Maniobra_operativa o = null;
		// With a null ResultSet or iterator this returns null, and findBy then skips the row. When
		// actual is null, this is the first table of the join and it takes the next Join's alias.
		if(rs != null && join != null){
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			// Columns are read by "alias.column" name, so the query built by JoinBuilder must
			// label them that way. The index counts the 21 columns read here and is passed on: a
			// call starting at 1 hands 22 to the next DAO.
			o = new Maniobra_operativa();
			o.setIdmaniobra_operativa(rs.getLong(alias + ".idmaniobra_operativa"));
			index++;
			o.setIdmaniobras_especiales(rs.getLong(alias + ".idmaniobras_especiales"));
			index++;
			o.setFolio(rs.getString(alias + ".folio"));
			index++;
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setNo_guia(rs.getString(alias + ".no_guia"));
			index++;
			o.setHechapor(rs.getInt(alias + ".hechapor"));
			index++;
			o.setRealizadaen(rs.getInt(alias + ".realizadaen"));
			index++;
			o.setMetodo_pago(rs.getInt(alias + ".metodo_pago"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setEstatus_sustitucion(rs.getInt(alias + ".estatus_sustitucion"));
			index++;
			o.setIdvale(rs.getString(alias + ".idvale"));
			index++;
			o.setImporte_maniobra(rs.getDouble(alias + ".importe_maniobra"));
			index++;
			o.setIdviaje(rs.getLong(alias + ".idviaje"));
			index++;
			o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
			index++;
			o.setNoeconomico(rs.getString(alias + ".noeconomico"));
			index++;
			o.setIdoperador(rs.getInt(alias + ".idoperador"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			// Recursion chains one DAO per remaining join. The innermost call creates the
			// ModelMap, and each caller adds its own model on the way back, so the map ends up
			// with one entry per alias. A join without a DAO class stops the whole row with a
			// RuntimeException.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) 
						InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds the logged form of an UPDATE listing only the columns that differ, with the id bound
	 * last. For example, if only folio changed, the result is "UPDATE talones.maniobra_operativa
	 * SET folio = ? WHERE idmaniobra_operativa = ?" filled with two values. It returns "" when
	 * nothing differs.
	 */
	private String getShortUpdate(Maniobra_operativa before, Maniobra_operativa after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.maniobra_operativa SET ";
		if(before.getIdmaniobra_operativa() != after.getIdmaniobra_operativa()){
			temp += "idmaniobra_operativa = ?, ";
			lista.add(after.getIdmaniobra_operativa());
		}
		if(before.getIdmaniobras_especiales() != after.getIdmaniobras_especiales()){
			temp += "idmaniobras_especiales = ?, ";
			lista.add(after.getIdmaniobras_especiales());
		}
		if(!before.getFolio().equals(after.getFolio())){
			temp += "folio = ?, ";
			lista.add(after.getFolio());
		}
		if(!before.getCla_talon().equals(after.getCla_talon())){
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(!before.getNo_guia().equals(after.getNo_guia())){
			temp += "no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		if(before.getHechapor() != after.getHechapor()){
			temp += "hechapor = ?, ";
			lista.add(after.getHechapor());
		}
		if(before.getRealizadaen() != after.getRealizadaen()){
			temp += "realizadaen = ?, ";
			lista.add(after.getRealizadaen());
		}
		if(before.getMetodo_pago() != after.getMetodo_pago()){
			temp += "metodo_pago = ?, ";
			lista.add(after.getMetodo_pago());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getEstatus_sustitucion() != after.getEstatus_sustitucion()){
			temp += "estatus_sustitucion = ?, ";
			lista.add(after.getEstatus_sustitucion());
		}
		if(!before.getIdvale().equals(after.getIdvale())){
			temp += "idvale = ?, ";
			lista.add(after.getIdvale());
		}
		// The amount is a double, so it is compared exactly and any bit difference counts as a
		// change.
		if(before.getImporte_maniobra() != after.getImporte_maniobra()){
			temp += "importe_maniobra = ?, ";
			lista.add(after.getImporte_maniobra());
		}
		if(before.getIdviaje() != after.getIdviaje()){
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if(!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())){
			temp += "idoficinaviaje = ?, ";
			lista.add(after.getIdoficinaviaje());
		}
		if(!before.getNoeconomico().equals(after.getNoeconomico())){
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		if(before.getIdoperador() != after.getIdoperador()){
			temp += "idoperador = ?, ";
			lista.add(after.getIdoperador());
		}
		if(!before.getObservaciones().equals(after.getObservaciones())){
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Dates compare by value. The else branch covers a null before with a non-null after; two
		// nulls count as unchanged.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if(before.getFechamod() != after.getFechamod() &&
				(before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if(before.getHoramod() != after.getHoramod() &&
				(before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// An unchanged prefix means no column differed. Otherwise the last ", " is cut off (two
		// characters) before the WHERE is appended.
		if(!temp.equals("UPDATE talones.maniobra_operativa SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idmaniobra_operativa = ?";
			lista.add(after.getIdmaniobra_operativa());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
