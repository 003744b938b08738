/*
 * Reads and writes rows of bitacorasinhouse.corte_asistencia_operador as Corte_asistencia_operador
 * objects through plain JDBC, and builds joined ModelMap results for a JoinBuilder. Each public
 * method takes its own connection from persistencia for the injected server name, runs one
 * prepared statement and closes the result set, statement and connection in finally. SQL failures
 * are logged and turned into -1 or null instead of being thrown. lastQuery and IGNORE are instance
 * state shared by all calls, so concurrent calls on one instance overwrite each other's lastQuery
 * and all see the same insert mode.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Corte_asistencia_operador;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Corte_asistencia_operadorDao implements GenericDao<Corte_asistencia_operador>  {

	/**
	 * Source of connections; every method asks it for a new connection and closes that connection
	 * before returning.
	 */
	protected Persistencia persistencia;
	/**
	 * Connection name passed to persistencia.connect, injected from the binding named "Server23".
	 */
	protected String server;
	/**
	 * Readable SQL with parameters filled in, set before execution so error logs can include it;
	 * most methods reset it to empty first, but getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";

	/**
	 * When true, create sends INSERT IGNORE instead of INSERT; the constructor starts it as false.
	 */
	protected boolean IGNORE = false;
	
	/**
	 * Default base query for getCount(cb); criteria text is appended to it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.corte_asistencia_operador";
	private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.corte_asistencia_operador";
	private static final String FIND_BY_ID = 
			"SELECT * FROM bitacorasinhouse.corte_asistencia_operador WHERE id_corte_operadores = ? ";
	/**
	 * No column list, so the ten placeholders must follow the table's column order after the id;
	 * the leading null lets the database generate id_corte_operadores.
	 */
	private static final String INSERT = 
			"INSERT INTO bitacorasinhouse.corte_asistencia_operador VALUES (null,?,?,?,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = 
			"INSERT IGNORE INTO bitacorasinhouse.corte_asistencia_operador VALUES (null,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = 
			"DELETE FROM bitacorasinhouse.corte_asistencia_operador WHERE id_corte_operadores = ? ";
	/**
	 * Ten SET placeholders bound in the same order as INSERT, with the id as the eleventh for the
	 * WHERE clause.
	 */
	private static final String UPDATE = 
			"UPDATE bitacorasinhouse.corte_asistencia_operador SET id_personal_operador = ?, id_bitacora_operadores = ?, fecha_inicio_corte = ?, fecha_fin_corte = ?, viajes_realizados = ?, horas_trabajadas = ?, monto_paga = ?, fecha_mod = ?, hora_mod = ?, id_personal_mod = ? WHERE id_corte_operadores = ?";

	
	@Inject
	public Corte_asistencia_operadorDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
		IGNORE = false;
	}

	/**
	 * After a successful edit this holds the short diff form from getShortUpdate, or an empty
	 * string when no field changed.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the generated id when the driver gives back a key row; otherwise the executeUpdate
	 * row count is returned, for example 0 when INSERT IGNORE adds no row. Returns -1 on
	 * SQLException.
	 */
	@Override
	public long create(Corte_asistencia_operador o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Both this check and the one before rendering lastQuery read isIGNORE, so the logged
			// text matches the statement that was prepared.
			if(isIGNORE())
			ps = conn.prepareStatement(INSERT_IGNORE,Statement.RETURN_GENERATED_KEYS);
			else
			ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.
				setInt(i++, o.getId_personal_operador());
			pp.
				setInt(i++, o.getId_bitacora_operadores());
			// java.util.Date values become java.sql.Date for binding; a null field is bound as
			// null.
			pp.
				setDate(i++,o.getFecha_inicio_corte()!=null?new java.sql.Date(o.getFecha_inicio_corte().getTime()):null);
			pp.
				setDate(i++,o.getFecha_fin_corte()!=null?new java.sql.Date(o.getFecha_fin_corte().getTime()):null);
			pp.
				setDouble(i++, o.getViajes_realizados());
			pp.
				setDouble(i++, o.getHoras_trabajadas());
			pp.
				setDouble(i++, o.getMonto_paga());
			pp.
				setDate(i++,o.getFecha_mod()!=null?new java.sql.Date(o.getFecha_mod().getTime()):null);
			// hora_mod is bound as a time-of-day value, unlike the other date fields.
			pp.
				setTime(i++,o.getHora_mod()!=null?new java.sql.Time(o.getHora_mod().getTime()):null);
			pp.
				setInt(i++, o.getId_personal_mod());
			if(isIGNORE())
			lastQuery=DBUtils.getQueryFromprepareStatement(INSERT_IGNORE ,pp.getParamLIst());
			else
			lastQuery=DBUtils.getQueryFromprepareStatement(INSERT ,pp.getParamLIst());
			// The row count is kept as the fallback result in case the generated-keys result set
			// is empty.
			long key =  ps.executeUpdate();
			rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Loads the stored row first; if find returns null (no row or error) nothing is updated and -1
	 * is returned. Otherwise all columns are overwritten from obj and the affected row count is
	 * returned.
	 */
	@Override
	public int edit(Corte_asistencia_operador obj) {
		lastQuery = "";
		Corte_asistencia_operador original = find(obj);
		if (original != null) {
			Corte_asistencia_operador o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.
				setInt(i++, o.getId_personal_operador());
			pp.
				setInt(i++, o.getId_bitacora_operadores());
			pp.
				setDate(i++,o.getFecha_inicio_corte()!=null?new java.sql.Date(o.getFecha_inicio_corte().getTime()):null);
			pp.
				setDate(i++,o.getFecha_fin_corte()!=null?new java.sql.Date(o.getFecha_fin_corte().getTime()):null);
			pp.
				setDouble(i++, o.getViajes_realizados());
			pp.
				setDouble(i++, o.getHoras_trabajadas());
			pp.
				setDouble(i++, o.getMonto_paga());
			pp.
				setDate(i++,o.getFecha_mod()!=null?new java.sql.Date(o.getFecha_mod().getTime()):null);
			pp.
				setTime(i++,o.getHora_mod()!=null?new java.sql.Time(o.getHora_mod().getTime()):null);
			pp.
				setInt(i++, o.getId_personal_mod());
			// The id is bound last to fill the WHERE placeholder; it is read from obj, the same id
			// find used.
			pp.
				setInt(i++, o.getId_corte_operadores());
				lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE ,pp.getParamLIst());
				int key =  ps.executeUpdate();
				// On success lastQuery is replaced by a statement listing only the columns that
				// differ from the stored row.
				if(key>=0)
					lastQuery=getShortUpdate(original,obj);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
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
	 * Only the id of o is used; returns the number of deleted rows, 0 when no row has that id, or
	 * -1 on error.
	 */
	@Override
	public int remove(Corte_asistencia_operador o) {
		 lastQuery = "";
		 PreparedStatement ps = null;
		 ResultSet rs = null;
		 Connection conn = persistencia.connect(server);
		 try {
		 ps = conn.prepareStatement(DELETE);
		 PreparedParams pp = new PreparedParams(ps);
		 int i=1;
		 pp.
				setInt(i++, o.getId_corte_operadores());
		 lastQuery=DBUtils.getQueryFromprepareStatement(DELETE ,pp.getParamLIst());
		 int key =  ps.executeUpdate();
		 return key;
		 } catch (SQLException ex) {
			 LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
		 return -1;
		 }finally{
		 DBUtils.close(rs); 
		 DBUtils.close(ps);
		 DBUtils.close(conn);
		 }
	}
	
	/**
	 * Looks up by the id of o alone and returns a new object built from the row, not the argument;
	 * null means either no row or an SQL error.
	 */
	@Override
	public Corte_asistencia_operador find(Corte_asistencia_operador o) {
		 lastQuery = "";
		 PreparedStatement ps = null;
		 ResultSet rs = null;
		 Connection conn = persistencia.connect(server);
		 try {
		 ps = conn.prepareStatement(FIND_BY_ID);
		 PreparedParams pp = new PreparedParams(ps);
		 int i=1;
		 pp.
				setInt(i++, o.getId_corte_operadores());
		 lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID ,pp.getParamLIst());
		 rs = ps.executeQuery();
		 if (!rs.next()){
		 return null;
		 }
		 o = getEntityFromRS(rs);
		 return o;
		 }catch(SQLException ex){
		 LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
		 return null;
		 }finally{
		 DBUtils.close(ps); 
		 DBUtils.close(rs);
		 DBUtils.close(conn);
		 }
	}
	
	/**
	 * jb.toString() supplies the SELECT with its joins, and each row becomes one ModelMap holding
	 * an entity per join alias. A null jb yields an empty list; any exception, including the
	 * RuntimeException from getMapFromRS, is logged and yields null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		int i;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			try {
				// Three shapes: no criteria; criteria with values, where " WHERE " is inserted
				// before the criteria text; criteria without values, whose text is appended as is.
				if (cb == null)
					ps = conn.prepareStatement(jb.toString());
				else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
				else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
				i = 1;
				if (cb != null)
					if (cb.getValuesList() != null) {
						// Values are bound positionally in list order, so they must match the
						// order of placeholders in the criteria text.
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					} else
						lastQuery = jb.toString() + cb.getPreparedCriteria();
				else
					lastQuery = jb.toString();
				rs = ps.executeQuery();
				while (rs.next()) {
					// A new iterator is taken for every row so each row's mapping walks the join
					// list from its first entry.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if (mm != null)
						list.add(mm);
				}
				return list;
			} catch (Exception ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
				return null;
			}
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Same statement-building rules as the join variant, but over the base table only, with each
	 * row mapped by getEntityFromRS.
	 */
	@Override
	public List<Corte_asistencia_operador> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Corte_asistencia_operador o = null;
		int i;
		List<Corte_asistencia_operador> list = new ArrayList<Corte_asistencia_operador>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			try {
				if (cb == null)
					ps = conn.prepareStatement(FIND_BY_BASE);
				else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement("SELECT * FROM bitacorasinhouse.corte_asistencia_operador WHERE " + cb.getPreparedCriteria());
				}
				else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
				i = 1;
				if (cb != null)
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM bitacorasinhouse.corte_asistencia_operador WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					} else
						lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				else
					lastQuery = FIND_BY_BASE;
				rs = ps.executeQuery();
				while (rs.next()) {
					o = getEntityFromRS(rs);
					if (o == null)
						continue;
					list.add(o);
				}
				return list;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
				return null;
			}
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * A null criteria selects every row of the table.
	 */
	@Override
	public List<Corte_asistencia_operador> findAll() {
		return findBy(null);
	}
	
	
	/**
	 * query is the base COUNT statement; criteria are added the same way as in findBy. Returns the
	 * first column of the first row, 0 if there is no row, -1 on SQL error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			try {
				if (cb == null) {
					ps = conn.prepareStatement(query);
				} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
				i = 1;
				if (cb != null)
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					} else {
						lastQuery = query + cb.getPreparedCriteria();
					}
				else {
					lastQuery = query;
				}
				rs = ps.executeQuery();
				if (rs.next()) {
					rows = rs.getInt(1);
				}
				return rows;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
				return -1;
			}
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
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
	 * Reads the database server's clock rather than the JVM's; returns null on error or when no
	 * row comes back.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		java.util.Date o = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()){
			return null;
			}
			o = rs.getTimestamp(1);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps); 
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Reads the current row by plain column names, so the caller must already have advanced the
	 * cursor. Per JDBC, SQL NULL in an int or double column comes back as 0 or 0.0, while null
	 * dates stay null.
	 */
	@Override
	public Corte_asistencia_operador getEntityFromRS(ResultSet rs) throws SQLException {
		 Corte_asistencia_operador o = null;
		 if(rs!=null){
		 o = new Corte_asistencia_operador();
			 o.setId_corte_operadores(rs.getInt("id_corte_operadores"));
			 o.setId_personal_operador(rs.getInt("id_personal_operador"));
			 o.setId_bitacora_operadores(rs.getInt("id_bitacora_operadores"));
			 o.setFecha_inicio_corte(rs.getDate("fecha_inicio_corte"));
			 o.setFecha_fin_corte(rs.getDate("fecha_fin_corte"));
			 o.setViajes_realizados(rs.getDouble("viajes_realizados"));
			 o.setHoras_trabajadas(rs.getDouble("horas_trabajadas"));
			 o.setMonto_paga(rs.getDouble("monto_paga"));
			 o.setFecha_mod(rs.getDate("fecha_mod"));
			 o.setHora_mod(rs.getTime("hora_mod"));
			 o.setId_personal_mod(rs.getInt("id_personal_mod"));
		 return o;
		 }
		 return null;
	}
	
	/**
	 * Builds one entity from columns labelled alias.column, then hands the rest of the join chain
	 * to the next join's DAO and adds its own entity to the map that call returns. Example with
	 * joins [a, b]: a null actual consumes a, reads a.* columns, consumes b and calls b's DAO with
	 * actual=b; that call finds the iterator empty, creates the map and adds b's entity; back here
	 * a's entity is added, giving a map with both.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Corte_asistencia_operador o =null;
		if(rs!=null && join!=null){
			String alias = null;
			// When called by a previous DAO, the join was already consumed from the iterator and
			// arrives as actual, so it must not be taken again.
			if(actual!=null)
				alias =actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Corte_asistencia_operador();
			o.setId_corte_operadores(rs.getInt(alias+".id_corte_operadores"));
			// Columns are read by label, but index still counts the eleven columns read here, so a
			// call starting at 1 passes 12 to the next DAO.
			index++;
			o.setId_personal_operador(rs.getInt(alias+".id_personal_operador"));
			index++;
			o.setId_bitacora_operadores(rs.getInt(alias+".id_bitacora_operadores"));
			index++;
			o.setFecha_inicio_corte(rs.getDate(alias+".fecha_inicio_corte"));
			index++;
			o.setFecha_fin_corte(rs.getDate(alias+".fecha_fin_corte"));
			index++;
			o.setViajes_realizados(rs.getDouble(alias+".viajes_realizados"));
			index++;
			o.setHoras_trabajadas(rs.getDouble(alias+".horas_trabajadas"));
			index++;
			o.setMonto_paga(rs.getDouble(alias+".monto_paga"));
			index++;
			o.setFecha_mod(rs.getDate(alias+".fecha_mod"));
			index++;
			o.setHora_mod(rs.getTime(alias+".hora_mod"));
			index++;
			o.setId_personal_mod(rs.getInt(alias+".id_personal_mod"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				GenericDao dao = null;
				// The next DAO is obtained from the Guice injector by class; a join without a DAO
				// class aborts the whole mapping with a RuntimeException.
				if(j.getDao()!=null){
					dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				}
				else
					throw new RuntimeException("Clase dao no puede ser nula al armar un join" + ", verificar JoinBuilder.");
				mc = dao.getMapFromRS(rs, index, join,j);
			}
			else{
				// The last join in the chain creates the map that all earlier DAOs add into.
				mc = new ModelMap(new HashMap<String,Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds a readable UPDATE containing only the columns whose values differ between the stored
	 * and new object; it is never executed and only feeds lastQuery. Example: if only monto_paga
	 * changes from 100.0 to 120.0, the result is the UPDATE with "monto_paga = ?" and the WHERE
	 * id, rendered with 120.0 and the id.
	 */
	private String getShortUpdate( Corte_asistencia_operador before, Corte_asistencia_operador after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE bitacorasinhouse.corte_asistencia_operador SET ";
		// Numeric fields are primitives, so != compares values directly.
		if( before.getId_corte_operadores()!=after.getId_corte_operadores() ){
		 	temp += "id_corte_operadores = ?, ";
		 	lista.add(after.getId_corte_operadores());
		}
		if( before.getId_personal_operador()!=after.getId_personal_operador() ){
		 	temp += "id_personal_operador = ?, ";
		 	lista.add(after.getId_personal_operador());
		}
		if( before.getId_bitacora_operadores()!=after.getId_bitacora_operadores() ){
		 	temp += "id_bitacora_operadores = ?, ";
		 	lista.add(after.getId_bitacora_operadores());
		}
		// Dates use equals when the stored value is non-null, which also catches a new null; the
		// else branch covers a stored null with a new non-null value, and two nulls count as
		// unchanged.
		if( before.getFecha_inicio_corte()!=null &&!before.getFecha_inicio_corte().equals(after.getFecha_inicio_corte()) ){
		 	temp += "fecha_inicio_corte = ?, ";
		 	lista.add(after.getFecha_inicio_corte());
		} else 
			if(before.getFecha_inicio_corte()!=after.getFecha_inicio_corte()&&(before.getFecha_inicio_corte()==null||after.getFecha_inicio_corte()==null)){
		 	temp += "fecha_inicio_corte = ?, ";
		 	lista.add(after.getFecha_inicio_corte());
		} 
		if( before.getFecha_fin_corte()!=null &&!before.getFecha_fin_corte().equals(after.getFecha_fin_corte()) ){
		 	temp += "fecha_fin_corte = ?, ";
		 	lista.add(after.getFecha_fin_corte());
		} else 
			if(before.getFecha_fin_corte()!=after.getFecha_fin_corte()&&(before.getFecha_fin_corte()==null||after.getFecha_fin_corte()==null)){
		 	temp += "fecha_fin_corte = ?, ";
		 	lista.add(after.getFecha_fin_corte());
		} 
		if( before.getViajes_realizados()!=after.getViajes_realizados() ){
		 	temp += "viajes_realizados = ?, ";
		 	lista.add(after.getViajes_realizados());
		}
		if( before.getHoras_trabajadas()!=after.getHoras_trabajadas() ){
		 	temp += "horas_trabajadas = ?, ";
		 	lista.add(after.getHoras_trabajadas());
		}
		if( before.getMonto_paga()!=after.getMonto_paga() ){
		 	temp += "monto_paga = ?, ";
		 	lista.add(after.getMonto_paga());
		}
		if( before.getFecha_mod()!=null &&!before.getFecha_mod().equals(after.getFecha_mod()) ){
		 	temp += "fecha_mod = ?, ";
		 	lista.add(after.getFecha_mod());
		} else 
			if(before.getFecha_mod()!=after.getFecha_mod()&&(before.getFecha_mod()==null||after.getFecha_mod()==null)){
		 	temp += "fecha_mod = ?, ";
		 	lista.add(after.getFecha_mod());
		} 
		if( before.getHora_mod()!=null &&!before.getHora_mod().equals(after.getHora_mod()) ){
		 	temp += "hora_mod = ?, ";
		 	lista.add(after.getHora_mod());
		} else 
			if(before.getHora_mod()!=after.getHora_mod()&&(before.getHora_mod()==null||after.getHora_mod()==null)){
		 	temp += "hora_mod = ?, ";
		 	lista.add(after.getHora_mod());
		} 
		if( before.getId_personal_mod()!=after.getId_personal_mod() ){
		 	temp += "id_personal_mod = ?, ";
		 	lista.add(after.getId_personal_mod());
		}
		// Any change leaves a trailing ", " that the substring removes; with no changes an empty
		// string is returned instead of an UPDATE.
		if(!temp.equals("UPDATE bitacorasinhouse.corte_asistencia_operador SET "))
			temp = temp.substring(0,(temp.length())-2) + " WHERE id_corte_operadores = ?";
		else
			return "";
		// The id is added last so it fills the WHERE placeholder after all SET values.
		lista.add(after.getId_corte_operadores());
		return DBUtils.getQueryFromprepareStatement(temp,lista);
	}

	/**
	 * Read by create on each call, so the mode set through setIGNORE stays in force for every
	 * later insert on this instance.
	 */
	public boolean isIGNORE() {
			return IGNORE;
	}

	/**
	 * Persists until changed again; the constructor is the only place that resets it.
	 */
	public void setIGNORE(boolean IGNORE) {
			this.IGNORE = IGNORE;
	}
	
}
