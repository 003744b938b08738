/*
 * Reads and writes rows of bancos.estadocuentaduplicado as Estadocuentaduplicado objects over
 * JDBC. Each public method takes its own connection from Persistencia for the injected server
 * name, binds values through PreparedParams in a fixed column order, and closes everything in a
 * finally block. Ten columns act as the composite row key for find, edit and remove, while edit
 * loads the stored row first so it can record only the changed columns in lastQuery. Criteria
 * reads append CriteriaBuilder text and values to a base query, and the join variant hands each
 * joined DAO its own slice of the row to build one ModelMap per row. SQL failures are logged and
 * reported as -1 or null rather than thrown.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Estadocuentaduplicado;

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

public class EstadocuentaduplicadoDao implements GenericDao<Estadocuentaduplicado>{
	
	/**
	 * Source of connections; every method asks it for a fresh connection for server and closes
	 * that connection before returning.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the last statement with its parameter values written in, for logging and for callers
	 * through getLastQuery. It is instance state, so it reflects whichever method ran last on this
	 * instance, and each method clears it to "" first.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.estadocuentaduplicado";
	private static final String FIND_BY_BASE = "SELECT * FROM bancos.estadocuentaduplicado";
	/**
	 * The ten columns in this WHERE clause are the row identity used by find, edit and remove;
	 * DELETE repeats the same ten and UPDATE rewrites only the other seven.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM bancos.estadocuentaduplicado WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND concepto = ? AND operacion = ? AND importe = ? AND moneda = ? AND duplicado = ? ";
	/**
	 * No column list is given, so the seventeen placeholders bind by table column order; create
	 * must keep its bind order in step with the table definition.
	 */
	private static final String INSERT = "INSERT INTO bancos.estadocuentaduplicado VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM bancos.estadocuentaduplicado WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND concepto = ? AND operacion = ? AND importe = ? AND moneda = ? AND duplicado = ? ";
	/**
	 * The seven SET placeholders come first and the ten key placeholders last, which is the order
	 * edit binds them in.
	 */
	private static final String UPDATE = "UPDATE bancos.estadocuentaduplicado SET nuevo = ?, valido = ?, idpersonal = ?, fechaalta = ?, horaalta = ?, idlayout = ?, estatus = ? WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND concepto = ? AND operacion = ? AND importe = ? AND moneda = ? AND duplicado = ?";
	
	@Inject
	public EstadocuentaduplicadoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the update count from executeUpdate (1 when the row is inserted), not a generated
	 * key, and -1 after a logged SQLException.
	 */
	public long create(Estadocuentaduplicado o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			
			ps = conn.prepareStatement(INSERT);
			
			PreparedParams pp = new PreparedParams(ps);// 17
			int i = 1;
			pp.setInt(i++, o.getIdbanco());
			pp.setString(i++, o.getNocuenta());
			pp.setString(i++, o.getReferencia());
			// java.util.Date values become java.sql.Date or java.sql.Time through their
			// millisecond value; a null field is bound as SQL NULL.
			pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
			pp.setTime(i++, o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null);
			pp.setString(i++, o.getConcepto());
			pp.setString(i++, o.getOperacion());
			pp.setDouble(i++, o.getImporte());
			pp.setInt(i++, o.getMoneda());
			pp.setInt(i++, o.getNuevo());
			pp.setInt(i++, o.getValido());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechaalta()!=null?new java.sql.Date(o.getFechaalta().getTime()):null);
			pp.setTime(i++, o.getHoraalta()!=null?new java.sql.Time(o.getHoraalta().getTime()):null);
			pp.setInt(i++, o.getIdlayout());
			// In the insert, duplicado sits after idlayout as the sixteenth value, unlike the key
			// clauses where it follows moneda.
			pp.setInt(i++, o.getDuplicado());
			pp.setInt(i++, o.getEstatus());
				
			// Rendered before executing so that the log written in the catch block shows the
			// statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
					
			return key;
			
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Returns -1 without touching the table when find locates no row with obj's ten key values, or
	 * when the update throws; otherwise returns the number of rows updated.
	 */
	public int edit(Estadocuentaduplicado obj) {
		lastQuery = "";
		
		// find runs on its own connection and resets lastQuery, and that connection is closed
		// before the update connection below is opened.
		Estadocuentaduplicado original = find(obj);
		
		if (original != null) {
			Estadocuentaduplicado o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			
			try {
				
				ps = conn.prepareStatement(UPDATE);
				
				// Binding order follows UPDATE: the seven SET values first (positions 1 to 7),
				// then the ten key values (positions 8 to 17).
				PreparedParams pp = new PreparedParams(ps);// 17
				int i = 1;
				
				pp.setInt(i++, o.getNuevo());
				pp.setInt(i++, o.getValido());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechaalta()!=null?new java.sql.Date(o.getFechaalta().getTime()):null);
				pp.setTime(i++, o.getHoraalta()!=null?new java.sql.Time(o.getHoraalta().getTime()):null);
				pp.setInt(i++, o.getIdlayout());
				pp.setInt(i++, o.getEstatus());
				
				pp.setInt(i++, o.getIdbanco());
				pp.setString(i++, o.getNocuenta());
				pp.setString(i++, o.getReferencia());
				pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
				pp.setTime(i++, o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null);
				pp.setString(i++, o.getConcepto());
				pp.setString(i++, o.getOperacion());
				pp.setDouble(i++, o.getImporte());
				pp.setInt(i++, o.getMoneda());
				pp.setInt(i++, o.getDuplicado());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				
				// executeUpdate never reports a negative count, so after a successful update
				// lastQuery becomes the short form listing only changed columns, or "" when
				// nothing differed.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				
				return key;
				
			}catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else{
			return -1;
		}
	}

	
	/**
	 * Deletes the row matching all ten key values and returns how many rows went, so 0 means no
	 * match and -1 means a logged SQLException.
	 */
	public int remove(Estadocuentaduplicado o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			
			ps = conn.prepareStatement(DELETE);
			
			PreparedParams pp = new PreparedParams(ps);// 10
			int i = 1;
			pp.setInt(i++, o.getIdbanco());
			pp.setString(i++, o.getNocuenta());
			pp.setString(i++, o.getReferencia());
			pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
			pp.setTime(i++, o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null);
			pp.setString(i++, o.getConcepto());
			pp.setString(i++, o.getOperacion());
			pp.setDouble(i++, o.getImporte());
			pp.setInt(i++, o.getMoneda());
			pp.setInt(i++, o.getDuplicado());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
					
			return key;
			
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Returns a new entity read from the database rather than the argument; when no row matches or
	 * the query fails the result is null, so callers cannot tell the two apart. Only the first
	 * matching row is read.
	 */
	public Estadocuentaduplicado find(Estadocuentaduplicado o) {
		lastQuery = "";
		
		 PreparedStatement ps = null;
		 ResultSet rs = null;
		 Connection conn = persistencia.connect(server);
		
		 try{
			ps = conn.prepareStatement(FIND_BY_ID);
		
			PreparedParams pp = new PreparedParams(ps);// 10
			int i = 1;
			pp.setInt(i++, o.getIdbanco());
			pp.setString(i++, o.getNocuenta());
			pp.setString(i++, o.getReferencia());
			pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
			pp.setTime(i++, o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null);
			pp.setString(i++, o.getConcepto());
			pp.setString(i++, o.getOperacion());
			pp.setDouble(i++, o.getImporte());
			pp.setInt(i++, o.getMoneda());
			pp.setInt(i++, o.getDuplicado());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
	
			if(rs.next()){
				o = this.getEntityFromRS(rs);
			}else{
				o = null;
			}
	
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	
	/**
	 * A null JoinBuilder returns an empty list before any connection is opened, whereas a failure
	 * during the query returns null.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		
		if(jb == null) {
			return new ArrayList<>();
		}
		
		lastQuery = "";
		
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		
		 PreparedStatement ps = null;
		 ResultSet rs = null;
		 Connection conn = persistencia.connect(server);
		
		 try{
			 // Three shapes of SQL: no criteria runs the join text alone, criteria without values
			 // are appended with no WHERE keyword, and criteria with values get " WHERE " in
			 // between.
			 if(cb == null){
				 ps = conn.prepareStatement(jb.toString());
			 }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
				 ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			 }else{
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			 }
			 
			 int i = 1;
			 
			 if(cb != null) {
				if (cb.getValuesList() != null) {
					
					// Values bind to placeholders 1, 2, 3 and so on in the order the
					// CriteriaBuilder lists them.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
					
				}else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
	
			 rs = ps.executeQuery();
	 
			 while(rs.next()){
				 // A fresh iterator is taken for every row, because getMapFromRS consumes it while
				 // walking the joins.
				 mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				 if(mm != null){
					 list.add(mm);
				 }
			 }
	
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	

	/**
	 * Uses the same three SQL shapes and binding rules as the join variant, but on the plain table
	 * and mapping each row with getEntityFromRS; failures return null, not an empty list.
	 */
	public List<Estadocuentaduplicado> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		
		Estadocuentaduplicado o = null;
		List<Estadocuentaduplicado> list = new ArrayList<Estadocuentaduplicado>();
		
		 PreparedStatement ps = null;
		 ResultSet rs = null;
		 Connection conn = persistencia.connect(server);
		
		 try{
			 if(cb == null){
				 ps = conn.prepareStatement(FIND_BY_BASE);
			 }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
				 ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			 }else{
				 ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			 }
			 
			 int i = 1;
			 
			 if(cb != null){
				 if(cb.getValuesList() != null){
					 
					 for(Object value : cb.getValuesList()){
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
				 o = getEntityFromRS(rs);
				 if(o != null){
					 list.add(o);
				 }
			 }
	
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null CriteriaBuilder makes findBy run FIND_BY_BASE with no filter, so every row is
	 * returned.
	 */
	public List<Estadocuentaduplicado> findAll() {
		return findBy(null);
	}

	/**
	 * query is the base count statement that criteria are appended to. The first column of the
	 * first row is returned, 0 stays when no row comes back, and -1 signals a logged SQLException.
	 */
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		
		try{
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			}
			
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					 
					 for(Object value : cb.getValuesList()){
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
			
			if(rs.next()){
				rows = rs.getInt(1);
			}
			
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
	}


	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database for CURRENT_TIMESTAMP, so the value follows the server's clock rather than
	 * the JVM's; null is returned when there is no row or the query fails.
	 */
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
		
			rs = ps.executeQuery();
			java.util.Date o;
			if(rs.next()){
				o = rs.getTimestamp(1);
			}else{
				return null;
			}
	
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}
	
	/**
	 * Reads the row the cursor already points at, by column name, and never calls next. JDBC
	 * getInt and getDouble give 0 for SQL NULL, so absent numbers arrive as zero.
	 */
	public Estadocuentaduplicado getEntityFromRS(ResultSet rs) throws SQLException {
		Estadocuentaduplicado o = null;
		if(rs != null){
			o = new Estadocuentaduplicado();			
			o.setIdbanco(rs.getInt("idbanco"));
			o.setNocuenta(rs.getString("nocuenta"));
			o.setReferencia(rs.getString("referencia"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setConcepto(rs.getString("concepto"));
			o.setOperacion(rs.getString("operacion"));
			o.setImporte(rs.getDouble("importe"));
			o.setMoneda(rs.getInt("moneda"));
			o.setNuevo(rs.getInt("nuevo"));
			o.setValido(rs.getInt("valido"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setHoraalta(rs.getTime("horaalta"));
			o.setIdlayout(rs.getInt("idlayout"));
			o.setDuplicado(rs.getInt("duplicado"));
			o.setEstatus(rs.getInt("estatus"));
			
			return o;
		}else{
			return null;
		}
	}
	
	/**
	 * Maps this table's columns of the current row using the alias of its join, then recurses into
	 * the next join's DAO. Example with joins A (this table) then B: called with actual null,
	 * alias comes from A; the next join B resolves its DAO, which reads B's columns and, finding
	 * no further join, creates the ModelMap; B is added, then A on the way back.
	 */
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Estadocuentaduplicado o = null;
		if(rs != null && join != null){
			
			String alias = null;
			// The first caller passes actual null so the alias is drawn from the iterator;
			// recursive calls pass the join they already took from it.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Estadocuentaduplicado();
			o.setIdbanco(rs.getInt(alias+".idbanco"));
			// index starts at the caller's value and grows by one per column, seventeen in all,
			// and is handed to the next DAO; the reads here use alias-qualified labels rather than
			// index.
			index++;
			o.setNocuenta(rs.getString(alias+".nocuenta"));
			index++;
			o.setReferencia(rs.getString(alias+".referencia"));
			index++;
			o.setFecha(rs.getDate(alias+".fecha"));
			index++;
			o.setHora(rs.getTime(alias+".hora"));
			index++;
			o.setConcepto(rs.getString(alias+".concepto"));
			index++;
			o.setOperacion(rs.getString(alias+".operacion"));
			index++;
			o.setImporte(rs.getDouble(alias+".importe"));
			index++;
			o.setMoneda(rs.getInt(alias+".moneda"));
			index++;
			o.setNuevo(rs.getInt(alias+".nuevo"));
			index++;
			o.setValido(rs.getInt(alias+".valido"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechaalta(rs.getDate(alias+".fechaalta"));
			index++;
			o.setHoraalta(rs.getTime(alias+".horaalta"));
			index++;
			o.setIdlayout(rs.getInt(alias+".idlayout"));
			index++;
			o.setDuplicado(rs.getInt(alias+".duplicado"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			
			if(join.hasNext()) {
				Join j = join.next();
			
				// The next join must name a DAO class so it can be obtained through the injector;
				// without one the whole row mapping stops with a RuntimeException.
				if(j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
				
			}else {
				mc = new ModelMap(new HashMap<>());
			}
			
			// Added after the recursion returns, so deeper joins enter the map before this table's
			// model.
			mc.addModel(alias, o);
			
		}
		return mc;
	}
	
	/**
	 * Builds a readable UPDATE holding only the columns whose values differ between before and
	 * after. Example: if only valido and estatus differ, temp grows to "... SET valido = ?,
	 * estatus = ?, ", loses its trailing ", ", gains the ten-column WHERE, and lista holds the two
	 * new values followed by the ten key values.
	 */
	private String getShortUpdate(Estadocuentaduplicado before, Estadocuentaduplicado after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE bancos.estadocuentaduplicado SET ";
			
		if(before.getIdbanco() != after.getIdbanco()){
			temp += "idbanco = ?, ";
			lista.add(after.getIdbanco());
		}
		if(!before.getNocuenta().equals(after.getNocuenta())){
			temp += "nocuenta = ?, ";
			lista.add(after.getNocuenta());
		}
		if(!before.getReferencia().equals(after.getReferencia())){
			temp += "referencia = ?, ";
			lista.add(after.getReferencia());
		}
		// For nullable columns, the first branch covers a non-null old value that differs from the
		// new one, including a new null; the else-if catches an old null with a new non-null; two
		// nulls count as unchanged.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if(before.getHora() != null && !before.getHora().equals(after.getHora())){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		if(!before.getConcepto().equals(after.getConcepto())){
			temp += "concepto = ?, ";
			lista.add(after.getConcepto());
		}
		if(!before.getOperacion().equals(after.getOperacion())){
			temp += "operacion = ?, ";
			lista.add(after.getOperacion());
		}
		if(before.getImporte() != after.getImporte()){
			temp += "importe = ?, ";
			lista.add(after.getImporte());
		}
		if(before.getMoneda() != after.getMoneda()){
			temp += "moneda = ?, ";
			lista.add(after.getMoneda());
		}
		if(before.getNuevo() != after.getNuevo()){
			temp += "nuevo = ?, ";
			lista.add(after.getNuevo());
		}
		if(before.getValido() != after.getValido()){
			temp += "valido = ?, ";
			lista.add(after.getValido());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)){
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}
		if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())){
			temp += "horaalta = ?, ";
			lista.add(after.getHoraalta());
		}else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)){
			temp += "horaalta = ?, ";
			lista.add(after.getHoraalta());
		}
		if(before.getIdlayout() != after.getIdlayout()){
			temp += "idlayout = ?, ";
			lista.add(after.getIdlayout());
		}
		if(before.getDuplicado() != after.getDuplicado()){
			temp += "duplicado = ?, ";
			lista.add(after.getDuplicado());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
			
		// If no column changed, temp still equals the bare prefix and "" is returned rather than
		// an UPDATE with an empty SET list.
		if(!temp.equals("UPDATE bancos.estadocuentaduplicado SET ")){
			// Drops the ", " that follows the last SET entry.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND concepto = ? AND operacion = ? AND importe = ? AND moneda = ? AND duplicado = ?";
			// The key values come from after, matching the order of the WHERE placeholders
			// appended just above.
			lista.add(after.getIdbanco());
			lista.add(after.getNocuenta());
			lista.add(after.getReferencia());
			lista.add(after.getFecha());
			lista.add(after.getHora());
			lista.add(after.getConcepto());
			lista.add(after.getOperacion());
			lista.add(after.getImporte());
			lista.add(after.getMoneda());
			lista.add(after.getDuplicado());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}
}
