/*
 * JDBC data access for the bitacorasinhouse.negociaciones table: insert, update, delete, lookup by
 * id, filtered listing, counting, and turning rows into Negociaciones objects or join-aware
 * ModelMaps. Each public database method opens its own connection through
 * persistencia.connect(server), binds parameters in column order and closes the result set,
 * statement and connection in finally. Most methods first reset lastQuery, then fill it with the
 * SQL text with its values before running it, so a logged SQLException shows the exact statement.
 * Failures are logged and turned into -1 or null returns instead of being thrown, and the IGNORE
 * flag decides which insert statement create uses.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Negociaciones;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class NegociacionesDao implements GenericDao<Negociaciones>{	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the most recent statement with its values filled in. It is reset to "" by every
	 * method except getCurrentDate, and after a successful edit it holds only the changed columns,
	 * or "" when nothing changed.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create uses INSERT IGNORE; the constructor always starts it at false.
	 */
	protected boolean IGNORE = false;
	

	private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.negociaciones";
	private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.negociaciones";
	private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.negociaciones WHERE id_negociacion = ? ";
	/**
	 * The leading null leaves id_negociacion to the database, and because there is no column list
	 * the eleven placeholders must follow the table's column order exactly.
	 */
	private static final String INSERT = "INSERT INTO bitacorasinhouse.negociaciones VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.negociaciones VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM bitacorasinhouse.negociaciones WHERE id_negociacion = ? ";
	/**
	 * Eleven SET placeholders followed by the id as the twelfth; edit binds them in exactly this
	 * order, so both must change together.
	 */
	private static final String UPDATE = "UPDATE bitacorasinhouse.negociaciones SET "+
	"id_esquema = ?, "+
	"desc_negociacion = ?, "+
	"aplica_flete_fijo = ?, "+
	"aplica_kms_adicionales = ?, "+
	"aplica_kms_variables = ?, "+
	"aplica_kms_garantizados = ?, "+
	"aplica_casetas = ?, "+
	"status = ?, "+
	"fecha_mod = ?, "+
	"hora_mod = ?, "+
	"id_personal_mod = ? WHERE id_negociacion = ?";
	
	/**
	 * The injected server name is what persistencia.connect receives, so it selects the database
	 * every method here talks to.
	 */
	@Inject
	public NegociacionesDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Negociaciones o) {
		lastQuery = "";		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			if(isIGNORE()){
				ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
			} else {
				ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			}
			
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++,o.getId_esquema());
			pp.setString(i++,o.getDesc_negociacion());
			pp.setInt(i++,o.getAplica_flete_fijo());
			pp.setInt(i++,o.getAplica_kms_adicionales());
			pp.setInt(i++,o.getAplica_kms_variables());
			pp.setInt(i++,o.getAplica_kms_garantizados());
			pp.setInt(i++,o.getAplica_casetas());
			pp.setInt(i++,o.getStatus());
			// Null date and time values are bound as SQL NULL; otherwise the millisecond value is
			// rewrapped in the JDBC type the setter expects.
			pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
			pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
			pp.setInt(i++,o.getId_personal_mod());
			
			// The statement text is recorded before executeUpdate so that a failing insert is
			// logged with its values.
			if(isIGNORE()) {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			} else {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			} 
			
			// key first holds the affected-row count and is only replaced when a generated key row
			// exists.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			
			if(rs.next()){
				key = rs.getLong(1); 
			}
			
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
		return -1;
	}
	
	@Override
	public int edit(Negociaciones obj) {
		lastQuery = "";
		
		Negociaciones original = this.find(obj);
		if(original != null) {
			Negociaciones o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			
			try {
				ps = conn.prepareStatement(UPDATE);
			
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setInt(i++,o.getId_esquema());
				pp.setString(i++,o.getDesc_negociacion());
				pp.setInt(i++,o.getAplica_flete_fijo());
				pp.setInt(i++,o.getAplica_kms_adicionales());
				pp.setInt(i++,o.getAplica_kms_variables());
				pp.setInt(i++,o.getAplica_kms_garantizados());
				pp.setInt(i++,o.getAplica_casetas());
				pp.setInt(i++,o.getStatus());
				pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
				pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
				pp.setInt(i++,o.getId_personal_mod());
				pp.setInt(i++,o.getId_negociacion());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				
				// executeUpdate never returns a negative count on success, so after any successful
				// update lastQuery is replaced by the diff built from the stored and new values.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				} 
				
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());	
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		
		return -1;
	}
	
	@Override
	public int remove(Negociaciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++,o.getId_negociacion());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
		return -1;
	}
	
	@Override
	public Negociaciones find(Negociaciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++,o.getId_negociacion());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
		
			if(rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) {
			return new ArrayList<>();
		} 
		
		lastQuery = "";
		ModelMap mm	= null;
		List<ModelMap> list	= new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
				}
			}
			
			int i=1;
			
			if(cb != null){
				if(cb.getValuesList()!=null){
					// Values are bound positionally from 1 in list order, matching the
					// placeholders in getPreparedCriteria.
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			while(rs.next()) {
				// A fresh iterator is taken for each row so every row walks the join chain from
				// its first join.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null){
					list.add(mm);
				}
			}
			
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;
	}
	
	@Override
	public List<Negociaciones> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Negociaciones o = null;
		List<Negociaciones> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				}
			}
			
			int i=1;
			
			if(cb != null){
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}
			
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());	
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;
	}
	
	@Override
	public List<Negociaciones> findAll() {
		return this.findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		
		try {
			if(cb == null){
				ps = conn.prepareStatement(query);
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
				}
			}
			
			int i=1;
			
			if(cb != null){
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query+cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			
			rs = ps.executeQuery();
			
			if(rs.next()) {
				rows = rs.getInt(1);
			}
			
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());	
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return -1;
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
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			
			if(rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());	
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);		
			DBUtils.close(conn);
		}
		
		return null;
	}
	
	@Override
	public Negociaciones getEntityFromRS(ResultSet rs) throws SQLException {
		Negociaciones o = null;
		
		if(rs != null) {
			o = new Negociaciones();
			
			o.setId_negociacion(rs.getInt("id_negociacion"));
			o.setId_esquema(rs.getInt("id_esquema"));
			o.setDesc_negociacion(rs.getString("desc_negociacion"));
			o.setAplica_flete_fijo(rs.getInt("aplica_flete_fijo"));
			o.setAplica_kms_adicionales(rs.getInt("aplica_kms_adicionales"));
			o.setAplica_kms_variables(rs.getInt("aplica_kms_variables"));
			o.setAplica_kms_garantizados(rs.getInt("aplica_kms_garantizados"));
			o.setAplica_casetas(rs.getInt("aplica_casetas"));
			o.setStatus(rs.getInt("status"));
			o.setFecha_mod(rs.getDate("fecha_mod"));
			o.setHora_mod(rs.getTime("hora_mod"));
			o.setId_personal_mod(rs.getInt("id_personal_mod"));
			
			return o;
	  	} else {
	  		return null;
	  	}
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc	= null;
		Negociaciones o = null;
		
		if(rs != null && join != null) {
			String alias = null;
			
			// On the first call actual is null and the alias comes from consuming the first join;
			// on delegated calls the caller has already consumed it and passes it in.
			if(actual != null){
				alias = actual.getAlias();
			} else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Negociaciones();
			o.setId_negociacion(rs.getInt(alias+".id_negociacion"));
			// index advances once per column, twelve in all, and is handed to the next dao,
			// although the columns here are read by label rather than by position.
			index++;
			o.setId_esquema(rs.getInt(alias+".id_esquema"));
			index++;
			o.setDesc_negociacion(rs.getString(alias+".desc_negociacion"));
			index++;
			o.setAplica_flete_fijo(rs.getInt(alias+".aplica_flete_fijo"));
			index++;
			o.setAplica_kms_adicionales(rs.getInt(alias+".aplica_kms_adicionales"));
			index++;
			o.setAplica_kms_variables(rs.getInt(alias+".aplica_kms_variables"));
			index++;
			o.setAplica_kms_garantizados(rs.getInt(alias+".aplica_kms_garantizados"));
			index++;
			o.setAplica_casetas(rs.getInt(alias+".aplica_casetas"));
			index++;
			o.setStatus(rs.getInt(alias+".status"));
			index++;
			o.setFecha_mod(rs.getDate(alias+".fecha_mod"));
			index++;
			o.setHora_mod(rs.getTime(alias+".hora_mod"));
			index++;
			o.setId_personal_mod(rs.getInt(alias+".id_personal_mod"));
			index++;
		
			if(join.hasNext()) {
				Join j = join.next();
			
				// A join without a dao class stops mapping with a RuntimeException, which findBy
				// catches and logs.
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap());
			}
			
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Compares the stored and new values field by field and builds an UPDATE that lists only
	 * changed columns, rendered with its values. For example, if only status differs (1 before, 0
	 * after) on id 5, the result covers "SET status = ? WHERE id_negociacion = ?" with 0 and 5
	 * filled in. Returns "" when no field differs.
	 */
	private String getShortUpdate(Negociaciones before, Negociaciones after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE bitacorasinhouse.negociaciones SET ";
		
		if(before.getId_negociacion() != after.getId_negociacion()){
			temp += "id_negociacion = ?, ";
			lista.add(after.getId_negociacion());
		}
		if(before.getId_esquema() != after.getId_esquema()){
			temp += "id_esquema = ?, ";
			lista.add(after.getId_esquema());
		}
		if(!Objects.equals(before.getDesc_negociacion(), after.getDesc_negociacion())){
			temp += "desc_negociacion = ?, ";
			lista.add(after.getDesc_negociacion());
		}
		if(before.getAplica_flete_fijo() != after.getAplica_flete_fijo()){
			temp += "aplica_flete_fijo = ?, ";
			lista.add(after.getAplica_flete_fijo());
		}
		if(before.getAplica_kms_adicionales() != after.getAplica_kms_adicionales()){
			temp += "aplica_kms_adicionales = ?, ";
			lista.add(after.getAplica_kms_adicionales());
		}
		if(before.getAplica_kms_variables() != after.getAplica_kms_variables()){
			temp += "aplica_kms_variables = ?, ";
			lista.add(after.getAplica_kms_variables());
		}
		if(before.getAplica_kms_garantizados() != after.getAplica_kms_garantizados()){
			temp += "aplica_kms_garantizados = ?, ";
			lista.add(after.getAplica_kms_garantizados());
		}
		if(before.getAplica_casetas() != after.getAplica_casetas()){
			temp += "aplica_casetas = ?, ";
			lista.add(after.getAplica_casetas());
		}
		if(before.getStatus() != after.getStatus()){
			temp += "status = ?, ";
			lista.add(after.getStatus());
		}
		// The first branch covers a non-null old date that differs, including a new null; the
		// else-if covers a null old date with a non-null new one. Two nulls match neither branch,
		// so the column is left out.
		if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		} else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)){
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}
		if(before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())){
			temp += "hora_mod = ?, ";
			lista.add(after.getHora_mod());
		} else if(before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)){
			temp += "hora_mod = ?, ";
			lista.add(after.getHora_mod());
		}
		if(before.getId_personal_mod() != after.getId_personal_mod()){
			temp += "id_personal_mod = ?, ";
			lista.add(after.getId_personal_mod());
		}
		
		// Comparing with the bare prefix detects that no column was added.
		if(!temp.equals("UPDATE bitacorasinhouse.negociaciones SET ")){
			// Drops the trailing ", " left by the last added column.
			temp = temp.substring(0,temp.length()-2);
			temp += " WHERE id_negociacion = ?";
			lista.add(after.getId_negociacion());
		} else {
			return "";
		}
			
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Affects only later create calls on this same instance, since the flag is per object.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}

}
