package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.SiniestrostalonesMA;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * 
 * Clase de acceso a datos para la entidad SiniestrostalonesMA
 */
public class SiniestrostalonesMADao implements GenericDao<SiniestrostalonesMA> {

	protected Persistencia persistencia;

	protected String server;

	/**
	 * Text of the last statement built, with its parameters filled in, used for logging.
	 */
	protected String lastQuery = "";

	/**
	 * Each instance works on one table, seguromercancias.siniestrostalones followed by this
	 * suffix. tabla and lastQuery are instance state that every call changes.
	 */
	protected String tabla;

	/*Query para obtener el total de registros en la tabla, el valor #&tabla&# sera el parametro con el mes y año a consultar*/
	private static final String GET_COUNT = 
			"SELECT COUNT(*) FROM seguromercancias.siniestrostalones#&tabla&#";
	/* Query para obtener todos los registros*/
	private static final String FIND_BY_BASE =
			"SELECT * FROM seguromercancias.siniestrostalones#&tabla&#";
	/* Query para BUSCAR UN REGISTRO, el ID debe se el unico o primario*/
	private static final String FIND_BY_ID =
			"SELECT * FROM seguromercancias.siniestrostalones#&tabla&# WHERE idsiniestrotalon = ? ";
	/* Query para INSERT */
	private static final String INSERT =
			"INSERT INTO seguromercancias.siniestrostalones#&tabla&# VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/* Query para DELETE, ID debe ser un unico o primario   */
	private static final String DELETE =
			"DELETE FROM seguromercancias.siniestrostalones#&tabla&# WHERE idsiniestrotalon = ? ";
	/*QUERY para actualizar*/
	private static final String UPDATE =
			"UPDATE seguromercancias.siniestrostalones#&tabla&# SET idsiniestro_unidad = ?, no_guia = ?, cla_talon = ?, bultos = ?, empaque = ?, que_contiene = ?, tiposeguro = ?, idstatus = ?, bultosda = ?, descripcion = ?, tipo = ?, check2 = ?, recuperacion = ?, idoficinadeposita = ?, notacargo = ? WHERE idsiniestrotalon = ?";

	/**
	 * Ingresa por Injector la clase transaccional(Persistencia) para acceso a Base de datos
	 * En Server tambien se ingresa un valor String
	 * @param persistencia 
	 * @param server
	 */
	@Inject
	public SiniestrostalonesMADao(Persistencia persistencia, @Named("Server13") String server) {
		// Every method opens its own connection with persistencia.connect(server) and closes it in
		// its finally block.
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	/**
	 * A null or empty value is stored as the text "NULL", which is appended to the table name like
	 * any other value. The null check in the other methods therefore only fails while setTabla has
	 * never been called.
	 */
	public void setTabla(String tabla) {
		if (tabla!=null && !tabla.equals("")) {
			this.tabla = tabla;
		} else {
			this.tabla="NULL";
		}
	}

	/**
	 * Metodo estandar para insercion de registro, parametros dados por objeto enviado.
	 * @param o
	 * @return la llave generada, -1 en caso de error
	 */
	@Override
	public long create(SiniestrostalonesMA o) {
		if (this.tabla==null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}
		this.lastQuery= "";
		PreparedStatement ps = null;
		ResultSet rs = null;	
		Connection conn = persistencia.connect(server);		
		try {			
			// The INSERT has no column list. The 15 values must follow the table's column order,
			// after the leading null for idsiniestrotalon, and the setter order below must match
			// the placeholders.
			ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#",tabla),PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;						
			pp.setInt(i++, o.getIdsiniestro_unidad());
			pp.setString(i++, o.getNo_guia());
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getBultos());
			pp.setString(i++, o.getEmpaque());
			pp.setString(i++, o.getQue_contiene());
			pp.setInt(i++, o.getTiposeguro());
			pp.setInt(i++, o.getIdstatus());
			pp.setInt(i++, o.getBultosda());
			pp.setString(i++, o.getDescripcion());
			pp.setInt(i++, o.getTipo());
			pp.setInt(i++, o.getCheck2());
			pp.setDouble(i++, o.getRecuperacion());
			pp.setString(i++, o.getIdoficinadeposita());
			pp.setString(i++, o.getNotacargo());
			// lastQuery is filled before execution so the catch block can log the statement that
			// failed.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#",tabla),pp.getParamLIst());
			// If the driver returns a generated key, that key is returned. Otherwise the row count
			// from executeUpdate is returned.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()) {
			key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {		
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);					
		}
	}
	
