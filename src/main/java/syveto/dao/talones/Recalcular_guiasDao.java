/*
 * Implements create, read, update, delete, count and join queries over the
 * talones.recalcular_guias table, whose rows hold a consecutivo key and a no_guia string. Every
 * database method opens its own connection through persistencia.connect(server) and closes it in a
 * finally block, so no connection outlives a call. Before each statement runs, the method renders
 * its SQL with the bound values into lastQuery, and that text goes to the log if a SQLException
 * occurs. On failure the methods return -1 or null instead of throwing. The criteria-based finders
 * and getCount share one pattern: they add " WHERE " only when the criteria carry values, then
 * bind those values in order.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Recalcular_guias;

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

public class Recalcular_guiasDao implements GenericDao<Recalcular_guias> {
	//atributos de persistencia
	protected Persistencia persistencia;
	/**
	 * Connection target passed to every persistencia.connect call, injected from the binding named
	 * "Server23".
	 */
	protected String server;
	/**
	 * Most recent SQL rendered with its bound values, or a shorter diff after a successful edit.
	 * It is reset to "" at the start of most methods but not in getCurrentDate, and it is shared
	 * by every call on this instance.
	 */
	protected String lastQuery;
	//constructor con injeccion de dependencas
	@Inject
	public Recalcular_guiasDao(Persistencia persistencia, @Named("Server23") String server) {
		this.lastQuery = "";
		this.persistencia = persistencia;
		this.server = server;
	}
	/**
	 * Lets callers read the statement that the last operation ran or tried to run, for example to
	 * audit it.
	 */
	public String getLastQuery(){
		return this.lastQuery;
	}
	//sentencias preparadas
	private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.recalcular_guias";
	private final static String FIND_BY_BASE = "SELECT * FROM talones.recalcular_guias";
	private final static String FIND_BY_ID = FIND_BY_BASE + " WHERE consecutivo = ? ";
	/**
	 * Only no_guia is bound; the first column gets null, so the database is left to assign
	 * consecutivo, and create reads that value back.
	 */
	private final static String INSERT = "INSERT INTO talones.recalcular_guias VALUES (null,?)";
	private final static String DELETE = "DELETE FROM talones.recalcular_guias WHERE consecutivo = ? ";
	private final static String UPDATE = "UPDATE talones.recalcular_guias SET no_guia = ? WHERE consecutivo = ?";
	/**
	 * Insertar un elemento tipo Recalcular_guias 
	 */
	@Override
	public long create(Recalcular_guias o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS );
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNo_guia() );
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Holds the affected-row count for now; it is replaced by the generated key when the
			// driver returns one. If no key comes back, the method returns the count (1 for a
			// single insert).
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()){
				key = rs.getLong(1);
			}
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);;
		}
		// Reached only after a SQLException has been logged; -1 marks the failure.
		return -1;
	}
	/**
	 * Editar un elemento tipo Recalcular_guias
	 */
	@Override
	public int edit(Recalcular_guias o){
		lastQuery = "";
		// The stored row, looked up by consecutivo, serves two purposes: it decides whether any
		// update runs (a missing row returns -1 with no UPDATE), and it supplies the "before"
		// values for the change log.
		Recalcular_guias original = find(o);
		if (original != null) {
			Recalcular_guias forUpdate = o;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, forUpdate.getNo_guia() );
				pp.setInt(i++, forUpdate.getConsecutivo() );
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// On success, lastQuery is replaced by an UPDATE that lists only the columns
					// that changed, or by "" if nothing differs.
					lastQuery = getShortUpdate(original, forUpdate);
				}
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			}finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);;
			}
		}
		return -1;
	}
	/**
	 * Eliminar un elemento tipo Recalcular_guias 
	 */
	@Override
	public int remove(Recalcular_guias o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getConsecutivo() );
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns the number of rows deleted; this is 0 when no row has that consecutivo, so 0
			// is not an error.
			int key = ps.executeUpdate();
			return  key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);;
		}
		return -1;
	}
	/**
	 * Buscar por coincidencia exacta un Recalcular_guias
	 */
	@Override
	public Recalcular_guias find(Recalcular_guias o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			 ps = conn.prepareStatement(FIND_BY_ID);
			 PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only consecutivo from the argument is used; all other fields are ignored.
			pp.setInt(i++, o.getConsecutivo() );
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			// Returns a new object built from the row; the argument itself is not filled in.
			o = getEntityFromRS(rs);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	/**
	 * Buscar por coincidencia parcial con joins 
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		// A missing JoinBuilder gives an empty list, while a failing query gives null, so callers
		// can tell these cases apart.
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			}else{
				// Criteria that have values are joined with " WHERE ". Criteria without values are
				// appended as they are, so their text must supply its own leading space or
				// keyword.
				if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList()!= null){
					for(Object value: cb.getValuesList()){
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
				// A new iterator over the join list is created for each row, because getMapFromRS
				// uses it up as it recurses through the joined DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!= null)
					list.add(mm);
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	/**
	 * Buscar por coincidencia parcial 
	 */
	@Override
	public List<Recalcular_guias> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Recalcular_guias o = null;
		List<Recalcular_guias> list = new ArrayList<Recalcular_guias>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList()!= null){
					for(Object value: cb.getValuesList()){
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
				if(o!= null)
					list.add(o);
				}
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	/**
	 * Buscar todos los Recalcular_guias 
	 */
	@Override
	public List<Recalcular_guias> findAll() {
		// With null criteria, findBy runs the plain SELECT over the whole table.
		return findBy(null);
	}
	/**
	 * Regresa el numero de registros de una consulta, deacuerdo al query base 
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			if (cb == null) {
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query+ " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList()!= null){
					for(Object value: cb.getValuesList()){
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
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}
	/**
	 * Regresa el total de registros con el queryd default 
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	/**
	 * Regresa el total de registros sin ningun criterio en la consulta
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}
	/**
	 * Regresa la fecha actual de la consulta sql
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Asks the database, not the JVM, for the time, so the value follows the database
			// server's clock.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()) return null;
			Date date = rs.getTimestamp(1);
			return date;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	/**
	 * Method for generate a objet of Recalcular_guias  with a ResultSet
	 */
	@Override
	public Recalcular_guias getEntityFromRS(ResultSet rs) throws SQLException {
		Recalcular_guias o = null;
		// The caller must already have moved rs onto a row; this method only reads the current row
		// and never advances it.
		if (rs != null) {
			o = new Recalcular_guias();
			 o.setConsecutivo(rs.getInt("consecutivo"));
			 o.setNo_guia(rs.getString("no_guia"));
			 return o;
		}
		return null;
	}
	/**
	 * Method for generate a map of object of Recalcular_guias  that contain all joins
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Recalcular_guias o = null;
		if (rs != null && join != null) {
			String alias = null;
			// When another DAO passes in the current join, its alias is used. At the top level
			// (actual is null) the first join in the iterator is taken as this table's alias.
			if(actual != null){
				alias = actual.getAlias();
			}else{
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Recalcular_guias();
			 o.setConsecutivo(rs.getInt(alias + ".consecutivo"));
			 index++;
			 o.setNo_guia(rs.getString(alias + ".no_guia"));
			 index++;
			 if(join.hasNext()){
				 Join j = join.next();
				 if(j.getDao() == null){
					// Every join after the first must name a DAO class, because the next level is
					// found through the injector.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				 }
				 GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				 mc = dao.getMapFromRS(rs, index, join, j);
			 }else{
				 // The last level in the chain creates the map; every level adds its own model to
				 // it as the recursion returns.
				 mc = new ModelMap(new HashMap());
			 }
			 mc.addModel(alias, o);
		}
		return mc;
	}
	/**
	 * Registra el cambios de un update con la query real
	 */
	private String getShortUpdate(Recalcular_guias before, Recalcular_guias after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.recalcular_guias SET ";
		if(before.getConsecutivo() != after.getConsecutivo()){
			temp += "consecutivo = ?, ";
			lista.add(after.getConsecutivo());
		}
		if(!before.getNo_guia().equals(after.getNo_guia())){
			temp += "no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		if(!temp.equals("UPDATE talones.recalcular_guias SET ")){
			// Removes the trailing ", " left by the last changed column before the WHERE clause is
			// added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE consecutivo = ?";
			lista.add(after.getConsecutivo());
		}else{
			// If no column differs, the result is an empty string rather than an UPDATE with no
			// SET items.
			return "";
		}
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
}
