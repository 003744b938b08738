/*
 * Reads and writes rows of the bitacorasinhouse.bitacoraoperadores_unidad_cliente table over JDBC,
 * mapping each row to a Bitacoraoperadores_unidad_cliente entity or, for joined queries, into a
 * ModelMap keyed by alias. Each public data method opens its own connection from Persistencia for
 * the injected server name, runs one statement, and closes the result set, statement and
 * connection in a finally block. Before running, each of these methods stores a readable copy of
 * the SQL with its parameters in lastQuery. Failures are logged with that text and returned as -1
 * or null instead of being thrown. lastQuery and IGNORE are plain instance fields shared by all
 * calls, so getLastQuery reflects only the most recent call on the instance.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Bitacoraoperadores_unidad_cliente;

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
import java.util.logging.Level;

/**
 * Implements GenericDao so that another DAO's join chain can reach getMapFromRS through the
 * injector.
 */
public class Bitacoraoperadores_unidad_clienteDao implements GenericDao<Bitacoraoperadores_unidad_cliente> {
    
    protected Persistencia persistencia;
    protected String server;
	/**
	 * Rebuilt by each data method except getCurrentDate. It is reset to empty at the start of each
	 * call, so a failure before the SQL text is built logs an empty string.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create uses INSERT_IGNORE instead of INSERT. The constructor starts it as false,
	 * and only setIGNORE changes it.
	 */
	protected boolean IGNORE = false;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.bitacoraoperadores_unidad_cliente";
	private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.bitacoraoperadores_unidad_cliente";
	private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.bitacoraoperadores_unidad_cliente WHERE id_bitacora_operadores = ? ";
	/**
	 * Values are positional: the leading null lets the database assign the key, and the twelve
	 * placeholders follow the column order that create binds them in.
	 */
	private static final String INSERT = "INSERT INTO bitacorasinhouse.bitacoraoperadores_unidad_cliente VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.bitacoraoperadores_unidad_cliente VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM bitacorasinhouse.bitacoraoperadores_unidad_cliente WHERE id_bitacora_operadores = ? ";
	/**
	 * Twelve SET placeholders are followed by the key in the WHERE clause, so edit binds thirteen
	 * values with the id last.
	 */
	private static final String UPDATE = "UPDATE bitacorasinhouse.bitacoraoperadores_unidad_cliente SET id_cliente_inhouse = ?, id_unidad = ?, id_tipo_unidad = ?, id_esquema = ?, objetivo_viajes = ?, monto_viaje = ?, id_negociacion = ?, operadores_unidad = ?, estatus = ?, fecha_mod = ?, hora_mod = ?, id_personal_mod = ? WHERE id_bitacora_operadores = ?";

    /**
     * Built by the injector, which supplies the server name bound as Server23; every call passes
     * that name to persistencia.connect.
     */
    @Inject
    public Bitacoraoperadores_unidad_clienteDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

