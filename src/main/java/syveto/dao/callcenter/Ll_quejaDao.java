/*
 * Reads and writes rows of the callcenter.ll_queja table over JDBC, using connections that
 * Persistencia opens for the injected server name. Each method that touches the database opens its
 * own connection. It writes the filled-in SQL text to lastQuery before running it and closes the
 * result set, statement and connection in finally. On an SQL error it logs the failure with
 * lastQuery and returns -1 or null. Plain reads build entities through getEntityFromRS. Join reads
 * go through getMapFromRS, which hands each row along a chain of DAOs taken from the injector so
 * that every DAO adds its model to one shared ModelMap. edit reads the current row first so that
 * lastQuery ends up showing only the columns that changed.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Ll_queja;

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
import java.util.Objects;
import java.util.logging.Level;

public class Ll_quejaDao implements GenericDao<Ll_queja>{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL of the most recent call on this instance, with its parameters filled in; every
	 * call overwrites it, so getLastQuery reflects only the last operation.
	 */
	protected String lastQuery="";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.ll_queja";
	private static final String FIND_BY_BASE = "SELECT * FROM callcenter.ll_queja";
	private static final String FIND_BY_ID = "SELECT * FROM callcenter.ll_queja WHERE idll_queja = ? ";
	/**
	 * The first column is given null and the six placeholders follow the table's column order, so
	 * the binding order in create must match it exactly.
	 */
	private static final String INSERT = "INSERT INTO callcenter.ll_queja VALUES (null,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM callcenter.ll_queja WHERE idll_queja = ? ";
	/**
	 * Seven placeholders, the last being the key in the WHERE clause, so edit binds the id after
	 * the six data columns.
	 */
	private static final String UPDATE = "UPDATE callcenter.ll_queja SET idservicioporllamada = ?, idcatalogo_llqueja = ?, abreviacion = ?, idoficina = ?, observaciones = ?, cla_talon = ? WHERE idll_queja = ?";
	
	@Inject
	public Ll_quejaDao(Persistencia persistencia, @Named("Server13")String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Ll_queja o) {
		// Cleared first so that a failure before the query text is built logs an empty query
		// rather than the previous call's text.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			// Placeholders are numbered from 1 and bound in the same order as the INSERT column
			// list.
			int i = 1;
			pp.setLong(i++, o.getIdservicioporllamada());
			pp.setInt(i++, o.getIdcatalogo_llqueja());
			pp.setString(i++, o.getAbreviacion());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getObservaciones());
			pp.setString(i++, o.getCla_talon());
			
			// Built before execution so that the catch block can log the exact statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			
			// Returns the generated key when available, otherwise the affected row count
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next())
				key = rs.getLong(1);
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 tells the caller the insert failed, as distinct from a generated key or a row
			// count.
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int edit(Ll_queja o) {
		lastQuery = "";
		// Loads the stored row by the id of o; if no row exists, or the lookup fails, no UPDATE is
		// sent and -1 is returned.
		Ll_queja prev = find(o);
		if(prev != null){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setLong(i++, o.getIdservicioporllamada());
				pp.setInt(i++, o.getIdcatalogo_llqueja());
				pp.setString(i++, o.getAbreviacion());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getObservaciones());
				pp.setString(i++, o.getCla_talon());
				// The id is bound last to match the WHERE placeholder.
				pp.setInt(i++, o.getIdll_queja());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
				
				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more, so after any successful update
				// lastQuery is replaced by the changed-columns form, which is empty when no column
				// differs.
				if(key >= 0){
					lastQuery = getShortUpdate(prev,o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else{
			return -1;
		}
	}
	
	@Override
	public int remove(Ll_queja o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id of o is used; the result is the number of rows deleted, 0 when no row
			// had that id.
			pp.setInt(i++, o.getIdll_queja());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Ll_queja find(Ll_queja o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdll_queja());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			// null here means no row matched; a failed query also returns null, so callers cannot
			// tell the two apart.
			if(!rs.next())
				return null;
			// A new entity is built from the row; the argument itself is not filled in.
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// With no JoinBuilder nothing runs and lastQuery keeps its previous value, since the reset
		// comes afterwards.
		if(jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps= null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {		
			// Three cases: no criteria runs the join text alone; criteria with values inserts "
			// WHERE " before them; criteria without values are appended as they are, so any
			// keyword they need must be in the criteria text itself.
			if(cb==null) {
					ps = conn.prepareStatement(jb.toString());
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString()+" WHERE " +cb.getPreparedCriteria());
			} else {
					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			}
			
			int i = 1;
			if(cb != null ) {
				if(cb.getValuesList() != null) {
					// Criteria values are bound in list order to placeholders numbered from 1.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			} else lastQuery = jb.toString();
			
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row starts a fresh pass over the join list with index 1 and no current
				// join, so getMapFromRS takes its alias from the first join.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
				if(mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Ll_queja> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Ll_queja o = null;
		List<Ll_queja> list = new ArrayList<Ll_queja>();
		PreparedStatement ps= null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Same three-way criteria handling as the join variant, applied to the base SELECT of
			// this table.
			if(cb==null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE +" WHERE " +cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null ) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			} else lastQuery =FIND_BY_BASE;
			rs = ps.executeQuery();
			while(rs.next()){
				o= getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Ll_queja> findAll() {
		// A null builder selects every row of the table.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps= null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb==null) {
				ps = conn.prepareStatement(query);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query +" WHERE " +cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null ) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query +cb.getPreparedCriteria();
				}
			} else lastQuery =query;
			
			rs = ps.executeQuery();
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table that match the criteria, or all rows when cb is null.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Takes the time from the database server rather than from the JVM clock.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			// getTimestamp returns a java.sql.Timestamp, which is a subclass of Date, so no
			// conversion is needed.
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Ll_queja getEntityFromRS(ResultSet rs) throws SQLException{
		Ll_queja o =null;
		if(rs != null){
		o=new Ll_queja();
		o.setIdll_queja(rs.getInt("idll_queja"));
		o.setIdservicioporllamada(rs.getLong("idservicioporllamada"));
		o.setIdcatalogo_llqueja(rs.getInt("idcatalogo_llqueja"));
		o.setAbreviacion(rs.getString("abreviacion"));
		o.setIdoficina(rs.getString("idoficina"));
		o.setObservaciones(rs.getString("observaciones"));
		o.setCla_talon(rs.getString("cla_talon"));
		} else return null;
		return o;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException  {
		ModelMap mc = null;
		Ll_queja o = null;
		if(rs != null && join != null) {
			String alias = null;
			Join j = null;
			if (actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()) {
				j = join.next();
				alias = j.getAlias();
			}
			o=new Ll_queja();
			o.setIdll_queja(rs.getInt(alias+".idll_queja"));
			index ++;
			o.setIdservicioporllamada(rs.getLong(alias+".idservicioporllamada"));
			index ++;
			o.setIdcatalogo_llqueja(rs.getInt(alias+".idcatalogo_llqueja"));
			index ++;
			o.setAbreviacion(rs.getString(alias+".abreviacion"));
			index ++;
			o.setIdoficina(rs.getString(alias+".idoficina"));
			index ++;
			o.setObservaciones(rs.getString(alias+".observaciones"));
			index ++;
			o.setCla_talon(rs.getString(alias+".cla_talon"));
			index ++;
			
			// The next join in the chain maps its own columns and adds this model afterwards
			if(join.hasNext()) {
				j = join.next();
				if (j.getDao() != null ) {
					// The next join's DAO class is resolved through the injector, and that DAO
					// takes over the same iterator, so each join is used once per row.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs,index,join,j);
				} else {
					// A join with no DAO class cannot be mapped, so the whole findBy call fails
					// and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
				// The last DAO in the chain creates the map that every earlier DAO then adds to.
				mc = new ModelMap(new HashMap<>());
			}
			
			// Runs after the deeper DAOs return; with joins A then B, B creates the map and adds
			// its model, then A adds its own.
			mc.addModel(alias, o);
		} 
		return mc;
	}
	
	// Builds the UPDATE text with only the changed columns, used as lastQuery
	private String getShortUpdate(Ll_queja before,Ll_queja after) throws SQLException {

		ArrayList<Object> lista=new ArrayList<Object>();
		String temp="UPDATE callcenter.ll_queja SET ";

		// For each field that differs, a "column = ?, " fragment is added and the new value goes
		// into lista in the same order.
		if (before.getIdll_queja() != after.getIdll_queja()) {
			temp += "idll_queja = ?, ";
			lista.add(after.getIdll_queja());
		}
		if (before.getIdservicioporllamada() != after.getIdservicioporllamada()) {
			temp += "idservicioporllamada = ?, ";
			lista.add(after.getIdservicioporllamada());
		}
		if (before.getIdcatalogo_llqueja() != after.getIdcatalogo_llqueja()) {
			temp += "idcatalogo_llqueja = ?, ";
			lista.add(after.getIdcatalogo_llqueja());
		}
		// Objects.equals treats two nulls as equal, so a column is listed only when its value
		// actually changed.
		if (!Objects.equals(before.getAbreviacion(), after.getAbreviacion())) {
			temp += "abreviacion = ?, ";
			lista.add(after.getAbreviacion());
		}
		if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if (!Objects.equals(before.getCla_talon(), after.getCla_talon())) {
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		// If anything was added, the trailing ", " is cut and the key condition appended; for
		// example, if only observaciones changed, the result is "UPDATE callcenter.ll_queja SET
		// observaciones = ? WHERE idll_queja = ?" with those two values filled in.
		if (!temp.equals("UPDATE callcenter.ll_queja SET ")) {
			temp= temp.substring(0, temp.length() - 2);
			temp += " WHERE idll_queja = ?";
			// The key is taken from after; in edit the previous row was looked up by this same id.
			lista.add(after.getIdll_queja());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		} else return "";
	}
}
