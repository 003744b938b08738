package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Solicitudprestamo;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implementación de interfaz GenericDao para operaciones sobre la tabla
 * personal.solicitudprestamo.
 * Tabla para almacenar las solicitudes de prestamo
 */
public class SolicitudprestamoDao implements GenericDao<Solicitudprestamo>{
	/*
	 * Continer para los datos de conexion a la base de datos
	 * Nombre del servidor definido en los archivos de configuración
	 */
	protected Persistencia persistencia;
	protected String server;
	/*
	 * Aqui se guarda la última consulta sql armada
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.solicitudprestamo";
	private static final String FIND_BY_BASE = "SELECT * FROM personal.solicitudprestamo";
	private static final String FIND_BY_ID = "SELECT * FROM personal.solicitudprestamo WHERE idsolicitudprestamo = ? ";
	/**
	 * No column list is given, so the values follow the table's column order. null stands for
	 * idsolicitudprestamo, which the database generates, followed by 29 placeholders that create
	 * fills in the same order.
	 */
	private static final String INSERT = "INSERT INTO personal.solicitudprestamo VALUES "
			+ "(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
			+ "?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM personal.solicitudprestamo WHERE idsolicitudprestamo = ? ";
	private static final String UPDATE = "UPDATE personal.solicitudprestamo SET idpersonal = ?, "
			+ "idpuesto = ?, antiguedad = ?, sueldoneto = ?, tiponomina = ?, importeprestamo = ?, "
			+ "idmotivoprestamo = ?, descripcion = ?, propuestapago = ?, cajaahorro = ?, generaintereses = ?, "
			+ "estatus = ?, idpersonalalta = ?, idpersonalaval = ?, idautorizacionprestamo = ?, "
			+ "idautorizaciontesoreria = ?, fechamod = ?, horamod = ?, fechaalta = ?, horaalta = ?, "
			+ "acumuladocajaahorro = ?, iddocumento = ?, idprestamo = ?, iddepartamento = ?, fechatermino = ?, "
			+ "ingresonetofinal = ?, cantliqcajaahorro = ?, observacionesautorizacion = ?, cantidadpagos = ? "
			+ "WHERE idsolicitudprestamo = ?";
	/**
	 * Constructor para la clase SolicitudprestamoDao.java
	 * Asigna los datos de conexion a la base de datos
	 * @param persistencia Objeto con los datos de conexion a la base de datos
	 * @param server Nombre del servidor para cargar los datos de conexion
	 */
	@Inject
	public SolicitudprestamoDao(Persistencia persistencia,@Named("Server13")String server){
		// server names the connection that persistencia opens on every call. Here it is injected
		// from the "Server13" binding.
		this.persistencia = persistencia;
		this.server = server;
	}
	/**
	 * Método para obtener la ultima consulta sql armada
	 * @return Ultima consulta sql armada
	 */
	public String getLastQuery() {
		return lastQuery;
	}
	/**
	 * Metodo para almacenar en la base de datos un objeto de tipo Solicitudprestamo.java
	 * @param solicitud Entidad con los datos a almacenar
	 * @return Id autogenerado o registros afectados al ejecutar la sentencia, -1 al fallar
	 */
	@Override
	public long create(Solicitudprestamo solicitud) {
		// lastQuery is cleared first, so an error before the statement is formatted logs an empty
		// query rather than the one from an earlier call.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Each method opens its own connection for server and closes it in finally, so no
		// connection outlives a call.
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, solicitud.getIdpersonal());
			pp.setInt(i++, solicitud.getIdpuesto());
			pp.setDouble(i++, solicitud.getAntiguedad());
			pp.setDouble(i++, solicitud.getSueldoneto());
			pp.setInt(i++, solicitud.getTiponomina());
			pp.setDouble(i++, solicitud.getImporteprestamo());
			pp.setInt(i++, solicitud.getIdmotivoprestamo());
			pp.setString(i++, solicitud.getDescripcion());
			pp.setDouble(i++, solicitud.getPropuestapago());
			pp.setDouble(i++, solicitud.getCajaahorro());
			pp.setInt(i++, solicitud.getGeneraintereses());
			pp.setInt(i++, solicitud.getEstatus());
			pp.setInt(i++, solicitud.getIdpersonalalta());
			pp.setInt(i++, solicitud.getIdpersonalaval());
			pp.setInt(i++, solicitud.getIdautorizacionprestamo());
			pp.setInt(i++, solicitud.getIdautorizaciontesoreria());
			// java.util.Date values are converted through their millisecond value, and a null date
			// or time is passed on as null. The same applies to every date and time field below.
			pp.setDate(i++, solicitud.getFechamod() != null?
					new Date(solicitud.getFechamod().getTime()):null);
			pp.setTime(i++, solicitud.getHoramod() != null?
					new Time(solicitud.getHoramod().getTime()):null);
			pp.setDate(i++, solicitud.getFechaalta() != null?
					new Date(solicitud.getFechaalta().getTime()):null);
			pp.setTime(i++, solicitud.getHoraalta() != null?
					new Time(solicitud.getHoraalta().getTime()):null);
			pp.setDouble(i++, solicitud.getAcumuladocajaahorro());
			pp.setInt(i++, solicitud.getIddocumento());
			pp.setInt(i++, solicitud.getIdprestamo());
			pp.setString(i++, solicitud.getIddepartamento());
			pp.setDate(i++, solicitud.getFechatermino() != null?
					new Date(solicitud.getFechatermino().getTime()):null);
			pp.setDouble(i++, solicitud.getIngresonetofinal());
			pp.setDouble(i++, solicitud.getCantliqcajaahorro());
			pp.setString(i++, solicitud.getObservacionesautorizacion());
			pp.setInt(i++, solicitud.getCantidadpagos());
			// lastQuery is formatted before execution so that a failing statement is logged with
			// its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key starts as the affected row count and is replaced by the generated id when the
			// driver returns one. Without a generated key the caller gets the row count, 1 for
			// this single-row insert.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			// Result set, statement and connection are always closed here, on both the success
			// path and the error path.
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	/**
	 * Metodo para actualizar un objeto de tipo Solicitudprestamo.java
	 * @param solicitud Entidad con los datos a actualizar
	 * @return Numero de registros afectados al ejecutar la sentencia, -1 al fallar
	 */
	@Override
	public int edit(Solicitudprestamo solicitud) {
		lastQuery = "";
		// The current row is loaded first for two reasons: to confirm it exists, and to compare
		// old and new values for lastQuery. A missing row or a failed lookup returns -1 without
		// running the update.
		Solicitudprestamo temp = find(solicitud);
		if(temp != null){
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, solicitud.getIdpersonal());
				pp.setInt(i++, solicitud.getIdpuesto());
				pp.setDouble(i++, solicitud.getAntiguedad());
				pp.setDouble(i++, solicitud.getSueldoneto());
				pp.setInt(i++, solicitud.getTiponomina());
				pp.setDouble(i++, solicitud.getImporteprestamo());
				pp.setInt(i++, solicitud.getIdmotivoprestamo());
				pp.setString(i++, solicitud.getDescripcion());
				pp.setDouble(i++, solicitud.getPropuestapago());
				pp.setDouble(i++, solicitud.getCajaahorro());
				pp.setInt(i++, solicitud.getGeneraintereses());
				pp.setInt(i++, solicitud.getEstatus());
				pp.setInt(i++, solicitud.getIdpersonalalta());
				pp.setInt(i++, solicitud.getIdpersonalaval());
				pp.setInt(i++, solicitud.getIdautorizacionprestamo());
				pp.setInt(i++, solicitud.getIdautorizaciontesoreria());
				pp.setDate(i++, solicitud.getFechamod() != null?
						new Date(solicitud.getFechamod().getTime()):null);
				pp.setTime(i++, solicitud.getHoramod() != null?
						new Time(solicitud.getHoramod().getTime()):null);
				pp.setDate(i++, solicitud.getFechaalta() != null?
						new Date(solicitud.getFechaalta().getTime()):null);
				pp.setTime(i++, solicitud.getHoraalta() != null?
						new Time(solicitud.getHoraalta().getTime()):null);
				pp.setDouble(i++, solicitud.getAcumuladocajaahorro());
				pp.setInt(i++, solicitud.getIddocumento());
				pp.setInt(i++, solicitud.getIdprestamo());
				pp.setString(i++, solicitud.getIddepartamento());
				pp.setDate(i++, solicitud.getFechatermino() != null?
						new Date(solicitud.getFechatermino().getTime()):null);
				pp.setDouble(i++, solicitud.getIngresonetofinal());
				pp.setDouble(i++, solicitud.getCantliqcajaahorro());
				pp.setString(i++, solicitud.getObservacionesautorizacion());
				pp.setInt(i++, solicitud.getCantidadpagos());
				// The thirtieth parameter is the WHERE key. The SET values above must follow the
				// column order written in UPDATE.
				pp.setInt(i++, solicitud.getIdsolicitudprestamo());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After the update runs, lastQuery holds only the changed columns, or an empty
				// string when nothing differed. If building it throws, the catch below returns -1
				// although the row was already updated.
				if(key >= 0){
					lastQuery = getShortUpdate(temp,solicitud);
				}
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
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
	 * Metodo para eliminar un objeto de tipo Solicitudprestamo.java
	 * @param solicitud Entidad con los datos a eliminar
	 * @return Numero de registros afectados al ejecutar la sentencia, -1 al fallar
	 */
	@Override
	public int remove(Solicitudprestamo solicitud) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, solicitud.getIdsolicitudprestamo());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	/**
	 * Metodo para buscar un objeto de tipo Solicitudprestamo.java por llave primaria
	 * @param solicitud Entidad con los datos de la llave primaria a buscar
	 * @return Entidad con todos los datos obtenidos.
	 */
	@Override
	public Solicitudprestamo find(Solicitudprestamo solicitud) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, solicitud.getIdsolicitudprestamo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// A missing row and a failed query both return null, so callers cannot tell them
			// apart.
			if(!rs.next()){
				return null;
			}
			solicitud = getEntityFromRS(rs);
			return solicitud;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	/**
	 * Metodo para buscar objetos relacionados al objeto de tipo Solicitudprestamo.java
	 * @param cb Objeto CriteriaBuilder con los criterios a utilizar.
	 * @param jb Objeto JoinBuilder con las relaciones a configurar.
	 * @return Lista con la información obtenida.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without joins there is nothing to select, so an empty list is returned. A failing query
		// returns null instead, so callers must tell the two apart.
		if(jb == null){
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// There are three query shapes. With no criteria the join text runs alone. With
			// criteria but no values, getPreparedCriteria is appended directly, so it must bring
			// its own leading space and keyword. With values, " WHERE " is inserted before the
			// criteria.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound in list order starting at 1, so the list must follow the
					// order of the ? marks in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),
							cb.getValuesList());
				}else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}else{	
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()){
				// A fresh iterator per row makes every row start again at the first join, with
				// index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	/**
	 * Metodo para buscar objetos de tipo Solicitudprestamo.java que cumplan con el criterio especificado
	 * @param cb Objeto CriteriaBuilder que almacena los criterios a buscar
	 * @return Lista con los objetos Solicitudprestamo.java encontrados
	 */
	@Override
	public List<Solicitudprestamo> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Solicitudprestamo solicitud = null;
		List<Solicitudprestamo> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// This follows the same three query shapes as findBy with joins, with FIND_BY_BASE as
			// the base text.
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{	
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()){
				solicitud = getEntityFromRS(rs);
				if(solicitud != null){
					list.add(solicitud);
				}
			}
			// No matching rows gives an empty list, while an SQLException gives null.
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	/**
		 * Metodo diseñado para obtener todos los datos de la tabla personal.solicitudprestamo
		 * @return Lista con los objetos Solicitudprestamo.java encontrados
		 */
	@Override
	public List<Solicitudprestamo> findAll() {
		// A null criteria selects every row through FIND_BY_BASE.
		return findBy(null);
	}
	/**
		 * Metodo para obtener el número de registros que cumplen con la consulta especificada
		 * @param cb Objeto CriteriaBuilder que almacena los criterios a buscar
		 * @param query Consulta sql simple
		 * @return Numero de registros que cumplen la consulta, -1 al fallar
		 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// rows stays 0 when the query returns no row at all.
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			// query is caller-supplied SQL text, and the criteria are appended to it exactly as in
			// findBy.
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query+cb.getPreparedCriteria();
				}
			}else{	
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Metodo para obtener el número de registros que cumplen con la consulta especificada
	 * @param cb Objeto CriteriaBuilder que almacena los criterios a buscar
	 * @return Numero de registros que cumplen la consulta, -1 al fallar
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts with GET_COUNT, and a null cb counts the whole table.
		return getCount(cb, GET_COUNT);
	}
	/**
	 * Metodo para obtener el número de registros de la tabla
	 * @return Numero de registros de la tabla, -1 al fallar
	 */
	@Override
	public int getCount() {
		// A null criteria counts every row of the table.
		return getCount(null);
	}

