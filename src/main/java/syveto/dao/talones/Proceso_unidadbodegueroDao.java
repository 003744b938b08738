/*
 * Runs insert, update, delete, lookup, count and join queries against the table
 * talones.proceso_unidadbodeguero over JDBC, using connections that Persistencia opens for the
 * injected server name. Each public method opens its own connection, binds values by position and
 * stores the SQL text with its values in lastQuery before running it. The finally blocks close the
 * result set, statement and connection. An SQLException is logged with lastQuery and turned into
 * -1 or null. edit calls find first, then replaces lastQuery with a statement naming only the
 * changed columns. The join query builds one ModelMap per row by chaining getMapFromRS through the
 * DAOs of each join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Proceso_unidadbodeguero;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * <p>DAO para Proceso_unidadbodeguero</p>
 * 
 * <p>
 * talones<br>
 * proceso_unidadbodeguero
 * </p>
 */
public class Proceso_unidadbodegueroDao implements GenericDao<Proceso_unidadbodeguero>{

	/**
	 * persistencia provides connections and server is the name passed to connect. lastQuery is
	 * shared by every method and overwritten by each call. Most methods reset it to "" first, so a
	 * failure before the SQL is rendered leaves it empty.
	 */
	protected Persistencia persistencia;
	protected String server;
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.proceso_unidadbodeguero";

	private static final String FIND_BY_BASE = "SELECT * FROM talones.proceso_unidadbodeguero";

	private static final String FIND_BY_ID = "SELECT * FROM talones.proceso_unidadbodeguero WHERE idunidadbodeguero = ? ";

	/**
	 * There is no column list, so the three binds in create must follow the table's column order:
	 * id, tipo_proceso, idbodeguero.
	 */
	private static final String INSERT = "INSERT INTO talones.proceso_unidadbodeguero VALUES (?,?,?)";

	private static final String DELETE = "DELETE FROM talones.proceso_unidadbodeguero WHERE idunidadbodeguero = ? ";

	/**
	 * The placeholder order here is tipo_proceso, idbodeguero, then the id for the WHERE clause,
	 * and edit binds in that same order.
	 */
	private static final String UPDATE = "UPDATE talones.proceso_unidadbodeguero SET tipo_proceso = ?, idbodeguero = ? WHERE idunidadbodeguero = ?";

	/**
	 * Guice injects the Persistencia and the String bound under the name "Server13".
	 */
	@Inject
	public Proceso_unidadbodegueroDao(Persistencia persistencia, 
	@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}

