/*
 * Reads and writes rows of the camiones.clave_aut_cierre_liq table over JDBC, identifying a row by
 * the four columns idliquidacion, tablaliq, fecha_alta and hora_alta. Each database method opens
 * its own connection from persistencia for the injected server name, binds parameters in
 * positional order, and closes the statement, result set and connection in finally. Most methods
 * first clear lastQuery and then fill it with the SQL text with values substituted, so a caller
 * can read it through getLastQuery after the call. SQL errors are logged with that text and turned
 * into -1 or null rather than thrown. edit runs find before its UPDATE and afterwards replaces
 * lastQuery with a statement that names only the changed columns; getMapFromRS walks a join chain
 * by handing the rest of it to the DAO of the next join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Clave_aut_cierre_liq;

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

public class Clave_aut_cierre_liqDao implements GenericDao<Clave_aut_cierre_liq>{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the most recent statement for this instance; starts empty and is overwritten by each
	 * call that sets it, so it must be read right after the call of interest.
	 */
	protected String lastQuery = "";
	
	/**
	 * Base for getCount(cb); the criteria text is appended to it, and the first column of the
	 * first row is read as the count.
	 */
	private static final String GET_COUNT = 
		"SELECT COUNT(*) " +
		"FROM camiones.clave_aut_cierre_liq";
	
	/**
	 * Base for findBy(cb); " WHERE " is inserted before the criteria only when the criteria carry
	 * bound values.
	 */
	private static final String FIND_BY_BASE =
		"SELECT * FROM camiones.clave_aut_cierre_liq";
	
	/**
	 * The same four key columns, in the same order, are bound by find, remove and the WHERE part
	 * of UPDATE.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM camiones.clave_aut_cierre_liq WHERE idliquidacion = ? AND tablaliq = ? AND fecha_alta = ? AND hora_alta = ? ";
	/**
	 * Has no column list, so create must bind all 14 values in the table's own column order;
	 * adding or reordering a table column shifts every position.
	 */
	private static final String INSERT = "INSERT INTO camiones.clave_aut_cierre_liq VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.clave_aut_cierre_liq WHERE idliquidacion = ? AND tablaliq = ? AND fecha_alta = ? AND hora_alta = ? ";
	/**
	 * The key columns appear only in the WHERE clause, so edit can change the ten other columns
	 * but never the key itself.
	 */
	private static final String UPDATE = "UPDATE camiones.clave_aut_cierre_liq SET fechaliq = ?, estatus = ?, clave = ?, noeconomico = ?, idoperador = ?, idpersonal_alta = ?, idpersonalmod = ?, fechamod = ?, horamod = ?, observaciones = ? WHERE idliquidacion = ? AND tablaliq = ? AND fecha_alta = ? AND hora_alta = ?";
	
	/**
	 * @param p Capa de persistencia (viene por inyeccion)
	 * @param server Servidor de base de datos
	 */
	@Inject
	public Clave_aut_cierre_liqDao(Persistencia p, @Named("Server13") String server) {
		// Only the server name is kept; a new connection is requested from persistencia on every
		// call, not held between calls.
		persistencia = p;
		this.server = server;
	}
        
	/**
	 * After a successful edit this holds the shortened UPDATE from getShortUpdate, which is empty
	 * when no column changed.
	 */
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Clave_aut_cierre_liq o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdliquidacion());
			pp.setString(i++, o.getTablaliq());
			// java.util.Date values are turned into java.sql.Date through their epoch
			// milliseconds, and a missing date is bound as SQL NULL.
			pp.setDate(i++, o.getFechaliq() != null ? new java.sql.Date(o.getFechaliq().getTime()) : null);
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getClave());
			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getIdoperador());
			pp.setInt(i++, o.getIdpersonal_alta());
			pp.setDate(i++, o.getFecha_alta() != null ? new java.sql.Date(o.getFecha_alta().getTime()) : null);
			pp.setTime(i++, o.getHora_alta() != null ? new java.sql.Time(o.getHora_alta().getTime()) : null);
			pp.setInt(i++, o.getIdpersonalmod());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setString(i++, o.getObservaciones());
			// Built before the statement runs so that the log written on failure shows the exact
			// statement with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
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
	public int edit(Clave_aut_cierre_liq obj) {
		lastQuery = "";
		// Loads the stored row by the key of obj; it is needed both as an existence check and as
		// the "before" state for getShortUpdate.
		Clave_aut_cierre_liq original = find(obj);
		// If no row matches, nothing is executed and lastQuery is left holding the SELECT that
		// find ran.
		if(original != null) {
			Clave_aut_cierre_liq o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				// Binding order follows UPDATE: the ten SET values first, then the four key values
				// for the WHERE clause.
				int i = 1;
				pp.setDate(i++, o.getFechaliq() != null ? new java.sql.Date(o.getFechaliq().getTime()) : null);
				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getClave());
				pp.setString(i++, o.getNoeconomico());
				pp.setInt(i++, o.getIdoperador());
				pp.setInt(i++, o.getIdpersonal_alta());
				pp.setInt(i++, o.getIdpersonalmod());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdliquidacion());
				pp.setString(i++, o.getTablaliq());
				pp.setDate(i++, o.getFecha_alta() != null ? new java.sql.Date(o.getFecha_alta().getTime()) : null);
				pp.setTime(i++, o.getHora_alta() != null ? new java.sql.Time(o.getHora_alta().getTime()) : null);
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns zero or more on success, so every successful run,
				// including one that matched 0 rows, swaps the full statement for the diff.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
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
		return -1;
	}

	@Override
	public int remove(Clave_aut_cierre_liq o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdliquidacion());
			pp.setString(i++, o.getTablaliq());
			pp.setDate(i++, o.getFecha_alta() != null ? new java.sql.Date(o.getFecha_alta().getTime()) : null);
			pp.setTime(i++, o.getHora_alta() != null ? new java.sql.Time(o.getHora_alta().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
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
	public Clave_aut_cierre_liq find(Clave_aut_cierre_liq o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdliquidacion());
			pp.setString(i++, o.getTablaliq());
			pp.setDate(i++, o.getFecha_alta() != null ? new java.sql.Date(o.getFecha_alta().getTime()) : null);
			pp.setTime(i++, o.getHora_alta() != null ? new java.sql.Time(o.getHora_alta().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);	
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
        
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null; 
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// When the value list is null or empty the criteria text is appended directly, so
				// it has to carry its own leading space and keywords.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			// Values are bound in list order, so they must match the order of the ? marks in
			// getPreparedCriteria.
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list, so the first join is always
				// taken as this table's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
        
	@Override
	public List<Clave_aut_cierre_liq> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Clave_aut_cierre_liq o = null;
		List<Clave_aut_cierre_liq> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null; 
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if (cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()){
				o = getEntityFromRS(rs);	
				if (o != null){
					list.add(o);
				}		
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Clave_aut_cierre_liq> findAll() {
		// Passes a null criteria, which selects the bare FIND_BY_BASE query with no filter.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null; 
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else 
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if (cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
        
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table matching cb, or all rows when cb is null.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null; 
		Connection conn = persistencia.connect(server);
		try {
			String query = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);	
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Clave_aut_cierre_liq getEntityFromRS(ResultSet rs) throws SQLException {
		Clave_aut_cierre_liq o = null;
		if(rs != null){
			o = new Clave_aut_cierre_liq();
			o.setIdliquidacion(rs.getInt("idliquidacion"));
			o.setTablaliq(rs.getString("tablaliq"));
			o.setFechaliq(rs.getDate("fechaliq"));
			o.setEstatus(rs.getInt("estatus"));
			o.setClave(rs.getString("clave"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setIdoperador(rs.getInt("idoperador"));
			o.setIdpersonal_alta(rs.getInt("idpersonal_alta"));
			o.setFecha_alta(rs.getDate("fecha_alta"));
			o.setHora_alta(rs.getTime("hora_alta"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setObservaciones(rs.getString("observaciones"));
			return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Clave_aut_cierre_liq o = null;
		if (rs != null && join != null) {
			String alias = null;
			// A DAO called from another DAO in the chain gets its Join as actual; the first DAO
			// has none and takes its alias from the first join in the iterator.
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Clave_aut_cierre_liq(); 
			o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
			// index advances once per column read, 14 in total, and is handed to the next DAO,
			// although this class reads columns by label, not by position.
			index++;
			o.setTablaliq(rs.getString(alias + ".tablaliq"));
			index++;
			o.setFechaliq(rs.getDate(alias + ".fechaliq"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setClave(rs.getString(alias + ".clave"));
			index++;
			o.setNoeconomico(rs.getString(alias + ".noeconomico"));
			index++;
			o.setIdoperador(rs.getInt(alias + ".idoperador"));
			index++;
			o.setIdpersonal_alta(rs.getInt(alias + ".idpersonal_alta"));
			index++;
			o.setFecha_alta(rs.getDate(alias + ".fecha_alta"));
			index++;
			o.setHora_alta(rs.getTime(alias + ".hora_alta"));
			index++;
			o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			// Example with joins [a, b]: this DAO takes a and reads a.* with index going from 1 to
			// 15, then gets b's DAO, which reads b.*, finds no more joins, creates the map with b,
			// and returns it for a to be added.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");	
				}
				// The next DAO is created by the Guice injector from the class stored in the Join,
				// so it gets the same kind of injected dependencies as this one.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);	
			}else{
				// Only the last DAO in the chain creates the map; every earlier DAO adds its own
				// model to that same map on the way back.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Produces a readable UPDATE for logging that lists only the columns whose values differ
	 * between the stored row and the object that was saved; it is not executed.
	 */
	private String getShortUpdate(Clave_aut_cierre_liq before, Clave_aut_cierre_liq after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.clave_aut_cierre_liq SET ";
		if (before.getIdliquidacion() != after.getIdliquidacion()) {
			temp += "idliquidacion = ?, ";
			lista.add(after.getIdliquidacion());
		}
		if (!before.getTablaliq().equals(after.getTablaliq())) {
			temp += "tablaliq = ?, ";
			lista.add(after.getTablaliq());
		}
		// Dates and times use two checks: the first catches a changed non-null value, and the else
		// branch catches a change from null to a value. Example: before null and after set gives
		// before != after with before null, so the column is listed; both null gives equal
		// references, so it is skipped.
		if (before.getFechaliq() != null && !before.getFechaliq().equals(after.getFechaliq())) {
			temp += "fechaliq = ?, ";
			lista.add(after.getFechaliq());
		} else {
			if (before.getFechaliq()!= after.getFechaliq() && (before.getFechaliq() == null || after.getFechaliq() == null)) {
				temp += "fechaliq = ?, ";
				lista.add(after.getFechaliq());
			}
		}
		if (before.getEstatus()!= after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (!before.getClave().equals(after.getClave())) {
			temp += "clave = ?, ";
			lista.add(after.getClave());
		}
		if (!before.getNoeconomico().equals(after.getNoeconomico())) {
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		if (before.getIdoperador() != after.getIdoperador()) {
			temp += "idoperador = ?, ";
			lista.add(after.getIdoperador());
		}
		if (before.getIdpersonal_alta() != after.getIdpersonal_alta()) {
			temp += "idpersonal_alta = ?, ";
			lista.add(after.getIdpersonal_alta());
		}
		if (before.getFecha_alta() != null && !before.getFecha_alta().equals(after.getFecha_alta())) {
			temp += "fecha_alta = ?, ";
			lista.add(after.getFecha_alta());
		} else {
			if (before.getFecha_alta()!= after.getFecha_alta() && (before.getFecha_alta() == null || after.getFecha_alta() == null)) {
				temp += "fecha_alta = ?, ";
				lista.add(after.getFecha_alta());
			}
		}
		if (before.getHora_alta() != null && !before.getHora_alta().equals(after.getHora_alta())) {
			temp += "hora_alta = ?, ";
			lista.add(after.getHora_alta());
		} else { 
			if (before.getHora_alta()!= after.getHora_alta() && (before.getHora_alta() == null || after.getHora_alta() == null)) {
				temp += "hora_alta = ?, ";
				lista.add(after.getHora_alta());
			}
		}
		if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else {
			if (before.getFechamod()!= after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else { 
			if (before.getHoramod()!= after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}
		if (!before.getObservaciones().equals(after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		// The SET list is unchanged only when no column differed, in which case an empty string is
		// returned instead of a statement.
		if (!temp.equals("UPDATE camiones.clave_aut_cierre_liq SET ")) {
			// Drops the trailing ", " left by the last column. Example: only estatus changed from
			// 1 to 2, giving "... SET estatus = ?" followed by the WHERE clause, with values [2,
			// idliquidacion, tablaliq, fecha_alta, hora_alta].
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idliquidacion = ? AND tablaliq = ? AND fecha_alta = ? AND hora_alta = ?";
			// The WHERE values come from after, in the same key order as the other statements.
			lista.add(after.getIdliquidacion());
			lista.add(after.getTablaliq());
			lista.add(after.getFecha_alta());
			lista.add(after.getHora_alta());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
	
}
