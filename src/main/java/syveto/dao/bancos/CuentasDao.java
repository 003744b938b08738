package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Cuentas;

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
import java.util.Iterator;
import java.util.logging.Level;

/**
 * This is the DAO for bancos.cuentas. Every public method opens its own connection to server and
 * closes it in finally. Failures are logged and reported as -1 or null, not thrown. lastQuery is
 * per-instance state that each call overwrites, so concurrent callers share it.
 */
public class CuentasDao implements GenericDao<Cuentas> {
		
	//Members & Constructor
	protected Persistencia persistencia;
	protected String server;
	protected String lastQuery = "";
	/**
	 * Constructor.
	 * 
	 * @param persistencia Request Injection.
	 * @param server Request Injection.
	 */
	@Inject
	public CuentasDao(Persistencia persistencia, @Named("Server13") String server) {		
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/** 
	 * Return a String with the last executed query.
	 * 
	 * @return lastQuery String reference.
	 */
	public String getLastQuery(){
		// This returns the text of the most recent call on this instance. After edit it holds the
		// diff-only UPDATE.
		return lastQuery;
	}

	//Prepared Statements Strings.
	private static final String GET_COUNT = ""
		+	"SELECT COUNT(*) "
		+	"FROM bancos.cuentas";
	private static final String FIND_BY_BASE = ""
		+	"SELECT * "
		+	"FROM bancos.cuentas";
	private static final String FIND_BY_ID = ""
		+	"SELECT * "
		+	"FROM bancos.cuentas "
		+	"WHERE idcuenta = ? ";
	private static final String INSERT = ""
		+	"INSERT INTO bancos.cuentas "
		+	"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = ""
		+	"DELETE FROM bancos.cuentas "
		+	"WHERE idcuenta = ? ";
	private static final String UPDATE = ""
		+	"UPDATE bancos.cuentas "
		+	"SET cuenta = ?, sucursal = ?, idbanco = ?, apertura = ?, saldoini = ?, contabilidad = ?, ejecutivo = ?, telefono = ?, debe = ?, haber = ?, status = ?, idpersonal = ?, fechaalta = ?, horaalta = ?, divisa = ? "
		+	"WHERE idcuenta = ?";
	

	//Methods
	/** 
	 * INSERT the given entity in database.
	 * 
	 * @param o Object that contains the data to be inserted in database.
	 * 
	 * @return Right the total of affected rows in DB.
	 * -1 if any exception occurred.
	 */
	@Override
	public long create(Cuentas o) {
		// lastQuery is cleared first so that a failure before binding logs an empty query, not the
		// previous call's.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			//Insert SQL
			int i = 1;
			// INSERT has no column list. The 16 values must follow the table's physical column
			// order, and idcuenta is supplied by the caller.
			pp.setInt(i++, o.getIdcuenta());
			pp.setString(i++, o.getCuenta());
			pp.setString(i++, o.getSucursal());
			pp.setInt(i++, o.getIdbanco());
			// A null date is bound as SQL NULL. Otherwise it is converted through its epoch
			// milliseconds.
			pp.setDate(i++, o.getApertura()!=null ? new java.sql.Date(o.getApertura().getTime()) : null);
			pp.setDouble(i++, o.getSaldoini());
			pp.setString(i++, o.getContabilidad());
			pp.setString(i++, o.getEjecutivo());
			pp.setString(i++, o.getTelefono());
			pp.setDouble(i++, o.getDebe());
			pp.setDouble(i++, o.getHaber());
			pp.setInt(i++, o.getStatus());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechaalta()!=null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
			pp.setTime(i++, o.getHoraalta()!=null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
			pp.setInt(i++, o.getDivisa());
			//Generate Log
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());			
			//Execute SQL
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/** 
	 * UPDATE the given entity in database.
	 * 
	 * @param obj Object that contains the data to be updated in database.
	 * 
	 * @return Right the total of affected rows in DB.
	 * -1 if any exception occurred.
	 */
	@Override
	public int edit(Cuentas obj) {
		lastQuery = "";
		// The current row is loaded first so it can be compared afterwards. This uses a separate
		// connection, and it also overwrites lastQuery. A missing row returns -1, the same value
		// as a SQL error.
		Cuentas original = find(obj);
		if (original==null) {
			return -1;
		}
		Cuentas o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			//Update SQL
			int i = 1;
			pp.setString(i++, o.getCuenta());
			pp.setString(i++, o.getSucursal());
			pp.setInt(i++, o.getIdbanco());
			pp.setDate(i++, o.getApertura()!=null ? new java.sql.Date(o.getApertura().getTime()) : null);
			pp.setDouble(i++, o.getSaldoini());
			pp.setString(i++, o.getContabilidad());
			pp.setString(i++, o.getEjecutivo());
			pp.setString(i++, o.getTelefono());
			pp.setDouble(i++, o.getDebe());
			pp.setDouble(i++, o.getHaber());
			pp.setInt(i++, o.getStatus());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechaalta()!=null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
			pp.setTime(i++, o.getHoraalta()!=null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
			pp.setInt(i++, o.getDivisa());
			
			// The 16th placeholder is the WHERE key, so idcuenta must stay bound after the 15 SET
			// columns.
			pp.setInt(i++, o.getIdcuenta());
			//Generate Log
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			//Execute SQL
			int key = ps.executeUpdate();
			// On success, lastQuery is replaced by a statement that lists only the columns that
			// changed, or by an empty string when nothing changed. If the update fails, the full
			// UPDATE text is kept for the log.
			if(key>=0){
				lastQuery = getShortUpdate(original,o);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/** 
	 * DELETE a given entity in database.
	 * 
	 * @param o Object that helps to identify the register in database that will be deleted.
	 * 
	 * @return Right the total of affected rows in DB.
	 * -1 if any exception occurred.
	 */
	@Override
	public int remove(Cuentas o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			//Where Values
			int i = 1;
			pp.setInt(i++, o.getIdcuenta());
			//Generate Log
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			//Execute SQL
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());		
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/** 
	 * Return the entity you are looking for.
	 * 
	 * @param o Object that helps to identify the register in database that will be obtained from it.
	 * 
	 * @return Right Object mapped.
	 * null if no rows has found or any exception ocurred.
	 */
	@Override
	public Cuentas find(Cuentas o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			//Where filters
			int i = 1;
			pp.setInt(i++, o.getIdcuenta());
			//Generate Log
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			//Execute SQL
			rs = ps.executeQuery();
			// Only the first matching row is mapped. No row gives null, which callers cannot tell
			// apart from an error.
			if (!rs.next()) { 
				return null; 
			}
			// Reassigning the parameter returns a new object. The caller's instance is not filled
			// in.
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
	 * Return a list of objects that match the given criteria.
	 * Work in conjunction with JoinBuilder by the use of reflection to return a ModelMap.
	 * ModelMap contains all the relations between classes with its join.
	 * 
	 * @param cb Criteria builder object, used to filter your query.
	 * @param jb Join builder object, used to map all the relations between classes.
	 * 
	 * @return Right a list of objects that are mapped with ModelMap class.
	 * null if any exception ocurred.
	 */
	@Override
	public java.util.List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without opening a connection.
		if(jb == null){
			return new java.util.ArrayList<ModelMap>();
		}		
		lastQuery = "";
		ModelMap mm = null;
		java.util.List<ModelMap> list = new java.util.ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when there are bound values. Otherwise the criteria
				// text is appended directly with no separator.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			//Where filters
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					//Generate Log
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			//Execute SQL
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts with index 1 and a fresh iterator over the join list, so the
				// alias assignment is the same for every row.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/** 
	 * Return a list of objects that match the given criteria.
	 * Work in conjunction with CriteriaBuilder and it is equivalent to FIND_BY_BASE.
	 * 
	 * @param cb Criteria builder object, used to filter your query.
	 * 
	 * @return Right a list of objects.
	 * null if any exception ocurred.
	 */
	@Override
	public java.util.List<Cuentas> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Cuentas o = null;
		java.util.List<Cuentas> list = new java.util.ArrayList<Cuentas>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				// This applies the same WHERE rule as the join variant, based on FIND_BY_BASE.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			//Where filters
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					//Generate Log
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			//Execute SQL
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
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
	 * Return all the objects in the table.
	 * 
	 * @return Right a list of objects.
	 * null if any exception ocurred.
	 */
	@Override
	public java.util.List<Cuentas> findAll() {
		// A null CriteriaBuilder runs FIND_BY_BASE with no WHERE clause.
		return findBy(null);
	}

	/**
	 * Return the total of rows that match the given criteria.
	 *
	 * @param cb Criteria builder object, used to filter your query.
	 * @param query Select query to get the total of rows.
	 * @return Right the total of rows that match the criteria.
	 * -1 if any exception ocurred.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				// query is used as given. Its first column must hold the count, because only
				// column 1 of the first row is read.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			//Where filters
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					//Generate Log
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}
			else{
				lastQuery = query;
			}
			//Execute SQL
			rs = ps.executeQuery();
			// An empty result gives 0. Only SQL errors give -1.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());		
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Return the total of rows that match the given criteria.
	 *
	 * @param cb Criteria builder object, used to filter your query.
	 * @return Right the total of rows that match the criteria.
	 * -1 if any exception ocurred.
	 */
	@Override
	public int getCount(CriteriaBuilder cb){
		// This counts with GET_COUNT, which has no WHERE clause of its own.
		return getCount(cb, GET_COUNT);
	}
	
	/**
	 * Return the total of rows.
	 * 
	 * @return Right the total of rows.
	 * -1 if any exception ocurred.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Return the current date in server.
	 * 
	 * @return Right the current date in server.
	 * null if any exception was thrown.
	 */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The time comes from the database server's clock, not the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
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
	 * Return an object of entity given a JDBC result set.
	 * 
	 * @param rs JDBC result set.
	 * @return an object of type Entity.
	 * 
	 * @throws SQLException
	 */
	@Override
	public Cuentas getEntityFromRS(ResultSet rs) throws SQLException {
		Cuentas o = null;
		// A null result set yields null. Columns are read by name, so the select must use the
		// unqualified column names.
		if (rs != null) {
			o = new Cuentas();
			o.setIdcuenta(rs.getInt("idcuenta"));
			o.setCuenta(rs.getString("cuenta"));
			o.setSucursal(rs.getString("sucursal"));
			o.setIdbanco(rs.getInt("idbanco"));
			o.setApertura(rs.getDate("apertura"));
			o.setSaldoini(rs.getDouble("saldoini"));
			o.setContabilidad(rs.getString("contabilidad"));
			o.setEjecutivo(rs.getString("ejecutivo"));
			o.setTelefono(rs.getString("telefono"));
			o.setDebe(rs.getDouble("debe"));
			o.setHaber(rs.getDouble("haber"));
			o.setStatus(rs.getInt("status"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setHoraalta(rs.getTime("horaalta"));
			o.setDivisa(rs.getInt("divisa"));
			return o;
		}
		return null;
	}
	
	/**
	 * Return a map that contains all the objects queried with respect to their related class.
	 * It is a recursive map with the join list that reference only 1 DAO.
	 * 
	 * @param rs
	 *            JDBC result set.
	 * @param index
	 *            Column counter, incremented for each column read and passed on to the recursive calls.
	 * @param join
	 *            Iterator of join list, when hasNext() return false it ends the recursive calls.
	 * @param actual
	 *            Reference to actual join object used in the iteration.
	 * @return Object reference of ModelMap, map of map.
	 * @throws SQLException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Cuentas o = null;
		if (rs != null && join != null) {
			String alias = null;
			// On recursive calls the alias comes from the join handed in. On the first call
			// (actual == null) this DAO takes the first join from the iterator as its own alias.
			if(actual != null) {
				alias = actual.getAlias();
			} else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Cuentas();
			// Columns are read by "alias.column" label, not by position, so the select built by
			// JoinBuilder must expose each column under that qualified label. index only counts
			// the 16 columns read here, and that count is what the next DAO receives.
			o.setIdcuenta(rs.getInt(alias + "." + "idcuenta"));
			index++;
			o.setCuenta(rs.getString(alias + "." + "cuenta"));
			index++;
			o.setSucursal(rs.getString(alias + "." + "sucursal"));
			index++;
			o.setIdbanco(rs.getInt(alias + "." + "idbanco"));
			index++;
			o.setApertura(rs.getDate(alias + "." + "apertura"));
			index++;
			o.setSaldoini(rs.getDouble(alias + "." + "saldoini"));
			index++;
			o.setContabilidad(rs.getString(alias + "." + "contabilidad"));
			index++;
			o.setEjecutivo(rs.getString(alias + "." + "ejecutivo"));
			index++;
			o.setTelefono(rs.getString(alias + "." + "telefono"));
			index++;
			o.setDebe(rs.getDouble(alias + "." + "debe"));
			index++;
			o.setHaber(rs.getDouble(alias + "." + "haber"));
			index++;
			o.setStatus(rs.getInt(alias + "." + "status"));
			index++;
			o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
			index++;
			o.setFechaalta(rs.getDate(alias + "." + "fechaalta"));
			index++;
			o.setHoraalta(rs.getTime(alias + "." + "horaalta"));
			index++;
			o.setDivisa(rs.getInt(alias + "." + "divisa"));
			index++;
			//Recursive!
			if (join.hasNext()){
				Join j = join.next();
				if(j.getDao()==null){
					// This unchecked exception reaches findBy(CriteriaBuilder, JoinBuilder), which
					// catches Exception and then returns null instead of a list.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// Each nested DAO continues reading the same row from the shared iterator and the
				// advanced index. The deepest call creates the ModelMap, and every level adds its
				// own model on the way back, so the outermost alias is added last.
				var dao = (GenericDao<?>)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else{
				mc = new ModelMap(new java.util.HashMap<String, Object>());
			} 
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * To see the difference between the old object and updated one.
	 * @param before Object reference model old.
	 * @param after Object reference model updated.
	 * @return String which contains the difference between the two objects queries.
	 * @throws SQLException 
	 */
	private String getShortUpdate(Cuentas before, Cuentas after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "";
		temp = "UPDATE bancos.cuentas SET ";
		// When called from edit, before was loaded using after's id, so this branch adds nothing
		// there.
		if(before.getIdcuenta() != after.getIdcuenta()){
			temp+="idcuenta = ?, ";
			lista.add(after.getIdcuenta());
		}
		if(!before.getCuenta().equals(after.getCuenta())){
			temp+="cuenta = ?, ";
			lista.add(after.getCuenta());
		}
		if(!before.getSucursal().equals(after.getSucursal())){
			temp+="sucursal = ?, ";
			lista.add(after.getSucursal());
		}
		if(before.getIdbanco() != after.getIdbanco()){
			temp+="idbanco = ?, ";
			lista.add(after.getIdbanco());
		}
		// This is a null-aware comparison. The first branch covers a non-null before that differs
		// from after, including an after of null. The second branch covers a null before with a
		// non-null after. When both are null, nothing is reported.
		if(before.getApertura()!=null && !before.getApertura().equals(after.getApertura())){
			temp+="apertura = ?, ";
			lista.add(after.getApertura());
		}else if(before.getApertura()!=after.getApertura() && (before.getApertura() == null || after.getApertura() == null)){
			temp+="apertura = ?, ";
			lista.add(after.getApertura());
		}
		// Doubles are compared exactly, so any bit-level difference counts as a change.
		if(before.getSaldoini() != after.getSaldoini()){
			temp+="saldoini = ?, ";
			lista.add(after.getSaldoini());
		}
		if(!before.getContabilidad().equals(after.getContabilidad())){
			temp+="contabilidad = ?, ";
			lista.add(after.getContabilidad());
		}
		if(!before.getEjecutivo().equals(after.getEjecutivo())){
			temp+="ejecutivo = ?, ";
			lista.add(after.getEjecutivo());
		}
		if(!before.getTelefono().equals(after.getTelefono())){
			temp+="telefono = ?, ";
			lista.add(after.getTelefono());
		}
		if(before.getDebe() != after.getDebe()){
			temp+="debe = ?, ";
			lista.add(after.getDebe());
		}
		if(before.getHaber() != after.getHaber()){
			temp+="haber = ?, ";
			lista.add(after.getHaber());
		}
		if(before.getStatus() != after.getStatus()){
			temp+="status = ?, ";
			lista.add(after.getStatus());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp+="idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getFechaalta()!=null && !before.getFechaalta().equals(after.getFechaalta())){
			temp+="fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}else if(before.getFechaalta()!=after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)){
			temp+="fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}
		if(before.getHoraalta()!=null && !before.getHoraalta().equals(after.getHoraalta())){
			temp+="horaalta = ?, ";
			lista.add(after.getHoraalta());
		}else if(before.getHoraalta()!=after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)){
			temp+="horaalta = ?, ";
			lista.add(after.getHoraalta());
		}
		if(before.getDivisa() != after.getDivisa()){
			temp+="divisa = ?, ";
			lista.add(after.getDivisa());
		}
		// If at least one column changed, the trailing ", " (2 chars) is cut and the WHERE key is
		// appended. Example: if cuenta and status changed, the result is "UPDATE bancos.cuentas
		// SET cuenta = ?, status = ? WHERE idcuenta = ?" with three values. If no column changed,
		// it returns "".
		if(!temp.equals("UPDATE bancos.cuentas SET ")){
			temp=temp.substring(0,temp.length()-2);
			temp+=" WHERE idcuenta = ?";
			lista.add(after.getIdcuenta());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else{
			return "";
		}
	}

}