	/**
	 * Returns the row count from executeUpdate (the rows inserted), not a generated key. Returns
	 * -1 on SQLException.
	 */
	@Override
	public long create(Proceso_unidadbodeguero o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.sql.Connection conn = persistencia.connect(server);
		try { 
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;	
								
			pp.setInt(i++, o.getIdunidadbodeguero());
			
			pp.setInt(i++, o.getTipo_proceso());
			
			pp.setInt(i++, o.getIdbodeguero());
			
			// The SQL is rendered before execution so that the log written on failure shows the
			// statement with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());       
			
			long key = ps.executeUpdate();	
					
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
					
	}
	/**
	 * find opens and closes its own connection and overwrites lastQuery. If no row has this id,
	 * edit returns -1 before connecting again.
	 */
	@Override
	public int edit(Proceso_unidadbodeguero obj) {
		lastQuery = "";
		Proceso_unidadbodeguero original = find(obj);
		Proceso_unidadbodeguero o;
		if(original != null) {
			o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			java.sql.Connection conn = persistencia.connect(server);
			try { 
				try {
					ps = conn.prepareStatement(UPDATE);
					PreparedParams pp = new PreparedParams(ps);
					int i = 1;
									
					pp.setInt(i++, o.getTipo_proceso());
									
					pp.setInt(i++, o.getIdbodeguero());
									
					pp.setInt(i++, o.getIdunidadbodeguero());
								
					lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
								
					int key = ps.executeUpdate();
					
					// Any success count, including 0, swaps lastQuery for the short form. For
					// example, if tipo_proceso changes from 2 to 5 and idbodeguero is unchanged,
					// only tipo_proceso = 5 plus the id condition is kept. If nothing changed,
					// lastQuery becomes "".
					if(key >= 0)
						lastQuery = getShortUpdate(original, o);
					return key;
					} catch (SQLException ex) {
					LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery,
							Thread.currentThread().getStackTrace());
					return -1;
				}
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else {
			return -1;
		}
	}
	/**
	 * Only the id of the argument is used. Returns the number of rows deleted (0 if none matched)
	 * or -1 on error.
	 */
	@Override
	public int remove(Proceso_unidadbodeguero o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.sql.Connection conn = persistencia.connect(server);
		try { 
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
							
			pp.setInt(i++, o.getIdunidadbodeguero());
						
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			int key = ps.executeUpdate();
			
			return key;
			} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Only getIdunidadbodeguero of the argument is read. Returns a new entity built from the first
	 * row, or null when no row matches or an SQLException occurs.
	 */
	@Override
	public Proceso_unidadbodeguero find(Proceso_unidadbodeguero o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.sql.Connection conn = persistencia.connect(server);
		try { 
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
							
			pp.setInt(i++, o.getIdunidadbodeguero());
						
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();			
			if(!rs.next()) return null;
			
			o = getEntityFromRS(rs);
			
			return o;
			} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null JoinBuilder returns an empty list without connecting. The SQL is jb.toString() plus
	 * the criteria. With bound values a " WHERE " is inserted. Without values the criteria text is
	 * appended directly, so it must carry its own leading separator.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm = null;
		List <ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.sql.Connection conn = persistencia.connect(server);
		try { 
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
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			
			while(rs.next()){
				// A fresh iterator is used for each row, so the first join's alias always maps
				// this table's columns, and the column counter starts at 1.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
			
			return list;
		} catch(Exception ex){
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Same three-way SQL building as the join variant, but based on SELECT * from this table. Each
	 * row is mapped by getEntityFromRS.
	 */
	@Override
	public List<Proceso_unidadbodeguero> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Proceso_unidadbodeguero o = null;
		List<Proceso_unidadbodeguero> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.sql.Connection conn = persistencia.connect(server);
		try { 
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
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null criteria selects every row of the table.
	 */
	@Override
	public List<Proceso_unidadbodeguero> findAll(){
		return findBy(null);
	}

	/**
	 * The query must return the count in the first column of its first row. Returns 0 if there is
	 * no row and -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		java.sql.Connection conn = persistencia.connect(server);
		try { 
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
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
			return -1;
		} finally {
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

	/**
	 * Reads the database server's clock rather than the JVM's. lastQuery is left untouched, and
	 * the fixed SQL text is logged instead.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.sql.Connection conn = persistencia.connect(server);
		try { 
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			
			rs = ps.executeQuery();
			if(!rs.next()) return null;
			java.util.Date o = rs.getTimestamp(1);
			
			return o;
			} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", 
				Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the current row by column name, so the caller must already have called next(). Under
	 * JDBC, getInt yields 0 for SQL NULL.
	 */
	@Override
	public Proceso_unidadbodeguero getEntityFromRS(ResultSet rs) throws SQLException {
		Proceso_unidadbodeguero o = null;

		if(rs != null){
			o = new Proceso_unidadbodeguero();

			o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));

			o.setTipo_proceso(rs.getInt("tipo_proceso"));

			o.setIdbodeguero(rs.getInt("idbodeguero"));

			return o;
		}
		return null;
	}
	
	/**
	 * The alias comes from actual when this DAO is called further down a chain, otherwise from the
	 * next join in the iterator. index advances by this table's three columns and is passed on,
	 * although the columns here are read by name. If joins remain, the next join's DAO class is
	 * instantiated through the injector and builds the map recursively, and the last DAO in the
	 * chain creates it. Each DAO then adds its model under its alias as the calls return. With
	 * joins a then b, this DAO reads a.*, and b's DAO reads b.* with index 4.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Proceso_unidadbodeguero o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Proceso_unidadbodeguero();
			o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));
			index++;
			o.setTipo_proceso(rs.getInt(alias + ".tipo_proceso"));
			index++;
			o.setIdbodeguero(rs.getInt(alias + ".idbodeguero"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null) 
				throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs,index,join, j);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Compares the before and after objects field by field. For each difference it appends "column
	 * = ?, " and queues the new value. The trailing ", " (two characters) is then cut, and a WHERE
	 * on the after object's id is added. Returns "" when no field differs.
	 */
	private String getShortUpdate(Proceso_unidadbodeguero before, Proceso_unidadbodeguero after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.proceso_unidadbodeguero SET ";
		if(before.getIdunidadbodeguero() != after.getIdunidadbodeguero()){
			temp += "idunidadbodeguero = ?, "; 
			lista.add(after.getIdunidadbodeguero());
		}
		if(before.getTipo_proceso() != after.getTipo_proceso()){
			temp += "tipo_proceso = ?, "; 
			lista.add(after.getTipo_proceso());
		}
		if(before.getIdbodeguero() != after.getIdbodeguero()){
			temp += "idbodeguero = ?, "; 
			lista.add(after.getIdbodeguero());
		}
		
		if(!temp.equals("UPDATE talones.proceso_unidadbodeguero SET ")){
			temp = temp.substring(0,temp.length()-2);
			temp += " WHERE idunidadbodeguero = ?";
			lista.add(after.getIdunidadbodeguero());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}
}
