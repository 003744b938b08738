/*
 * Reads and writes rows of the personaleslabon.generacuentas table for Generacuentas objects
 * through plain JDBC. Each public method opens its own connection from the injected Persistencia
 * using the stored server key, runs a single statement, and closes the result set, statement and
 * connection in a finally block. Before running, each method except getCurrentDate records the SQL
 * text with its bound values in lastQuery, and that text is passed to the logger on failure.
 * Failures are logged rather than thrown: methods return -1 or null instead. getMapFromRS chains
 * through other DAOs to build joined rows.
 */
package syveto.dao.personaleslabon;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personaleslabon.Generacuentas;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class GeneracuentasDao implements GenericDao<Generacuentas>{

	
	/**
	 * Source of connections; connect(server) is called once per method call, and the connection is
	 * closed again before the method returns.
	 */
	protected Persistencia persistencia;
	/**
	 * Key handed to persistencia.connect on every call; injected under the name given in the
	 * constructor's annotation.
	 */
	protected String server;
	/**
	 * SQL text of the most recent call with its parameters filled in. It is shared by all calls on
	 * this instance, and each call resets and overwrites it.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM personaleslabon.generacuentas";	
	private static final String FIND_BY_BASE = "SELECT * FROM personaleslabon.generacuentas";
	private static final String FIND_BY_ID = "SELECT * FROM personaleslabon.generacuentas WHERE idgeneracuentas = ? ";
	
	/**
	 * The leading null fills the key column so the database assigns it. The 12 placeholders must
	 * follow the order of the pp.set calls in create.
	 */
	private static final String INSERT = "INSERT INTO personaleslabon.generacuentas VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM personaleslabon.generacuentas WHERE idgeneracuentas = ? ";
	/**
	 * The 12 SET placeholders are bound in the same order as in create, and the id is bound 13th
	 * for the WHERE clause.
	 */
	private static final String UPDATE = "UPDATE personaleslabon.generacuentas SET nombre = ?, apepaterno = ?, apematerno = ?, idpersonal = ?, idpersonalalta = ?, mayor = ?, tabla = ?, tipomovimiento = ?, estatus = ?, observaciones = ?, fechamod = ?, horamod = ? WHERE idgeneracuentas = ?";

	/**
	 * Guice supplies both arguments. The DAO itself holds no connection between calls.
	 */
	@Inject
	public GeneracuentasDao (Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return this.lastQuery;
	}
	
	@Override
	public long create(Generacuentas o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// The connection is opened outside the try, so only the SQLExceptions thrown inside it are
		// caught and logged.
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getApepaterno());
			pp.setString(i++, o.getApematerno());
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getIdpersonalalta());
			pp.setInt(i++, o.getMayor());
			pp.setString(i++, o.getTabla());
			pp.setString(i++, o.getTipomovimiento());
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getObservaciones());
			pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
			pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
			
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected row count. It is replaced by the generated id when the
			// driver returns one. For example, inserting one row whose assigned id is 57 gives 1,
			// which then becomes 57.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}			
			return key;
		} 
		catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 tells callers the insert failed; successful calls return a row count or a
			// generated id.
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Generacuentas obj) {
		lastQuery = "";
		// find looks up obj's id and returns a fresh copy from the database. That copy is compared
		// afterwards to build the logged query. A missing row, or a lookup that failed and
		// returned null, makes edit return -1 without updating.
		Generacuentas original = this.find(obj);
		if (original != null) {
			Generacuentas o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getApepaterno());
				pp.setString(i++, o.getApematerno());
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getIdpersonalalta());
				pp.setInt(i++, o.getMayor());
				pp.setString(i++, o.getTabla());
				pp.setString(i++, o.getTipomovimiento());
				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getObservaciones());
				pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
				pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
				pp.setInt(i++, o.getIdgeneracuentas());
				
				// Holds the full UPDATE while the statement runs, so an error log shows every
				// bound value.
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());				
				int key = ps.executeUpdate();
				if (key >= 0) {
					// After success, lastQuery is narrowed to only the changed columns. It becomes
					// "" when nothing differs from the stored row.
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} 
			catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
			finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		else{
			return -1;
		}
	}

	@Override
	public int remove(Generacuentas o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdgeneracuentas());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());			
			// Returns the number of deleted rows: 0 when no row has that id, and -1 only on an SQL
			// error.
			int key = ps.executeUpdate();
			return key;
		} 
		catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Generacuentas find(Generacuentas o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id of the argument is used. The rest of the object is ignored, and a new
			// object is returned in its place.
			pp.setInt(i++, o.getIdgeneracuentas());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());			
			rs = ps.executeQuery();
			// null here means no row matched. The catch below also returns null, so callers cannot
			// tell a missing row from a failed query.
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} 
		catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder there is no SELECT text, so an empty list is returned without
		// opening a connection.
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
			// The criteria text is prefixed with " WHERE " only when it has bound values.
			// Otherwise it is appended exactly as given, so it must carry its own leading space
			// and clause words.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			}
			else if (cb.getValuesList() !=  null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());				
			}
			else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order starting at index 1, so they must match the
					// order of the ? marks in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
	                }
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());					
				}
				else {
					lastQuery = (jb.toString() + cb.getPreparedCriteria());					
				}
			}
			else {
				lastQuery = (jb.toString());
			}
			
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a new iterator over the joins at column index 1. The first
				// join's alias names this table's columns in the SELECT.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		}
		catch(Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Generacuentas> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Generacuentas o = null;
		List<Generacuentas> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				// A null criteria selects every row. findAll relies on this.
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else if (cb.getValuesList() !=  null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());				
			}
			else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
	                }
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());					
				}
				else {
					lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());					
				}
			}
			else {
				lastQuery = (FIND_BY_BASE);
			}
	        
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		}
		catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Generacuentas> findAll() {
		// The cast-free null picks the single-argument findBy overload, because the two-argument
		// one needs a JoinBuilder.
		return this.findBy(null);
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
			}
			else if (cb.getValuesList() !=  null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());				
			}
			else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
	                }
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());					
				}
				else {
					lastQuery = (query + cb.getPreparedCriteria());					
				}
			}
			else {
				lastQuery = (query);
			}
			rs = ps.executeQuery();
			// Stays 0 if the query returns no row. -1 is returned only on an SQL error.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} 
		catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		return this.getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return this.getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The time comes from the database server, not the JVM clock.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} 
		catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Generacuentas getEntityFromRS(ResultSet rs) throws SQLException {
		Generacuentas o = null;
		// A new object is built from the current row by unqualified column names. JDBC getInt
		// gives 0 for SQL NULL, so null integer columns read as 0.
		if (rs != null) {
			o = new Generacuentas();
			o.setIdgeneracuentas(rs.getInt("idgeneracuentas"));
			o.setNombre(rs.getString("nombre"));
			o.setApepaterno(rs.getString("apepaterno"));
			o.setApematerno(rs.getString("apematerno"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdpersonalalta(rs.getInt("idpersonalalta"));
			o.setMayor(rs.getInt("mayor"));
			o.setTabla(rs.getString("tabla"));
			o.setTipomovimiento(rs.getString("tipomovimiento"));
			o.setEstatus(rs.getInt("estatus"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Generacuentas o = null;
		if (rs != null && join != null) {
			String alias = null;
			// On the first call actual is null, so the alias comes from the next join. On chained
			// calls the caller has already taken that join and passes it in.
			if (actual != null) {
				alias = actual.getAlias();
			}
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Generacuentas();
			o.setIdgeneracuentas(rs.getInt(alias + ".idgeneracuentas"));
			// index advances once per column read. An entry value of 1 leaves it at 14 for the
			// next DAO, even though columns are read here by label, not by position.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setApepaterno(rs.getString(alias + ".apepaterno"));
			index++;
			o.setApematerno(rs.getString(alias + ".apematerno"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
			index++;
			o.setMayor(rs.getInt(alias + ".mayor"));
			index++;
			o.setTabla(rs.getString(alias + ".tabla"));
			index++;
			o.setTipomovimiento(rs.getString(alias + ".tipomovimiento"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// Each further join must name a DAO class, because the injector needs it to
					// create the reader for that table.
					throw(new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."));
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else {
				// The deepest DAO in the chain creates the map, and every level on the way back
				// adds its model to it.
				mc = new ModelMap(new HashMap<>());
			}
			
			// Models are keyed by their join alias, so two joins with the same alias would share
			// one key.
			mc.addModel(alias, o);
		}
		return mc;
	}

	// Builds an UPDATE with only the changed columns, used as the logged query.
	private String getShortUpdate(Generacuentas before, Generacuentas after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE personaleslabon.generacuentas SET ";
		// Within edit both objects carry the same id, because find looked up after's id, so this
		// branch stays idle there.
		if (before.getIdgeneracuentas() != after.getIdgeneracuentas()) {
			temp += "idgeneracuentas = ?, ";
			lista.add(after.getIdgeneracuentas());			
		}
		if (!Objects.equals(before.getNombre(), after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());			
		}
		if (!Objects.equals(before.getApepaterno(), after.getApepaterno())) {
			temp += "apepaterno = ?, ";
			lista.add(after.getApepaterno());			
		}
		if (!Objects.equals(before.getApematerno(), after.getApematerno())) {
			temp += "apematerno = ?, ";
			lista.add(after.getApematerno());			
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());			
		}
		if (before.getIdpersonalalta() != after.getIdpersonalalta()) {
			temp += "idpersonalalta = ?, ";
			lista.add(after.getIdpersonalalta());			
		}
		if (before.getMayor() != after.getMayor()) {
			temp += "mayor = ?, ";
			lista.add(after.getMayor());			
		}
		if (!Objects.equals(before.getTabla(), after.getTabla())) {
			temp += "tabla = ?, ";
			lista.add(after.getTabla());			
		}
		if (!Objects.equals(before.getTipomovimiento(), after.getTipomovimiento())) {
			temp += "tipomovimiento = ?, ";
			lista.add(after.getTipomovimiento());			
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());			
		}
		if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());			
		}
		// Date handling takes two branches to cover nulls. The first catches a change from a
		// non-null value. The else-if catches a change from null to a value, and the reverse when
		// after is null. For example, before null and after set to a date fails the first test and
		// passes the second. Both null passes neither test.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());			
		}
		else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());			
		}
		else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		
		// Equal to the bare prefix means no column changed. Otherwise the last ", " is cut off
		// (two characters), and the id condition is added as the final bound value.
		if (!temp.equals("UPDATE personaleslabon.generacuentas SET ")) {
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idgeneracuentas = ?";
			lista.add(after.getIdgeneracuentas());			
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else {
			return "";
		}	
	}//getShortUpdate
}
