/*
 * Stores and reads rows of the th.convocatoriaoperadoreshistorico table over plain JDBC, using a
 * connection that Persistencia opens for the injected server name. Each query method opens its own
 * connection, binds values through PreparedParams, and records the SQL text with its values filled
 * in. It closes the result set, statement and connection in finally, and on an SQLException logs
 * that text and returns -1 or null instead of throwing. edit first loads the stored row through
 * find, then replaces the recorded text with a statement that names only the columns that differ.
 * The join-aware findBy builds one ModelMap per row by handing the shared join iterator from DAO
 * to DAO through getMapFromRS.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Convocatoriaoperadoreshistorico;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ConvocatoriaoperadoreshistoricoDao implements GenericDao<Convocatoriaoperadoreshistorico>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the text of the latest statement for logging and getLastQuery; most operations reset
	 * it first, so it reflects only the most recent call on this instance.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM th.convocatoriaoperadoreshistorico";
	private static final String FIND_BY_BASE = "SELECT * FROM th.convocatoriaoperadoreshistorico";
	private static final String FIND_BY_ID = "SELECT * FROM th.convocatoriaoperadoreshistorico WHERE id = ? ";
	/**
	 * The first column gets null, so the database supplies the id; the 13 placeholders follow the
	 * exact order that create binds them in.
	 */
	private static final String INSERT = "INSERT INTO th.convocatoriaoperadoreshistorico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM th.convocatoriaoperadoreshistorico WHERE id = ? ";
	/**
	 * There are 14 placeholders: the 13 data columns in the same order as INSERT, and then the id
	 * used in the WHERE clause.
	 */
	private static final String UPDATE = "UPDATE th.convocatoriaoperadoreshistorico SET idconvpreoperador = ?, idconvoperador = ?, idcandidato = ?, tiporeclutamiento = ?, tipounidad = ?, administracion = ?, cita = ?, licencia = ?, estatus = ?, fechamod = ?, horamod = ?, modificadopor = ?, proceso = ? WHERE id = ?";
	
	
	
	/**
	 * Guice supplies the connection factory and the server name bound under "Server13"; every
	 * connection in this class is opened against that name.
	 */
	@Inject
	public ConvocatoriaoperadoreshistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	/**
	 * Returns the new row's key when the driver reports one, otherwise the update count, and -1 on
	 * an SQLException. For example, if a single insert returns no generated keys, the method
	 * returns 1.
	 */
	@Override
	public long create(Convocatoriaoperadoreshistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;			
			pp.setLong(i++, o.getIdconvpreoperador());
			pp.setLong(i++, o.getIdconvoperador());
			pp.setLong(i++, o.getIdcandidato());
			pp.setInt(i++, o.getTiporeclutamiento());
			pp.setInt(i++, o.getTipounidad());
			pp.setInt(i++, o.getAdministracion());
			// Date fields are converted to java.sql types, and null is passed through as null, so
			// a missing date is written as SQL NULL.
			pp.setDate(i++, o.getCita()!= null ? new java.sql.Date(o.getCita().getTime()) : null);
			pp.setInt(i++, o.getLicencia());
			pp.setInt(i++, o.getEstatus());
			pp.setDate(i++, o.getFechamod()!= null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getModificadopor());
			pp.setInt(i++, o.getProceso());
		
			// The text is recorded before execution so that the catch block can log the statement
			// that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()){
				key = rs.getLong(1);
			}
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Returns -1 without writing anything when no stored row has obj's id. Otherwise it returns
	 * the update count, or -1 on an SQLException.
	 */
	@Override
	public int edit(Convocatoriaoperadoreshistorico obj) {
		lastQuery = "";
		// The stored row is read before the update because getShortUpdate needs the old values to
		// work out which columns changed.
		Convocatoriaoperadoreshistorico original = find(obj);
		if (original != null){
			Convocatoriaoperadoreshistorico o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;			
			pp.setLong(i++, o.getIdconvpreoperador());
			pp.setLong(i++, o.getIdconvoperador());
			pp.setLong(i++, o.getIdcandidato());
			pp.setInt(i++, o.getTiporeclutamiento());
			pp.setInt(i++, o.getTipounidad());
			pp.setInt(i++, o.getAdministracion());
			pp.setDate(i++, o.getCita()!= null ? new java.sql.Date(o.getCita().getTime()) : null);
			pp.setInt(i++, o.getLicencia());
			pp.setInt(i++, o.getEstatus());
			pp.setDate(i++, o.getFechamod()!= null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getModificadopor());
			pp.setInt(i++, o.getProceso());		
			pp.setLong(i++, o.getId());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// executeUpdate returns a count of zero or more, so after any completed update
			// lastQuery holds the shortened form. That string is empty when no field differed.
			if(key >= 0)
				lastQuery = getShortUpdate(original, o);
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		}
		return -1;
	}

	/**
	 * Only o's id is used. The method returns the number of deleted rows (0 when the id does not
	 * exist), or -1 on an SQLException.
	 */
	@Override
	public int remove(Convocatoriaoperadoreshistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;			
			pp.setLong(i++, o.getId());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Only o's id is read. The method returns a new entity built from the row, or null when no row
	 * matches or the query fails.
	 */
	@Override
	public Convocatoriaoperadoreshistorico find(Convocatoriaoperadoreshistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;			
			pp.setLong(i++, o.getId());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// id is the table key, so at most the first row is read.
			if (rs.next()){
				o = getEntityFromRS(rs);
				return o;
			}
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * A null JoinBuilder returns an empty list without touching the database. A query failure
	 * returns null, so callers can tell an error from an empty result.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		//Se agrega Join si es null se iniciliza un objeto vacio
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
			if (cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else if((cb.getValuesList() != null && !cb.getValuesList().isEmpty())){
				ps = conn.prepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}

			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}	
			}else{
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();		

			while (rs.next()) {	
				// Each row gets a fresh iterator over the join list. The first call takes the
				// first join for its alias and passes the rest down the chain.
				mm =getMapFromRS(rs,1, jb.getJoinList().iterator(),null);			
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;

		} catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Convocatoriaoperadoreshistorico> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Convocatoriaoperadoreshistorico o = null;
		List<Convocatoriaoperadoreshistorico> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if((cb.getValuesList() != null && !cb.getValuesList().isEmpty())){
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}

			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}	
			}else{
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();		

			while (rs.next()) {	
				o =getEntityFromRS(rs);			
				if (o != null) {
					list.add(o);
				}
			}
			return list;

		} catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Convocatoriaoperadoreshistorico> findAll() {		
		return findBy(null);
	}

	/**
	 * Appends the criteria to query using the same rules as findBy and returns the first column of
	 * the first row. It returns 0 if no row comes back and -1 on an SQLException. For example, cb
	 * with values [5] runs query + " WHERE " + criteria with 5 bound to the first placeholder.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null){
				ps = conn.prepareStatement(query);
			}else{
				if((cb.getValuesList() != null && !cb.getValuesList().isEmpty())){
					ps = conn.prepareStatement(query+ " WHERE " +cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
				}
			}
			
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query+cb.getPreparedCriteria();
				}	
			}else{
				lastQuery = query;
			}

			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	@Override
	public int getCount(CriteriaBuilder cb){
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
			if (rs.next()) {
				java.util.Date o =rs.getTimestamp(1);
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
	public Convocatoriaoperadoreshistorico getEntityFromRS(ResultSet rs) throws SQLException{
		Convocatoriaoperadoreshistorico o = null;
		if (rs != null) {
			o = new Convocatoriaoperadoreshistorico();
			o.setId(rs.getLong("id"));
			o.setIdconvpreoperador(rs.getLong("idconvpreoperador"));
			o.setIdconvoperador(rs.getLong("idconvoperador"));
			o.setIdcandidato(rs.getLong("idcandidato"));
			o.setTiporeclutamiento(rs.getInt("tiporeclutamiento"));
			o.setTipounidad(rs.getInt("tipounidad"));
			o.setAdministracion(rs.getInt("administracion"));
			o.setCita(rs.getDate("cita"));
			o.setLicencia(rs.getInt("licencia"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setModificadopor(rs.getInt("modificadopor"));
			o.setProceso(rs.getInt("proceso"));
			return o;
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Convocatoriaoperadoreshistorico o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else{
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Convocatoriaoperadoreshistorico();
			o.setId(rs.getLong(alias + ".id"));
			index++;
			o.setIdconvpreoperador(rs.getLong(alias + ".idconvpreoperador"));
			index++;
			o.setIdconvoperador(rs.getLong(alias + ".idconvoperador"));
			index++;
			o.setIdcandidato(rs.getLong(alias + ".idcandidato"));
			index++;
			o.setTiporeclutamiento(rs.getInt(alias + ".tiporeclutamiento"));
			index++;
			o.setTipounidad(rs.getInt(alias + ".tipounidad"));
			index++;
			o.setAdministracion(rs.getInt(alias + ".administracion"));
			index++;
			o.setCita(rs.getDate(alias + ".cita"));
			index++;
			o.setLicencia(rs.getInt(alias + ".licencia"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setModificadopor(rs.getInt(alias + ".modificadopor"));
			index++;
			o.setProceso(rs.getInt(alias + ".proceso"));
			index++;
			
			// The iterator is shared between levels, so each DAO consumes one join. For joins [a,
			// b], this level reads a, the DAO for b reads b and creates the map, and as the calls
			// return b and then a are added under their aliases.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					// The exception passes up to findBy, which logs it and returns null for the
					// whole query.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The DAO class named by the join is created through the injector, so it must be
				// bound there and must implement GenericDao.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}	
		return mc;
	}
	
	/**
	 * Builds a logging string, never executed, that lists only the columns whose values differ
	 * between before and after, filled with after's values. The primitive fields are compared with
	 * !=.
	 */
	private String getShortUpdate(Convocatoriaoperadoreshistorico before, Convocatoriaoperadoreshistorico after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE th.convocatoriaoperadoreshistorico SET ";
		if(before.getId() != after.getId()){
			temp += "id = ?, ";
			lista.add(after.getId());
		}
		if(before.getIdconvpreoperador() != after.getIdconvpreoperador()){
			temp += "idconvpreoperador = ?, ";
			lista.add(after.getIdconvpreoperador());
		}
		if(before.getIdconvoperador() != after.getIdconvoperador()){
			temp += "idconvoperador = ?, ";
			lista.add(after.getIdconvoperador());
		}
		if(before.getIdcandidato() != after.getIdcandidato()){
			temp += "idcandidato = ?, ";
			lista.add(after.getIdcandidato());
		}
		if(before.getTiporeclutamiento() != after.getTiporeclutamiento()){
			temp += "tiporeclutamiento = ?, ";
			lista.add(after.getTiporeclutamiento());
		}
		if(before.getTipounidad() != after.getTipounidad()){
			temp += "tipounidad = ?, ";
			lista.add(after.getTipounidad());
		}
		if(before.getAdministracion() != after.getAdministracion()){
			temp += "administracion = ?, ";
			lista.add(after.getAdministracion());
		}
		// A non-null old date is compared with equals. The else branch covers a change between
		// null and non-null: a null old value with a set new one fails the first test, passes the
		// second, and the column is listed. Two nulls are skipped.
		if(before.getCita() != null && !before.getCita().equals(after.getCita())){
			temp += "cita = ?, ";
			lista.add(after.getCita());
		}else{
			if(before.getCita() != after.getCita() && (before.getCita() == null || after.getCita() == null)){
				temp += "cita = ?, ";
				lista.add(after.getCita());
			}
		}
		if(before.getLicencia() != after.getLicencia()){
			temp += "licencia = ?, ";
			lista.add(after.getLicencia());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else{
			if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else{
			if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}
		if(before.getModificadopor() != after.getModificadopor()){
			temp += "modificadopor = ?, ";
			lista.add(after.getModificadopor());
		}
		if(before.getProceso() != after.getProceso()){
			temp += "proceso = ?, ";
			lista.add(after.getProceso());
		}
		
		// If nothing changed, the text still equals the bare prefix and "" is returned. For
		// example, a change only to estatus for id 7 gives "...SET estatus = ? WHERE id = ?",
		// which DBUtils then fills in with after's estatus value and 7.
		if(!temp.equals("UPDATE th.convocatoriaoperadoreshistorico SET ")){
			// Drops the trailing ", " left by the last column that was appended.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id = ?";
			lista.add(after.getId());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}
}
