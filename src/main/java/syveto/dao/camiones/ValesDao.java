package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Vales;
import syveto.model.camiones.ValesMA;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase Vales Dao
 * */
public class ValesDao implements GenericDao<Vales>{

	/**
	 * Holds the SQL text of the most recent operation on this instance, with parameters filled in.
	 * Every public method resets it, so calls running at the same time on one instance overwrite
	 * each other's value.
	 */
	protected Persistencia persistencia;
	protected String server;
	protected String lastQuery = "";
	//protected dao
	protected ValesMADao daoMA;
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.vales";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.vales";	
	private static final String FIND_BY_ID = "SELECT * FROM camiones.vales " +
										  "WHERE idVale = ? ";
	/**
	 * Has no column list, so the 18 placeholders follow the table's column order. The binding
	 * order in create must match it, with idVale first.
	 */
	private static final String INSERT = "INSERT INTO camiones.vales VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.vales WHERE idVale = ? ";
	/**
	 * Binds 17 SET values in the order below, then idVale last for the WHERE clause. edit binds
	 * its parameters in exactly this order.
	 */
	private static final String UPDATE = "UPDATE camiones.vales SET idgasto = ?, unidad = ?, status = ?, " +
										 "tabla = ?, noguia = ?, preLiq = ?, anioPreLiq = ?, noLiq = ?, anioLiq = ?, " +
										 "cantidad = ?, cantidadRecibida = ?, cantidadRecibidaG = ?, noFact = ?, " +
										 "fechaFac = ?, idpoliza = ?, holograma = ?, folioviaje = ? " +
									  	 "WHERE idVale = ?";
	
	@Inject
	public ValesDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/**
	 * Metodo para obtener la ultima query generada por el objeto. 
	 * @return (String) Contiene la ultima consulta realizada por el objeto a la BD. 
	 * */
	public String getLastQuery(){
		return lastQuery;
	}
	
	/**
	 * Metodo para obtener el objeto dao ValesMADao utilizado en Vales. 
	 * @return (ValesMADao) Objeto dao asociado a Vales. 
	 * */
	public ValesMADao getValesMADao(){
		return daoMA;
	}
	
	/**
	 * Metodo para insertar un objeto Vales a la base de datos. 
	 * @param o Objeto con los datos a ser insertados. 
	 * @return (long) Contiene -1 en caso de que ocurra un error y un numero mayor e igual a 0 en caso de que se inserte correctamente. 
	 * */
	@Override
	public long create(Vales o) {
		lastQuery = "";
		// A Vales must carry its ValesMA before any write, because every write also touches the
		// ValesMA table.
		ValesMA objValesMA =  o.getObjValesMA();
		if(objValesMA == null){
			throw new IllegalStateException("Faltan objetos por inicilizarse"); 
		}
		
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);		
		try {
		
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdVale());
			pp.setInt(i++, o.getIdgasto());
			pp.setInt(i++, o.getUnidad());
			pp.setInt(i++, o.getStatus());
			pp.setString(i++, o.getTabla());
			pp.setString(i++, o.getNoguia());
			pp.setInt(i++, o.getPreLiq());
			pp.setInt(i++, o.getAnioPreLiq());
			pp.setInt(i++, o.getNoLiq());
			pp.setInt(i++, o.getAnioLiq());
			pp.setDouble(i++, o.getCantidad());
			pp.setDouble(i++, o.getCantidadRecibida());
			pp.setDouble(i++, o.getCantidadRecibidaG());
			pp.setInt(i++, o.getNoFact());
			// setDate needs a java.sql.Date, so the millisecond value is copied into one. A null
			// fechaFac is bound as SQL NULL.
			pp.setDate(i++, o.getFechaFac() != null ? new Date(o.getFechaFac().getTime()) : null);
			pp.setInt(i++, o.getIdpoliza());
			pp.setString(i++, o.getHolograma());
			pp.setString(i++, o.getFolioviaje());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			
			// For an INSERT this is the affected row count, normally 1, not a generated key.
			long key = ps.executeUpdate();
			
