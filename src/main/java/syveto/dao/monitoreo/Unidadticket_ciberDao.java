/*
 * Reads and writes rows of monitoreo.unidadticket_ciber, each keyed by three integer ids
 * (idticket_ciber, idunidad, idtipounidad) and carrying one text column, noeconomico. Each query
 * method gets its own connection from persistencia for the injected server name, binds parameters,
 * stores the filled-in SQL in lastQuery and closes statement, result set and connection in
 * finally. SQL errors are logged and turned into -1 or null instead of being thrown. edit reads
 * the stored row through find before updating. getMapFromRS lets join queries build one ModelMap
 * per row by passing the result set along a chain of DAOs.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Unidadticket_ciber;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Unidadticket_ciberDao implements GenericDao<Unidadticket_ciber>{

	/**
	 * Source of a fresh connection for every call; no connection is kept between calls.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name handed to persistencia.connect, injected under the name "Server13".
	 */
	protected String server; 
	/**
	 * Text of the most recent statement with its values filled in; reset to "" at the start of
	 * most calls and shared by every call on this instance, so it only reflects the latest one.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.unidadticket_ciber";
	private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.unidadticket_ciber";
	/**
	 * Placeholders follow the key order idticket_ciber, idunidad, idtipounidad, which every
	 * key-bound method repeats.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM monitoreo.unidadticket_ciber WHERE idticket_ciber = ? AND idunidad = ? AND idtipounidad = ? ";
	
	/**
	 * No column list, so the four values bind in the table's own column order: idticket_ciber,
	 * idunidad, idtipounidad, noeconomico.
	 */
	private static final String INSERT = "INSERT INTO monitoreo.unidadticket_ciber VALUES (?,?,?,?)";
	private static final String DELETE = "DELETE FROM monitoreo.unidadticket_ciber WHERE idticket_ciber = ? AND idunidad = ? AND idtipounidad = ? ";
	/**
	 * Only noeconomico is written; the three key values bind after it to select the row.
	 */
	private static final String UPDATE = "UPDATE monitoreo.unidadticket_ciber SET noeconomico = ? WHERE idticket_ciber = ? AND idunidad = ? AND idtipounidad = ?";


	/**
	 * Built by Guice, which supplies the persistence helper and the named server string.
	 */
	@Inject	
	public Unidadticket_ciberDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}
	
	@Override
	public long create(Unidadticket_ciber o){
		// Returns the executeUpdate row count (1 for one inserted row), not a generated key, or -1
		// when the insert fails.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key = -1;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdticket_ciber());
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setString(i++, o.getNoeconomico());
			// lastQuery is filled before execution so the log in the catch shows the failing
			// statement.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
		}catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			key = -1;
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}
	
	@Override
	public int edit(Unidadticket_ciber obj) {
		lastQuery = "";
		// Loads the stored row by obj's key; find also resets lastQuery. With no matching row,
		// edit returns -1 without running the UPDATE.
		Unidadticket_ciber original = find(obj);
		if(original != null){
			Unidadticket_ciber o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			int key = -1;
			Connection conn = persistencia.connect(this.server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNoeconomico());
				pp.setInt(i++, o.getIdticket_ciber());
				pp.setInt(i++, o.getIdunidad());
				pp.setInt(i++, o.getIdtipounidad());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				// After a successful update lastQuery is replaced by the changed-columns
				// statement. Because original was fetched by obj's own key, only noeconomico can
				// differ, e.g. "A" to "B" gives an UPDATE on noeconomico, and no change gives "".
				if(key >= 0)
					lastQuery = getShortUpdate(original, o);
			}catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				key = -1;
			}finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
			return key;
		}
		return -1;
	}
	
	@Override
	public int remove(Unidadticket_ciber o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key = -1;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdticket_ciber());
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
		}catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			key = -1;
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}
	
	@Override
	public Unidadticket_ciber find(Unidadticket_ciber o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdticket_ciber());
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first row is read.
			if(rs.next())
				o = getEntityFromRS(rs);
			else
				return null;
		}catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm= null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try{
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else{
				// " WHERE " is inserted only when there are values to bind; otherwise the criteria
				// text is appended as is and must carry its own leading separator.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null)
				if(cb.getValuesList() != null){
					// Values bind positionally from 1 in list order, so they must match the
					// placeholder order in the prepared criteria.
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row starts at index 1 with a fresh iterator, so the first join's alias
				// names this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
		}catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	@Override
	public List<Unidadticket_ciber> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Unidadticket_ciber o = null;
		List<Unidadticket_ciber> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try{
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null)
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	@Override
	public List<Unidadticket_ciber> findAll(){
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(this.server);
		try{
			if(cb == null)
				ps = conn.prepareStatement(query);
			else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null)
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else
					lastQuery = query + cb.getPreparedCriteria();
			else
				lastQuery = query;
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table that match the criteria.
		return getCount(cb, GET_COUNT);
	}

		@Override
	public int getCount() {
		// Counts all rows of the table.
		return getCount(null);
	}
	
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next())
				return rs.getTimestamp(1);
			else
				return null;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Unidadticket_ciber getEntityFromRS(ResultSet rs) throws SQLException {
		Unidadticket_ciber o = null;
		if(rs != null){
			o = new Unidadticket_ciber();
			o.setIdticket_ciber(rs.getInt("idticket_ciber"));
			o.setIdunidad(rs.getInt("idunidad"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setNoeconomico(rs.getString("noeconomico"));
					return o;
		}else
			return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Unidadticket_ciber o = null;
		if(rs != null && join != null){
			String alias = null;
			// A non-null actual means a previous DAO already took this join from the iterator, so
			// it must not be advanced again.
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j =  join.next();
				alias = j.getAlias();
			}
			o = new Unidadticket_ciber();
			o.setIdticket_ciber(rs.getInt(alias + ".idticket_ciber"));
			// index advances once per column read, but columns are fetched by alias name; the
			// count is only passed along.
			index++;
			o.setIdunidad(rs.getInt(alias + ".idunidad"));
			index++;
			o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
			index++;
			o.setNoeconomico(rs.getString(alias + ".noeconomico"));
			index++;

			if(join.hasNext()) {
				Join j =  join.next();
				// A join without a DAO class cannot continue the chain and fails the whole row.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else
				mc = new ModelMap(new HashMap<String, Object>());
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE that lists only the columns whose values differ, each with after's value,
	 * followed by after's key. Ints are compared with != and the text with Objects.equals, so
	 * nulls are handled.
	 */
	private String getShortUpdate(Unidadticket_ciber before, Unidadticket_ciber after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE monitoreo.unidadticket_ciber SET ";
		if(before.getIdticket_ciber() != after.getIdticket_ciber()){
			temp += "idticket_ciber = ?, ";
			lista.add(after.getIdticket_ciber());
		}
		if(before.getIdunidad() != after.getIdunidad()){
			temp += "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		if(before.getIdtipounidad() != after.getIdtipounidad()){
			temp += "idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
		}
		if(!Objects.equals(before.getNoeconomico(), after.getNoeconomico())){
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		// If the text still equals the starting prefix, nothing changed and "" is returned.
		// Otherwise the trailing ", " is cut by dropping the last two characters.
		if(!temp.equals("UPDATE monitoreo.unidadticket_ciber SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idticket_ciber = ? AND idunidad = ? AND idtipounidad = ?";
			lista.add(after.getIdticket_ciber());
			lista.add(after.getIdunidad());
			lista.add(after.getIdtipounidad());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else
			return "";
	}
	
}
