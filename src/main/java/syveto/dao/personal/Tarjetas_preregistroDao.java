/*
 * Maps rows of the personal.tarjetas_preregistro table to Tarjetas_preregistro objects and back
 * through plain JDBC, one connection per call opened on the injected server and closed in each
 * finally block. The write methods bind parameters in the order their SQL text expects, and the
 * read methods rebuild entities from result rows. The join-aware findBy instead walks a
 * JoinBuilder's join list and asks each joined DAO to add its own model to a shared ModelMap.
 * Every method records a readable copy of its statement in lastQuery, which stays readable until
 * the next call on the same instance.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Tarjetas_preregistro;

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

public class Tarjetas_preregistroDao implements GenericDao<Tarjetas_preregistro>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the most recent statement with its values filled in; each call resets it, so read it
	 * right after the call it should describe.
	 */
	protected String lastQuery="";
                
	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.tarjetas_preregistro";
	private static final String FIND_BY_BASE = "SELECT * FROM personal.tarjetas_preregistro";
	private static final String FIND_BY_ID = "SELECT * FROM personal.tarjetas_preregistro WHERE idtarjeta = ? ";
	private static final String INSERT = "INSERT INTO personal.tarjetas_preregistro VALUES (?,?,?,?)";
	private static final String DELETE = "DELETE FROM personal.tarjetas_preregistro WHERE idtarjeta = ? ";
	private static final String UPDATE = "UPDATE personal.tarjetas_preregistro SET fechapreregistro = ?, fechamodificacion = ?, estatuspreregistro = ? WHERE idtarjeta = ?";

	/**
	 * Guice supplies both arguments; server is only passed on to persistencia.connect to pick the
	 * database for every call.
	 */
	@Inject
	public Tarjetas_preregistroDao(Persistencia persistencia,@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}
					    
	/**
	 * Binds the four columns in the table's own column order, because INSERT has no column list;
	 * date fields are turned into java.sql.Date by their millisecond time, and null stays null.
	 * The value returned is the affected row count from executeUpdate, or -1 when the insert
	 * throws SQLException.
	 */
	@Override
	public long create(Tarjetas_preregistro o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key = -1l;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
                        
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdtarjeta());
			pp.setDate(i++, o.getFechapreregistro() != null ? new java.sql.Date(o.getFechapreregistro().getTime()) : null);
			pp.setDate(i++, o.getFechamodificacion() != null ? new java.sql.Date(o.getFechamodificacion().getTime()) : null);
			pp.setInt(i++, o.getEstatuspreregistro());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
		} catch (SQLException ex) {
			key = -1;
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	/**
	 * Loads the stored row first through find, on its own connection, and returns -1 without
	 * touching the database when no row has obj's idtarjeta. Otherwise all three non-key columns
	 * are overwritten with obj's values.
	 */
	@Override
	public int edit(Tarjetas_preregistro obj) {
		lastQuery = "";
		Tarjetas_preregistro original = this.find(obj);
		int key = -1;
		if(original != null) {
			Tarjetas_preregistro o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setDate(i++, o.getFechapreregistro() != null ? new java.sql.Date(o.getFechapreregistro().getTime()) : null);
				pp.setDate(i++, o.getFechamodificacion() != null ? new java.sql.Date(o.getFechamodificacion().getTime()) : null);
				pp.setInt(i++, o.getEstatuspreregistro());
				pp.setInt(i++, o.getIdtarjeta());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				// Row count from executeUpdate; zero means the row vanished between the find and
				// the update.
				key = ps.executeUpdate();
				if(key >= 0) {
					// After a successful update, the full statement in lastQuery is swapped for
					// one that lists only the columns whose values differ from the loaded
					// original.
					lastQuery = getShortUpdate(original, o);
				}
			} catch (SQLException ex) {
				key = -1;
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return key;
	}

	/**
	 * Deletes only by idtarjeta, so every other field of o is ignored; returns the rows deleted,
	 * or -1 on SQLException.
	 */
	@Override
	public int remove(Tarjetas_preregistro o)  {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key = -1;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdtarjeta());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
		} catch (SQLException ex) {
			key = -1;
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	/**
	 * Returns a new entity built from the stored row rather than the argument, which only supplies
	 * idtarjeta; returns null both when no row matches and when the query fails.
	 */
	@Override
	public Tarjetas_preregistro find(Tarjetas_preregistro o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdtarjeta());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				o = null;
			}
		} catch (SQLException ex) {
			o = null;
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	/**
	 * Returns an empty list when jb is null and null when any exception occurs, including a
	 * missing join DAO class, so callers can tell those two cases apart.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
		if(jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null; 
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The SELECT text comes from jb; WHERE is added only when the criteria carry values,
			// otherwise getPreparedCriteria is appended as it is.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
                        
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null){
					// Values are bound by position, so their order in getValuesList must match the
					// placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				// A fresh iterator is passed for each row, because getMapFromRS uses the iterator
				// up as it recurses through the joins.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch(Exception ex) {
			list = null;
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
        
	/**
	 * Same SQL assembly as the join variant but on the fixed base SELECT, building each row with
	 * getEntityFromRS; a null cb selects every row, and a SQLException yields null instead of a
	 * list.
	 */
	@Override
	public List<Tarjetas_preregistro> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Tarjetas_preregistro o = null;
		List<Tarjetas_preregistro> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
		} catch(SQLException ex) {
			list = null;
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Tarjetas_preregistro> findAll() {
		return this.findBy(null);
	}

	/**
	 * Assembles the criteria onto query the same way findBy does and reads the first column of the
	 * first row; returns 0 if no row comes back and -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(query);
			else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
                        
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next()) {
				rows = rs.getInt(1);
			}
		} catch (SQLException ex) {
			rows = -1;
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		return this.getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return this.getCount(null);
	}
	
	/**
	 * Asks the database for CURRENT_TIMESTAMP, so the time follows the database server's clock
	 * rather than the JVM's; null on failure.
	 */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.util.Date o = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()) {
				o = rs.getTimestamp(1);
			} else {
				o = null;
			}
		} catch (SQLException ex) {
			o = null;
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	/**
	 * Reads unqualified column names from the row the caller has already moved to with next(); SQL
	 * NULL integers come back as 0, as JDBC getInt defines.
	 */
	@Override
	public Tarjetas_preregistro getEntityFromRS(ResultSet rs) throws SQLException {
		Tarjetas_preregistro o = null;
		if(rs!=null){
			o = new Tarjetas_preregistro();
			o.setIdtarjeta(rs.getInt("idtarjeta"));
			o.setFechapreregistro(rs.getDate("fechapreregistro"));
			o.setFechamodificacion(rs.getDate("fechamodificacion"));
			o.setEstatuspreregistro(rs.getInt("estatuspreregistro"));
			return o;
		}
		return null;
	}
        
	/**
	 * Builds one model from columns prefixed by this table's alias, then hands the same row and
	 * iterator on to the DAO of the next join, so models are added to the map from the last join
	 * back to the first. The first call passes actual as null and takes the first join from the
	 * iterator; later calls receive their join as actual. Returns null if rs or join is null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Tarjetas_preregistro o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Tarjetas_preregistro();
			o.setIdtarjeta(rs.getInt(alias + ".idtarjeta"));
			// index counts the four columns read here and is handed on to the next DAO, although
			// the columns themselves are read by name.
			index++;
			o.setFechapreregistro(rs.getDate(alias + ".fechapreregistro"));
			index++;
			o.setFechamodificacion(rs.getDate(alias + ".fechamodificacion"));
			index++;
			o.setEstatuspreregistro(rs.getInt(alias + ".estatuspreregistro"));
			index++;
			// With joins A then B, A's call reads A's columns and recurses into B; B finds no
			// further join, creates the map, and adds B; A then adds its own model under its
			// alias.
			if(join.hasNext()){
				Join j = join.next();
				Class<GenericDao<Object>> daoClass;
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				daoClass =(Class<GenericDao<Object>>) j.getDao();
                                // The joined DAO is created through the Guice injector, so it gets
                                // its own injected Persistencia and server.
                                GenericDao<Object> dao = InjectorContainer.getInject().getInstance(daoClass);
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds the logged UPDATE text from only the fields that differ between before and after,
	 * each set to after's value, plus the idtarjeta WHERE clause. If only estatuspreregistro
	 * changes from 1 to 2, temp becomes "UPDATE personal.tarjetas_preregistro SET
	 * estatuspreregistro = ?, ", is trimmed, gets " WHERE idtarjeta = ?", and lista holds [2, id].
	 */
	private String getShortUpdate(Tarjetas_preregistro before, Tarjetas_preregistro after) throws SQLException {
                ArrayList<Object> lista = new ArrayList<>();

		String temp = "UPDATE personal.tarjetas_preregistro SET ";
		if (before.getIdtarjeta() != after.getIdtarjeta()) {
			temp += "idtarjeta = ?, ";
			lista.add(after.getIdtarjeta());
		}
                
		// Equality is tested with equals when before holds a date; the else-if then covers before
		// being null while after is not. Both null means no change.
		if (before.getFechapreregistro() != null && !before.getFechapreregistro().equals(after.getFechapreregistro())) {
			temp += "fechapreregistro = ?, ";
			lista.add(after.getFechapreregistro());
		}else if (before.getFechapreregistro() != after.getFechapreregistro() && (before.getFechapreregistro() == null || after.getFechapreregistro() == null)) {
			temp += "fechapreregistro = ?, ";
			lista.add(after.getFechapreregistro());
		}
                
		if (before.getFechamodificacion() != null && !before.getFechamodificacion().equals(after.getFechamodificacion())) {
			temp += "fechamodificacion = ?, ";
			lista.add(after.getFechamodificacion());
		}else if (before.getFechamodificacion() != after.getFechamodificacion() && (before.getFechamodificacion() == null || after.getFechamodificacion() == null)) {
			temp += "fechamodificacion = ?, ";
			lista.add(after.getFechamodificacion());
		}
                
		if (!(before.getEstatuspreregistro() == after.getEstatuspreregistro())) {
			temp += "estatuspreregistro = ?, ";
			lista.add(after.getEstatuspreregistro());
		}
                
                if (!(temp.equals("UPDATE personal.tarjetas_preregistro SET")) ){
                    // Drops the trailing ", " left by the last matched column before the WHERE
                    // clause is added.
                    temp = temp.substring(0, temp.length()-2);
                    temp += " WHERE idtarjeta = ?";
                    lista.add(after.getIdtarjeta());
                    return DBUtils.getQueryFromprepareStatement(temp, lista);
                }else{
                    temp = "";
                    return temp;
                }
	}
                
}