			if(key > 0){
				// Runs only when the vales row was inserted. The method then returns the ValesMA
				// result in place of the vales row count, so -1 may come from the ValesMA step.
				daoMA = InjectorContainer.getInject().getInstance(ValesMADao.class);
				daoMA.setTabla(o.getTabla());			
				
				key = daoMA.create(objValesMA);
				// Without its detail the header row is deleted again.
				if (key < 0) {
					DBUtils.close(ps);
					ps = conn.prepareStatement(DELETE);
					ps.setString(1, o.getIdVale());
					ps.executeUpdate();
				}
			}
			return key;
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;		
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Metodo para editar un objeto Vales en la base de datos, se realiza un update con todos los datos del objeto,
	 * en caso de que no exista el objeto Vales en la base no se realizara el update. 
	 * @param obj Objeto con los datos a actualizar. 
	 * @return (int) Contiene -1 en caso de que ocurra un error y un numero mayor e igual a 0 en caso de que se actualice correctamente la tabla vales. 
	 * */
	@Override
	public int edit(Vales obj) {
		lastQuery = "";
		ValesMA objValesMA =  obj.getObjValesMA();
		if(objValesMA == null){
			throw new IllegalStateException("Faltan objetos por inicilizarse"); 
		}
		
		// The current row is read first so the logged statement can list only the changed columns.
		// A null here means the row was not found or the lookup failed, and both return -1.
		Vales original = find(obj);
		if(original != null){
			
			Vales o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;		
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;	
				pp.setInt(i++, o.getIdgasto());	
				pp.setInt(i++, o.getUnidad());	
				pp.setInt(i++, o.getStatus());	
				pp.setString(i++, o.getTabla());	
				pp.setString(i++, o.getNoguia());	
				pp.setInt(i++, o.getPreLiq());	
				pp.setInt(i++, o.getAnioPreLiq());	
				pp.setInt(i++, o.getNoLiq());	
				pp.setInt(i++, o.getAnioLiq());	
				pp.setDouble(i++, o.getCantidad());	
				pp.setDouble(i++, o.getCantidadRecibida());	
				pp.setDouble(i++, o.getCantidadRecibidaG());	
				pp.setInt(i++, o.getNoFact());	
				pp.setDate(i++, o.getFechaFac() != null ? new Date(o.getFechaFac().getTime()) : null);	
				pp.setInt(i++, o.getIdpoliza());	
				pp.setString(i++, o.getHolograma());	
				pp.setString(i++, o.getFolioviaje());	
				// idVale is bound last because it fills the WHERE placeholder after the 17 SET
				// values.
				pp.setString(i++, o.getIdVale());		
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				
				// executeUpdate never returns a negative count, so the ValesMA edit runs even when
				// no vales row matched.
				if(key >= 0){
					// Swaps the full UPDATE in lastQuery for one listing only the changed columns.
					// It becomes an empty string when nothing changed.
					lastQuery = this.getShortUpdate(original, o);
					daoMA = InjectorContainer.getInject().getInstance(ValesMADao.class);
					daoMA.setTabla(o.getTabla());			
					
					key = daoMA.edit(objValesMA);
				}
				return key;
			} catch(SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;		
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else{
			return -1;
		}
	}

	/**
	 * Metodo para borrar un objeto Vales en la base de datos. 
	 * @param o Objeto con los datos identificativos a ser borrado. 
	 * @return (int) Contiene -1 en caso de que ocurra un error y un numero mayor e igual a 0 en caso de que borre correctamente la tabla vales. 
	 * */
	@Override
	public int remove(Vales o) {
		lastQuery = "";
		ValesMA objValesMA =  o.getObjValesMA();
		if(objValesMA == null){
			throw new IllegalStateException("Faltan objetos por inicilizarse"); 
		}
		
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);		
		try {
		
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);    
			int i = 1;
			pp.setString(i++, o.getIdVale());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			
			// This is true even when zero rows were deleted, so the ValesMA removal always follows
			// the vales delete.
			if(key >= 0){
				daoMA = InjectorContainer.getInject().getInstance(ValesMADao.class);
				daoMA.setTabla(o.getTabla());			
				
				key = daoMA.remove(objValesMA);
			}
			return key;
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;		
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Metodo para obtener un objeto Vales de la base de datos. 
	 * @param o Objeto con los datos identificativos a ser buscados. 
	 * @return (Vales) Contiene el objeto con los datos encontrados en la base de datos, en caso de que no se encuentre retorna null. 
	 * */
	@Override
	public Vales find(Vales o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setString(i++, o.getIdVale());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
		    rs = ps.executeQuery();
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
	 * Metodo para obtener la lista de objetos ModelMap con datos obtenidos de la base de datos mediante un List <Vales> de acuerdo a las especificaciones
	 * del objeto CriteriaBuilder y JoinBuilder. 
	 * @param cb Objeto con las especificaciones de limit y condiciones para la consulta. 
	 * @param jb CObjeto con las lista de joins y condiciones para la consulta. 
	 * @return (List <ModelMap>) Contiene lista de objetos con los datos encontrados en la base de datos, en caso de que no se encuentre retorna List vacio. 
	 * */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		// Without a JoinBuilder there is no SELECT text to run, so an empty list comes back.
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";		
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			
			// WHERE is added only when the criteria carry values. Otherwise the criteria text is
			// appended as it stands, so it must supply its own keywords.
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
					// Values are bound in list order and must line up with the placeholders in
					// getPreparedCriteria.
					for (Object p : cb.getValuesList()) {
						ps.setObject(i++, p);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
		    rs = ps.executeQuery();
			while (rs.next()) {
				// Each row is mapped starting at column index 1 with a fresh iterator over the
				// joins, so the join order must match the SELECT order in jb.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
			return list;
		}catch(Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;									
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}		
	}	

	/**
	 * Metodo para obtener la lista de objetos Vales con datos obtenidos de la base de datos de acuerdo a las especificaciones
	 * del objeto CriteriaBuilder. 
	 * @param cb Objeto con las especificaciones de limit y condiciones para la consulta. 
	 * @return (List <Vales>) Contiene lista de objetos con los datos encontrados en la base de datos, en caso de que no se encuentre retorna List vacio. 
	 * */
	@Override
	public List<Vales> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Vales o = null;
		List<Vales> list = new ArrayList<Vales>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);			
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
					for (Object p : cb.getValuesList()) {
						ps.setObject(i++, p);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
		    rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}
			return list;
		}catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// Returns null on error rather than an empty list, so callers must tell the two apart.
			return null;									
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Metodo para obtener la lista de objetos Vales con datos obtenidos de la base de datos. 
	 * @return (List <Vales>) Contiene lista de objetos con los datos encontrados en la base de datos, en caso de que no se encuentre retorna List vacio. 
	 * */
	@Override
	public List<Vales> findAll() {
		return findBy(null);
	}
	