	/**
	 * Metodo estandar para actualizar registros, parametros dados por objeto enviado.
	 * Realiza una actualizacion parcial a la tabla, buscando cambios en las entidades asociadas
	 * de no encontrar cambios en la actualizacion no se insertara informacion en el log.
	 * @param obj
	 * @return el numero de filas afectadas, -1 si hubo error o no existe el registro
	 */
	@Override
	public int edit(SiniestrostalonesMA obj) {
		if (this.tabla==null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}
		this.lastQuery= "";
		// find runs first and resets lastQuery. A missing row, or a failed lookup, makes edit
		// return -1 without running the UPDATE.
		SiniestrostalonesMA original = this.find (obj);
		if (original!=null) {
			SiniestrostalonesMA o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;		
			Connection conn = persistencia.connect(server);		
			try {			
				// The 15 SET values come first, in placeholder order, and idsiniestrotalon is
				// bound last for the WHERE clause.
				ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#",tabla));
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;	
				pp.setInt(i++, o.getIdsiniestro_unidad());
				pp.setString(i++, o.getNo_guia());
				pp.setString(i++, o.getCla_talon());
				pp.setInt(i++, o.getBultos());
				pp.setString(i++, o.getEmpaque());
				pp.setString(i++, o.getQue_contiene());
				pp.setInt(i++, o.getTiposeguro());
				pp.setInt(i++, o.getIdstatus());
				pp.setInt(i++, o.getBultosda());
				pp.setString(i++, o.getDescripcion());
				pp.setInt(i++, o.getTipo());
				pp.setInt(i++, o.getCheck2());
				pp.setDouble(i++, o.getRecuperacion());
				pp.setString(i++, o.getIdoficinadeposita());
				pp.setString(i++, o.getNotacargo());		
				pp.setInt(i++, o.getIdsiniestrotalon());	
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#",tabla),pp.getParamLIst());
				// After the UPDATE runs, lastQuery is replaced by a statement holding only the
				// changed columns. It is "" when nothing differed from the row read by find.
				int key =  ps.executeUpdate();
				if (key >= 0) {
					this.lastQuery = this.getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {		
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
	 * Metodo estandar para borrar registros, parametros dados por objeto enviado, solo toma el ID
	 * no considerar llaves foraneas en las tablas relacionadas.
	 * @param o
	 * @return el numero de filas afectadas, -1 en caso de error.
	 */
	@Override
	public int remove(SiniestrostalonesMA o) {
		if (this.tabla==null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}
		this.lastQuery= "";
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);		
		try {			
			// Only idsiniestrotalon is read from the argument.
			ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#",tabla));
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsiniestrotalon());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#",tabla),pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {		
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);					
		}
	}

	/**
	 * Metodo estandar para encontrar registro, enviar objeto con los parametros del campo usado
	 * o campos en caso de ser clave primaria compuesta.
	 * @param o
	 * @return el objeto encontrado, en caso de no encontrarse regresa NULL
	 */
	@Override
	public SiniestrostalonesMA find(SiniestrostalonesMA o) {
		if (this.tabla==null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}
		this.lastQuery= "";
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);		
		try {			
			// replaceFirst reads the replacement as a regex replacement, so a '$' or '\' in tabla
			// would be taken as a group reference rather than as plain text.
			ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#",tabla));
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsiniestrotalon());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#",tabla),pp.getParamLIst());
			rs = ps.executeQuery();
			// The row found is returned as a new object, not as the argument. Null means either no
			// row or a SQLException.
			if (rs.next()) {
				o = getEntityFromRS(rs);		
				return o;
			}
			return null;
		} catch (SQLException ex) {		
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}	
	}

