/*
 * Reads and writes rows of the personal.puestodepto table, where each row is identified by the
 * pair idpuesto (int) and iddepto (string). The query methods open a connection for the injected
 * server name, bind parameters in placeholder order, store the rendered SQL in lastQuery, and
 * close the result set, statement and connection in finally. On SQLException they log with
 * lastQuery and return -1 or null instead of throwing. The convenience methods findAll and
 * getCount delegate to the more general findBy and getCount overloads, and edit calls find before
 * it writes anything. getMapFromRS walks a Join iterator and hands the same result set to other
 * DAOs taken from the injector, so one joined row becomes a ModelMap keyed by alias.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Puestodepto;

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
import java.util.logging.Level;

public class PuestodeptoDao implements GenericDao<Puestodepto> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL of the most recent call on this instance; the query-issuing methods reset it
	 * to "" first, so read it through getLastQuery right after the call of interest.
	 */
	protected String lastQuery = "";
	
	@Inject
	public PuestodeptoDao(Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	private static final String GET_COUNT =
		"SELECT COUNT(*) " +
		"FROM personal.puestodepto";
	
	private static final String FIND_BY_BASE =
		"SELECT * " +
		"FROM personal.puestodepto";
	
	private static final String FIND_BY_ID = 
		"SELECT * " +
		"FROM personal.puestodepto " +
		"WHERE idpuesto = ? " +
		"AND iddepto = ? ";
	
	private static final String INSERT =
		"INSERT INTO personal.puestodepto " +
		"VALUES (?,?)";
	
	private static final String DELETE =
		"DELETE FROM personal.puestodepto " +
		"WHERE idpuesto = ? " +
		"AND iddepto = ? ";
	
	/**
	 * Assigns idpuesto to itself, so executing it leaves every column value unchanged; the
	 * statement's effect rests only on which rows the two key placeholders match.
	 */
	private static final String UPDATE = 
		"UPDATE personal.puestodepto SET idpuesto = idpuesto  " +
		"WHERE idpuesto = ? " +
		"AND iddepto = ?";
	
	@Override
	public long create(Puestodepto o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpuesto());
			pp.setString(i++, o.getIddepto());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the affected-row count, not a generated key, so a single-row
			// insert yields 1 and a failure yields -1 from the catch block.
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
	public int edit(Puestodepto obj) {
		lastQuery = "";
		// Loads the stored row by the same keys; when it is absent (or find failed), edit returns
		// -1 without opening a second connection.
		Puestodepto original = find(obj);
		if(original != null){
			Puestodepto o = obj;
				PreparedStatement ps = null;
				ResultSet rs = null;
				Connection conn = persistencia.connect(server);
				try {
					ps = conn.prepareStatement(UPDATE);
					PreparedParams pp = new PreparedParams(ps);
					int i = 1;
					pp.setInt(i++, o.getIdpuesto());
					pp.setString(i++, o.getIddepto());
					lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
					int key = ps.executeUpdate();
					// After a successful update, lastQuery is replaced by the compact statement
					// from getShortUpdate, which may be "" when no field differs.
					if(key >= 0){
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
	public int remove(Puestodepto o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpuesto());
			pp.setString(i++, o.getIddepto());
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
	public Puestodepto find(Puestodepto o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpuesto());
			pp.setString(i++, o.getIddepto());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// A missing row and an SQL error both return null, so callers cannot tell them apart
			// from the result alone.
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
		// A missing JoinBuilder yields an empty list without touching the database or lastQuery.
		if(jb == null){
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// With no criteria the join SQL runs bare; with bound values " WHERE " is inserted;
			// otherwise the criteria text is appended directly, so any keyword or leading space
			// must come from getPreparedCriteria.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null){
					// Values are bound from index 1 in list order, which must match the order of
					// the ? marks in the prepared criteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			
			while(rs.next()){
				// A fresh iterator is taken for every row so the join chain restarts at its first
				// entry; index starts at 1.
				mm = getMapFromRS(rs, 1 , jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	@Override
	public List<Puestodepto> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Puestodepto o = null;
		List<Puestodepto> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	@Override
	public List<Puestodepto> findAll() {
		// Passing null selects the FIND_BY_BASE branch, returning every row unfiltered.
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
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}
	
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		// Chains getCount() to getCount(null) to getCount(null, GET_COUNT), counting the whole
		// table.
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
			if (!rs.next()) {
				return null;
			}
			Date o = rs.getTimestamp(1);
			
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
	public Puestodepto getEntityFromRS(ResultSet rs) throws SQLException {
		Puestodepto o = null;
		if (rs != null) {
			o = new Puestodepto();
			o.setIdpuesto(rs.getInt("idpuesto"));
			o.setIddepto(rs.getString("iddepto"));
			
			return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Puestodepto o = null;
		if (rs != null && join != null) {
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else{
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Puestodepto();
			o.setIdpuesto(rs.getInt(alias + ".idpuesto"));
			index++;
			o.setIddepto(rs.getString(alias + ".iddepto"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				// Every join after the current one must name a DAO class, since that class is
				// instantiated through the injector to read its own columns.
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds an UPDATE listing only the columns that differ and renders it with values;
	 * before.getIddepto() must be non-null because equals is called on it. Example: before
	 * (3,"A1"), after (5,"A1") gives "UPDATE personal.puestodepto SET idpuesto = ? WHERE idpuesto
	 * = ? AND iddepto = ?" with values [5, 5, "A1"].
	 */
	private String getShortUpdate(Puestodepto before, Puestodepto after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE personal.puestodepto SET ";
		if(before.getIdpuesto() != after.getIdpuesto()){
			temp += "idpuesto = ?, ";
			lista.add(after.getIdpuesto());
		}
		if(before.getIddepto().equals(after.getIddepto()) == false){
			temp += "iddepto = ?, ";
			lista.add(after.getIddepto());
		}
		// An unchanged prefix means no column differed, so "" is returned; otherwise the trailing
		// ", " (two characters) is cut before the WHERE clause is added.
		if(!temp.equals("UPDATE personal.puestodepto SET ")){
			temp = temp.substring(0, temp.length() -2);
			temp += " WHERE idpuesto = ? AND iddepto = ?";
			lista.add(after.getIdpuesto());
			lista.add(after.getIddepto());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