	/**
	 * Metodo para obtener un conteo de registros de la tabla Vales de acuerdo a las especificaciones
	 * del objeto CriteriaBuilder y una query enviada. 
	 * @param cb Objeto con las especificaciones de limit y condiciones para la consulta. 
	 * @param query String con la query personalizada a utilizar. 
	 * @return (int) Contiene conteo obtenida de la base de datos, en caso de que ocurra un error retorna -1 
	 * */
	@Override
    public int getCount(CriteriaBuilder cb, String query){
    	lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;		
		int rows = 0;
		Connection conn = persistencia.connect(server);					
		try{
			
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());	
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object p : cb.getValuesList()) {
						ps.setObject(i++, p);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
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
		}catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);	
			DBUtils.close(conn);
		}
    }

	/**
	 * Metodo para obtener un conteo de registros de la tabla Vales de acuerdo a las especificaciones
	 * del objeto CriteriaBuilder. 
	 * @param cb Objeto con las especificaciones de limit y condiciones para la consulta. 
	 * @return (int) Contiene conteo obtenida de la base de datos, en caso de que ocurra un error retorna -1 
	 * */
	@Override
    public int getCount(CriteriaBuilder cb){
    	return getCount(cb,GET_COUNT);
    }

	/**
	 * Metodo para obtener un conteo de registros de la tabla Vales. 
	 * @return (int) Contiene conteo obtenida de la base de datos.
	 * */
	@Override
	public int getCount(){
		return getCount(null);
    }
	
	/**
	 * Metodo para obtener fecha y hora actuales de la base de datos. 
	 * @return (Date) Contiene objeto Date con fecha y hora actuales de la base de datos. 
	 * */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {			
			// Reads the time from the database server's clock, not the JVM's clock.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
		    rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}		
			// The Timestamp keeps the time of day, and it is also a java.util.Date.
			java.util.Date o = rs.getTimestamp(1);			
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}				
	}

	/**
	 * Metodo para obtener un objeto Vales a partir del ResultSet enviado. 
	 * @param rs Contiene objeto con los datos obtenidos al realizar una consulta correctamente. 
	 * @return (Vales) Contiene Objeto Vales con los datos obtenidos del ResultSet enviado.
	 * */
	@Override
	public Vales getEntityFromRS(ResultSet rs) throws SQLException {
		Vales o = null;
		if (rs != null) {	
			o = new Vales();
			o.setIdVale(rs.getString("idVale"));
			o.setIdgasto(rs.getInt("idgasto"));
			o.setUnidad(rs.getInt("unidad"));
			o.setStatus(rs.getInt("status"));
			o.setTabla(rs.getString("tabla"));
			o.setNoguia(rs.getString("noguia"));
			o.setPreLiq(rs.getInt("preLiq"));
			o.setAnioPreLiq(rs.getInt("anioPreLiq"));
			o.setNoLiq(rs.getInt("noLiq"));
			o.setAnioLiq(rs.getInt("anioLiq"));
			o.setCantidad(rs.getDouble("cantidad"));
			o.setCantidadRecibida(rs.getDouble("cantidadRecibida"));
			o.setCantidadRecibidaG(rs.getDouble("cantidadRecibidaG"));
			o.setNoFact(rs.getInt("noFact"));
			o.setFechaFac(rs.getDate("fechaFac"));
			o.setIdpoliza(rs.getInt("idpoliza"));
			o.setHolograma(rs.getString("holograma"));
			o.setFolioviaje(rs.getString("folioviaje"));
			return o;
		}
		return null;
	}

	/**
	 * Metodo para obtener un objeto ModelMap a partir del ResultSet y alias enviados. 
	 * @param rs Contiene objeto con los datos obtenidos al realizar una consulta correctamente. 
	 * @param index (int) Contiene valor int que inidica el numero de index el cual se comenzara a leer los datos. 
	 * @param join Contiene iterator de la lista de join's depues de la clase Vales. 
	 * @param actual Contiene el join actual perteneciente a esta clase. 
	 * @return (ModelMap) Contiene Objeto ModelMap con lo datos obtenidos del ResultSet enviado y alias especificado. 
	 * @throws SQLException,InstantiationException,IllegalAccessException con datos relacionados al ResultSet y o clase a instanciar.
	 * */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException,IllegalAccessException{
		ModelMap mc = null;
		Vales o = null;
		if (rs != null && join != null) {
			// The alias comes from actual when one is passed. Otherwise the first join in the
			// iterator supplies it, so on the first call that join must be the one for Vales.
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Vales();
						
			o.setIdVale(rs.getString(alias + ".idVale"));
			// index is moved past each of the 18 columns. Starting at 1, the next join's DAO
			// therefore receives 19 as its first column.
			index++;
			o.setIdgasto(rs.getInt(alias + ".idgasto"));
			index++;
			o.setUnidad(rs.getInt(alias + ".unidad"));
			index++;
			o.setStatus(rs.getInt(alias + ".status"));
			index++;
			o.setTabla(rs.getString(alias + ".tabla"));
			index++;
			o.setNoguia(rs.getString(alias + ".noguia"));
			index++;
			o.setPreLiq(rs.getInt(alias + ".preLiq"));
			index++;
			o.setAnioPreLiq(rs.getInt(alias + ".anioPreLiq"));
			index++;
			o.setNoLiq(rs.getInt(alias + ".noLiq"));
			index++;
			o.setAnioLiq(rs.getInt(alias + ".anioLiq"));
			index++;
			o.setCantidad(rs.getDouble(alias + ".cantidad"));
			index++;
			o.setCantidadRecibida(rs.getDouble(alias + ".cantidadRecibida"));
			index++;
			o.setCantidadRecibidaG(rs.getDouble(alias + ".cantidadRecibidaG"));
			index++;
			o.setNoFact(rs.getInt(alias + ".noFact"));
			index++;
			o.setFechaFac(rs.getDate(alias + ".fechaFac"));
			index++;
			o.setIdpoliza(rs.getInt(alias + ".idpoliza"));
			index++;
			o.setHolograma(rs.getString(alias + ".holograma"));
			index++;
			o.setFolioviaje(rs.getString(alias + ".folioviaje"));
			index++;
			// Mapping recurses through the remaining joins. The last DAO creates the ModelMap, and
			// each level adds its model under its alias on the way back.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() != null){
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}else{
					// Every join after Vales must name a DAO class to build its part of the map.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}				
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}					
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds a log-only UPDATE that lists just the columns whose values differ. It is never
	 * executed. Calling equals on before's idVale, tabla, noguia, holograma and folioviaje
	 * requires those to be non-null.
	 */
	private String getShortUpdate(Vales before, Vales after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.vales SET ";
		if(!before.getIdVale().equals(after.getIdVale())){
			temp += "idVale = ?, ";
			lista.add(after.getIdVale());
		}
		if(before.getIdgasto() != after.getIdgasto()){
			temp += "idgasto = ?, ";
			lista.add(after.getIdgasto());
		}
		if(before.getUnidad() != after.getUnidad()){
			temp += "unidad = ?, ";
			lista.add(after.getUnidad());
		}
		if(before.getStatus() != after.getStatus()){
			temp += "status = ?, ";
			lista.add(after.getStatus());
		}
		if(!before.getTabla().equals(after.getTabla())){
			temp += "tabla = ?, ";
			lista.add(after.getTabla());
		}
		if(!before.getNoguia().equals(after.getNoguia())){
			temp += "noguia = ?, ";
			lista.add(after.getNoguia());
		}
		if(before.getPreLiq() != after.getPreLiq()){
			temp += "preLiq = ?, ";
			lista.add(after.getPreLiq());
		}
		if(before.getAnioPreLiq() != after.getAnioPreLiq()){
			temp += "anioPreLiq = ?, ";
			lista.add(after.getAnioPreLiq());
		}
		if(before.getNoLiq() != after.getNoLiq()){
			temp += "noLiq = ?, ";
			lista.add(after.getNoLiq());
		}
		if(before.getAnioLiq() != after.getAnioLiq()){
			temp += "anioLiq = ?, ";
			lista.add(after.getAnioLiq());
		}
		// Doubles are compared exactly, so any difference at all, however small, counts as a
		// change.
		if(before.getCantidad() != after.getCantidad()){
			temp += "cantidad = ?, ";
			lista.add(after.getCantidad());
		}
		if(before.getCantidadRecibida() != after.getCantidadRecibida()){
			temp += "cantidadRecibida = ?, ";
			lista.add(after.getCantidadRecibida());
		}
		if(before.getCantidadRecibidaG() != after.getCantidadRecibidaG()){
			temp += "cantidadRecibidaG = ?, ";
			lista.add(after.getCantidadRecibidaG());
		}
		if(before.getNoFact() != after.getNoFact()){
			temp += "noFact = ?, ";
			lista.add(after.getNoFact());
		}
		// This branch covers a non-null old date that differs from the new one, including a new
		// null. The else branch covers an old null with a new non-null. Two nulls count as
		// unchanged.
		if(before.getFechaFac() != null && !before.getFechaFac().equals(after.getFechaFac())){
			temp += "fechaFac = ?, ";
			lista.add(after.getFechaFac());
		}else if(before.getFechaFac() != after.getFechaFac() && (before.getFechaFac() == null || after.getFechaFac() == null)){
			temp += "fechaFac = ?, ";
			lista.add(after.getFechaFac());
		}
		if(before.getIdpoliza() != after.getIdpoliza()){
			temp += "idpoliza = ?, ";
			lista.add(after.getIdpoliza());
		}
		if(!before.getHolograma().equals(after.getHolograma())){
			temp += "holograma = ?, ";
			lista.add(after.getHolograma());
		}
		if(!before.getFolioviaje().equals(after.getFolioviaje())){
			temp += "folioviaje = ?, ";
			lista.add(after.getFolioviaje());
		}
		// An unchanged prefix means no column differed. The result is then an empty string.
		if(!temp.equals("UPDATE camiones.vales SET ")){
			// Removes the trailing ", ". For example, if only status changed, "SET status = ?, "
			// becomes "SET status = ? WHERE idVale = ?" with the values [status, idVale].
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idVale = ?";
			lista.add(after.getIdVale());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