	/**
	 * Inserts all twelve non-key fields of o and returns the generated key read from
	 * getGeneratedKeys; the id of o is not read. If no key row comes back, the executeUpdate row
	 * count is returned instead, for example 1, or 0 when the IGNORE variant skips the row.
	 * Returns -1 on SQLException.
	 */
	public long create(Bitacoraoperadores_unidad_cliente o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(isIGNORE()) {
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			}else {
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			}
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_cliente_inhouse());
			pp.setInt(i++, o.getId_unidad());
			pp.setInt(i++, o.getId_tipo_unidad());
			pp.setInt(i++, o.getId_esquema());
			pp.setInt(i++, o.getObjetivo_viajes());
			pp.setDouble(i++, o.getMonto_viaje());
			pp.setInt(i++, o.getId_negociacion());
			pp.setInt(i++, o.getOperadores_unidad());
			pp.setInt(i++, o.getEstatus());
			// A null date is bound as SQL null; otherwise its epoch milliseconds are carried into
			// a java.sql.Date, and likewise into a Time for hora_mod.
			pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
			pp.setTime(i++, o.getHora_mod() != null ? new Time(o.getHora_mod().getTime()) : null);
			pp.setInt(i++, o.getId_personal_mod());
			// lastQuery is built after all parameters are set, so the logged text carries their
			// values, and before execution, so a failing insert still logs it.
			if(isIGNORE()) {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			}else {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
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

    /**
     * Loads the stored row by id first; if there is none, or the lookup fails, returns -1 without
     * running UPDATE. Otherwise overwrites every column with obj's values and returns the affected
     * row count, or -1 on SQLException.
     */
    public int edit(Bitacoraoperadores_unidad_cliente obj) {
		lastQuery = "";
    	Bitacoraoperadores_unidad_cliente original = find(obj);
    	if(original != null) {
	    	Bitacoraoperadores_unidad_cliente o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getId_cliente_inhouse());
				pp.setInt(i++, o.getId_unidad());
				pp.setInt(i++, o.getId_tipo_unidad());
				pp.setInt(i++, o.getId_esquema());
				pp.setInt(i++, o.getObjetivo_viajes());
				pp.setDouble(i++, o.getMonto_viaje());
				pp.setInt(i++, o.getId_negociacion());
				pp.setInt(i++, o.getOperadores_unidad());
				pp.setInt(i++, o.getEstatus());
			pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
			pp.setTime(i++, o.getHora_mod() != null ? new Time(o.getHora_mod().getTime()) : null);
				pp.setInt(i++, o.getId_personal_mod());
				// The id goes last because it fills the WHERE placeholder.
				pp.setInt(i++, o.getId_bitacora_operadores());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After the update runs, lastQuery is replaced by a statement listing only the
				// columns that differ between the stored row and obj, or by an empty string if
				// none differ.
				if(key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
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

	/**
	 * Deletes by id only, ignoring the other fields of o. Returns the number of rows deleted, 0
	 * when no row has that id, or -1 on SQLException.
	 */
	public int remove(Bitacoraoperadores_unidad_cliente o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_bitacora_operadores());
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

	/**
	 * Looks up a row by o's id and returns a new entity built from the first row, or null when no
	 * row matches or the query fails. The caller's object is not modified, because only the local
	 * reference is reassigned.
	 */
	public Bitacoraoperadores_unidad_cliente find(Bitacoraoperadores_unidad_cliente o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_bitacora_operadores());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			if(rs.next()) {
			    o = getEntityFromRS(rs);
			    return o;
			}else{
				return null;
			}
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
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			}else{
				// When criteria values are present, the criteria text is joined with WHERE.
				// Otherwise it is appended directly with no separator added.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					// Values are bound in list order starting at index 1, so their order must
					// match the placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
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
			while(rs.next()) {
				// A fresh iterator over the join list is created for each row. actual is null, so
				// getMapFromRS takes the first join to find this table's alias, and the column
				// count starts at 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) {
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

	/**
	 * Uses the same criteria handling as the join variant, but against FIND_BY_BASE, mapping each
	 * row with getEntityFromRS. A null cb selects every row. Returns null on SQLException.
	 */
	public List<Bitacoraoperadores_unidad_cliente> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Bitacoraoperadores_unidad_cliente o = null;
		List<Bitacoraoperadores_unidad_cliente> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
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
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null) {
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

	/**
	 * Passes null criteria, so no WHERE clause is added and every row is returned.
	 */
	public List<Bitacoraoperadores_unidad_cliente> findAll() {
		return findBy(null);
	}
	
	/**
	 * Runs query with the same criteria handling as findBy and returns the first column of the
	 * first row. Returns 0 if no row comes back and -1 on SQLException. query must put the count
	 * in its first column, as GET_COUNT does.
	 */
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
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
			if(rs.next()) {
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

	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database, not the JVM, for its current timestamp, returned as a java.sql.Timestamp
	 * typed as java.util.Date. Returns null if no row comes back or the query fails. lastQuery is
	 * not touched here.
	 */
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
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
    public Bitacoraoperadores_unidad_cliente getEntityFromRS(ResultSet rs) throws SQLException {
		Bitacoraoperadores_unidad_cliente o = null;
		if(rs != null) {
			o = new Bitacoraoperadores_unidad_cliente();
			o.setId_bitacora_operadores(rs.getInt("id_bitacora_operadores"));
			o.setId_cliente_inhouse(rs.getInt("id_cliente_inhouse"));
			o.setId_unidad(rs.getInt("id_unidad"));
			o.setId_tipo_unidad(rs.getInt("id_tipo_unidad"));
			o.setId_esquema(rs.getInt("id_esquema"));
			o.setObjetivo_viajes(rs.getInt("objetivo_viajes"));
			o.setMonto_viaje(rs.getDouble("monto_viaje"));
			o.setId_negociacion(rs.getInt("id_negociacion"));
			o.setOperadores_unidad(rs.getInt("operadores_unidad"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFecha_mod(rs.getDate("fecha_mod"));
			o.setHora_mod(rs.getTime("hora_mod"));
			o.setId_personal_mod(rs.getInt("id_personal_mod"));
			return o;
		}
		return null;

	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Bitacoraoperadores_unidad_cliente o = null;
		if (rs != null && join != null) {
			String alias = null;
			// actual is given when another DAO reached this one through the chain. On the first
			// call it is null, and the alias comes from the first join.
			if(actual != null) {
				alias = actual.getAlias();
			}else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Bitacoraoperadores_unidad_cliente();
			o.setId_bitacora_operadores(rs.getInt(alias + "." + "id_bitacora_operadores"));
			// index counts the thirteen columns read here, so the next DAO receives the starting
			// count plus thirteen; starting at 1, it passes 14.
			index ++;
			o.setId_cliente_inhouse(rs.getInt(alias + "." + "id_cliente_inhouse"));
			index ++;
			o.setId_unidad(rs.getInt(alias + "." + "id_unidad"));
			index ++;
			o.setId_tipo_unidad(rs.getInt(alias + "." + "id_tipo_unidad"));
			index ++;
			o.setId_esquema(rs.getInt(alias + "." + "id_esquema"));
			index ++;
			o.setObjetivo_viajes(rs.getInt(alias + "." + "objetivo_viajes"));
			index ++;
			o.setMonto_viaje(rs.getDouble(alias + "." + "monto_viaje"));
			index ++;
			o.setId_negociacion(rs.getInt(alias + "." + "id_negociacion"));
			index ++;
			o.setOperadores_unidad(rs.getInt(alias + "." + "operadores_unidad"));
			index ++;
			o.setEstatus(rs.getInt(alias + "." + "estatus"));
			index ++;
			o.setFecha_mod(rs.getDate(alias + "." + "fecha_mod"));
			index ++;
			o.setHora_mod(rs.getTime(alias + "." + "hora_mod"));
			index ++;
			o.setId_personal_mod(rs.getInt(alias + "." + "id_personal_mod"));
			index ++;
			// The next Join names a DAO class that the injector instantiates. A Join without a DAO
			// class aborts the row with a RuntimeException, which findBy catches and turns into
			// null.
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else {
				mc = new ModelMap(new HashMap<>());
			}
			// The model is added after the recursive call returns, so the map collects entities
			// from the last join back to the first.
			mc.addModel(alias, o);
		}
		return mc;
	}	
	/**
	 * Builds an UPDATE text, used only for lastQuery, that sets just the fields that differ
	 * between before and after; numbers are compared with != and dates with equals. Returns an
	 * empty string when nothing differs. For example, if only estatus changed from 1 to 2, the
	 * result sets estatus to 2 where the id equals after's id.
	 */
	private String getShortUpdate(Bitacoraoperadores_unidad_cliente before, Bitacoraoperadores_unidad_cliente after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE bitacorasinhouse.bitacoraoperadores_unidad_cliente SET ";
		if(before.getId_bitacora_operadores() != after.getId_bitacora_operadores()){
			temp += "id_bitacora_operadores = ?, ";
			lista.add(after.getId_bitacora_operadores());
		}
		if(before.getId_cliente_inhouse() != after.getId_cliente_inhouse()){
			temp += "id_cliente_inhouse = ?, ";
			lista.add(after.getId_cliente_inhouse());
		}
		if(before.getId_unidad() != after.getId_unidad()){
			temp += "id_unidad = ?, ";
			lista.add(after.getId_unidad());
		}
		if(before.getId_tipo_unidad() != after.getId_tipo_unidad()){
			temp += "id_tipo_unidad = ?, ";
			lista.add(after.getId_tipo_unidad());
		}
		if(before.getId_esquema() != after.getId_esquema()){
			temp += "id_esquema = ?, ";
			lista.add(after.getId_esquema());
		}
		if(before.getObjetivo_viajes() != after.getObjetivo_viajes()){
			temp += "objetivo_viajes = ?, ";
			lista.add(after.getObjetivo_viajes());
		}
		if(before.getMonto_viaje() != after.getMonto_viaje()){
			temp += "monto_viaje = ?, ";
			lista.add(after.getMonto_viaje());
		}
		if(before.getId_negociacion() != after.getId_negociacion()){
			temp += "id_negociacion = ?, ";
			lista.add(after.getId_negociacion());
		}
		if(before.getOperadores_unidad() != after.getOperadores_unidad()){
			temp += "operadores_unidad = ?, ";
			lista.add(after.getOperadores_unidad());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// The first branch catches a non-null date that changed, including a change to null. The
		// second catches a change from null to a value. Two nulls produce no clause.
		if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}
		// Uses the same null handling as fecha_mod.
		if(before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())){
			temp += "hora_mod = ?, ";
			lista.add(after.getHora_mod());
		}else if(before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)) {
			temp += "hora_mod = ?, ";
			lista.add(after.getHora_mod());
		}
		if(before.getId_personal_mod() != after.getId_personal_mod()){
			temp += "id_personal_mod = ?, ";
			lista.add(after.getId_personal_mod());
		}
		if(!temp.equals("UPDATE bitacorasinhouse.bitacoraoperadores_unidad_cliente SET ")) {
			// Drops the trailing comma and space left by the last clause, then appends the WHERE
			// clause with the id as the final parameter.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE id_bitacora_operadores = ?";
			lista.add(after.getId_bitacora_operadores());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Affects only later create calls on this instance.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}	
}
