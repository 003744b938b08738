/*
 * Reads and writes rows of the talones.reembarque table through JDBC prepared statements, with
 * each row identified by the pair cla_talon and tipo. Each data method opens its own connection
 * from the injected Persistencia for the configured server, binds parameters through
 * PreparedParams, and closes everything in a finally block. The SQL text with its bound values is
 * kept in lastQuery so callers can read it after the call. Failures are logged and returned as -1
 * or null instead of being thrown. The join-aware findBy hands each row along a chain of DAOs, one
 * for each join in a JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Reembarque;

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

public class ReembarqueDao implements GenericDao<Reembarque>{
	
	protected Persistencia persistencia;
	
	protected String server;
	
	/**
	 * Most data methods reset this to empty on entry and fill it once parameters are bound, so it
	 * only ever describes the most recent call on this instance.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.reembarque";
	
	private static final String FIND_BY_BASE = "SELECT * FROM talones.reembarque";
	
	private static final String FIND_BY_ID = "SELECT * FROM talones.reembarque WHERE cla_talon = ? AND tipo = ? ";
	
	/**
	 * There is no column list, so the placeholders follow the table's column order; create binds
	 * cla_talon, origen, destino, tipo, empresa in exactly that order.
	 */
	private static final String INSERT = "INSERT INTO talones.reembarque VALUES (?,?,?,?,?)";
	
	private static final String DELETE = "DELETE FROM talones.reembarque WHERE cla_talon = ? AND tipo = ? ";

	/**
	 * Only origen, destino and empresa are written; the key pair stays in the WHERE clause and is
	 * never changed by this statement.
	 */
	private static final String UPDATE = "UPDATE talones.reembarque SET origen = ?, destino = ?, empresa = ? WHERE cla_talon = ? AND tipo = ?";

	/**
	 * Guice supplies the connection source and the server name bound as "Server23", which every
	 * method passes to connect.
	 */
	@Inject
	public ReembarqueDao(Persistencia persistencia ,@Named("Server23")String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Reembarque reembarque) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, reembarque.getCla_talon());
			pp.setInt(i++, reembarque.getOrigen());
			pp.setInt(i++, reembarque.getDestino());
			pp.setInt(i++, reembarque.getTipo());
			pp.setString(i++, reembarque.getEmpresa());

			// lastQuery is set before execution so that the log entry in the catch block shows the
			// exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			long filas = ps.executeUpdate();
			return filas;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int edit(Reembarque obj) {
		lastQuery = "";
		// The current row is loaded by key first; when it is missing or the lookup fails, -1 is
		// returned without running the update, and when it is found it becomes the before-image
		// for getShortUpdate.
		Reembarque original = find(obj);
		if(original != null){
			Reembarque reembarque  = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, reembarque.getOrigen());
				pp.setInt(i++, reembarque.getDestino());
				pp.setString(i++, reembarque.getEmpresa());

				pp.setString(i++, reembarque.getCla_talon());
				pp.setInt(i++, reembarque.getTipo());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int filas = ps.executeUpdate();
				// executeUpdate does not return a negative count, so whenever it succeeds
				// lastQuery is replaced by the changed-columns form, which is empty if no value
				// differed.
				if(filas >= 0){
					lastQuery = getShortUpdate(original,reembarque);					
				}
				return filas;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else{
			return -1;
		}
	}

	@Override
	public int remove(Reembarque reembarque) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, reembarque.getCla_talon());
			pp.setInt(i++, reembarque.getTipo());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int filas = ps.executeUpdate();
			return filas;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Reembarque find(Reembarque reembarque) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, reembarque.getCla_talon());
			pp.setInt(i++, reembarque.getTipo());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();	
			// Only the first row is read, since the key pair is expected to select at most one
			// row.
			if (!rs.next()) {
				return null;
			}			
			reembarque = getEntityFromRS(rs);			
			return reembarque;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null){
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap modelMap = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {					
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				// " WHERE " is added only when the criteria carry bound values; otherwise the
				// criteria text is appended directly to the join SQL.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb!=null){
			if(cb.getValuesList() != null){
				// Values are bound in list order from index 1, so they must match the order of the
				// placeholders in getPreparedCriteria.
				for (Object values : cb.getValuesList()) {	
					ps.setObject(i++, values);
				}	
				lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
			}else{
				lastQuery =  jb.toString() + cb.getPreparedCriteria();
			}
			}else{
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();	
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list, so the chain always starts
				// again from the first join's alias.
				modelMap = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(modelMap != null){
					list.add(modelMap);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Reembarque> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Reembarque reembarque = null;
		List<Reembarque> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {					
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb!=null){
			if(cb.getValuesList() != null){
				for (Object values : cb.getValuesList()) {	
					ps.setObject(i++, values);
				}	
				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
			}else{
				lastQuery =  FIND_BY_BASE + cb.getPreparedCriteria();
			}
			}else{
				lastQuery = FIND_BY_BASE;
			}

			rs = ps.executeQuery();			
			while (rs.next()) {
				reembarque = getEntityFromRS(rs);
				if(reembarque != null){
					list.add(reembarque);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Reembarque> findAll() {
		// A null criteria skips every WHERE branch, so this runs FIND_BY_BASE unfiltered.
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
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb!=null){
			if(cb.getValuesList() != null){
				for (Object values : cb.getValuesList()) {	
					ps.setObject(i++, values);
				}	
				lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
			}else{
				lastQuery =  query + cb.getPreparedCriteria();
			}
			}else{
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

	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");			

			rs = ps.executeQuery();
			if(!rs.next()){
				return null;
			}			
			java.util.Date fecha = rs.getTimestamp(1);
			return fecha;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Reembarque getEntityFromRS(ResultSet rs) throws SQLException{
		Reembarque reembarque = null;
		if(rs!=null){
			reembarque = new Reembarque();
			reembarque.setCla_talon(rs.getString("cla_talon"));
			reembarque.setOrigen(rs.getInt("origen"));
			reembarque.setDestino(rs.getInt("destino"));
			reembarque.setTipo(rs.getInt("tipo"));
			reembarque.setEmpresa(rs.getString("empresa"));

			return reembarque;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, @SuppressWarnings("rawtypes") Join actual ) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap modelMap = null;
		Reembarque reembarque = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			reembarque = new Reembarque();
			reembarque.setCla_talon(rs.getString(alias+".cla_talon"));
			// index is advanced once for each of the five columns and passed on to the next DAO,
			// even though this class reads by column label.
			index++;
			reembarque.setOrigen(rs.getInt(alias+".origen"));
			index++;
			reembarque.setDestino(rs.getInt(alias+".destino"));
			index++;
			reembarque.setTipo(rs.getInt(alias+".tipo"));
			index++;
			reembarque.setEmpresa(rs.getString(alias+".empresa"));
			index++;

			if(join.hasNext()){
				@SuppressWarnings("rawtypes")
				Join j = join.next();
				if(j.getDao() == null){
					// This exception is caught by findBy, which then logs it and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}else{
					@SuppressWarnings("rawtypes")
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					modelMap = dao.getMapFromRS(rs, index, join, j);
				}	
			}else{
				// Only the last DAO in the chain creates the map, and each earlier DAO adds its
				// model on the way back.
				modelMap = new ModelMap(new HashMap<>());
			}
			modelMap.addModel(alias, reembarque);		
		}
		return modelMap;
	}
		
	/**
	 * Builds a log-only UPDATE that lists just the columns whose values differ between the stored
	 * row and the new one, using the new key in its WHERE clause. Primitive fields are compared
	 * with != and strings with equals. The result is only stored in lastQuery.
	 */
	private String getShortUpdate(Reembarque before, Reembarque after) throws SQLException{
		ArrayList <Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.reembarque SET ";
		if (!before.getCla_talon().equals(after.getCla_talon())){
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon()) ;
		}
		if (before.getOrigen() != (after.getOrigen())){
			temp += "origen = ?, ";
			lista.add(after.getOrigen()) ;
		}
		if (before.getDestino() != (after.getDestino())){
			temp += "destino = ?, ";
			lista.add(after.getDestino()) ;
		}
		if (before.getTipo() != (after.getTipo())){
			temp += "tipo = ?, ";
			lista.add(after.getTipo()) ;
		}
		if (!before.getEmpresa().equals(after.getEmpresa())){
			temp += "empresa = ?, ";
			lista.add(after.getEmpresa()) ;
		}

		if (!temp.equals("UPDATE talones.reembarque SET ")){
			// Cuts the trailing ", " (two characters), so "SET origen = ?, destino = ?, " becomes
			// "SET origen = ?, destino = ?".
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE cla_talon = ? AND tipo = ?";
			lista.add(after.getCla_talon());
			lista.add(after.getTipo());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			// An empty string means no column changed.
			return "";
		}
	}	
}
