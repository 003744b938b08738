/*
 * Reads and writes rows of personal.motivos_baja_personal over JDBC. Each public call opens its
 * own connection from the injected Persistencia for the injected server name, runs one statement,
 * and closes the statement, result set and connection in finally. A SQLException is logged
 * together with the last rendered SQL and turned into -1 or null instead of being thrown.
 * lastQuery is per-instance state that every call overwrites, so getLastQuery reports only the
 * most recent call; edit replaces it with an update that lists just the changed columns. Rows
 * become entities through getEntityFromRS for plain column names, or through getMapFromRS for
 * alias-qualified joins, which hands off to the other joined DAOs.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Motivos_baja_personal;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Motivos_baja_personalDao implements GenericDao<Motivos_baja_personal>{

	protected Persistencia persistencia;
	/**
	 * Name bound by Guice under "Server13" and passed to persistencia.connect on every call.
	 */
	protected String server;
	/**
	 * Reset to "" at the start of most methods, so if preparing a statement fails before
	 * rendering, the log and getLastQuery show an empty string.
	 */
	protected String lastQuery = "";
	
	/**
	 * Default base for getCount(cb); criteria text is appended to it.
	 */
	private final static String GET_COUNT = "SELECT COUNT(*) FROM personal.motivos_baja_personal";
	
	/**
	 * Base for findBy(cb); criteria text is appended to it.
	 */
	private final static String FIND_BY_BASE = "SELECT * FROM personal.motivos_baja_personal";	
	
	private final static String FIND_BY_ID = "SELECT * FROM personal.motivos_baja_personal WHERE idmotivo_baja = ? ";
	
	/**
	 * Has no column list, so the seven values create binds must follow the table's column order:
	 * idmotivo_baja, concepto_baja, descripcion_concepto, idpersonalmod, fechahoramod, estatus,
	 * idcategoria.
	 */
	private final static String INSERT = "INSERT INTO personal.motivos_baja_personal VALUES (?,?,?,?,?,?,?)";
	
	private final static String DELETE = "DELETE FROM personal.motivos_baja_personal WHERE idmotivo_baja = ? ";
	
	/**
	 * The key placeholder comes last, so edit binds the six data columns first and the id seventh.
	 */
	private final static String UPDATE = "UPDATE personal.motivos_baja_personal SET concepto_baja = ?, descripcion_concepto = ?, idpersonalmod = ?, fechahoramod = ?, estatus = ?, idcategoria = ? WHERE idmotivo_baja = ?";

	/**
	 * Built by Guice, which supplies the Persistencia and the named server string.
	 */
	@Inject
	public Motivos_baja_personalDao(Persistencia persistencia, @Named("Server13") String server) {
		super();
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}

	@Override
	public long create(Motivos_baja_personal o) {
		lastQuery = "";
		long key;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdmotivo_baja());
			pp.setString(i++, o.getConcepto_baja());
			pp.setString(i++, o.getDescripcion_concepto());
			pp.setInt(i++, o.getIdpersonalmod());
			// The Date becomes a Timestamp so the time of day is kept; a null date binds SQL NULL.
			pp.setTimestamp(i++, (o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null));
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdcategoria());
			// Rendered before execution so the log entry carries the statement if executeUpdate
			// fails.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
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

	@Override
	public int edit(Motivos_baja_personal obj) {
		lastQuery = "";
		int key;
		Motivos_baja_personal original = find(obj);
		if (original != null) {
			Motivos_baja_personal o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getConcepto_baja());
				pp.setString(i++, o.getDescripcion_concepto());
				pp.setInt(i++, o.getIdpersonalmod());
				pp.setTimestamp(i++, (o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null));
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdcategoria());
				//Condicion
				pp.setInt(i++, o.getIdmotivo_baja());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				// A count of 0 (no row matched) also takes this branch, and getShortUpdate yields
				// "" when no field differs from the stored row.
				if (key >= 0) {
					lastQuery =  getShortUpdate(original, o);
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
		return -1;
	}

	@Override
	public int remove(Motivos_baja_personal o) {
		lastQuery = "";
		int key;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdmotivo_baja());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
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

	@Override
	public Motivos_baja_personal find(Motivos_baja_personal o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdmotivo_baja());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = this.getEntityFromRS(rs);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb!=null){
			lastQuery = "";
			ModelMap mm = null;
			List<ModelMap> list = new ArrayList<ModelMap>();
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				if (cb != null) { 
					if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
						ps = conn.prepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria());
					else
						ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
				else
					ps = conn.prepareStatement(jb.toString());
				int i = 1;
				if (cb != null) {

					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					} else
						lastQuery = jb.toString() + cb.getPreparedCriteria();
				} else
					lastQuery = jb.toString();
				rs = ps.executeQuery();
				while (rs.next()) {
					// A fresh iterator per row is needed because getMapFromRS consumes the join
					// list as it recurses; the index starts at the first column.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if(mm!=null)
						list.add(mm);
				}
			} catch (Exception ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
			}finally {
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
			return list;
		}
		return new ArrayList<ModelMap>();
	}

	@Override
	public List<Motivos_baja_personal> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Motivos_baja_personal o = null;
		List<Motivos_baja_personal> list = new ArrayList<Motivos_baja_personal>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb != null) { 
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			else
				ps = conn.prepareStatement(FIND_BY_BASE);
			int i = 1;
			if (cb != null){
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}		
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				o = this.getEntityFromRS(rs);
				if(o!=null)
					list.add(o);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Motivos_baja_personal> findAll() {
		return findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query +" WHERE " + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null){
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query +" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = query + cb.getPreparedCriteria(); 
			}else
				lastQuery = query;
			rs = ps.executeQuery();
			if(rs.next()){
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
	
	@Override
	public int getCount(CriteriaBuilder cb){
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount(){
		return getCount(null);
	}
	
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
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
	
	@Override
	public Motivos_baja_personal getEntityFromRS(ResultSet rs) throws SQLException {
		Motivos_baja_personal o = null;
		if(rs!=null){
			o = new Motivos_baja_personal();
			o.setIdmotivo_baja(rs.getInt("idmotivo_baja"));
			o.setConcepto_baja(rs.getString("concepto_baja"));
			o.setDescripcion_concepto(rs.getString("descripcion_concepto"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
			o.setFechahoramod(rs.getTimestamp("fechahoramod"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdcategoria(rs.getInt("idcategoria"));
			return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
			InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Motivos_baja_personal o = null;
		if(rs!=null && join!=null){
			String alias = null;			
			if(actual!=null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();					
			}
			o = new Motivos_baja_personal();
			o.setIdmotivo_baja(rs.getInt(alias+".idmotivo_baja" ));
			// index advances once per column read (seven here) and is passed on to the next DAO,
			// but the lookups themselves go by alias-qualified name.
			index++;
			o.setConcepto_baja(rs.getString(alias+".concepto_baja" ));
			index++;
			o.setDescripcion_concepto(rs.getString(alias+".descripcion_concepto" ));
			index++;
			o.setIdpersonalmod(rs.getInt(alias+".idpersonalmod" ));
			index++;
			o.setFechahoramod(rs.getTimestamp(alias+".fechahoramod" ));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus" ));
			index++;
			o.setIdcategoria(rs.getInt(alias+".idcategoria" ));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao()!=null){
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}else
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			}else
				mc = new ModelMap(new HashMap<Integer, Object>());
			mc.addModel(alias, o);
		}
		return mc;
	}
	/**
	 * Builds a readable UPDATE that lists only the columns where the stored row (before) differs
	 * from the new values (after); the result is used only as lastQuery text and never executed.
	 * If only estatus changes from 1 to 2 for id 7, it renders "UPDATE ... SET estatus = ? WHERE
	 * idmotivo_baja = ?" with [2, 7].
	 */
	private String getShortUpdate(Motivos_baja_personal before, Motivos_baja_personal after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE personal.motivos_baja_personal SET ";
		if(before.getIdmotivo_baja() != after.getIdmotivo_baja()){
			temp += "idmotivo_baja = ?, ";
			lista.add(after.getIdmotivo_baja()); 
		}
		if(!before.getConcepto_baja().equals(after.getConcepto_baja())){
			temp += "concepto_baja = ?, ";
			lista.add(after.getConcepto_baja()); 
		}
		if(!before.getDescripcion_concepto().equals(after.getDescripcion_concepto())){
			temp += "descripcion_concepto = ?, ";
			lista.add(after.getDescripcion_concepto()); 
		}
		if(before.getIdpersonalmod() != after.getIdpersonalmod()){
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod()); 
		}
		// The first branch covers a non-null old date that differs, including a new null. The
		// else-if covers an old null with a new non-null date. Both null matches neither branch.
		if(before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())){
			temp += "fechahoramod = ?, ";
			lista.add(after.getFechahoramod()); 
		}else if(before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null)){
			temp += "fechahoramod = ?, ";
			lista.add(after.getFechahoramod()); 
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus()); 
		}
		if(before.getIdcategoria() != after.getIdcategoria()){
			temp += "idcategoria = ?, ";
			lista.add(after.getIdcategoria()); 
		}
		// An unchanged prefix means no column differed, so the empty string is returned.
		if(temp.equals("UPDATE personal.motivos_baja_personal SET ")) 
			return ""; 
		else{
			// Drops the trailing ", " left by the last SET entry before the WHERE clause is added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idmotivo_baja = ?";
			lista.add(after.getIdmotivo_baja());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
	}

}
