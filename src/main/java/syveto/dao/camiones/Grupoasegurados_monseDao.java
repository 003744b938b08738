/*
 * Reads and writes rows of the camiones.grupoasegurados_monse table, keyed by idseguimiento, and
 * maps them to Grupoasegurados_monse objects. Each public method opens its own connection through
 * Persistencia for the injected server name, runs one prepared statement, and closes the
 * statement, result set and connection in a finally block. Before executing, most methods store
 * the SQL with its parameter values spliced in into the shared lastQuery field, which getLastQuery
 * returns, so read it right after the call it describes. SQL errors are logged and returned as -1
 * or null instead of being thrown. getMapFromRS builds joined rows by handing each join alias on
 * to the DAO registered for it.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Grupoasegurados_monse;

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

public class Grupoasegurados_monseDao
        implements GenericDao<Grupoasegurados_monse> {

	protected Persistencia persistencia;
	/**
	 * Server name passed to persistencia.connect on every call; injected from the binding named
	 * "Server13".
	 */
	protected String server;
	/**
	 * Text of the last statement run by this instance, reset to empty at the start of each data
	 * method, so concurrent or nested calls overwrite one another.
	 */
	protected String lastQuery = "";

	@Inject
	public Grupoasegurados_monseDao(Persistencia persistencia,@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}
	/**
	 * Returns the row count from executeUpdate (1 when the insert succeeds), not a generated key,
	 * or -1 after a logged SQLException.
	 */
	public long create(Grupoasegurados_monse o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// INSERT has no column list, so these seven values must follow the table's column
			// order exactly.
			int i = 1;
			pp.setInt(i++,o.getIdseguimiento());
			pp.setInt(i++,o.getIdcliente());
			pp.setString(i++,o.getIdoficinacliente());
			pp.setInt(i++,o.getEstatus());
			pp.setInt(i++,o.getIdpersonal());
			// Converts java.util.Date to java.sql.Date for the driver; a null date is bound as
			// null.
			pp.setDate(i++,o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++,o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	public int edit(Grupoasegurados_monse obj) {
		lastQuery = "";
		// Loads the stored row first so the change can later be summarised; a missing row returns
		// -1 without running UPDATE. This call also resets lastQuery.
		Grupoasegurados_monse original = find(obj);
		if (original == null) {
			return -1;
		}
		Grupoasegurados_monse o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++,o.getIdcliente());
				pp.setString(i++,o.getIdoficinacliente());
				pp.setInt(i++,o.getEstatus());
				pp.setInt(i++,o.getIdpersonal());
				pp.setDate(i++,o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++,o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
				// The key is bound last because it fills the WHERE placeholder that follows the
				// six SET columns in UPDATE.
				pp.setInt(i++,o.getIdseguimiento());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				//PONER SOLO LOS CAMPOS MODIFICADOS
				if(key >= 0){
					lastQuery = getShortUpdate(original,o);					
				}
				return key;
			} catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	/**
	 * Only idseguimiento of the argument is used; returns the number of rows deleted (0 when none
	 * match) or -1 on error.
	 */
	public int remove(Grupoasegurados_monse o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdseguimiento());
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
	/**
	 * Only idseguimiento of the argument is read; the result is a new object built from the first
	 * matching row. Null means either no row or a logged SQLException.
	 */
	public Grupoasegurados_monse find(Grupoasegurados_monse o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdseguimiento());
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
	/**
	 * A null JoinBuilder yields an empty list; any exception, including a missing DAO class in a
	 * join, is logged and yields null.
	 */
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
			try{
				if (cb == null) {
					ps = conn.prepareStatement(jb.toString());
				} else {
					// A WHERE is added only when the criteria carry bound values; otherwise the
					// criteria text is appended to the query as it is.
					if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
						ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
					}else{
						ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
					}
				}
				int i = 1;
				if (cb != null) {
					if (cb.getValuesList() != null) {
						// Values are bound in list order starting at parameter 1, matching the
						// placeholder order in getPreparedCriteria.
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
					// Each row starts a fresh iterator over the join list, so the first join's
					// alias is consumed again for every row.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if (mm != null) {
						list.add(mm);
					}
				}
				return list;
			} catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
			}
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	/**
	 * Same criteria handling as the join variant, but over FIND_BY_BASE, and it returns entities;
	 * null after a logged SQLException.
	 */
	public List<Grupoasegurados_monse> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Grupoasegurados_monse o = null;
		List<Grupoasegurados_monse> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			try{
				if (cb == null) {
					ps = conn.prepareStatement(FIND_BY_BASE);
				} else {
					if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
						ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
					}else{
						ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
					}
				}
				int i = 1;
				if (cb != null) {
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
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
					if (o != null) {
						list.add(o);
					}
				}
				return list;
			} catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
			}
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null criteria makes findBy run FIND_BY_BASE with no filter.
	 */
	public List<Grupoasegurados_monse> findAll() {
		return findBy(null);
	}

	/**
	 * The query must return the count in its first column; no row gives 0, an SQLException gives
	 * -1.
	 */
	public int getCount(CriteriaBuilder cb,String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			try{
				if (cb == null) {
					ps = conn.prepareStatement(query);
				} else {
					if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
						ps = conn.prepareStatement(query + cb.getPreparedCriteria());
					}else{
						ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
					}
				}
				int i = 1;
				if (cb != null) {
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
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
				if (rs.next()) {
					rows = rs.getInt(1);
				}
				return rows;
			} catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	public int getCount(CriteriaBuilder cb) {
		return getCount(cb,GET_COUNT);
	}

	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Asks the database server for its clock, so the value follows the server rather than the JVM;
	 * lastQuery is left unchanged.
	 */
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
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
	/**
	 * Reads columns by name from the row the caller has already positioned; it never advances the
	 * cursor. getInt gives 0 for SQL NULL.
	 */
	public Grupoasegurados_monse getEntityFromRS(ResultSet rs) throws SQLException {
		Grupoasegurados_monse o = null;
		if (rs != null) {
			o = new Grupoasegurados_monse();
			o.setIdseguimiento(rs.getInt("idseguimiento"));
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdoficinacliente(rs.getString("idoficinacliente"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			return o;
		}
		return null;
	}

	/**
	 * The alias comes from actual on recursive calls, or from the first join taken from the
	 * iterator on the outermost call. Columns are read as alias.column. Example with joins [a, b]:
	 * the outer call takes a and reads a's columns, then takes b and recurses into b's DAO with
	 * actual=b. That call finds no further joins, creates the map and adds b; back in the outer
	 * call a is added, so the map holds both aliases.
	 */
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
		throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Grupoasegurados_monse o = null;
		if (rs != null && join != null) {
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else{
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Grupoasegurados_monse();
			o.setIdseguimiento(rs.getInt(alias + ".idseguimiento"));
			// index counts the seven columns read and is passed on to the next DAO; the reads here
			// use column names, not index.
			index++;
			o.setIdcliente(rs.getInt(alias + ".idcliente"));
			index++;
			o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			// Each join after the first has its DAO resolved through the injector, and that DAO
			// reads its own columns from the same row.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// Only the innermost call creates the map; every level adds its model under its
				// alias as the recursion returns.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
		
	private static final String GET_COUNT
			= "SELECT COUNT(*) FROM camiones.grupoasegurados_monse";
	private static final String FIND_BY_BASE
			= "SELECT * FROM camiones.grupoasegurados_monse";
	private static final String FIND_BY_ID
			= "SELECT * FROM camiones.grupoasegurados_monse WHERE idseguimiento = ? ";
	/**
	 * Seven placeholders with no column names; keep in step with the binding order in create.
	 */
	private static final String INSERT
			= "INSERT INTO camiones.grupoasegurados_monse VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE
			= "DELETE FROM camiones.grupoasegurados_monse WHERE idseguimiento = ? ";
	/**
	 * Six SET columns followed by the key; edit binds the parameters in this order.
	 */
	private static final String UPDATE
			= "UPDATE camiones.grupoasegurados_monse SET idcliente = ?, idoficinacliente = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idseguimiento = ?";
	
	/**
	 * Builds statement text for lastQuery only; it is never executed. Each differing column adds a
	 * "col = ?, " fragment and its new value in the same order.
	 */
	private String getShortUpdate(Grupoasegurados_monse before, Grupoasegurados_monse after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.grupoasegurados_monse SET ";

		if(before.getIdseguimiento() != after.getIdseguimiento()){
			temp += "idseguimiento = ?, ";
			lista.add(after.getIdseguimiento());
		}
		if(before.getIdcliente() != after.getIdcliente()){
			temp += "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		if(!before.getIdoficinacliente().equals(after.getIdoficinacliente())){
			temp += "idoficinacliente = ?, ";
			lista.add(after.getIdoficinacliente());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null old date that differs (including a new null); the
		// second covers a null old date with a non-null new one. Both null adds nothing.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if(before.getHora() != null && !before.getHora().equals(after.getHora())){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		// Text still equal to the bare prefix means no column changed. Otherwise the trailing ", "
		// is cut, e.g. "SET estatus = ?, " becomes "SET estatus = ?", the WHERE is appended, and
		// the key is added last.
		if(!temp.equals("UPDATE camiones.grupoasegurados_monse SET ")){
			temp = temp.substring(0,temp.length()-2);
			temp = temp + " WHERE idseguimiento = ?";
			lista.add(after.getIdseguimiento());
			return DBUtils.getQueryFromprepareStatement(temp, lista);			
		}
		else{
			return "";
		}
	}
}
