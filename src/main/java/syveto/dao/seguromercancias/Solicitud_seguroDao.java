package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Solicitud_seguro;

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
 * Clase manejadora de base de datos para la tabla Solicitud_seguro
 */
public class Solicitud_seguroDao implements GenericDao<Solicitud_seguro>{

	/**
	 * Clase manejadora de persistencia
	 */
	protected Persistencia persistencia;
	
	/**
	 * Nombre del servidor de conexión
	 */
	protected String server;

	/**
	 * Contiene el último query
	 */
	protected String lastQuery = "";

	/**
	 * Every operation on this table matches rows by both idsolicitud_seguro and idoficinadocpen.
	 * Neither key alone identifies a row.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.solicitud_seguro";
	private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.solicitud_seguro";
	private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.solicitud_seguro WHERE idsolicitud_seguro = ? AND idoficinadocpen = ? ";
	/**
	 * The INSERT has no column list, so the thirteen setters in create must follow the table's
	 * column order. The leading null leaves the first column for the database to generate.
	 */
	private static final String INSERT = "INSERT INTO seguromercancias.solicitud_seguro VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM seguromercancias.solicitud_seguro WHERE idsolicitud_seguro = ? AND idoficinadocpen = ? ";
	private static final String UPDATE = "UPDATE seguromercancias.solicitud_seguro SET idfolio = ?, iddocumentopendiente = ?, estatus = ?, tipocomprobacion = ?, secomprobomercancia = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ?, cita = ?, fechacita = ?, horacita = ? WHERE idsolicitud_seguro = ? AND idoficinadocpen = ?";

	/**
	 * Constructor de la clase Solicitud_seguroDao
	 * @param persistencia Clase manejadora de persistencia
	 * @param serverPro Nombre del servidor de conexión
	 */
	@Inject
	public Solicitud_seguroDao(Persistencia persistencia, @Named("Server13") String serverPro) {
		this.persistencia = persistencia;
		server = serverPro;
	}	

	/**
	 * Regresa el último query 
	 * @return Query
	 */
	public String getLastQuery(){
		return lastQuery;
	}

