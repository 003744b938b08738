/*
 * Reads and writes rows of the siat.porinspeccionar table over JDBC, mapping each row to a
 * Porinspeccionar object or, for joined queries, into a ModelMap. Each public database method
 * opens its own connection from persistencia for the injected server name, runs one prepared
 * statement, and closes the result set, statement and connection in finally. Most methods first
 * reset the shared lastQuery field and then store the statement text with its values filled in;
 * that text goes into error logs and is returned by getLastQuery. SQL errors are logged and
 * reported as -1 or null instead of being thrown.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Porinspeccionar;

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

public class PorinspeccionarDao implements GenericDao<Porinspeccionar>{
	
	/**
	 * persistencia hands out connections, and server is the name passed to connect, injected under
	 * the name "Server205".
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Every method except getCurrentDate overwrites this field, so it only describes the last call
	 * made on this instance.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.porinspeccionar";
	private static final String FIND_BY_BASE = "SELECT * FROM siat.porinspeccionar";
 
	private static final String FIND_BY_ID = "SELECT * FROM siat.porinspeccionar WHERE idporinspeccionar = ? ";
 
	/**
	 * The insert names no columns, so the table's column order must match the eleven values create
	 * binds; the leading null is given for the first column, whose generated value create reads
	 * back.
	 */
	private static final String INSERT = "INSERT INTO siat.porinspeccionar VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM siat.porinspeccionar WHERE idporinspeccionar = ? ";
 
	/**
	 * The eleven SET placeholders are followed by the id as the twelfth parameter, in the order
	 * edit binds them.
	 */
	private static final String UPDATE = "UPDATE siat.porinspeccionar SET noeconomico = ?, idunidad = ?, idtipounidad = ?, idmotivo = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonal = ?, fechatermino = ?, horatermino = ?, tiempototal = ? WHERE idporinspeccionar = ?";

	//END: STATIC QUERYS

	@Inject
	public PorinspeccionarDao(Persistencia persistencia, @Named("Server205") String server) { 
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Porinspeccionar o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);		
		try {
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setInt(i++, o.getIdmotivo());
			pp.setInt(i++, o.getEstatus());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechatermino() != null ? new java.sql.Date(o.getFechatermino().getTime()) : null);
			pp.setTime(i++, o.getHoratermino() != null ? new java.sql.Time(o.getHoratermino().getTime()) : null);
			pp.setString(i++, o.getTiempototal());
			// The text is stored before execution so that a failure log shows the statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key starts as the affected-row count and is replaced by the generated key when the
			// driver returns one; with no key row, create returns the count, for example 1.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next())
				key = rs.getLong(1);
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
	public int edit(Porinspeccionar obj) {
		lastQuery = "";
		Porinspeccionar o;
		// The stored row is kept so getShortUpdate can diff it against obj afterwards; find also
		// resets lastQuery and uses its own connection.
		Porinspeccionar original = find(obj);
		if(original != null) {
			o = obj;
		}else { 
			return -1;
		}

		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);		
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setInt(i++, o.getIdmotivo());
			pp.setInt(i++, o.getEstatus());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechatermino() != null ? new java.sql.Date(o.getFechatermino().getTime()) : null);
			pp.setTime(i++, o.getHoratermino() != null ? new java.sql.Time(o.getHoratermino().getTime()) : null);
			pp.setString(i++, o.getTiempototal());
			pp.setInt(i++, o.getIdporinspeccionar());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// On success lastQuery is replaced by the UPDATE listing only changed columns, or by
			// "" when no field differed.
			if(key >= 0)
				lastQuery = getShortUpdate(original, o);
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
	public int remove(Porinspeccionar o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdporinspeccionar());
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
	public Porinspeccionar find(Porinspeccionar object) {
		Porinspeccionar o = object;
		lastQuery = "";
		PreparedStatement ps = null;		
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);		
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, object.getIdporinspeccionar());			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());			
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				o = null;
			}			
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
		if(jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;		
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		
		try {
			//VAlidate criteria not null
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				//Has criteria, hasValues?
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					// " WHERE " is inserted only when there are values to bind; with no values the
					// criteria text is appended as is, so it must bring its own spacing and clause
					// keyword.
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			//Send prepared statement params 
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						// Values are bound positionally from 1 in list order, so they must follow
						// the order of the placeholders in the criteria text.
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
			while (rs.next()) {
				//Run over results
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);				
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
	public List<Porinspeccionar> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Porinspeccionar o = null;
		List<Porinspeccionar> list = new ArrayList<>();
		PreparedStatement ps = null;		
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		
		try {
			//VAlidate criteria not null
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				//Has criteria, hasValues?
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			//Send prepared statement params 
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
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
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
	public List<Porinspeccionar> findAll() {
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
			//VAlidate criteria not null
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				//Has criteria, hasValue?
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			//Send prepared statement params 
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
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
			if (rs.next()) {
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
		return getCount(cb, GET_COUNT);
	}	
	
	@Override
	public int getCount() {
		return getCount(null); 
	}
	
	@Override
	public java.util.Date getCurrentDate() {
		final String query = "SELECT CURRENT_TIMESTAMP";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
		 	
	@Override
	public Porinspeccionar getEntityFromRS(ResultSet rs) throws SQLException {
		Porinspeccionar o = null;
		if (rs != null) {
			o = new Porinspeccionar();
			o.setIdporinspeccionar(rs.getInt("idporinspeccionar"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setIdunidad(rs.getInt("idunidad"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setIdmotivo(rs.getInt("idmotivo"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechatermino(rs.getDate("fechatermino"));
			o.setHoratermino(rs.getTime("horatermino"));
			o.setTiempototal(rs.getString("tiempototal"));
			return o;
		} else {
			return null;
		}
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Porinspeccionar o = null;
		if (rs != null && join != null) {
			String alias = null;
			// When called from a previous DAO the join is passed in as actual, and the iterator is
			// already past it; a top-level call takes its join from the iterator instead.
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Porinspeccionar();
			// Columns are read by "alias.column" name; index only counts the twelve columns read
			// here so the next DAO receives the position after them.
			o.setIdporinspeccionar(rs.getInt(alias + ".idporinspeccionar"));index++;
			o.setNoeconomico(rs.getString(alias + ".noeconomico"));index++;
			o.setIdunidad(rs.getInt(alias + ".idunidad"));index++;
			o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));index++;
			o.setIdmotivo(rs.getInt(alias + ".idmotivo"));index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
			o.setFechatermino(rs.getDate(alias + ".fechatermino"));index++;
			o.setHoratermino(rs.getTime(alias + ".horatermino"));index++;
			o.setTiempototal(rs.getString(alias + ".tiempototal"));index++;
			if(join.hasNext()){
				Join j = join.next();
				// A join without a DAO class stops the mapping; inside findBy this exception is
				// caught and the whole result becomes null.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The next table's DAO is obtained from the shared Guice injector and continues
				// with the same iterator.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs,index,join,j);
			}else{
				mc = new ModelMap(new HashMap<String,Object>());
			}
			mc.addModel(alias,o);			
		}
		return mc;
	}
		
  	/**
  	 * Builds a log-only UPDATE naming just the columns whose values differ, using the new values;
  	 * for example, if only estatus changes from 1 to 2, the text is "UPDATE siat.porinspeccionar
  	 * SET estatus = ? WHERE idporinspeccionar = ?" with 2 and the id filled in. It is never
  	 * executed.
  	 */
  	private String getShortUpdate(Porinspeccionar before, Porinspeccionar after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE siat.porinspeccionar SET ";
		if(before.getIdporinspeccionar() != after.getIdporinspeccionar()) {
			temp += "idporinspeccionar = ?, ";
			lista.add(after.getIdporinspeccionar());
		}
		if(!Objects.equals(before.getNoeconomico(), after.getNoeconomico())) {
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		if(before.getIdunidad() != after.getIdunidad()) {
			temp += "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		if(before.getIdtipounidad() != after.getIdtipounidad()) {
			temp += "idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
		}
		if(before.getIdmotivo() != after.getIdmotivo()) {
			temp += "idmotivo = ?, ";
			lista.add(after.getIdmotivo());
		}
		if(before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// The first branch covers a non-null old value that differs, including a new null; the
		// second covers a null old value with a non-null new one. Both null counts as unchanged,
		// and the same pattern is used for each date and time field.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getFechatermino() != null && !before.getFechatermino().equals(after.getFechatermino())) {
			temp += "fechatermino = ?, ";
			lista.add(after.getFechatermino());
		}else if(before.getFechatermino() != after.getFechatermino() && (before.getFechatermino() == null || after.getFechatermino() == null)) {
			temp += "fechatermino = ?, ";
			lista.add(after.getFechatermino());
		}
		if(before.getHoratermino() != null && !before.getHoratermino().equals(after.getHoratermino())) {
			temp += "horatermino = ?, ";
			lista.add(after.getHoratermino());
		}else if(before.getHoratermino() != after.getHoratermino() && (before.getHoratermino() == null || after.getHoratermino() == null)) {
			temp += "horatermino = ?, ";
			lista.add(after.getHoratermino());
		}
		if(!Objects.equals(before.getTiempototal(), after.getTiempototal())) {
			temp += "tiempototal = ?, ";
			lista.add(after.getTiempototal());
		}
		if(!temp.equals("UPDATE siat.porinspeccionar SET ")) {
			// Drops the trailing ", " before adding the WHERE clause, and the id is appended last
			// to match that final placeholder.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idporinspeccionar = ?";
			lista.add(after.getIdporinspeccionar());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else {
			return "";
		}
	}
}