	/**
	 * Realiza consulta de un registro con filtro y con entidades asociadas o anidadas
	 * (JOIN) indicadas en JoinBuilder, para construir los joins se debe hacer utilizando el
	 * JoinBuilder para dar estructura a los campos a consultar. En caso de pasar un objeto null
	 * en el CriteriaBuilder no aplicara ningun filtro.
	 * Se deben de especificar los campos de las clases asociadas en el JoinBuilder
	 * @param cb
	 * @return la lista de las entidades con sus asociadas, null en caso de no realizarse
	 * correctamente la consulta
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
		// This overload never reads tabla, so it runs without setTabla. The SQL comes entirely
		// from jb, and a null jb yields an empty list.
		if (jb==null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery= "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);		
		try {
			// A non-empty value list makes " WHERE " go before the criteria. With no values, the
			// criteria text is appended as it is.
			if (cb==null) {  
				ps = conn.prepareStatement(jb.toString());
			}else if (cb!=null && (cb.getValuesList()!=null) && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			}else {
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			}
			int i=1;
			if (cb!=null ) {               
				if (cb.getValuesList()!=null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				} else {
					this.lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = jb.toString();
			}	
			rs = ps.executeQuery();		
			while(rs.next()) {
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if (mm!=null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {		
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);	
		}
	}
	/**	
	 * Realiza consulta de un registro con filtro, en caso de pasar un objeto null
	 * en el CriteriaBuilder no aplicara ningun filtro.
	 * @param cb
	 * @return la lista, regresa un lista vacia en caso de no encontrar datos y null en caso de 
	 * no realizarse correctamente la consulta
	 */
	@Override
	public List<SiniestrostalonesMA> findBy(CriteriaBuilder cb) {
		if (this.tabla==null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
		}
		lastQuery= "";
		SiniestrostalonesMA o = null;
		List<SiniestrostalonesMA> list = new ArrayList<SiniestrostalonesMA>();
		PreparedStatement ps = null;
		ResultSet rs = null;	
		Connection conn = persistencia.connect(server);		
		try {
			if (cb==null) {  
				ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#",tabla));
			}else if (cb!=null && (cb.getValuesList()!=null) && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#",tabla)+" WHERE "+cb.getPreparedCriteria());
			}else {
				ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#",tabla)+cb.getPreparedCriteria());
			}
			int i=1;
			if (cb!=null ) {               
				if (cb.getValuesList()!=null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#",tabla)+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				} else {
					this.lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#",tabla)+cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#",tabla);
			}	
			rs = ps.executeQuery();		
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if (o!=null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {		
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);					
		}
	}

	/**
	 * Metodo estandar para encontrar todos los registros sin filtros
	 * @return la lista de los registros encontrados, null en caso de un error en la consulta
	 */
	@Override
	public List<SiniestrostalonesMA> findAll() {
		// A null criteria means no filter, but setTabla is still required.
		return findBy(null);
	}

	/**
	 * Realiza conteo de registros con base al filtro del {@link CriteriaBuilder} y a la 
	 * cadena de consulta enviada.
	 * @param cb Filtro de registros a consultar, si es null, consultara todo.
	 * @param query Cadena SQL para hacer el conteo. Se debe de tomar en cuenta el tipo de join y
	 * las entidades a utilzar en el FROM de la consulta.
	 * @return el conteo de los registros,-1 en caso de error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb,String query) {
		// query is used only after its first "#&tabla&#" is replaced by tabla; a query without the
		// marker runs unchanged. When no row comes back the count stays 0.
		if (this.tabla==null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}
		this.lastQuery= "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;						
		Connection conn = persistencia.connect(server);		
		try {
			if (cb==null) {  
				ps = conn.prepareStatement(query.replaceFirst("#&tabla&#",tabla));
			}else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query.replaceFirst("#&tabla&#",tabla)+" WHERE "+cb.getPreparedCriteria());
			}else {
				ps = conn.prepareStatement(query.replaceFirst("#&tabla&#",tabla)+cb.getPreparedCriteria());
			}
			int i=1;
			if (cb!=null ) {               
				if (cb.getValuesList()!=null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#",tabla)+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				} else {
					this.lastQuery = query.replaceFirst("#&tabla&#",tabla)+cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = query.replaceFirst("#&tabla&#",tabla);
			}
			rs = ps.executeQuery();		
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {		
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);					
		}
	}

	/**
	 * Metodo estandar para obtener conteo de registros con criteriabuilder
	 * @return el conteo de los registros encontrados, -1 en caso de error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {			
		return getCount(cb,GET_COUNT);
	}

	/**
	 * Metodo estandar para obtener conteo de registros
	 * @return el conteo de los registros encontrados, -1 en caso de error.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Regresa la fecha actual del sistema
	 * @return la fecha actual, null en caso de un error.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The timestamp comes from the database server, not the JVM clock, and does not depend
			// on tabla.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) { 
				Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {		
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);					
		}
	}	

	/**
	 * Genera objeto(instancia de la clase) en base a la fila del {@link ResultSet} recibido 
	 * de una consulta. En caso de exsistir algun error al obtener los datos pasa la excepcion al
	 * metodo que llamo.
	 * @param rs
	 * @return el objeto generado a partir de la fila, null si no hay datos.
	 * @throws SQLException
	 */
	@Override
	public SiniestrostalonesMA getEntityFromRS(ResultSet rs) throws SQLException {
		// Reads the row the cursor is already on, so the caller must have called next(). Numeric
		// columns that are SQL NULL come back as 0. Null is returned only when rs itself is null.
		SiniestrostalonesMA o = null;
		if (rs!=null) {
			o = new SiniestrostalonesMA();
			o.setIdsiniestrotalon(rs.getInt("idsiniestrotalon"));
			o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
			o.setNo_guia(rs.getString("no_guia"));
			o.setCla_talon(rs.getString("cla_talon"));
			o.setBultos(rs.getInt("bultos"));
			o.setEmpaque(rs.getString("empaque"));
			o.setQue_contiene(rs.getString("que_contiene"));
			o.setTiposeguro(rs.getInt("tiposeguro"));
			o.setIdstatus(rs.getInt("idstatus"));
			o.setBultosda(rs.getInt("bultosda"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setTipo(rs.getInt("tipo"));
			o.setCheck2(rs.getInt("check2"));
			o.setRecuperacion(rs.getDouble("recuperacion"));
			o.setIdoficinadeposita(rs.getString("idoficinadeposita"));
			o.setNotacargo(rs.getString("notacargo"));
			return o;
		} else {
			return null;
		}
	}

	/**
	 * Arma el mapa de modelos a partir de la fila, usando el alias del join actual y
	 * delegando al dao del siguiente join cuando existe.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> joins,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		// Returns null when rs or joins is null. With actual set, that Join's alias is used;
		// otherwise the first Join taken from the iterator supplies it.
		ModelMap mc = null;
		SiniestrostalonesMA o = null;
		if (rs!=null && joins!=null) {
			String alias = null;
			if (actual!=null) {
				alias = actual.getAlias();
			} else if (joins.hasNext()) {
				Join j = joins.next();	
				alias = j.getAlias();
			}
			o = new SiniestrostalonesMA();
			// Columns are read by the label alias.column, so the JoinBuilder query must expose
			// each column under that label. index rises by one per column read, 16 in all:
			// entering at 1 it leaves at 17, and that value is passed to the next join's dao.
			o.setIdsiniestrotalon(rs.getInt(alias+".idsiniestrotalon")); index++;
			o.setIdsiniestro_unidad(rs.getInt(alias+".idsiniestro_unidad")); index++;
			o.setNo_guia(rs.getString(alias+".no_guia")); index++;
			o.setCla_talon(rs.getString(alias+".cla_talon")); index++;
			o.setBultos(rs.getInt(alias+".bultos")); index++;
			o.setEmpaque(rs.getString(alias+".empaque")); index++;
			o.setQue_contiene(rs.getString(alias+".que_contiene")); index++;
			o.setTiposeguro(rs.getInt(alias+".tiposeguro")); index++;
			o.setIdstatus(rs.getInt(alias+".idstatus")); index++;
			o.setBultosda(rs.getInt(alias+".bultosda")); index++;
			o.setDescripcion(rs.getString(alias+".descripcion")); index++;
			o.setTipo(rs.getInt(alias+".tipo")); index++;
			o.setCheck2(rs.getInt(alias+".check2")); index++;
			o.setRecuperacion(rs.getDouble(alias+".recuperacion")); index++;
			o.setIdoficinadeposita(rs.getString(alias+".idoficinadeposita")); index++;
			o.setNotacargo(rs.getString(alias+".notacargo")); index++;
			// Each following Join is resolved through the injector and called with the same
			// iterator, so the chain walks the join list in order. The last dao in the chain
			// creates the ModelMap, and each level adds its own model under its alias as the calls
			// return.
			if (joins.hasNext()) {
				Join j = joins.next();	
				if (j.getDao()!=null) {
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs,index,joins,j);			
				} else {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
				mc = new ModelMap(new HashMap<String,Object>());	
			}
			mc.addModel(alias, o);
		} 		
		return mc;
	}
	
	/**
	 * Genera la cadena de actualizacion dejando fuera a los campos que no se afectaron.
	 * @param before
	 * @param after
	 * @return la cadena generada, en caso de no cambiaro campo se regresa ""			
	 * @throws SQLException 
	 */
	private String getShortUpdate(SiniestrostalonesMA before, SiniestrostalonesMA after) throws SQLException {
		// The table name is concatenated directly here rather than through the placeholder.
		// Strings are compared with Objects.equals so null on either side counts as a change only
		// when the other side differs. Numbers are compared with !=.
		ArrayList<Object>lista= new ArrayList<Object>();	
		String temp = "UPDATE seguromercancias.siniestrostalones" + tabla + " SET ";
		if (before.getIdsiniestrotalon() != after.getIdsiniestrotalon()) { 
			temp += "idsiniestrotalon = ?, ";
			lista.add(after.getIdsiniestrotalon());
		}
		
		if (before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad()) { 
			temp += "idsiniestro_unidad = ?, ";
			lista.add(after.getIdsiniestro_unidad());
		}
		
		if (!Objects.equals(before.getNo_guia(), after.getNo_guia())) { 
			temp += "no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		
		if (!Objects.equals(before.getCla_talon(), after.getCla_talon())) { 
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		
		if (before.getBultos() != after.getBultos()) { 
			temp += "bultos = ?, ";
			lista.add(after.getBultos());
		}
		
		if (!Objects.equals(before.getEmpaque(), after.getEmpaque())) { 
			temp += "empaque = ?, ";
			lista.add(after.getEmpaque());
		}
		
		if (!Objects.equals(before.getQue_contiene(), after.getQue_contiene())) { 
			temp += "que_contiene = ?, ";
			lista.add(after.getQue_contiene());
		}
		
		if (before.getTiposeguro() != after.getTiposeguro()) { 
			temp += "tiposeguro = ?, ";
			lista.add(after.getTiposeguro());
		}
		
		if (before.getIdstatus() != after.getIdstatus()) { 
			temp += "idstatus = ?, ";
			lista.add(after.getIdstatus());
		}
		
		if (before.getBultosda() != after.getBultosda()) { 
			temp += "bultosda = ?, ";
			lista.add(after.getBultosda());
		}
		
		if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) { 
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		
		if (before.getTipo() != after.getTipo()) { 
			temp += "tipo = ?, ";
			lista.add(after.getTipo());
		}
		
		if (before.getCheck2() != after.getCheck2()) { 
			temp += "check2 = ?, ";
			lista.add(after.getCheck2());
		}
		
		if (before.getRecuperacion() != after.getRecuperacion()) { 
			temp += "recuperacion = ?, ";
			lista.add(after.getRecuperacion());
		}
		
		if (!Objects.equals(before.getIdoficinadeposita(), after.getIdoficinadeposita())) { 
			temp += "idoficinadeposita = ?, ";
			lista.add(after.getIdoficinadeposita());
		}
		
		if (!Objects.equals(before.getNotacargo(), after.getNotacargo())) { 
			temp += "notacargo = ?, ";
			lista.add(after.getNotacargo());
		}
		
		// The text is compared with the bare prefix to tell whether any field changed. If one did,
		// the trailing ", " is cut and the id is appended as the last value. Example: with only
		// bultos and notacargo changed, the result is "... SET bultos = ?, notacargo = ? WHERE
		// idsiniestrotalon = ?", filled with three values.
		if (!temp.equals("UPDATE seguromercancias.siniestrostalones" + tabla + " SET ")) {
			temp = temp.substring(0,temp.length()-2);
			temp += " WHERE idsiniestrotalon = ?";
			lista.add(after.getIdsiniestrotalon());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		} 
		return "";
	} 
}
