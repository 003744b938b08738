/*
 * Reads and writes rows of the seminuevos.paros table and maps each row to a Paros entity. Each
 * public operation gets its own connection from the injected Persistencia for the configured
 * server, binds parameters through PreparedParams, and closes the result set, statement and
 * connection in a finally block. Most operations first store a readable form of their SQL in
 * lastQuery, which getLastQuery exposes; SQL errors are logged with that text and reported as -1
 * or null rather than thrown. Joined queries chain getMapFromRS across DAOs so that each result
 * row fills one ModelMap keyed by alias.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Paros;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ParosDao implements GenericDao<Paros> {

	/**
	 * Supplies a new connection on every call, and each method closes the connection it opened.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name passed to persistencia.connect, injected from the "Server13" binding.
	 */
	protected String server;
	/**
	 * Shared by all calls on one instance, so it holds only the text of the most recent operation.
	 */
	protected String lastQuery="";
	
	/**
	 * Base statement for getCount(cb); criteria text is appended after it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.paros";
	/**
	 * Base select for findBy(cb) and findAll; criteria text is appended after it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.paros";

	private static final String FIND_BY_ID = "SELECT * FROM seminuevos.paros WHERE idparo = ? ";
	/**
	 * The leading null lets the database assign idparo, and the fifteen placeholders follow the
	 * table's column order, matching the fifteen binds in create in the same sequence.
	 */
	private static final String INSERT = "INSERT INTO seminuevos.paros VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM seminuevos.paros WHERE idparo = ? ";
	/**
	 * Only these four columns are written by edit; the other fields of the passed Paros are not
	 * sent to the database.
	 */
	private static final String UPDATE = "UPDATE seminuevos.paros SET idpersonal = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idparo = ?";

	@Inject
	public ParosDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Binds every field except idparo in column order, runs the insert and returns the new id. key
	 * starts as the affected-row count and is replaced by the first generated key when the driver
	 * returns one, so an insert with no generated key returns 1 rather than an id. Returns -1 on
	 * SQLException.
	 */
	@Override
	public long create(Paros o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			// i advances after each bind, so adding or moving a column means moving its bind to
			// the same placeholder position in INSERT.
			int i=1;
			// idpersonal
			pp.setInt(i++, o.getIdpersonal());
			// fechaparo
			pp.setDate(i++, o.getFechaparo()!=null?new java.sql.Date(o.getFechaparo().getTime()):null);
			// idunidad
			pp.setInt(i++, o.getIdunidad());
			// idcarroceria
			pp.setInt(i++, o.getIdcarroceria());
			// idtipounidad
			pp.setInt(i++, o.getIdtipounidad());
			// folio
			pp.setString(i++, o.getFolio());
			// estatus
			pp.setInt(i++, o.getEstatus());
			// tiporuta
			pp.setString(i++, o.getTiporuta());
			// reporteoperador
			pp.setString(i++, o.getReporteoperador());
			// parotaller
			pp.setInt(i++, o.getParotaller());
			// idepartamento
			pp.setString(i++, o.getIdepartamento());
			// observaciones
			pp.setString(i++, o.getObservaciones()==null&&"".equals(o.getObservaciones())?null:o.getObservaciones());
			// firmasURL
			pp.setString(i++, o.getFirmasURL());
			// fechamod
			pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
			// horamod
			pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null); 
			// Set before execution so that a failing insert is logged with its parameter values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()){
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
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
	 * Loads the stored row by idparo first; if find returns null (no row or an error), the method
	 * returns -1 without writing anything. Otherwise it updates the four UPDATE columns and
	 * returns the affected-row count, which is 0 if the row disappeared in between. On success
	 * lastQuery is replaced by the change summary from getShortUpdate.
	 */
	@Override
	public int edit(Paros obj) {
		lastQuery="";
		Paros original=find(obj);
		if(original!=null){
			Paros o=obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				
				int i = 1;
				// idpersonal
				pp.setInt(i++, o.getIdpersonal());
				// estatus
				pp.setInt(i++, o.getEstatus());
				// fechamod
				pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
				// horamod
				pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null); 
				
				
				
				// The fifth placeholder is the WHERE idparo, so it is bound last.
				pp.setInt(i++, o.getIdparo());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate does not return a negative count, so this runs after every update
				// that does not throw. For example, if only estatus changed from 1 to 2, lastQuery
				// names just estatus plus the WHERE idparo.
				if(key>=0){
					lastQuery = getShortUpdate(original, o);
				}
				return  key;
			} catch (SQLException ex) {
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
	 * Deletes by idparo alone and returns the number of rows removed: 0 when no row has that id,
	 * -1 on SQLException.
	 */
	@Override
	public int remove(Paros o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparo());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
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
	 * Looks up by idparo only and ignores the argument's other fields. Returns a new Paros built
	 * from the first matching row, or null when no row matches or a SQLException occurs; the
	 * caller's object is left unchanged.
	 */
	@Override
	public Paros find(Paros o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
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
	 * Returns an empty list when jb is null, without opening a connection. The SQL is jb's text
	 * plus the criteria. " WHERE " is inserted only when cb has a non-empty values list; otherwise
	 * the criteria text is appended directly, so criteria with no values, such as ordering, must
	 * supply their own leading spacing.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
		if(jb==null){
			return new ArrayList<>();
		}
		lastQuery="";
		ModelMap mm= null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i=1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order to placeholders 1..n, so the placeholders in
					// getPreparedCriteria must appear in that same order.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();

			while (rs.next()) {
				// Each row starts a fresh iterator over the join list with index 1 and no current
				// join. The first join's alias therefore names this DAO's columns, and the
				// remaining joins are handed on to their own DAOs.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if(mm!=null){
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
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
	 * Follows the same SQL-building rules as the join variant, with the table's base select, and
	 * maps rows through getEntityFromRS. Returns null on SQLException.
	 */
	@Override
	public List<Paros> findBy(CriteriaBuilder cb) {
		lastQuery="";
		Paros o=null;
		List<Paros> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i=1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();

			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o!=null){
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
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
	 * With no criteria, this returns every row in the table.
	 */
	@Override
	public List<Paros> findAll() {
		return findBy(null);
	}

	/**
	 * query must be a statement whose first column of the first row holds the count; criteria are
	 * appended as in findBy. Returns 0 when no row comes back and -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb,String query) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query+" WHERE "+ cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i=1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}
	
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb,GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}
	/**
	 * Asks the database for its current timestamp, so the time comes from the database clock
	 * rather than the JVM's. Does not touch lastQuery and logs the fixed SQL on error.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			Date o =  rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP"	,
					Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}	

	/**
	 * Reads the current row by unqualified column names, so the caller must have already advanced
	 * rs. A null rs gives null. Per JDBC getInt, a SQL NULL in an int column reads as 0.
	 */
	@Override
	public Paros getEntityFromRS(ResultSet rs) throws SQLException {
		 Paros o=null;
		 if(rs!=null){
			 o= new Paros();
			o.setIdparo(rs.getInt("idparo"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechaparo(rs.getDate("fechaparo"));
			o.setIdunidad(rs.getInt("idunidad"));
			o.setIdcarroceria(rs.getInt("idcarroceria"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setFolio(rs.getString("folio"));
			o.setEstatus(rs.getInt("estatus"));
			o.setTiporuta(rs.getString("tiporuta"));
			o.setReporteoperador(rs.getString("reporteoperador"));
			o.setParotaller(rs.getInt("parotaller"));
			o.setIdepartamento(rs.getString("idepartamento"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setFirmasURL(rs.getString("firmasURL"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;

		 }
		 return null;

	}

	/**
	 * One step of joined mapping. The alias comes from actual when a preceding DAO passed it in,
	 * otherwise from the next join in the iterator. Columns are read as alias.column. If joins
	 * remain, the next join's DAO is obtained from the injector and receives the same iterator, so
	 * each join is consumed once. Example with joins [p, u]: this DAO reads p.*, then delegates
	 * with actual = u; if u's DAO follows the same pattern, it finds no more joins, creates the
	 * map and adds u, and p is added here on return.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join,Join actual) throws SQLException,InstantiationException, IllegalAccessException {
		 ModelMap mc= null;
		 Paros o=null;
		 if(rs!=null && join!=null){
			 String alias=null;
			 if(actual!=null){
				 alias=actual.getAlias();
			 }else if(join.hasNext()){
				 Join j=join.next();
				 alias=j.getAlias();
			 }
			 o= new Paros();
			o.setIdparo(rs.getInt(alias+"."+"idparo"));
			// index counts the sixteen columns consumed, so it reaches 17 when starting from 1. It
			// is passed to the next DAO, while lookups here use column names, not index.
			index++;
			
			o.setIdpersonal(rs.getInt(alias+"."+"idpersonal"));
			index++;
			
			o.setFechaparo(rs.getDate(alias+"."+"fechaparo"));
			index++;
			
			o.setIdunidad(rs.getInt(alias+"."+"idunidad"));
			index++;
			
			o.setIdcarroceria(rs.getInt(alias+"."+"idcarroceria"));
			index++;
			
			o.setIdtipounidad(rs.getInt(alias+"."+"idtipounidad"));
			index++;
			
			o.setFolio(rs.getString(alias+"."+"folio"));
			index++;
			
			o.setEstatus(rs.getInt(alias+"."+"estatus"));
			index++;
			
			o.setTiporuta(rs.getString(alias+"."+"tiporuta"));
			index++;
			
			o.setReporteoperador(rs.getString(alias+"."+"reporteoperador"));
			index++;
			
			o.setParotaller(rs.getInt(alias+"."+"parotaller"));
			index++;
			
			o.setIdepartamento(rs.getString(alias+"."+"idepartamento"));
			index++;
			
			o.setObservaciones(rs.getString(alias+"."+"observaciones"));
			index++;
			
			o.setFirmasURL(rs.getString(alias+"."+"firmasURL"));
			index++;
			
			o.setFechamod(rs.getDate(alias+"."+"fechamod"));
			index++;
			
			o.setHoramod(rs.getTime(alias+"."+"horamod"));
			index++;
			
			if(join.hasNext()){
				Join j=join.next();
				// A join with no DAO class cannot be mapped. The unchecked exception reaches
				// findBy's catch, which logs it and returns null.
				if(j.getDao()==null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings( "rawtypes" )
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc= dao.getMapFromRS(rs, index, join,j);
			}else{
				mc= new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
			return mc;
		 }
		 return null;
	}

	/**
	 * Builds a readable UPDATE for logging that lists only the fields where objA (new) differs
	 * from objB (stored), using objA's values. Primitive fields are compared with !=, strings with
	 * equals, and dates with null-aware checks. Returns "" when nothing differs.
	 */
	private String getShortUpdate(Paros objB,Paros objA) throws SQLException {
		ArrayList<Object> lista=new ArrayList<>();
		String temp = "UPDATE seminuevos.paros SET ";
		if(objB.getIdparo()!=objA.getIdparo()){
			temp += "idparo = ?, ";
			lista.add(objA.getIdparo());
		}
		if(objB.getIdpersonal()!=objA.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(objA.getIdpersonal());
		}
		//---------------fechaparo------------
		if(objB.getFechaparo()!=null && !objB.getFechaparo().equals(objA.getFechaparo())){
			temp += "fechaparo = ?, ";
			lista.add(objA.getFechaparo());
		}else if(objB.getFechaparo()!=objA.getFechaparo()){
			if( (objB.getFechaparo()==null || objA.getFechaparo()==null) ){
				temp += "fechaparo = ?, ";
				lista.add(objA.getFechaparo());
			}
		}
		//---------------fechaparo------------
		if(objB.getIdunidad()!=objA.getIdunidad()){
			temp += "idunidad = ?, ";
			lista.add(objA.getIdunidad());
		}
		if(objB.getIdcarroceria()!=objA.getIdcarroceria()){
			temp += "idcarroceria = ?, ";
			lista.add(objA.getIdcarroceria());
		}
		if(objB.getIdtipounidad()!=objA.getIdtipounidad()){
			temp += "idtipounidad = ?, ";
			lista.add(objA.getIdtipounidad());
		}
		if(!objB.getFolio().equals(objA.getFolio())){
			temp += "folio = ?, ";
			lista.add(objA.getFolio());
		}
		if(objB.getEstatus()!=objA.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(objA.getEstatus());
		}
		if(!objB.getTiporuta().equals(objA.getTiporuta())){
			temp += "tiporuta = ?, ";
			lista.add(objA.getTiporuta());
		}
		if(!objB.getReporteoperador().equals(objA.getReporteoperador())){
			temp += "reporteoperador = ?, ";
			lista.add(objA.getReporteoperador());
		}
		if(objB.getParotaller()!=objA.getParotaller()){
			temp += "parotaller = ?, ";
			lista.add(objA.getParotaller());
		}
		if(!objB.getIdepartamento().equals(objA.getIdepartamento())){
			temp += "idepartamento = ?, ";
			lista.add(objA.getIdepartamento());
		}
		if(!objB.getObservaciones().equals(objA.getObservaciones())){
			temp += "observaciones = ?, ";
			lista.add(objA.getObservaciones());
		}
		if(!objB.getFirmasURL().equals(objA.getFirmasURL())){
			temp += "firmasURL = ?, ";
			lista.add(objA.getFirmasURL());
		}
		//---------------fechamod------------
		if(objB.getFechamod()!=null && !objB.getFechamod().equals(objA.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(objA.getFechamod());
		}else if(objB.getFechamod()!=objA.getFechamod()){
			if( (objB.getFechamod()==null || objA.getFechamod()==null) ){
				temp += "fechamod = ?, ";
				lista.add(objA.getFechamod());
			}
		}
		//---------------fechamod------------
		//---------------horamod------------
		if(objB.getHoramod()!=null && !objB.getHoramod().equals(objA.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(objA.getHoramod());
		}else if(objB.getHoramod()!=objA.getHoramod()){
			if( (objB.getHoramod()==null || objA.getHoramod()==null) ){
				temp += "horamod = ?, ";
				lista.add(objA.getHoramod());
			}
		}
		//---------------horamod------------
		if(!temp.equals("UPDATE seminuevos.paros SET ")){
			// Removes the trailing ", " from the last assignment before adding WHERE, and idparo
			// is appended last to match its placeholder.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idparo = ?";		
			lista.add(objA.getIdparo());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		return "";
	}
}
