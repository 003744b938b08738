/*
 * Reads and writes rows of clientes.condicionesespftop, where each row is keyed by the pair
 * idfichatecnica and idcondicion. Every call opens its own connection to the injected server, and
 * the finally block closes the statement, result set and connection. Each public method except
 * getCurrentDate first clears lastQuery, then stores the SQL text with its values filled in;
 * callers read it through getLastQuery, and the SQLException log uses it. edit loads the stored
 * row through find, runs the full UPDATE, then replaces lastQuery with an UPDATE naming only the
 * changed columns. Plain queries map rows with getEntityFromRS, while join queries use
 * getMapFromRS, which hands the rest of the row to the DAO of the next join.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Condicionesespftop;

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

public class CondicionesespftopDao implements GenericDao<Condicionesespftop>{
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Instance state that each call overwrites, so the value read belongs to the last call made on
	 * this instance. It is empty when a call failed before the text was built, or when edit found
	 * no changed column.
	 */
	protected String lastQuery = "";
	
	private final static String GET_COUNT = "SELECT COUNT(*) FROM clientes.condicionesespftop";
	 
	private final static String FIND_BY_BASE = "SELECT * FROM clientes.condicionesespftop";
	private final static String FIND_BY_ID = "SELECT * FROM clientes.condicionesespftop WHERE idfichatecnica = ? AND idcondicion = ? ";
	/**
	 * There is no column list, so the six values must follow the table's column order:
	 * idfichatecnica, idcondicion, fechamod, horamod, idpersonal, nombre.
	 */
	private final static String INSERT = "INSERT INTO clientes.condicionesespftop VALUES (?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM clientes.condicionesespftop WHERE idfichatecnica = ? AND idcondicion = ? ";
	/**
	 * Only the four non-key columns are set and the key pair sits in the WHERE, so edit binds it
	 * last and cannot change the key.
	 */
	private final static String UPDATE = "UPDATE clientes.condicionesespftop SET fechamod = ?, horamod = ?, idpersonal = ?, nombre = ? WHERE idfichatecnica = ? AND idcondicion = ?";

	
	@Inject
	public CondicionesespftopDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Condicionesespftop o) {
		lastQuery = "";
		PreparedStatement ps = null; ResultSet rs = null; Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
		pp.setInt(i++, o.getIdfichatecnica());
		pp.setInt(i++, o.getIdcondicion());
		// Copies the millisecond value into the matching java.sql type; a null field stays null,
		// so the column gets SQL NULL.
		pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null) );
		pp.setTime(i++,(o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null) );
		pp.setInt(i++, o.getIdpersonal());
		pp.setString(i++, o.getNombre());

				// Built before executing, so the catch block can log the exact statement that
				// failed.
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			long key = ps.executeUpdate();
			
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int edit(Condicionesespftop obj) {
		lastQuery = "";
		
		// find uses and closes its own connection before this method opens a second one. It also
		// overwrites lastQuery with the SELECT.
		Condicionesespftop original = find(obj);
		
		if(original == null){
			return -1;
		}
		
		Condicionesespftop o = obj;
		
		PreparedStatement ps = null; ResultSet rs = null; Connection conn = persistencia.connect(server);
		
		try {
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
					int i = 1;
					
		pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null) );
		pp.setTime(i++,(o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null) );
		pp.setInt(i++, o.getIdpersonal());
		pp.setString(i++, o.getNombre());
		pp.setInt(i++, o.getIdfichatecnica());
		pp.setInt(i++, o.getIdcondicion());

					lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				
				// executeUpdate reports a count of zero or more, so any call without an exception
				// reaches this replacement, including one that matched no row.
				if(key >= 0){
					// For example, when only nombre differs, lastQuery becomes an UPDATE that sets
					// nombre alone. When nothing differs, it becomes "".
					lastQuery = getShortUpdate(original, o);
				}
				
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
				return -1;
			}
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int remove(Condicionesespftop o) {
		lastQuery = "";
		PreparedStatement ps = null; ResultSet rs = null; Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
		pp.setInt(i++, o.getIdfichatecnica());
		pp.setInt(i++, o.getIdcondicion());

				lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			int key = ps.executeUpdate();
			
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Condicionesespftop find(Condicionesespftop o) {
		lastQuery = "";
		PreparedStatement ps = null; ResultSet rs = null; Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
		pp.setInt(i++, o.getIdfichatecnica());
		pp.setInt(i++, o.getIdcondicion());

				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			
			o = getEntityFromRS(rs);
			
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<>();
		}

		lastQuery = "";

		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if (cb == null) {
				// cb null runs the join text alone; a non-empty values list adds " WHERE " before
				// the criteria; otherwise the criteria text is appended as is and must supply its
				// own spacing and keywords.
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}

			int i = 1;

			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order from index 1, so their count must equal the ?
					// marks in getPreparedCriteria. For example, values [5, 9] fill the first and
					// second marks.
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
				// Each row starts a fresh iterator and index 1. The first join's alias names this
				// table's columns, and the remaining joins are passed on to their own DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

				if (mm != null) {
					list.add(mm);
				}
			}

			return list;
		} catch (Exception ex) {
			
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Condicionesespftop> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		
		Condicionesespftop o = null;
		List<Condicionesespftop> list = new ArrayList<>();
		PreparedStatement ps = null; ResultSet rs = null; Connection conn = persistencia.connect(server);
		try {
				
			if(cb == null){	
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Condicionesespftop> findAll() {
		return findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		
		PreparedStatement ps = null; ResultSet rs = null; 
		int rows = 0; Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			
			int i = 1;
			
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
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
			if (rs.next()) { rows = rs.getInt(1); }
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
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
		// Reads the database's clock, not the JVM's, and returns the Timestamp as a
		// java.util.Date. lastQuery is left unchanged.
		PreparedStatement ps = null; ResultSet rs = null; Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			
			rs = ps.executeQuery();
			
			if(!rs.next()) {
				return null;
			}
			
			java.util.Date o = rs.getTimestamp(1);
			
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Condicionesespftop getEntityFromRS(ResultSet rs) throws SQLException {
		Condicionesespftop o = null;
		
		if (rs != null) {
			o = new Condicionesespftop();

		o.setIdfichatecnica(rs.getInt("idfichatecnica"));
		o.setIdcondicion(rs.getInt("idcondicion"));
		o.setFechamod(rs.getDate("fechamod"));
		o.setHoramod(rs.getTime("horamod"));
		o.setIdpersonal(rs.getInt("idpersonal"));
		o.setNombre(rs.getString("nombre"));

			return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Condicionesespftop o = null;

		if (rs != null && join != null) {
			String alias = null;

			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Condicionesespftop();


			o.setIdfichatecnica(rs.getInt(alias + ".idfichatecnica"));
			index++;

			o.setIdcondicion(rs.getInt(alias + ".idcondicion"));
			index++;

			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;

			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;

			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;

			o.setNombre(rs.getString(alias + ".nombre"));
			index++;

			if (join.hasNext()) {
				Join j = join.next();

				if (j.getDao() == null) {
					// Stops the whole join mapping; findBy catches this and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}

				// Resolves the next join's DAO class through the injector, so that class must be
				// bound there.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance((Class) j.getDao());

				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The last DAO in the chain creates the map that each earlier DAO then adds its
				// model to.
				mc = new ModelMap(new HashMap<>());
			}

			mc.addModel(alias, o);
		}

		return mc;
	}
	
	/**
	 * Appends "column = ?, " for each field that differs and collects after's value. Ints are
	 * compared with !=, nombre with a null-safe equals, and for the dates the first branch covers
	 * a non-null before with a different after, while the else-if covers a null before with a
	 * non-null after.
	 */
	private String getShortUpdate(Condicionesespftop before, Condicionesespftop after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();

		String temp = "UPDATE clientes.condicionesespftop SET ";

		if(before.getIdfichatecnica() != after.getIdfichatecnica()){
			temp += "idfichatecnica = ?, ";
			lista.add(after.getIdfichatecnica());
		}

		if(before.getIdcondicion() != after.getIdcondicion()){
			temp += "idcondicion = ?, ";
			lista.add(after.getIdcondicion());
		}

		if(before.getFechamod() != null && (!before.getFechamod().equals(after.getFechamod()))) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}

		if(before.getHoramod() != null && (!before.getHoramod().equals(after.getHoramod()))) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}

		if(before.getNombre() != null ? !before.getNombre().equals(after.getNombre()) : after.getNombre() != null){
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}

		if (!temp.equals("UPDATE clientes.condicionesespftop SET ")) {
			// Drops the trailing ", " (two characters) before adding the WHERE clause.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idfichatecnica = ? AND idcondicion = ?";

			// The key pair is bound last, matching the two ? marks in the WHERE.
			lista.add(after.getIdfichatecnica());
			lista.add(after.getIdcondicion());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			// No column changed, so edit stores an empty lastQuery.
			return "";
		}
	}

}
