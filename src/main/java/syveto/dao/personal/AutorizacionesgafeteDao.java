/*
 * Reads and writes rows of the personal.autorizacionesgafete table over plain JDBC, turning each
 * row into an Autorizacionesgafete model or, for joined queries, into a ModelMap keyed by alias.
 * Every public method opens its own connection from Persistencia using the injected server name
 * and closes the statement, result set and connection in a finally block. The shared lastQuery
 * field holds the SQL text of the latest statement with its parameters filled in, and it is
 * written before execution so a failure log shows what ran. SQLExceptions are logged and turned
 * into -1 or null instead of being thrown.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Autorizacionesgafete;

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
 * Implements GenericDao so the injector can hand this class out when a Join names it, letting
 * other DAOs delegate row mapping here.
 */
public class AutorizacionesgafeteDao implements GenericDao<Autorizacionesgafete>{

	/**
	 * Supplies connections; connect is called with server on each operation, so no connection is
	 * kept between calls.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Starts empty and is reset at the top of most methods; getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";

	//Querys generales
	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.autorizacionesgafete";
	/**
	 * Carries no WHERE clause, so the findBy methods can append criteria text to it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM personal.autorizacionesgafete";
	private static final String FIND_BY_ID = "SELECT * FROM personal.autorizacionesgafete WHERE idautorizacionesgafete = ? ";
	/**
	 * The statement lists no column names, so the ten placeholders match the table's column order
	 * after the key column, which gets null. The setters in create must stay in that same order.
	 */
	private static final String INSERT = "INSERT INTO personal.autorizacionesgafete VALUES (null,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM personal.autorizacionesgafete WHERE idautorizacionesgafete = ? ";
	/**
	 * Has eleven placeholders: the ten data columns in the order edit binds them, then the id for
	 * the WHERE clause.
	 */
	private static final String UPDATE = "UPDATE personal.autorizacionesgafete SET idpersonalimprime = ?, idpersonalautoriza = ?, idpersonalgafete = ?, estatus = ?, fecha_autorizacion = ?, hora_autorizacion = ?, fecha_impresion = ?, hora_impresion = ?, tiposolicitud = ?, fechavencimiento_gafete = ? WHERE idautorizacionesgafete = ?";

	
	/**
	 * Guice builds the instance, binding the "Server13" named string as the server name passed to
	 * connect.
	 */
	@Inject
	public AutorizacionesgafeteDao(Persistencia persistencia, @Named("Server13") String server) {
		super();
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Autorizacionesgafete o) {
		lastQuery = "";
		PreparedStatement ps= null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS is required, or getGeneratedKeys below would have no key to
			// return.
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps); int i = 1; 
			pp.setInt(i++, o.getIdpersonalimprime());
			pp.setInt(i++, o.getIdpersonalautoriza());
			pp.setInt(i++, o.getIdpersonalgafete());
			pp.setInt(i++, o.getEstatus());
			// Each java.util.Date is rebuilt as java.sql.Date or java.sql.Time from its epoch
			// milliseconds. A null field is passed on as null instead of causing a
			// NullPointerException.
			pp.setDate(i++, o.getFecha_autorizacion() != null ? new java.sql.Date(o.getFecha_autorizacion().getTime()) : null);
			pp.setTime(i++, o.getHora_autorizacion() != null ? new java.sql.Time(o.getHora_autorizacion().getTime()) : null);
			pp.setDate(i++, o.getFecha_impresion() != null ? new java.sql.Date(o.getFecha_impresion().getTime()) : null);
			pp.setTime(i++, o.getHora_impresion() != null ? new java.sql.Time(o.getHora_impresion().getTime()) : null);
			pp.setInt(i++, o.getTiposolicitud());
			pp.setDate(i++, o.getFechavencimiento_gafete() != null ? new java.sql.Date(o.getFechavencimiento_gafete().getTime()) : null);
			// Set before execution so the catch block can log the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Holds the affected-row count until a generated key row, if present, replaces it.
			long key= ps.executeUpdate();
			rs= ps.getGeneratedKeys();
			if (rs.next())
				key = rs.getLong(1);
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
	}

	@Override
	public int edit(Autorizacionesgafete obj) {
		lastQuery = "";
		// The loaded copy is kept as the "before" state so getShortUpdate can list only the
		// changed columns.
		Autorizacionesgafete original = find(obj);
		if(original != null){
			Autorizacionesgafete o = obj; 
			PreparedStatement ps= null;
			ResultSet rs = null;
	    	Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps); int i= 1;
				pp.setInt(i++, o.getIdpersonalimprime());
				pp.setInt(i++, o.getIdpersonalautoriza());
				pp.setInt(i++, o.getIdpersonalgafete());
				pp.setInt(i++, o.getEstatus());
				pp.setDate(i++, o.getFecha_autorizacion() != null ? new java.sql.Date(o.getFecha_autorizacion().getTime()) : null);
				pp.setTime(i++, o.getHora_autorizacion() != null ? new java.sql.Time(o.getHora_autorizacion().getTime()) : null);
				pp.setDate(i++, o.getFecha_impresion() != null ? new java.sql.Date(o.getFecha_impresion().getTime()) : null);
				pp.setTime(i++, o.getHora_impresion() != null ? new java.sql.Time(o.getHora_impresion().getTime()) : null);
				pp.setInt(i++, o.getTiposolicitud());
				pp.setDate(i++, o.getFechavencimiento_gafete() != null ? new java.sql.Date(o.getFechavencimiento_gafete().getTime()) : null);
				// The id is bound last to fill the WHERE placeholder of UPDATE.
				pp.setInt(i++, o.getIdautorizacionesgafete());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key= ps.executeUpdate();
				// executeUpdate returns a count of zero or more for an UPDATE, so after any
				// successful run lastQuery becomes the shorter diff-only text, or "" when nothing
				// differed.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
		    	DBUtils.close(ps);
		    	DBUtils.close(conn);
			}
		}
		return  -1;
	}

	@Override
	public int remove(Autorizacionesgafete o) {
		lastQuery = "";
		PreparedStatement ps= null;
		ResultSet rs = null;
    	Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps); int i= 1;
			pp.setInt(i++, o.getIdautorizacionesgafete());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key= ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
	    	DBUtils.close(ps);
	    	DBUtils.close(conn);
		}
	}

	@Override
	public Autorizacionesgafete find(Autorizacionesgafete o) {
		lastQuery = "";
    	PreparedStatement ps= null;
    	ResultSet rs = null;
    	Connection conn = persistencia.connect(server);
    	try {
    		ps = conn.prepareStatement(FIND_BY_ID);
    		PreparedParams pp = new PreparedParams(ps); int i= 1;
    		pp.setInt(i++, o.getIdautorizacionesgafete());
    		lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
	    	DBUtils.close(ps);
	    	DBUtils.close(rs);
	    	DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
    	ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps= null;
		ResultSet rs = null; 
		Connection conn = persistencia.connect(server);
		try {
			// Three SQL shapes: with no criteria, the join text alone; with a non-empty values
			// list, " WHERE " plus the prepared criteria; otherwise the criteria text is appended
			// with nothing in between.
			if(cb == null){
				//N° Prepared Params = 0
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				//N° Prepared Params > 0
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			}else{
				//N° Prepared Params = 0
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				//N° Prepared Params >= 0
				if(cb.getValuesList() != null){
					//N° Prepared Params > 0
					for(Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					//N° Prepared Params = 0
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while(rs.next()){
				// A fresh iterator over the join list is passed for every row, so each row's
				// mapping starts again from the first join.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
	    	DBUtils.close(ps);
	    	DBUtils.close(rs);
	    	DBUtils.close(conn);
		}
	}

	@Override
	public List<Autorizacionesgafete> findBy(CriteriaBuilder cb) {
		lastQuery = "";
    	Autorizacionesgafete o = null;
		List<Autorizacionesgafete> list = new ArrayList<Autorizacionesgafete>();
		PreparedStatement ps= null;
		ResultSet rs = null; 
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				//N° Prepared Params = 0
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				//N° Prepared Params > 0
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			}else{
				//N° Prepared Params = 0
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				//N° Prepared Params >= 0
				if(cb.getValuesList() != null){
					//N° Prepared Params > 0
					for(Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					//N° Prepared Params = 0
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
	    	DBUtils.close(ps);
	    	DBUtils.close(rs);
	    	DBUtils.close(conn);
		}
	}

	@Override
	public List<Autorizacionesgafete> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps= null;
		ResultSet rs = null; 
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				//N° Prepared Params = 0
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				//N° Prepared Params > 0
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			}else{
				//N° Prepared Params = 0
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				//N° Prepared Params >= 0
				if(cb.getValuesList() != null){
					//N° Prepared Params > 0
					for(Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					//N° Prepared Params = 0
					lastQuery = query+cb.getPreparedCriteria();
				}
			}else
				lastQuery = query;
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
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
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps= null;
		ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
		try {
			ps= conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs= ps.executeQuery();
			if(!rs.next())
				return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Autorizacionesgafete getEntityFromRS(ResultSet rs) throws SQLException {
		Autorizacionesgafete o = null;
		if(rs != null){
			o = new Autorizacionesgafete();
			o.setIdautorizacionesgafete(rs.getInt("idautorizacionesgafete"));
			o.setIdpersonalimprime(rs.getInt("idpersonalimprime"));
			o.setIdpersonalautoriza(rs.getInt("idpersonalautoriza"));
			o.setIdpersonalgafete(rs.getInt("idpersonalgafete"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFecha_autorizacion(rs.getDate("fecha_autorizacion"));
			o.setHora_autorizacion(rs.getTime("hora_autorizacion"));
			o.setFecha_impresion(rs.getDate("fecha_impresion"));
			o.setHora_impresion(rs.getTime("hora_impresion"));
			o.setTiposolicitud(rs.getInt("tiposolicitud"));
			o.setFechavencimiento_gafete(rs.getDate("fechavencimiento_gafete"));
			return o;
		}else
			return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,	InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Autorizacionesgafete o = null;
		if(rs != null && join != null){
			/**
			 * cada iteración representa a un ModelMap = representado por un
			 *  Join, este último permite obtener sus atributos principales
			 *  como son el dao y alias para crear correctamente el map
			 */
			String alias = null;
			// actual is set when a previous DAO in the chain already took this join from the
			// iterator. On the first call the iterator is advanced here instead.
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Autorizacionesgafete();
			// Columns are read by label "alias.column", for example "a.estatus" when the alias is
			// "a".
			o.setIdautorizacionesgafete(rs.getInt(alias+".idautorizacionesgafete"));
			// index moves one step per column read, eleven in all, and is handed to the next DAO.
			// This method itself reads by label, not by index.
			index++;
			o.setIdpersonalimprime(rs.getInt(alias+".idpersonalimprime"));
			index++;
			o.setIdpersonalautoriza(rs.getInt(alias+".idpersonalautoriza"));
			index++;
			o.setIdpersonalgafete(rs.getInt(alias+".idpersonalgafete"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setFecha_autorizacion(rs.getDate(alias+".fecha_autorizacion"));
			index++;
			o.setHora_autorizacion(rs.getTime(alias+".hora_autorizacion"));
			index++;
			o.setFecha_impresion(rs.getDate(alias+".fecha_impresion"));
			index++;
			o.setHora_impresion(rs.getTime(alias+".hora_impresion"));
			index++;
			o.setTiposolicitud(rs.getInt(alias+".tiposolicitud"));
			index++;
			o.setFechavencimiento_gafete(rs.getDate(alias+".fechavencimiento_gafete"));
			index++;
			// For example, with joins [a, b], the first call takes a, reads a's columns and takes
			// b. b's DAO runs with actual = b, finds the iterator empty and creates the map. Back
			// here, a's model is added.
			if(join.hasNext()){
				/**
				 * El siguiente Join se delega a su dao, de modo que el
				 * modelMap resultante es un map de maps
				 */
				Join j = join.next();
				// A join without a DAO class stops the whole findBy call. The RuntimeException is
				// caught there and logged, and null is returned.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings({"unchecked","rawtypes"})
				//se obtiene el dao correcto con la configuración correcta de inyector mediante las interfaces definidas
				GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else
				mc = new ModelMap(new HashMap<String, Object>());
			// The model is added after the recursive call returns, so the last join's model enters
			// the shared map first.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds an UPDATE text naming only the columns whose values differ, bound with the after
	 * values, for lastQuery in edit; the statement is not executed here. For example, if only
	 * estatus changes from 1 to 2, the text becomes SET estatus = ? WHERE idautorizacionesgafete =
	 * ? filled with 2 and the id.
	 */
	private String getShortUpdate(Autorizacionesgafete before, Autorizacionesgafete after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp= "UPDATE personal.autorizacionesgafete SET ";
		if(before.getIdautorizacionesgafete() != after.getIdautorizacionesgafete()){
			temp += "idautorizacionesgafete = ?, ";
			lista.add(after.getIdautorizacionesgafete());
		}
		if(before.getIdpersonalimprime() != after.getIdpersonalimprime()){
			temp += "idpersonalimprime = ?, ";
			lista.add(after.getIdpersonalimprime());
		}
		if(before.getIdpersonalautoriza() != after.getIdpersonalautoriza()){
			temp += "idpersonalautoriza = ?, ";
			lista.add(after.getIdpersonalautoriza());
		}
		if(before.getIdpersonalgafete() != after.getIdpersonalgafete()){
			temp += "idpersonalgafete = ?, ";
			lista.add(after.getIdpersonalgafete());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// The first test catches a non-null before that differs from after, including an after of
		// null. The second catches a null before with a non-null after. When both are null,
		// nothing is added.
		if(before.getFecha_autorizacion() != null && !before.getFecha_autorizacion().equals(after.getFecha_autorizacion())){
			temp += "fecha_autorizacion = ?, ";
			lista.add(after.getFecha_autorizacion());
		}else if(before.getFecha_autorizacion() != after.getFecha_autorizacion() && (before.getFecha_autorizacion() == null || after.getFecha_autorizacion() == null)){
			temp += "fecha_autorizacion = ?, ";
			lista.add(after.getFecha_autorizacion());
		}
		if(before.getHora_autorizacion() != null && !before.getHora_autorizacion().equals(after.getHora_autorizacion())){
			temp += "hora_autorizacion = ?, ";
			lista.add(after.getHora_autorizacion());
		}else if(before.getHora_autorizacion() != after.getHora_autorizacion() && (before.getHora_autorizacion() == null || after.getHora_autorizacion() == null)){
			temp += "hora_autorizacion = ?, ";
			lista.add(after.getHora_autorizacion());
		}
		if(before.getFecha_impresion() != null && !before.getFecha_impresion().equals(after.getFecha_impresion())){
			temp += "fecha_impresion = ?, ";
			lista.add(after.getFecha_impresion());
		}else if(before.getFecha_impresion() != after.getFecha_impresion() && (before.getFecha_impresion() == null || after.getFecha_impresion() == null)){
			temp += "fecha_impresion = ?, ";
			lista.add(after.getFecha_impresion());
		}
		if(before.getHora_impresion() != null && !before.getHora_impresion().equals(after.getHora_impresion())){
			temp += "hora_impresion = ?, ";
			lista.add(after.getHora_impresion());
		}else if(before.getHora_impresion() != after.getHora_impresion() && (before.getHora_impresion() == null || after.getHora_impresion() == null)){
			temp += "hora_impresion = ?, ";
			lista.add(after.getHora_impresion());
		}
		if(before.getTiposolicitud() != after.getTiposolicitud()){
			temp += "tiposolicitud = ?, ";
			lista.add(after.getTiposolicitud());
		}
		if(before.getFechavencimiento_gafete() != null && !before.getFechavencimiento_gafete().equals(after.getFechavencimiento_gafete())){
			temp += "fechavencimiento_gafete = ?, ";
			lista.add(after.getFechavencimiento_gafete());
		}else if(before.getFechavencimiento_gafete() != after.getFechavencimiento_gafete() && (before.getFechavencimiento_gafete() == null || after.getFechavencimiento_gafete() == null)){
			temp += "fechavencimiento_gafete = ?, ";
			lista.add(after.getFechavencimiento_gafete());
		}
		// When no column was appended, it returns "". Otherwise the trailing ", " (two characters)
		// is cut, and the WHERE clause is added with the id as the last parameter.
		if(!temp.equals("UPDATE personal.autorizacionesgafete SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idautorizacionesgafete = ?";
			lista.add(after.getIdautorizacionesgafete());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else
			return "";
	}
}