	/**
	 * Crea el objeto
	 * @param o {@link syveto.model.seguromercancias.Solicitud_seguro} objeto a crear
	 * @return El indice generado
	 */
	@Override  
	public long create(Solicitud_seguro o) {
		// lastQuery is instance state holding the most recent statement with its values filled in.
		// Each operation overwrites it, so a call on the same instance replaces the text of the
		// previous one.
		lastQuery = "";
		PreparedStatement ps=null;
		ResultSet rs = null;
		// Each call opens its own connection on the injected server and closes it in finally. No
		// connection or statement outlives a call.
		Connection conn=persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdfolio());
			pp.setInt(i++, o.getIddocumentopendiente());
			pp.setString(i++, o.getIdoficinadocpen());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getTipocomprobacion());
			pp.setInt(i++, o.getSecomprobomercancia());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getIdpersonal());
			// A java.util.Date is converted through its millisecond value, and null is bound as
			// null.
			pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
			pp.setInt(i++, o.getCita());
			pp.setDate(i++, o.getFechacita()!=null?new Date(o.getFechacita().getTime()):null);
			pp.setTime(i++, o.getHoracita()!=null?new Time(o.getHoracita().getTime()):null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// If the driver returns no generated key, the affected-row count from executeUpdate is
			// returned instead.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	} 

	/**
	 * Edita el objeto correspondiente si es que posee llave primaria, de lo contrario se debe implementar
	 * @param obj {@link syveto.model.seguromercancias.Solicitud_seguro} objeto a editar
	 * @return El numero de registros afectados
	 */
	@Override 
	public int edit(Solicitud_seguro obj){
		lastQuery = "";
		// The current row is read first. It decides whether the update runs at all, since a
		// missing row returns -1, and it is the "before" side of the short query. This call also
		// resets lastQuery.
		Solicitud_seguro original = find(obj);
		if(original!=null){
			Solicitud_seguro o = obj;				
			PreparedStatement ps=null;
			ResultSet rs = null;
			Connection conn=persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);				
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getIdfolio());
				pp.setInt(i++, o.getIddocumentopendiente());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getTipocomprobacion());
				pp.setInt(i++, o.getSecomprobomercancia());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
				pp.setInt(i++, o.getCita());
				pp.setDate(i++, o.getFechacita()!=null?new Date(o.getFechacita().getTime()):null);
				pp.setTime(i++, o.getHoracita()!=null?new Time(o.getHoracita().getTime()):null);
				// idoficinadocpen is not in the SET list. Both keys are bound last, matching the
				// two WHERE placeholders after the twelve SET values.
				pp.setInt(i++, o.getIdsolicitud_seguro());
				pp.setString(i++, o.getIdoficinadocpen());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more, so after a successful update
				// lastQuery holds only the changed columns, or an empty string when nothing
				// differed.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Elimina el objeto
	 * @param o {@link syveto.model.seguromercancias.Solicitud_seguro} Objeto a eliminar
	 * @return El número de registros afectados 
	 */
	@Override 
	public int remove(Solicitud_seguro o){
		lastQuery = "";
		PreparedStatement ps=null;
		ResultSet rs = null;
		Connection conn=persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsolicitud_seguro());
			pp.setString(i++, o.getIdoficinadocpen());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns 0 when no row matches both keys and -1 on error.
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Busca el registro de {@link syveto.model.seguromercancias.Solicitud_seguro} por su llave primaria
	 * (idsolicitud_seguro e idoficinadocpen)
	 * @param o {@link syveto.model.seguromercancias.Solicitud_seguro} Objeto con la llave a buscar
	 * @return {@link syveto.model.seguromercancias.Solicitud_seguro} Objeto encontrado o null si no existe
	 */
	@Override 
	public Solicitud_seguro find(Solicitud_seguro o){
		lastQuery = "";
		PreparedStatement ps=null;
		ResultSet rs = null;
		Connection conn=persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsolicitud_seguro());
			pp.setString(i++, o.getIdoficinadocpen());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery(); 
			// Not found and SQL error both return null. The argument is not filled in; a new
			// instance is returned.
			if (!rs.next()) { 
				return null;
			} 
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps); 
			DBUtils.close(rs); 
			DBUtils.close(conn);
		}
	}

	/**
	 * Busca los objetos acordes a los campos establecidos en el cb objeto y el jb arma las relaciones con otras tablas,
	 * se usa en conjunto con los objetos: {@link syveto.core.JoinBuilder} y {@link com.syveto.criteriaapi.core.CriteriaBuilder}
	 * @param cb {@link com.syveto.criteriaapi.core.CriteriaBuilder}  Es el objeto que contiene el filtro de campos
	 * @param jb {@link syveto.core.JoinBuilder} Es el objeto que contiene el arbol de relaciones
	 * @return Lista de {@link syveto.core.ModelMap} que son las relaciones correspondientes
	 */
	@Override 
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb){
		// Without a join tree there is nothing to select from, so an empty list is returned before
		// any connection is opened.
		if(jb==null){
			return new ArrayList<>();
		}  
		lastQuery = ""; 
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null; 
		ResultSet rs = null;
		Connection conn=persistencia.connect(server);
		try {
			if(cb==null){
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria()); 
			} else {
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria()); 
			}
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}  else {
					lastQuery = jb.toString()+ cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()){
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
				if(mm !=null ){
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());			
			return null;
		} finally {
			DBUtils.close(ps); 
			DBUtils.close(rs); 
			DBUtils.close(conn);
		}
	}

	/**
	 * Busca todos los objetos que coincidan con el cb obj
	 * @param cb {@link com.syveto.criteriaapi.core.CriteriaBuilder} Se compone por todos los filtros
	 * @return Lista de {@link syveto.model.seguromercancias.Solicitud_seguro} el cual contiene todos los objetos acordes a la necesidad
	 */
	@Override 
	public List<Solicitud_seguro> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Solicitud_seguro o = null;
		List<Solicitud_seguro> list = new ArrayList<>();
		PreparedStatement ps = null; 
		ResultSet rs = null;
		Connection conn=persistencia.connect(server);
		try {
			if(cb==null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria()); 
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria()); 
			}
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}  else {
					lastQuery = FIND_BY_BASE+ cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o !=null ){
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());			
			return null;
		} finally {
			DBUtils.close(ps); 
			DBUtils.close(rs); 
			DBUtils.close(conn);
		}
	}


	/**
	 * Regresa todas las instancias de la clase del mapeo de la base de datos correspondiente
	 * @return Todos los registros de la base de datos asociados a la clase {@link syveto.model.seguromercancias.Solicitud_seguro}
	 */
	@Override 
	public List<Solicitud_seguro> findAll(){
		// A null criteria runs FIND_BY_BASE with no WHERE clause, so every row of the table is
		// read.
		return findBy(null);
	}

	/**
	 * Obtiene el número de registros encontrados en una tabla, estableciendo el criterio y query
	 * @param cb filtro de las clases generadas
	 * @param query fragmento de query que contiene los campos a seleccionar y la tabla (SELECT * FROM table)
	 * @return Cantidad de registros encontrados
	 */
	@Override 
	public int getCount(CriteriaBuilder cb,String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn=persistencia.connect(server);
		try {
			// query is used as given, with the criteria text appended to it. Returns 0 if the
			// query yields no row and -1 on error.
			if(cb==null){
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query+ " WHERE " + cb.getPreparedCriteria());  
			} else {
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());  
			}
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}  else {
					lastQuery = query+ cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery(); 
			if (rs.next()) { 
				rows = rs.getInt(1);
			} 
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());			
			return -1;
		} finally {
			DBUtils.close(ps); 
			DBUtils.close(rs); 
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene el número de registros establecidos en un criterio en la tabla seguromercancias.solicitud_seguro
	 * @return Cantidad de registros encontrados
	 */
	@Override 
	public int getCount(CriteriaBuilder cb){
		return getCount(cb,GET_COUNT);
	}

	/**
	 * Obtiene el número registros en la tabla seguromercancias.solicitud_seguro
	 * @return Número de registros
	 */
	@Override 
	public int getCount(){
		// A null criteria counts every row with GET_COUNT.
		return getCount(null);
	}

	/**
	 * Obtiene la fecha y hora actual del servidor
	 * @return Fecha actual del servidor
	 */
	@Override
	public java.util.Date getCurrentDate(){		
		PreparedStatement ps=null;
		ResultSet rs = null;
		Connection conn=persistencia.connect(server);
		// Reads the database server's clock, not the JVM's. This method does not change lastQuery.
		final String query = "SELECT CURRENT_TIMESTAMP";
		try {
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery(); 
			// Returns null when the query yields no row or fails.
			if (!rs.next()) { 
				return null;
			} 
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,query, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps); 
			DBUtils.close(rs); 
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene el objeto {@link syveto.model.seguromercancias.Solicitud_seguro} con todos sus atributos basado en la base de datos
	 * @param rs {@link ResultSet}
	 * @return {@link syveto.model.seguromercancias.Solicitud_seguro} Objeto con todos sus atributos poblados
	 * @throws SQLException
	 */
	@Override  
	public Solicitud_seguro getEntityFromRS(ResultSet rs) throws SQLException{
		Solicitud_seguro o = null;
		if(rs!=null){
			o = new Solicitud_seguro();
			// Reads columns by plain name, so it fits result sets from this table's own queries.
			// Joined queries use getMapFromRS with alias-qualified labels.
			o.setIdsolicitud_seguro(rs.getInt("idsolicitud_seguro"));
			o.setIdfolio(rs.getString("idfolio"));
			o.setIddocumentopendiente(rs.getInt("iddocumentopendiente"));
			o.setIdoficinadocpen(rs.getString("idoficinadocpen"));
			o.setEstatus(rs.getInt("estatus"));
			o.setTipocomprobacion(rs.getInt("tipocomprobacion"));
			o.setSecomprobomercancia(rs.getInt("secomprobomercancia"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setCita(rs.getInt("cita"));
			o.setFechacita(rs.getDate("fechacita"));
			o.setHoracita(rs.getTime("horacita"));
			return o;
		}
		return null;
	}

	/**
	 * Obtiene el {@link ModelMap} debido a una consulta o simplemente el propio {@link syveto.model.seguromercancias.Solicitud_seguro}
	 * @param rs {@link ResultSet} que contiene el resultado de la consulta a la base de datos
	 * @param index Nos da el punto donde comienza el {@link Join}
	 * @param join Nos da la contención de todos los {@link Join} del Query
	 * @param actual 	Nos indica el {@link Join} actual del análisis
	 * @return {@link ModelMap} con los modelos de la relación, indexados por alias
	 * @throws SQLException 
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 */
	@Override 
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		// Fills this table's columns under the current join alias, then passes the same iterator
		// to the next join's DAO. Each level uses one Join, the last level creates the ModelMap,
		// and every level adds its model on the way back.
		ModelMap mc = null;
		Solicitud_seguro o = null; 
		if(rs!=null && join!=null ){
			String alias = null;
			// A Join passed in by the previous level takes priority. Only the first call, with
			// actual null, takes its alias from the iterator.
			if(actual!=null){
				alias = actual.getAlias();
			} else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Solicitud_seguro();
			// index moves forward once per column, 14 in all. Starting at 1, the next DAO receives
			// 15.
			o.setIdsolicitud_seguro(rs.getInt(alias+".idsolicitud_seguro"));index++;
			o.setIdfolio(rs.getString(alias+".idfolio"));index++;
			o.setIddocumentopendiente(rs.getInt(alias+".iddocumentopendiente"));index++;
			o.setIdoficinadocpen(rs.getString(alias+".idoficinadocpen"));index++;
			o.setEstatus(rs.getInt(alias+".estatus"));index++;
			o.setTipocomprobacion(rs.getInt(alias+".tipocomprobacion"));index++;
			o.setSecomprobomercancia(rs.getInt(alias+".secomprobomercancia"));index++;
			o.setObservaciones(rs.getString(alias+".observaciones"));index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));index++;
			o.setHoramod(rs.getTime(alias+".horamod"));index++;
			o.setCita(rs.getInt(alias+".cita"));index++;
			o.setFechacita(rs.getDate(alias+".fechacita"));index++;
			o.setHoracita(rs.getTime(alias+".horacita"));index++;
			if(join.hasNext()){
				Join j = join.next();
				// Every join after the first must name its DAO class. The instance comes from the
				// injector, so that class must be bindable there.
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else 
			{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE that names only the columns that differ between the stored row and
	 * the new values, for logging in lastQuery. Placeholders are filled in order: changed values
	 * first, then the two key values from the new object. Example: if only estatus changed, the
	 * result is "UPDATE ... SET estatus = ? WHERE idsolicitud_seguro = ? AND idoficinadocpen = ?"
	 * with three values.
	 */
	private String getShortUpdate(Solicitud_seguro before,Solicitud_seguro after) throws SQLException{			
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE seguromercancias.solicitud_seguro SET ";
		if(before.getIdsolicitud_seguro() != after.getIdsolicitud_seguro()){
			temp += "idsolicitud_seguro = ?, ";
			lista.add(after.getIdsolicitud_seguro());
		}
		if(!Objects.equals(before.getIdfolio(), after.getIdfolio())){
			temp += "idfolio = ?, ";
			lista.add(after.getIdfolio());
		}
		if(before.getIddocumentopendiente() != after.getIddocumentopendiente()){
			temp += "iddocumentopendiente = ?, ";
			lista.add(after.getIddocumentopendiente());
		}
		if(!before.getIdoficinadocpen().equals(after.getIdoficinadocpen())){
			temp += "idoficinadocpen = ?, ";
			lista.add(after.getIdoficinadocpen());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getTipocomprobacion() != after.getTipocomprobacion()){
			temp += "tipocomprobacion = ?, ";
			lista.add(after.getTipocomprobacion());
		}
		if(before.getSecomprobomercancia() != after.getSecomprobomercancia()){
			temp += "secomprobomercancia = ?, ";
			lista.add(after.getSecomprobomercancia());
		}
		if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch catches a non-null old value that differs from the new one. The second
		// catches a change from null to a value. When both are null, no column is added.
		if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(before.getCita() != after.getCita()){
			temp += "cita = ?, ";
			lista.add(after.getCita());
		}
		if(before.getFechacita()!=null && !before.getFechacita().equals(after.getFechacita())){
			temp += "fechacita = ?, ";
			lista.add(after.getFechacita());
		} else if(before.getFechacita()!=after.getFechacita() && (before.getFechacita()==null || after.getFechacita()==null)) {
			temp += "fechacita = ?, ";
			lista.add(after.getFechacita());
		}
		if(before.getHoracita()!=null && !before.getHoracita().equals(after.getHoracita())){
			temp += "horacita = ?, ";
			lista.add(after.getHoracita());
		} else if(before.getHoracita()!=after.getHoracita() && (before.getHoracita()==null || after.getHoracita()==null)) {
			temp += "horacita = ?, ";
			lista.add(after.getHoracita());
		}
		// A changed column always leaves a trailing ", ", so the last two characters are cut
		// before WHERE is added. When nothing changed, an empty string is returned instead of a
		// statement.
		if(!temp.equals("UPDATE seguromercancias.solicitud_seguro SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idsolicitud_seguro = ? AND idoficinadocpen = ?";
			lista.add(after.getIdsolicitud_seguro());
			lista.add(after.getIdoficinadocpen());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}  else {
			return "";
		}
	}
}
