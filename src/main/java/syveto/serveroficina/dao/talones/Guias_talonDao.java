/*
 * Provides insert, update, delete, key lookup, criteria search, join mapping and counting for rows
 * of talones.guias_talon, whose key is the pair cla_talon and no_guia. Each data method opens its
 * own connection with persistencia.connect(server) and closes it, along with the statement and
 * result set, in a finally block. The shared lastQuery field holds a readable SQL text of the
 * latest call so the log can show it. SQL errors are logged and end as -1 or null rather than
 * exceptions. edit calls find first and then compares the stored row with the new one.
 */
package syveto.serveroficina.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serveroficina.model.talones.Guias_talon;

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

/**
 * Clase Dao para el objeto Guias_talon
 */
public class Guias_talonDao implements GenericDao<Guias_talon>{
	/**
	 * Gives each method a new connection for the server name below; every connection is closed
	 * before the method returns.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Reset at the start of each data method and rebuilt with parameter values written in, so it
	 * only reflects the most recent call on this instance.
	 */
	protected String lastQuery = "";
	
	/**
	 * Default base for getCount; criteria are appended to it just as findBy appends them to
	 * FIND_BY_BASE.
	 */
	private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.guias_talon";
	private final static String FIND_BY_BASE = "SELECT * FROM talones.guias_talon";
	private final static String FIND_BY_ID = "SELECT * FROM talones.guias_talon WHERE cla_talon = ? AND no_guia = ? ";
	/**
	 * Has no column list, so the bind order in create (cla_talon, no_guia, idpersonal, fechamod,
	 * horamod) has to match the table's column order.
	 */
	private final static String INSERT = "INSERT INTO talones.guias_talon VALUES (?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM talones.guias_talon WHERE cla_talon = ? AND no_guia = ? ";
	/**
	 * Sets only the three non-key columns; the two keys are bound last and pick the row.
	 */
	private final static String UPDATE = "UPDATE talones.guias_talon SET idpersonal = ?, fechamod = ?, horamod = ? WHERE cla_talon = ? AND no_guia = ?";


	/**
	 * Guice supplies the Persistencia and the string bound under the name "ServerOficina".
	 */
	@Inject
	public Guias_talonDao(Persistencia p, @Named("ServerOficina") String server){
		this.persistencia = p;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}


	@Override
	public long create(Guias_talon o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			// Recuperar parametros
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getNo_guia());
			pp.setInt(i++, o.getIdpersonal());
			// A null date is bound as SQL NULL; otherwise the millisecond value is copied into a
			// java.sql.Date, and the same is done for the time.
			pp.setDate(i++, (o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null));
			pp.setTime(i++, (o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null));
			// Set before execution so that the log written on failure shows the statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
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
	public int edit(Guias_talon obj){
		lastQuery = "";
		Guias_talon o = obj;
		Guias_talon original = find(obj);
		
		if(original != null){
			PreparedStatement ps = null;
			ResultSet rs = null;
	
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				// Recuperar parametros
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
	
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
				pp.setString(i++, o.getCla_talon());
				pp.setString(i++, o.getNo_guia());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After success lastQuery is replaced by a text listing only the changed columns;
				// if idpersonal goes from 5 to 7 and nothing else changes, it names only
				// idpersonal, and if nothing changed it becomes an empty string.
				if(key>=0)
					lastQuery = getShortUpdate(original,o);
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
	public int remove(Guias_talon o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			// Recuperar parametros
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getNo_guia());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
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
	public Guias_talon find(Guias_talon o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getNo_guia());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next() == false) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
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
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;

		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound from index 1 in list order, so they line up with the ?
					// marks in getPreparedCriteria.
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
			while (rs.next()) {
				// Each row gets a new iterator over the join list, so the first Join gives this
				// DAO's alias and the rest are handed down the chain.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, 	lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Guias_talon> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Guias_talon o = null;
		List<Guias_talon> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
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
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}
			return list;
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
	public List<Guias_talon> findAll(){
		// A null CriteriaBuilder makes findBy run the plain select over the whole table.
		return findBy(null);
	}


	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		int i;

		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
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
			if (rs.next() == true) {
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
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next() == false) {
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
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
	public Guias_talon getEntityFromRS(ResultSet rs) throws SQLException {
		//Columnas de la base de datos
		Guias_talon o = null;
		
		if(rs != null){
			o = new Guias_talon();
			o.setCla_talon(rs.getString("cla_talon")); 
			o.setNo_guia(rs.getString("no_guia")); 
			o.setIdpersonal(rs.getInt("idpersonal")); 
			o.setFechamod(rs.getDate("fechamod")); 
			o.setHoramod(rs.getTime("horamod")); 
			return o;
		}
		return null;
	}
			
	@SuppressWarnings("rawtypes")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null; 
		Guias_talon o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Guias_talon();
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			// index moves one step per column read, five in all, so a call that starts at 1 passes
			// 6 on; the columns themselves are read by name.
			index++;
			o.setNo_guia(rs.getString(alias + ".no_guia"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() != null){
					// The next DAO class comes from the Join and is created by the injector; it
					// goes on with the same iterator, so every Join is used only once.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}else{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias,o);
		}
		return mc;
	}
	
		
	/**
	 * Builds an UPDATE text that names only the fields that differ between before and after, for
	 * lastQuery; it is never executed.
	 */
	private String getShortUpdate(Guias_talon before, Guias_talon after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.guias_talon SET ";
		
		if(!before.getCla_talon().equals(after.getCla_talon())){
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if(!before.getNo_guia().equals(after.getNo_guia())){
			temp += "no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		if(before.getIdpersonal()!= after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// If either date is null, a reference comparison decides: both null means no change, and
		// only one null counts as a change.
		if(before.getFechamod() == null || after.getFechamod() == null){
			if(before.getFechamod() != after.getFechamod()){
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}else if(!before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() == null || after.getHoramod() == null){
			if(before.getHoramod() != after.getHoramod()){
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}else if(!before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		
		// If any column was added, the trailing ", " (two characters) is cut off and the key
		// condition is filled with after's key values.
		if(!temp.equals("UPDATE talones.guias_talon SET ")){
			temp = temp.substring(0,temp.length() - 2);
			temp += " WHERE cla_talon = ? AND no_guia = ?";
			lista.add(after.getCla_talon());
			lista.add(after.getNo_guia());

			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		return "";
	}
	

}