	/**
	 * Metodo para obtener la fecha actual de la base de datos
	 * @return Date con la fecha y hora actual
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
                    // This method leaves lastQuery unchanged and logs the literal statement on
                    // failure.
                    ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                    rs = ps.executeQuery();
                    if(!rs.next())
                        return null;
                    // Timestamp extends java.util.Date, so the value keeps its time part. A
                    // missing row or a failure returns null.
                    java.util.Date date = rs.getTimestamp(1);
                    return date;
                }catch(SQLException ex){
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                                    Thread.currentThread().getStackTrace());
                    return null;
                }finally{
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
                }
	}
	/**
	 * Metodo para obtener un objeto de tipo Solicitudprestamo.java del ResultSet especificado
	 * @param rs ResultSet con los datos obtenidos
	 * @return Entidad obtenida del ResultSet
	 * @throws SQLException Error al acceder a la información del ResultSet
	 */
	@Override
	public Solicitudprestamo getEntityFromRS(ResultSet rs) throws SQLException {
		Solicitudprestamo solicitud = null;
		// Columns are read by plain name, so the result set must carry this table's columns
		// without an alias, as SELECT * in FIND_BY_BASE and FIND_BY_ID provides. A null rs yields
		// null rather than an exception.
		if(rs != null){
			solicitud = new Solicitudprestamo();
			solicitud.setIdsolicitudprestamo(rs.getInt("idsolicitudprestamo"));
			solicitud.setIdpersonal(rs.getInt("idpersonal"));
			solicitud.setIdpuesto(rs.getInt("idpuesto"));
			solicitud.setAntiguedad(rs.getDouble("antiguedad"));
			solicitud.setSueldoneto(rs.getDouble("sueldoneto"));
			solicitud.setTiponomina(rs.getInt("tiponomina"));
			solicitud.setImporteprestamo(rs.getDouble("importeprestamo"));
			solicitud.setIdmotivoprestamo(rs.getInt("idmotivoprestamo"));
			solicitud.setDescripcion(rs.getString("descripcion"));
			solicitud.setPropuestapago(rs.getDouble("propuestapago"));
			solicitud.setCajaahorro(rs.getDouble("cajaahorro"));
			solicitud.setGeneraintereses(rs.getInt("generaintereses"));
			solicitud.setEstatus(rs.getInt("estatus"));
			solicitud.setIdpersonalalta(rs.getInt("idpersonalalta"));
			solicitud.setIdpersonalaval(rs.getInt("idpersonalaval"));
			solicitud.setIdautorizacionprestamo(rs.getInt("idautorizacionprestamo"));
			solicitud.setIdautorizaciontesoreria(rs.getInt("idautorizaciontesoreria"));
			solicitud.setFechamod(rs.getDate("fechamod"));
			solicitud.setHoramod(rs.getTime("horamod"));
			solicitud.setFechaalta(rs.getDate("fechaalta"));
			solicitud.setHoraalta(rs.getTime("horaalta"));
			solicitud.setAcumuladocajaahorro(rs.getDouble("acumuladocajaahorro"));
			solicitud.setIddocumento(rs.getInt("iddocumento"));
			solicitud.setIdprestamo(rs.getInt("idprestamo"));
			solicitud.setIddepartamento(rs.getString("iddepartamento"));
			solicitud.setFechatermino(rs.getDate("fechatermino"));
			solicitud.setIngresonetofinal(rs.getDouble("ingresonetofinal"));
			solicitud.setCantliqcajaahorro(rs.getDouble("cantliqcajaahorro"));
			solicitud.setObservacionesautorizacion(rs.getString("observacionesautorizacion"));
			solicitud.setCantidadpagos(rs.getInt("cantidadpagos"));
			return solicitud;
		}
		return null;
	}

