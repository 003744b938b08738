/*
 * Reads and writes rows of camiones.fallalectura, each keyed by the pair idfalla and idlectura,
 * over JDBC. Every public method gets its own connection from persistencia for the injected server
 * name, runs one statement and closes the statement, result set and connection in finally. Each
 * method that builds SQL resets the shared lastQuery field and then stores the statement with its
 * values filled in, so getLastQuery only reflects the most recent such call. A SQLException is
 * logged and turned into -1 or null instead of being thrown. edit calls find before updating, and
 * findBy with a JoinBuilder hands each row to getMapFromRS, which can chain into other DAOs
 * obtained from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Fallalectura;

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
import java.util.logging.Level;

public class FallalecturaDao implements GenericDao<Fallalectura>{

	protected Persistencia persistencia;
	/**
	 * server is the name passed to persistencia.connect on every call; lastQuery holds the
	 * readable SQL of the last statement built, used both for the error log and by getLastQuery.
	 */
	protected String
		server,
		lastQuery;
	/**
	 * INSERT names no columns, so create binds idfalla, idlectura, idpersonal, fechamod, horamod
	 * in that order, and the table's column order must match it. UPDATE changes only the three
	 * non-key columns and locates the row by both keys.
	 */
	private static final String
		GET_COUNT = "SELECT COUNT(*) FROM camiones.fallalectura",
		FIND_BY_BASE = "SELECT * FROM camiones.fallalectura",
		FIND_BY_ID = FIND_BY_BASE + " WHERE idfalla = ? AND idlectura = ? ",
		INSERT = "INSERT INTO camiones.fallalectura VALUES (?,?,?,?,?)",
		DELETE = "DELETE FROM camiones.fallalectura WHERE idfalla = ? AND idlectura = ? ",
		UPDATE = "UPDATE camiones.fallalectura SET idpersonal = ?, fechamod = ?, horamod = ? WHERE idfalla = ? AND idlectura = ?";
	
	@Inject
	public FallalecturaDao(Persistencia persistencia, @Named("Server13") String server) {
		lastQuery ="";
		this.persistencia = persistencia;
		this.server = server;
	}
 
	public String getLastQuery() {
		return lastQuery;
	}
	@Override
	public long create(Fallalectura o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
		
			int i = 1;
			pp.setInt(i++, o.getIdfalla());
			pp.setLong(i++, o.getIdlectura());
			pp.setInt(i++, o.getIdpersonal());
			// A null date or time is bound as SQL NULL; otherwise only the millisecond value is
			// copied into a java.sql type.
			pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
			// lastQuery is filled before executing, so the catch block can log the exact statement
			// that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
	public int edit(Fallalectura obj) {
		lastQuery = "";
		Fallalectura o, original;
		// find opens and closes its own connection and also overwrites lastQuery before this
		// method sets it again.
		original = find(obj);
		if (original != null) {
			o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				
				int i = 1;
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
				pp.setInt(i++, o.getIdfalla());
				pp.setLong(i++, o.getIdlectura());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0){
					// On success lastQuery is replaced by the shorter UPDATE that lists only
					// changed columns, or "" when nothing differs from the stored row.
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
		} else {
			return -1;
		}
	}
	
	@Override
	public int remove(Fallalectura o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdfalla());
			pp.setLong(i++, o.getIdlectura());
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
	public Fallalectura find(Fallalectura o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			pp.setInt(i++, o.getIdfalla());
			pp.setLong(i++, o.getIdlectura());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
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
		// A null JoinBuilder returns an empty list without touching the database.
		if(jb==null) return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list;
		list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			// Three cases: no criteria runs the join SQL as is; a non-empty value list adds "
			// WHERE " before the criteria; otherwise the criteria text is appended directly, so it
			// must carry its own leading keyword and spacing.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());				
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order, so the order of ? in getPreparedCriteria
					// must match getValuesList.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a fresh iterator over the join list with index 1, so every row
				// is mapped from the first join onward.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// Any Exception, including reflection failures from getMapFromRS, yields null, which
			// callers can tell apart from an empty list meaning no rows.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Fallalectura> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Fallalectura o = null;
		List<Fallalectura> list;
		list = new ArrayList<>();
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
			if(cb!=null){			
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null){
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
	public List<Fallalectura> findAll() {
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
			if(cb==null){
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i=1;
			if(cb!=null){			
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()){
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
			if(rs.next()){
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
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.util.Date o;
		Connection conn = persistencia.connect(server);
		final String SQL = "SELECT CURRENT_TIMESTAMP";

		try {
			ps = conn.prepareStatement(SQL);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}

			o = rs.getTimestamp(1);
			return o;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, SQL, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Fallalectura getEntityFromRS(ResultSet rs) throws SQLException{
		Fallalectura o = null;
		if(rs != null){
			o = new Fallalectura();
			o.setIdfalla( rs.getInt("idfalla") );
			o.setIdlectura( rs.getLong("idlectura") );
			o.setIdpersonal( rs.getInt("idpersonal") );
			o.setFechamod( rs.getDate("fechamod") );
			o.setHoramod( rs.getTime("horamod") );
			return o;
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Fallalectura o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Fallalectura();
			o.setIdfalla(rs.getInt(alias + ".idfalla"));
			index++;
			o.setIdlectura(rs.getLong(alias + ".idlectura"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			// While joins remain, the next join's DAO class is resolved through the injector and
			// called with the same iterator and that Join; the last entity in the chain creates
			// the empty ModelMap, and each caller adds its own entity on the way back.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao<Object> dao = (GenericDao<Object>) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	// Builds a loggable UPDATE that lists only the columns that changed
	private String getShortUpdate(Fallalectura before, Fallalectura after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		// Both dates and times are compared with equals when before is non-null; the else branch
		// catches a change from null to a value. Two nulls count as unchanged.
		String temp = "UPDATE camiones.fallalectura SET ";
		if (before.getIdfalla() != after.getIdfalla()){
			temp += "idfalla = ?, ";
			lista.add(after.getIdfalla());
		}
		if (before.getIdlectura() != after.getIdlectura()){
			temp += "idlectura = ?, ";
			lista.add(after.getIdlectura());
		}
		if (before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod()); 
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod()); 
		}
		// Any change leaves a trailing ", " that substring removes. Example: only idpersonal going
		// from 5 to 7 gives "UPDATE camiones.fallalectura SET idpersonal = ? WHERE idfalla = ? AND
		// idlectura = ?" rendered with 7 and the two keys.
		if(!temp.equals("UPDATE camiones.fallalectura SET ")){
			temp = temp.substring(0,temp.length()-2);
			temp += " WHERE idfalla = ? AND idlectura = ?";
			lista.add(after.getIdfalla());
			lista.add(after.getIdlectura());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