	/**
	 * Metodo para obtener un objeto de tipo Solicitudprestamo.java del resultset especificado
	 * @param rs ResultSet que contiene los datos obtenidos.
	 * @param index Columna con la que se comienza a leer el set.
	 * @param join Relaciones configuradas en JoinBuilder.java.
	 * @param actual Relación a comparar con las relaciones de join.
	 * @return Mapa donde la llave es el alias de la tabla y el valor la entidad obtenida.
	 * @throws SQLException Error al acceder a la información del ResultSet.
	 * @throws InstantiationException Error al crear un objeto.
	 * @throws IllegalAccessException Error al cargar una clase.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Solicitudprestamo solicitud = null;
		if(rs != null && join != null){
			String alias = null;
			// When another DAO in a chain calls this one, actual is the join that DAO already took
			// from the iterator. Only the first call, with actual null, takes its own join, so
			// when this DAO starts the chain its table must be the first join in the builder.
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			solicitud = new Solicitudprestamo();
			solicitud.setIdsolicitudprestamo(rs.getInt(alias+".idsolicitudprestamo"));
			// index counts the columns this DAO consumes even though every read goes by
			// alias-qualified name. After the 30 columns of this table it has grown by 30, so 1
			// becomes 31, and that value is handed to the next DAO in the join chain.
			index ++;
			solicitud.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index ++;
			solicitud.setIdpuesto(rs.getInt(alias+".idpuesto"));
			index ++;
			solicitud.setAntiguedad(rs.getDouble(alias+".antiguedad"));
			index ++;
			solicitud.setSueldoneto(rs.getDouble(alias+".sueldoneto"));
			index ++;
			solicitud.setTiponomina(rs.getInt(alias+".tiponomina"));
			index ++;
			solicitud.setImporteprestamo(rs.getDouble(alias+".importeprestamo"));
			index ++;
			solicitud.setIdmotivoprestamo(rs.getInt(alias+".idmotivoprestamo"));
			index ++;
			solicitud.setDescripcion(rs.getString(alias+".descripcion"));
			index ++;
			solicitud.setPropuestapago(rs.getDouble(alias+".propuestapago"));
			index ++;
			solicitud.setCajaahorro(rs.getDouble(alias+".cajaahorro"));
			index ++;
			solicitud.setGeneraintereses(rs.getInt(alias+".generaintereses"));
			index ++;
			solicitud.setEstatus(rs.getInt(alias+".estatus"));
			index ++;
			solicitud.setIdpersonalalta(rs.getInt(alias+".idpersonalalta"));
			index ++;
			solicitud.setIdpersonalaval(rs.getInt(alias+".idpersonalaval"));
			index ++;
			solicitud.setIdautorizacionprestamo(rs.getInt(alias+".idautorizacionprestamo"));
			index ++;
			solicitud.setIdautorizaciontesoreria(rs.getInt(alias+".idautorizaciontesoreria"));
			index ++;
			solicitud.setFechamod(rs.getDate(alias+".fechamod"));
			index ++;
			solicitud.setHoramod(rs.getTime(alias+".horamod"));
			index ++;
			solicitud.setFechaalta(rs.getDate(alias+".fechaalta"));
			index ++;
			solicitud.setHoraalta(rs.getTime(alias+".horaalta"));
			index ++;
			solicitud.setAcumuladocajaahorro(rs.getDouble(alias+".acumuladocajaahorro"));
			index ++;
			solicitud.setIddocumento(rs.getInt(alias+".iddocumento"));
			index ++;
			solicitud.setIdprestamo(rs.getInt(alias+".idprestamo"));
			index ++;
			solicitud.setIddepartamento(rs.getString(alias+".iddepartamento"));
			index ++;
			solicitud.setFechatermino(rs.getDate(alias+".fechatermino"));
			index ++;
			solicitud.setIngresonetofinal(rs.getDouble(alias+".ingresonetofinal"));
			index ++;
			solicitud.setCantliqcajaahorro(rs.getDouble(alias+".cantliqcajaahorro"));
			index ++;
			solicitud.setObservacionesautorizacion(rs.getString(alias+".observacionesautorizacion"));
			index ++;
			solicitud.setCantidadpagos(rs.getInt(alias+".cantidadpagos"));
			index ++;
				// The shared iterator drives the recursion. The next join is handed to its own
				// DAO, which builds the map first, and this entity is added afterwards under its
				// alias. The last DAO in the chain creates the empty map.
				if(join.hasNext()){
				Join j = join.next();
				// A join without a DAO class cannot be resolved, so the whole row read stops with
				// a RuntimeException. findBy(cb, jb) catches it and returns null.
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The DAO comes from the injector, so every class named in a join must be
				// obtainable there.
				GenericDao dao =(GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, solicitud);
		}
		return mc;
	}
	/**
	 * Metodo para obtener el query sin ejeuctar con los datos que se van modificar.
	 * @param before Objeto modificado
	 * @param after Objeto con los datos a modificar
	 * @return Query de la sentencia sin los datos no requeridos.
	 * @throws SQLException Error al preparar la sentencia
	 */
	private String getShortUpdate(Solicitudprestamo before,Solicitudprestamo after) throws SQLException{
		// Builds a statement used only for lastQuery. It lists just the columns whose value
		// differs between the stored row and the new entity, formatted with their values through
		// DBUtils. Example: if only estatus changed, the result is the UPDATE with SET estatus =
		// new value WHERE idsolicitudprestamo = id.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE personal.solicitudprestamo SET ";
                // before was loaded by the id of after, so this branch normally adds nothing.
                if (before.getIdsolicitudprestamo() != after.getIdsolicitudprestamo()) {
            temp += "idsolicitudprestamo = ?, ";
            lista.add(after.getIdsolicitudprestamo());
            
        }
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getIdpuesto() != after.getIdpuesto()){
			temp += "idpuesto = ?, ";
			lista.add(after.getIdpuesto());
		}
		// Doubles are compared with !=, so any difference, however small, counts as a change.
		if(before.getAntiguedad() != after.getAntiguedad()){
			temp += "antiguedad = ?, ";
			lista.add(after.getAntiguedad());
		}
		if(before.getSueldoneto() != after.getSueldoneto()){
			temp += "sueldoneto = ?, ";
			lista.add(after.getSueldoneto());
		}
		if(before.getTiponomina() != after.getTiponomina()){
			temp += "tiponomina = ?, ";
			lista.add(after.getTiponomina());
		}
		if(before.getImporteprestamo() != after.getImporteprestamo()){
			temp += "importeprestamo = ?, ";
			lista.add(after.getImporteprestamo());
		}
		if(before.getIdmotivoprestamo() != after.getIdmotivoprestamo()){
			temp += "idmotivoprestamo = ?, ";
			lista.add(after.getIdmotivoprestamo());
		}
		// Objects.equals treats two nulls as equal and needs no null check.
		if(!Objects.equals(before.getDescripcion(), after.getDescripcion())){
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		if(before.getPropuestapago() != after.getPropuestapago()){
			temp += "propuestapago = ?, ";
			lista.add(after.getPropuestapago());
		}
		if(before.getCajaahorro() != after.getCajaahorro()){
			temp += "cajaahorro = ?, ";
			lista.add(after.getCajaahorro());
		}
		if(before.getGeneraintereses() != after.getGeneraintereses()){
			temp += "generaintereses = ?, ";
			lista.add(after.getGeneraintereses());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getIdpersonalalta() != after.getIdpersonalalta()){
			temp += "idpersonalalta = ?, ";
			lista.add(after.getIdpersonalalta());
		}
		if(before.getIdpersonalaval() != after.getIdpersonalaval()){
			temp += "idpersonalaval = ?, ";
			lista.add(after.getIdpersonalaval());
		}
		if(before.getIdautorizacionprestamo() != after.getIdautorizacionprestamo()){
			temp += "idautorizacionprestamo = ?, ";
			lista.add(after.getIdautorizacionprestamo());
		}
		if(before.getIdautorizaciontesoreria() != after.getIdautorizaciontesoreria()){
			temp += "idautorizaciontesoreria = ?, ";
			lista.add(after.getIdautorizaciontesoreria());
		}
		// Dates and times need two branches. The first catches a stored value that differs or
		// became null. The second catches a value that was null and is now set. Both null counts
		// as unchanged.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && 
				(before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod() && 
				(before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}else if(before.getFechaalta() != after.getFechaalta() && 
				(before.getFechaalta() == null || after.getFechaalta() == null)){
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}
		if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())){
			temp += "horaalta = ?, ";
			lista.add(after.getHoraalta());
		}else if(before.getHoraalta() != after.getHoraalta() && 
				(before.getHoraalta() == null || after.getHoraalta() == null)){
			temp += "horaalta = ?, ";
			lista.add(after.getHoraalta());
		}
		if(before.getAcumuladocajaahorro() != after.getAcumuladocajaahorro()){
			temp += "acumuladocajaahorro = ?, ";
			lista.add(after.getAcumuladocajaahorro());
		}
		if(before.getIddocumento() != after.getIddocumento()){
			temp += "iddocumento = ?, ";
			lista.add(after.getIddocumento());
		}
		if(before.getIdprestamo() != after.getIdprestamo()){
			temp += "idprestamo = ?, ";
			lista.add(after.getIdprestamo());
		}
		if(!Objects.equals(before.getIddepartamento(), after.getIddepartamento())){
			temp += "iddepartamento = ?, ";
			lista.add(after.getIddepartamento());
		}
		if(before.getFechatermino() != null && !before.getFechatermino().equals(after.getFechatermino())){
			temp += "fechatermino = ?, ";
			lista.add(after.getFechatermino());
		}else if(before.getFechatermino() != after.getFechatermino() && 
				(before.getFechatermino() == null || after.getFechatermino() == null)){
			temp += "fechatermino = ?, ";
			lista.add(after.getFechatermino());
		}
		if(before.getIngresonetofinal() != after.getIngresonetofinal()){
			temp += "ingresonetofinal = ?, ";
			lista.add(after.getIngresonetofinal());
		}
		if(before.getCantliqcajaahorro() != after.getCantliqcajaahorro()){
			temp += "cantliqcajaahorro = ?, ";
			lista.add(after.getCantliqcajaahorro());
		}
		if(!Objects.equals(before.getObservacionesautorizacion(), after.getObservacionesautorizacion())){
			temp += "observacionesautorizacion = ?, ";
			lista.add(after.getObservacionesautorizacion());
		}
		if(before.getCantidadpagos() != after.getCantidadpagos()){
			temp += "cantidadpagos = ?, ";
			lista.add(after.getCantidadpagos());
		}
		// With no changed column the template is untouched and an empty string is returned.
		// Otherwise the trailing ", " left by the last column is cut, two characters, before the
		// WHERE clause is added.
		if(!temp.equals("UPDATE personal.solicitudprestamo SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idsolicitudprestamo = ?";
			lista.add(after.getIdsolicitudprestamo());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
